// Stand-in for the Tencent Cloud one-tap number login module: the request that registers or signs in with an initial token.
package com.tencent.auth.login.bean;

import java.io.Serializable;

public class TencentAuthRegisterAndLoginDTO implements Serializable {

    private String initialToken;
    private String clientType;

    public String getInitialToken() {
        return initialToken;
    }

    public void setInitialToken(String initialToken) {
        this.initialToken = initialToken;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
