// Stand-in for the Aliyun slide-captcha page (a cloud human-verification service that can't be had here):
// the page ends at once as cancelled, so no verification result ("vo") is ever handed back.
package com.aliyun.slideauth;

import android.app.Activity;
import android.os.Bundle;

public class AliyunSlideAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
