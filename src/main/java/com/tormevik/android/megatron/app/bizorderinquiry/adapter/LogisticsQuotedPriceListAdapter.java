/*
 * Binds each logistics quotation record to one list row: inquiry number, status text or image,
 * route, sender names, departure time, deadline countdown, vehicle and goods summary, quoted
 * price, action buttons and distance. onBindViewHolder takes the record at a shifted index and
 * passes it to the private bind helpers. Each helper sets an explicit visibility on every view it
 * touches, so a recycled row never keeps state from an earlier record. The countdown helper writes
 * a flag back onto the record and may post a refresh event on the default EventBus. The phone
 * icon, the row and the four buttons all report the same shifted index through ItemClickListener.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceButtonVoBean;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceListVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.QuotedPriceState;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceDistanceManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 物流公司报价列表适配器
 */
public class LogisticsQuotedPriceListAdapter extends CustomAdapter<LogisticsQuotedPriceListVO, LogisticsQuotedPriceListAdapter.QuotedPriceViewHolder> {

    /**
     * Inflates every row from the single layout adapter_logistics_quoted_price_list; the view ids
     * resolved in QuotedPriceViewHolder must exist in that layout.
     */
    public LogisticsQuotedPriceListAdapter(Context context) {
        super(context, R.layout.adapter_logistics_quoted_price_list);
    }

