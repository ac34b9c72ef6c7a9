/*
 * Binds client contracts into clickable cards. Each bind reads the contract one row behind the
 * adapter position and shows its name, customer, date range and a colored state label. The search
 * flag set through setSearch chooses a flat, tighter layout for search results or a rounded,
 * spaced card otherwise. A click anywhere on the row passes through a ClickMethodProxy, then
 * reports the data index to onItemViewClickListener.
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
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 合同列表数据适配器
 */
public class ContractListAdapter extends CustomAdapter<ClientContractVO, ContractListAdapter.MyViewHolder> {

    /**
     * Read on every bind, so a change affects only rows bound afterwards. Its default of false
     * gives the rounded card style.
     */
    private boolean search;

    public ContractListAdapter(Context context) {
        super(context, R.layout.adapter_contract_list);
    }

    /**
     * Resolves the state id to its label and tints the text. Each of the four listed states has
     * its own color resource, and any other state falls back to the default black text color.
     */
    private void setStateText(TextView stateText, int state) {
        ClientContractState clientContractState = ClientContractState.getEnumForId(state);
        stateText.setText(clientContractState.getStrValue());
        switch (clientContractState) {
            case PENDING:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            case EXECUTED:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            case ABORTED:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case EXPIRED:
                stateText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
            default:
                stateText.setTextColor(context.getResources().getColor(R.color.text_black_color));
                break;
        }
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The data index is one less than the adapter position, so position 1 shows item 0. The
        // same index is captured by the click listener.
        int adapterPosition = holder.getAdapterPosition() - 1;
        ClientContractVO clientContractVO = getDataByPosition(adapterPosition);
        holder.name.setText(clientContractVO.getContractName());
        holder.customName.setText(clientContractVO.getCustomName());
        // Start and end times are joined with " ~ " between them.
        holder.date.setText(String.format("%s ~ %s", clientContractVO.getStartTime(), clientContractVO.getEndTime()));
        setStateText(holder.state, clientContractVO.getStatus());
        // The 16dp and 12dp sizes are converted to pixels on every bind, because setPadding takes
        // pixels.
        int paddingSize = ScreenUtils.dp2px(context, 16);
        int paddingHalfSize = ScreenUtils.dp2px(context, 12);
        // Search rows are flat: no corner radius, 16dp on the content's left and bottom and 12dp
        // on its top and right, and no item padding. Normal rows round the corners by 8dp, pad the
        // content 16dp on all sides, and pad the item 16dp except at the bottom, which spaces
        // stacked cards by their top padding.
        if (search) {
            holder.content.setRadius(0);
            holder.content.setPadding(paddingSize, paddingHalfSize, paddingHalfSize, paddingSize);
            holder.itemView.setPadding(0, 0, 0, 0);
        } else {
            holder.content.setRadius(ScreenUtils.dp2px(context, 8));
            holder.content.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            holder.itemView.setPadding(paddingSize, paddingSize, paddingSize, 0);
        }

        // Each bind sets a new listener, replacing the one on the recycled view, so a click always
        // reports this row's index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/adapter/ContractListAdapter$1",
                        "onClick",
                        new Object[]{v});

                // A true result from the proxy drops the click before the item listener is
                // reached.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Caches the card's text views and its QMUI content layout, whose radius and padding are
     * restyled on every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView customName;
        TextView date;
        TextView state;
        QMUILinearLayout content;

        MyViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.tvName);
            this.customName = itemView.findViewById(R.id.tvCustomName);
            this.date = itemView.findViewById(R.id.tvDate);
            this.state = itemView.findViewById(R.id.tvState);
            this.content = itemView.findViewById(R.id.lltContent);
        }
    }
}
