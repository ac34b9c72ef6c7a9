/*
 * Shows age or driving-experience filter options as selectable rows and keeps a single selected
 * option, which is compared with each item by its text. The caller stores the choice with
 * setSelectedAgeDrivingExpDTO, and rows show the change only when they are bound again. Each bound
 * row is styled as selected or not, has its bottom spacer hidden on the closing pair of items, and
 * passes taps to the listener held by CustomAdapter. SpaceItemDecoration adds only a right-hand
 * gap.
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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FilterAgeDrivingExpDTO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;

public class DriverFilterAgeDrivingExpAdapter extends CustomAdapter<FilterAgeDrivingExpDTO, DriverFilterAgeDrivingExpAdapter.FilterViewHolder> {

    /**
     * The selected option, or null when nothing is selected. It is matched to rows by getText
     * equality, not by identity.
     */
    private FilterAgeDrivingExpDTO selectedDTO;

    public DriverFilterAgeDrivingExpAdapter(Context context) {
        super(context, R.layout.adapter_driver_filter_dict);
    }

    public FilterAgeDrivingExpDTO getSelectedAgeDrivingExpDTO() {
        return selectedDTO;
    }

    /**
     * Only stores the value. Rows already on screen keep their old styling until the adapter is
     * told to rebind.
     */
    public void setSelectedAgeDrivingExpDTO(FilterAgeDrivingExpDTO ageDrivingExpDTO) {
        this.selectedDTO = ageDrivingExpDTO;
    }

    @Override
    public FilterViewHolder createViewHolder(View view) {
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // The click handler captures this value, so a tap reports the position the row had at bind
        // time.
        int adapterPosition = holder.getAdapterPosition();
        FilterAgeDrivingExpDTO item = getDataByPosition(adapterPosition);

        holder.nameView.setText(item.getText());

        // A selected row gets bold orange text on an orange background at 8% alpha. Every other
        // row is reset to the normal text color and background, because a recycled row may still
        // carry selected styling.
        if (selectedDTO != null && selectedDTO.getText().equals(item.getText())) {
            holder.nameView.getPaint().setFakeBoldText(true);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            holder.itemLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B), 0.08f));
        } else {
            holder.nameView.getPaint().setFakeBoldText(false);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        }

        // The last item never shows the spacer. When the count is even, the second-to-last item
        // also hides it. For example, with 6 items positions 4 and 5 hide the spacer, and with 5
        // items only position 4 does.
        if (adapterPosition == getItemCount() - 1) {
            holder.bottomSpace.setVisibility(View.GONE);
        } else if (getItemCount() >= 2) {
            if (adapterPosition == getItemCount() - 2 && getItemCount() % 2 == 0) {
                holder.bottomSpace.setVisibility(View.GONE);
            } else {
                holder.bottomSpace.setVisibility(View.VISIBLE);
            }
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }

        // The listener is attached to the inner layout, so taps on the row outside that layout are
        // not reported.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {

        QMUILinearLayout itemLayout;
        TextView nameView;
        Space bottomSpace;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.lltItemView);
            nameView = itemView.findViewById(R.id.tvName);
            bottomSpace = itemView.findViewById(R.id.spaceBottom);
        }
    }

    /**
     * Adds the same right-hand offset to every item and no offset on the other three sides.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int rightSpace;

        public SpaceItemDecoration(int rightSpace) {
            this.rightSpace = rightSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, rightSpace, 0);
        }
    }

}
