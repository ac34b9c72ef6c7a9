package com.tormevik.android.common.resource.info.enumdata;

import com.tormevik.android.common.resource.model.UploadImageInfo;

import java.util.List;

/**
 * 图片加载控件（PictureLoaderView）的操作回调
 */
public interface PictureLoaderListener {

    /**
     * 点击添加图片入口
     */
    void onAddPicture();

    /**
     * 删除了一张图片（不需要处理时可不实现）
     */
    default void onRemovePicture(UploadImageInfo uploadImageInfo) {
    }

    /**
     * 点击查看图片
     *
     * @param pictures         当前所有图片
     * @param selectedPosition 点击的位置
     */
    void onCheckPicture(List<UploadImageInfo> pictures, int selectedPosition);
}
