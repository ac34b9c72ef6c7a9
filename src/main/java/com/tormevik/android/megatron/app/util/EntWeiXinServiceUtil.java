/*
 * Opens the enterprise WeChat customer service chat in WeChat. It checks first that WeChat is
 * installed and new enough, and shows a toast and stops when either check fails.
 */
package com.tormevik.android.megatron.app.util;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.LABusinessConstants;

/**
 * The platform's online customer service: a chat with the enterprise WeChat customer service,
 * opened in WeChat.
 */
public class EntWeiXinServiceUtil {

	public static void contactService(Activity activity) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, LABusinessConstants.WEIXIN_APP_ID);
		if (!api.isWXAppInstalled()) {
			ToastUtil.tosatMessage(activity, activity.getResources().getString(R.string.hint_not_install_weixin));
			return;
		}
		// The installed WeChat's supported API level must reach the level that can open customer
		// service chats, or the request is not sent.
		if (api.getWXAppSupportAPI() < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
			ToastUtil.tosatMessage(activity, "当前微信版本过低，请升级微信后再试");
			return;
		}
		// The request carries the enterprise id and the service url from the constants. sendReq
		// hands it to WeChat.
		WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
		req.corpId = LABusinessConstants.WEIXIN_ENT_ID;
		req.url = LABusinessConstants.WEIXIN_SERVICE_URL;
		api.sendReq(req);
	}
}
