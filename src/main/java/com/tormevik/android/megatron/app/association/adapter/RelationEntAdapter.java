/*
 * Lists the names of companies related to the association, one per row. An empty name shows as
 * "--". There is no header offset and no click handling.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationRelationEntVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 描述：关联公司
 *
 */
public class RelationEntAdapter extends CustomAdapter<AssociationRelationEntVO, RelationEntAdapter.RelationEntViewHolder> {

    public RelationEntAdapter(Context context) {
        super(context, R.layout.adapter_relation_ent);
    }

    @Override
    public RelationEntViewHolder createViewHolder(View itemView) {
        return new RelationEntViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RelationEntViewHolder holder, int position) {
        // The adapter position is used directly as the data index, so a header row would shift
        // every item.
        int adapterPosition = holder.getAdapterPosition();
        AssociationRelationEntVO data = getDataByPosition(adapterPosition);

        // Both branches set the text, so a recycled holder never keeps a previous row's name when
        // the new name fails isNotEmpty.
        if (StringUtils.isNotEmpty(data.getName())) {
            holder.nameView.setText(data.getName());
        } else {
            holder.nameView.setText("--");
        }
    }

    // ViewHolder 内部类
    static class RelationEntViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once in the constructor and reused on every bind.
         */
        private TextView nameView;

        RelationEntViewHolder(View itemView) {
            super(itemView);
            nameView = findViewById(R.id.tvName);
        }

        /**
         * Delegates to itemView so the constructor can look up child views without a prefix.
         */
        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }
}
