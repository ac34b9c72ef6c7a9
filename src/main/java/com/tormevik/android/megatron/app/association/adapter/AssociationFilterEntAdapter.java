/*
 * Binds a selectable list of enterprises used for filtering and marks each row whose enterprise id
 * is in a caller-supplied set. Binding only reads the set, so the caller changes it and rebinds to
 * update the marks. Taps forward the data index to the inherited item listener.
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
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;
import java.util.Set;

/**
 * 筛选企业的选择列表
 */
public class AssociationFilterEntAdapter extends CustomAdapter<EntRelationListVO, AssociationFilterEntAdapter.MyViewHolder> {

    /**
     * Starts empty, so no row is marked before setSelectedEntSet is called.
     */
    private Set<String> selectedEntIds = new HashSet<>();

    public AssociationFilterEntAdapter(Context context) {
        super(context, R.layout.adapter_association_filter_ent);
    }

    /**
     * Keeps the caller's set itself, not a copy; null is allowed and leaves every row unmarked.
     */
    public void setSelectedEntSet(Set<String> entIdSet) {
        this.selectedEntIds = entIdSet;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // The position is used unshifted, so adapter row 0 is data index 0.
        int position = holder.getBindingAdapterPosition();
        EntRelationListVO relationListVO = getDataByPosition(position);
        // If the load fails, Glide shows the default enterprise drawable instead of the icon.
        Glide.with(context).load(relationListVO.getIcon())
                .error(R.drawable.icon_default_primary_ent)
                .into(holder.icon);
        holder.entName.setText(relationListVO.getName());
        // The image is set in both branches because a recycled holder may still show the previous
        // row's mark.
        if (selectedEntIds != null && selectedEntIds.contains(relationListVO.getEntId())) {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;
            @Override
            public void onClick(View v) {
                // Built once per listener on the first tap; if onClickProxy returns true, the tap
                // ends there.
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationFilterEntAdapter$1",
                        "onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView selectImage;
        CircleImageView icon;
        TextView entName;

        MyViewHolder(View itemView) {
            super(itemView);
            selectImage = itemView.findViewById(R.id.imvSelect);
            icon = itemView.findViewById(R.id.imvIcon);
            entName = itemView.findViewById(R.id.tvEntName);
        }
    }
}
