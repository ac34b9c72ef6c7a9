/*
 * Renders the choices of one SupplementExtraInfoVO as rows with a radio icon, checking the row
 * whose name equals value. Clicks pass a ClickMethodProxy check and are then reported by index.
 * The adapter never changes value itself; the caller sets it and calls notifyDataSetChanged, as
 * bindOptions in SupplementExtraInfoAdapter does.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.SupplementExtraInfoVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选项列表Adapter
 */
public class SupplementOptionAdapter
        extends CustomAdapter<SupplementExtraInfoVO.OptionList, SupplementOptionAdapter.MyViewHolder> {

    /**
     * Name of the chosen option; null or empty leaves every row unchecked.
     */
    private String value;

    public SupplementOptionAdapter(Context context) {
        super(context, R.layout.adapter_supplemet_option);
    }

    /**
     * Does not refresh rows; the caller must notify afterwards.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final int itemPos = holder.getBindingAdapterPosition();

        SupplementExtraInfoVO.OptionList vo = getDataByPosition(itemPos);
        // Matching is by name, so two options sharing a name would both show as checked.
        if (StringUtils.isNotEmpty(value) && value.equals(vo.getName())) {
            holder.selectIcon.setImageResource(R.drawable.icon_radio_small_checked);
        } else {
            holder.selectIcon.setImageResource(R.drawable.icon_radio_small_uncheck);
        }
        holder.valueText.setText(vo.getName());

        // The listener is replaced on each bind and reports the index captured above. A click is
        // dropped when the proxy's onClickProxy returns true.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;

            @Override
            public void onClick(View v) {
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/SupplementOptionAdapter$1",
                        "onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, itemPos);
                }
            }
        });
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView selectIcon;
        TextView valueText;

        MyViewHolder(View view) {
            super(view);

            selectIcon = itemView.findViewById(R.id.imvSelect);
            valueText = itemView.findViewById(R.id.tvValue);
        }
    }
}
