/*
 * Shows a read-only list of supplementary-info entries, each with its name and a status hint. The
 * hint is green "信息已补充" when isSupplement is true and red "信息未补充，前往补充" otherwise. Row taps first
 * pass through a ClickMethodProxy check, then go to the inherited onItemViewClickListener with the
 * position captured at bind. As in SupplementExtraInfoAdapter, the label width is fixed per holder
 * from labelMaxWords, which must be set before holders are created.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.SimpleExtraInfoVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 补充信息状态列表Adapter
 */
public class SupplementExtraInfoListAdapter
        extends CustomAdapter<SimpleExtraInfoVO, SupplementExtraInfoListAdapter.MyViewHolder> {
    private int labelMaxWords;

    public SupplementExtraInfoListAdapter(Context context) {
        super(context, R.layout.adapter_supplemet_extra_info_list);
    }

    public void setLabelMaxWords(int labelMaxWords) {
        this.labelMaxWords = labelMaxWords;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view, labelMaxWords);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The click listener below keeps this value, so it reports the row index as of the last
        // bind.
        final int itemPos = holder.getBindingAdapterPosition();

        SimpleExtraInfoVO vo = getDataByPosition(itemPos);
        holder.labelText.setText(vo.getName());
        if (vo.isSupplement()) {
            holder.supplementHint.setText("信息已补充");
            holder.supplementHint.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
        } else {
            holder.supplementHint.setText("信息未补充，前往补充");
            holder.supplementHint.setTextColor(context.getResources().getColor(R.color.font_color_FF6666));
        }

        // Only the last row drops its divider.
        if (itemPos == getItemCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, replacing the one left on a recycled itemView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily on the first click and reused for later clicks on
                // this listener. When onClickProxy returns true, the click is dropped before the
                // listener is called. The class-name string passed in identifies this anonymous
                // listener to the proxy.
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/SupplementExtraInfoListAdapter$1",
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

        TextView labelText;
        TextView supplementHint;
        private int maxWords;
        View lineView;

        MyViewHolder(View view, int maxWords) {
            super(view);
            this.maxWords = maxWords;

            lineView = itemView.findViewById(R.id.lineView);
            labelText = itemView.findViewById(R.id.tvLabel);
            supplementHint = itemView.findViewById(R.id.tvSupplementHint);
            adjustLabelWidth();
        }

        /**
         * Same rule as in SupplementExtraInfoAdapter: maxWords clamped to 2..7, times the dip2px
         * value for 14. For example, maxWords 3 gives three units.
         */
        private void adjustLabelWidth() {
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelText.getLayoutParams();
            int labelWidth = 0;
            if (maxWords > 7) {
                labelWidth = 7 * DensityUtils.dip2px(itemView.getContext(), 14);
            } else if (maxWords < 2) {
                labelWidth = 2 * DensityUtils.dip2px(itemView.getContext(), 14);
            } else {
                labelWidth = maxWords * DensityUtils.dip2px(itemView.getContext(), 14);
            }
            labelParams.width = labelWidth;
            labelText.setLayoutParams(labelParams);
        }
    }
}
