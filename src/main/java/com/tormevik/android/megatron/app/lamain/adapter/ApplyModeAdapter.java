/*
 * Shows AllApplyVO entries as logo-and-name tiles, with an optional add tile when the list is in
 * my-apps mode. Each bind either shows the add icon or loads the logo with Glide. It then attaches
 * a click listener that runs through a ClickMethodProxy before calling the inherited
 * onItemViewClickListener with the bound position.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 应用列表适配器
 *
 */
public class ApplyModeAdapter extends CustomAdapter<AllApplyVO, ApplyModeAdapter.ModeViewHolder> {

    /**
     * An item flagged isAddApply renders as the add icon only when this is true; otherwise such an
     * item is drawn like any app, with its name and logo.
     */
    private boolean myApply = false;

    public ApplyModeAdapter(Context context) {
        super(context, R.layout.adapter_apply_mode);
    }

    /**
     * Does not refresh the list; the new mode shows only on rows bound after the call, so callers
     * need to notify the adapter themselves.
     */
    public void setMyApply(boolean myApply) {
        this.myApply = myApply;
    }

    @Override
    public ModeViewHolder createViewHolder(View v) {
        return new ModeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ModeViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        AllApplyVO app = getDataByPosition(adapterPosition);

        if(myApply && app.isAddApply()){
            holder.nameView.setVisibility(View.GONE);
            // The name is hidden, not cleared, and the branch below makes it visible again when a
            // recycled holder is reused for a normal app.
            holder.logoView.setImageResource(R.drawable.icon_apply_add);
        }else{
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(app.getName());
            // Glide shows the placeholder until the logo loads, and loading into the same view
            // replaces any earlier request for that view.
            Glide.with(context).load(app.getLogo())
                    .placeholder(R.drawable.icon_default_app).into(holder.logoView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/ApplyModeAdapter$1",
                        "onClick",
                        new Object[]{view});
                // When the proxy returns true, the tap stops here and the host is not told.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    static class ModeViewHolder extends RecyclerView.ViewHolder {

        private QMUIRadiusImageView2 logoView;

        private TextView nameView;

        ModeViewHolder(View v) {
            super(v);
            logoView = v.findViewById(R.id.imvLogo);
            nameView = v.findViewById(R.id.tvApplyName);
        }
    }
}
