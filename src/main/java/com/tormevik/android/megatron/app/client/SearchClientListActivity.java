/*
 * Searches clients by name and either opens a client's details or hands the chosen client back to
 * the caller. The text listener passes each keyword to one ClientManageFragment, which reloads its
 * list and shows its container while the keyword is non-empty and clears and hides it when the
 * keyword is empty. A tapped client reaches onSelectClient, which uses the mode read from the
 * launching intent to pick between returning a result and navigating to details.
 */
package com.tormevik.android.megatron.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.client.fragment.ClientManageFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SearchClientListActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private LinearLayout fragmentContainer;
    private Button cancelButton;
    private ClientManageFragment clientFragment;
    /**
     * Any value other than 2 is handled as mode 1.
     */
    private int listMode; //列表模式，1-点击列表项进入客户详情页，2-返回结果并关闭当前页

    private void bindListener(){
        // click goes through ClickMethodProxy to debounce repeated clicks
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first click and reused, so the proxy can compare later clicks
                // with earlier ones; a true result from onClickProxy skips finish.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/SearchClientListActivity$1",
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
                // The keyword is stored before either branch, so an empty keyword also resets the
                // fragment's query before its list is cleared.
                clientFragment.setKeyWord(keyword);

                // Example: deleting the last character clears the list and hides the container;
                // typing "A" reloads it and shows it again.
                if (StringUtils.isEmpty(keyword)) {
                    clientFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    clientFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 返回携带客户信息的结果
     */
    private void returnResult(ClientListVO vo) {
        Intent intent = new Intent();
        // The caller reads the client from the "OBJECT" extra when the result code is RESULT_OK.
        intent.putExtra("OBJECT", vo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void findViews(){
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        // Without a "mode" extra the screen defaults to opening client details.
        listMode = getIntent().getIntExtra("mode", 1);
        searchView.setHint("请输入客户名称");
        searchView.requestFocus();

        // The fragment is attached to the lltFragment container by bindParent, not through the
        // layout.
        clientFragment = ClientManageFragment.newInstance(true);
        clientFragment.bindParent(activity, R.id.lltFragment);
        // The list is loaded once here, before any keyword is typed.
        clientFragment.refreshListView();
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

    /**
     * 客户列表项点击事件
     */
    public void onSelectClient(ClientListVO vo) {
        // Mode 2 sends the client back and closes this screen; every other mode keeps this screen
        // on the back stack and opens details by customer id.
        if (listMode == 2) {
            returnResult(vo);
        } else {
            // 进入客户详情
            AppRouterTool.goToClientDetailsActivity(activity, vo.getCustomerId());
        }
    }
}
