/*
 * Callback pair that signals an authority request is running, then that it has finished.
 */
package com.tormevik.android.megatron.app.ui.common;

public interface RequestAuthorityTaskCallback {
    public void requestAuthorityDoing();

    public void requestAuthorityFinish();
}
