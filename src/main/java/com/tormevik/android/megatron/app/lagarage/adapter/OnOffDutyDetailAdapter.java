/*
 * Shows the on and off duty history of a car, one row per record, with a status, the way it was
 * handled and the time. onBindViewHolder reads the record at the adapter position minus one, so
 * the first adapter row is not a data row.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarWorkListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.OnOffDutyHandleType;

/**
 * 上下岗详情适配器
 *
 */
public class OnOffDutyDetailAdapter extends CustomAdapter<CarWorkListVO, OnOffDutyDetailAdapter.OnOffDetailViewHolder> {

    public OnOffDutyDetailAdapter(Context context) {
        super(context, R.layout.adapter_on_off_duty_detail);
    }

    @Override
    public OnOffDetailViewHolder createViewHolder(View view) {
        return new OnOffDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnOffDetailViewHolder holder, int position) {
        // Adapter position 1 maps to record 0.
        final int index = holder.getAdapterPosition() - 1;
        CarWorkListVO workListVO = getDataByPosition(index);

        // Type 1 reads as on duty (已上岗). Every other value reads as left duty (已离岗).
        if (1 == workListVO.getType()) {
            holder.statusView.setText("已上岗");
        } else {
            holder.statusView.setText("已离岗");
        }

        // The numeric handle type is mapped to its enum, and its text is shown in parentheses
        // after the status.
        OnOffDutyHandleType handleType = OnOffDutyHandleType.getEnumForId(workListVO.getHandleType());
        holder.handleTypeView.setText(String.format("(%s)", handleType.getStrValue()));

        // TYPE_FACE, TYPE_CARD, TYPE_QR and TYPE_XR_SYSTEM are drawn in the normal dark text
        // color. Any other handle type is drawn in red.
        if (handleType == OnOffDutyHandleType.TYPE_FACE
                || handleType == OnOffDutyHandleType.TYPE_CARD
                || handleType == OnOffDutyHandleType.TYPE_QR
                || handleType == OnOffDutyHandleType.TYPE_XR_SYSTEM) {
            holder.handleTypeView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
        } else {
            holder.handleTypeView.setTextColor(Color.parseColor("#ff0000"));
        }

        holder.timeView.setText(workListVO.getCreateTime());
    }

    static class OnOffDetailViewHolder extends RecyclerView.ViewHolder {

        TextView statusView;
        TextView handleTypeView;
        TextView timeView;

        public OnOffDetailViewHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            handleTypeView = (TextView) itemView.findViewById(R.id.tvHandleType);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
