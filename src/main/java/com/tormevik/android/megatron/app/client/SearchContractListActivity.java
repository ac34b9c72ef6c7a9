/*
 * Searches contracts by keyword using one ContractManageFragment built for the UNKNOWN state and
 * attached to the lltFragment container. Each text change stores the keyword in the fragment; a
 * non-empty keyword reloads the list and shows the container, and an empty one clears the list and
 * hides it. The cancel button closes the screen, and onCreate prepares views, the fragment and
 * then the listeners in that order.
 */
package com.tormevik.android.megatron.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.client.fragment.ContractManageFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SearchContractListActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private LinearLayout fragmentContainer;
    private Button cancelButton;
    private ContractManageFragment contractFragment;

    private void bindListener(){
        // click goes through ClickMethodProxy to debounce repeated clicks
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first click and kept, so one proxy sees every click on the cancel
                // button; a true result from onClickProxy skips finish.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/SearchContractListActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyword) {
                // Set before either branch, so the fragment's keyword always matches the text box,
                // even when it is empty.
                contractFragment.setKeyWord(keyword);

                // Example: clearing the box hides the results; typing any character reloads the
                // list for that keyword and shows it.
                if (StringUtils.isEmpty(keyword)) {
                    contractFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    contractFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews(){
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        searchView.setHint("请输入客户单位");
        searchView.requestFocus();

        // UNKNOWN is passed as the state, unlike the tabbed screen, which builds one fragment per
        // state; the true argument sets the fragment up for search.
        contractFragment = ContractManageFragment.newInstance(ClientContractState.UNKNOWN.getValue(), true);
        contractFragment.bindParent(activity, R.id.lltFragment);
        // The list is loaded once here, before any keyword is typed.
        contractFragment.refreshListView();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which is where a FragmentActivity restores saved
        // fragments; initViews always builds a fresh fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }
}
