/*
 * Binds a list of TrackNodeStatus entries into rows, each holding the node text, a status icon and
 * two connector lines: one before the node and one after it, so the rows read as a chain of steps.
 * The caller supplies the list through setDataList. Each bind reads the node at its own index and,
 * for an arrived node, also reads the arrive flag of the next node. The only difference from
 * BizOrderNodeStatusAdapter is the row layout this adapter inflates.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.TrackNodeStatus;

import java.util.List;

/**
 * 业务订单节点状态Adapter
 */
public class BizOrderNoScrollNodeStatusAdapter extends RecyclerView.Adapter<BizOrderNoScrollNodeStatusAdapter.NoScrollNodeStatusViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TrackNodeStatus> statusList;

    public BizOrderNoScrollNodeStatusAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, not a copy, and does not notify the RecyclerView, so the
     * caller must call a notify method after setting or changing the list.
     */
    public void setDataList(List<TrackNodeStatus> statusList) {
        this.statusList = statusList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never runs before data is set.
        return statusList == null ? 0 : statusList.size();
    }

    @Override
    public NoScrollNodeStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_biz_order_three_node_status, parent, false);
        return new NoScrollNodeStatusViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoScrollNodeStatusViewHolder holder, int position) {
        int subPos = holder.getAdapterPosition();
        TrackNodeStatus nodeStatus = statusList.get(subPos);

        holder.statusText.setText(nodeStatus.getStatusValue());
        if (subPos == 0) {  //第一个节点
            holder.line1.setVisibility(View.INVISIBLE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
        }

        // A one-node list is both first and last, so both connector lines are hidden.
        if (subPos == statusList.size() - 1) {  //最后一个节点
            holder.line2.setVisibility(View.INVISIBLE);
        } else {
            holder.line2.setVisibility(View.VISIBLE);
        }

        // An arrived node colours its before-line with colorPrimary. Its after-line gets
        // colorPrimary only when the next node has also arrived, so the coloured run ends at the
        // last arrived node. For arrive flags true, true, false: row 0 gets a primary after-line;
        // row 1 gets a primary before-line and a #dbdbdb after-line; row 2 gets a #dbdbdb
        // before-line and a hidden after-line.
        if (nodeStatus.isArrive()) {   //如果节点已到
            holder.statusText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.statusIcon.setImageResource(R.drawable.icon_circle_orange_solid_tick);
            holder.line1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            if (subPos < statusList.size() - 1 && statusList.get(subPos + 1).isArrive()) {
                holder.line2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.line2.setBackgroundColor(Color.parseColor("#dbdbdb"));
            }
        } else {   //如果节点未到
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_black));
            holder.statusIcon.setImageResource(R.drawable.icon_circle_grey_solid);
            holder.line1.setBackgroundColor(Color.parseColor("#dbdbdb"));
            holder.line2.setBackgroundColor(Color.parseColor("#dbdbdb"));
        }
    }

    class NoScrollNodeStatusViewHolder extends RecyclerView.ViewHolder {
        TextView statusText;    //状态文字
        View line1; //上面的线
        View line2; //下面的线
        ImageView statusIcon;   //状态图标

        NoScrollNodeStatusViewHolder(View view) {
            super(view);
            statusText = view.findViewById(R.id.tvNodeStatus);
            line1 = view.findViewById(R.id.viewLine1);
            line2 = view.findViewById(R.id.viewLine2);
            statusIcon = view.findViewById(R.id.imvNodeStatus);
        }
    }
}
