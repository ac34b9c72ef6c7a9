/*
 * Shows `RestrictionRequire` entries as multi-select chips. Each row's text comes from
 * `getStrValue`, and the row is highlighted when its `getValue` is in a caller-supplied set. The
 * adapter only reads that set, so the caller adds or removes values and refreshes the list. Taps
 * are checked for repeats and forwarded with the row position.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.RestrictionRequire;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Set;

//多选模块
public class CreateOrderRestrictionRequireAdapter extends CustomAdapter<RestrictionRequire, CreateOrderRestrictionRequireAdapter.RestrictionRequireViewHolder> {

    //用户选择的特殊业务类型
    private Set<Integer> selectedRestrictionRequires;

    /**
     * The item layout is the same one the service-require adapter uses, with a single `tvName`
     * text view.
     */
    public CreateOrderRestrictionRequireAdapter(Context context) {
        super(context, R.layout.adapter_create_order_restriction_require);
    }

    /**
     * Keeps the caller's set reference; later changes to it show on the next bind, and null means
     * nothing is selected.
     */
    public void setSelectedRestrictionRequireSet(Set<Integer> selectedRestrictionRequires) {
        this.selectedRestrictionRequires = selectedRestrictionRequires;
    }

    @Override
    public RestrictionRequireViewHolder createViewHolder(View view) {
        return new RestrictionRequireViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RestrictionRequireViewHolder holder, int position) {
        // The position is captured at bind time and used both for the data lookup and for the
        // click callback.
        final int pos = holder.getAdapterPosition();

        RestrictionRequire vipCargoOwner = getDataByPosition(pos);
        holder.nameView.setText(vipCargoOwner.getStrValue());

        //判断是否选中
        if (selectedRestrictionRequires != null && selectedRestrictionRequires.contains(vipCargoOwner.getValue())) {
            // Reached only when the set exists and contains this entry's value.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setBackgroundResource(R.drawable.bg_fff3ed_radius_3dp);
            holder.nameView.getPaint().setFakeBoldText(true);
        } else {
            // A null set lands here too; all three style properties are reset because holders are
            // recycled.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.nameView.setBackgroundResource(R.drawable.bg_f6f6f6_radius_3dp);
            holder.nameView.getPaint().setFakeBoldText(false);
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/CreateOrderRestrictionRequireAdapter$1",
                        "onClick", new Object[]{v});
                // Swallows a click that the proxy treats as repeated.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Sends the position from bind time, so the caller looks up the tapped entry
                    // itself and updates the selection set.
                    onItemViewClickListener.onItemViewClick(v,pos);
                }
            }
        });
    }

    static class RestrictionRequireViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        RestrictionRequireViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
