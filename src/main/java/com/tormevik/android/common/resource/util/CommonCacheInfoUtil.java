/*
 * Keeps the app's login and session state in one multi-process store, with each value read,
 * written or removed through MMKVHelper under the store name and a fixed key. Tokens, flags and
 * settings each sit under their own key. The logged-in user's details are kept as one JSON string
 * that getUserLoginInfo parses with Gson on every call. The person, enterprise and enterprise-type
 * getters all derive their answers from that parsed model, so they see whatever JSON is stored at
 * the moment they are called.
 */
package com.tormevik.android.common.resource.util;

import com.google.gson.Gson;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.common.resource.bean.UserLoginInfoModel;

import java.util.Locale;

/**
 * 公共缓存数据工具类
 *
 */
public class CommonCacheInfoUtil {

    /**
     * Every read, write and remove in this class passes this name, so all keys share one store;
     * changing it would leave values saved under the old name unreachable here.
     */
    private static final String STORE_NAME = "CommonCacheInfoUtil";

    /**
     * 登陆信息
     */
    private static final String KEY_USER_LOGIN = "userLogin";

    /**
     * 是否已经登陆成功
     */
    private static final String KEY_IS_LOGIN = "isLogin";
    /**
     *  APP内置的第三方授权码
     */
    private static final String KEY_AUTH_TOKEN = "authToken";
    /**
     * 授权令牌
     */
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    /**
     * 刷新令牌
     */
    private static final String KEY_REFRESH_TOKEN = "refreshToken";
    /**
     * 授权令牌过期时间
     */
    private static final String KEY_EXPIRE_TIME = "expireTime";
    /**
     * 上次登陆使用账号
     */
    private static final String KEY_LAST_ACCOUNT = "lastAccount";
    /**
     * 超级用户
     */
    private static final String KEY_IS_PLATFORM = "isPlatform";
    /**
     * 客户端类型 ，枚举配置
     */
    private static final String KEY_CLIENT_TYPE = "clientType";
    /**
     *  系统类型，区分安卓/苹果
     */
    private static final String KEY_CLIENT_SYSTEM = "clientSystem";
    /**
     *  设备类型，枚举配置
     */
    private static final String KEY_EQUIPMENT = "equipment";
    /**
     * 网络请求通用路径
     */
    private static final String KEY_HTTP_BASE_URL = "httpBaseUrl";
    /**
     * 文件存储（OSS）地址
     */
    private static final String KEY_OSS_ENDPOINT = "ossEndpoint";

    /**
     * UserAgent
     */
    private static final String KEY_USER_AGENT = "userAgent";

    /**
     * 是否同意使用协议，true：已同意
     */
    private static final String KEY_AGREE_AGREEMENT = "agreeAgreement";

    /**
     * 离线状态
     */
    private static final String KEY_OFFLINE_STATUS = "offlineStatus";

    /**
     * 是否显示Im未读消息
     */
    private static final String KEY_SHOW_IM_UN_READ = "showImUnRead";

    /**
     * 清空是否显示IM未读消息
     */
    public static void clearShowImUnRead() {
        // Removes the key rather than writing false; saveShowImUnRead is the only writer shown and
        // always stores true, so this flag is tracked by whether the key is present.
        MMKVHelper.removeMultiProcess(STORE_NAME, KEY_SHOW_IM_UN_READ);
    }

