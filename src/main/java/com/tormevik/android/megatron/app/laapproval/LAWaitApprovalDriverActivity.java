/*
 * Shows a titled screen hosting an approval list fragment for the driver approval type and the NO
 * result. The list loads once during creation and reloads on the main thread whenever an
 * ApprovalDriverEvent is delivered.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalResult;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待审批司机界面
 */
public class LAWaitApprovalDriverActivity extends CommonFragmentActivity {

    private TextView tevtitle;
    private ApprovalListFragment listFragment;

    private void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
    }

    private void bindListener() {

    }

    private void initViews() {
        tevtitle.setText("待审批司机");
        initFragment();
    }

    private void initFragment() {
        // Same construction as the car screen except for ApprovalType.APPROVAL_DRIVER, with null
        // again as the third argument.
        listFragment = ApprovalListFragment.newInstance(ApprovalType.APPROVAL_DRIVER, ApprovalResult.NO, null);
        // The lltFragment container comes from activity_wait_approval_driver, so this runs only
        // after setContentView.
        listFragment.bindParent(this, R.id.lltFragment);
        listFragment.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate so it handles the saved state before the base activity uses
        // it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_approval_driver);
        // The order matters, because initViews sets the title text through tevtitle, which
        // findViews assigns.
        findViews();
        initViews();
        bindListener();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Main-thread delivery lets refreshListView touch views without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalDriverEvent(ApprovalDriverEvent event) {
        listFragment.refreshListView();
    }
}
