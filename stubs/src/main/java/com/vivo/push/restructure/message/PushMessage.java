// Stand-in for the vivo push SDK: one message handed to the app's receiver, with what ParseNode reads from its intent.
package com.vivo.push.restructure.message;

import android.content.Intent;

public class PushMessage {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_IS_REQUEST = "is_request";

    private final Intent intent;
    private int type;
    private String target;
    private String requestId;
    private boolean request;

    public PushMessage(Intent intent) {
        this.intent = intent;
    }

    /** Reads type, target, request id and the request flag from the intent's extras. */
    public boolean parse() {
        if (intent == null) {
            return false;
        }
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        target = intent.getStringExtra(EXTRA_TARGET);
        requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        request = intent.getBooleanExtra(EXTRA_IS_REQUEST, false);
        return true;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isRequest() {
        return request;
    }
}
