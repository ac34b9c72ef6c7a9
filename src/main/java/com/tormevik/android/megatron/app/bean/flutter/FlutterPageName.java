/*
 * Route strings for Flutter pages, each starting with a slash and used as an exact match. Changing
 * a value, including its letter case, changes which page the name resolves to.
 * PAGE_VEHICLE_DETAILS and PAGE_CAR_DETAILS share the same label but hold different routes,
 * "/VehicleDetailsPage" and "/CarDetailsPage", so they are not interchangeable.
 */
package com.tormevik.android.megatron.app.bean.flutter;

/**
 * flutter页面名称静态类
 *
 */
public interface FlutterPageName {
    //主页
    String PAGE_TAB_MAIN = "/tabMainPage";
    //调度中心
    String PAGE_WAY_BILL = "/WaybillPage";
    //运单派发
    String PAGE_BILL_DISPATCH = "/dispatch";
    //运单详情
    String PAGE_WAYBILL_DETAILS = "/WaybillDetailsPage";
    //订单选择
    String PAGE_ORDER_SELECT = "/OrderSelectPage";
    //车辆管理
    String PAGE_VEHICLE_MANAGE = "/VehicleManagePage";
    //结算管理
    String PAGE_SETTLEMENT_MANAGER = "/SettlementManagerPage";
    //订单
    String PAGE_ORDER_MANAGE = "/OrderManagePage";
    //订单详情
    String PAGE_ORDER_MANAGE_DETAILS = "/OrderDetailsPage";
    //业务管理
    String PAGE_BUSINESS_MANAGER = "/BusinessManagerPage";
    //安全治理
    String PAGE_SECURITY_GOVERNANCE = "/SecurityGovernancePage";
    //处理完善信息
    String PAGE_APPLY_PERFECT_FIELDS = "/ApplyPerfectFieldsPage";
    //版本提升列表
    String PAGE_VERSION_PROMOTION = "/VersionPromotionListPage";
    //处理完善信息列表
    String PAGE_APPLY_PERFECT_INFO_LIST = "/ApplyPerfectInfoListPage";
    //记录管理列表
    String PAGE_RECORD_MANAGEMENT_HOME = "/RecordManagementHomePage";
    //企业首页
    String PAGE_ENT_INDEX = "/EntIndexPage";
    //企业申请事务详情
    String PAGE_ENT_APPLY_TRANSACTION_DETAILS = "/EntApplyTransactionDetailsPage";
    //文件中心
    String PAGE_File_CENTER = "/FileCenterPage";
    //学习统计
    String PAGE_LEARNING_STATISTICS = "/LearningStatisticsPage";
    //告警列表
    String PAGE_VIOLATION_LIST = "/ViolationListPage";
    //告警详情
    String PAGE_VIOLATION_DETAILS = "/ViolationDetailsPage";
    //车辆详情
    String PAGE_VEHICLE_DETAILS = "/VehicleDetailsPage";
    //车辆详情
    String PAGE_CAR_DETAILS = "/CarDetailsPage";
    //人员详情
    String PAGE_PERSON_DETAILS = "/PersonDetailsPage";
    //车辆备案列表
    String PAGE_CAR_FILING_LIST = "/CarFilingListPage";
    //人员备案
    String PAGE_PERSON_FILING_LIST = "/PersonFilingListPage";

    //发现加入页面
    String PAGE_FIND_JOIN_REGULATORY = "/FindJoinRegulatoryPage";
    //车辆授权
    String PAGE_CAR_AUTHORIZATION_PAGE = "/CarAuthorizationPage";
    //事务管理列表
    String PAGE_TRANSACTION_MANAGE_LIST = "/TransactionManageListPage";
    //事务订单详情
    String PAGE_TRANSACTION_ORDER_DETAILS = "/TransactionOrderDetailsPage";
    //设备入驻平台
    String PAGE_DEVICE_JOIN_PLATFORM = "/DeviceJoinPlatformPage";

    /**
     * The route is the literal "/DeviceDetailsPage", and like every route here it must match its
     * page's registered name character for character.
     */
    String PAGE_DEVICE_DETAILS = "/DeviceDetailsPage";

    /**
     * Holds "/PlatformApplyDetailsPage". Any rename must be made here and wherever that route is
     * registered.
     */
    String PAGE_PLATFORM_APPLY_DETAILS = "/PlatformApplyDetailsPage";

    /**
     * The value reads "Recode", not "Record". Lookups compare the literal string, so that spelling
     * must be kept.
     */
    String PAGE_PLATFORM_DEVICE_RECODE_HOME = "/PlatformDeviceRecodeHomePage";
    //申请离职
    String PAGE_APPLY_RESIGN = "/ApplyResignPage";

    /**
     * Holds "/ResignApplyDetailsPage", which is kept apart from PAGE_APPLY_RESIGN's
     * "/ApplyResignPage" even though both names concern resignation.
     */
    String PAGE_RESIGN_APPLY_DETAILS = "/ResignApplyDetailsPage";

    //工作台详情
    String PAGE_WORKBENCH_DETAILS = "/WorkbenchDetailsPage";

    //车辆首页
    String PAGE_CAR_INDEX = "/CarIndexPage";

    //司机首页
    String PAGE_DRIVER_INDEX = "/DriverIndexPage";

    //单车首页
    String PAGE_SINGLE_CAR_INDEX = "/SingleCarIndexPage";

    //单司机
    String PAGE_SINGLE_DRIVER_INDEX = "/SingleDriverIndexPage";

    //安全码首页
    String PAGE_SAFE_CODE_INDEX = "/SafeCodeIndexPage";

    //安全码设置
    String PAGE_SAFE_CODE_RULE_SETTING = "/SafeCodeRuleSettingPage";

    //OA Excel浏览
    String PAGE_OA_EXCEL_BROWSE = "/OAExcelBrowsePage";

    //OA人员选择
    String PAGE_ORG_NAME_SEARCH_PAGE = "/OrgNameSearchPage";
    //地址库列表
    String PAGE_ADDRESS_LIBRARY_LIST_PAGE = "/AddressLibraryListPage";
    //我的关注列表
    String PAGE_MY_FOLLOW_LIST_PAGE = "/MyFollowListPage";
    //点赞收藏列表
    String PAGE_LIKE_COLLECT_LIST_PAGE = "/LikeCollectListPage";
    //需求货源列表页面
    String PAGE_DEMAND_ORDER_LIST = "/DemandOrderListPage";
    //选择企业页面
    String PAGE_SELECT_ME_ENT = "/SelectMeEntPage";

    /**
     * These three routes differ only in their digit. Each still needs a page registered under
     * exactly that string to resolve.
     */
    String PAGE_TEST1 = "/Test1Page";
    String PAGE_TEST2 = "/Test2Page";
    String PAGE_TEST3 = "/Test3Page";

}
