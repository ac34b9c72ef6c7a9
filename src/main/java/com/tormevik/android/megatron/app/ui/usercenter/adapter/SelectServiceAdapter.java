/*
 * Binds billable purchases into list rows in one of two modes and one of two layouts. In
 * SELECT_MODE a check icon shows whether the item's guid is a key in the caller-supplied
 * positionMap; in any other mode the icon is hidden and indices are not shifted. billingType
 * chooses between a driver-resume layout and a service layout, which share the type-and-time,
 * pay-type and amount fields. Row taps report the computed data index to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordServiceType;

import java.util.Map;

/**
 * 选择服务适配器
 */
public class SelectServiceAdapter extends CustomAdapter<CanBillingVO, SelectServiceAdapter.MyViewHolder> {

    /**
     * 选择模式
     */
    public static final int SELECT_MODE = 0;
    /**
     * 数据模式
     */
    public static final int DATA_MODE = 1;

    /**
     * Any value other than SELECT_MODE behaves like DATA_MODE in onBindViewHolder.
     */
    private int mode;

    /**
     * Compared against the value of BillingProductType.TYPE_DRIVER_RECRUITMENT to choose the row
     * layout; it is fixed at construction.
     */
    private int billingType;

    /**
     * Selection set keyed by guid and supplied by the caller; null means nothing is selected. It
     * is read only while binding, so changes appear only after rows are rebound.
     */
    private Map<String, CanBillingVO> positionMap;

    public SelectServiceAdapter(Context context, int mode, int billingType) {
        super(context, R.layout.adapter_select_service);
        this.mode = mode;
        this.billingType = billingType;
    }

    private boolean isSelected(String guid) {
        if (positionMap != null) {
            return positionMap.containsKey(guid);
        } else {
            return false;
        }
    }

    public void setPositionMap(Map<String, CanBillingVO> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final int position2;
        // In SELECT_MODE adapter position 2 reads item 1, while in data mode it reads item 2; the
        // click listener reports this same index.
        if (mode == SELECT_MODE) {
            position2 = holder.getAdapterPosition() - 1;
        } else {
            position2 = holder.getAdapterPosition();
        }
        CanBillingVO itemData = getDataByPosition(position2);

        if (mode == SELECT_MODE) {
            holder.checkImage.setVisibility(View.VISIBLE);
            // The icon is set for both checked and unchecked states, so a recycled holder never
            // keeps a stale check mark.
            holder.checkImage.setImageResource(isSelected(itemData.getGuid()) ? R.drawable.icon_select_checked
                    : R.drawable.icon_select_unchecked);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }

        // Resume purchases show the service name and WeChat/Alipay labels. Every other billing
        // type shows quantity, service type and cycle, with offline/online labels, so pay type 1
        // means WeChat in one layout and offline transfer in the other.
        if (billingType == BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
            holder.resumeInfoLayout.setVisibility(View.VISIBLE);
            holder.safeInfoLayout.setVisibility(View.GONE);

            holder.resumeNameText.setText(itemData.getServiceName());
            holder.serviceTypeAndTimeText.setText(String.format("%s 购买司机简历", itemData.getCreateTime()));
            holder.payTypeText.setText(itemData.getPayType() == 1 ? "微信" : "支付宝");
        } else {
            holder.resumeInfoLayout.setVisibility(View.GONE);
            holder.safeInfoLayout.setVisibility(View.VISIBLE);

            holder.buyNumText.setText(String.valueOf(itemData.getBuyNum()));

            // The raw service-type code is looked up as an enum, and its display text is joined
            // with the creation time.
            PurchaseRecordServiceType serviceType = PurchaseRecordServiceType.getEnumForId(itemData.getServiceType());

            holder.serviceTypeAndTimeText.setText(String.format("%s  %s  购买", serviceType.getStrValue(), itemData.getCreateTime()));
            holder.serviceCycleText.setText(itemData.getNewServiceCycle());
            holder.payTypeText.setText(itemData.getPayType() == 1 ? "线下转账" : "线上支付");
        }

        holder.amountText.setText(String.format("%s元", DoubleUtil.moneyToFormatDisplayText(itemData.getFee())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position2);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout safeInfoLayout; // 服务信息布局
        private TextView buyNumText; // 购买数量
        TextView resumeNameText; // 简历名称
        LinearLayout resumeInfoLayout; // 司机简历信息布局
        private TextView serviceTypeAndTimeText; // 服务类型和时间
        private TextView serviceCycleText; // 服务周期
        private TextView payTypeText; // 支付方式
        private TextView amountText; // 金额
        ImageView checkImage; // 选择框

        MyViewHolder(View itemView) {
            super(itemView);
            safeInfoLayout = itemView.findViewById(R.id.lltSafeInfo);
            buyNumText = findViewById(R.id.tvBuyNum);
            resumeNameText = itemView.findViewById(R.id.tvResumeName);
            resumeInfoLayout = itemView.findViewById(R.id.lltResumeInfo);
            serviceTypeAndTimeText = findViewById(R.id.tvServiceTypeAndBuyTime);
            serviceCycleText = findViewById(R.id.tvServiceCycle);
            payTypeText = findViewById(R.id.tvPayType);
            amountText = findViewById(R.id.tvAmount);
            checkImage = itemView.findViewById(R.id.imvCheck);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
