/*
 * Binds one order row of a carrier or agency order list and sends item and button clicks back to
 * the screen with the data index. onBindViewHolder reads the order at the holder position minus
 * one. It fills text, the state icon and the two phone icons from the order state. It then hands
 * the row's button set to bindButtons, which shows buttons from the order's button flags and
 * recomputes whether the button bar is shown. Item and phone-icon clicks go to the inherited
 * onItemViewClickListener, and button clicks go to buttonClickListener.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 承运方/代打方 订单管理列表界面的适配器
 */
public class CarrierAgencyOrderListAdapter
        extends CustomAdapter<CarrierOrderManageListVO, CarrierAgencyOrderListAdapter.CarrierAgencyOrderViewHolder> {

    /**
     * Stays null until setOnButtonClickListener is called; while it is null, button taps are
     * ignored by the click handler built in bindButtons.
     */
    private OnButtonClickListener buttonClickListener;

    /**
     * Hands the row layout resource to CustomAdapter together with the context.
     */
    public CarrierAgencyOrderListAdapter(Context mContext) {
        super(mContext, R.layout.adapter_carrier_agency_order_list);
    }

    @Override
    public CarrierAgencyOrderViewHolder createViewHolder(View view) {
        return new CarrierAgencyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CarrierAgencyOrderViewHolder holder, int position) {
        // The data index is the adapter position minus one, so adapter position 1 reads data item
        // 0. The same shifted index is captured for the item, phone-icon and button listeners, so
        // callers receive data indices, not adapter positions.
        final int index = holder.getAdapterPosition() - 1;

        CarrierOrderManageListVO vo = getDataByPosition(index);

        // 订单状态图标
        setOrderStateIcon(holder.stateImage, vo.getOrderState());
        // 装货地
        holder.loadAddressText.setText(vo.getLoadAddress());
        // 卸货地
        holder.unloadAddressText.setText(vo.getUnloadAddress());
        // 车品货信息
        holder.carGoodsText.setText(OrderUtil.generateCarGoodsInfo(vo.getCarLength(), vo.getCarType(), vo.getGoodsName(), vo.getGoodsTotal()));
        // 托运方
        setCarrierText(holder.entrustEntText, vo.getEntrustEnt());
        // 下单时间
        setDownTimeText(holder.downTimeText, vo.getDownTime());
        // 提送方式
        holder.pickupDeliveryTypeText.setText(String.format("提送方式：%s", OrderUtil.generatePickupDeliveryType(vo.getPickupMode(), vo.getDeliveryType())));
        // 调度电话
        OrderState orderState = OrderState.getEnumById(vo.getOrderState());
        // The dispatch phone icon shows only for PendingOrder, and the driver phone icon only for
        // PendingDeparture or Running. Both branches set visibility because a recycled holder may
        // still carry the previous order's state.
        holder.callSendImage.setVisibility(OrderState.PendingOrder == orderState ? View.VISIBLE : View.GONE);
        // 司机电话
        holder.callDriverImage.setVisibility(orderState == OrderState.PendingDeparture || orderState == OrderState.Running ? View.VISIBLE : View.GONE);

        // One listener serves the whole row and both phone icons, so the receiver tells them apart
        // by the clicked view. Setting it on every bind replaces the listener left from an earlier
        // item on a recycled holder.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
            }
        };

        holder.itemLayout.setOnClickListener(clickListener);
        holder.callSendImage.setOnClickListener(clickListener);
        holder.callDriverImage.setOnClickListener(clickListener);

        // 按钮
        bindButtons(holder, index, vo.getButtonVO());
    }

    /**
     * 设置订单状态图标
     */
    private void setOrderStateIcon(ImageView imvState, int orderState) {
        // Starts from the unknown icon, so any state without a case below, such as an id outside
        // the seven listed states, keeps that icon.
        int imageid = R.drawable.icon_order_state_unknown;
        OrderState state = OrderState.getEnumById(orderState);
        switch (state) {
            case PendingOrder:
                imageid = R.drawable.icon_order_state_pending;
                break;
            case PendingDeparture:
                imageid = R.drawable.icon_order_state_pending_departure;
                break;
            case Running:
                imageid = R.drawable.icon_order_state_running;
                break;
            case Arrive:
                imageid = R.drawable.icon_order_state_arrive;
                break;
            case WaitSign:
                imageid = R.drawable.icon_order_state_wait_sign;
                break;
            case SectionSign:
                imageid = R.drawable.icon_order_state_section_sign;
                break;
            case Signed:
                imageid = R.drawable.icon_order_state_signed;
                break;
        }

        imvState.setImageResource(imageid);
    }

    /**
     * 设置托运方文字
     */
    private void setCarrierText(TextView tvEntrust, String entrustEntName) {
        // When StringUtils.isNotEmpty rejects the name, a dash placeholder is shown after the
        // label instead of leaving it blank.
        String entrustEnt = StringUtils.isNotEmpty(entrustEntName) ? entrustEntName : "— —";
        tvEntrust.setText(String.format("托运方：%s", entrustEnt));
    }

    /**
     * 设置下单时间文字
     */
    private void setDownTimeText(TextView tvDownTime, String downTime) {
        String downTimeval = StringUtils.isNotEmpty(downTime) ? downTime : "— —";
        tvDownTime.setText(String.format("下单时间：%s", downTimeval));
    }

    /**
     * 绑定按钮
     */
    private void bindButtons(final CarrierAgencyOrderViewHolder holder,
                             final int position,
                             CarrierOrderManageListButtonVO buttonVO) {
        // With no button data the whole bar is hidden, and the individual buttons keep whatever
        // visibility an earlier bind gave them.
        if (buttonVO == null) {
            holder.buttonList.setVisibility(View.GONE);
        } else {
            holder.backButton.setVisibility(buttonVO.isShowBtnBack() ? View.VISIBLE : View.GONE);
            holder.sendCarButton.setVisibility(buttonVO.isShowBtnSendCar() ? View.VISIBLE : View.GONE);
            holder.cancelButton.setVisibility(buttonVO.isShowBtnCancel() ? View.VISIBLE : View.GONE);
            // The mark-arrival button is hidden for every order, whatever the button data says,
            // but it still gets the shared listener below.
            holder.markArrivalButton.setVisibility(View.GONE);
            holder.bindTerminalButton.setVisibility(buttonVO.isShowBtnBindTerminal() ? View.VISIBLE : View.GONE);

            // All five buttons share one listener that forwards the clicked view and the shifted
            // data index, so the receiver tells buttons apart by view.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onButtonClick(v, position);
                    }
                }
            };
            holder.backButton.setOnClickListener(onClickListener);
            holder.sendCarButton.setOnClickListener(onClickListener);
            holder.cancelButton.setOnClickListener(onClickListener);
            holder.markArrivalButton.setOnClickListener(onClickListener);
            holder.bindTerminalButton.setOnClickListener(onClickListener);

            // This must run after the five visibility calls above. It can re-show a bar hidden for
            // an earlier item on a recycled holder, and it hides the bar when every flag is false.
            updateButtonListVisibility(holder.buttonList);
        }
    }

    /**
     * 更新按钮列表容器的可见性
     */
    private void updateButtonListVisibility(LinearLayout lltButtonList) {
        // 判断按钮容器中是否有可见的按钮，如果有则显示，如果没有则隐藏
        int buttonVisibility = View.GONE;
        // Scans the children in order and stops at the first VISIBLE one. If back is GONE and
        // send-car is VISIBLE, the loop breaks at send-car and the bar is shown. With no children,
        // or with all children GONE or INVISIBLE, the bar stays GONE.
        for (int i = 0; i < lltButtonList.getChildCount(); i++) {
            if (lltButtonList.getChildAt(i).getVisibility() == View.VISIBLE) {
                buttonVisibility = View.VISIBLE;
                break;
            }
        }
        lltButtonList.setVisibility(buttonVisibility);
    }

    /**
     * 设置按钮点击事件监听器
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Looks up every row view once per inflated row. The casts throw ClassCastException if the
     * layout uses a different widget type for any id.
     */
    static class CarrierAgencyOrderViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        TextView loadAddressText;
        TextView unloadAddressText;
        TextView carGoodsText;
        TextView entrustEntText;
        TextView downTimeText;
        TextView pickupDeliveryTypeText;
        ImageView callSendImage;
        ImageView callDriverImage;
        ImageView stateImage;
        LinearLayout buttonList;
        Button backButton;
        Button sendCarButton;
        Button cancelButton;
        Button markArrivalButton;
        Button bindTerminalButton;

        CarrierAgencyOrderViewHolder(View itemView) {
            super(itemView);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.fltItemView);
            loadAddressText = (TextView) itemView.findViewById(R.id.tvLoadAddress);
            unloadAddressText = (TextView) itemView.findViewById(R.id.tvUnLoadAddress);
            carGoodsText = (TextView) itemView.findViewById(R.id.tvCarGoods);
            entrustEntText = (TextView) itemView.findViewById(R.id.tvEntrustEnt);
            downTimeText = (TextView) itemView.findViewById(R.id.tvDownTime);
            pickupDeliveryTypeText = (TextView) itemView.findViewById(R.id.tvPickupDeliveryType);
            callSendImage = (ImageView) itemView.findViewById(R.id.imvCallSend);
            callDriverImage = (ImageView) itemView.findViewById(R.id.imvCallDriver);
            stateImage = (ImageView) itemView.findViewById(R.id.imvState);
            buttonList = (LinearLayout) itemView.findViewById(R.id.lltButtonList);
            backButton = (Button) itemView.findViewById(R.id.btnBack);
            sendCarButton = (Button) itemView.findViewById(R.id.btnSendCar);
            cancelButton = (Button) itemView.findViewById(R.id.btnCancel);
            markArrivalButton = (Button) itemView.findViewById(R.id.btnMarkArrival);
            bindTerminalButton = (Button) itemView.findViewById(R.id.btnBindTerminal);
        }
    }

    /**
     * 按钮点击事件的监听器
     */
    public interface OnButtonClickListener {
        /**
         * position is the shifted data index from onBindViewHolder, and button is the clicked
         * view, which identifies the action.
         */
        void onButtonClick(View button, int position);
    }
}
