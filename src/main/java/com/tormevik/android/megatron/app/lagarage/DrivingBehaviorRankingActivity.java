/*
 * Shows the ranking statistics screen: it reads the ranking query from the starting intent and
 * hosts a single list fragment built from it. onCreate inflates a common title-bar layout, then
 * findViews, initViews and bindListeners run in that order. initViews places the fragment into its
 * container and starts its list load at once.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.lagarage.fragment.DrivingBehaviorRankingFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 排行统计界面
 *
 */
public class DrivingBehaviorRankingActivity extends CommonFragmentActivity {

    private Button backButton;        //返回按钮
    private TextView titleView;        //标题
    private LinearLayout baseLayout;

    /**
     * Taken from the "rankingDTO" intent extra; it is handed to the fragment, and when the extra
     * is missing the fragment receives null.
     */
    private DrivingBehaviorRankingDTO rankingDTO;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        baseLayout = (LinearLayout) findViewById(R.id.lltBaseView);
    }

    private void initViews() {
        titleView.setText("排行统计");
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        rankingDTO = (DrivingBehaviorRankingDTO) getIntent().getSerializableExtra("rankingDTO");
        PaginationListFragment fragment = DrivingBehaviorRankingFragment.newInstance(rankingDTO);
        // commitAllowingStateLoss avoids an exception if the state has already been saved, but the
        // commit is not run immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, fragment).commitAllowingStateLoss();
        // The refresh is asked for straight after scheduling the commit, so the fragment gets its
        // load request without waiting for a later lifecycle step.
        fragment.refreshListView();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/DrivingBehaviorRankingActivity$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy means this click is dropped, so rapid taps finish
                // the activity at most once.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so it sees the saved bundle before the base class restores
        // fragments from it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        initViews();
        bindListeners();
    }
}
