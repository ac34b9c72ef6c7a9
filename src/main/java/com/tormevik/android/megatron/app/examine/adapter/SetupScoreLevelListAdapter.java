/*
 * Binds editable score-level rows, each with a "等级N" title, a name EditText, a score range, a
 * color label and a percentage. Name edits are reported through OnNameChangedListener with the row
 * position. Taps on the range, color and proportion rows and on the delete icon go to
 * onItemViewClickListener with that position. Each bind detaches the watcher stored in the
 * EditText's tag before setting the text, then attaches a fresh watcher for the current position.
 * This way the programmatic setText is not reported, and a recycled row never reports its previous
 * position.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.bean.examine.ScoreLevelDTO;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 设置评分等级列表Adapter
 */
public class SetupScoreLevelListAdapter extends CustomAdapter<ScoreLevelDTO, SetupScoreLevelListAdapter.ScoreLevelViewHolder> {

    private OnNameChangedListener nameChangedListener;

    public SetupScoreLevelListAdapter(Context context) {
        super(context, R.layout.adapter_setup_score_level);
    }

    /**
     * 展示区间
     */
    private void showScoreRange(TextView textView, ScoreLevelDTO vo) {
        // Both bounds are required: begain 60 and end 79 show "60-79", and either being null
        // clears the text.
        Integer begain = vo.getBegain();
        Integer end = vo.getEnd();
        if (begain != null && end != null) {
            textView.setText(String.format("%s-%s", begain.toString(), end.toString()));
        } else {
            textView.setText(null);
        }
    }

    /**
     * 设置名称变化监听器
     */
    public void setOnNameChangedListener(OnNameChangedListener l) {
        // Only one listener is held, and a later call replaces the earlier one.
        this.nameChangedListener = l;
    }

    @Override
    public ScoreLevelViewHolder createViewHolder(View itemView) {
        return new ScoreLevelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ScoreLevelViewHolder myViewHolder, int position) {
        // The instanceof check also covers a new holder, whose tag is still null.
        if (myViewHolder.nameEdit.getTag() instanceof ScoreLevelTextWatcher) {
            myViewHolder.nameEdit.removeTextChangedListener((ScoreLevelTextWatcher) myViewHolder.nameEdit.getTag());
        }

        // The filter is applied on every bind, including to recycled holders.
        EditTextUtils.emojiFilter(myViewHolder.nameEdit, 8);

        final int adapterPosition = myViewHolder.getAdapterPosition();
        int itemCount = getItemCount();
        // With a single level the delete icon is hidden while its space is kept.
        if (itemCount == 1) {
            myViewHolder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.deleteView.setVisibility(View.VISIBLE);
        }
        ScoreLevelDTO scoreLevelVO = getDataByPosition(adapterPosition);

        myViewHolder.titleView.setText(String.format("等级%s", adapterPosition + 1));

        if (StringUtils.isNotEmpty(scoreLevelVO.getName())) {
            myViewHolder.nameEdit.setText(scoreLevelVO.getName());
            // The cursor is moved after the last character of the restored name.
            myViewHolder.nameEdit.setSelection(myViewHolder.nameEdit.length());
        } else {
            myViewHolder.nameEdit.setText(null);
        }

        // A gradeColor that maps to UNKNOWN leaves the color label blank.
        ExamineColorType examineColorType = ExamineColorType.getEnumForId(scoreLevelVO.getGradeColor());
        if (examineColorType != ExamineColorType.UNKNOWN) {
            myViewHolder.colorView.setText(examineColorType.getStrValue());
        } else {
            myViewHolder.colorView.setText(null);
        }

        if (scoreLevelVO.getPercentage() != null) {
            // The percentage is shown as plain number text; a null value clears the field.
            myViewHolder.proportionView.setText(scoreLevelVO.getPercentage() + "");
        } else {
            myViewHolder.proportionView.setText(null);
        }

        showScoreRange(myViewHolder.scoreRangeView, scoreLevelVO);

        // The watcher is attached only after the fields above are filled, so those setText calls
        // raise no name-changed events.
        ScoreLevelTextWatcher scoreLevelTextWatcher = new ScoreLevelTextWatcher(adapterPosition, myViewHolder.nameEdit, myViewHolder);
        myViewHolder.nameEdit.addTextChangedListener(scoreLevelTextWatcher);
        myViewHolder.nameEdit.setTag(scoreLevelTextWatcher);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        };

        myViewHolder.proportionLayout.setOnClickListener(onClickListener);
        myViewHolder.deleteView.setOnClickListener(onClickListener);
        myViewHolder.scoreRangeLayout.setOnClickListener(onClickListener);
        myViewHolder.colorLayout.setOnClickListener(onClickListener);
    }

    /**
     * 评分等级名称输入框监听器
     *
     */
    class ScoreLevelTextWatcher implements TextWatcher {
        int position;
        EditText editText;
        ScoreLevelViewHolder holder;

        public ScoreLevelTextWatcher(int position, EditText editText, ScoreLevelViewHolder myViewHolder) {
            super();
            this.position = position;
            this.editText = editText;
            this.holder = myViewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit reports the full current text, including "" when the field is cleared.
            if (nameChangedListener != null) {
                nameChangedListener.onChanged(position, s.toString());
            }
        }
    }

    /**
     * 评分等级名称变化监听器
     *
     */
    public interface OnNameChangedListener {
        void onChanged(int position, String name);
    }

    static class ScoreLevelViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView deleteView;
        private EditText nameEdit;
        private LinearLayout scoreRangeLayout;
        private TextView scoreRangeView;
        private LinearLayout colorLayout;
        private TextView colorView;
        private LinearLayout proportionLayout;
        private TextView proportionView;

        ScoreLevelViewHolder(View view) {
            super(view);

            titleView = findViewById(R.id.tvTitle);
            deleteView = findViewById(R.id.imvDelete);
            nameEdit = findViewById(R.id.edtName);
            scoreRangeLayout = findViewById(R.id.lltScoreRange);
            scoreRangeView = findViewById(R.id.tvScoreRange);
            colorLayout = findViewById(R.id.lltColor);
            colorView = findViewById(R.id.tvColor);
            proportionLayout = findViewById(R.id.lltProportion);
            proportionView = findViewById(R.id.tvProportion);
        }

        /**
         * Generic lookup on itemView, so the constructor's assignments need no casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
