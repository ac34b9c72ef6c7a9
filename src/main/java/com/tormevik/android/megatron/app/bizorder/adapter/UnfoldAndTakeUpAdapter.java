/*
 * Binds the pass points of an assembled route into list rows. Each row gets a loading or unloading
 * icon, optional company and contact lines, and top and bottom arrows whose visibility depends on
 * the row's place in the list. When enabled, the second-to-last row also gets an expand/collapse
 * toggle. Clicks on the toggle flip addressListExpanded and report it through the same listener
 * used for arrow clicks. The adapter never refreshes itself, so the caller has to rebind rows for
 * the toggle icon to change.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyPassPointDTO;
import com.tormevik.android.megatron.app.bean.bizorder.PointType;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 拼装地址列表适配器，支持展开/收起地址列表
 */
public class UnfoldAndTakeUpAdapter extends EasyAdapter<AssemblyPassPointDTO, UnfoldAndTakeUpAdapter.AddressViewHolder> {
    /**
     * 是否展开地址列表
     */
    private boolean addressListExpanded;
    /**
     * 是否显示地址列表展开/收起按钮
     */
    private boolean showImvAddressList;

    public UnfoldAndTakeUpAdapter(Context context) {
        super(context, R.layout.adapter_assembly_address);
    }

    /**
     * Read only while binding, so it must be set before rows are drawn. It affects only the
     * second-to-last row.
     */
    public void setShowImvAddressListExpanded(boolean mShowImvAddressList) {
        this.showImvAddressList = mShowImvAddressList;
    }

    /**
     * Flips on each toggle click and starts out false.
     */
    public boolean isAddressListExpanded() {
        return addressListExpanded;
    }

    @Override
    public AddressViewHolder newViewHolder(View view) {
        return new AddressViewHolder(view);
    }

    @Override
    public void fillViewContent(AssemblyPassPointDTO itemData, final AddressViewHolder holder, final int position) {

        holder.cityText.setText(itemData.getOriginatingSite() + " " + itemData.getOriginAddress());

        // START and END points get fixed icons. Any other point uses pointAttr: 1 shows the
        // loading icon, and every other value shows the unloading icon.
        if (itemData.getPointType() == PointType.START.getValue()) {
            holder.pointPositionView.setImageResource(R.drawable.icon_loading_point);
        }else if (itemData.getPointType() == PointType.END.getValue()) {
            holder.pointPositionView.setImageResource(R.drawable.icon_unloading_point);
        }else {
            if (itemData.getPointAttr() == 1) {
                holder.pointPositionView.setImageResource(R.drawable.icon_loading_point);
            }else {
                holder.pointPositionView.setImageResource(R.drawable.icon_unloading_point);
            }
        }

        if (StringUtils.isNotEmpty(itemData.getCompany())) {
            holder.companyText.setVisibility(View.VISIBLE);
            holder.companyText.setText(itemData.getCompany());
        }else {
            holder.companyText.setVisibility(View.GONE);
        }

        // Contact and phone are joined with a space only when both are present. For example, "A"
        // and "B" give "A B", and a phone alone gives just the phone. When both are empty the line
        // is hidden.
        StringBuilder contactInfoBuilder = new StringBuilder();
        if(StringUtils.isNotEmpty(itemData.getContact())){
            contactInfoBuilder.append(itemData.getContact());
        }
        if(StringUtils.isNotEmpty(itemData.getPhoneCall())){
            if(StringUtils.isNotEmpty(contactInfoBuilder)){
                contactInfoBuilder.append(" ");
            }
            contactInfoBuilder.append(itemData.getPhoneCall());
        }

        if (StringUtils.isNotEmpty(contactInfoBuilder.toString())) {
            holder.contactInfoText.setVisibility(View.VISIBLE);
            holder.contactInfoText.setText(contactInfoBuilder.toString());
        }else {
            holder.contactInfoText.setVisibility(View.GONE);
        }

        // Position 0 is checked first. So in a one-item list the only row shows the top arrow and
        // the divider, not the bottom arrow.
        if(position == 0){//头部
            holder.switchTopView.setVisibility(View.VISIBLE);
            holder.switchBottomView.setVisibility(View.GONE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }else if (position == getCount() - 1) {//底部
            holder.switchTopView.setVisibility(View.GONE);
            holder.switchBottomView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.GONE);
        }else{//中间
            holder.switchTopView.setVisibility(View.VISIBLE);
            holder.switchBottomView.setVisibility(View.VISIBLE);
            holder.dividerLineView.setVisibility(View.VISIBLE);
        }

        // The toggle goes on the row just before the last one. With one item, getCount() - 2 is
        // -1, so no row gets it; with two items, it goes on the first row. The "unexpanded" icon
        // is shown while the list is expanded.
        if (position == getCount() - 2 && showImvAddressList) {
            holder.addressListExpandedView.setVisibility(View.VISIBLE);
            if (addressListExpanded) {
                holder.addressListExpandedIcon.setImageResource(R.drawable.icon_grey_unexpanded);
            }else {
                holder.addressListExpandedIcon.setImageResource(R.drawable.icon_grey_expanded);
            }
        }else {
            holder.addressListExpandedView.setVisibility(View.GONE);
        }

        // The listeners are set again on each bind and capture that bind's position. Both arrows
        // call the same onItemClick, so the listener tells them apart by the View passed in.
        holder.switchBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.switchTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.addressListExpandedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is flipped before the listener is told, so the listener receives the
                // new value. The icon is not refreshed here.
                addressListExpanded = !addressListExpanded;
                if(itemClickListener != null){
                    itemClickListener.onAddressListExpandedClick(addressListExpanded);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onAddressListExpandedClick(boolean expanded);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Shared by every click handler and null until set; each handler checks for null before
     * calling it.
     */
    private OnItemClickListener itemClickListener;

    /**
     * A plain holder object built from the row view, not a RecyclerView.ViewHolder.
     */
    class AddressViewHolder {
        ImageView pointPositionView;
        TextView cityText;
        TextView companyText;
        TextView contactInfoText;
        ImageView switchBottomView;
        ImageView switchTopView;
        View dividerLineView;
        View addressListExpandedView;
        ImageView addressListExpandedIcon;

        public AddressViewHolder(View view) {
            pointPositionView = (ImageView) view.findViewById(R.id.imvPointPosition);
            cityText = (TextView) view.findViewById(R.id.tvCity);
            companyText = (TextView) view.findViewById(R.id.tvCompany);
            contactInfoText = (TextView) view.findViewById(R.id.tvContactInfo);
            switchBottomView = (ImageView) view.findViewById(R.id.imvSwitchBottom);
            switchTopView = (ImageView) view.findViewById(R.id.imvSwitchTop);
            dividerLineView = view.findViewById(R.id.viewDividerLine);
            addressListExpandedView = view.findViewById(R.id.lltAddressListExpanded);
            addressListExpandedIcon = (ImageView) view.findViewById(R.id.imvAddressListExpanded);
        }
    }
}
