/*
 * Shows a list of organization entries in which the last entry is drawn as the current level, in
 * dark text with no arrow, and every earlier entry as a link in the primary color followed by an
 * arrow. Tapping an entry's name reports its adapter position through the base class's
 * onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;

public class SelectEntPersonOrgLevelListAdapter extends CustomAdapter<EntOrganizeVo, SelectEntPersonOrgLevelListAdapter.ViewHolder> {

    public SelectEntPersonOrgLevelListAdapter(Context context) {
        super(context, R.layout.adapter_select_ent_person_org_level_list);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Captured at bind time and used both for the data lookup and as the index reported on
        // click.
        final int position = holder.getAdapterPosition();
        EntOrganizeVo entOrganizeVo = getDataByPosition(position);
        holder.nameView.setText(entOrganizeVo.getName());
        // Example: with three entries, index 2 gets dark text and no arrow, while indices 0 and 1
        // get the primary color and the arrow. The style depends on getItemCount at bind time, so
        // after entries are added or removed the earlier rows need rebinding to restyle.
        if(position == getItemCount() - 1){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.arrowView.setVisibility(View.GONE);
        }else{
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        // Only the name text is clickable, and the last entry reports its position as well.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v,position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView arrowView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            arrowView = itemView.findViewById(R.id.imvArrow);
        }
    }
}
