/*
 * Binds each UntreatedListVO to a row with title, creation time, a status label and source, and
 * hides the divider under the final row; no click listener is set here.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.UntreatedListVO;
import com.tormevik.android.megatron.app.bean.safe.UntreatedStatus;

/**
 * 未处理列表适配器
 */
public class UntreatedListAdapter extends CustomAdapter<UntreatedListVO, UntreatedListAdapter.ViewHolder> {

    public UntreatedListAdapter(Context context) {
        super(context, R.layout.adapter_untreated_list);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int adapterPosition = holder.getBindingAdapterPosition();
        UntreatedListVO untreatedListVO = getDataByPosition(adapterPosition);
        holder.titleText.setText(untreatedListVO.getTitle());
        holder.timeText.setText(untreatedListVO.getCreateTime());

        // The raw state goes through UntreatedStatus.getEnumForId, and that constant's string
        // value becomes the shown label.
        UntreatedStatus status = UntreatedStatus.getEnumForId(untreatedListVO.getState());
        holder.stateText.setText(status.getStrValue());
        holder.sourceEntText.setText(untreatedListVO.getSourceEnt());
        // With 5 items only position 4 hides the divider; the else branch is needed because a
        // recycled holder that last showed the final row would otherwise keep its divider hidden.
        if(adapterPosition == getItemCount() - 1){
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView stateText;
        TextView sourceEntText;
        View lineView;

        /**
         * Looks up the five child views once per holder; lineView is a plain View because it is
         * only shown or hidden.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            timeText = itemView.findViewById(R.id.tvTime);
            stateText = itemView.findViewById(R.id.tvState);
            sourceEntText = itemView.findViewById(R.id.tvSourceEnt);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }

}
