/*
 * Shows withdrawal-refund orders in a RecyclerView, one row per order, showing only the related
 * transaction number. The whole row is clickable. A click first passes a repeated-click check
 * through the listener's own ClickMethodProxy. It then reads the holder's current adapter position
 * and passes it to onItemViewClickListener, and it drops the click if the holder no longer has a
 * position.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawRefundListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 提现退回订单列表适配器
 */
public class WithdrawRefundListAdapter extends CustomAdapter<WithdrawRefundListVO, WithdrawRefundListAdapter.WithdrawRefundListViewHolder> {

    public WithdrawRefundListAdapter(Context context) {
        super(context, R.layout.adapter_withdraw_refund_list);
    }

    @Override
    public WithdrawRefundListViewHolder createViewHolder(View view) {
        return new WithdrawRefundListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WithdrawRefundListViewHolder holder, int position) {
        // The position is read here for binding; the click reads the current position again.
        final int adapterPosition = holder.getAdapterPosition();
        WithdrawRefundListVO dataBean = getDataByPosition(adapterPosition);
        // This is the only field of the order that the row shows.
        holder.relateTransNoView.setText(dataBean.getRelateTransNo());

        // A new listener, and with it a new proxy, replaces the old one every time the holder is
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/WithdrawRefundListAdapter$1",
                        "onClick", new Object[]{view});
                // A true result marks the click as a repeat, and nothing is forwarded.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                final int clickPosition = holder.getAdapterPosition();
                // The position is NO_POSITION (-1) when the item has been removed or is waiting
                // for a layout update. Such a click is ignored instead of sending -1 to the
                // listener.
                if (clickPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, clickPosition);
                }
            }
        });
    }

    static class WithdrawRefundListViewHolder extends RecyclerView.ViewHolder {
        TextView relateTransNoView;

        /**
         * Looks up the transaction number view once, when the row is inflated.
         */
        WithdrawRefundListViewHolder(View itemView) {
            super(itemView);
            relateTransNoView = (TextView) itemView.findViewById(R.id.tvRelateTransNo);
        }
    }
}
