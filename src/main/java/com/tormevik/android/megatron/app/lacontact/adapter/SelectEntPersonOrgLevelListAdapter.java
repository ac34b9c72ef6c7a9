/*
 * Renders a list of EntOrganizeVo levels as name rows and styles the last row apart from the ones
 * before it. onBindViewHolder reads the level at the holder's adapter position through
 * getDataByPosition. Earlier levels get colorPrimary text and a visible arrow, and the last level
 * gets the dark font and no arrow. Taps on a name are filtered by a per-listener ClickMethodProxy
 * and reported with the row index to the inherited item-view listener.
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

public class SelectEntPersonOrgLevelListAdapter extends CustomAdapter<EntOrganizeVo, SelectEntPersonOrgLevelListAdapter.OrgLevelViewHolder> {

    public SelectEntPersonOrgLevelListAdapter(Context context) {
        super(context, R.layout.adapter_select_ent_person_org_level_list);
    }

    @Override
    public OrgLevelViewHolder createViewHolder(View convertView) {
        return new OrgLevelViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrgLevelViewHolder holder, int position) {
        final int dataPosition = holder.getAdapterPosition();
        EntOrganizeVo entOrganizeVo = getDataByPosition(dataPosition);
        holder.nameText.setText(entOrganizeVo.getName());
        // The last row is found by comparing with getItemCount() - 1. With four levels, rows 0 to
        // 2 show the arrow in the primary colour, and row 3 shows the dark font with no arrow.
        // Both branches set colour and arrow so recycled holders are reset.
        if (dataPosition == getItemCount() - 1) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        // Only the name text is clickable, not the whole row, and the callback receives that text
        // view with the captured index.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // repeated clicks are swallowed by the proxy
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectEntPersonOrgLevelListAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }

    /**
     * Caches the name text and arrow image of each level row.
     */
    static class OrgLevelViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView arrowView;
        public OrgLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            arrowView = itemView.findViewById(R.id.imvArrow);
        }
    }
}
