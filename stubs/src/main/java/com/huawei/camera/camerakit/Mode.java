// Stand-in for Huawei CameraKit: an opened camera in one mode (photo, video, ...).
package com.huawei.camera.camerakit;

public abstract class Mode {

    public abstract String getCameraId();

    public abstract ModeConfig.Builder getModeConfigBuilder();

    public abstract void configure();

    public abstract void startPreview();

    public abstract void startRecording();

    public abstract void stopRecording();

    public abstract void release();
}
