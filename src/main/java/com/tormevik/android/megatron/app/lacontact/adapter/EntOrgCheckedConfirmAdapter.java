/*
 * Shows organisation entries with a checkbox in a RecyclerView and lets the user toggle them. The
 * checked flag lives on each EntOrganizeVo rather than in the adapter. A tap flips that object's
 * flag, then notifyDataSetChanged redraws every row from the flags. Taps are debounced per
 * listener, and no click listener is notified.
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择组织机构确认页面的企业/组织机构列表Adapter
 *
 */
public class EntOrgCheckedConfirmAdapter extends CustomAdapter<EntOrganizeVo, EntOrgCheckedConfirmAdapter.CheckedConfirmViewHolder> {

    public EntOrgCheckedConfirmAdapter(Context context) {
        super(context, R.layout.adapter_select_ent_org);
    }

    @Override
    public CheckedConfirmViewHolder createViewHolder(View view) {
        return new CheckedConfirmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckedConfirmViewHolder holder, int position) {
        // The adapter position is used as the data index with no header offset.
        int dataPosition = holder.getAdapterPosition();
        EntOrganizeVo item = getDataByPosition(dataPosition);

        holder.nameText.setText(item.getName());
        // The icon is made visible on every bind, and its image then follows item.isChecked().
        holder.checkImage.setVisibility(View.VISIBLE);
        if (item.isChecked()) {
            holder.checkImage.setImageResource(R.drawable.icon_more_checked);
        } else {
            holder.checkImage.setImageResource(R.drawable.icon_more_no_checked);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖处理，重复点击时直接返回
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/EntOrgCheckedConfirmAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The flag is flipped on the captured item itself, so the new state survives
                // rebinding. notifyDataSetChanged then rebinds every row, which redraws this row's
                // icon from the new flag.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the row container, checkbox icon and name views, found once per row.
     */
    static class CheckedConfirmViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView checkImage;
        TextView nameText;

        CheckedConfirmViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            checkImage = itemView.findViewById(R.id.imvCheckbox);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
