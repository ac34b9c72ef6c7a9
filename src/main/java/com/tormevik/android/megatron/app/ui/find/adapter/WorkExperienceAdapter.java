/*
 * Shows a list of work experience entries. Each row holds the company name, a "start — end" period
 * and the company logo. The period is reformatted from yyyy-MM to yyyy.MM, and the end date
 * "2999-01" is shown as 至今. Glide loads the logo into the row, with a default picture as
 * placeholder. A spacer view separates the rows; it is hidden on the last one.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.RecruitmentWorkVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 工作经历
 */
public class WorkExperienceAdapter extends CustomAdapter<RecruitmentWorkVO, WorkExperienceAdapter.MyViewHolder> {

    public WorkExperienceAdapter(Context context) {
        super(context, R.layout.adapter_work_experience);
    }

    @Override
    public MyViewHolder createViewHolder(View itemVIew) {
        return new MyViewHolder(itemVIew);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The same position is used both to fetch the item and to decide whether this is the last
        // row.
        final int adapterPosition = holder.getBindingAdapterPosition();
        RecruitmentWorkVO item = getDataByPosition(adapterPosition);
        holder.nameView.setText(item.getEntName());


        String endTime;
        // "2999-01" marks an open-ended job: start "2019-03" with that end shows "2019.03 — 至今",
        // while end "2021-07" shows "2019.03 — 2021.07".
        if("2999-01".equals(item.getEndTime())){
            endTime = "至今";
        }else{
            endTime = DateUtil.convertDateFormat(item.getEndTime(),"yyyy-MM","yyyy.MM");
        }
        holder.timeView.setText(
                String.format("%s — %s", DateUtil.convertDateFormat(item.getStartTime(), "yyyy-MM", "yyyy.MM"), endTime)
        );
        // The placeholder shows until the logo loads and stays there if the logo cannot be loaded.
        Glide.with(context)
                .load(item.getEntLogo())
                .placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_ent)
                .into(holder.logoView);

        // With 3 items, rows 0 and 1 show the spacer and row 2 hides it; both states are set
        // because recycled holders keep the old visibility.
        if (adapterPosition == getItemCount() - 1){
            holder.emptyView.setVisibility(View.GONE);
        }else {
            holder.emptyView.setVisibility(View.VISIBLE);
        }

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{


        TextView nameView;

        TextView timeView;
        QMUIRadiusImageView2 logoView;
        View emptyView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            timeView = itemView.findViewById(R.id.tvTime);

            logoView = itemView.findViewById(R.id.imvLogo);
            emptyView = itemView.findViewById(R.id.emptyView);
        }
    }
}
