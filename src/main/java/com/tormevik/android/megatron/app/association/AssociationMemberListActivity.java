/*
 * Shows an association's member list in one of three modes read from the launching intent: default
 * management, single selection or multi-selection. Every filter popup writes into one shared
 * AssociationMemberListDTO, which is pushed to the embedded AssociationMemberListFragment after
 * each change. The fragment then calls back into onSelectMember and refreshTitle. Multi-select
 * state lives in the CheckedAssociationMemberManager singleton: it is seeded from the intent,
 * updated by toggles and the confirm screen, and cleared in onDestroy. Selected members go back to
 * the caller under the "OBJECT" extra. In default mode, the bottom action entries depend on both
 * an authority check and a request for the current fee cycle.
 */
package com.tormevik.android.megatron.app.association;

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

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.AssociationMemberListFragment;
import com.tormevik.android.megatron.app.association.util.CheckedAssociationMemberManager;
import com.tormevik.android.megatron.app.association.util.PopupButtonUtil;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListMode;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 会员管理-会员列表
 */
public class AssociationMemberListActivity extends CommonFragmentActivity {

    private Button btnBack;
    private TextView tvTitle;
    private Button btnSearch;
    private RelativeLayout rltTopView;
    private PopupButton btnType;
    private PopupButton btnPost;
    private FrameLayout fltIsFree;
    private PopupButton btnIsFree;
    private PopupButton btnState;
    private LinearLayout lltFiltrate;
    private LinearLayout lltAddMember;
    private LinearLayout lltFeeStandard,lltBatchSetting;
    private LinearLayout lltBottomOperate;
    // 是否存在当前周期的在会人员
    private boolean hasCurrentCycle;
    private TextView txtCheckedNum;
    private LinearLayout lltChecked;
    private QMUIRoundButton btnConfirm;
    private LinearLayout lltBottomChecked;
    private TextView tvAddMember;
    private TextView tvFeeStandard;

    /**
     * One of the AssociationMemberListMode constants, read once in initViews; it defaults to
     * MODE_DEFAULT when the extra is absent. It decides the title, which bottom bar is shown, and
     * what a row tap or search result does.
     */
    private int memberManageMode;

    /**
     * Created in initFragment, which runs after the mode branches in initViews, so code that
     * reaches it earlier must null-check it, as refreshFragment does.
     */
    private AssociationMemberListFragment memberListFragment;
    private AssociationMemberType memberType = AssociationMemberType.UNKNOWN;

    /**
     * The single filter object shared by the type, free, fee-state and post popups; each popup
     * mutates one field, leaves the others as they are, and then resends the whole object to the
     * fragment.
     */
    private AssociationMemberListDTO memberListParams = new AssociationMemberListDTO();
    /**
     * Holds the posts in the same order as the post popup's entries, shifted by one because entry
     * 0 is the "all" option added in initPostPopup.
     */
    private List<MemberPostVO> memberPostList;

    /**
     * Vertical position for the filter popups: the bottom of the filter bar plus the status bar
     * height. It is computed in the runnable posted from initViews, and the popups are built only
     * after it is set.
     */
    private int popupOffset;

    // 收到会员更新事件后置为true，在onResume中根据该标志判断是否刷新列表
    private boolean needRefresh;

    /**
     * Every listener here first builds a MethodHookParam and passes it to its own lazily created
     * ClickMethodProxy; when onClickProxy returns true the click is dropped and the action below
     * it does not run.
     */
    private void setClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and then kept in the anonymous listener,
                // so repeated clicks on the same view share one instance.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberListActivity$3", "onClick", new Object[]{v});

                if (clickMethodProxy.onClickProxy(param)) return;
                AssociationMemberListActivity.this.finish();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberListActivity$4", "onClick", new Object[]{v});

