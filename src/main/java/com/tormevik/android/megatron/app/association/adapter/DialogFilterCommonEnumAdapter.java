/*
 * Shows the constants of an enum type as selectable filter options, with one constant highlighted
 * as checked. Each row's label is read by reflection from a field named sval on the constant,
 * falling back to name(), and "未知" is relabelled "全部". setChecked stores the selection and rebinds
 * every row. onBindViewHolder compares each constant with the selection to choose bold
 * primary-coloured text on a tinted background, or normal text on the plain background. Clicks
 * pass on the data index, and the nested decoration gives every item the same right offset.
 */
package com.tormevik.android.megatron.app.association.adapter;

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
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.lang.reflect.Field;

public class DialogFilterCommonEnumAdapter<T extends Enum<T>> extends CustomAdapter<T, DialogFilterCommonEnumAdapter.MyViewHolder> {
    /**
     * Stays null until setChecked is called; while null, no row is highlighted.
     */
    private T checkedItem;

    public DialogFilterCommonEnumAdapter(Context context) {
        super(context, R.layout.adapter_dialogr_filter_common_enum);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    public void setChecked(T item) {
        checkedItem = item;
        // A full rebind is needed because both the previously checked row and the newly checked
        // row must change their styling.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int realPosition = holder.getBindingAdapterPosition();
        T item = getDataByPosition(realPosition);

        try {
            // getDeclaredField searches only the class returned by getClass(), not its
            // superclasses. When no field named sval is found there, the catch below shows name()
            // instead.
            Class<? extends Enum> clazz = item.getClass();
            Field field = clazz.getDeclaredField("sval");
            field.setAccessible(true);
            String value = (String) field.get(item);
            // Only the label "未知" is replaced with "全部"; any other label is shown unchanged.
            if (StringUtils.isNotEmpty(value) && "未知".equals(value)) {
                value = "全部";
            }
            holder.nameView.setText(value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            holder.nameView.setText(item.name());
        }

        // An identity comparison is enough because each enum constant exists exactly once.
        if (checkedItem == item) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The highlighted background is colorPrimary at 8% alpha.
            holder.background.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.08f));
        } else {
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        }

        // The bottom spacer is hidden on the last item, and also on the second-to-last item when
        // the count is even. With 4 items, indices 2 and 3 hide it and indices 0 and 1 show it.
        // With 5 items, only index 4 hides it. The final else is reached only when there are fewer
        // than two items and the index is not the last one.
        if (realPosition == getItemCount() - 1) {
            holder.bottomSpace.setVisibility(View.GONE);
        } else if (getItemCount() >= 2) {
            if (realPosition == getItemCount() - 2 && getItemCount() % 2 == 0) {
                holder.bottomSpace.setVisibility(View.GONE);
            } else {
                holder.bottomSpace.setVisibility(View.VISIBLE);
            }
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/DialogFilterCommonEnumAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy swallows the click before the outer listener is
                // reached.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    //点击回调给外部判断（position为index序号，从0开始）
                    onItemViewClickListener.onItemViewClick(v, realPosition);
                }

            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        QMUILinearLayout background;
        Space bottomSpace;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            background = itemView.findViewById(R.id.lltItemView);
            bottomSpace = itemView.findViewById(R.id.spaceBottom);
        }
    }

    /**
     * 自定义ItemDecoration 实现item 右侧间距
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The offsets from the super call are overwritten here: every item gets space pixels
            // on its right and zero on the other three sides.
            outRect.set(0, 0, space, 0);
        }
    }
}
