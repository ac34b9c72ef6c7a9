/*
 * Searches customers by name using a single embedded ClientManageFragment. Each change to the
 * search text is passed to that fragment, which is refreshed and shown while text is present and
 * cleared and hidden when the text is empty. The "mode" extra decides what a tapped client does.
 * In mode 2 it is returned to the caller as the "OBJECT" extra with RESULT_OK, the same key
 * ClientManageActivity reads. Otherwise it opens the client's details.
 */
package com.tormevik.android.megatron.app.ui.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientManageFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 客户搜索界面
 */
public class SearchClientListActivity extends CommonFragmentActivity {

    private RequestSearchView edtSearch;
    private Button btnCancel;
    private LinearLayout lltFragment;

    /**
     * Defaults to 1 when the extra is missing; any value other than 2 opens details.
     */
    private int mode;                               // 1，一般模式；2，选择客户模式

    private ClientManageFragment clientFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_search);

        bindViews();
        initView();
        bindListeners();
    }


    private void bindViews() {
        edtSearch = findViewById(R.id.edtSearch);
        btnCancel = findViewById(R.id.btnCancel);
        lltFragment = findViewById(R.id.lltFragment);
    }

    private void initView() {
        mode = getIntent().getIntExtra("mode", 1);

        edtSearch.setHint("请输入客户名称");
        edtSearch.requestFocus();

        // The single list fragment is placed into lltFragment, the container the text listener
        // shows and hides.
        clientFragment = ClientManageFragment.newInstance(true);
        clientFragment.bindParent(activity, R.id.lltFragment);
    }

    private void bindListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is stored before either branch, so a refresh searches the new text
                // and an empty text is stored as well.
                clientFragment.setKeyWord(text);
                if (StringUtils.isEmpty(text)) {
                    // Empty text empties the list and hides the container instead of querying with
                    // no keyword.
                    clientFragment.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                } else {
                    clientFragment.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 点击客户列表项事件
     *
     * @param client  客户信息
     */
    public void onSelectClient(ClientListVO client) {
        if (mode == 2) {
            returnSelectedClient(client);
        } else {
            AppRouterTool.goToClientDetailsActivity(activity, client.getCustomerId());
        }
    }

    /**
     * 选择模式下，返回用户选中的客户信息
     *
     * @param client    客户信息
     */
    private void returnSelectedClient(ClientListVO client) {
        Intent intent = new Intent();
        // "OBJECT" matches the key ClientManageActivity reads from this screen's result.
        intent.putExtra("OBJECT", client);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
