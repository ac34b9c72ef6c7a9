package com.tormevik.android.megatron.app;

import com.tormevik.android.megatron.app.content.LogisAPPApplication;

/**
 * Activity的常量定义
 */
public class ActivityAction {

	// 应用包名（已弃用）
	@Deprecated
	private static String packageName = LogisAPPApplication.getInstance().getPackageName();
	
	// 地图
	public static final String LAAMapActivity = "action." + packageName + ".lacompanymessage.LAAMapActivity";
	// 透明页面
	public static final String LATranslucent = "action." + packageName + ".LATranslucent";
	// 关于我们
	public static final String LAPPInfo = "action." + packageName + ".LAPPInfo";
	// 添加收货地址
	public static final String LATSearchNewAddress = "action." + packageName + ".latask.LATSearchNewAddress";
	// 添加运营线路
	public static final String LAAddClassLine = "action." + packageName + ".laset.LAAddClassLineActivity";
	// 切换网点
	public static final String LANetworkLocation = "action." + packageName + ".laset.LANetworkLocationActivity";
	// 选择所属班线
	public static final String LATSearchClassLine = "action." + packageName + ".latask.LATSearchClassLineActivity";
	// 车辆详情-车辆历史轨迹地图
	public static final String LACarHistoryTrack = "action." + packageName + ".lagarage.LACarHistoryTrackActivity";
	// 添加联系人
	public static final String LAAddLinkMan = "action." + packageName + ".lacontact.LAAddLinkMan";
	// WebView页面
	public static final String WebViewActivity = "action." + packageName + ".LAWebViewActivity";
	// 切换网点弹窗
	public static final String LAChangeEntDialogActivity = "action." + packageName + ".LAChangeEntDialogActivity";
	//token失效时的覆盖页
	public static final String LAOffLineActivity = "action." + packageName + ".LAOffLineActivity";
	//小程序暂未开通
	public static final String LAMiniAppClosedActivity = "action." + packageName + ".LAMiniAppClosedActivity";
	//企业停启用界面
	public static final String LAEntStoppedActivity = "action." + packageName + ".LAEntStoppedActivity";
	// 权限调整
	public static final String LAUpdateMenuAuthActivity = "action.com.tormevik.android.megatron.app.LAUpdateMenuAuthActivity";
	// 审批首页
	public static final String LAApprovalMainActivity = "action.com.tormevik.android.megatron.app.laapproval.LAApprovalMainActivity";
}
