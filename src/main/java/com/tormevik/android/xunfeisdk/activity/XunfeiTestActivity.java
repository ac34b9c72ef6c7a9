/*
 * Test screen that reads text, a play count and a join-queue flag from its inputs and passes them
 * to XunfeiTool.textToSound.
 */
package com.tormevik.android.xunfeisdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormevik.android.xunfeisdk.R;
import com.tormevik.android.xunfeisdk.XunfeiTool;

public class XunfeiTestActivity extends Activity {

    private static final String TAG = XunfeiTestActivity.class.getSimpleName();

    private EditText inputEdit;
    private EditText playCountEdit;
    private CheckBox joinQueueCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunfei_test);
        inputEdit = findViewById(R.id.edt);
        playCountEdit = findViewById(R.id.edtPlayCount);
        joinQueueCheckBox = findViewById(R.id.cbJoinQueue);
    }

    /**
     * Takes a View so it can serve as a button click handler.
     */
    public void play(View v) {
        Log.d(TAG, "play");
        String text = inputEdit.getText().toString();
        // If the field is empty or not a number, the count stays 0, and the service then treats 0
        // as a single play.
        int playCount = 0;
        try {
            playCount = Integer.parseInt(playCountEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        XunfeiTool.textToSound(this, text,playCount,joinQueueCheckBox.isChecked());
    }
}
