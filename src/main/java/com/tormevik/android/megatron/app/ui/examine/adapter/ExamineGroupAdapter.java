/*
 * Shows examine groups as rounded pills, at most one of which, the one at checkedIndex, is drawn
 * as selected. Callers read and set checkedIndex and must trigger a rebind themselves, because
 * setCheckedIndex only stores the value. Binding restyles the row's QMUIRoundButtonDrawable
 * background in place. It also forwards taps to the base adapter's item click listener with the
 * row position, so selection changes are left to whoever handles the click.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineGroupVO;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

/**
 * 审核组适配器
 *
 */
public class ExamineGroupAdapter extends CustomAdapter<ExamineGroupVO, ExamineGroupAdapter.GroupViewHolder> {

    /**
     * Index of the highlighted group. It starts at 0, so the first group is selected by default.
     * It is never compared with the list size, so a value outside the list highlights no row.
     */
    private int checkedIndex = 0;

    public ExamineGroupAdapter(Context context) {
        super(context, R.layout.adapter_examine_group);
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    @Override
    public GroupViewHolder createViewHolder(View convertView) {
        return new GroupViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        position = holder.getAdapterPosition();
        ExamineGroupVO groupVO = getDataByPosition(position);
        holder.nameText.setText(groupVO.getGroupName());
        // The cast requires the rltGroup background to be a QMUIRoundButtonDrawable. Both branches
        // set text color, fill and stroke, so a recycled row cannot keep the other state's
        // styling.
        QMUIRoundButtonDrawable roundButtonDrawable = (QMUIRoundButtonDrawable) holder.roundLayout.getBackground();
        // Selected rows get white text on a primary fill with a zero-width stroke. Unselected rows
        // get primary text on white, with a 1dp semi-transparent stroke in a fixed color.
        if (this.checkedIndex == position) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            roundButtonDrawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            roundButtonDrawable.setStrokeData(0, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            roundButtonDrawable.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));
            roundButtonDrawable.setStrokeData(QMUIDisplayHelper.dp2px(context, 1),
                    ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(Color.parseColor("#FFAF88"), 0.53f)));
        }

        // The position is copied into a final local so the anonymous listener can capture it. The
        // value is the position at bind time.
        final int pos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        });
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundRelativeLayout roundLayout;

        TextView nameText;

        GroupViewHolder(View itemView) {
            super(itemView);
            roundLayout = itemView.findViewById(R.id.rltGroup);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }

}
