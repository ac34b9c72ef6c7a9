/*
 * Binds a list of ApplyGroupInfo entries to rows that show the group name, on a screen where
 * groups can be reordered. A tap first goes through a per-listener ClickMethodProxy. Unless the
 * proxy swallows it, the tap reaches the inherited onItemViewClickListener with the row position.
 * A long press instead hands the ViewHolder itself to the OnItemViewLongClickDragListener, so the
 * host can start a drag on that holder. Both listeners are attached again on every bind.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 应用分组适配器
 *
 */
public class ApplyGroupSortAdapter extends CustomAdapter<ApplyGroupInfo, ApplyGroupSortAdapter.ViewHolder> {

    /**
     * Optional; when it is null, long presses are still consumed but start nothing.
     */
    private OnItemViewLongClickDragListener dragListener;

    public void setOnItemViewLongClickDragListener(OnItemViewLongClickDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public ApplyGroupSortAdapter(Context context) {
        super(context, R.layout.adapter_apply_group_sort);
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is read once here and captured by the click listener below, so the callback
        // reports the position this row had when it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        ApplyGroupInfo groupInfo = getDataByPosition(adapterPosition);
        holder.tvName.setText(groupInfo.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            // Created on the first tap and then kept for the life of this listener instance, so
            // each bound row has its own proxy.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/ApplyGroupSortAdapter$1",
                        "onClick",
                        new Object[]{view});
                // A true result means the proxy took the click, and the item callback is skipped.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if(dragListener!=null){
                    dragListener.onDragClick(holder);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    /**
     * Receives the pressed holder rather than a position, so the host gets the holder a drag acts
     * on.
     */
    public interface OnItemViewLongClickDragListener{
        void onDragClick(ViewHolder viewHolder);
    }

    /**
     * This adapter only sets tvName; the drag handle, shadow layout and divider are public fields
     * that code outside the adapter can use.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView imvDrag;
        public MyShadowLayout shadowLayout;
        public View viewLine;

        ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            imvDrag = v.findViewById(R.id.imvDrag);
            shadowLayout = v.findViewById(R.id.shadowLayout);
            viewLine = v.findViewById(R.id.viewLine);
        }
    }
}
