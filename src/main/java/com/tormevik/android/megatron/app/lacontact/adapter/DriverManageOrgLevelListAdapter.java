/*
 * Binds one row per organisation entry. The last row is drawn in dark text without an arrow, and
 * every earlier row uses the primary colour with an arrow. Tapping a name is debounced and then
 * reported to onItemViewClickListener with that row's position.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 驾驶员管理选择组织机构的列表适配器
 *
 */
public class DriverManageOrgLevelListAdapter extends CustomAdapter<EntOrganizeVo, DriverManageOrgLevelListAdapter.OrgLevelListViewHolder> {

    public DriverManageOrgLevelListAdapter(Context context) {
        super(context, R.layout.adapter_ready_manage_org_level_list);
    }

    @Override
    public OrgLevelListViewHolder createViewHolder(View view) {
        return new OrgLevelListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrgLevelListViewHolder holder, int position) {
        // No header offset is subtracted here; the adapter position is used directly as the data
        // index.
        int dataPosition = holder.getAdapterPosition();
        EntOrganizeVo item = getDataByPosition(dataPosition);

        holder.nameText.setText(item.getName());
        // Comparing with getItemCount() - 1 singles out the final row. With one item, that row is
        // both first and last and gets the dark, arrowless style.
        if (dataPosition == getItemCount() - 1) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.arrowImage.setVisibility(View.GONE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.arrowImage.setVisibility(View.VISIBLE);
        }

        // Only the name text is clickable, not the whole row. Each bind attaches a fresh listener
        // with its own lazily created debounce proxy.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖处理，重复点击时直接返回
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/DriverManageOrgLevelListAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }

    /**
     * Caches the name and arrow views, looked up once per inflated row.
     */
    static class OrgLevelListViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView arrowImage;

        public OrgLevelListViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            arrowImage = itemView.findViewById(R.id.imvArrow);
        }
    }

}
