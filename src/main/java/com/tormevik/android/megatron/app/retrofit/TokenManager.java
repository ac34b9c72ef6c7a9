/*
 * Process-wide singleton around the cached access token, refresh token and expiry stored by
 * CommonCacheInfoUtil. refreshToken serialises refreshes with a lock. A caller whose token already
 * differs from the cached one skips the network; otherwise it calls the refresh endpoint
 * synchronously, saves the new tokens and broadcasts them within the app package. A failed or
 * thrown refresh clears the cached tokens and returns null.
 */
package com.tormevik.android.megatron.app.retrofit;

import android.content.Intent;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.bean.common.RefreshTokenVO;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Response;

/**
 * 维护Token的管理器
 */
public class TokenManager {

    private static TokenManager instance;

    private final Lock lock = new ReentrantLock();

    private TokenManager() {
    }

    /**
     * Sends the new tokens as a Gson JSON string in the tokens extra; setPackage limits delivery
     * to receivers in this app.
     */
    private void broadcastTokens(RefreshTokenVO refreshTokenVO) {
        String dataStr = new Gson().toJson(refreshTokenVO);
        Intent intent = new Intent("action.com.tormevik.android.megatron.app.RefreshTokenCompleteReceiver");
        intent.putExtra("tokens", dataStr);
        intent.setPackage(LogisAPPApplication.getInstance().getPackageName());
        LogisAPPApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Double-checked creation: the class lock is taken only while instance is still null.
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public void clearData(boolean isAbnormalLogout) {
        CommonCacheInfoUtil.removeTokens(isAbnormalLogout);
    }

    public String getAccessToken() {
        return CommonCacheInfoUtil.getAccessToken();
    }

    public String getExpireTime() {
        return CommonCacheInfoUtil.getExpireTime();
    }

    public String getRefreshToken() {
        return CommonCacheInfoUtil.getRefreshToken();
    }

    public String refreshToken(String requestToken) {
        lock.lock();
        try {
            String refreshToken = getRefreshToken();
            if (StringUtils.isEmpty(refreshToken)) {
                return null;
            }
            // 检测请求token是否与缓存token一致，如果不一致，说明已有其他线程刷新了token，那么直接返回已有的刷新token。
            // 否则才需要执行刷新token流程
            if (!StringUtils.equals(requestToken, getAccessToken())) {
                // Example: two threads both send access token t1 and fail. The first refreshes and
                // stores t2, so the second, once it gets the lock, sees t2 differs from t1 and
                // returns here without a second network call.
                return refreshToken;
            }
            // execute() runs the refresh on the calling thread while the lock is held, so other
            // callers wait until it completes.
            Response<TormevikBase<RefreshTokenVO>> response = RetrofitManager.createUnicronService()
                    .refreshToken(true, getRefreshToken()).execute();
            if (response.isSuccessful() && response.body() != null
                    && response.body().isSuc() && response.body().getData() != null) {
                RefreshTokenVO tokenVO = response.body().getData();
                saveTokens(tokenVO.getAccessToken(), tokenVO.getRefreshToken(), tokenVO.getExpireTime());
                broadcastTokens(tokenVO);
                return tokenVO.getRefreshToken();
            }
            clearData(false);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            clearData(false);
            return null;
        } finally {
            lock.unlock();
        }
    }

    public void saveTokens(String accessToken, String refreshToken, String expireTime) {
        CommonCacheInfoUtil.saveTokens(accessToken, refreshToken, expireTime);
    }
}
