// Stand-in for Huawei CameraKit: what a camera supports in one mode (sensor orientation, preview and video sizes).
package com.huawei.camera.camerakit;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import java.util.List;
import java.util.Map;

public abstract class ModeCharacteristics {

    public abstract <T> T get(CameraCharacteristics.Key<T> key);

    public abstract <T> List<Size> getSupportedPreviewSizes(Class<T> target);

    /** Video sizes by frame rate. */
    public abstract <T> Map<Integer, List<Size>> getSupportedVideoSizes(Class<T> target);
}
