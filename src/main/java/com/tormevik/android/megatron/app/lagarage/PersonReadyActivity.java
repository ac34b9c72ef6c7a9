/*
 * Hosts a paginated list fragment for one person. onCreate inflates the shared title-bar layout
 * and sets the title. It then reads the "personId" extra and builds a PersonReadyFragment from it
 * plus the enterprise id and name held in PreferUtils. The fragment is attached to the lltFragment
 * container and asked to load, and the back button just finishes the activity.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.lagarage.fragment.PersonReadyFragment;

/**
 * 准驾车辆
 */
public class PersonReadyActivity extends CommonFragmentActivity{

    private Button backButton;
    private TextView titleView;

    private String personId;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {
        titleView.setText("准驾车辆");
        personId = getIntent().getStringExtra("personId");
        PaginationListFragment fragment = PersonReadyFragment.newInstance(personId, PreferUtils.getEntId(), PreferUtils.getEntName());
        fragment.bindParent(activity, R.id.lltFragment);
        fragment.refreshListView();
    }

    private void bindBackListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate with the same saved state, because initViews attaches a new
        // fragment on every create, including a re-create from saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        // Must follow findViews, because it writes to titleView.
        initViews();
        bindBackListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
