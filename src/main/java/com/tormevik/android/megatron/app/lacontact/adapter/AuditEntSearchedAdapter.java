/*
 * Lists searched enterprises by name in a list-style adapter. Row dividers are chosen by position,
 * so the list is framed by one top line and bottom lines between rows.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AuditEntVO;

/**
 * 搜索企业列表 adapter
 *
 */
public class AuditEntSearchedAdapter extends EasyAdapter<AuditEntVO, AuditEntSearchedAdapter.AuditEntViewHolder> {

    public AuditEntSearchedAdapter(Context context) {
        super(context, R.layout.adapter_audit_ent_searched);
    }

    @Override
    public void fillViewContent(AuditEntVO item, AuditEntViewHolder viewHolder, int position) {
        viewHolder.nameText.setText(item.getEntName());
        viewHolder.nameText.requestLayout();

        // The top divider shows only on the first row and the bottom divider is hidden only on the
        // last row. Every branch sets visibility because recycled views keep their old state. A
        // single-item list shows the top divider and no bottom divider.
        if (position == getCount() - 1) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topDivider.setVisibility(View.GONE);
        }

    }

    @Override
    public AuditEntViewHolder newViewHolder(View convertView) {
        AuditEntViewHolder viewHolder = new AuditEntViewHolder();
        viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvEntName);
        viewHolder.topDivider = convertView.findViewById(R.id.viewTopDivider);
        viewHolder.bottomDivider = convertView.findViewById(R.id.viewBottomDivider);
        return viewHolder;
    }

    static class AuditEntViewHolder {
        TextView nameText;
        View topDivider;
        View bottomDivider;
    }
}
