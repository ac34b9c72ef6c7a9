/*
 * Lists organisations for car sharing, one level of a hierarchy at a time. Each bind reloads the
 * organisation from PersonOrganizationDao by guid and shows its name with its car count and a
 * selection marker, both from that stored record. Taps on the lower-level area report the row
 * position through gotoNextLevelOrg, and the caller loads the next level.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.db.dao.PersonOrganizationDao;

/**
 * @desc 分享车辆组织层级列表
 */
public class ShareCarOrgAdapter extends EasyAdapter<PersonOrganizationVo,ShareCarOrgAdapter.ShareCarOrgViewHolder> {

    public interface OnItemViewClickListener{
        void gotoNextLevelOrg(int position);
    }

    static class ShareCarOrgViewHolder{
        View topDivider;
        ImageView selectImage;
        TextView orgNameText;
        LinearLayout lowerOrgLayout;
    }

    private PersonOrganizationDao orgDao;//组织数据库操作类
    private ShareCarOrgAdapter.OnItemViewClickListener itemViewClickListener;

    public ShareCarOrgAdapter(Context context) {
        super(context, R.layout.adapter_car_share_org);
        orgDao = new PersonOrganizationDao(context);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener){
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public void fillViewContent(PersonOrganizationVo data, ShareCarOrgViewHolder vh, final int position) {
        PersonOrganizationVo newData = orgDao.queryOrgByOrgGuid(data.getGuid());
        // For example, name Ops with carNum 3 reads Ops(3).
        vh.orgNameText.setText(newData.getName() + "(" + newData.getCarNum() + ")");
        // Only the lower-org area takes this click; the handler captures the bound position and
        // checks the listener at click time.
        vh.lowerOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.gotoNextLevelOrg(position);
                }
            }
        });
        // Only the first row shows the top divider.
        if (position == 0) {
            vh.topDivider.setVisibility(View.VISIBLE);
        } else {
            vh.topDivider.setVisibility(View.GONE);
        }
        // The selected state is read from the stored record, so it changes on screen only after
        // the database row changes and the list is redrawn.
        if (newData.getIsSelected()) {
            vh.selectImage.setImageResource(R.drawable.icon_circle_select);
        } else {
            vh.selectImage.setImageResource(R.drawable.icon_circle_unselect);
        }
    }

    @Override
    public ShareCarOrgViewHolder newViewHolder(View convertView) {
        ShareCarOrgViewHolder holder = new ShareCarOrgViewHolder();
        holder.topDivider = convertView.findViewById(R.id.viewTopDivider);
        holder.selectImage = (ImageView) convertView.findViewById(R.id.imvSelectOrg);
        holder.orgNameText = (TextView) convertView.findViewById(R.id.tvOrgName);
        holder.lowerOrgLayout = (LinearLayout) convertView.findViewById(R.id.lltLowerOrg);
        return holder;
    }

}
