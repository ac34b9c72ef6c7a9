/*
 * Binds each organization to a row showing its name and a checkbox icon that mirrors the item's
 * checked flag. Tapping a row flips that flag on the data object itself and redraws every row.
 * Because the item is changed in place, the confirm screen sees the change through its own list of
 * the same objects.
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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;

/**
 * 当前已选确认界面企业组织列表
 */
public class EntOrgCheckedConfirmAdapter extends CustomAdapter<EntOrganizeVo, EntOrgCheckedConfirmAdapter.EntOrgViewHolder> {

    public EntOrgCheckedConfirmAdapter(Context context) {
        super(context, R.layout.adapter_select_ent_org);
    }

    @Override
    public EntOrgViewHolder createViewHolder(View itemView) {
        return new EntOrgViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EntOrgViewHolder holder, int position) {
        // The item is fetched by the holder's adapter position, and the click listener below
        // captures this same object.
        final EntOrganizeVo entOrganizeVo = this.getDataByPosition(holder.getAdapterPosition());
        // 绑定数据
        holder.nameView.setText(entOrganizeVo.getName());

        // The checkbox is made visible on every bind, whatever the inflated layout set.
        holder.checkBox.setVisibility(View.VISIBLE);
        if (entOrganizeVo.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.icon_more_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.icon_more_no_checked);
        }

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the flag: a checked org becomes unchecked and the other way round.
                if (entOrganizeVo.isChecked()) {
                    entOrganizeVo.setChecked(false);
                } else {
                    entOrganizeVo.setChecked(true);
                }
                // Re-binds all rows, which redraws the tapped row's icon from its new flag.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the three views once per item view so that binds can reuse them.
     */
    static class EntOrgViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutItem;
        ImageView checkBox;
        TextView nameView;

        EntOrgViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.lltItemView);
            checkBox = itemView.findViewById(R.id.imvCheckbox);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
