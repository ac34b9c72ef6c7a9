/*
 * Shows a row of organization levels by name. Every entry but the last is drawn in the primary
 * color with an arrow after it. The last entry uses dark text and hides the arrow. Taps on any
 * name, the last included, pass through a ClickMethodProxy and then report the adapter position to
 * the inherited item listener.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 描述：车辆管理企业层级适配器
 *
 */
public class ReadyManageOrgLevelListAdapter extends CustomAdapter<PersonOrganizationVo,
        ReadyManageOrgLevelListAdapter.OrgLevelViewHolder> {

    public ReadyManageOrgLevelListAdapter(Context context) {
        super(context, R.layout.adapter_ready_manage_org_level_list);
    }

    @Override
    public OrgLevelViewHolder createViewHolder(View view) {
        return new OrgLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrgLevelViewHolder holder, int position) {
        // The adapter position doubles as the data index.
        final int index = holder.getAdapterPosition();
        PersonOrganizationVo organizationVo = getDataByPosition(index);

        holder.nameView.setText(organizationVo.getName());

        // With a single entry, index 0 equals the count minus one, so that entry gets the
        // last-entry style.
        if (index == getItemCount() - 1) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        // The listener sits on the name text rather than the whole row, so only taps on the name
        // count.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/ReadyManageOrgLevelListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Nothing is reported while no listener is set.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
            }
        });

    }

    static class OrgLevelViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView arrowView;

        public OrgLevelViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            arrowView = (ImageView) itemView.findViewById(R.id.imvArrow);
        }

    }
}
