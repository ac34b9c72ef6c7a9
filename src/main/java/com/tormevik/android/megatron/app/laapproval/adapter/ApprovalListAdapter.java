/*
 * Binds rows of an approval list. Every row inflates one layout holding four sections (enterprise,
 * driver, vehicle and unknown), and onBindViewHolder picks the section from the item's approval
 * type. Each bind method fills its own section, shows it and hides the other three, so a recycled
 * holder never keeps a section from a previous item visible. The status area shows an approve
 * button while the status is WAIT; otherwise it shows a status label, in red for UNPASS. Clicks on
 * a section or on its button go through ItemClickListener, which passes the row's data index to
 * the listener registered on the adapter.
 */
package com.tormevik.android.megatron.app.laapproval.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceAuditState;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 审批列表适配器
 */
public class ApprovalListAdapter extends CustomAdapter<EntApprovalListVO, ApprovalListAdapter.ApprovalViewHolder> {

    /**
     * One row layout serves every approval type. ApprovalViewHolder finds all of its sections once
     * per inflated row.
     */
    public ApprovalListAdapter(Context context) {
        super(context, R.layout.adapter_approval_list);
    }

    /**
     * 绑定司机审批信息
     * @param item 审批数据
     * @param holder 视图容器
     * @param position 当前点击位置
     */
    private void bindDriverApproval(EntApprovalListVO item, ApprovalViewHolder holder, int position) {
        // The person fields and click listeners are set only when person info is present. The
        // status display and section visibility below are applied either way.
        EntApprovalListVO.PersonInfoBean personInfo = item.getPersonInfo();

        if (personInfo != null) {
            // The avatar URL goes through getResizeUrl and loads with the default person image
            // options.
            ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(personInfo.getHdPic()), holder.driverLogoImage,
                    OptionsUtils.getDefaultPersonOptions());
            holder.driverNameText.setText(personInfo.getName());
            holder.driverMobileText.setText(personInfo.getMobile());

            // The whole section and its button report the same position, so a listener can tell
            // them apart only by the View argument.
            holder.driverApprovalLayout.setOnClickListener(new ItemClickListener(position));
            holder.driverApprovalButton.setOnClickListener(new ItemClickListener(position));
        }

        // The status is looked up from the item's numeric status. WAIT shows only the button; any
        // other value hides the button and shows the status text instead.
        ApprovalStatus approvalStatus = ApprovalStatus.getEnumForId(item.getApprovalStatus());
        if (approvalStatus == ApprovalStatus.WAIT) {
            holder.driverApprovalButton.setVisibility(View.VISIBLE);
            holder.driverApprovalStatusText.setVisibility(View.GONE);
            holder.driverApprovalInfoText.setVisibility(View.GONE);
        } else {
            holder.driverApprovalButton.setVisibility(View.GONE);
            holder.driverApprovalStatusText.setVisibility(View.VISIBLE);
            holder.driverApprovalStatusText.setText(approvalStatus.getStrValue());

            // Only a rejection shows the reason from getApprovalInfo, with the status in red.
            // Other final statuses use dark grey and hide the reason.
            if (approvalStatus == ApprovalStatus.UNPASS) {
                holder.driverApprovalStatusText.setTextColor(context.getResources().getColor(R.color.red));
                holder.driverApprovalInfoText.setVisibility(View.VISIBLE);
                holder.driverApprovalInfoText.setText(item.getApprovalInfo());
            } else {
                holder.driverApprovalStatusText.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
                holder.driverApprovalInfoText.setVisibility(View.GONE);
            }
        }

