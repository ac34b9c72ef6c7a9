/*
 * Shows a search screen whose typed text filters an embedded rate-set list fragment by product
 * name. onCreate binds the views first. It then sets up the search box, which also creates the
 * fragment and attaches it to the container. The listeners are wired last, because the text
 * listener uses both the views and the fragment. The container is visible only while the search
 * text is non-empty, and a main-thread refresh event reloads the fragment's list.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RefreshRateSetListEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderrate.fragment.RateSetListFragment;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 签约运价列表搜索界面
 */
public class RateSetListSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button            cancelButton;
    private LinearLayout      fragmentContainer;
    private RateSetListFragment rateSetListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it sees the saved state before the superclass has
        // restored anything from it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_search);

        bindViews();
        initSearchView();
        setListeners();
    }


    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    /**
     * 初始化searchView
     */
    private void initSearchView() {
        // Focus is requested right away so the user can start typing as soon as the screen opens.
        searchView.setHint("输入产品名称");
        searchView.requestFocus();

        initFragment();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The authority list comes from the intent extra "buttonsAuthorityList" through an
        // unchecked cast, so a launch without that extra passes null to the fragment.
        rateSetListFragment = RateSetListFragment.newInstance((List<EntMenuButtonAuthority>)getIntent().getSerializableExtra("buttonsAuthorityList"));
        // Attaches the fragment to the same container that the text listener later shows and
        // hides.
        rateSetListFragment.bindParent(activity, R.id.lltFragment);
    }

    /**
     * 设置事件监听
     */
    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The product name is stored before the branch, so clearing the box also resets
                // the fragment's filter to the empty text.
                rateSetListFragment.setProductName(text);
                // Empty text clears the old results and hides the container instead of querying.
                // Any other text reloads the list with the new name and shows it.
                if (StringUtils.isEmpty(text)) {
                    rateSetListFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                }else{
                    rateSetListFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 刷新签约运价列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshRateSetListEvent(RefreshRateSetListEvent event) {
        // Guards against an event that arrives while the fragment field is still unset.
        if (rateSetListFragment != null) {
            rateSetListFragment.refreshListView();
        }
    }

}
