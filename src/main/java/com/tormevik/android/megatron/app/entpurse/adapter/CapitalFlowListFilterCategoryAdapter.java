/*
 * Shows the category choices of the capital-flow filter and highlights the one that matches
 * selectedCategory by code. The selection is held here but changes only through
 * setSelectedCategory; taps are forwarded through onItemViewClickListener with the row position,
 * so the caller picks the new selection and sets it back.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListFilterCategoryVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 资金流水列表的筛选条件 分类的Adapter
 */
public class CapitalFlowListFilterCategoryAdapter extends CustomAdapter<CapitalFlowListFilterCategoryVO, CapitalFlowListFilterCategoryAdapter.ViewHolder2> {

    /** 选中的分类 */
    private CapitalFlowListFilterCategoryVO selectedCategory;

    public CapitalFlowListFilterCategoryAdapter(Context context) {
        super(context, R.layout.adapter_capital_flow_list_filter_category);
    }

    /**
     * Only stores the reference and does not redraw; rows change style only when they are bound
     * again.
     */
    public void setSelectedCategory(CapitalFlowListFilterCategoryVO selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public ViewHolder2 createViewHolder(View view) {
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder2 holder, int position1) {
        int position = holder.getAdapterPosition();
        // Reads dataList directly at the holder's current adapter position rather than the passed
        // position1.
        CapitalFlowListFilterCategoryVO vo = dataList.get(position);

        holder.tvName.setText(vo.getName());

        // A row is highlighted only when the selected category is non-null, has a non-empty code,
        // and that code equals the row's code. A row with a null code never matches, and rows
        // sharing the selected code are all highlighted; for example, selected code "A" highlights
        // every row whose code is "A".
        if (selectedCategory != null && StringUtils.isNotEmpty(selectedCategory.getCode()) &&
           selectedCategory.getCode().equals(vo.getCode())) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvName.setBackgroundResource(R.drawable.bg_capital_flow_list_filter_category_selected);
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.tvName.setBackgroundResource(R.drawable.bg_capital_flow_list_filter_category_normal);
        }

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the tap is dropped; otherwise it is forwarded
                // with the position read at bind time.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/CapitalFlowListFilterCategoryAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder2(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
