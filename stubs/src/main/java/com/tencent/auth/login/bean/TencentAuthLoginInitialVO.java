// Stand-in for the Tencent Cloud one-tap number login module: the server's answer with the initial token.
package com.tencent.auth.login.bean;

import java.io.Serializable;

public class TencentAuthLoginInitialVO implements Serializable {

    private String initialToken;

    public String getInitialToken() {
        return initialToken;
    }

    public void setInitialToken(String initialToken) {
        this.initialToken = initialToken;
    }
}
