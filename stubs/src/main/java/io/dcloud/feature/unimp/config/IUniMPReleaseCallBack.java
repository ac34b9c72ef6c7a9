// Stand-in for the uni-app SDK (DCloud): told the result of releasing a wgt package (code 1 = done).
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {
    void onCallBack(int code, Object data);
}
