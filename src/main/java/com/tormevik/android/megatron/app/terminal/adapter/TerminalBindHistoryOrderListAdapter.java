/*
 * Turns bind-history records into RecyclerView rows showing load and unload addresses, carrier,
 * goods, vehicle plate, bind time and linked order number. An empty carrier, plate or order number
 * falls back to EMPTY_TEXT, so those labelled lines never end blank. Data is read at one less than
 * the adapter position, and that index is reported when the check-track button is tapped, after
 * repeat taps are filtered out.
 */
package com.tormevik.android.megatron.app.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.terminal.TerminalBindHistoryOrderListVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 描述：智联平台绑定历史记录列表Adapter
 */
public class TerminalBindHistoryOrderListAdapter extends CustomAdapter<TerminalBindHistoryOrderListVO, TerminalBindHistoryOrderListAdapter.HistoryOrderViewHolder> {

    /**
     * Placeholder shown after a label when the value is empty.
     */
    private static final String EMPTY_TEXT = "— —";

    public TerminalBindHistoryOrderListAdapter(Context context) {
        super(context, R.layout.adapter_terminal_bind_history_order_list);
    }

    @Override
    public HistoryOrderViewHolder createViewHolder(View view) {
        return new HistoryOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryOrderViewHolder holder, int position) {
        // Offset by one: adapter position 3 reads data index 2, which is also the index passed to
        // the click listener.
        final int itemPosition = holder.getAdapterPosition() - 1;
        TerminalBindHistoryOrderListVO data = getDataByPosition(itemPosition);

        // The addresses are set as given, without the placeholder fallback.
        holder.loadAddressView.setText(data.getSendAddress());
        holder.unloadAddressView.setText(data.getArriveAddress());

        String entName = EMPTY_TEXT;
        if(StringUtils.isNotEmpty(data.getEntName())) {
            entName = data.getEntName();
        }
        holder.entNameView.setText(String.format("承运单位：%s",entName));

        // OrderUtil builds the goods text from the goods name and total.
        String carGoods = OrderUtil.generateGoodsInfo(data.getGoodsName(), data.getGoodsTotal());
        holder.carGoodsView.setText(String.format("货物信息：%s",carGoods));

        String plateNumber = EMPTY_TEXT;
        if (StringUtils.isNotEmpty(data.getCarPlateNumber())) {
            plateNumber = data.getCarPlateNumber();
        }
        holder.plateNumberView.setText(String.format("运输车辆：%s",plateNumber));


        // The bind time gets no fallback; String.format prints a null value as "null".
        holder.starsoftStartTimeView.setText(String.format("绑定时间：%s",data.getStarsoftStartTime()));

        String orderNumber = EMPTY_TEXT;
        if(StringUtils.isNotEmpty(data.getConsignOrderNumber())){
            orderNumber = data.getConsignOrderNumber();
        }
        holder.consignOrderNumberView.setText(String.format("关联运单：%s",orderNumber));

        // Only the check-track button reacts to taps, not the whole row. The view passed on is the
        // button itself.
        holder.checkTrackButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalBindHistoryOrderListAdapter$1",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, itemPosition);
                }
            }
        });
    }

    static class HistoryOrderViewHolder extends RecyclerView.ViewHolder {
        TextView  loadAddressView;
        TextView  unloadAddressView;
        TextView  entNameView;
        TextView  carGoodsView;
        TextView  plateNumberView;
        TextView  starsoftStartTimeView;
        TextView  consignOrderNumberView;
        LinearLayout buttonList;
        Button checkTrackButton;

        public HistoryOrderViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per row; binding then only sets text and listeners.
            loadAddressView       = itemView.findViewById(R.id.tvLoadAddress);
            unloadAddressView     = itemView.findViewById(R.id.tvUnLoadAddress);
            entNameView           = itemView.findViewById(R.id.tvEntName);
            carGoodsView          = itemView.findViewById(R.id.tvCarGoods);
            plateNumberView       = itemView.findViewById(R.id.tvPlateNumber);

            starsoftStartTimeView = itemView.findViewById(R.id.tvStarsoftStartTime);
            consignOrderNumberView = itemView.findViewById(R.id.tvConsignOrderNumber);

            buttonList    = itemView.findViewById(R.id.lltButtonList);
            checkTrackButton = itemView.findViewById(R.id.btnCheckTrack);
        }
    }
}
