/*
 * Shows a paged list of pending approvals for the current enterprise, filtered by an approval type
 * taken from the fragment arguments and an optional search keyword. onCreateView inflates the
 * layout, then findViews, initViews and bindListener run in that order: the search view must exist
 * before initViews can hide it, and the adapter made in initViews must exist before bindListener
 * attaches item clicks. The pagination base class calls onRequestData, whose results go back
 * through requestSuccess and requestFinish. Item buttons pass a button-code permission check
 * before opening approve or refuse dialogs or routing to detail pages, and the three EventBus
 * subscribers reload the list.
 */
package com.tormevik.android.megatron.app.laapproval.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalResult;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalSourceType;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalListVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.laapproval.adapter.CarrierApprovalListAdapter;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalCarDialog;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalDriverDialog;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalUtil;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 承运方审批管理列表页面
 */
public class CarrierAgencyApprovalListFragment extends PaginationListFragment<EntApprovalListVO> implements PaginationListFragment.RequestProxy {

    private View rootView;
    private LinearLayout lltSearch;
    private CarrierApprovalListAdapter adapter;
    /**
     * Null when the arguments carry no type; onRequestData then queries with ApprovalType.ALL.
     */
    private ApprovalType approvalType;// 当前页面的审批类型
    /**
     * Read when a request starts and again when its response arrives, so a change in between can
     * discard that response.
     */
    private String keyword;// 搜索关键字
    /**
     * Holds a hide request made through hideLltSearch before the view exists; initViews applies it
     * once lltSearch is found.
     */
    private boolean searchHidden;

    /**
     * Each of the three subscribers reloads the list on the main thread, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalCarEvent(ApprovalCarEvent apprCarEvent){
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalDriverEvent(ApprovalDriverEvent apprDriverEvent){
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEntEvent(UpdateListEntEvent updateEntEvent){
        refreshListView();

    }

    /**
     * 批准合作单位
     */
    private void approveCoopEnt(EntApprovalListVO entApprovalVO){
        // A missing CoopEnt shows an error message instead of routing.
        EntApprovalListVO.CoopEntBean coopEntBean = entApprovalVO.getCoopEnt();
        if (coopEntBean != null){
            // The router takes a "person" flag, so it is the inverse of isIsEnt: an enterprise
            // partner gives false.
            boolean isPerson = !coopEntBean.isIsEnt();
            AppRouterTool.goToAgreeNewFriend(activity, coopEntBean.getFriendObjectID(), isPerson, entApprovalVO.getGuid());
        }else {
            showMessage("审批数据异常");
        }
    }

    /**
     * 跳转到合作单位
     */
    private void routePartner(EntApprovalListVO entApprovalVO){
        EntApprovalListVO.CoopEntBean coopEntBean = entApprovalVO.getCoopEnt();
        if (coopEntBean != null){
            // A waiting approval whose partner is not an enterprise opens nothing and shows no
            // message.
            if (entApprovalVO.getApprovalStatus() == ApprovalStatus.WAIT.getValue() && !coopEntBean.isIsEnt()){
                return;
            }
            // A waiting enterprise partner routes with the approval guid; any other status routes
            // by friend object ID alone.
            if (entApprovalVO.getApprovalStatus() == ApprovalStatus.WAIT.getValue()){
                PartnerRouterUtil.partnerRouterByApproval(activity, coopEntBean.getFriendObjectID(), entApprovalVO.getGuid());
            }else {
                PartnerRouterUtil.partnerRouter(activity, coopEntBean.getFriendObjectID());
            }

        }else {
            showMessage("审批数据异常");
        }
    }

