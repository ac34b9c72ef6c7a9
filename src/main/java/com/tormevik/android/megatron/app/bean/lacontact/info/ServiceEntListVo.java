/*
 * Holds one service-provider list entry as four plain strings, with getters and setters and no
 * other logic.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 配置服务端列表信息
 *
 */
public class ServiceEntListVo {
    /**
     * All fields start null because no constructor sets them, and pinYin is not derived from any
     * other field here, so it must be set on its own.
     */
    private String linkman;
    private String phone;
    private String pinYin;
    private String serviceName;

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
