/*
 * Binds each processing step of a multiple-examination detail to one row: handler avatar,
 * operation time and name, then either an audit block (score and/or opinion) or a status label.
 * onBindViewHolder reads the ProcessVO at the holder's adapter position and sets visibility in a
 * fixed order. The score text is set first, then the opinion block, whose separator depends on
 * whether the score is showing. The choice between audit content and status label comes last,
 * because it reads both of those visibilities. ViewHolder looks up its child views once, as it is
 * constructed.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonStatus;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsVO;
import com.tormevik.android.megatron.app.ui.examine.util.ContentExpandedUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class PerformanceExamineMultipleProcessAdapter extends CustomAdapter<MultipleDetailsVO.ProcessVO, PerformanceExamineMultipleProcessAdapter.ViewHolder> {

    public PerformanceExamineMultipleProcessAdapter(Context context){
        super(context, R.layout.adapter_performance_multiple_process_details);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's adapter position is used instead of the position parameter, both for the
        // data lookup and for the last-row check below.
        int adapterPosition = holder.getAdapterPosition();
        MultipleDetailsVO.ProcessVO processVO = getDataByPosition(adapterPosition);

        ImageLoader.getInstance().displayImage(processVO.getIcon(),holder.iconImage, OptionsUtils.getDefaultPersonAngleOptions());
        holder.timeText.setText(DateUtil.convertDateFormat(processVO.getOperateTime(),"yyyy.MM.dd HH:mm"));
        holder.nameText.setText(processVO.getName());

        // The score is shown only when content is present. It must be decided before the opinion
        // block, because the opinion separator reads the score's visibility.
        if (processVO.getContent() !=null){
            holder.totalScoreText.setVisibility(View.VISIBLE);
            holder.totalScoreText.setText(processVO.getContent().getValue());
        }else {
            holder.totalScoreText.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(processVO.getOpinion())) {
            holder.auditOpinionLayout.setVisibility(View.VISIBLE);
            // The separator appears only when both score and opinion are shown. For example, a
            // null content with opinion "ok" gives a GONE score, so the line is GONE too.
            if (holder.totalScoreText.getVisibility() == View.VISIBLE){
                holder.opinionLineView.setVisibility(View.VISIBLE);
            }else {
                holder.opinionLineView.setVisibility(View.GONE);
            }
            // Hands the opinion text, the expand layout and the arrow image to
            // ContentExpandedUtil, which fills the opinion views of this row.
            ContentExpandedUtil.drawShowTextViewInfo(holder.auditOpinionText, holder.opinionExpandLayout,
                    holder.opinionArrowImage, processVO.getOpinion(), 5);
        } else {
            holder.auditOpinionLayout.setVisibility(View.GONE);
        }

        // The audit content shows whenever the score or the opinion is visible. Only when both are
        // hidden is the status label shown instead, so a step with neither always displays its
        // status.
        if (holder.auditOpinionLayout.getVisibility() == View.VISIBLE
                || holder.totalScoreText.getVisibility() == View.VISIBLE){
            holder.auditContentLayout.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.GONE);
        }else {
            holder.auditContentLayout.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            // The numeric status is mapped through ExaminePersonStatus. WAIT is drawn in the
            // primary colour and every other status in grey.
            ExaminePersonStatus status = ExaminePersonStatus.getEnumForId(processVO.getStatus());
            holder.stateText.setText(status.getStrValue());

            if (status == ExaminePersonStatus.WAIT) {
                holder.stateText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.stateText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            }
        }

        // The last row hides its spacer and divider so nothing trails the list. Every other row
        // re-shows them, which is needed because a recycled holder may have been the last row
        // before.
        if(adapterPosition == getItemCount() - 1){
            holder.space.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.space.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理人视图Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * These initializers run after super(itemView) inside the constructor, so itemView is
         * already set when each lookup runs.
         */
        private RoundedImageView iconImage = findViewById(R.id.imvIcon);
        private View divider = findViewById(R.id.line);
        private TextView nameText = findViewById(R.id.tvName);
        private TextView timeText = findViewById(R.id.tvTime);
        private TextView stateText = findViewById(R.id.tvState);
        private QMUIRoundLinearLayout auditContentLayout = findViewById(R.id.lltAuditContent);
        private TextView totalScoreText = findViewById(R.id.tvTotalScore);
        private LinearLayout auditOpinionLayout = findViewById(R.id.lltAuditOpinion);
        private View opinionLineView = findViewById(R.id.opinionLineView);
        private TextView auditOpinionText = findViewById(R.id.tvAuditOpinion);
        private Space space = findViewById(R.id.space);
        private LinearLayout opinionExpandLayout = findViewById(R.id.lltOpinionExpand);
        private ImageView opinionArrowImage = findViewById(R.id.imvOpinionArrow);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The generic return type lets the field initializers assign without casts, since the type
         * is inferred from each field.
         */
        public final <T extends View> T findViewById(int id){
            return itemView.findViewById(id);
        }

    }
}
