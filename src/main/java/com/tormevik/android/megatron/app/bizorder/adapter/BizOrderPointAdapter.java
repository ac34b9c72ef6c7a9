/*
 * Binds a list of OrderPoint stops into rows with an icon, address, company and contact text, plus
 * an expand toggle. The first row always gets the loading icon. The last row gets the unloading
 * icon, and its connector lines are hidden. Middle rows pick their icon from pointAttr. When
 * setShowImvPointListExpanded(true) is set, the second-to-last row shows the toggle. Clicking it
 * flips a single pointListExpanded flag held by the adapter and passes the new value to
 * OnItemClickListener. Callers set the list with setDataList and must notify the adapter
 * themselves.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 业务订单点列表Adapter
 */
public class BizOrderPointAdapter extends RecyclerView.Adapter<BizOrderPointAdapter.PointViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderPoint> pointList;
    /**
     * Gates the toggle row; it starts false, so no toggle shows until it is set.
     */
    private boolean imvPointListExpandedShown;
    /**
     * One flag for the whole adapter, not one per row. It starts false, changes only when the
     * toggle is clicked, and is read back through isPointListExpanded.
     */
    private boolean pointListExpanded;
    private OnItemClickListener onItemClickListener;

    public BizOrderPointAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setShowImvPointListExpanded(boolean shown) {
        this.imvPointListExpandedShown = shown;
    }

    public boolean isPointListExpanded() {
        return pointListExpanded;
    }

    /**
     * Keeps the caller's list by reference, without notifying; getItemCount and every bind read it
     * directly.
     */
    public void setDataList(List<OrderPoint> dataList) {
        this.pointList = dataList;
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_biz_order_point_list, parent, false);
        return new PointViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, final int position) {
        int subPos = holder.getAdapterPosition();
        OrderPoint orderPoint = pointList.get(subPos);

        // The first check wins, so a one-point list takes this branch and shows the loading icon
        // with its lines visible. With two points, row 0 is loading and row 1 is unloading.
        if (subPos == 0) {   //第一个为装货地
            holder.horizontalLine.setVisibility(View.VISIBLE);
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.pointStatusIcon.setBackgroundResource(R.drawable.icon_loading_point);
        } else if (subPos == getItemCount() - 1) { //最后一个为卸货地
            holder.horizontalLine.setVisibility(View.GONE);
            holder.verticalLine.setVisibility(View.GONE);
            holder.pointStatusIcon.setBackgroundResource(R.drawable.icon_unloading_point);
        } else {    //其他按点属性区分
            holder.horizontalLine.setVisibility(View.VISIBLE);
            holder.verticalLine.setVisibility(View.VISIBLE);
            // A pointAttr of 1 selects the loading icon; any other value, including 0, selects the
            // unloading icon.
            if (orderPoint.getPointAttr() == 1) {
                holder.pointStatusIcon.setBackgroundResource(R.drawable.icon_loading_point);
            } else {
                holder.pointStatusIcon.setBackgroundResource(R.drawable.icon_unloading_point);
            }
        }

        String originAddress;
        // Both "0" and an empty site count as no site. The text is then the fixed label 未知, a
        // space, and the address as returned by StringUtils.isEmptyByString.
        if ("0".equals(orderPoint.getOriginatingSite()) || StringUtils.isEmpty(orderPoint.getOriginatingSite())) {
            originAddress = "未知" + " " + StringUtils.isEmptyByString(orderPoint.getOriginAddress());
        } else {
            originAddress = orderPoint.getOriginatingSite() + " " + StringUtils.isEmptyByString(orderPoint.getOriginAddress());
        }
        holder.addressText.setText(originAddress);

        if (StringUtils.isNotEmpty(orderPoint.getCompany())) {
            holder.companyText.setVisibility(View.VISIBLE);
            holder.companyText.setText(orderPoint.getCompany());
        } else {
            holder.companyText.setVisibility(View.GONE);
        }

        String contactStr = orderPoint.getContact();
        String phoneCallStr = orderPoint.getPhoneCall();
        // Joins contact and phone with a space: contact A and phone P give "A P". With no phone,
        // the contact is shown unchanged; with no contact, only the phone is shown.
        if (StringUtils.isNotEmpty(phoneCallStr)) {
            if (StringUtils.isNotEmpty(contactStr)) {
                contactStr = contactStr + " " + phoneCallStr;
            } else {
                contactStr = phoneCallStr;
            }
        }
        holder.contactText.setText(contactStr);

        // The toggle goes on row count - 2. With four points that is row 2; with one point, count
        // - 2 is -1, so no row shows it. When expanded, the icon is icon_grey_unexpanded;
        // otherwise it is icon_grey_expanded.
        if (position == getItemCount() - 2 && imvPointListExpandedShown) {  //倒数第二个显示收起和展开
            holder.expandedLayout.setVisibility(View.VISIBLE);
            if (pointListExpanded) {
                holder.expandIcon.setImageResource(R.drawable.icon_grey_unexpanded);
            } else {
                holder.expandIcon.setImageResource(R.drawable.icon_grey_expanded);
            }
        } else {
            holder.expandedLayout.setVisibility(View.GONE);
        }

        // The listener is attached on every row, but only the row whose toggle layout is visible
        // can be clicked. The flag flips before the callback, so the listener receives the new
        // value. No row is rebound here, so the icon only reflects the new state at the next bind.
        holder.expandedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointListExpanded = !pointListExpanded;
                if (onItemClickListener != null) {
                    onItemClickListener.onPointListExpandedClick(pointListExpanded);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pointList == null ? 0 : pointList.size();
    }

    /**
     * rootView holds the whole row; the other fields are found once by id from the inflated
     * point-list layout.
     */
    class PointViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView pointStatusIcon;  //节点状态的图标
        View verticalLine;  //竖向线
        TextView addressText;  //地址
        TextView companyText;  //企业名称
        TextView contactText;  //联系人及电话
        View horizontalLine;   //横向线
        View expandedLayout;    //展开图标布局
        ImageView expandIcon;   //展开图标

        public PointViewHolder(View view) {
            super(view);
            rootView = view;
            pointStatusIcon = view.findViewById(R.id.imvStatusPoint);
            verticalLine = view.findViewById(R.id.lineVertical);
            addressText = view.findViewById(R.id.tvPointAddress);
            companyText = view.findViewById(R.id.tvEntName);
            contactText = view.findViewById(R.id.tvEntPerson);
            horizontalLine = view.findViewById(R.id.lineHorizontal);
            expandedLayout = view.findViewById(R.id.lltPointListExpanded);
            expandIcon = view.findViewById(R.id.imvPointListExpanded);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter's expanded flag after each toggle click, already flipped.
     */
    public interface OnItemClickListener {
        void onPointListExpandedClick(boolean pointListExpanded);
    }
}
