/*
 * Shows one row per GroupSubVO with its entity name, using the row layout passed to the
 * CustomAdapter base. Each bound row gets a click listener that first asks a ClickMethodProxy
 * whether to swallow the click and otherwise forwards the view and position to the inherited item
 * click listener. ViewHolder looks up the name TextView once, when the row view is created.
 */
package com.tormevik.android.megatron.app.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 子企业
 */
public class GroupSubChildAdapter extends CustomAdapter<EntGroupSubListVo.GroupSubVO, GroupSubChildAdapter.ViewHolder> {

    public GroupSubChildAdapter(Context context) {
        super(context, R.layout.adapter_group_sub_child);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured once at bind time; the click listener below reports this value, not the
        // holder's position at the moment of the click.
        final int adapterPosition = holder.getAdapterPosition();
        EntGroupSubListVo.GroupSubVO entityVO = dataList.get(adapterPosition);
        holder.entNameView.setText(entityVO.getEntName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                // Built on the first click and kept in the listener, so later clicks on the same
                // bound row reuse one proxy.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{v};
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/im/adapter/GroupSubChildAdapter$1", "onClick", args);
                boolean isIntercept = clickMethodProxy.onClickProxy(param);
                // A true result from the proxy ends the click here and the item listener is not
                // called.
                if (isIntercept) {
                    return;
                }
                // With no listener set, a click that passes the proxy does nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView entNameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            entNameView = itemView.findViewById(R.id.tvEntName);
        }
    }
}
