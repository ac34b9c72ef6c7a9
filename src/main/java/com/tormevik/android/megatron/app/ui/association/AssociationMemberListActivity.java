/*
 * Lists association members in one of three modes taken from the launching intent: default
 * management, single selection or multi-selection. The filter popups (member type, free status,
 * fee state, position) all write into one shared query object, which is handed to the hosted list
 * fragment whenever a filter changes. The fragment calls back into onSelectMember and
 * refreshTitle. In multi-select mode the checked set lives in the CheckedAssociationMemberManager
 * singleton: it is seeded from intent extras, toggled by taps and search results, returned by the
 * confirm button and cleared on destroy. onCreate must bind views before initFromIntent, because
 * that method reads them.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButton;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButtonUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListMode;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.fragment.AssociationMemberListFragment;
import com.tormevik.android.megatron.app.ui.association.util.CheckedAssociationMemberManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会会员列表
 */
public class AssociationMemberListActivity extends CommonFragmentActivity {

    private Button backButton;// 返回按钮
    private TextView titleView; // “请选择成员”等 标题
    private Button searchButton;// 搜索按钮

    private RelativeLayout topView; // 顶部筛选项布局
    private PopupButton typePopupButton; // 会员类型
    /**
     * Wraps the free-status filter; it is hidden in multi-select mode when the launch source is
     * the free-member setting, because isFree is then fixed to 0.
     */
    private FrameLayout isFreeFrameLayout;
    private PopupButton postPopupButton; // 在会人员职位筛选
    private PopupButton isFreePopupButton; // 是否免费人员状态
    private PopupButton statePopupButton; // 会费状态
    private LinearLayout filtrateLayout; // 筛选栏布局

    private LinearLayout addMemberLayout; // 添加会员

    //会员缴费标准录入
    private LinearLayout feeStandardLayout;

    //免费人员批量设置
    private LinearLayout batchSettingLayout;

    // 是否存在当前周期的在会人员
    private boolean hasCurrentCycle;

    /** 底部布局（常规模式时可操作） */
    private LinearLayout bottomOperateLayout; // 非选择布局

    // 底部选择布局（选择成员时可操作）
    private TextView checkedNumView; // 选择人数
    private LinearLayout checkedLayout; // 已选人数布局
    private QMUIRoundButton confirmButton; // 确定按钮
    private LinearLayout bottomCheckedLayout; // 选择时布局

    private TextView addMemberView;
    private TextView feeStandardView;

    // 从服务器拉取职位列表后保存，供职位筛选使用
    private List<MemberPostVO> memberPostList; // 职位列表

    /**
     * Screen Y used to anchor every filter popup; it stays 0 until the runnable posted in
     * initFromIntent runs after layout.
     */
    private int popupTopY; // popupbutton显示y坐标

    /**
     * UNKNOWN means no type filter, and refreshMemberType then sends null for the member type.
     */
    private AssociationMemberType memberType = AssociationMemberType.UNKNOWN; // 成员类型

    /**
     * Read from the "memberManageMode" extra, defaulting to MODE_DEFAULT; most click and lifecycle
     * handlers branch on it.
     */
    private int manageMode; // 当前页面模式

    /**
     * Null until showMemberListFragment runs, which is why every use is guarded by a null check.
     */
    private AssociationMemberListFragment memberListFragment;

    /**
     * Set by the update event and consumed in onResume, so the list reloads once when the screen
     * becomes visible again.
     */
    private boolean needRefresh;// 是否需要刷新列表

    /**
     * One instance shared by all filters and handed to the fragment through refreshDTOParams each
     * time a filter changes.
     */
    private AssociationMemberListDTO queryParams = new AssociationMemberListDTO();

