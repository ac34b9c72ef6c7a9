/*
 * Int constants choosing between map view and list view.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 智慧车联界面查看模式
 *
 */
public interface SmartCarViewMode {
    int MODE_MAP = 1;//地图模式
    int MODE_LIST = 2;//列表模式
}
