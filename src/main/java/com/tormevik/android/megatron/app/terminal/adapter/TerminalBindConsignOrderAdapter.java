/*
 * Fills RecyclerView rows with consignment orders: a status icon, the order number, the first and
 * last passing-point addresses, goods, the counterpart company, creation time and pickup/delivery
 * mode. onBindViewHolder reads the order at one less than the holder's adapter position and passes
 * that same index to the item click listener. The company line depends on whether PreferUtils
 * reports the user as a goods-owner enterprise. Repeat taps on a row are filtered by a
 * per-listener ClickMethodProxy before the listener is called.
 */
package com.tormevik.android.megatron.app.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bill.TerminalBindConsignOrderListVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 智联平台运单列表Adapter
 */
public class TerminalBindConsignOrderAdapter extends CustomAdapter<TerminalBindConsignOrderListVO,TerminalBindConsignOrderAdapter.ConsignOrderViewHolder>{


    public TerminalBindConsignOrderAdapter(Context context){
        super(context, R.layout.adapter_terminal_bind_consign_order);
    }

    /**
     * 绑定承运方/客户信息
     */
    private void bindEntName(TextView view, TerminalBindConsignOrderListVO data){
        // Goods-owner users see the carrier from entName; other users see the client from
        // entrustEnt. A missing name shows "--", so a non-goods-owner with an empty entrustEnt
        // gets "客户：--".
        StringBuilder entName = new StringBuilder();
        if(PreferUtils.isGoodsEnt()){// 货主企业
            entName.append("承运方：");
            if(StringUtils.isNotEmpty(data.getEntName()))
                entName.append(data.getEntName());
            else
                entName.append("--");
        }else{//承运企业
            entName.append("客户：");
            if(StringUtils.isNotEmpty(data.getEntrustEnt()))
                entName.append(data.getEntrustEnt());
            else
                entName.append("--");
        }

        view.setText(entName);
    }

    /**
     * The first point is used as the load address and the last as the unload address, so a single
     * point fills both views with the same address. When the list is null or empty, neither view
     * is set.
     */
    private void bindPassingPoints(ConsignOrderViewHolder holder, TerminalBindConsignOrderListVO data){
        List<PassingPointVO> passingPointList = data.getPassingPointList();
        if (passingPointList != null && passingPointList.size() > 0) {
            PassingPointVO loadPoint = passingPointList.get(0);
            holder.sendAddressView.setText(loadPoint.getAddress());

            PassingPointVO unloadPoint = passingPointList.get(passingPointList.size() - 1);
            holder.receiveAddressView.setText(unloadPoint.getAddress());
        }
    }

    @Override
    public ConsignOrderViewHolder createViewHolder(View view) {
        return new ConsignOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConsignOrderViewHolder holder, int position) {
        // Shifts by one before the lookup, so adapter position 1 maps to data index 0. That index
        // is captured for the click callback.
        final int itemPosition = holder.getAdapterPosition() - 1;
        TerminalBindConsignOrderListVO data = getDataByPosition(itemPosition);

        // OrderUtil maps consignStatus to the drawable shown as the status icon.
        holder.stateImageView.setImageResource(OrderUtil.generateSrcIdByOrderState(data.getConsignStatus()));
        holder.consignOrderNumberView.setText(String.format("运单号：%s",data.getConsignOrderNumber()));

        bindPassingPoints(holder, data);
        holder.carGoodsView.setText(OrderUtil.generateGoodsInfo(data.getGoodsList()));
        bindEntName(holder.entNameView, data);
        holder.createTimeView.setText(String.format("下单时间：%s",data.getCreateTime()));
        holder.pickupDeliveryTypeView.setText(String.format("提送方式：%s", OrderUtil.generatePickupDeliveryType(data.getPickupType(), data.getDeliveryType())));

        // A new listener, and with it a fresh proxy, is set on every bind and replaces the
        // previous one on this view.
        holder.itemLayer.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalBindConsignOrderAdapter$1",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener is optional. With none set, the click is ignored after the repeat
                // check.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, itemPosition);
                }
            }
        });
    }

    /**
     * Looks up each row view once when the row is created, so binding only sets their content.
     */
    static class ConsignOrderViewHolder extends RecyclerView.ViewHolder {
        TextView  consignOrderNumberView;
        TextView  sendAddressView;
        TextView  receiveAddressView;
        TextView  carGoodsView;
        TextView  entNameView;
        TextView  createTimeView;
        TextView  pickupDeliveryTypeView;
        ImageView stateImageView;
        FrameLayout itemLayer;

        ConsignOrderViewHolder(View itemView) {
            super(itemView);
            itemLayer = itemView.findViewById(R.id.fltItemView);
            consignOrderNumberView = itemView.findViewById(R.id.tvConsignOrderNumber);
            sendAddressView        = itemView.findViewById(R.id.tvSendAddress);
            receiveAddressView     = itemView.findViewById(R.id.tvReceiveAddress);
            carGoodsView           = itemView.findViewById(R.id.tvCarGoods);
            entNameView            = itemView.findViewById(R.id.tvEntName);
            createTimeView         = itemView.findViewById(R.id.tvCreateTime);
            pickupDeliveryTypeView = itemView.findViewById(R.id.tvPickupDeliveryType);
            stateImageView         = itemView.findViewById(R.id.imvState);
        }
    }

}
