/*
 * Lists order fee items, one row per item, showing its pay type label and the fee formatted as
 * money with a 元 suffix.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeVO;

import java.util.List;

/**
 * 订单费项列表
 */
public class BizOrderFeePayAdapter extends RecyclerView.Adapter<BizOrderFeePayAdapter.ViewHolder> {

    private Context context;
    private List<OrderFeeVO> fees;
    private LayoutInflater inflater;

    public BizOrderFeePayAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference without notifying, so the caller must refresh the
     * adapter.
     */
    public void setDataList(List<OrderFeeVO> pays){
        this.fees = pays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_fee_pay_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int viewPosition) {
        // The adapter position maps straight to the list index, with no offset.
        int position = holder.getAdapterPosition();
        OrderFeeVO item = fees.get(position);

        holder.tvPayType.setText(item.getPayTypeValue());
        // DoubleUtil turns the fee into display text before 元 is appended.
        holder.tvPayFee.setText(DoubleUtil.moneyToDisplayText(item.getPayFee()) + "元");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return fees == null ? 0 : fees.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView tvPayType;
        public TextView tvPayFee;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvPayType = (TextView) rootView.findViewById(R.id.tvPayType);
            this.tvPayFee = (TextView) rootView.findViewById(R.id.tvPayFee);
        }
    }
}
