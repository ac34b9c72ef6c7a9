/*
 * Binds the LineManageListVO rows of the line management list to adapter_line_manage_list. Each
 * row shows the line name, the send and arrive place names, and their addresses. onBindViewHolder
 * maps the holder's layout position to a data index, fills the row through bindItem, and wires a
 * click listener that reports that index. Data access and the click listener come from
 * CustomAdapter, and LineManageListFragment uses the reported index to look up the item again.
 */
package com.tormevik.android.megatron.app.ui.linemanage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.bean.linemanage.LineManageListVO;

/**
 * <p>
 * 线路管理列表适配器
 * </p>
 */
public class LineManageListAdapter extends CustomAdapter<LineManageListVO, LineManageListAdapter.LineManageListViewHolder> {
    public LineManageListAdapter(Context context) {
        super(context, R.layout.adapter_line_manage_list);
    }

    /**
     * Writes one item into the holder. Each address line is hidden when its text is empty and
     * shown otherwise. Every branch sets visibility explicitly, so a recycled row does not keep
     * the previous item's state.
     */
    private void bindItem(LineManageListAdapter.LineManageListViewHolder holder, LineManageListVO lineManageListVO) {
        holder.lineName.setText(lineManageListVO.getLineName());

        if (StringUtils.isNotEmpty(lineManageListVO.getSendAddress())) {
            holder.sendAddress.setVisibility(View.VISIBLE);
            holder.sendAddress.setText(lineManageListVO.getSendAddress());
        } else {
            holder.sendAddress.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(lineManageListVO.getArriveAddress())) {
            holder.arriveAddress.setVisibility(View.VISIBLE);
            holder.arriveAddress.setText(lineManageListVO.getArriveAddress());
        } else {
            holder.arriveAddress.setVisibility(View.GONE);
        }

        LineAddressInfo sendAddressInfo = lineManageListVO.getSendAddressInfo();
        LineAddressInfo arriveAddressInfo = lineManageListVO.getArriveAddressInfo();

        // A name stays null when its address info object is missing. The name view is then set
        // with null text rather than left showing what a recycled row held.
        String sendAddressName = null;
        String arriveAddressName = null;
        if (sendAddressInfo != null) {
            sendAddressName = sendAddressInfo.getName();
        }

        if (arriveAddressInfo != null) {
            arriveAddressName = arriveAddressInfo.getName();
        }
        holder.sendAddressName.setText(sendAddressName);
        holder.arriveAddressName.setText(arriveAddressName);
    }

    @Override
    public LineManageListViewHolder createViewHolder(View view) {
        return new LineManageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LineManageListViewHolder holder, int position) {
        // The data index is one less than the layout position, so the row at layout position 1
        // shows item 0 and layout position 0 maps to no item. The same index is captured for the
        // click callback.
        final int adapterPosition = holder.getLayoutPosition() - 1;
        LineManageListVO data = getDataByPosition(adapterPosition);
        bindItem(holder, data);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Row views, looked up once by id when the holder is created.
     */
    static class LineManageListViewHolder extends RecyclerView.ViewHolder {
        private TextView lineName;
        private TextView sendAddressName;
        private TextView sendAddress;
        private TextView arriveAddressName;
        private TextView arriveAddress;

        public LineManageListViewHolder(View itemView) {
            super(itemView);
            this.lineName = itemView.findViewById(R.id.tvLineName);
            this.sendAddressName = itemView.findViewById(R.id.tvSendAddressName);
            this.sendAddress = itemView.findViewById(R.id.tvSendAddress);
            this.arriveAddressName = itemView.findViewById(R.id.tvArriveAddressName);
            this.arriveAddress = itemView.findViewById(R.id.tvArriveAddress);
        }
    }
}
