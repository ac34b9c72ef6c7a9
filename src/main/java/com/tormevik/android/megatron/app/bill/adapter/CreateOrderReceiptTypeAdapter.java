/*
 * Shows receipt-type choices as single-select chips. Each data item is a string of two
 * comma-separated ids that `formatReceiptType` turns into "text/text" through `ReceiptType`. One
 * selected string, set by the caller, is compared with every item during bind to pick the
 * highlighted or plain style. A tap passes a `ClickMethodProxy` repeat-click check and then
 * reaches the inherited `onItemViewClickListener` with the row position.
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
import com.tormevik.android.megatron.app.bean.bill.ReceiptType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CreateOrderReceiptTypeAdapter extends CustomAdapter<String, CreateOrderReceiptTypeAdapter.ReceiptTypeViewHolder> {

    //用户选择的回单种类
    private String selectedReceiptType;

    /**
     * Reuses the layout named for car length; the holder only needs the view with id `tvName` from
     * it.
     */
    public CreateOrderReceiptTypeAdapter(Context context) {
        super(context, R.layout.adapter_create_order_car_length);
    }

    /**
     * Gives a result only when the value splits into exactly two parts, e.g. "1,2" gives the text
     * of id "1" and id "2" joined by "/"; "1", "1,2,3" or an empty value returns null, which the
     * TextView shows as empty.
     */
    private String formatReceiptType(String strValue) {
        if (StringUtils.isNotEmpty(strValue)) {
            String[] splits = strValue.split(",");
            if (splits.length == 2) {
                return ReceiptType.getEnumForIdStr(splits[0]).getStrValue() + "/"
                        + ReceiptType.getEnumForIdStr(splits[1]).getStrValue();
            }
        }
        return null;
    }

    public String getSelectedReceiptType() {
        return selectedReceiptType;
    }

    /**
     * Takes the raw pair string, which is matched by exact string equality, so "1,2" and "2,1"
     * differ; this setter does not redraw rows, so the caller must refresh the list.
     */
    public void setSelectedReceiptType(String selectedReceiptType) {
        this.selectedReceiptType = selectedReceiptType;
    }

    @Override
    public ReceiptTypeViewHolder createViewHolder(View view) {
        return new ReceiptTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReceiptTypeViewHolder holder, int position) {
        // Uses the holder's adapter position instead of the argument and keeps it final so the
        // click listener reports it.
        final int pos = holder.getAdapterPosition();

        String vipCargoOwner = getDataByPosition(pos);
        holder.nameView.setText(formatReceiptType(vipCargoOwner));

        //判断是否选中
        if (StringUtils.isNotEmpty(selectedReceiptType) && selectedReceiptType.equals(vipCargoOwner)) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setBackgroundResource(R.drawable.bg_fff3ed_radius_3dp);
            holder.nameView.getPaint().setFakeBoldText(true);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.nameView.setBackgroundResource(R.drawable.bg_f6f6f6_radius_3dp);
            holder.nameView.getPaint().setFakeBoldText(false);
        }

        // Each bind attaches a new listener, which creates its own proxy on its first click.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                //防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/CreateOrderReceiptTypeAdapter$1",
                        "onClick", new Object[]{v});
                // A true result marks the click as a repeat and drops it.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v,pos);
                }
            }
        });
    }

    static class ReceiptTypeViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        ReceiptTypeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
