/*
 * Binds approval-template entries to rows that show a name and an optional remark. Each row's
 * click goes to onItemViewClickListener with the row's adapter position as it was when the row was
 * bound.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;

/**
 * 审批设置列表项适配器
 *
 */
public class SettingExamineListDetailAdapter extends CustomAdapter<ExamineTemplateListVO.ListDetailVO, SettingExamineListDetailAdapter.SettingExamineDetailViewHolder> {

    public SettingExamineListDetailAdapter(Context context) {
        super(context, R.layout.adapter_setting_examine_list_detail);
    }

    @Override
    public SettingExamineDetailViewHolder createViewHolder(View itemView) {
        return new SettingExamineDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingExamineDetailViewHolder myViewHolder, int position) {
        // The position is captured for the click listener, not re-read when the click happens.
        final int adapterPosition = myViewHolder.getAdapterPosition();
        ExamineTemplateListVO.ListDetailVO listDetailVO = getDataByPosition(adapterPosition);

        myViewHolder.nameView.setText(listDetailVO.getName());

        // Remarks that are empty use GONE, so the row collapses to the name alone.
        if (StringUtils.isNotEmpty(listDetailVO.getRemarks())) {
            myViewHolder.remarkView.setText(listDetailVO.getRemarks());
            myViewHolder.remarkView.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.remarkView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one left on a recycled holder.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    static class SettingExamineDetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView remarkView;

        SettingExamineDetailViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.tvName);
            remarkView = view.findViewById(R.id.tvRemark);
        }

    }
}
