/*
 * Binds a plain list of enterprise groups, each showing a name and a vehicle count. An enterprise
 * id of "0" gets a fixed label in place of the name. A click on the whole row passes through a
 * ClickMethodProxy and then reaches the inherited item-click listener with the row position.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationCarEntGroupVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Locale;

/**
 * 企业列表适配器
 */
public class SmartCarAssociationEntListAdapter extends CustomAdapter<AssociationCarEntGroupVO, SmartCarAssociationEntListAdapter.ViewHolder> {

    public SmartCarAssociationEntListAdapter(Context context) {
        super(context, R.layout.adapter_smart_car_association_ent_list);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position from the holder; it is captured by the click listener and reported on click.
        int mPosition = holder.getBindingAdapterPosition();
        AssociationCarEntGroupVO item = getDataByPosition(mPosition);
        // "0" is the only id given the fixed label; any other id, including null, shows
        // getEntName().
        if ("0".equals(item.getEntId())) {
            holder.entNameText.setText("无所属企业车辆");
        } else {
            holder.entNameText.setText(item.getEntName());
        }
        // Formats with the device locale; for example, a count of 5 renders as "(5辆)".
        holder.carNumText.setText(String.format(Locale.getDefault(), "(%d辆)", item.getCarNum()));

        // The listener's ClickMethodProxy is created on the first click and reused afterwards.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SmartCarAssociationEntListAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from onClickProxy drops the click; otherwise the listener gets the
                // view and the position.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, mPosition);
                }
            }
        });

    }

    /**
     * Holds the name and count views, found once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView entNameText;
        private TextView carNumText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.entNameText = itemView.findViewById(R.id.tvEntName);
            this.carNumText = itemView.findViewById(R.id.tvCarNum);
        }
    }
}
