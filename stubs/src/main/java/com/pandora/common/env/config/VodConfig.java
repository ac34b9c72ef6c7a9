// Stand-in for the Volcengine media SDK environment: the video-on-demand settings (cache folder and size).
package com.pandora.common.env.config;

import android.content.Context;

public class VodConfig {

    public final String cacheDirPath;
    public final int maxCacheSize;

    private VodConfig(Builder builder) {
        this.cacheDirPath = builder.cacheDirPath;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public static class Builder {
        private final Context context;
        private String cacheDirPath;
        private int maxCacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheDirPath(String cacheDirPath) {
            this.cacheDirPath = cacheDirPath;
            return this;
        }

        /** In bytes. */
        public Builder setMaxCacheSize(int maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public VodConfig build() {
            return new VodConfig(this);
        }
    }
}
