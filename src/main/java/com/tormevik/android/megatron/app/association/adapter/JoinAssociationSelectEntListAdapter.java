/*
 * Shows enterprises as rows of icon and name, one EntRelationListVO per row, with CustomAdapter
 * supplying the layout, context, data lookup and click listener. A click that passes a
 * per-listener ClickMethodProxy reports the position captured when the row was bound.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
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

/**
 * 企业列表
 */
public class JoinAssociationSelectEntListAdapter extends CustomAdapter<EntRelationListVO,JoinAssociationSelectEntListAdapter.EntListViewHolder> {

    public JoinAssociationSelectEntListAdapter(Context context) {
        super(context, R.layout.adapter_join_association_select_ent_list);
    }

    /**
     * Both views are looked up once, when the row is created, and reused on every bind.
     */
    static class EntListViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView iconImage;
        private TextView nameText;

        EntListViewHolder(@NonNull View itemView) {
            super(itemView);

            iconImage = itemView.findViewById(R.id.imvIcon);
            nameText = itemView.findViewById(R.id.tvEntName);
        }
    }

    @Override
    public EntListViewHolder createViewHolder(View view) {
        return new EntListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntListViewHolder viewHolder, int viewType) {
        int position = viewHolder.getBindingAdapterPosition();
        EntRelationListVO item = getDataByPosition(position);

        // Glide shows the default enterprise drawable when the icon fails to load.
        Glide.with(context).load(item.getIcon())
                .error(R.drawable.icon_default_primary_ent)
                .into(viewHolder.iconImage);
        viewHolder.nameText.setText(item.getName());

        // Replaced on every bind, so a recycled row reports only the position of the item it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Created on the first click and kept for this listener's lifetime; a true result
                // from onClickProxy drops the click.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/JoinAssociationSelectEntListAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Nothing happens when no listener has been registered.
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }
}
