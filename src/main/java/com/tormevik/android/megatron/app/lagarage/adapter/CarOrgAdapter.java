/*
 * Lists organizations, each shown as its name followed by its car count in parentheses. Only the
 * first row shows the top divider. Clicks go through this class's own OnItemViewClickListener,
 * which receives the list position passed into fillViewContent.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;

/**
 * 车辆组织适配器
 */
public class CarOrgAdapter extends EasyAdapter<PersonOrganizationVo, CarOrgAdapter.OrgViewHolder> {

    /**
     * Separate from any listener in EasyAdapter; set through setOnItemViewClickListener and read
     * when a click happens.
     */
    private OnItemViewClickListener itemViewClickListener;

    public CarOrgAdapter(Context context) {
        super(context, R.layout.adapter_car_org);
    }

    static class OrgViewHolder {

        View containerView;
        View dividerView;
        TextView nameView;
    }

    /**
     * Callback with the clicked container view and the row's list position.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public void fillViewContent(PersonOrganizationVo data, OrgViewHolder viewHolder, final int position) {

        // Example: name "East" with car count 12 shows "East(12)". String concatenation turns a
        // null part into the text "null".
        viewHolder.nameView.setText(data.getName()+"("+data.getCarNum()+")");

        // Both branches are needed because convertView may come from row 0 and still show its
        // divider.
        if (position == 0) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
        }

        //实现item单击接口
        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener set after binding is still used, because the field is read at click
                // time.
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    @Override
    public OrgViewHolder newViewHolder(View convertView) {
        OrgViewHolder holder = new OrgViewHolder();
        holder.containerView = convertView.findViewById(R.id.lltCarOrg);
        holder.dividerView = convertView.findViewById(R.id.viewTopDivider);
        holder.nameView = convertView.findViewById(R.id.tvOrgName);
        return holder;
    }
}
