/*
 * Lists approval records for the current entity page by page, using the PaginationListFragment
 * base for paging and ApprovalListAdapter for rows. Filters for type, result and source arrive as
 * fragment arguments from newInstance; requestApprovalList turns them into request values, filling
 * a default for any missing one, and hands each page's data and completion back to the base. The
 * adapter reports which view in a row was clicked, and handleItemClick dispatches on that view id
 * to open partner, driver or car screens or approval dialogs, checking button authority first for
 * driver and car approval.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalResult;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalSourceType;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalListVO;
import com.tormevik.android.megatron.app.laapproval.adapter.ApprovalListAdapter;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalUtil;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 企业审批列表fragment
 */
public class ApprovalListFragment extends PaginationListFragment<EntApprovalListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Filled from the arguments in initView; a null filter is replaced by a default only when the
     * request is built.
     */
    private ApprovalType approvalType;
    private ApprovalResult approvalResult;
    private ApprovalSourceType approvalSourceType;
    private ApprovalListAdapter adapter;

    /**
     * Needs the adapter created in initView, so it must run after it.
     */
    private void bindListener(){
        this.adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                handleItemClick(view, position);
            }
        });
    }

    private void initView() {
        Bundle bundle = this.getArguments();
        if(bundle != null){
            approvalType = (ApprovalType) bundle.getSerializable("approvalType");
            approvalResult = (ApprovalResult) bundle.getSerializable("approvalResult");
            approvalSourceType = (ApprovalSourceType) bundle.getSerializable("approvalSourceType");
        }
        adapter = new ApprovalListAdapter(activity);
        this.setAdapter(adapter);
        // Registers this fragment as the base's RequestProxy, whose onRequestData below loads
        // pages.
        this.setRequestProxy(this);
    }

    private void handleEntApprovalClick(EntApprovalListVO approvalListVO){
        EntApprovalListVO.CoopEntBean coopEnt = approvalListVO.getCoopEnt();
        if(coopEnt!=null){
            // Inverse of isIsEnt, passed on as the applying-side flag.
            boolean isApplyEntInfo = !coopEnt.isIsEnt();//是否为申请企业的信息

            AppRouterTool.goToAgreeNewFriend(activity, coopEnt.getFriendObjectID(),
                    isApplyEntInfo, approvalListVO.getGuid());
        }else{
            showMessage("审批数据异常");
        }
    }

    private void handleEntClick(EntApprovalListVO approvalListVO){
        EntApprovalListVO.CoopEntBean coopEnt = approvalListVO.getCoopEnt();
        if(coopEnt!=null){
            // Three cases: WAIT with isIsEnt true opens the partner through the approval route
            // with the guid; any other status opens the plain partner route; WAIT with isIsEnt
            // false does nothing on a row click.
            if(!(approvalListVO.getApprovalStatus() == ApprovalStatus.WAIT.getValue() && !coopEnt.isIsEnt())) {
                if(approvalListVO.getApprovalStatus() == ApprovalStatus.WAIT.getValue()){
                    PartnerRouterUtil.partnerRouterByApproval(activity, coopEnt.getFriendObjectID(), approvalListVO.getGuid());
                }else{
                    PartnerRouterUtil.partnerRouter(activity, coopEnt.getFriendObjectID());
                }
            }
        }else{
            showMessage("审批数据异常");
        }
    }

    private void handleItemClick(View view, int position){
        // position indexes the base's data list; each branch matches the id of the clicked view,
        // so a row body and its button on the same record lead to different actions, and an
        // unmatched id does nothing.
        EntApprovalListVO approvalListVO = getDataList().get(position);
        if(view.getId() == R.id.lltEntApproval){//点击合作伙伴
            handleEntClick(approvalListVO);
        }else if(view.getId() == R.id.btnEntApproval){//点击合作伙伴的按钮
            handleEntApprovalClick(approvalListVO);
        }else if(view.getId() == R.id.lltDriverApproval){
            AppRouterTool.goToApprovalDriverDetail(activity, approvalListVO.getGuid());
        }else if(view.getId() == R.id.btnDriverApproval){
            // Driver approval needs button authority y4a4 and car approval y3a5; without it only
            // the no-authority tip appears.
            if(AuthorityUtil.isHaveButtonAuthority(activity, "y4a4")){
                ApprovalUtil.showApprovalDriverDialog(this,
                        ApprovalUtil.entApprovalListVOToApprovalDriverDialogDto(approvalListVO));
            }else{
                showMessage(R.string.no_authority_tip);
            }
        }else if(view.getId() == R.id.lltCarApproval){
            AppRouterTool.goToApprovalCarDetail(activity, approvalListVO.getGuid());
        }else if(view.getId() == R.id.btnCarApproval){
            if(AuthorityUtil.isHaveButtonAuthority(activity, "y3a5")){
                ApprovalUtil.showApprovalCarDialog(this, ApprovalUtil.entApprovalListVOToApprovalCarDialogDto(approvalListVO));
            }else{
                showMessage(R.string.no_authority_tip);
            }
        }else if(view.getId() == R.id.tvUnKnownApproval){
            showMessage("未知审批类型，请检查APP版本是否需要升级");
        }
    }

    private void requestApprovalList(final int page, int pageSize){
        // Missing filters default to ALL for type, NO for result and UNKNOWN for source; the last
        // request argument is always null.
        int entApprovalType = approvalType != null ? approvalType.getValue() : ApprovalType.ALL.getValue();
        int entApprovalResult = approvalResult != null ? approvalResult.getValue() : ApprovalResult.NO.getValue();
        int entApprovalSourceType = approvalSourceType != null ? approvalSourceType.getValue() : ApprovalSourceType.UNKNOWN.getValue();
        RetrofitManager.createUnicronService().entApprovalList(
                PreferUtils.getEntId(),
                entApprovalType,
                entApprovalResult,
                page,
                pageSize,
                entApprovalSourceType,
                null
        ).enqueue(new MegatronCallback<List<EntApprovalListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<EntApprovalListVO>> baseEntity) {
                showMessage(baseEntity.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<EntApprovalListVO>> baseEntity) {
                List<EntApprovalListVO> dataList = baseEntity.getData();
                // Passes the captured page with the data, so each callback reports the page it
                // asked for even if another request started meanwhile.
                requestSuccess(dataList, page);
            }

            @Override
            public void onFinish() {
                requestFinish(page);
            }
        });
    }

    /**
     * Type and result are expected non-null; a null source is stored as is and later read back as
     * null, which the request maps to UNKNOWN.
     */
    public static ApprovalListFragment newInstance(@NonNull ApprovalType approvalType,
                                                   @NonNull ApprovalResult approvalResult,
                                                   @Nullable ApprovalSourceType approvalSourceType){
        Bundle bundle = new Bundle();
        bundle.putSerializable("approvalType", approvalType);
        bundle.putSerializable("approvalResult", approvalResult);
        bundle.putSerializable("approvalSourceType", approvalSourceType);

        ApprovalListFragment fragment = new ApprovalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base builds the root view first; initView then creates the adapter and bindListener
        // attaches to it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        bindListener();
        return rootView;
    }

    @Override
    public void onRequestData(int page, int pageSize) {
        // Forwards page and page size unchanged.
        requestApprovalList(page, pageSize);
    }

    /**
     * Changes the type filter for later requests only; it does not reload the list, and when
     * arguments exist initView overwrites it with the argument value.
     */
    public void setApprovalType(ApprovalType approvalType) {
        this.approvalType = approvalType;
    }
}
