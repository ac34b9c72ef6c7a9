/*
 * Binds rows of an invoice application record list and puts a month title above the first row of
 * each month. The data index is one less than the holder's adapter position. Each bind sets the
 * status label and color, the submission time and the amount in yuan. The month title is decided
 * through shownMonths, which keeps its entries across binds until clearMap empties it. A click
 * passes a ClickMethodProxy check and then goes to onItemViewClickListener with the data index.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordListVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordStatus;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.LinkedHashMap;

public class InvoiceRecordAdapter extends CustomAdapter<InvoiceRecordListVO, InvoiceRecordAdapter.MyViewHolder> {
    private static final String MONTH_FORMAT = "yyyy年MM月";

    /**
     * Maps each month title to the data index where it is shown, in insertion order. It must be
     * emptied with clearMap before the data changes, or a month recorded at an old index keeps its
     * title hidden at the new rows.
     */
    LinkedHashMap<String, Integer> shownMonths = new LinkedHashMap<>();

    public InvoiceRecordAdapter(Context context) {
        super(context, R.layout.adapter_invoice_record);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView shortTimeText;
        private TextView feeText;
        private TextView stateText;
        private TextView timeText;

        MyViewHolder(View itemView) {
            super(itemView);
            shortTimeText = findViewById(R.id.tvShortTime);
            feeText = findViewById(R.id.tvFee);
            stateText = findViewById(R.id.tvState);
            timeText = findViewById(R.id.tvTime);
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

    public void clearMap() {
        shownMonths.clear();
    }

    /**
     * 设置状态
     */
    private void bindStatus(TextView statusText, InvoiceRecordStatus status) {
        statusText.setText(status.getStrValue());
        switch (status) {
            case WAIT:
                statusText.setTextColor(context.getResources().getColor(R.color.font_color_3B9DFF));
                break;
            case REFUSE:
                statusText.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case PASS:
                statusText.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            default:
                statusText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Subtracts one from the adapter position, so adapter position 1 maps to item 0; the click
        // listener reports this shifted index.
        final int tmpPosition = holder.getAdapterPosition() - 1;
        final InvoiceRecordListVO vo = getDataByPosition(tmpPosition);

        bindStatus(holder.stateText, InvoiceRecordStatus.getEnumForId(vo.getStatus()));
        holder.timeText.setText(String.format("%s 申请", StringUtils.isEmptyByString(vo.getSubmissionTime())));
        // The amount is formatted by DoubleUtil.moneyToDisplayText and then gets the 元 suffix.
        holder.feeText.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(vo.getInvoiceAmount())));

        // Reduces the submission time to a year-month title in MONTH_FORMAT, which is the key for
        // shownMonths.
        String month = DateUtil.convertDateFormat(vo.getSubmissionTime(), MONTH_FORMAT);
        // 月份标题只在该月第一次出现的位置显示
        if (shownMonths.containsKey(month) && shownMonths.get(month) != tmpPosition) {
            holder.shortTimeText.setVisibility(View.GONE);

        } else {
            holder.shortTimeText.setVisibility(View.VISIBLE);
            holder.shortTimeText.setText(month);
            shownMonths.put(month, tmpPosition);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/InvoiceRecordAdapter$1", "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, tmpPosition);
                }
            }
        };

        holder.itemView.setOnClickListener(clickListener);
    }
}
