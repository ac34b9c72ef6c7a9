/*
 * Carries a customer-service contact request as four plain strings: the server id, the server
 * name, the enterprise name and the person name. Each has a getter and setter, and none is
 * validated or given a default, so an unset field stays null.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 联系客服参数
 */
public class ContactCustomerServiceDTO {

    private String serverId;

    private String serverName;

    private String entName;

    private String personName;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
