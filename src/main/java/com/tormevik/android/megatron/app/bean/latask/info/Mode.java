package com.tormevik.android.megatron.app.bean.latask.info;

/**
 * <p>Title:Mode</p>
 * <p>Description:选择车辆页面模式</p>
 */
public interface Mode {

    /** 选择车辆相关标识，用于页面传值 */
    String KEY = "mode";

    /** 正常 通过选择发车地址和收货地址计算出来可用的车辆 */
    int NORMAL = 0;
    /** 指定车辆 指定一辆纯化的车 */
    int SELECT = 1;
    /** 创建任务为了指定车辆 */
    @Deprecated
    int TASK = 2;
    /** 外勤车 */
    int SELFCAR = 3;
    /** 在货管运营平台选择车辆 **/
    int BIZ_ORDER_SELECT_CAR = 4;
}
