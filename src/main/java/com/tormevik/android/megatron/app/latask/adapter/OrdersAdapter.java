/*
 * Binds each OrdersDetail to an adapter_orders row through EasyAdapter. fillViewContent computes
 * one effective status, treating a cancelled entrust as OrdersStatus.IsCancleEntrust. That status,
 * together with the fixed source, decides the status text, whether delete shows and which
 * OrderOperation the action button carries. Helper methods fill the route ends, the time window,
 * the other party and the last position, and each hides its view when it has nothing to show. Six
 * child views share one click listener per bind, which passes the tapped view and the row position
 * to OnItemChildClickListener; the receiver tells them apart by the view and by the tags set on
 * the name and action views.
 */
package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendShortInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OrderOperation;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersAreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersDetail;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersStatus;
import com.tormevik.android.megatron.app.bean.latask.info.Source;
import com.tormevik.android.megatron.app.latask.LATOrdersInfo;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.StringUtil;

import java.util.List;

/**
 * 任务列表：订单编号、状态、起止地区、用车时效、对方(车辆/企业/创建人)、最后位置、反馈数量，
 * 以及删除和操作按钮。子控件的点击通过 OnItemChildClickListener 回调所在行。
 */
public class OrdersAdapter extends EasyAdapter<OrdersDetail, OrdersAdapter.ViewHolder> {

    /** A tap on a row's child view: the order content, the person, the address, feedback, delete or the action. */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    /** The list's source (see Source); it picks the row's action and the person shown. */
    private final int source;
    /**
     * Optional; when it is null, taps on child views do nothing.
     */
    private OnItemChildClickListener onItemChildClickListener;

