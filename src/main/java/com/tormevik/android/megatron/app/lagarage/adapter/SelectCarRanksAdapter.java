/*
 * Shows each tonnage option name from CarRanksListVO in a RecyclerView row and forwards row taps
 * to the item-click listener held by CustomAdapter. Binding maps the holder's adapter position to
 * a data index and fills the name view. It then installs a fresh click listener that passes each
 * tap through a ClickMethodProxy check before reporting that same index.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * <p>Description:选择吨位适配器 </p>
 */
public class SelectCarRanksAdapter extends CustomAdapter<CarRanksListVO, SelectCarRanksAdapter.ViewHolder> {

    public SelectCarRanksAdapter(Context context) {
        super(context, R.layout.adapter_select_car_ranks);
    }

    @Override
    public SelectCarRanksAdapter.ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCarRanksAdapter.ViewHolder holder, int position) {
        // The data index is one less than the adapter position, so the row at adapter position 3
        // reads data item 2; the listener below reports this shifted index, not the adapter
        // position.
        int index = holder.getAdapterPosition() - 1;
        CarRanksListVO carRanksListVO = getDataByPosition(index);
        holder.nameView.setText(carRanksListVO.getCarRanksName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener instance creates its proxy on its first tap and keeps it for later
                // taps; every bind replaces the listener, so a rebound row starts with a new
                // proxy.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SelectCarRanksAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops this tap without notifying the item-click
                // listener.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,index);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = findViewById(R.id.tvName);
        }

        /**
         * Looks up a child of the row view, letting the constructor resolve the name view without
         * spelling out itemView.
         */
        public final <T extends View> T findViewById(int viewId) {
            return itemView.findViewById(viewId);
        }
    }
}
