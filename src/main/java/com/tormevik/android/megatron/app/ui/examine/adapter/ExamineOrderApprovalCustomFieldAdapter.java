/*
 * Lists an order approval's custom fields as numbered titles, with a divider above every row
 * except the first.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;

/**
 * 【订单审批】自定义字段列表适配器
 *
 */
public class ExamineOrderApprovalCustomFieldAdapter extends CustomAdapter<BaseModuleVO,ExamineOrderApprovalCustomFieldAdapter.CustomFieldViewHolder> {

    public ExamineOrderApprovalCustomFieldAdapter(Context context) {
        super(context, R.layout.adapter_examine_order_approval_custon_field);
    }

    @Override
    public CustomFieldViewHolder createViewHolder(View convertView) {
        return new CustomFieldViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomFieldViewHolder holder, int position) {
        position = holder.getAdapterPosition();

        // Only the first row hides its divider. Both branches run on every bind so recycled rows
        // are reset.
        if (position == 0){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        BaseModuleVO baseModuleVO = getDataByPosition(position);
        // Numbering is one-based: position 0 with title "Amount" shows "1、Amount". The title
        // passes through StringUtils.isEmptyByString before formatting.
        holder.titleText.setText(String.format("%s、%s", position + 1, StringUtils.isEmptyByString(baseModuleVO.getTitle())));
    }

    /**
     * Holds the title and divider views, found once when the row is created.
     */
    static class CustomFieldViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View divider;

        CustomFieldViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            divider = itemView.findViewById(R.id.lineView);
        }
    }
}
