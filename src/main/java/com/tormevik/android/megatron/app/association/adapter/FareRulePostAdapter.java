/*
 * Lists the posts of a fare rule, each with its name and a membership fee formatted by
 * StringUtils.drawEmptyMoneyText. Each bind installs a new click listener on the row. That
 * listener passes taps through ClickMethodProxy to drop repeated clicks. It then hands the row's
 * position to the onItemViewClickListener inherited from CustomAdapter.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.FareRulePostVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 交费方案的岗位信息的适配器
 *
 */
public class FareRulePostAdapter extends CustomAdapter<FareRulePostVO, FareRulePostAdapter.MyViewHolder> {

    public FareRulePostAdapter(Context context) {
        super(context, R.layout.adapter_fare_rule_post);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is used as the data index with no offset, and the same value is what the
        // click listener reports.
        int adapterPosition = holder.getAdapterPosition();

        FareRulePostVO itemValue = getDataByPosition(adapterPosition);

        holder.postNameText.setText(itemValue.getPositionName());
        StringUtils.drawEmptyMoneyText(holder.membershipFeeText, itemValue.getMembershipFee());

        // The listener captures adapterPosition as it was at this bind. A new listener replaces
        // the old one on every bind, so a recycled view never reports the row it showed before.
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in the listener. The debounce
                // state therefore belongs to one bind of one row.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：被拦截的重复点击直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/FareRulePostAdapter$1",
                        "onClick", new Object[]{v});
                // The call is identified by the listener's class path, the method name and the
                // clicked view. When the proxy returns true, the click counts as a repeat and is
                // dropped.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // If no listener is registered, clicks do nothing after the debounce check.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }

            }
        };

        holder.itemView.setOnClickListener(itemClickListener);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView postNameText;
        TextView membershipFeeText;

        MyViewHolder(View itemView) {
            super(itemView);
            postNameText = itemView.findViewById(R.id.tvPostName);
            membershipFeeText = itemView.findViewById(R.id.tvMembershipFee);
        }
    }

}