    @Override
    public QuotedPriceViewHolder createViewHolder(View view) {
        return new QuotedPriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotedPriceViewHolder holder, int position) {
        // The adapter position is shifted down by one before indexing dataList, so adapter
        // position 1 reads element 0. The same shifted index is handed to every click listener, so
        // receivers index dataList directly.
        final int finalPosition = holder.getAdapterPosition() - 1;
        LogisticsQuotedPriceListVO data = dataList.get(finalPosition);

        holder.numberText.setText("询价单号: " + data.getNumber());

        bindStatus(holder, data.getStatus());

        // Rows are recycled, so each branch sets both the reason text and the mask. FAILURE shows
        // the reason and the mask, UNSUCCESSFUL_BID shows only the mask, and any other status
        // hides both.
        if (data.getStatus() == QuotedPriceState.FAILURE.getVal()) {
            holder.reasonText.setVisibility(View.VISIBLE);
            holder.reasonText.setText(data.getReason());
            holder.expiredMaskView.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == QuotedPriceState.UNSUCCESSFUL_BID.getVal()) {
            holder.reasonText.setVisibility(View.GONE);
            holder.expiredMaskView.setVisibility(View.VISIBLE);
        } else {
            holder.reasonText.setVisibility(View.GONE);
            holder.expiredMaskView.setVisibility(View.GONE);
        }

        /* 起运地及收货地点 */
        holder.originatingSiteText.setText(BizOrderUtil.handleDistrict(data.getOriginatingSite()));
        // Both route ends go through BizOrderUtil.handleDistrict before display, in the same way
        // as the originating site on the line above.
        holder.destinationText.setText(BizOrderUtil.handleDistrict(data.getDestination()));

        bindSenderNames(holder, data);

        /* 用车时间 */
        if (StringUtils.isNotEmpty(data.getCarDepartTime())) {
            // An empty string and a string that strToDate cannot turn into a Date both hide the
            // whole departure-time layout. A parsed time is shown in the pattern yyyy.MM.dd HH:mm
            // after the label.
            Date carDepartTime = DateUtil.strToDate(data.getCarDepartTime());
            if (carDepartTime != null) {
                holder.carDepartTimeText.setText("用车时间："
                        + DateUtil.convertDateFormat(carDepartTime, "yyyy.MM.dd HH:mm"));
                holder.carDepartTimeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.carDepartTimeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.carDepartTimeLayout.setVisibility(View.GONE);
        }

        bindCountDown(holder, data);
        bindCarGoods(holder, data);

        holder.entNameText.setText(data.getEntName());

        bindQuotedPrice(holder, data);
        bindDistance(holder, data);

        // The phone icon and the whole row share one listener type. The clicked view is passed
        // along, so the receiver tells the two apart by the view, not by the index.
        holder.phoneImage.setOnClickListener(new ItemClickListener(finalPosition));
        holder.itemLayout.setOnClickListener(new ItemClickListener(finalPosition));
    }

    /**
     * 绑定发货企业名称和地址公司名称
     * @param data
     */
    private void bindSenderNames(QuotedPriceViewHolder holder, LogisticsQuotedPriceListVO data) {
        // A missing name becomes INVISIBLE when the other name is present, so the present name
        // keeps its place in the row. Only when both are empty are the two views GONE and their
        // space freed.
        if (StringUtils.isEmpty(data.getSendEntName()) && StringUtils.isEmpty(data.getAddresserCompany())) {
            holder.sendEntNameText.setVisibility(View.GONE);
            holder.addresserCompanyText.setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(data.getSendEntName()) && StringUtils.isNotEmpty(data.getAddresserCompany())) {
            holder.sendEntNameText.setVisibility(View.INVISIBLE);
            holder.addresserCompanyText.setVisibility(View.VISIBLE);
            holder.addresserCompanyText.setText(abbreviateName(data.getAddresserCompany()));
        } else if (StringUtils.isNotEmpty(data.getSendEntName()) && StringUtils.isEmpty(data.getAddresserCompany())) {
            holder.sendEntNameText.setVisibility(View.VISIBLE);
            holder.sendEntNameText.setText(abbreviateName(data.getSendEntName()));
            holder.addresserCompanyText.setVisibility(View.INVISIBLE);
        } else {
            holder.sendEntNameText.setVisibility(View.VISIBLE);
            holder.sendEntNameText.setText(abbreviateName(data.getSendEntName()));
            holder.addresserCompanyText.setVisibility(View.VISIBLE);
            holder.addresserCompanyText.setText(abbreviateName(data.getAddresserCompany()));
        }
    }

    /**
     * Cuts names longer than six characters to their first six followed by "...". A ten-character
     * name becomes its first six characters plus "...", while a name of exactly six stays whole. A
     * null or empty name yields "".
     */
    private String abbreviateName(String name) {
        if (StringUtils.isNotEmpty(name)) {
            if (name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
            return name;
        }
        return "";
    }

    /**
     * 绑定状态
     */
    private void bindStatus(QuotedPriceViewHolder holder, int status) {
        // The three closed outcomes (FAILURE, WINNING_BID, UNSUCCESSFUL_BID) are shown as an image
        // with the text hidden. Each maps to its own drawable, and UNSUCCESSFUL_BID takes the
        // final else branch.
        if (status == QuotedPriceState.FAILURE.getVal()
                || status == QuotedPriceState.WINNING_BID.getVal()
                || status == QuotedPriceState.UNSUCCESSFUL_BID.getVal()) {
            holder.statusText.setVisibility(View.GONE);
            holder.statusImage.setVisibility(View.VISIBLE);

            int resId;
            if (status == QuotedPriceState.FAILURE.getVal()) {
                resId = R.drawable.icon_expired;
            } else if (status == QuotedPriceState.WINNING_BID.getVal()) {
                resId = R.drawable.icon_win_bid;
            } else {
                resId = R.drawable.icon_un_win_bid;
            }
            holder.statusImage.setImageResource(resId);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            // Any other status is shown as the text that QuotedPriceState.getEnumForId returns for
            // the raw value, and the image is hidden.
            holder.statusText.setText(QuotedPriceState.getEnumForId(status).getStrVal());
            holder.statusImage.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定倒计时
     */
    private void bindCountDown(QuotedPriceViewHolder holder, LogisticsQuotedPriceListVO data) {
        // A countdown is shown only while the record is TO_QUOTED or QUOTED_PRICE and its deadline
        // string parses to a Date; in every other case lastTimeText is hidden.
        if (data.getStatus() == QuotedPriceState.TO_QUOTED.getVal()
                || data.getStatus() == QuotedPriceState.QUOTED_PRICE.getVal()) {
            Date deadline = DateUtil.strToDate(data.getDeadline());
            if (deadline != null) {
                long timeInMillis = deadline.getTime();
                // The record's GUID and the deadline in epoch milliseconds are passed to
                // startCountDown on every bind that is still inside the deadline, and the
                // remaining-time text is set from the same millisecond value.
                if (!BizOrderUtil.isTimeOutWithEndTime(timeInMillis)) {
                    // 若在（待报价、已报价）状态，且在倒计时时间内，则显示剩余时间
                    BizOrderUtil.startCountDown(context, timeInMillis, data.getGuid());
                    holder.lastTimeText.setVisibility(View.VISIBLE);
                    holder.lastTimeText.setText(BizOrderUtil.getRemainingTimeForEndTime(timeInMillis));
                    // 标记处于倒计时中，超时后发送刷新列表事件
                    data.setFromCountDown(true);
                } else {
                    holder.lastTimeText.setVisibility(View.GONE);
                    // The flag is true only if an earlier bind of this record saw it inside the
                    // deadline. Clearing the flag before posting means a later bind after the
                    // deadline posts no second refresh event. A record already past its deadline
                    // on its first bind posts nothing.
                    if (data.isFromCountDown()) {
                        data.setFromCountDown(false);
                        EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                    }
                }
            } else {
                holder.lastTimeText.setVisibility(View.GONE);
            }
        } else {
            holder.lastTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定车辆要求及货物信息
     */
    private void bindCarGoods(QuotedPriceViewHolder holder, LogisticsQuotedPriceListVO data) {
        // The four vehicle and goods fields are merged into one string by
        // BizOrderUtil.generateCarGoodsInfo; an empty result hides the whole layout rather than
        // showing a blank line.
        String carGoodsInfo = BizOrderUtil.generateCarGoodsInfo(
                data.getExpectCarLength(), data.getExpectCarType(), data.getGoodsName(), data.getGoodsSpec());
        if (StringUtils.isNotEmpty(carGoodsInfo)) {
            holder.carGoodsText.setText(carGoodsInfo);
            holder.carGoodsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.carGoodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定报价信息<br/>
     * <p>
     * 报价、撤销报价、修改报价、提醒司机按钮区域控制
     * </p>
     *
     * @param data
     */
    private void bindQuotedPrice(QuotedPriceViewHolder holder, LogisticsQuotedPriceListVO data) {
        // A null price hides the price text. The visibility set here is read again further down to
        // decide whether the bottom area is shown.
        if (data.getQuotedPrice() != null) {
            holder.quotePriceText.setVisibility(View.VISIBLE);
            holder.quotePriceText.setText("报价: " + DoubleUtil.moneyToDisplayText(data.getQuotedPrice()) + "元");
        } else {
            holder.quotePriceText.setVisibility(View.GONE);
        }

        // Each of the four buttons follows its own flag in the button bean. With no bean, all four
        // are hidden.
        InquiryPriceButtonVoBean buttonVo = data.getInquiryPriceButtonVo();
        if (buttonVo != null) {
            // 报价按钮
            holder.quotePriceButton.setVisibility(buttonVo.isQuotedPriceBtn() ? View.VISIBLE : View.GONE);
            // 撤销报价按钮
            holder.cancelQuotePriceButton.setVisibility(buttonVo.isCancelQuotedPriceBtn() ? View.VISIBLE : View.GONE);
            // 修改报价按钮
            holder.updateQuotePriceButton.setVisibility(buttonVo.isUpdateQuotedPriceBtn() ? View.VISIBLE : View.GONE);
            // 提醒司机按钮
            holder.noticeDriverButton.setVisibility(buttonVo.isNoticeDriverBtn() ? View.VISIBLE : View.GONE);

            // Recomputed with the same one-down shift as in onBindViewHolder, so the buttons
            // report the same dataList index as the row and the phone icon.
            final int finalPosition = holder.getAdapterPosition() - 1;
            holder.quotePriceButton.setOnClickListener(new ItemClickListener(finalPosition));
            holder.cancelQuotePriceButton.setOnClickListener(new ItemClickListener(finalPosition));
            holder.updateQuotePriceButton.setOnClickListener(new ItemClickListener(finalPosition));
            holder.noticeDriverButton.setOnClickListener(new ItemClickListener(finalPosition));
        } else {
            holder.quotePriceButton.setVisibility(View.GONE);
            holder.cancelQuotePriceButton.setVisibility(View.GONE);
            holder.updateQuotePriceButton.setVisibility(View.GONE);
            holder.noticeDriverButton.setVisibility(View.GONE);
        }

        // 底部区域显示控制
        boolean isBottomVisible = false;
        // 判断“报价”文本框是否可见
        if (holder.quotePriceText.getVisibility() == View.VISIBLE) {
            isBottomVisible = true;
        }
        // 判断按钮区域中是否有按钮可见
        if (!isBottomVisible) {
            // Reached only when the price text is hidden. Scans the children of lltBtn, whose
            // visibilities were just set above, and stops at the first visible one. If lltBtn is
            // not found, only the price text decides.
            LinearLayout lltBtn = holder.bottomLayout.findViewById(R.id.lltBtn);
            if (lltBtn != null) {
                for (int i = 0; i < lltBtn.getChildCount(); i++) {
                    View childView = lltBtn.getChildAt(i);
                    if (childView.getVisibility() == View.VISIBLE) {
                        isBottomVisible = true;
                        break;
                    }
                }
            }
        }
        // The bottom area is GONE only when the price text and every child of lltBtn are hidden.
        // One visible button alone is enough to keep it shown.
        holder.bottomLayout.setVisibility(isBottomVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定距离文本
     */
    private void bindDistance(QuotedPriceViewHolder holder, LogisticsQuotedPriceListVO data) {
        // The distance text is looked up by the record's GUID in the InquiryPriceDistanceManager
        // instance for this context.
        String distanceText = InquiryPriceDistanceManager.getInstance(context).getDistanceTextByKey(data.getGuid());
        if (StringUtils.isNotEmpty(distanceText)) {
            holder.distanceText.setText(distanceText);
            holder.distanceText.setVisibility(View.VISIBLE);
        } else {
            // 为避免布局占位挪动，此处设置INVISIBLE（不设置GONE）
            holder.distanceText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds one row's views, resolved once per holder. The bind helpers then only change text,
     * images and visibility on these references.
     */
    static class QuotedPriceViewHolder extends RecyclerView.ViewHolder {

        /*** 整个item ***/
        RelativeLayout itemLayout;

        /*** 询价单编号 ***/
        TextView numberText;
        /*** 报价剩余时间 ***/
        TextView lastTimeText;
        /*** 状态 ***/
        TextView statusText;
        /*** 状态图片 ***/
        ImageView statusImage;
        /*** 起运地 ***/
        TextView originatingSiteText;
        /*** 收货地 ***/
        TextView destinationText;
        /*** 用车时间布局 ***/
        LinearLayout carDepartTimeLayout;
        /*** 用车时间 ***/
        TextView carDepartTimeText;
        /*** 车辆要求布局 ***/
        LinearLayout carGoodsLayout;
        /*** 车辆要求货物信息 ***/
        TextView carGoodsText;
        /*** 企业名称 ***/
        TextView entNameText;
        /*** 电话 ***/
        ImageView phoneImage;
        /*** 距离 ***/
        TextView distanceText;
        /*** 发货企业名称 ***/
        TextView sendEntNameText;
        /*** 地址公司名称 ***/
        TextView addresserCompanyText;
        /*** 底部布局 ***/
        LinearLayout bottomLayout;
        /*** 报价文本 ***/
        TextView quotePriceText;
        /*** 全部按钮布局 ***/
        LinearLayout buttonLayout;
        /*** “报价”按钮 ***/
        Button quotePriceButton;
        /*** “撤销报价”按钮 ***/
        Button cancelQuotePriceButton;
        /*** “修改报价”按钮 ***/
        Button updateQuotePriceButton;
        /*** “提醒司机”按钮 ***/
        Button noticeDriverButton;
        /*** 企业Logo ***/
        ImageView entLogoImage;
        /*** 失败原因 ***/
        TextView reasonText;
        /*** 过期蒙版 ***/
        View expiredMaskView;

        /**
         * Each id must exist in adapter_logistics_quoted_price_list. A missing one leaves its
         * field null, and the first bind that touches it fails.
         */
        QuotedPriceViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rltItemView);
            numberText = itemView.findViewById(R.id.tvNumber);
            lastTimeText = itemView.findViewById(R.id.tvLastTime);
            statusText = itemView.findViewById(R.id.tvStatus);
            statusImage = itemView.findViewById(R.id.imvStatus);
            originatingSiteText = itemView.findViewById(R.id.tvOriginatingSite);
            destinationText = itemView.findViewById(R.id.tvDestination);
            carDepartTimeLayout = itemView.findViewById(R.id.lltCarDepartTime);
            carDepartTimeText = itemView.findViewById(R.id.tvCarDepartTime);
            carGoodsLayout = itemView.findViewById(R.id.lltCarGoods);
            carGoodsText = itemView.findViewById(R.id.tvCarGoods);
            entNameText = itemView.findViewById(R.id.tvEntName);
            phoneImage = itemView.findViewById(R.id.imvPhone);
            distanceText = itemView.findViewById(R.id.tvDistance);
            sendEntNameText = itemView.findViewById(R.id.tvSendEntName);
            addresserCompanyText = itemView.findViewById(R.id.tvAddresserCompany);
            bottomLayout = itemView.findViewById(R.id.lltBottom);
            quotePriceText = itemView.findViewById(R.id.tvQuotePrice);
            buttonLayout = itemView.findViewById(R.id.lltBtn);
            quotePriceButton = itemView.findViewById(R.id.btnQuotePrice);
            cancelQuotePriceButton = itemView.findViewById(R.id.btnCancelQuotePrice);
            updateQuotePriceButton = itemView.findViewById(R.id.btnUpdateQuotePrice);
            noticeDriverButton = itemView.findViewById(R.id.btnNoticeDriver);
            entLogoImage = itemView.findViewById(R.id.imvEntLogo);
            reasonText = itemView.findViewById(R.id.tvReason);
            expiredMaskView = itemView.findViewById(R.id.viewExpiredMask);
        }
    }

    /**
     * Captures the shifted index at bind time. A row rebound to another record gets new listener
     * instances that carry the new index.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        /**
         * Clicks are ignored while no onItemViewClickListener is set. Otherwise the clicked view
         * and the stored index are forwarded.
         */
        @Override
        public void onClick(View v) {
            if (onItemViewClickListener != null) {
                onItemViewClickListener.onItemViewClick(v, position);
            }
        }
    }
}
