/*
 * Shows the names of the companies a person currently belongs to, one TextView per row. There is
 * no header offset and no click handling.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;

/**
 * 描述：所在的所有公司
 *
 */
public class JoiningCompanyAdapter extends CustomAdapter<AssociationPersonJoinListVO, JoiningCompanyAdapter.JoiningCompanyViewHolder> {

    public JoiningCompanyAdapter(Context context) {
        super(context, R.layout.adapter_joining_company);
    }

    @Override
    public JoiningCompanyViewHolder createViewHolder(View itemView) {
        return new JoiningCompanyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull JoiningCompanyViewHolder holder, int position) {
        // The adapter position is used directly as the data index, so a header row would misalign
        // every item.
        int adapterPosition = holder.getAdapterPosition();
        AssociationPersonJoinListVO data = getDataByPosition(adapterPosition);

        // The name is set as is, with no placeholder text for an empty value.
        holder.nameView.setText(data.getName());
    }

    // ViewHolder 内部类
    static class JoiningCompanyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once in the constructor and reused on each bind.
         */
        private TextView nameView;

        JoiningCompanyViewHolder(View itemView) {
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
