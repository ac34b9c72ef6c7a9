/*
 * Shows a list of assessments, each row with its name and content. A coloured state label appears
 * only for monthly assessments. A tap on a row is passed to onItemViewClickListener together with
 * the data index.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineListVO;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineState;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineType;

public class PerformanceExamineListAdapter extends CustomAdapter<PerformanceExamineListVO, PerformanceExamineListAdapter.ViewHolder> {

    public PerformanceExamineListAdapter(Context context) {
        super(context, R.layout.adapter_performance_examine_list);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Data indexes are one less than adapter positions: adapter position 1 reads item 0, and
        // the click listener receives that same shifted index.
        final int position2 = holder.getAdapterPosition() - 1;
        PerformanceExamineListVO item = getDataByPosition(position2);

        holder.nameView.setText(item.getName());
        // Only monthly assessments show a state label; for other types it is hidden so a recycled
        // row does not keep a stale state.
        if(item.getAssessmentType() == PerformanceExamineType.TYPE_MONTH.getValue()){
            holder.stateView.setVisibility(View.VISIBLE);
            setStateText(holder.stateView, item.getCurrentState());
        }else{
            holder.stateView.setVisibility(View.GONE);
        }
        holder.contentView.setText("考核内容："+StringUtils.isEmptyByString(item.getContent()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position2);
                }
            }
        });

    }

    /**
     * In-progress text uses the wait colour and completed text uses the pass colour. Any other
     * state sets only the text, so the colour stays as the view last had it.
     */
    private void setStateText(TextView stateView, int state) {
        PerformanceExamineState examineState = PerformanceExamineState.getEnumForId(state);
        stateView.setText(examineState.getStrValue());
        switch (examineState) {
            case DONGING:
                stateView.setTextColor(context.getResources().getColor(R.color.audit_color_wait));
                break;
            case COMPLETE:
                stateView.setTextColor(context.getResources().getColor(R.color.audit_color_pass));
                break;
            default:
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,stateView,contentView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            stateView = itemView.findViewById(R.id.tvState);
            contentView = itemView.findViewById(R.id.tvContent);
        }
    }
}
