/*
 * Hosts a single ContractManageFragment in search mode under a search box and drives it from the
 * typed text. The fragment is built with ClientContractState.UNKNOWN and true as its second
 * argument, then attached to the lltFragment container. Each text change stores the keyword in the
 * fragment first, then either clears the list and hides the container for empty text, or reloads
 * and shows it.
 */
package com.tormevik.android.megatron.app.ui.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.ui.client.fragment.ContractManageFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

/**
 * 搜索合同列表
 */
public class SearchContractListActivity extends CommonFragmentActivity {

    private Button cancelButton;                // 取消按钮
    private RequestSearchView searchView;       // 搜索框
    private LinearLayout fragmentContainer;
    private ContractManageFragment contractFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, the point where the framework restores saved fragments, so
        // the recovery cleanup happens before that restore.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        initViews();
        setupSearchFragment();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void setupSearchFragment() {
        searchView.setHint("请输入客户单位");
        searchView.requestFocus();

        // UNKNOWN with true, unlike the manage screen's per-state pages, which pass false.
        contractFragment = ContractManageFragment.newInstance(ClientContractState.UNKNOWN.getValue(), true);
        contractFragment.bindParent(activity, R.id.lltFragment);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners(){
        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                // Set before the branch so the refresh below queries with the new text.
                contractFragment.setKeyWord(newText);
                if (StringUtils.isEmpty(newText)) {
                    // Empty text clears the results and hides the container rather than loading
                    // with no keyword.
                    contractFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    contractFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

}
