/*
 * Base Service that binding cannot use, since onBind returns null. It keeps a destroyed flag and a
 * self reference for subclasses. Subclasses must call super.onCreate so that service is set and
 * isDestroy is reset. isDestroy turns true before super.onDestroy runs.
 */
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

    /**
     * 当前服务实例，供子类在内部类/回调中作为 Context 使用
     */
    protected Service service;

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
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
