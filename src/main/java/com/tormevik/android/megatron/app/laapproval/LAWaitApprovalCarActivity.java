/*
 * Shows a titled screen hosting an approval list fragment for the car approval type and the NO
 * result. The list loads once during creation and reloads on the main thread whenever an
 * ApprovalCarEvent is delivered.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalResult;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待审批车辆界面
 */
public class LAWaitApprovalCarActivity extends CommonFragmentActivity {

    private TextView tevtitle;
    private ApprovalListFragment listFragment;

    private void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
    }

    private void bindListener() {

    }

    private void initViews() {
        tevtitle.setText("待审批车辆");
        initFragment();
    }

    private void initFragment() {
        // The list is built with ApprovalType.APPROVAL_CAR and ApprovalResult.NO, and null is
        // passed as the third argument.
        listFragment = ApprovalListFragment.newInstance(ApprovalType.APPROVAL_CAR, ApprovalResult.NO, null);
        // Attaches into the lltFragment container of this activity's layout, so setContentView
        // must already have run.
        listFragment.bindParent(this, R.id.lltFragment);
        listFragment.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it sees the saved state before the base activity acts
        // on it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawait_approval_car);
        // findViews must precede initViews, because initViews writes to tevtitle and would throw
        // NullPointerException on an unset field.
        findViews();
        initViews();
        bindListener();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Delivered on the main thread, so the refresh can update the list's views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalCarEvent(ApprovalCarEvent event) {
        listFragment.refreshListView();
    }
}
