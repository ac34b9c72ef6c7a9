/*
 * Renders inquiry-price orders as list rows showing number, status, route, sender names, quote
 * count, depart and create times, vehicle and goods requirements, a deadline countdown, a distance
 * label and up to three action buttons. onBindViewHolder reads one InquiryPriceOrderInfo by
 * adapter position minus one and hands the holder to the private bind helpers in turn. The
 * countdown helper changes the item's fromCountDown flag and posts a
 * BizGoodsInquiryPricelistRefreshEvent on the EventBus when an order it saw counting down has
 * expired, so some list state lives on the data objects. Row taps and button taps go to two
 * separate caller-set listeners, each given the data index.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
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

public class InquiryPriceOrderListAdapter extends CustomAdapter<InquiryPriceOrderInfo, InquiryPriceOrderListAdapter.OrderViewHolder> {

    /**
     * Receives taps on the whole row; while null, row taps are ignored.
     */
    private OnItemViewClickListener itemViewClickListener;
    /**
     * Receives taps on any of the three action buttons; the View argument tells the receiver which
     * button was tapped.
     */
    private OnButtonClickListener buttonClickListener;

    public InquiryPriceOrderListAdapter(Context context) {
        super(context, R.layout.adapter_inquiry_price_order_list);
    }

    @Override
    public OrderViewHolder createViewHolder(View itemView) {
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The data index is the adapter position minus one, so adapter position 1 maps to the
        // first order; the position argument is not used.
        final int index = holder.getAdapterPosition() - 1;

        InquiryPriceOrderInfo item = getDataList().get(index);

        if (StringUtils.isNotEmpty(item.getNumber())) {
            holder.numberView.setText("询价单号：" + item.getNumber());
            holder.numberView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the number line's space, so the row layout does not
            // shift when an order has no number.
            holder.numberView.setVisibility(View.INVISIBLE);
        }

        InquiryPriceState enumData = InquiryPriceState.getEnumForId(item.getStatus());
        holder.statusView.setText(enumData.getStrVal());

        holder.originatingSiteView.setText(BizOrderUtil.handleDistrict(item.getOriginatingSite()));
        holder.destinationView.setText(BizOrderUtil.handleDistrict(item.getDestination()));

        bindSenderNames(holder, item);

        holder.quotedPriceCountView.setText("已报价数量：" + item.getQuotedNumber());

        // The depart-time line is hidden both when the string is empty and when DateUtil.strToDate
        // returns null for it. Otherwise the parsed time is shown reformatted as yyyy.MM.dd HH:mm.
        if (StringUtils.isNotEmpty(item.getCarDepartTime())) {
            Date date = DateUtil.strToDate(item.getCarDepartTime());
            if (date != null) {
                holder.departTimeView.setText("用车时间：" +
                        DateUtil.convertDateFormat(date, "yyyy.MM.dd HH:mm"));
                holder.departTimeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.departTimeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.departTimeLayout.setVisibility(View.GONE);
        }

        bindCarGoods(holder, item);

        // Follows the same parse-or-hide rule as the depart time, applied to the creation time.
        if (StringUtils.isNotEmpty(item.getCreateTime())) {
            Date date = DateUtil.strToDate(item.getCreateTime());
            if (date != null) {
                holder.createTimeView.setText("创建时间：" +
                        DateUtil.convertDateFormat(date, "yyyy.MM.dd HH:mm"));
                holder.createTimeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.createTimeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.createTimeLayout.setVisibility(View.GONE);
        }

        bindCountDown(holder, item);

        bindDistance(holder, item);

        bindButtons(holder, item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, index);
                }
            }
        });
    }

    /**
     * Shows a countdown only when the status equals InquiryPriceState.INQUIRY and the deadline
     * parses. While the deadline is ahead, it starts BizOrderUtil's countdown for this guid, shows
     * the remaining-time text and sets fromCountDown. Once a rebind finds the deadline passed, the
     * flag turns that transition into a single refresh event. The flag is cleared before posting,
     * so later binds of the same expired item post nothing, and an item never seen counting down
     * posts nothing either.
     */
    private void bindCountDown(OrderViewHolder holder, InquiryPriceOrderInfo item) {
        if (item.getStatus() == InquiryPriceState.INQUIRY.getVal()) {
            Date date = DateUtil.strToDate(item.getDeadline());
            if (date != null) {
                long endTime = date.getTime();
                if (!BizOrderUtil.isTimeOutWithEndTime(endTime)) {
                    String guid = item.getGuid();
                    BizOrderUtil.startCountDown(context, endTime, guid);
                    holder.countDownView.setVisibility(View.VISIBLE);
                    holder.countDownView.setText(BizOrderUtil.getRemainingTimeForEndTime(endTime));

                    item.setFromCountDown(true);
                } else {
                    holder.countDownView.setVisibility(View.GONE);

                    if (item.isFromCountDown()) {
                        item.setFromCountDown(false);
                        EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                    }
                }
            } else {
                holder.countDownView.setVisibility(View.GONE);
            }
        } else {
            holder.countDownView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of four cases from whether sendEntName and addresserCompany are empty. Both empty
     * hides both views (GONE). One empty makes only its view INVISIBLE, so the other keeps its
     * place. Both set shows both. For example, an empty sender with addresser company ABCDEFGH
     * leaves the first view invisible and shows ABCDEF... in the second.
     */
    private void bindSenderNames(OrderViewHolder holder, InquiryPriceOrderInfo item) {
        if (StringUtils.isEmpty(item.getSendEntName()) && StringUtils.isEmpty(item.getAddresserCompany())) {
            holder.sendEntNameView.setVisibility(View.GONE);
            holder.receiveEntNameView.setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(item.getSendEntName()) && StringUtils.isNotEmpty(item.getAddresserCompany())) {
            holder.sendEntNameView.setVisibility(View.INVISIBLE);
            holder.receiveEntNameView.setVisibility(View.VISIBLE);
            holder.receiveEntNameView.setText(abbreviate(item.getAddresserCompany()));
        } else if (StringUtils.isNotEmpty(item.getSendEntName()) && StringUtils.isEmpty(item.getAddresserCompany())) {
            holder.sendEntNameView.setVisibility(View.VISIBLE);
            holder.sendEntNameView.setText(abbreviate(item.getSendEntName()));
            holder.receiveEntNameView.setVisibility(View.INVISIBLE);
        } else {
            holder.sendEntNameView.setVisibility(View.VISIBLE);
            holder.sendEntNameView.setText(abbreviate(item.getSendEntName()));

            holder.receiveEntNameView.setVisibility(View.VISIBLE);
            holder.receiveEntNameView.setText(abbreviate(item.getAddresserCompany()));
        }
    }

    /**
     * Cuts text longer than six chars to its first six plus three dots, so a nine-char name keeps
     * chars 0 to 5 and gains the dots. A name of exactly six stays as it is, and null or empty
     * gives an empty string.
     */
    private String abbreviate(String text) {
        if (StringUtils.isNotEmpty(text)) {
            if (text.length() > 6) {
                return text.substring(0, 6) + "...";
            } else {
                return text;
            }
        } else {
            return "";
        }
    }

    /**
     * The combined requirement text comes from BizOrderUtil.generateCarGoodsInfo over car length,
     * car type, goods name and spec; an empty result hides the whole requirement line.
     */
    private void bindCarGoods(OrderViewHolder holder, InquiryPriceOrderInfo item) {
        String carGoodsInfo = BizOrderUtil.generateCarGoodsInfo(
                item.getExpectCarLength(), item.getExpectCarType(),
                item.getGoodsName(), item.getGoodsSpec());
        if (StringUtils.isNotEmpty(carGoodsInfo)) {
            holder.goodsView.setText("用车要求：" + carGoodsInfo);
            holder.goodsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.goodsLayout.setVisibility(View.GONE);
        }
    }

    private void bindButtons(OrderViewHolder holder,
                             InquiryPriceOrderInfo item) {
        // A missing button set is replaced by a fresh InquiryPriceButtonVo so the flag checks
        // below never dereference null. Which buttons then show depends on that class's default
        // flags.
        InquiryPriceButtonVo btnSetVo = item.getInquiryPriceButtonVo();
        if (btnSetVo == null) {
            btnSetVo = new InquiryPriceButtonVo();
        }

        // 是否显示取消按钮
        holder.cancelButton.setVisibility(
                btnSetVo.isCancelBtn() ? View.VISIBLE : View.GONE);

        // 是否显示发货按钮
        holder.sendCarButton.setVisibility(
                btnSetVo.isSendBtn() ? View.VISIBLE : View.GONE);

        // 是否显示再次询价按钮
        holder.againInquiryButton.setVisibility(
                btnSetVo.isAgainInquiry() ? View.VISIBLE : View.GONE);

        // 如果按钮都不显示，底部布局也要隐藏
        if (holder.cancelButton.getVisibility() == View.GONE &&
                holder.sendCarButton.getVisibility() == View.GONE &&
                holder.againInquiryButton.getVisibility() == View.GONE) {
            // Reached only when all three buttons were just set GONE. The check reads those
            // visibilities back, so it must stay after the three setVisibility calls.
            holder.buttonLayout.setVisibility(View.GONE);
        } else {
            holder.buttonLayout.setVisibility(View.VISIBLE);
        }

        // The index is recomputed the same way as in onBindViewHolder and captured by one listener
        // that all three buttons share; the receiver tells them apart by the View argument.
        final int index = holder.getAdapterPosition() - 1;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(v, index);
                }
            }
        };

        holder.cancelButton.setOnClickListener(listener);
        holder.sendCarButton.setOnClickListener(listener);
        holder.againInquiryButton.setOnClickListener(listener);
    }

    private void bindDistance(OrderViewHolder holder, InquiryPriceOrderInfo inquiryPriceOrderInfo) {
        // The distance text is looked up by the order's guid in the InquiryPriceDistanceManager
        // singleton. With no text the view turns INVISIBLE and keeps its space in the row.
        String unit = InquiryPriceDistanceManager.getInstance(context).getDistanceTextByKey(inquiryPriceOrderInfo.getGuid());
        if (StringUtils.isNotEmpty(unit)) {
            holder.distanceView.setText(unit);
            holder.distanceView.setVisibility(View.VISIBLE);
        } else {
            holder.distanceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passing null clears the row listener, after which row taps do nothing.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * Passing null clears the button listener; button taps are then ignored.
     */
    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Holds the row's child views, found once at construction; the binds only set text, visibility
     * and listeners on them.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView numberView;
        TextView countDownView;
        TextView distanceView;
        TextView statusView;
        TextView originatingSiteView;
        TextView sendEntNameView;
        TextView receiveEntNameView;
        TextView destinationView;
        View departTimeLayout;
        TextView departTimeView;
        View goodsLayout;
        TextView goodsView;
        View createTimeLayout;
        TextView createTimeView;
        View quotedPriceLayout;
        TextView quotedPriceCountView;
        View buttonLayout;
        Button sendCarButton;
        Button cancelButton;
        Button againInquiryButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            numberView = itemView.findViewById(R.id.tvInquiryPriceOrderNumber);
            countDownView = itemView.findViewById(R.id.tvCountDown);
            distanceView = itemView.findViewById(R.id.tvDistance);
            statusView = itemView.findViewById(R.id.tvOrderStatus);
            originatingSiteView = itemView.findViewById(R.id.tvOriginatingSite);
            sendEntNameView = itemView.findViewById(R.id.tvSendEntName);
            receiveEntNameView = itemView.findViewById(R.id.tvRecieveEntName);
            destinationView = itemView.findViewById(R.id.tvDestination);
            departTimeLayout = itemView.findViewById(R.id.lltCarDepartTime);
            departTimeView = itemView.findViewById(R.id.tvCarDepartTime);
            goodsLayout = itemView.findViewById(R.id.lltCarGoods);
            goodsView = itemView.findViewById(R.id.tvCarGoods);
            createTimeLayout = itemView.findViewById(R.id.lltCreateTime);
            createTimeView = itemView.findViewById(R.id.tvCreateTime);
            quotedPriceLayout = itemView.findViewById(R.id.lltQuotedPriceCount);
            quotedPriceCountView = itemView.findViewById(R.id.tvQuotedPriceCount);
            buttonLayout = itemView.findViewById(R.id.lltButton);
            sendCarButton = itemView.findViewById(R.id.btnShowSendCar);
            cancelButton = itemView.findViewById(R.id.btnShowCancel);
            againInquiryButton = itemView.findViewById(R.id.btnShowAgainInquiryPrice);
        }
    }

    /**
     * Row-tap callback; index is the data-list index, that is, adapter position minus one.
     */
    public interface OnItemViewClickListener {

        void onItemViewClick(View view, int index);
    }

    /**
     * Button-tap callback; view is the tapped button and index is the data-list index of its
     * order.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View view, int index);
    }
}