    /**
     * The data list goes to EasyAdapter. Source is fixed for the adapter's life, so one adapter
     * serves one kind of list.
     */
    public OrdersAdapter(Context context, List<OrdersDetail> dataList, int source) {
        super(context, R.layout.adapter_orders, dataList);
        this.source = source;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.orderContentLayout = (LinearLayout) convertView.findViewById(R.id.lltOrderContent);
        holder.tagView = (TextView) convertView.findViewById(R.id.tevTag);
        holder.codeView = (TextView) convertView.findViewById(R.id.tevCode);
        holder.statusView = (TextView) convertView.findViewById(R.id.tevOrdersStatus);
        holder.startCityView = (TextView) convertView.findViewById(R.id.tevStartCity);
        holder.endCityView = (TextView) convertView.findViewById(R.id.tevEndCity);
        holder.statuteView = (TextView) convertView.findViewById(R.id.tevStatute);
        holder.nameView = (TextView) convertView.findViewById(R.id.tevName);
        holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.lltAddress);
        holder.lastPositionView = (TextView) convertView.findViewById(R.id.tevLastPosition);
        holder.feedbackLayout = (LinearLayout) convertView.findViewById(R.id.lltFeedBack);
        holder.feedbackView = (TextView) convertView.findViewById(R.id.tvFeedback);
        holder.deleteView = (TextView) convertView.findViewById(R.id.tevDeleteTask);
        holder.operationView = (TextView) convertView.findViewById(R.id.tevWaitingSend);
        return holder;
    }

    @Override
    public void fillViewContent(OrdersDetail data, ViewHolder holder, final int position) {
        // A cancelled entrust reads as status 100, as on the order details screen.
        int status = data.isIsCancleEntrust() ? OrdersStatus.IsCancleEntrust : data.getOrdersStatus();

        holder.codeView.setText(data.getCode());
        // Receives the effective status, not the raw ordersStatus.
        LATOrdersInfo.setStatusText(context, source, status, holder.statusView, holder.tagView);
        showAreas(data.getAreaInfoList(), holder);
        showStatute(data, holder.statuteView);
        showPerson(data, holder.nameView);
        showPosition(data, holder);
        // The count is inserted as is; for example, 3 feedbacks show as 反馈(3).
        holder.feedbackView.setText("反馈(" + data.getFeedbackNum() + ")");

        // Delete is offered for an own order still waiting to be entrusted, or once the entrust
        // is cancelled.
        if ((status == OrdersStatus.WaitEntrust && !data.isIsCarrierOrders()) || data.isIsCancleEntrust()) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            // Hidden for a carrier order even at WaitEntrust, and for every other status unless
            // the entrust is cancelled.
            holder.deleteView.setVisibility(View.GONE);
        }

        // The action view's tag is the OrderOperation the fragment dispatches on.
        if (data.isIsCancleEntrust()) {
            // The tag is cleared as well, so a reused row cannot carry a previous row's operation.
            holder.operationView.setVisibility(View.GONE);
            holder.operationView.setTag(null);
        } else {
            // The operation depends on the source, the effective status and whether this is a car
            // order.
            OrderOperation operation = OrderOperation.getEnum(source, status, data.isIsCarOrders());
            holder.operationView.setText(operation.getStrValue());
            holder.operationView.setTag(operation);
            holder.operationView.setVisibility(View.VISIBLE);
        }

        // Created per bind so it captures this row's position; the receiver tells the six views
        // apart by the view argument.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(v, position);
                }
            }
        };
        holder.orderContentLayout.setOnClickListener(clickListener);
        holder.nameView.setOnClickListener(clickListener);
        holder.addressLayout.setOnClickListener(clickListener);
        holder.feedbackLayout.setOnClickListener(clickListener);
        holder.deleteView.setOnClickListener(clickListener);
        holder.operationView.setOnClickListener(clickListener);
    }

    /**
     * 起止地区：途经信息的第一个和最后一个地点
     */
    private void showAreas(List<OrdersAreaInfo> areaInfoList, ViewHolder holder) {
        // A null or empty route clears both ends explicitly, since a reused row would otherwise
        // keep the previous order's cities.
        if (areaInfoList == null || areaInfoList.isEmpty()) {
            holder.startCityView.setText("");
            holder.endCityView.setText("");
            return;
        }
        holder.startCityView.setText(areaInfoList.get(0).getAreaName());
        // With a single area, the same name appears as both start and end.
        holder.endCityView.setText(areaInfoList.get(areaInfoList.size() - 1).getAreaName());
    }

    /**
     * 用车时效：无耗时显示计划到达时间，否则显示计划用车时间和时效
     */
    private void showStatute(OrdersDetail data, TextView statuteView) {
        String text = null;
        // A duration of 0 selects the arrival form: the formatted planned arrival time followed by
        // 到达. Any other duration selects the planned start time followed by 用车，时效 and the
        // EnRouteTimeInfo text.
        if (data.getDuration() == 0) {
            if (StringUtil.isNotEmpty(data.getEndAreaPlanArriveTime())) {
                text = DateUtil.format(data.getEndAreaPlanArriveTime(), "MM月dd日HH:mm") + "到达";
            }
        } else if (StringUtil.isNotEmpty(data.getStartAreaPlanLeavTime())) {
            text = DateUtil.format(data.getStartAreaPlanLeavTime(), "MM月dd日HH:mm")
                    + "用车，时效" + new EnRouteTimeInfo(data.getDuration()).getTimeDetils();
        }
        // text stays null when the time the chosen form needs is empty. The view is then hidden
        // rather than left with stale text.
        if (text == null) {
            statuteView.setVisibility(View.GONE);
        } else {
            statuteView.setText(text);
            statuteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The other party of the order. Its tag tells the fragment what to open: 0 the car, 1 the
     * carrier company, 2 the entrusting company, 3 the creator. Received orders show who
     * entrusted them, sent orders who carries them (the car for a car order), and the others
     * who created them.
     */
    private void showPerson(OrdersDetail data, TextView nameView) {
        String text = null;
        Integer index = null;
        CarInfo car = data.getCar();
        FriendShortInfo person;
        // Each branch sets text and index together, so either both stay null or both are set.
        switch (source) {
            case Source.RECEIVE:
            case Source.MY_RECEIVE_WAIT:
                person = data.getEntrustPerson();
                if (person != null) {
                    text = "委托：" + StringUtil.nullToEmpty(person.getEntName());
                    index = 2;
                }
                break;
            case Source.SEND:
            case Source.ALL_WAIT:
            case Source.MY_CREATE_WAIT:
                person = data.getCarrierPerson();
                // The car is shown instead of the carrier only for a car order whose car has a
                // plate number. Otherwise the carrier company is shown if there is one.
                if (data.isIsCarOrders() && car != null && StringUtil.isNotEmpty(car.getPlateNumber())) {
                    text = "车辆：" + car.getPlateNumber();
                    index = 0;
                } else if (person != null) {
                    text = "承运：" + StringUtil.nullToEmpty(person.getEntName());
                    index = 1;
                }
                break;
            default:
                person = data.getCreatePerson();
                if (person != null) {
                    text = "创建：" + StringUtil.nullToEmpty(person.getPersonName());
                    index = 3;
                }
                break;
        }
        // The tag is always written, as null when nothing is shown, so a reused row never keeps an
        // older index.
        nameView.setTag(index);
        if (text == null) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(text);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 最后位置：GpsTracker 写回订单的位置描述和GPS时间；没有位置或经纬度时不显示
     */
    private void showPosition(OrdersDetail data, ViewHolder holder) {
        // Needs the address text and both coordinates; if any is missing the whole block is
        // hidden. The coordinates themselves are never displayed.
        if (StringUtil.isEmpty(data.getAddress()) || data.getLat() == null || data.getLng() == null) {
            holder.addressLayout.setVisibility(View.GONE);
            return;
        }
        if (StringUtil.isNotEmpty(data.getLastGpsTime())) {
            // With a GPS time the text reads as the address followed by the formatted time in
            // brackets.
            holder.lastPositionView.setText(data.getAddress() + "(" + StringUtil.formatTime(data.getLastGpsTime()) + ")");
        } else {
            holder.lastPositionView.setText(data.getAddress());
        }
        holder.addressLayout.setVisibility(View.VISIBLE);
    }

    static class ViewHolder {
        LinearLayout orderContentLayout; // 订单内容
        TextView tagView; // 状态色条
        TextView codeView; // 订单编号
        TextView statusView; // 订单状态
        TextView startCityView; // 起点地区
        TextView endCityView; // 终点地区
        TextView statuteView; // 用车时效
        TextView nameView; // 对方
        LinearLayout addressLayout; // 最后位置
        TextView lastPositionView;
        LinearLayout feedbackLayout; // 反馈
        TextView feedbackView;
        TextView deleteView; // 删除
        TextView operationView; // 操作
    }
}
