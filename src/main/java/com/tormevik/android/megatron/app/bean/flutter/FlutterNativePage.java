package com.tormevik.android.megatron.app.bean.flutter;

/**
 * 原生页面名称静态类
 *
 */
public interface FlutterNativePage {
    //主页
    String TAB_MAIN = "tabMain";
    //企业详情
    String ENTERPRISE_DETAIL = "enterpriseDetail";
    //人员管理
    String ORG_MY_FIRM_MAN = "orgMyFirmMan";
    //人员管理 左侧企业信息框
    String LEFT_ENT_INFO_DIALOG = "leftEntInfoDialog";
    //添加成员
    String ADD_ENT_PERSONNEL = "addEntPersonnel";
    //企业邀请码
    String ENT_INVITE_QR_CODE = "entInviteQRCode";
    //记录邀请
    String RECORD_INVITE = "recordInvite";
    //邀请领导
    String ADD_LINK_MAN = "addLinkMan";
    //邀请司机
    String DRIVER_MANAGE = "driverManage";
    //邀请销售员
    String SALESMAN = "salesman";
    //安全宣教
    String SAFETY_EDUCATION = "safetyEducation";
    //智能监控直播
    String smartRealVideo = "smartRealVideo";
    //智能监控回放
    String smartHistoryVideo = "smartHistoryVideo";
    //车辆管理
    String VEHICLE_MANAGE = "vehicleManage";
    //添加车辆
    String ADD_VEHICLE = "addVehicle";
    //车辆提醒
    String VEHICLE_REMIND = "vehicleRemind";
    //客户管理
    String CUSTOMER_MANAGE = "customerManage";
    //安全编码
    String SECURITY_CODE = "securityCode";
    //安全编码设置
    String SECURITY_CODE_SETTING = "securityCodeSetting";
    //创建申请
    String ADD_APPLY = "addApply";
    //提交用户反馈，帮助中心
    String HELP_CENTER = "helpCenter";
    //扫码
    String INDEX_SCAN = "indexScan";
    //创建审核
    String ONLY_ENT_AUDIT = "onlyEntAudit";
    //完善企业信息
    String INDEX_HANDLE_PERFECT = "indexHandlePerfect";
    //首页查看全部车辆
    String INDEX_SHOW_ALL_CAR = "indexShowAllCar";
    //首页查看全部司机
    String INDEX_SHOW_ALL_DRIVER = "indexShowAllDriver";
    //整改地址地图
    String RECTIFY_ADDRESS_MAP = "rectifyAddressMap";
    //地址库列表搜索
    String ADDRESS_LIBRARY_SEARCH = "addressLibrarySearch";
    //车辆编辑详情
    String CAR_EDIT_DETAILS = "carEditDetails";
    //车辆解绑对比页面
    String ASSOCIATION_CAR_DELETE = "associationCarDelete";
    //车辆轨迹页面
    String VEHICLE_TRACK = "vehicleTrack";
    //车辆位置页面
    String VEHICLE_GPS_MAP = "vehicleGpsMap";
    //车辆搜索
    String VEHICLE_SEARCH = "vehicleSearch";
    //选择车辆加入联合企业
    String JOIN_ASSOCIATION_SELECT_CAR = "joinAssociationSelectCar";
    //选择人员加入联合企业
    String JOIN_ASSOCIATION_SELECT_PERSON = "joinAssociationSelectPerson";
    //车辆过滤人员
    String ASSOCIATION_FILTER_PERSON = "associationFilterPerson";
    //转让超级管理员提示
    String TRANSFER_SUPER_ADMIN_HINT = "transferSuperAdminHint";
    //岗位创建编辑
    String POST_GROUP_SETTING = "postGroupSetting";
    //角色创建编辑
    String ROLE_GROUP_SETTING = "roleGroupSetting";
    //设置普通管理员
    String SETTING_NORMAL_ADMIN = "settingNormalAdmin";
    //企业公告列表
    String NOTICE_MAIN = "noticeMain";

    //计算当前车辆本年度保险相关事宜
    String INSURANCE_SETTING = "insuranceSetting";
    //计算当前车辆本年度保养相关事宜
    String MAINTAIN_SETTING = "maintainSetting";
    //计算当前车辆本年度驾驶行为相关事宜
    String DRIVING_BEHAVIOR = "drivingBehavior";
    //计算当前车辆本年度年检相关事宜
    String ANNUAL_SETTING = "annualSetting";
    //查验申请记录
    String RECORD_MANAGEMENT = "recordManagement";
    //车辆信息
    String CAR_GPS_DETAILS = "carGpsDetails";

    //分享微信
    String SHARE_WX = "shareWx";

    //分享qq
    String SHARE_QQ = "shareQQ";


}
