/*
 * Lists enterprise staff as a multi-select list, each row with a checkbox image, a resized head
 * picture and a name. Adapter position 0 carries no data, so each bind uses the adapter position
 * minus one as the list index. The checkbox shows as checked when the person id is a key in
 * positionMap, which setPositionMap replaces with the caller's map; this adapter only reads it.
 * Clicks on the row layout go through a ClickMethodProxy and are then reported to the item
 * listener with the list index, not the adapter position.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 超级管理员设置列表adapter
 */
public class SuperVisorSettingAdapter extends CustomAdapter<EntStaffVO, SuperVisorSettingAdapter.SuperVisorSettingViewHolder>{
    /**
     * Maps person id to staff entry for the checked rows. It must not be null, because
     * onBindViewHolder reads it without a check.
     */
    private Map<String, EntStaffVO> positionMap = new HashMap<>();

    public SuperVisorSettingAdapter(Context context) {
        super(context, R.layout.adapter_supervisor_setting);
    }

    public void setPositionMap(Map<String, EntStaffVO> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public SuperVisorSettingViewHolder createViewHolder(View itemView) {
        return new SuperVisorSettingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperVisorSettingViewHolder holder, int position) {
        // Example: adapter position 1 is list index 0.
        final int posInList = holder.getAdapterPosition() - 1;
        EntStaffVO itemData = getDataByPosition(posInList);

        // Only the icon changes with selection; the map itself is changed by whoever handles the
        // click, followed by a rebind.
        if (positionMap.containsKey(itemData.getPersonId())) {
            holder.checkboxView.setImageResource(R.drawable.icon_more_checked);
        } else {
            holder.checkboxView.setImageResource(R.drawable.icon_more_no_checked);
        }

        // The divider is hidden only under the last data item. With five items, index 4 hides it
        // and indexes 0 to 3 show it.
        if (posInList == getDataList().size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // The head picture URL is first passed through OSSImageUrlUtil.getResizeUrl, and the
        // default person options supply the display settings.
        ImageLoader.getInstance().displayImage(
                OSSImageUrlUtil.getResizeUrl(itemData.getHdpic()), holder.personIconView, OptionsUtils.getDefaultPersonOptions());
        holder.nameView.setText(itemData.getName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            // The proxy is created on the first click and kept by this listener instance.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if(clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/adapter/SuperVisorSettingAdapter$1",
                        "onClick",
                        new Object[]{view});
                // A true result from the proxy ends the click without notifying the listener.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // This reports the list index captured at bind time, so the listener can index
                    // getDataList() directly without subtracting one.
                    onItemViewClickListener.onItemViewClick(view, posInList);
                }
            }
        });
    }

    static class SuperVisorSettingViewHolder extends RecyclerView.ViewHolder{

        /**
         * This is the row's clickable layout; clicks land here, not on the root view.
         */
        LinearLayout itemLayout;

        View lineView;

        ImageView checkboxView;

        TextView nameView;

        ImageView personIconView;

        public SuperVisorSettingViewHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.lltItemView);
            lineView = itemView.findViewById(R.id.viewLine);
            checkboxView = itemView.findViewById(R.id.imvCheckbox);
            nameView = itemView.findViewById(R.id.tvName);
            personIconView = itemView.findViewById(R.id.imvPersonIcon);
        }
    }
}
