package com.tormevik.android.megatron.app;

/**
 * Intent actions the older la* screens are started by (each needs its intent-filter in the
 * manifest), in the form of {@link ActivityAction}.
 */
public class IntentActions {

	private static final String PREFIX = "action.com.tormevik.android.megatron.app.";

	// 主页面
	public static final String ACTION_MAIN = PREFIX + "lamain.LATabMainActivity";
	// 登录
	public static final String LOGIN = PREFIX + "lalogin.LoginActivity";
	public static final String ACTION_LOGIN = LOGIN;
	// 重置密码（验证手机号）
	public static final String RESET_PASSWORD = PREFIX + "lalogin.regist.LAResetPswVerPhone";
	// 车辆详情
	public static final String CAR_DETAIL = PREFIX + "lagarage.LACarDetails";
	// 本企业人员详情
	public static final String OWN_PERSON_DETAIL = PREFIX + "lacontact.LAFirmManDetails";
	// 合作企业人员详情
	public static final String COOP_PERSON_DETAIL = PREFIX + "lacontact.LAFirmDriverDetails";
	// 任务详情
	public static final String ORDER_DETAIL = PREFIX + "latask.LATOrdersInfo";
}
