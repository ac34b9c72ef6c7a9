/*
 * Shows one invoice record fetched from the server by the "guid" and "type" intent extras, and
 * lets the user open its service list or, for a refused record, reapply. onCreate finds the views,
 * reads the extras and starts loadDetail, then attaches the click handlers. loadDetail runs
 * asynchronously; on a non-null result it stores the detail in invoiceDetail and calls showDetail
 * to fill the views. Both navigation handlers read invoiceDetail, so each checks it for null in
 * case the user taps before the request returns. A delivered InvoiceRecordUpdateEvent repeats the
 * load so the screen follows later changes.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.InvoiceDetailVO;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordStatus;
import com.tormevik.android.megatron.app.bean.safe.InvoiceRecordUpdateEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票详情页面
 */
public class InvoiceDetailActivity extends CommonActivity {

	private TextView tvTitle;
	private TextView tvInvoiceType;
	private TextView tvInvoiceTitle;
	private TextView tvInvoiceInfo;
	private TextView tvInvoiceAmount;
	private TextView tvSubmissionTime;
	private TextView tvEmail;
	private TextView tvInvoicingStatus;

	private TextView tvServicesNum;
	private TextView tvReason;

	private LinearLayout lltReason;
	private LinearLayout lltReapply;

	private Button btnReapply;

	private TextView btnBarBack;

	private LinearLayout lltServicesNum;

	private TextView tvProvider; // 服务商

	/**
	 * Record id sent to queryDetail; null when the intent carried no "guid" extra.
	 */
	private String invoiceGuid;
	/**
	 * Product type sent with the query and passed on to both navigation targets; falls back to
	 * TYPE_SAFE's value when the intent has no "type" extra.
	 */
	private int productType;

	/**
	 * Last detail returned by the server; null until the first successful load, and replaced
	 * rather than cleared by later loads.
	 */
	private InvoiceDetailVO invoiceDetail;

	private void findViews() {
		btnBarBack = (TextView) findViewById(R.id.btnBarBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);

		tvInvoiceType = (TextView) findViewById(R.id.tvInvoiceType);
		tvInvoiceTitle = (TextView) findViewById(R.id.tvInvoiceTitle);
		tvInvoiceInfo = (TextView) findViewById(R.id.tvInvoiceInfo);
		tvInvoiceAmount = (TextView) findViewById(R.id.tvInvoiceAmount);
		tvSubmissionTime = (TextView) findViewById(R.id.tvSubmissionTime);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvInvoicingStatus = (TextView) findViewById(R.id.tvInvoicingStatus);

		tvServicesNum = (TextView) findViewById(R.id.tvServicesNum);
		tvReason = (TextView) findViewById(R.id.tvReason);

		lltReason = (LinearLayout) findViewById(R.id.lltReason);
		lltServicesNum = (LinearLayout) findViewById(R.id.lltServicesNum);
		lltReapply = (LinearLayout) findViewById(R.id.lltReapply);

		tvProvider = (TextView) findViewById(R.id.tvProvider);
		btnReapply = (Button) findViewById(R.id.btnReapply);

	}

