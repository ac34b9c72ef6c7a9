/*
 * Searches approvals of one type inside a list fragment that stays hidden until the user types.
 * onCreate binds the views and builds the fragment from the "approvalType" intent extra before it
 * attaches the listeners, so the fragment already exists whenever the search text changes. Each
 * text change passes the keyword to the fragment. Empty text then clears and hides the list, and
 * any other text refreshes and shows it. The cancel button closes the screen once repeated taps
 * have been filtered out.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.laapproval.fragment.CarrierAgencyApprovalListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CarrierAgencyApprovalSearchListActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;
    private CarrierAgencyApprovalListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it gets the saved state before the base class handles it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_agency_order_search_list);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        // If the extra is absent, the cast yields null, and null is handed to the fragment
        // unchanged.
        ApprovalType approvalType = (ApprovalType) getIntent().getSerializableExtra("approvalType");
        showListFragment(approvalType);
    }

    private void bindListener(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // The proxy is created on the first click and kept in this listener, so the same proxy
            // sees every tap on the cancel button; a true result from onClickProxy drops the tap.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/CarrierAgencyApprovalSearchListActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is handed over before either branch, so the refresh in the non-empty
                // branch runs after the fragment already holds the new text.
                listFragment.setSearchKeyword(text);

                // An empty keyword empties the list and hides the whole container, so no earlier
                // results stay on screen.
                if(StringUtils.isEmpty(text)){
                    listFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }else{
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showListFragment(ApprovalType approvalType){
        listFragment = CarrierAgencyApprovalListFragment.newInstance(approvalType);
        listFragment.setBlankText("未搜到相关结果");
        // The fragment is placed into lltFragment through its own bindParent rather than a
        // transaction here, and its own search bar is hidden because this screen supplies the
        // search field.
        listFragment.bindParent(activity, R.id.lltFragment);
        listFragment.hideLltSearch();
    }
}
