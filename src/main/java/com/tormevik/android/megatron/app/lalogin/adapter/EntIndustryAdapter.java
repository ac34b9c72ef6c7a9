/*
 * Lists industries as selectable labels, using the same row layout and label drawables as the
 * creator position list. A row looks selected when its trade dictionary code is a key of the map
 * given to setPositionMap. Taps only report the row position to onItemViewClickListener, leaving
 * selection changes and refresh to the owner.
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
import com.tormevik.android.megatron.app.bean.lalogin.info.EntIndustryInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Map;

/**
 * 企业所属行业适配器
 */
public class EntIndustryAdapter extends CustomAdapter<EntIndustryInfo,EntIndustryAdapter.EntIndustryViewHolder> {

    /**
     * Selected industries keyed by trade dictionary code. Only the keys are checked, and null
     * means none are selected.
     */
    private Map<String,EntIndustryInfo> positionMap;

    public EntIndustryAdapter(Context context) {
        super(context, R.layout.adapter_employee_label);
    }

    /**
     * Keeps the reference without redrawing; rows must be rebound to show a new selection.
     */
    public void setPositionMap(Map<String, EntIndustryInfo> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public EntIndustryViewHolder createViewHolder(View view) {
        return new EntIndustryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntIndustryViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        EntIndustryInfo item = dataList.get(adapterPosition);

        holder.nameView.setText(item.getTradeDictName());
        // Items without a code always take the normal style. Both branches set background and text
        // color, so recycled rows are fully reset.
        if(StringUtils.isNotEmpty(item.getTradeDictCode())
                && positionMap !=null && positionMap.containsKey(item.getTradeDictCode())){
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/adapter/EntIndustryAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Forwards the position captured when the row was bound; with no listener set the
                // tap is ignored.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

    }

    /**
     * Caches only the name view, because selection styling sets the background on itemView
     * directly.
     */
    static class EntIndustryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        EntIndustryViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tvName);
        }
    }
}
