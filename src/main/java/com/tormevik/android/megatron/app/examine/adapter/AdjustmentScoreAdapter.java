/*
 * Shows one editable score row per InfoByDataDTO and reports each edit to an outside listener.
 * onBindViewHolder fills in the name, an overdue marker and the scores, then attaches a fresh
 * ScoreTextWatcher that it also stores as the EditText's tag. It detaches the previous watcher
 * first, so a recycled row does not keep reporting under an old watcher. The twoConfirm flag, set
 * before binding, decides which stored scores appear. In two-confirm mode the read-only slot shows
 * tobSecondScore and the input starts from totalScore; otherwise the read-only slot shows
 * tobTotalScore and the input starts from tobSecondScore. Edits reach OnScoreTextWatcher as raw
 * text together with the bound position.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 调整分值适配器
 */
public class AdjustmentScoreAdapter extends CustomAdapter<InfoByDataDTO,AdjustmentScoreAdapter.ViewHolder> {

    public AdjustmentScoreAdapter(Context context) {
        super(context, R.layout.item_adjustment_score);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    /**
     * Receives every text change from any row; when it is null, the user can still type but the
     * edits are reported nowhere.
     */
    private OnScoreTextWatcher onScoreTextWatcher;

    public void setOnScoreTextWatcher(OnScoreTextWatcher onScoreTextWatcher) {
        this.onScoreTextWatcher = onScoreTextWatcher;
    }

    /**
     * Read on each bind, so changing it affects only rows bound afterwards.
     */
    private boolean twoConfirm;

    public void setTwoConfirm(boolean twoConfirm) {
        this.twoConfirm = twoConfirm;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 移除复用视图上旧的监听，避免回调到错误的位置
        if (holder.adjustmentScore.getTag() instanceof ScoreTextWatcher) {
            // The tag is the only reference to the watcher added by the previous bind; without
            // removing it, both the old and the new watcher would fire for this field.
            holder.adjustmentScore.removeTextChangedListener((ScoreTextWatcher) holder.adjustmentScore.getTag());
        }
        // Used for the data lookup and captured by the watcher, so edits report the index this row
        // held when it was bound.
        int p = holder.getAdapterPosition();
        InfoByDataDTO infoByData = getDataByPosition(p);
        // A null or empty name shows as a blank label.
        holder.personName.setText(StringUtils.isNotEmpty(infoByData.getPersonName()) ? infoByData.getPersonName() : "");
        // The button appears only for entries whose submission state is TYPE_TIME_OUT.
        holder.delaySubmitButton.setVisibility(infoByData.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT ? View.VISIBLE : View.GONE);
        EditTextUtils.setIntegerMaxValue(holder.adjustmentScore,100);
        // In two-confirm mode the first score label is hidden, and the second-score label shows
        // only when that score exists.
        if(twoConfirm){
            holder.tobTotalScore.setVisibility(View.GONE);
            holder.tobSecondScore.setVisibility(View.VISIBLE);

            if(infoByData.getTobSecondScore()!=null){
                holder.tobSecondScore.setVisibility(View.VISIBLE);
                holder.tobSecondScore.setText(String.valueOf(infoByData.getTobSecondScore()));
            }else {
                holder.tobSecondScore.setVisibility(View.GONE);
            }

            // The input starts from totalScore; a null score leaves the field empty rather than
            // showing the text "null".
            if (infoByData.getTotalScore() != null) {
                holder.adjustmentScore.setText(String.valueOf(infoByData.getTotalScore()));
            } else {
                holder.adjustmentScore.setText(null);
            }
        }else {
            // Single-confirm mode shows the first score read-only and prefills the input with
            // tobSecondScore; for example, tobTotalScore 80 and tobSecondScore 75 show "80" and
            // "75".
            holder.tobTotalScore.setVisibility(View.VISIBLE);
            holder.tobSecondScore.setVisibility(View.GONE);
            if (infoByData.getTobTotalScore() != null) {
                holder.tobTotalScore.setText(String.valueOf(infoByData.getTobTotalScore()));
            } else {
                holder.tobTotalScore.setText(null);
            }

            if (infoByData.getTobSecondScore() != null) {
                holder.adjustmentScore.setText(String.valueOf(infoByData.getTobSecondScore()));
            } else {
                holder.adjustmentScore.setText(null);
            }
        }

        // The watcher is attached only after the text is set above, so filling the field during
        // binding does not reach onScoreTextWatcher as an edit.
        ScoreTextWatcher textWatcher = new ScoreTextWatcher(p);
        holder.adjustmentScore.addTextChangedListener(textWatcher);
        holder.adjustmentScore.setTag(textWatcher);
    }

    /**
     * Caches the row views once per inflated item, so binding skips repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView personName;
        private QMUIRoundButton delaySubmitButton;
        private TextView tobTotalScore;
        private TextView tobSecondScore;
        private EditText adjustmentScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            personName = findViewById(R.id.tvPersonName);
            delaySubmitButton = findViewById(R.id.btnDelaySubmit);
            tobTotalScore = findViewById(R.id.tvTobTotalScore);
            tobSecondScore = findViewById(R.id.tvTobSecondScore);
            adjustmentScore = findViewById(R.id.edtAdjustmentScore);
        }

        /**
         * Generic lookup, so each field assignment infers its view type without a cast.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * Receives the field's current text exactly as typed, possibly empty, together with the row
     * position captured at bind time.
     */
    public interface OnScoreTextWatcher {
        void onTextChanged(String newScore, int position);
    }

    class ScoreTextWatcher implements TextWatcher {

        /**
         * Fixed at construction; rebinding replaces the whole watcher instead of updating this
         * value.
         */
        int position;

        public ScoreTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Forwards the whole current text on every change, so clearing the field reports an empty
         * string and the listener has to do its own parsing.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (onScoreTextWatcher != null) {
                onScoreTextWatcher.onTextChanged(s.toString(), position);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
