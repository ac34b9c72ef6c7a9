/*
 * Lists examine orders by name, with a separator line shown above every row except the first. Row
 * taps are debounced and then reported to the base adapter's item listener with the position
 * captured when the row was bound.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择审批单列表适配器
 */
public class SelectExamineOrderListAdapter extends CustomAdapter<ExamineTemplateListVO.ListDetailVO, SelectExamineOrderListAdapter.SelectExamineOrderViewHolder> {

    public SelectExamineOrderListAdapter(Context mContext) {
        super(mContext, R.layout.adapter_select_examine_order_list);
    }

    @Override
    public SelectExamineOrderViewHolder createViewHolder(View root) {
        return new SelectExamineOrderViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectExamineOrderViewHolder viewHolder, int position) {
        // Captured once and used both for the separator check and by the click listener.
        int adapterPosition = viewHolder.getAdapterPosition();
        // Example: position 0 hides the line, and positions 1, 2 and onward show it. Both branches
        // set visibility because holders are recycled between positions.
        if (adapterPosition == 0) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        ExamineTemplateListVO.ListDetailVO entity = getDataByPosition(adapterPosition);
        viewHolder.nameView.setText(entity.getName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy consumes it
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/SelectExamineOrderListAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Reports the bind-time position, which the listener uses to find the tapped
                    // order in its own data.
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Caches the name text and the separator line of one order row.
     */
    static class SelectExamineOrderViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        View lineView;

        SelectExamineOrderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }
}
