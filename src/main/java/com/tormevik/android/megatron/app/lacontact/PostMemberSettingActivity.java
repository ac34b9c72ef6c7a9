/*
 * Manages the members of one post. It shows a header with the post name and member count, hosts a
 * member list fragment, and offers edit, add-member and back actions. The post is described by a
 * PostParamsVO that arrives as a JSON string in the "params" extra. Its default flag hides
 * editing, and its job state decides whether members can be added. The member count comes in
 * through refreshMemberListSize, while EventBus handlers either update the enabled status in place
 * or close the page after a post is deleted or edited.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.SpannableStringUtils;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.DelPostRefreshEvent;
import com.tormevik.android.megatron.app.bean.constant.EditPostFinishEvent;
import com.tormevik.android.megatron.app.bean.constant.PostParamsVO;
import com.tormevik.android.megatron.app.bean.constant.UpdatePostStatusEvent;
import com.tormevik.android.megatron.app.lacontact.fragment.PostMemberListFragment;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 岗位成员设置
 */
public class PostMemberSettingActivity extends CommonFragmentActivity implements IPostMember{

    private TextView titleView;
    private Button backButton;
    private FrameLayout fragmentContainer;
    private PostMemberListFragment memberListFragment;
    private TextView peopleCountView;
    private ImageView editView;
    private Button addButton;
    private QMUIRoundButton statusButton;

    private String entId;
    private String groupId;
    private String guid;
    /**
     * Last count reported through refreshMemberListSize, starting at 0. onUpdateEnableStatus
     * reuses it when it rebuilds the header.
     */
    private int memberCount;//岗位成员数
    /**
     * Parsed in initPostParams and later changed by onUpdateEnableStatus. It is handed to both the
     * edit page and the person selector.
     */
    private PostParamsVO postParams;

    private void bindListener() {

        editView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily per listener. When onClickProxy reports a repeat,
                // the tap is dropped before any action runs.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostMemberSettingActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Skips the edit action when no params are available.
                if(postParams == null){
                    return;
                }
                // The params are serialized again at click time, so a status changed by
                // onUpdateEnableStatus reaches the edit page.
                AppRouterTool.gotoEditPostActivity(PostMemberSettingActivity.this, JSON.toJSONString(postParams));
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostMemberSettingActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Stores the business code 1003 and the current params in the shared selection
                // singleton before the selector opens.
                EntPersonSelectBusinessManage.getInstance().initBusinessParam(1003, postParams);
                AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // After a successful selection, the fragment reloads its list so the added
                        // members appear.
                        if (memberListFragment != null) {
                            memberListFragment.refreshListView();
                        }
                    }
                }, "添加成员", null, null, null);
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/PostMemberSettingActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        peopleCountView = findViewById(R.id.tvPeopleCnt);
        editView = findViewById(R.id.imvEdit);
        addButton = findViewById(R.id.btnAdd);
        fragmentContainer = findViewById(R.id.fltFragment);
        statusButton = findViewById(R.id.rbtnStatus);
    }

    private void initViews() {
        titleView.setText("岗位成员管理");
        initPostParams();
        // postParams must already be parsed here, because the fragment is created from its entId
        // and guid.
        memberListFragment = PostMemberListFragment.newInstance(postParams.getEntId(), postParams.getGuid());

        // commitAllowingStateLoss commits even if the activity state was already saved, but then
        // the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fltFragment, memberListFragment)
                .commitAllowingStateLoss();
        memberListFragment.refreshListView();//刷新列表数据
    }

    /**
     * Must run after findViews because it sets visibility on editView and addButton. For example,
     * isDefault 1 hides edit, and jobState 0 shows add while any other value hides it.
     */
    private void initPostParams() {
        postParams = JSON.parseObject(getIntent().getStringExtra("params"), PostParamsVO.class);
        editView.setVisibility(1 == postParams.getIsDefault() ? View.GONE : View.VISIBLE);
        addButton.setVisibility(postParams.getJobState()==0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initViews uses them. bindListener reads postParams and
        // memberListFragment, which initViews sets.
        setContentView(R.layout.activity_post_member_setting);
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComing(DelPostRefreshEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEnableStatus(UpdatePostStatusEvent event) {
        // A null status in the event leaves the badge, params, header and add button unchanged.
        Integer status = event.getStatus();
        if(status == null){
            return;
        }
        // Status 0 hides the status badge and shows the add button, and any other value does the
        // reverse. For example, status 1 shows the badge and hides add.
        statusButton.setVisibility(status==0 ? View.GONE : View.VISIBLE);
        // Stored in postParams so that later edit and add actions carry the new status.
        postParams.setStatus(status);
        // Rebuilds the header from the stored memberCount. For example, name "Sales" with count 4
        // reads "Sales (4)".
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(postParams.getPostName())
                .setBold()
                .append(" ("+memberCount+")")
                .setForegroundColor(ContextCompat.getColor(this, R.color.font_color_black))
                .create();
        peopleCountView.setText(builder);
        addButton.setVisibility(status==0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMemberListSize(int memberCount) {
        this.memberCount = memberCount;
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(postParams.getPostName())
                .setBold()
                .append(" ("+memberCount+")")
                .setForegroundColor(ContextCompat.getColor(this, R.color.font_color_black))
                .create();
        peopleCountView.setText(builder);
        // Badge visibility here follows the job state parsed at launch: 0 hides it, and any other
        // value shows it.
        statusButton.setVisibility(postParams.getJobState()==0 ? View.GONE : View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComing(EditPostFinishEvent event) {
        finish();
    }
}
