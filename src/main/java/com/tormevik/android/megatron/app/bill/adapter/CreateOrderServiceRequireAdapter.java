/*
 * Shows `ServiceRequire` entries as multi-select chips, the same way the restriction-require
 * adapter does. A row is highlighted when its `getValue` appears in the set handed in by the
 * caller. Selection changes are left to the caller, which receives each debounced tap with the row
 * position, edits the set and refreshes the list.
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
import com.tormevik.android.megatron.app.bean.bill.ServiceRequire;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Set;

//多选模块
public class CreateOrderServiceRequireAdapter extends CustomAdapter<ServiceRequire, CreateOrderServiceRequireAdapter.ServiceRequireViewHolder> {

    //用户选择的运输要求
    private Set<Integer> selectedServiceRequires;

    /**
     * Shares `adapter_create_order_restriction_require`, so only `tvName` is bound.
     */
    public CreateOrderServiceRequireAdapter(Context context) {
        super(context, R.layout.adapter_create_order_restriction_require);
    }

    /**
     * Stores the set by reference; it is read on every bind and never changed here, and a null set
     * shows every row unselected.
     */
    public void setSelectedServiceRequireSet(Set<Integer> selectedServiceRequires) {
        this.selectedServiceRequires = selectedServiceRequires;
    }

    @Override
    public ServiceRequireViewHolder createViewHolder(View view) {
        return new ServiceRequireViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ServiceRequireViewHolder holder, int position) {
        // The holder's adapter position is final so the anonymous listener can capture it.
        final int pos = holder.getAdapterPosition();

        ServiceRequire vipCargoOwner = getDataByPosition(pos);
        holder.nameView.setText(vipCargoOwner.getStrValue());

        //判断是否选中
        if (selectedServiceRequires != null && selectedServiceRequires.contains(vipCargoOwner.getValue())) {
            // The highlighted style applies only when the set is non-null and holds this entry's
            // value.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setBackgroundResource(R.drawable.bg_fff3ed_radius_3dp);
            holder.nameView.getPaint().setFakeBoldText(true);
        } else {
            // Every property set in the highlighted branch is reset here, so a recycled row does
            // not stay highlighted.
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/CreateOrderServiceRequireAdapter$1",
                        "onClick", new Object[]{v});
                // A click the proxy reports as a repeat goes no further.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The listener is optional; without one, a tap has no effect.
                    onItemViewClickListener.onItemViewClick(v,pos);
                }
            }
        });
    }

    static class ServiceRequireViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        ServiceRequireViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
