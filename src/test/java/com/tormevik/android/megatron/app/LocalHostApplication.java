package com.tormevik.android.megatron.app;

import com.tencent.mmkv.MMKV;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.megatron.app.content.LogisAPPApplication;
import com.tormevik.android.megatron.app.http.HttpHelper;

import java.net.ServerSocket;

/**
 * The program's Application with its developer settings (the API host and the file storage) already pointing at
 * this machine, as a user who chose them would have it: a free local port where nothing answers, so no start dials
 * an outside host.
 * Every test starts with it (robolectric.properties), and so does the start command (AppLauncher).
 */
public class LocalHostApplication extends LogisAPPApplication {

    @Override
    public void onCreate() {
        MMKV.initialize(this);
        try (ServerSocket socket = new ServerSocket(0)) {
            HttpHelper.getInsntance().saveHttpHost(this, "http://127.0.0.1:" + socket.getLocalPort() + "/");
            CommonCacheInfoUtil.saveOssEndpoint("http://127.0.0.1:" + socket.getLocalPort());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
