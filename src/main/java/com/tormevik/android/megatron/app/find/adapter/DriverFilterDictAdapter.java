/*
 * Binds dictionary filter options to rows that each show one name. The row whose code equals the
 * stored selectedCode is highlighted, and taps are passed to the item listener inherited from
 * CustomAdapter with the row's bound position. Changing the selection through the setter does not
 * redraw anything, so the caller must rebind the rows for the highlight to move. Each bind also
 * sets the bottom spacer's visibility from the row's position and the item count.
 * SpaceItemDecoration adds a fixed right-hand gap after each item when attached to the
 * RecyclerView.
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
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 找活--司机筛选---字典信息列表Adapter
 *
 */
public class DriverFilterDictAdapter extends CustomAdapter<NewDictInfo, DriverFilterDictAdapter.DriverFilterDictViewHolder> {

    /**
     * Code of the highlighted option. A null or empty value means no row is highlighted, because
     * the match first checks StringUtils.isNotEmpty before calling equals.
     */
    private String selectedCode;

    public DriverFilterDictAdapter(Context context) {
        super(context, R.layout.adapter_driver_filter_dict);
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    /**
     * Stores the code only; rows keep their old style until they are bound again.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    @Override
    public DriverFilterDictViewHolder createViewHolder(View itemView) {
        return new DriverFilterDictViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DriverFilterDictViewHolder holder, int position) {
        // This bind-time position is captured in the listener, so each tap reports the index from
        // the row's latest bind.
        final int currPosition = holder.getAdapterPosition();
        NewDictInfo itemData = getDataByPosition(currPosition);

        holder.nameView.setText(itemData.getName());

        // Matching uses the code while the row shows the name, so two options with the same name
        // but different codes never highlight together.
        if (StringUtils.isNotEmpty(selectedCode) && selectedCode.equals(itemData.getCode())) {
            holder.nameView.getPaint().setFakeBoldText(true);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            holder.itemLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources()
                    .getColor(R.color.color_FF6D3B), 0.08f));
        } else {
            // Resetting all three styles here undoes a highlight left on a recycled holder.
            holder.nameView.getPaint().setFakeBoldText(false);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        }

        // Spacer rule traced: with 6 items, positions 5 and 4 hide it and positions 0 to 3 show
        // it. With 3 items only position 2 hides it, because 3 is odd and position 1 falls to the
        // visible branch.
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
                // The proxy is made lazily on the first tap and kept for later taps on this row's
                // listener; a true result from onClickProxy ends the click before the item
                // listener is reached.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/DriverFilterDictAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(v, currPosition);
            }
        });
    }

    static class DriverFilterDictViewHolder extends RecyclerView.ViewHolder {
        QMUILinearLayout itemLayout;
        TextView nameView;
        Space bottomSpace;

        public DriverFilterDictViewHolder(View view) {
            super(view);
            itemLayout = (QMUILinearLayout) view.findViewById(R.id.lltItemView);
            nameView = (TextView) view.findViewById(R.id.tvName);
            bottomSpace = (Space) view.findViewById(R.id.spaceBottom);
        }
    }

    /**
     * Puts a right offset of spaceWidth pixels on every item and zero on the other sides; set
     * replaces the values the super call wrote.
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
