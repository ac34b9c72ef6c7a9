/*
 * Binds each person of a multi-approver detail list to one row. Each bind sets the name, loads the
 * avatar through a tag check that skips repeat requests for the same URL, and then passes the
 * person id and name to ExamineUtil, which writes to the name view last.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.MultipleDetailsVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row per person in a multi-approver detail list. Only the name and avatar are bound.
 */
public class PerformanceExamineMultipleDetailsAdapter extends CustomAdapter<MultipleDetailsVO.PersonVO, PerformanceExamineMultipleDetailsAdapter.ViewHolder> {

    public PerformanceExamineMultipleDetailsAdapter(Context context) {
        super(context, R.layout.adapter_performance_details_process_person);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // No offset is applied to the adapter position, so adapter position 0 shows data item 0.
        int position2 = holder.getAdapterPosition();
        MultipleDetailsVO.PersonVO item = getDataByPosition(position2);

        holder.nameView.setText(item.getName());

        loadIcon(holder.icon, item.getIcon());

        // This runs after the plain setText, so whatever the helper writes to nameView replaces
        // the name set above. Keep this order.
        ExamineUtil.drawPersonNameByCurrentPerson(holder.nameView, item.getPersonId(),item.getName());
    }

    /**
     * Skips the request when the view's tag already holds this icon URL, and stores the URL after
     * each request. A null icon never matches, so it is always requested.
     */
    private void loadIcon(ImageView iconView, String icon) {
        // The cast expects the tag to be a String or null. In this adapter the icon tag is only
        // set by this method.
        String viewTag = (String) iconView.getTag();
        if (viewTag != null && viewTag.equals(icon)) {
            return;
        }

        ImageLoader.getInstance().displayImage(icon, iconView,
                OptionsUtils.getDefaultPersonAngleOptions());
        // The tag is stored after the request. A later bind with the same URL returns early, so
        // rebinding a row whose avatar is "a" with "a" again loads nothing.
        iconView.setTag(icon);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView icon;
        private TextView scoreView;
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = findViewById(R.id.imvIcon);
            scoreView = findViewById(R.id.tvScore);
            nameView = findViewById(R.id.tvName);
        }

        /**
         * The generic return type lets the field assignments skip casts, and the lookup searches
         * only this row's itemView.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
