/*
 * Shows an enterprise's organization as a drill-down: a horizontal path of departments at the top,
 * and below it a member-list fragment for the last department in that path, with bottom actions to
 * add people, add departments, invite, or edit and delete the current department. The path list
 * orgLevelList is the shared state: loadOrgByGuid seeds it, gotoNextLevelOrg pushes onto it,
 * backLevelOrg truncates it and loadGroupCompany resets it to one root, and each change is
 * followed by refreshOrgFragment, which rebuilds the fragment for the last entry and recomputes
 * which controls are visible. Visibility also depends on isAdmin, which arrives asynchronously,
 * and on whether entId, the enterprise being viewed, equals the user's own enterprise id. For the
 * user's own enterprise a server flag decides whether a step-by-step newbie guide is shown.
 * EventBus events from other screens trigger list refreshes, a step back after a department is
 * deleted, or a reload of the company root.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CheckGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.CompletedGuideDTO;
import com.tormevik.android.megatron.app.bean.bill.GuideKey;
import com.tormevik.android.megatron.app.bean.constant.AddEntDepartmentEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.OrgMyFirmManListRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.lacontact.adapter.EntOrgLevelAdapter;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.lacontact.util.EntGroupSubUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.permission.PermissionUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组织架构成员列表页
 */
public class LAOrgMyFirmManActivity extends CommonFragmentActivity implements LAOrgMyFirmManFragment.OnOrgOperateListener {


    /**
     * Views are looked up once in findViews; every other method dereferences them without null
     * checks, so findViews must run before initViews and bindListener.
     */
    private ConstraintLayout titleLayout;
    private Button titleRightButton;
    private TextView titleText; // 标题文本
    private TextView searchText; // 可搜索文本
    private QMUIRoundButton switchButton; // 切换集团公司按钮
    private ImageView switchImage;
    private RecyclerView orgLevelRecyclerView; // 部门路径列表
    /**
     * Replaced with a new instance on every navigation in refreshOrgFragment; it stays null until
     * the first successful path load, which is why the refresh paths check it.
     */
    private LAOrgMyFirmManFragment orgFragment;
    private EntOrgLevelAdapter orgLevelAdapter;
    private LinearLayout bottomOperateLayout; // 底部操作区域
    private LinearLayout addPersonLayout; // 添加人员布局
    private LinearLayout addDepartmentLayout; // 添加部门布局
    private LinearLayout invitePersonLayout; // 邀请人员布局
    private LinearLayout moreLayout; // 更多布局

    /**
     * Department guid from the launching Intent; it is used only for the first loadOrgByGuid
     * request and can be null when the extra is absent.
     */
    private String orgGuid; // 部门的guid
    /**
     * Null until loadGroupSubList succeeds; updateGroupSwitchVisibility keeps the switch controls
     * hidden while it is null, so the switchImage click handler only runs once it is set.
     */
    private EntGroupSubListVo groupSubList; // 子公司列表信息
    /**
     * Starts false and is set only in the checkAdminStatus callback, so any visibility computed
     * before that callback treats the user as a non-admin.
     */
    private boolean isAdmin; // 是否是管理员
    private final int zeroCode = 0;
    private final int oneCode = 1;
    private final int twoCode = 2;
    private final int threeCode = 3;
    /**
     * Department path from the top level to the department being shown; the last element is the
     * current department and the element before it is its parent. The same list instance is handed
     * to EntOrgLevelAdapter, so it is only ever mutated in place (clear/add) and must be followed
     * by notifyDataSetChanged.
     */
    private List<EntOrganizeVo> orgLevelList = new ArrayList<>();
    /**
     * Enterprise whose organization is displayed; initViews replaces this initial value with the
     * Intent extra when present, and the group switch can change it later to another company's id.
     */
    private String entId = PreferUtils.getEntId();


