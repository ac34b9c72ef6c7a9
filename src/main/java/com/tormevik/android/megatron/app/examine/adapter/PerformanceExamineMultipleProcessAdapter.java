/*
 * Binds each approval step of a performance review to a row showing the avatar, operator name,
 * operate time, and either a content block with score and opinion or a plain status label.
 * onBindViewHolder reads the ProcessVO at the holder's current adapter position and sets
 * visibility in a fixed order. The score comes first. The opinion comes next, and its separator
 * line depends on whether the score is visible. Last comes the choice between the content block
 * and the status label, which depends on both. The ViewHolder looks up every view once, when it is
 * built, so binding only sets data and visibility.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonStatus;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsVO;
import com.tormevik.android.megatron.app.examine.util.ContentExpandedUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 绩效审批流程列表的Adapter
 */
public class PerformanceExamineMultipleProcessAdapter extends CustomAdapter<MultipleDetailsVO.ProcessVO, PerformanceExamineMultipleProcessAdapter.ViewHolder> {

    public PerformanceExamineMultipleProcessAdapter(Context context) {
        super(context, R.layout.adapter_performance_multiple_process_details);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The parameter is overwritten with the holder's current adapter position, which both
        // getDataByPosition and the last-row check below rely on.
        position = holder.getAdapterPosition();
        MultipleDetailsVO.ProcessVO process = getDataByPosition(position);

        // Universal Image Loader loads the avatar asynchronously through its shared instance,
        // using the default person options from OptionsUtils.
        ImageLoader.getInstance().displayImage(process.getIcon(), holder.avatarImage, OptionsUtils.getDefaultPersonAngleOptions());
        //设置头像

        holder.timeText.setText(DateUtil.convertDateFormat(process.getOperateTime(), "yyyy.MM.dd HH:mm"));
        //设置时间

        holder.nameText.setText(process.getName());
        //设置人员姓名

        if (process.getContent() != null) {
            // A non-null content object is enough to show the score, even if its value is empty. A
            // null one hides the view, so a recycled row does not keep an old score.
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreText.setText(process.getContent().getValue());
        }else {
            holder.scoreText.setVisibility(View.GONE);
        }
        // 设置绩效考核分数

        if (StringUtils.isNotEmpty(process.getOpinion())) {
            holder.auditOpinionLayout.setVisibility(View.VISIBLE);//设置审批意见
            // The separator between score and opinion appears only when both are visible, so this
            // check must run after the score branch above.
            if (holder.scoreText.getVisibility() == View.VISIBLE) {
                holder.opinionLine.setVisibility(View.VISIBLE);
            } else {
                holder.opinionLine.setVisibility(View.GONE);
            }

            // The opinion text, the expand layout and the arrow go to ContentExpandedUtil with a
            // five-line limit, which is the threshold for its collapse-or-expand control.
            int maxLineCount = 5;
            ContentExpandedUtil.drawShowTextViewInfo(holder.auditOpinionText, holder.opinionExpandLayout,
                    holder.opinionArrow, process.getOpinion(), maxLineCount);// 设置收起或展开
        } else {
            holder.auditOpinionLayout.setVisibility(View.GONE);
        }

        // The content block and the status label exclude each other. For example, a step with null
        // content and an empty opinion shows only its status text.
        if (holder.auditOpinionLayout.getVisibility() == View.VISIBLE || holder.scoreText.getVisibility() == View.VISIBLE) {
            holder.auditContentLayout.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.GONE);
        } else {//展示审批状态
            holder.auditContentLayout.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            // The raw status id is mapped to ExaminePersonStatus. Only WAIT gets the primary
            // color, and every other status is grey.
            ExaminePersonStatus status = ExaminePersonStatus.getEnumForId(process.getStatus());
            holder.stateText.setText(status.getStrValue());

            if (status == ExaminePersonStatus.WAIT) {
                holder.stateText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.stateText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            }
        }

        // The last row hides its spacer and divider while all others show them; both branches set
        // visibility, so recycled rows are reset.
        if (position == getItemCount() - 1) {
            holder.spacer.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.spacer.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field initializers run after super(itemView) returns, so itemView is already set when each
     * findViewById call below runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView avatarImage = findViewById(R.id.imvIcon);
        private View divider = findViewById(R.id.line);
        private TextView nameText = findViewById(R.id.tvName);
        private TextView timeText = findViewById(R.id.tvTime);
        private TextView stateText = findViewById(R.id.tvState);
        private QMUIRoundLinearLayout auditContentLayout = findViewById(R.id.lltAuditContent);
        private TextView scoreText = findViewById(R.id.tvTotalScore);
        private LinearLayout auditOpinionLayout = findViewById(R.id.lltAuditOpinion);
        private View opinionLine = findViewById(R.id.opinionLineView);
        private TextView auditOpinionText = findViewById(R.id.tvAuditOpinion);
        private Space spacer = findViewById(R.id.space);
        private LinearLayout opinionExpandLayout = findViewById(R.id.lltOpinionExpand);
        private ImageView opinionArrow = findViewById(R.id.imvOpinionArrow);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The unchecked generic cast lets each field take its declared view type directly. A
         * layout view of another type throws ClassCastException when the holder is constructed.
         */
        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int viewId) {
            return (T) itemView.findViewById(viewId);
        }
    }
}
