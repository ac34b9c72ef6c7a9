/*
 * Draws order-track nodes as a vertical timeline. The item at adapter position 0 gets the top
 * point icon and dark date and state text, every later item gets the bottom icon and grey text,
 * and the last item hides the connecting line below it. Each row shows the state name, the node
 * content and the operation date, formatted once as month-day and once as hour-minute. An
 * arrival-details button appears only for one node action, and it reports its row through the
 * inherited item listener.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class NodeListAdapter extends CustomAdapter<OrderTrackQueryVO, NodeListAdapter.NodeViewHolder> {


    public NodeListAdapter(Context context) {
        super(context, R.layout.adapter_node_list);
    }

    /**
     * 到货明细按钮展示
     */
    private void setActionVisibility(Button button, String nodeAction) {
        // Compares against a literal action code. A null or any other action hides the button, and
        // calling equals on the literal means a null nodeAction cannot throw.
        if ("2012".equals(nodeAction)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public NodeViewHolder createViewHolder(View itemView) {
        return new NodeListAdapter.NodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NodeViewHolder holder, int position) {
        // Replaces the pos argument with the holder's adapter position, which then indexes
        // getDataList directly with no offset.
        position = holder.getAdapterPosition();
        OrderTrackQueryVO orderTrackQueryVO = getDataList().get(position);
        // Both branches set the icon and all four text colours, so a recycled holder drops the
        // look of its previous position. Example with three nodes: position 0 gets the top icon,
        // dark day and state text and mid-grey time and content; positions 1 and 2 get the bottom
        // icon with all text light grey.
        if (position == 0) {
            holder.imvStatusPoint.setBackgroundResource(R.drawable.icon_track_query_top);
            holder.tvDateDay.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.font_color_8E8580));
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_8E8580));
        } else {
            holder.imvStatusPoint.setBackgroundResource(R.drawable.icon_track_query_bottom);
            holder.tvDateDay.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.tvOrderState.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.tvDateTime.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_CECAC9));
        }
        // With three nodes only position 2 hides lineVertical2. A single node is both first and
        // last, so it gets the top icon and no line below.
        if (position == getDataList().size() - 1) {
            holder.lineVertical2.setVisibility(View.GONE);
        } else {
            holder.lineVertical2.setVisibility(View.VISIBLE);
        }

        holder.tvOrderState.setText("状态：" + orderTrackQueryVO.getOrderStatusName());
        holder.tvContent.setText(orderTrackQueryVO.getNodeContent());
        holder.tvDateDay.setText(DateUtil.convertDateFormat(orderTrackQueryVO.getOperationDate(),"MM-dd"));
        holder.tvDateTime.setText(DateUtil.convertDateFormat(orderTrackQueryVO.getOperationDate(),"HH:mm"));

        setActionVisibility(holder.btnArrivalDetails, orderTrackQueryVO.getNodeAction());

        // A copy is needed because position is reassigned above, and the anonymous listener can
        // capture only an effectively final local; the click therefore reports the position from
        // bind time.
        int finalPosition = position;
        holder.btnArrivalDetails.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/NodeListAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click stops here and the item listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    /**
     * Looks up each row view once per holder, so binding only sets values.
     */
    class NodeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDateDay;
        private TextView tvDateTime;
        private View lineVertical1;
        private View lineVertical2;
        private ImageView imvStatusPoint;
        private TextView tvOrderState;
        private TextView tvContent;
        private Button btnArrivalDetails;

        public NodeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateDay = itemView.findViewById(R.id.tvDateDay);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            lineVertical1 = itemView.findViewById(R.id.lineVertical1);
            lineVertical2 = itemView.findViewById(R.id.lineVertical2);
            imvStatusPoint = itemView.findViewById(R.id.imvStatusPoint);
            tvOrderState = itemView.findViewById(R.id.tvOrderState);
            tvContent = itemView.findViewById(R.id.tvContent);
            btnArrivalDetails = itemView.findViewById(R.id.btnArrivalDetails);
        }
    }
}
