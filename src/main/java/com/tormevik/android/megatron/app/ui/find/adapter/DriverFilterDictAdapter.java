/*
 * Lists filter dictionary entries (NewDictInfo) and highlights the one whose code equals
 * selectedCode. The selection lives in the adapter: callers set it and rebind, and
 * onBindViewHolder styles each row from it. Each bind also drops the bottom spacing on the last
 * row or the last pair and forwards clicks with the adapter position.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.graphics.Rect;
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

/**
 * 司机筛选字典 Adapter
 */
public class DriverFilterDictAdapter extends CustomAdapter<NewDictInfo, DriverFilterDictAdapter.FilterDictViewHolder> {

    /**
     * Holds the code of the highlighted entry; null or empty highlights none. Setting it does not
     * rebind any rows.
     */
    private String selectedCode;

    public DriverFilterDictAdapter(Context context) {
        super(context, R.layout.adapter_driver_filter_dict);
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    @Override
    public FilterDictViewHolder createViewHolder(View convertView) {
        return new FilterDictViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterDictViewHolder holder, int position) {
        final int itemPosition = holder.getAdapterPosition();
        NewDictInfo dictInfo = getDataByPosition(itemPosition);

        holder.nameView.setText(dictInfo.getName());
        // Both branches set the bold, color and background, so a recycled holder drops the
        // previous row's highlight. The highlight background is the accent color at 8% alpha.
        if (StringUtils.isNotEmpty(selectedCode) && selectedCode.equals(dictInfo.getCode())) {
            holder.nameView.getPaint().setFakeBoldText(true);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            holder.layout.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B), 0.08f));
        } else {
            holder.nameView.getPaint().setFakeBoldText(false);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        }

        // The bottom space is dropped on the last item, and on the second-to-last item when the
        // count is even. With 4 items, positions 2 and 3 lose it; with 5 items, only position 4
        // does.
        if (itemPosition == getItemCount() - 1) {
            holder.spaceBottom.setVisibility(View.GONE);
        } else {
            if (getItemCount() >= 2) {
                if (itemPosition == getItemCount() - 2 && getItemCount() % 2 == 0) {
                    holder.spaceBottom.setVisibility(View.GONE);
                } else {
                    holder.spaceBottom.setVisibility(View.VISIBLE);
                }
            } else {
                holder.spaceBottom.setVisibility(View.GONE);
            }
        }

        // The position is captured at bind time; with no listener set, the click is ignored.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, itemPosition);
                }
            }
        });
    }

    static class FilterDictViewHolder extends RecyclerView.ViewHolder {

        QMUILinearLayout layout;
        TextView nameView;
        Space spaceBottom;

        public FilterDictViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lltItemView);
            nameView = itemView.findViewById(R.id.tvName);
            spaceBottom = itemView.findViewById(R.id.spaceBottom);
        }
    }

    /**
     * Adds spacing to the right of every item, the last included.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, spacing, 0);
        }
    }
}
