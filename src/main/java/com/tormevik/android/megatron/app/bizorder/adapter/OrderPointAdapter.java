/*
 * Renders the stops of an order as rows of adapter_order_point, with EasyAdapter supplying the
 * data list and calling newViewHolder and fillViewContent for each row. A stop whose originating
 * site is empty shows a placeholder prompt. Otherwise the row shows its city, its address and a
 * joined contact line. Row position picks the icon, the hint texts and the divider: the first row
 * is the shipping start, the last row is the receiving end, and middle rows follow their point
 * attribute. The move controls depend on the hideSwitches and swipeDelete flags. Every clickable
 * part reports to one listener with its row position, so the receiver tells actions apart by the
 * clicked view.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.common.resource.util.StringUtils;

public class OrderPointAdapter extends EasyAdapter<OrderPoint, OrderPointAdapter.PointViewHolder> {

    /**
     * The single receiver for all row clicks. It may stay null, and then clicks are ignored.
     */
    private OnItemViewClickListener itemViewClickListener;
    /**
     * Read only while a row is bound, so a change reaches rows already on screen only when they
     * are bound again.
     */
    private boolean swipeDelete = false;
    /**
     * Fixed at construction. When true, both switch controls are hidden on every row, whatever
     * swipeDelete or the position say.
     */
    private boolean hideSwitches;

    public OrderPointAdapter(Context context, boolean hideSwitches) {
        super(context, R.layout.adapter_order_point);
        this.hideSwitches = hideSwitches;
    }

    public void setIsSwipeDelete(boolean swipeDelete) {
        this.swipeDelete = swipeDelete;
    }

    @Override
    public PointViewHolder newViewHolder(View itemView) {
        return new PointViewHolder(itemView);
    }

    @Override
    public void fillViewContent(OrderPoint orderPoint, PointViewHolder holder, final int position) {
        // The originating site serves as the filled-in marker. A null or empty value means the
        // stop is still blank, and only the placeholder layout is shown.
        String cityName = orderPoint.getOriginatingSite();
        String addressName = orderPoint.getOriginAddress();

        if (StringUtils.isNotEmpty(cityName)) {
            holder.pointInfoLayout.setVisibility(View.VISIBLE);
            holder.placeholderLayout.setVisibility(View.GONE);
            // Hyphens are shown as spaces, so a site stored as "A-B" appears as "A B".
            holder.cityText.setText(cityName.replace("-", " "));
            if (StringUtils.isNotEmpty(addressName)) {
                holder.addressText.setText(addressName.replace("-", " "));
                holder.addressText.setVisibility(View.VISIBLE);
            } else {
                holder.addressText.setVisibility(View.GONE);
            }

            String contactInfoStr = buildContactInfo(orderPoint);
            if (StringUtils.isNotEmpty(contactInfoStr)) {
                holder.contactText.setVisibility(View.VISIBLE);
                holder.contactText.setText(contactInfoStr);
            } else {
                holder.contactText.setVisibility(View.GONE);
            }

            // The missing-contact hint depends on the phone only, so a stop with a contact name
            // but no phone still shows it. The first row asks for shipper details and later rows
            // ask for receiver details.
            if (StringUtils.isNotEmpty(orderPoint.getPhoneCall())) {
                holder.noContactHint.setVisibility(View.GONE);
            } else {
                holder.noContactHint.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.noContactHint.setText("请填写发货人信息");
                } else {
                    holder.noContactHint.setText("请填写收货人信息");
                }
            }

        } else {
            holder.pointInfoLayout.setVisibility(View.GONE);
            holder.placeholderLayout.setVisibility(View.VISIBLE);
        }

        // The first-row check runs before the last-row check, so a one-item list takes only the
        // first-row branch and never gets the unloading icon or hints.
        if (position == 0) { // 发货点
            if (hideSwitches) {
                holder.switchTop.setVisibility(View.GONE);
                holder.switchBottom.setVisibility(View.GONE);
            } else {
                holder.switchTop.setVisibility(View.VISIBLE);
                holder.switchBottom.setVisibility(View.GONE);
            }

            holder.pointIcon.setImageResource(R.drawable.icon_loading_point);
            holder.addressHint.setText("请填写发货点");
            holder.contactHint.setText("点击填写发货地址、发货单位/发货人信息");
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else if (position == dataList.size() - 1) { // 收货点
            if (hideSwitches) {
                holder.switchTop.setVisibility(View.GONE);
                holder.switchBottom.setVisibility(View.GONE);
            } else {
                holder.switchTop.setVisibility(View.GONE);
                holder.switchBottom.setVisibility(View.VISIBLE);
            }

            holder.pointIcon.setImageResource(R.drawable.icon_unloading_point);
            holder.addressHint.setText("请填写卸货点");
            holder.contactHint.setText("点击填写收货地址、收货单位/收货人信息");
            holder.dividerLine.setVisibility(View.GONE);
        } else { // 中间点
            if (hideSwitches) {
                holder.switchTop.setVisibility(View.GONE);
                holder.switchBottom.setVisibility(View.GONE);
            } else {
                holder.switchTop.setVisibility(View.VISIBLE);
                holder.switchBottom.setVisibility(View.VISIBLE);
            }

            // Only middle rows consult the point attribute. A value of 1 selects the loading icon
            // and hints, and any other value selects the unloading ones.
            if (orderPoint.getPointAttr() == 1) { // 装货点
                holder.pointIcon.setImageResource(R.drawable.icon_loading_point);
                holder.addressHint.setText("请填写装货点");
                holder.contactHint.setText("点击填写装货地址、装货单位/装货人信息");
            } else { // 卸货点
                holder.pointIcon.setImageResource(R.drawable.icon_unloading_point);
                holder.addressHint.setText("请填写卸货点");
                holder.contactHint.setText("点击填写收货地址、收货单位/收货人信息");
            }
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        // swipeDelete为false时，根据位置隐藏底部或顶部的上移/下移控件
        // hideSwitches为true时隐藏上移/下移控件
        if (!hideSwitches) {
            // Swipe-delete mode overrides the per-position choice above and hides both switches.
            // Otherwise the first row shows only switchTop, the last row shows only switchBottom,
            // and middle rows show both.
            if (swipeDelete) {
                holder.switchTop.setVisibility(View.GONE);
                holder.switchBottom.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    holder.switchTop.setVisibility(View.VISIBLE);
                    holder.switchBottom.setVisibility(View.GONE);
                } else if (position == dataList.size() - 1) {
                    holder.switchTop.setVisibility(View.GONE);
                    holder.switchBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.switchTop.setVisibility(View.VISIBLE);
                    holder.switchBottom.setVisibility(View.VISIBLE);
                }
            }
        }

        // The position is captured when the row is bound. Every handler below passes the clicked
        // view itself, so the receiver must check which view was clicked to tell the info area,
        // placeholder, switches, base address and icon apart.
        holder.pointInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
        holder.placeholderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
        holder.switchBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
        holder.switchTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
        holder.addressBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
        holder.pointIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    /**
     * Joins contact, phone and company with single spaces, skipping null or empty parts. For
     * example, an empty contact, phone "123" and company "Co" give "123 Co". When all three are
     * empty it returns the contact value as it is, which the caller treats as empty and hides.
     */
    private String buildContactInfo(OrderPoint orderPoint) {
        String result = orderPoint.getContact();

        if (StringUtils.isNotEmpty(orderPoint.getPhoneCall())) {
            if (StringUtils.isNotEmpty(result)) {
                result = result + " " + orderPoint.getPhoneCall();
            } else {
                result = orderPoint.getPhoneCall();
            }
        }

        if (StringUtils.isNotEmpty(orderPoint.getCompany())) {
            if (StringUtils.isNotEmpty(result)) {
                result = result + " " + orderPoint.getCompany();
            } else {
                result = orderPoint.getCompany();
            }
        }
        return result;
    }

    /**
     * Looks up every child view once per inflated row. Each cast must match the widget type in
     * adapter_order_point, or construction throws ClassCastException.
     */
    static class PointViewHolder {
        RelativeLayout contentView;
        ImageView pointIcon;
        TextView cityText;
        TextView addressText;
        TextView contactText;
        TextView noContactHint;
        LinearLayout pointInfoLayout;
        TextView addressHint;
        TextView contactHint;
        LinearLayout placeholderLayout;
        View dividerLine;
        ImageView switchBottom;
        ImageView switchTop;
        TextView addressBase;


        public PointViewHolder(View view) {
            contentView = (RelativeLayout) view.findViewById(R.id.rltContentView);
            pointIcon = (ImageView) view.findViewById(R.id.imvPointPosition);
            cityText = (TextView) view.findViewById(R.id.tvCity);
            addressText = (TextView) view.findViewById(R.id.tvAddress);
            contactText = (TextView) view.findViewById(R.id.tvContactInfo);
            noContactHint = (TextView) view.findViewById(R.id.tvNoContactHint);
            pointInfoLayout = (LinearLayout) view.findViewById(R.id.lltPointInfo);
            addressHint = (TextView) view.findViewById(R.id.tvAddressHint);
            contactHint = (TextView) view.findViewById(R.id.tvContactInfoHint);
            placeholderLayout = (LinearLayout) view.findViewById(R.id.lltPlaceholder);
            dividerLine = view.findViewById(R.id.viewDividerLine);
            switchBottom = (ImageView) view.findViewById(R.id.imvSwitchBottom);
            switchTop = (ImageView) view.findViewById(R.id.imvSwitchTop);
            addressBase = (TextView) view.findViewById(R.id.tvAddressBase);
        }
    }

    /**
     * Replaces any earlier listener. Rows bound before the call still reach the new one, because
     * the click handlers read the field at click time.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View itemView, int position);
    }
}
