/*
 * Binds carrier consignment-order rows: a state icon, order number, first and last passing-point
 * addresses, goods summary, customer, carriage time and pickup/delivery mode, mostly derived
 * through OrderUtil. Data indexes sit one below adapter positions. Two debounced click paths leave
 * each row. A tap on the row frame reports the index to the inherited item listener. The delete
 * button hands the whole order object to the OnButtonClickListener registered through
 * setOnButtonClickListener. The delete button's visibility follows the order's button flags, and
 * the button strip is hidden when an order carries no flags.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class CarrierConsignOrderManageListAdapter extends CustomAdapter<CarrierConsignOrderManageListVO, CarrierConsignOrderManageListAdapter.ConsignOrderViewHolder> {

    /**
     * Receives delete-button taps along with the bound order. It stays null until
     * setOnButtonClickListener is called, and while it is null, button taps are ignored.
     */
    private OnButtonClickListener buttonClickListener;

    public CarrierConsignOrderManageListAdapter(Context context) {
        super(context, R.layout.adapter_carrier_consign_order_manage_list);
    }

    @Override
    public ConsignOrderViewHolder createViewHolder(View itemView) {
        return new ConsignOrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ConsignOrderViewHolder viewHolder, int position) {
        // The data index is one less than the adapter position: adapter position 1 reads element
        // 0, and position 5 reads element 4. This shifted value is also what the row click later
        // reports.
        final int clickPosition = viewHolder.getAdapterPosition() - 1;
        final CarrierConsignOrderManageListVO consignOrder = getDataByPosition(clickPosition);

        // OrderUtil turns the consignment status code into a drawable resource id, so the icon
        // follows the status of the order being bound.
        viewHolder.stateImage.setImageResource(OrderUtil.generateSrcIdByOrderState(consignOrder.getConsignStatus()));
        viewHolder.consignOrderNumberText.setText(String.format("运单号：%s", consignOrder.getConsignOrderNumber()));
        bindAddresses(viewHolder, consignOrder);
        viewHolder.goodsText.setText(OrderUtil.generateGoodsInfo(consignOrder.getGoodsList()));
        viewHolder.entrustEntText.setText(String.format("客户：%s", consignOrder.getEntrustEnt()));
        viewHolder.createTimeText.setText(String.format("承运时间：%s", consignOrder.getCreateTime()));
        viewHolder.pickupDeliveryText.setText(String.format("提送方式：%s",
                OrderUtil.generatePickupDeliveryType(consignOrder.getPickupType(), consignOrder.getDeliveryType())));

        // itemView here is the holder's own FrameLayout field, found by id, which hides the base
        // ViewHolder's root view. The listener is therefore attached to that frame.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/CarrierConsignOrderManageListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, clickPosition);
                }
            }
        });

        // Buttons are wired last. Unlike the row click, they pass the order object itself instead
        // of an index.
        bindButtons(viewHolder, consignOrder, consignOrder.getAppLogButton());
    }

    /**
     * With no button flags, the strip is hidden and the delete button's own visibility is left
     * untouched. With flags, the delete button follows isShowDelete, and OrderUtil then decides
     * the strip's visibility.
     */
    private void bindButtons(ConsignOrderViewHolder holder, final CarrierConsignOrderManageListVO consignOrder, CarrierConsignOrderManageListButtonVO appLogButton) {
        if (appLogButton != null) {
            holder.deleteButton.setVisibility(appLogButton.isShowDelete() ? View.VISIBLE : View.GONE);
            OrderUtil.drawLltButtonListVisible(holder.buttonList);
        } else {
            holder.buttonList.setVisibility(View.GONE);
        }

        // A new listener is built on each bind and captures the order being bound, so a recycled
        // holder always reports its current order.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/CarrierConsignOrderManageListAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(v, consignOrder);
                }
            }
        };

        holder.deleteButton.setOnClickListener(buttonListener);
    }

    /**
     * The first passing point is the send address and the last is the receive address, so a
     * one-point list shows the same address in both. A null or empty list leaves both text views
     * unwritten.
     */
    private void bindAddresses(ConsignOrderViewHolder holder, CarrierConsignOrderManageListVO consignOrder) {
        List<PassingPointVO> passingPointList = consignOrder.getPassingPointList();

        if (passingPointList != null && passingPointList.size() > 0) {
            holder.sendAddressText.setText(passingPointList.get(0).getAddress());
            holder.receiveAddressText.setText(passingPointList.get(passingPointList.size() - 1).getAddress());
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns button callbacks off.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, CarrierConsignOrderManageListVO consignOrder);
    }

    /**
     * Holds the row's views, looked up by id once when the holder is created.
     */
    static class ConsignOrderViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemView;
        TextView consignOrderNumberText;
        TextView sendAddressText;
        TextView receiveAddressText;
        TextView goodsText;
        TextView entrustEntText;
        TextView createTimeText;
        TextView pickupDeliveryText;
        LinearLayout buttonList;
        Button deleteButton;
        ImageView stateImage;

        ConsignOrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.fltItemView);
            this.consignOrderNumberText = itemView.findViewById(R.id.tvConsignOrderNumber);
            this.sendAddressText = itemView.findViewById(R.id.tvSendAddress);
            this.receiveAddressText = itemView.findViewById(R.id.tvReceiveAddress);
            this.goodsText = itemView.findViewById(R.id.tvCarGoods);
            this.entrustEntText = itemView.findViewById(R.id.tvEntrustEnt);
            this.createTimeText = itemView.findViewById(R.id.tvCreateTime);
            this.pickupDeliveryText = itemView.findViewById(R.id.tvPickupDeliveryType);
            this.buttonList = itemView.findViewById(R.id.lltButtonList);
            this.deleteButton = itemView.findViewById(R.id.btnDelete);
            this.stateImage = itemView.findViewById(R.id.imvState);
        }
    }
}
