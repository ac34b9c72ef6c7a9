/*
 * Renders one card per break-bulk goods order in a RecyclerView, choosing between a voice-order
 * layout and a route-and-goods layout, then filling the reminder, time, carrier and action-button
 * rows. onBindViewHolder drives each row and hands parts of the work to bindReminder,
 * bindGoodsInfo, bindLogisticsInfo and bindButtons. Every row reads its order at the adapter
 * position minus one and passes that same index to its click callbacks. Taps on the card, the
 * voice area and the carrier phone icon go to the item listener, while the seven action buttons
 * share one handler that goes to the button listener.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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

/**
 * 拆零订单列表适配器
 */
public class GoodsBreakBulkOrderListAdapter extends RecyclerView.Adapter<GoodsBreakBulkOrderListAdapter.BulkOrderViewHolder> {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Created once per adapter from the constructor's context and reused for every reminder
	 * countdown lookup in bindReminder.
	 */
	private BizReminderInfoDao reminderInfoDao;
	/**
	 * getItemCount treats null as zero rows, so no binding happens until a list is set.
	 */
	private List<BizGoodsOrderInfo> orderInfoList;
	/**
	 * Both listeners are read when a tap happens, so they may be set before or after rows are
	 * bound; while one is null, its taps are ignored.
	 */
	private OnItemViewClickListener itemViewClickListener;
	private OnButtonClickListener buttonClickListener;

	public GoodsBreakBulkOrderListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		reminderInfoDao = new BizReminderInfoDao(context);
	}

	/**
	 * Only swaps the reference and does not notify the RecyclerView, so a notify call is needed
	 * afterwards for the rows to redraw.
	 */
	public void setDataList(List<BizGoodsOrderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

	@Override
	public int getItemCount() {
		return orderInfoList == null ? 0 : orderInfoList.size();
	}

	@Override
	public BulkOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BulkOrderViewHolder(layoutInflater.inflate(R.layout.adapter_goods_break_bulk_order_list, parent, false));
	}

	@Override
	public void onBindViewHolder(BulkOrderViewHolder holder, int position) {
		// The list index is the holder's current adapter position less one: adapter position 4
		// reads element 3, and 3 is what this row's listeners receive. It is final so the
		// anonymous listeners below can capture it.
		final int finalIndex = holder.getAdapterPosition() - 1;
		BizGoodsOrderInfo orderInfo = orderInfoList.get(finalIndex);
		// When there is no number the row is made INVISIBLE rather than GONE, so it keeps its
		// space in the card.
		if (StringUtils.isNotEmpty(orderInfo.getConsignOrderNumber())) {
			holder.consignOrderNumberText.setText("运单号：" + orderInfo.getConsignOrderNumber());
			holder.consignOrderNumberText.setVisibility(View.VISIBLE);
		}else{
			holder.consignOrderNumberText.setVisibility(View.INVISIBLE);
		}
		// The raw order state sets the status text here, and is then mapped to a search type that
		// picks the layout branch and the time label below.
		BizOrderUtil.setGoodsBreakBulkSearchTypeByBizOrdersStatus(context, orderInfo.getOrderState(), holder.orderStatusText);
		BizGoodsOrderSearchType searchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderInfo.getOrderState());
		// The voice layout is used only for voice-sourced orders whose search type is waiting,
		// carrier or back; every other order, voice-sourced or not, gets the route and goods
		// layout.
		if (isVoiceOrder(orderInfo.getOrderSource(), searchType)) {
			// 语音下单
			holder.otherOrderInfoLayout.setVisibility(View.GONE);
			holder.voiceOrderInfoLayout.setVisibility(View.VISIBLE);
			// The format adds a double quote as a seconds mark, so a duration of 15 shows as 15".
			holder.voiceDurationText.setText(String.format("%d\"", orderInfo.getVoiceDuration()));
			if (StringUtils.isNotEmpty(orderInfo.getPhoneticWriting())) {
				holder.phoneticWritingText.setVisibility(View.VISIBLE);
				holder.phoneticWritingText.setText(orderInfo.getPhoneticWriting());
				// The transcript is capped at two lines.
				holder.phoneticWritingText.setMaxLines(2);
			}else{
				holder.phoneticWritingText.setVisibility(View.GONE);
			}
			// The animated icon replaces the static one only while the player reports this exact
			// URI as playing; the choice is made at bind time, so the icon changes only when the
			// row is bound again.
			if (StringUtils.isNotEmpty(orderInfo.getVoiceUrl())
					&& VoicePlayerManager.getInstance().isPlayingVoice(Uri.parse(orderInfo.getVoiceUrl()))) {
				holder.voiceStaticImage.setVisibility(View.GONE);
				holder.voiceGifView.setVisibility(View.VISIBLE);
			} else {
				holder.voiceStaticImage.setVisibility(View.VISIBLE);
				holder.voiceGifView.setVisibility(View.GONE);
			}
		} else {
			holder.otherOrderInfoLayout.setVisibility(View.VISIBLE);
			holder.voiceOrderInfoLayout.setVisibility(View.GONE);
			// Both route ends pass through handleDistrict before they are shown.
			holder.originatingSiteText.setText(BizOrderUtil.handleDistrict(orderInfo.getOriginatingSite()));
			holder.destinationText.setText(BizOrderUtil.handleDistrict(orderInfo.getDestination()));
			bindGoodsInfo(holder, orderInfo);
		}

		// Reminder text is set only for states that allow reminders; the button's visibility comes
		// separately from its flag in bindButtons.
		if (BizOrderUtil.isCanReminder(orderInfo.getOrderState())) {
			bindReminder(holder, orderInfo);
		}

		// Orders of the NO_ORDER search type show their creation time; every other type shows the
		// order-placed time. Both use the yyyy.MM.dd HH:mm pattern.
		if (searchType == BizGoodsOrderSearchType.NO_ORDER) {
			Date createTime = DateUtil.strToDate(orderInfo.getCreateTime());
			// When the stored string yields no date, the whole time row is hidden rather than
			// showing a bare label.
			if (createTime != null) {
				holder.createTimeText.setText("创建时间：" + DateUtil.convertDateFormat(createTime, "yyyy.MM.dd HH:mm"));
				holder.createTimeLayout.setVisibility(View.VISIBLE);
			} else {
				holder.createTimeLayout.setVisibility(View.GONE);
			}
		} else {
			Date downTime = DateUtil.strToDate(orderInfo.getDownTime());
			if (downTime != null) {
				holder.createTimeText.setText("下单时间：" + DateUtil.convertDateFormat(downTime, "yyyy.MM.dd HH:mm"));
				holder.createTimeLayout.setVisibility(View.VISIBLE);
			} else {
				holder.createTimeLayout.setVisibility(View.GONE);
			}
		}

		// The carrier row and the buttons are bound after the layout choice, so they apply to
		// voice and non-voice orders alike.
		bindLogisticsInfo(holder, orderInfo);
		bindButtons(holder, orderInfo);

		// A tap on the card reports the card view with the shifted index. The voice area registers
		// the same callback, so its taps arrive with the voice layout as the view, and the
		// listener tells them apart by that view.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemViewClickListener != null) {
					itemViewClickListener.onItemViewClick(v, finalIndex);
				}
			}
		});

		holder.voiceInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemViewClickListener != null) {
					itemViewClickListener.onItemViewClick(v, finalIndex);
				}
			}
		});
	}

	/**
	 * True only when the source equals VOICE's value and the search type is WAIT_ORDER, CARRIER or
	 * BACK; a voice order of any other type, or a non-voice order, returns false.
	 */
	private boolean isVoiceOrder(int orderSource, BizGoodsOrderSearchType searchType) {
		return orderSource == BizOrderSource.VOICE.getValue()
				&& (searchType == BizGoodsOrderSearchType.WAIT_ORDER
					|| searchType == BizGoodsOrderSearchType.CARRIER
					|| searchType == BizGoodsOrderSearchType.BACK);
	}

	/**
	 * Recomputes the remaining wait through BizOrderUtil from the order id, the logistics company
	 * id and the DAO, and stores it back on the order object so later binds start from it. The
	 * button then shows countdown text while the wait is above zero, and the plain reminder label
	 * once it is zero or less.
	 */
	private void bindReminder(BulkOrderViewHolder holder, BizGoodsOrderInfo orderInfo) {
		orderInfo.setReminderAgainInterval(BizOrderUtil.getRemainingTime(context, orderInfo.getOrderId(), orderInfo.getLogisticsCompanyId(),
				reminderInfoDao, orderInfo.getReminderAgainInterval()));
		if (orderInfo.getReminderAgainInterval() > 0) {
			holder.reminderButton.setText(BizOrderUtil.getRemainingTime(orderInfo.getReminderAgainInterval()));
		} else {
			holder.reminderButton.setText("催单");
		}
	}

	/**
	 * The goods row is shown only when the text built from name and spec is non-empty; otherwise
	 * the whole row collapses.
	 */
	private void bindGoodsInfo(BulkOrderViewHolder holder, BizGoodsOrderInfo orderInfo) {
		String goodsText = BizOrderUtil.generateGoodsInfo(orderInfo.getGoodsName(),
				orderInfo.getGoodsSpec());
		if (StringUtils.isNotEmpty(goodsText)) {
			holder.goodsText.setText(goodsText);
			holder.goodsLayout.setVisibility(View.VISIBLE);
		} else {
			holder.goodsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The carrier row appears only when there is a company name. Inside it, the freight line shows
	 * only for a nonzero cost, formatted by DoubleUtil and followed by a yuan suffix.
	 */
	private void bindLogisticsInfo(BulkOrderViewHolder holder, BizGoodsOrderInfo orderInfo) {
		String logisticsCompany = orderInfo.getLogisticsCompany();
		if (StringUtils.isNotEmpty(logisticsCompany)) {
			holder.carrierLayout.setVisibility(View.VISIBLE);
			holder.carrierText.setText(logisticsCompany);
			if (orderInfo.getVehicleCost() != 0) {
				holder.vehicleCostText.setText("运费：" + DoubleUtil.moneyToDisplayText(orderInfo.getVehicleCost()) + "元");
				holder.vehicleCostText.setVisibility(View.VISIBLE);
			} else {
				holder.vehicleCostText.setVisibility(View.GONE);
			}
		} else {
			holder.carrierLayout.setVisibility(View.GONE);
		}

		// The phone icon goes to the item listener, not the button listener, so the item listener
		// must tell it apart from card and voice taps by the view it receives; the index is the
		// same shifted one.
		final int finalIndex = holder.getAdapterPosition() - 1;
		holder.carrierPhoneImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemViewClickListener != null) {
					itemViewClickListener.onItemViewClick(view, finalIndex);
				}
			}
		});
	}

	/**
	 * A missing button set is replaced by a fresh default object so the flag reads below need no
	 * null checks. Each of the seven buttons is then VISIBLE or GONE by its own flag.
	 */
	private void bindButtons(BulkOrderViewHolder holder, BizGoodsOrderInfo orderInfo) {
		BizGoodsOrderButtonVO buttonVO = orderInfo.getScrappyAppButtonShipperVo();
		if (buttonVO == null) {
			buttonVO = new BizGoodsOrderButtonVO();
		}
		int buttonVisibility;
		buttonVisibility = buttonVO.isShowDelete() ? View.VISIBLE : View.GONE;
		holder.deleteButton.setVisibility(buttonVisibility);
		buttonVisibility = buttonVO.isShowUpdate() ? View.VISIBLE : View.GONE;
		holder.updateButton.setVisibility(buttonVisibility);
		buttonVisibility = buttonVO.isShowNowDown() ? View.VISIBLE : View.GONE;
		holder.nowDownButton.setVisibility(buttonVisibility);
		buttonVisibility = buttonVO.isShowBack() ? View.VISIBLE : View.GONE;
		holder.backButton.setVisibility(buttonVisibility);
		buttonVisibility = buttonVO.isShowReminder() ? View.VISIBLE : View.GONE;
		holder.reminderButton.setVisibility(buttonVisibility);
		buttonVisibility = buttonVO.isShowFollowing() ? View.VISIBLE : View.GONE;
		holder.followingButton.setVisibility(buttonVisibility);
		buttonVisibility = buttonVO.isShowAgain() ? View.VISIBLE : View.GONE;
		holder.againButton.setVisibility(buttonVisibility);

		final int finalIndex = holder.getAdapterPosition() - 1;
		// One handler is shared by all seven buttons, so the button listener learns which one was
		// tapped only from the view passed in.
		View.OnClickListener buttonClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonClickListener != null) {
					buttonClickListener.onButtonClick(view, finalIndex);
				}
			}
		};

		holder.deleteButton.setOnClickListener(buttonClick);
		holder.updateButton.setOnClickListener(buttonClick);
		holder.nowDownButton.setOnClickListener(buttonClick);
		holder.backButton.setOnClickListener(buttonClick);
		holder.reminderButton.setOnClickListener(buttonClick);
		holder.againButton.setOnClickListener(buttonClick);
		holder.followingButton.setOnClickListener(buttonClick);
	}

	/**
	 * Finds the row's child views once per inflated layout, so binding never searches the view
	 * tree again.
	 */
	class BulkOrderViewHolder extends RecyclerView.ViewHolder {

		View itemLayout;
		TextView consignOrderNumberText;
		TextView orderStatusText;
		TextView originatingSiteText;
		TextView destinationText;
		View goodsLayout;
		TextView goodsText;
		View createTimeLayout;
		TextView createTimeText;
		View carrierLayout;
		TextView carrierText;
		TextView vehicleCostText;
		ImageView carrierPhoneImage;
		RoundImageView carrierImage;
		LinearLayout otherOrderInfoLayout;
		//	语音下单
		LinearLayout voiceOrderInfoLayout;
		LinearLayout voiceInfoLayout;
		ImageView voiceStaticImage;
		GifView voiceGifView;
		TextView voiceDurationText;
		TextView phoneticWritingText;
		//	订单操作按钮
		Button deleteButton;
		Button updateButton;
		Button nowDownButton;
		Button backButton;
		Button reminderButton;
		Button againButton;
		Button followingButton;

		public BulkOrderViewHolder(View view) {
			super(view);
			itemLayout = view.findViewById(R.id.lltItemView);
			consignOrderNumberText = (TextView) view.findViewById(R.id.tvConsignOrderNumber);
			orderStatusText = (TextView) view.findViewById(R.id.tvOrderStatus);
			originatingSiteText = (TextView) view.findViewById(R.id.tvOriginatingSite);
			destinationText = (TextView) view.findViewById(R.id.tvDestination);
			goodsLayout = view.findViewById(R.id.lltGoods);
			goodsText = (TextView) view.findViewById(R.id.tvGoods);
			createTimeLayout = view.findViewById(R.id.lltCreateTime);
			createTimeText = (TextView) view.findViewById(R.id.tvCreateTime);
			carrierLayout = view.findViewById(R.id.lltCarrier);
			carrierText = (TextView) view.findViewById(R.id.tvCarrier);
			vehicleCostText = (TextView) view.findViewById(R.id.tvVehicleCost);
			carrierPhoneImage = (ImageView) view.findViewById(R.id.imvCarrierPhone);
			carrierImage = (RoundImageView) view.findViewById(R.id.imvCarrier);
			otherOrderInfoLayout = (LinearLayout) view.findViewById(R.id.lltOtherOrderInfo);
			voiceOrderInfoLayout = (LinearLayout) view.findViewById(R.id.lltVoiceOrderInfo);
			voiceInfoLayout = (LinearLayout) view.findViewById(R.id.lltVoiceInfo);
			voiceStaticImage = (ImageView) view.findViewById(R.id.imvVoiceStatic);
			voiceGifView = (GifView) view.findViewById(R.id.gifVoiceStaticDynamic);
			voiceDurationText = (TextView) view.findViewById(R.id.tvVoiceDuration);
			phoneticWritingText = (TextView) view.findViewById(R.id.tvPhoneticWriting);
			deleteButton = (Button) view.findViewById(R.id.btnShowDelete);
			updateButton = (Button) view.findViewById(R.id.btnShowUpdate);
			nowDownButton = (Button) view.findViewById(R.id.btnShowNowDown);
			backButton = (Button) view.findViewById(R.id.btnShowBack);
			reminderButton = (Button) view.findViewById(R.id.btnShowReminder);
			againButton = (Button) view.findViewById(R.id.btnShowAgain);
			followingButton = (Button) view.findViewById(R.id.btnShowFollowing);
		}
	}

	public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
		this.itemViewClickListener = itemViewClickListener;
	}

	public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	/**
	 * position is the shifted list index computed at bind time; view may be the card, the voice
	 * area or the carrier phone icon.
	 */
	public interface OnItemViewClickListener {
		void onItemViewClick(View view, int position);
	}

	/**
	 * view is one of the seven action buttons; position is the same shifted list index.
	 */
	public interface OnButtonClickListener {
		void onButtonClick(View view, int position);
	}
}
