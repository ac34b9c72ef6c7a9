/*
 * Shows stored account strings in rows from adapter_history_account, using the CustomAdapter base
 * for the data list and the inherited onItemViewClickListener. Tapping the row or its clear icon
 * reports the same position through that one callback.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;

/**
 * 历史账号适配器
 *
 */
public class HistoryAccountAdapter extends CustomAdapter<String, HistoryAccountAdapter.ViewHolder> {

    public HistoryAccountAdapter(Context context) {
        super(context, R.layout.adapter_history_account);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position fixed at bind time and shared by both listeners.
        final int realPos = holder.getAdapterPosition();
        String item = getDataList().get(realPos);
        holder.accountText.setText(item);
        holder.clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    // The view passed here is the only thing that tells a clear-icon tap from a
                    // row tap, since both send the same position.
                    onItemViewClickListener.onItemViewClick(v, realPos);
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, realPos);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private View rootView;
        private TextView accountText;
        private ImageView clearImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole item view serves as the row's tap target.
            rootView = itemView;
            accountText = itemView.findViewById(R.id.tvAccount);
            clearImage = itemView.findViewById(R.id.imvClear);
        }
    }
}
