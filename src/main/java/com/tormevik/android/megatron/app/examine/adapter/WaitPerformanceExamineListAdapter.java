/*
 * Lists performance assessments waiting for action. Each row shows a name, content and a status
 * label, and taps are forwarded to the inherited item click listener. The operation type chooses
 * between two row forms. The non-assess form also shows the submitter, plus a delay-submit button
 * when the sub-timeout state is timed out.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.PerformanceOperationType;
import com.tormevik.android.megatron.app.bean.examine.SubTimeoutState;
import com.tormevik.android.megatron.app.bean.examine.WaitPerformanceExamineListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 绩效待考核列表适配器
 */
public class WaitPerformanceExamineListAdapter extends CustomAdapter<WaitPerformanceExamineListVO,WaitPerformanceExamineListAdapter.WaitPerformanceExamineViewHolder> {
    public WaitPerformanceExamineListAdapter(Context context) {
        super(context, R.layout.adapter_wait_performance_examine_list);
    }

    @Override
    public WaitPerformanceExamineViewHolder createViewHolder(View itemView) {
        return new WaitPerformanceExamineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WaitPerformanceExamineViewHolder holder, int i) {
        // The click listener captures this bound position.
        int position = i;
        // The row data is looked up by the position passed to onBindViewHolder.
        WaitPerformanceExamineListVO item = getDataByPosition(position);

        holder.nameView.setText(item.getAssessmentName());
        // %S converts the argument to upper case, which changes Latin letters only.
        holder.contentView.setText(String.format("考核内容：%S", StringUtils.isEmptyByString(item.getContent())));

        // Only ASSESS gets the "to submit" form. Every other result of getEnumForId takes the else
        // branch. Both forms use the same text colour.
        PerformanceOperationType operationType = PerformanceOperationType.getEnumForId(item.getOperationType());
        if (operationType == PerformanceOperationType.ASSESS) {
            holder.stateView.setText("待提交");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.audit_color_wait));
            // In the ASSESS form the delay button's visibility is not set here.
            holder.submitPersonLayout.setVisibility(View.GONE);
        } else {
            holder.stateView.setText("待处理");
            holder.stateView.setTextColor(context.getResources().getColor(R.color.audit_color_wait));
            holder.submitPersonLayout.setVisibility(View.VISIBLE);
            holder.submitPersonView.setText(String.format("提交人：%S", StringUtils.isEmptyByString(item.getPersonName())));
            // The delay button shows only when getSubTimeout equals SubTimeoutState.TYPE_TIME_OUT;
            // any other value hides it with GONE.
            if (item.getSubTimeout() == SubTimeoutState.TYPE_TIME_OUT) {
                holder.delaySubmitButton.setVisibility(View.VISIBLE);
            } else {
                holder.delaySubmitButton.setVisibility(View.GONE);
            }
        }

        // Each bind creates a new listener with its own lazily made debounce proxy. A null item
        // click listener is skipped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Ignore repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/WaitPerformanceExamineListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,position);
                }
            }
        });
    }

    /**
     * Looks up every view once per holder so that binding does no repeated searches.
     */
    static class WaitPerformanceExamineViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView stateView;
        TextView contentView;
        QMUIPriorityLinearLayout submitPersonLayout;
        TextView submitPersonView;
        QMUIRoundButton delaySubmitButton;

        WaitPerformanceExamineViewHolder(View itemView){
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
