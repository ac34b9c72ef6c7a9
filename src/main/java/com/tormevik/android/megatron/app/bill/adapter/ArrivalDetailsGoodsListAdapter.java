/*
 * Renders each goods entry of an arrival record as a card with a one-based ordinal heading, name,
 * piece count, weight and volume, and a nested list of that entry's recorded goods beneath it. The
 * holder gives the inner RecyclerView its LinearLayoutManager once. Each bind then builds a fresh
 * ArrivalDetailsWriteGoodsListAdapter from the entry's list and attaches it, so the inner rows
 * follow whichever entry the recycled card currently shows.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.MarkArrivalDetailsGoodsVO;
import com.tormevik.android.megatron.app.bean.bill.MarkArrivalDetailsWriteGoodsVO;

import java.util.List;

public class ArrivalDetailsGoodsListAdapter extends CustomAdapter<MarkArrivalDetailsGoodsVO,ArrivalDetailsGoodsListAdapter.GoodsViewHolder> {

    public ArrivalDetailsGoodsListAdapter(Context context) {
        super(context, R.layout.adapter_arrival_details_goods_list);
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder{
        TextView goodsNumberText;
        TextView goodsNameText;
        TextView numText;
        TextView weightText;
        TextView volumeText;
        RecyclerView writeGoodsList;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            goodsNumberText = itemView.findViewById(R.id.tvGoodsNumber);
            goodsNameText = itemView.findViewById(R.id.tvGoodsName);
            numText = itemView.findViewById(R.id.tvNum);
            weightText = itemView.findViewById(R.id.tvWeight);
            volumeText = itemView.findViewById(R.id.tvVolume);
            writeGoodsList = itemView.findViewById(R.id.rcyWriteGoodsList);

            // A RecyclerView lays out no children until it has a layout manager. It is set here
            // once per holder instead of on every bind, and it lays rows out vertically by
            // default.
            writeGoodsList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    @Override
    public GoodsViewHolder createViewHolder(View itemView) {
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // The holder's adapter position is used directly as the data index, with no offset.
        final int clickPosition = holder.getAdapterPosition();

        MarkArrivalDetailsGoodsVO vo = getDataByPosition(clickPosition);

        // Ordinals are one-based: data index 0 produces heading number 1, and index 4 produces 5.
        holder.goodsNumberText.setText(String.format("应送货物信息%d：", clickPosition + 1));
        holder.goodsNameText.setText(vo.getGoodsName());
        String arriveNum = String.format("%d件", vo.getNum());
        holder.numText.setText(arriveNum);
        // DoubleUtil supplies the numeric text, and the unit character is appended after it. The
        // same pattern is used for volume below.
        String arriveWeight = String.format("%s吨", DoubleUtil.doubleToDisplayText(vo.getWeight()));
        holder.weightText.setText(arriveWeight);
        String arriveVolume = String.format("%s方", DoubleUtil.doubleToDisplayText(vo.getVolume()));
        holder.volumeText.setText(arriveVolume);

        bindWriteGoodsList(holder.writeGoodsList,vo.getMarkArrivalGoodsVoList());
    }

    /**
     * Called on every bind. The new adapter receives this adapter's context and the entry's list
     * as given. Replacing the RecyclerView's adapter discards the rows of whatever entry this
     * recycled card showed before.
     */
    private void bindWriteGoodsList(RecyclerView writeGoodsList,List<MarkArrivalDetailsWriteGoodsVO> dataList) {
        ArrivalDetailsWriteGoodsListAdapter adapter = new ArrivalDetailsWriteGoodsListAdapter(context);
        adapter.setDataList(dataList);
        writeGoodsList.setAdapter(adapter);
    }
}
