/*
 * Shows a vehicle's driving records in the time view as a paged list. The flow matches the other
 * record screen: a shared title-bar layout is inflated, initContent takes the DrivingRecordDTO
 * from the Intent extra "recordDTO", wraps it in a CarDriverRecordTimeFragment placed in
 * R.id.lltFragment, and asks that fragment to load. The back button just finishes the activity,
 * and the view lookups in findViews must come before the other two setup steps.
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
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.CarDriverRecordTimeFragment;

/**
 * 车辆驾驶记录页（时间维度）
 */
public class CarDrivingRecordTimeActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltBaseView;

    private DrivingRecordDTO recordDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed ahead of super.onCreate, the call in which the framework brings back fragments
        // saved in the bundle after the process is recreated.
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
        tvTitle.setText("车辆驾驶记录");
        lltBaseView.setBackgroundResource(R.color.ym_background_color);

        // A missing "recordDTO" extra yields null here, which still reaches the fragment factory.
        recordDTO = (DrivingRecordDTO) getIntent().getSerializableExtra("recordDTO");

        PaginationListFragment fragment = CarDriverRecordTimeFragment.newInstance(recordDTO);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The transaction is queued rather than run at once, so the fragment is not yet attached
        // when refreshListView is called on the next line.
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
