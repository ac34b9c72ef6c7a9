/*
 * Binds a list of AssessmentInfoCountVO entries, each a grade name with a count, into RecyclerView
 * rows, and highlights the row whose index matches a stored selection. The owner sets that index
 * through setSelectedPosition. Taps reach the owner through the inherited onItemViewClickListener,
 * which receives the tapped view and the row index captured at bind time. The selection is read
 * only inside onBindViewHolder, so changing it shows nothing until the affected rows are rebound.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoCountVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 考核等级Adapter
 *
 */
public class ManagerExamineGradeAdapter extends CustomAdapter<AssessmentInfoCountVO, ManagerExamineGradeAdapter.ViewHolder> {

    /**
     * Index of the highlighted row. It starts at -1, which is outside the range of list indices,
     * so no list entry is highlighted until it is set.
     */
    private int selectedPosition = -1;

    public ManagerExamineGradeAdapter(Context context) {
        super(context, R.layout.item_manager_examine_grade);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the index. The caller must trigger a rebind, such as a notify call, for the
     * old and new rows to repaint.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's current adapter index, not the position argument, is used for both the
        // color choice and the data lookup.
        final int adapterPosition = holder.getAdapterPosition();

        // Both branches set the background and both text colors because holders are recycled.
        // Skipping any of them would leave a reused row with the previous row's colors.
        if (selectedPosition == adapterPosition) {
            holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.gradeNameText.setTextColor(context.getResources().getColor(R.color.white));
            holder.numText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.backgroundLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
            holder.gradeNameText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
            holder.numText.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }

        AssessmentInfoCountVO countVO = getDataByPosition(adapterPosition);

        holder.numText.setText(String.valueOf(countVO.getNum()));
        // A null or empty grade name becomes an empty string, so a recycled row never keeps the
        // previous row's name.
        holder.gradeNameText.setText(StringUtils.isNotEmpty(countVO.getGradeName()) ? countVO.getGradeName() : "");

        // Each bind attaches a new listener that replaces the old one, so the reported index is
        // the one from the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ManagerExamineGradeAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the tap is dropped and the item listener is not
                // called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private QMUILinearLayout backgroundLayout;
        private TextView numText;
        private TextView gradeNameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.lltBg);
            numText = findViewById(R.id.tvNum);
            gradeNameText = findViewById(R.id.tvGradeName);
        }

        /**
         * Looks up a child of the row view, typed to whatever the assignment expects.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
