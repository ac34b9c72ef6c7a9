/*
 * Binds a list of assessment records into rows that show each person's avatar, name, a score or
 * state text, an optional grade tag tinted by grade colour, and a late-submission badge. The
 * record's state id is mapped to an enum, with unknown ids treated as expected attendance. Only
 * the completed state shows the score and grade tag; every other state shows grey text whose
 * wording depends on monthMode. monthMode is read only while binding, so rows already on screen
 * keep their old text until they are bound again. Row clicks go to the inherited item click
 * listener along with the row position.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 主管 - 考核人的员工列表适配器
 */
public class ManagerExaminePersonAdapter extends CustomAdapter<AssessmentInfoVO, ManagerExaminePersonAdapter.ViewHolder> {

    /**
     * Defaults to false. In that case non-completed rows show the fixed "未生成" text rather than the
     * state's own label.
     */
    private boolean monthMode;

    public ManagerExaminePersonAdapter(Context context) {
        super(context, R.layout.item_manager_examine_person);
    }

    public void setMonthMode(boolean monthMode) {
        this.monthMode = monthMode;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is captured here and reused by the click listener below, so a click reports
        // the position the row had when it was bound.
        int adapterPosition = holder.getAdapterPosition();

        AssessmentInfoVO personInfoVO = getDataByPosition(adapterPosition);

        // A null or empty name becomes an empty string, which clears any name left in a recycled
        // row.
        holder.personName.setText(StringUtils.isNotEmpty(personInfoVO.getPersonName()) ? personInfoVO.getPersonName() : "");

        AssessmentCurrentState currentState = AssessmentCurrentState.getEnumForId(personInfoVO.getCurrentState());
        if (currentState == AssessmentCurrentState.UNKNOWN) {
            //默认状态为应出勤
            currentState = AssessmentCurrentState.EXPECT;
        }

        // Each branch sets the score text, its colour and the tag's visibility, because a recycled
        // holder still carries the previous row's values.
        if (currentState == AssessmentCurrentState.COMPLETED) {
            //员工已被考核，有考核结果
            holder.totalScore.setText(String.format("%s分", personInfoVO.getTotalScore()));
            holder.totalScore.setTextColor(context.getResources().getColor(R.color.text_black_color));

            if (StringUtils.isNotEmpty(personInfoVO.getGradeName())) {
                holder.colorTagButton.setVisibility(View.VISIBLE);
                holder.colorTagButton.setText(personInfoVO.getGradeName());
                // The grade colour id picks an enum whose colour string is parsed three times:
                // once at full strength for the text, once at 10% alpha for the fill, and once for
                // a 1dp stroke.
                ExamineColorType colorType = ExamineColorType.getEnumForId(personInfoVO.getGradeColor());
                holder.colorTagButton.setTextColor(Color.parseColor(colorType.getColor()));
                holder.colorTagButton.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(Color.parseColor(colorType.getColor()), 0.1F)));
                holder.colorTagButton.setStrokeData(QMUIDisplayHelper.dp2px(context, 1), ColorStateList.valueOf(Color.parseColor(colorType.getColor())));
            } else {
                holder.colorTagButton.setVisibility(View.GONE);
            }
        } else {
            // With monthMode on, the state's own label is shown. An unknown state has already been
            // turned into EXPECT above, so it shows EXPECT's label.
            if (monthMode) {
                holder.totalScore.setText(currentState.getStrValue());
            } else {
                holder.totalScore.setText("未生成");
            }

            holder.totalScore.setTextColor(context.getResources().getColor(R.color.font_color_grey));

            holder.colorTagButton.setVisibility(View.GONE);
        }

        // The badge is shown only when the timeout flag equals the time-out constant. It is hidden
        // otherwise so that a recycled row does not keep it.
        if (personInfoVO.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT) {
            //已逾期补交
            holder.delaySubmitButton.setVisibility(View.VISIBLE);
        } else {
            holder.delaySubmitButton.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind. Clicks do nothing until an item click
        // listener has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });

        // The avatar loads asynchronously into the icon view using the shared default person
        // display options.
        ImageLoader.getInstance().displayImage(personInfoVO.gethDpic(), holder.personIcon, OptionsUtils.getDefaultPersonAngleOptions());
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    /**
     * Each view is looked up once, when the holder is created, and then reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView personIcon;
        private TextView personName;
        private QMUIRoundButton colorTagButton;
        private QMUIRoundButton delaySubmitButton;
        private TextView totalScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            personIcon = findViewById(R.id.imvPersonIcon);
            personName = findViewById(R.id.tvPersonName);
            colorTagButton = findViewById(R.id.btnColorTag);
            delaySubmitButton = findViewById(R.id.btnDelaySubmit);
            totalScore = findViewById(R.id.tvTotalScore);
        }

        /**
         * The generic return type lets each field assignment above infer its view type without a
         * cast.
         */
        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }
}
