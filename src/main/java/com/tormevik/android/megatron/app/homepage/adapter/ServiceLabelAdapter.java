/*
 * Shows service labels as cells, each with its name in a fixed grey and an icon loaded through
 * Universal Image Loader with the shared options from OptionsUtils. One adapter-wide flag chooses,
 * for every cell at once, between each label's checked and default icon URL.
 */
package com.tormevik.android.megatron.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.ServiceLabelInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ServiceLabelAdapter extends CustomAdapter<ServiceLabelInfo, ServiceLabelAdapter.ServiceLabelViewHolder> {

    /**
     * Applies to all items alike and is false until setChecked is called; changing it does not
     * rebind cells already on screen.
     */
    private boolean checked;

    public ServiceLabelAdapter(Context context) {
        super(context, R.layout.adapter_service_label);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public ServiceLabelViewHolder createViewHolder(View view) {
        return new ServiceLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceLabelViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        ServiceLabelInfo labelInfo = dataList.get(adapterPosition);

        holder.nameText.setText(labelInfo.getName());
        // The colour is set on every bind, so a recycled holder never keeps a colour from
        // elsewhere.
        holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        // Example: with checked true, every cell loads getCheckedIconUrl into its icon, and the
        // load is requested again on each rebind of a recycled holder.
        if (checked) {
            ImageLoader.getInstance().displayImage(labelInfo.getCheckedIconUrl(), holder.icon, OptionsUtils.getImageLoadOptions());
        } else {
            ImageLoader.getInstance().displayImage(labelInfo.getDefaultIconUrl(), holder.icon, OptionsUtils.getImageLoadOptions());
        }
    }

    /**
     * Holder that caches the icon and name views, so binding does no view lookups.
     */
    static class ServiceLabelViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;

        ServiceLabelViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imvIcon);
            nameText = view.findViewById(R.id.tvName);
        }
    }
}
