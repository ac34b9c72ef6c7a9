/*
 * Shows dictionary entries as transport-type rows, each row displaying only the entry's name. It
 * sets no click listener and keeps no selection state; each holder caches its views once, and
 * binding only fills the name text.
 */
package com.tormevik.android.megatron.app.laapproval.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

/**
 * 运输类型适配器
 */
public class TransportTypeAdapter extends CustomAdapter<DictInfo, TransportTypeAdapter.TransportTypeViewHolder> {


    public TransportTypeAdapter(Context context) {
        super(context, R.layout.adapter_transport_type);
    }

    @Override
    public TransportTypeViewHolder createViewHolder(View view) {
        return new TransportTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransportTypeViewHolder holder, int position) {
        // The adapter position indexes dataList directly with no header offset, so position 0
        // shows element 0.
        final int currentPosition = holder.getAdapterPosition();
        DictInfo typeVO = dataList.get(currentPosition);
        // Only the name field of each entry reaches the screen.
        holder.typeName.setText(typeVO.getName());
    }


    /**
     * Views are found by id once per holder, so rebinding a recycled row does not repeat the
     * lookups.
     */
    static class TransportTypeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout typeLayout;
        TextView typeName;

        public TransportTypeViewHolder(View itemView) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.lltType);
            typeName = itemView.findViewById(R.id.tvType);
        }
    }
}
