/*
 * Shows regular administrators, each with a name, a phone and a person image that ImageLoader
 * loads with the default person options. The only click handled is on the delete label. It passes
 * through a ClickMethodProxy and, unless the proxy stops it, reports the row's adapter position to
 * the outer item listener, which decides what the delete does.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.ManageInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 设置普通管理员adapter
 *
 */
public class SettingNormalAdminAdapter extends CustomAdapter<ManageInfo, SettingNormalAdminAdapter.MyViewHolder> {


    public SettingNormalAdminAdapter(Context context) {
        super(context, R.layout.adapter_setting_normal_admin);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        ManageInfo data = getDataByPosition(adapterPosition);

        holder.nameView.setText(data.getPersonName());
        holder.phoneView.setText(data.getPersonPhone());

        // The logo URL goes to ImageLoader as given, with display options taken from OptionsUtils.
        ImageLoader.getInstance().displayImage(
                data.getPersonLogo(), holder.logoView, OptionsUtils.getDefaultPersonOptions());

        // Only the delete label has a listener, so a tap elsewhere in the row does nothing in this
        // adapter.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // The proxy is made on the first click and kept for later clicks on this same
                // listener.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/adapter/SettingNormalAdminAdapter$1",
                        "onClick",
                        new Object[]{view});
                // If the proxy reports true, the delete is not reported.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The position was captured at bind time from getAdapterPosition.
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field hides ViewHolder.itemView. It is the inner layout with id itemView, not the
         * root row view.
         */
        LinearLayout itemView;

        TextView nameView;

        QMUIRadiusImageView2 logoView;

        TextView phoneView;

        TextView deleteView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView.findViewById(R.id.itemView);
            nameView = itemView.findViewById(R.id.tvName);
            // Logo, phone and delete are looked up under the inner layout, while the name is
            // looked up from the root. Those three views must sit inside that layout, or
            // findViewById returns null for them.
            logoView = this.itemView.findViewById(R.id.imvLogo);
            phoneView = this.itemView.findViewById(R.id.tvPhone);
            deleteView = this.itemView.findViewById(R.id.tvDelete);
        }
    }
}
