// Stand-in for the iFlytek MSC speech SDK: hears whether a synthesizer could be created (ErrorCode.SUCCESS or an error code).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
