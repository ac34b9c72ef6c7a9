/*
 * Binds purchase records into list rows showing audit state, quantity, fee, service cycle, payment
 * method, an optional expiry date and the purchase time. applyAuditStatus runs first on each bind.
 * It decides which of the hint, delete button and status icon are visible, using the audit status
 * and, for unsubmitted records, the remaining days to upload a transfer voucher. The row and its
 * delete text share one click listener that reports the data index, so the receiver tells them
 * apart by the clicked view.
 */
package com.tormevik.android.megatron.app.ui.usercenter.adapter;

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
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordAuditStatus;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordListVO;

import java.util.Date;

/**
 * 购买记录适配器
 */
public class PurchaseRecordAdapter extends CustomAdapter<PurchaseRecordListVO, PurchaseRecordAdapter.MyViewHolder> {

    public PurchaseRecordAdapter(Context context) {
        super(context, R.layout.adapter_purchase_record);
    }

    /**
     * 应用审核状态
     */
    private void applyAuditStatus(final MyViewHolder viewHolder, PurchaseRecordListVO itemData) {
        PurchaseRecordAuditStatus auditStatus = PurchaseRecordAuditStatus.getEnumForId(itemData.getAuditStatus());
        viewHolder.stateText.setText(auditStatus.getStrValue());
        // Hint and delete are reset to invisible before the switch because holders are recycled.
        // Each case then turns on only what it needs, so a PASS row never keeps a delete button
        // left over from a REFUSE row that used the same view earlier.
        viewHolder.hintText.setVisibility(View.INVISIBLE);
        viewHolder.deleteText.setVisibility(View.INVISIBLE);

        switch (auditStatus) {
            case NO:
                // Unsubmitted records hide the status icon block and use the hint instead. A
                // remaining time of 3 shows the countdown with 3 days, while 0 or less shows the
                // timeout text and the delete button.
                viewHolder.stateLayout.setVisibility(View.INVISIBLE);
                viewHolder.hintText.setVisibility(View.VISIBLE);
                // 待上传转账凭证，未上传
                if (itemData.getSubmitRemainingTime() <= 0) {
                    // 超时未上传
                    viewHolder.hintText.setText("订单超时，自动取消");
                    // 显示"删除"按钮
                    viewHolder.deleteText.setVisibility(View.VISIBLE);
                } else {
                    // 正常倒计时
                    viewHolder.hintText.setText(String.format("待上传凭证，剩余时间%s天", itemData.getSubmitRemainingTime()));
                }
                break;
            case PASS:
                // 通过
                viewHolder.stateLayout.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setBackgroundResource(R.drawable.bg_record_state_pass);
                break;
            case REFUSE:
                // 不通过
                // 显示"删除"按钮
                viewHolder.deleteText.setVisibility(View.VISIBLE);

                viewHolder.stateLayout.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setBackgroundResource(R.drawable.bg_record_state_no_pass);
                viewHolder.hintText.setVisibility(View.VISIBLE);
                viewHolder.hintText.setText("需再次上传转账凭证");
                break;
            case WAIT:
                // 待审核
                viewHolder.stateLayout.setVisibility(View.VISIBLE);
                viewHolder.stateImage.setBackgroundResource(R.drawable.bg_record_state_wait);
                break;
            default:
                // Unrecognised statuses hide the icon block. The status text set above still
                // applies, and hint and delete stay hidden from the reset.
                viewHolder.stateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The data index is the adapter position minus one; the click listener captures this same
        // index.
        final int position2 = holder.getAdapterPosition() - 1;
        final PurchaseRecordListVO itemData = getDataByPosition(position2);

        applyAuditStatus(holder, itemData);

        holder.buyNumText.setText(itemData.getBuyNum() + "");
        holder.buyFeeText.setText(String.format("¥%s", DoubleUtil.moneyToDisplayText(itemData.getFee())));
        holder.serviceCycleText.setText(itemData.getNewServiceCycle());

        // Only pay type 1 is labelled offline transfer; every other value, including unknown
        // codes, is labelled online payment.
        if (itemData.getPayType() == 1) {
            holder.payTypeText.setText("线下转账");
        } else {
            holder.payTypeText.setText("线上支付");
        }
        // The expiry row appears only when an effective time exists; otherwise the whole layout is
        // GONE, so it takes no space.
        if (StringUtils.isNotEmpty(itemData.getEffectiveTime())) {
            holder.effectiveTimeLayout.setVisibility(View.VISIBLE);
            holder.effectiveTimeText.setText(itemData.getEffectiveTime());
            // Compares strings against today's date formatted as yyyy-MM-dd, which orders
            // correctly when the effective time uses the same zero-padded layout. A later expiry
            // is bold and today or earlier is normal weight; the typeface is always set, so a
            // recycled bold is undone.
            if (itemData.getEffectiveTime().compareTo(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd")) > 0) {
                holder.effectiveTimeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.effectiveTimeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            holder.effectiveTimeLayout.setVisibility(View.GONE);
        }

        holder.buyTimeText.setText(itemData.getCreateTime() + "购买");

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position2);
                }
            }
        };

        // Both views get the same listener. v is whichever view was tapped, which lets the
        // receiver treat a delete tap differently from a row tap.
        holder.deleteText.setOnClickListener(onClickListener);
        holder.itemView.setOnClickListener(onClickListener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView hintText;// 提示
        private RelativeLayout stateLayout;// 状态布局
        private ImageView stateImage;// 状态图标
        private TextView stateText;// 状态文字
        private TextView buyNumText;// 购买数量
        private TextView buyFeeText;// 购买金额
        private TextView serviceCycleText;// 服务周期
        private TextView payTypeText;// 支付方式
        private LinearLayout effectiveTimeLayout;// 到期时间布局
        private TextView effectiveTimeText;// 到期时间
        private TextView buyTimeText;// 购买时间
        private TextView deleteText; // 删除订单

        MyViewHolder(View itemView) {
            super(itemView);
            hintText = findViewById(R.id.tvShowHint);
            stateLayout = findViewById(R.id.rltState);
            stateImage = findViewById(R.id.imvState);
            stateText = findViewById(R.id.tvState);
            buyNumText = findViewById(R.id.tvBuyNum);
            buyFeeText = findViewById(R.id.tvBuyFee);
            serviceCycleText = findViewById(R.id.tvServiceCycle);

            payTypeText = findViewById(R.id.tvPayType);
            effectiveTimeLayout = findViewById(R.id.lltEffectiveTime);
            effectiveTimeText = findViewById(R.id.tvEffectiveTime);
            buyTimeText = findViewById(R.id.tvBuyTime);
            deleteText = findViewById(R.id.tvDelete);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