    /**
     * 同意审批
     */
    private void agreeApproval(final EntApprovalListVO entApprovalVO){
        // Driver approvals are checked against "y4a4", and car and driver-add-car approvals
        // against "y3a5". The dialog only opens from the permission success callback, and any
        // other approval type does nothing. Agree passes 0 as the dialog's count argument, while
        // refuseApproval passes 1 for the same types.
        if (entApprovalVO.getApprovalType() == ApprovalType.APPROVAL_DRIVER.getValue()){
            CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y4a4", new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    showDriverApprovalDialog(entApprovalVO, 0);
                }
            });
        }else if (entApprovalVO.getApprovalType() == ApprovalType.APPROVAL_CAR.getValue() || entApprovalVO.getApprovalType() == ApprovalType.DRIVER_ADD_CAR.getValue()){
            CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y3a5", new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    showCarApprovalDialog(entApprovalVO, 0);
                }
            });
        }
    }

    /**
     * 拒绝审批
     */
    private void refuseApproval(final EntApprovalListVO entApprovalVO){
        // Mirrors agreeApproval with the same button codes per type, but passes 1 instead of 0 to
        // the dialog.
        if (entApprovalVO.getApprovalType() == ApprovalType.APPROVAL_DRIVER.getValue()){
            CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y4a4", new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    showDriverApprovalDialog(entApprovalVO, 1);
                }
            });
        }else if (entApprovalVO.getApprovalType() == ApprovalType.APPROVAL_CAR.getValue() || entApprovalVO.getApprovalType() == ApprovalType.DRIVER_ADD_CAR.getValue()){
            CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y3a5", new CodePermissionUtil.CodePermissionCallBack() {
                @Override
                public void onCodePermissionSuccess() {
                    showCarApprovalDialog(entApprovalVO, 1);
                }
            });
        }
    }

    /**
     * 加载一些控件权限
     */
    private void loadButtonAuthority(){
        // The three button codes are resolved in requestAuthorityDoing and stored with
        // addAuthority. requestAuthorityFinish reads them back through isHaveAuthority, so it
        // relies on those entries already being present.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean approveCoopEnt = AuthorityUtil.isHaveButtonAuthority(activity, "y2a7");
                boolean approveVehicle = AuthorityUtil.isHaveButtonAuthority(activity, "y3a5");
                boolean approveDriver = AuthorityUtil.isHaveButtonAuthority(activity, "y4a4");
                addAuthority("y2a7", approveCoopEnt);
                addAuthority("y3a5", approveVehicle);
                addAuthority("y4a4", approveDriver);
            }

            @Override
            public void requestAuthorityFinish() {
                // The argument order is partner ("y2a7"), vehicle ("y3a5"), driver ("y4a4").
                // notifyDataSetChanged rebinds rows already shown so they use the new flags.
                adapter.settButtonAuthority(isHaveAuthority("y2a7"), isHaveAuthority("y3a5"), isHaveAuthority("y4a4"));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示车辆审批弹窗
     */
    private void showCarApprovalDialog(EntApprovalListVO entApprovalVO, int count){
        // Authority is checked again here through AuthorityUtil, after the CodePermissionUtil
        // callback has run. Without "y3a5" a no-authority tip is shown instead of the dialog.
        if (AuthorityUtil.isHaveButtonAuthority(this.activity, "y3a5")) {
            // The list item is converted into the car dialog's DTO, and count is passed through
            // unchanged.
            ApprovalCarDialog.ApprovalCarDialogDto apprCarDialogDto = ApprovalUtil.entApprovalListVOToApprovalCarDialogDto(entApprovalVO);
            ApprovalUtil.showApprovalCarDialog(this.fragment, apprCarDialogDto, count);
        }else {
            showMessage(R.string.no_authority_tip);
        }
    }

    /**
     * 显示司机审批弹窗
     */
    private void showDriverApprovalDialog(EntApprovalListVO entApprovalVO, int count){
        // Same pattern as the car dialog, but with "y4a4" and the driver DTO.
        if (AuthorityUtil.isHaveButtonAuthority(this.activity, "y4a4")) {
            ApprovalDriverDialog.ApprovalDriverDialogDto apprCarDialogDto = ApprovalUtil.entApprovalListVOToApprovalDriverDialogDto(entApprovalVO);
            ApprovalUtil.showApprovalDriverDialog(this.fragment, apprCarDialogDto, count);
        }else {
            showMessage(R.string.no_authority_tip);
        }
    }

    private void bindListener() {
        lltSearch.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept by this listener instance, so later
            // clicks share one proxy.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/fragment/CarrierAgencyApprovalListFragment$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click is dropped and the search screen is not
                // opened again.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the search list with the same approval type, which may be null.
                AppRouterTool.goToCarrierAgencyApprovalSearchListActivity(activity,approvalType);
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position indexes the base class's current data list, so it is only valid for
                // the rows currently bound.
                final EntApprovalListVO entApprovalVO = getDataList().get(position);

                // Each button ID goes to its own action, and a click on any other view counts as a
                // click on the whole row.
                if(v.getId() == R.id.tvRefuse){
                    refuseApproval(entApprovalVO);
                }else if(v.getId() == R.id.tvAgree){
                    agreeApproval(entApprovalVO);
                }else if(v.getId() == R.id.tvApprove){
                    // Partner approval needs "y2a7" before approveCoopEnt runs.
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a7", new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            approveCoopEnt(entApprovalVO);
                        }
                    });
                }
                // 点击条目后的跳转
                else {
                    // 点击司机审批跳转到司机审批详情页面
                    if (entApprovalVO.getApprovalType() == ApprovalType.APPROVAL_DRIVER.getValue()) {
                        // Driver and car approvals open their detail pages by guid. Partner
                        // approvals go through routePartner's status rules, and other types do
                        // nothing.
                        AppRouterTool.goToApprovalDriverDetail(activity, entApprovalVO.getGuid());
                    }
                    // 点击车辆审批跳转到车辆审批详情页面
                    else if (entApprovalVO.getApprovalType() == ApprovalType.APPROVAL_CAR.getValue() ||
                            entApprovalVO.getApprovalType() == ApprovalType.DRIVER_ADD_CAR.getValue()) {
                        AppRouterTool.goToApprovalCarDetail(activity, entApprovalVO.getGuid());
                    }
                    // 点击合作单位审批跳转到对应页面
                    else if (entApprovalVO.getApprovalType() == ApprovalType.APPROVAL_PARTNER.getValue()) {
                        routePartner(entApprovalVO);
                    }
                }
            }
        });
    }

    private void findViews(){
        // Runs after rootView is inflated, because findViewById reads from rootView.
        lltSearch = findViewById(R.id.lltSearch);
    }

    /**
     * 初始化
     */
    private void initViews(){
        // Without arguments, approvalType stays null and requests fall back to ALL.
        Bundle bundle = getArguments();
        if (bundle != null){
            approvalType = (ApprovalType) bundle.getSerializable("approvalType");
        }

        adapter = new CarrierApprovalListAdapter(activity);
        // Registering this fragment as the request proxy makes the base class call onRequestData
        // for each page.
        setAdapter(adapter);
        setRequestProxy(this);

        // Covers hideLltSearch calls made before onCreateView, when lltSearch was still null.
        if (searchHidden){
            lltSearch.setVisibility(View.GONE);
        }
        // Runs after the adapter is created, because requestAuthorityFinish writes the flags into
        // it.
        loadButtonAuthority();
    }

    /**
     * 获取对象实例
     * @param approvalType 审批类型
     */
    public static CarrierAgencyApprovalListFragment newInstance(ApprovalType approvalType) {
        CarrierAgencyApprovalListFragment fragment = new CarrierAgencyApprovalListFragment();
        Bundle bundle = new Bundle();
        // Stored under the same "approvalType" key that initViews reads back.
        bundle.putSerializable("approvalType", approvalType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Searches only inside this fragment's inflated layout, so it needs onCreateView to have
     * assigned rootView first.
     */
    public final <T extends View> T findViewById(int id) {

        return rootView.findViewById(id);
    }

    /**
     * 隐藏搜索框
     */
    public void hideLltSearch(){
        // Before the view exists, only the flag is set; initViews hides the view later.
        if(lltSearch != null){
            lltSearch.setVisibility(View.GONE);
        }else {
            searchHidden = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass runs first, then this fragment inflates its own layout without attaching
        // it to the container.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_carrier_agency_approval_list, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onRequestData(int pageIndex, int pageRecord) {
        // The keyword is captured at send time so onSuccess can compare it with the keyword
        // current when the response arrives.
        final String currKeyword = keyword;
        ApprovalType currentType = approvalType == null ? ApprovalType.ALL : approvalType;  //若传null，默认为所有审批
        // The query sends the enterprise ID, the type value, ApprovalResult.NO, the page index and
        // size, the ENT_APPROVAL_LIST source and the captured keyword.
        RetrofitManager.createUnicronService().entApprovalList(
                PreferUtils.getEntId(),currentType.getValue(),ApprovalResult.NO.getValue(),pageIndex,pageRecord,
                ApprovalSourceType.ENT_APPROVAL_LIST.getValue(),currKeyword
        ).enqueue(new MegatronCallback<List<EntApprovalListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<EntApprovalListVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<EntApprovalListVO>> result) {
                // 当前搜索关键字不为空且不等于要搜索的搜索关键字时，视为搜索关键字内容已经变化，此时丢弃返回的数据
                if (StringUtils.isNotEmpty(currKeyword) && !currKeyword.equals(keyword)){
                    return;
                }
                requestSuccess(result.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // requestFinish is in onFinish, not in onSuccess, so it is not skipped when
                // onSuccess returns early for a stale keyword.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * 设置搜索关键字
     * @param keyword 搜索关键字
     */
    public void setSearchKeyword(String keyword) {
        // Only stores the keyword, and the next onRequestData call uses it. Setting it does not
        // start a request.
        this.keyword = keyword;
    }
}
