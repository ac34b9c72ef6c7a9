/*
 * Shows first-level UpcomingCategoryVO categories as rows with an icon, a name and a count, and
 * highlights the row at the selected position. A category whose code is "0" is handled specially:
 * it uses a built-in icon and is the only row whose count is visible. The adapter holds the
 * selection: setSelection stores the new position and redraws every row. Taps are only forwarded
 * to the inherited onItemViewClickListener, so the host decides whether a tap changes the
 * selection.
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
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 待办分类一级适配器
 *
 */
public class UpcomingFirstCategoryAdapter extends CustomAdapter<UpcomingCategoryVO, UpcomingFirstCategoryAdapter.FirstCategoryViewHolder> {

    /**
     * Zero-based position of the highlighted row; as an int field it starts at 0, so the first row
     * is highlighted until it is set otherwise.
     */
    private int selection;

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        // A full refresh is used because both the old and the new selected rows need new
        // backgrounds.
        notifyDataSetChanged();
    }

    public UpcomingFirstCategoryAdapter(Context context) {
        super(context, R.layout.item_upcoming_first_category);
    }

    @Override
    public FirstCategoryViewHolder createViewHolder(View v) {
        return new FirstCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FirstCategoryViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        UpcomingCategoryVO info = getDataByPosition(adapterPosition);
        // The literal "0" code gets the local ic_pending_all icon; any other code loads its icon
        // URL with the default ent options.
        if ("0".equals(info.getCode())) {
            holder.iconView.setImageResource(R.drawable.ic_pending_all);
        } else {
            ImageLoader.getInstance().displayImage(info.getIcon(), holder.iconView, OptionsUtils.getDefaultEntOptions());
        }

        holder.categoryNameView.setText(info.getName());
        // The count is shown only for the "0" category, though its text is still set on every row.
        holder.numView.setVisibility("0".equals(info.getCode()) ? View.VISIBLE : View.GONE);
        // Both branches set a background, so a recycled row that was once selected goes back to
        // white.
        holder.itemLayout.setBackgroundResource(selection == adapterPosition ? R.color.upcoming_selected : R.color.white);
        holder.numView.setText(String.valueOf(info.getCount()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingFirstCategoryAdapter$1",
                        "onClick",
                        new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The position reported is the one captured at bind time.
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * The views are private and filled only by this adapter.
     */
    static class FirstCategoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView iconView;
        private TextView categoryNameView;
        private TextView numView;

        FirstCategoryViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.lltOut);
            iconView = v.findViewById(R.id.ivCategory);
            categoryNameView = v.findViewById(R.id.tvCategory);
            numView = v.findViewById(R.id.tvUpcomingNum);
        }
    }
}
