/*
 * Lists creator positions as selectable labels and marks a label as selected when its position
 * code is a key in the map given to setPositionMap. Row taps are only forwarded as positions to
 * onItemViewClickListener, and the adapter never edits the map. The owner therefore updates the
 * map and rebinds rows to change which labels look selected.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.CreatorPositionInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Map;

/**
 * 创建人职位适配器
 */
public class CreatorPositionAdapter extends CustomAdapter<CreatorPositionInfo,CreatorPositionAdapter.CreatorPositionViewHolder> {

    /**
     * Selected positions keyed by position code. Only the keys are read here, and null means
     * nothing is selected.
     */
    private Map<String,CreatorPositionInfo> positionMap;

    public CreatorPositionAdapter(Context context) {
        super(context, R.layout.adapter_employee_label);
    }

    /**
     * Stores the reference only and triggers no redraw; rows show a changed selection the next
     * time they are bound.
     */
    public void setPositionMap(Map<String, CreatorPositionInfo> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public CreatorPositionViewHolder createViewHolder(View view) {
        return new CreatorPositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreatorPositionViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        CreatorPositionInfo item = dataList.get(adapterPosition);

        holder.nameView.setText(item.getPositionName());
        // An item with an empty code always gets the normal style. Both branches set the
        // background and the text color, so a recycled row never keeps the previous item's look.
        if(StringUtils.isNotEmpty(item.getPositionCode())
                                                     && positionMap !=null && positionMap.containsKey(item.getPositionCode())){
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_selected);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        }else{
            holder.itemView.setBackgroundResource(R.drawable.bg_position_label_normal);
            holder.nameView.setTextColor(Color.parseColor("#1e0b02"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/adapter/CreatorPositionAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Forwards the position captured at bind time; nothing happens when no listener is
                // set.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

    }


    /**
     * Only the label text view is cached, because the background is set on itemView itself.
     */
    static class CreatorPositionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        CreatorPositionViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tvName);
        }
    }
}
