package com.tormevik.android.megatron.app.bean.flutter;

/**
 * flutter渠道名称静态类
 *
 */
public interface FlutterChannelName {

    //通用基类
    String CHANNEL_COMMON_BASE = "commonBase";
    //企业首页
    String CHANNEL_ENT_INDEX = "entIndex";
    //车辆首页
    String CHANNEL_CAR_INDEX = "carIndex";
    //司机首页
    String CHANNEL_DRIVER_INDEX = "driverIndex";
    //单车首页
    String CHANNEL_SINGLE_CAR_INDEX = "singleCarIndex";
    //单司机
    String CHANNEL_SINGLE_DRIVER_INDEX = "singleDriverIndex";
    //订单选择列表页面
    String CHANNEL_ORDER_SELECT = "orderSelect";
    //分配运单页面
    String CHANNEL_BILL_DISPATCH = "waybillDispatch";
    //司机安全码首页
    String CHANNEL_SAFE_CODE_INDEX = "safeCodeIndex";
    //司机安全码设置
    String CHANNEL_SAFE_CODE_RULE_SETTING = "safeCodeRuleSetting";
    //具体运单管理跳转到运单详情
    String CHANNEL_ORDER_MANAGE = "orderManage";
    //运单详情
    String CHANNEL_ORDER_MANAGE_DETAILS = "orderManageDetails";
    //选择企业
    String CHANNEL_SELECT_ME_ENT = "selectMeEnt";
    //安全治理(有权限的)
    String CHANNEL_FIND_JOIN_REGULATORY = "findJoinRegulatory";
    //关注页面 粉丝 关注 收藏 点赞
    String CHANNEL_MY_FOLLOW_LIST = "myFollowList";
    //点赞 收藏列表页面
    String CHANNEL_LIKE_COLLECT_LIST = "likeCollectList";
}
