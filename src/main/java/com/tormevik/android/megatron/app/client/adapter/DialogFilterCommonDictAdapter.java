/*
 * Shows dictionary entries as selectable cells and marks the one whose code matches the current
 * selection. The owner pushes the selection in with setChecked, and every row is redrawn against
 * it. Taps go through a ClickMethodProxy check before being passed on as the row position to the
 * inherited item click listener. The bottom spacer on each cell is hidden on the final row,
 * assuming a two-column grid. SpaceItemDecoration adds a gap on the right edge of each cell only.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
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
 * 通用枚举字典筛选适配器
 */
public class DialogFilterCommonDictAdapter extends CustomAdapter<NewDictInfo, DialogFilterCommonDictAdapter.MyViewHolder> {

    /**
     * Holds the entry compared by code in onBindViewHolder. It is dereferenced there without a
     * null check, so setChecked must be called before any row binds.
     */
    private NewDictInfo selectedItem;

    public DialogFilterCommonDictAdapter(Context context) {
        super(context, R.layout.adapter_dialogr_filter_common_dict);
    }

    /**
     * Replaces the selection and redraws every row, because both the previously highlighted cell
     * and the newly chosen one need rebinding.
     */
    public void setChecked(NewDictInfo selectedDict) {
        this.selectedItem = selectedDict;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int curPosition = holder.getBindingAdapterPosition();
        NewDictInfo curItem = getDataByPosition(curPosition);

        holder.nameText.setText(curItem.getName());
        // Matching is by code, not by object identity, so a separately built NewDictInfo with the
        // same code still highlights the row. Selected cells get the primary colour, bold text and
        // an 8%-alpha primary background; other cells get the normal colour and background.
        if (StringUtils.equals(selectedItem.getCode(), curItem.getCode())) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.itemLayout.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.08f));
        } else {
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        }

        // Hides the spacer on the cells of the final grid row. With 4 items, positions 3 and 2
        // hide it because the count is even. With 5 items, only position 4 hides it, since
        // position 3 sits on the row above the single last cell.
        if (curPosition == getItemCount() -1) {
            holder.bottomSpace.setVisibility(View.GONE);
        } else if (getItemCount() >= 2) {
            if (curPosition == getItemCount() - 2 && (getItemCount() % 2 == 0)) {
                holder.bottomSpace.setVisibility(View.GONE);
            } else {
                holder.bottomSpace.setVisibility(View.VISIBLE);
            }
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }

        // The listener captures curPosition from bind time, so the position it reports is the one
        // this row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/adapter/DialogFilterCommonDictAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the tap is dropped and the item listener is never
                // called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, curPosition);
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
     * Puts the full spacing on the right side of every item, with zero on the left, top and
     * bottom.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing; // 间距大小

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.set(0, 0, spacing, 0);
        }
    }
}
