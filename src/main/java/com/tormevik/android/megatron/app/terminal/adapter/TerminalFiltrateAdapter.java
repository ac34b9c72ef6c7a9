/*
 * Shows filter options as single-choice items and tracks the chosen one by id in checkedGuid.
 * Binding compares each option's id with checkedGuid to choose the checked or unchecked colours
 * and background. A tap selects that option or, if it is already selected, resets the choice to
 * the first option; each accepted tap then redraws all rows. Callers seed and read the choice
 * through setCheckedGuid and getCheckedGuid.
 */
package com.tormevik.android.megatron.app.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.terminal.FiltrateVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 说明：单选筛选项列表，再次点击已选中项时回到第一项
 */
public class TerminalFiltrateAdapter extends CustomAdapter<FiltrateVO, TerminalFiltrateAdapter.ViewHolder> {

    /**
     * 选中的选项
     */
    private String checkedGuid;

    public TerminalFiltrateAdapter(Context context) {
        super(context, R.layout.adapter_filtrate);
    }

    public String getCheckedGuid() {
        return checkedGuid;
    }

    /**
     * Does not redraw the list; call notifyDataSetChanged afterwards for the rows to show the new
     * choice.
     */
    public void setCheckedGuid(String checkedGuid) {
        this.checkedGuid = checkedGuid;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Unlike the offset adapters, the adapter position is used directly as the data index.
        final int adapterPosition = holder.getAdapterPosition();
        final FiltrateVO filtrate = getDataList().get(adapterPosition);

        holder.nameView.setText(filtrate.getName());
        // Every option's getId() must be non-null, because equals is called on it. A null
        // checkedGuid leaves all rows unchecked.
        if (filtrate.getId().equals(checkedGuid)) {// 选中
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setBackgroundResource(R.drawable.rcy_filtrate_item_checked);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.nameView.setBackgroundResource(R.drawable.rcy_filtrate_item_unchecked);
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/adapter/TerminalFiltrateAdapter$1",
                        "onClick", new Object[]{v});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Toggle rule: with options A, B, C and B selected, tapping B selects A and
                // tapping C selects C. Tapping A while it is selected keeps A.
                if (filtrate.getId().equals(checkedGuid)) {
                    checkedGuid = getDataList().get(0).getId();
                } else {
                    checkedGuid = filtrate.getId();
                }

                // Every row is redrawn because the previously selected row must also change
                // colour.
                notifyDataSetChanged();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = findViewById(R.id.tvName);
        }

        /**
         * Unchecked cast: T comes from the caller's target type, so a mismatched view type fails
         * with a ClassCastException at the assignment.
         */
        public final <T extends View> T findViewById(int resId) {
            return (T) itemView.findViewById(resId);
        }

    }
}
