/*
 * Binds ClientContractVO items to contract cards showing name, customer, date span and a status
 * label with its own color. Data indices are one less than adapter positions, and clicks report
 * that shifted index to the listener inherited from CustomAdapter. The searchMode flag switches
 * the card between a flat layout and a rounded, padded one. setSearch only stores the flag, so it
 * takes effect for rows bound afterwards.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * 合同列表Adapter
 *
 */
public class ContractListAdapter extends CustomAdapter<ClientContractVO, ContractListAdapter.MyViewHolder> {

    /**
     * Read on every bind. True gives flat, square cards; false gives rounded cards with outer
     * padding.
     */
    private boolean searchMode;

    public ContractListAdapter(Context context){
        super(context, R.layout.adapter_contract_list);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The adapter position is shifted down by one before the data lookup: adapter position 1
        // reads data item 0. The same shifted index is sent on click.
        int adapterPosition = holder.getAdapterPosition() - 1;
        ClientContractVO contractVO = getDataByPosition(adapterPosition);
        holder.contractName.setText(contractVO.getContractName());
        holder.customName.setText(contractVO.getCustomName());
        // The start and end times are joined as "start ~ end".
        holder.date.setText(String.format("%s ~ %s", contractVO.getStartTime(), contractVO.getEndTime()));
        bindStateText(holder.state, contractVO.getStatus());
        // The dp values are converted to pixels on each bind using the adapter's context.
        int padding16  = ScreenUtils.dp2px(context, 16);
        int padding12  = ScreenUtils.dp2px(context, 12);
        // Search mode uses radius 0 and padding of 16/12/12/16 px-equivalents
        // (left/top/right/bottom), with no outer padding. Normal mode uses an 8dp radius, 16dp
        // inner padding on all sides, and 16dp outer padding except at the bottom.
        if (searchMode) {
            holder.contentLayout.setRadius(0);
            holder.contentLayout.setPadding(padding16, padding12, padding12, padding16);
            holder.itemView.setPadding(0, 0, 0, 0);
        } else {
            holder.contentLayout.setRadius(ScreenUtils.dp2px(context, 8));
            holder.contentLayout.setPadding(padding16, padding16, padding16, padding16);
            holder.itemView.setPadding(padding16, padding16, padding16, 0);
        }
        // A new listener is attached on every bind and captures this row's shifted data index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * Maps the status id to its enum, shows its string, and colors it: PENDING, EXECUTED, ABORTED
     * and EXPIRED each get their own color. Any other state falls back to the default black text
     * color.
     */
    private void bindStateText(TextView stateText, int status) {
        ClientContractState state = ClientContractState.getEnumForId(status);
        stateText.setText(state.getStrValue());
        switch (state) {
            case PENDING: {
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            }
            case EXECUTED: {
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            }
            case ABORTED: {
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            }
            case EXPIRED: {
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
            }
            default:
                stateText.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
    }

    /**
     * Does not notify the adapter, so rows that are already bound keep their old layout until they
     * are rebound.
     */
    public void setSearch(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView contractName;
        TextView customName;
        TextView date;
        TextView state;
        QMUILinearLayout contentLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            contractName = itemView.findViewById(R.id.tvName);
            customName = itemView.findViewById(R.id.tvCustomName);
            date = itemView.findViewById(R.id.tvDate);
            state = itemView.findViewById(R.id.tvState);
            contentLayout = itemView.findViewById(R.id.lltContent);
        }
    }
}
