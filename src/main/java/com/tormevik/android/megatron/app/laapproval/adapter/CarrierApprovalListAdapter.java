/*
 * Renders a RecyclerView list of carrier approval requests, one row per EntApprovalListVO. Each
 * row is shown as a driver, partner or car request, or as an unknown type. onBindViewHolder picks
 * a bind method from the approval type code, and each bind method sets the visibility of every
 * type-specific layout and of the operation rows, so a recycled row never keeps another type's
 * layout. The three permission flags stored by settButtonAuthority decide whether the refuse/agree
 * row or the approve button appears. Clicks on the row and on its three buttons all go through one
 * debounced listener, which reports the row's data index to the item click listener.
 */
package com.tormevik.android.megatron.app.laapproval.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 承运人审批列表适配器
 */
public class CarrierApprovalListAdapter extends CustomAdapter<EntApprovalListVO, CarrierApprovalListAdapter.CarrierViewHolder> {

    /**
     * Decides whether the approve button shows on partner rows; it stays false until
     * settButtonAuthority is called.
     */
    private boolean contractCanOperation;
    /**
     * Decides whether the refuse/agree row shows on car rows, for both car type codes.
     */
    private boolean carrierCanOperation;
    /**
     * Decides whether the refuse/agree row shows on driver rows.
     */
    private boolean countyCanOperation;

    public CarrierApprovalListAdapter(Context context) {
        super(context, R.layout.adapter_carrier_approval_list);
    }

    /**
     * 设置按钮显示的权限
     *
     * @param contractCanOperation 添加合作伙伴是否可以操作
     * @param carrierCanOperation  车辆及司机（添加车辆）是否可以操作
     * @param countyCanOperation   添加司机是否可以操作
     */
    public void settButtonAuthority(boolean contractCanOperation, boolean carrierCanOperation, boolean countyCanOperation) {
        // Only stores the flags and triggers no rebind, so rows that are already bound keep their
        // buttons until they are bound again.
        this.contractCanOperation = contractCanOperation;
        this.carrierCanOperation = carrierCanOperation;
        this.countyCanOperation = countyCanOperation;
    }

