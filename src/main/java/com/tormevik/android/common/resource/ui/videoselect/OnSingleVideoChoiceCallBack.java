/*
 * Callback that receives the path of one chosen video as a string.
 */
package com.tormevik.android.common.resource.ui.videoselect;

public interface OnSingleVideoChoiceCallBack {
    void onSingleVideoChoice(String videoPath);
}
