/*
 * Fills the rows of a line management list with the line name, the send and arrive addresses, and
 * their place names. The RecyclerView carries one header row ahead of the data. The bind step
 * therefore subtracts one from the layout position before reading CustomAdapter's data. That same
 * data index is what the debounced row click passes to the shared onItemViewClickListener.
 * bindItem holds the field-by-field display rules and is called only from onBindViewHolder.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineManageListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LineManageListAdapter extends CustomAdapter<LineManageListVO,LineManageListAdapter.LineManageViewHolder> {

    public LineManageListAdapter(Context context) {
        super(context, R.layout.adapter_line_manage_list);
    }

    /**
     * Each address line is shown only when its text is non-empty and is hidden with GONE
     * otherwise. Holders are recycled, so both branches set visibility explicitly to stop a row
     * from keeping the previous item's state.
     */
    private void bindItem(LineManageViewHolder holder,LineManageListVO vo){
        holder.lineNameText.setText(vo.getLineName());

        if(StringUtils.isNotEmpty(vo.getSendAddress())){
            holder.sendAddressText.setVisibility(View.VISIBLE);
            holder.sendAddressText.setText(vo.getSendAddress());
        }else{
            holder.sendAddressText.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(vo.getArriveAddress())){
            holder.arriveAddressText.setVisibility(View.VISIBLE);
            holder.arriveAddressText.setText(vo.getArriveAddress());
        }else {
            holder.arriveAddressText.setVisibility(View.GONE);
        }

        // The address info objects are optional and only supply the place names shown beside each
        // address.
        LineAddressInfo sendAddressInfo = vo.getSendAddressInfo();
        LineAddressInfo arriveAddressInfo = vo.getArriveAddressInfo();

        // A missing info object gives a null name rather than a NullPointerException. The name
        // view is then set to null, which clears any text left over from a recycled row.
        String sendAddressName = sendAddressInfo != null ? sendAddressInfo.getName() : null;
        String arriveAddressName = arriveAddressInfo != null ? arriveAddressInfo.getName() : null;

        holder.sendAddressNameText.setText(sendAddressName);
        holder.arriveAddressNameText.setText(arriveAddressName);
    }

    @Override
    public LineManageViewHolder createViewHolder(View view) {
        return new LineManageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineManageViewHolder holder, int position) {
        // position 是RecyclerView中的位置，包含了头部header
        // getDataByPosition 中的position不是RecyclerView中的位置，可能会由于头部header的存在而使得position变大
        position = holder.getLayoutPosition() - 1;
        // Example: with one header, the first data row sits at layout position 1 and maps to data
        // index 0, which is then passed to getDataByPosition.
        LineManageListVO vo = getDataByPosition(position);

        bindItem(holder,vo);

        // The data index, not the layout position, is captured so the click listener receives the
        // same index used to read the list.
        final int positionTemp = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Each listener instance owns its debounce proxy, created on the first click.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/LineManageListAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy treats the click as a repeat, it returns early and the listener
                // is not called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // A null listener means taps are ignored after the debounce check.
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.onItemViewClick(v,positionTemp);
                }
            }
        });
    }

    /**
     * Holds the five text views looked up once from the item layout; bindItem writes to all of
     * them on every bind.
     */
    static class LineManageViewHolder extends RecyclerView.ViewHolder{
        private TextView lineNameText;
        private TextView sendAddressNameText;
        private TextView sendAddressText;
        private TextView arriveAddressNameText;
        private TextView arriveAddressText;

        public LineManageViewHolder(View itemView) {
            super(itemView);
            lineNameText = itemView.findViewById(R.id.tvLineName);
            sendAddressNameText = itemView.findViewById(R.id.tvSendAddressName);
            sendAddressText = itemView.findViewById(R.id.tvSendAddress);
            arriveAddressNameText = itemView.findViewById(R.id.tvArriveAddressName);
            arriveAddressText = itemView.findViewById(R.id.tvArriveAddress);
        }
    }
}
