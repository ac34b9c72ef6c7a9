/*
 * Shows a list of operation entries, one name per row, with a divider under every row except the
 * last. createViewHolder wraps each row view in a holder that looks up its two child views once.
 * onBindViewHolder fills the row and installs a click listener that first asks a ClickMethodProxy
 * whether to drop the click and otherwise passes the clicked view and the row's position to the
 * inherited onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.HomePageMoreOperateBean;
import com.ixrafen.debounce.lib.MethodHookParam;

public class MoreOperateListAdapter extends CustomAdapter<HomePageMoreOperateBean, MoreOperateListAdapter.MoreOperateViewHolder> {

    public MoreOperateListAdapter(Context context) {
        super(context, R.layout.adapter_home_page_more_operate_list);
    }

    @Override
    public MoreOperateViewHolder createViewHolder(View view) {
        return new MoreOperateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreOperateViewHolder holder, int position) {
        // The position is captured in a final local, so the click listener reports the position
        // the row had when it was bound.
        final int adapterPosition = holder.getAdapterPosition();
        HomePageMoreOperateBean operateBean = getDataList().get(adapterPosition);

        holder.nameText.setText(operateBean.getName());

        // Visibility is set in both branches because a recycled holder keeps the state from its
        // previous item; with 4 entries only position 3 hides its divider.
        if (adapterPosition == dataList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A new listener is installed on every bind and replaces the one left from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener, so later
                // clicks on the same bound row reuse it.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy consumes it
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/adapter/MoreOperateListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener is optional; without one, clicks that pass the proxy are ignored.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    static class MoreOperateViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View divider;

        MoreOperateViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvName);
            divider = view.findViewById(R.id.viewDivider);
        }
    }
}
