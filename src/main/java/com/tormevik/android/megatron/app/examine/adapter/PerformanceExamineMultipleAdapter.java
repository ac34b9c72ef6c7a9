/*
 * Lays out one approver cell in the grid that the process adapter builds for steps with several
 * approvers. Each cell shows avatar and name, and a score line appears only when
 * setShowScore(true) was called. Avatar reloads are skipped when the cell already shows the same
 * image URL.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonStatus;
import com.tormevik.android.megatron.app.bean.examine.OAPerformanceProcessVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PerformanceExamineMultipleAdapter extends CustomAdapter<OAPerformanceProcessVO.Person, PerformanceExamineMultipleAdapter.ViewHolder> {

    /**
     * When false the score line is removed entirely (GONE), as the process adapter requests for
     * steps not yet started.
     */
    private boolean showScore;

    public PerformanceExamineMultipleAdapter(Context context) {
        super(context, R.layout.adapter_performance_multiple_details);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int position2 = holder.getAdapterPosition();
        OAPerformanceProcessVO.Person item = getDataByPosition(position2);

        holder.nameView.setText(item.getName());
        // A passed approver with a score shows it at 16 (sp, the TextView default unit) in bold
        // black. Passed without a score shows "已同意" at 12, and any other status shows "未审批" at 12
        // in the primary colour. Colour, size and typeface are all set in each branch because
        // cells are recycled.
        if (showScore) {
            holder.scoreView.setVisibility(View.VISIBLE);
            if (item.getStatus() == ExaminePersonStatus.PASS.getValue()) {
                holder.scoreView.setTextColor(context.getResources().getColor(R.color.text_black_color));
                if (StringUtils.isNotEmpty(item.getTotalScore())) {
                    holder.scoreView.setText(item.getTotalScore());
                    holder.scoreView.setTextSize(16);
                    holder.scoreView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    holder.scoreView.setText("已同意");
                    holder.scoreView.setTextSize(12);
                    holder.scoreView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else {
                holder.scoreView.setText("未审批");
                holder.scoreView.setTextSize(12);
                holder.scoreView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.scoreView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }

        loadIcon(holder.icon, item.getIcon());

        // The name set above is written again through ExamineUtil, this time with the person id.
        ExamineUtil.drawPersonNameByCurrentPerson(holder.nameView, item.getPersonId(), item.getName());
    }

    /**
     * Call before attaching the adapter, as bindMorePersons does; changing it later does not
     * rebind visible cells.
     */
    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    private void loadIcon(ImageView iconView, String icon) {
        // The view tag holds the URL last requested for this view; if the URL matches, the reload
        // is skipped.
        String viewTag = (String) iconView.getTag();
        if (viewTag != null && viewTag.equals(icon)) {
            return;
        }

        ImageLoader.getInstance().displayImage(icon, iconView,
                OptionsUtils.getDefaultPersonAngleOptions());
        // The tag is stored after the request, so a null icon leaves a null tag and the next bind
        // loads again.
        iconView.setTag(icon);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView icon;
        private TextView scoreView;
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = findViewById(R.id.imvIcon);
            scoreView = findViewById(R.id.tvScore);
            nameView = findViewById(R.id.tvName);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
