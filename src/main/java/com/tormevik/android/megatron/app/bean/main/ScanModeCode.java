package com.tormevik.android.megatron.app.bean.main;

/**
 * 扫描模式
 *
 */
public class ScanModeCode
{
	/**
	 * 综合扫描，会扫码运输单据和快递单，无法识别打印的文字
	 */
	public static final int COMPREHENSIVE_SCAN_MODE = 0;
	
	/**
	 * 登录扫描，扫描管理后台PC登录二维码
	 */
	public static final int LOGIN_SCAN_MODE = 1;
	
	/**
	 * 邀请入驻扫描，邀请公路港内的分会、会员、物流公司入驻，获取其id，接收单据快递单等
	 */
	public static final int INVITE_SCAN_MODE = 2;
	
	/**
	 * 获取企业ID，发送单据快递省区选择企业时，通过该功能获取企业ID
	 */
	public static final int GET_ENT_ID_SCAN_MODE = 3;

	/**
	 * 获取前辈二维码
	 */
	public static final int GET_COUNSELOR_QRCODE_MODE = 4;
	
}
