/*
 * Lists a client's contracts, showing the contract name, a "start ~ end" date range and a status
 * label whose text and color come from ClientContractState. Taps are debounced through
 * ClickMethodProxy. They are then forwarded, with the row position, to the inherited
 * onItemViewClickListener if one is set.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 客户详情-合同列表
 */
public class ClientContractAdapter extends CustomAdapter<ClientContractVO, ClientContractAdapter.MyViewHolder> {

    public ClientContractAdapter(Context context) {
        super(context, R.layout.adapter_client_contract);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // adapterPos is read once here and captured by the click listener, so the callback
        // receives the position the row had when it was bound.
        int adapterPos = holder.getAdapterPosition();
        ClientContractVO contractVO = getDataByPosition(adapterPos);
        holder.contractName.setText(contractVO.getContractName());
        // Both times are inserted as returned: start "A" and end "B" give "A ~ B". A null time
        // prints as "null" through %s.
        holder.date.setText(String.format("%s ~ %s", contractVO.getStartTime(), contractVO.getEndTime()));
        bindState(holder.state, contractVO.getStatus());
        // A new listener is created on each bind, and its proxy is created on the first click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/adapter/ClientContractAdapter$1",
                        "onClick", new Object[]{v});
                // Returns early when the proxy flags a repeated click, so the item listener is not
                // told.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener is optional. Without one, a tap does nothing beyond the debounce
                // check.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, adapterPos);
                }
            }
        });
    }


    /**
     * Maps the numeric status to ClientContractState, shows its display text and picks a color.
     * Each of the four named states has its own color resource, and any other state falls back to
     * the default text color. The color is set on every bind, so a recycled label never keeps the
     * previous row's color.
     */
    private void bindState(TextView stateTv, int state){
        ClientContractState contractState = ClientContractState.getEnumForId(state);
        stateTv.setText(contractState.getStrValue());
        switch (contractState){
            case PENDING:
                stateTv.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            case EXECUTED:
                stateTv.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            case ABORTED:
                stateTv.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case EXPIRED:
                stateTv.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
            default:
                stateTv.setTextColor(context.getResources().getColor(R.color.text_black_color));
                break;
        }
    }

    /**
     * Caches the name, date and state views of one inflated contract row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView contractName;  // 合同名称
        TextView date;          // 日期
        TextView state;         // 状态

        MyViewHolder(View itemView) {
            super(itemView);
            contractName = itemView.findViewById(R.id.tvName);
            date = itemView.findViewById(R.id.tvDate);
            state = itemView.findViewById(R.id.tvState);
        }
    }
}
