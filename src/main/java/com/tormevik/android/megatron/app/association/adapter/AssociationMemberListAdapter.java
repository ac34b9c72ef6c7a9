/*
 * Binds association member rows in a RecyclerView. The constructor picks one of two row layouts.
 * For each row, onBindViewHolder reads the member at the holder's adapter position minus one and
 * fills in the name, phone, position, fee end time and fee state, then sets the selection icon.
 * The selection icon depends on checkMode and on the CheckedAssociationMemberManager singleton,
 * which this adapter only reads. Row clicks pass through a ClickMethodProxy held by each listener
 * before they reach the onItemViewClickListener inherited from CustomAdapter.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.util.CheckedAssociationMemberManager;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 协会成员适配器
 */
public class AssociationMemberListAdapter extends CustomAdapter<AssociationMemberListVO, AssociationMemberListAdapter.MyViewHolder> {

    /**
     * 成员选择模式，为3时显示多选框
     */
    private int checkMode;

    /**
     * showMembershipFee picks the row layout: true uses adapter_association_member_list and false
     * uses adapter_association_member_list2. The holder looks up the same view IDs in either one.
     */
    public AssociationMemberListAdapter(Context context, boolean showMembershipFee, int checkMode) {
        super(context, showMembershipFee ? R.layout.adapter_association_member_list : R.layout.adapter_association_member_list2);
        this.checkMode = checkMode;
    }

    /**
     * 绑定缴费状态
     *
     * @param stateText  状态按钮
     * @param feeStateId 缴费状态ID
     */
    private void bindFeeState(TextView stateText, int feeStateId) {
        // The label is set from the enum first, and the switch then only picks a colour. The
        // default branch is the one exception: it replaces the label with "--" in grey, so any
        // constant other than NORMAL, ARREARAGE or DUE shows "--" instead of its own string.
        MembershipFeeState feeState = MembershipFeeState.getEnumForId(feeStateId);
        stateText.setText(feeState.getStrValue());
        switch (feeState) {
            case NORMAL:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_33CC99));
                break;
            case ARREARAGE:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case DUE:
                stateText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            default:
                stateText.setText("--");
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }

    }


    private void bindCheckbox(ImageView checkboxView, AssociationMemberListVO listVO) {
        // Both branches set visibility, and the visible branch always sets an image, so a recycled
        // row does not keep the previous member's icon. Order matters: a member in the
        // fixed-checked set gets the not-clickable checked icon even if it is also in the checked
        // map, and the map is only consulted after that. Any checkMode other than 3 hides the box.
        if (checkMode == 3) {
            checkboxView.setVisibility(View.VISIBLE);
            if (CheckedAssociationMemberManager.getInstance().isFixedCheckedMemberIdSetContainMember(listVO)) {
                checkboxView.setImageResource(R.drawable.icon_more_checked_not_click);
            } else if (CheckedAssociationMemberManager.getInstance().isCheckedMemberMapContainMember(listVO)) {
                checkboxView.setImageResource(R.drawable.icon_more_checked);
            } else {
                checkboxView.setImageResource(R.drawable.icon_more_no_checked);
            }
        } else {
            checkboxView.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The index comes from the holder's adapter position shifted down by one, so adapter
        // position 1 reads data index 0 and adapter position 5 reads index 4.
        final int realPos = holder.getAdapterPosition() - 1;

        AssociationMemberListVO memberListVO = getDataByPosition(realPos);

        holder.nameText.setText(memberListVO.getMemberName());
        holder.nameText.requestLayout();

        // Only members whose type equals AssociationMemberType.INDIVIDUAL show a phone line, and
        // every other type hides the phone view.
        if (memberListVO.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(memberListVO.getPersonPhone()));
        } else {
            holder.phoneText.setVisibility(View.GONE);
        }

        // When StringUtils.isNotEmpty rejects the position name, the button is hidden. Otherwise
        // the name and the number 8 are passed to StringUtils.drawOmitTextByNum to fill the
        // button.
        if (StringUtils.isNotEmpty(memberListVO.getPositionName())) {
            holder.postButton.setVisibility(View.VISIBLE);
            StringUtils.drawOmitTextByNum(holder.postButton, memberListVO.getPositionName(), 8);
        } else {
            holder.postButton.setVisibility(View.GONE);
        }

        // The prefix never changes, and an end time that the check rejects is shown as
        // "会费到期时间：--".
        if (StringUtils.isNotEmpty(memberListVO.getMemberEndTime())) {
            holder.timeText.setText(String.format("会费到期时间：%s", memberListVO.getMemberEndTime()));
        } else {
            holder.timeText.setText("会费到期时间：--");
        }

        bindFeeState(holder.stateText, memberListVO.getMembershipFeeState());

        bindCheckbox(holder.checkboxView, memberListVO);


        // A new listener is set on every bind and replaces the one from the holder's earlier row,
        // so realPos is the index as of this bind. The proxy is created on the first click and
        // kept in the listener, so its debounce state lasts until the row is bound again. When
        // onClickProxy returns true, the click is dropped before the listener is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防抖：重复点击时直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationMemberListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, realPos);
                }
            }
        });

    }

    /**
     * Finds the row's child views once per holder, so binding does not repeat the findViewById
     * lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView checkboxView;
        TextView nameText;
        TextView phoneText;
        QMUIRoundButton postButton;
        TextView timeText;
        TextView stateText;

        MyViewHolder(View itemView) {
            super(itemView);

            checkboxView = itemView.findViewById(R.id.imvCheckbox);
            nameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvPhone);
            postButton = itemView.findViewById(R.id.btnPost);
            timeText = itemView.findViewById(R.id.tvTime);
            stateText = itemView.findViewById(R.id.tvState);
        }
    }


}
