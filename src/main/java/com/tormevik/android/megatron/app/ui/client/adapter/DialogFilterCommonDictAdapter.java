/*
 * Lists NewDictInfo options and highlights the one whose code matches the item passed to
 * setChecked. setChecked stores that item and rebinds every row, and each bind compares codes to
 * choose bold primary styling or normal styling. Each bind also decides whether the row's bottom
 * Space shows, from its position and the item count, and forwards clicks with the row's position.
 * SpaceItemDecoration is a separate decoration that adds a fixed gap to the right of every item.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;

public class DialogFilterCommonDictAdapter extends CustomAdapter<NewDictInfo, DialogFilterCommonDictAdapter.MyViewHolder> {

    /**
     * The item to highlight. Rows are matched to it by code, not by reference.
     */
    private NewDictInfo checkedItem;

    public DialogFilterCommonDictAdapter(Context context) {
        super(context, R.layout.adapter_dialogr_filter_common_dict);
    }

    /**
     * Calls notifyDataSetChanged so every visible row rebinds against the new selection.
     */
    public void setChecked(NewDictInfo checkedItem) {
        this.checkedItem = checkedItem;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int adapterPosition = holder.getBindingAdapterPosition();
        NewDictInfo dictInfo = getDataByPosition(adapterPosition);
        holder.nameText.setText(dictInfo.getName());
        // On a code match the row gets primary-colored bold text on a primary-colored background
        // at 0.08 alpha. Other rows get normal black text on the standard background.
        if (StringUtils.equals(checkedItem.getCode(), dictInfo.getCode())) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.itemLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.08f));
        } else {
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        }
        // The bottom space is hidden on the last item, and also on the second-to-last item when
        // the count is even. With 4 items, positions 2 and 3 hide it and positions 0 and 1 show
        // it. With 5 items, only position 4 hides it.
        if (adapterPosition == getItemCount() - 1) {
            holder.bottomSpace.setVisibility(View.GONE);
        } else {
            if (getItemCount() >= 2) {
                if (adapterPosition == getItemCount() - 2 && getItemCount() % 2 == 0) {
                    holder.bottomSpace.setVisibility(View.GONE);
                } else {
                    holder.bottomSpace.setVisibility(View.VISIBLE);
                }
            } else {
                holder.bottomSpace.setVisibility(View.GONE);
            }
        }
        // The listener captures the position read at bind time and passes it to the inherited
        // click listener, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        QMUILinearLayout itemLayout;
        Space bottomSpace;


        MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            bottomSpace = itemView.findViewById(R.id.spaceBottom);
        }
    }

    /**
     * Sets a right offset of spacing pixels on every item, and zero on the left, top and bottom.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, spacing, 0);
        }
    }
}
