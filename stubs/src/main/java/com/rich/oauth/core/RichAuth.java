// Stand-in for the Rich one-tap number login SDK: no carrier sign-in here, so no authorisation page is ever open and nobody is signed in.
package com.rich.oauth.core;

public class RichAuth {

    private static RichAuth instance;

    public static synchronized RichAuth getInstance() {
        if (instance == null) {
            instance = new RichAuth();
        }
        return instance;
    }

    /** Closes the authorisation page if one is showing; none is ever opened here. */
    public void closeOauthPage() {
    }
}
