package com.tormevik.android.common.resource.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 公用 Service：记录服务是否已销毁，供异步回调判断是否还需处理结果
 */
public class CommonService extends Service {

    /**
     * 服务是否已销毁（onDestroy 之后为 true）
     */
    protected boolean isDestroy;

    @Override
    public void onCreate() {
        super.onCreate();
        isDestroy = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }
}
