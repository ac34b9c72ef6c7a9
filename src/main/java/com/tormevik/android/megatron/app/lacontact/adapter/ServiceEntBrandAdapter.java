/*
 * Lists service brands as labels and highlights those whose guid is a key in the selection map.
 * This adapter only reads the map. Clicks pass through a ClickMethodProxy and, unless it stops
 * them, go with the row's position to the outer item listener. The listener's owner changes the
 * map and rebinds to show the new state.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceBrandVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

/**
 * 服务网店品牌Adapter
 */
public class ServiceEntBrandAdapter extends CustomAdapter<ServiceBrandVO, ServiceEntBrandAdapter.ServiceEntBrandViewHolder> {
    /**
     * Selected brands keyed by guid. setMap swaps in the caller's map, so both share one instance.
     * A null map is tolerated and means no label is highlighted.
     */
    private HashMap<String, ServiceBrandVO> selectedBrands = new HashMap<>();

    public ServiceEntBrandAdapter(Context context) {
        super(context, R.layout.adapter_service_ent_brand);
    }

    public void setMap(HashMap<String, ServiceBrandVO> map) {
        this.selectedBrands = map;
    }

    @Override
    public ServiceEntBrandViewHolder createViewHolder(View itemView) {
        return new ServiceEntBrandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceEntBrandViewHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        final ServiceBrandVO data = getDataByPosition(adapterPosition);

        // Selected rows get the primary text colour and the selected background. Both branches set
        // both properties, so a recycled view never keeps another row's look.
        if (selectedBrands != null && selectedBrands.containsKey(data.getGuid())) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setBackgroundResource(R.drawable.bg_service_label_selected);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.nameView.setBackgroundResource(R.drawable.bg_service_label_normal);
        }
        holder.nameView.setText(data.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and held by this listener instance, so each bound row's
            // listener keeps its own proxy state.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/adapter/ServiceEntBrandAdapter$1",
                        "onClick",
                        new Object[]{view});
                // When the proxy returns true the click is dropped and the item listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    static class ServiceEntBrandViewHolder extends RecyclerView.ViewHolder {
        /**
         * This private field hides ViewHolder.itemView. In onBindViewHolder, holder.itemView is
         * therefore the inner layout with id itemView, and the click listener sits on that layout
         * rather than on the root view.
         */
        private LinearLayout itemView;
        private TextView nameView;

        public ServiceEntBrandViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView.findViewById(R.id.itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
