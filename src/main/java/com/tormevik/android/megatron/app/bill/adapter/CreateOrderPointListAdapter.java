/*
 * Binds the points of a driving route as rows that show either a placeholder asking for the load
 * or unload address, or the filled-in point. A row counts as filled once its cityRegions is
 * non-empty; fillViewContent picks the layout from that and calls bindPlaceholder or
 * bindPointInfo. Both mark load points by loadType 1, treat any other value as unload, and hide
 * the switch icon on the last row. Taps on the row, the switch icon and the address text of either
 * layout all go to one listener that reports the bound position, so the receiver tells them apart
 * by the view.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CreateOrderPointListAdapter extends EasyAdapter<PassingPointVO, CreateOrderPointListAdapter.PointListViewHolder> {

    /**
     * Receives every tap in a row. When it is null, taps still pass through the proxy check and
     * then do nothing further.
     */
    private CustomAdapter.OnItemViewClickListener itemViewClickListener;

    public CreateOrderPointListAdapter(Context context) {
        super(context, R.layout.adapter_create_order_point_list);
    }

    public void setOnItemViewClickListener(CustomAdapter.OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public PointListViewHolder newViewHolder(View itemView) {
        return new PointListViewHolder(itemView);
    }

    /**
     * 绑定信息
     */
    private void bindPointInfo(PointListViewHolder holder, int position, PassingPointVO data) {
        // Only loadType 1 shows the load icon; 0, 2 or any other value shows the unload icon.
        if (1 == data.getLoadType()) { // 装货
            holder.loadIcon.setImageResource(R.drawable.icon_load);
        } else { // 卸货
            holder.loadIcon.setImageResource(R.drawable.icon_unload);
        }
        setCityRegionsText(holder.cityRegionsText, data.getCityRegions());
        holder.addressText.setText(data.getAddress());
        setContactText(holder.contactInfoText, data);

        // The last point hides its switch with INVISIBLE rather than GONE, so the icon keeps its
        // space and the rest of the row does not shift.
        if (position == getCount() - 1) { // 最后一个点
            holder.pointSwitch.setVisibility(View.INVISIBLE);
        } else {
            holder.pointSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the empty-state prompts. The texts differ only by loadType: load points ask for the
     * loading place and sender info, all other points for the unloading place and receiver info.
     */
    private void bindPlaceholder(PointListViewHolder holder, int position, PassingPointVO data) {

        if (1 == data.getLoadType()) { // 装货
            holder.loadPlaceholderIcon.setImageResource(R.drawable.icon_load);
            holder.writeLoadAddressText.setText("请填写装货地");
            holder.writeSendInfoText.setText("点击填写发货信息");
        } else {
            holder.loadPlaceholderIcon.setImageResource(R.drawable.icon_unload);
            holder.writeLoadAddressText.setText("请填写卸货地");
            holder.writeSendInfoText.setText("点击填写收货信息");
        }

        if (position == getCount() - 1) { // 最后一个点
            holder.pointSwitchPlaceholder.setVisibility(View.INVISIBLE);
        } else {
            holder.pointSwitchPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the regions with every hyphen turned into a space, so "A-B-C" becomes "A B C"; an
     * empty or null value clears the text.
     */
    private void setCityRegionsText(TextView cityRegionsText, String cityRegions) {
        if (StringUtils.isNotEmpty(cityRegions)) {
            String text = cityRegions.replaceAll("-", " ");
            cityRegionsText.setText(text);
        } else {
            cityRegionsText.setText(null);
        }
    }

    /**
     * Joins contact, phone and company in that order, skipping empty ones and putting one space
     * only between parts that are present. A point with only contact and company shows "contact
     * company", and one with none shows an empty text.
     */
    private void setContactText(TextView contactText, PassingPointVO data) {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(data.getContact())) {
            builder.append(data.getContact());
        }
        if (StringUtils.isNotEmpty(data.getPhoneCall())) {
            if (StringUtils.isNotEmpty(builder.toString())) {
                builder.append(" ");
            }
            builder.append(data.getPhoneCall());
        }
        if (StringUtils.isNotEmpty(data.getCompany())) {
            if (StringUtils.isNotEmpty(builder.toString())) {
                builder.append(" ");
            }
            builder.append(data.getCompany());
        }

        contactText.setText(builder);
    }

    @Override
    public void fillViewContent(PassingPointVO data, PointListViewHolder holder, final int position) {

        // The check looks at cityRegions alone, so a point that has an address but no city regions
        // still shows the placeholder.
        if (StringUtils.isEmpty(data.getCityRegions())) {
            holder.placeholderLayout.setVisibility(View.VISIBLE);
            holder.pointInfoLayout.setVisibility(View.GONE);
            bindPlaceholder(holder, position, data);
        } else {
            holder.placeholderLayout.setVisibility(View.GONE);
            holder.pointInfoLayout.setVisibility(View.VISIBLE);
            bindPointInfo(holder, position, data);
        }

        // One listener serves all five views below; the position it reports is the one passed to
        // this bind.
        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {

                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // A true result from the proxy swallows the tap before the item listener hears of
                // it.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/adapter/CreateOrderPointListAdapter$1",
                        "onClick",
                        new Object[]{view})
                )) {
                    return;
                }

                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(view, position);
                }
            }
        };

        // The listener goes onto the views of both layouts on every bind, whichever layout is
        // visible.
        holder.itemLayout.setOnClickListener(clickListener);

        holder.pointSwitchPlaceholder.setOnClickListener(clickListener);
        holder.addressDbPlaceholder.setOnClickListener(clickListener);

        holder.pointSwitch.setOnClickListener(clickListener);
        holder.addressDbText.setOnClickListener(clickListener);
    }

    public interface OnItemViewClickListener {

        /**
         * item点击事件
         *
         * @param view     view
         * @param position 位置
         */
        void onItemViewClick(View view, int position);
    }

    /**
     * Holds the views of both layouts; fillViewContent shows one and sets the other GONE.
     */
    static class PointListViewHolder {

        // 行车路线点占位布局
        LinearLayout itemLayout;
        LinearLayout placeholderLayout;
        ImageView loadPlaceholderIcon;
        TextView writeLoadAddressText;
        ImageView pointSwitchPlaceholder;
        TextView writeSendInfoText;
        TextView addressDbPlaceholder;

        // 行车路线点内容布局
        LinearLayout pointInfoLayout;
        ImageView loadIcon;
        TextView cityRegionsText;
        ImageView pointSwitch;
        TextView addressText;
        TextView contactInfoText;
        TextView addressDbText;

        PointListViewHolder(View itemView) {
            itemLayout = itemView.findViewById(R.id.lltItem);
            placeholderLayout = itemView.findViewById(R.id.lltPointPlaceholder);
            loadPlaceholderIcon = itemView.findViewById(R.id.imvLoadPlaceholder);
            writeLoadAddressText = itemView.findViewById(R.id.tvWriteLoadAddress);
            pointSwitchPlaceholder = itemView.findViewById(R.id.imvPointSwitchPlaceholder);
            writeSendInfoText = itemView.findViewById(R.id.tvWriteSendInfo);
            addressDbPlaceholder = itemView.findViewById(R.id.tvAddressDbPlaceholder);

            pointInfoLayout = itemView.findViewById(R.id.lltPointInfo);
            loadIcon = itemView.findViewById(R.id.imvLoad);
            cityRegionsText = itemView.findViewById(R.id.tvCityRegions);
            pointSwitch = itemView.findViewById(R.id.imvPointSwitch);
            addressText = itemView.findViewById(R.id.tvAddress);
            contactInfoText = itemView.findViewById(R.id.tvContactInfo);
            addressDbText = itemView.findViewById(R.id.tvAddressDb);
        }
    }
}
