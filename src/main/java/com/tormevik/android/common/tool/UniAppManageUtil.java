package com.tormevik.android.common.tool;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tormevik.android.common.MySplashView;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.bean.TabMainCloseEvent;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Tracks open mini-program handles by appId in a static map that all callers share.
 */
public class UniAppManageUtil {

    /**
     * Opening the same appId again replaces the stored handle. Entries are removed either by
     * closeUniApp or by the SDK close callback.
     */
    static HashMap<String, IUniMP> caches = new HashMap<>();

    private static UniAppManageUtil instance = null;

    /**
     * Keys are written exactly as spelled, including the capitalised "Equipment". They overwrite
     * any caller-supplied keys with the same names.
     */
    private void putLoginInfo(JSONObject appObj) throws Exception {
        appObj.put("token", CommonCacheInfoUtil.getAuthToken());
        appObj.put("accessToken", CommonCacheInfoUtil.getAccessToken());
        appObj.put("refreshToken", CommonCacheInfoUtil.getRefreshToken());
        appObj.put("expireTime", CommonCacheInfoUtil.getExpireTime());
        appObj.put("clientSystem", CommonCacheInfoUtil.getClientSystem());
        appObj.put("personId", CommonCacheInfoUtil.getPersonId());
        appObj.put("Equipment", CommonCacheInfoUtil.getEquipment());
        appObj.put("entId", CommonCacheInfoUtil.getEntId());
        appObj.put("entName", CommonCacheInfoUtil.getEntName());
        appObj.put("entTypeCode", CommonCacheInfoUtil.getEntTypeCode());
        appObj.put("mobile", CommonCacheInfoUtil.getPersonMobile());
        appObj.put("clientType", CommonCacheInfoUtil.getClientType());
    }

    /**
     * This runs only when getInstance first creates the instance. Afterwards, apps closed inside
     * the SDK drop out of caches, so getIUniMP returns null for them.
     */
    private static void registerCloseListener(){
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String s) {
                Log.e("unimp",s+"被关闭了");
                if(caches.containsKey(s)){
                    caches.remove(s);
                }
            }
        });
    }

    /**
     * The checked failure is rethrown unchecked. openUniApp catches it, so a failed open only
     * prints a stack trace and caches nothing.
     */
    private void openUniMP(Context context, String appId, UniMPOpenConfiguration uniMPOpenConfiguration) {
        try {
            IUniMP iUniMP = DCUniMPSDK.getInstance().openUniMP(context, appId, uniMPOpenConfiguration);
            caches.put(appId, iUniMP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static UniAppManageUtil getInstance(){
        if (instance == null) {
            instance = new UniAppManageUtil();
            registerCloseListener();
        }

        return instance;
    }

    // 关闭uni应用并移出缓存
    public void closeUniApp(String appId){
        if(caches.containsKey(appId)){
            IUniMP iUniMP = caches.get(appId);
            if(iUniMP!=null){
                iUniMP.closeUniMP();
            }
            caches.remove(appId);
        }
    }

    public IUniMP getIUniMP(String appId){
        if(caches.containsKey(appId)){
            return caches.get(appId);
        }

        return null;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers alter the cache.
     */
    public HashMap<String, IUniMP> getUniMPCaches(){
        return caches;
    }

    /**
     * A null or empty extraData string starts from an empty object. Invalid JSON throws inside the
     * try, so the app is not opened.
     */
    public void openUniApp(Context context, String appId,@NonNull GoToUniAppCommonParams commonParams) {
        try {
            String extraDataStr = commonParams.getExtraData();
            JSONObject extraData = null;
            if (!TextUtils.isEmpty(extraDataStr)) {
                extraData = new JSONObject(extraDataStr);
            }
            if (null == extraData) {
                extraData = new JSONObject();
            }
            // Login fields are added after the caller's data, so they win on duplicate keys.
            putLoginInfo(extraData);
            UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
            uniMPOpenConfiguration.extraData = extraData;
            uniMPOpenConfiguration.splashClass = MySplashView.class;
            uniMPOpenConfiguration.path = commonParams.getPath();
            openUniMP(context, appId, uniMPOpenConfiguration);

            // This happens only for the IM app opened at its index page, after the app is already
            // open. A no-arg Handler needs a Looper on the calling thread. Without one it throws,
            // and the outer catch swallows that.
            if(UniAppRouterParamsTool.APP_ID_IM_ENT.equals(appId)
                    && UniAppRouterUrl.INDEX_URL_APP_IM.equals(uniMPOpenConfiguration.path)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TabMainCloseEvent());
                    }
                }, 2000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
