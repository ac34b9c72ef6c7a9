/*
 * Shows the details of one staff-joining approval passed in through the intent and lets a
 * permitted person agree or refuse it. On create it binds the views, reads the UpcomingVO, then
 * asks the server for the current person's staff details in the current entity; the answer sets
 * canOperate, and only from the request's onFinish does refreshDetail draw the record and choose
 * which panels to show by approval status. Both buttons open the same approval dialog built from
 * the UpcomingVO, differing only in a flag. An ApprovalFirmManEvent received on the main thread
 * closes the screen.
 */
package com.tormevik.android.megatron.app.laapproval;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalFirmManEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.lacontact.info.StaffInfo;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingStaffRecordVo;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;
import com.tormevik.android.megatron.app.laapproval.util.ApprovalUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业招人审批详情
 */
public class ApprovalFirmManDetailActivity extends CommonActivity {

    private UpcomingVO upcomingVO;
    /**
     * False by default and only ever set to true, by the staff lookup; it decides whether the
     * agree and refuse bar appears for a waiting approval.
     */
    private boolean canOperate;

    private TextView titleView;
    private TextView nameView;
    private TextView phoneView;
    private TextView orgNameView;
    private TextView reasonView;
    private TextView recommenderView;

    private LinearLayout bottomOperateLayout;
    private QMUIRoundButton refuseButton;
    private QMUIRoundButton agreeButton;

    private QMUILinearLayout approvalInfoLayout;
    private LinearLayout approvalRemarkLayout;
    private ImageView approvalStatusImage;
    private TextView approvalStatusView;
    private TextView approvalRemarkView;

    /**
     * Needs the content view set first, as onCreate does, or every lookup returns null.
     */
    private void findViews(){
        titleView = findViewById(R.id.tvTitle);

        nameView = findViewById(R.id.tvName);
        phoneView = findViewById(R.id.tvPhone);
        orgNameView = findViewById(R.id.tvOrgName);
        reasonView = findViewById(R.id.tvReason);
        recommenderView = findViewById(R.id.tvRecommender);

        bottomOperateLayout = findViewById(R.id.lltBottomOperate);
        refuseButton = findViewById(R.id.btnRefuse);
        agreeButton = findViewById(R.id.btnAgree);

        approvalInfoLayout = findViewById(R.id.lltApprovalInfo);
        approvalRemarkLayout = findViewById(R.id.lltApprovalRemark);
        approvalStatusImage = findViewById(R.id.imvApprovalStatus);
        approvalStatusView = findViewById(R.id.tvApprovalStatus);
        approvalRemarkView = findViewById(R.id.tvApprovalRemark);
    }

    private void initViews(){
        // May be null if the extra is missing; refreshDetail then leaves the views unfilled.
        upcomingVO = (UpcomingVO) getIntent().getSerializableExtra("upcomingVO");
        titleView.setText("审批详情");
        // Starts the permission request; the detail is drawn only from its onFinish, not here.
        loadStaffInfo();
    }

