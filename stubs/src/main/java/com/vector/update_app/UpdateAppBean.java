// Stand-in for UpdateAppUtils (com.vector.update_app): what to download and where.
package com.vector.update_app;

import java.io.Serializable;

/**
 * Only four fields; the library's bean also holds update flag, log, size and md5.
 */
public class UpdateAppBean implements Serializable {

    private String apkFileUrl;
    private String newVersion;
    private String targetPath;
    private HttpManager httpManager;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }
}
