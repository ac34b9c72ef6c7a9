/*
 * Binds rows of a purchase record list; the item index is the holder's adapter position minus one.
 * bindState turns the audit status into the state badge, a hint line and the delete button's
 * visibility. onBindViewHolder then fills in the quantity, fee, service cycle, payment method, an
 * optional effective date and the purchase time. A single listener serves both the whole row and
 * the delete text, and passes the clicked view and index to onItemViewClickListener after a
 * ClickMethodProxy check.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordAuditStatus;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordListVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;

/**
 * 采购记录列表适配器
 *
 */
public class PurchaseRecordAdapter extends CustomAdapter<PurchaseRecordListVO, PurchaseRecordAdapter.MyViewHolder> {

    public PurchaseRecordAdapter(Context context) {
        super(context, R.layout.adapter_purchase_record);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView hintText;
        private RelativeLayout stateLayout;
        private ImageView stateImage;
        private TextView stateText;
        private TextView buyNumText;
        private TextView feeText;
        private TextView serviceCycleText;
        private TextView payTypeText;
        private LinearLayout effectiveTimeLayout;
        private TextView effectiveTimeText;
        private TextView buyTimeText;
        private TextView deleteText;

        MyViewHolder(View itemView) {
            super(itemView);
            hintText = itemView.findViewById(R.id.tvShowHint);
            stateLayout = itemView.findViewById(R.id.rltState);
            stateImage = itemView.findViewById(R.id.imvState);
            stateText = itemView.findViewById(R.id.tvState);
            buyNumText = itemView.findViewById(R.id.tvBuyNum);
            feeText = itemView.findViewById(R.id.tvBuyFee);
            serviceCycleText = itemView.findViewById(R.id.tvServiceCycle);
            payTypeText = itemView.findViewById(R.id.tvPayType);
            effectiveTimeLayout = itemView.findViewById(R.id.lltEffectiveTime);
            effectiveTimeText = itemView.findViewById(R.id.tvEffectiveTime);
            buyTimeText = itemView.findViewById(R.id.tvBuyTime);
            deleteText = itemView.findViewById(R.id.tvDelete);
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    /**
     * 设置状态
     */
    private void bindState(MyViewHolder holder, PurchaseRecordListVO vo){
        PurchaseRecordAuditStatus auditStatus = PurchaseRecordAuditStatus.getEnumForId(vo.getAuditStatus());
        holder.stateText.setText(auditStatus.getStrValue());

        // 初始化为 不显示
        holder.hintText.setVisibility(View.INVISIBLE);
        // 初始化为 不显示
        holder.deleteText.setVisibility(View.INVISIBLE);
        // Because both views start hidden, only the cases below that need the hint or delete
        // button turn them on, and a reused holder never keeps them from an earlier status.
        switch (auditStatus){
            case PASS:
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.bg_record_state_pass);
                break;
            // This status hides the badge and shows a hint instead. A remaining time of 0 or less
            // means the order has timed out and offers delete; otherwise the hint gives the days
            // left, for example 2 gives "剩余时间2天".
            case NO:
                holder.stateLayout.setVisibility(View.INVISIBLE);
                holder.hintText.setVisibility(View.VISIBLE);
                if(vo.getSubmitRemainingTime() <= 0){
                    holder.hintText.setText("订单超时，自动取消");
                    holder.deleteText.setVisibility(View.VISIBLE);
                }else{
                    holder.hintText.setText(String.format("待上传凭证，剩余时间%s天", vo.getSubmitRemainingTime()));
                }
                break;
            case WAIT:
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.bg_record_state_wait);
                break;
            // A refused record shows the rejected badge, asks for the transfer voucher again and
            // offers delete.
            case REFUSE:
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.stateLayout.setVisibility(View.VISIBLE);
                holder.stateImage.setBackgroundResource(R.drawable.bg_record_state_no_pass);
                holder.hintText.setVisibility(View.VISIBLE);
                holder.hintText.setText("需再次上传转账凭证");
                break;
            // Any other status hides the badge, and the hint and delete button stay hidden from
            // the reset above.
            default:
                holder.stateLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Adapter position 1 maps to item 0; this shifted index is what the click listener
        // reports.
        final int tmpPosition = holder.getAdapterPosition() - 1;
        PurchaseRecordListVO vo = getDataByPosition(tmpPosition);

        bindState(holder, vo);
        // Appending the empty string turns the int quantity into text for setText.
        holder.buyNumText.setText(vo.getBuyNum() + "");
        holder.feeText.setText(String.format("¥%s", DoubleUtil.moneyToDisplayText(vo.getFee())));
        holder.serviceCycleText.setText(vo.getNewServiceCycle());
        // Pay type 1 is labelled as offline transfer; every other value, including 0, is labelled
        // as online payment.
        if(vo.getPayType() == 1){
            holder.payTypeText.setText("线下转账");
        }else{
            holder.payTypeText.setText("线上支付");
        }

        // The effective-time row is shown only when the value is non-empty, and hidden otherwise
        // so a reused holder shows no stale date.
        if(StringUtils.isNotEmpty(vo.getEffectiveTime())){
            holder.effectiveTimeLayout.setVisibility(View.VISIBLE);
            holder.effectiveTimeText.setText(vo.getEffectiveTime());
            // This is a string comparison with today's date in yyyy-MM-dd form, so it orders dates
            // only when the effective time uses the same layout. A date after today is bold; today
            // or earlier is normal.
            if(vo.getEffectiveTime().compareTo(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd")) > 0){
                holder.effectiveTimeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                holder.effectiveTimeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }else{
            holder.effectiveTimeLayout.setVisibility(View.GONE);
        }

        holder.buyTimeText.setText(vo.getCreateTime() + "购买");

        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/PurchaseRecordAdapter$1", "onClick", new Object[]{v});
                // When the proxy returns true, the click ends here without reaching the item
                // listener.
                if (clickMethodProxy.onClickProxy(param)) return;
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, tmpPosition);
                }

            }
        };
        // Both views share this listener, so the receiver tells a delete click from a row click by
        // the view it is passed.
        holder.deleteText.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }
}
