/*
 * Binds rows for companies a person has left, each with an icon, a name and a date formatted into
 * the date view by StringUtils.friendDate. The last row hides its divider and emptyView, while all
 * other rows show them. The binding position is used directly, with no header offset and no click
 * handling.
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
import com.tormevik.android.megatron.app.bean.association.AssociationPersonResignListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 描述：离职企业
 *
 */
public class ResignationCompanyAdapter extends CustomAdapter<AssociationPersonResignListVO, ResignationCompanyAdapter.MyViewHolder> {

    public ResignationCompanyAdapter(Context context) {
        super(context, R.layout.adapter_resignation_company);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // This one value serves both as the data index and for the last-row check below.
        int adapterPosition = holder.getBindingAdapterPosition();
        AssociationPersonResignListVO data = getDataByPosition(adapterPosition);

        Glide.with(context)
                .load(data.getIcon())
                .placeholder(R.drawable.icon_default_primary_person)
                .into(holder.avatarView);

        holder.nameView.setText(data.getName());
        // friendDate writes the formatted date into dateView itself rather than returning text.
        StringUtils.friendDate(holder.dateView, data.getDate());

        // Example: when getItemCount() returns 5, only position 4 hides the divider and spacer.
        // Both branches set visibility explicitly because a holder can be recycled between the
        // last row and a middle row.
        if (adapterPosition == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
            holder.emptyStateView.setVisibility(View.GONE);
        } else{
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.emptyStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Name and date are found through the local helper, and the other views through itemView; both
     * lookups resolve to the same row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView dateView;
        QMUIRadiusImageView2 avatarView;
        View dividerView;
        View emptyStateView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = findViewById(R.id.tvName);
            dateView = findViewById(R.id.tvDate);
            avatarView = itemView.findViewById(R.id.imvIcon);
            dividerView = itemView.findViewById(R.id.line1);
            emptyStateView = itemView.findViewById(R.id.emptyView);
        }

        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }
}
