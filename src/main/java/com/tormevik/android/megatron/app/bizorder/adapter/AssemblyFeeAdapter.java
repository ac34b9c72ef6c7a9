/*
 * Lists plain strings, one per row, each written into the row's fee TextView. The list is supplied
 * by setDataList and is counted as empty until then.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import java.util.List;

public class AssemblyFeeAdapter extends RecyclerView.Adapter<AssemblyFeeAdapter.FeeViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> dataList;

    public AssemblyFeeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the adapter; the caller refreshes after setting the list.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public FeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeeViewHolder(inflater.inflate(R.layout.adapter_assembly_fee, parent, false));
    }

    @Override
    public void onBindViewHolder(FeeViewHolder holder, int i) {
        // Uses the bind index directly, since rows carry no click handling that would keep the
        // position.
        holder.feeView.setText(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class FeeViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView feeView;

        public FeeViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            feeView = itemView.findViewById(R.id.tvFee);
        }
    }
}
