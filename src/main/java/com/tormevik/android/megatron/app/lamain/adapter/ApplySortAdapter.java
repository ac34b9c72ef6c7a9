/*
 * Binds ApplyInfo entries to sortable rows: an entry flagged isAddApply is drawn as a fixed add
 * row, and every other entry as a draggable app. Taps on the delete area and on the row each go
 * through their own ClickMethodProxy, then to the same inherited onItemViewClickListener with the
 * bound position, so the host tells them apart by view. A long press on any row passes its
 * ViewHolder to the OnItemViewLongClickDragListener to begin a drag. Logos use a
 * logo-string-in-tag check to avoid reloading an image already shown.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 应用排序适配器
 *
 */
public class ApplySortAdapter extends CustomAdapter<ApplyInfo, ApplySortAdapter.ViewHolder> {

    /**
     * May stay null; long presses are then consumed with no effect.
     */
    private OnItemViewLongClickDragListener dragListener;

    public ApplySortAdapter(Context context) {
        super(context, R.layout.adapter_apply_sort);
    }

    /**
     * A matching tag means the image for this string is already in the view, so nothing is loaded;
     * a null tag or a different string triggers a load and records the new string.
     */
    private void loadLogo(ImageView imageView,String logo){
        String imvTag = (String) imageView.getTag();
        if(imvTag == null || !imvTag.equals(logo)){
            ImageLoader.getInstance().displayImage(logo, imageView, OptionsUtils.getDefaultAppOptions());
            imageView.setTag(logo);
        }
    }

    public void setOnItemViewLongClickDragListener(OnItemViewLongClickDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        ApplyInfo appInfo = getDataByPosition(adapterPosition);
        // Each view touched in one branch is also set in the other, so a recycled holder never
        // keeps the add-row look on an app row or the app look on the add row.
        if (appInfo.isAddApply()) {
            holder.lltDelete.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the handle's space, so the add row's name lines up
            // with the app rows.
            holder.dragView.setVisibility(View.INVISIBLE);
            holder.logoView.setImageResource(R.drawable.icon_apply_add);
            // Clearing the tag makes loadLogo load again if this view is next bound to an app.
            holder.logoView.setTag(null);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.font_color_black));
        } else {
            holder.lltDelete.setVisibility(View.VISIBLE);
            holder.dragView.setVisibility(View.VISIBLE);
            loadLogo(holder.logoView, appInfo.getLogo());
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        // The name is set for both kinds of row, so an add entry also shows its own name.
        holder.tvName.setText(appInfo.getName());

        // Delete taps and row taps use two listener instances, each with its own proxy, but both
        // report the same position to the same callback.
        holder.lltDelete.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/ApplySortAdapter$1",
                        "onClick",
                        new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/ApplySortAdapter$2",
                        "onClick",
                        new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });

        // This listener is attached to the add row too; the host receives the holder and decides
        // whether it may be dragged.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if(dragListener!=null){
                    dragListener.onDragClick(holder);
                }
                // Consuming the long press keeps it from also firing as a tap.
                return true;
            }
        });
    }

    public interface OnItemViewLongClickDragListener{
        void onDragClick(ViewHolder viewHolder);
    }

    /**
     * The public fields are open to code outside the adapter; the adapter itself sets lltDelete
     * and tvName, and the logo and drag handle through private fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private QMUIRadiusImageView2 logoView;

        public TextView tvName;

        private ImageView dragView;

        public MyShadowLayout shadowLayout;

        public FrameLayout fltLogo;

        public LinearLayout lltDelete;
        public TextView tvDelete;

        public View viewLine;

        ViewHolder(View v) {
            super(v);
            logoView = v.findViewById(R.id.imvLogo);
            tvName = v.findViewById(R.id.tvName);
            dragView = v.findViewById(R.id.imvDrag);
            shadowLayout = v.findViewById(R.id.shadowLayout);
            fltLogo = v.findViewById(R.id.fltLogo);
            lltDelete = v.findViewById(R.id.lltDelete);
            tvDelete = v.findViewById(R.id.tvDelete);
            viewLine = v.findViewById(R.id.viewLine);
        }
    }
}
