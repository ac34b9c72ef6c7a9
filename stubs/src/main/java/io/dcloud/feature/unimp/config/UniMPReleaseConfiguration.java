// Stand-in for the uni-app SDK (DCloud): where the wgt package to release lies.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
    public String password;
}
