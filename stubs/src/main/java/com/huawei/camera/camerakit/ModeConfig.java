// Stand-in for Huawei CameraKit: the surfaces a mode draws its preview and video into.
package com.huawei.camera.camerakit;

import android.view.Surface;

public abstract class ModeConfig {

    public abstract static class Builder {

        public abstract Builder addPreviewSurface(Surface surface);

        public abstract Builder addVideoSurface(Surface surface);
    }
}
