// Stand-in for RongCloud's bundled image loader: how an image is shown (placeholder images, caching).
package io.rong.imageloader.core;

/**
 * Keeps only three placeholder resource ids and two cache flags, and nothing here applies them;
 * the image loader's own options carry more settings and are used when it displays an image.
 */
public final class DisplayImageOptions {

    private final int imageResOnLoading;
    private final int imageResForEmptyUri;
    private final int imageResOnFail;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;

    private DisplayImageOptions(Builder b) {
        imageResOnLoading = b.imageResOnLoading;
        imageResForEmptyUri = b.imageResForEmptyUri;
        imageResOnFail = b.imageResOnFail;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
    }

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public static class Builder {
        private int imageResOnLoading;
        private int imageResForEmptyUri;
        private int imageResOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;

        public Builder showImageOnLoading(int resId) {
            imageResOnLoading = resId;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            imageResForEmptyUri = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageResOnFail = resId;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
