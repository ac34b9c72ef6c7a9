/*
 * Shows assessment templates grouped by type, each group a card with its name, a collapse toggle
 * and a four-column grid of template names. Each bind builds a fresh nested detail adapter for the
 * group. The detail adapter's position is mapped back to a detail object, which is handed to a
 * template-specific listener. The collapse arrow instead reports the group index through the
 * shared item-view click listener. Collapsed state is read from each group object, so a caller
 * toggles it there and rebinds.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;

import java.util.List;

/**
 * 选择考核模板列表适配器
 *
 */
public class ExamineTemplateListAdapter extends CustomAdapter<ExamineTemplateListVO, ExamineTemplateListAdapter.TemplateListViewHolder> {

    /**
     * Separate from the inherited item-view listener, which here only carries collapse-arrow taps.
     */
    private OnExamineTemplateClickListener templateClickListener;

    public ExamineTemplateListAdapter(Context context) {
        super(context, R.layout.adapter_examine_template_list);
    }

    /**
     * Read at click time inside the nested adapters, so setting it after binding still takes
     * effect.
     */
    public void setOnExamineTemplateClickListener(OnExamineTemplateClickListener listener) {
        this.templateClickListener = listener;
    }

    @Override
    public TemplateListViewHolder createViewHolder(View itemView) {
        return new TemplateListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateListViewHolder holder, int position) {
        // Captured for the collapse callback, which reports this group's index.
        final int index = holder.getAdapterPosition();
        final ExamineTemplateListVO templateListVO = getDataByPosition(index);
        holder.typeNameView.setText(templateListVO.getGroupName());
        final List<ExamineTemplateListVO.ListDetailVO> details = templateListVO.getBusiness();
        // The detail grid is filled even when the group is collapsed and the layout is hidden.
        bindDetailList(holder.detailList, details);

        // Both branches set visibility and the arrow icon, so a reused holder never keeps the
        // previous group's state.
        if (templateListVO.isCollapse()) {
            holder.detailLayout.setVisibility(View.GONE);
            holder.collapseView.setImageResource(R.drawable.icon_grey_arrow_bottom_21_33_cecac9);
        } else {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.collapseView.setImageResource(R.drawable.icon_grey_arrow_top_21_33_cecac9);
        }
        holder.collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
            }
        });
    }

    /**
     * 绑定模板内容详情
     *
     * @param detailList  recyclerView控件
     * @param details 模板详情列表
     */
    private void bindDetailList(RecyclerView detailList, final List<ExamineTemplateListVO.ListDetailVO> details) {
        // A new adapter and layout manager are created on every bind, so nothing from a previously
        // bound group stays in a reused holder.
        ExamineTemplateListDetailAdapter adapter = new ExamineTemplateListDetailAdapter(context);
        adapter.setDataList(details);
        detailList.setAdapter(adapter);
        detailList.setLayoutManager(new GridLayoutManager(context, 4));
        // The detail position indexes the same list given to setDataList. For example, tapping the
        // third cell passes details.get(2) to the template listener.
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (templateClickListener != null) {
                    templateClickListener.onExamineTemplateClick(details.get(position));
                }
            }
        });
    }

    static class TemplateListViewHolder extends RecyclerView.ViewHolder {

        TextView typeNameView;
        ImageView collapseView;
        LinearLayout detailLayout;
        RecyclerView detailList;

        TemplateListViewHolder(View itemView) {
            super(itemView);

            typeNameView = itemView.findViewById(R.id.tvTypeName);
            collapseView = itemView.findViewById(R.id.imvCollapse);
            detailLayout = itemView.findViewById(R.id.lltListDetail);
            detailList = itemView.findViewById(R.id.rcyListDetail);
        }
    }

    /**
     * Receives the chosen template detail item, not a position.
     */
    public interface OnExamineTemplateClickListener {
        void onExamineTemplateClick(ExamineTemplateListVO.ListDetailVO model);
    }
}
