// Stand-in for the uni-app SDK (DCloud): no mini-program runtime here; it records which app, page and start data were asked for, keeps released wgt packages, and hands close events on.
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DCUniMPSDK {

    /** One request to open a mini-program. */
    public static class OpenRecord {
        public final String appId;
        public final String path;
        public final JSONObject extraData;
        public final Class splashClass;

        OpenRecord(String appId, String path, JSONObject extraData, Class splashClass) {
            this.appId = appId;
            this.path = path;
            this.extraData = extraData;
            this.splashClass = splashClass;
        }
    }

    private static DCUniMPSDK instance;

    private boolean initialized;
    private DCSDKInitConfig config;
    private IUniMPOnCloseCallBack closeCallBack;
    private final List<OpenRecord> opened = new ArrayList<>();
    private final Map<String, RunningUniMP> running = new HashMap<>();
    /** appId -> version info ({"name", "code"}) of the released wgt package. */
    private final Map<String, JSONObject> releasedApps = new HashMap<>();

    public static synchronized DCUniMPSDK getInstance() {
        if (instance == null) {
            instance = new DCUniMPSDK();
        }
        return instance;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.config = config;
        this.initialized = true;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public void initialize(Context context, DCSDKInitConfig config) {
        initialize(context, config, null);
    }

    public boolean isInitialize() {
        return initialized;
    }

    public DCSDKInitConfig getInitConfig() {
        return config;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        this.closeCallBack = callBack;
    }

    public IUniMP openUniMP(Context context, String appid) throws Exception {
        return open(appid, null, null, null);
    }

    public IUniMP openUniMP(Context context, String appid, JSONObject extraData) throws Exception {
        return open(appid, null, extraData, null);
    }

    public IUniMP openUniMP(Context context, String appid, Class splashClass, String redirectPath, JSONObject extraData) throws Exception {
        return open(appid, redirectPath, extraData, splashClass);
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (configuration == null) {
            return open(appid, null, null, null);
        }
        String path = configuration.path != null ? configuration.path : configuration.redirectPath;
        return open(appid, path, configuration.extraData, configuration.splashClass);
    }

    private synchronized IUniMP open(String appid, String path, JSONObject extraData, Class splashClass) throws Exception {
        if (appid == null || appid.length() == 0) {
            throw new IllegalArgumentException("appid is empty");
        }
        opened.add(new OpenRecord(appid, path, extraData, splashClass));
        RunningUniMP uniMP = running.get(appid);
        if (uniMP == null) {
            uniMP = new RunningUniMP(appid);
            running.put(appid, uniMP);
        }
        uniMP.currentPath = path;
        return uniMP;
    }

    /** Every open request, oldest first. */
    public synchronized List<OpenRecord> getOpenedRecords() {
        return new ArrayList<>(opened);
    }

    public synchronized IUniMP getRunningUniMP(String appid) {
        return running.get(appid);
    }

    public synchronized boolean isExistsApp(String appid) {
        // Only apps released through releaseWgtToRunPath in this process count here, while the SDK
        // looks for the app's resources in its run directory.
        return releasedApps.containsKey(appid);
    }

    public synchronized JSONObject getAppVersionInfo(String appid) {
        return releasedApps.get(appid);
    }

    /**
     * Takes the wgt package at configuration.wgtPath for appid: code 1 when the file is there
     * (its manifest's version becomes the app's version info), -1 when it is not.
     */
    public void releaseWgtToRunPath(String appid, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        int code;
        Object data = null;
        // Unlike the uni-app SDK, which unpacks the wgt package into the mini-program's run
        // directory and uses configuration.password for a protected package, this stub unpacks
        // nothing and ignores password; it only reads the manifest's version.
        File wgt = configuration == null || configuration.wgtPath == null ? null : new File(configuration.wgtPath);
        if (wgt != null && wgt.isFile()) {
            JSONObject version = readVersion(wgt);
            synchronized (this) {
                releasedApps.put(appid, version);
            }
            code = 1;
        } else {
            code = -1;
            data = "wgt file not found";
        }
        if (callBack != null) {
            callBack.onCallBack(code, data);
        }
    }

    private static JSONObject readVersion(File wgt) {
        JSONObject version = new JSONObject();
        try (ZipFile zip = new ZipFile(wgt)) {
            ZipEntry entry = zip.getEntry("manifest.json");
            if (entry != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = zip.getInputStream(entry)) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                JSONObject manifest = new JSONObject(out.toString("UTF-8"));
                JSONObject v = manifest.optJSONObject("version");
                if (v != null) {
                    version = v;
                }
            }
        } catch (Exception ignored) {
            // not a zip or no readable manifest: no version known
        }
        return version;
    }

    private synchronized void onClosed(RunningUniMP uniMP) {
        running.remove(uniMP.appid);
        if (closeCallBack != null) {
            closeCallBack.onClose(uniMP.appid);
        }
    }

    /** A mini-program "running" in the stand-in: it keeps the events the host sent it. */
    public class RunningUniMP implements IUniMP {
        private final String appid;
        private boolean showing = true;
        private String currentPath;
        private final List<Object[]> events = new ArrayList<>();

        RunningUniMP(String appid) {
            this.appid = appid;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        public String getCurrentPath() {
            return currentPath;
        }

        @Override
        public boolean closeUniMP() {
            if (!showing) {
                return false;
            }
            showing = false;
            onClosed(this);
            return true;
        }

        @Override
        public synchronized boolean sendUniMPEvent(String event, Object data) {
            if (!showing) {
                return false;
            }
            events.add(new Object[]{event, data});
            return true;
        }

        /** The events sent to this mini-program, each {name, data}, oldest first. */
        public synchronized List<Object[]> getSentEvents() {
            return new ArrayList<>(events);
        }

        @Override
        public boolean isShowing() {
            return showing;
        }
    }
}
