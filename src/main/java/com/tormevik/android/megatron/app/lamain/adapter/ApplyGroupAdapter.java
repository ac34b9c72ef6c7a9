/*
 * Renders a plain list of group names; tapping a row reports its position to the
 * onItemViewClickListener inherited from CustomAdapter. Each tap first passes through a
 * ClickMethodProxy owned by that row's listener, and is dropped when the proxy returns true.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ApplyGroupAdapter extends CustomAdapter<ApplyGroupInfo, ApplyGroupAdapter.ApplyGroupViewHolder> {

    public ApplyGroupAdapter(Context context) {
        super(context, R.layout.adapter_apply_group);
    }

    /**
     * Holds only the name TextView from adapter_apply_group.
     */
    static class ApplyGroupViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;

        ApplyGroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public ApplyGroupViewHolder createViewHolder(View itemView) {
        return new ApplyGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyGroupViewHolder holder, int position) {
        // The position is taken once at bind time and captured by the listener, so a tap reports
        // the row's position as of that bind.
        final int currentPosition = holder.getAdapterPosition();
        ApplyGroupInfo groupInfo = getDataByPosition(currentPosition);

        holder.nameView.setText(groupInfo.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // Each listener instance gets one proxy, created on the first tap and reused
                // after.
                if(clickProxy == null) clickProxy = new ClickMethodProxy();
                MethodHookParam methodHookParam = MethodHookParam.newInstance( "com/tormevik/android/megatron/app/lamain/adapter/ApplyGroupAdapter$1", "onClick" , new Object[]{v});
                if(clickProxy.onClickProxy(methodHookParam)) return;

                // With no listener set, the tap does nothing after the proxy check.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
                }
            }
        });
    }
}
