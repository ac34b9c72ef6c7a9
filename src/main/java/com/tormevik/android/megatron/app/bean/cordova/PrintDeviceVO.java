/*
 * Wraps one boolean saying whether the device is a print device, false until set, with a toString
 * that prints the flag for logging.
 */
package com.tormevik.android.megatron.app.bean.cordova;

public class PrintDeviceVO {
    private boolean isPrintDevice;

    public boolean getIsPrintDevice() {
        return isPrintDevice;
    }

    public void setIsPrintDevice(boolean printDevice) {
        isPrintDevice = printDevice;
    }

    @Override
    public String toString() {
        return "PrintDeviceVO{" +
                "isPrintDevice=" + isPrintDevice +
                '}';
    }
}
