/*
 * Read-only score row per InfoByDataDTO: the person's name, a delay badge shown only when
 * subTimeout equals TYPE_TIME_OUT, tobTotalScore always in the first score view, and a second
 * score chosen by twoConfirm. When twoConfirm is true the second view shows totalScore; otherwise
 * it shows tobSecondScore. Tapping a row reports the view and the bound position to
 * onItemViewClickListener, which comes from CustomAdapter.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 数据管理-审批人员适配器
 * <p>
 * 支持：
 * 1. 显示人员基本信息（姓名、延迟提交状态）
 * 2. 显示绩效评分（一次/二次评分）
 * 3. 支持一次确认和二次确认两种模式
 * 4. 列表项点击回调
 * </p>
 */
public class DataManageExaminePersonAdapter extends CustomAdapter<InfoByDataDTO, DataManageExaminePersonAdapter.ViewHolder>{

    /**
     * Decides only which field fills adjustmentScoreView, and is read when each row is bound.
     */
    private boolean twoConfirm;  // 是否为二次确认模式

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public DataManageExaminePersonAdapter(Context context) {
        super(context, R.layout.item_data_manager_examine_person);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    /**
     * 设置是否为二次确认模式
     *
     * @param twoConfirm true表示二次确认，false表示一次确认
     */
    public void setTwoConfirm(boolean twoConfirm){
        this.twoConfirm = twoConfirm;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured by the click listener below, so a tap reports the position the row had when it
        // was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        InfoByDataDTO infoByDataDTO = getDataByPosition(adapterPosition);

        // 设置人员姓名
        holder.personNameView.setText(StringUtils.isNotEmpty(infoByDataDTO.getPersonName()) ? infoByDataDTO.getPersonName() : "");
        // 设置延迟提交按钮的可见性
        holder.delayButton.setVisibility(infoByDataDTO.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT ? View.VISIBLE : View.GONE);

        if (infoByDataDTO.getTobTotalScore() != null) {
            holder.tobTotalScoreView.setText(String.valueOf(infoByDataDTO.getTobTotalScore()));
        } else {
            // A null score clears the text so a recycled row does not keep another person's value.
            holder.tobTotalScoreView.setText(null);
        }

        if (twoConfirm) {
            // 二次确认模式，显示总分
            if (infoByDataDTO.getTotalScore() != null) {
                holder.adjustmentScoreView.setText(String.valueOf(infoByDataDTO.getTotalScore()));
            }else {
                holder.adjustmentScoreView.setText(null);
            }
        } else {
            // 一次确认模式，显示二次分
            if (infoByDataDTO.getTobSecondScore() != null) {
                holder.adjustmentScoreView.setText(String.valueOf(infoByDataDTO.getTobSecondScore()));
            }else {
                holder.adjustmentScoreView.setText(null);
            }
        }

        // A new listener replaces the old one on each bind, so a reused row never reports a
        // position from an earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is needed because a click listener is optional; without one, taps do
                // nothing.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView personNameView;             // 人员姓名视图
        private QMUIRoundButton delayButton;         // 延迟提交按钮
        private TextView tobTotalScoreView;          // 一次绩效评分视图
        private TextView adjustmentScoreView;        // 调整分数视图

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            personNameView = findViewById(R.id.tvPersonName);
            delayButton = findViewById(R.id.btnDelaySubmit);
            tobTotalScoreView = findViewById(R.id.tvTobTotalScore);
            adjustmentScoreView = findViewById(R.id.tvAdjustmentScore);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
