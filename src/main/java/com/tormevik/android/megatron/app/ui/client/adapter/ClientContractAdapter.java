/*
 * Binds shipper contract rows: contract name, a "start ~ end" date range and a colored status
 * label. Row taps are forwarded to the base adapter's item-click listener. bindState maps the
 * integer status through ClientContractState to the label text and chooses a text color per state.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;

/**
 * 货主合同列表适配器
 *
 */
public class ClientContractAdapter extends CustomAdapter<ClientContractVO, ClientContractAdapter.MyViewHolder> {


    public ClientContractAdapter(Context context) {
        super(context, R.layout.adapter_client_contract);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView dateView;

        TextView stateView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            dateView = itemView.findViewById(R.id.tvDate);
            stateView = itemView.findViewById(R.id.tvState);
        }

    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // The position is read once and captured by the click listener below, so a tap reports the
        // position the row had when it was last bound.
        final int adapterPosition = myViewHolder.getAdapterPosition();
        ClientContractVO contract = getDataByPosition(adapterPosition);

        myViewHolder.nameView.setText(contract.getContractName());
        // Start and end are joined exactly as returned: a start S and end E give the text "S ~ E".
        myViewHolder.dateView.setText(
                String.format("%s ~ %s",contract.getStartTime(),contract.getEndTime()));
        bindState(myViewHolder.stateView, contract.getStatus());

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener has been set.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(
                            v, adapterPosition);
                }
            }
        });
    }

    /**
     * 绑定合同状态
     * @param stateView 状态控件
     * @param status 状态值
     */
    private void bindState(TextView stateView, int status) {
        // Both label text and color follow from the enum that getEnumForId returns, so that lookup
        // decides how each integer status is shown.
        ClientContractState state = ClientContractState.getEnumForId(status);
        stateView.setText(state.getStrValue());

        // The color is set on every bind, so a recycled row never keeps the previous contract's
        // color. Pending, executed, aborted and expired each get their own color; any other state
        // falls to the default black.
        switch (state) {
            case PENDING:
                stateView.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            case EXECUTED:
                stateView.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            case ABORTED:
                stateView.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case EXPIRED:
                stateView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
            default:
                stateView.setTextColor(context.getResources().getColor(R.color.text_black_color));
                break;
        }
    }

}
