/*
 * Binds contract line items into numbered rows. Each bind reads the item at the holder's adapter
 * position and labels it with a 1-based ordinal. It then fills the sender and receiver slots,
 * either with city/region text or with names depending on the line type. Spaces and hours go
 * through drawEmptyText.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractLineListVO;
import com.tormevik.android.megatron.app.bean.client.ContractLineType;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 合同-项次数据适配器
 */
public class ContractLineAdapter extends CustomAdapter<ContractLineListVO, ContractLineAdapter.MyViewHolder> {

    public ContractLineAdapter(Context context) {
        super(context, R.layout.adapter_contract_line);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // There is no offset here: adapter position 0 is the first item and is labelled "项次1".
        int adapterPosition = holder.getAdapterPosition();
        ContractLineListVO lineListVO = getDataByPosition(adapterPosition);
        holder.name.setText(String.format("项次%s", adapterPosition + 1));
        // Start-to-finish lines put the start and end city regions in the sender and receiver
        // slots. Every other line type shows the sender and receiver names there.
        if (ContractLineType.START_TO_FINISH.getValue() == lineListVO.getLineType()) {
            holder.senderName.setText(lineListVO.getsCityRegions());
            holder.receiveName.setText(lineListVO.geteCityRegions());
        } else {
            holder.senderName.setText(lineListVO.getSenderName());
            holder.receiveName.setText(lineListVO.getReceiveName());
        }
        StringUtils.drawEmptyText(holder.spaces, lineListVO.getSpaces());
        StringUtils.drawEmptyText(holder.hours, lineListVO.getHours());
    }

    /**
     * Caches the five text views of one line row at inflation so that binds skip repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView senderName;
        TextView receiveName;
        TextView spaces;
        TextView hours;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            senderName = itemView.findViewById(R.id.tvSenderName);
            receiveName = itemView.findViewById(R.id.tvReceiveName);
            spaces = itemView.findViewById(R.id.tvSpaces);
            hours = itemView.findViewById(R.id.tvHours);
        }
    }
}
