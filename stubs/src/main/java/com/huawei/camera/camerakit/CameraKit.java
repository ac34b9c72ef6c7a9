// Stand-in for Huawei CameraKit: the Huawei camera service isn't installed here, so getInstance answers null (not supported) and callers use the ordinary camera.
package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

public abstract class CameraKit {

    /** The CameraKit of this device, or null when the device has none. */
    public static CameraKit getInstance(Context context) {
        return null;
    }

    public abstract String[] getCameraIdList();

    public abstract void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler);

    public abstract ModeCharacteristics getModeCharacteristics(String cameraId, int modeType);
}
