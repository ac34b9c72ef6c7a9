/*
 * Binds the enterprises a person has joined (AssociationPersonJoinListVO) to rows with an icon, a
 * name and a selection mark. Selection comes from a set of entIds that the caller supplies through
 * setSelectedEntSet; each bind reads the set, and this adapter never changes it. A tap goes to the
 * base class's onItemViewClickListener with the row's index, once ClickMethodProxy lets it
 * through.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;
import java.util.Set;

public class AssociationFilterPersonJoinEntAdapter extends CustomAdapter<AssociationPersonJoinListVO, AssociationFilterPersonJoinEntAdapter.MyViewHolder> {

    /**
     * 选中的会员企业Ids
     */
    private Set<String> selectedEntSet = new HashSet<>();

    public AssociationFilterPersonJoinEntAdapter(Context context){
        super(context, R.layout.adapter_association_filter_person_join_ent);
    }

    /**
     * Stores the caller's set by reference, so the caller's later additions and removals show once
     * the rows are bound again. Null shows every row as unselected.
     */
    public void setSelectedEntSet(Set<String> selectedEntSet) {
        this.selectedEntSet = selectedEntSet;
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // There is no offset here: list row and data index are the same, and the position argument
        // is not used.
        int adjustedPosition = holder.getBindingAdapterPosition();
        AssociationPersonJoinListVO joinListEnt = getDataByPosition(adjustedPosition);

        // Only an error drawable is given, so a failed icon load shows icon_default_primary_ent.
        Glide.with(context)
                .load(joinListEnt.getIcon())
                .error(R.drawable.icon_default_primary_ent)
                .into(holder.iconImage);

        holder.entNameText.setText(joinListEnt.getName());

        // A row is selected when its entId is in the set. Both branches set the image because
        // holders are recycled.
        if (selectedEntSet != null && selectedEntSet.contains(joinListEnt.getEntId())) {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the tap stops here and no listener is called.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationFilterPersonJoinEntAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // Passes the index read at bind time.
                    onItemViewClickListener.onItemViewClick(v, adjustedPosition);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 选中图标
         */
        ImageView selectImage;

        /**
         * 头像
         */
        CircleImageView iconImage;

        /**
         * 企业名称
         */
        TextView entNameText;

        MyViewHolder(View itemView) {
            super(itemView);
            selectImage = itemView.findViewById(R.id.imvSelect);
            iconImage = itemView.findViewById(R.id.imvIcon);
            entNameText = itemView.findViewById(R.id.tvEntName);
        }
    }

}
