/*
 * Shows each DictInfo as one text row of the bottomdialog_item layout, using only its name.
 * EasyAdapter creates the holder for a new row view and calls fillViewContent for each position.
 */
package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

/**
 * 货物类型选择列表：每行显示一个货物类型字典的名称
 */
public class GoodsTypeAdapter extends EasyAdapter<DictInfo, GoodsTypeAdapter.ViewHolder> {

    public GoodsTypeAdapter(Context context) {
        super(context, R.layout.bottomdialog_item);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        // No cast is needed here, because the generic findViewById infers TextView from the
        // field's type.
        holder.nameText = convertView.findViewById(R.id.tev);
        return holder;
    }

    @Override
    public void fillViewContent(DictInfo data, ViewHolder holder, int position) {
        holder.nameText.setText(data.getName());
    }

    static class ViewHolder {
        TextView nameText;
    }
}
