/*
 * Displays a selectable list of product version cycles in a RecyclerView. Each row shows the cycle
 * text with its price suffix and uses integer flags to show or hide a recommend icon and a
 * discount label. A tap passes the row position to the click listener held by CustomAdapter.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionCycleVO;

public class SelectCycleAdapter extends CustomAdapter<ProductVersionCycleVO, SelectCycleAdapter.CycleViewHolder> {

    public SelectCycleAdapter(Context context) {
        super(context, R.layout.adapter_select_cycle);
        this.context = context;
    }

    @Override
    public CycleViewHolder createViewHolder(View view) {
        return new CycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CycleViewHolder holder, int position) {
        // The position is read once at bind time and captured as final, so the click listener
        // reports the index the row had when it was last bound.
        final int adapterPosition = holder.getAdapterPosition();
        ProductVersionCycleVO versionCycleVO = getDataList().get(adapterPosition);
        holder.cycleView.setText(versionCycleVO.getCycle() + versionCycleVO.getPriceSuffix());
        // Only a value of exactly 1 shows the marker; any other value, such as 0 or 2, hides it
        // with GONE so it takes no space.
        if (versionCycleVO.getRecommend() == 1){
            holder.recommendView.setVisibility(View.VISIBLE);
        }else {
            holder.recommendView.setVisibility(View.GONE);
        }
        if (versionCycleVO.getDiscount() == 1) {
            holder.discountView.setVisibility(View.VISIBLE);
        } else {
            holder.discountView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives taps; with none set, a tap does nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    class CycleViewHolder extends RecyclerView.ViewHolder {

        private TextView cycleView;
        private ImageView recommendView;
        private TextView discountView;

        public CycleViewHolder(View itemView) {
            super(itemView);
            cycleView = itemView.findViewById(R.id.tvCycle);
            recommendView = itemView.findViewById(R.id.imvRecommend);
            discountView = itemView.findViewById(R.id.tvDiscount);
        }
    }
}
