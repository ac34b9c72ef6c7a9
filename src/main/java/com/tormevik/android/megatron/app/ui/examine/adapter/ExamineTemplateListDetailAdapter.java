/*
 * Lists the template names of one group as clickable cells. A tap reports the cell position
 * through the shared item-view click listener. The parent adapter uses that position to index its
 * own list.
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
 * 模板列表详情适配器
 *
 */
public class ExamineTemplateListDetailAdapter extends CustomAdapter<ExamineTemplateListVO.ListDetailVO, ExamineTemplateListDetailAdapter.TemplateListDetailViewHolder> {

    public ExamineTemplateListDetailAdapter(Context context) {
        super(context, R.layout.adapter_examine_template_list_detail);
    }

    @Override
    public TemplateListDetailViewHolder createViewHolder(View itemView) {
        return new TemplateListDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateListDetailViewHolder holder, int position) {
        // Captured for the click callback. The parent adapter uses it directly as an index into
        // the detail list.
        final int index = holder.getAdapterPosition();
        ExamineTemplateListVO.ListDetailVO detailVO = getDataByPosition(index);
        holder.nameView.setText(detailVO.getName());
        // The whole cell is clickable, not only the text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
            }
        });
    }

    /**
     * The name view is looked up once per holder and reused on rebinds.
     */
    static class TemplateListDetailViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TemplateListDetailViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
