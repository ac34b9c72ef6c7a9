/*
 * Shows a developer page with two push identifiers, the client id from YMIntentService and the
 * registration id from the push agent, and copies either one to the clipboard when its view is
 * tapped. onCreate inflates the layout, then looks up the views, fills them and binds listeners in
 * that order, because filling and binding both use the fields that findViews assigns. The text
 * views hold values read once at creation, while each tap handler fetches its identifier again
 * instead of reading the shown text. onRefreshTokenTestClick opens the token test screen.
 */
package com.tormevik.android.megatron.app.ui.develop;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.ui.uniapp.util.YMIntentService;
import com.umeng.message.PushAgent;

public class DevelopActivity extends CommonActivity {

    private Button btnBack;
    private TextView tvTitle;
    private TextView tvPushClientId;
    private TextView tvDeviceToken;

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });


        tvPushClientId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read again at tap time; when isNotEmpty rejects it, nothing is copied
                // and no message appears.
                String clientId = YMIntentService.getClientId();
                if (StringUtils.isNotEmpty(clientId)) {
                    showMessage("个推推送clientId已复制到剪切板");
                    ClipboardManager clipboard = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(clientId);
                }
            }
        });

        tvDeviceToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration id is fetched at tap time, so a value that became available
                // after onCreate can still be copied even though the text view was filled earlier.
                PushAgent mPushAgent = PushAgent.getInstance(activity);
                String deviceToken = mPushAgent.getRegistrationId();
                if (StringUtils.isNotEmpty(deviceToken)) {
                    showMessage("友盟推送deviceToken已复制到剪切板");
                    ClipboardManager clipboard = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(deviceToken);
                }
            }
        });
    }

    /**
     * Runs once from onCreate; the shown values are not refreshed afterwards, so they can lag
     * behind what the tap handlers copy.
     */
    private void fillTextViews() {
        tvTitle.setText("开发页面");
        tvPushClientId.setText(YMIntentService.getClientId());
        PushAgent mPushAgent = PushAgent.getInstance(activity);
        tvDeviceToken.setText(mPushAgent.getRegistrationId());
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPushClientId = (TextView) findViewById(R.id.tvPushClientId);
        tvDeviceToken = (TextView) findViewById(R.id.tvDeviceToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);

        findViews();

        fillTextViews();

        bindListener();
    }

    public void onRefreshTokenTestClick(View v) {
        startActivity(RefreshTokenTestActivity.class);
    }
}
