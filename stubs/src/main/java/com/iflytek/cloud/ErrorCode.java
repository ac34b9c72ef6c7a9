// Stand-in for the iFlytek MSC speech SDK: result codes.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    /** The synthesizer was used before it was created or after it was destroyed. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;
    /** Nothing to speak. */
    public static final int ERROR_EMPTY_UTTERANCE = 10118;
}
