/*
 * Binds one editable score row per InfoByDataDTO: the person's name, a delay badge shown only when
 * subTimeout equals TYPE_TIME_OUT, a read-only reference score and an input box. twoConfirm
 * decides which fields fill the row. When it is true, the reference is tobSecondScore and the box
 * starts from totalScore. When it is false, the reference is tobTotalScore and the box starts from
 * tobSecondScore. Each edit is reported as raw text plus row position through OnScoreTextWatcher,
 * and the adapter itself never writes the typed value back into the DTO.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 调整分数人员列表适配器
 * <p>
 * 支持：
 * 1. 显示人员基本信息（姓名、延迟提交状态）
 * 2. 显示绩效评分（一次/二次评分）
 * 3. 支持编辑调整分数
 * 4. 支持一次确认和二次确认两种模式
 * </p>
 */
public class AdjustmentScoreAdapter extends CustomAdapter<InfoByDataDTO, AdjustmentScoreAdapter.ViewHolder>{

    /**
     * Read only during binding, so changing it affects only rows bound afterwards unless the
     * caller refreshes the list.
     */
    private boolean twoConfirm;  // 是否为二次确认模式
    private OnScoreTextWatcher onScoreTextWatcher;  // 分数变化监听器

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public AdjustmentScoreAdapter(Context context) {
        super(context, R.layout.item_adjustment_score);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    /**
     * 设置分数变化监听器
     *
     * @param onScoreTextWatcher 分数文本变化监听器
     */
    public void setOnScoreTextWatcher(OnScoreTextWatcher onScoreTextWatcher) {
        this.onScoreTextWatcher = onScoreTextWatcher;
    }

    /**
     * 设置是否为二次确认模式
     *
     * @param twoConfirm true表示二次确认，false表示一次确认
     */
    public void setTwoConfirm(boolean twoConfirm) {
        this.twoConfirm = twoConfirm;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The previous watcher is kept in the EditText's tag and removed first. Otherwise, on a
        // recycled holder, the setText calls below would fire the old row's watcher and report
        // this row's prefilled score under the old position.
        if(holder.adjustmentScoreView.getTag() instanceof ScoreTextWatcher){
            holder.adjustmentScoreView.removeTextChangedListener((ScoreTextWatcher)holder.adjustmentScoreView.getTag());
        }

        // The holder's adapter position is used instead of the position parameter, and the watcher
        // created below keeps this value.
        final int adapterPosition = holder.getAdapterPosition();
        InfoByDataDTO infoByDataDTO = getDataByPosition(adapterPosition);

        // 设置人员姓名
        holder.personNameView.setText(StringUtils.isNotEmpty(infoByDataDTO.getPersonName()) ? infoByDataDTO.getPersonName() : "");
        // 设置延迟提交按钮的可见性
        holder.delayButton.setVisibility(infoByDataDTO.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT ? View.VISIBLE : View.GONE);
        // 100 is passed as the integer maximum to EditTextUtils on every bind, because holders are
        // reused across rows.
        EditTextUtils.setIntegerMaxValue(holder.adjustmentScoreView,100);

        if(twoConfirm){
            // 二次确认模式
            holder.tobTotalScoreView.setVisibility(View.GONE);
            // The null check just below sets the final visibility, so this reference view ends up
            // hidden whenever tobSecondScore is null.
            holder.tobSecondScoreView.setVisibility(View.VISIBLE);

            if(infoByDataDTO.getTobSecondScore() != null){
                holder.tobSecondScoreView.setVisibility(View.VISIBLE);
                holder.tobSecondScoreView.setText(String.valueOf(infoByDataDTO.getTobSecondScore()));
            }else {
                holder.tobSecondScoreView.setVisibility(View.GONE);
            }

            if(infoByDataDTO.getTotalScore() != null){
                holder.adjustmentScoreView.setText(String.valueOf(infoByDataDTO.getTotalScore()));
            }else {
                // Setting null clears any value left from another row that used this holder
                // earlier.
                holder.adjustmentScoreView.setText(null);
            }
        }else {
            // 一次确认模式
            holder.tobTotalScoreView.setVisibility(View.VISIBLE);
            holder.tobSecondScoreView.setVisibility(View.GONE);

            if (infoByDataDTO.getTobTotalScore() != null) {
                holder.tobTotalScoreView.setText(String.valueOf(infoByDataDTO.getTobTotalScore()));
            } else {
                holder.tobTotalScoreView.setText(null);
            }

            if (infoByDataDTO.getTobSecondScore() != null) {
                holder.adjustmentScoreView.setText(String.valueOf(infoByDataDTO.getTobSecondScore()));
            } else {
                holder.adjustmentScoreView.setText(null);
            }
        }

        // The watcher is attached only after the prefill text is set, so prefilling does not reach
        // onScoreTextWatcher; only user edits do. Storing it in the tag lets the next bind remove
        // it.
        ScoreTextWatcher scoreTextWatcher = new ScoreTextWatcher(adapterPosition);
        holder.adjustmentScoreView.addTextChangedListener(scoreTextWatcher);
        holder.adjustmentScoreView.setTag(scoreTextWatcher);

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView personNameView;                    // 人员姓名视图
        private QMUIRoundButton delayButton;                // 延迟提交按钮
        private TextView tobTotalScoreView;                 // 一次绩效评分视图
        private TextView tobSecondScoreView;                // 二次绩效评分视图
        private EditText adjustmentScoreView;               // 调整分数输入框

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            personNameView = findViewById(R.id.tvPersonName);
            delayButton = findViewById(R.id.btnDelaySubmit);
            tobTotalScoreView = findViewById(R.id.tvTobTotalScore);
            tobSecondScoreView = findViewById(R.id.tvTobSecondScore);
            adjustmentScoreView = findViewById(R.id.edtAdjustmentScore);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * 分数变化监听器接口
     */
    public interface OnScoreTextWatcher{
        void onTextChanged(String score, int position);
    }

    class ScoreTextWatcher implements TextWatcher {

        /**
         * Fixed when the row is bound, so rows that move without being rebound report their old
         * index.
         */
        int position;

        public ScoreTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change, including deletions; clearing the box reports an empty
            // string. With no listener set, edits are silently dropped.
            if (onScoreTextWatcher != null) {
                onScoreTextWatcher.onTextChanged(s.toString(), position);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
