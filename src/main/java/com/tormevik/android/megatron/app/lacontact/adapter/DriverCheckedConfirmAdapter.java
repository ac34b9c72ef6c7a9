/*
 * Lists friend drivers for a confirmation step, each with avatar, name, mobile number and a check
 * mark. A tap on a row flips that driver's checked flag on the data object itself and redraws the
 * whole list, so the selection lives in the FriendDriverInfo items. A marker image is shown for
 * drivers who are not registered.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class DriverCheckedConfirmAdapter extends CustomAdapter<FriendDriverInfo, DriverCheckedConfirmAdapter.DriverViewHolder> {

    public DriverCheckedConfirmAdapter(Context context) {
        super(context, R.layout.adapter_driver_checked_confirm);
    }

    @Override
    public DriverViewHolder createViewHolder(View view) {
        return new DriverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DriverViewHolder holder, int i) {
        final int position = holder.getAdapterPosition();
        // The item object is captured here, so the click below toggles this same object regardless
        // of later position changes.
        final FriendDriverInfo driver = getDataByPosition(position);

        // A name remark takes priority; when the remark is empty, the nickname is shown instead.
        holder.nameText.setText(StringUtils.isEmpty(driver.getNameRemark()) ? driver.getNiChen() : driver.getNameRemark());
        holder.nameText.requestLayout();
        holder.mobileText.setText(driver.getMobile());
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(driver.getHDpic()),holder.logoImage,OptionsUtils.getDefaultPersonOptions());
        // The type marker is visible only for drivers whose registration flag is false.
        if(driver.isIsReg()){
            holder.typeImage.setVisibility(View.GONE);
        }else {
            holder.typeImage.setVisibility(View.VISIBLE);
        }
        // The check image is set on every bind because recycled holders keep their previous image.
        if(driver.isChecked()){
            holder.checkedImage.setImageResource(R.drawable.icon_more_checked);
        }else {
            holder.checkedImage.setImageResource(R.drawable.icon_more_no_checked);
        }

        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy d;

            @Override
            public void onClick(View view) {
                if (d == null) {
                    d = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/DriverCheckedConfirmAdapter$1", "onClick", new Object[]{view});

                if (d.onClickProxy(param)) {
                    return;
                }

                // Flips the flag on the shared driver object, so the change persists after the row
                // is rebound.
                if(driver.isChecked()){
                    driver.setChecked(false);
                }else {
                    driver.setChecked(true);
                }
                // Redraws every row, which rebinds this row with the new check image.
                notifyDataSetChanged();
            }
        });

    }

    static class DriverViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView mobileText;
        private ImageView typeImage;
        private LinearLayout backgroundLayout;
        private ImageView logoImage;
        private ImageView checkedImage;

        public DriverViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            mobileText = (TextView) itemView.findViewById(R.id.tvMobile);
            typeImage = (ImageView) itemView.findViewById(R.id.imvType);
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.lltBg);
            logoImage = (ImageView) itemView.findViewById(R.id.imvLogo);
            checkedImage = (ImageView) itemView.findViewById(R.id.imvChecked);
        }
    }
}
