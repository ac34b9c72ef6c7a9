/*
 * Lists plain strings as rows in the same layout that SelectEnumAdapter uses, with no checked
 * state, and passes row clicks to CustomAdapter's click listener.
 */
package com.tormevik.android.common.resource.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;

public class SelectNormalAdapter extends CustomAdapter<String, SelectNormalAdapter.NormalViewHolder>{

    public SelectNormalAdapter(Context context) {
        super(context, R.layout.adapter_select_enum);
    }

    @Override
    public NormalViewHolder createViewHolder(View itemView) {
        return new NormalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();

        // Reads through CustomAdapter, so setDataList must have been called first.
        final String item = getDataByPosition(adapterPosition);

        holder.nameText.setText(item);
        // Only the first row shows the top divider, which gives the list a single line above it.
        holder.topDivider.setVisibility(adapterPosition == 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener != null){
                    // The position passed is the one captured at bind time.
                    onItemViewClickListener.onItemViewClick(v,adapterPosition);
                }
            }
        });
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder{

        View topDivider;
        TextView nameText;

        NormalViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.viewTopDivider);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
