/*
 * Shows the add-partner menu screen. On creation it binds five clickable views, sets the title
 * from the "title" extra or a default, reads the "coopLableValue" extra, and requests the
 * enterprise's QR code detail so the code can be shown in tvQRCode. Each click goes to another
 * screen through a navigator. coopLableValue is passed along on every route except the one to the
 * user's own QR code.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntQRCodeDetail;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.laset.navigator.LaSetNavigator;
import com.tormevik.android.megatron.app.msgutil.MsgCallback;
import com.tormevik.android.megatron.app.msgutil.MsgHttpClient;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;

/**
 * <p>添加合作伙伴页面</p>
 *
 */
public class LAAddEntPartnersActivity extends CommonActivity implements View.OnClickListener {

	private Button btnBack;							// 返回键
	private TextView tevtitle;						// 标题
	private TextView tvSearch;						// 通过企业搜索导航
	private TextView tvQRCode;
	private LinearLayout lltQRScan;
	private LinearLayout lltAddEntPerson;
	/**
	 * Read once in initComponent and null when the extra is absent. The search route compares it
	 * against "353" to choose which search screen to open.
	 */
	private String coopLableValue;                      // 合作伙伴标签
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ent_partners);
		// findView must run first, because initComponent writes to tevtitle and its request
		// callback writes to tvQRCode.
		findView();
		initComponent();
	}
	
	/**
	 * 找到控件
	 */
	private void findView(){
		btnBack = (Button) this.findViewById(R.id.btnBarBack);
		tevtitle = ((TextView) this.findViewById(R.id.tevtitle));
		tvSearch = (TextView) this.findViewById(R.id.tvSearch);
		tvQRCode = (TextView) this.findViewById(R.id.tvQRCode);
		lltQRScan = (LinearLayout) this.findViewById(R.id.lltQRScan);
		lltAddEntPerson = (LinearLayout) this.findViewById(R.id.lltAddEntPerson);
		
		btnBack.setOnClickListener(this);
		tvSearch.setOnClickListener(this);
		tvQRCode.setOnClickListener(this);
		lltAddEntPerson.setOnClickListener(this);
		lltQRScan.setOnClickListener(this);
	}
	
	/**
	 * 初始化组件
	 */
	private void initComponent(){
		String titleIntent = getIntent().getStringExtra("title");
		// A null or empty "title" extra falls back to the fixed default title.
		if (StringUtil.isNotEmpty((CharSequence)titleIntent)) {
			tevtitle.setText(titleIntent);
		}else {
			tevtitle.setText("添加合作伙伴");
		}
		coopLableValue = getIntent().getStringExtra("coopLableValue");
		getMyCode();
	}
	
	/**
	 * 获取企业二维码信息
	 */
	private void getMyCode(){
		// The request carries no parameters. On failure only a message is shown, so tvQRCode keeps
		// its layout text.
		MsgHttpClient mClient = new MsgHttpClient(aty);
		mClient.request("unicron/ent/Im/api/CoopEnt/qrCodeDetails.htm", new MsgCallback() {

			@Override
			public void onFailure(RetMsgInfo data) {
				showMessage(data.getMessage());
			}

			@Override
			public void onSuccess(RetMsgInfo data) {
				// A null parse result is skipped, which leaves the label unchanged.
				EntQRCodeDetail qRCodeDetail = JsonUtil.fromJson(data.getData(),EntQRCodeDetail.class);
				if (qRCodeDetail != null) {
					tvQRCode.setText(String.format("云途号:%s", qRCodeDetail.getCode()));
				}
			}
		});
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBarBack:
			finish();
			break;

		// 搜索企业
		case R.id.tvSearch:
			// Calling equals on the literal means a null coopLableValue simply fails the test and
			// goes to the general enterprise search.
			if ("353".equals(coopLableValue)) {
				LaResourceNavigator.toSearchPartnerEnt(aty,coopLableValue);
			}else {
				LaResourceNavigator.toSearchEnt(aty,coopLableValue);
			}
			break;
		case R.id.tvQRCode:
			LaSetNavigator.toMyQRCode(aty);
			break;
		case R.id.lltQRScan:
			// This route passes the activity itself, cast to BaseUI, instead of aty.
			LaResourceNavigator.toQRScan((BaseUI) this,coopLableValue);
			break;
		case R.id.lltAddEntPerson:
			LaResourceNavigator.toAddEntPerson(aty,coopLableValue);
			break;	
		default:
			break;
		}
	}

	
	

}
