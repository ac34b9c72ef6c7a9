/*
 * Shows the JSON text passed in the JSON intent extra, pretty-printed with four-space indentation.
 * onCreate reads the extra and onStart formats and displays it, so the text is parsed again each
 * time the activity becomes visible.
 */
package com.tormevik.android.common.resource.develop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonViewActivity extends Activity {

    public static final String JSON = "JSON";
    private String json;
    private TextView jsonView;
    private static final int indent = 4;

    /**
     * Chooses object or array parsing from the first non-blank character. Null input, input
     * starting with anything else, or text that fails to parse gives null, which the TextView
     * shows as empty.
     */
    public String handleJsonToView(String json) {
        if (json == null) {
            return null;
        }
        // Trimming first lets leading spaces or newlines come before the opening bracket.
        String trimmedStr = json.trim();
        if (trimmedStr.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(trimmedStr);
                return jsonObject.toString(indent);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else if (trimmedStr.startsWith("[")) {
            try {
                JSONArray jsonArray = new JSONArray(trimmedStr);
                return jsonArray.toString(indent);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_view);
        Logger.d(getClass().getSimpleName());
        jsonView = findViewById(R.id.tvJson);

        Intent intent = getIntent();
        json = intent.getStringExtra(JSON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        jsonView.setText(handleJsonToView(json));
    }
}
