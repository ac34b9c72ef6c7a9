/*
 * Lists assessment groups by name and reports which row was tapped through the shared item-view
 * click listener. A top divider appears only on the first row.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;

/**
 * 考核小组选择列表适配器
 *
 */
public class ExamineSelectGroupAdapter extends CustomAdapter<ExamineGroupVO, ExamineSelectGroupAdapter.SelectGroupViewHolder> {

    public ExamineSelectGroupAdapter(Context context) {
        super(context, R.layout.adapter_examine_select_group);
    }

    @Override
    public SelectGroupViewHolder createViewHolder(View itemView) {
        return new SelectGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectGroupViewHolder holder, int position) {
        // Captured once per bind, so the click reports the position the row had when it was last
        // bound.
        final int index = holder.getAdapterPosition();
        ExamineGroupVO groupVO = getDataByPosition(index);
        holder.nameView.setText(groupVO.getGroupName());
        // The else branch is needed because holders are reused. A holder first bound at index 0
        // and later reused at index 3 would otherwise keep its divider.
        holder.dividerView.setVisibility(index==0? View.VISIBLE:View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener!= null){
                    onItemViewClickListener.onItemViewClick(v,index);
                }
            }
        });
    }

    /**
     * Views are looked up once here and reused on every rebind of this holder.
     */
    static class SelectGroupViewHolder extends RecyclerView.ViewHolder {

        View dividerView;
        TextView nameView;

        SelectGroupViewHolder(View itemView) {
            super(itemView);

            dividerView = itemView.findViewById(R.id.viewTopDivider);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
