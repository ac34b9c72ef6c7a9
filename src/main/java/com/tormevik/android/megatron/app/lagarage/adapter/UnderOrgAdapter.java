/*
 * Shows one row per entry with only the entry's name: newViewHolder finds the name view in an
 * inflated row, and fillViewContent puts the entry's name into it.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;

public class UnderOrgAdapter extends EasyAdapter<EntOrganizeVo, UnderOrgAdapter.UnderOrgViewHolder> {

    public UnderOrgAdapter(Context context) {
        super(context, R.layout.adapter_under_org);
    }

    @Override
    public void fillViewContent(EntOrganizeVo organizeVo, UnderOrgViewHolder holder, final int position) {
        holder.nameView.setText(organizeVo.getName());
    }

    @Override
    public UnderOrgViewHolder newViewHolder(View view) {
        UnderOrgViewHolder holder = new UnderOrgViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.tvOrgName);
        return holder;
    }

    static class UnderOrgViewHolder {
        TextView nameView;
    }
}
