/*
 * Shows PositionInfo.PositionData items as labels in adapter_employee_label and marks those whose
 * code is a key in a caller-supplied map. setPositionMap stores the map by reference, and
 * onBindViewHolder reads it only at bind time. A caller that changes the map must therefore rebind
 * rows for the highlight to follow. Taps on a label are filtered through a per-listener
 * ClickMethodProxy and forwarded with the data index to the inherited item-view listener.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Map;

public class SelectEmployeePositionAdapter extends CustomAdapter<PositionInfo.PositionData, SelectEmployeePositionAdapter.PositionViewHolder> {
    /**
     * Keyed by position code. Only key membership is checked here; the mapped values are never
     * read.
     */
    private Map<String, PositionInfo.PositionData> positionMap;

    public SelectEmployeePositionAdapter(Context context) {
        super(context, R.layout.adapter_employee_label);
    }

    public void setPositionMap(Map<String, PositionInfo.PositionData> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public PositionViewHolder createViewHolder(View convertView) {
        return new PositionViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        final int dataPosition = holder.getAdapterPosition();
        PositionInfo.PositionData data = dataList.get(dataPosition);
        holder.nameText.setText(data.getName());
        // A label is selected only when its code is non-empty, a map has been set and the map
        // contains that code. A null map or an empty code falls through to the normal style.
        if(StringUtils.isNotEmpty(data.getCode()) && positionMap != null && positionMap.containsKey(data.getCode())){
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_selected);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_normal);
            // Both background and text colour are reset here, so a recycled label that was
            // selected before does not keep the selected look.
            holder.nameText.setTextColor(Color.parseColor("#1e0b02"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // repeated clicks are swallowed by the proxy
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectEmployeePositionAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    // Reports the whole label view with the data index captured at bind time.
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }


    static class PositionViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        PositionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