    @Override
    public CarrierViewHolder createViewHolder(View view) {
        return new CarrierViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarrierViewHolder holder, int position) {
        // The data index is the adapter position minus one, so adapter position 1 reads dataList
        // element 0; this needs the holder's position to be at least 1. The same pos is later
        // reported to the click listener, so listeners receive data indices, not adapter
        // positions.
        int pos = holder.getAdapterPosition() - 1;
        EntApprovalListVO approval = dataList.get(pos);
        //初始化基础UI显示
        if (approval.getApprovalType() == ApprovalType.APPROVAL_DRIVER.getValue()) {
            bindDriverApproval(approval, holder);
        } else if (approval.getApprovalType() == ApprovalType.APPROVAL_PARTNER.getValue()){
            bindPartnerApproval(approval, holder);
        } else if (approval.getApprovalType() == ApprovalType.APPROVAL_CAR.getValue() || approval.getApprovalType() == ApprovalType.DRIVER_ADD_CAR.getValue()) {
            bindCarApproval(approval, holder);
        } else {
            bindUnknownApproval(holder);
        }

        //通用信息显示
        holder.approvalTime.setText(approval.getApplyTime());
        //通用监听（带防重复点击）
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // There is one proxy per listener, and a new listener is made on every bind, so the
            // debounce state resets when the row is rebound and is shared by all four views of
            // that row.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The param names this anonymous class, onClick and the clicked view; when
                // onClickProxy returns true the click counts as a repeat and is dropped before it
                // reaches the item listener.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/adapter/CarrierApprovalListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // pos was captured at bind time, and one listener serves all four views, so the
                // receiver must tell the buttons and the row apart by v.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        };
        holder.refuseButton.setOnClickListener(onClickListener);
        holder.agreeButton.setOnClickListener(onClickListener);
        holder.approveButton.setOnClickListener(onClickListener);
        // The whole row also reports clicks, even on unknown-type rows where every button is
        // hidden.
        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * 绑定司机审批显示内容
     */
    private void bindDriverApproval(EntApprovalListVO approval, CarrierViewHolder holder){
        // Every layout's visibility is set on each bind because holders are recycled across
        // approval types.
        holder.carApprovalLayout.setVisibility(View.GONE);
        holder.driverApprovalLayout.setVisibility(View.VISIBLE);
        holder.partnersApprovalLayout.setVisibility(View.GONE);
        holder.operationLayout.setVisibility(View.VISIBLE);
        // Driver rows use countyCanOperation for refuse/agree, and the approve button is always
        // hidden here.
        if (countyCanOperation) {
            holder.approvalOperationLayout.setVisibility(View.VISIBLE);
        } else {
            holder.approvalOperationLayout.setVisibility(View.GONE);
        }
        holder.approveButton.setVisibility(View.GONE);
        holder.approvalTypeIcon.setBackgroundResource(R.drawable.icon_bg_approval_driver);

        // The content text is set only when personInfo is non-null, and the license lines only
        // when drivingLicenseDto is also non-null.
        EntApprovalListVO.PersonInfoBean personInfoVO = approval.getPersonInfo();
        if(personInfoVO != null){
            holder.approvalContent.setText(String.format("%s %s 申请加入您的企业", personInfoVO.getName(), personInfoVO.getMobile()));
            EntApprovalListVO.DrivingAuditVO drivingLicenseDto = personInfoVO.getDrivingLicenseDto();
            if(drivingLicenseDto != null){
                holder.drivingClass.setText(String.format("准驾车型  %s", drivingLicenseDto.getDriverType()));
                // The numeric audit status is mapped through AuditStatus to its display string.
                holder.drivingAudit.setText(String.format("证件状态  %s", AuditStatus.getEnumForId(drivingLicenseDto.getAuditStatus()).getStrValue()));
            }
        }
    }

    /**
     * 绑定合作伙伴审批显示内容
     */
    private void bindPartnerApproval(EntApprovalListVO approval, CarrierViewHolder holder){
        holder.carApprovalLayout.setVisibility(View.GONE);
        holder.driverApprovalLayout.setVisibility(View.GONE);
        holder.operationLayout.setVisibility(View.VISIBLE);
        holder.partnersApprovalLayout.setVisibility(View.VISIBLE);
        // Partner rows never show refuse/agree; their only action is the approve button, gated by
        // contractCanOperation.
        holder.approvalOperationLayout.setVisibility(View.GONE);
        if(contractCanOperation){
            holder.approveButton.setVisibility(View.VISIBLE);
        }else {
            holder.approveButton.setVisibility(View.GONE);
        }
        holder.approvalTypeIcon.setBackgroundResource(R.drawable.icon_bg_approval_partners);

        EntApprovalListVO.CoopEntBean coopEntVO = approval.getCoopEnt();
        // The content shows just the partner enterprise's name, and only when coopEnt is non-null.
        if(coopEntVO != null){
            holder.approvalContent.setText(coopEntVO.getName());;
        }
    }

    /**
     * 绑定车辆审批显示内容
     */
    private void bindCarApproval(EntApprovalListVO approval, CarrierViewHolder holder) {
        holder.carApprovalLayout.setVisibility(View.VISIBLE);
        holder.driverApprovalLayout.setVisibility(View.GONE);
        holder.partnersApprovalLayout.setVisibility(View.GONE);
        holder.operationLayout.setVisibility(View.VISIBLE);
        // Car rows use carrierCanOperation for refuse/agree, and the approve button is always
        // hidden.
        if (carrierCanOperation) {
            holder.approvalOperationLayout.setVisibility(View.VISIBLE);
        } else {
            holder.approvalOperationLayout.setVisibility(View.GONE);
        }
        holder.approveButton.setVisibility(View.GONE);
        holder.approvalTypeIcon.setBackgroundResource(R.drawable.icon_bg_approval_car);

        EntApprovalListVO.VehicleInfoBean vehicleVO = approval.getVehicleInfo();
        if (vehicleVO != null) {
            holder.approvalContent.setText(String.format("%s 申请加入您的企业", vehicleVO.getPlateNumber()));
            // carLength stays null when the length value is empty; otherwise the unit 米 is
            // appended, so "4.2" becomes "4.2米".
            String carLength = null;
            if (StringUtils.isNotEmpty(vehicleVO.getCarLengthValue())) {
                carLength = vehicleVO.getCarLengthValue() + "米";
            }
            // OrderUtil merges the car type, the length, the rated load and the rated volume into
            // the single car info line.
            String carSizeInfo = OrderUtil.generateCarInfo(vehicleVO.getCarTypeValue(), carLength, vehicleVO.getRatedLoad(), vehicleVO.getRatedVolume());
            holder.carInfo.setText(carSizeInfo);

            // Name and mobile are joined with one space; Java string concatenation renders a null
            // part as "null".
            holder.carDriver.setText(vehicleVO.getPersonName() + " " + vehicleVO.getPersonMobile());
        }
    }

    /**
     * 绑定未知审批类型显示内容
     */
    private void bindUnknownApproval(CarrierViewHolder holder){
        holder.carApprovalLayout.setVisibility(View.GONE);
        holder.driverApprovalLayout.setVisibility(View.GONE);
        holder.partnersApprovalLayout.setVisibility(View.GONE);
        // Hides the whole operation area as well as every type layout, so unknown rows offer no
        // buttons.
        holder.operationLayout.setVisibility(View.GONE);
        holder.approvalOperationLayout.setVisibility(View.GONE);
        holder.approveButton.setVisibility(View.GONE);

        // The background is cleared so a recycled row does not keep a previous type's icon.
        holder.approvalTypeIcon.setBackground(null);
        holder.approvalContent.setText("未知审批类型");
    }

    /**
     * Holds the row's views, looked up once when the holder is created; the bind methods then only
     * toggle visibility and fill the texts.
     */
    static class CarrierViewHolder extends RecyclerView.ViewHolder {
        // 基础显示
        private ImageView approvalTypeIcon;
        private TextView approvalContent;
        private TextView approvalTime;

        //车辆及司机审批
        private LinearLayout carApprovalLayout;
        private TextView carInfo;
        private TextView carDriver;;
        //司机审批
        private LinearLayout driverApprovalLayout;
        private TextView drivingClass;
        private TextView drivingAudit;
        //合作伙伴审批
        private LinearLayout partnersApprovalLayout;

        //审批操作
        private LinearLayout operationLayout;
        /**
         * approvalOperationLayout follows the per-type flag, while approveButton is toggled
         * separately; operationLayout is hidden only for unknown rows.
         */
        private LinearLayout approvalOperationLayout;
        private TextView refuseButton;
        private TextView agreeButton;
        private TextView approveButton;

        CarrierViewHolder(View view) {
            super(view);
            approvalTypeIcon = view.findViewById(R.id.imvApprovalType);
            approvalContent = view.findViewById(R.id.tvApprovalContent);
            carInfo = view.findViewById(R.id.tvCarInfo);
            carDriver = view.findViewById(R.id.tvCarDriver);
            carApprovalLayout = view.findViewById(R.id.lltCarApproval);
            drivingClass = view.findViewById(R.id.tvDrivingClass);
            drivingAudit = view.findViewById(R.id.tvDrivingAudit);
            driverApprovalLayout = view.findViewById(R.id.lltDriverApproval);
            partnersApprovalLayout = view.findViewById(R.id.lltPartnersApproval);

            approvalOperationLayout = view.findViewById(R.id.lltApprovalOperation);
            operationLayout = view.findViewById(R.id.lltOperation);
            approvalTime = view.findViewById(R.id.tvApprovalTime);
            refuseButton = view.findViewById(R.id.tvRefuse);
            agreeButton = view.findViewById(R.id.tvAgree);
            approveButton = view.findViewById(R.id.tvApprove);
        }

    }
}
