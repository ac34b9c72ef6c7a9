/*
 * Binds enterprise filter rows: each shows the icon loaded with Glide, the name and a select mark.
 * The mark depends on whether the row's entId is in selectedEntIds, a set the caller supplies and
 * may change between refreshes. Clicks pass the row position to the shared item listener, leaving
 * the caller to change the selection.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.widget.CircleImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;

import java.util.HashSet;
import java.util.Set;

public class AssociationFilterEntAdapter extends CustomAdapter<EntRelationListVO, AssociationFilterEntAdapter.MyViewHolder> {

    /**
     * Starts empty so rows show as unselected until a caller's set is supplied.
     */
    private Set<String> selectedEntIds = new HashSet<>();

    public AssociationFilterEntAdapter(Context context) {
        super(context, R.layout.adapter_association_filter_ent);
    }

    /**
     * Keeps the caller's set object and does not refresh, so the caller must refresh the list
     * after changing it; null is handled as no selection.
     */
    public void setSelectedEntSet(Set<String> selectedEntIds) {
        this.selectedEntIds = selectedEntIds;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // No position shift is applied here, so adapter positions map straight onto data indexes.
        final int position = holder.getBindingAdapterPosition();
        EntRelationListVO entRelation = getDataByPosition(position);

        // The default enterprise icon from the common resources is shown when loading the icon
        // fails.
        Glide.with(context).load(entRelation.getIcon()).error(com.tormevik.android.common.resource.R.drawable.icon_default_primary_ent).into(holder.iconView);
        holder.nameView.setText(entRelation.getName());

        // Both branches set an image so a recycled row never keeps the previous mark.
        if (selectedEntIds != null && selectedEntIds.contains(entRelation.getEntId())) {
            holder.selectIcon.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectIcon.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        CircleImageView iconView;
        TextView nameView;

        MyViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.imvSelect);
            iconView = itemView.findViewById(R.id.imvIcon);
            nameView = itemView.findViewById(R.id.tvEntName);
        }
    }
}
