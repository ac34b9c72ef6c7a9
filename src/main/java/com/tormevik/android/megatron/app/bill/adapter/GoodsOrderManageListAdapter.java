/*
 * Binds order rows for a list that runs in one of two modes chosen by billType. Mode 1 shows
 * orders, with the order number, order state, logistics company and load/unload icons. Any other
 * value shows consignments, with the consign and related order numbers, consign status, enterprise
 * name and send/receive icons; mode 2 alone can also show a track icon. onBindViewHolder finds the
 * row through getHolderPosition and then calls the bind helpers, and each helper sets both
 * outcomes of every view it touches, so a recycled holder keeps no stale state. A row tap goes to
 * the inherited item listener with the data position, and the five action buttons go to one
 * OnButtonClickListener with the row's data object. setBillType, setOffset and setIsShowButton
 * affect only rows bound after they are called, because each bind reads them.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class GoodsOrderManageListAdapter extends CustomAdapter<GoodsOrderManageListVO, GoodsOrderManageListAdapter.GoodsOrderManageViewHolder> {

    /**
     * Selects the mode that every bind helper reads. Only the values 1 and 2 are tested. The
     * default 0 falls into each helper's non-1 branch, so an unset adapter shows consign numbers,
     * the enterprise name, the status from consignStatus and no track icon, while bindTime, which
     * tests for 2, uses the order-state times.
     */
    private int billType;
    /**
     * When true, getHolderPosition subtracts one from the adapter position. For example, adapter
     * position 3 reads data item 2, and 2 is also the index reported on row clicks.
     */
    private boolean offset;//是否需要减去1
    /**
     * Receives clicks from all five row buttons; while it is null, button clicks that pass the
     * proxy check go nowhere.
     */
    private GoodsOrderManageListAdapter.OnButtonClickListener buttonClickListener;

    /**
     * 是否显示行内按钮（绑定设备等选择列表中不显示）
     */
    private boolean isShowButton = true;

    /**
     * Applies to each row on its next bind: false hides the whole button list even when that row's
     * appButton allows buttons.
     */
    public void setIsShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    public GoodsOrderManageListAdapter(Context context) {
        super(context, R.layout.adapter_goods_order_manage_list);
    }

    @Override
    public GoodsOrderManageListAdapter.GoodsOrderManageViewHolder createViewHolder(View itemView) {
        return new GoodsOrderManageListAdapter.GoodsOrderManageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsOrderManageViewHolder holder, int pos) {
        // The pos argument is ignored and the position comes from the holder. p is computed once
        // here and captured by the row click listener, so a click reports the data index the row
        // had when it was bound.
        final int p = getHolderPosition(holder);
        GoodsOrderManageListVO orderVo = getDataByPosition(p);

        // 订单状态图片
        setStateImage(holder.imvState, orderVo.getOrderState(), orderVo.getConsignStatus());

        // 更新订单编号信息
        bindOrderNumbers(holder, orderVo);

        // 更新装卸货地址信息
        bindAddresses(holder, orderVo);

        // 更新货物明细信息
        holder.tvCarGoods.setText(OrderUtil.generateGoodsInfo(orderVo.getGoodsList()));

        // 更新承运方信息
        bindCarrier(holder.tvLogisticsCompany, orderVo);

        // 更新下单/承运时间
        bindTime(holder.tvDownTime, orderVo);

        // 更新提送方式
        holder.tvPickupDeliveryType.setText(String.format("提送方式：%s", OrderUtil.generatePickupDeliveryType(orderVo.getPickupType(), orderVo.getDeliveryType())));

        // 更新运单追踪显示状态
        updateTrackVisibility(holder.imvTrackQuery, orderVo.getConsignStatus());

        // 设置整个订单监听事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // Created on the first click and kept only by this listener instance. Because a new
            // listener is built on every bind, its state does not carry over to the holder's next
            // bind.
            private ClickMethodProxy clickProxy = null;
            @Override
            public void onClick(View view) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/GoodsOrderManageListAdapter$1", "onClick",
                        new Object[]{view});
                // When the proxy returns true, the click ends here and the item listener is not
                // told.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, p);
                }
            }
        };
        // The same listener instance goes on both views, so the row and the track icon share one
        // proxy.
        holder.fltItemView.setOnClickListener(onClickListener);
        holder.imvTrackQuery.setOnClickListener(onClickListener);// 点击运单追踪图片同样触发条目点击

        // 绑定默认按钮事件
        bindButtons(holder, orderVo, orderVo.getAppButton());
    }

    /**
     * Shows only the buttons that listButtonVO allows. A null listButtonVO, or rows set to show no
     * buttons, hide the whole button list, and the listeners are still attached. All five buttons share one listener.
     */
    private void bindButtons(GoodsOrderManageViewHolder holder, GoodsOrderManageListVO orderVo, GoodsOrderManageListButtonVO listButtonVO) {
        // Each button's visibility is set again on every bind that shows the list, so a recycled
        // row cannot keep a button from an earlier order.
        if (listButtonVO != null && isShowButton) {
            // 按钮显示状态
            holder.btnDelete.setVisibility(listButtonVO.isShowDelete() ? View.VISIBLE : View.GONE);
            holder.btnEdit.setVisibility(listButtonVO.isShowEdit() ? View.VISIBLE : View.GONE);
            holder.btnSendOrder.setVisibility(listButtonVO.isShowDown() ? View.VISIBLE : View.GONE);
            holder.btnBack.setVisibility(listButtonVO.isShowBack() ? View.VISIBLE : View.GONE);
            holder.btnBindTerminal.setVisibility(listButtonVO.isShowDevice() ? View.VISIBLE : View.GONE);

            // 根据按钮显示情况设置按钮列表可见性
            OrderUtil.drawLltButtonListVisible(holder.lltButtonList);
        } else {
            // 隐藏按钮列表
            holder.lltButtonList.setVisibility(View.GONE);
        }

        // 绑定按钮（多个复用）
        View.OnClickListener btnListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy = null;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/GoodsOrderManageListAdapter$2", "onClick",
                        new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // orderVo is captured at bind time, so the callback receives this row's data
                // object; the caller tells the buttons apart by the view passed in.
                if (buttonClickListener != null)
                    buttonClickListener.onButtonClick(v, orderVo);
            }
        };
        holder.btnDelete.setOnClickListener(btnListener);
        holder.btnEdit.setOnClickListener(btnListener);
        holder.btnSendOrder.setOnClickListener(btnListener);
        holder.btnBack.setOnClickListener(btnListener);
        holder.btnBindTerminal.setOnClickListener(btnListener);
    }

    private void setStateImage(ImageView imageView, int orderState, int status) {
        // 下单时，显示订单状态图片
        imageView.setImageResource(billType == 1 ? OrderUtil.generateSrcIdByOrderState(orderState) : OrderUtil.generateSrcIdByOrderState(status));
    }

    private void updateTrackVisibility(ImageView imageView, int consignStatus) {
        // Only mode 2 can show the track icon, and only for consign status Signed or Evaluated.
        // Every other case sets GONE, so a recycled row drops an icon it showed before.
        if (billType == 2) {
            if (consignStatus == OrderState.Signed.getId() || consignStatus == OrderState.Evaluated.getId())
                imageView.setVisibility(View.VISIBLE);
            else
                imageView.setVisibility(View.GONE);
        } else
            imageView.setVisibility(View.GONE);
    }

    private void bindAddresses(GoodsOrderManageViewHolder holder, GoodsOrderManageListVO orderVo) {
        List<PassingPointVO> passingPointVOList = orderVo.getPassingPointList();
        // The first passing point is the load address and the last is the unload address. A single
        // point shows the same address on both lines. With a null or empty list, both lines are
        // cleared and show no icon.
        if (passingPointVOList != null && passingPointVOList.size() > 0) {
            holder.tvLoadAddress.setText(passingPointVOList.get(0).getAddress());
            holder.tvUnLoadAddress.setText(passingPointVOList.get(passingPointVOList.size() - 1).getAddress());

            // 根据订货和承运来显示不同的发货和收货标识
            if (billType == 1) {
                // setBounds is needed because setCompoundDrawables draws each drawable at its own
                // bounds, which start empty, so without this call the icon would not appear. Mode
                // 1 uses the load and unload icons.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_load);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvLoadAddress.setCompoundDrawables(drawable, null, null, null);

                drawable = context.getResources().getDrawable(R.drawable.icon_unload);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvUnLoadAddress.setCompoundDrawables(drawable, null, null, null);
            } else {
                // Modes other than 1 use the send and receive icons, sized the same way.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_send);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvLoadAddress.setCompoundDrawables(drawable, null, null, null);

                drawable = context.getResources().getDrawable(R.drawable.icon_receive);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvUnLoadAddress.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            holder.tvLoadAddress.setText("");
            holder.tvUnLoadAddress.setText("");
            holder.tvLoadAddress.setCompoundDrawables(null, null, null, null);
            holder.tvUnLoadAddress.setCompoundDrawables(null, null, null, null);
        }
    }

    private void bindOrderNumbers(GoodsOrderManageViewHolder holder, GoodsOrderManageListVO orderVo) {
        if (billType == 1) {// 订货时，只显示订单编号
            holder.tvOrderNumber.setVisibility(View.VISIBLE);
            holder.tvOrderNumber.setText(String.format("订单号：%s", orderVo.getOrderNumber()));
            // The unused number row is hidden on every bind because holders move between orders of
            // either layout.
            holder.lltConsignOrderNumber.setVisibility(View.GONE);
        } else {// 承运时，显示运单编号和所属订单
            holder.tvOrderNumber.setVisibility(View.GONE);
            holder.lltConsignOrderNumber.setVisibility(View.VISIBLE);
            holder.tvConsignOrderNumber.setText(String.format("运单号：%s", orderVo.getConsignOrderNumber()));
            holder.tvRelationOrderNumber.setText(String.format("所属订单：%s", orderVo.getRelationOrderNumber()));
        }
    }

    private void bindTime(TextView tv, GoodsOrderManageListVO orderVo) {
        String text;
        // Only mode 2 uses the carrier time. Mode 1 and any other value, including the default 0,
        // fall through to the order-state check below.
        if (billType == 2) {// 承运时，显示承运时间
            text = String.format("%s：%s", "承运时间", orderVo.getCreateTime());
        } else {// 下单时，根据订单状态显示创建时间或下单时间
            if (orderVo.getOrderState() == OrderState.NoPlaceOrder.getId()
                    || orderVo.getOrderState() == OrderState.ReturnOrder.getId()
                    || orderVo.getOrderState() == OrderState.RevokeOrder.getId())// 若为未下单、已退回、已撤单状态，显示创建时间
                text = String.format("%s：%s", "开单时间", orderVo.getCreateTime());
            else
                text = String.format("%s：%s", "下单时间", orderVo.getDownTime());
        }
        tv.setText(text);
    }

    private void bindCarrier(TextView tv, GoodsOrderManageListVO orderVo) {
        // "--" stays when isNotEmpty rejects the chosen name. For example, in mode 1 an order with
        // no logistics company shows "承运方：--".
        String text = "--";
        if (billType == 1) {// 订货时，显示物流公司名称（承运方）
            if (StringUtils.isNotEmpty(orderVo.getLogisticsCompany()))
                text = orderVo.getLogisticsCompany();
        } else {// 承运时，显示企业名称
            if (StringUtils.isNotEmpty(orderVo.getEntName()))
                text = orderVo.getEntName();
        }
        tv.setText(String.format("承运方：%s", text));
    }

    private int getHolderPosition(GoodsOrderManageViewHolder holder) {
        if (offset)
            return holder.getAdapterPosition() - 1;
        return holder.getAdapterPosition();
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    /**
     * Looks up every row view once, when the holder is created, so each bind only sets values; the
     * casts assume the view types in the row layout.
     */
    static class GoodsOrderManageViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvConsignOrderNumber, tvRelationOrderNumber,
                tvLoadAddress, tvUnLoadAddress, tvCarGoods, tvLogisticsCompany, tvDownTime,
                tvPickupDeliveryType;
        LinearLayout lltConsignOrderNumber, lltButtonList;
        ImageView imvState, imvTrackQuery;
        Button btnDelete, btnEdit, btnSendOrder, btnBack, btnBindTerminal;
        FrameLayout fltItemView;

        public GoodsOrderManageViewHolder(View itemView) {
            super(itemView);
            fltItemView = (FrameLayout) itemView.findViewById(R.id.fltItemView);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tvOrderNumber);
            lltConsignOrderNumber = (LinearLayout) itemView.findViewById(R.id.lltConsignOrderNumber);
            tvConsignOrderNumber = (TextView) itemView.findViewById(R.id.tvConsignOrderNumber);
            tvRelationOrderNumber = (TextView) itemView.findViewById(R.id.tvRelationOrderNumber);
            tvLoadAddress = (TextView) itemView.findViewById(R.id.tvLoadAddress);
            tvUnLoadAddress = (TextView) itemView.findViewById(R.id.tvUnLoadAddress);
            tvCarGoods = (TextView) itemView.findViewById(R.id.tvCarGoods);
            tvLogisticsCompany = (TextView) itemView.findViewById(R.id.tvLogisticsCompany);
            tvDownTime = (TextView) itemView.findViewById(R.id.tvDownTime);
            tvPickupDeliveryType = (TextView) itemView.findViewById(R.id.tvPickupDeliveryType);
            imvTrackQuery = (ImageView) itemView.findViewById(R.id.imvTrackQuery);
            lltButtonList = (LinearLayout) itemView.findViewById(R.id.lltButtonList);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            btnEdit = (Button) itemView.findViewById(R.id.btnEdit);
            btnSendOrder = (Button) itemView.findViewById(R.id.btnSendOrder);
            btnBack = (Button) itemView.findViewById(R.id.btnBack);
            btnBindTerminal = (Button) itemView.findViewById(R.id.btnBindTerminal);
            imvState = (ImageView) itemView.findViewById(R.id.imvState);
        }
    }

    /**
     * 按钮事件接口
     */
    public interface OnButtonClickListener {
        /**
         * One callback serves all five buttons: view identifies the pressed button, and model is
         * the row's data captured at bind time.
         */
        void onButtonClick(View view, GoodsOrderManageListVO model);
    }

    /**
     * Replaces any earlier listener. Rows that are already bound read the field at click time, so
     * they also call the new listener.
     */
    public void setOnButtonClickListener(GoodsOrderManageListAdapter.OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }
}
