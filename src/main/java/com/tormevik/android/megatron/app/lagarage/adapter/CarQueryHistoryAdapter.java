/*
 * Shows past car queries as a list of their filter texts, with no click handling inside the
 * adapter.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarQuery;

/**
 * 车辆查询历史记录适配器
 */
public class CarQueryHistoryAdapter extends EasyAdapter<CarQuery, CarQueryHistoryAdapter.ViewHolder> {

    public CarQueryHistoryAdapter(Context context) {
        super(context,R.layout.adapter_car_query_history);
    }

    @Override
    public void fillViewContent(CarQuery data, ViewHolder viewHolder, final int position) {

        // Each row shows only the query's filter text.
        viewHolder.textView.setText(data.getFilterText());
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        // Looks up the text view once per inflated row.
        holder.textView = convertView.findViewById(R.id.tvSearch);
        return holder;
    }

    public static class ViewHolder {
        TextView textView;
    }
}
