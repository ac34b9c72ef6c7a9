// Stand-in for the iFlytek MSC speech SDK: registers the app id ("appid=...") the SDK works for.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /** params: comma-separated "key=value" pairs, at least "appid=...". */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