    /**
     * 绑定控件事件
     */
    private void bindClickListeners() {
        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives the default canceled result.
                finish();
            }
        });

        // 搜索按钮
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickLltSearch();
            }
        });

        //添加会员
        addMemberLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppRouterTool.goToAddAssociationMemberActivity(activity);
            }
        });

        //会员缴费标准录入
        feeStandardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppRouterTool.goToMembershipFeeInputActivity(activity, null);
            }
        });

        //免费人员批量设置
        batchSettingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppRouterTool.goToSettingIsFreeMemberActivity(activity);
            }
        });

        // 已选人数布局
        checkedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a count of 0 the tap does nothing; otherwise the current checked list is
                // passed to the confirmation screen.
                if (CheckedAssociationMemberManager.getInstance().getCheckedMemberNum() > 0) {
                    // 选择人数大于0，可以跳转
                    AppRouterTool.goToSelectAssociationMemberListConfirmActivity(activity, CheckedAssociationMemberManager.getInstance()
                                    .generateCheckedMemberList(),
                            new ActivityResultCallback() {

                                public void onResultOk(Intent intent) {
                                    // The confirmation screen's returned list replaces the checked
                                    // set: it is cleared first and then rebuilt from the "OBJECT"
                                    // extra, so members removed there disappear here too.
                                    CheckedAssociationMemberManager.getInstance().clearCheckedMemberMap();
                                    @SuppressWarnings("unchecked")
                                    ArrayList<AssociationMemberListVO> sourceList = (ArrayList<AssociationMemberListVO>) intent
                                            .getSerializableExtra("OBJECT");
                                    CheckedAssociationMemberManager.getInstance().initCheckedMemberMap(sourceList);

                                    // Redraws the count, the confirm color and the rows so they
                                    // match the rebuilt set.
                                    refreshCheckedNum();
                                    if (memberListFragment != null) {
                                        memberListFragment.memberListNotifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });

        // 确定按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true shows the prompt when nothing is checked, and the screen then stays
                // open instead of returning an empty list.
                if (hasCheckedMembers(true)) {
                    ArrayList<AssociationMemberListVO> memberList = CheckedAssociationMemberManager.getInstance().generateCheckedMemberList();
                    returnCheckedMembers(memberList);
                }
            }
        });
    }

    /**
     * 当前是否有选中的人员
     *
     * @param hasNoStrMsg 没有选择人员时是否显示提示信息
     * @return true 有选择人员；false 没有选择人员
     */
    private boolean hasCheckedMembers(boolean hasNoStrMsg) {
        // The message is set only when the checked count is 0, and its non-emptiness decides the
        // return value.
        String msg = "";
        if (CheckedAssociationMemberManager.getInstance().getCheckedMemberNum() == 0) {
            msg = "请至少选择一个成员";
        }

        if (StringUtils.isNotEmpty(msg)) {
            // refreshConfirmButton passes false, so its silent check never shows the prompt.
            if (hasNoStrMsg) {
                showMessage(msg);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 清空已选择的成员
     */
    private void clearCheckedMembers() {
        CheckedAssociationMemberManager.getInstance().clear();
    }

    /**
     * 刷新“确认按钮”显示状态
     */
    private void refreshConfirmButton() {
        if (hasCheckedMembers(false)) {
            // Only the background color changes with the count; the button stays clickable, and
            // the empty case is handled in its click handler.
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 刷新已选人数显示
     */
    private void refreshCheckedNum() {
        // For example, 3 checked shows "3人" in the primary color with a right arrow; 0 shows the
        // grey placeholder text without a drawable.
        int checkedNum = CheckedAssociationMemberManager.getInstance().getCheckedMemberNum();
        if (checkedNum > 0) {
            checkedNumView.setText(String.format("%s人", checkedNum));
            checkedNumView.setTextColor(getResources().getColor(R.color.colorPrimary));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_arrow_right_orange);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here
            // or the arrow would have no size.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            checkedNumView.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            checkedNumView.setTextColor(getResources().getColor(R.color.font_color_grey));
            checkedNumView.setCompoundDrawables(null, null, null, null);
            checkedNumView.setText("尚未选择");
        }

        // Keeps the confirm button color in step with every change of the count.
        refreshConfirmButton();
    }

    /**
     * 显示员工列表
     */
    private void showMemberListFragment() {
        boolean isShowEmptyTips;
        // The empty-list tips appear only in default mode; both select modes pass false.
        if (manageMode == AssociationMemberListMode.MODE_DEFAULT) {
            // 管理模式
            isShowEmptyTips = true;
        } else {
            isShowEmptyTips = false;
        }

        memberListFragment = AssociationMemberListFragment.newInstance(manageMode, isShowEmptyTips);

        // commitAllowingStateLoss lets the transaction commit even after the activity state has
        // been saved, at the cost of possibly losing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, memberListFragment).commitAllowingStateLoss();

        // In default mode, refreshMemberType runs before the fragment exists and is then a no-op,
        // so this call is what applies the preset type and the multi-select isFree value to the
        // first load.
        memberListFragment.refreshDTOParams(queryParams);
    }

    /**
     * 刷新会员类型查询条件
     */
    private void refreshMemberType() {
        // UNKNOWN clears the type filter by setting null and shows the "all members" label.
        if (memberType == AssociationMemberType.UNKNOWN) {
            typePopupButton.setText("全部会员");
            queryParams.setMemberType(null);
        } else {
            typePopupButton.setText(memberType.getStrValue());
            queryParams.setMemberType(memberType.getValue());
        }
        // Does nothing while the fragment is still null.
        refreshMemberListFragment();
    }

    /**
     * 展示页面标题，为空时显示默认标题
     */
    private void showActivityTitle(String title) {
        // A null or empty title falls back to the default prompt.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("请选择成员");
        }
    }

    /**
     * Must run first in onCreate, because initFromIntent and bindClickListeners dereference these
     * fields.
     */
    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        searchButton = (Button) findViewById(R.id.btnSearch);
        topView = (RelativeLayout) findViewById(R.id.rltTopView);
        typePopupButton = (PopupButton) findViewById(R.id.btnType);
        isFreeFrameLayout = findViewById(R.id.fltIsFree);
        postPopupButton = (PopupButton) findViewById(R.id.btnPost);
        isFreePopupButton = (PopupButton) findViewById(R.id.btnIsFree);
        statePopupButton = (PopupButton) findViewById(R.id.btnState);
        filtrateLayout = (LinearLayout) findViewById(R.id.lltFiltrate);

        addMemberLayout = findViewById(R.id.lltAddMember);
        feeStandardLayout = findViewById(R.id.lltFeeStandard);
        batchSettingLayout = findViewById(R.id.lltBatchSetting);

        bottomOperateLayout = findViewById(R.id.lltBottomOperate);

        checkedNumView = (TextView) findViewById(R.id.tvCheckedNum);
        checkedLayout = (LinearLayout) findViewById(R.id.lltChecked);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnConfirm);
        bottomCheckedLayout = (LinearLayout) findViewById(R.id.lltBottomChecked);

        addMemberView = findViewById(R.id.tvAddMember);
        feeStandardView = findViewById(R.id.tvFeeStandard);
    }

    /**
     * 初始化传递过来的已经选择的成员
     */
    @SuppressWarnings("unchecked")
    private void initCheckedMembers(Intent intent) {
        // Fixed ids are members that stay checked: toggleCheckedMember checks this set first and
        // refuses to uncheck them.
        ArrayList fixedCheckedMemberIdList = (ArrayList) intent.getSerializableExtra("fixedCheckedMemberIdList");

        CheckedAssociationMemberManager.getInstance().initFixedCheckedMemberIdSet(fixedCheckedMemberIdList);

        ArrayList<AssociationMemberListVO> checkedMemberList = (ArrayList<AssociationMemberListVO>) intent.getSerializableExtra("checkedMemberList");
        // Pre-checked members passed by the caller seed the map that the count view and confirm
        // result read.
        CheckedAssociationMemberManager.getInstance().initCheckedMemberMap(checkedMemberList);
    }

    /**
     * 显示筛选弹出框
     */
    private void showFilterPopups() {
        // The type popup preselects the current memberType, which may come from the intent; the
        // other two popups always start at UNKNOWN.
        PopupButtonUtil.showCommonEnumPopupButton(activity, typePopupButton, popupTopY, Arrays.asList(AssociationMemberType.values()), memberType, new PopupButtonUtil.OnEnumSelectedCallback() {
            @Override
            public void onSelected(Enum item, int index) {
                memberType = (AssociationMemberType) item;
                refreshMemberType();
            }
        });

        // A hidden frame in multi-select free-member-setting mode keeps this popup out of reach,
        // so the forced isFree 0 is not overwritten.
        PopupButtonUtil.showCommonEnumPopupButton(activity, isFreePopupButton, popupTopY, Arrays.asList(IsFreeMemberType.values()), IsFreeMemberType.UNKNOWN, new PopupButtonUtil.OnEnumSelectedCallback() {
            @Override
            public void onSelected(Enum item, int index) {
                IsFreeMemberType isFreeType = (IsFreeMemberType) item;
                // UNKNOWN removes the free filter and restores the placeholder label.
                if (isFreeType == IsFreeMemberType.UNKNOWN) {
                    isFreePopupButton.setText("是否免费");
                    queryParams.setIsFree(null);
                } else {
                    isFreePopupButton.setText(isFreeType.getStrValue());
                    queryParams.setIsFree(isFreeType.getValue());
                }
                refreshMemberListFragment();
            }
        });

        PopupButtonUtil.showCommonEnumPopupButton(activity, statePopupButton, popupTopY, Arrays.asList(MembershipFeeState.values()), MembershipFeeState.UNKNOWN, new PopupButtonUtil.OnEnumSelectedCallback() {
            @Override
            public void onSelected(Enum item, int index) {
                MembershipFeeState feeState = ((MembershipFeeState) item);
                // UNKNOWN removes the fee-state filter; any other value sends its numeric value.
                if (feeState == MembershipFeeState.UNKNOWN) {
                    statePopupButton.setText("会费状态");
                    queryParams.setMembershipFeeState(null);
                } else {
                    statePopupButton.setText(feeState.getStrValue());
                    queryParams.setMembershipFeeState(feeState.getValue());
                }
                refreshMemberListFragment();
            }
        });
    }

    /**
     * 展示职位弹出筛选框
     */
    private void showPostPopup(List<MemberPostVO> postList) {
        // "全部" is prepended, so popup index i maps to memberPostList[i - 1]. With posts [A, B] the
        // names are ["全部", A, B], and picking B (index 2) reads memberPostList.get(1).
        List<String> postNameList = new ArrayList<>();
        postNameList.add("全部");
        // Rebuilt on every call so the index offset stays aligned with the names shown.
        memberPostList = new ArrayList<>();

        // A null or empty list leaves only the "全部" entry, and picking it clears the position
        // filter.
        if (ListUtil.isNotNullList(postList)) {
            for (MemberPostVO position : postList) {
                postNameList.add(position.getPositionName());
            }
            memberPostList.addAll(postList);
        }

        PopupButtonUtil.showCommonPopupButton(activity, postPopupButton, popupTopY, postNameList, 0, new PopupButtonUtil.OnSelectedCallback() {
            @Override
            public void onSelected(String content, int index) {
                // Index 0 clears the position filter and restores the "职位" label.
                if (index == 0) {
                    postPopupButton.setText("职位");
                    queryParams.setPositionId(null);
                } else {
                    postPopupButton.setText(content);
                    MemberPostVO post = memberPostList.get(index - 1);
                    queryParams.setPositionId(post.getPositionId());
                }
                refreshMemberListFragment();
            }
        });
    }

    private void initFromIntent() {

        Intent intent = getIntent();

        manageMode = intent.getIntExtra("memberManageMode", AssociationMemberListMode.MODE_DEFAULT);

        String activityTitle = intent.getStringExtra("activityTitle");

        // Multi-select seeds the checked set before refreshCheckedNum, so the count and confirm
        // color are correct on first display.
        if (manageMode == AssociationMemberListMode.MODE_SELECT_MORE) {// 选择多个成员
            initCheckedMembers(intent);
            refreshCheckedNum();

            bottomCheckedLayout.setVisibility(View.VISIBLE);

            showActivityTitle(activityTitle);

            // The free-member-setting source forces isFree to 0 and hides the free filter; any
            // other source clears isFree and shows it.
            int source = intent.getIntExtra("source", AssociationMemberListMode.SOURCE_MORE_DEFAULT);
            if (source == AssociationMemberListMode.SOURCE_MORE_SETTING_FREE_MEMBER) {
                queryParams.setIsFree(0);
                isFreeFrameLayout.setVisibility(View.GONE);
            } else {
                queryParams.setIsFree(null);
                isFreeFrameLayout.setVisibility(View.VISIBLE);
            }

        } else if (manageMode == AssociationMemberListMode.MODE_SELECT_SINGLE) {
            //选择成员
            showActivityTitle(activityTitle);
        } else {
            // 常规页面
            drawModeDefaultTitle(0);

            // Shown at first; checkAuthority later hides it if none of its entries is permitted.
            bottomOperateLayout.setVisibility(View.VISIBLE);

            // The type preset from the intent is written into queryParams here, and
            // showMemberListFragment below applies it to the first query.
            memberType = AssociationMemberType.getEnumForId(intent.getIntExtra("associationMemberType", AssociationMemberType.UNKNOWN.getValue()));
            refreshMemberType();

            //检查是否存在当前周期的在会人员，如果存在，就可以使用批量设置功能
            checkExitsCurrentCycle();
        }

        // Created only after the mode-specific query values are set, so the first load already
        // uses them.
        showMemberListFragment(); // 显示人员列表

        // 筛选弹出框y坐标
        filtrateLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the reads until after layout, when getBottom is valid. The popups
                // are set up and the positions loaded only then, because both need popupTopY.
                popupTopY = filtrateLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);

                showFilterPopups();

                loadMemberPosts(); // 加载职位
            }
        });

        // These menu codes are the same ones checkAuthority tests for the two entries whose labels
        // are drawn here.
        AppMenuNameUtil.drawAppMenuName(activity,new String[]{"Y32C1A1", "Y32C1A2"}
                ,new TextView[]{addMemberView, feeStandardView});
        // Runs in every mode; in both select modes its callback hides the bottom operation bar.
        checkAuthority();
    }

    /**
     * 切换成员的选中状态
     */
    private void toggleCheckedMember(AssociationMemberListVO member) {
        // Tapping a fixed member returns before any redraw, so the count and rows are left
        // unchanged.
        boolean isFixedContain = CheckedAssociationMemberManager.getInstance().isFixedCheckedMemberIdSetContainMember(member);
        if (isFixedContain) {
            // 固定选择的人员，不能删除
            return;
        } else {
            // An already checked member is removed; otherwise it is added.
            if (CheckedAssociationMemberManager.getInstance().isCheckedMemberMapContainMember(member)) {
                CheckedAssociationMemberManager.getInstance().checkedMemberMapRemoveMember(member);
            } else {
                CheckedAssociationMemberManager.getInstance().checkedMemberMapAddMember(member);
            }
        }
        if (memberListFragment != null) {
            memberListFragment.memberListNotifyDataSetChanged();
        }
        refreshCheckedNum();
    }

    /**
     * 刷新当前显示的成员列表
     */
    private void refreshMemberListFragment() {
        if (memberListFragment != null) {
            memberListFragment.refreshDTOParams(queryParams);
        }
    }


    /**
     * 检查权限
     */
    private void checkAuthority() {
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
            @Override
            public void callBack() {
                // The add and fee-standard entries depend only on their authority codes.
                addMemberLayout.setVisibility(AuthorityUtil.isHasAuthority("Y32C1A1") ? View.VISIBLE : View.GONE);
                feeStandardLayout.setVisibility(AuthorityUtil.isHasAuthority("Y32C1A2") ? View.VISIBLE : View.GONE);
                // The batch entry needs both the current-cycle flag and its authority. Because the
                // cycle check is a separate request, its response handler repeats this
                // combination.
                batchSettingLayout.setVisibility(hasCurrentCycle && AuthorityUtil.isHasAuthority("Y32C1A5") ? View.VISIBLE : View.GONE);

                // The bottom bar stays visible only outside the select modes and only if at least
                // one of its three entries is visible, so it is hidden when all three are gone.
                if (manageMode != AssociationMemberListMode.MODE_SELECT_SINGLE && manageMode != AssociationMemberListMode.MODE_SELECT_MORE && (addMemberLayout.getVisibility() == View.VISIBLE || feeStandardLayout.getVisibility() == View.VISIBLE || batchSettingLayout.getVisibility() == View.VISIBLE)) {
                    bottomOperateLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomOperateLayout.setVisibility(View.GONE);
                }
            }
        }, "Y32C1A1", "Y32C1A2", "Y32C1A5");
    }

    /**
     * 检查当前是否存在当前周期的在会人员
     */
    private void checkExitsCurrentCycle() {
        // Called only in default mode. A result of exactly 1 means a current cycle exists; null or
        // any other value leaves hasCurrentCycle false.
        RetrofitManager.createUnicronService().exitsCurrentCycle(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Integer> responseBean) {
                        Integer result = responseBean.getData();
                        if (result != null && result == 1) {
                            hasCurrentCycle = true;
                            // This covers the case where the authority callback ran before
                            // hasCurrentCycle became true.
                            if (AuthorityUtil.isHasAuthority("Y32C1A5")) {
                                batchSettingLayout.setVisibility(View.VISIBLE);
                                bottomOperateLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Integer> responseBean) {
                        // On failure the message is shown and the batch entry stays hidden.
                        showMessage(responseBean.getMessage());
                    }
                });
    }

    /**
     * 加载职位
     */
    private void loadMemberPosts() {
        RetrofitManager.createUnicronService()
                .memberPostList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<MemberPostVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<MemberPostVO>> responseBean) {
                        // The position popup is built only from a successful response; if the
                        // request fails, the position filter is never set up.
                        showPostPopup(responseBean.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<MemberPostVO>> responseBean) {
                        showMessage(responseBean.getMessage());
                    }
                });
    }

    /**
     * 返回已选人员
     */
    private void returnCheckedMembers(ArrayList<AssociationMemberListVO> checkedMemberList) {
        Intent intent = new Intent();
        // Multi-select returns a list under "OBJECT", while single select uses the same key for
        // one member, so the caller must know which mode it launched.
        intent.putExtra("OBJECT", checkedMemberList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 返回选择的人员
     */
    private void returnSelectedMember(AssociationMemberListVO member) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", member);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 根据请求模式设置标题默认文字
     *
     * @param count 员工数量
     */
    public void drawModeDefaultTitle(final int count) {
        // The title is filled in asynchronously from the first menu name. For example, a name T
        // with count 12 shows "T(12)", and count 0 shows just T. An empty name list leaves the
        // title unchanged.
        AppMenuNameUtil.requestAppMenuName(activity, "Y32C1", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName(@NonNull List<String> menuNameList) {
                if (ListUtil.isNotNullList(menuNameList)) {
                    String title = menuNameList.get(0);
                    if (count > 0) {
                        titleView.setText(String.format(Locale.getDefault(), "%s(%d)", title, count));
                    } else {
                        titleView.setText(title);
                    }
                }
            }
        });
    }

    public void onClickLltSearch() {
        // The search screen receives the mode. Multi-select toggles the returned member, single
        // select returns it at once, and default mode ignores the result.
        AppRouterTool.goToSearchAssociationMemberList(activity, manageMode, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                AssociationMemberListVO member = (AssociationMemberListVO) data.getSerializableExtra("OBJECT");
                if (manageMode == AssociationMemberListMode.MODE_SELECT_MORE) {
                    toggleCheckedMember(member);
                } else if (manageMode == AssociationMemberListMode.MODE_SELECT_SINGLE) {
                    //选择成员
                    returnSelectedMember(member);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: bindViews fills the fields that initFromIntent and bindClickListeners
        // use.
        setContentView(R.layout.activity_academician_list);
        bindViews();
        initFromIntent();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The checked set lives in a singleton that outlives this screen, so it is cleared here;
        // in other modes it is left untouched.
        if (manageMode == AssociationMemberListMode.MODE_SELECT_MORE) {
            clearCheckedMembers(); // 页面销毁时，清空已选人数
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before reloading, so several update events between pauses lead to one
        // refresh.
        if (needRefresh) {
            needRefresh = false;

            if (memberListFragment != null) {
                memberListFragment.refreshListView(); // 刷新人员列表
            }
        }
    }

    //--------------点击列表的回调方法start-----------------
    public void onSelectMember(AssociationMemberListVO member, int position) {
        // The local copy has the same value as the field and only shortens the checks below.
        int manageMode = this.manageMode;
        if (manageMode == AssociationMemberListMode.MODE_SELECT_MORE) {
            // 多选模式，切换选中状态
            toggleCheckedMember(member);
        } else if (manageMode == AssociationMemberListMode.MODE_SELECT_SINGLE) {
            //选择成员
            if (memberListFragment != null) {
                // The rows are redrawn before the member is returned and the screen finishes.
                memberListFragment.memberListNotifyDataSetChanged();
            }
            returnSelectedMember(member);
        } else {
            //在会人员进入详情
            AppRouterTool.goToAssociationMemberDetailsActivity(activity, member.getMemberId());
        }
    }
    //--------------点击列表的回调方法end-----------------

    //--------------调用更新成员列表的地方start---------------
    /**
     * 更新会员列表
     * @param event 更新会员列表事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationMemberEvent(UpdateAssociationMemberEvent event){
        // Only marks the list as stale; the reload happens in onResume.
        needRefresh = true;
    }
    //--------------调用更新成员列表的地方end---------------

    /**
     * 常规模式下刷新标题中的成员数量
     */
    public void refreshTitle(int count) {
        // Only default mode shows a member count; the select modes keep the title given by the
        // intent.
        if (manageMode == AssociationMemberListMode.MODE_DEFAULT) {
            drawModeDefaultTitle(count);
        }
    }
}
