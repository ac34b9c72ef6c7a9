/*
 * Shows the time-range filter options as rounded buttons and marks the one whose type equals
 * checkedType with a primary-colored outline and text. The selection lives only in checkedType.
 * setCheckedType changes it, and rows reflect the change only when they are next bound, so the
 * caller must refresh the list afterwards. The adapter position is used directly as the data
 * index, with no header shift.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeType;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeTypeVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 时间类型 列表适配器
 *
 */
public class IncomeTimeTypeAdapter extends CustomAdapter<IncomeTimeTypeVO, IncomeTimeTypeAdapter.MyViewHolder> {


    /**
     * Starts on the ALL option so a list bound before any selection highlights that entry.
     */
    private int checkedType = IncomeTimeType.ALL.getValue();

    public IncomeTimeTypeAdapter(Context context) {
        super(context, R.layout.adapter_income_time_type);
    }

    /**
     * Stores the value only; no redraw is triggered here.
     */
    public void setCheckedType(int checkedType) {
        this.checkedType = checkedType;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int ignoredPosition) {
        final int position = holder.getAdapterPosition();
        IncomeTimeTypeVO data = getDataByPosition(position);
        holder.typeButton.setText(data.getTitle());

        if (checkedType == data.getType()){
            // Both states use a 1dp stroke, the unchecked one transparent, so the button keeps the
            // same size when the selection moves.
            holder.typeButton.setStrokeData(ScreenUtils.dp2px(context, 1.0F), ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            holder.typeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.typeButton.setStrokeData(ScreenUtils.dp2px(context, 1.0F), ColorStateList.valueOf(context.getResources().getColor(R.color.transparent)));
            holder.typeButton.setTextColor(context.getResources().getColor(R.color.font_color_black));
        }
        // 监听事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    // Reports the raw adapter position, which equals the data index since no
                    // offset is applied.
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundButton typeButton;

        MyViewHolder(View itemView) {
            super(itemView);
            typeButton = itemView.findViewById(R.id.btnName);
        }
    }
}
