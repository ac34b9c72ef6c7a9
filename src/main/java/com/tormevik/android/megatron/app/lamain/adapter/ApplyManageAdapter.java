/*
 * Shows the user's ApplyInfo entries as logo-and-name tiles, followed by one extra add tile that
 * has no backing data. The item count is the data size plus one, and onBindViewHolder treats the
 * last position as the add tile, hiding its name and delete badge. Logos go through loadLogo,
 * which uses the ImageView tag to remember the logo string already shown. The delete badge and the
 * whole tile share one click listener, so the host gets the same callback for both and must tell
 * them apart by the view passed in.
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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 应用管理适配器
 *
 */
public class ApplyManageAdapter extends CustomAdapter<ApplyInfo, ApplyManageAdapter.ManageViewHolder> {


    public ApplyManageAdapter(Context context) {
        super(context, R.layout.adapter_apply_manage);
    }

    /**
     * Skips the load when the tag already holds this same logo string, so rebinding an unchanged
     * tile does not restart the image load; any other value, or a null tag, loads the image and
     * records the new string in the tag.
     */
    private void loadLogo(ImageView imageView,String logo){
        String imvTag = (String) imageView.getTag();
        if(imvTag == null || !imvTag.equals(logo)){
            ImageLoader.getInstance().displayImage(logo, imageView, OptionsUtils.getDefaultAppOptions());
            imageView.setTag(logo);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the trailing add tile; with three apps the count is 4, and position 3
        // is the add tile.
        return super.getItemCount()+1;
    }

    @Override
    public ManageViewHolder createViewHolder(View v) {
        return new ManageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ManageViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();

        //最后一个为加号
        if(adapterPosition == getItemCount()-1){
            // The add tile has no ApplyInfo, so getDataByPosition is not called for this last
            // position.
            holder.deleteView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.logoView.setImageResource(R.drawable.icon_apply_add);
            // Clears the tag so that when this recycled view is later bound to a real app,
            // loadLogo finds no match and loads that app's logo.
            holder.logoView.setTag(null);
        }else{
            ApplyInfo applyInfo = getDataByPosition(adapterPosition);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);

            holder.nameView.setText(applyInfo.getName());
            loadLogo(holder.logoView, applyInfo.getLogo());
        }

        // One listener instance, with one proxy created on first use, is shared by the delete
        // badge and the tile below.
        View.OnClickListener clickListener = new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/ApplyManageAdapter$1",
                        "onClick",
                        new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The last position reaches the host as well, which is how a tap on the add
                    // tile is reported.
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        };

        holder.deleteView.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }


    /**
     * The fields are private, so only this adapter sets them.
     */
    static class ManageViewHolder extends RecyclerView.ViewHolder {

        private QMUIRadiusImageView2 logoView;

        private QMUIRadiusImageView2 deleteView;

        private TextView nameView;

        ManageViewHolder(View v) {
            super(v);
            logoView = v.findViewById(R.id.imvLogo);
            deleteView = v.findViewById(R.id.imvDelete);
            nameView = v.findViewById(R.id.tvApplyName);
        }
    }

}
