// Stand-in for the Volcengine media SDK environment: the app identity, licence and VOD settings the SDK starts with.
package com.pandora.common.env.config;

import android.content.Context;

public class Config {

    public final Context applicationContext;
    public final String appID;
    public final String appName;
    public final String appVersion;
    public final String appChannel;
    public final String licenseUri;
    public final VodConfig vodConfig;

    private Config(Builder builder) {
        this.applicationContext = builder.applicationContext;
        this.appID = builder.appID;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.appChannel = builder.appChannel;
        this.licenseUri = builder.licenseUri;
        this.vodConfig = builder.vodConfig;
    }

    public static class Builder {
        private Context applicationContext;
        private String appID;
        private String appName;
        private String appVersion;
        private String appChannel;
        private String licenseUri;
        private VodConfig vodConfig;

        public Builder setApplicationContext(Context context) {
            this.applicationContext = context;
            return this;
        }

        public Builder setAppID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        /** Where the licence file is, e.g. "assets:///license/x.lic". */
        public Builder setLicenseUri(String licenseUri) {
            this.licenseUri = licenseUri;
            return this;
        }

        public Builder setVodConfig(VodConfig vodConfig) {
            this.vodConfig = vodConfig;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
