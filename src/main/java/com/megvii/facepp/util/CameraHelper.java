package com.megvii.facepp.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

/**
 * Opens the camera of the scan screens in portrait, sizes the preview to the screen and hands on
 * preview frames and pictures.
 */
public class CameraHelper {
    /** Interval between two auto-focus requests while frames come in. */
    private static final long FOCUS_INTERVAL_MS = 2000;

    public Camera camera;
    public int cameraWidth;
    public int cameraHeight;

    private final boolean useBackCamera;
    private long lastFocusTime;

    public CameraHelper(boolean useBackCamera) {
        this.useBackCamera = useBackCamera;
    }

    /**
     * Opens the back or front camera with the preview size closest to 1920×1080. Returns null when
     * the camera can't be opened.
     */
    public Camera openCamera(Activity activity) {
        closeCamera();
        try {
            int cameraId = findCamera(useBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = bestPreviewSize(params.getSupportedPreviewSizes(), 1920, 1080);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(params);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            cameraWidth = previewSize.width;
            cameraHeight = previewSize.height;
            camera.setDisplayOrientation(90);
            return camera;
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            return null;
        }
    }

    /**
     * Preview layout in portrait: as wide as the screen, as high as the preview ratio makes it.
     */
    public RelativeLayout.LayoutParams getLayoutParams(Activity activity) {
        if (ScreenUtil.screenWidth == 0) {
            ScreenUtil.init(activity);
        }
        int width = ScreenUtil.screenWidth;
        int height = cameraHeight == 0 ? ScreenUtil.screenHeight : (int) ((long) width * cameraWidth / cameraHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    public void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    /**
     * Called for each frame taken for detection: asks for a new focus now and then, so a card held
     * closer or farther gets sharp again.
     */
    public void onFrameReceived() {
        long now = System.currentTimeMillis();
        if (camera == null || now - lastFocusTime < FOCUS_INTERVAL_MS) {
            return;
        }
        lastFocusTime = now;
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private static Camera.Size bestPreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - (long) width * height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
