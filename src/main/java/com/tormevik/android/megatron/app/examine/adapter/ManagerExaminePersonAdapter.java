/*
 * Binds AssessmentInfoVO records, one per assessed person, into RecyclerView rows showing an
 * avatar, a name, a score or state, a colored grade tag and a delay badge. What a row shows
 * depends on the record's current state. Completed records show the score and grade tag, and all
 * others show grey status text whose wording depends on the monthMode flag set by the owner. Taps
 * go through the inherited onItemViewClickListener with the index captured at bind time, and the
 * avatar is loaded through the shared ImageLoader instance.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 考核评估对象Adapter
 *
 */
public class ManagerExaminePersonAdapter extends CustomAdapter<AssessmentInfoVO, ManagerExaminePersonAdapter.ViewHolder> {

    /**
     * Selects the text shown for records that are not completed. It is read only during binding,
     * so a change appears once rows are rebound.
     */
    private boolean monthMode;

    public ManagerExaminePersonAdapter(Context context) {
        super(context, R.layout.item_manager_examine_person);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    public void setMonthMode(boolean monthMode) {
        this.monthMode = monthMode;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        AssessmentInfoVO assessmentInfoVO = getDataByPosition(adapterPosition);

        holder.personName.setText(StringUtils.isNotEmpty(assessmentInfoVO.getPersonName()) ?
                assessmentInfoVO.getPersonName() : "");

        // An id with no matching state maps to UNKNOWN, which is then treated the same as EXPECT.
        AssessmentCurrentState currentState = AssessmentCurrentState.getEnumForId(
                assessmentInfoVO.getCurrentState());
        if(currentState == AssessmentCurrentState.UNKNOWN){
            currentState = AssessmentCurrentState.EXPECT;
        }
        if(currentState == AssessmentCurrentState.COMPLETED){
            // The score is shown with a fixed unit suffix. The text color is reset here because a
            // recycled row may still carry the grey color set by the other branch.
            holder.totalScoreText.setText(String.format("%s分", assessmentInfoVO.getTotalScore()));
            holder.totalScoreText.setTextColor(context.getResources().getColor(R.color.text_black_color));

            // The grade tag is shown only when a grade name exists, so a completed record without
            // one has no tag.
            if(StringUtils.isNotEmpty(assessmentInfoVO.getGradeName())){
                holder.colorTagButton.setVisibility(View.VISIBLE);
                holder.colorTagButton.setText(assessmentInfoVO.getGradeName());

                // The grade color id selects an ExamineColorType whose color string is used three
                // times: for the text at full strength, as the fill at 10% alpha (0.1f), and as a
                // 1dp outline. Color.parseColor throws IllegalArgumentException if the string is
                // not a valid color.
                ExamineColorType examineColorType =
                        ExamineColorType.getEnumForId(assessmentInfoVO.getGradeColor());

                holder.colorTagButton.setTextColor(Color.parseColor(examineColorType.getColor()));
                holder.colorTagButton.setBgData(ColorStateList.valueOf(
                        QMUIColorHelper.setColorAlpha(Color.parseColor(examineColorType.getColor()), 0.1f)));
                holder.colorTagButton.setStrokeData(QMUIDisplayHelper.dp2px(context, 1),
                        ColorStateList.valueOf(Color.parseColor(examineColorType.getColor())));

            }else{
                holder.colorTagButton.setVisibility(View.GONE);
            }
        }else{
            // In month mode the state's own label is shown. Otherwise every non-completed state
            // shows the same fixed placeholder text.
            if(monthMode){
                holder.totalScoreText.setText(currentState.getStrValue());
            }else{
                holder.totalScoreText.setText("未生成");
            }
            holder.totalScoreText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            // Hiding the tag here keeps a recycled row from showing the previous person's grade.
            holder.colorTagButton.setVisibility(View.GONE);
        }

        // The delay badge is shown only when the timeout flag equals TYPE_TIME_OUT. It is
        // explicitly hidden in every other case, again because rows are recycled.
        if(assessmentInfoVO.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT){
            holder.delaySubmitButton.setVisibility(View.VISIBLE);
        }else{
            holder.delaySubmitButton.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ManagerExaminePersonAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops the tap before the item listener is reached.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

        // Starts the avatar load last, after all text and visibility updates, using the app's
        // default person image options.
        ImageLoader.getInstance().displayImage(assessmentInfoVO.gethDpic(),
                holder.personIcon, OptionsUtils.getDefaultPersonAngleOptions());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView personIcon;
        private TextView personName;
        private QMUIRoundButton colorTagButton;
        private QMUIRoundButton delaySubmitButton;
        private TextView totalScoreText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            personIcon = findViewById(R.id.imvPersonIcon);
            personName = findViewById(R.id.tvPersonName);
            colorTagButton = findViewById(R.id.btnColorTag);
            delaySubmitButton = findViewById(R.id.btnDelaySubmit);
            totalScoreText = findViewById(R.id.tvTotalScore);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
