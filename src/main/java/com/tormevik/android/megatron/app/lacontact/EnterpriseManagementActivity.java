/*
 * Shows a titled screen that hosts EnterpriseManagementFragment in the lltFragment container and
 * closes when the back button is clicked. onCreate inflates the layout, then runs findViews,
 * initViews and bindListener in that order, so the views exist before the title is set and the
 * fragment is added.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lamain.fragment.EnterpriseManagementFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EnterpriseManagementActivity extends CommonFragmentActivity {

    private TextView titleView;
    private Button backButton;
    private LinearLayout fragmentContainer;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The click is dropped when ClickMethodProxy.onClickProxy returns true; otherwise
                // the activity finishes.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseManagementActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }


    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initViews() {
        titleView.setText("企业管理");
        showManagementFragment();
    }

    private void showManagementFragment() {
        EnterpriseManagementFragment fragment = EnterpriseManagementFragment.newInstance();
        // commitAllowingStateLoss commits even if the activity state has already been saved, where
        // a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_management);
        findViews();
        initViews();
        bindListener();
    }
}
