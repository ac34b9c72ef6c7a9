package com.tormevik.android.megatron.app.bean.find;

/**
 * Four int codes, 1 to 4, naming the item kinds of a find list.
 */
public interface FIndListViewType {

    int TYPE_VIDEO = 1; // 视频
    int TYPE_SINGLE_PICTURE = 2; // 单图片
    int TYPE_NONE_OR_MULTIPLE_PICTURE = 3; // 无或多个图片
    int TYPE_NONE_DYNAMIC = 4; // 暂无动态

}
