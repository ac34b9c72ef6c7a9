/*
 * Looks up one enterprise by the code the user types. The code is sent as the "yunMaiCode"
 * parameter, and a progress dialog is shown while the request runs. A result carrying a non-empty
 * id opens that enterprise's detail screen with the partner label. A failure, or a result without
 * an id, shows the not-found text.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.MsgCallback;
import com.tormevik.android.megatron.app.msgutil.MsgHttpClient;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * <p>通过搜索企业页面</p>
 *
 */
public class LAAddEntPartnersByNumActivity extends CommonActivity implements View.OnClickListener {

	private Button btnBack;									// 返回键
	private SimpleSearchView edtSearch;						// 搜索框
	private Button btnSearch;								// 搜索按钮
	private TextView tvNone;								// 未找到该企业
	private String coopLableValue;                      // 合作伙伴标签
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ent_partners_bynum);
		findView();
	}
	
	/**
	 * 找到控件
	 */
	private void findView(){
		btnBack = (Button) this.findViewById(R.id.btnBarBack);
		edtSearch = (SimpleSearchView) this.findViewById(R.id.edtSearch);
		btnSearch = (Button) this.findViewById(R.id.btnSearch);
		tvNone = (TextView) this.findViewById(R.id.tvNone);
		
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		// The label is read here in findView rather than in a separate init step. It is null if
		// the extra is missing and is forwarded unchanged to toEntDetail.
		coopLableValue = getIntent().getStringExtra("coopLableValue");                      // 合作伙伴标签
	}
	
	/** 
     * 搜索数据 
     */  
    private void search(String code){  
		// The dialog opened here is closed in the callback's onFinish.
		UCProgressDialog.showProgressDialog(this);
		RequestParams params = new RequestParams();
        params.put("yunMaiCode",code);

		MsgHttpClient mClient = new MsgHttpClient(aty);
		mClient.request("unicron/ent/Im/api/CoopEnt/SearchByYunMaiCode.htm", params, new MsgCallback() {

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo data) {
				showMessage(data.getMessage());
				tvNone.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(RetMsgInfo data) {
				EntPartnersVO vo = JsonUtil.fromJson(data.getData(),EntPartnersVO.class);
				// Both a null result and a result with an empty id count as not found.
				if (vo != null && StringUtil.isNotEmpty((CharSequence)vo.getId())) {
					LaResourceNavigator.toEntDetail(aty, vo.getId(),coopLableValue);
				}else {
					tvNone.setVisibility(View.VISIBLE);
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
		case R.id.btnSearch:
			// Whitespace-only text passes this check, because the text is not trimmed here.
			if (StringUtil.isNotEmpty((CharSequence)edtSearch.getText().toString())) {
				search(edtSearch.getText().toString());
				// Clears any earlier not-found state; the request callbacks may show it again.
				tvNone.setVisibility(View.GONE);
			}else {
				showMessage("数据不能为空");
			}
			break;
		default:
			break;
		}
	}

	
	

}
