/*
 * Lists the posts inside one post group and leads to each post's member page. The enterprise id,
 * group id and a default flag come from the launching intent, and the flag hides the edit icon and
 * the create-post bar for a default group. loadPositions fetches the group, fills a header with
 * the group name and post count, sets the status badge, and fills the adapter. The same fetch runs
 * again whenever the shared post-setting observer owner calls refreshData. Tapping a post packs
 * its identity into a PostParamsVO for the member page, and deletion events close this page.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SpannableStringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.DelPostGroupEvent;
import com.tormevik.android.megatron.app.bean.constant.DelPostRefreshEvent;
import com.tormevik.android.megatron.app.bean.constant.PostItemVO;
import com.tormevik.android.megatron.app.bean.constant.PostParamsVO;
import com.tormevik.android.megatron.app.bean.constant.PostVO;
import com.tormevik.android.megatron.app.lacontact.adapter.PostSettingAdapter;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.ObserveCallback;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.PostSettingObservers;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 岗位管理页面
 */
public class PostSettingActivity extends CommonFragmentActivity implements ObserveCallback {

    private Button              backButton;
    private TextView            titleView;
    private RecyclerView        postRecyclerView;
    private ConstraintLayout    bottomLayout;
    private ImageView           editButton;
    private TextView            groupCountView;
    private QMUIRoundButton     statusButton;
    private PostSettingAdapter  adapter;

    /**
     * Last group loaded from the server. It stays null until the first response that carries data,
     * and the edit action checks for that.
     */
    private PostVO  post;
    private String  entId;
    private String  groupId;
    /**
     * Set to -1 when the extra is absent. Only the value 1 is treated as a default group.
     */
    private int     isDefault;//是否默认岗位

    private void bindListener() {
        editButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily per listener. When onClickProxy reports a repeat,
                // the tap is dropped before any action runs.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostSettingActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Editing needs the loaded group name and state, so taps before the first
                // successful load are ignored.
                if (post == null) {
                    return;
                }
                AppRouterTool.gotoEditPostGroupActivity(PostSettingActivity.this, entId, groupId, post.getPositionGroupName(), post.getState());
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostSettingActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // The new post is created within this enterprise and group.
                AppRouterTool.gotoCreatePostActivity(PostSettingActivity.this, entId, groupId);
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Builds the parameters the member page reads. The item's job state goes into
                // status, and this page's default flag is copied unchanged.
                PostItemVO postItem = adapter.getDataByPosition(position);
                PostParamsVO postParams = new PostParamsVO();
                postParams.setGroupId(groupId);
                postParams.setEntId(entId);
                postParams.setGuid(postItem.getGuid());
                postParams.setStatus(postItem.getJobState());
                postParams.setPostName(postItem.getName());
                postParams.setIsDefault(isDefault);
                // Serialized with fastjson into a single string before routing.
                AppRouterTool.gotoPostMemberActivity(PostSettingActivity.this, JSON.toJSONString(postParams));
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostSettingActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        postRecyclerView = findViewById(R.id.rcyPost);
        bottomLayout = findViewById(R.id.cltBottom);
        editButton = findViewById(R.id.imvEdit);
        groupCountView = findViewById(R.id.tvGroupCnt);
        statusButton = findViewById(R.id.rbtnStatus);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
    }

    /**
     * readIntentExtras must run before loadPositions so the request carries entId and groupId.
     * initAdapter must run before the response arrives and before bindListener uses the adapter.
     */
    private void initViews() {
        titleView.setText("岗位");
        readIntentExtras();
        registerObserver();
        initAdapter();
        loadPositions();
    }

    private void initAdapter(){
        postRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostSettingAdapter(this);
        postRecyclerView.setAdapter(adapter);
    }

    private void registerObserver() {
        PostSettingObservers.getObserverOwner().registerObserveCallback(this);
    }

    /**
     * Invoked through the observer registration to fetch the group and its posts again.
     */
    @Override
    public void refreshData() {
        loadPositions();
    }

    private void loadPositions() {
        // The request is sent with whatever ids the intent supplied; nothing checks them first.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().newQueryPositionList(entId, groupId).enqueue(new MegatronCallback<PostVO>(activity) {

            @Override
            public void onFailure(TormevikBase<PostVO> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<PostVO> result) {
                getLoadDialog().dismiss();
                post = result.getData();

                // A response without data leaves the header, badge and list as they were.
                if(post == null){
                    return;
                }

                List<PostItemVO> postingList = post.getPositionVoList();
                // The header count is the size of the post list, or 0 when it is null. For
                // example, group "Front desk" with 3 posts reads "Front desk (3)".
                SpannableStringBuilder builder = SpannableStringUtils.getBuilder(post.getPositionGroupName())
                        .setBold()
                        .append(" (" + (postingList == null ? 0 : postingList.size()) + ")")
                        .setForegroundColor(ContextCompat.getColor(PostSettingActivity.this, R.color.font_color_black))
                        .create();
                groupCountView.setText(builder);

                Integer status = post.getState();
                // A state of 0 hides the status badge, and any other value shows it.
                statusButton.setVisibility(status==0 ? View.GONE : View.VISIBLE);
                // Only a non-empty list replaces the adapter rows. Otherwise the earlier rows stay
                // on screen.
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
        groupId = intent.getStringExtra("groupId");
        isDefault = intent.getIntExtra("isDefault", -1);
        // Must run after findViews because it sets visibility on editButton and bottomLayout. For
        // example, isDefault 1 hides both, while 0 or the default -1 shows both.
        editButton.setVisibility(1 == isDefault ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(1 == isDefault ? View.GONE : View.VISIBLE);
    }
    
    private void unregisterObserver() {
        PostSettingObservers.getObserverOwner().unRegisterObserveCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_group_management);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registerObserver, so the shared owner no longer calls this activity
        // after it is destroyed.
        unregisterObserver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComing(DelPostRefreshEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEditGroup(DelPostGroupEvent event) {
        finish();
    }
}
