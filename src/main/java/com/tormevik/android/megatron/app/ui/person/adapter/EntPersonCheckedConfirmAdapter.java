/*
 * Binds each selected person to a row showing an avatar loaded through ImageLoader from a resized
 * OSS URL, the name, the phone, a marker for a missing real name, and a checkbox icon that mirrors
 * the item's checked flag. Tapping a row flips that flag on the data object itself and redraws all
 * rows. The confirm screen keeps the same objects in its own list, so it reads these changes when
 * confirm is tapped.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.CircleImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 当前已选确认界面企业人员列表
 */
public class EntPersonCheckedConfirmAdapter extends CustomAdapter<EntPersonnelVo, EntPersonCheckedConfirmAdapter.EntPersonViewHolder> {

    public EntPersonCheckedConfirmAdapter(Context context) {
        super(context, R.layout.adapter_select_ent_person);
    }

    @Override
    public EntPersonViewHolder createViewHolder(View itemView) {
        return new EntPersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EntPersonViewHolder holder, int position) {
        final EntPersonnelVo entPerson = this.getDataByPosition(holder.getAdapterPosition());
        // 绑定数据
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entPerson.getPersonLogo()), holder.logoView, OptionsUtils.getDefaultPersonOptions());

        // Name and phone are set on every bind, so a recycled row never keeps another person's
        // text.
        holder.nameView.setText(entPerson.getPersonName());
        holder.phoneView.setText(entPerson.getPersonPhone());
        // The no-real-name marker shows when getRealName is empty by StringUtils.isNotEmpty's
        // test, and is hidden when a real name is present.
        holder.noRealNameIcon.setVisibility(StringUtils.isNotEmpty(entPerson.getRealName()) ? View.GONE : View.VISIBLE);
        holder.checkBox.setVisibility(View.VISIBLE);
        // The icon is chosen from the flag on every bind; a recycled row can hold either state, so
        // both branches are needed.
        if (entPerson.getIsChecked()) {
            holder.checkBox.setImageResource(R.drawable.icon_more_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.icon_more_no_checked);
        }

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the person object held by the list.
                if (entPerson.getIsChecked()) {
                    entPerson.setIsChecked(false);
                } else {
                    entPerson.setIsChecked(true);
                }
                // Redraws all rows so the tapped row's icon matches its new flag.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches the six row views found once per inflated item view.
     */
    static class EntPersonViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutItem;
        ImageView checkBox;
        CircleImageView logoView;
        TextView nameView;
        TextView phoneView;
        ImageView noRealNameIcon;

        EntPersonViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.lltItemView);
            checkBox = itemView.findViewById(R.id.imvCheckbox);
            logoView = itemView.findViewById(R.id.imvLogo);
            nameView = itemView.findViewById(R.id.tvName);
            phoneView = itemView.findViewById(R.id.tvMobile);
            noRealNameIcon = itemView.findViewById(R.id.imvNoRealName);
        }
    }
}
