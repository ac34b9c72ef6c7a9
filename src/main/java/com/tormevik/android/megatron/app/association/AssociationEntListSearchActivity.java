/*
 * Provides an enterprise search page that reuses the enterprise list fragment as its result view
 * and drives it from the text in a search box. onCreate clears fragments from saved state before
 * super.onCreate and then sets up the views. initViews attaches a new fragment to lltFragment and
 * focuses the search box once it has been laid out. On each text change the keyword is passed to
 * the fragment; empty text clears and hides the results, and any other text reloads and shows
 * them.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 企业搜索页面
 */
public class AssociationEntListSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView; // 搜索框
    private Button cancelButton; // 取消按钮
    private LinearLayout fragmentLayout; // fragment容器

    private AssociationEntListFragment resultFragment; // 查询结果容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找视图
     */
    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        searchView.setHint("请输入公司名称");

        resultFragment = AssociationEntListFragment.newInstance();
        resultFragment.bindParent(activity, R.id.lltFragment);

        // Posting delays the focus request until the search view has been attached and laid out.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                // 设置获取焦点
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    /**
     * 初始化监听
     */
    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListSearchActivity$2",
                        "onClick", new Object[]{v});
                // Returns early when the proxy reports a repeated click, so finish is not called
                // twice.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                // The keyword is set before either branch so that the following clear or reload
                // uses the current text.
                resultFragment.setKeyWord(newText); // 设置查询关键字
                if (StringUtils.isEmpty(newText)) {
                    resultFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    // For non-empty text the blank state is turned off before reloading, and the
                    // container is only made visible after the reload has started.
                    resultFragment.showBlank(false);
                    resultFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
