/*
 * Shows the driving-behaviour ranking statistics as a paged list. initContent reads the
 * DrivingBehaviorRankingDTO from the Intent extra "rankingDTO", hosts a
 * DrivingBehaviorRankingFragment built from it in R.id.lltFragment, and triggers its first load.
 * The layout is the shared white title-bar layout, whose back button finishes the activity.
 * findViews fills the view fields that initContent and bindListeners then use, so it must come
 * first.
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
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.DrivingBehaviorRankingFragment;

/**
 * 排行统计
 */
public class DrivingBehaviorRankingActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltBaseView;

    private DrivingBehaviorRankingDTO rankingDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must stay before super.onCreate, the call that restores fragments from
        // savedInstanceState when the activity is recreated.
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
        tvTitle.setText("排行统计");
        lltBaseView.setBackgroundResource(R.color.ym_background_color);

        // Returns null if the launching Intent carries no "rankingDTO" extra, and that value goes
        // to the fragment unchecked.
        rankingDTO = (DrivingBehaviorRankingDTO) getIntent().getSerializableExtra("rankingDTO");

        PaginationListFragment fragment = DrivingBehaviorRankingFragment.newInstance(rankingDTO);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commitAllowingStateLoss only queues the replace and does not throw after state is saved,
        // so the fragment is not yet attached when refreshListView is called.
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
