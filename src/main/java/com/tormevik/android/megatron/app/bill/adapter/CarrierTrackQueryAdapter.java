/*
 * Renders an order's tracking history as a vertical timeline. Each row shows the node's state
 * name, content, and date and time split into day and clock parts. The first row is styled as the
 * current node with a distinct icon and darker colours, and later rows are greyed out. The last
 * row drops the connecting line below its point. An arrival-details button appears only on
 * matching nodes, and its clicks are reported with the row position.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryVO;
import com.tormevik.android.megatron.app.util.DateUtil;

/**
 * 追踪查询界面的适配器
 */
public class CarrierTrackQueryAdapter extends CustomAdapter<OrderTrackQueryVO, CarrierTrackQueryAdapter.CarrierTrackQueryViewHolder> {

    public CarrierTrackQueryAdapter(Context mContext) {
        super(mContext, R.layout.adapter_details_track_query);
    }

    @Override
    public CarrierTrackQueryViewHolder createViewHolder(View view) {
        return new CarrierTrackQueryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarrierTrackQueryViewHolder holder, int position) {
        // Here the data index equals the adapter position, with no offset, so position 0 is the
        // first entry of the data list.
        final int adapterPosition = holder.getAdapterPosition();
        OrderTrackQueryVO vo = getDataList().get(adapterPosition);

        // Only position 0 gets the top icon and the dark title colours. Every other row gets the
        // muted icon and colour, and both branches set all four texts so recycled rows do not keep
        // the first row's styling.
        if (adapterPosition == 0) {
            holder.statusPointImage.setBackgroundResource(R.drawable.icon_track_query_top);
            holder.dateDayText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.orderStateText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.dateTimeText.setTextColor(context.getResources().getColor(R.color.font_color_8E8580));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.font_color_8E8580));

        } else {
            holder.statusPointImage.setBackgroundResource(R.drawable.icon_track_query_bottom);
            holder.dateDayText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.orderStateText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.dateTimeText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
        }

        // For a list of three entries, position 2 hides the lower line so the timeline ends at the
        // last point. Positions 0 and 1 show it, which also restores it on recycled rows.
        if (adapterPosition == getDataList().size() - 1) {
            holder.verticalLine2.setVisibility(View.GONE);
        } else {
            holder.verticalLine2.setVisibility(View.VISIBLE);
        }

        holder.orderStateText.setText(OrderState.getEnumById(vo.getOrderStatus()).getName());
        holder.contentText.setText(vo.getNodeContent());
        // The same operation date is formatted twice, as month-day for the day text and as
        // hour-minute for the time text.
        holder.dateDayText.setText(DateUtil.convertDateFormat(vo.getOperationDate(),"MM-dd"));
        holder.dateTimeText.setText(DateUtil.convertDateFormat(vo.getOperationDate(),"HH:mm"));

        // 根据nodeAction设置到达明细按钮的可见性
        setArrivalButtonVisibility(holder.arrivalDetailsButton,vo.getNodeAction());

        // 点击事件
        holder.arrivalDetailsButton.setOnClickListener(new View.OnClickListener() {
            // Reports the adapter position captured at bind time through the inherited item-click
            // listener, and does nothing when that listener is null.
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * 设置到达按钮的可见性
     * @param arrivalDetailsButton 到达按钮
     * @param nodeAction 节点动作
     */
    private void setArrivalButtonVisibility(Button arrivalDetailsButton, String nodeAction) {
        // Calling equals on the literal makes a null nodeAction simply hide the button. Any value
        // other than "2012" also hides it.
        if("2012".equals(nodeAction)){
            arrivalDetailsButton.setVisibility(View.VISIBLE);
        }else{
            arrivalDetailsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views once per inflated row. The casts fail if the layout uses other widget
     * types for these ids.
     */
    class CarrierTrackQueryViewHolder extends RecyclerView.ViewHolder {

        private TextView dateDayText;
        private TextView dateTimeText;
        private View verticalLine1;
        private View verticalLine2;
        private ImageView statusPointImage;
        private TextView orderStateText;
        private TextView contentText;
        private Button arrivalDetailsButton;

        public CarrierTrackQueryViewHolder(@NonNull View itemView) {
            super(itemView);
            dateDayText = (TextView) itemView.findViewById(R.id.tvDateDay);
            dateTimeText = (TextView) itemView.findViewById(R.id.tvDateTime);
            verticalLine1 = itemView.findViewById(R.id.lineVertical1);
            verticalLine2 = itemView.findViewById(R.id.lineVertical2);
            statusPointImage = (ImageView) itemView.findViewById(R.id.imvStatusPoint);
            orderStateText = (TextView) itemView.findViewById(R.id.tvOrderState);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
            arrivalDetailsButton = (Button) itemView.findViewById(R.id.btnArrivalDetails);
        }
    }
}
