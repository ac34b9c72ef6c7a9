/*
 * Shows examine groups as selectable rounded rows, with at most one index highlighted.
 * checkedIndex holds the highlighted position; each bind compares the row's position with it and
 * picks either a filled primary-color style or a white fill with a tinted outline. Clicks pass
 * through a debounce proxy and are then reported to the shared item listener with the row
 * position. The adapter itself never changes checkedIndex on click, so the caller must set it and
 * refresh.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ExamineGroupAdapter extends CustomAdapter<ExamineGroupVO, ExamineGroupAdapter.GroupViewHolder> {

    /**
     * Position of the highlighted row. 0 highlights the first row, and a value outside the list's
     * range highlights none.
     */
    private int checkedIndex = 0;

    public ExamineGroupAdapter(Context context) {
        super(context, R.layout.adapter_examine_group);
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * Only stores the index and triggers no redraw, so the caller must notify the adapter before
     * the change shows.
     */
    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    @Override
    public GroupViewHolder createViewHolder(View view) {
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int pos) {
        // Declared final so that the click listener created below can capture it.
        final int position = holder.getAdapterPosition();
        ExamineGroupVO item = getDataByPosition(position);
        holder.name.setText(item.getGroupName());

        // The cast requires the row layout's background to be a QMUIRoundButtonDrawable. Its fill
        // and stroke are rewritten on every bind because a recycled view keeps the last styling.
        QMUIRoundButtonDrawable lp = (QMUIRoundButtonDrawable) holder.groupLayout.getBackground();
        if (checkedIndex == position) {
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            lp.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            lp.setStrokeData(0, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            lp.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            // Unselected rows get a 1dp outline, converted to pixels for the screen density, in
            // the color #FFAF88 at 0.53 alpha.
            lp.setStrokeData(QMUIDisplayHelper.dp2px(context, 1), ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(Color.parseColor("#FFAF88"), 0.53f)));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Each bind creates a new listener, so this lazily created proxy and its debounce
            // state belong to one binding and start fresh after a rebind.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineGroupAdapter$1",
                        "onClick", new Object[]{v});
                // A true result suppresses the click, and the item listener is not told.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Reports the position captured at bind time, not the holder's position at
                    // click time.
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundRelativeLayout groupLayout;
        TextView name;

        GroupViewHolder(View itemView) {
            super(itemView);
            groupLayout = itemView.findViewById(R.id.rltGroup);
            name = (TextView) itemView.findViewById(R.id.tvName);

        }
    }
}