    /**
     * Bottom actions appear only when the viewed enterprise is the user's own. Example: an admin
     * three levels deep (path size 3) sees add person, add department and more, with invite
     * hidden; at the top level (size 1) invite replaces more. Non-admins get only invite; their
     * more button is not touched here and keeps whatever visibility it already had.
     */
    private void updateBottomOperateVisibility(){
        // 查看的是本企业时才显示底部操作区域
        if(StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())){
            bottomOperateLayout.setVisibility(View.VISIBLE);
            if(isAdmin){
                addPersonLayout.setVisibility(View.VISIBLE);
                addDepartmentLayout.setVisibility(View.VISIBLE);
                // More holds edit and delete for the current department, which needs a parent, so
                // it is offered only below the top level.
                if(orgLevelList.size() > 1){ // 在二级及以后部门中
                    invitePersonLayout.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                }else{ // 一级部门中
                    invitePersonLayout.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);
                }
            }else{
                addPersonLayout.setVisibility(View.GONE);
                addDepartmentLayout.setVisibility(View.GONE);
                invitePersonLayout.setVisibility(View.VISIBLE);
            }
        }else{
            bottomOperateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The company switch is shown only for a group enterprise and only at the top of the path
     * (size exactly 1); once the user drills into a department it is hidden again by the next
     * refreshOrgFragment.
     */
    private void updateGroupSwitchVisibility(){
        if (groupSubList != null && groupSubList.getIsGroup() && orgLevelList.size() == 1){
            switchButton.setVisibility(View.VISIBLE);
            switchImage.setVisibility(View.VISIBLE);
            // The label reflects which side of the group is being viewed: "总公司" while viewing the
            // user's own enterprise, "子公司" after switching to another company.
            if (StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())){
                switchButton.setText("总公司");
            } else {
                switchButton.setText("子公司");
            }
        } else {
            switchButton.setVisibility(View.GONE);
            switchImage.setVisibility(View.GONE);
        }
    }

    /**
     * Central refresh after any change to orgLevelList: builds a fresh fragment for entId and the
     * last path entry, swaps it into the container, then recomputes the switch and bottom-bar
     * visibility, both of which depend on the path length.
     */
    private void refreshOrgFragment(){
        orgFragment = LAOrgMyFirmManFragment.newInstanceForOrg(entId, getCurrentOrgGuid());
        orgFragment.setOnOrgOperateListener(this);
        // commitAllowingStateLoss lets the swap go through even when a network callback arrives
        // after the activity state has been saved, at the cost of that transaction not being
        // restored later.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltOrgFragment, orgFragment).commitAllowingStateLoss();
        orgFragment.refreshListView();
        updateGroupSwitchVisibility();
        updateBottomOperateVisibility();
    }

    /**
     * Binds the path bar to orgLevelList horizontally and scrolls to the last entry so the current
     * department is in view; for an empty list it scrolls to 0.
     */
    private void setupOrgLevelRecycler(){
        orgLevelAdapter = new EntOrgLevelAdapter(activity, orgLevelList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        orgLevelRecyclerView.setAdapter(orgLevelAdapter);
        orgLevelRecyclerView.setLayoutManager(layoutManager);
        orgLevelRecyclerView.setItemAnimator(new DefaultItemAnimator()); // 加动画
        orgLevelRecyclerView.scrollToPosition(orgLevelList.size() > 0 ? orgLevelList.size() - 1 : 0);
        orgLevelRecyclerView.setVisibility(View.VISIBLE);

        orgLevelAdapter.setOnOrgLevelItemViewClickListener(new EntOrgLevelAdapter.OnOrgLevelItemViewClickListener() {
            @Override
            public void onOrgLevelNameClick(int position) {
                // Tapping the last crumb is ignored because it is already the department being
                // shown; any earlier crumb truncates the path back to it.
                if(position != orgLevelList.size() - 1){
                    // 点击了部门路径的部门名称，返回该部门
                    backLevelOrg(position);
                }
            }
        });
    }


    /**
     * Truncates the path so that the entry at position becomes current, then rebuilds the
     * fragment. Example: path [Root, A, B, C] with position 1 keeps indices 0..1, giving [Root,
     * A]. position must be less than the list size or subList throws.
     */
    public void backLevelOrg(int position){
        // subList is a view backed by orgLevelList, so it is copied into tempList first; clearing
        // orgLevelList while still reading from the view would break it.
        List<EntOrganizeVo> tempList = new ArrayList<>();
        tempList.addAll(orgLevelList.subList(0, position + 1));
        orgLevelList.clear();
        orgLevelList.addAll(tempList);
        orgLevelAdapter.notifyDataSetChanged();
        refreshOrgFragment();
    }


    /**
     * The title-right button opens supervisor settings for the current department (see
     * bindListener) and is shown only to admins viewing their own enterprise.
     */
    private void updateAddPersonButton(){
        if(isAdmin){ // 是管理员
            if(StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())){
                // 查看的是本企业
                titleRightButton.setVisibility(View.VISIBLE);
            }else{
                titleRightButton.setVisibility(View.GONE);
            }
        }else{
            titleRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 创建检查引导的dto
     */
    private CheckGuideDTO createCheckGuideDto() {
        // Carries the same type value, person id and guide key as createCompletedGuideDto, so the
        // check and the completion name the same guide.
        CheckGuideDTO checkGuideDTO = new CheckGuideDTO();
        checkGuideDTO.setType(4);
        checkGuideDTO.setPersonId(PreferUtils.getPersonId());
        checkGuideDTO.setGuideKey(GuideKey.ADD_EMPLOYEE_GUIDE);
        return checkGuideDTO;
    }

    /**
     * 创建完成引导的dto
     */
    private CompletedGuideDTO createCompletedGuideDto() {
        CompletedGuideDTO completedGuideDTO = new CompletedGuideDTO();
        completedGuideDTO.setType(4);
        completedGuideDTO.setPersonId(PreferUtils.getPersonId());
        completedGuideDTO.setGuideKey(GuideKey.ADD_EMPLOYEE_GUIDE);
        return completedGuideDTO;
    }

    /**
     * 构建添加部门引导页（第 1 步）
     * 高亮显示页面上的添加部门区域，同时显示引导提示。
     */
    private GuidePage buildAddDepartmentGuidePage() {
        // The highlight uses the add-department area's on-screen rectangle, which only holds real
        // bounds once the view is laid out; showNewbieGuide defers building the pages with post
        // for that reason.
        final Rect rect = new Rect();
        addDepartmentLayout.getGlobalVisibleRect(rect);

        return GuidePage.newInstance()
                .setEverywhereCancelable(false) // 点击任意位置不关闭引导
                .addHighLight(new RectF(rect.left, rect.top, rect.right, rect.bottom)) // 获取组件在屏幕上的位置来高亮对应区域
                .setLayoutRes(R.layout.guide_add_department) // 引导页布局
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() { // 绑定特定点击事件
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        TextView tvNext = view.findViewById(R.id.tvNext);
                        TextView tvPages = view.findViewById(R.id.tvPages);
                        // 点击下一步，显示下一页
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                // 防重复点击
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                // ClickMethodProxy is created once per listener and returns true
                                // for a click it wants dropped, so repeated taps on next do not
                                // advance the guide twice. The same pattern guards every click
                                // handler in this class.
                                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$2$1",
                                        "onClick", new Object[]{v});
                                if (clickMethodProxy.onClickProxy(param)) {
                                    return;
                                }
                                // Page indices follow the order pages are added in
                                // showNewbieGuide: 0 add department, 1 add staff, 2 invite, 3
                                // supervisor.
                                controller.showPage(1); // 显示索引为1的引导页
                            }
                        });
                    }
                });
    }

    /**
     * 构建添加员工引导页（第 2 步）
     * 高亮显示页面上的添加员工相关区域，同时通过引导提示指导用户了解和使用添加员工的功能。
     */
    private GuidePage buildAddStaffGuidePage() {
        final Rect rect = new Rect();
        // Same rectangle approach as the add-department page, targeting the add-person area.
        addPersonLayout.getGlobalVisibleRect(rect);

        return GuidePage.newInstance()
                .setEverywhereCancelable(false)  // 点击任意位置不关闭引导
                .addHighLight(new RectF(rect.left, rect.top, rect.right, rect.bottom)) // 获取组件在屏幕上的位置来高亮对应区域
                .setLayoutRes(R.layout.guide_add_staff) // 引导页布局
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() { // 绑定特定点击事件
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        TextView tvNext = view.findViewById(R.id.tvNext);
                        TextView tvPages = view.findViewById(R.id.tvPages);
                        // 点击下一步，显示下一页
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$3$1",
                                        "onClick", new Object[]{v});
                                if (clickMethodProxy.onClickProxy(param)) {
                                    return;
                                }
                                controller.showPage(2); // 显示索引为2的引导页
                            }
                        });
                    }
                });
    }

    /**
     * Returns the guid of the last path entry, or null when the path is empty, for example before
     * loadOrgByGuid has returned or after it returned no data.
     */
    private String getCurrentOrgGuid(){
        String currentGuid = null;
        int orgLevelListSize = orgLevelList.size();
        if(orgLevelListSize > 0){ // 当前页面显示的有部门
            EntOrganizeVo currentOrgVo = orgLevelList.get(orgLevelListSize - 1);
            currentGuid = currentOrgVo.getGuid();
        }

        return currentGuid;
    }

    /**
     * 邀请员工引导页（第 3 步）
     *  高亮显示页面上的邀请员工区域，同时通过引导页提示，指导操作。
     */
    private GuidePage buildInviteEmployeesGuidePage() {

        // Reads the invite area's on-screen bounds; this page is built for both admins and
        // non-admins, so it is the only one guaranteed to appear.
        final Rect rect = new Rect();
        invitePersonLayout.getGlobalVisibleRect(rect);

        // Non-admins and admins get different layout variants for this page.
        int guidePageLayoutResId = R.layout.guide_invite_employees_left; // 非管理员时样式
        if (isAdmin) {// 管理员
            guidePageLayoutResId = R.layout.guide_invite_employees_right;
        }

        return GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLight(new RectF(rect.left, rect.top, rect.right, rect.bottom)) // 使用找到的控件位置高亮显示
                .setLayoutRes(guidePageLayoutResId) // 设置引导页面布局
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() { // 当引导界面加载时调用，绑定点击事件来处理用户交互
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        TextView tvNext = view.findViewById(R.id.tvNext); // 下一页
                        TextView tvPages = view.findViewById(R.id.tvPages);
                        // 管理员跳转到第4页，非管理员结束引导
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$5$1",
                                        "onClick", new Object[]{v});
                                if (clickMethodProxy.onClickProxy(param)) {
                                    return;
                                }
                                // For an admin this is page 2 of 4 and leads to the supervisor
                                // page; for a non-admin it is the only page, so next closes the
                                // guide.
                                if (isAdmin) {
                                    controller.showPage(3); //管理员时显示索引为3的引导页
                                } else {
                                    controller.remove(); // 非管理员 移除页面
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 设置主管引导页（第 4 步）
     * 显示并高亮设置主管的引导页面。
     */
    private GuidePage buildSetSupervisorGuidePage() {
        return GuidePage.newInstance()
                .setEverywhereCancelable(false) // 点击引导界面外部区域，界面不会移除
                .addHighLight(new RectF(titleRightButton.getLeft(), titleRightButton.getTop(), titleRightButton.getRight(), titleRightButton.getBottom())) // 高亮标题栏右侧按钮
                .setLayoutRes(R.layout.guide_set_supervisor)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        TextView tvNext = view.findViewById(R.id.tvNext);
                        TextView tvPages = view.findViewById(R.id.tvPages);
                        tvNext.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickMethodProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickMethodProxy == null) {
                                    clickMethodProxy = new ClickMethodProxy();
                                }
                                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$4$1",
                                        "onClick", new Object[]{v});
                                if (clickMethodProxy.onClickProxy(param)) {
                                    return;
                                }
                                // Last page of the admin sequence, so next closes the whole guide.
                                controller.remove(); // 移除当前引导页面
                            }
                        });
                    }
                });
    }

    /**
     * Grows the title bar by the status bar height and pads its top by the same amount, so the
     * title content keeps its original height below the transparent status bar set in
     * setImmersionBar. Each call adds the height again, so it must run only once.
     */
    private void adjustTitleBarPadding(){
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.height += DensityUtils.getStatusBarHeight(activity);
        titleLayout.setPadding(0, DensityUtils.getStatusBarHeight(activity),0,0);
        titleLayout.setLayoutParams(lp);
    }


    /**
     * Reloads members of the current department without rebuilding the fragment or touching the
     * path; does nothing before the first fragment exists.
     */
    private void refreshPersonList(){
        if (orgFragment != null){
            orgFragment.refreshListView();
        }
    }

    /**
     * The admin check is asynchronous; its callback re-runs both visibility updates that initViews
     * may already have applied with isAdmin still false.
     */
    private void checkAdminStatus() {
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
            @Override
            public void isAdmin(boolean isAdmin) {
                LAOrgMyFirmManActivity.this.isAdmin = isAdmin; // 保存当前用户是否为管理员
                updateAddPersonButton();
                updateBottomOperateVisibility();

                // The guide is only offered when the user is looking at their own enterprise,
                // since its pages point at controls that are hidden otherwise.
                if (StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())){
                    checkGuide();
                }
            }
        });
    }

    /**
     * 检查引导状态
     */
    private void checkGuide() {
        // Asks the server whether this guide has been completed; getData() false means it has not.
        CheckGuideDTO checkGuideDTO = createCheckGuideDto(); // 创建检查引导DTO
        RetrofitManager.createUnicronService().checkGuide(checkGuideDTO).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> result) {
                if (!result.getData()){ // 未完成引导，执行显示引导界面
                    // The guide is shown and marked complete on the server in the same step, so it
                    // will not be offered again even if the user leaves before its last page; a
                    // failed check shows nothing.
                    showNewbieGuide();
                    completeGuide();
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> result) {

            }
        });
    }

    /**
     * 完成引导流程
     */
    private void completeGuide() {
        // Sends the completion; both success and failure are ignored, so a failed call only means
        // the check may return false again next time.
        CompletedGuideDTO completedGuideDTO = createCompletedGuideDto();
        RetrofitManager.createUnicronService().completedGuide(completedGuideDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {

            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {

            }
        });
    }

    /**
     * Shows the loading dialog and hides it in onFinish, which runs after both success and
     * failure.
     */
    private void deleteDepartment(String currentOrgGuid){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deleteEntOrganize(currentOrgGuid)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        showMessage("删除成功");
                        // Type 2 takes the non-zero branch of onAddEntDepartmentEvent, which steps
                        // the path back to the parent of the deleted department.
                        EventBus.getDefault().post(new AddEntDepartmentEvent(2)); // 删除部门
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 加载集团公司
     */
    private void loadGroupCompany() {
        // Fetches the top-level organization of entId; this is used both after switching company
        // and after person updates that require a full reload.
        RetrofitManager.createUnicronService().getGroupCompany(EntOrganizeType.EntPerson.getValue(), "0", entId)
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntOrganizeResultVo> result) {
                        EntOrganizeResultVo resultVo = result.getData();
                        // Only the first returned org is kept and becomes the sole path entry, so
                        // the view returns to the company root; a null result or empty list leaves
                        // the current path and fragment unchanged.
                        if(resultVo != null && ListUtil.isNotNullList(resultVo.getOrgList())){
                            // 切换集团公司时，添加集团公司至部门路径列表
                            orgLevelList.clear();
                            orgLevelList.add(resultVo.getOrgList().get(0));
                            orgLevelAdapter.notifyDataSetChanged();
                            refreshOrgFragment();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<EntOrganizeResultVo> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * Always asks with the user's own enterprise id, not the viewed entId, so the list of
     * switchable companies stays the same after switching.
     */
    private void loadGroupSubList(){
        RetrofitManager.createUnicronService().getGroupSubList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<EntGroupSubListVo>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<EntGroupSubListVo> result) {
                        groupSubList = result.getData();
                        updateGroupSwitchVisibility();
                    }

                    @Override
                    public void onFailure(TormevikBase<EntGroupSubListVo> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * 根据部门的guid加载部门信息
     * 显示进度dialog
     */
    private void loadOrgByGuid() {
        // The loading dialog covers the initial path load and is dismissed in onFinish whatever
        // the outcome.
        getLoadDialog().show();
        // entId 企业id，orgGuid 部门guid
        RetrofitManager.createUnicronService().selectEntOrgByGuid(entId, orgGuid)
                .enqueue(new MegatronCallback<List<EntOrganizeVo>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<EntOrganizeVo>> result) {
                        List<EntOrganizeVo> resultVoList = result.getData();
                        if(resultVoList != null && resultVoList.size() > 0){
                            // Every returned org is appended in order, making the last one the
                            // current department; with null or empty data no fragment is created
                            // and the page shows no member list.
                            orgLevelList.addAll(resultVoList);
                            orgLevelAdapter.notifyDataSetChanged();
                            refreshOrgFragment();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<EntOrganizeVo>> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }


    /**
     * A null orgVo yields an empty name in the prompt and an empty guid in the delete request; the
     * request is sent only after the user confirms.
     */
    private void confirmDeleteDepartment(final EntOrganizeVo orgVo){
        // 显示删除部门确认对话框
        CommonResourceDialog cDialog = new CommonResourceDialog(activity);
        cDialog.setDialogContentText(String.format("确定要删除部门 %s 吗？", orgVo != null ? orgVo.getName() : ""));
        cDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                deleteDepartment(orgVo != null ? orgVo.getGuid() : "");
            }
        });
        cDialog.show();
    }

    /**
     * Bottom-sheet menu for the current department. parentOrg is the previous path entry and can
     * be null only if the path has fewer than two entries, which the more button's visibility rule
     * prevents under normal use.
     */
    private void showMoreOperateDialog(final EntOrganizeVo parentOrg, final EntOrganizeVo currentOrg){
        // 显示底部更多操作对话框
        final CommonResourceDialog cDialog = new CommonResourceDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_ent_person_more_operate, null);
        Button btnCancel = contentView.findViewById(R.id.btnCancel);
        TextView tvEditDepartment = contentView.findViewById(R.id.tvEditDepartment);
        TextView tvDeleteDepartment = contentView.findViewById(R.id.tvDeleteDepartment);
        TextView tvInvitePerson = contentView.findViewById(R.id.tvInvitePerson);

        tvEditDepartment.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$20",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Edit receives both the parent and the current department; the menu closes after
                // navigation is started.
                AppRouterTool.goToEditEntDepartmentActivity(activity, parentOrg, currentOrg);
                cDialog.dismiss();
            }
        });

        tvDeleteDepartment.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$21",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Deletion goes through a second confirmation dialog; this sheet closes
                // immediately either way.
                confirmDeleteDepartment(currentOrg);
                cDialog.dismiss();
            }
        });

        tvInvitePerson.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$22",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Invitation targets the current department's guid, the same value currentOrg
                // holds.
                AppRouterTool.goToEntInviteQRCodeActivity(activity, getCurrentOrgGuid());
                cDialog.dismiss();
            }
        });

        // 取消按钮点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$23",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                cDialog.dismiss();
            }
        });

        // Hides the default button row and restyles the dialog as a top-rounded sheet anchored at
        // the bottom, since the custom view brings its own cancel button.
        cDialog.setDialogCustomView(contentView, true);
        cDialog.setBtnLayoutHide();
        cDialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(cDialog); // 设置底部对话框
        cDialog.show();
    }

    /**
     * Deferred with post so the guide pages read view bounds after the current pass, once the
     * bottom bar has been laid out and its visibility set.
     */
    private void showNewbieGuide() {
        addPersonLayout.post(new Runnable() {
            @Override
            public void run() {
                // isAdmin is read when the Runnable runs, so it reflects the value set by the
                // checkAdminStatus callback that triggered this chain.
                if (isAdmin) {// 管理员
                    // 跳转页面为 0--》1-->2--》3
                    NewbieGuide.with(activity) // 使用 NewbieGuide 库的 with 方法初始化新手引导，并传递当前 Activity 作为上下文
                            .alwaysShow(true) // 设置新手引导始终显示
                            .setLabel("guide1") // 为当前引导设置一个标签
                            .addGuidePage(buildAddDepartmentGuidePage()) // 添加部门引导页面
                            .addGuidePage(buildAddStaffGuidePage()) // 添加员工引导页面
                            .addGuidePage(buildInviteEmployeesGuidePage()) // 添加邀请员工引导页面
                            .addGuidePage(buildSetSupervisorGuidePage()) // 添加设置主管引导页面
                            .show();
                } else {
                    // 非管理员只显示邀请员工引导页
                    NewbieGuide.with(activity)
                            .alwaysShow(true)
                            .setLabel("guide1") // 设置新手引导标记
                            .addGuidePage(buildInviteEmployeesGuidePage())
                            .show();
                }
            }
        });
    }

    /**
     * Wires the title and bottom-bar clicks; each handler reads orgLevelList at click time, so it
     * always acts on the department currently shown.
     */
    private void bindListener(){
        // 添加人员图标点击事件
        addPersonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$13",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The target department is passed as a PersonOrganizationVo holding only guid and
                // name; with an empty path null is passed instead.
                PersonOrganizationVo selectedPersonOrganizationVo = null;
                if(orgLevelList.size() > 0){ //当前显示在部门下
                    EntOrganizeVo currentOrgVo = orgLevelList.get(orgLevelList.size() - 1);
                    selectedPersonOrganizationVo = new PersonOrganizationVo();
                    selectedPersonOrganizationVo.setGuid(currentOrgVo.getGuid());
                    selectedPersonOrganizationVo.setName(currentOrgVo.getName());
                }
                AppRouterTool.goToAddEntPersonnelActivity(activity, selectedPersonOrganizationVo);
            }
        });

        // 搜索点击事件
        searchText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$14",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Search is scoped to entId, so it follows a switch to another company.
                AppRouterTool.gotoSearchMyFrimMan(activity, entId);
            }
        });

        // 顶部右边点击事件
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$15",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Supervisor settings need a department, so the click is refused with a message
                // when the path is empty or the current guid is empty.
                if(StringUtils.isEmpty(getCurrentOrgGuid())){
                    showMessage("数据错误");
                    return;
                }
                AppRouterTool.gotoLAOrgSupervisorSettingsActivity(activity, getCurrentOrgGuid());
            }
        });

        switchImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$16",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The icon is only visible once groupSubList is set, so getGroupSubs() is read
                // from loaded data.
                EntGroupSubUtil.showSelectGroupSubDialog(activity, groupSubList.getGroupSubs(), new EntGroupSubUtil.OnSelectedGroupSubCallback() {
                    @Override
                    public void onSelected(EntGroupSubListVo.GroupSubVO groupSubVO) {
                        // Picking the company already shown does nothing; otherwise entId changes
                        // first so the reload and both visibility updates use the new company.
                        if (!entId.equals(groupSubVO.getEntId())){
                            entId = groupSubVO.getEntId();
                            // The path is reset asynchronously; the two updates below run with the
                            // new entId while the old path is still displayed, and
                            // refreshOrgFragment recomputes visibility once the new root arrives.
                            loadGroupCompany();
                            updateAddPersonButton();
                            updateBottomOperateVisibility();
                        }
                    }
                });
            }
        });

        // 添加部门图标进行点击事件
        addDepartmentLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$17",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The new department's parent is the current department, or null when the path is
                // empty.
                EntOrganizeVo selectedEntOrgVo = null;
                if(orgLevelList.size() > 0){ //当前显示在部门下
                    selectedEntOrgVo = orgLevelList.get(orgLevelList.size() - 1);
                }
                AppRouterTool.goToAddEntDepartmentActivity(activity, selectedEntOrgVo); // 跳转添加部门的界面，并且将 selectedEntOrgVo 作为参数传递给目标 Activity
            }
        });

        // 邀请人员点击事件
        invitePersonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$18",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // 跳转到邀请二维码界面
                AppRouterTool.goToEntInviteQRCodeActivity(activity, getCurrentOrgGuid());
            }
        });

        // 更多点击事件
        moreLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgMyFirmManActivity$19",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With the path [Root, A, B], parentVo is A (size minus 2) and currentVo is B
                // (size minus 1); with only [Root], parentVo stays null.
                EntOrganizeVo parentVo = null;
                if(orgLevelList.size() > 1){ //当前显示在二级部门中
                    parentVo = orgLevelList.get(orgLevelList.size() - 2); //父级部门
                }
                EntOrganizeVo currentVo = null;
                if(orgLevelList.size() > 0){ //当前显示在部门下
                    currentVo = orgLevelList.get(orgLevelList.size() - 1); // 当前级别
                }
                // 显示更多操作对话框
                showMoreOperateDialog(parentVo, currentVo);
            }
        });
    }
    //查找控件
    private void findViews(){
        titleText = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.cltTitle);
        titleRightButton = findViewById(R.id.btnTitleRight);
        searchText = findViewById(R.id.tvSearch);
        orgLevelRecyclerView = findViewById(R.id.rvPersonOrgLevel);
        switchButton = findViewById(R.id.btnIcon);
        switchImage = findViewById(R.id.imvSwitch);
        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        addPersonLayout = findViewById(R.id.lltAddPerson);
        addDepartmentLayout = findViewById(R.id.lltAddDepartment);
        invitePersonLayout = findViewById(R.id.lltInvitePerson);
        moreLayout = findViewById(R.id.lltMore);
    }

    /**
     * Order matters: entId must be resolved before any request, and the path adapter must exist
     * before loadOrgByGuid can notify it. The admin check, path load and group-list load then run
     * concurrently, and each callback updates only the views it affects.
     */
    private void initViews(){
        Intent intent = getIntent();
        orgGuid = intent.getStringExtra("orgGuid");  // 从intent获取部门 guid
        // 设置企业id
        entId = intent.getStringExtra("entId");
        if(StringUtils.isEmpty(entId)){
            entId = PreferUtils.getEntId();
        }

        titleText.setText("企业人员");
        searchText.setText("请输入姓名、手机号搜索");

        adjustTitleBarPadding(); // 使标题栏适应屏幕状态栏的高度

        setupOrgLevelRecycler();

        // Runs before the admin answer arrives, so with isAdmin still false it hides the
        // title-right button until checkAdminStatus decides.
        updateAddPersonButton();

        checkAdminStatus(); // 判断当前用户是否是管理员

        loadOrgByGuid(); // 加载当前的部门

        loadGroupSubList();

        PermissionUtil.requestNotificationPermission(activity); // 请求通知权限
    }

    /**
     * Public with a single View parameter, the form Android requires for a method named in a
     * layout's onClick attribute; it closes the page through onBackPressed.
     */
    public void btnBarBack_Click(View view) {
        this.onBackPressed();
    }

    @Override
    public void gotoNextLevelOrg(EntOrganizeVo entOrganizeVo) {
        orgLevelList.add(entOrganizeVo);
        orgLevelAdapter.notifyDataSetChanged();
        refreshOrgFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEntDepartmentEvent(AddEntDepartmentEvent event){
        // Type 0 only reloads the current list; any other type steps back one level, since the
        // current department may no longer exist.
        if(event.getType() == 0){ // 刷新当前部门列表
            if(orgFragment != null){
                orgFragment.refreshListView();
            }
        }else{
            // Example: path size 3 calls backLevelOrg(1), leaving two entries; at the top level
            // (size 1) there is no parent, so nothing changes.
            if(orgLevelList.size() > 1){ // 还可以返回到上级部门
                // 自动返回到上级部门
                backLevelOrg(orgLevelList.size() - 2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly, so fragment back-stack handling and any path-level back
        // navigation are skipped.
        finish();
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent, which is why adjustTitleBarPadding extends the title
        // bar under it.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initViews and bindListener, which both use the looked-up
        // views.
        setContentView(R.layout.activity_org_my_firm_man);
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrgMyFirmManListRefreshEvent(OrgMyFirmManListRefreshEvent event){
        refreshPersonList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEntPersonEvent(UpdateEntPersonEvent event){
        // Types 0 and 2 reload the company root, which also resets the path to one entry; other
        // types only reload the current member list.
        if(event.getType() == 0 || event.getType() == 2){
            // 重新加载公司部门
            loadGroupCompany();
        }else{
            refreshPersonList();
        }
    }
}
