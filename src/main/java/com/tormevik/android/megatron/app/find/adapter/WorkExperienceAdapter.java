/*
 * Binds RecruitmentWorkVO entries into work-history rows. Each row shows the company name, a
 * start–end month range and the company logo loaded by Glide. Every row except the last shows its
 * emptyView.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.RecruitmentWorkVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class WorkExperienceAdapter extends CustomAdapter<RecruitmentWorkVO, WorkExperienceAdapter.MyViewHolder> {

    public WorkExperienceAdapter(Context context) {
        super(context, R.layout.adapter_work_experience);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int currentPosition = holder.getBindingAdapterPosition();
        RecruitmentWorkVO work = getDataByPosition(currentPosition);

        holder.nameText.setText(work.getEntName());
        String endTime;
        // An end month of "2999-01" is treated as an open end and shown as the fixed label 至今. Any
        // other value is converted by DateUtil from yyyy-MM to yyyy.MM, so "2021-03" displays as
        // "2021.03".
        if ("2999-01".equals(work.getEndTime())) {
            endTime = "至今";
        } else {
            endTime = DateUtil.convertDateFormat(work.getEndTime(), "yyyy-MM", "yyyy.MM");
        }
        // The text reads start, then end, joined by an em dash: "2019.05 — 2021.03", or "2019.05 —
        // 至今" for the open end.
        holder.timeText.setText(String.format("%s — %s",
                DateUtil.convertDateFormat(work.getStartTime(), "yyyy-MM", "yyyy.MM"),
                endTime));
        // The default company drawable is shown until the logo finishes loading into the holder's
        // image view.
        Glide.with(context)
                .load(work.getEntLogo())
                .placeholder(R.drawable.icon_default_primary_ent)
                .into(holder.logoImage);

        // Only the final row hides emptyView: with three entries, positions 0 and 1 show it and
        // position 2 hides it. Both branches set the visibility, so a recycled holder never keeps
        // its previous row's state.
        if (currentPosition == getItemCount() - 1) {
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView timeText;
        QMUIRadiusImageView2 logoImage;
        View emptyView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            timeText = itemView.findViewById(R.id.tvTime);
            logoImage = itemView.findViewById(R.id.imvLogo);
            emptyView = itemView.findViewById(R.id.emptyView);
        }
    }
}
