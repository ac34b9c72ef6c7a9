/*
 * Binds education records (RecruitmentEducationVO) into a timeline-style list. Each row shows a
 * title made of the level, an optional prefix and an optional major, with the level part in bold.
 * It also shows the school and an entry-to-graduation range, and hides any part whose data is
 * empty. Connector lines and the trailing gap are hidden at the list ends by comparing the
 * position with 0 and with getItemCount() - 1. The static drawLltButtonListVisible is a separate
 * helper that works on any LinearLayout of buttons.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.RecruitmentEducationVO;

/**
 * 教育经历列表适配器
 */
public class EducationExperienceAdapter extends CustomAdapter<RecruitmentEducationVO, EducationExperienceAdapter.MyViewHolder> {

    public EducationExperienceAdapter(Context context) {
        super(context, R.layout.adapter_education_experience);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View line1View;
        View line2View;
        TextView timeView;
        View emptyView;
        TextView schoolNameView;

        MyViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvName);
            line1View = itemView.findViewById(R.id.viewLine1);
            line2View = itemView.findViewById(R.id.viewLine2);
            timeView = itemView.findViewById(R.id.tvTime);
            emptyView = itemView.findViewById(R.id.emptyView);
            schoolNameView = itemView.findViewById(R.id.tvSchoolName);
        }
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final int itemPosition = holder.getBindingAdapterPosition();
        RecruitmentEducationVO educationData = getDataByPosition(itemPosition);
        // The level text comes from EducationLevelFix; a known prefix is appended as
        // "level(prefix)", and UNKNOWN adds nothing.
        String educationLevelStr = EducationLevelFix.getEnumForId(educationData.getEduLevelFix()).getStrValue();
        EducationLevelPrex educationLevelPrex = EducationLevelPrex.getEnumForId(educationData.getEduLevelPrex());
        if (educationLevelPrex != EducationLevelPrex.UNKNOWN) {
            educationLevelStr = String.format("%s(%s)", educationLevelStr, educationLevelPrex.getStrValue());
        }
        // With a major, the title reads "level·major". The bold span runs to length + 1 so it
        // covers the level text and the separator: a 4-character level bolds characters 0 to 3
        // plus the dot at 4, and the major stays in normal weight.
        if (StringUtils.isNotEmpty(educationData.getMajor())) {
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(new StringBuilder(educationLevelStr)
                    .append("·")
                    .append(educationData.getMajor()));
            strBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, educationLevelStr.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.titleView.setText(strBuilder);
        } else {
            // Without a major, the whole title is bold.
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(educationLevelStr);
            strBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, educationLevelStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.titleView.setText(strBuilder);
        }
        if (StringUtils.isNotEmpty(educationData.getSchoolName())) {
            holder.schoolNameView.setVisibility(View.VISIBLE);
            holder.schoolNameView.setText(educationData.getSchoolName());
        } else {
            holder.schoolNameView.setVisibility(View.GONE);
        }
        // The range is shown only when both dates exist, each converted from yyyy-MM to yyyy.MM,
        // so 2015-09 and 2019-06 show as 2015.09 — 2019.06.
        if (StringUtils.isNotEmpty(educationData.getIntakeTime()) && StringUtils.isNotEmpty(educationData.getGraduateTime())) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(String.format("%s — %s",
                    DateUtil.convertDateFormat(educationData.getIntakeTime(), "yyyy-MM", "yyyy.MM"),
                    DateUtil.convertDateFormat(educationData.getGraduateTime(), "yyyy-MM", "yyyy.MM")));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        // The upper connector is hidden on the first row, and the lower connector and gap on the
        // last row; a single-item list hides all three.
        if (itemPosition == 0) {
            holder.line1View.setVisibility(View.GONE);
        } else {
            holder.line1View.setVisibility(View.VISIBLE);
        }

        if (itemPosition == getItemCount() - 1) {
            holder.line2View.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.line2View.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a VISIBLE child keeps the container shown, so INVISIBLE children count as hidden and a
     * container with no children becomes GONE. The scan stops at the first visible child.
     */
    public static void drawLltButtonListVisible(LinearLayout lltButtonList) {
        // 若子按钮都不显示，则下方按钮区域也不显示
        int visibleStatus = View.GONE;
        for (int i = 0; i < lltButtonList.getChildCount(); i++) {
            if (lltButtonList.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleStatus = View.VISIBLE;
                break;
            }
        }
        lltButtonList.setVisibility(visibleStatus);
    }
}
