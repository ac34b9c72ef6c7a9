/*
 * Lists the parts an order is split into, one row per SplitConsignOrder, each with a numbered
 * confirmation title and a goods summary in pieces, tons and cubic meters. Rows the model marks as
 * not updatable are greyed, labelled as unmodifiable and given no click handler. Updatable rows
 * use resource colors and report taps to the base class's item listener with their adapter
 * position. The divider under the last row is hidden.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.SplitConsignOrder;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 拆单明细列表Adapter
 *
 */
public class OrderDismantleAdapter extends CustomAdapter<SplitConsignOrder,OrderDismantleAdapter.OrderDismantleViewHolder> {

    /**
     * The list goes to the base class's setDataList right after the row layout is registered.
     */
    public OrderDismantleAdapter(Context context, List<SplitConsignOrder> data) {
        super(context, R.layout.adapter_order_dismantle);

        setDataList(data);
    }

    @Override
    public OrderDismantleViewHolder createViewHolder(View view) {
        return new OrderDismantleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDismantleViewHolder holder, int index) {
        final int position = holder.getAdapterPosition();
        SplitConsignOrder consignOrder = dataList.get(position);

        // Empty goods clear the text outright, so a recycled row does not keep the previous row's
        // summary.
        if(consignOrder.isGoodsEmpty()){
            holder.goodsInfoText.setText("");
        }else{
            holder.goodsInfoText.setText(buildGoodsInfo(consignOrder));
        }
        if (!consignOrder.isUpdateSplit()) {
            holder.goodsInfoTitleText.setTextColor(Color.parseColor("#b7b7b7"));
            holder.goodsInfoText.setTextColor(Color.parseColor("#b7b7b7"));
            holder.titleText.setText(buildConfirmTitle(position) + "(不可修改)");
            // The listener must be cleared because a recycled holder may still carry one from an
            // updatable row, which would keep reporting taps for this locked part.
            holder.itemLayout.setOnClickListener(null);

        } else {
            holder.goodsInfoTitleText.setTextColor(context.getResources().getColor(R.color.font_color_black));
            holder.goodsInfoText.setTextColor(context.getResources().getColor(R.color.topitem_color));
            holder.titleText.setText(buildConfirmTitle(position));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(view, position);
                    }
                }
            });
        }

        // Only the last row by list size loses its divider; with three parts, only index 2 hides
        // it.
        if(position == dataList.size() - 1)
        	holder.dividerView.setVisibility(View.GONE);
        else
        	holder.dividerView.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the title from the one-based position: index 2 becomes case 3 and yields ③确认第三单信息.
     * Indexes of five or more match no case.
     */
    private String buildConfirmTitle(int index) {
        StringBuilder sb = new StringBuilder();
        // 超出五单时沿用第一单的标题
        String numStr = "一";
        String title = "①";
        switch (index + 1) {
            case 1:
                numStr = "一";
                title = "①";
                break;
            case 2:
                numStr = "二";
                title = "②";
                break;
            case 3:
                numStr = "三";
                title = "③";
                break;
            case 4:
                numStr = "四";
                title = "④";
                break;
            case 5:
                numStr = "五";
                title = "⑤";
                break;
        }
        sb.append(title);
        sb.append("确认第");
        sb.append(numStr);
        sb.append("单信息");
        return sb.toString();
    }

    /**
     * Joins the nonzero piece count, weight and volume in that order, adding a slash only when
     * something is already written. With a count of 3, zero weight and a nonzero volume, the
     * result is 3件, a slash, the volume and 方. All three zero give an empty string.
     */
    private String buildGoodsInfo(SplitConsignOrder consignOrder){
        StringBuilder sb = new StringBuilder();
        if(consignOrder.getGoodsNum() != 0){
            sb.append(consignOrder.getGoodsNum());
            sb.append("件");
        }
        if(consignOrder.getWeight() != 0){
            if(StringUtils.isNotEmpty(sb.toString())){
                sb.append("/");
            }
            sb.append(consignOrder.getWeight());
            sb.append("吨");
        }
        if(consignOrder.getVolume() != 0){
            if(StringUtils.isNotEmpty(sb.toString())){
                sb.append("/");
            }
            sb.append(consignOrder.getVolume());
            sb.append("方");
        }
        return sb.toString();
    }

    /**
     * Finds the row's views once per inflated layout.
     */
    class OrderDismantleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView titleText;
        TextView goodsInfoTitleText;
        TextView goodsInfoText;
        ImageView arrowImage;
        View dividerView;

        OrderDismantleViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.lltItemView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            goodsInfoTitleText = (TextView) itemView.findViewById(R.id.tvGoodsInfoTitle);
            goodsInfoText = (TextView) itemView.findViewById(R.id.tvGoodsInfo);
            arrowImage = (ImageView) itemView.findViewById(R.id.imvArrow);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }
}
