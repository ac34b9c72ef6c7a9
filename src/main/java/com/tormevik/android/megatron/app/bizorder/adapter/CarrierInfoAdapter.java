/*
 * Fills the rows of a carrier search-result list. EasyAdapter supplies the row layout,
 * newViewHolder caches the row's views, and fillViewContent writes each CarrierInfo's logo and
 * name into them.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.CarrierInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;

/**
 * 承运商搜索结果列表适配器：显示企业 logo 和企业名称
 */
public class CarrierInfoAdapter extends EasyAdapter<CarrierInfo, CarrierInfoAdapter.ViewHolder> {

    /**
     * Built once per adapter and reused for every logo load in the list.
     */
    private DisplayImageOptions defaultOptions = OptionsUtils.getDefaultEntOptions();

    public CarrierInfoAdapter(Context context) {
        super(context, R.layout.adapter_biz_coop_ent);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void fillViewContent(CarrierInfo data, ViewHolder holder, int position) {
        // Set on every fill, so the group section stays hidden in each row this adapter fills.
        holder.groupLayout.setVisibility(View.GONE);
        // The logo URL goes through OSSImageUrlUtil.getResizeUrl before ImageLoader loads it into
        // the view asynchronously.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(data.getLogo()), holder.entLogoImage, defaultOptions);
        holder.entNameText.setText(data.getEntName());
    }

    static class ViewHolder {
        LinearLayout groupLayout;
        ImageView entLogoImage;
        TextView entNameText;

        /**
         * Looks up the three views by id once, so fillViewContent can write to them without
         * searching the row again.
         */
        ViewHolder(View itemView) {
            groupLayout = itemView.findViewById(R.id.group_llt);
            entLogoImage = itemView.findViewById(R.id.imvEntLogo);
            entNameText = itemView.findViewById(R.id.tvEntName);
        }
    }
}
