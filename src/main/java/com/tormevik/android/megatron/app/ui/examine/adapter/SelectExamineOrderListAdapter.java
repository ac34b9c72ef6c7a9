/*
 * Shows a flat list of approval form entries, each row carrying one ListDetailVO name. A separator
 * line appears above every row except the first. Row taps go to the inherited item-click listener
 * with that row's adapter position.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;

/**
 * 适用于选择审批单列表列表
 */
public class SelectExamineOrderListAdapter extends CustomAdapter<ExamineTemplateListVO.ListDetailVO,SelectExamineOrderListAdapter.OrderListViewHolder> {

    public SelectExamineOrderListAdapter(Context context) {
        super(context, R.layout.adapter_select_examine_order_list);
    }

    @Override
    public OrderListViewHolder createViewHolder(View convertView) {
        return new OrderListViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListViewHolder holder, int position) {
        // The holder's live position is used both for the separator check and for the data lookup,
        // and the click listener captures it at bind time.
        int adapterPosition = holder.getAdapterPosition();

        // Only the top row hides its line. With 4 rows, positions 1 to 3 show a line above them.
        if(adapterPosition == 0){
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        ExamineTemplateListVO.ListDetailVO item = this.getDataByPosition(adapterPosition);
        holder.nameText.setText(item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    static class OrderListViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        View lineView;

        OrderListViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvName);
            lineView = view.findViewById(R.id.lineView);
        }
    }
}
