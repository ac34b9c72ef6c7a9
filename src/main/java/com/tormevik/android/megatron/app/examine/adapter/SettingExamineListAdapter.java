/*
 * Shows approval template settings as a two-level list. Each outer row is a group with its name
 * and a nested RecyclerView of that group's templates, filled by SettingExamineListDetailAdapter.
 * A tap on an inner row arrives as an inner position and is turned into the matching ListDetailVO
 * from the list captured at bind time. The caller's OnExamineTemplateClickListener therefore
 * receives the template object, not an index. The listener field is read at click time, so it can
 * be set before or after binding.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;

import java.util.List;

/**
 * 审批设置列表适配器
 *
 */
public class SettingExamineListAdapter extends CustomAdapter<ExamineTemplateListVO, SettingExamineListAdapter.SettingExamineViewHolder> {

    /**
     * Receives the clicked template item itself rather than its position.
     */
    private OnExamineTemplateClickListener listener;

    /**
     * Each outer group row is inflated from this layout.
     */
    public SettingExamineListAdapter(Context context) {
        super(context, R.layout.adapter_setting_examine_list);
    }

    /**
     * This replaces any earlier listener. Passing null stops template clicks from being reported,
     * because the inner callback checks the field for null.
     */
    public void setOnExamineTemplateClickListener(OnExamineTemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SettingExamineViewHolder createViewHolder(View itemView) {
        return new SettingExamineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingExamineViewHolder myViewHolder, int position) {
        // The holder's adapter position selects the group whose name and templates fill this row.
        int adapterPosition = myViewHolder.getAdapterPosition();
        ExamineTemplateListVO examineTemplateListVO = getDataByPosition(adapterPosition);

        myViewHolder.typeNameView.setText(examineTemplateListVO.getGroupName());

        // Each group row hosts a nested list of that group's templates.
        List<ExamineTemplateListVO.ListDetailVO> business = examineTemplateListVO.getBusiness();
        bindDetailList(myViewHolder.detailListView, business);
    }

    /**
     * A fresh nested adapter is built on every bind. Inner clicks are mapped back to items of the
     * list captured here.
     */
    private void bindDetailList(RecyclerView detailListView, final List<ExamineTemplateListVO.ListDetailVO> detailList) {
        // A new inner adapter and layout manager are created on every bind, replacing whatever the
        // reused row showed before.
        final CustomAdapter<ExamineTemplateListVO.ListDetailVO, SettingExamineListDetailAdapter.SettingExamineDetailViewHolder> detailListAdapter
                = new SettingExamineListDetailAdapter(context);
        detailListAdapter.setDataList(detailList);
        detailListView.setAdapter(detailListAdapter);
        detailListView.setLayoutManager(new LinearLayoutManager(context));
        detailListAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                if (listener != null) {
                    // The position comes from the inner adapter, so it indexes detailList, not the
                    // outer group list.
                    listener.onExamineTemplateClick(detailList.get(position));
                }
            }
        });
    }

    /**
     * Holds the group title and the nested list that carries the group's templates.
     */
    static class SettingExamineViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameView;
        RecyclerView detailListView;

        SettingExamineViewHolder(View view) {
            super(view);
            typeNameView = view.findViewById(R.id.tvTypeName);
            detailListView = view.findViewById(R.id.rcyListDetail);
        }
    }

    /**
     * 审批模板列表点击监听器
     *
     */
    public interface OnExamineTemplateClickListener {
        /**
         * Called with the tapped template taken from its group's list.
         */
        void onExamineTemplateClick(ExamineTemplateListVO.ListDetailVO item);
    }
}
