/*
 * Binds approval templates into rows that show a name, remarks and up to five field titles taken
 * in order from the template's title list. Each of fields two to five has a divider that is
 * visible only when that field has text. Tapping a row reports its adapter position to the item
 * click listener inherited from CustomAdapter.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.OAExamineTemplateListVO;

import java.util.List;

/**
 * 简单样式审批模板适配器
 */
public class SimpleExamineTemplateListAdapter extends CustomAdapter<OAExamineTemplateListVO.TemplateVO, SimpleExamineTemplateListAdapter.TemplateViewHolder> {

    public SimpleExamineTemplateListAdapter(Context context){
        super(context, R.layout.adapter_simple_examine_template_list);
    }

    @Override
    public TemplateViewHolder createViewHolder(View itemView) {
        return new TemplateViewHolder(itemView);
    }

    /**
     * Returns null for a null list or an index past the end, so a short title list leaves the
     * later fields empty instead of throwing. Only indexes 0 to 4 are passed here.
     */
    private String getItemOrNull(List<String> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        // This position is captured by the row's click listener.
        final int adapterPosition = holder.getAdapterPosition();
        OAExamineTemplateListVO.TemplateVO templateVO = getDataByPosition(adapterPosition);

        holder.nameView.setText(templateVO.getName());
        holder.remarkView.setText(templateVO.getRemarks());

        List<String> titleList = templateVO.getTitle();
        // Field one has no divider, so it is only given its text.
        String field1 = getItemOrNull(titleList, 0);
        holder.field1View.setText(field1);

        String field2 = getItemOrNull(titleList, 1);
        holder.field2View.setText(field2);
        // Example: the titles ["A","B"] show "B" with divider2 visible, while fields three to five
        // get null and their dividers turn INVISIBLE but keep their space. Titles beyond the fifth
        // are never shown.
        if (StringUtils.isNotEmpty(field2)) {
            holder.divider2.setVisibility(View.VISIBLE);
        } else {
            holder.divider2.setVisibility(View.INVISIBLE);
        }

        String field3 = getItemOrNull(titleList, 2);
        holder.field3View.setText(field3);
        if (StringUtils.isNotEmpty(field3)) {
            holder.divider3.setVisibility(View.VISIBLE);
        } else {
            holder.divider3.setVisibility(View.INVISIBLE);
        }

        String field4 = getItemOrNull(titleList, 3);
        holder.field4View.setText(field4);
        if (StringUtils.isNotEmpty(field4)) {
            holder.divider4.setVisibility(View.VISIBLE);
        } else {
            holder.divider4.setVisibility(View.INVISIBLE);
        }

        String field5 = getItemOrNull(titleList, 4);
        holder.field5View.setText(field5);
        if (StringUtils.isNotEmpty(field5)) {
            holder.divider5.setVisibility(View.VISIBLE);
        } else {
            holder.divider5.setVisibility(View.INVISIBLE);
        }

        // Each bind sets a new listener, replacing the one the recycled row held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Looks up the eleven views once per holder so that binding does not search the layout again.
     */
    static class TemplateViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView remarkView;
        TextView field1View;
        TextView field2View;
        TextView field3View;
        TextView field4View;
        TextView field5View;
        View divider2;
        View divider3;
        View divider4;
        View divider5;

        TemplateViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            field1View = itemView.findViewById(R.id.tvFieldName1);
            field2View = itemView.findViewById(R.id.tvFieldName2);
            field3View = itemView.findViewById(R.id.tvFieldName3);
            field4View = itemView.findViewById(R.id.tvFieldName4);
            field5View = itemView.findViewById(R.id.tvFieldName5);
            remarkView = itemView.findViewById(R.id.tvRemark);

            divider2 = itemView.findViewById(R.id.line2);
            divider3 = itemView.findViewById(R.id.line3);
            divider4 = itemView.findViewById(R.id.line4);
            divider5 = itemView.findViewById(R.id.line5);
        }
    }

}
