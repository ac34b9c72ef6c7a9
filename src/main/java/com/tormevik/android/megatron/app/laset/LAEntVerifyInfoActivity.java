/*
 * Shows an enterprise's qualification review record as read-only text. onCreate binds the views,
 * sets the title and sends one request for the record of the current enterprise id. Only when the
 * response carries data does bindEntInfo copy its fields into the views, so until then the views
 * keep whatever the layout declares. The failure message row appears only for a record that has
 * one.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 企业资质审核信息
 *
 */
public class LAEntVerifyInfoActivity extends CommonActivity{

	private TextView titleView;
	private TextView entTypeNameView;
	private TextView entNameView;
	private TextView ownerNameView;
	private TextView uniformCreditCodeView;
	private TextView cityNameView;
	private TextView addressView;
	private TextView merchantTypeView;
	private TextView threeSyndromesView;
	private LinearLayout failedMessageLayout;
	private TextView failedMessageView;
	private EntVerifyInfo entVerifyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ent_verify_info);

		findViews();
		initViews();
	}
	
	private void findViews(){
		titleView = findViewById(R.id.tvTitle);
		entTypeNameView = findViewById(R.id.tvEntTypeName);
		entNameView = findViewById(R.id.tvEntName);
		ownerNameView = findViewById(R.id.tvOwnerName);
		uniformCreditCodeView = findViewById(R.id.tvUniformCreditCode);
		cityNameView = findViewById(R.id.tvCityName);
		addressView = findViewById(R.id.tvAddress);
		merchantTypeView = findViewById(R.id.tvMerchantType);
		threeSyndromesView = findViewById(R.id.tvThreeSyndromesinOnee);
		failedMessageLayout = findViewById(R.id.lltFailedMessage);
		failedMessageView = findViewById(R.id.tvFailedMessage);
	}

	private void initViews(){
		titleView.setText("企业认证信息");
		loadEntVerifyInfo();
	}

	/**
	 * Called only from onSuccess, after entVerifyInfo has been checked to be non-null. The
	 * enterprise type label comes from the locally stored PreferUtils flag, not from the response.
	 */
	private void bindEntInfo() {
		if (PreferUtils.isGoodsEnt()){
			entTypeNameView.setText("货主企业");
		}else{
			entTypeNameView.setText("承运商");
		}
		entNameView.setText(entVerifyInfo.getEntName());
		ownerNameView.setText(entVerifyInfo.getOwnerName());
		uniformCreditCodeView.setText(entVerifyInfo.getUniformCreditCode());

		// 所在城市
		if (StringUtils.isNotEmpty(entVerifyInfo.getCity())){
			cityNameView.setText(entVerifyInfo.getCity());
		}else {
			DBHelper dbHelper = new DBHelper(this);
			City city = dbHelper.getCityByCode(entVerifyInfo.getRegionCode());
			if (city != null && StringUtils.isNotEmpty(city.getDetailsName())){
				cityNameView.setText(city.getDetailsName().replaceAll(",", " "));
			}
		}
		addressView.setText(entVerifyInfo.getAddress());

		// Exactly "03" gives the enterprise merchant label; any other value, null included, gives
		// the individual business label.
		if ("03".equals(entVerifyInfo.getMerchantType())){
			merchantTypeView.setText("企业商户");
		}else {
			merchantTypeView.setText("个体工商户");
		}

		// The null check comes first because the value is a boxed number, and comparing null with
		// 1 would throw on unboxing. Only the value 1 shows yes.
		if (entVerifyInfo.getThreeSyndromesinOne() != null && entVerifyInfo.getThreeSyndromesinOne() == 1){
			threeSyndromesView.setText("是");
		}else {
			threeSyndromesView.setText("否");
		}

		// GONE rather than INVISIBLE, so an empty message row takes no space.
		if (StringUtils.isNotEmpty(entVerifyInfo.getFailMessage())){
			failedMessageLayout.setVisibility(View.VISIBLE);
			failedMessageView.setText(entVerifyInfo.getFailMessage());
		}else {
			failedMessageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载企业资质审核信息
	 */
	private void loadEntVerifyInfo(){
		// The dialog is closed in the callback's onFinish rather than in the success or failure
		// branches.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getEntAudit(PreferUtils.getEntId(activity))
				.enqueue(new MegatronCallback<EntVerifyInfo>(activity) {
					@Override
					public void onFailure(TormevikBase<EntVerifyInfo> t) {
						showMessage(t.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}

					@Override
					public void onSuccess(TormevikBase<EntVerifyInfo> body) {
						// A response without data binds nothing and shows no message.
						entVerifyInfo = body.getData();
						if (entVerifyInfo != null) {
							bindEntInfo();
						}
					}
				});
	}
	
	public void btnBarBack_Click(View v){
		finish();
	}
	
}