	private void bindListeners() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// The proxy is created lazily, once per listener, so its state persists across
				// clicks; when onClickProxy returns true the click is dropped.
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/InvoiceDetailActivity$1",
						"onClick", new Object[]{v}))) {
					return;
				}
				finish();
			}
		});

		lltServicesNum.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/InvoiceDetailActivity$2",
						"onClick", new Object[]{v}))) {
					return;
				}
				// The service list page needs a non-empty list; a null detail or an empty list
				// shows a load-failure message instead of navigating.
				if (invoiceDetail != null && !ListUtil.isNullList(invoiceDetail.getServiceInfoList())) {
					AppRouterTool.gotoSelectServiceActivity(activity, productType, invoiceDetail.getServiceInfoList());
				} else {
					showMessage("数据获取失败");
				}
			}
		});
		btnReapply.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/InvoiceDetailActivity$3",
						"onClick", new Object[]{v}))) {
					return;
				}
				// Reapply passes the whole detail plus its service list, under the same non-empty
				// check as the services row.
				if (invoiceDetail != null && !ListUtil.isNullList(invoiceDetail.getServiceInfoList())) {
					AppRouterTool.gotoAgainRequestInvoiceActivity(activity, productType, invoiceDetail, invoiceDetail.getServiceInfoList());
				} else {
					showMessage("数据获取失败");
				}
			}
		});
	}

	private void initViews() {
		tvTitle.setText("发票详情"); // 标题
		invoiceGuid = getIntent().getStringExtra("guid");
		productType = getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue());
		loadDetail();
	}

	private void showDetail() {
		// The status id is mapped once and reused for both the reason/reapply rows and the status
		// label colour.
		InvoiceRecordStatus status = InvoiceRecordStatus.getEnumForId(invoiceDetail.getStatus());
		switch (status) {
			// Only a refused record shows the handling remarks and the reapply button. Every other
			// status hides both rows, which also resets them if a reload changes the status.
			case REFUSE:
				lltReason.setVisibility(View.VISIBLE);
				lltReapply.setVisibility(View.VISIBLE);
				tvReason.setText(invoiceDetail.getHandleRemarks());
				break;
			default:
				lltReason.setVisibility(View.GONE);
				lltReapply.setVisibility(View.GONE);
				break;
		}


		tvInvoiceType.setText(invoiceDetail.getInvoiceType());
		tvInvoiceTitle.setText(invoiceDetail.getInvoiceTitle());
		tvInvoiceInfo.setText(invoiceDetail.getInvoiceContent());
		// The amount is formatted by DoubleUtil and suffixed with the yuan sign, so a formatted
		// "120.00" is shown as "120.00元".
		tvInvoiceAmount.setText(String.format("%s元", DoubleUtil.moneyToFormatDisplayText(invoiceDetail.getInvoiceAmount())));
		tvSubmissionTime.setText(invoiceDetail.getSubmissionTime());
		tvEmail.setText(invoiceDetail.getEmailAddress());
		setStatusView(tvInvoicingStatus, status);

		// With three services the label reads "3个"; a null list leaves the earlier text in place.
		if (invoiceDetail.getServiceInfoList() != null) {
			tvServicesNum.setText(String.format("%s个", invoiceDetail.getServiceInfoList().size()));
		}

		tvProvider.setText(invoiceDetail.getProviderEntName());
	}

	/**
	 * 设置审核状态，并更改对应状态的颜色
	 */
	private void setStatusView(TextView statusView, InvoiceRecordStatus status) {
		statusView.setText(status.getStrValue());
		// Refused is shown in red, waiting in blue and passed in green; any other status is grey.
		switch (status) {
			case REFUSE:
				statusView.setTextColor(getResources().getColor(R.color.font_color_FF3B3B));
				break;
			case WAIT:
				statusView.setTextColor(getResources().getColor(R.color.font_color_3B9DFF));
				break;
			case PASS:
				statusView.setTextColor(getResources().getColor(R.color.font_color_33CC67));
				break;
			default:
				statusView.setTextColor(getResources().getColor(R.color.font_color_grey));
				break;
		}
	}

	/**
	 * 加载发票详情
	 */
	private void loadDetail() {
		// The dialog opened here is closed in the callback's onFinish, not in onSuccess or
		// onFailure.
		getLoadDialog().show();
		// The enterprise id is read from PreferUtils on each call, together with the guid and
		// product type read in initViews.
		RetrofitManager.createUnicronService().queryDetail(invoiceGuid, PreferUtils.getEntId(), productType)
				.enqueue(new MegatronCallback<InvoiceDetailVO>(activity) {

			@Override
			public void onFailure(TormevikBase<InvoiceDetailVO> base) {
				showMessage(base.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<InvoiceDetailVO> base) {
				// A response with no data leaves invoiceDetail and the views as they were.
				if (base.getData() != null) {
					invoiceDetail = base.getData();
					showDetail();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first, then the views are found, because initViews and bindListeners
		// both use the fields that findViews fills.
		setContentView(R.layout.activity_invoice_detail);
		findViews();
		initViews();
		bindListeners();
	}

	/**
	 * Runs on the main thread because loadDetail shows the dialog and, on success, updates the
	 * views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onInvoiceRecordUpdateEvent(InvoiceRecordUpdateEvent event) {
		loadDetail();
	}

}
