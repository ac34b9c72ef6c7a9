/*
 * Renders the goods recorded against one expected arrival entry, one row per record, showing a
 * category label, name, piece count, weight and volume. setGoodsTypeText turns the row's integer
 * type code into a fixed heading. The remaining fields are formatted straight from the row's value
 * object, with unit characters appended. Rows are display-only and register no click handling.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.MarkArrivalDetailsWriteGoodsVO;
import com.tormevik.android.common.resource.util.StringUtils;

public class ArrivalDetailsWriteGoodsListAdapter extends CustomAdapter<MarkArrivalDetailsWriteGoodsVO,ArrivalDetailsWriteGoodsListAdapter.WriteGoodsViewHolder> {

    public ArrivalDetailsWriteGoodsListAdapter(Context context) {
        super(context, R.layout.adapter_arrival_details_write_goods_list);

    }

    static class WriteGoodsViewHolder extends RecyclerView.ViewHolder{
        TextView goodsTypeText;
        TextView goodsNameText;
        TextView numText;
        TextView weightText;
        TextView volumeText;

        public WriteGoodsViewHolder(View view) {
            super(view);

            goodsTypeText = (TextView) view.findViewById(R.id.tvGoodsType);
            goodsNameText = (TextView) view.findViewById(R.id.tvGoodsName);
            numText = (TextView) view.findViewById(R.id.tvNum);
            weightText = (TextView) view.findViewById(R.id.tvWeight);
            volumeText = (TextView) view.findViewById(R.id.tvVolume);
        }
    }

    @Override
    public WriteGoodsViewHolder createViewHolder(View itemView) {
        return new WriteGoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WriteGoodsViewHolder holder, int position) {
        // No offset is applied: index 0 is the first element of the list handed to setDataList.
        final int clickPosition = holder.getAdapterPosition();
        MarkArrivalDetailsWriteGoodsVO vo = getDataByPosition(clickPosition);

        setGoodsTypeText(holder.goodsTypeText,vo.getMarkArriveGoodsType());

        // A slash is shown when StringUtils reports the name as empty, so the name column is never
        // blank. A non-empty name passes through unchanged.
        String goodsName = "/";
        if(StringUtils.isNotEmpty(vo.getGoodsName())){
            goodsName = vo.getGoodsName();
        }
        holder.goodsNameText.setText(goodsName);
        // %d requires getNum to yield an integral value. A count of 12 becomes "12件".
        String arriveNum = String.format("%d件",vo.getNum());
        holder.numText.setText(arriveNum);
        // Weight and volume take their numeric text from DoubleUtil before the unit character is
        // added.
        String arriveWeight = String.format("%s吨", DoubleUtil.doubleToDisplayText(vo.getWeight()));
        holder.weightText.setText(arriveWeight);
        String arriveVolume = String.format("%s方", DoubleUtil.doubleToDisplayText(vo.getVolume()));
        holder.volumeText.setText(arriveVolume);
    }

    /**
     * Every possible int lands on exactly one label through the switch's default branch. Because
     * of this, no row keeps the label text left by a previous binding.
     */
    private void setGoodsTypeText(TextView goodsTypeText, int markArriveGoodsType) {
        String goodsType;
        // 1 delivered, 2 missing, 3 damaged, any other type refused
        switch (markArriveGoodsType){
            case 1:
                goodsType = "实送货物信息：";
                break;
            case 2:
                goodsType = "缺送货物信息：";
                break;
            case 3:
                goodsType = "破损货物信息：";
                break;
            default:
                goodsType = "拒收货物信息：";
                break;
        }
        goodsTypeText.setText(goodsType);
    }
}
