/*
 * Shows a paged list of alarm records for one alarm, taken from the "alarmDTO" extra, inside a
 * white title-bar layout. onCreate clears fragments left from a recovered state, inflates the
 * layout, then initViews titles the page with the alarm name and installs an
 * AlarmCodeDriverFragment built from the same extra. The back button, debounced by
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
import com.tormevik.android.megatron.app.lagarage.fragment.AlarmCodeDriverFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 根据获取到每个司机的异常报警信息
 */
public class DrivingBehaviorCodeDriverActivity extends CommonFragmentActivity {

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
        alarmInfo = (BehaviorAlarmDTO) getIntent().getSerializableExtra("alarmDTO");
        // Without the extra the title falls back to "报警" and the fragment is still created with
        // null.
        if (alarmInfo != null) {
            titleText.setText(alarmInfo.getAlarmName());
        } else {
            titleText.setText("报警");
        }

        PaginationListFragment listFragment = AlarmCodeDriverFragment.newInstance(alarmInfo);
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorCodeDriverActivity$1",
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
