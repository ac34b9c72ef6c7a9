/*
 * Shows the paginated approval list for one approval type, titled with that type's text. onCreate
 * binds the title view and reads the "approvalType" extra, then adds a
 * CarrierAgencyApprovalListFragment into lltFragment and asks it to load.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.laapproval.fragment.CarrierAgencyApprovalListFragment;

public class CarrierAgencyApprovalStateListActivity extends CommonFragmentActivity {

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
    }

    private void initViews() {
        ApprovalType approvalType = (ApprovalType) getIntent().getSerializableExtra("approvalType");
        // A missing extra leaves the layout's own title in place, but null is still passed on to
        // the fragment.
        if (approvalType != null) {
            titleView.setText(approvalType.getStrValue());
        }
        showListFragment(approvalType);
    }

    private void bindListener() {

    }

    private void showListFragment(ApprovalType approvalType) {
        PaginationListFragment listFragment = CarrierAgencyApprovalListFragment.newInstance(approvalType);

        FragmentManager fm = getSupportFragmentManager();
        // The list fragment is added into lltFragment with the support fragment manager, and
        // refreshListView is called right after the commit is requested.
        fm.beginTransaction().add(R.id.lltFragment, listFragment).commit();
        listFragment.refreshListView();
    }

    /**
     * Public with a single View parameter, the shape an XML onClick attribute needs; it only
     * closes the screen.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }
}
