/*
 * Lists the people linked to one alarm type for driving behaviour. initContent reads a
 * BehaviorAlarmDTO from the Intent extra "alarmDTO" and uses its alarm name as the title. It then
 * hosts an AlarmCodeDriverFragment created from that DTO in R.id.lltFragment and triggers its
 * first load. The shared title-bar layout supplies the back button, which finishes the screen, and
 * findViews must fill the view fields before initContent and bindListeners use them.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.AlarmCodeDriverFragment;

/**
 * 报警人维度
 */
public class DrivingBehaviorCodeDriverActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltBaseView;

    private BehaviorAlarmDTO alarmDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ordered before super.onCreate, since that is the step where FragmentActivity would
        // restore fragments from savedInstanceState.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        initContent();
        bindListeners();
    }

    private void findViews(){
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltBaseView = (LinearLayout) findViewById(R.id.lltBaseView);
    }

    private void initContent(){
        lltBaseView.setBackgroundResource(R.color.ym_background_color);

        alarmDTO = (BehaviorAlarmDTO) getIntent().getSerializableExtra("alarmDTO");
        // Without an "alarmDTO" extra the title falls back to the fixed text "报警", yet the null
        // DTO is still passed to the fragment below.
        if(alarmDTO != null){
            tvTitle.setText(alarmDTO.getAlarmName());
        }else {
            tvTitle.setText("报警");
        }

        PaginationListFragment fragment = AlarmCodeDriverFragment.newInstance(alarmDTO);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commitAllowingStateLoss avoids an exception when state has been saved, and because it is
        // asynchronous the following refreshListView call reaches the fragment before it is
        // attached.
        transaction.replace(R.id.lltFragment, fragment).commitAllowingStateLoss();
        fragment.refreshListView();
    }

    private void bindListeners(){
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