                if (clickMethodProxy.onClickProxy(param)) return;
                onClickLltSearch();
            }
        });
        lltAddMember.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberListActivity$5", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) return;
                // Opens the add-member screen without a result callback; the list is refreshed
                // only if an UpdateAssociationMemberEvent arrives and sets needRefresh.
                AppRouterTool.goToAddAssociationMemberActivity(activity);
            }
        });

        lltFeeStandard.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberListActivity$6", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) return;
                // Passes null as the second argument to the fee-input screen.
                AppRouterTool.goToMembershipFeeInputActivity(activity, null);
            }
        });

        lltBatchSetting.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberListActivity$7", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) return;
                AppRouterTool.goToSettingIsFreeMemberActivity(activity);
            }
        });

        lltChecked.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberListActivity$8", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) return;
                // A tap with nothing checked does nothing; otherwise the confirm screen is given a
                // snapshot of the current checked members.
                if (CheckedAssociationMemberManager.getInstance().getCheckedMemberNum() > 0) {
                    ArrayList<AssociationMemberListVO> memberList = CheckedAssociationMemberManager.getInstance().generateCheckedMemberList();

                    AppRouterTool.goToSelectAssociationMemberListConfirmActivity(activity, memberList, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            // The map is cleared and reseeded from the list the confirm screen
                            // returns, so members removed there are unchecked here, and the
                            // counter and rows are redrawn to match.
                            CheckedAssociationMemberManager.getInstance().clearCheckedMemberMap();

                            ArrayList<AssociationMemberListVO> memberList = (ArrayList<AssociationMemberListVO>) data.getSerializableExtra("OBJECT");
                            CheckedAssociationMemberManager.getInstance().initCheckedMemberMap(memberList);

                            updateCheckedNum();
                            if(memberListFragment != null){
                                memberListFragment.memberListNotifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationMemberListActivity$9", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) return;
                // With showMsg true, an empty selection shows a message and the screen stays open;
                // otherwise the checked members are returned to the caller and the activity
                // finishes.
                if(checkMemberSelected(true)) {
                    ArrayList<AssociationMemberListVO> selectedMemberList = CheckedAssociationMemberManager.getInstance().generateCheckedMemberList();

                    returnCheckedList(selectedMemberList);
                }

            }
        });
    }

    /**
     * Returns true only when at least one member is checked. The showMsg flag separates the
     * confirm click, which should tell the user, from updateConfirmButton, which only recolours
     * silently.
     */
    private boolean checkMemberSelected(boolean showMsg){
        String errorMsg = "";
        if(CheckedAssociationMemberManager.getInstance().getCheckedMemberNum() == 0){
            errorMsg = "请至少选择一个成员";
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(showMsg) {
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * Wipes the singleton's state; it is called from onDestroy in multi-select mode only, so
     * checks do not leak into the next screen that uses the manager.
     */
    private void clearCheckedMembers(){
        CheckedAssociationMemberManager.getInstance().clear();
    }

    /**
     * Recolours the confirm button: primary colour when something is checked, grey when nothing
     * is. The button is still clickable in grey, and checkMemberSelected blocks it then.
     */
    private void updateConfirmButton(){
        if(checkMemberSelected(false)){
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else{
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Redraws the counter and confirm button from the manager's current count. For example, 3
     * checked shows "3人" in the primary colour with a right arrow; 0 shows the grey placeholder
     * text and no arrow.
     */
    private void updateCheckedNum(){
        int NumOfchecked = CheckedAssociationMemberManager.getInstance().getCheckedMemberNum();

        if(NumOfchecked > 0){
            txtCheckedNum.setText(String.format("%s人", NumOfchecked));
            txtCheckedNum.setTextColor(getResources().getColor(R.color.colorPrimary));

            Drawable nav_up = getResources().getDrawable(R.drawable.icon_arrow_right_orange);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            txtCheckedNum.setCompoundDrawables(null, null, nav_up, null);
        }else{
            txtCheckedNum.setTextColor(getResources().getColor(R.color.font_color_grey));
            txtCheckedNum.setCompoundDrawables(null, null, null, null);
            txtCheckedNum.setText("尚未选择");
        }

        updateConfirmButton();
    }

    /**
     * The fragment is told whether it is in management mode, which is true only for MODE_DEFAULT.
     * It receives the filter object as it stands after initViews has applied any intent-driven
     * settings.
     */
    private void initFragment(){
        boolean isMemberManage = memberManageMode == AssociationMemberListMode.MODE_DEFAULT;
        memberListFragment = AssociationMemberListFragment.newInstance(memberManageMode,isMemberManage);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, memberListFragment)
                .commitAllowingStateLoss();

        // The current filters are pushed right after the transaction is queued, so the first load
        // uses the member type or isFree value already set by initViews.
        memberListFragment.refreshDTOParams(memberListParams);
    }

    /**
     * UNKNOWN means no type filter: the button shows the "all members" label and the DTO field is
     * nulled. Any other value sends its numeric code. In default mode this runs before
     * initFragment, so refreshFragment is a no-op there and the value reaches the fragment through
     * initFragment instead.
     */
    private void updateMemberTypeFilter(){
        if(this.memberType == AssociationMemberType.UNKNOWN){
            btnType.setText("全部会员");
            memberListParams.setMemberType(null);
        }else{
            btnType.setText(this.memberType.getStrValue());
            memberListParams.setMemberType(this.memberType.getValue());
        }
        refreshFragment();
    }

    /**
     * A null or empty title falls back to the fixed "please select members" text; only the two
     * select modes call this.
     */
    private void showTitle(String title){
        if(StringUtils.isNotEmpty(title)){
            tvTitle.setText(title);
        }else {
            tvTitle.setText("请选择成员");
        }
    }

    /**
     * The fixed ID list marks members that toggleMemberChecked will never change; the checked list
     * pre-fills the selection. Both come from serializable intent extras.
     */
    private void restoreCheckedFromIntent(Intent intent){
        ArrayList fixedCheckedMemberIdList = (ArrayList) intent.getSerializableExtra("fixedCheckedMemberIdList");
        CheckedAssociationMemberManager.getInstance().initFixedCheckedMemberIdSet(fixedCheckedMemberIdList);

        ArrayList<AssociationMemberListVO> checkedMemberList = (ArrayList<AssociationMemberListVO>) intent.getSerializableExtra("checkedMemberList");
        CheckedAssociationMemberManager.getInstance().initCheckedMemberMap(checkedMemberList);
    }

    /**
     * Builds the three enum-backed popups. Choosing an enum's UNKNOWN entry restores the button's
     * default label and nulls the matching DTO field, and every choice ends with refreshFragment.
     */
    private void initFilterPopups(){
        // 会员类型
        PopupButtonUtil.showCommonEnumPopupButton(activity, btnType, popupOffset, Arrays.asList(AssociationMemberType.values()), memberType,
                new PopupButtonUtil.OnEnumSelectedCallback() {
                    @Override
                    public void onSelected(Enum item, int position) {
                        AssociationMemberListActivity.this.memberType = (AssociationMemberType) item;
                        updateMemberTypeFilter();
                    }
                });

        // 是否免费
        PopupButtonUtil.showCommonEnumPopupButton(activity, btnIsFree, popupOffset, Arrays.asList(IsFreeMemberType.values()), IsFreeMemberType.UNKNOWN,
                new PopupButtonUtil.OnEnumSelectedCallback() {
                    @Override
                    public void onSelected(Enum item, int position) {
                        IsFreeMemberType isFreeMemberType = (IsFreeMemberType) item;

                        if(isFreeMemberType == IsFreeMemberType.UNKNOWN){
                            btnIsFree.setText("是否免费");
                            memberListParams.setIsFree(null);
                        }else{
                            btnIsFree.setText(isFreeMemberType.getStrValue());
                            memberListParams.setIsFree(isFreeMemberType.getValue());
                        }

                        refreshFragment();
                    }
                });

        // 会费状态
        PopupButtonUtil.showCommonEnumPopupButton(activity, btnState, popupOffset, Arrays.asList(MembershipFeeState.values()), MembershipFeeState.UNKNOWN,
                new PopupButtonUtil.OnEnumSelectedCallback() {
                    @Override
                    public void onSelected(Enum item, int position) {
                        MembershipFeeState membershipFeeState = (MembershipFeeState) item;

                        if(membershipFeeState == MembershipFeeState.UNKNOWN){
                            btnState.setText("会费状态");
                            memberListParams.setMembershipFeeState(null);
                        }else{
                            btnState.setText(membershipFeeState.getStrValue());
                            memberListParams.setMembershipFeeState(membershipFeeState.getValue());
                        }

                        refreshFragment();
                    }
                });
    }

    /**
     * Runs when the post request succeeds. A null or empty result still builds a popup that holds
     * only the "all" entry.
     */
    private void initPostPopup(List<MemberPostVO> data){
        List<String> postList = new ArrayList<>();
        postList.add("全部");

        memberPostList = new ArrayList<>();
        if(ListUtil.isNotNullList(data)){
            for (MemberPostVO item : data) {
                postList.add(item.getPositionName());
            }

            memberPostList.addAll(data);
        }

        PopupButtonUtil.showCommonPopupButton(activity, btnPost, popupOffset, postList, 0,
                new PopupButtonUtil.OnSelectedCallback() {
                    @Override
                    public void onSelected(String item, int position) {
                        // Position 0 is the "all" entry and clears the post filter. Otherwise the
                        // index is shifted down by one: with posts [A, B], the popup shows [all,
                        // A, B], and picking position 2 reads memberPostList.get(1), which is B.
                        if(position == 0){
                            btnPost.setText("职位");
                            memberListParams.setPositionId(null);
                        }else{
                            btnPost.setText(item);

                            MemberPostVO memberPostVO = memberPostList.get(position - 1);
                            memberListParams.setPositionId(memberPostVO.getPositionId());
                        }

                        refreshFragment();
                    }
                });
    }

    /**
     * Members in the fixed set are ignored entirely. Others flip between checked and unchecked,
     * and then the rows and the counter are redrawn so both reflect the new state.
     */
    private void toggleMemberChecked(AssociationMemberListVO selectedMember){
        if(CheckedAssociationMemberManager.getInstance().isFixedCheckedMemberIdSetContainMember(selectedMember)){
            return;
        }

        if(CheckedAssociationMemberManager.getInstance().isCheckedMemberMapContainMember(selectedMember)){
            CheckedAssociationMemberManager.getInstance().checkedMemberMapRemoveMember(selectedMember);
        }else{
            CheckedAssociationMemberManager.getInstance().checkedMemberMapAddMember(selectedMember);
        }

        if(memberListFragment != null) {
            memberListFragment.memberListNotifyDataSetChanged();
        }
        updateCheckedNum();
    }

    /**
     * Does nothing until initFragment has created the fragment; memberListParams still keeps the
     * change, so nothing is lost.
     */
    private void refreshFragment(){
        if(memberListFragment != null){
            this.memberListFragment.refreshDTOParams(memberListParams);
        }
    }

    /**
     * requestAuthorityDoing records each of the three authority keys, and requestAuthorityFinish
     * then shows or hides the matching entries.
     */
    private void requestAuthority(){
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // 加会员
                addAuthority("y19a1", AuthorityUtil.isHaveAuthority(activity,"y19a1"));
                // 会费标准
                addAuthority("y19a2", AuthorityUtil.isHaveAuthority(activity,"y19a2"));
                // 批量设置免费会员
                addAuthority("y19a3", AuthorityUtil.isHaveAuthority(activity,"y19a3"));
            }

            @Override
            public void requestAuthorityFinish() {
                // 加会员
                lltAddMember.setVisibility(isHaveAuthority("y19a1") ? View.VISIBLE : View.GONE);
                // 会费标准
                lltFeeStandard.setVisibility(isHaveAuthority("y19a2") ? View.VISIBLE : View.GONE);
                // 批量设置免费会员
                lltBatchSetting.setVisibility(hasCurrentCycle && isHaveAuthority("y19a3") ? View.VISIBLE : View.GONE);

                // The bottom operation bar is hidden in the select modes and when all three entries
                // are hidden. Otherwise any one visible entry keeps it shown.
                if (memberManageMode == AssociationMemberListMode.MODE_SELECT_SINGLE || memberManageMode == AssociationMemberListMode.MODE_SELECT_MORE
                    || lltAddMember.getVisibility() != View.VISIBLE
                    && lltFeeStandard.getVisibility() != View.VISIBLE
                    && lltBatchSetting.getVisibility() != View.VISIBLE) {
                    lltBottomOperate.setVisibility(View.GONE);
                } else {
                    lltBottomOperate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载是否存在所属会费周期
     */
    private void loadExitCycleStatus(){
        // Runs only in default mode. Its result arrives independently of requestAuthority, so
        // either one may set the batch-setting entry's visibility last.
        RetrofitManager.createUnicronService()
                .exitsCurrentCycle(PreferUtils.getEntId()).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onFailure(TormevikBase<Integer> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Integer> response) {
                // Only a value of 1 (with the y19a3 authority) shows the batch-setting entry. Null
                // or any other value leaves its visibility as it already is; this callback never hides it.
                Integer isCycle = response.getData();
                if (isCycle != null && isCycle == 1 ) {
                    hasCurrentCycle = true;
                    if (isHaveAuthority("y19a3")) {
                        lltBatchSetting.setVisibility(View.VISIBLE);
                        lltBottomOperate.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Called from the posted runnable after initFilterPopups, so popupOffset is already known when
     * initPostPopup uses it. On failure only a message is shown and the post popup is never built.
     */
    private void loadMemberPosts(){
        RetrofitManager.createUnicronService()
                .memberPostList(PreferUtils.getEntId()).enqueue(new MegatronCallback<List<MemberPostVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<MemberPostVO>> baseObject) {
                showMessage(baseObject.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<MemberPostVO>> baseObject) {
                initPostPopup(baseObject.getData());
            }
        });
    }

    /**
     * Multi-select result: an ArrayList of members under "OBJECT", after which the activity
     * finishes.
     */
    private void returnCheckedList(ArrayList<AssociationMemberListVO> selectedMemberList){
        Intent intent = new Intent();
        intent.putExtra("OBJECT", selectedMemberList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Single-select result: one member object under the same "OBJECT" key, after which the
     * activity finishes.
     */
    private void returnSelectedMember(AssociationMemberListVO selectedMember){
        Intent intent = new Intent();
        intent.putExtra("OBJECT", selectedMember);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Must run before initViews and setClickListeners, which both use these views.
     */
    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        rltTopView = findViewById(R.id.rltTopView);
        btnType = findViewById(R.id.btnType);
        fltIsFree = findViewById(R.id.fltIsFree);
        btnPost = findViewById(R.id.btnPost);
        btnIsFree = findViewById(R.id.btnIsFree);
        btnState = findViewById(R.id.btnState);
        lltFiltrate = findViewById(R.id.lltFiltrate);
        lltAddMember = findViewById(R.id.lltAddMember);
        lltFeeStandard = findViewById(R.id.lltFeeStandard);
        lltBatchSetting = findViewById(R.id.lltBatchSetting);

        lltBottomOperate = findViewById(R.id.lltBottomOperate);
        txtCheckedNum = findViewById(R.id.tvCheckedNum);
        lltChecked = findViewById(R.id.lltChecked);
        btnConfirm = findViewById(R.id.btnConfirm);
        lltBottomChecked = findViewById(R.id.lltBottomChecked);
        tvAddMember = findViewById(R.id.tvAddMember);
        tvFeeStandard = findViewById(R.id.tvFeeStandard);
    }

    private void initViews() {
        Intent intent = getIntent();
        // A missing extra falls back to MODE_DEFAULT, which means management mode.
        memberManageMode = intent.getIntExtra("memberManageMode", AssociationMemberListMode.MODE_DEFAULT);
        String activityTitle = intent.getStringExtra("activityTitle");

        if(memberManageMode == AssociationMemberListMode.MODE_SELECT_MORE){
            // The counter is drawn straight after the selection is restored, so a pre-filled
            // selection shows its count and an active confirm button on first display.
            restoreCheckedFromIntent(intent);
            updateCheckedNum();
            lltBottomChecked.setVisibility(View.VISIBLE);

            showTitle(activityTitle);

            int source = intent.getIntExtra("source",AssociationMemberListMode.SOURCE_MORE_DEFAULT);
            // When opened from the free-member setting flow, the list is fixed to isFree 0 and the
            // free filter is hidden so the user cannot change it; any other source leaves the
            // filter open and unset.
            if (source==AssociationMemberListMode.SOURCE_MORE_SETTING_FREE_MEMBER){
                memberListParams.setIsFree(0);
                fltIsFree.setVisibility(View.GONE);
            }else {
                memberListParams.setIsFree(null);
                fltIsFree.setVisibility(View.VISIBLE);
            }
        }else if (memberManageMode == AssociationMemberListMode.MODE_SELECT_SINGLE) {
            showTitle(activityTitle);
        } else {
            // Called with 0, so the title shows only the menu name until refreshTitle supplies a
            // total.
            drawModeDefaultTitle(0);
            lltBottomOperate.setVisibility(View.VISIBLE);

            // An absent extra maps to UNKNOWN, which means no type filter.
            this.memberType = AssociationMemberType.getEnumForId(intent.getIntExtra("associationMemberType", AssociationMemberType.UNKNOWN.getValue()));
            updateMemberTypeFilter();
            loadExitCycleStatus();
        }

        initFragment();

        // Posting the runnable lets the filter bar be laid out first, so getBottom returns its
        // real position instead of zero; the popups that depend on popupOffset are built only
        // after that.
        lltFiltrate.post(new Runnable() {
            @Override
            public void run() {
                AssociationMemberListActivity.this.popupOffset = lltFiltrate.getBottom() + DensityUtils.getStatusBarHeight(activity);

                initFilterPopups();

                loadMemberPosts();
            }
        });

        // Loads menu names for the two bottom entries' labels, using the same keys as the
        // authority check.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y19a1", "y19a2"}, new TextView[]{tvAddMember, tvFeeStandard});

        requestAuthority();
    }

    /**
     * Only sets a flag; the reload happens in onResume, so updates received while this screen is
     * in the background cause a single refresh when it returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationMemberEvent(UpdateAssociationMemberEvent event) {
        needRefresh = true;
    }

    /**
     * Uses the first menu name returned. For example, a name N with total 12 gives "N(12)", and a
     * total of 0 or less gives just N. An empty list leaves the title unchanged.
     */
    public void drawModeDefaultTitle(int total) {
        AppMenuNameUtil.requestAppMenuName(activity,  "y19c1", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName( @NonNull List<String> appMenuNameList) {
                if (ListUtil.isNotNullList(appMenuNameList)) {
                    String str = appMenuNameList.get(0);
                    if (total > 0) {
                        tvTitle.setText(String.format(Locale.getDefault(),"%s(%d)", str, total));
                    } else {
                        tvTitle.setText(str);
                    }
                }
            }
        });
    }

    public void onClickLltSearch() {

        // The search screen gets the current mode. Its returned member is toggled in multi-select
        // mode or returned at once in single-select mode; in default mode the result is not used.
        AppRouterTool.goToSearchAssociationMemberList(activity, this.memberManageMode, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                AssociationMemberListVO selectedMember = (AssociationMemberListVO) data.getSerializableExtra("OBJECT");

                if (memberManageMode == AssociationMemberListMode.MODE_SELECT_MORE) {
                    toggleMemberChecked(selectedMember);
                } else if(memberManageMode == AssociationMemberListMode.MODE_SELECT_SINGLE) {
                    returnSelectedMember(selectedMember);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before findViews, and initViews must run before setClickListeners,
        // because the listeners refer to memberListFragment and the mode that initViews sets.
        setContentView(R.layout.activity_academician_list);

        findViews();
        initViews();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The other modes do not seed or read the checked state, so only multi-select clears it.
        if(memberManageMode == AssociationMemberListMode.MODE_SELECT_MORE){
            clearCheckedMembers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is reset before refreshing, so later resumes without a new event do not reload
        // again.
        if (needRefresh) {
            needRefresh = false;
            if (memberListFragment != null) {
                memberListFragment.refreshListView();
            }
        }
    }

    /**
     * In multi-select a tap toggles the member; in single-select it returns the member and
     * finishes; in default mode it opens the member's detail screen by its ID.
     */
    public void onSelectMember(AssociationMemberListVO member, int position){
        if(memberManageMode == AssociationMemberListMode.MODE_SELECT_MORE){
            toggleMemberChecked(member);
        }else if(memberManageMode == AssociationMemberListMode.MODE_SELECT_SINGLE){
            if(memberListFragment != null) {
                memberListFragment.memberListNotifyDataSetChanged();
            }

            returnSelectedMember(member);
        }else{
            AppRouterTool.goToAssociationMemberDetailsActivity(activity, member.getMemberId());
        }
    }

    /**
     * Only default mode puts the total in the title; the select modes keep the title set by
     * showTitle.
     */
    public void refreshTitle(int total) {
        if (memberManageMode == AssociationMemberListMode.MODE_DEFAULT) {
            drawModeDefaultTitle(total);
        }
    }
}
