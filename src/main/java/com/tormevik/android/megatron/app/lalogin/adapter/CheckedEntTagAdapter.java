/*
 * Shows the chosen enterprise tags as rows of text, each with a clear icon. Tapping the icon does
 * not change the list; it reports the row's position through onItemViewClickListener, inherited
 * from CustomAdapter, so removal and refresh are left to that listener.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CheckedEntTagAdapter extends CustomAdapter<String, CheckedEntTagAdapter.CheckedEntTagViewHolder> {

    public CheckedEntTagAdapter(Context context) {
        super(context,R.layout.adapter_checked_ent_tag);
    }

    @Override
    public CheckedEntTagViewHolder createViewHolder(View view) {
        return new CheckedEntTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckedEntTagViewHolder holder, int position) {
        // The position is read from the holder at bind time and captured by the click listener, so
        // a tap reports the position the row had when it was last bound.
        int adapterPosition = holder.getAdapterPosition();
        String item = dataList.get(adapterPosition);

        holder.tvEntTag.setText(item);
        holder.imvClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/adapter/CheckedEntTagAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // With no listener set, a tap on the clear icon does nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Holds the tag text and its clear icon, looked up once for each inflated row.
     */
    class CheckedEntTagViewHolder extends RecyclerView.ViewHolder{
        private TextView tvEntTag;
        private ImageView imvClear;

        public CheckedEntTagViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEntTag = (TextView)itemView.findViewById(R.id.tvEntTag);
            imvClear = (ImageView)itemView.findViewById(R.id.imvClear);
        }
    }
}
