/*
 * Displays a list of UpcomingState rows in a RecyclerView, highlighting one selected row and, once
 * counts are supplied, showing a number beside the DOING and DONE rows. The host sets the
 * selection and the count object, and each setter stores its value and redraws all rows.
 * onBindViewHolder reads both fields every time a row is bound. Clicks pass through a debounce
 * proxy before reaching the listener held by CustomAdapter, which receives the row position.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingCountVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingState;
import com.ixrafen.debounce.lib.MethodHookParam;

public class UpcomingStateAdapter extends CustomAdapter<UpcomingState, UpcomingStateAdapter.UpcomingStateViewHolder> {

    /**
     * Index of the highlighted row. As an unset int it starts at 0, so the first row is
     * highlighted until setSelection is called.
     */
    private int selection;
    private UpcomingCountVO upcomingCount;

    public UpcomingStateAdapter(Context context) {
        super(context, R.layout.item_upcoming_state_or_sort);
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    public void setUpcomingCount(UpcomingCountVO upcomingCount) {
        this.upcomingCount = upcomingCount;
        notifyDataSetChanged();
    }

    @Override
    public UpcomingStateViewHolder createViewHolder(View itemView) {
        return new UpcomingStateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingStateViewHolder holder, int position2) {
        // The position is read from the holder and captured by the click listener below, so a
        // click reports the position the row had when it was bound.
        final int position = holder.getAdapterPosition();
        UpcomingState upcomingState = getDataByPosition(position);

        holder.nameView.setText(upcomingState.getStrValue());
        // With no count object the count view is hidden on every row. For states other than DOING
        // and DONE it stays visible, but its text is not set in this method.
        holder.countView.setVisibility(upcomingCount == null ? View.GONE : View.VISIBLE);
        holder.containerView.setBackgroundResource(selection == position ? R.color.upcoming_selected:R.color.white);

        // Only DOING maps to the dealing count and only DONE maps to the deal-end count. For
        // example, a count object with dealing 3 shows "3" on the DOING row.
        if (upcomingCount != null) {
            if (UpcomingState.DOING == upcomingState) {
                holder.countView.setText(String.valueOf(upcomingCount.getDealing()));
            } else if (UpcomingState.DONE == upcomingState) {
                holder.countView.setText(String.valueOf(upcomingCount.getDealEnd()));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingStateAdapter$1",
                        "onClick", new Object[]{v});
                // debounce: skip repeated clicks
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener is optional, so a click that passes the debounce does nothing when
                // no listener has been registered.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class UpcomingStateViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout containerView;
        private TextView nameView;
        private TextView countView;

        UpcomingStateViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            countView = itemView.findViewById(R.id.tvUpcomingNum);
            containerView = itemView.findViewById(R.id.lltOut);
        }
    }
}
