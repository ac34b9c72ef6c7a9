/*
 * Shows the followed enterprises as a list of logos and names. Each bind loads the logo with
 * Glide, falling back to a default enterprise drawable on error, and sets the name. A click first
 * passes through ClickMethodProxy and is then forwarded to the base adapter's item listener with
 * the row's binding position.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FollowEntListVO;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 关注企业列表适配器
 *
 */
public class AttentionEntListAdapter extends CustomAdapter<FollowEntListVO, AttentionEntListAdapter.EntViewHolder> {

    public AttentionEntListAdapter(Context context) {
        super(context, R.layout.adapter_attention_ent_list);
    }

    @Override
    public EntViewHolder createViewHolder(View convertView) {
        return new EntViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull EntViewHolder holder, int position) {
        // The binding position is this adapter's own index into its data, captured now and passed
        // to the click listener.
        final int pos = holder.getBindingAdapterPosition();
        FollowEntListVO vo = getDataByPosition(pos);

        Glide.with(context)
                .load(vo.getServiceLogo())
                .error(R.drawable.icon_default_primary_ent)
                .into(holder.logoView);
        holder.nameView.setText(vo.getServiceName());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result from the proxy drops this click before it reaches the item
                // listener.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/AttentionEntListAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        };

        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Holds the logo and name views, found once when the holder is created.
     */
    static class EntViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView logoView;
        private TextView nameView;

        EntViewHolder(View itemView) {
            super(itemView);
            logoView = findViewById(R.id.imvLogo);
            nameView = findViewById(R.id.tvEntName);
        }

        /**
         * Generic lookup helper. The unchecked cast lets the caller assign the result to the view
         * type it expects, so a wrong type fails only when the field is assigned.
         */
        public final <T extends View> T findViewById(int resId) {
            return (T) this.itemView.findViewById(resId);
        }
    }

}
