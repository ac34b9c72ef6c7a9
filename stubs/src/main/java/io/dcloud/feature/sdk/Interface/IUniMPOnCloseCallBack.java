// Stand-in for the uni-app SDK (DCloud): told the app id of a mini-program that was closed.
package io.dcloud.feature.sdk.Interface;

public interface IUniMPOnCloseCallBack {
    void onClose(String appid);
}
