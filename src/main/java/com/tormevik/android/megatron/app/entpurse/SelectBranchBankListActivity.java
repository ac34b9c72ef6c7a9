/*
 * Hosts a branch-bank list for the bank whose code arrives as the "bankCode" intent extra.
 * onCreate sets the title and then builds the list fragment for that code, refreshes it and
 * attaches it to the lltFragment container. The back handler hides the keyboard before closing,
 * and bindListener wires nothing.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.entpurse.fragment.SelectBranchBankListFragment;

/**
 * @description 支行银行列表
 *
 */
public class SelectBranchBankListActivity extends CommonFragmentActivity {

    private TextView titleView;

    private void bindListener() {

    }

    public void btnBarBack_Click(View view){
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to hide, so the keyboard is left as it is.
        if(getCurrentFocus()!=null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {
        titleView.setText("支行选择");

        // A missing extra gives null, which is passed on to the fragment unchecked.
        String bankCode = getIntent().getStringExtra("bankCode");

        showBranchFragment(bankCode);
    }

    private void showBranchFragment(String bankCode) {
        PaginationListFragment fragment = SelectBranchBankListFragment.newInstance(bankCode);
        // The refresh is requested before the fragment is attached to this activity's container.
        fragment.refreshListView();
        fragment.bindParent(this, R.id.lltFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is handled before super.onCreate runs, because initViews always creates
        // and attaches a new branch fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_branch_bank_list);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