    private void bindListener(){
        refuseButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{v};
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/ApprovalFirmManDetailActivity$1", "onClick", args);
                boolean isIntercept = clickMethodProxy.onClickProxy(param);
                if (isIntercept) {
                    return;
                }
                // Flag 1 opens the dialog for refusing; the agree button below passes 0 with the
                // same DTO.
                ApprovalUtil.showApprovalFirmManDialog(activity, ApprovalUtil.upcomingVOToApprovalFirmManDialogDto(upcomingVO),
                        1);
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{v};
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/ApprovalFirmManDetailActivity$2", "onClick", args);
                boolean isIntercept = clickMethodProxy.onClickProxy(param);
                if (isIntercept) {
                    return;
                }
                ApprovalUtil.showApprovalFirmManDialog(activity, ApprovalUtil.upcomingVOToApprovalFirmManDialogDto(upcomingVO),
                        0);
            }
        });
    }

    private void refreshDetail(){
        // Without the intent record or its staff record nothing is drawn and all panels keep their
        // layout defaults.
        if(upcomingVO == null){
            return;
        }

        UpcomingStaffRecordVo staffRecordVo = upcomingVO.getStaffRecordVo();
        if(staffRecordVo == null){
            return;
        }

        nameView.setText(staffRecordVo.getName());
        // The phone goes through handlePhoneSpaceDisplayText before display, while the name is
        // shown as received.
        phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(staffRecordVo.getPhone()));
        StringUtils.drawEmptyText(orgNameView, staffRecordVo.getOrgName());
        StringUtils.drawEmptyText(reasonView, staffRecordVo.getReason());
        StringUtils.drawEmptyText(recommenderView, staffRecordVo.getRecommender());

        // Chooses the panels by status: WAIT shows the operate bar only when canOperate is true
        // and hides the result panel; PASS and UNPASS show the result panel with icon, label and
        // colour, and only UNPASS shows the remark with the refusal text; any other status falls
        // to the last branch with the revoke icon and grey text.
        ApprovalStatus approvalStatus = ApprovalStatus.getEnumForId(staffRecordVo.getOperationStatus());

        if(approvalStatus == ApprovalStatus.WAIT){//待审批
            if(canOperate){//有操作权限
                bottomOperateLayout.setVisibility(View.VISIBLE);
            }else{//无操作权限
                bottomOperateLayout.setVisibility(View.GONE);
            }

            approvalInfoLayout.setVisibility(View.GONE);
        }else if(approvalStatus == ApprovalStatus.PASS){//通过
            approvalStatusImage.setImageResource(R.drawable.icon_approval_pass);
            approvalStatusView.setText(approvalStatus.getStrValue());
            approvalStatusView.setTextColor(getResources().getColor(R.color.font_color_33CC67));

            bottomOperateLayout.setVisibility(View.GONE);
            approvalInfoLayout.setVisibility(View.VISIBLE);
            approvalRemarkLayout.setVisibility(View.GONE);
        }else if(approvalStatus == ApprovalStatus.UNPASS){//拒绝
            approvalStatusImage.setImageResource(R.drawable.icon_approval_unpass);
            approvalStatusView.setText(approvalStatus.getStrValue());
            approvalStatusView.setTextColor(getResources().getColor(R.color.font_color_FF6666));
            StringUtils.drawEmptyText(approvalRemarkView, staffRecordVo.getRefuse());

            bottomOperateLayout.setVisibility(View.GONE);
            approvalInfoLayout.setVisibility(View.VISIBLE);
            approvalRemarkLayout.setVisibility(View.VISIBLE);
        }else{
            approvalStatusImage.setImageResource(R.drawable.icon_approval_revoke);
            approvalStatusView.setText(approvalStatus.getStrValue());
            approvalStatusView.setTextColor(getResources().getColor(R.color.font_color_grey));

            bottomOperateLayout.setVisibility(View.GONE);
            approvalInfoLayout.setVisibility(View.VISIBLE);
            approvalRemarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog, then queries staff details for the person and entity ids stored in
     * PreferUtils.
     */
    private void loadStaffInfo(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().staffDetailsByPersonId(PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<StaffInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<StaffInfo> baseEntity) {
                // A failed lookup only shows the message; canOperate stays false, so a waiting
                // approval is shown without the operate bar.
                showMessage(baseEntity.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<StaffInfo> baseEntity) {
                StaffInfo staffInfo = baseEntity.getData();
                if(staffInfo != null){
                    // Person types 0 and 1 may operate; any other type, or a response without
                    // data, leaves canOperate false.
                    if(staffInfo.getPersonType() == 0 || staffInfo.getPersonType() == 1){
                        canOperate = true;//有操作权限
                    }
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                // Runs in onFinish after the dialog is dismissed, so the visibility choice in
                // refreshDetail sees canOperate as onSuccess left it.
                refreshDetail();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_firm_man);
        // Order matters: the views must exist before initViews starts the request whose finish
        // fills them, and the button listeners are bound last.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Any ApprovalFirmManEvent delivered on the main thread closes this screen, whichever record
     * it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalFirmManEvent(ApprovalFirmManEvent event){
        finish();
    }

    /**
     * Back button handler; closes the screen.
     */
    public void btnBarBack_Click(View view){
        finish();
    }
}
