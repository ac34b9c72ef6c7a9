/*
 * String constants used as method-call names across the Flutter channel. Each value is matched
 * verbatim, so spelling must stay as written, such as "sendEventHandel".
 */
package com.tormevik.android.megatron.app.bean.flutter;

/**
 * The constant name and its value can differ. INIT_PAGE_BILL_DISPATCH_PARAMS sends "initConfig".
 * METHOD_SELECT_ENT_RESULT has the same value, "selectEntResult", as the constant of that name in
 * FlutterCallBackMethodName, so both sides must change together.
 */
public interface FlutterMethodName {

    //初始化基本参数
    String INIT_PAGE = "initPage";
    //初始化基本参数
    String INIT_PAGE_PARAMS = "initPageParams";
    //初始化运单派发参数
    String INIT_PAGE_BILL_DISPATCH_PARAMS = "initConfig";
    //返回调用权限返回数据
    String METHOD_AUTHORITY_HANDLE = "authorityHandle";
    //虚拟导航距离计算结果处理
    String METHOD_CALCULATED_DISTANCE_HANDLE = "calculatedDistanceHandle";
    //获取菜单名处理
    String METHOD_GET_APP_MENU_NAME_HANDLE = "getAppMenuNameHandle";
    //选择车辆页面数据变更
    String METHOD_SELECT_VEHICLE_HANDLE = "selectVehicleHandle";
    //选择司机页面数据变更
    String METHOD_SELECT_DRIVER_HANDLE = "selectDriverHandle";
    //选择发货人页面数据变更
    String METHOD_SELECT_DISPATCHER_HANDLE = "selectDispatcherHandle";
    //发送event处理
    String METHOD_SEND_EVENT_HANDEL = "sendEventHandel";
    //刷新参数
    String METHOD_REFRESH_DATA = "refreshData";
    //初始化 权限数据完毕，请注意flutter控件构建时有参数初始化问题
    String METHOD_INIT_AUTHORITY_DATA_FINISHED = "initAuthorityDataFinished";
    //查询聊天未读消息的数量
    String METHOD_IM_UN_READ_MESSAGE_NUM = "imUnReadMessageNum";
    //选择企业结果
    String METHOD_SELECT_ENT_RESULT = "selectEntResult";
    //运单列表更新
    String METHOD_ORDER_MANAGE_LIST_REFRESH = "orderManageListRefresh";
    //运单详情更新
    String METHOD_ORDER_MANAGE_DETAILS_REFRESH = "orderManageDetailsRefresh";
    //更新点赞 收藏 关注列表
    String METHOD_REFRESH_LIKE_COLLECT_FOLLOW = "refreshLikeCollectFollow";
    //更新点赞 收藏 关注操作
    String METHOD_REFRESH_LIKE_COLLECT_OPERATE = "refreshLikeCollectOperate";

}
