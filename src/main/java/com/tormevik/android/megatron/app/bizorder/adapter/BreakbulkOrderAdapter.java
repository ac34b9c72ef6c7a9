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
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppButtonVo;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 整零运单Adapter
 */
public class BreakbulkOrderAdapter extends RecyclerView.Adapter<BreakbulkOrderAdapter.BreakbulkOrderViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	private List<BizOrderInfo> orderList;
	private OnItemViewClickListener itemViewClickListener;
	private OnButtonClickListener buttonClickListener;
	/**
	 * Passed to BizOrderUtil.getRemainingTime when the reminder countdown of a transporting order
	 * is bound.
	 */
	private BizReminderInfoDao reminderInfoDao;
	
	
	public BreakbulkOrderAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		reminderInfoDao = new BizReminderInfoDao(context);
	}
	
	/**
	 * Keeps the caller's list as is and refreshes nothing, so the caller must notify the adapter
	 * after replacing data. A null list gives zero rows.
	 */
	public void setDataList(List<BizOrderInfo> dataList){
		orderList = dataList;
	}
	
	@Override
	public int getItemCount() {
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public BreakbulkOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.adapter_break_bulk_order, parent, false);
		return new BreakbulkOrderViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BreakbulkOrderViewHolder holder, int position) {
		// The data index is the adapter position minus one, so adapter position 1 reads orderList
		// item 0. This shifted index is captured once per bind, and every click listener below
		// reports it.
		final int index = holder.getAdapterPosition() - 1;
		BizOrderInfo orderInfo = orderList.get(index);

		// Each field sets its visibility both ways because holders are recycled and would
		// otherwise keep the previous order's state.
		if(orderInfo.isMySelf()){
			holder.createBySelfImage.setVisibility(View.VISIBLE);
		}else{
			holder.createBySelfImage.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(orderInfo.getConsignOrderNumber())){
			holder.consignOrderNumberText.setText("运单号："+orderInfo.getConsignOrderNumber());
			holder.consignOrderNumberText.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE, unlike GONE, keeps the number's space in the layout.
			holder.consignOrderNumberText.setVisibility(View.INVISIBLE);
		}
		
		BizOrderUtil.setBreakbulkSearchTypeByBizOrdersStatus(context, orderInfo.getOrderState(), holder.orderStatusText);
		
		//在待接单、待承运、待回单状态显示语音下单的界面
		BreakbulkSearchType searchType = BizOrderUtil.bizOrdersStatusToBreakbulkSearchType(orderInfo.getOrderState());
		// Any other source or stage shows the route and goods block instead of the voice block.
		if(isVoiceOrderWaiting(orderInfo.getOrderSource(), searchType)){
			holder.cityLayout.setVisibility(View.GONE);
			holder.otherOrderInfoLayout.setVisibility(View.GONE);
			holder.voiceOrderInfoLayout.setVisibility(View.VISIBLE);
			
			// %d needs an integer duration. For example, 12 is shown as 12".
			holder.voiceDurationText.setText(String.format("%d\"", orderInfo.getVoiceDuration()));
			if(StringUtils.isNotEmpty(orderInfo.getPhoneticWriting())){
				holder.phoneticWritingText.setVisibility(View.VISIBLE);
				holder.phoneticWritingText.setText(orderInfo.getPhoneticWriting());
				holder.phoneticWritingText.setMaxLines(2);
			}else{
				holder.phoneticWritingText.setVisibility(View.GONE);
			}
			
			//如果正在播放音频则显示动态图
			if(StringUtils.isNotEmpty(orderInfo.getVoiceUrl()) && VoicePlayerManager.getInstance().
					isPlayingVoice(Uri.parse(orderInfo.getVoiceUrl()))){
				holder.voiceStaticImage.setVisibility(View.GONE);
				holder.voiceGifView.setVisibility(View.VISIBLE);
			}else{
				holder.voiceStaticImage.setVisibility(View.VISIBLE);
				holder.voiceGifView.setVisibility(View.GONE);
			}
			
		}else{
			holder.cityLayout.setVisibility(View.VISIBLE);
			holder.otherOrderInfoLayout.setVisibility(View.VISIBLE);
			holder.voiceOrderInfoLayout.setVisibility(View.GONE);
			
			holder.originatingSiteText.setText(BizOrderUtil.handleDistrict(orderInfo.getOriginatingSite()));
			holder.destinationText.setText(BizOrderUtil.handleDistrict(orderInfo.getDestination()));
			
			bindGoodsInfo(holder, orderInfo);
		}
		
		// An empty or unparsable down time hides the whole order-time row instead of leaving a
		// blank label.
		Date createDate = DateUtil.strToDate(orderInfo.getDownTime());
		if(createDate != null){
			holder.orderTimeText.setText("下单时间："+DateUtil.convertDateFormat(createDate,"yyyy.MM.dd HH:mm"));
			holder.orderTimeLayout.setVisibility(View.VISIBLE);
		}else{
			holder.orderTimeLayout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(orderInfo.getEntrustEntName())){
			holder.sendEntText.setText("托运方："+orderInfo.getEntrustEntName());
			holder.sendEntLayout.setVisibility(View.VISIBLE);
		}else{
			holder.sendEntLayout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(orderInfo.getEntrustEntCall())){
			holder.contactText.setText("联系人："+orderInfo.getEntrustEntCall());
			holder.contactLayout.setVisibility(View.VISIBLE);
		}else{
			holder.contactLayout.setVisibility(View.GONE);
		}
		
		if(StringUtils.isNotEmpty(orderInfo.getLogisticsCompany())){
			holder.carrierText.setText(orderInfo.getLogisticsCompany());
			holder.carrierLayout.setVisibility(View.VISIBLE);
			
			// The transfer cost shows only inside a visible carrier block, and only when it is
			// non-zero. Exactly 0.0 hides it.
			if(orderInfo.getVehicleCost()!=0.0){
				holder.transferCostText.setText("中转费用："+ DoubleUtil.moneyToDisplayText(orderInfo.getVehicleCost())+"元");
				holder.transferCostText.setVisibility(View.VISIBLE);
			}else{
				holder.transferCostText.setVisibility(View.GONE);
			}
		}else{
			holder.carrierLayout.setVisibility(View.GONE);
		}

		// Buttons are bound before the reminder step below, which may then overwrite the reminder
		// button's label.
		bindButtons(holder,orderInfo);

		// The row, both phone icons and the voice layout all report the same index to one
		// listener, so the caller tells them apart by the view passed in.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(v, index);
				}
			}
		});
		
		holder.contactPhoneImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(v, index);
				}
			}
		});
		
		holder.carrierPhoneImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(v, index);
				}
			}
		});
		
		// Only transporting orders have their reminder label recomputed here.
		if(searchType == BreakbulkSearchType.TRANSPORTING){
			bindReminder(holder,orderInfo);
		}
		
		holder.voiceInfoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(v, index);
				}
			}
		});
	}
	
	/**
	 * True only for voice-sourced orders in the waiting-to-accept, waiting-for-carrier or receipt
	 * stages.
	 */
	private boolean isVoiceOrderWaiting(int orderSource,BreakbulkSearchType searchType){
		return orderSource == BizOrderSource.VOICE.getValue() &&
				(searchType == BreakbulkSearchType.WAIT_ACCEPT ||
				 searchType == BreakbulkSearchType.WAIT_CARRIER ||
				 searchType == BreakbulkSearchType.BACK);
	}
	
	/**
	 * Overwrites the order's reminderAgainInterval with the remaining time, so later reads of that
	 * field see the countdown. A positive value becomes the button text, and zero or less shows
	 * 催单.
	 */
	private void bindReminder(final BreakbulkOrderViewHolder holder,BizOrderInfo orderInfo){
		long remainingTime = BizOrderUtil.getRemainingTime(context, orderInfo.getTransportOrderId(), 
				orderInfo.getLogisticsCompanyId(), reminderInfoDao, orderInfo.getReminderAgainInterval());
		orderInfo.setReminderAgainInterval(remainingTime);
		

		if(orderInfo.getReminderAgainInterval() > 0){
			holder.reminderButton.setText(BizOrderUtil.getRemainingTime(orderInfo.getReminderAgainInterval()));
		}else{
			holder.reminderButton.setText("催单");
		}
	}
	
	private void bindGoodsInfo(BreakbulkOrderViewHolder holder,BizOrderInfo orderInfo){
		// When both goods fields yield an empty text, the goods row is hidden.
		String goodsInfo = BizOrderUtil.generateGoodsInfo(orderInfo.getGoodsName(), orderInfo.getGoodsSpec());
		if(StringUtils.isNotEmpty(goodsInfo)){
			holder.goodsLayout.setVisibility(View.VISIBLE);
			holder.goodsText.setText(goodsInfo);
		}else{
			holder.goodsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each action button follows the order's flags. A missing flag object is replaced by a new
	 * ScrappyAppButtonVo, so that object's default flags apply.
	 */
	private void bindButtons(BreakbulkOrderViewHolder holder,BizOrderInfo orderInfo){
		ScrappyAppButtonVo vo = orderInfo.getScrappyAppButtonVo();
		
		if(vo == null){
			vo = new ScrappyAppButtonVo();
		}
		
		holder.contactPhoneImage.setVisibility(vo.isShowCall() ? View.VISIBLE:View.GONE);//电话
		holder.cancelButton.setVisibility(vo.isShowCancle() ? View.VISIBLE:View.GONE);//撤单
		holder.carrierButton.setVisibility(vo.isShowCarrier() ? View.VISIBLE:View.GONE);//协助承运
		holder.acceptanceButton.setVisibility(vo.isShowAcceptance() ? View.VISIBLE:View.GONE);//确认收货
		holder.wpDeleteButton.setVisibility(vo.isShowWPDelete() ? View.VISIBLE:View.GONE);//删除单据（接单方或承运方的未完成订单的删除）
		holder.editButton.setVisibility(vo.isShowEdit() ? View.VISIBLE:View.GONE);//编辑
		holder.transferButton.setVisibility(vo.isShowTransfer() ? View.VISIBLE:View.GONE);//转单
		holder.reminderButton.setVisibility(vo.isShowReminder() ? View.VISIBLE:View.GONE);//催单
		holder.backButton.setVisibility(vo.isShowBack() ? View.VISIBLE:View.GONE);//回单
		holder.followingButton.setVisibility(vo.isShowFollowing() ? View.VISIBLE:View.GONE);
		holder.bDeleteButton.setVisibility(vo.isShowBDelete() ? View.VISIBLE:View.GONE);
		
		// This is the same shifted index as in onBindViewHolder.
		final int index = holder.getAdapterPosition() -1;
		
		boolean hasVisibleButton = false;
		// Every child of the button list gets the shared listener, hidden ones included, so the
		// caller identifies the action by the clicked view. The row and divider hide only when no
		// child is visible, so any child added to this layout counts toward that check.
		for (int i = 0; i < holder.buttonListLayout.getChildCount(); i++) {
			if(holder.buttonListLayout.getChildAt(i).getVisibility() == View.VISIBLE){
				hasVisibleButton = true;
			}
			holder.buttonListLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(buttonClickListener != null){
						buttonClickListener.onButtonClick(v, index);
					}
				}
			});
		}
		
		if(!hasVisibleButton){
			holder.buttonListLayout.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		}else{
			holder.buttonListLayout.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * position is the shifted data index, adapter position minus one.
	 */
	public interface OnItemViewClickListener{
		void onItemViewClick(View view,int position);
	}
	
	public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener){
		this.itemViewClickListener = itemViewClickListener;
	}
	
	/**
	 * position is the shifted data index, adapter position minus one.
	 */
	public interface OnButtonClickListener{
		void onButtonClick(View view,int position);
	}
	
	public void setOnButtonClickListener(OnButtonClickListener buttonClickListener){
		this.buttonClickListener = buttonClickListener;
	}
	
	/**
	 * Looks up every view once per inflated row. Any id missing from adapter_break_bulk_order
	 * leaves its field null.
	 */
	class BreakbulkOrderViewHolder extends RecyclerView.ViewHolder{
		
		View itemLayout;
		TextView consignOrderNumberText;//运单号
		TextView orderStatusText;//订单状态
		
		TextView originatingSiteText;//出发地
		TextView destinationText;//目的地
		
		View orderTimeLayout;//下单时间布局
		TextView orderTimeText;//下单时间
		
		View goodsLayout;//货物信息布局
		TextView goodsText;//货物信息
		
		View sendEntLayout;//托运方布局
		TextView sendEntText;//托运方
		
		View contactLayout;//联系人布局
		TextView contactText;//联系人
		ImageView contactPhoneImage;//联系电话
		
		View carrierLayout;//承运方布局
		TextView carrierText;//承运方
		TextView transferCostText;
		ImageView carrierPhoneImage;//承运方电话
		
		ImageView createBySelfImage;
		
		//城市信息布局、其它运单信息、语音运单信息
		LinearLayout cityLayout;
		LinearLayout otherOrderInfoLayout;
		LinearLayout voiceOrderInfoLayout;
		
		//语音视图布局
		LinearLayout voiceInfoLayout;//语音内容布局
		ImageView voiceStaticImage;//静态图
		GifView voiceGifView;//动态图
		
		TextView voiceDurationText;//语音时长
		TextView phoneticWritingText;//语音抄单
		
		LinearLayout buttonListLayout;
		Button cancelButton;
		Button carrierButton;
		Button acceptanceButton;
		Button wpDeleteButton;
		Button editButton;
		Button transferButton;
		Button reminderButton;
		Button backButton;
		Button followingButton;
		Button bDeleteButton;

		View dividerLine;//分割线
		
		public BreakbulkOrderViewHolder(View itemView) {
			super(itemView);
			itemLayout = itemView.findViewById(R.id.lltItemView);
			consignOrderNumberText = (TextView) itemView.findViewById(R.id.tvConsignOrderNumber);
			orderStatusText = (TextView) itemView.findViewById(R.id.tvOrderStatus);
			originatingSiteText = (TextView) itemView.findViewById(R.id.tvOriginatingSite);
			destinationText = (TextView) itemView.findViewById(R.id.tvDestination);
			orderTimeLayout = itemView.findViewById(R.id.lltOrderTime);
			orderTimeText = (TextView) itemView.findViewById(R.id.tvOrderTime);
			goodsLayout = itemView.findViewById(R.id.lltGoods);
			goodsText = (TextView) itemView.findViewById(R.id.tvGoods);
			sendEntLayout = itemView.findViewById(R.id.lltSendEnt);
			sendEntText = (TextView) itemView.findViewById(R.id.tvSendEnt);
			contactLayout = itemView.findViewById(R.id.lltContact);
			contactText = (TextView) itemView.findViewById(R.id.tvContact);
			contactPhoneImage = (ImageView) itemView.findViewById(R.id.imvContactPhone);
			carrierLayout = itemView.findViewById(R.id.lltCarrier);
			carrierText = (TextView) itemView.findViewById(R.id.tvCarrier);
			transferCostText = (TextView) itemView.findViewById(R.id.tvTransferCost);
			carrierPhoneImage = (ImageView) itemView.findViewById(R.id.imvCarrierPhone);
			createBySelfImage = (ImageView) itemView.findViewById(R.id.imgCreateBySelf);
			cityLayout = (LinearLayout) itemView.findViewById(R.id.lltCity);
			otherOrderInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltOtherOrderInfo);
			voiceOrderInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltVoiceOrderInfo);
			voiceInfoLayout = (LinearLayout) itemView.findViewById(R.id.lltVoiceInfo);
			voiceStaticImage = (ImageView) itemView.findViewById(R.id.imvVoiceStatic);
			voiceGifView = (GifView) itemView.findViewById(R.id.gifVoiceStaticDynamic);
			voiceDurationText = (TextView) itemView.findViewById(R.id.tvVoiceDuration);
			phoneticWritingText = (TextView) itemView.findViewById(R.id.tvPhoneticWriting);
			buttonListLayout = (LinearLayout) itemView.findViewById(R.id.lltButtonList);
			cancelButton = (Button) itemView.findViewById(R.id.btnShowCancel);
			carrierButton = (Button) itemView.findViewById(R.id.btnShowCarrier);
			acceptanceButton = (Button) itemView.findViewById(R.id.btnShowAcceptance);
			wpDeleteButton = (Button) itemView.findViewById(R.id.btnShowWPDelete);
			editButton = (Button) itemView.findViewById(R.id.btnShowEdit);
			transferButton = (Button) itemView.findViewById(R.id.btnShowTransfer);
			reminderButton = (Button) itemView.findViewById(R.id.btnShowReminder);
			backButton = (Button) itemView.findViewById(R.id.btnShowBack);
			followingButton = (Button) itemView.findViewById(R.id.btnShowFollowing);
			bDeleteButton = (Button) itemView.findViewById(R.id.btnShowBDelete);
			dividerLine = itemView.findViewById(R.id.line);
		}
	}
}
