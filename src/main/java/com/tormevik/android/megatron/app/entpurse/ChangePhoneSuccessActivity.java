/*
 * Shows the confirmation screen opened after a successful phone-number change; it sets the title
 * and lets either the enter button or the bar back button close the screen. onCreate inflates the
 * layout and then finds the views, sets the title and binds the handler, in that order because
 * each later step uses the fields findViews assigns.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 更换手机号成功
 */
public class ChangePhoneSuccessActivity extends CommonActivity {

    private TextView titleView;
    private Button enterButton;

    /**
     * Must run after findViews, since it attaches to the enterButton field that findViews assigns.
     */
    private void bindListener() {
        enterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ChangePhoneSuccessActivity$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops this click; otherwise the screen simply
                // closes.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        enterButton = (Button) findViewById(R.id.btnEnter);
    }

    private void initViews() {
        titleView.setText("更换手机号");
    }

    /**
     * 返回
     */
    public void btnBarBack_Click(View v) {
        this.finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_success);

        findViews();
        initViews();
        bindListener();
    }
}
