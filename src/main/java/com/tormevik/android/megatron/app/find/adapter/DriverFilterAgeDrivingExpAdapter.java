/*
 * Binds driving-experience filter options to rows that each show one label. The row whose text
 * matches the stored selection is highlighted, and taps are passed to the item listener inherited
 * from CustomAdapter. The selection lives only in selectedItem, and the setter stores it without
 * redrawing, so rows show a change only when they are next bound. Each bind also decides whether
 * the row's bottom spacer shows. SpaceItemDecoration can be added to the RecyclerView to put a
 * fixed right-hand gap after every item.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FilterAgeDrivingExpDTO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 找活--司机筛选---驾龄/驾驶年限的字典信息列表Adapter
 *
 */
public class DriverFilterAgeDrivingExpAdapter extends CustomAdapter<FilterAgeDrivingExpDTO, DriverFilterAgeDrivingExpAdapter.DriverFilterAgeDrivingExpViewHolder> {

    /**
     * Option currently highlighted; null means no row is highlighted. onBindViewHolder matches by
     * comparing its text with each row's text, so an object with equal text from another list also
     * matches.
     */
    private FilterAgeDrivingExpDTO selectedItem;

    public DriverFilterAgeDrivingExpAdapter(Context context) {
        super(context, R.layout.adapter_driver_filter_dict);
    }

    public FilterAgeDrivingExpDTO getSelectedAgeDrivingExpDTO() {
        return selectedItem;
    }

    /**
     * Only stores the value; the caller has to trigger a rebind, such as a notify call on the
     * adapter, before the highlight moves.
     */
    public void setSelectedAgeDrivingExpDTO(FilterAgeDrivingExpDTO selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public DriverFilterAgeDrivingExpViewHolder createViewHolder(View itemView) {
        return new DriverFilterAgeDrivingExpViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DriverFilterAgeDrivingExpViewHolder holder, int position) {
        // The position is read from the holder at bind time and captured by the click listener
        // below, so a tap reports the index the row had when it was last bound.
        final int currPosition = holder.getAdapterPosition();
        FilterAgeDrivingExpDTO itemData = getDataByPosition(currPosition);

        holder.nameView.setText(itemData.getText());

        // Both branches set text weight, text color and background, because a recycled holder
        // keeps whatever style the previous row gave it.
        if (selectedItem != null && selectedItem.getText().equals(itemData.getText())) {
            holder.nameView.getPaint().setFakeBoldText(true);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            holder.itemLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources()
                    .getColor(R.color.color_FF6D3B), 0.08f));
        } else {
            holder.nameView.getPaint().setFakeBoldText(false);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        }

        // Spacer rule traced: with 4 items, position 3 (last) and position 2 (second-to-last with
        // an even count) hide it, and positions 0 and 1 show it. With 5 items only position 4
        // hides it, since 5 is odd. With 1 item, position 0 is the last and hides it.
        if (currPosition == getItemCount() - 1) {
            holder.bottomSpace.setVisibility(View.GONE);
        } else if (getItemCount() >= 2) {
            if (currPosition == getItemCount() - 2 && getItemCount() % 2 == 0) {
                holder.bottomSpace.setVisibility(View.GONE);
            } else {
                holder.bottomSpace.setVisibility(View.VISIBLE);
            }
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first tap and reused by this listener afterwards;
                // when onClickProxy returns true the tap is dropped and the item listener is not
                // called.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/DriverFilterAgeDrivingExpAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // With no listener set, a tap that passes the proxy check does nothing.
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(v, currPosition);
            }
        });
    }

    static class DriverFilterAgeDrivingExpViewHolder extends RecyclerView.ViewHolder {
        QMUILinearLayout itemLayout;
        TextView nameView;
        Space bottomSpace;

        public DriverFilterAgeDrivingExpViewHolder(View view) {
            super(view);
            itemLayout = (QMUILinearLayout) view.findViewById(R.id.lltItemView);
            nameView = (TextView) view.findViewById(R.id.tvName);
            bottomSpace = (Space) view.findViewById(R.id.spaceBottom);
        }
    }

    /**
     * Gives every item, including the last, a right offset of spaceWidth pixels and no top, left
     * or bottom offset; set overwrites whatever the super call put into outRect.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        // item之间的间距，单位：pixel
        private int spaceWidth;

        public SpaceItemDecoration(int spaceWidth) {
            this.spaceWidth = spaceWidth;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, spaceWidth, 0);
        }
    }

}
