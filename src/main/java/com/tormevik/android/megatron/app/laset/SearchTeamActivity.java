/*
 * Hosts the team search screen: it sets the title and attaches a new SearchTeamFragment to the
 * lltFragment container through bindParent. clearFragmentsAfterRecover gets the saved state before
 * super.onCreate runs, and onCreate must look up the title view before initViews sets its text.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;

/**
 * 加入团队界面
 */
public class SearchTeamActivity extends CommonFragmentActivity {
    private TextView titleView;

    public void btnBarBack_Click(View v) {
        finish();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {
        titleView.setText("加入团队");
        showSearchFragment();
    }

    private void showSearchFragment() {
        // A new fragment is created and attached on every onCreate, recreation included.
        SearchTeamFragment searchTeamFragment = SearchTeamFragment.newInstance();
        searchTeamFragment.bindParent(activity, R.id.lltFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        findViews();
        initViews();
    }
}
