/*
 * Plain holder for one followed enterprise service in a list, with its guid, logo and name; it is
 * not Serializable, and its accessors only store and return the values given.
 */
package com.tormevik.android.megatron.app.bean.find;

public class FollowEntListVO {

    private String serviceId; // 企业服务guid
    private String serviceLogo; // 企业服务logo
    private String serviceName; // 企业服务名称

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
