/*
 * Displays third-level category entries, reusing the first-category row layout with its icon
 * hidden, and highlights the row whose position equals the stored selection. Each bind sets the
 * name, decides whether the count badge shows, and attaches a debounced click listener that
 * reports the bound position to the CustomAdapter listener. setSelection redraws all rows, so the
 * old and new highlighted rows both update.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingCategoryVO;
import com.ixrafen.debounce.lib.MethodHookParam;

public class UpcomingThirdCategoryAdapter
        extends CustomAdapter<UpcomingCategoryVO.ThreeLevel, UpcomingThirdCategoryAdapter.UpcomingThirdCategoryViewHolder> {

    /**
     * Highlighted row index. It is 0 until set, so the first entry starts highlighted.
     */
    private int selection;

    public UpcomingThirdCategoryAdapter(Context context) {
        super(context, R.layout.item_upcoming_first_category);
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public UpcomingThirdCategoryViewHolder createViewHolder(View itemView) {
        return new UpcomingThirdCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingThirdCategoryViewHolder holder, int position2) {
        final int position = holder.getAdapterPosition();
        UpcomingCategoryVO.ThreeLevel threeLevel = getDataByPosition(position);

        // The shared layout has an icon slot that this level never fills, so it is hidden on every
        // bind.
        holder.iconView.setVisibility(View.GONE);

        holder.categoryNameView.setText(threeLevel.getName());

        // The code must be non-null, since equals is called on it. The count shows only when the
        // code is "0" and the count is not -1. Code "0" with count 5 shows "5", code "0" with
        // count -1 hides it, and any other code hides it whatever the count.
        boolean isCodeZero = threeLevel.getCode().equals("0");
        boolean isShowCount = isCodeZero && threeLevel.getCount() != -1;
        holder.countView.setVisibility(isShowCount ? View.VISIBLE : View.GONE);
        holder.containerView.setBackgroundResource(selection == position ? R.color.upcoming_selected:R.color.white);
        // The text is written even when the view is hidden, so a hidden badge still holds the
        // latest count.
        holder.countView.setText(String.valueOf(threeLevel.getCount()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingThirdCategoryAdapter$1",
                        "onClick", new Object[]{v});
                // debounce: skip repeated clicks
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class UpcomingThirdCategoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout containerView;
        private ImageView iconView;
        private TextView categoryNameView;
        private TextView countView;

        UpcomingThirdCategoryViewHolder(View itemView) {
            super(itemView);

            containerView = itemView.findViewById(R.id.lltOut);
            iconView = itemView.findViewById(R.id.ivCategory);
            categoryNameView = itemView.findViewById(R.id.tvCategory);
            countView = itemView.findViewById(R.id.tvUpcomingNum);
        }
    }
}
