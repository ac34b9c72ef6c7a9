/*
 * Shows dictionary entries as chips and marks an entry selected when its GUID is a key in
 * serviceMap. Binding reads the name and GUID of each DictInfo and switches the background, text
 * colour and check image together. A debounced tap reports the DictInfo to the OnSelectListener.
 * The adapter never edits serviceMap itself, so a tap changes nothing on screen until the caller
 * updates the map and notifies the adapter.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.Map;

public class LineServiceLabelAdapter extends CustomAdapter<DictInfo, LineServiceLabelAdapter.LineServiceLabelViewHolder> {

    private LineServiceLabelAdapter.OnSelectListener onSelectListener;
    /**
     * Keyed by GUID. This class reads only whether a key is present and never uses the values. The
     * map starts empty, so nothing is selected by default.
     */
    Map<String, String> serviceMap = new HashMap<>();

    public LineServiceLabelAdapter(Context context) {
        super(context, R.layout.adapter_line_style_type);
    }

    public LineServiceLabelAdapter.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public Map<String, String> getServiceMap() {
        return serviceMap;
    }

    public void setOnSelectListener(LineServiceLabelAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Stores the given reference as is; a null map would throw at the next bind, when containsKey
     * is called on it.
     */
    public void setServiceMap(Map<String, String> serviceMap) {
        this.serviceMap = serviceMap;
    }

    @Override
    public LineServiceLabelAdapter.LineServiceLabelViewHolder createViewHolder(View view) {
        return new LineServiceLabelAdapter.LineServiceLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineServiceLabelAdapter.LineServiceLabelViewHolder holder, int i) {
        DictInfo dictInfo = dataList.get(holder.getAdapterPosition());
        holder.labelText.setText(dictInfo.getName());
        // Both branches set all three views, so a recycled holder cannot mix selected and
        // unselected styling.
        if (serviceMap.containsKey(dictInfo.getGUID())) {
            holder.itemLayout.setBackgroundResource(R.drawable.btn_bg_orange_frame);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
            holder.serviceSelectImage.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.btn_bg_grey_d6d6d6_frame);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.serviceSelectImage.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/LineServiceLabelAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onSelectListener != null) {
                    // Passes the whole DictInfo captured at bind time, so the listener gets both
                    // its name and its GUID.
                    onSelectListener.onSelect(dictInfo);
                }
            }
        });
    }

    public interface OnSelectListener {
        void onSelect(DictInfo dictInfo);
    }

    /**
     * Uses the same item layout ids as the other chip adapters and also looks up the check image,
     * which only this adapter shows or hides.
     */
    class LineServiceLabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        private RelativeLayout itemLayout;
        private ImageView serviceSelectImage;

        public LineServiceLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tevLineStyleTypeItem);
            itemLayout = itemView.findViewById(R.id.rltLineStyleTypeItem);
            serviceSelectImage = itemView.findViewById(R.id.imvServiceSelect);
        }
    }
}
