/*
 * Shows each string in the data list as one text label per row.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;

/**
 * 企业标签列表适配器
 */
public class EntLabelAdapter extends CustomAdapter<String, EntLabelAdapter.EntLabelViewHolder> {

    public EntLabelAdapter(Context context) {
        super(context, R.layout.adapter_ent_label);
    }

    @Override
    public EntLabelViewHolder createViewHolder(View itemView) {
        return new EntLabelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EntLabelViewHolder entLabelViewHolder, int position) {
        // The holder's current adapter position is used in place of the passed position to pick
        // the string.
        position = entLabelViewHolder.getAdapterPosition();
        String labelName = dataList.get(position);
        entLabelViewHolder.labelView.setText(labelName);
    }

    /**
     * Holds the row's single label view, looked up once when the row is inflated.
     */
    static class EntLabelViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;

        EntLabelViewHolder(View itemView) {
            super(itemView);

            labelView = itemView.findViewById(R.id.tvEntLabel);
        }
    }
}
