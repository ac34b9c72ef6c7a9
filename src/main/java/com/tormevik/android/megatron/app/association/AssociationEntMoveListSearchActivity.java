/*
 * Search screen for association members: typing a company name drives an embedded member-list
 * fragment, and the cancel button closes the screen. onCreate wires things in a fixed order,
 * because the fragment must exist before the text listener can forward keywords to it. Each text
 * change first hands the keyword to the fragment. Blank text then clears the fragment's rows and
 * hides its container. Any other text refreshes the fragment and shows the container.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntMoveListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 协会成员搜索页
 */
public class AssociationEntMoveListSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private AssociationEntMoveListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate so it gets the saved state before the base activity
        // restores anything from it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Light system bars to match the white search layout.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews() {
        searchView.setHint("请输入公司名称");
        // Focus goes straight to the search box so the user can type at once.
        searchView.requestFocus();

        fragment = AssociationEntMoveListFragment.newInstance();
        // The fragment is attached into the lltFragment container, which the text listener later
        // shows or hides.
        fragment.bindParent(activity, R.id.lltFragment);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveListSearchActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy reports true, the click is swallowed and the screen stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before either branch, so clearDataList and refreshListView
                // both act on the current text.
                fragment.setKeyWord(text);
                if (StringUtils.isEmpty(text)) {
                    fragment.clearDataList();
                    // An empty box hides the whole results area rather than showing an empty list.
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    fragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
