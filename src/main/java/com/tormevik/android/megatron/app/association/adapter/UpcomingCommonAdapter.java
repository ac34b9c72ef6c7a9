/*
 * Single-selection list of strings: the row whose index equals selection gets the
 * upcoming_selected background, and every other row gets white. Clicks are filtered by
 * ClickMethodProxy and then reported by index. The adapter does not move the selection itself, so
 * the caller must call setSelection, which redraws every row.
 */
package com.tormevik.android.megatron.app.association.adapter;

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

public class UpcomingCommonAdapter extends CustomAdapter<String, UpcomingCommonAdapter.ItemHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelection is called. An index
     * outside the list highlights none.
     */
    private int selection;

    public UpcomingCommonAdapter(Context context) {
        super(context, R.layout.item_upcoming_common);
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder createViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The captured index drives both the highlight and the click report, so the click reports
        // the position as of this bind.
        final int idx = holder.getAdapterPosition();
        String name = getDataByPosition(idx);

        holder.nameText.setText(name);
        holder.container.setBackgroundResource(selection == idx ?
                R.color.upcoming_selected : R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;

            @Override
            public void onClick(View v) {
                // The proxy is built lazily on the first click. When onClickProxy returns true,
                // the click never reaches the listener.
                if(null == proxy) proxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/UpcomingCommonAdapter$1",
                        "onClick", new Object[]{v});
                if(proxy.onClickProxy(param)) return;

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, idx);
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private LinearLayout container;

        ItemHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvName);
            container = itemView.findViewById(R.id.lltOut);
        }
    }
}
