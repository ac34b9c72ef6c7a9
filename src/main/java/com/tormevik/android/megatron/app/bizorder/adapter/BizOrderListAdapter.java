/*
 * Binds a list of business orders into RecyclerView rows, all inflated from one layout with one
 * OrderViewHolder per row. onBindViewHolder maps each row to orderList at adapter position minus
 * one. It fills either a voice-order panel or a route panel, then the entry number, consignor,
 * carrier block and action buttons. Button visibility comes from the order's button flags plus
 * state rules, and bindMoreButton then folds surplus buttons into a More button. Clicks go to
 * whichever of three caller-set listeners is present, with the data index captured at bind time;
 * every route row shares one cached arrow margin, and a reminder DAO drives the reminder
 * countdown.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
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
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.MoreButtonInfo;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BizOrderListAdapter extends RecyclerView.Adapter<BizOrderListAdapter.OrderViewHolder>{

    /**
     * Set by setDataList and read by reference; null means zero rows.
     */
    private List<BizOrderInfo> orderList;
    private LayoutInflater inflater;
    private Context context;
    private OnItemViewClickListener itemClickListener;
    private OnButtonClickListener buttonClickListener;
    private OnMoreButtonClickListener moreButtonClickListener;

    /**
     * Created once per adapter and passed to BizOrderUtil.getRemainingTime when the reminder
     * countdown is recomputed.
     */
    private BizReminderInfoDao reminderDao;

    /**
     * Top margin for the city arrow, shared by every row; -1 marks it as not yet measured, so the
     * first route row measures it and later rows reuse it.
     */
    private int arrowTopMargin = -1;

    public BizOrderListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        reminderDao = new BizReminderInfoDao(context);
    }

    /**
     * 设置数据源
     * 
     * @param datas
     */
    public void setDataList(List<BizOrderInfo> datas) {
        // Keeps the caller's list object itself; nothing here notifies the RecyclerView, so the
        // caller has to trigger the refresh.
        this.orderList = datas;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View convertView = inflater.inflate(R.layout.adapter_biz_order_list, parent, false);

        // 创建ViewHolder
        OrderViewHolder viewHolder = new OrderViewHolder(convertView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The data index is adapter position minus one, e.g. adapter position 3 reads
        // orderList.get(2); bindCarrier, bindButtons and bindMoreButton recompute the same offset,
        // so every listener reports the same index for this row.
        final int index = holder.getAdapterPosition() - 1;

        final BizOrderInfo orderInfo = orderList.get(index);

        if(StringUtils.isNotEmpty(orderInfo.getConsignOrderNumber())){
            holder.consignNumberView.setText("运单号：" + orderInfo.getConsignOrderNumber());
            holder.consignNumberView.setVisibility(View.VISIBLE);
        }else{
            holder.consignNumberView.setVisibility(View.GONE);
        }

        // The status label is set from the raw order state; that state is then converted to a
        // search type, which decides the voice panel and the reminder refresh below.
        BizOrderUtil.setSearchTypeByBizOrdersStatus(context, orderInfo.getOrderState(), holder.statusView);

        int searchType = BizOrderUtil.bizOrdersStatusToSearchType(orderInfo.getOrderState());

        // The voice panel and the route panel exclude each other; each branch sets both layouts'
        // visibility because a recycled holder may still show the other panel from its previous
        // order.
        if(isVoiceOrder(orderInfo.getOrderSource(), searchType)){
            // 是否为录音创建的订单，且待处理或退回
            holder.otherInfoLayout.setVisibility(View.GONE);
            holder.voiceOrderLayout.setVisibility(View.VISIBLE);
            // Renders the duration with a trailing double quote, e.g. 15 becomes 15"; the %d
            // format needs an integer value from the getter.
            holder.voiceDurationView.setText(String.format("%d\"", orderInfo.getVoiceDuration()));

            if(StringUtils.isNotEmpty(orderInfo.getPhoneticWriting())){
                holder.phoneticView.setVisibility(View.VISIBLE);
                holder.phoneticView.setText(orderInfo.getPhoneticWriting());
                // Caps the transcript at two lines inside the row.
                holder.phoneticView.setMaxLines(2);
            }else{
                holder.phoneticView.setVisibility(View.GONE);
            }

            // The animated GIF replaces the static icon only while the player reports this order's
            // URL as playing; an empty URL always gets the static icon.
            if(StringUtils.isNotEmpty(orderInfo.getVoiceUrl()) &&
              VoicePlayerManager.getInstance()
                      .isPlayingVoice(Uri.parse(orderInfo.getVoiceUrl()))) {
                // 是否正在播放录音
                holder.voiceStaticImage.setVisibility(View.GONE);
                holder.voiceGifView.setVisibility(View.VISIBLE);
            }else{
                holder.voiceStaticImage.setVisibility(View.VISIBLE);
                holder.voiceGifView.setVisibility(View.GONE);
            }
        }else {
            holder.otherInfoLayout.setVisibility(View.VISIBLE);
            holder.voiceOrderLayout.setVisibility(View.GONE);
            holder.originSiteView.setText(BizOrderUtil.handleDistrict(orderInfo.getOriginatingSite()));
            holder.destinationView.setText(BizOrderUtil.handleDistrict(orderInfo.getDestination()));

            // The use-time row appears only when the string is non-empty and DateUtil.strToDate
            // parses it; an unparseable value hides the row rather than showing raw text.
            if (StringUtils.isNotEmpty(orderInfo.getCarDepartTime())) {
                Date departTime = DateUtil.strToDate(orderInfo.getCarDepartTime());
                if (departTime != null) {
                    holder.departTimeView.setText("用车时间：" + DateUtil.convertDateFormat(departTime, "yyyy.MM.dd HH:mm"));
                    holder.departTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.departTimeLayout.setVisibility(View.GONE);
                }
            } else {
                holder.departTimeLayout.setVisibility(View.GONE);
            }

            bindCarGoods(holder, orderInfo);

            // Sender and receiver names are cut to six characters plus "..." by abbreviate.
            if (StringUtils.isNotEmpty(orderInfo.getSendEntName())) {
                holder.sendEntNameView.setText(abbreviate(orderInfo.getSendEntName()));
                holder.sendEntNameView.setVisibility(View.VISIBLE);
            } else {
                holder.sendEntNameView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(orderInfo.getRecieveEntName())) {
                holder.receiveEntNameView.setText(abbreviate(orderInfo.getRecieveEntName()));
                holder.receiveEntNameView.setVisibility(View.VISIBLE);
            } else {
                holder.receiveEntNameView.setVisibility(View.GONE);
            }

            // Called only in the route branch, since the arrow sits between origin and
            // destination.
            alignArrow(holder);
        }

        // Shown for voice and route orders alike, outside the panel switch.
        if(StringUtils.isNotEmpty(orderInfo.getInputNumber())){
            holder.inputNumberView.setText(orderInfo.getInputNumber());
            holder.inputNumberLayout.setVisibility(View.VISIBLE);
        } else {
            holder.inputNumberLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(orderInfo.getEntrustEntName())){
            holder.sendEntView.setText("托运方：" + orderInfo.getEntrustEntName());
            holder.sendEntLayout.setVisibility(View.VISIBLE);
        }else{
            holder.sendEntLayout.setVisibility(View.GONE);
        }

        bindCarrier(holder, orderInfo);

        bindButtons(holder, orderInfo);

        // Row clicks and voice clicks both reach the item listener with the same index, so the
        // listener tells them apart by the view it receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(v, index);
                }
            }
        });

        // The reminder countdown text is refreshed only for orders whose state maps to the
        // transporting search type.
        if(searchType == BizOrderSearchType.TRANSPORTING.getValue()) {
            refreshReminder(holder, orderInfo);
        }

        holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    itemClickListener.onItemViewClick(view, index);
                }
            }
        });
    }

    /**
     * True only when the source is voice and the search type is wait-order or back; a voice order
     * in any other state uses the route panel.
     */
    private boolean isVoiceOrder(int orderSource, int searchType){
        return orderSource == BizOrderSource.VOICE.getValue() &&
              (searchType == BizOrderSearchType.WAIT_ORDER.getValue()
                      || searchType == BizOrderSearchType.BACK.getValue());
    }

    /**
     * Recomputes the remaining wait from the DAO and the interval stored on the order, then writes
     * it back, so the next bind starts from the new value; a positive value becomes formatted
     * countdown text, and zero or less restores the plain "催单" label.
     */
    private void refreshReminder(OrderViewHolder holder, BizOrderInfo orderInfo) {
        long intervalTime = BizOrderUtil.getRemainingTime(context, orderInfo.getTransportOrderId(), orderInfo.getLogisticsCompanyId(),
                reminderDao, orderInfo.getReminderAgainInterval());

        orderInfo.setReminderAgainInterval(intervalTime);

        if (orderInfo.getReminderAgainInterval() > 0) {
            holder.reminderButton.setText(BizOrderUtil.getRemainingTime(orderInfo.getReminderAgainInterval()));
        } else {
            holder.reminderButton.setText("催单");
        }
    }

    /**
     * Builds one combined string from car length, car type, goods name and goods spec; an empty
     * result hides the whole car-goods row.
     */
    private void bindCarGoods(OrderViewHolder holder, BizOrderInfo orderInfo) {
        String carGoods = BizOrderUtil.generateCarGoodsInfo(orderInfo.getCarLength(), orderInfo.getCarTypeName(), orderInfo.getGoodsName(), orderInfo.getGoodsSpec());
        if (StringUtils.isNotEmpty(carGoods)) {
            holder.carGoodsView.setText(carGoods);
            holder.carGoodsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.carGoodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of two carrier presentations: company-led text with styled spans and the company
     * icon, or driver-led bold text with the driver icon. Cost text and the phone click handler
     * are set here as well.
     */
    private void bindCarrier(OrderViewHolder holder, BizOrderInfo orderInfo) {
        String logisticsCompany = orderInfo.getLogisticsCompany();
        String plateNumber = orderInfo.getPlateNumber();

        // When both company and plate are empty, the whole carrier block is hidden, cost line
        // included; the phone listener below is still attached.
        if (!StringUtils.isNotEmpty(logisticsCompany) && !StringUtils.isNotEmpty(plateNumber)) {
            holder.carrierLayout.setVisibility(View.GONE);
        } else {
            holder.carrierLayout.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(logisticsCompany)) {
                String carrier = logisticsCompany;
                // 司机姓名
                if (StringUtils.isNotEmpty(orderInfo.getFirstDriverName())) {
                    carrier = carrier + " " + orderInfo.getFirstDriverName();
                }
                // 车牌号
                if (StringUtils.isNotEmpty(plateNumber)) {
                    carrier = carrier + " " + plateNumber;
                }

                SpannableString spanString = new SpannableString(carrier);
                ForegroundColorSpan foreSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.topitem_color));
                // Both spans cover only the company prefix [0, company length); e.g. a 4-character
                // company followed by " name plate" colours and bolds just those 4 characters, and
                // the rest takes the black text colour set below.
                spanString.setSpan(foreSpan, 0, logisticsCompany.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                spanString.setSpan(boldSpan, 0, logisticsCompany.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.carrierView.setText(spanString);
                holder.carrierView.setTextColor(context.getResources().getColor(R.color.font_color_black));
                // Fake bold is cleared explicitly because a recycled view may still carry it from
                // the driver branch.
                holder.carrierView.getPaint().setFakeBoldText(false);
                holder.carrierImageView.setImageResource(R.drawable.icon_biz_order_details_ent);
            } else {
                // 承运人
                String carrier = "";
                if (StringUtils.isNotEmpty(orderInfo.getFirstDriverName())) {
                    // 司机姓名
                    carrier = orderInfo.getFirstDriverName();
                }
                // The plate is non-empty here, since the company is empty and the two are not both
                // empty, so the text is either "driver plate" or the plate alone.
                if (StringUtils.isNotEmpty(carrier)) {
                    // 车牌号
                    carrier = carrier + " " + plateNumber;
                } else {
                    carrier = plateNumber;
                }

                holder.carrierView.setText(carrier);
                holder.carrierView.setTextColor(context.getResources().getColor(R.color.topitem_color));
                holder.carrierView.getPaint().setFakeBoldText(true);
                holder.carrierImageView.setImageResource(R.drawable.icon_biz_order_details_driver);
            }

            // The cost line appears only for a nonzero cost; isTransfer == 1 selects the
            // transfer-fee label and any other value the vehicle-cost label.
            if (orderInfo.getVehicleCost() != 0) {
                if (orderInfo.getIsTransfer() == 1) {
                    holder.vehicleCostView.setText("中转费用：" + DoubleUtil.moneyToDisplayText(orderInfo.getVehicleCost()) + "元");
                } else {
                    holder.vehicleCostView.setText("车辆费用：" + DoubleUtil.moneyToDisplayText(orderInfo.getVehicleCost()) + "元");
                }
                holder.vehicleCostView.setVisibility(View.VISIBLE);
            } else {
                holder.vehicleCostView.setVisibility(View.GONE);
            }
        }

        // Phone clicks go to the item listener, not the button listener, with the same data index
        // as the row.
        final int index = holder.getAdapterPosition() - 1;
        // 打电话
        holder.carrierPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(v, index);
                }
            }
        });
    }
    
    /**
     * 绑定按钮
     * 
     * @param holder
     * @param orderInfo
     */
    private void bindButtons(OrderViewHolder holder, BizOrderInfo orderInfo) {
        // A missing button VO is replaced by a default-constructed one, so every flag lookup below
        // works and its default flags decide what shows.
        BizOrderButtonVO buttonVO = orderInfo.getButtonVo();
        if(buttonVO == null) {
            buttonVO = new BizOrderButtonVO();
        }

        // Each button's visibility is set both ways on every bind because holders are recycled.
        holder.callButton.setVisibility(buttonVO.isShowCall() ? View.VISIBLE : View.GONE);
        holder.refuseButton.setVisibility(buttonVO.isShowRefuse() ? View.VISIBLE : View.GONE);
        holder.ordersButton.setVisibility(buttonVO.isShowOrders() ? View.VISIBLE : View.GONE);// 抢单
        holder.wpDeleteButton.setVisibility(buttonVO.isShowWPDelete() ? View.VISIBLE : View.GONE);
        holder.transferButton.setVisibility(buttonVO.isShowTransfer() ? View.VISIBLE : View.GONE);
        holder.sendCarButton.setVisibility(buttonVO.isShowSendCar() ? View.VISIBLE : View.GONE);
        holder.backButton.setVisibility(buttonVO.isShowBack() ? View.VISIBLE : View.GONE);
        holder.reminderButton.setVisibility(buttonVO.isShowReminder() ? View.VISIBLE : View.GONE);
        holder.followingButton.setVisibility(buttonVO.isShowFollowing() ? View.VISIBLE : View.GONE);
        holder.bDeleteButton.setVisibility(buttonVO.isShowBDelete() ? View.VISIBLE : View.GONE);
        holder.splitButton.setVisibility(buttonVO.isShowSplit() ? View.VISIBLE : View.GONE);
        holder.updateSplitButton.setVisibility(buttonVO.isShowUpdateSplit() ? View.VISIBLE : View.GONE);
        holder.inquiryButton.setVisibility(buttonVO.isShowInquiry() ? View.VISIBLE : View.GONE);
        holder.childEditButton.setVisibility(buttonVO.isShowEdit() ? View.VISIBLE : View.GONE);

        // For isTransfer 0, pending-departure and running states hide mark-send, withdraw and
        // mark-arrive whatever their flags say; any other isTransfer value hides those three plus
        // the signed button.
        if (orderInfo.getIsTransfer() == 0) {
            if (orderInfo.getOrderState() == BizOrdersStatus.PENDINGDEPARTURE.getValue() ||
                orderInfo.getOrderState() == BizOrdersStatus.RUNING.getValue()) {
                // 标记发车、撤回发车和标记到货不显示
                holder.markSendButton.setVisibility(View.GONE);
                holder.wBackButton.setVisibility(View.GONE);
                holder.markArriveButton.setVisibility(View.GONE);
            } else {
                holder.markSendButton.setVisibility(buttonVO.isShowMarkSend() ? View.VISIBLE : View.GONE);
                holder.wBackButton.setVisibility(buttonVO.isShowWBack() ? View.VISIBLE : View.GONE);
                holder.markArriveButton.setVisibility(buttonVO.isShowMarkArrive() ? View.VISIBLE : View.GONE);
            }
            // 已收货
            holder.signedButton.setVisibility(buttonVO.isShowSigne() ? View.VISIBLE : View.GONE);
        } else {
            holder.markSendButton.setVisibility(View.GONE);
            holder.wBackButton.setVisibility(View.GONE);
            holder.markArriveButton.setVisibility(View.GONE);
            holder.signedButton.setVisibility(View.GONE);
        }

        //是否自建单 自建单左上角显示“自”
        if (orderInfo.isMySelf()) {
            holder.selfCreatedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selfCreatedImage.setVisibility(View.GONE);
        }

        // 编辑按钮，自建单且待配车才会显示
        if (orderInfo.isMySelf() && orderInfo.getOrderState() == BizOrdersStatus.WAITSENDCAR.getValue()
                && !orderInfo.isSplit()) {
            holder.editButton.setVisibility(buttonVO.isShowUpdateSelfOrder() ? View.VISIBLE : View.GONE);
        } else {
            holder.editButton.setVisibility(View.GONE);
        }

        final int index = holder.getAdapterPosition() - 1;
        // One listener instance serves every action button; the receiver distinguishes them by the
        // clicked view.
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BizOrderListAdapter.this.buttonClickListener != null) {
                    BizOrderListAdapter.this.buttonClickListener.onButtonClick(v, index);
                }
            }
        };

        // 把事件注册到按钮上
        holder.callButton.setOnClickListener(buttonClickListener);
        holder.refuseButton.setOnClickListener(buttonClickListener);
        holder.ordersButton.setOnClickListener(buttonClickListener);
        holder.wpDeleteButton.setOnClickListener(buttonClickListener);
        holder.transferButton.setOnClickListener(buttonClickListener);
        holder.sendCarButton.setOnClickListener(buttonClickListener);
        holder.backButton.setOnClickListener(buttonClickListener);
        holder.reminderButton.setOnClickListener(buttonClickListener);
        holder.markSendButton.setOnClickListener(buttonClickListener);
        holder.wBackButton.setOnClickListener(buttonClickListener);
        holder.followingButton.setOnClickListener(buttonClickListener);
        holder.markArriveButton.setOnClickListener(buttonClickListener);
        holder.signedButton.setOnClickListener(buttonClickListener);
        holder.bDeleteButton.setOnClickListener(buttonClickListener);
        holder.editButton.setOnClickListener(buttonClickListener);
        holder.splitButton.setOnClickListener(buttonClickListener);
        holder.updateSplitButton.setOnClickListener(buttonClickListener);
        holder.inquiryButton.setOnClickListener(buttonClickListener);
        holder.childEditButton.setOnClickListener(buttonClickListener);

        // More is hidden before counting so it never counts itself and a recycled row drops a
        // stale More; bindMoreButton must run after every visibility above is final, because it
        // reads them.
        holder.moreButton.setVisibility(View.GONE);
        bindMoreButton(holder);// 放在隐藏按钮后执行
    }

    private void bindMoreButton(OrderViewHolder holder) {
        // 显示的按钮达到4个时，部分按钮收进更多按钮，更多按钮的点击事件单独处理，因此不在上面的事件列表内
        if (hasFourVisibleButtons(holder.buttonListLayout)) {
            final List<MoreButtonInfo> moreButtonList = new ArrayList<>();

            // 从右到左遍历按钮
            for (int i = holder.buttonListLayout.getChildCount() - 1; i >= 0; i--) {
                // The cast requires every child of the button row to be a Button.
                Button curButton = (Button) holder.buttonListLayout.getChildAt(i);

                // 除了配车、拆单、询价要一直显示在外层，其他按钮可能放在更多按钮里
                if (curButton.getId() != R.id.btnShowSendCar
                        && curButton.getId() != R.id.btnShowSplit
                        && curButton.getId() != R.id.btnShowInquiry) {
                    // 显示且点击的事件需要放在更多按钮的事件里
                    if (curButton.getVisibility() == View.VISIBLE) {
                        // 把可显示的按钮隐藏
                        curButton.setVisibility(View.GONE);

                        // Each entry keeps the label and view id, so the more-listener can map a
                        // picked entry back to the same action as the hidden button.
                        MoreButtonInfo buttonInfo = new MoreButtonInfo(curButton.getText().toString(), curButton.getId());

                        moreButtonList.add(buttonInfo);
                    }
                }
            }

            // 显示更多按钮和事件
            holder.moreButton.setVisibility(View.VISIBLE);

            // The list and index are captured per bind, so the More click always reports this
            // row's folded buttons.
            final int index = holder.getAdapterPosition() - 1;
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreButtonClickListener != null) {
                        moreButtonClickListener.onMoreButtonClick(v, index, moreButtonList);
                    }
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Counts every visible child, of any view type, and returns true at four or more.
     */
    private boolean hasFourVisibleButtons(LinearLayout buttonListLayout) {
        int visibleButtonNumber = 0;

        // 获取当前有多少按钮是显示的
        for (int i = 0; i < buttonListLayout.getChildCount(); i++) {
            View curButton = buttonListLayout.getChildAt(i);

            // 如果按钮是显示
            if (curButton.getVisibility() == View.VISIBLE) {
                visibleButtonNumber++;
            }
        }

        return visibleButtonNumber >= 4;
    }

    /**
     * 动态调整箭头到居中显示
     */
    private void alignArrow(OrderViewHolder holder){
        // measure(0, 0) passes unspecified specs, giving natural heights; e.g. origin 60px and
        // arrow 24px give (60 - 24) / 2 = 18, integer division drops half pixels, and a taller
        // arrow would give a negative margin.
        if(arrowTopMargin == -1){
            // 第一次测量，后面就不要测量，主要是提高效率
            holder.originSiteView.measure(0, 0);
            holder.cityArrowView.measure(0, 0);

            int originSiteHeight = holder.originSiteView.getMeasuredHeight();
            int arrowHeight = holder.cityArrowView.getMeasuredHeight();

            arrowTopMargin = (originSiteHeight - arrowHeight) / 2;

            setArrowTopMargin(holder.cityArrowView, arrowTopMargin);
        }else{
            // The cached margin is applied on every bind, since each holder has its own arrow view
            // whose params must carry it.
            setArrowTopMargin(holder.cityArrowView, arrowTopMargin);
        }
    }

    private void setArrowTopMargin(ImageView arrowView, int topMargin){
        // The cast requires the arrow's parent to be a LinearLayout; setLayoutParams is called so
        // the changed margin takes effect.
        LinearLayout.LayoutParams arrowParam = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        arrowParam.topMargin = topMargin;
        arrowView.setLayoutParams(arrowParam);
    }

    /**
     * Looks up every row view once at creation, so binding only sets text, visibility and
     * listeners.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView consignNumberView; // 运单号
        TextView statusView; // 单据状态
        TextView originSiteView; // 始发地
        TextView destinationView; // 目的地
        View departTimeLayout; // 用车时间布局
        TextView departTimeView; // 用车时间
        View carGoodsLayout; // 车辆货物布局
        TextView carGoodsView; // 车辆货物
        View sendEntLayout; // 托运方所在布局
        TextView sendEntView; // 托运方
        View carrierLayout; // 承运方所在布局
        TextView carrierView; // 承运方
        TextView vehicleCostView; // 车辆费用
        ImageView carrierPhoneView; // 承运方电话
        RoundImageView carrierImageView; // 承运方图标
        ImageView selfCreatedImage;// 是否自建单
        TextView sendEntNameView; // 发货方名称
        TextView receiveEntNameView; // 收货方名称
        ImageView cityArrowView; // 城市之间的箭头
        LinearLayout otherInfoLayout;// 其他非录音订单信息
        LinearLayout voiceOrderLayout;// 录音订单信息
        LinearLayout voiceLayout;// 语音信息
        ImageView voiceStaticImage;// 语音静态图,可以点击
        GifView voiceGifView;// 语音动态图
        TextView voiceDurationView;// 录音时长
        TextView phoneticView;// 录音订单文字信息
        Button callButton; // 打电话
        Button refuseButton; // 拒绝
        Button ordersButton; // 抢单
        Button wpDeleteButton; // 撤销运单
        Button transferButton; // 转单
        Button sendCarButton; // 配车
        Button backButton; // 退回
        Button reminderButton; // 催单
        Button markSendButton; // 标记发车
        Button wBackButton; // 已发车标记撤回
        Button followingButton; // 跟踪
        Button markArriveButton; // 标记到货
        Button signedButton; // 已收货
        Button bDeleteButton; // 撤销配车
        Button moreButton; // 更多
        Button splitButton; // 拆单
        Button updateSplitButton; // 更改发车单
        View itemLayout; // 整个列表项布局
        LinearLayout buttonListLayout; // 按钮列表所在的布局，方便外部动态获取当前显示按钮的个数，用于做“更多”按钮的事件响应
        Button editButton; // 编辑按钮
        TextView inputNumberView; // 录单号显示
        View inputNumberLayout; // 录单号布局
        Button inquiryButton; // 询价按钮
        Button childEditButton; // 编辑按钮

        public OrderViewHolder(View view) {
            super(view);

            itemLayout = view.findViewById(R.id.lltItemView);

            consignNumberView = (TextView) view.findViewById(R.id.tvConsignOrderNumber);
            statusView = (TextView) view.findViewById(R.id.tvOrderStatus);
            originSiteView = (TextView) view.findViewById(R.id.tvOriginatingSite);
            destinationView = (TextView) view.findViewById(R.id.tvDestination);
            departTimeLayout = view.findViewById(R.id.lltCarDepartTime);
            departTimeView = (TextView) view.findViewById(R.id.tvCarDepartTime);
            carGoodsLayout = view.findViewById(R.id.lltCarGoods);
            carGoodsView = (TextView) view.findViewById(R.id.tvCarGoods);
            sendEntLayout = view.findViewById(R.id.lltSendEnt);
            sendEntView = (TextView) view.findViewById(R.id.tvSendEnt);
            carrierLayout = view.findViewById(R.id.lltCarrier);
            carrierView = (TextView) view.findViewById(R.id.tvCarrier);
            vehicleCostView = (TextView) view.findViewById(R.id.tvVehicleCost);
            carrierPhoneView = (ImageView) view.findViewById(R.id.imvCarrierPhone);
            carrierImageView = (RoundImageView) view.findViewById(R.id.imvCarrier);
            selfCreatedImage = (ImageView) view.findViewById(R.id.imgCreateBySelf) ;
            sendEntNameView = (TextView) view.findViewById(R.id.tvSendEntName);
            receiveEntNameView = (TextView) view.findViewById(R.id.tvRecieveEntName);
            cityArrowView = (ImageView) view.findViewById(R.id.imvCityArrow);

            otherInfoLayout = (LinearLayout) view.findViewById(R.id.lltOtherOrderInfo);
            voiceOrderLayout = (LinearLayout) view.findViewById(R.id.lltVoiceOrderInfo);

            voiceLayout = (LinearLayout)view.findViewById(R.id.lltVoiceInfo);
            voiceStaticImage = (ImageView) view.findViewById(R.id.imvVoiceStatic);
            voiceGifView = (GifView) view.findViewById(R.id.gifVoiceStaticDynamic);
            voiceDurationView = (TextView) view.findViewById(R.id.tvVoiceDuration);
            phoneticView = (TextView) view.findViewById(R.id.tvPhoneticWriting);

            callButton = (Button) view.findViewById(R.id.btnShowCall);
            refuseButton = (Button) view.findViewById(R.id.btnShowRefuse);
            ordersButton = (Button) view.findViewById(R.id.btnShowOrders);
            wpDeleteButton = (Button) view.findViewById(R.id.btnShowWPDelete);
            transferButton = (Button) view.findViewById(R.id.btnShowTransfer);
            // bindMoreButton compares ids btnShowSendCar, btnShowSplit and btnShowInquiry to keep
            // these three outside the More menu.
            sendCarButton = (Button) view.findViewById(R.id.btnShowSendCar);
            backButton = (Button) view.findViewById(R.id.btnShowBack);
            reminderButton = (Button) view.findViewById(R.id.btnShowReminder);
            markSendButton = (Button) view.findViewById(R.id.btnShowMarkSend);
            wBackButton = (Button) view.findViewById(R.id.btnShowWBack);
            followingButton = (Button) view.findViewById(R.id.btnShowFollowing);
            markArriveButton = (Button) view.findViewById(R.id.btnShowMarkArrive);
            signedButton = (Button) view.findViewById(R.id.btnShowSigne);
            bDeleteButton = (Button) view.findViewById(R.id.btnShowBDelete);
            editButton = (Button) view.findViewById(R.id.btnShowEdit);
            moreButton = (Button) view.findViewById(R.id.btnShowMore);
            splitButton = (Button)view.findViewById(R.id.btnShowSplit);
            updateSplitButton = (Button)view.findViewById(R.id.btnShowUpdateSplit);
            // Parent of the action buttons; both the visible-count and the fold-into-More loop
            // iterate its children.
            buttonListLayout = (LinearLayout)view.findViewById(R.id.lltButtonList);
            inputNumberView = (TextView)view.findViewById(R.id.tvInputNumber);
            inputNumberLayout = view.findViewById(R.id.lltInputNumber);
            inquiryButton = (Button)view.findViewById(R.id.btnShowInquiry);
            childEditButton = (Button)view.findViewById(R.id.btnShowChildEdit);
        }
    }

    /**
     * 列表项子项点击事件
     */
    public interface OnItemViewClickListener {
        /**
         * position is the data index (adapter position minus one), not the raw adapter position.
         */
        void onItemViewClick(View v, int position);
    }

    /**
     * 按钮点击事件
     */
    public interface OnButtonClickListener {
        /**
         * position is the same data index; v is the clicked button, identifying the action.
         */
        void onButtonClick(View v, int position);
    }

    public interface OnMoreButtonClickListener {
        /**
         * buttonList holds the buttons folded for this row, in reverse layout order.
         */
        void onMoreButtonClick(View v, int index, List<MoreButtonInfo> buttonList);
    }

    /**
     * Listeners are checked for null at click time, so one set after binding still receives
     * clicks, and passing null silences them.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setOnMoreButtonClickListener(OnMoreButtonClickListener moreButtonClickListener) {
        this.moreButtonClickListener = moreButtonClickListener;
    }

    /**
     * Keeps the first six UTF-16 characters and appends "..."; e.g. a nine-character name becomes
     * six plus "...", a six-character one is returned unchanged, and null or empty yields "".
     */
    private String abbreviate(String str){
        String result = "";
        int preLength = 6;
        if(StringUtils.isNotEmpty(str)){
            if(str.length() > preLength){
                result = str.substring(0, preLength) + "...";
            }else{
                result = str;
            }
        }
        return result;
    }
}
