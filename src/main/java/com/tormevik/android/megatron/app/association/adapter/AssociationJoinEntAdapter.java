/*
 * Binds AssociationJoinEntVO records to plain rows that show an enterprise icon and name. It sets
 * no click handling and no selection, and the list row equals the data index.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 入职企业Adapter
 */
public class AssociationJoinEntAdapter extends CustomAdapter<AssociationJoinEntVO, AssociationJoinEntAdapter.MyViewHolder> {

    public AssociationJoinEntAdapter(Context context) {
        super(context, R.layout.adapter_association_join_ent);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Takes the index from the holder's binding position; the position argument is not used.
        int adjustedPosition = holder.getBindingAdapterPosition();
        AssociationJoinEntVO joinEntInfo = getDataByPosition(adjustedPosition);

        // Only a placeholder is given, and it shows while loading; no separate error drawable is
        // set.
        Glide.with(context)
                .load(joinEntInfo.getIcon())
                .placeholder(R.drawable.icon_default_primary_ent)
                .into(holder.iconImage);

        holder.nameText.setText(joinEntInfo.getName());
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 头像
         */
        QMUIRadiusImageView2 iconImage;

        /**
         * 企业名称
         */
        TextView nameText;

        /**
         * Views are looked up once per holder and reused whenever the row is recycled.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.imvIcon);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
