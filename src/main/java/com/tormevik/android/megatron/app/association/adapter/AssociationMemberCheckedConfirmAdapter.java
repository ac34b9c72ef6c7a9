/*
 * Binds AssociationMemberListVO records to confirmation rows that show name, a phone for
 * individual members, position, fee due time, fee state and a checkbox. Checked state lives on
 * each member object. A tap flips member.isChecked and then redraws the whole list, so the choice
 * stays in the caller's data. In this adapter taps are never forwarded to onItemViewClickListener.
 * bindFeeState turns the numeric fee state into a MembershipFeeState and picks the label's colour.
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
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 会员选中确认Adapter
 */
public class AssociationMemberCheckedConfirmAdapter extends CustomAdapter<AssociationMemberListVO, AssociationMemberCheckedConfirmAdapter.MyViewHolder> {

    /**
     * 构造方法
     *
     * @param context Context对象
     */
    public AssociationMemberCheckedConfirmAdapter(Context context) {
        super(context,R.layout.adapter_association_member_list2);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Takes the index from getAdapterPosition with no offset; the position argument is not
        // used.
        int adapterPosition = holder.getAdapterPosition();
        AssociationMemberListVO member = getDataByPosition(adapterPosition);

        holder.nameText.setText(member.getMemberName());
        holder.nameText.requestLayout();

        // Only members whose type equals INDIVIDUAL's value show a phone. Other types hide the
        // view, so a recycled row's phone is not left visible.
        if (member.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()) {
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(member.getPersonPhone()));
        } else {
            holder.phoneText.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(member.getPositionName())) {
            holder.postButton.setVisibility(View.VISIBLE);
            // The position name goes onto the button through StringUtils.drawOmitTextByNum with
            // the number 8, not through a plain setText.
            StringUtils.drawOmitTextByNum(holder.postButton,member.getPositionName(),8);
        } else {
            holder.postButton.setVisibility(View.GONE);
        }

        // When StringUtils.isNotEmpty fails, "--" follows the label, so the due-time line always
        // has a value.
        if (StringUtils.isNotEmpty(member.getMemberEndTime())) {
            holder.timeText.setText(String.format("会费到期时间：%s", member.getMemberEndTime()));
        } else {
            holder.timeText.setText("会费到期时间：--");
        }

        bindFeeState(holder.stateText, member.getMembershipFeeState());
        // The checkbox is made visible on every bind, and its image then follows member.isChecked.
        holder.checkboxImage.setVisibility(View.VISIBLE);

        // 是否选中
        if (member.isChecked()) {
            holder.checkboxImage.setImageResource(R.drawable.icon_more_checked);
        } else {
            holder.checkboxImage.setImageResource(R.drawable.icon_more_no_checked);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the tap stops here and the checked flag is left
                // unchanged.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationMemberCheckedConfirmAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                // The flag is written onto the data object itself, so it survives the row being
                // recycled and bound again.
                if (member.isChecked()) {// 取消选择
                    member.setChecked(false);
                } else {// 选择
                    member.setChecked(true);
                }

                // Rebinds every row, not just this one, and each checkbox is redrawn from its
                // member's flag.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 绑定会费状态
     *
     * @param textView View对象
     * @param feeStateId 会费状态Id
     */
    private void bindFeeState(TextView textView, int feeStateId) {
        // Sets the enum's text first. NORMAL, ARREARAGE and DUE then only choose a colour, while
        // any other value replaces the text with "--" in grey. For example, an id that maps to
        // ARREARAGE keeps that enum's text and takes font_color_FF3B3B.
        MembershipFeeState membershipFeeState = MembershipFeeState.getEnumForId(feeStateId);
        textView.setText(membershipFeeState.getStrValue());

        switch (membershipFeeState) {
            case NORMAL:
                textView.setTextColor(context.getResources().getColor(R.color.font_color_33CC99));
                break;
            case ARREARAGE:
                textView.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case DUE:
                textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            default:
                textView.setText("--");
                textView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 选中按钮
         */
        ImageView checkboxImage;

        /**
         * 姓名
         */
        TextView nameText;

        /**
         * 电话
         */
        TextView phoneText;

        /**
         * 职务按钮
         */
        QMUIRoundButton postButton;

        /**
         * 时间
         */
        TextView timeText;

        /**
         * 状态
         */
        TextView stateText;

        MyViewHolder(View itemView) {
            super(itemView);

            checkboxImage = itemView.findViewById(R.id.imvCheckbox);
            nameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvPhone);
            postButton = itemView.findViewById(R.id.btnPost);
            timeText = itemView.findViewById(R.id.tvTime);
            stateText = itemView.findViewById(R.id.tvState);
        }
    }
}
