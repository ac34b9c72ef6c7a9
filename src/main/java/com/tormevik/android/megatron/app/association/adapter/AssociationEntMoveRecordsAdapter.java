/*
 * Binds a timeline of past departures between an enterprise and an association, with no click
 * handling. Each row gets a date and a label chosen by the change status and the user role. The
 * connecting lines are hidden at the two ends of the list.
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
 * 离开的历史记录
 */
public class AssociationEntMoveRecordsAdapter extends CustomAdapter<AssociationMoveEntVO, AssociationEntMoveRecordsAdapter.MyViewHolder> {

    public AssociationEntMoveRecordsAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_move_records);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        int position = holder.getBindingAdapterPosition();
        AssociationMoveEntVO vo = getDataByPosition(position);

        StringUtils.friendDate(holder.date, vo.getRemoveDate());
        if (PreferUtils.isSupervisoryOrganization()) {
            // Status 1 picks the exit wording and any other value picks the deletion wording; the
            // wording differs between supervisory-organization users and the rest.
            if (vo.getChangeStatus() == 1) {
                holder.changeStatus.setText("申请退出");
            } else {
                holder.changeStatus.setText("主动删除");
            }
        } else {
            if (vo.getChangeStatus() == 1) {
                holder.changeStatus.setText("主动退出");
            } else {
                holder.changeStatus.setText("机构删除");
            }
        }
        // INVISIBLE keeps the top line's space on the first row, so the row layout does not shift.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // Compared against getItemCount: with three items, only position 2 hides the bottom line
        // and spacer, while a single item hides both top and bottom lines.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View topLine;
        TextView changeStatus;
        TextView date;
        View bottomLine;
        View emptyView;

        MyViewHolder(View itemView) {
            super(itemView);
            topLine = findViewById(R.id.line1);
            bottomLine = findViewById(R.id.line2);
            changeStatus = findViewById(R.id.tvChangeStatus);
            date = findViewById(R.id.tvDate);
            emptyView = findViewById(R.id.emptyView);
        }

        /**
         * Generic lookup that lets the constructor assign views without casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
