/*
 * Searches association members by name or phone number, reusing AssociationPersonListFragment as
 * the result list. onCreate wires the views, adds the fragment through a fragment transaction and
 * moves focus to the search box. Each text change from RequestSearchView then drives the fragment:
 * empty text clears the results and hides the list container, and any other text sets the keyword
 * and reloads. Member-update events reload the list with whatever keyword is current.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationPersonListFragment;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会成员列表搜索活动
 */
public class AssociationPersonListSearchActivity extends CommonFragmentActivity {

    private AssociationPersonListFragment personListFragment;

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate restores saved fragments, so a recreated screen does not
        // keep an old list fragment next to the one initFragment adds.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews(){
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews(){
        searchView.setHint("请输入姓名、手机号");
        initFragment();
    }

    private void initFragment(){
        personListFragment = AssociationPersonListFragment.newInstance();
        // Unlike the main list screen, the fragment is added by a replace transaction and no
        // refresh is triggered here; the first refresh comes from the text listener.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, personListFragment).commit();
        // Posting queues the focus request on the view's message queue, so it runs after the
        // current setup finishes.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                // 将焦点赋予搜索输入框
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    private void bindListener(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击代理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before branching, so the fragment always holds the latest
                // text, including an empty one.
                personListFragment.setKeyWord(text);
                // Empty text drops the shown results and hides the whole container instead of
                // querying with no keyword.
                if (StringUtils.isEmpty(text)){
                    personListFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }else{
                    // For non-empty text the blank state is hidden before reloading, and the
                    // container is made visible again.
                    personListFragment.showBlank(false);
                    personListFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event){
        // 当协会人员有更新时，刷新协会成员列表
        personListFragment.refreshListView();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
