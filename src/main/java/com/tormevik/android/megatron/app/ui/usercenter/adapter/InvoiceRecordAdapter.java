/*
 * Binds invoice-request records into list rows: each row shows a colored status label, the
 * submission time, the amount with a yuan suffix, and a year-month header. The header decision
 * uses monthPositions, which remembers the data index that shows each month's header and keeps
 * those entries across binds until clearMap empties it. Row taps are forwarded to the inherited
 * onItemViewClickListener with the data index rather than the adapter position.
 */
package com.tormevik.android.megatron.app.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordListVO;
import com.tormevik.android.megatron.app.bean.usercenter.InvoiceRecordStatus;

import java.util.LinkedHashMap;

public class InvoiceRecordAdapter extends CustomAdapter<InvoiceRecordListVO,InvoiceRecordAdapter.MyViewHolder> {
    private static final String YEAR_MONTH_FORMAT = "yyyy年MM月";
    /**
     * Maps each formatted year-month label to the data index whose row currently displays that
     * month's header.
     */
    LinkedHashMap<String,Integer> monthPositions = new LinkedHashMap<>();

    public InvoiceRecordAdapter(Context context) {
        super(context, R.layout.adapter_invoice_record);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new InvoiceRecordAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The data index is the adapter position minus one, so adapter position 3 reads item 2;
        // the click listener below captures this same index.
        final int position2 = holder.getAdapterPosition() - 1;
        InvoiceRecordListVO itemData = getDataByPosition(position2);
        applyStatusStyle(holder.stateText, InvoiceRecordStatus.getEnumForId(itemData.getStatus()));
        holder.timeText.setText(String.format("%s 申请", StringUtils.isEmptyByString(itemData.getSubmissionTime())));
        holder.feeText.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(itemData.getInvoiceAmount())));
        String yearMonth = DateUtil.convertDateFormat(itemData.getSubmissionTime(), YEAR_MONTH_FORMAT);
        // the month header is shown only on the first item of each month
        if(monthPositions.containsKey(yearMonth) && monthPositions.get(yearMonth) != position2) {
            holder.shortTimeText.setVisibility(View.GONE);
        } else {
            holder.shortTimeText.setVisibility(View.VISIBLE);
            holder.shortTimeText.setText(yearMonth);
            monthPositions.put(yearMonth,position2);
        }


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position2);
                }
            }
        };


        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Sets the status text, then picks a color per status; any status other than WAIT, REFUSE and
     * PASS gets grey. The color is set on every call, so a recycled view never keeps the previous
     * row's color.
     */
    private void applyStatusStyle(TextView txtView, InvoiceRecordStatus stateEnum) {
        txtView.setText(stateEnum.getStrValue());
        switch (stateEnum) {
            case WAIT:
                txtView.setTextColor(context.getResources().getColor(R.color.font_color_3B9DFF));
                break;
            case REFUSE:
                txtView.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case PASS:
                txtView.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            default:
                txtView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    /**
     * Empties the month-to-index map. Call it before the list data is replaced, since indices
     * recorded for the old data would otherwise hide the header on a new month's first row.
     */
    public void clearMap() {
        this.monthPositions.clear();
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

        /**
         * The unchecked generic cast lets the constructor assign views without explicit casts; a
         * view whose type does not match its field throws ClassCastException at the assignment.
         */
        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
