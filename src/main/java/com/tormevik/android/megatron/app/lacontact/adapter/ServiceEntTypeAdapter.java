/*
 * Shows service types as selectable labels, marking those whose guid is a key in the selection map
 * with the primary colour and a selected background. The adapter never changes that map. Clicks
 * pass through a per-listener ClickMethodProxy and, when not stopped, go to the outer item
 * listener with the row's position. The owner then updates the map and rebinds.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

/**
 * 服务网店类型Adapter
 */
public class ServiceEntTypeAdapter extends CustomAdapter<ServiceTypeVO, ServiceEntTypeAdapter.ServiceEntTypeViewHolder> {
    /**
     * Maps type guid to the selected type. setMap replaces it with the caller's own map, and if it
     * is set to null no label is marked.
     */
    private HashMap<String, ServiceTypeVO> selectedTypes = new HashMap<>();

    public ServiceEntTypeAdapter(Context context) {
        super(context, R.layout.adapter_service_ent_type);
    }

    public void setMap(HashMap<String, ServiceTypeVO> map) {
        this.selectedTypes = map;
    }

    @Override
    public ServiceEntTypeViewHolder createViewHolder(View itemView) {
        return new ServiceEntTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceEntTypeViewHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        final ServiceTypeVO data = getDataByPosition(adapterPosition);

        // Colour and background are both set on each branch, since a recycled view still carries
        // the last row's state.
        if (selectedTypes != null && selectedTypes.containsKey(data.getGuid())) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setBackgroundResource(R.drawable.bg_service_label_selected);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.nameView.setBackgroundResource(R.drawable.bg_service_label_normal);
        }
        holder.nameView.setText(data.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // There is one proxy per listener instance, made on the first click. A rebind sets a
            // new listener, which starts with no proxy.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/adapter/ServiceEntTypeAdapter$1",
                        "onClick",
                        new Object[]{view});
                // A true result stops the click here, before the item listener.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // The position passed is the adapter position read at bind time.
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    static class ServiceEntTypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides ViewHolder.itemView, so holder.itemView in onBindViewHolder is this
         * inner layout and not the root view.
         */
        private LinearLayout itemView;
        private TextView nameView;

        public ServiceEntTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView.findViewById(R.id.itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
