/*
 * Shows the post groups of one enterprise in a list and routes the user from there: tapping a row
 * opens that group's post settings, the bottom bar opens group creation, and back closes the page.
 * onCreate first binds the views. It then reads the enterprise id, registers with the shared
 * post-setting observer owner, builds the adapter, fetches the groups, and attaches the listeners
 * last. The server list fills the adapter. A later refreshData callback from the observer owner
 * fetches it again, and onDestroy unregisters so the owner stops calling this page.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.PostGroupVO;
import com.tormevik.android.megatron.app.lacontact.adapter.PostGroupSettingAdapter;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.ObserveCallback;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.PostSettingObservers;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 岗位设置管理页面
 */
public class PostGroupSettingActivity extends CommonFragmentActivity implements ObserveCallback {

    private Button            backButton;
    private TextView          titleView;
    private RecyclerView      recyclerView;
    private View              bottomLayout;
    private PostGroupSettingAdapter adapter;

    /**
     * Enterprise id taken from the launching intent's "entId" extra. Loading is skipped while it
     * is null or empty.
     */
    private String entId;

    private void bindListener() {
        // This uses adapter, so bindListener must run after initViews has created it. The row's
        // group id and default flag are passed with entId to the post settings page.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                PostGroupVO postGroupVO = adapter.getDataByPosition(position);
                AppRouterTool.gotoPostSettingActivity(PostGroupSettingActivity.this, entId, postGroupVO.getGroupId(), postGroupVO.getIsDefault());
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener builds its own proxy on the first click and reuses it after that,
                // so debounce state is kept per button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostGroupSettingActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.gotoCreatePostGroupActivity(PostGroupSettingActivity.this);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostGroupSettingActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        bottomLayout = findViewById(R.id.cltBottom);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.rcyPosting);
    }

    /**
     * The order matters. entId must be read before loadPostGroups checks it, and the adapter must
     * exist before the response arrives and before bindListener runs.
     */
    private void initViews() {
        titleView.setText("岗位设置");
        readIntentExtras();
        registerObserver();
        initAdapter();
        loadPostGroups();
    }

    private void initAdapter(){
        adapter = new PostGroupSettingAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void registerObserver() {
        PostSettingObservers.getObserverOwner().registerObserveCallback(this);
    }

    /**
     * Invoked through the observer registration to reload the group list from the server.
     */
    @Override
    public void refreshData() {
        loadPostGroups();
    }

    private void loadPostGroups() {

        // Without an enterprise id, no request is sent and no loading dialog is shown.
        if(TextUtils.isEmpty(entId)){
            return;
        }

        getLoadDialog().show();
        // The call is asynchronous. Both the failure and success callbacks dismiss the loading
        // dialog shown just above.
        RetrofitManager.createUnicronService().newPositionGroupList(entId).enqueue(new MegatronCallback<List<PostGroupVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<PostGroupVO>> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<PostGroupVO>> result) {
                getLoadDialog().dismiss();
                List<PostGroupVO> postingList = result.getData();
                // Only a non-empty list replaces the adapter data. A null or empty result leaves
                // the earlier rows on screen.
                if(postingList != null && !postingList.isEmpty()){
                    adapter.setDataList(postingList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        entId = intent.getStringExtra("entId");
    }

    private void unregisterObserver() {
        PostSettingObservers.getObserverOwner().unRegisterObserveCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_group_setting_management);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registerObserver in initViews, so the shared owner drops its reference
        // to this activity.
        unregisterObserver();
    }
}
