/*
 * Fills a popup list from HashMaps, where each row shows the "name" string and uses the "img"
 * value as the icon's background resource. Rows are recycled through a holder kept in the view's
 * tag.
 */
package com.tormevik.android.megatron.app.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PopuAdapter extends BaseAdapter {
    private ArrayList<HashMap> dataList;
    private LayoutInflater inflater;
    private Context context;

    public PopuAdapter(Context context, ArrayList<HashMap> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupItemHolder hodler;
        // New rows are inflated without a parent and store a holder in their tag. Recycled rows
        // reuse it, which skips findViewById.
        if (convertView == null) {
            hodler = new PopupItemHolder();
            convertView = inflater.inflate(
                    R.layout.app_right_pup_item, null);
            convertView.setTag(hodler);
            hodler.nameView = (TextView) convertView
                    .findViewById(R.id.popupiten_right_tev);

            hodler.iconView = (ImageView) convertView
                    .findViewById(R.id.popupiten_left_imv);
        } else {
            hodler = (PopupItemHolder) convertView.getTag();
        }
        // Each map must hold "img" as an Integer, because a missing value fails when unboxed.
        // "name" must be a String or null.
        HashMap map = dataList.get(position);
        hodler.nameView.setText((String) map.get("name"));
        hodler.iconView
                .setBackgroundResource((Integer) map.get("img"));
        return convertView;
    }

    static class PopupItemHolder {
        TextView nameView;
        ImageView iconView;
    }

}
