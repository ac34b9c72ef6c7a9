/*
 * Lists already-chosen association members for confirmation, using the same row layout as the
 * plain member list. Each row shows the name, the phone (individual members only), the position
 * label, the fee expiry time and a colored fee state. The checked flag is stored on each item.
 * Tapping a row flips that item's flag and redraws the whole list, and no item click listener is
 * called. The caller learns the final choice by reading isChecked on the items it passed in.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.MembershipFeeState;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 商会-已选成员确认列表适配器
 * 
 */
public class AssociationMemberCheckedConfirmAdapter extends CustomAdapter<AssociationMemberListVO, AssociationMemberCheckedConfirmAdapter.MyViewHolder> {

	/**
     * 创建ViewHolder子类对象
     * 
     * @param itemView 子项视图对象
     * @return ViewHolder子类对象
     */
	@Override
	public MyViewHolder createViewHolder(View itemView) {

		return new MyViewHolder(itemView);

	}

	public AssociationMemberCheckedConfirmAdapter(Context context) {
        super(context, R.layout.adapter_association_member_list2);
	}

	/**
	 * 每个Item子项数据改变事件。当每个Item中的数据变化时，会激发该方法。
	 */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos2) {
		// No offset is applied here, so row position and data index are the same.
		int position = holder.getAdapterPosition();
        final AssociationMemberListVO item = getDataByPosition(position);

        holder.nameText.setText(item.getMemberName());
        holder.nameText.requestLayout();

        // The phone is shown only when the member type equals the INDIVIDUAL value; every other
        // type hides it.
        if(item.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPersonPhone()));
        }else{
            holder.phoneText.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(item.getPositionName())){
            holder.postButton.setVisibility(View.VISIBLE);
            // The position name is passed to StringUtils.drawOmitTextByNum with a limit of 8, and
            // that method writes it into the button.
            StringUtils.drawOmitTextByNum(holder.postButton, item.getPositionName(), 8);
        }else{
            holder.postButton.setVisibility(View.GONE);
        }

        // A missing end time still shows the label, with "--" as its value.
        if(StringUtils.isNotEmpty(item.getMemberEndTime())){
            holder.timeText.setText(String.format("会费到期时间：%s", item.getMemberEndTime()));
        }else{
            holder.timeText.setText("会费到期时间：--");
        }

        setFeeStateText(holder.stateText, item.getMembershipFeeState());

        // Both branches set an icon, so a recycled holder always reflects the current item's flag.
        holder.checkbox.setVisibility(View.VISIBLE);
        if(item.isChecked()){
            holder.checkbox.setImageResource(R.drawable.icon_more_checked);
        }else{
            holder.checkbox.setImageResource(R.drawable.icon_more_no_checked);
        }

		// The listener changes the final item captured at bind time. notifyDataSetChanged then
		// rebinds every visible row, not only the row that was tapped.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                if(item.isChecked()){
                    item.setChecked(false);
                }else{
                    item.setChecked(true);
                }

                notifyDataSetChanged();
			}
		});
	}

	/**
	 * Converts the state id to a MembershipFeeState. It sets the enum's text, then picks a color
	 * per state. Any state other than NORMAL, ARREARAGE or DUE replaces the text with "--" in
	 * grey.
	 */
	private void setFeeStateText(TextView stateText, int state) {
		MembershipFeeState feeState = MembershipFeeState.getEnumForId(state);
		stateText.setText(feeState.getStrValue());
		switch(feeState){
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

	/**
	 * Looks up the row views once, in the constructor, so binding does no view searches.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView checkbox;
        TextView nameText;
        TextView phoneText;
        QMUIRoundButton postButton;
        TextView timeText;
        TextView stateText;

		MyViewHolder(View itemView) {
			super(itemView);
			checkbox    = (ImageView)itemView.findViewById(R.id.imvCheckbox);
			nameText    = (TextView) itemView.findViewById(R.id.tvName);
			phoneText   = (TextView) itemView.findViewById(R.id.tvPhone);
			postButton  = (QMUIRoundButton) itemView.findViewById(R.id.btnPost);
			timeText    = (TextView) itemView.findViewById(R.id.tvTime);
			stateText   = (TextView) itemView.findViewById(R.id.tvState);
		}
	}

}
