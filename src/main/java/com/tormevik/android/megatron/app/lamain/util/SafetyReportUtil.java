/*
 * Opens the safety report page in a web view after fetching a login key for the current person and
 * enterprise. A loading dialog covers the request and is closed in onFinish. On success the key is
 * appended to the url and the page opens. On a failure or an empty key, a toast is shown when the
 * context is an Activity.
 */
package com.tormevik.android.megatron.app.lamain.util;

import android.app.Activity;
import android.content.Context;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 安全评分工具类
 */
public class SafetyReportUtil {

    /**
     * 跳转安全管理页面
     * @param url 安全管理对应的地址
     */
    public static void openSafetyReportUrl(Context context, final String url) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        RetrofitManager.createUnicronService()
                .getLoginKey(PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<String>(context) {
                    @Override
                    public void onFailure(TormevikBase<String> retMsgInfo) {
                        // ToastUtil takes an Activity, so a context of any other kind shows no
                        // message.
                        if (context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) context, retMsgInfo.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> retMsgInfo) {
                        String loginKey = retMsgInfo.getData();
                        if (!StringUtils.isEmpty(loginKey)) {
                            // The key is appended with &, so url must already carry a query
                            // string; for example, ...?id=1 becomes ...?id=1&loginkey=abc.
                            String urlstr = url + String.format("&loginkey=%s", loginKey);
                            WebRouterTool.goToWebView(context, urlstr);
                        } else if (context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) context, "当前无权限访问！");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The dialog shown before the request is closed here.
                        loadingDialog.dismiss();
                    }
                });
    }
}
