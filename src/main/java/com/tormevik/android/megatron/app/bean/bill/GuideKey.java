package com.tormevik.android.megatron.app.bean.bill;

/**
 * 引导页key常量
 */
public class GuideKey {
    /**
     * 首页引导
     */
    public static String HOME_GUIDE = "Home";

    /**
     * 首页-添加车容量引导
     */
    public static String HOME_ADD_CAR_CAPACITY = "AddCarCapacity";

    /**
     * 添加员工引导
     */
    public static String ADD_EMPLOYEE_GUIDE = "AddEmployee";

}
