/*
 * Shows one numbered row per ContractLineListVO in the adapter_contract_line layout. The row label
 * comes from the bound position, and the line type decides which two text fields fill the sender
 * and receiver views. Spaces and hours go through StringUtils.drawEmptyText. The data list and the
 * position lookup come from CustomAdapter.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractLineListVO;
import com.tormevik.android.megatron.app.bean.client.ContractLineType;

/**
 * 合同线路Adapter
 *
 */
public class ContractLineAdapter extends CustomAdapter<ContractLineListVO, ContractLineAdapter.MyViewHolder> {

    public ContractLineAdapter(Context context){
        super(context, R.layout.adapter_contract_line);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is read from the holder, not the parameter, and then passed to
        // CustomAdapter's getDataByPosition.
        int adapterPosition = holder.getAdapterPosition();
        ContractLineListVO contractLineListVO = getDataByPosition(adapterPosition);
        // The label is 1-based: position 0 shows "项次1" and position 4 shows "项次5".
        holder.tvName.setText(String.format("项次%s", adapterPosition+1));
        // START_TO_FINISH lines show the start and end city-region text in the sender and receiver
        // views. Every other line type shows the sender and receiver names.
        if (ContractLineType.START_TO_FINISH.getValue() == contractLineListVO.getLineType()){
            holder.tvSenderName.setText(contractLineListVO.getsCityRegions());
            holder.tvReceiveName.setText(contractLineListVO.geteCityRegions());
        }else {
            holder.tvSenderName.setText(contractLineListVO.getSenderName());
            holder.tvReceiveName.setText(contractLineListVO.getReceiveName());
        }
        // The raw spaces and hours values go to StringUtils.drawEmptyText together with their
        // target views.
        StringUtils.drawEmptyText(holder.tvSpaces,contractLineListVO.getSpaces());
        StringUtils.drawEmptyText(holder.tvHours,contractLineListVO.getHours());
    }

    /**
     * Holds the five views that are looked up once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSenderName;
        TextView tvReceiveName;
        TextView tvSpaces;
        TextView tvHours;

        MyViewHolder(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.tvSenderName = itemView.findViewById(R.id.tvSenderName);
            this.tvReceiveName = itemView.findViewById(R.id.tvReceiveName);
            this.tvSpaces = itemView.findViewById(R.id.tvSpaces);
            this.tvHours = itemView.findViewById(R.id.tvHours);
        }
    }
}