    /**
     * 获取授权令牌
     */
    public static String getAccessToken() {
        // Passes "" as the fallback argument, as getExpireTime and getRefreshToken do; the other
        // string getters use the two-argument read without one.
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_ACCESS_TOKEN, "");
    }

    /**
     * 获取已经同意使用协议
     */
    public static boolean getAgreeAgreement() {
        return MMKVHelper.readBooleanMultiProcess(STORE_NAME, KEY_AGREE_AGREEMENT);
    }

    /**
     * 获取APP内置的第三方授权码
     */
    public static String getAuthToken() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_AUTH_TOKEN);
    }

    /**
     * 获取系统类型，区分安卓/苹果
     */
    public static String getClientSystem() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_CLIENT_SYSTEM);
    }

    /**
     * 获取客户端类型
     */
    public static String getClientType() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_CLIENT_TYPE);
    }

    /**
     * 获取当前登陆用户企业用户关系ID
     */
    public static String getEntAccountId() {
        // getUserLoginInfo never returns null, so only the nested enterprise model needs a check;
        // when the stored JSON has no enterprise entry the result is null. getEntId, getEntName
        // and getEntTypeCode follow the same pattern.
        String entAccountId = null;
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        UserLoginInfoModel.LoginEntModel loginEntModel = userLoginInfoModel.getLoginEnt();
        if (loginEntModel != null) {
            entAccountId = loginEntModel.getEntAccountId();
        }
        return entAccountId;
    }

    /**
     * 获取当前登陆用户企业ID
     */
    public static String getEntId() {
        String entId = null;
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        UserLoginInfoModel.LoginEntModel loginEntModel = userLoginInfoModel.getLoginEnt();
        if (loginEntModel != null) {
            entId = loginEntModel.getEntId();
        }
        return entId;
    }

    /**
     * 获取当前登陆用户企业名称
     */
    public static String getEntName() {
        String entName = null;
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        UserLoginInfoModel.LoginEntModel loginEntModel = userLoginInfoModel.getLoginEnt();
        if (loginEntModel != null) {
            entName = loginEntModel.getEntName();
        }
        return entName;
    }

    /**
     * 获取当前登陆用户企业类型
     *
     * @return 枚举 {@link EntType}
     */
    public static String getEntTypeCode() {
        // The type-check methods below compare EntType values against this code with
        // value.equals(code), so a null code makes every one of them return false.
        String entTypeCode = null;
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        UserLoginInfoModel.LoginEntModel loginEntModel = userLoginInfoModel.getLoginEnt();
        if (loginEntModel != null) {
            entTypeCode = loginEntModel.getEntTypeCode();
        }
        return entTypeCode;
    }

    /**
     * 获取设备类型
     */
    public static String getEquipment() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_EQUIPMENT);
    }

    /**
     * 获取授权令牌过期时间
     */
    public static String getExpireTime() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_EXPIRE_TIME, "");
    }

    /**
     * 获取网络请求通用路径
     */
    public static String getHttpBaseUrl() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_HTTP_BASE_URL);
    }

    /**
     * 获取文件存储（OSS）地址，未保存时为 defaultEndpoint
     */
    public static String getOssEndpoint(String defaultEndpoint) {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_OSS_ENDPOINT, defaultEndpoint);
    }

    /**
     * 获取是否已经登陆成功
     */
    public static boolean getIsLogin() {
        return MMKVHelper.readBooleanMultiProcess(STORE_NAME, KEY_IS_LOGIN);
    }

    /**
     * 获取上次登陆使用账号
     */
    public static String getLastAccount() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_LAST_ACCOUNT);
    }

    /**
     * 获取实名小程序开关 local:本地测试，online：生产环境
     */
    public static String getMiniProgramOpenTye() {
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        // Starts from "local", so any value other than "online", including null or an unknown
        // string, yields "local".
        String openTye = "local";

        if ("local".equals(userLoginInfoModel.getMiniProgramOpenTye())) {
            openTye = "local";
        } else if ("online".equals(userLoginInfoModel.getMiniProgramOpenTye())) {
            openTye = "online";
        }

        return openTye;
    }

    /**
     * 获取当前登陆用户人员ID
     */
    public static String getPersonId() {
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        return userLoginInfoModel.getPersonId();
    }

    /**
     * 获取当前登陆用户绑定的电话
     */
    public static String getPersonMobile() {
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        return userLoginInfoModel.getMobile();
    }

    /**
     * 获取当前登陆用户人员名称(优先返回真实姓名，返回昵称)
     */
    public static String getPersonName() {
        String personName;
        UserLoginInfoModel userLoginInfoModel = getUserLoginInfo();
        // An empty real name falls back to the nickname, which can itself be null when the login
        // JSON lacks it.
        if (StringUtils.isNotEmpty(userLoginInfoModel.getRealName())) {
            personName = userLoginInfoModel.getRealName();
        }
        else {
            personName = userLoginInfoModel.getNickName();
        }
        return personName;
    }

    /**
     * 获取刷新令牌
     */
    public static String getRefreshToken() {
        return MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_REFRESH_TOKEN, "");
    }

    /**
     * 获取是否显示IM未读消息
     */
    public static boolean getShowImUnRead() {
        return MMKVHelper.readBooleanMultiProcess(STORE_NAME, KEY_SHOW_IM_UN_READ);
    }


    /**
     * 获取UserAgent
     */
    public static String getUserAgent() {
        String userAgent = MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_USER_AGENT);
        // A null or empty stored value is returned as it is, with no OkHttp prefix added.
        if (StringUtils.isNotEmpty(userAgent)) {
            //将"("之前的内容替换为OkHttp标识，结果格式如：OkHttp (...)
            int beginIndex = userAgent.indexOf("(");
            // Without a "(" the stored string is returned unchanged; with one, the text before it
            // is dropped, for example "Agent/1.0 (X; Y) Z" becomes "OkHttp (X; Y) Z".
            if (beginIndex != -1) {
                userAgent = String.format(Locale.getDefault(), "OkHttp %s", userAgent.substring(beginIndex));
            }
        }
        return userAgent;
    }

    /**
     * 获取用户用户登陆信息
     */
    public static UserLoginInfoModel getUserLoginInfo() {
        // Nothing is cached, so each derived getter re-reads and re-parses the JSON and picks up a
        // newly written login immediately.
        String userLoginJson = MMKVHelper.readStringMultiProcess(STORE_NAME, KEY_USER_LOGIN);
        if(StringUtils.isNotEmpty(userLoginJson)) {
            try {
                // Gson returns null for a JSON literal null, which is why the result is checked;
                // malformed JSON throws, is caught and printed.
                UserLoginInfoModel userLoginInfoModel = new Gson().fromJson(userLoginJson, UserLoginInfoModel.class);
                if(userLoginInfoModel != null)
                    return userLoginInfoModel;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // An empty model is returned for a missing, unparsable or null result, so callers can call
        // getters on it without a null check.
        return new UserLoginInfoModel();
    }

    /**
     * 当前登陆用户企业类型是否为物流协会
     */
    public static boolean isAssociation() {
        // Each type check re-parses the login JSON through getEntTypeCode and compares it with a
        // single EntType value.
        return EntType.ASSOCIATION.getValue().equals(CommonCacheInfoUtil.getEntTypeCode());
    }

    /**
     * 当前登陆用户企业类型是否为承托企业
     */
    public static boolean isCarrier() {
        return EntType.CARRIER.getValue().equals(CommonCacheInfoUtil.getEntTypeCode());
    }

    /**
     * 当前登陆用户企业类型是否为发货企业
     */
    public static boolean isGoodsEnt() {
        return EntType.CONSIGNOR.getValue().equals(CommonCacheInfoUtil.getEntTypeCode());
    }

    /**
     * 获取是否为超级用户
     */
    public static boolean isPlatform() {
        return MMKVHelper.readBooleanMultiProcess(STORE_NAME, KEY_IS_PLATFORM);
    }

    /**
     * 当前登陆用户企业类型是否为专营店
     */
    public static boolean isService() {
        return EntType.SERVICE.getValue().equals(CommonCacheInfoUtil.getEntTypeCode());
    }

    /**
     * 当前登陆用户企业类型是否为监管组织
     */
    public static boolean isSupervisoryOrganization(){
        // Either association or government counts; the code is read and parsed up to twice, once
        // for each comparison.
        return EntType.ASSOCIATION.getValue().equals(CommonCacheInfoUtil.getEntTypeCode()) ||
                EntType.GOVERNMENT.getValue().equals(CommonCacheInfoUtil.getEntTypeCode());
    }

    /**
     * 移除令牌
     * @param isRemoveAccessToken 是否移除授权令牌（accessToken）
     */
    public static void removeTokens(boolean isRemoveAccessToken) {
        // With true, all three token keys are cleared; with false, the access token survives and
        // only the refresh token and expiry time go.
        if (isRemoveAccessToken) {
            MMKVHelper.removeMultiProcess(STORE_NAME, new String[]{KEY_ACCESS_TOKEN, KEY_REFRESH_TOKEN, KEY_EXPIRE_TIME});
        } else {
            MMKVHelper.removeMultiProcess(STORE_NAME, new String[]{KEY_REFRESH_TOKEN, KEY_EXPIRE_TIME});
        }
    }

    /**
     * 保存网络请求通用路径
     */
    public static void saveHttpBaseUrl(String httpBaseUrl) {
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_HTTP_BASE_URL, httpBaseUrl);
    }

    /**
     * 保存文件存储（OSS）地址
     */
    public static void saveOssEndpoint(String ossEndpoint) {
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_OSS_ENDPOINT, ossEndpoint);
    }

    /**
     * 保存是否为超级用户
     */
    public static void saveIsPlatform(boolean isPlatform) {
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_IS_PLATFORM, isPlatform);
    }

    /**
     * 保存离线状态
     */
    public static void saveOfflineStatus(String offlineStatus) {
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_OFFLINE_STATUS, offlineStatus);
    }

    /**
     * 保存是否显示IM未读消息
     */
    public static void saveShowImUnRead() {
        // Always stores true; clearShowImUnRead turns the flag off by deleting the key.
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_SHOW_IM_UN_READ, true);
    }

    /**
     * 保存及更新令牌信息
     * @param accessToken 授权令牌
     * @param refreshToken 刷新令牌
     * @param expireTime 授权令牌过期时间
     */
    public static void saveTokens(String accessToken, String refreshToken, String expireTime) {
        // Three separate writes to the same keys that removeTokens(true) clears; a null argument
        // is passed straight through to MMKVHelper.
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_ACCESS_TOKEN, accessToken);
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_REFRESH_TOKEN, refreshToken);
        MMKVHelper.writeMultiProcess(STORE_NAME, KEY_EXPIRE_TIME, expireTime);
    }
}
