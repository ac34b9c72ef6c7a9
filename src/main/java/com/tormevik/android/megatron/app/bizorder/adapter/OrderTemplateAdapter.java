/*
 * RecyclerView adapter that lists saved order templates. Each row shows its origin and destination
 * districts and a car-and-goods summary built by BizOrderUtil. The list, the delete-button flag
 * and the show-now-down flag are set from outside and read on every bind. The setters do not
 * notify the RecyclerView, so callers refresh it themselves. The item body and both buttons share
 * one click listener, which reports the clicked view and the row's adapter position.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderTemplateInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderModelEntity;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;

import java.util.List;

/**
 * 下单模板适配器
 *
 */
public class OrderTemplateAdapter extends RecyclerView.Adapter<OrderTemplateAdapter.TemplateViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied. A null list gives zero rows through getItemCount.
     */
    private List<BizOrderTemplateInfo> templateList; // 数据列表
    /**
     * Public, so it can be assigned directly as well as through setOnItemViewClickListener. It is
     * read at click time.
     */
    public OnItemViewClickListener onItemViewClickListener;
    private boolean showDelete;  // 是否显示删除按钮
    private boolean showNowDown;

    public OrderTemplateAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<BizOrderTemplateInfo> list) {
        this.templateList = list;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowNowDown(boolean showNowDown) {
        this.showNowDown = showNowDown;
    }

    @Override
    public int getItemCount() {
        return templateList == null ? 0 : templateList.size();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_order_template, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TemplateViewHolder holder, final int position) {
        // The row index comes from holder.getAdapterPosition() rather than the position argument.
        // That same index is used for the lookup and captured for click reports.
        final int finalPosition = holder.getAdapterPosition();
        BizOrderTemplateInfo templateInfo = templateList.get(finalPosition);
        OrderModelEntity orderModelEntity = templateInfo.getOrderModelEntity();

        // Without an order model both place fields are cleared, so a recycled row never keeps text
        // from its previous template.
        if (orderModelEntity != null) {
            holder.originatingSiteText.setText(BizOrderUtil.handleDistrict(orderModelEntity.getOriginatingSite()));
            holder.destinationText.setText(BizOrderUtil.handleDistrict(orderModelEntity.getDestination()));
        } else {
            holder.originatingSiteText.setText("");
            holder.destinationText.setText("");
        }

        bindCarGoodsInfo(holder, templateInfo);

        // One listener serves the body and both buttons. The receiver must check which view was
        // clicked to know whether it was delete, show-now-down or a plain item tap.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        };

        holder.itemLayout.setOnClickListener(onClickListener);
        holder.deleteButton.setOnClickListener(onClickListener);
        holder.showNowDownButton.setOnClickListener(onClickListener);

        // Visibility is reapplied on every bind, so recycled rows follow the current flags.
        holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.showNowDownButton.setVisibility(showNowDown ? View.VISIBLE : View.GONE);
    }

    /**
     * Car length and type stay null when the template has no order model. Goods name and spec
     * always come from the template itself, and BizOrderUtil combines the four into one line.
     */
    private void bindCarGoodsInfo(TemplateViewHolder holder, BizOrderTemplateInfo templateInfo) {
        OrderModelEntity orderModelEntity = templateInfo.getOrderModelEntity();

        String carLength = null;
        String carTypeName = null;
        if (orderModelEntity != null) {
            carLength = orderModelEntity.getCarLength();
            carTypeName = orderModelEntity.getCarTypeName();
        }

        holder.carGoodsText.setText(BizOrderUtil.generateCarGoodsInfo(carLength, carTypeName,
                templateInfo.getGoodsName(), templateInfo.getGoodsSpec()));
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {
        TextView originatingSiteText;
        TextView destinationText;
        TextView carGoodsText;
        LinearLayout carGoodsLayout;
        Button deleteButton;
        Button showNowDownButton;
        LinearLayout itemLayout;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            originatingSiteText = (TextView) itemView.findViewById(R.id.tvOriginatingSite);
            destinationText = (TextView) itemView.findViewById(R.id.tvDestination);
            carGoodsText = (TextView) itemView.findViewById(R.id.tvCarGoods);
            carGoodsLayout = (LinearLayout) itemView.findViewById(R.id.lltCarGoods);
            deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
            showNowDownButton = (Button) itemView.findViewById(R.id.btnShowNowDown);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.lltItemView);
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.onItemViewClickListener = itemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }
}
