/*
 * Lists a member's contact persons with name, position name, formatted phone and a delete label.
 * The row and the delete label share one listener that reports the clicked view and the row index
 * to the item click listener. The caller can therefore tell a delete tap from a row tap by the
 * view it receives.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberLinkmanVO;

/**
 * 商会-成员-联系人信息适配器
 * 
 */
public class AssociationMemberLinkmanAdapter extends CustomAdapter<AssociationMemberLinkmanVO, AssociationMemberLinkmanAdapter.MyViewHolder> {

    /**
     * Applies to all rows. Rows already on screen change only after they are rebound.
     */
    private boolean showDeleteBtn = true;

    public void setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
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

	public AssociationMemberLinkmanAdapter(Context context) {
        super(context, R.layout.adapter_association_member_linkman);
	}

	/**
	 * 每个Item子项数据改变事件。当每个Item中的数据变化时，会激发该方法。
	 */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos2) {
		// No offset is applied, so row position and data index are the same.
		int position = holder.getAdapterPosition();
        final AssociationMemberLinkmanVO item = getDataByPosition(position);

        holder.nameText.setText(item.getName());
        holder.nameText.requestLayout();
        holder.identityText.setText(item.getPositionName());
        holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPhone()));

        if(showDeleteBtn){
            holder.deleteText.setVisibility(View.VISIBLE);
        }else{
            holder.deleteText.setVisibility(View.GONE);
        }

        // Passes on the view that was actually clicked, so the receiver can check its id. The
        // position is captured when the row is bound.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };

		holder.deleteText.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView identityText;
        TextView deleteText;

		MyViewHolder(View itemView) {
			super(itemView);
			nameText     = (TextView) itemView.findViewById(R.id.tvName);
			phoneText    = (TextView) itemView.findViewById(R.id.tvPhone);
            identityText = (TextView) itemView.findViewById(R.id.tvIdentity);
            deleteText   = (TextView) itemView.findViewById(R.id.tvDelete);
		}
	}

}
