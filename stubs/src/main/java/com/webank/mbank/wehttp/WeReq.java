// Stand-in for the WeBank SDK http client: one request and the callback that hears how it went.
package com.webank.mbank.wehttp;

import java.io.IOException;

public interface WeReq {

    interface WeCallback<T> {

        void onStart(WeReq req);

        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, int code, int bizCode, String desc, IOException e);

        void onFinish();
    }
}
