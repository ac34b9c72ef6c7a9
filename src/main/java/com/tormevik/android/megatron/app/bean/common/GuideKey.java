package com.tormevik.android.megatron.app.bean.common;

/**
 * 引导页面Key
 */
public class GuideKey {

    /**
     * 企业首页的引导页面
     */
    public static String HOME_GUIDE = "Home";
    /**
     * 第一次登录的时候添加车辆的提示
     */
    public static String HOME_ADD_CAR_CAPACITY = "AddCarCapacity";
    /**
     * 新增员工的引导
     */
    public static String ADD_EMPLOYEE_GUIDE = "AddEmployee";
}
