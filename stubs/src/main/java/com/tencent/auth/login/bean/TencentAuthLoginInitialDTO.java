// Stand-in for the Tencent Cloud one-tap number login module: the request that exchanges a carrier token for an initial token.
package com.tencent.auth.login.bean;

import java.io.Serializable;

public class TencentAuthLoginInitialDTO implements Serializable {

    private String token;
    private String carrier;
    private String environment;
    private String clientSystem;
    private String clientType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getClientSystem() {
        return clientSystem;
    }

    public void setClientSystem(String clientSystem) {
        this.clientSystem = clientSystem;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
