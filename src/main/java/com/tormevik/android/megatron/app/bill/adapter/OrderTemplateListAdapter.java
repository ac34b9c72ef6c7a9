/*
 * Lists saved order templates, showing the first stop's address as the loading point, the last
 * stop's address as the unloading point, and a goods summary. Adapter positions are offset by one
 * from data indexes. One click listener is shared by the row and its delete and immediate-order
 * buttons. It forwards the clicked view and the data index to onItemViewClickListener, and the
 * receiver tells the three apart by the view. The button row's visibility comes from showButtons
 * at bind time.
 */
package com.tormevik.android.megatron.app.bill.adapter;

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
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateListVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 模板列表适配器
 */
public class OrderTemplateListAdapter extends CustomAdapter<OrderTemplateListVO, OrderTemplateListAdapter.TemplateViewHolder> {

    // 是否显示按钮列表
    private boolean showButtons;

    public OrderTemplateListAdapter(Context context) {
        super(context, R.layout.adapter_order_template_list);
    }

    @Override
    public TemplateViewHolder createViewHolder(View rootView) {
        return new TemplateViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        // Subtracting one maps adapter position 1 to data index 0; the listener below captures
        // this index, so a click reports the index as it was when the row was bound.
        int currClickPosition = holder.getAdapterPosition() - 1;
        OrderTemplateListVO vo = getDataByPosition(currClickPosition);

        bindAddresses(holder, vo);

        holder.goodsText.setText(OrderUtil.generateGoodsInfo(vo.getGoodsList()));

        // Set on every bind so a recycled row never keeps the previous visibility.
        holder.buttonLayout.setVisibility(showButtons ? View.VISIBLE : View.GONE);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept for later clicks on this
                // listener; a true result from onClickProxy drops the click before the callback.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/OrderTemplateListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currClickPosition);
                }
            }
        };

        // All three views share one listener, so the callback's view argument is the only way to
        // know which was tapped.
        holder.itemLayout.setOnClickListener(mOnClickListener);
        holder.deleteButton.setOnClickListener(mOnClickListener);
        holder.immediateOrderButton.setOnClickListener(mOnClickListener);
    }

    private void bindAddresses(TemplateViewHolder holder, OrderTemplateListVO vo) {
        List<PassingPointVO> list = vo.getPassingPointList();
        // With one stop, loading and unloading show the same address; with a null or empty list
        // neither text is written.
        if (list != null && list.size() > 0) {
            holder.loadAddressText.setText(list.get(0).getAddress());
            holder.unloadAddressText.setText(list.get(list.size() - 1).getAddress());
        }
    }

    /**
     * Read only during binding, so rows already on screen change only after they are rebound.
     */
    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    /**
     * ViewHolder
     */
    static class TemplateViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView loadAddressText;
        TextView unloadAddressText;
        TextView goodsText;
        LinearLayout buttonLayout;
        Button deleteButton;
        Button immediateOrderButton;

        public TemplateViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.lltItemView);
            loadAddressText = itemView.findViewById(R.id.tvLoadAddress);
            unloadAddressText = itemView.findViewById(R.id.tvUnLoadAddress);
            goodsText = itemView.findViewById(R.id.tvCarGoods);
            buttonLayout = itemView.findViewById(R.id.lltButtonList);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            immediateOrderButton = itemView.findViewById(R.id.btnImmediatelyOrder);
        }
    }
}
