/*
 * Binds organization rows for joining supervision, showing each name and icon and forwarding
 * debounced row clicks. Every binding position is reduced by one, so the list expects a header at
 * position 0, and the listener receives the data index.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.JoinSupervisionListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 加入监管
 */
public class JoinSupervisionListAdapter extends CustomAdapter<JoinSupervisionListVO, JoinSupervisionListAdapter.MyViewHolder> {

    public JoinSupervisionListAdapter(Context context) {
        super(context, R.layout.adapter_join_supervision_list);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The shift is unconditional. Example: the first data row at binding position 1 reads
        // index 0, but without a header, position 0 would ask for index -1.
        int adjustedPosition = holder.getBindingAdapterPosition() - 1;
        JoinSupervisionListVO data = getDataByPosition(adjustedPosition);

        holder.entNameView.setText(data.getName());
        // The icon URL is loaded as given, with no resize step, and only a placeholder is set.
        Glide.with(this.context)
                .load(data.getIcon())
                .placeholder(R.drawable.icon_default_primary_ent)
                .into(holder.logoView);

        // One listener per bind. Its debounce proxy is created on the first click and reused for
        // later clicks on the same listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/JoinSupervisionListAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy means this click is a repeat and is ignored.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adjustedPosition);
                }
            }
        };

        holder.itemView.setOnClickListener(onClickListener);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView entNameView;

        MyViewHolder(View itemView) {
            super(itemView);
            logoView = findViewById(R.id.imvLogo);
            entNameView = findViewById(R.id.tvEntName);
        }

        /**
         * Delegates to itemView so the constructor can look up child views without a prefix.
         */
        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }
}
