/*
 * Searches vehicle permits by plate number. A search fragment is bound into the `lltFragment`
 * container when the screen is created. Every change to the search text is pushed to the fragment.
 * Empty text clears the results and hides the container; any other text reloads the list and shows
 * it. Cancel closes the screen.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.fragment.ReadyManageSearchFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 准驾搜索
 */
public class ReadySearchActivity extends CommonFragmentActivity {

    private RequestSearchView edtSearch;
    private Button btnCancel;
    private LinearLayout lltFragment;
    private ReadyManageSearchFragment searchFragment;

    private void bindListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/ReadySearchActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String searchContent) {
                // The text is stored before branching, so the fragment always holds the latest
                // input, including an empty one.
                searchFragment.setPlateNumber(searchContent);
                // For example, "" clears the list and hides the container, while "A1" reloads with
                // that plate text and shows it.
                if (StringUtils.isEmpty(searchContent)) {
                    searchFragment.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                } else {
                    searchFragment.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        edtSearch = (RequestSearchView) findViewById(R.id.edtSearch);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        lltFragment = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews() {
        edtSearch.setHint("请输入车牌号");
        // Focus goes to the search box as soon as the screen opens.
        edtSearch.requestFocus();

        // Must be created here before `bindListener`, because the text listener calls it without a
        // null check.
        searchFragment = ReadyManageSearchFragment.newInstance();
        searchFragment.bindParent(activity, R.id.lltFragment);
        // An initial load is requested at creation, before any plate text has been entered.
        searchFragment.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar(){
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
