/*
 * Binds pending performance assessments into rows that show a name, the content and a state label.
 * When the operation type maps to ASSESS, the row reads "待提交" and hides the submitter section. For
 * any other type it reads "待处理", shows the submitter, and shows the delay-submit button only when
 * the sub-timeout value equals TYPE_TIME_OUT. Tapping a row reports its adapter position to the
 * inherited item click listener.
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
import com.tormevik.android.megatron.app.bean.examine.PerformanceOperationType;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.tormevik.android.megatron.app.bean.examine.WaitPerformanceExamineListVO;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 绩效-待考核列表适配器
 */
public class WaitPerformanceExamineListAdapter extends CustomAdapter<WaitPerformanceExamineListVO, WaitPerformanceExamineListAdapter.PerformanceViewHolder> {

    public WaitPerformanceExamineListAdapter(Context context){
        super(context, R.layout.adapter_wait_performance_examine_list);
    }

    @Override
    public PerformanceViewHolder createViewHolder(View itemView) {
        return new PerformanceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PerformanceViewHolder holder, int position) {
        // This position is captured by the row's click listener below.
        final int adapterPosition = holder.getAdapterPosition();
        WaitPerformanceExamineListVO examineListVO = getDataByPosition(adapterPosition);

        holder.nameView.setText(examineListVO.getAssessmentName());
        // %S upper-cases the formatted argument, so any Latin letters in the content appear in
        // capitals.
        holder.contentView.setText(String.format("考核内容：%S", StringUtils.isEmptyByString(examineListVO.getContent())));
        // Any mapped result other than ASSESS falls through to the submitter branch.
        if (PerformanceOperationType.getEnumForId(examineListVO.getOperationType()) == PerformanceOperationType.ASSESS) {
            holder.stateView.setText("待提交");
            // Both branches use the same wait colour and differ only in the label text.
            holder.stateView.setTextColor(context.getResources().getColor(R.color.audit_color_wait));
            holder.submitPersonLayout.setVisibility(View.GONE);
        } else {
            holder.stateView.setText("待处理");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.audit_color_wait));
            holder.submitPersonLayout.setVisibility(View.VISIBLE);
            // The submitter name is also formatted with %S, so it is upper-cased the same way.
            holder.submitPersonView.setText(String.format("提交人：%S", StringUtils.isEmptyByString(examineListVO.getPersonName())));
            // The delay-submit button is set only in this branch, shown or hidden by the
            // sub-timeout value.
            if (examineListVO.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT) {
                holder.delaySubmitButton.setVisibility(View.VISIBLE);
            } else {
                holder.delaySubmitButton.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Looks up the six views once per holder so that binding does not search the layout again.
     */
    static class PerformanceViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView stateView;
        TextView contentView;
        QMUIPriorityLinearLayout submitPersonLayout;
        TextView submitPersonView;
        QMUIRoundButton delaySubmitButton;

        PerformanceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            stateView = itemView.findViewById(R.id.tvState);
            contentView = itemView.findViewById(R.id.tvContent);
            submitPersonLayout = itemView.findViewById(R.id.lltSubmitPerson);
            submitPersonView = itemView.findViewById(R.id.tvSubmitPerson);
            delaySubmitButton = itemView.findViewById(R.id.btnDelaySubmit);
        }
    }
}
