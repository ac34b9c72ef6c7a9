package com.tormevik.android.common.tool;

/**
 * uni应用路由地址
 */
public interface UniAppRouterUrl {
    // 首页
    String INDEX_URL_APP_IM = "uni_modules/uni-im/pages/index/index";
    // 私聊
    String PRIVATE_CHAT_URL_APP_IM = "uni_modules/uni-im/pages/chat/chat?user_id=%s&from=1";
    // 车辆保险
    String INSURANCE_URL_APP_VEHICLE_SERVICE = "pages/insurance/index?carGuid=%s&plateNumber=%s&comePage=carDetail&from=1";
    // 安全培训考核
    String TRAIN_URL_APP_SECURITY_STUDY = "pages/studyTrain/index?from=1";
    // 车辆信息列表
    String CAR_LIST_URL_APP_VEHICLE_SERVICE = "pages/index/carsList?from=1";
    // 预览和补全车辆详情页面
    String FILL_CAR_ALL_INFO_URL_APP_VEHICLE_SERVICE = "pages/carDetail/fillCarAllInfo?from=1&isEdit=1&carId=%s";
    // 车辆保养
    String MAINTAIN_URL_APP_VEHICLE_SERVICE = "pages/events/addEvents?jumpType=1&id=%s&name=%s&plateColor=%s&comePage=carDetailIndex&from=1";
    // 年检记录
    String ANNUAL_URL_APP_VEHICLE_SERVICE = "pages/events/addEvents?jumpType=5&id=%s&name=%s&plateColor=%s&comePage=carDetailIndex&from=1";
    // 驾驶员列表
    String DRIVER_LIST_URL_APP_VEHICLE_SERVICE = "pages/cardriver/cardriver?from=1";
    // 车辆服务消息中心-提醒配置
    // 全部
    String REMIND_ALL_URL_APP_VEHICLE_SERVICE = "pages/remind/index?type=0&from=1";
    // 保险
    String REMIND_INSURE_URL_APP_VEHICLE_SERVICE = "pages/remind/index?type=1&from=1";
    // 车辆保养
    String REMIND_VEHICLE_MAINTENANCE_URL_APP_VEHICLE_SERVICE = "pages/remind/index?type=2&from=1";
    // 车辆年检
    String REMIND_VEHICLE_INSPECTION_URL_APP_VEHICLE_SERVICE = "pages/remind/index?type=3&from=1";
    // 行驶证
    String REMIND_CAR_INFO_URL_APP_VEHICLE_SERVICE = "pages/remind/index?type=4&from=1";
    // 驾驶证
    String REMIND_DRIVER_LICENSE_INFO_URL_APP_VEHICLE_SERVICE = "pages/remind/index?type=5&from=1";

    // 首页路径
    String INDEX_URL_APP_INSURANCE_SERVICE = "pages/index/index";
    // 首页路径
    String INDEX_URL_APP_INSURANCE_USER = "userIns/index/index";
    // 我的保险公司路径
    String INDEX_URL_APP_INSURANCE_INS_COMPANY = "insCompany/index/index";
    // 风险服务路径
    String INDEX_URL_APP_INSURANCE_RISK_SERVICE = "riskService/index/index";
}
