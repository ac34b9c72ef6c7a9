/*
 * Int constants naming the three list selection modes.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 选择模式
 *
 */
public interface SelectMode {
    int MODE_DEFAULT = 0;//默认模式，不选中
    int MODE_SELECT_SINGLE = 1;//选中模式（单选）
    int MODE_SELECT_MORE = 2;//选中模式（多选）
}
