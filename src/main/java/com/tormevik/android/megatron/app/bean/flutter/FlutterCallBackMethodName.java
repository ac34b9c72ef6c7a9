package com.tormevik.android.megatron.app.bean.flutter;

/**
 * flutter回调原生方法名称
 *
 */
public interface FlutterCallBackMethodName {

    //根据key获取个人权限信息
    String METHOD_GET_AUTHORITY = "getAuthority";
    //调用启动的flutter页面返回method_get_authority传递的数据
    String METHOD_GET_AUTHORITY_BACK = "getAuthorityBack";
    //跳转页面
    String METHOD_GO_TO_NEW_PAGE = "goToNewPage";
    //监听返回
    String METHOD_RESULT_BACK = "resultBack";
    //获取当前地理位置信息
    String METHOD_GET_CURRENT_LOCAL = "getCurrentLocal";
    //拨打电话方法
    String METHOD_CALL_PHONE = "callPhone";
    //根据key查询app菜单name
    String METHOD_GET_APP_MENU_NAME = "getAppMenuName";
    //发送eventBus通知
    String METHOD_SEND_EVENT = "sendEvent";
    //监听虚拟导航距离回调
    String METHOD_CALCULATED_DISTANCE = "calculatedDistance";
    //跳转订单选择列表页面
    String METHOD_GO_TO_ORDER_SELECT = "goToOrderSelect";
    //跳转分配运单页面
    String METHOD_GO_TO_ADD_BILL_DISPATCH = "goToAddBillDispatch";
    //跳转编辑运单页面
    String METHOD_GO_TO_EDIT_BILL_DISPATCH = "goToEditBillDispatch";
    //选择车辆
    String METHOD_SELECT_VEHICLE = "selectVehicle";
    //选择司机
    String METHOD_SELECT_DRIVER = "selectDriver";
    //选择发货人
    String METHOD_SELECT_DISPATCHER = "selectDispatcher";
    //选择图片视频
    String METHOD_SELECT_PICTURE_VIDEO = "selectPictureVideo";
    //选择图片
    String METHOD_SELECT_PICTURE = "selectPicture";
    //选择省市区
    String METHOD_SELECT_CITY = "selectCity";
    //查看图片视频
    String METHOD_PICTURE_VIDEO_PREVIEW = "pictureVideoPreview";
    //选择客户
    String METHOD_SELECT_CLIENT = "selectClient";
    //选择地址
    String METHOD_SELECT_ADDRESS = "selectAddress";
    //图片视频编辑完成
    String METHOD_PAGE_EDIT = "pageEdit";
    //跳转到原生页面
    String METHOD_GO_TO_NATIVE = "goToNative";
    //网络出错提示dialog
    String METHOD_NETWORK_ERROR_DIALOG = "networkErrorDialog";
    //运单管理中的动态操作成功后
    String METHOD_DYNAMIC_OPERATE_SUCCESSFUL = "dynamicOperateSuccessful";
    //派发成功操作
    String METHOD_DISPATCH_SUCCESS_FUL_OPERATION = "successfulOperation";
    //具体运单管理跳转运单详情
    String METHOD_GO_TO_WAYBILL_DETAILS = "goToWaybillDetails";
    //具体运单管理跳转错误报告
    String METHOD_GO_TO_ALARM = "goToAlarm";
    //筛选城市名称POI搜索
    String METHOD_POI_SEARCH = "poiSearch";
    //逆地理编码
    String METHOD_REVERSE_GEOCODING = "reverseGeocoding";
    //选择通讯录
    String METHOD_SELECT_PHONE_CONTACT = "selectPhoneContact";
    //选择云信
    String METHOD_TO_YXCHITCHAT = "toYXChitchat";
    //关注或取消关注成功
    String METHOD_FOLLOW_OR_CANCEL_SUCCESSFUL = "followOrCancelSuccessful";
    //跳转司机安全码设置
    String METHOD_GO_TO_SAFE_CODE_RULE_SETTING = "goToSafeCodeRuleSetting";
    //跳转车辆首页
    String METHOD_GO_TO_CAR_INDEX = "goToCarIndex";
    //跳转司机首页
    String METHOD_GO_TO_DRIVER_INDEX = "goToDriverIndex";
    //跳转单车首页
    String METHOD_GO_TO_SINGLE_CAR_INDEX = "goToSingleCarIndex";
    //跳转单司机
    String METHOD_GO_TO_SINGLE_DRIVER_INDEX = "goToSingleDriverIndex";
    //显示企业所有车
    String METHOD_INDEX_SHOW_ALL_CAR = "indexShowAllCar";
    //显示企业所有司机
    String METHOD_INDEX_SHOW_ALL_DRIVER = "indexShowAllDriver";
    //处理完善信息
    String METHOD_INDEX_HANDLE_PERFECT = "indexHandlePerfect";
    //跳转联合企业个人选择页面
    String METHOD_GO_TO_SELECT_ASSOCIATION_PERSON = "goToSelectAssociationPerson";
    //联合企业中跳转个人主页
    String METHOD_GO_TO_ASSOCIATION_ENT_MAIN_PAGE = "goToAssociationEntMainPage";
    //联合企业跳转创建新企业
    String METHOD_GO_TO_CREATE_ENT = "goToCreateEnt";
    //企业申请成功
    String METHOD_ENT_APPLY_SUCCESS = "entApplySuccess";
    //跳转发现监管互动详情页面
    String METHOD_GO_TO_FIND_TRENDS_DETAILS_PAGE = "goToFindTrendsDetailsPage";
    //跳转到补充信息页面
    String METHOD_SUPPLEMENTARY_INFORMATION = "supplementaryInformation";
    //平台入驻跳转
    String SINGLE_SELECT_ENT_PERSON = "singleSelectEntPerson";
    //发现跳转选择企业人员
    String MULTIPLE_SELECT_ENT_PERSON = "multipleSelectEntPerson";
    //企业审核跳转申请记录
    String METHOD_GO_TO_ENT_AUDIT = "goToEntAudit";
    //视频动态详情跳转
    String METHOD_GO_TO_VIDEO_DYNAMIC_DETAILS_PAGE = "goToVideoDynamicDetailsPage";

    //独立页面跳转订单详情页面
    String METHOD_GO_TO_ORDER_DETAILS = "goToOrderDetails";
    //微信分享图片
    String SHARE_IMAGE_TO_SINGLE_MEDIA = "shareImageToSingleMedia";
    //页面全面屏
    String PAGE_FULL_SCREEN = "pageFullScreen";
    //选择企业操作结果
    String METHOD_SELECT_ENT_RESULT = "selectEntResult";
    //下载文件
    String DOWNLOAD_FILE = "downloadFile";
    //获取初始下载文件列表
    String GET_INIT_DOWNLOAD_FILE_LIST = "getInitDownloadFileList";
    //触发权限弹框
    String APP_PERMISSION = "appPermission";
    //退出app
    String EXIT_APP = "exitApp";
    //暂停下载文件
    String PAUSE_DOWNLOAD_FILE = "pauseDownloadFile";
    //首页app跳转
    String INDEX_APP_ROUTER = "indexAppRouter";
    //跳转选择企业
    String METHOD_GO_TO_SELECT_ENT = "goToSelectEnt";
    //分享微信文件
    String SHARE_WX_FILE = "shareWXFile";
    //主页初始化
    String TAB_MAIN_INIT = "tabMainInit";
}
