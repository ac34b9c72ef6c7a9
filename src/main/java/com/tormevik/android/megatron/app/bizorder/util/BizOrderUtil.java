/*
 * Maps numeric order status ids onto display text, text colours and search-category enums for
 * three order modes: the plain search type, the goods variants and the breakbulk variants. Small
 * setters pair a text lookup with a colour lookup and push both into a TextView. A second group
 * gates reminders on a 180-second interval and a per-order count read through BizReminderInfoDao,
 * formats the remaining time, and starts CountDownService with a CountDownInfo extra. The rest
 * builds goods summary strings, collects photo URLs, merges selected uploads into goods records,
 * shortens district names and shows contact dialogs; all members are static, and every time
 * calculation reads System.currentTimeMillis at call time.
 */
package com.tormevik.android.megatron.app.bizorder.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderTemplateInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderGoodInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderModelEntity;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bizorder.WaitLoadOrderInfo;
import com.tormevik.android.megatron.app.bizorder.CountDownService;
import com.tormevik.android.megatron.app.bizorder.adapter.ServiceFreeListAdapter;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizOrderUtil {

	/**
	 * Measured in seconds, while the reminder timestamps compared against it are epoch
	 * milliseconds, so every caller divides the elapsed milliseconds by 1000 first. Example: a
	 * last reminder 100 000 ms ago gives 180 - 100 = 80 seconds still to wait.
	 */
	public static final long REMINDER_AGAIN_INTERVAL = 180L;//3分钟再次催单间隔（秒）

	/**
	 * 根据订单状态ID获取订单状态相关状态的搜索类型，并设置到指定的textView上
	 * @param activity
	 * @param statusId
	 * @param textView
	 */
	public static void setSearchTypeByBizOrdersStatus(Context activity, int statusId, TextView textView){
		// The switch runs directly on the looked-up enum. WAITCONFIGURE has no case here, so it
		// falls to the grey UNKNOWN text, whereas bizOrdersStatusToSearchType maps it to
		// WAIT_SEND_CAR.
		BizOrdersStatus enumOfFromID = BizOrdersStatus.getEnumForId(statusId);
		// Yellow is kept for every in-progress status; only SIGNED, the two returned statuses and
		// the default branch replace it.
		int color = R.color.font_color_yellow;
		String strValue;
		switch (enumOfFromID) {
			case SENDORDER:
				strValue = BizOrderSearchType.WAIT_ORDER.getStrValue();
			break;
			case WAITSENDCAR:
				strValue = BizOrderSearchType.WAIT_SEND_CAR.getStrValue();
			break;
			case TRANSFER://汽运传递中和托运单的运输中状态相同
				strValue = BizOrderSearchType.TRANSPORTING.getStrValue();
			break;
			case PENDINGDEPARTURE:
				strValue = BizOrderSearchType.WAIT_RUN.getStrValue();
			break;
			case RUNING:
				strValue = BizOrderSearchType.RUNING.getStrValue();
			break;
			case ARRIVE:
				strValue = BizOrderSearchType.ARRIVE.getStrValue();
			break;
			case SIGNED:
				strValue = BizOrderSearchType.SIGN.getStrValue();
				color = R.color.biz_order_sign_color;
			break;
			case BACKORDER:
				// The two returned statuses use literal text instead of a search-type string so
				// the label can say which side returned the order; both also switch the colour to
				// red.
				strValue = "退回！货主撤回";
				color = R.color.red;
			break;
			case REFUSETAKEUP:
				strValue = "退回！已拒绝接单";
				color = R.color.red;
			break;
			default:
				strValue = BizOrderSearchType.UNKNOWN.getStrValue();
				color = R.color.font_color_grey;
			break;
		}
		// color holds an R.color resource id, not an ARGB value, so it has to be resolved through
		// the context's resources before setTextColor.
		textView.setTextColor(activity.getResources().getColor(color));
		textView.setText(strValue);
	}

	/**
	 * 根据订单状态ID获取订单状态相关状态的搜索类型编号
	 */
	public static int bizOrdersStatusToSearchType(int statusId){
		// Unlike the text setter above, WAITCONFIGURE is grouped with WAITSENDCAR here, and both
		// returned statuses collapse into the single BACK value.
		BizOrdersStatus enumOfFromID = BizOrdersStatus.getEnumForId(statusId);

		int value;
		switch (enumOfFromID) {
			case SENDORDER:
				value = BizOrderSearchType.WAIT_ORDER.getValue();
				break;
			case WAITSENDCAR:
			case WAITCONFIGURE://配置订单
				value = BizOrderSearchType.WAIT_SEND_CAR.getValue();
				break;
			case TRANSFER://汽运传递中和托运单的运输中状态相同
				value = BizOrderSearchType.TRANSPORTING.getValue();
				break;
			case PENDINGDEPARTURE:
				value = BizOrderSearchType.WAIT_RUN.getValue();
				break;
			case RUNING:
				value = BizOrderSearchType.RUNING.getValue();
				break;
			case ARRIVE:
				value = BizOrderSearchType.ARRIVE.getValue();
				break;
			case SIGNED:
				value = BizOrderSearchType.SIGN.getValue();
				break;
			case BACKORDER:
			case REFUSETAKEUP:
				value = BizOrderSearchType.BACK.getValue();
				break;
			default:
				value = BizOrderSearchType.UNKNOWN.getValue();
				break;
		}

		return value;
	}

	/**
	 * 根据订单状态ID获取订单状态相关状态的零担搜索类型，并设置到指定的textView上
	 * @param activity
	 * @param statusId
	 * @param textView
	 */
	public static void setGoodsSearchTypeByBizOrdersStatus(Context activity, int statusId, TextView textView){
		// Text and colour come from two separate switches over the same status. A status added
		// only to the text switch still gets the grey default colour, so new statuses need a case
		// in both.
		String strValue = getGoodsSearchTypeTextByBizOrdersStatus(statusId);
		int color = getGoodsSearchTypeColorByBizOrdersStatus(statusId);
		textView.setTextColor(activity.getResources().getColor(color));
		textView.setText(strValue);
	}
	/**
	 * 根据订单状态ID获取订单状态相关状态的零担搜索类型，并设置到指定的textView上
	 * @param activity
	 * @param statusId
	 * @param textView
	 */
	public static void setGoodsBreakBulkSearchTypeByBizOrdersStatus(Context activity, int statusId, TextView textView){
		// Uses the same colour switch as the goods setter; only the text lookup differs, and the
		// difference is in ARRIVE.
		String strValue = getGoodsBreakBulkSearchTypeTextByBizOrdersStatus(statusId);
		int color = getGoodsSearchTypeColorByBizOrdersStatus(statusId);
		textView.setTextColor(activity.getResources().getColor(color));
		textView.setText(strValue);
	}
	/**
	 * 获取订单状态对应的零担搜索类型的显示文字
	 * @param statusId
	 */
	public static String getGoodsSearchTypeTextByBizOrdersStatus(int statusId){
		// In this goods mode WAITSENDCAR, PENDINGDEPARTURE and WAITCONFIGURE share one
		// waiting-to-run label. TRANSFER has no case, so it shows the UNKNOWN text.
		BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(statusId);
		String strValue;
		switch (ordersStatus) {
			case SENDORDER:
				strValue = BizGoodsOrderSearchType.WAIT_ORDER.getStrValue();
			break;
			case WAITSENDCAR:
			case PENDINGDEPARTURE:
			case WAITCONFIGURE://配置订单
				strValue = BizGoodsOrderSearchType.WAIT_RUN.getStrValue();
			break;
			case RUNING:
				strValue = BizGoodsOrderSearchType.RUNING.getStrValue();
			break;
			case ARRIVE://零担没有已到达
				// This lookup has no arrived stage, so ARRIVE shows a waiting-for-sign literal
				// instead of BizGoodsOrderSearchType.ARRIVE.
				strValue = "待签收";
			break;
			case SIGNED:
				strValue = BizGoodsOrderSearchType.SIGN.getStrValue();
			break;
			case BACKORDER:
				strValue = "退回！已撤回";
			break;
			case REFUSETAKEUP:
			case REFUSEORDER:
			case CANCELORDER:
				strValue = "退回！对方拒绝承运";
				break;
			case BEFORESENDER://待寄件
				strValue = BizGoodsOrderSearchType.NO_ORDER.getStrValue();
				break;
			case RECEIVEORDER://待承运
				strValue = BizGoodsOrderSearchType.CARRIER.getStrValue();
				break;
			// The enterprise shipping and pickup statuses carry their own display string on the
			// enum, so that string is returned directly.
			case WaitSendOrder:
			case WaitOutOfStorage:
			case SendingOrder:
			case WaitSign:
			case WaitCollect:
			case Collecting:
				strValue = ordersStatus.getStrValue();
				break;
			default:
				strValue = BizGoodsOrderSearchType.UNKNOWN.getStrValue();
			break;
		}
		return strValue;
	}
	/**
	 * 获取订单状态对应的零担搜索类型的显示文字
	 * 转运模式
	 * @param statusId
	 */
	public static String getGoodsBreakBulkSearchTypeTextByBizOrdersStatus(int statusId){
		// Same mapping as getGoodsSearchTypeTextByBizOrdersStatus except for ARRIVE, which uses
		// BizGoodsOrderSearchType.ARRIVE. Keep the two switches in step when statuses are added.
		BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(statusId);
		String strValue;
		switch (ordersStatus) {
			case SENDORDER:
				strValue = BizGoodsOrderSearchType.WAIT_ORDER.getStrValue();
				break;
			case WAITSENDCAR:
			case PENDINGDEPARTURE:
			case WAITCONFIGURE://配置订单
				strValue = BizGoodsOrderSearchType.WAIT_RUN.getStrValue();
			break;
			case RUNING:
				strValue = BizGoodsOrderSearchType.RUNING.getStrValue();
				break;
			case ARRIVE://零担 已到达

				strValue = BizGoodsOrderSearchType.ARRIVE.getStrValue();

				break;
			case SIGNED:
				strValue = BizGoodsOrderSearchType.SIGN.getStrValue();
				break;
			case BACKORDER:
				strValue = "退回！已撤回";
					break;
			case REFUSETAKEUP:
				case REFUSEORDER:
				case CANCELORDER:
				strValue = "退回！对方拒绝承运";
				break;
			case BEFORESENDER://待寄件
				strValue = BizGoodsOrderSearchType.NO_ORDER.getStrValue();
				break;
			case RECEIVEORDER://待承运
				strValue = BizGoodsOrderSearchType.CARRIER.getStrValue();
				break;
			case WaitSendOrder:	// 企业发件待下单
				 case WaitOutOfStorage:// 企业待出库
				 case SendingOrder: // 企业发件运输中
				 case WaitSign:	// 企业待到达(签收)
				 case WaitCollect://待揽收
				 case Collecting://揽收中
				strValue = ordersStatus.getStrValue();
				break;
			default:
				strValue = BizGoodsOrderSearchType.UNKNOWN.getStrValue();
			break;
		}
		return strValue;
	}

	/**
	 * 获取订单状态对应的零担搜索类型的颜色
	 * @param statusId
	 */
	public static int getGoodsSearchTypeColorByBizOrdersStatus(int statusId){
		// Every active status is yellow, the four returned, refused or cancelled statuses are red,
		// SIGNED gets the sign colour, and anything else, including TRANSFER, is grey.
		BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(statusId);
		int color;
		switch (ordersStatus) {
			case SENDORDER:
			case WAITSENDCAR:
			case PENDINGDEPARTURE:
			case RUNING:
			case ARRIVE:
			case WAITCONFIGURE://配置订单
			case BEFORESENDER://待寄件
			case RECEIVEORDER://待承运
			case WaitSendOrder:	// 企业发件待下单
			case WaitOutOfStorage:// 企业待出库
			case SendingOrder: // 企业发件运输中
			case WaitSign:	// 企业待到达(签收)
			case WaitCollect://待揽收
			case Collecting://揽收中
				color = R.color.font_color_yellow;
				break;
			case BACKORDER:
				case REFUSETAKEUP:
			case REFUSEORDER:
			case CANCELORDER:
				color = R.color.red;
				break;
			case SIGNED:
				color = R.color.biz_order_sign_color;
				break;
			default:
				color = R.color.font_color_grey;
				break;
		}
		return color;
	}
	/**
	 * 获取零担模式下订单的运输状态类型
	 * @param statusId
	 */
	public static BizGoodsOrderSearchType bizOrdersStatusToGoodsSearchType(int statusId){
		// The category can differ from the displayed text. The enterprise shipping statuses are
		// grouped under ARRIVE, while WaitCollect and Collecting are grouped with RECEIVEORDER
		// under CARRIER even though their text comes from the enum itself.
		BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(statusId);
		BizGoodsOrderSearchType type;
		switch (ordersStatus) {
			case SENDORDER:
				type = BizGoodsOrderSearchType.WAIT_ORDER;
				break;
			case WAITSENDCAR:
			case PENDINGDEPARTURE:
			case WAITCONFIGURE://配置订单
				type = BizGoodsOrderSearchType.WAIT_RUN;
				break;
			case RUNING:
				type = BizGoodsOrderSearchType.RUNING;
				break;
			case ARRIVE:
			case WaitSendOrder:	// 企业发件待下单
			case WaitOutOfStorage:// 企业待出库
			case SendingOrder: // 企业发件运输中
			case WaitSign:	// 企业待到达(签收)
				type = BizGoodsOrderSearchType.ARRIVE;
				break;
			case SIGNED:
				type = BizGoodsOrderSearchType.SIGN;
				break;
			case BACKORDER:
			case REFUSETAKEUP:
			case REFUSEORDER:
			case CANCELORDER:
				type = BizGoodsOrderSearchType.BACK;
				break;
			case BEFORESENDER://待寄件
				type = BizGoodsOrderSearchType.NO_ORDER;
				break;
			case RECEIVEORDER://待承运
				case WaitCollect://待揽收
				case Collecting://揽收中

				type = BizGoodsOrderSearchType.CARRIER;
				break;
			default:
				type = BizGoodsOrderSearchType.UNKNOWN;
				break;
		}

		return type;
	}

	/**
	 * 判断订单是否可催单
	 */
	public static boolean isCanReminder(int orderStatus){
		// Compares the numeric values rather than enum identity. Only WaitCollect, Collecting,
		// SENDORDER and RECEIVEORDER return true; every other status, including unknown ones,
		// returns false.
		BizOrdersStatus status = BizOrdersStatus.getEnumForId(orderStatus);
		return BizOrdersStatus.WaitCollect.getValue() == status.getValue() ||
				BizOrdersStatus.Collecting.getValue() == status.getValue() ||
				BizOrdersStatus.SENDORDER.getValue() == status.getValue() ||
				BizOrdersStatus.RECEIVEORDER.getValue() == status.getValue();
	}
	/**
	 * 根据订单状态ID获取订单状态相关状态的搜索类型，并设置到指定的textView上
	 * @param activity
	 * @param statusId
	 * @param textView
	 */
	public static void setBreakbulkSearchTypeByBizOrdersStatus(Context activity, int statusId, TextView textView){
		// Breakbulk counterpart of the goods setters. Text and colour come from separate switches,
		// so both need updating together.
		String strValue = getBreakbulkSearchTypeTextByBizOrdersStatus(statusId);
		int color = getBreakBulkSearchTypeColorByBizOrdersStatus(statusId);

		textView.setTextColor(activity.getResources().getColor(color));
		textView.setText(strValue);
	}

	/**
	 * 获取订单状态对应的橙单搜索类型的显示文字
	 * @param statusId
	 */
	public static String getBreakbulkSearchTypeTextByBizOrdersStatus(int statusId){
		// Breakbulk mode keeps TRANSFER as its own transporting label and gives WAITCONFIGURE a
		// stowage label, which the goods modes do not.
		BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(statusId);
		String strValue;
		switch (ordersStatus) {
			case SENDORDER:
				strValue = BreakbulkSearchType.WAIT_ACCEPT.getStrValue();
				break;
			case WAITSENDCAR:
				strValue = BreakbulkSearchType.WAIT_SEND_CAR.getStrValue();
				break;
			case TRANSFER:
				strValue = BreakbulkSearchType.TRANSPORTING.getStrValue();
				break;
			case PENDINGDEPARTURE:
				strValue = BreakbulkSearchType.WAIT_RUN.getStrValue();
				break;
			case RUNING:
				strValue = BreakbulkSearchType.RUNING.getStrValue();
				break;
			case ARRIVE://橙单 已到达
				strValue = BreakbulkSearchType.ARRIVE.getStrValue();
				break;
			case SIGNED:
				strValue = BreakbulkSearchType.SIGN.getStrValue();
				break;
			case BACKORDER:
				// Same literal as the BACKORDER case in setSearchTypeByBizOrdersStatus. Here
				// REFUSEORDER and CANCELORDER also share the refused text.
				strValue = "退回！货主撤回";
				break;
			case REFUSETAKEUP:
				case REFUSEORDER:
				case CANCELORDER:
				strValue = "退回！已拒绝接单";
				break;
			case WAITCONFIGURE://配置订单
				strValue = BreakbulkSearchType.WAIT_STOWAGE.getStrValue();
				break;
			case RECEIVEORDER://待承运
				strValue = BreakbulkSearchType.WAIT_CARRIER.getStrValue();
				break;
			// Each enterprise status returns the same text that ordersStatus.getStrValue() would
			// give, written out per constant.
			case WaitSendOrder:	// 企业发件待下单
				strValue = BizOrdersStatus.WaitSendOrder.getStrValue();
				break;
			case WaitOutOfStorage:// 企业待出库
				strValue = BizOrdersStatus.WaitOutOfStorage.getStrValue();
				break;
			case SendingOrder: // 企业发件运输中
				strValue = BizOrdersStatus.SendingOrder.getStrValue();
				break;
			case WaitSign:	// 企业待到达(签收)
				strValue = BizOrdersStatus.WaitSign.getStrValue();
				break;
			case WaitCollect://待揽收
				strValue = BizOrdersStatus.WaitCollect.getStrValue();
				break;
			case Collecting://揽收中
				strValue = BizOrdersStatus.Collecting.getStrValue();
				break;
			default:
				strValue = BreakbulkSearchType.UNKNOWN.getStrValue();
				break;
		}
		return strValue;
	}

	/**
	 * 获取订单状态对应的橙单搜索类型的字体颜色
	 */
	public static int getBreakBulkSearchTypeColorByBizOrdersStatus(int statusId){
		// Unlike the goods colour switch, SIGNED is grey here, the same as an unknown status, and
		// TRANSFER is yellow.
		BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(statusId);
		int color;
		switch (ordersStatus) {
			case SENDORDER:
			case WAITSENDCAR:
			case TRANSFER:
			case PENDINGDEPARTURE:
			case RUNING:
			case ARRIVE:
			case WAITCONFIGURE://配置订单
			case RECEIVEORDER://待承运
			case WaitSendOrder:	// 企业发件待下单
			case WaitOutOfStorage:// 企业待出库
			case SendingOrder: // 企业发件运输中
			case WaitSign:	// 企业待到达(签收)
			case WaitCollect://待揽收
			case Collecting://揽收中
				color = R.color.font_color_yellow;
				break;
			case SIGNED:
				color = R.color.font_color_grey;
				break;
			case BACKORDER:
				case REFUSETAKEUP:
			case REFUSEORDER:
			case CANCELORDER:
				color = R.color.red;
				break;
			default:
				color = R.color.font_color_grey;
				break;
		}
		return color;
	}

	/**
	 * 获取橙单模式下订单的运输状态类型
	 */
	public static BreakbulkSearchType bizOrdersStatusToBreakbulkSearchType(int statusId){
		// Enterprise shipping statuses fall under ARRIVE, and pickup statuses fall under
		// WAIT_CARRIER together with RECEIVEORDER, mirroring bizOrdersStatusToGoodsSearchType.
		BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(statusId);
		BreakbulkSearchType type;
		switch (ordersStatus) {
			case SENDORDER:
				type = BreakbulkSearchType.WAIT_ACCEPT;
				break;
			case WAITSENDCAR:
				type = BreakbulkSearchType.WAIT_SEND_CAR;
				break;
			case TRANSFER:
				type = BreakbulkSearchType.TRANSPORTING;
				break;
			case PENDINGDEPARTURE:
				type = BreakbulkSearchType.WAIT_RUN;
				break;
			case RUNING:
				type = BreakbulkSearchType.RUNING;
				break;
			case ARRIVE:
			case WaitSendOrder:	// 企业发件待下单
			case WaitOutOfStorage:// 企业待出库
			case SendingOrder: // 企业发件运输中
			case WaitSign:	// 企业待到达(签收)
				type = BreakbulkSearchType.ARRIVE;
				break;
			case SIGNED:
				type = BreakbulkSearchType.SIGN;
				break;
			case BACKORDER:
			case REFUSETAKEUP:
			case REFUSEORDER:
			case CANCELORDER:
				type = BreakbulkSearchType.BACK;
				break;
			case WAITCONFIGURE://配置订单
				type = BreakbulkSearchType.WAIT_STOWAGE;
				break;
			case RECEIVEORDER://待承运
			case WaitCollect://待揽收
			case Collecting://揽收中
				type = BreakbulkSearchType.WAIT_CARRIER;
				break;
			default:
				type = BreakbulkSearchType.UNKNOWN;
				break;
		}

		return type;
	}

	/**
	 * 打开联系承运司机或企业的电话拨打窗口
	 */
	public static void showContactCarryDriverOrEntDialog(final Context context,
														 final String driverPhone,
														 final String entPhone)
	{
		// Both click listeners close over this dialog instance, so each button dismisses it after
		// dialing or toasting.
		final CommonDialog dialog = new CommonDialog(context);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_carry_driver_or_ent, null);
		view.findViewById(R.id.btnContactDriver).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(StringUtils.isNotEmpty(driverPhone)) {
					SystemTool.goToDialingInterface(context, driverPhone);
				}else{
					// The cast requires the passed Context to be an Activity; any other Context
					// makes this branch throw ClassCastException when the number is empty.
					ToastUtil.tosatMessage((Activity) context, "没有司机手机号码");
				}
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.btnContactEnt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(StringUtils.isNotEmpty(entPhone)) {
					SystemTool.goToDialingInterface(context, entPhone);
				}else{
					ToastUtil.tosatMessage((Activity) context, "没有承运商手机号码");
				}
				dialog.dismiss();
			}
		});

		// The inflated layout supplies the two contact buttons, so the dialog's own button row is
		// hidden to avoid a second set of actions.
		dialog.setDialogContentView(view);
		dialog.setBtnLayoutVisible(View.GONE);
		DialogUtil.setDialogPath(dialog, 0.7);

		dialog.show();
	}

	/**
	 * 获取BizReminderInfo催单实例
	 * 1.先判断距离上次催单的时间差是否已经超过该订单阈值，如果没超过，提示用户再次催单时间间隔
	 * 2.当超过阈值时，先在数据库中查询该订单与当前登录者的BizReminderInfo记录，如果为空，创建一个实例，催单次数为1；如果不为空，判断催单次数是否达到上限，如果没达到，则在当前记录基础上加1，否则返回null
	 */
	public static BizReminderInfo checkReminder(Context context, String orderId, String userId, long lastReminderTime, BizReminderInfoDao sysDBHelper){
		// Two gates run in order: first the time since the last reminder, then the stored count.
		// Every rejection shows a toast and returns null, so a null result means the caller should
		// not send a reminder.
		boolean canAgain = true;
		// Elapsed milliseconds are truncated to whole seconds before subtracting. A reminder 100
		// 000 ms ago gives 180 - 100 = 80 > 0, so it is blocked; at exactly 180 s the result is 0,
		// which passes. A lastReminderTime of 0 makes the elapsed time huge, so it always passes.
		if(REMINDER_AGAIN_INTERVAL - (System.currentTimeMillis() - lastReminderTime) / 1000 > 0){
			canAgain = false;
		}

		if(canAgain){
			// The DAO is only read here. The returned object carries the raised count, but this
			// method never writes it back, so the next call sees whatever count the caller stores.
			// A fresh record carries only the order id and a count of 1.
			BizReminderInfo reminderInfo = sysDBHelper.queryByOrderIdAndEntId(orderId, userId);
			if(reminderInfo == null){
				reminderInfo = new BizReminderInfo();
				reminderInfo.setOrderGuid(orderId);
				reminderInfo.setReminderCount(1);//首次催单，设置催单次数为1
			}else{
				// The cap is three reminders: a stored count of 2 is returned as 3, and a stored 3
				// or more produces null together with the limit toast.
				if(reminderInfo.getReminderCount() >= 3){
					ToastUtil.tosatMessage((Activity)context, "催单次数已达上限");
					reminderInfo = null;
				}else{
					reminderInfo.setReminderCount(reminderInfo.getReminderCount() + 1);
				}
			}
			return reminderInfo;
		}else{
			ToastUtil.tosatMessage((Activity)context, "您已经催过单了，请稍后再催");

			return null;
		}
	}

	/**
	 * 获取催单倒计时显示
	 * @param lastReminderTime 催单时间
	 */
	public static String getRemainingTime(long lastReminderTime){
		// Example: a reminder 65 s ago leaves 180 - 65 = 115, so minute 1 and second 55 give the
		// prefix plus "1:55". One 172 s ago leaves 8, giving "0:08". Once 180 s or more have
		// passed, time is 0 or negative and the plain reminder label is returned instead.
		long time = REMINDER_AGAIN_INTERVAL - (System.currentTimeMillis() - lastReminderTime) / 1000;
		if(time >= 60){
			long minute = time / 60;
			long second = time % 60;
			if(second < 10){
				return "已催" + minute + ":0" + second;
			}else{
				return "已催" + minute + ":" + second;
			}
		}else if(time < 60 && time > 0){
			if(time < 10){
				return "已催0:0" + time;
			}else{
				return "已催0:" + time;
			}
		}else{
			return "催单";
		}

	}

	/**
	 * 判断当前时间距离上次催单时间是否已经超过规定阈值
	 */
	public static boolean isTimeOut(long lastReminderTime){
		// The comparison is strict, so exactly 180 elapsed seconds is still not a timeout here,
		// while checkReminder already allows a new reminder at that point.
		long time = (System.currentTimeMillis() - lastReminderTime) / 1000;

		return time > REMINDER_AGAIN_INTERVAL;
	}

	/**
	 * 获取剩余时间
	 */
	public static long getRemainingTime(Context context, final String orderId, String entId, BizReminderInfoDao sysDBHelper, long lastReminderTime){

		// A lastReminderTime of zero or less means the caller has none, and the time stored on the
		// DAO record is used instead. The method returns that start time in milliseconds while the
		// countdown is still running, and 0 otherwise.
		BizReminderInfo reminderInfo = sysDBHelper.queryByOrderIdAndEntId(orderId, entId);
		if(lastReminderTime <= 0 && reminderInfo != null){
			lastReminderTime = reminderInfo.getReminderTime();//该订单的催单时间
		}

		//判断是否已经超过催单间隔，如果已经超过，视为催单时间已经结束
		if(!isTimeOut(lastReminderTime)) {

			// Without a stored record the method returns 0 even when the passed time is recent,
			// and no service is started.
			if(reminderInfo != null){
				// The service receives a start time plus a duration of 180 seconds. Each call that
				// reaches here starts the service again with the same values.
				Intent intent = new Intent(context, CountDownService.class);
				CountDownInfo info = new CountDownInfo();
				info.setId(orderId);
				info.setStartTime(lastReminderTime);
				info.setDuration(REMINDER_AGAIN_INTERVAL);
				intent.putExtra("countDownInfo", info);
				context.startService(intent);
				return lastReminderTime;
			}else {
				return 0;
			}
		}else{
			return 0;
		}
	}

	/**
	 * 判断当前时间是否已经超过结束时间
	 */
	public static boolean isTimeOutWithEndTime(long endTime){
		// endTime is an absolute epoch time in milliseconds; reaching it exactly already counts as
		// over.
		long time = endTime - System.currentTimeMillis();

		return time <= 0;
	}

	/**
	 * 开始后台倒计时
	 */
	public static void startCountDown(Context context,final long endTime, String id){
		// Unlike the reminder countdown, this one passes an absolute end time and sets no start
		// time or duration.
		Intent intent = new Intent(context, CountDownService.class);
		CountDownInfo info = new CountDownInfo();
		info.setId(id);
		info.setEndTime(endTime);
		intent.putExtra("countDownInfo", info);
		context.startService(intent);
	}

	/**
	 * 获取剩余时间（精确到秒）
	 */
	public static String getRemainingTimeForEndTime(long endTime){
		// Milliseconds are truncated to whole seconds. Examples: 3725 s left gives hour 1,
		// remainder 125, so minutes 2 and seconds 5, which formats as "(01:02:05)"; 125 s gives
		// "(00:02:05)"; 7 s gives "(00:00:07)"; zero or negative gives "(00:00:00)". Hours of 10
		// or more are printed unpadded, e.g. 36000 s gives "(10:00:00)".
		long time = (endTime - System.currentTimeMillis()) / 1000;//把毫秒转换成秒

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");

		if(time >= 60 * 60){//如果大于等于一个小时
			long hour = time / 3600;

			long remainderTime = time - 3600 * hour;//减掉时间后的剩余秒数

			long minutes = remainderTime / 60;

			long seconds = remainderTime % 60;

			if(hour < 10){
				stringBuilder.append("0");
				stringBuilder.append(hour);
			}else{
				stringBuilder.append(hour);
			}

			appendMinutesAndSeconds(stringBuilder, minutes, seconds);
		}else if(time >= 60){//如果大于等于1分钟并且小于1小时
			long minutes = time / 60;
			long seconds = time % 60;

			stringBuilder.append("00");
			appendMinutesAndSeconds(stringBuilder,minutes, seconds);
		}else if(time < 60 && time > 0){
			if(time < 10){
				stringBuilder.append("00");
				stringBuilder.append(":00");
				stringBuilder.append(":0");
				stringBuilder.append(time);
				stringBuilder.append(")");
			}else{
				stringBuilder.append("00");
				stringBuilder.append(":00");
				stringBuilder.append(":");
				stringBuilder.append(time);
				stringBuilder.append(")");
			}
		}else{
			return "(00:00:00)";
		}
		return stringBuilder.toString();
	}

	/**
	 * 设置分和秒的显示
	 */
	private static void appendMinutesAndSeconds(StringBuilder stringBuilder, long minutes, long seconds){
		// Zero-pads both fields to two digits and also writes the closing parenthesis, so callers
		// must not append one themselves.
		if(minutes < 10){
			stringBuilder.append(":0");
			stringBuilder.append(minutes);
		}else{
			stringBuilder.append(":");
			stringBuilder.append(minutes);
		}

		if(seconds < 10){
			stringBuilder.append(":0");
			stringBuilder.append(seconds);
			stringBuilder.append(")");
		}else{
			stringBuilder.append(":");
			stringBuilder.append(seconds);
			stringBuilder.append(")");
		}
	}

	/**
	 * 处理地区的显示，当地区为“0”时返回“未知”
	 */
	public static String handleDistrict(String districtStr) {
		// Input that fails the isNotEmpty check is returned unchanged. Otherwise "0" maps to the
		// unknown label, and other input is split on '-'; any piece count other than 2 or 3 is
		// returned as given.
		if (StringUtils.isNotEmpty(districtStr)) {
			if ("0".equals(districtStr) || StringUtils.isEmpty(districtStr)) {
				return "未知";
			} else {
				String[] addrNames = districtStr.split("-");

				// Three parts keep the city and district with one trailing city character removed.
				// For example "P-C市-D" becomes "C D", while "北京市-Y-Z" becomes "北京 Z" because the
				// municipality name is used in place of the middle part.
				if (addrNames.length == 3) {//如果是三级地址
					StringBuilder addrStringBuilder = new StringBuilder();
					if (isMunicipality(addrNames[0])) { // 如果是直辖市，需要去掉市辖区，只显示城市和地区全称
						if (addrNames[0].endsWith("市")) {
							addrStringBuilder.append(addrNames[0].substring(0, addrNames[0].length() - 1));
							addrStringBuilder.append(" ");
							addrStringBuilder.append(addrNames[2]);
						} else {
							addrStringBuilder.append(addrNames[0]);
							addrStringBuilder.append(" ");
							addrStringBuilder.append(addrNames[2]);
						}
					} else {
						if (addrNames[1].endsWith("市")) {
							addrStringBuilder.append(addrNames[1].substring(0, addrNames[1].length() - 1));
							addrStringBuilder.append(" ");
							addrStringBuilder.append(addrNames[2]);
						} else {
							addrStringBuilder.append(addrNames[1]);
							addrStringBuilder.append(" ");
							addrStringBuilder.append(addrNames[2]);
						}
					}
					districtStr = addrStringBuilder.toString();
				} else if (addrNames.length == 2) {
					StringBuilder addrStringBuilder = new StringBuilder();
					if (isMunicipality(addrNames[0])) {// 如果是直辖市，需要去掉市辖区，只显示城市和地区全称
						if (addrNames[0].endsWith("市")) {
							addrStringBuilder.append(addrNames[0].substring(0, addrNames[0].length() - 1));
						} else {
							addrStringBuilder.append(addrNames[0]);
						}
					} else {
						if (addrNames[1].endsWith("市")) {
							addrStringBuilder.append(addrNames[1].substring(0, addrNames[1].length() - 1));
						} else {
							addrStringBuilder.append(addrNames[1]);
						}
					}
					districtStr = addrStringBuilder.toString();
				}
			}
		}
		return districtStr;
	}

	/**
	 * 判断是否为直辖市
	 */
	private static boolean isMunicipality(String provinceName)
	{
		// startsWith is used, so both a bare municipality name and one with a suffix, such as
		// "上海市", match.
		String[] municipalitys = {"北京", "天津", "上海", "重庆"};

		if(StringUtils.isNotEmpty(provinceName))
		{
			for (int i = 0, count = municipalitys.length; i < count; i++)
			{
				if (provinceName.startsWith(municipalitys[i]))
				{
					return true;
				}
			}
		}

		return false;
	}
	/**
	 * 将订单模板中的始发站和目的站，和中转站一起作为点列表
	 */
	public static List<OrderPoint> getPointList(BizOrderTemplateInfo bizOrderTemplateInfo){
		// An empty list is returned when the template has no OrderModelEntity; in that case
		// passing points are not added either, because of the size check below.
		List<OrderPoint> result = new ArrayList<>();

        OrderModelEntity orderModelEntity = bizOrderTemplateInfo.getOrderModelEntity();
        if (orderModelEntity != null) {
            OrderPoint startPoint = new OrderPoint();
            startPoint.setSendlat(orderModelEntity.getSenderLat());
            startPoint.setSendlng(orderModelEntity.getSenderLng());
            startPoint.setOriginatingSite(orderModelEntity.getOriginatingSite());
            startPoint.setOriginAddress(orderModelEntity.getOriginAddress());
            startPoint.setCompany(orderModelEntity.getSenderCompany());
            startPoint.setContact(orderModelEntity.getSender());
            startPoint.setPhoneCall(orderModelEntity.getSenderCall());
			startPoint.setOriginCode(orderModelEntity.getOriginCode());
			// pointAttr marks the start as 1 and the end as 2, so consumers can tell them apart
			// after the passing points are inserted.
			startPoint.setPointAttr(1);
            result.add(startPoint);

            OrderPoint endPoint = new OrderPoint();
			// The end point reuses the same send and origin fields as the start point, filled from
			// the addresser and destination getters.
			endPoint.setSendlat(orderModelEntity.getAddresserLat());
			endPoint.setSendlng(orderModelEntity.getAddresserLng());
			endPoint.setOriginatingSite(orderModelEntity.getDestination());
			endPoint.setOriginAddress(orderModelEntity.getDestinationAddress());
			endPoint.setCompany(orderModelEntity.getAddresserCompany());
			endPoint.setContact(orderModelEntity.getAddresser());
			endPoint.setPhoneCall(orderModelEntity.getAddresserCall());
			endPoint.setOriginCode(orderModelEntity.getDestinationCode());
			endPoint.setPointAttr(2);
            result.add(endPoint);
        }

		if(bizOrderTemplateInfo.getBizPassingPointEntityList() != null && result.size() > 0){
			// Inserting at index 1 places the passing points between start and end. With two
			// passing points the result is [start, p1, p2, end]. The inserted objects are the
			// template's own list elements.
			result.addAll(1, bizOrderTemplateInfo.getBizPassingPointEntityList());
		}

		return result;
	}

    /**
     * Only flags set to true are touched here, so a status without a case returns the VO as
     * constructed. A null status throws NullPointerException, as any enum switch does.
     * isOnlyFollowing hides the operation buttons but keeps following and child edit for the three
     * in-transit statuses.
     */
    public static AssemblyOrderButtonVO getButtonShowByAssemblyOrderStatus(BizOrdersStatus status, boolean isOnlyFollowing) {
        AssemblyOrderButtonVO vo = new AssemblyOrderButtonVO();
        switch (status) {
            case SENDORDER: // 待接单
            case SENDCAR: // 已派车
                vo.setShowBack(true);
                vo.setShowReminder(true);
                break;
            case WAITSENDCAR: // 待配车
                vo.setShowDelete(true);
                vo.setShowEdit(true);
                vo.setShowSendCar(true);
                vo.setShowInquiry(true);
                break;
            case PENDINGDEPARTURE: //待发车
                if(!isOnlyFollowing) {
                    vo.setShowInputInfo(true);
                    vo.setShowWBack(true);
                    vo.setShowMarkSend(true);
                }
                vo.setShowFollowing(true);
                vo.setShowChildEdit(true);
                break;
            case RUNING: // 运输中
                if(!isOnlyFollowing) {
                    vo.setShowInputInfo(true);
                    vo.setShowMarkArrive(true);
                }
                vo.setShowFollowing(true);
                vo.setShowChildEdit(true);
                break;
            case ARRIVE: // 已到达
                if(!isOnlyFollowing) {
                    vo.setShowInputInfo(true);
                }
                vo.setShowFollowing(true);
                vo.setShowChildEdit(true);
                break;
            default:
                break;
        }

        return vo;
    }

    public static String generateGoodsInfo(List<TaskOrdersGoodsDTO> goodsDTOList){
        // Returns null rather than an empty string for a missing or empty list.
        if(goodsDTOList == null || goodsDTOList.size() == 0){
            return null;
        }

        StringBuilder nameBuilder = new StringBuilder();

        int num = 0;
        double weight = 0,volume = 0;

        // Counts names taken so far: the first two are joined by a comma, the third adds the "等"
        // marker, and later names are ignored. Goods with empty names are skipped for naming but
        // still counted in the totals.
        int nameIndex = 0;//货物名称索引

        for(int i = 0,count = goodsDTOList.size(); i < count; i++){
            TaskOrdersGoodsDTO goodsDTO = goodsDTOList.get(i);
            String name = goodsDTO.getName();
            if(StringUtils.isNotEmpty(name)){
                if(nameIndex == 0){
                    nameBuilder.append(name);
                    nameIndex++;
                }else if(nameIndex == 1){
                    nameBuilder.append(",");
                    nameBuilder.append(name);
					nameIndex++;
                }else if(nameIndex == 2){//如果多于两种货物，显示一个“等”字
                    nameBuilder.append("等");
					nameIndex++;
				}
            }

            // Example: names A, B, C, D with counts 2, 3, 0, 1 and weights 1.5, 0.5, 0, 0 with no
            // volume gives "A,B等/6件/2.0吨". The weight prints as "2.0" because it is a double, and
            // a zero total is left out.
            num += goodsDTO.getGoodsNum();
            volume = DoubleUtil.doubleAdd(volume, goodsDTO.getVolume());
            weight = DoubleUtil.doubleAdd(weight, goodsDTO.getWeight());
        }

        String goodsName = nameBuilder.toString();

        StringBuilder remainsBuilder = new StringBuilder();
        if(num != 0) {
            remainsBuilder.append("/");
            remainsBuilder.append(num);
            remainsBuilder.append("件");
        }
        if(weight != 0){
            remainsBuilder.append("/");
            remainsBuilder.append(weight);
            remainsBuilder.append("吨");
        }
        if(volume != 0){
            remainsBuilder.append("/");
            remainsBuilder.append(volume);
            remainsBuilder.append("方");
        }

        // Each part starts with a slash so any combination can be emitted; dropping the first one
        // leaves slashes only between parts. When all totals are zero the spec is empty.
        String remainsString = remainsBuilder.toString().replaceFirst("/","");

        return generateGoodsInfo(goodsName, remainsString);
    }

    /**
     * 生成货物信息
     * @param name
     * @param spec
     * @return
     */
    public static String generateGoodsInfo(String name, String spec){
        // Joins the name and spec with '/' only when both are present. Either one alone is
        // returned as is, and both empty give "".
        StringBuilder goodsBuilder = new StringBuilder();
        if(StringUtils.isNotEmpty(name)){
            goodsBuilder.append(name);
        }

        if(StringUtils.isNotEmpty(spec)){
            if(StringUtils.isNotEmpty(goodsBuilder.toString())){
                goodsBuilder.append("/");
            }
            goodsBuilder.append(spec);
        }
    return goodsBuilder.toString();
    }
    /**
     * 生成货物信息
     * 渲染是否有车牌号/有/生成司机名/车牌号
     */
    public static String generateCarGoodsInfo(String carNum, String driverName,String name, String spec){
        // Car number, driver name and goods info are joined by single spaces, each part only when
        // non-empty, so no leading or doubled spaces appear.
        StringBuilder Builder = new StringBuilder();
        if(StringUtils.isNotEmpty(carNum)){
            Builder.append(carNum);
        }
        if(StringUtils.isNotEmpty(driverName)){
            if(StringUtils.isNotEmpty(Builder)){
                Builder.append(" ");
            }
            Builder.append(driverName);
        }
        String goodsInfo = generateGoodsInfo(name, spec);
        if(StringUtils.isNotEmpty(goodsInfo)){
            if(StringUtils.isNotEmpty(Builder)){
                Builder.append(" ");
            }
            Builder.append(goodsInfo);
        }

        return Builder.toString();
    }
    public static String generateGoodsInfoByWaitLoadOrderInfoList( List<WaitLoadOrderInfo> waitLoadOrderInfos){
        return generateGoodsInfo(getGoodsNameSummary(waitLoadOrderInfos), generateGoodsSpecByWaitLoadOrderInfoList(waitLoadOrderInfos));
    }

    /**
     * 获取货物名称摘要
     * 最多显示2个货物名称，多余的显示“等”
     */
    private static String getGoodsNameSummary(List<WaitLoadOrderInfo> waitLoadOrderInfos)
    {
        // index counts accepted names across all orders. A full name is split on commas and each
        // non-empty piece counts, and the short name is used only when the full name is empty. On
        // the third name the marker is appended, and the labeled break leaves every loop at once.
        StringBuilder nameBuilder = new StringBuilder();
        if(waitLoadOrderInfos != null && waitLoadOrderInfos.size() > 0)
        {
            int index = 0;
            outer:
            for(WaitLoadOrderInfo item : waitLoadOrderInfos)
            {// 循环遍历所有的出库单
                if(index <= 2)
                {// 必须是3个货物名称以内才显示
                    List<OrderGoodInfo> orderGoodInfoList = item.getGoodsListVo();
                    if (orderGoodInfoList != null && orderGoodInfoList.size() > 0)
                    {
                        for (OrderGoodInfo orderGoodInfo : orderGoodInfoList)
                        {// 循环遍历所有的货物
                            if (StringUtils.isNotEmpty(orderGoodInfo.getFullName()))
                            {
                                String[] goodsTemp = orderGoodInfo.getFullName().split(",");
                                for (String itemGoods : goodsTemp)
                                {
                                    if (StringUtils.isNotEmpty(itemGoods))
                                    {// 货物名称显示
                                        // Example: a first order with full name "A,B,C" gives
                                        // ",A", then ",B", then the third piece appends "等" and
                                        // stops, leaving ",A,B等".
                                        index++;
                                        if (index > 2)
                                        {// 多于两个货物显示一个“等”字
                                            nameBuilder.append("等");
                                            break outer;
                                        }

                                        nameBuilder.append(",");
                                        nameBuilder.append(itemGoods);

                                    }
                                }
                            }else if(StringUtils.isNotEmpty(orderGoodInfo.getName())){//如果没有详细名称则显示简称
								index++;
								if (index > 2)
								{// 多于两个货物显示一个“等”字
									nameBuilder.append("等");
									break outer;
								}

								nameBuilder.append(",");
								nameBuilder.append(orderGoodInfo.getName());
							}
                        }
                    }
                }else{

                    break outer;
                }
            }
        }

		// Removes only the leading comma written before the first name; the marker is appended
		// without a comma, so ",A,B等" becomes "A,B等".
		return nameBuilder.toString().replaceFirst(",", "");
    }
    /**
     * Totals count, weight and volume over every goods item of every order, with no cap like the
     * name summary. Zero totals are omitted, and all zero gives "".
     */
    public static String generateGoodsSpecByWaitLoadOrderInfoList(List<WaitLoadOrderInfo> waitLoadOrderInfos){
        StringBuilder builder = new StringBuilder();
        int num = 0;
        double weight = 0, volume = 0;
        if(waitLoadOrderInfos != null && waitLoadOrderInfos.size() > 0)
        {
            for(WaitLoadOrderInfo item : waitLoadOrderInfos)
            {// 循环处理所有的出库单
                List<OrderGoodInfo> orderGoodInfoList = item.getGoodsListVo();
                if (orderGoodInfoList != null && orderGoodInfoList.size() > 0)
                {// 统计所有货物的总数、重量和体积
                    for (OrderGoodInfo itemGoods : orderGoodInfoList)
                    {
                            num += itemGoods.getNum();
                            weight = DoubleUtil.doubleAdd(weight, itemGoods.getWeight());
                            volume = DoubleUtil.doubleAdd(volume, itemGoods.getVolume());
                    }
                }
            }
        }
        if(num != 0)
        {
            builder.append("/");
            builder.append(num);
            builder.append("件");
        }
        if(weight != 0)
        {
            builder.append("/");
            builder.append(weight);
            builder.append("吨");
        }
        if(volume != 0)
        {
            builder.append("/");
            builder.append(volume);
            builder.append("方");
        }
        return builder.toString().replaceFirst("/", "");
    }


    /**
     * 获取任务里面的货物的第一个货物照片，先用从网络中获取的，如果网络中没有，再用从图片库中选择的
     * @param list
     * @param map
     * @return
     */
    public static String getFirstGoodsPhoto(List<TaskOrdersGoodsDTO> list, HashMap<Integer, List<UploadImageInfo>> map){
		StringBuilder imageBud = new StringBuilder();
        if(list != null){
            for(int i = 0, count = list.size(); i < count; i++){
                String goodsphotos = list.get(i).getGoodsphotos();

                if(StringUtils.isNotEmpty(goodsphotos)){
                    String[] photoArray = goodsphotos.split(",");
                    // split drops trailing empty strings, so a value such as "," yields a
                    // zero-length array. That goods then falls through to the local image check.
                    if(photoArray.length > 0){//如果有照片，把数组中的第一个url设置上
						//对URL大小进行配置
						imageBud.append(OSSImageUrlUtil.getResizeUrl(photoArray[0]));

                        break;
					}

                }

                //网络没有图片的情况下，从图片库里面取第一个本地的图片
                if(map != null && map.get(i) != null && map.get(i).size() > 0){
                    List<UploadImageInfo> images = map.get(i);

					imageBud.append("file://");
					imageBud.append(images.get(0).getLocalFilePath());
                    break;
                }
            }
        }
        return imageBud.toString();
    }

	/**
	 * Remote-only variant; it returns null rather than an empty string when no goods has a photo.
	 */
	public static String getFirstGoodsPhoto(List<TaskOrdersGoodsDTO> list){

		if(list != null){
			for(int i = 0, count = list.size(); i < count; i++){
				String goodsphotos = list.get(i).getGoodsphotos();

				if(StringUtils.isNotEmpty(goodsphotos)){
					String[] photoArray = goodsphotos.split(",");
					if(photoArray.length > 0){//如果有照片，把数组中的第一个url设置上
						String photo = photoArray[0];

						//对URL大小进行配置
						return OSSImageUrlUtil.getResizeUrl(photo);
					}

				}


			}
		}

		return null;
	}

	/**
	 * 获取移动端已经选择的服务货物照片
	 * @param map
	 * @return
	 */
	public static List<UploadImageInfo> getAllUploadGoodsImages(HashMap<Integer, List<UploadImageInfo>> map){
		// Images are flattened in the HashMap's iteration order, which Java does not tie to goods
		// order. Null lists are skipped.
		List<UploadImageInfo> allImages = new ArrayList<>();
		if(map != null && map.size() > 0){
			for(Map.Entry<Integer, List<UploadImageInfo>> entry : map.entrySet()){
				if(entry != null && entry.getValue() != null){
					allImages.addAll(entry.getValue());
				}
			}
		}

		return allImages;
	}

	/**
	 * 更新货物已选的照片
	 */
	public static void updateAllUploadGoodsImages(List<UploadImageInfo> selectedImages, List<UploadImageInfo> allImages){
		// Returns early when either list is null or the selected list is empty.
		if(selectedImages == null || selectedImages.size() <= 0 || allImages == null || selectedImages.size() <= 0){
			return;
		}

		// The outer loop walks allImages despite its variable name. For each entry with a non-null
		// remote URL, the upload flag and time are copied onto the first selectedImages entry with
		// an equal URL; a later duplicate in selectedImages is not updated.
		for(UploadImageInfo selectedImage : allImages){
			for(UploadImageInfo image : selectedImages){
				if(selectedImage.getRemoteUrl() != null && selectedImage.getRemoteUrl().equals(image.getRemoteUrl())){
					image.setUploaded(selectedImage.isUploaded());
					image.setUploadTime(selectedImage.getUploadTime());
					break;
				}
			}
		}
	}

	/**
	 * 生成需要上传的服务货物数据
	 * @param taskOrdersGoodsDTOList 服务货物列表
	 * @param selectedImagesMap 已选货物照片
	 * @return 处理完成后的服务货物列表
	 */
	public static List<TaskOrdersGoodsDTO> generateUploadServiceGoods(List<TaskOrdersGoodsDTO> taskOrdersGoodsDTOList, HashMap<Integer, List<UploadImageInfo>> selectedImagesMap){
		// With no selections the caller's own list object is returned. Otherwise a new list of
		// clone() results is built, so taskOrdersGoodsDTOList must be non-null whenever the map is
		// non-empty.
		if(selectedImagesMap == null || selectedImagesMap.size() == 0){
			return taskOrdersGoodsDTOList;
		}

		List<TaskOrdersGoodsDTO> uploadDTOList = new ArrayList<>();

		for(int i = 0,count = taskOrdersGoodsDTOList.size(); i < count; i++){
			TaskOrdersGoodsDTO goodsDTO = taskOrdersGoodsDTOList.get(i).clone();
			// Selections are looked up by the goods' list index, matching the keys used by
			// getFirstGoodsPhoto.
			List<UploadImageInfo> imageInfos = selectedImagesMap.get(i);
			if(imageInfos != null && imageInfos.size() > 0){
				StringBuilder photosBuilder = new StringBuilder();

				if(StringUtils.isNotEmpty(goodsDTO.getGoodsphotos())){
					photosBuilder.append(",");
					photosBuilder.append(goodsDTO.getGoodsphotos());
				}

				for(UploadImageInfo image : imageInfos){
					photosBuilder.append(",");
					photosBuilder.append(image.getRemoteUrl());
				}

				// Example: existing photos "u1,u2" plus a selected image r3 build ",u1,u2,r3",
				// which becomes "u1,u2,r3" after the first comma is dropped. With no existing
				// photos, ",r3" becomes "r3".
				goodsDTO.setGoodsphotos(photosBuilder.toString().replaceFirst(",", ""));
			}

			uploadDTOList.add(goodsDTO);
		}

		return uploadDTOList;
	}

	/**
	 *  获取实体中的图片集合
	 * @param waitLoadOrderInfoList 实体集合
	 * @return
	 */
	public static List<String> getGoodImageByOrderGoodInfoList(List<OrderGoodInfo> waitLoadOrderInfoList){
		List<String> imageUrlList = new ArrayList<>();

        if (waitLoadOrderInfoList != null && waitLoadOrderInfoList.size() > 0) {
            for(OrderGoodInfo orderGoodInfo : waitLoadOrderInfoList){
                if(StringUtils.isNotEmpty(orderGoodInfo.getGoodsphotos())){
                    // Empty pieces from split are kept, so "a,,b" adds an empty string.
                    // getGoodsImagesByWaitLoadOrderInfoList, by contrast, filters empty pieces
                    // out.
                    String[] images = StringUtils.isEmptyByString(orderGoodInfo.getGoodsphotos()).split(",");
                    for(String image : images){
                        imageUrlList.add(image);
                    }
                }
            }

        }

		return imageUrlList;
	}

	/**
	 * 获取实体集合中的图片集合
	 * @param infos
	 * @return
	 */
	public static List<String> getGoodsImagesByWaitLoadOrderInfoList(List<WaitLoadOrderInfo> infos){
		// Null orders lists and null goods lists are skipped, so the result is empty rather than
		// null.
		List<String> images = new ArrayList<>();

		if(infos != null){
			for(WaitLoadOrderInfo info : infos){
				List<OrderGoodInfo> orderGoodInfos = info.getGoodsListVo();
				if(orderGoodInfos != null){
					for(OrderGoodInfo orderGoodInfo : orderGoodInfos){
						String currentImages = orderGoodInfo.getGoodsphotos();
						if(StringUtils.isNotEmpty(currentImages)){
							String[] imageArray = currentImages.split(",");
							for(String imageUrl : imageArray){
								if(StringUtils.isNotEmpty(imageUrl)){
									images.add(imageUrl);
								}
							}
						}
					}
				}
			}
		}

		return images;
	}

	/**
	 * 显示呼叫电话弹窗
	 */
	public static void showCallPhoneDialog(final Activity activity, String sender, final String senderCall){
		// An empty number gets only a toast and no dialog. Otherwise the dialog shows the sender
		// name and number separated by two spaces, and its OK button opens the dialer with the
		// number.
		if(StringUtils.isNotEmpty(senderCall)) {
			CommonDialog callDialog = new CommonDialog(activity);
			StringBuilder contentBud = new StringBuilder();
			if(StringUtils.isNotEmpty(sender)){
				contentBud.append(sender);
                contentBud.append("  ");
            }
			contentBud.append(senderCall);
			callDialog.setContentText(contentBud.toString());
			callDialog.setContentTextCenterInParent();
			callDialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
				@Override
				public void onClick() {
					SystemTool.goToDialingInterface(activity, senderCall);
				}
			});
			callDialog.show();
		}else{
			ToastUtil.tosatMessage(activity, "没有手机号码");
		}
	}

	/**
	 * The list sits in a dialog with its button row hidden, and nothing here dismisses it, so
	 * closing is left to the dialog itself.
	 */
	public static void showServiceFreeListDialog(final Context context, List<String> serviceFreeList){
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_service_free_list, null);
		ListView serviceFreeListView = (ListView)contentView.findViewById(R.id.lvServiceFreeList);
		ServiceFreeListAdapter adapter = new ServiceFreeListAdapter(context);
		adapter.setDataList(serviceFreeList);

		serviceFreeListView.setAdapter(adapter);

		CommonDialog dialog = new CommonDialog(context);
		dialog.setDialogContentView(contentView);
		dialog.setBtnLayoutVisible(View.GONE);

		dialog.show();
	}
}
