/*
 * Fills a client's basic-information page from a ClientDetailsVO passed in the fragment arguments.
 * Enterprise clients show credit code, landline, fax and registered address. Every other
 * classification shows a mobile number instead. Optional contact values show "--" and hide their
 * action icon when empty. Tapping the mobile, landline or principal phone rows opens the dialer
 * with the displayed text, and tapping the fax row copies it to the clipboard. onCreateView runs
 * view lookup, data binding and listener setup in that order.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import io.dcloud.common.util.DensityUtils;

import per.wsj.library.AndRatingBar;

/**
 * 客户详情-基础信息
 */
public class ClientDetailsBaseFragment extends CommonFragment{

	private View rootView;
	private TextView customerNameText; //客户名称
	private TextView classificationText; //客户分类
	private TextView creditCodeText; //统一社会信用代码
	private LinearLayout creditCodeLayout; //统一社会信用代码layout
	private TextView mobilePhoneText; //手机号码
	private LinearLayout mobilePhoneLayout; //手机号码layout
	private LinearLayout mobileCallLayout; //打电话layout
	private ImageView mobileIcon; //打电话icon
	private TextView customerTypeText; //客户类型
	private AndRatingBar ratingBar; //评分
	private TextView phoneText; //电话
	private LinearLayout phoneCallLayout; //电话layout
	private ImageView phoneIcon; //打电话icon
	private TextView faxText; //传真
	private LinearLayout faxCallLayout; //传真layout
	private ImageView faxIcon; //传真icon
	private TextView registeredAddressText; //注册地址
	private TextView mailAddressText; //邮寄地址
	private TextView remarkText; //备注
	private TextView principalNameText; //负责人
	private TextView principalPhoneText; //负责人电话
	private LinearLayout principalPhoneLayout; //负责人电话layout
	private ImageView principalPhoneIcon; //负责人电话icon
	private LinearLayout phoneLayout; //电话layout，主要用于控制显示隐藏
	private LinearLayout faxContainer; //传真layout，主要用于控制显示隐藏
	private LinearLayout registeredAddressLayout; //注册地址layout
	private LinearLayout contractLayout;
	/**
	 * Read from the arguments and used as the content layout's bottom padding; it stays zero
	 * without arguments.
	 */
	private int paddingBottom;

