/*
 * Fills list rows with an enterprise name, an optional legal-person line and three dividers whose
 * visibility depends on where the row sits. EasyAdapter calls newViewHolder to look up a row's
 * views and fillViewContent to bind one EntBusinessVO into them at a given position.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntBusinessVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 企业信息适配器
 */
public class EntBusinessAdapter extends EasyAdapter<EntBusinessVO, EntBusinessAdapter.EntBusinessViewHolder> {

    public EntBusinessAdapter(Context context) {
        super(context, R.layout.adapter_ent_business);
    }

    @Override
    public void fillViewContent(EntBusinessVO vo, EntBusinessViewHolder viewHolder, int position) {
        viewHolder.entNameView.setText(vo.getEntName());
        viewHolder.entNameView.requestLayout();

        // The legal-person line is hidden entirely when empty, so it leaves no blank gap in the
        // row.
        if(StringUtils.isNotEmpty(vo.getLegalPerson())){
            viewHolder.legalPersonView.setText("法人："+vo.getLegalPerson());
            viewHolder.legalPersonView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.legalPersonView.setVisibility(View.GONE);
        }

        // 中间与底部分割线
        if (position == getCount() - 1) {
            // The first-row block below runs after this one and can hide the middle divider again,
            // so the order of the two blocks matters. With 3 rows, row 0 shows only the top
            // divider, row 1 only the middle and row 2 only the bottom. A single row is both first
            // and last, so it shows top and bottom.
            viewHolder.middleDividerView.setVisibility(View.GONE);
            viewHolder.bottomDividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.middleDividerView.setVisibility(View.VISIBLE);
            viewHolder.bottomDividerView.setVisibility(View.GONE);
        }

        // 顶部分割线
        if (position == 0) {
            viewHolder.topDividerView.setVisibility(View.VISIBLE);
            viewHolder.middleDividerView.setVisibility(View.GONE);
        } else {
            viewHolder.topDividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public EntBusinessViewHolder newViewHolder(View convertView) {
        EntBusinessViewHolder holder = new EntBusinessViewHolder();
        holder.entNameView = convertView.findViewById(R.id.tvEntName);
        holder.legalPersonView = convertView.findViewById(R.id.tvLegalPerson);
        holder.topDividerView = convertView.findViewById(R.id.viewTopDivider);
        holder.middleDividerView = convertView.findViewById(R.id.viewMiddleDivider);
        holder.bottomDividerView = convertView.findViewById(R.id.viewBottomDivider);
        return holder;
    }

    static class EntBusinessViewHolder {

        TextView entNameView;
        TextView legalPersonView;
        View topDividerView;
        View middleDividerView;
        View bottomDividerView;

    }
}
