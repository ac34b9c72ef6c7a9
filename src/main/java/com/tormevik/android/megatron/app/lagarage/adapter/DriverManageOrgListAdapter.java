/*
 * Binds organisation rows of a fleet-management list on EasyAdapter, which is given the row layout
 * in the constructor. For each row, fillViewContent writes the organisation's name with its member
 * count and picks the divider for the row's place in the list. Taps on the name area go to an
 * optional listener with the clicked view and the position.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;

/**
 * @desc 车队管理下的组织列表适配器
 */
public class DriverManageOrgListAdapter extends EasyAdapter<EntOrganizeVo,DriverManageOrgListAdapter.OrgViewHolder> {

    private OnItemViewClickListener itemViewClickListener;

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    static class OrgViewHolder {
        LinearLayout nameLayout;
        TextView nameText;
        View dividerLine;
        View dividerSpace;
    }

    public DriverManageOrgListAdapter(Context context) {
        super(context, R.layout.adapter_driver_manage_org_list);
    }

    public void setOnItemViewClickListener(DriverManageOrgListAdapter.OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public void fillViewContent(EntOrganizeVo data, OrgViewHolder vh, final int position) {
        // The count is wrapped in full-width brackets; for example, name Dispatch with perNum 5
        // gives Dispatch（5）.
        StringBuilder orgText = new StringBuilder();
        orgText.append(data.getName());
        orgText.append("（" + data.getPerNum());
        orgText.append("）");
        vh.nameText.setText(orgText);

        // Only the last row swaps the divider line for a spacer; with 4 rows, only position 3 does
        // this.
        if (position == getCount() - 1){
            vh.dividerLine.setVisibility(View.GONE);
            vh.dividerSpace.setVisibility(View.VISIBLE);
        }else{
            vh.dividerLine.setVisibility(View.VISIBLE);
            vh.dividerSpace.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so its captured position matches the row now shown;
        // the listener field is checked at click time.
        vh.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    @Override
    public DriverManageOrgListAdapter.OrgViewHolder newViewHolder(View convertView) {
        OrgViewHolder holder = new OrgViewHolder();
        holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.lltName);
        holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
        holder.dividerLine = convertView.findViewById(R.id.viewDividerLine);
        holder.dividerSpace = convertView.findViewById(R.id.viewDividerSpace);
        return holder;
    }
}
