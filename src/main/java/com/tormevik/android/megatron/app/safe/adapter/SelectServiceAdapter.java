/*
 * Lists billable purchase records in one of two modes and for one billing type, both fixed at
 * construction. In SELECT_MODE each row shows a check icon whose state comes from a
 * caller-supplied map of selected records keyed by guid, and positions are shifted down by one. In
 * any other mode the icon is hidden and positions are used as they are. The billing type chooses
 * between a resume layout and a service layout for every row, and clicks go through a
 * ClickMethodProxy check to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordServiceType;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Map;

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
     * This is compared only against SELECT_MODE, so any other value, DATA_MODE included, behaves
     * as data mode.
     */
    private int mode;
    /**
     * Holds the selected records keyed by guid. It is null until setPositionMap is called, and
     * while it is null nothing shows as selected.
     */
    private Map<String, CanBillingVO> positionMap;
    private int billingType;

    public SelectServiceAdapter(Context context, int mode, int billingType) {
        super(context, R.layout.adapter_select_service);
        this.mode = mode;
        this.billingType = billingType;
    }

    private boolean isSelected(String key) {
        if (positionMap != null) {
            return positionMap.containsKey(key);
        }
        return false;
    }

    /**
     * Stores the caller's map itself, so later edits to it show at the next bind; nothing here
     * refreshes rows already on screen.
     */
    public void setPositionMap(Map<String, CanBillingVO> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int index) {
        final int position;
        // In SELECT_MODE adapter position 3 reads data item 2, while in data mode it reads item 3.
        if (mode == SELECT_MODE) {
            position = holder.getAdapterPosition() - 1;
        } else {
            position = holder.getAdapterPosition();
        }
        CanBillingVO canBillingVO = getDataByPosition(position);

        if (mode == SELECT_MODE) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(isSelected(canBillingVO.getGuid()) ? R.drawable.icon_select_checked : R.drawable.icon_select_unchecked);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // billingType has no setter, so all rows of one adapter take the same branch. Each branch
        // sets the visibility of both layouts so that a recycled holder shows the right one.
        if (this.billingType == BillingProductType.TYPE_DRIVER_RECRUITMENT.getValue()) {
            holder.resumeInfoLayout.setVisibility(View.VISIBLE);
            holder.safeInfoLayout.setVisibility(View.GONE);
            holder.resumeNameView.setText(canBillingVO.getServiceName());
            holder.serviceTypeAndBuyTimeView.setText(String.format("%s 购买司机简历", canBillingVO.getCreateTime()));
            // In this branch payType 1 gets one label and any other value the other, and the
            // service branch below maps the same code to different labels.
            holder.payTypeView.setText(canBillingVO.getPayType() == 1 ? "微信" : "支付宝");
        } else {
            holder.resumeInfoLayout.setVisibility(View.GONE);
            holder.safeInfoLayout.setVisibility(View.VISIBLE);
            holder.buyNumView.setText(String.valueOf(canBillingVO.getBuyNum()));
            // The service type id becomes a PurchaseRecordServiceType, whose string value leads
            // the type-and-time line.
            PurchaseRecordServiceType recordServiceType = PurchaseRecordServiceType.getEnumForId(canBillingVO.getServiceType());
            holder.serviceTypeAndBuyTimeView.setText(String.format("%s  %s  购买", recordServiceType.getStrValue(), canBillingVO.getCreateTime()));
            holder.serviceCycleView.setText(canBillingVO.getNewServiceCycle());
            holder.payTypeView.setText(canBillingVO.getPayType() == 1 ? "线下转账" : "线上支付");
        }
        // The fee is formatted the same way in both branches, through moneyToFormatDisplayText
        // with a 元 suffix.
        holder.amountView.setText(String.format("%s元", DoubleUtil.moneyToFormatDisplayText(canBillingVO.getFee())));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/SelectServiceAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super(view) has set itemView, so the findViewById below
         * already searches the inflated row.
         */
        private TextView buyNumView = findViewById(R.id.tvBuyNum);
        private TextView serviceTypeAndBuyTimeView = findViewById(R.id.tvServiceTypeAndBuyTime);
        private TextView serviceCycleView = findViewById(R.id.tvServiceCycle);
        private TextView payTypeView = findViewById(R.id.tvPayType);
        private TextView amountView = findViewById(R.id.tvAmount);

        LinearLayout safeInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltSafeInfo);
        TextView resumeNameView = (TextView) itemView.findViewById(R.id.tvResumeName);//司机简历名字
        LinearLayout resumeInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltResumeInfo);
        ImageView checkIcon = (ImageView) itemView.findViewById(R.id.imvCheck);

        MyViewHolder(View view) {
            super(view);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
