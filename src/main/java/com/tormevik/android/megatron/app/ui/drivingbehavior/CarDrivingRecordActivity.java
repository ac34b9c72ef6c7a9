/*
 * Shows a vehicle's driving records as a paged list. onCreate inflates the shared white title-bar
 * layout, then initContent reads the DrivingRecordDTO sent in the launching Intent under
 * "recordDTO" and places a CarDrivingRecordFragment built from it into R.id.lltFragment. The back
 * button finishes the activity. findViews must run before initContent and bindListeners, because
 * both read the view fields it fills.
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
import com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.CarDrivingRecordFragment;

/**
 * 车辆驾驶记录页
 */
public class CarDrivingRecordActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltBaseView;

    private DrivingRecordDTO recordDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, which is where FragmentActivity restores fragments from
        // the saved bundle; on a first launch savedInstanceState is null.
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

        // The result is null when the Intent has no "recordDTO" extra, and it is handed to
        // newInstance unchecked.
        recordDTO = (DrivingRecordDTO) getIntent().getSerializableExtra("recordDTO");

        PaginationListFragment fragment = CarDrivingRecordFragment.newInstance(recordDTO);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commitAllowingStateLoss does not throw if state was already saved, but it only schedules
        // the transaction, so refreshListView below runs before the fragment is attached.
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
