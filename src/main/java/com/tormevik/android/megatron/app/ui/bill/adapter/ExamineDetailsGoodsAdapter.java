/*
 * Shows the goods under review for a claimed unit as read-only rows. Each row has the goods name
 * and a spec line joined from piece count, weight and volume. The spacer under each row is shown
 * for every row except the last.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;

/**
 * 认领单位审核货物列表适配器
 */
public class ExamineDetailsGoodsAdapter extends CustomAdapter<GoodsInfoVO, ExamineDetailsGoodsAdapter.ExamineDetailsGoodsViewHolder> {

    public ExamineDetailsGoodsAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_goods_list);
    }

    @Override
    public ExamineDetailsGoodsViewHolder createViewHolder(View itemView) {
        return new ExamineDetailsGoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamineDetailsGoodsViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // The item is read from dataList at the adapter position with no offset.
        GoodsInfoVO goodsInfoVO = dataList.get(adapterPosition);
        holder.goodsNameView.setText(goodsInfoVO.getGoodsName());
        bindSpecText(holder.goodsNumView,goodsInfoVO);
        // 最后一项隐藏空白
        if(adapterPosition==getItemCount()-1){
            holder.emptyView.setVisibility(View.GONE);
        }else{
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充重量、体积、件数文本
     * @param textView 目标 TextView
     * @param goodsInfoVO GoodsInfo数据
     */
    private void bindSpecText(TextView textView, GoodsInfoVO goodsInfoVO){
        // Each positive value appends "/" plus the value and its unit; zero or negative values are
        // skipped. For example, num 3, weight 0 and volume 2 build "/3件/2方". If all three are
        // non-positive, the text is empty.
        String str = "";
        if(goodsInfoVO.getNum()>0){
            str+="/"+goodsInfoVO.getNum()+"件";
        }
        if(goodsInfoVO.getWeight()>0){
            str+="/"+StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(goodsInfoVO.getWeight()))+"吨";
        }
        if(goodsInfoVO.getVolume()>0){
            str+="/"+StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(goodsInfoVO.getVolume()))+"方";
        }
        // Every segment starts with a slash, so removing the first one leaves the segments joined
        // by single slashes, giving "3件/2方" in the example above.
        textView.setText(str.replaceFirst("/",""));
    }

    class ExamineDetailsGoodsViewHolder extends RecyclerView.ViewHolder{
        private TextView goodsNameView;
        private TextView goodsNumView;
        private View emptyView;

        public ExamineDetailsGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsNameView=itemView.findViewById(R.id.tvGoodsName);
            goodsNumView=itemView.findViewById(R.id.tvGoodsNum);
            emptyView=itemView.findViewById(R.id.emptyView);
        }
    }
}
