/*
 * Shows consign orders in a RecyclerView, one row per SimpleConsignOrderVO with its order number
 * and, only when present, its input number. The list is handed in through setDataList, and taps
 * are forwarded to an optional listener together with the row position. An unset list simply shows
 * no rows.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.SimpleConsignOrderVO;

import java.util.List;

public class AssemblyConsignListAdapter extends RecyclerView.Adapter<AssemblyConsignListAdapter.ConsignViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SimpleConsignOrderVO> dataList;
    private OnItemViewClickListener itemClickListener;

    public AssemblyConsignListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the reference; it does not notify the adapter, so the caller must trigger the
     * redraw, and later changes to the same list show up on the next bind.
     */
    public void setDataList(List<SimpleConsignOrderVO> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ConsignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsignViewHolder(inflater.inflate(R.layout.adapter_assembly_consign_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ConsignViewHolder holder, int i) {
        // The position is read from the holder and captured for the click listener, which receives
        // it on tap instead of the bind index.
        final int adapterPosition = holder.getAdapterPosition();
        SimpleConsignOrderVO consignOrder = dataList.get(adapterPosition);
        holder.orderNumberView.setText(consignOrder.getConsignOrderNumber());
        // Null or empty input numbers hide the whole row section; both branches set visibility
        // because recycled holders keep the state of their previous item.
        if (!TextUtils.isEmpty(consignOrder.getInputNumber())) {
            holder.inputNumberLayout.setVisibility(View.VISIBLE);
            holder.inputNumberView.setText(consignOrder.getInputNumber());
        } else {
            holder.inputNumberLayout.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener is registered.
                if(itemClickListener != null){
                    itemClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows, so the empty view is safe before data
        // arrives.
        return dataList == null ? 0 : dataList.size();
    }

    public interface OnItemViewClickListener{
        void onItemViewClick(View view, int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener){
        this.itemClickListener = listener;
    }

    class ConsignViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        TextView orderNumberView;
        TextView inputNumberView;
        View inputNumberLayout;

        public ConsignViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            orderNumberView = itemView.findViewById(R.id.tvOrderNumber);
            inputNumberView = itemView.findViewById(R.id.tvInputNumber);
            inputNumberLayout = itemView.findViewById(R.id.lltInputNumber);
        }
    }
}
