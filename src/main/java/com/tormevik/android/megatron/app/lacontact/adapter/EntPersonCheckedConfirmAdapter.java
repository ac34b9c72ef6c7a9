/*
 * Lists personnel with a checkbox icon, where tapping a row flips that entry's own isChecked flag.
 * The selection lives in the data objects themselves rather than in the adapter, so whoever holds
 * the list can read it. After each toggle the entire list is rebound so every checkbox icon
 * matches its flag. The adapter position is used directly as the data index, with no header
 * offset.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntPersonCheckedConfirmAdapter extends CustomAdapter<EntPersonnelVo, EntPersonCheckedConfirmAdapter.CheckedViewHolder> {

    public EntPersonCheckedConfirmAdapter(Context context) {
        super(context, R.layout.adapter_select_ent_person);
    }

    @Override
    public CheckedViewHolder createViewHolder(View view) {
        return new CheckedViewHolder(view);
    }

    /**
     * Caches the row's views, looked up once by id when the holder is created.
     */
    static class CheckedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView checkBox;
        CircleImageView logo;
        TextView name;
        TextView mobile;
        ImageView noRealNameIcon;

        CheckedViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            checkBox = itemView.findViewById(R.id.imvCheckbox);
            logo = itemView.findViewById(R.id.imvLogo);
            name = itemView.findViewById(R.id.tvName);
            mobile = itemView.findViewById(R.id.tvMobile);
            noRealNameIcon = itemView.findViewById(R.id.imvNoRealName);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CheckedViewHolder viewHolder, int i) {
        // The adapter position is used directly as the data index, so this adapter assumes no
        // header or leading rows.
        final EntPersonnelVo personnel = getDataByPosition(viewHolder.getAdapterPosition());
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(personnel.getPersonLogo()), viewHolder.logo,
                OptionsUtils.getDefaultPersonOptions());
        viewHolder.name.setText(personnel.getPersonName());
        viewHolder.mobile.setText(personnel.getPersonPhone());
        // The marker shows only when getRealName() is empty.
        viewHolder.noRealNameIcon.setVisibility(StringUtils.isNotEmpty(personnel.getRealName()) ? View.GONE : View.VISIBLE);
        // The checkbox is always made visible in this list.
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // The icon is set on every bind, in both branches, so a recycled holder never keeps the
        // previous row's check state.
        if (personnel.getIsChecked()) {
            viewHolder.checkBox.setImageResource(R.drawable.icon_more_checked);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.icon_more_no_checked);
        }

        // The listener captures the data object rather than a position, so the toggle always lands
        // on the entry bound at that time.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/EntPersonCheckedConfirmAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy consumes the click, the flag is left unchanged and nothing is
                // redrawn.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Flips the flag: checked becomes unchecked and unchecked becomes checked.
                if (personnel.getIsChecked()) {
                    personnel.setIsChecked(false);
                } else {
                    personnel.setIsChecked(true);
                }
                // The whole list is rebound rather than one item, so every checkbox icon is
                // redrawn from its data object.
                notifyDataSetChanged();
            }
        });
    }
}
