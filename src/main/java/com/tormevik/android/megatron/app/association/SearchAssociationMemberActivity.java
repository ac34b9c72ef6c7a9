/*
 * Search screen over the association member list. It hosts a member list fragment in the fragment
 * container and feeds it the typed keyword, hiding the container whenever the query is empty. The
 * list mode comes from the launching intent and decides what onSelectMember does with a picked
 * member. In both select modes the member goes back to the caller as the activity result, while
 * any other mode opens the member's details page and closes this search.
 */
package com.tormevik.android.megatron.app.association;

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
import com.tormevik.android.megatron.app.association.fragment.AssociationMemberListFragment;
import com.tormevik.android.megatron.app.association.util.CheckedAssociationMemberManager;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListMode;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 查询协会会员信息
 */
public class SearchAssociationMemberActivity extends CommonFragmentActivity {

    private LinearLayout baseLayout;
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;
    private AssociationMemberListFragment memberFragment;

    private int manageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate runs, since initViews always creates
        // and binds a new fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        baseLayout = findViewById(R.id.lltBaseView);
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    private void initViews() {
        baseLayout.setBackgroundResource(R.color.ym_background_color);

        // Defaults to MODE_DEFAULT when the caller sets no mode, which makes a selection open the
        // details page.
        manageMode = getIntent().getIntExtra("memberManageMode", AssociationMemberListMode.MODE_DEFAULT);

        searchView.setHint("请输入会员名称");
        searchView.requestFocus();

        // The fragment gets the same mode and is attached to the container. refreshListView runs
        // once here, before any keyword is set.
        memberFragment = AssociationMemberListFragment.newInstance(manageMode, false);
        memberFragment.bindParent(activity, R.id.lltFragment);
        memberFragment.refreshListView();
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SearchAssociationMemberActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }

                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before either branch so that the fragment's next refresh uses
                // it. An empty query clears the list and hides the container instead of loading.
                memberFragment.setKeyWord(text);
                if (StringUtils.isEmpty(text)) {
                    memberFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    memberFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 会员选择回调
     * <p>
     * 根据当前管理模式决定返回选中结果或打开会员详情。
     * </p>
     *
     * @param memberListVO 选中的会员信息
     */
    public void onSelectMember(AssociationMemberListVO memberListVO, int groupPosition) {
        if (manageMode == AssociationMemberListMode.MODE_SELECT_MORE) {
            // 已固定选中的会员不可再次选择
            if (CheckedAssociationMemberManager.getInstance().isFixedCheckedMemberIdSetContainMember(memberListVO)) {
                return;
            }

            returnSelectedMember(memberListVO);
        } else if (manageMode == AssociationMemberListMode.MODE_SELECT_SINGLE) {
            returnSelectedMember(memberListVO);
        } else {
            // Any mode other than the two select modes opens the details page for the member id
            // and closes the search.
            AppRouterTool.goToAssociationMemberDetailsActivity(activity, memberListVO.getMemberId());
            finish();
        }
    }

    /**
     * 返回已选择的会员信息。
     *
     * @param memberListVO 选中的会员信息
     */
    private void returnSelectedMember(AssociationMemberListVO memberListVO) {
        Intent intent = new Intent();
        // The member goes back under the OBJECT key with RESULT_OK, and the screen closes so the
        // caller receives it.
        intent.putExtra("OBJECT", memberListVO);
        setResult(RESULT_OK, intent);
        finish();
    }
}
