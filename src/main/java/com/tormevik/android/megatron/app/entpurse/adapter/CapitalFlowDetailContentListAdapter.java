/*
 * Binds a list of option and value pairs into rows of adapter_capital_flow_detail_content_list;
 * each row shows one CapitalFlowDetailContentVO's option text beside its value text.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowDetailContentVO;

/**
 * 资金流水详情内容列表Adapter
 */
public class CapitalFlowDetailContentListAdapter extends CustomAdapter<CapitalFlowDetailContentVO, CapitalFlowDetailContentListAdapter.ViewHolder2> {

    public CapitalFlowDetailContentListAdapter(Context context) {
        super(context, R.layout.adapter_capital_flow_detail_content_list);
    }

    @Override
    public ViewHolder2 createViewHolder(View view) {
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder2 holder, int position1) {
        // The holder's current adapter position is used instead of the passed position1, and
        // getDataByPosition fetches the item at that index.
        int position = holder.getAdapterPosition();
        CapitalFlowDetailContentVO vo = getDataByPosition(position);

        holder.tvOption.setText(vo.getOption());
        holder.tvValue.setText(vo.getValue());
    }

    /**
     * Caches the two text views once per inflated row, so binding does no view lookup.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tvOption;
        TextView tvValue;

        public ViewHolder2(View itemView) {
            super(itemView);
            tvOption = itemView.findViewById(R.id.tvOption);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
