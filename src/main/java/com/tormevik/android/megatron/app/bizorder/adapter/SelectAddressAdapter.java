/*
 * RecyclerView adapter that lists area entries from item_address. Each row shows the entry's name
 * and address, and a tap on the row is reported to a listener. setDataList replaces the list by
 * reference without notifying the RecyclerView, and a missing list counts as zero rows.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;

import java.util.List;

public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.AreaViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<AreaInfo> dataList;

    /**
     * Typed with ExpectCarAdapter's listener interface, which is also the type that
     * setOnItemViewClickListener accepts. A null listener makes taps do nothing.
     */
    private ExpectCarAdapter.OnItemViewClickListener itemViewClickListener;

    public SelectAddressAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<AreaInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_address, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        // Both the list lookup and the reported click index use holder.getAdapterPosition() rather
        // than the position argument.
        final int finalPosition = holder.getAdapterPosition();
        AreaInfo addressInfo = dataList.get(holder.getAdapterPosition());
        holder.nameText.setText(addressInfo.getName());
        holder.addressText.setText(addressInfo.getAddress());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView addressText;

        public AreaViewHolder(View itemView) {
            super(itemView);
            // The whole inflated row is the tap target.
            this.rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tvAddressName);
            addressText = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }

    public void setOnItemViewClickListener(ExpectCarAdapter.OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View itemView, int position);
    }
}
