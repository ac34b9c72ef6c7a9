/*
 * Shows a paged list of alarm times for one driver and one alarm, taken from the "alarmDTO" extra,
 * inside a white title-bar layout. onCreate clears fragments left from a recovered state, inflates
 * the layout, then initViews titles the page with the person and alarm names and installs a
 * DriverAlarmTimeFragment built from the same extra. The back button, debounced by
 * ClickMethodProxy, finishes the page.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.lagarage.fragment.DriverAlarmTimeFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 驾驶行为 司机报警时间列表界面
 */
public class DrivingBehaviorCodeDriverTimeActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleText;
    private LinearLayout baseLayout;

    private BehaviorAlarmDTO alarmInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before this page adds its own fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        baseLayout = (LinearLayout) findViewById(R.id.lltBaseView);
    }

    private void initViews() {
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        // 获取传递值
        alarmInfo = (BehaviorAlarmDTO) getIntent().getSerializableExtra("alarmDTO");
        if (alarmInfo != null) {
            // Joins person name and alarm name, e.g. "A" and "B" give "A的B".
            titleText.setText(String.format("%s的%s", alarmInfo.getPersonName(),alarmInfo.getAlarmName()));
        } else {
            // Without the extra the fragment is still created, with null.
            titleText.setText("报警");
        }

        PaginationListFragment listFragment = DriverAlarmTimeFragment.newInstance(alarmInfo);
        // replace leaves one list fragment in the container, and commitAllowingStateLoss does not
        // throw if state was already saved; refreshListView is called right after the commit is
        // scheduled.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commitAllowingStateLoss();
        listFragment.refreshListView();
    }

    /**
     * bind listener for UI
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorCodeDriverTimeActivity$1",
                        "onClick", new Object[]{v});
                // A true result marks a repeated click, which is dropped instead of finishing.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

}
