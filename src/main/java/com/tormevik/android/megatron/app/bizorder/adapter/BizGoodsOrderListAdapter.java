/*
 * Binds each shipper goods order into one list row. A row shows either a voice-order layout or a
 * route layout, and then fills the parts both layouts share: waybill number, status, creation
 * time, carrier block and action buttons. onBindViewHolder reads the order at adapter position
 * minus one and passes the holder to the private bind helpers in a fixed order. bindReminderButton
 * runs after bindActionButtons, so the reminder label is set on a button whose visibility is
 * already decided. All clicks go to two listeners set from outside, with the list index, and the
 * caller tells the views apart by the View passed back.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;

import java.util.Date;
import java.util.List;

public class BizGoodsOrderListAdapter extends RecyclerView.Adapter<BizGoodsOrderListAdapter.GoodsOrderViewHolder> {

    private Context context;
    private List<BizGoodsOrderInfo> orders;
    private LayoutInflater inflater;
    /**
     * May stay null; every click handler checks it at click time, so the caller can set it before
     * or after binding.
     */
    private OnItemViewClickListener itemViewClickListener;
    /**
     * Shares its name with the local listener built in bindActionButtons, which is why that code
     * reaches this field through BizGoodsOrderListAdapter.this.
     */
    private OnButtonClickListener buttonClickListener;

    private BizReminderInfoDao reminderInfoDao;  // 催单间隔数据库操作类

    /**
     * Creates the reminder database helper once per adapter, and every bindReminderButton call
     * reuses it.
     */
    public BizGoodsOrderListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        reminderInfoDao = new BizReminderInfoDao(context);
    }

    /**
     * Keeps the caller's list by reference and does not notify RecyclerView, so the caller must
     * call a notify method after setting or changing the list.
     */
    public void setDataList(List<BizGoodsOrderInfo> orders){
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public GoodsOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing the
        // parent still lets the layout's params resolve against it.
        View view = inflater.inflate(R.layout.adapter_biz_goods_order_list, parent, false);
        return new GoodsOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GoodsOrderViewHolder viewHolder, int viewPosition) {
        // Adapter positions are taken to be one ahead of indexes into orders, so adapter position
        // 1 reads orders.get(0). This bind therefore needs a holder at adapter position 1 or
        // higher, and every click handler below reports this reduced index.
        final int position = viewHolder.getAdapterPosition()-1;
        BizGoodsOrderInfo info = orders.get(position);
        //运单号显示与隐藏
        if(StringUtils.isNotEmpty(info.getConsignOrderNumber())){
            viewHolder.consignOrderNumberView.setText("运单号：" +info.getConsignOrderNumber());
            viewHolder.consignOrderNumberView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.consignOrderNumberView.setVisibility(View.INVISIBLE);
        }
        //设置订单状态
        BizOrderUtil.setGoodsSearchTypeByBizOrdersStatus(context, info.getOrderState(), viewHolder.orderStatusView);
        //订单状态转换为查询类型
        BizGoodsOrderSearchType goodsSearchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(info.getOrderState());
        //语音单类型是暂存的情况展示语音布局
        if (isVoiceOrder(info.getOrderSource(), goodsSearchType)) {
            viewHolder.otherOrderInfoLayout.setVisibility(View.GONE);
            viewHolder.voiceOrderInfoLayout.setVisibility(View.VISIBLE);
            // 设置语音时长
            viewHolder.voiceDurationView.setText(String.format("%d\"", info.getVoiceDuration()));
            //音标
            if (StringUtils.isNotEmpty(info.getPhoneticWriting())){
                viewHolder.phoneticWritingView.setVisibility(View.VISIBLE);
                viewHolder.phoneticWritingView.setText(info.getPhoneticWriting());
                // The phonetic text is capped at two lines whenever it is shown.
                viewHolder.phoneticWritingView.setMaxLines(2);
            }else {
                viewHolder.phoneticWritingView.setVisibility(View.GONE);
            }

            // 如果该语音文件正在播放，则不运行静态图片功能
            if(StringUtils.isNotEmpty(info.getVoiceUrl()) && VoicePlayerManager.getInstance().isPlayingVoice(Uri.parse(info.getVoiceUrl()))){
                viewHolder.voiceStaticImage.setVisibility(View.GONE);
                viewHolder.voiceGifView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.voiceStaticImage.setVisibility(View.VISIBLE);
                viewHolder.voiceGifView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.otherOrderInfoLayout.setVisibility(View.VISIBLE);
            viewHolder.voiceOrderInfoLayout.setVisibility(View.GONE);
            // Both the origin and the destination pass through BizOrderUtil.handleDistrict before
            // display.
            viewHolder.originatingSiteView.setText(BizOrderUtil.handleDistrict(info.getOriginatingSite()));
            viewHolder.destinationView.setText(BizOrderUtil.handleDistrict(info.getDestination()));
            // 设置用车时间
            if (StringUtils.isNotEmpty(info.getCarDepartTime())){
                Date carDepartTime = DateUtil.strToDate(info.getCarDepartTime());
                if (carDepartTime != null){
                    viewHolder.carDepartTimeView.setText("用车时间："+DateUtil.convertDateFormat(carDepartTime,"yyyy.MM.dd HH:mm"));
                    viewHolder.carDepartTimeLayout.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.carDepartTimeLayout.setVisibility(View.GONE);
                }
            }else {
                viewHolder.carDepartTimeLayout.setVisibility(View.GONE);
            }
            //设置车辆信息、货物信息
            bindCarGoodsInfo(viewHolder,info);
        }
        //设置创建时间
        if (StringUtils.isNotEmpty(info.getCreateTime())){
            Date createTime = DateUtil.strToDate(info.getCreateTime());
            if (createTime != null){
                viewHolder.createTimeView.setText("创建时间："+DateUtil.convertDateFormat(createTime, "yyyy.MM.dd HH:mm"));
                viewHolder.createTimeLayout.setVisibility(View.VISIBLE);
            }else {
                viewHolder.createTimeLayout.setVisibility(View.GONE);
            }
        }else {
            viewHolder.createTimeLayout.setVisibility(View.GONE);
        }
        //设置承运人信息
        bindCarrierInfo(viewHolder,info);
        //设置按钮
        bindActionButtons(viewHolder, info);

        // A click on the whole row sends the row view and the index captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemViewClickListener != null){
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });

        // The reminder label is refreshed only for orders whose state maps to WAIT_ORDER.
        if(goodsSearchType == BizGoodsOrderSearchType.WAIT_ORDER){
            bindReminderButton(viewHolder, info);
        }

        //语音布局点击
        viewHolder.voiceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemViewClickListener != null){
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    /**
     * 暂存类型才展示语音单布局
     */
    private boolean isVoiceOrder(int orderSource, BizGoodsOrderSearchType searchType) {
        // Both conditions must hold. A voice-sourced order in WAIT_ORDER or BACK gets the voice
        // layout, while a voice-sourced order in any other search type, or any non-voice order,
        // gets the route layout.
        return orderSource == BizOrderSource.VOICE.getValue() && (searchType == BizGoodsOrderSearchType.WAIT_ORDER || searchType == BizGoodsOrderSearchType.BACK);
    }

    private void bindReminderButton(GoodsOrderViewHolder holder,BizGoodsOrderInfo info){
        // Gets the remaining wait before the next reminder from the order id, the logistics
        // company id, the database helper and the interval already stored on the order. The result
        // is written back into the order, so the next bind starts from the updated value.
        long lastTime = BizOrderUtil.getRemainingTime(context,info.getOrderId(),info.getLogisticsCompanyId(),reminderInfoDao,info.getReminderAgainInterval());
        info.setReminderAgainInterval(lastTime);
        // A positive remainder shows countdown text from the other getRemainingTime overload. Zero
        // or less shows the plain reminder label.
        if(info.getReminderAgainInterval() > 0L){
            holder.reminderButton.setText(BizOrderUtil.getRemainingTime(info.getReminderAgainInterval()));
        }else{
            holder.reminderButton.setText("催单");
        }
    }

    private void bindCarGoodsInfo(GoodsOrderViewHolder holder,BizGoodsOrderInfo info){
        // BizOrderUtil joins car length, car type, goods name and goods spec into one string. An
        // empty result hides the whole line.
        String carGoodsStr = BizOrderUtil.generateCarGoodsInfo(info.getCarLength(), info.getCarTypeName(),
                info.getGoodsName(), info.getGoodsSpec());
        if(StringUtils.isNotEmpty(carGoodsStr)){
            holder.carGoodsView.setText(carGoodsStr);
            holder.carGoodsLayout.setVisibility(View.VISIBLE);
        }else{
            holder.carGoodsLayout.setVisibility(View.GONE);
        }
    }

    private void bindCarrierInfo(GoodsOrderViewHolder holder,BizGoodsOrderInfo info){
        String logisticsCompany = info.getLogisticsCompany();
        String plateNumber = info.getPlateNumber();

        // The carrier block appears when a company or a plate is present. A driver name alone does
        // not show it.
        if(StringUtils.isNotEmpty(logisticsCompany) || StringUtils.isNotEmpty(plateNumber)){
            holder.carrierLayout.setVisibility(View.VISIBLE);

            if(StringUtils.isNotEmpty(logisticsCompany)){
                // Builds "company driver plate" and skips any blank part. For company "Co", driver
                // "D" and plate "P" the text is "Co D P", and both spans below cover indexes 0 to
                // 2, the "Co" prefix.
                String logisticsInfo = logisticsCompany;
                if(StringUtils.isNotEmpty(info.getFirstDriverName())){
                    logisticsInfo += " " + info.getFirstDriverName();
                }
                if(StringUtils.isNotEmpty(plateNumber)){
                    logisticsInfo += " " + plateNumber;
                }

                SpannableString spanStr = new SpannableString(logisticsInfo);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.topitem_color));
                spanStr.setSpan(foregroundColorSpan, 0, logisticsCompany.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, logisticsCompany.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.carrierView.setText(spanStr);
                // The base color and fake bold are reset here because the driver branch sets them
                // the other way on the same recycled view. The spans still color and embolden just
                // the company prefix.
                holder.carrierView.setTextColor(context.getResources().getColor(R.color.font_color_black));
                holder.carrierView.getPaint().setFakeBoldText(false);
                holder.carrierImageView.setImageResource(R.drawable.icon_biz_order_details_ent);
            }else{
                // The company is empty here, so the outer check guarantees a non-empty plate. The
                // text is "driver plate", or the plate alone when no driver name is set.
                String driverInfo = (StringUtils.isNotEmpty(info.getFirstDriverName()) ? info.getFirstDriverName() : "");
                if(StringUtils.isNotEmpty(driverInfo)){
                    driverInfo += " " + plateNumber;
                }else{
                    driverInfo = plateNumber;
                }
                holder.carrierView.setText(driverInfo);
                holder.carrierView.setTextColor(context.getResources().getColor(R.color.topitem_color));
                holder.carrierView.getPaint().setFakeBoldText(true);

                holder.carrierImageView.setImageResource(R.drawable.icon_biz_order_details_driver);
            }
            // 设置运货费用
            if (info.getVehicleCost() !=  0){
                holder.vehicleCostView.setText("运费："+ DoubleUtil.moneyToDisplayText(info.getVehicleCost())  + "元");
                holder.vehicleCostView.setVisibility(View.VISIBLE);
            }else {
                holder.vehicleCostView.setVisibility(View.GONE);
            }
        }else{
            holder.carrierLayout.setVisibility(View.GONE);
        }
        // The phone icon's listener is set even when the carrier block is hidden; the caller tells
        // it apart by the view passed in.
        final int position = holder.getAdapterPosition()-1;
        //联系司机
        holder.carrierPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null){
                    itemViewClickListener.onItemViewClick(v,position);
                }
            }
        });
    }

    private void bindActionButtons(final GoodsOrderViewHolder holder,BizGoodsOrderInfo info){
        // A null button object is replaced by a default-constructed one, so the visibility calls
        // below need no null checks. What then shows depends on that class's defaults.
        BizGoodsOrderButtonVO button = info.getAppButtonShipperVo();
        if(button == null){
            button = new BizGoodsOrderButtonVO();
        }

        holder.deleteButton.setVisibility(button.isShowDelete() ? View.VISIBLE : View.GONE);
        holder.updateButton.setVisibility(button.isShowUpdate() ? View.VISIBLE : View.GONE);
        holder.nowDownButton.setVisibility(button.isShowNowDown() ? View.VISIBLE : View.GONE);
        holder.backButton.setVisibility(button.isShowBack() ? View.VISIBLE : View.GONE);
        holder.reminderButton.setVisibility(button.isShowReminder() ? View.VISIBLE : View.GONE);
        holder.followingButton.setVisibility(button.isShowFollowing() ? View.VISIBLE : View.GONE);
        holder.againButton.setVisibility(button.isShowAgain() ? View.VISIBLE : View.GONE);
        holder.markSendButton.setVisibility(button.isShowMarkSend() ? View.VISIBLE : View.GONE);
        holder.wBackButton.setVisibility(button.isShowWBack() ? View.VISIBLE : View.GONE);
        holder.markArriveButton.setVisibility(button.isShowMarkArrive() ? View.VISIBLE : View.GONE);
        holder.signeButton.setVisibility(button.isShowSigne() ? View.VISIBLE : View.GONE);
        holder.inquiryButton.setVisibility(button.isShowInquiry() ? View.VISIBLE : View.GONE);

        // One listener serves all twelve buttons and passes the pressed button as the view, so the
        // caller identifies the action by that view.
        final int adapterPosition = holder.getAdapterPosition()-1;
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(BizGoodsOrderListAdapter.this.buttonClickListener != null){
                    BizGoodsOrderListAdapter.this.buttonClickListener.onButtonClick(view, adapterPosition);
                }
            }
        };

        holder.deleteButton.setOnClickListener(buttonClickListener);
        holder.updateButton.setOnClickListener(buttonClickListener);
        holder.nowDownButton.setOnClickListener(buttonClickListener);
        holder.backButton.setOnClickListener(buttonClickListener);
        holder.reminderButton.setOnClickListener(buttonClickListener);
        holder.wBackButton.setOnClickListener(buttonClickListener);
        holder.markSendButton.setOnClickListener(buttonClickListener);
        holder.markArriveButton.setOnClickListener(buttonClickListener);
        holder.signeButton.setOnClickListener(buttonClickListener);
        holder.againButton.setOnClickListener(buttonClickListener);
        holder.followingButton.setOnClickListener(buttonClickListener);
        holder.inquiryButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Looks up every child view once by id when the row is created, so binding does not search the
     * view tree again.
     */
    class GoodsOrderViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView consignOrderNumberView; // 运单号
        TextView orderStatusView;
        TextView originatingSiteView;
        TextView destinationView;
        View carDepartTimeLayout;
        TextView carDepartTimeView;
        View carGoodsLayout;
        TextView carGoodsView;
        View createTimeLayout;
        TextView createTimeView;
        View carrierLayout;
        TextView carrierView;
        TextView vehicleCostView;//运费
        ImageView carrierPhoneView;  //联系司机
        RoundImageView carrierImageView;

        LinearLayout otherOrderInfoLayout;
        LinearLayout voiceOrderInfoLayout; // 语音单
        LinearLayout voiceInfoLayout; // 语音布局
        ImageView voiceStaticImage; // 语音头像静态图片
        GifView voiceGifView; // 动态图片
        TextView voiceDurationView; // 语音时长
        TextView phoneticWritingView; // 音标

        Button deleteButton;
        Button updateButton;
        Button nowDownButton;
        Button backButton;
        Button reminderButton;
        Button wBackButton;
        Button markSendButton;
        Button markArriveButton;
        Button signeButton;
        Button againButton;
        Button followingButton;
        Button inquiryButton;

        /**
         * The inflated layout must contain every id below with a matching view type, or the casts
         * fail when the holder is created.
         */
        public GoodsOrderViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            consignOrderNumberView = (TextView) itemView.findViewById(R.id.tvConsignOrderNumber);
            orderStatusView = (TextView) itemView.findViewById(R.id.tvOrderStatus);
            originatingSiteView = (TextView) itemView.findViewById(R.id.tvOriginatingSite);
            destinationView = (TextView) itemView.findViewById(R.id.tvDestination);
            carDepartTimeLayout = itemView.findViewById(R.id.lltCarDepartTime);
            carDepartTimeView = (TextView) itemView.findViewById(R.id.tvCarDepartTime);
            carGoodsLayout = itemView.findViewById(R.id.lltCarGoods);
            carGoodsView = (TextView) itemView.findViewById(R.id.tvCarGoods);
            createTimeLayout = itemView.findViewById(R.id.lltCreateTime);
            createTimeView = (TextView) itemView.findViewById(R.id.tvCreateTime);
            carrierLayout = itemView.findViewById(R.id.lltCarrier);
            carrierView = (TextView) itemView.findViewById(R.id.tvCarrier);
            vehicleCostView = (TextView) itemView.findViewById(R.id.tvVehicleCost); //运费
            carrierPhoneView = (ImageView) itemView.findViewById(R.id.imvCarrierPhone); //联系司机
            carrierImageView = (RoundImageView) itemView.findViewById(R.id.imvCarrier);

            otherOrderInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltOtherOrderInfo);
            voiceOrderInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltVoiceOrderInfo);
            voiceInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltVoiceInfo);
            voiceStaticImage = (ImageView) itemView.findViewById(R.id.imvVoiceStatic);
            voiceGifView = (GifView) itemView.findViewById(R.id.gifVoiceStaticDynamic);
            voiceDurationView = (TextView) itemView.findViewById(R.id.tvVoiceDuration);
            phoneticWritingView = (TextView) itemView.findViewById(R.id.tvPhoneticWriting);

            deleteButton = (Button) itemView.findViewById(R.id.btnShowDelete);
            updateButton = (Button) itemView.findViewById(R.id.btnShowUpdate);
            nowDownButton = (Button) itemView.findViewById(R.id.btnShowNowDown);
            backButton = (Button) itemView.findViewById(R.id.btnShowBack);
            reminderButton = (Button) itemView.findViewById(R.id.btnShowReminder);
            wBackButton = (Button) itemView.findViewById(R.id.btnShowWBack);
            markSendButton = (Button) itemView.findViewById(R.id.btnShowMarkSend);
            markArriveButton = (Button) itemView.findViewById(R.id.btnShowMarkArrive);
            signeButton = (Button) itemView.findViewById(R.id.btnShowSigne);
            againButton = (Button) itemView.findViewById(R.id.btnShowAgain);
            followingButton = (Button) itemView.findViewById(R.id.btnShowFollowing);
            inquiryButton = (Button) itemView.findViewById(R.id.btnShowInquiry);
        }

    }

    /**
     * The handlers read the field when clicked, so a listener set after binding takes effect
     * without rebinding.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener listener){
        itemViewClickListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener){
        buttonClickListener = listener;
    }

    /**
     * position is the index into the orders list, already reduced by one from the adapter
     * position.
     */
    public interface OnItemViewClickListener{
        public void onItemViewClick(View itemView, int position);
    }

    /**
     * position is the same reduced orders index used for row clicks.
     */
    public interface OnButtonClickListener{
        public void onButtonClick(View buttonView, int position);
    }
}
