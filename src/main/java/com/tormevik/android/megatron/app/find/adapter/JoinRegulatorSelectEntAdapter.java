/*
 * Lists organisations as rows with a round logo and a name. Each bind loads the logo with Glide,
 * falls back to a default icon on failure, sets the name, and attaches a click handler. The
 * handler sends taps through a ClickMethodProxy and then to the inherited item-click listener with
 * the position captured at bind time.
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
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 功能：加入监管选择企业列表
 */
public class JoinRegulatorSelectEntAdapter extends CustomAdapter<EntShortInfoVo, JoinRegulatorSelectEntAdapter.MyViewHolder> {

    public JoinRegulatorSelectEntAdapter(Context context) {
        super(context, R.layout.adapter_join_regulator_select_ent);
    }

    @Override
    public MyViewHolder createViewHolder(View contentView) {
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is captured once here; a click reports this value, not the holder's current
        // position.
        final int adapterPosition = holder.getBindingAdapterPosition();
        EntShortInfoVo item = getDataByPosition(adapterPosition);
        // No placeholder is set, so the icon keeps whatever it showed before until the load
        // completes; only a failed load shows the default icon.
        Glide.with(context)
                .load(item.getImgPath())
                .error(R.drawable.icon_default_primary_ent)
                .into(holder.icon);
        holder.entName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per click listener.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click is swallowed and the listener is not
                // called.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/find/adapter/JoinRegulatorSelectEntAdapter$1", "onClick",
                        new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Holds the round logo view and the name view, looked up once when the row is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView entName;

        MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imvIcon);
            entName = itemView.findViewById(R.id.tvEntName);
        }
    }

}
