/*
 * Shows, in the time view, the alarms of one kind raised by one person. initContent reads the
 * BehaviorAlarmDTO from the Intent extra "alarmDTO" and builds the title from its person and alarm
 * names. It then puts a DriverAlarmTimeFragment made from the DTO into R.id.lltFragment and starts
 * its load. The back button finishes the activity, and findViews has to run before the other setup
 * methods that use its fields.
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
import com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.DriverAlarmTimeFragment;

public class DrivingBehaviorCodeDriverTimeActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltBaseView;

    private BehaviorAlarmDTO alarmDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because that is where saved fragments would otherwise be
        // restored from the bundle.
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
        if(alarmDTO != null){
            // The title joins person name and alarm name with "的"; for example, person name "A"
            // and alarm name "B" give "A的B".
            tvTitle.setText(String.format("%s的%s",alarmDTO.getPersonName(),alarmDTO.getAlarmName()));
        }else {
            // This fixed title is used only when the Intent has no "alarmDTO" extra; the fragment
            // below still receives the null DTO.
            tvTitle.setText("报警");
        }

        PaginationListFragment fragment = DriverAlarmTimeFragment.newInstance(alarmDTO);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The commit is scheduled rather than executed, so refreshListView on the next line is
        // called before the fragment is attached to the activity.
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
