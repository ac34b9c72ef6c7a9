/*
 * Shows assessment grades as tiles with a count and a grade name, one of which can be highlighted
 * as selected. The selected index is kept in the adapter and compared with each row's position on
 * bind. Selected rows use the primary color with white text. Other rows use a grey background and
 * normal text colors. A tap reports the row through the shared item-view click listener.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoCountVO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * 管理考核(考核等级)列表适配器
 *
 */
public class ManagerExamineGradeAdapter extends CustomAdapter<AssessmentInfoCountVO, ManagerExamineGradeAdapter.ViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a caller sets a position.
     */
    private int selectedPosition = -1;

    public ManagerExamineGradeAdapter(Context context) {
        super(context, R.layout.item_manager_examine_grade);
    }

    /**
     * Item count is exactly the data size, with no extra rows.
     */
    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. The caller must notify the adapter for rows to redraw with the new
     * highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // Both branches set all three colors, so a reused holder never keeps the highlight from a
        // previously selected row.
        if(selectedPosition== adapterPosition){
            holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.gradeNameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.numView.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.backgroundLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
            holder.gradeNameView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            holder.numView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        AssessmentInfoCountVO infoCountVO = getDataByPosition(adapterPosition);
        holder.numView.setText(String.valueOf(infoCountVO.getNum()));
        // A null or empty grade name is shown as an empty string.
        holder.gradeNameView.setText(StringUtils.isNotEmpty(infoCountVO.getGradeName()) ? infoCountVO.getGradeName() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView numView;
        private TextView gradeNameView;
        private QMUILinearLayout backgroundLayout;

        /**
         * backgroundLayout is looked up on itemView directly, and the others through the helper
         * below. Both lookups search the same item view.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.lltBg);
            numView = findViewById(R.id.tvNum);
            gradeNameView = findViewById(R.id.tvGradeName);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
