package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**    
 * 描述：android端友盟自定义事件
 */
public class UmengCustomEvent {

	/*通用部分*/
	/** 统计http异常事件 */
	public static final String HTTP_EXCEPTION = "http_exception";
	
	/*企业部分*/
	/** 统计发布通知事件 */
	public static final String EVENT_ENT_SEND_NOTICE = "ent_send_notice";
	
	/** 统计发布共享车事件 */
	public static final String EVENT_ENT_SHARE_CAR = "ent_share_car";
	
	/** 统计创建组队事件 */
	public static final String EVENT_ENT_CREATE_TEAM = "ent_create_team";
	
	/** 统计小程序 */
	public static final String EVENT_ENT_MINI_APP = "ent_mini_app";
}
