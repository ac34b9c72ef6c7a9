/*
 * Binds a list of InquiryPriceOrderInfo records into cards showing number, status, route, company
 * names, quote count, dates, cargo needs, distance and a live countdown, plus up to three action
 * buttons. The list is held by reference, and the card at adapter position p shows list entry p−1.
 * Clicks on a card or on its buttons are forwarded, with that list index, to listeners the owner
 * sets. For items still in the inquiry state, binding starts a countdown and, once a counting item
 * is seen past its deadline, posts a refresh event on EventBus so the owner can reload.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceButtonVo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceDistanceManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class BizGoodsInquiryPriceOrderListAdapter extends RecyclerView.Adapter<BizGoodsInquiryPriceOrderListAdapter.ItemViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the caller; when null the adapter reports zero items.
     */
    private List<InquiryPriceOrderInfo> orderList;

    private OnButtonClickListener buttonClickListener;
    private OnItemViewClickListener itemViewClickListener;

    public BizGoodsInquiryPriceOrderListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference only and does not notify, so the caller must trigger a refresh after
     * setting or changing the list.
     */
    public void setDataList(List<InquiryPriceOrderInfo> orderList){
        this.orderList = orderList;
    }

    @Override
    public int getItemCount() {
        return orderList==null?0:orderList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_biz_goods_inquiry_price_order_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Adapter positions are offset by one from list indexes, e.g. position 3 binds orderList
        // entry 2; this index is captured for the item click callback.
        final int index = holder.getAdapterPosition() - 1;
        InquiryPriceOrderInfo item = orderList.get(index);

        // Every branch here and below sets visibility explicitly, because recycled holders keep
        // the state of the item they showed before.
        if(StringUtils.isNotEmpty(item.getNumber())){
            holder.orderNumberText.setText("询价单号：" + item.getNumber());
            holder.orderNumberText.setVisibility(View.VISIBLE);
        }else{
            holder.orderNumberText.setVisibility(View.INVISIBLE);
        }

        // The status label comes from the enum matched to the item's status id.
        InquiryPriceState inquiryPriceState = InquiryPriceState.getEnumForId(item.getStatus());
        holder.orderStatusText.setText(inquiryPriceState.getStrVal());
        holder.originatingSiteText.setText(BizOrderUtil.handleDistrict(item.getOriginatingSite()));
        holder.destinationText.setText(BizOrderUtil.handleDistrict(item.getDestination()));
        bindEntNames(holder, item);
        // Shows the raw quoted count with no visibility change.
        holder.quotedPriceCountText.setText("已报价数量：" + item.getQuotedNumber());

        if(StringUtils.isNotEmpty(item.getCarDepartTime())){
            // Empty or unparseable times hide the whole row, e.g. a string DateUtil cannot parse
            // gives null and the row becomes GONE.
            Date carDepartDate = DateUtil.strToDate(item.getCarDepartTime());
            if(carDepartDate!=null){
                holder.carDepartTimeText.setText("用车时间：" + DateUtil.convertDateFormat(carDepartDate, "yyyy.MM.dd HH:mm"));
                holder.carDepartTimeLayout.setVisibility(View.VISIBLE);
            }else{
                holder.carDepartTimeLayout.setVisibility(View.GONE);
            }
        }else{
            holder.carDepartTimeLayout.setVisibility(View.GONE);
        }

        bindCarGoods(holder, item);

        if(StringUtils.isNotEmpty(item.getCreateTime())){
            Date createDate = DateUtil.strToDate(item.getCreateTime());
            if(createDate!=null){
                holder.createTimeText.setText("创建时间：" + DateUtil.convertDateFormat(createDate, "yyyy.MM.dd HH:mm"));
                holder.createTimeLayout.setVisibility(View.VISIBLE);
            }else{
                holder.createTimeLayout.setVisibility(View.GONE);
            }
        }else{
            holder.createTimeLayout.setVisibility(View.GONE);
        }
        // Countdown, distance and buttons are bound last; bindButtons recomputes the same
        // position-minus-one index for its listener.
        bindCountDown(holder, item);
        bindDistance(holder, item);
        bindButtons(holder, item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemViewClickListener!=null){
                    itemViewClickListener.onItemViewClick(v, index);
                }
            }
        });
    }

    /**
     * 绑定发送企业名和接收企业名
     *
     * @param holder 控件集合
     * @param item   列表对象
     */
    private void bindEntNames(ItemViewHolder holder, InquiryPriceOrderInfo item) {
        // With both names empty both labels collapse; with only one present the other becomes
        // INVISIBLE, keeping its space instead of collapsing. Each shown name passes through
        // abbreviateName.
        if(StringUtils.isEmpty(item.getSendEntName()) && StringUtils.isEmpty(item.getAddresserCompany()))
        {//没发送企业名也没接收企业名
            holder.sendEntNameText.setVisibility(View.GONE);
            holder.receiveEntNameText.setVisibility(View.GONE);
        }
        else if(StringUtils.isEmpty(item.getSendEntName()) && StringUtils.isNotEmpty(item.getAddresserCompany()))
        {//没发送企业名但有接收企业名
            holder.sendEntNameText.setVisibility(View.INVISIBLE);
            holder.receiveEntNameText.setVisibility(View.VISIBLE);
            holder.receiveEntNameText.setText(this.abbreviateName(item.getAddresserCompany()));
        }
        else if(StringUtils.isNotEmpty(item.getSendEntName()) && StringUtils.isEmpty(item.getAddresserCompany()))
        {//有发送企业名但没接收企业名
            holder.sendEntNameText.setVisibility(View.VISIBLE);
            holder.sendEntNameText.setText(this.abbreviateName(item.getSendEntName()));
            holder.receiveEntNameText.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.sendEntNameText.setVisibility(View.VISIBLE);
            holder.sendEntNameText.setText(this.abbreviateName(item.getSendEntName()));
            holder.receiveEntNameText.setVisibility(View.VISIBLE);
            holder.receiveEntNameText.setText(this.abbreviateName(item.getAddresserCompany()));
        }
    }

    /**
     * 绑定倒计时
     *
     * @param holder 控件集合
     * @param item   列表对象
     */
    private void bindCountDown(ItemViewHolder holder, InquiryPriceOrderInfo item) {
        // Only items in the inquiry state with a parseable deadline get a countdown; every other
        // case hides the label.
        if(item.getStatus() == InquiryPriceState.INQUIRY.getVal())
        {
            Date deadline = DateUtil.strToDate(item.getDeadline());
            if(deadline!=null)
            {
                long endTime = deadline.getTime();
                if( !BizOrderUtil.isTimeOutWithEndTime(endTime) )
                {
                    // Starts the countdown through BizOrderUtil keyed by the item's guid, shows
                    // the remaining time and marks the item as counting.
                    BizOrderUtil.startCountDown(context, endTime, item.getGuid());
                    holder.countDownText.setVisibility(View.VISIBLE);
                    holder.countDownText.setText(BizOrderUtil.getRemainingTimeForEndTime(endTime));
                    item.setFromCountDown(true);
                }
                else
                {
                    holder.countDownText.setVisibility(View.GONE);

                    // The flag makes the refresh event fire once, on the first bind after a
                    // counting item has expired; later binds see it cleared, and items already
                    // expired when first bound never post it.
                    if(item.isFromCountDown())
                    {

                        item.setFromCountDown(false);
                        EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                    }
                }
            }
            else
            {
                holder.countDownText.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.countDownText.setVisibility(View.GONE);
        }
    }

    /**
     * 超长名字缩略
     *
     * @param name 全名
     * @return 缩略名
     */
    private String abbreviateName(String name)
    {
        // Names longer than six characters keep the first six plus "...", e.g. an eight-character
        // name becomes its first six characters and "..."; six or fewer stay unchanged; null or
        // empty becomes "".
        if(StringUtils.isNotEmpty(name))
        {
            if(name.length() > 6)
            {
                name = name.substring(0, 6) + "...";
            }
        }
        else
        {
            name = "";
        }
        return name;
    }

    /**
     * 绑定用车要求
     */
    private void bindCarGoods(ItemViewHolder holder, InquiryPriceOrderInfo item)
    {
        // BizOrderUtil builds the text from car length, car type, goods name and spec; an empty
        // result hides the row.
        String carInfo = BizOrderUtil.generateCarGoodsInfo(item.getExpectCarLength(),
                item.getExpectCarType(), item.getGoodsName(), item.getGoodsSpec());
        if(StringUtils.isNotEmpty(carInfo))
        {
            holder.carGoodsText.setText("用车要求：" + carInfo);
            holder.carGoodsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.carGoodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定按钮状态
     *
     * @param holder 控件集合
     * @param item   订单对象
     */
    private void bindButtons(ItemViewHolder holder, InquiryPriceOrderInfo item)
    {
        InquiryPriceButtonVo buttonVo = item.getInquiryPriceButtonVo();
        // A missing button set is replaced by a default InquiryPriceButtonVo, whose flags then
        // decide the buttons as usual.
        if(buttonVo == null)
        {
            buttonVo = new InquiryPriceButtonVo();
        }

        holder.cancelButton.setVisibility(buttonVo.isCancelBtn() ? View.VISIBLE : View.GONE);
        holder.showNowDownButton.setVisibility(buttonVo.isSendBtn() ? View.VISIBLE : View.GONE);
        holder.againInquiryButton.setVisibility(buttonVo.isAgainInquiry() ? View.VISIBLE : View.GONE);

        // The container hides only when all three buttons are hidden, so no empty strip remains.
        if(holder.cancelButton.getVisibility() == View.GONE
                && holder.showNowDownButton.getVisibility() == View.GONE
                && holder.againInquiryButton.getVisibility() == View.GONE)
        {
            holder.buttonLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.buttonLayout.setVisibility(View.VISIBLE);
        }
        final int index = holder.getAdapterPosition() - 1;
        // One listener serves all three buttons; the receiver tells them apart by the clicked view
        // and gets the list index, not the adapter position. It is reassigned on every bind
        // because holders are recycled.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonClickListener!=null){
                    buttonClickListener.onButtonClick(v, index);
                }
            }
        };
        holder.cancelButton.setOnClickListener(listener);
        holder.showNowDownButton.setOnClickListener(listener);
        holder.againInquiryButton.setOnClickListener(listener);
    }

    /**
     * 绑定距离位置
     *
     * @param holder 控件集合
     * @param item   订单对象
     */
    private void bindDistance(ItemViewHolder holder, InquiryPriceOrderInfo item) {
        // Distance text comes from the InquiryPriceDistanceManager singleton, keyed by the item's
        // guid; when it is empty the label goes INVISIBLE and keeps its space.
        String distanceText = InquiryPriceDistanceManager.getInstance(context).getDistanceTextByKey(item.getGuid());
        if(StringUtils.isNotEmpty(distanceText))
        {
            holder.distanceText.setText(distanceText);
            holder.distanceText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.distanceText.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener){
        this.itemViewClickListener = itemViewClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener){
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Looks up each card's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        View itemLayout;
        TextView orderNumberText;
        TextView countDownText;
        TextView distanceText;
        TextView orderStatusText;
        TextView originatingSiteText;
        TextView sendEntNameText;
        TextView destinationText;
        TextView receiveEntNameText;
        View quotedPriceCountLayout;
        TextView quotedPriceCountText;
        View carDepartTimeLayout;
        TextView carDepartTimeText;
        View carGoodsLayout;
        TextView carGoodsText;
        View createTimeLayout;
        TextView createTimeText;
        View buttonLayout;
        Button showNowDownButton;
        Button cancelButton;
        Button againInquiryButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            orderNumberText = itemView.findViewById(R.id.tvInquiryPriceOrderNumber);
            countDownText = itemView.findViewById(R.id.tvCountDown);
            distanceText = itemView.findViewById(R.id.tvDistance);
            orderStatusText = itemView.findViewById(R.id.tvOrderStatus);
            originatingSiteText = itemView.findViewById(R.id.tvOriginatingSite);
            sendEntNameText = itemView.findViewById(R.id.tvSendEntName);
            receiveEntNameText = itemView.findViewById(R.id.tvRecieveEntName);
            destinationText = itemView.findViewById(R.id.tvDestination);
            carDepartTimeLayout = itemView.findViewById(R.id.lltCarDepartTime);
            carDepartTimeText = itemView.findViewById(R.id.tvCarDepartTime);
            carGoodsLayout = itemView.findViewById(R.id.lltCarGoods);
            carGoodsText = itemView.findViewById(R.id.tvCarGoods);
            createTimeLayout = itemView.findViewById(R.id.lltCreateTime);
            createTimeText = itemView.findViewById(R.id.tvCreateTime);
            quotedPriceCountLayout = itemView.findViewById(R.id.lltQuotedPriceCount);
            quotedPriceCountText = itemView.findViewById(R.id.tvQuotedPriceCount);
            buttonLayout = itemView.findViewById(R.id.lltButton);
            showNowDownButton = itemView.findViewById(R.id.btnShowNowDown);
            cancelButton = itemView.findViewById(R.id.btnShowCancel);
            againInquiryButton = itemView.findViewById(R.id.btnShowAgainInquiryPrice);
        }
    }

    /**
     * position is the orderList index, i.e. the adapter position minus one.
     */
    public interface OnItemViewClickListener{
        void onItemViewClick(View v, int position);
    }

    /**
     * Same index as the item callback; v tells which of the three buttons was tapped.
     */
    public interface OnButtonClickListener{
        void onButtonClick(View v, int position);
    }
}
