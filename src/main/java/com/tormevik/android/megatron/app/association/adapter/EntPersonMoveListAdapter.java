/*
 * Fills each row of a person-change timeline from EntPersonMoveListVO items that CustomAdapter
 * holds and returns through getDataByPosition. A row shows the removal date via
 * StringUtils.friendDate, a name, and a status label picked from changeStatus. The connector lines
 * and the spacer are shown or hidden by the row's place in the list. The first row loses its top
 * line, and the last row loses its bottom line and spacer.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.EntPersonMoveListVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 企业人员变更列表适配器
 *
 */
public class EntPersonMoveListAdapter extends CustomAdapter<EntPersonMoveListVO, EntPersonMoveListAdapter.MyViewHolder> {

    public EntPersonMoveListAdapter(Context context) {
        super(context, R.layout.adapter_ent_person_move_list);
    }

    @Override
    public EntPersonMoveListAdapter.MyViewHolder createViewHolder(View view) {
        return new EntPersonMoveListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntPersonMoveListAdapter.MyViewHolder holder, int position) {
        // The holder's binding position is used both to look up the item and to decide where the
        // row sits in the list. There is no header offset, so position 0 is the first data item.
        int adapterPosition = holder.getBindingAdapterPosition();

        EntPersonMoveListVO itemValue = getDataByPosition(adapterPosition);

        StringUtils.friendDate(holder.dateText, itemValue.getRemoveDate());
        holder.entNameText.setText(itemValue.getName());

        // Only the code 1 reads 主动退出. Every other value, including codes this class does not know,
        // shows 机构删除.
        if(itemValue.getChangeStatus() == 1){
            holder.changeStatusText.setText("主动退出");

        }else {
            holder.changeStatusText.setText("机构删除");
        }

        // INVISIBLE rather than GONE keeps the top line's space, so the first row's content stays
        // aligned with the rows below it.
        if(adapterPosition == 0){
            holder.firstLine.setVisibility(View.INVISIBLE);
        }else{
            holder.firstLine.setVisibility(View.VISIBLE);
        }
        // With a single item, row 0 is both first and last, so it shows neither line nor spacer.
        if(adapterPosition == getItemCount() - 1){
            holder.secondLine.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        }else{
            holder.secondLine.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        View firstLine;
        View secondLine;
        TextView changeStatusText;
        TextView dateText;
        TextView entNameText;

        View emptyView;

        MyViewHolder(View itemView) {
            super(itemView);
            firstLine = findViewById(R.id.line1);
            secondLine = findViewById(R.id.line2);
            changeStatusText = findViewById(R.id.tvChangeStatus);
            dateText = findViewById(R.id.tvDate);
            entNameText = findViewById(R.id.tvEntName);

            emptyView = findViewById(R.id.emptyView);
        }

        /**
         * The return type is inferred from the field being assigned, so no cast is needed. If the
         * layout holds a different view type, the unchecked cast fails with ClassCastException at
         * the assignment.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
