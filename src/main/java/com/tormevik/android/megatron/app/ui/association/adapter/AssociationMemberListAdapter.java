/*
 * Shows association members as rows with name, phone, position label, fee expiry and fee state,
 * using one of two layouts. A row's checkbox state comes from the shared
 * CheckedAssociationMemberManager singleton, not from the item. A click only reports the data
 * index, so the caller must update that manager and refresh the list for the icon to change.
 * Positions are shifted by one because a row comes before the data rows.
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
import com.tormevik.android.megatron.app.ui.association.util.CheckedAssociationMemberManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 商会-成员列表适配器
 * 
 */
public class AssociationMemberListAdapter extends CustomAdapter<AssociationMemberListVO, AssociationMemberListAdapter.MyViewHolder> {

    /**
     * Selection mode. Only the value 3 shows the checkbox; any other value hides it.
     */
    private int mode;

	/**
	 * isHasMoreChecked chooses between the two member row layouts. Both are bound by the same
	 * holder, so both must contain every view id the holder looks up.
	 */
	public AssociationMemberListAdapter(Context context, boolean isHasMoreChecked, int mode) {

        super(context, isHasMoreChecked ? R.layout.adapter_association_member_list : R.layout.adapter_association_member_list2);
        this.mode = mode;
	}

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

	/**
	 * 每个Item子项数据改变事件。当每个Item中的数据变化时，会激发该方法。
	 */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos2) {
		// The leading row is skipped, so holder position 1 maps to data index 0. Holder position 0
		// must not be bound through this adapter, or the index would be -1.
		int position = holder.getAdapterPosition() - 1;
        final AssociationMemberListVO item = getDataByPosition(position);

        holder.nameText.setText(item.getMemberName());
        holder.nameText.requestLayout();

        if(item.getMemberType() == AssociationMemberType.INDIVIDUAL.getValue()){
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPersonPhone()));
        }else{
            holder.phoneText.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(item.getPositionName())){
            holder.postButton.setVisibility(View.VISIBLE);
            StringUtils.drawOmitTextByNum(holder.postButton, item.getPositionName(), 8);
        }else{
            holder.postButton.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(item.getMemberEndTime())){
            holder.timeText.setText(String.format("会费到期时间：%s", item.getMemberEndTime()));
        }else{
            holder.timeText.setText("会费到期时间：--");
        }

        setFeeStateText(holder.stateText, item.getMembershipFeeState());

        updateCheckedIcon(holder.checkbox, item);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(arg0, position);
				}
			}
		});
	}

	/**
	 * 更新选中图标
	 * @param checkbox  选中图标
	 * @param memberVO 成员信息
	 */
	private void updateCheckedIcon(ImageView checkbox, AssociationMemberListVO memberVO) {
		// In mode 3, membership in the fixed set is checked first. A fixed member therefore shows
		// the non-clickable checked icon even if it is also in the checked map. Otherwise it shows
		// the checked icon if it is in the checked map, or the unchecked icon if it is not.
		if(mode == 3){

			checkbox.setVisibility(View.VISIBLE);
			if(CheckedAssociationMemberManager.getInstance().isFixedCheckedMemberIdSetContainMember(memberVO)){
				checkbox.setImageResource(R.drawable.icon_more_checked_not_click);
			}else if(CheckedAssociationMemberManager.getInstance().isCheckedMemberMapContainMember(memberVO)){
				checkbox.setImageResource(R.drawable.icon_more_checked);
			}else{
				checkbox.setImageResource(R.drawable.icon_more_no_checked);
			}
		}else{
			checkbox.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same state-to-text-and-color mapping as the confirm adapter. Unknown states show
	 * "--" in grey.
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
	 * Looks up the row views once, in the constructor.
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
