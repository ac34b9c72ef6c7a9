/*
 * Fills rows for a list of education records. Each row shows the level name, with an optional
 * bracketed suffix and a major, plus the school and the study period, and parts with missing data
 * are hidden. Vertical lines above the first row and below the last row are hidden, so the linked
 * rows start and end without a dangling line. A separate static helper hides a LinearLayout when
 * none of its children is visible.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.RecruitmentEducationVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 功能：教育经历列表
 */
public class EducationExperienceAdapter extends CustomAdapter<RecruitmentEducationVO, EducationExperienceAdapter.MyViewHolder> {

    public EducationExperienceAdapter(Context context) {
        super(context, R.layout.adapter_education_experience);
    }

    /**
     * Scans the children until it finds one that is VISIBLE and then shows the container; if every
     * child is INVISIBLE or GONE, or there are no children, the container becomes GONE. Callers
     * should run it after setting the children's visibility.
     */
    public static void drawLltButtonListVisible(LinearLayout lltContainer){
        boolean isVisible = false;
        for (int i = 0; i < lltContainer.getChildCount(); i++) {
            if (lltContainer.getChildAt(i).getVisibility() == LinearLayout.VISIBLE) {
                isVisible = true;
                break;
            }
        }

        lltContainer.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getBindingAdapterPosition gives the row's index within this adapter, which is then used
        // for both the data lookup and the first/last line checks.
        final int currPosition = holder.getBindingAdapterPosition();
        RecruitmentEducationVO itemData = getDataByPosition(currPosition);

        // The base name comes from the level enum. A prefix other than UNKNOWN is appended in
        // parentheses, so level text "A" with prefix text "B" becomes "A(B)".
        String name = EducationLevelFix.getEnumForId(itemData.getEduLevelFix()).getStrValue();
        EducationLevelPrex levelPrex = EducationLevelPrex.getEnumForId(itemData.getEduLevelPrex());
        if(levelPrex != EducationLevelPrex.UNKNOWN){
            name = String.format("%s(%s)", name, levelPrex.getStrValue());
        }

        // 学历名称及专业
        if (StringUtils.isNotEmpty(itemData.getMajor())) {
            StringBuilder stringBuilder = new StringBuilder(name)
                    .append("·")
                    .append(itemData.getMajor());
            SpannableStringBuilder spannableBuilder1 = new SpannableStringBuilder(stringBuilder);
            // The bold range is name.length() + 1 so it also covers the "·" separator. For
            // example, name "Abc" gives "Abc·Major" with characters 0 to 4 ("Abc·") bold and the
            // major plain.
            spannableBuilder1.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.nameView.setText(spannableBuilder1);
        } else {
            SpannableStringBuilder spannableBuilder2 = new SpannableStringBuilder(name);
            // Without a major, only the name is shown, and all of it is bold.
            spannableBuilder2.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.nameView.setText(spannableBuilder2);
        }
        //  显示学校名
        if (StringUtils.isNotEmpty(itemData.getSchoolName())){
            holder.schoolNameView.setVisibility(View.VISIBLE);
            holder.schoolNameView.setText(itemData.getSchoolName());
        } else {
            holder.schoolNameView.setVisibility(View.GONE);
        }
        // 显示时间
        if (StringUtils.isNotEmpty(itemData.getIntakeTime()) && StringUtils.isNotEmpty(itemData.getGraduateTime())){
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(String.format("%s — %s",
                    DateUtil.convertDateFormat(itemData.getIntakeTime(), "yyyy-MM", "yyyy.MM"),
                    DateUtil.convertDateFormat(itemData.getGraduateTime(), "yyyy-MM", "yyyy.MM")));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        // 第一个隐藏顶部竖线
        if (currPosition == 0){
            holder.line1.setVisibility(View.GONE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
        }
        // 最后一个隐藏底部竖线
        if (currPosition == getItemCount() - 1){
            holder.line2.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.line2.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View line1;
        View line2;
        TextView timeView;
        View emptyView;
        TextView schoolNameView;
        MyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvName);
            line1 = itemView.findViewById(R.id.viewLine1);
            line2 = itemView.findViewById(R.id.viewLine2);
            timeView = itemView.findViewById(R.id.tvTime);
            emptyView = itemView.findViewById(R.id.emptyView);
            schoolNameView = itemView.findViewById(R.id.tvSchoolName);
        }
    }
}
