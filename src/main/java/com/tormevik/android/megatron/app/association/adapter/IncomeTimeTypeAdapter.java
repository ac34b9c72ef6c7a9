/*
 * Shows a row of time-type buttons, each from an IncomeTimeTypeVO, with one type drawn as
 * selected. checkedType holds the selected type value, starting at IncomeTimeType.ALL. On each
 * bind it is compared with the item's type to choose the stroke and text colour. setCheckedType
 * only stores the value, so the highlight moves only when rows are bound again. Taps are debounced
 * through ClickMethodProxy and forwarded with the row position to the inherited
 * onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeType;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeTypeVO;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 时间类型列表适配器
 *
 */
public class IncomeTimeTypeAdapter extends CustomAdapter<IncomeTimeTypeVO, IncomeTimeTypeAdapter.MyViewHolder> {

    /**
     * This holds a type value, not a list position, and it is matched against each item's getType.
     */
    private int checkedType;//当前选中的类型

    public IncomeTimeTypeAdapter(Context context) {
        super(context, R.layout.adapter_income_time_type);
        checkedType = IncomeTimeType.ALL.getValue();
    }

    /**
     * This does not notify the adapter. The caller must refresh the list before the new selection
     * is drawn.
     */
    public void setCheckedType(int checkedType) {
        this.checkedType = checkedType;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // There is no header offset, so the row position is both the data index and the position
        // reported on click.
        int adapterPosition = holder.getAdapterPosition();

        IncomeTimeTypeVO itemValue = getDataByPosition(adapterPosition);

        holder.typeButton.setText(itemValue.getTitle());

        // Both branches set a 1dp stroke, and only its colour changes: primary for the selected
        // button, transparent otherwise. Selecting a type therefore never changes the button's
        // size.
        if (checkedType == itemValue.getType()) {
            holder.typeButton.setStrokeData(ScreenUtils.dp2px(context, 1), ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
            holder.typeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.typeButton.setStrokeData(ScreenUtils.dp2px(context, 1), ColorStateList.valueOf(context.getResources().getColor(R.color.transparent)));
            holder.typeButton.setTextColor(context.getResources().getColor(R.color.font_color_black));
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：被拦截的重复点击直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/IncomeTimeTypeAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the tap counts as a repeat and is dropped before it
                // reaches the listener.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // The callback receives only the position. Changing the selection is left to
                    // the caller through setCheckedType.
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }

            }
        };

        holder.itemView.setOnClickListener(itemClickListener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        QMUIRoundButton typeButton;

        MyViewHolder(View itemView) {
            super(itemView);
            typeButton = itemView.findViewById(R.id.btnName);
        }
    }

}