	/**
	 * Each listener reads the TextView's current text when tapped, not the raw value from the
	 * client object. So the dialed or copied string is whatever bindOptionalText put on screen.
	 */
	private void bindListeners(){
		mobileCallLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/fragment/ClientDetailsBaseFragment$1",
						"onClick", new Object[]{view});
				// A true result from the proxy swallows the tap before any dialer or clipboard
				// action.
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				SystemTool.goToDialingInterface(activity,mobilePhoneText.getText().toString().trim()); //跳转拨号界面
			}
		});

		phoneCallLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/fragment/ClientDetailsBaseFragment$2",
						"onClick", new Object[]{view});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				SystemTool.goToDialingInterface(activity,phoneText.getText().toString().trim()); //跳转拨号界面
			}
		});

		faxCallLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/fragment/ClientDetailsBaseFragment$3",
						"onClick", new Object[]{view});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// The fax row copies the number to the clipboard instead of dialing it.
				ClipboardUtils.copyText(faxText.getText().toString().trim());
			}
		});

		principalPhoneLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/fragment/ClientDetailsBaseFragment$4",
						"onClick", new Object[]{view});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// The principal phone row is only visible when a principal name or phone exists,
				// as decided in bindDetails.
				SystemTool.goToDialingInterface(activity, principalPhoneText.getText().toString().trim());
			}
		});
	}


	/**
	 * Scoped to rootView, so it must not be called before onCreateView assigns it.
	 */
	private <T extends View>T findViewById(@IdRes int id){
		return rootView.findViewById(id);
	}

	private void findViews(){
		customerNameText = findViewById(R.id.tvCustomerName);
		classificationText = findViewById(R.id.tvCustomerClassification);
		creditCodeText = findViewById(R.id.tvCreditCode);
		creditCodeLayout = findViewById(R.id.lltCreditCode);
		mobilePhoneText = findViewById(R.id.tvMobilePhone);
		mobilePhoneLayout = findViewById(R.id.lltMobilePhone);
		mobileCallLayout = findViewById(R.id.lltMobilePhoneCall);
		mobileIcon = findViewById(R.id.imvMobilePhone);
		customerTypeText = findViewById(R.id.tvCustomerType);
		ratingBar = findViewById(R.id.rbInterplanetary);
		phoneText = findViewById(R.id.tvPhone);
		phoneCallLayout = findViewById(R.id.lltPhoneCall);
		phoneIcon = findViewById(R.id.imvPhone);
		faxText = findViewById(R.id.tvFax);
		faxCallLayout = findViewById(R.id.lltFaxCall);
		faxIcon = findViewById(R.id.imvFax);
		registeredAddressText = findViewById(R.id.tvRegisteredAddress);
		mailAddressText = findViewById(R.id.tvMailAddress);
		remarkText = findViewById(R.id.tvRemark);
		principalNameText = findViewById(R.id.tvPrincipalName);
		principalPhoneText = findViewById(R.id.tvPrincipalPhone);
		principalPhoneLayout = findViewById(R.id.lltPrincipalPhone);
		principalPhoneIcon = findViewById(R.id.imvPrincipalPhone);
		phoneLayout = findViewById(R.id.lltPhone);
		faxContainer = findViewById(R.id.lltFax);
		registeredAddressLayout = findViewById(R.id.lltRegisteredAddress);
		contractLayout = findViewById(R.id.lltContract);
	}

	private void initViews(){
		Bundle args = getArguments();
		ClientDetailsVO clientDetailsVO = null;
		if(args != null){
			clientDetailsVO = (ClientDetailsVO) args.getSerializable("OBJECT");
			paddingBottom = args.getInt("paddingBottom");
		}

		// With missing arguments or a null client, bindDetails returns early and the layout keeps
		// its defaults. The padding below is still applied.
		bindDetails(clientDetailsVO);

		int hPadding = DensityUtils.dip2px(activity, 16);
		// Unlike the bank-account page, the padding is set on three sides plus the caller's bottom
		// value, not on the sides only.
		contractLayout.setPadding(hPadding,hPadding,hPadding,paddingBottom);
	}

	/**
	 * Non-empty text shows the icon, and phone numbers go through handlePhoneSpaceDisplayText for
	 * display. Empty text hides the icon and shows "--". For example, an empty fax gives "--" with
	 * no fax icon.
	 */
	private void bindOptionalText(String text, TextView textView, ImageView icon, boolean isPhone) {
		if (StringUtils.isNotEmpty(text)) {
			icon.setVisibility(View.VISIBLE);
			if (isPhone) {
				textView.setText(StringUtils.handlePhoneSpaceDisplayText(text));
			} else {
				textView.setText(text);
			}
		} else {
			icon.setVisibility(View.GONE);
			textView.setText("--");
		}
	}

	private void bindDetails(ClientDetailsVO clientDetailsVO) {
		// Returns without touching any view, so visibility stays as the layout file defines it.
		if (clientDetailsVO == null) return;

		//客户分类为企业
		if(CustomerClassificationType.ENT.getCode().equals(clientDetailsVO.getCustomerClassification())){
			creditCodeLayout.setVisibility(View.VISIBLE);
			mobilePhoneLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			faxContainer.setVisibility(View.VISIBLE);
			registeredAddressLayout.setVisibility(View.VISIBLE);
			classificationText.setText(CustomerClassificationType.ENT.getName());
			StringUtils.drawEmptyText(creditCodeText, clientDetailsVO.getCreditCode());
			// Only the enterprise branch binds the landline, and only the personal branch binds
			// the mobile number. The other field's text is left untouched, but its layout is
			// hidden.
			bindOptionalText(clientDetailsVO.getPhone(), phoneText, phoneIcon, false);
		}else{
			creditCodeLayout.setVisibility(View.GONE);
			mobilePhoneLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
			faxContainer.setVisibility(View.GONE);
			registeredAddressLayout.setVisibility(View.GONE);
			classificationText.setText(CustomerClassificationType.PERSON.getName());
			bindOptionalText(clientDetailsVO.getMobilePhone(),mobilePhoneText,mobileIcon,true);
		}
		ratingBar.setRating(clientDetailsVO.getInterplanetary());
		customerNameText.setText(clientDetailsVO.getCustomerName());
		customerTypeText.setText(clientDetailsVO.getCustomerType());
		// Fax is bound for every client, even though its container is hidden for non-enterprise
		// clients.
		bindOptionalText(clientDetailsVO.getFax(), faxText, faxIcon, false);
		// Hyphens are stripped from the region and the street address is appended. For example,
		// region "A-B" and address "C" give "ABC". The mail address below is built the same way.
		String registeredAddressRegion = StringUtils.isEmptyByString(clientDetailsVO.getRegisteredRegion()).replaceAll("-","");
		StringUtils.drawEmptyText(registeredAddressText, registeredAddressRegion+StringUtils.isEmptyByString(clientDetailsVO.getRegisteredAddress())); //注册地址
		String mailAddressRegion = StringUtils.isEmptyByString(clientDetailsVO.getMailRegion()).replaceAll("-","");
		StringUtils.drawEmptyText(mailAddressText, mailAddressRegion+StringUtils.isEmptyByString(clientDetailsVO.getMailAddress()));
		StringUtils.drawEmptyText(remarkText, clientDetailsVO.getRemarks());

		// The principal phone row is hidden only when both name and phone are empty. If just the
		// phone is empty, the row stays visible showing "--" without an icon.
		if (StringUtils.isEmpty(clientDetailsVO.getCustomerResponsiblePerson()) && StringUtils.isEmpty(clientDetailsVO.getCustomerResponsiblePersonPhone())) {
			principalNameText.setText("--");
			principalPhoneLayout.setVisibility(View.GONE);
		} else {
			StringUtils.drawEmptyText(principalNameText, clientDetailsVO.getCustomerResponsiblePerson());
			principalPhoneLayout.setVisibility(View.VISIBLE);
			bindOptionalText(clientDetailsVO.getCustomerResponsiblePersonPhone(), principalPhoneText, principalPhoneIcon, true);
		}

	}

	/**
	 * @param paddingBottom 作为内容布局的paddingBottom
	 */
	public static ClientDetailsBaseFragment newInstance(ClientDetailsVO clientDetailsVO,int paddingBottom){
		ClientDetailsBaseFragment instance = new ClientDetailsBaseFragment();
		Bundle args = new Bundle();
		// These keys must match the ones read back in initViews.
		args.putSerializable("OBJECT",clientDetailsVO);
		args.putInt("paddingBottom",paddingBottom);
		instance.setArguments(args);
		return instance;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_client_details_base, container, false);
		findViews();
		// bindListeners runs after initViews so the listeners are attached to views that have
		// already been filled.
		initViews();
		bindListeners();
		return rootView;
	}

}
