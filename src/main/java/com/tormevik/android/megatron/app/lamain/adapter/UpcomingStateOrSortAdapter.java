/*
 * Displays plain string options in the same row layout as the state list, with one row highlighted
 * as the current selection and the count view always hidden. setSelection stores the index and
 * redraws every row, and onBindViewHolder paints the highlight by comparing that index with each
 * row's position. A click goes first to a debounce proxy. Only if the proxy does not swallow it
 * does the click reach the CustomAdapter listener with the row's bound position.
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
import com.ixrafen.debounce.lib.MethodHookParam;

public class UpcomingStateOrSortAdapter extends CustomAdapter<String, UpcomingStateOrSortAdapter.UpcomingStateOrSortViewHolder> {

    /**
     * Starts at 0 as an unset int, so the first option is highlighted before any call to
     * setSelection.
     */
    private int selection;

    public UpcomingStateOrSortAdapter(Context context) {
        super(context, R.layout.item_upcoming_state_or_sort);
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public UpcomingStateOrSortViewHolder createViewHolder(View itemView) {
        return new UpcomingStateOrSortViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingStateOrSortViewHolder holder, int position2) {
        final int position = holder.getAdapterPosition();
        String name = getDataByPosition(position);

        holder.nameView.setText(name);
        // The shared layout carries a count view, but these options have no count, so it is hidden
        // on every bind, including on recycled rows.
        holder.countView.setVisibility(View.GONE);
        holder.containerView.setBackgroundResource(selection == position ? R.color.upcoming_selected:R.color.white);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingStateOrSortAdapter$1",
                        "onClick", new Object[]{v});
                // debounce: skip repeated clicks
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The position reported is the one captured as a final local at bind time, not
                    // one looked up when the click happens.
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class UpcomingStateOrSortViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout containerView;
        private TextView nameView;
        private TextView countView;

        UpcomingStateOrSortViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            countView = itemView.findViewById(R.id.tvUpcomingNum);
            containerView = itemView.findViewById(R.id.lltOut);
        }
    }
}
