package com.tormevik.android.common.compresslib;

import java.util.List;

/**
 * @Description: 图片压缩回调
 */

public interface OnPicCompressListener {
    /**
     * Receives every output path at once, only after all inputs succeed.
     */
    void onSuccess(List<String> successFiles);

    void onError(String errorMsg);

    /**
     * Called after onSuccess or onError; listeners that need no clean-up may leave it out.
     */
    default void onFinish() {
    }
}