        // All three other sections are hidden, so a holder recycled from another type shows only
        // the driver section.
        holder.entApprovalLayout.setVisibility(View.GONE);
        holder.driverApprovalLayout.setVisibility(View.VISIBLE);
        holder.carApprovalLayout.setVisibility(View.GONE);
        holder.unknownApprovalText.setVisibility(View.GONE);
    }

    /**
     * 绑定车辆审批信息
     * @param item 审批数据
     * @param holder 视图容器
     * @param position 当前点击位置
     */
    private void bindCarApproval(EntApprovalListVO item, ApprovalViewHolder holder, int position) {
        // As with the driver section, the vehicle fields and listeners depend on vehicle info
        // being present, while status and visibility do not.
        EntApprovalListVO.VehicleInfoBean vehicleInfo = item.getVehicleInfo();

        if (vehicleInfo != null) {
            ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(vehicleInfo.getCarLogo()), holder.carLogoImage,
                    OptionsUtils.getDefaultCarRoundOptions());

            PlateColorUtil.drawPlateNumberColorFrame(holder.plateNumberText,
                    vehicleInfo.getPlateNumber(), vehicleInfo.getPlateColorCode());

            // Length gets the 米 suffix only when the value is non-empty. For example, "9.6"
            // becomes "9.6米", while an empty value passes null to setTextViewContent.
            String carLengthStr = null;
            if (StringUtils.isNotEmpty(vehicleInfo.getCarLengthValue()))
                carLengthStr = vehicleInfo.getCarLengthValue() + "米";

            TextViewUtils.setTextViewContent(holder.carLengthText, carLengthStr);

            TextViewUtils.setTextViewContent(holder.carTypeText, vehicleInfo.getCarTypeValue());

            String carLoadStr = null;
            // A zero load or volume is treated as missing and passes null, rather than printing 0
            // with a unit.
            if (vehicleInfo.getRatedLoad() != 0)
                carLoadStr = vehicleInfo.getRatedLoad() + "吨";

            TextViewUtils.setTextViewContent(holder.carLoadText, carLoadStr);

            String carVolumeStr = null;
            if (vehicleInfo.getRatedVolume() != 0)
                carVolumeStr = vehicleInfo.getRatedVolume() + "方";

            TextViewUtils.setTextViewContent(holder.carVolumeText, carVolumeStr);

            // The insurance icon is bright for PASS and dark for BREAK_WARRANTY. Any other audit
            // state hides it, which also clears an icon left from a recycled row.
            if (vehicleInfo.getGuaranteeAuditStatus() == CarInsuranceAuditState.PASS.getValue()) {
                holder.carInsuranceStateImage.setVisibility(View.VISIBLE);
                holder.carInsuranceStateImage.setImageResource(R.drawable.icon_car_insurance_bright_color);
            } else if (vehicleInfo.getGuaranteeAuditStatus() == CarInsuranceAuditState.BREAK_WARRANTY.getValue()) {
                holder.carInsuranceStateImage.setVisibility(View.VISIBLE);
                holder.carInsuranceStateImage.setImageResource(R.drawable.icon_car_insurance_dark_color);
            } else {
                holder.carInsuranceStateImage.setVisibility(View.GONE);
            }

            // The first driver's photo URL is used as given, without getResizeUrl, unlike the
            // other images in this adapter.
            ImageLoader.getInstance().displayImage(vehicleInfo.getHdPic(), holder.firstDriverLogoImage,
                    OptionsUtils.getDefaultPersonOptions());
            holder.firstDriverNameText.setText(vehicleInfo.getPersonName());
            holder.firstDriverMobileText.setText(vehicleInfo.getPersonMobile());

            holder.carApprovalLayout.setOnClickListener(new ItemClickListener(position));
            holder.carApprovalButton.setOnClickListener(new ItemClickListener(position));
        }

        // Same status rules as the driver section: button only for WAIT, and red status with the
        // reason only for UNPASS.
        ApprovalStatus approvalStatus = ApprovalStatus.getEnumForId(item.getApprovalStatus());
        if (approvalStatus == ApprovalStatus.WAIT) {
            holder.carApprovalButton.setVisibility(View.VISIBLE);
            holder.carApprovalStatusText.setVisibility(View.GONE);
            holder.carApprovalInfoText.setVisibility(View.GONE);
        } else {
            holder.carApprovalButton.setVisibility(View.GONE);
            holder.carApprovalStatusText.setVisibility(View.VISIBLE);
            holder.carApprovalStatusText.setText(approvalStatus.getStrValue());

            if (approvalStatus == ApprovalStatus.UNPASS) {
                holder.carApprovalStatusText.setTextColor(context.getResources().getColor(R.color.red));
                holder.carApprovalInfoText.setVisibility(View.VISIBLE);
                holder.carApprovalInfoText.setText(item.getApprovalInfo());
            } else {
                holder.carApprovalStatusText.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
                holder.carApprovalInfoText.setVisibility(View.GONE);
            }
        }

        // Only the vehicle section stays visible. This method serves both APPROVAL_CAR and
        // DRIVER_ADD_CAR items.
        holder.entApprovalLayout.setVisibility(View.GONE);
        holder.driverApprovalLayout.setVisibility(View.GONE);
        holder.carApprovalLayout.setVisibility(View.VISIBLE);
        holder.unknownApprovalText.setVisibility(View.GONE);
    }

    /**
     * 绑定企业审批信息
     * @param item 审批数据
     * @param holder 视图容器
     * @param position 当前点击位置
     */
    private void bindEntApproval(EntApprovalListVO item, ApprovalViewHolder holder, int position) {
        // The partner fields and listeners are set only when coopEnt is present. The status and
        // background below still run without it.
        EntApprovalListVO.CoopEntBean coopEnt = item.getCoopEnt();

        if (coopEnt != null) {
            holder.entNameText.setText(coopEnt.getName());

            // Enterprise partners get the enterprise placeholder and a badge after the name: the
            // certified icon when the audit status equals Pass, otherwise the uncertified one.
            if (coopEnt.isIsEnt()) {
                ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(coopEnt.getLogo()), holder.entLogoImage,
                        OptionsUtils.getDefaultEntOptions());

                Drawable icon;
                if (coopEnt.getAuditStatus() == AuditStatus.Pass.getValue())
                    icon = context.getResources().getDrawable(R.drawable.icon_team_ent_authentication);
                else
                    icon = context.getResources().getDrawable(R.drawable.icon_team_unauthentication);

                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.entNameText.setCompoundDrawables(null, null, icon, null);
            } else {
                ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(coopEnt.getLogo()), holder.entLogoImage,
                        OptionsUtils.getDefaultPersonOptions());
                // Non-enterprise partners get the person placeholder, and the badge is cleared
                // explicitly so a recycled row does not keep an enterprise badge.
                holder.entNameText.setCompoundDrawables(null, null, null, null);
            }

            holder.entApprovalLayout.setOnClickListener(new ItemClickListener(position));
            holder.entApprovalButton.setOnClickListener(new ItemClickListener(position));
        }

        // Unlike the driver and vehicle sections, there is no reason text, so a rejection only
        // turns the status red.
        ApprovalStatus approvalStatus = ApprovalStatus.getEnumForId(item.getApprovalStatus());
        if (approvalStatus == ApprovalStatus.WAIT) {
            holder.entApprovalButton.setVisibility(View.VISIBLE);
            holder.entApprovalStatusText.setVisibility(View.GONE);
        } else {
            holder.entApprovalButton.setVisibility(View.GONE);
            holder.entApprovalStatusText.setVisibility(View.VISIBLE);
            holder.entApprovalStatusText.setText(approvalStatus.getStrValue());

            if (approvalStatus == ApprovalStatus.UNPASS) {
                holder.entApprovalStatusText.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.entApprovalStatusText.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
            }
        }

        holder.entApprovalLayout.setVisibility(View.VISIBLE);
        holder.driverApprovalLayout.setVisibility(View.GONE);
        holder.carApprovalLayout.setVisibility(View.GONE);
        holder.unknownApprovalText.setVisibility(View.GONE);

        // A waiting non-enterprise partner gets a plain white background. Every other case,
        // including a null coopEnt, uses the item selector background.
        if (approvalStatus == ApprovalStatus.WAIT && coopEnt != null && !coopEnt.isIsEnt()) {
            holder.entApprovalLayout.setBackgroundResource(R.color.white);
        } else {
            holder.entApprovalLayout.setBackgroundResource(R.drawable.item_common_selector);
        }
    }

    /**
     * 绑定未知审批信息
     * @param holder 视图容器
     * @param position 当前点击位置
     */
    private void bindUnknownApproval(ApprovalViewHolder holder, int position) {
        // Only the placeholder text is clickable for an unknown type. It still reports the
        // position, so the listener receives the item.
        holder.unknownApprovalText.setOnClickListener(new ItemClickListener(position));

        holder.entApprovalLayout.setVisibility(View.GONE);
        holder.driverApprovalLayout.setVisibility(View.GONE);
        holder.carApprovalLayout.setVisibility(View.GONE);
        holder.unknownApprovalText.setVisibility(View.VISIBLE);
    }

    @Override
    public ApprovalViewHolder createViewHolder(View itemView) {
        return new ApprovalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ApprovalViewHolder holder, int i) {
        // Adapter positions are one ahead of dataList: adapter position 1 binds dataList.get(0),
        // and the int argument is not used. This shifted index is also what the click listeners
        // report.
        int position = holder.getAdapterPosition() - 1;
        EntApprovalListVO item = dataList.get(position);
        // Dispatches on the numeric approval type. DRIVER_ADD_CAR shares the vehicle section, and
        // any type not matched here falls to the unknown section.
        if (item.getApprovalType() == ApprovalType.APPROVAL_DRIVER.getValue()) {// 用户相关
            bindDriverApproval(item, holder, position);
        } else if (item.getApprovalType() == ApprovalType.APPROVAL_PARTNER.getValue()) {// 合作企业
            bindEntApproval(item, holder, position);
        } else if (item.getApprovalType() == ApprovalType.APPROVAL_CAR.getValue() ||
                item.getApprovalType() == ApprovalType.DRIVER_ADD_CAR.getValue()) {
            bindCarApproval(item, holder, position);
        } else {
            bindUnknownApproval(holder, position);
        }
    }

    /**
     * Finds every view of all four sections once per inflated row, so binding any approval type
     * needs no further findViewById calls.
     */
    static class ApprovalViewHolder extends RecyclerView.ViewHolder {

        /*-----------企业审批------------*/
        View entApprovalLayout;
        CircleImageView entLogoImage;
        TextView entNameText;
        Button entApprovalButton;
        TextView entApprovalStatusText;
        /*-----------司机审批------------*/
        View driverApprovalLayout;
        CircleImageView driverLogoImage;
        TextView driverNameText;
        TextView driverMobileText;
        Button driverApprovalButton;
        TextView driverApprovalStatusText;
        TextView driverApprovalInfoText;
        /*-----------车辆审批------------*/
        View carApprovalLayout;
        ImageView carLogoImage;
        TextView plateNumberText;
        TextView carLengthText;
        TextView carTypeText;
        TextView carLoadText;
        TextView carVolumeText;
        CircleImageView firstDriverLogoImage;
        TextView firstDriverNameText;
        TextView firstDriverMobileText;
        Button carApprovalButton;
        TextView carApprovalStatusText;
        TextView carApprovalInfoText;
        ImageView carInsuranceStateImage;
        /*-----------未知审批------------*/
        TextView unknownApprovalText;

        ApprovalViewHolder(View itemView){
            super(itemView);

            /*-----------企业审批------------*/
            entApprovalLayout = itemView.findViewById(R.id.lltEntApproval);
            entLogoImage = itemView.findViewById(R.id.imvEntLogo);
            entNameText = itemView.findViewById(R.id.tvEntName);
            entApprovalButton = itemView.findViewById(R.id.btnEntApproval);
            entApprovalStatusText = itemView.findViewById(R.id.tvEntApprovalStatus);

            /*-----------司机审批------------*/
            driverApprovalLayout = itemView.findViewById(R.id.lltDriverApproval);
            driverLogoImage = itemView.findViewById(R.id.imvDriverLogo);
            driverNameText = itemView.findViewById(R.id.tvDriverName);
            driverMobileText = itemView.findViewById(R.id.tvDriverMobile);
            driverApprovalButton = itemView.findViewById(R.id.btnDriverApproval);
            driverApprovalStatusText = itemView.findViewById(R.id.tvDriverApprovalStatus);
            driverApprovalInfoText = itemView.findViewById(R.id.tvDriverApprovalInfo);

            /*-----------车辆审批------------*/
            carApprovalLayout = itemView.findViewById(R.id.lltCarApproval);
            carLogoImage = itemView.findViewById(R.id.imvCarLogo);
            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            carLengthText = itemView.findViewById(R.id.tvCarLength);
            carTypeText = itemView.findViewById(R.id.tvCarType);
            carLoadText = itemView.findViewById(R.id.tvCarLoad);
            carVolumeText = itemView.findViewById(R.id.tvCarVolume);
            firstDriverLogoImage = itemView.findViewById(R.id.imvFirstDriverLogo);
            firstDriverNameText = itemView.findViewById(R.id.tvFirstDriverName);
            firstDriverMobileText = itemView.findViewById(R.id.tvFirstDriverMobile);
            carApprovalButton = itemView.findViewById(R.id.btnCarApproval);
            carApprovalStatusText = itemView.findViewById(R.id.tvCarApprovalStatus);
            carApprovalInfoText = itemView.findViewById(R.id.tvCarApprovalInfo);
            carInsuranceStateImage = itemView.findViewById(R.id.imvCarInsuranceState);

            /*-----------未知审批------------*/
            unknownApprovalText = itemView.findViewById(R.id.tvUnKnownApproval);
        }

    }

    /**
     * Captures the data index at bind time. A new instance is attached on each bind, so a recycled
     * row reports its current item.
     */
    class ItemClickListener implements View.OnClickListener {

        private ClickMethodProxy clickProxy;

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // When the proxy's onClickProxy returns true, the click is consumed and the adapter's
            // listener is not called.
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/adapter/ApprovalListAdapter$MyOnOnClickListener",
                    "onClick", new Object[]{v});
            if (clickProxy.onClickProxy(param)) {
                return;
            }

            // With no listener registered, clicks have no effect.
            if (onItemViewClickListener != null) {
                onItemViewClickListener.onItemViewClick(v, position);
            }
        }

    }

}
