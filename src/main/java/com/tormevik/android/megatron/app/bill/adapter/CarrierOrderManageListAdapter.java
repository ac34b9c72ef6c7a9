/*
 * Binds carrier order rows with a state icon, order number, load and unload addresses, goods
 * summary, customer, order time and pickup/delivery mode, and decides which action buttons each
 * row shows. Data indexes are the adapter position minus one. One debounced listener serves both
 * the row frame and the call-send icon, which is shown only for orders waiting for carriage; it
 * reports the index to the inherited item listener. The refuse and order buttons share a second
 * debounced listener, which passes the order itself to the OnButtonClickListener. The isShowButton
 * flag can hide the button strip for every row, whatever each order's flags say.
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
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class CarrierOrderManageListAdapter extends CustomAdapter<CarrierOrderManageListVO, CarrierOrderManageListAdapter.OrderViewHolder> {

    private OnButtonClickListener buttonClickListener;

    /**
     * 是否显示行内按钮（绑定设备等选择列表中不显示）
     */
    private boolean isShowButton = true;

    /**
     * Takes effect only for rows bound afterwards. Rows already on screen keep their buttons until
     * they are rebound.
     */
    public void setIsShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    public CarrierOrderManageListAdapter(Context context) {
        super(context, R.layout.adapter_carrier_order_manage_list);
    }

    @Override
    public OrderViewHolder createViewHolder(View itemView) {
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder viewHolder, int position) {
        // Adapter position 1 maps to element 0, and position 6 maps to element 5. This shifted
        // index is what the click listener later reports.
        final int clickPosition = viewHolder.getAdapterPosition() - 1;
        final CarrierOrderManageListVO order = getDataByPosition(clickPosition);
        // The order state code becomes the icon's drawable id through OrderUtil.
        viewHolder.stateImage.setImageResource(OrderUtil.generateSrcIdByOrderState(order.getOrderState()));
        viewHolder.orderNumberText.setText(String.format("订单号：%s", order.getOrderNumber()));
        bindAddresses(viewHolder, order);
        viewHolder.goodsText.setText(OrderUtil.generateGoodsInfo(order.getGoodsList()));
        viewHolder.entNameText.setText(String.format("客户：%s", order.getEntName()));
        viewHolder.downTimeText.setText(String.format("下单时间：%s", order.getDownTime()));
        viewHolder.pickupDeliveryText.setText(String.format("提送方式：%s",
                OrderUtil.generatePickupDeliveryType(order.getPickupType(), order.getDeliveryType())));

        // The call-send icon is visible only in the waiting-for-carriage state. In any other state
        // it is gone and so cannot be tapped.
        setVisibilityByState(viewHolder.callSendImage, order.getOrderState());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/CarrierOrderManageListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, clickPosition);
                }
            }
        };
        // The row frame and the call-send icon share this single listener instance. Both report
        // the same index, the receiver can tell them apart only by the view passed in, and they
        // share one debounce proxy.
        viewHolder.itemView.setOnClickListener(onClickListener);
        viewHolder.callSendImage.setOnClickListener(onClickListener);
        bindButtons(viewHolder, order, order.getAppLogButton());
    }

    /**
     * The strip shows only when the order has button flags and isShowButton is true; in that case
     * each button follows its own flag and OrderUtil settles the strip. Otherwise the strip is
     * hidden and the buttons' own visibility is left as it was.
     */
    private void bindButtons(OrderViewHolder holder, final CarrierOrderManageListVO order, CarrierOrderManageListButtonVO appLogButton) {
        if (appLogButton != null && isShowButton) {
            holder.refuseButton.setVisibility(appLogButton.isShowRefuse() ? View.VISIBLE : View.GONE);
            holder.orderButton.setVisibility(appLogButton.isShowOrders() ? View.VISIBLE : View.GONE);
            OrderUtil.drawLltButtonListVisible(holder.buttonList);
        } else {
            holder.buttonList.setVisibility(View.GONE);
        }

        // One listener serves both buttons, so the receiver tells refuse from order by the clicked
        // view. Taps on either button also share the same debounce state.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/CarrierOrderManageListAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With no button listener registered, a tap that passes the debounce check has no
                // effect.
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(v, order);
                }
            }
        };
        holder.refuseButton.setOnClickListener(buttonListener);
        holder.orderButton.setOnClickListener(buttonListener);
    }

    /**
     * type is compared with the id of OrderState.WaitCarriage. Any other value, including codes
     * that match no state, hides the view.
     */
    private void setVisibilityByState(ImageView view, int type) {
        if (type == OrderState.WaitCarriage.getId()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The load address is the first passing point and the unload address is the last, so with one
     * point both show it. With a null or empty list, neither view is written.
     */
    private void bindAddresses(OrderViewHolder holder, CarrierOrderManageListVO order) {
        List<PassingPointVO> passingPointList = order.getPassingPointList();

        if (passingPointList != null && passingPointList.size() > 0) {
            holder.loadAddressText.setText(passingPointList.get(0).getAddress());
            holder.unLoadAddressText.setText(passingPointList.get(passingPointList.size() - 1).getAddress());
        }
    }

    /**
     * Replaces any earlier listener. Passing null disables button callbacks.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, CarrierOrderManageListVO order);
    }

    /**
     * Its itemView field is the FrameLayout with id fltItemView and hides the base class's root
     * view. Click handling set through that field therefore lands on the frame.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemView;
        TextView orderNumberText;
        TextView loadAddressText;
        TextView unLoadAddressText;
        TextView goodsText;
        TextView entNameText;
        TextView downTimeText;
        TextView pickupDeliveryText;
        ImageView callSendImage;
        LinearLayout buttonList;
        Button refuseButton;
        Button orderButton;
        ImageView stateImage;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.fltItemView);
            this.orderNumberText = itemView.findViewById(R.id.tvOrderNumber);
            this.loadAddressText = itemView.findViewById(R.id.tvLoadAddress);
            this.unLoadAddressText = itemView.findViewById(R.id.tvUnLoadAddress);
            this.goodsText = itemView.findViewById(R.id.tvCarGoods);
            this.entNameText = itemView.findViewById(R.id.tvEntName);
            this.downTimeText = itemView.findViewById(R.id.tvDownTime);
            this.pickupDeliveryText = itemView.findViewById(R.id.tvPickupDeliveryType);
            this.callSendImage = itemView.findViewById(R.id.imvCallSend);
            this.buttonList = itemView.findViewById(R.id.lltButtonList);
            this.refuseButton = itemView.findViewById(R.id.btnRefuse);
            this.orderButton = itemView.findViewById(R.id.btnOrder);
            this.stateImage = itemView.findViewById(R.id.imvState);
        }
    }
}
