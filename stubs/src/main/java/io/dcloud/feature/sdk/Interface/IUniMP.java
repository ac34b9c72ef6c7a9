// Stand-in for the uni-app SDK (DCloud): a running mini-program as the host sees it.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean closeUniMP();

    boolean sendUniMPEvent(String event, Object data);

    boolean isShowing();
}
