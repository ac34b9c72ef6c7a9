/*
 * Binds a list of order track nodes into a timeline, one OrderTrackQueryVO per row, taken from the
 * data list that CustomAdapter holds. Each bind styles the row by its position: the first row gets
 * the top icon and dark text, later rows a grey style, and the last row drops its lower connecting
 * line. The "到达详情" button shows only for nodes whose action code is "2012", and taps on it go to
 * the inherited item click listener with the row's position.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryVO;

/**
 * 订单详情到达节点列表-适配器
 */
public class NodeListAdapter extends CustomAdapter<OrderTrackQueryVO, NodeListAdapter.NodeViewHolder> {


    public NodeListAdapter(Context context) {
        super(context, R.layout.adapter_node_list);
    }

    /**
     * 刷新"到达详情"按钮
     */
    private void updateActionButton(Button btnArrivalDetails, String nodeAction) {
        // Any other action code, null included, hides the button, and GONE removes its space
        // instead of leaving a blank gap.
        if ("2012".equals(nodeAction)) { //2012代表到达，展示到达详情
            btnArrivalDetails.setVisibility(View.VISIBLE);
        } else {
            btnArrivalDetails.setVisibility(View.GONE); //隐藏按钮
        }
    }

    @Override
    public NodeViewHolder createViewHolder(View view) {
        return new NodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NodeViewHolder holder, int position) {
        // The position is read from the holder and kept final so the click listener below reports
        // the row this bind was for.
        final int adapterPosition = holder.getAdapterPosition();
        OrderTrackQueryVO trackQueryVO = getDataList().get(adapterPosition);

        // Both branches set the icon and all four text colours because holders are recycled; a
        // holder first bound at position 0 and reused lower down would otherwise keep the dark top
        // styling.
        if (adapterPosition == 0) {
            holder.statusPoint.setBackgroundResource(R.drawable.icon_track_query_top);
            holder.dateDayText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.orderStateText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.dateTimeText.setTextColor(context.getResources().getColor(R.color.font_color_8E8580));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.font_color_8E8580));
        } else {
            holder.statusPoint.setBackgroundResource(R.drawable.icon_track_query_bottom);
            holder.dateDayText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.orderStateText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.dateTimeText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
        }

        // With 3 nodes only index 2 hides verticalLine2, and other rows set it visible again;
        // verticalLine1 is never changed here, so it keeps what the layout gives it.
        if (adapterPosition == getDataList().size() - 1) {
            holder.verticalLine2.setVisibility(View.GONE);
        } else {
            holder.verticalLine2.setVisibility(View.VISIBLE);
        }

        holder.orderStateText.setText("状态：" + trackQueryVO.getOrderStatusName());
        holder.contentText.setText(trackQueryVO.getNodeContent());
        // The same operation date is formatted twice with DateUtil, as "MM-dd" for the day text
        // and "HH:mm" for the time text.
        holder.dateDayText.setText(DateUtil.convertDateFormat(trackQueryVO.getOperationDate(), "MM-dd"));
        holder.dateTimeText.setText(DateUtil.convertDateFormat(trackQueryVO.getOperationDate(), "HH:mm"));
        updateActionButton(holder.arrivalDetailsButton, trackQueryVO.getNodeAction());
        // Each bind sets a new listener over the old one; a tap does nothing while no item click
        // listener is set on the adapter.
        holder.arrivalDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Finds the row's eight views once when the holder is created, so each bind only changes their
     * content.
     */
    class NodeViewHolder extends RecyclerView.ViewHolder {
        private TextView dateDayText;
        private TextView dateTimeText;
        private View verticalLine1;
        private View verticalLine2;
        private ImageView statusPoint;
        private TextView orderStateText;
        private TextView contentText;
        private Button arrivalDetailsButton;

        public NodeViewHolder(@NonNull View itemView) {
            super(itemView);

            dateDayText = itemView.findViewById(R.id.tvDateDay);
            dateTimeText = itemView.findViewById(R.id.tvDateTime);
            verticalLine1 = itemView.findViewById(R.id.lineVertical1);
            verticalLine2 = itemView.findViewById(R.id.lineVertical2);
            statusPoint = itemView.findViewById(R.id.imvStatusPoint);
            orderStateText = itemView.findViewById(R.id.tvOrderState);
            contentText = itemView.findViewById(R.id.tvContent);
            arrivalDetailsButton = itemView.findViewById(R.id.btnArrivalDetails);
        }
    }
}
