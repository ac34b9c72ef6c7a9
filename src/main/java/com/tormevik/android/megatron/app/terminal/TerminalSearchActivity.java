/*
 * Runs the terminal search page: one TerminalManageListFragment attached to R.id.lltFragment shows
 * results for the text typed in the search view. Each text change updates the fragment's keyword,
 * then either clears and hides the results when the text is empty or refreshes and shows them. A
 * tapped result is returned to the caller under "OBJECT" in single-select mode; in any other mode
 * it opens the terminal's detail page.
 */
package com.tormevik.android.megatron.app.terminal;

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
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageMode;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.terminal.fragment.TerminalManageListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 终端搜索页
 */
public class TerminalSearchActivity extends CommonFragmentActivity{

    private Button cancelButton;         //取消按钮
    private RequestSearchView searchView;//搜索视图
    private LinearLayout fragmentLayout; //结果布局
    private TerminalManageListFragment resultFragment;//结果页面

    private void findViews(){
        cancelButton   = (Button) findViewById(R.id.btnCancel);
        searchView     = (RequestSearchView) findViewById(R.id.edtSearch);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews(){
        // Falls back to MODE_DEFAULT when no "mode" extra is given; the anonymous listener below
        // captures this local.
        int mode = getIntent().getIntExtra("mode", TerminalManageMode.MODE_DEFAULT);

        resultFragment = TerminalManageListFragment.newInstanceForList(mode, R.layout.fragment_pagination_list);
        // Text shown by the fragment when a search returns no items.
        resultFragment.setBlankText("未搜到相关结果");
        // Attaches the result fragment to this activity's R.id.lltFragment container.
        resultFragment.bindParent(this, R.id.lltFragment);
        resultFragment.setOnCheckedListener(new TerminalManageListFragment.OnCheckedListener() {
            @Override
            public void onChecked(TerminalManageListVO listVo, int pos) {
                if(mode == TerminalManageMode.MODE_SELECT_SINGLE){
                    returnResult(listVo);
                }else{
                    AppRouterTool.goToTerminalDetailActivity(activity, listVo.getNumber(), listVo.getStarsoftId());
                }
            }
        });
    }

    private void setListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true, the tap counts as a repeated click and is
                // dropped.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/terminal/TerminalSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                // The keyword is set before branching, so clearing the text also clears the
                // fragment's stored keyword.
                resultFragment.setSearchKeyword(newText);
                if(StringUtils.isEmpty(newText)){
                    // With empty text, the old results are dropped and the container is hidden
                    // rather than showing the blank message.
                    resultFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }else{
                    // Turns off the blank state, reloads with the new keyword and shows the
                    // container.
                    resultFragment.showBlank(false);
                    resultFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //返回结果
    private void returnResult(TerminalManageListVO listVo){
        Intent intent = new Intent();
        // Uses "OBJECT", the same key TerminalManageActivity reads from its search result
        // callback.
        intent.putExtra("OBJECT", listVo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate; findViews must run before initViews
        // and setListeners, which use the bound views and resultFragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_search);
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
