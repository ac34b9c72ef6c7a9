/*
 * Holds the route names of Flutter pages as string constants, each a leading slash followed by a
 * page name ending in "Page". As interface fields they are implicitly public, static and final, so
 * they are compile-time constants that Java copies into every class that reads them, and changing
 * a value means recompiling those classes too. There are no methods and no state; a constant such
 * as PAGE_LOGIN ("/LoginPage") is used wherever a Flutter page name is expected. Each value should
 * stay unique, because two constants with the same string could not be told apart.
 */
package com.tormevik.android.megatron.app.bean.common;

/**
 * Flutter的page页面name
 */
public interface FlutterPageName {
    /**
     * 页面不存在
     */
    String PAGE_NOT_FOUND = "/PageNotFoundPage";
    /**
     * 审批附件预览
     */
    String PAGE_OA_EXCEL_BROWSE = "/OAExcelBrowsePage";
    /**
     * 意见反馈
     */
    String PAGE_FEEDBACK = "/FeedbackPage";
    /**
     * 离线列表页面
     */
    String PAGE_OFFLINE = "/OfflinePage";

    /**
     * Route name "/tabMainPage" for the tab main page. Unlike most values here, the part after the
     * slash starts with a lowercase letter. Casing is part of the string, so keep it exactly as it
     * is.
     */
    String PAGE_TAB_MAIN = "/tabMainPage";

    /**
     * 选择城市页面
     */
    String PAGE_SELECT_CITY = "/SelectCityPage";

    /**
     * 单车索引页面
     */
    String PAGE_SINGLE_CAR_INDEX = "/SingleCarIndexPage";
    /**
     * 单司机索引页面
     */
    String PAGE_SINGLE_DRIVER_INDEX = "/SingleDriverIndexPage";

    /**
     * 智能车详情
     */
    String PAGE_SINGLE_SMART_CAR_DETAILS = "/SingleSmartCarDetailsPage";
    /**
     * 车辆详情页面
     */
    String PAGE_VEHICLE_DETAILS = "/VehicleDetailsPage";

    /**
     * 单司机驾驶行为
     */
    String PAGE_SINGLE_DRIVER_DRIVING_BEHAVIOR = "/SingleDriverDrivingBehaviorPage";

    /**
     * 员工申请离职
     */
    String PAGE_APPLY_RESIGN = "/ApplyResignPage";
    /**
     * 发现页加入监管
     */
    String PAGE_FIND_JOIN_REGULATORY = "/FindJoinRegulatoryPage";

    /**
     * 发现页查找司机车辆
     */
    String PAGE_FIND_SEARCH = "/FindSearchPage";

    /**
     * 客户管理
     */
    String PAGE_CLIENT_MANAGE = "/ClientManagePage";
    /**
     * 设备接入平台
     */
    String PAGE_DEVICE_JOIN_PLATFORM = "/DeviceJoinPlatformPage";
    /**
     * 司机管理
     */
    String PAGE_DRIVER_MANAGE = "/DriverManagePage";
    /**
     * 登录页面
     */
    String PAGE_LOGIN = "/LoginPage";

    /**
     * Route name "/EntIndexPage". Like the other constants, it is a plain compile-time string, and
     * nothing in this interface checks it against real pages.
     */
    String PAGE_ENT_INDEX = "/EntIndexPage";

    /**
     * 切换企业弹窗页面
     */
    String PAGE_CHANGE_ENT_DIALOG = "/ChangeEntDialogPage";

    /**
     * 地址库列表
     */
    String PAGE_ADDRESS_LIBRARY_LIST_PAGE = "/AddressLibraryListPage";
    /**
     * 注册后申请加入页面
     */
    String PAGE_TEAM_JOIN_APPLY = "/TeamJoinApplyPage";

    /**
     * 申请升级超管页面
     */
    String PAGE_UPDATE_MENU_AUTH = "/UpdateMenuAuthPage";

    /**
     * 分享微信链接页面
     */
    String PAGE_SHARE_LINK_DIALOG = "/ShareLinkDialogPage";

    /**
     * 添加客户页面
     */
    String PAGE_ADD_CLIENT = "/AddClientPage";

    /**
     * 人车加入协会
     */
    String PAGE_PERSON_CAR_JOIN_ASSOCIATION = "/PersonCarJoinAssociationPage";

    /**
     * 服务号管理
     */
    String PAGE_SERVICE_NUMBER_MANAGE = "/ServiceNumberManagePage";

    /**
     * OCR识别类型
     */
    String PAGE_OCR_TYPE_PLUG = "/OcrTypePlugPage";

    /**
     * 安全学习统计页面
     */
    String PAGE_LEARNING_STATISTICS = "/LearningStatisticsPage";

    /**
     * 通知公告主页面
     */
    String PAGE_NOTICE_MAIN = "/NoticeMainPage";


    /**
     * 图片动态页面
     */
    String PAGE_IMAGE_DYNAMIC = "/ImageDynamicPage";

    /**
     * 企业认证前判断页面
     */
    String PAGE_ENT_VERIFY_BEFORE_JUDGE = "/EntVerifyBeforeJudgePage";

    /**
     * 申请完善信息列表
     */
    String PAGE_APPLY_PERFECT_INFO_LIST = "/ApplyPerfectInfoListPage";

    /**
     * 申请完善字段
     */
    String PAGE_APPLY_PERFECT_FIELDS = "/ApplyPerfectFieldsPage";

    /**
     * 交易订单详情
     */
    String PAGE_TRANSACTION_ORDER_DETAILS = "/TransactionOrderDetailsPage";
}
