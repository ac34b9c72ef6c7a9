/*
 * Binds AssociationMoveEntVO entries into rows showing a date, a change-status label and, for
 * non-supervisory users, the enterprise name. The data index equals the adapter position, with no
 * shift. line1, line2 and emptyView are toggled by position so the first row has no upper line and
 * the last row has no lower line or spacer. No click listener is set here.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveEntVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 协会车辆移除记录适配器
 */
public class AssociationCarMoveRecordsAdapter extends CustomAdapter<AssociationMoveEntVO, AssociationCarMoveRecordsAdapter.MyViewHolder> {

    public AssociationCarMoveRecordsAdapter(Context context) {
        super(context, R.layout.adapter_association_car_move_records);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // There is no offset here: adapter position 0 reads item 0, which the first-row and
        // last-row checks below depend on.
        final int modelPos = holder.getBindingAdapterPosition();
        AssociationMoveEntVO item = getDataByPosition(modelPos);

        StringUtils.friendDate(holder.tvDate, item.getRemoveDate());


        // Only changeStatus 1 is tested, so 0, 2 or any other value gets the second label of the
        // pair. Supervisory users get one pair of labels with the enterprise name hidden. Others
        // get a different pair plus the name.
        if (PreferUtils.isSupervisoryOrganization()) {
            holder.tvEntName.setVisibility(View.GONE);
            if (item.getChangeStatus() == 1){
                holder.tvChangeStatus.setText("申请退出");
            }else {
                holder.tvChangeStatus.setText("主动删除");
            }
        } else {
            holder.tvEntName.setVisibility(View.VISIBLE);
            holder.tvEntName.setText(item.getEntName());
            if (item.getChangeStatus() == 1){
                holder.tvChangeStatus.setText("主动退出");
            }else {
                holder.tvChangeStatus.setText("机构删除");
            }

        }

        // INVISIBLE keeps line1's space on the first row so the layout does not shift. The
        // last-row check below uses GONE, which takes no space.
        if (modelPos == 0) {
            holder.line1.setVisibility(View.INVISIBLE);
        }else {
            holder.line1.setVisibility(View.VISIBLE);
        }

        // For example, with four items, index 3 is last and loses line2 and emptyView, while
        // indexes 0 to 2 show both.
        if (modelPos == getItemCount() - 1){
            holder.line2.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        }else {
            holder.line2.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's child views once at creation.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View line1;
        View line2;
        TextView tvChangeStatus;
        TextView tvDate;
        TextView tvEntName;
        View emptyView;

        MyViewHolder(View convertView) {
            super(convertView);
            line1 = findViewById(R.id.line1);
            line2 = findViewById(R.id.line2);
            tvChangeStatus = findViewById(R.id.tvChangeStatus);
            tvDate = findViewById(R.id.tvDate);
            tvEntName = findViewById(R.id.tvEntName);
            emptyView = findViewById(R.id.emptyView);
        }

        /**
         * Generic so the field assignments above need no casts.
         */
        public final <T extends View> T findViewById(int viewId){
            return itemView.findViewById(viewId);
        }
    }

}
