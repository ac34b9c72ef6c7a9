/*
 * Binds a list of orders waiting to be loaded into selectable RecyclerView rows that show, where
 * present, route, consignment and input numbers, vehicle time, vehicle and goods needs, shipper
 * and sender/receiver names. A row's checkbox is ticked exactly when the order's consign GUID is a
 * key of selectOrderMap, which initSelectOrderMap fills. Taps on the row or the checkbox only
 * forward the order to the OnItemClickListener and never change the map here, so selection changes
 * go through getSelectOrderMap followed by a rebind. The arrow between the two cities is
 * vertically centred by a margin measured after the first layout and reused for every later row.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.WaitLoadOrderInfo;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
  *集货调配选择订单列表
 */
public class AssemblySelectAdapter extends RecyclerView.Adapter<AssemblySelectAdapter.AssemblyItemViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Stored as given by setDataList; a null list makes getItemCount report zero rows.
     */
    private List<WaitLoadOrderInfo> orderList;

    private OnItemClickListener itemClickListener;

    /**
     * Selected orders keyed by consign order GUID; the linked map keeps insertion order, and a
     * later order with the same GUID replaces the earlier value without moving its key.
     */
    private Map<String, WaitLoadOrderInfo> selectOrderMap = new LinkedHashMap<>();

    /**
     * Cached top margin for the city arrow, shared by all rows; -1 means it has not been measured
     * yet.
     */
    private int lastTopMargin = -1;

    public interface OnItemClickListener{
        void onItemClick(WaitLoadOrderInfo loadOrderInfo);
    }

    public AssemblySelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AssemblySelectAdapter.AssemblyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssemblySelectAdapter.AssemblyItemViewHolder(inflater.inflate(R.layout.adapter_assembly_select, parent, false));
    }

    /**
     * Only swaps the reference; no notify call is made here, so the caller has to refresh the
     * adapter for the rows to change.
     */
    public void setDataList(List<WaitLoadOrderInfo> orderList) {
        this.orderList = orderList;
    }

    /**
     * 初始化已选订单列表
     * @param waitSelectedList 已经存在的集货单
     */
    public void initSelectOrderMap(List<WaitLoadOrderInfo> waitSelectedList){
        // Clearing first makes this a full replacement: orders selected before and absent from the
        // new list lose their tick on the next bind, and a null or empty list leaves nothing
        // selected.
        selectOrderMap.clear();
        if(waitSelectedList != null && waitSelectedList.size() > 0){
            for(WaitLoadOrderInfo orderInfo : waitSelectedList){
                selectOrderMap.put(orderInfo.getConsignOrderGuid(), orderInfo);
            }
        }
    }

    /**
     * 获取选中的订单列表
     */
    public Map<String, WaitLoadOrderInfo> getSelectOrderMap(){
        // Returns the live map rather than a copy, so changes a caller makes to it decide which
        // checkboxes are ticked on the next bind.
        return selectOrderMap;
    }

    @Override
    public void onBindViewHolder(final AssemblySelectAdapter.AssemblyItemViewHolder holder, int position) {
        // The data index is one less than the adapter position, so adapter position 3 shows
        // orderList element 2.
        final int adapterPos  = holder.getAdapterPosition() -1;

        final WaitLoadOrderInfo orderInfo = orderList.get(adapterPos);
        // The checkbox is set in both branches on every bind, since a recycled holder still
        // carries the tick of the order it showed before.
        if(selectOrderMap.containsKey(orderInfo.getConsignOrderGuid())){
            holder.orderCheckBox.setChecked(true);
        }else {
            holder.orderCheckBox.setChecked(false);
        }

        if(StringUtils.isNotEmpty(orderInfo.getConsignNumber())){
            holder.consignNumberView.setText("运单号：" + orderInfo.getConsignNumber());
            holder.consignNumberView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the number's space, so the row layout does not
            // shift when an order has no consignment number.
            holder.consignNumberView.setVisibility(View.INVISIBLE);
        }
        if(StringUtils.isNotEmpty(orderInfo.getInputNumber())){
            holder.inputNumberView.setText(orderInfo.getInputNumber());
            holder.inputNumberLayout.setVisibility(View.VISIBLE);
        }else {
            holder.inputNumberLayout.setVisibility(View.GONE);
        }
        String originating = BizOrderUtil.handleDistrict(orderInfo.getOriginatCity());
        holder.originatingSiteView.setText(originating);
        String destination = BizOrderUtil.handleDistrict(orderInfo.getDestinationCity());
        holder.destinationView.setText(destination);

        // When DateUtil.strToDate returns null for the carrier time, the whole time row is hidden
        // instead of showing a label with no value.
        Date departDate = DateUtil.strToDate(orderInfo.getCarrierTime());
        if(departDate != null){
            holder.carDepartTimeView.setText("用车时间：" + DateUtil.convertDateFormat(departDate, "yyyy.MM.dd HH:mm"));
            holder.carDepartTimeLayout.setVisibility(View.VISIBLE);
        }else {
            holder.carDepartTimeLayout.setVisibility(View.GONE);
        }

        bindCarGoodsInfo(holder, orderInfo);

        if(StringUtils.isNotEmpty(orderInfo.getEntrustEntName())){
            holder.sendEntView.setText("托运方：" + orderInfo.getEntrustEntName());
            holder.sendEntLayout.setVisibility(View.VISIBLE);
        }else {
            holder.sendEntLayout.setVisibility(View.GONE);
        }
        // New listeners are set on each bind and capture this bind's orderInfo, so a recycled row
        // reports the order it currently shows, not the one it was created for.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(orderInfo);
                }
            }
        });
        // Checkbox taps go to the same callback as row taps; the adapter does not toggle
        // selectOrderMap, so the tick only changes after the listener updates the map and the row
        // is rebound.
        holder.orderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(orderInfo);
                }
            }
        });

        if(StringUtils.isNotEmpty(orderInfo.getSendEntName())){
            holder.sendEntNameView.setText(abbreviateName(orderInfo.getSendEntName()));
            holder.sendEntNameView.setVisibility(View.VISIBLE);
        }else {
            holder.sendEntNameView.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(orderInfo.getRecieveEntName())){
            holder.recieveEntNameView.setText(abbreviateName(orderInfo.getRecieveEntName()));
            holder.recieveEntNameView.setVisibility(View.VISIBLE);
        }else {
            holder.recieveEntNameView.setVisibility(View.GONE);
        }

        alignCityArrow(holder);
    }

    /**
     * 绑定需求车型和货物信息
     */
    private void bindCarGoodsInfo(AssemblySelectAdapter.AssemblyItemViewHolder holder, WaitLoadOrderInfo orderInfo){
        String carGoodsInfo = BizOrderUtil.generateCarGoodsInfo(orderInfo.getExpectCarLength(),
                orderInfo.getExpectCarType(), orderInfo.getGoodsName(),orderInfo.getGoodsSpec());

        if(StringUtils.isNotEmpty(carGoodsInfo)){
            holder.carGoodsView.setText(carGoodsInfo);
            holder.carGoodsLayout.setVisibility(View.VISIBLE);
        }else {
            holder.carGoodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 使出发地和目的地上下的箭头和它们居中对齐
     */
    private void alignCityArrow(final AssemblySelectAdapter.AssemblyItemViewHolder holder){
        // While no margin is cached, each holder bound before the first layout pass registers its
        // own listener; once any of them has run, later binds apply the cached value directly.
        if(lastTopMargin == -1){
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call so the margin is computed only
                    // once per registration; the removal method was renamed at API 16, hence the
                    // version check.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Half the height difference centres the arrow on the origin text: a 60 px
                    // city line and a 24 px arrow give (60 - 24) / 2 = 18 px. Integer division
                    // drops an odd remainder, and a taller arrow gives a negative margin.
                    lastTopMargin = (holder.originatingSiteView.getHeight() - holder.cityArrowView.getHeight()) / 2;
                    setArrowTopMargin(holder.cityArrowView, lastTopMargin);
                }
            });
        }else {
            setArrowTopMargin(holder.cityArrowView, lastTopMargin);
        }
    }

    private void setArrowTopMargin(ImageView arrowView, int topMargin){
        // The cast requires the arrow to sit directly inside a LinearLayout; setting the params
        // back makes the view lay out again with the new margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        arrowView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps at most six characters and adds an ellipsis: a nine-character name becomes its first
     * six characters followed by "...", a six-character name stays whole, and null or empty gives
     * an empty string.
     */
    private String abbreviateName(String name){
        String result = "";
        if(StringUtils.isNotEmpty(name)){
            if(name.length() > 6){
                result = name.substring(0, 6) + "...";
            }else {
                result = name;
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0:orderList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Holds one row's views, looked up once by id from adapter_assembly_select when the row is
     * created so binds do not search the view tree again.
     */
    class AssemblyItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView consignNumberView;
        private CheckBox orderCheckBox;
        private TextView originatingSiteView;
        private TextView destinationView;
        private TextView carDepartTimeView;
        private TextView carGoodsView;
        private TextView sendEntView;
        private LinearLayout carDepartTimeLayout;
        private LinearLayout carGoodsLayout;
        private LinearLayout sendEntLayout;
        TextView inputNumberView;
        View inputNumberLayout;
        TextView sendEntNameView;
        TextView recieveEntNameView;
        ImageView cityArrowView;

        public AssemblyItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            consignNumberView = itemView.findViewById(R.id.tvConsignOrderNumber);
            orderCheckBox = itemView.findViewById(R.id.cbOrderSelect);
            originatingSiteView = itemView.findViewById(R.id.tvOriginatingSite);
            destinationView = itemView.findViewById(R.id.tvDestination);
            carDepartTimeView = itemView.findViewById(R.id.tvCarDepartTime);
            carGoodsView = itemView.findViewById(R.id.tvCarGoods);
            sendEntView = itemView.findViewById(R.id.tvSendEnt);
            carDepartTimeLayout = itemView.findViewById(R.id.lltCarDepartTime);
            carGoodsLayout = itemView.findViewById(R.id.lltCarGoods);
            sendEntLayout = itemView.findViewById(R.id.lltSendEnt);
            inputNumberView = itemView.findViewById(R.id.tvInputNumber);
            inputNumberLayout = itemView.findViewById(R.id.lltInputNumber);
            sendEntNameView = itemView.findViewById(R.id.tvSendEntName);
            recieveEntNameView = itemView.findViewById(R.id.tvRecieveEntName);
            cityArrowView = itemView.findViewById(R.id.imvCityArrow);
        }
    }
}
