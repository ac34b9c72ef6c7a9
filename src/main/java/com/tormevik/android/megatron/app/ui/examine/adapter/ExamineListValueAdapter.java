/*
 * Lists an approval record's field title and value pairs, one row per ExamineValueDTO, and reports
 * row taps through the base adapter's click listener. The two approval list adapters embed it and
 * turn its clicks into clicks on their own parent row.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;

/**
 * 审核列表项的字段值适配器
 *
 */
public class ExamineListValueAdapter extends CustomAdapter<ExamineValueDTO, ExamineListValueAdapter.ViewHolder> {

    public ExamineListValueAdapter(Context context) {
        super(context, R.layout.adapter_examine_list_value);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamineListValueAdapter.ViewHolder holder, int position) {
        // The holder's adapter position indexes getDataList() directly, so it must fall within the
        // list. No header offset applies here, unlike in the parent adapters.
        position = holder.getAdapterPosition();
        ExamineValueDTO valueDTO = getDataList().get(position);
        holder.titleText.setText(valueDTO.getTitle());
        holder.contentText.setText(valueDTO.getValue());

        // Captured by the listener. The parent adapters ignore this inner position and report
        // their own instead.
        final int pos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView contentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = findViewById(R.id.tvTitle);
            contentText = findViewById(R.id.tvContent);
        }

        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
