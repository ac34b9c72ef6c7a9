/*
 * Shows the details of one incoming contact request, passed as a serialized NewFriendInfo under
 * "info". It displays the avatar, a background, the name, the mobile number and an HTML
 * description, plus either agree/refuse buttons or a state label chosen from inviteState. Agree
 * only opens the confirm screen. Refuse calls the server, posts UpdateEntPersonEvent and marks the
 * request refused locally. An incoming UpdateEntPersonEvent marks the request as agreed, unless
 * agreeFlag shows it came after this screen's own refusal.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.InviteState;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.MsgCallback;
import com.tormevik.android.megatron.app.msgutil.MsgHttpClient;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.BackgroundUtil;
import com.tormevik.android.megatron.app.util.ImageOptionsUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * <p>确认加入联系人详情页面</p>
 *
 */
public class LAAgreeFirmManDetail extends CommonActivity {
	private CircleImageView imvPersonIcon; 	// 个人头像
	private TextView tvPersonName;			// 个人姓名
	private TextView tvPersonMoblie;		// 个人手机
	private TextView tvDescription;			// 描述信息
	private TextView tvAgree;				// 已同意
	private ImageButton ibtnCall; 			// 打电话
	private Button btnBack;					// 返回键
	private Button btnAdd;					// 同意
	private Button btnRefuse;				// 拒绝
	private LinearLayout backgroundLayout;   // 背景
	private LinearLayout buttonLayout;       // 按钮
	
	private NewFriendInfo newFriendInfo;     // 新朋友信息, 个人详情
	private int agreeFlag; 					 // 拒绝成功后置1，用于忽略随后收到的更新通知

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agree_firmman_details);

		// showInfo, run from initData, uses the views, so findView has to come first.
		findView();
		initData();
		initListener();
	}

	/**
	 * 初始化 控件
	 */
	private void findView() {
		btnBack = (Button) this.findViewById(R.id.btnBarBack);
		backgroundLayout=(LinearLayout) this.findViewById(R.id.backgroundLayout);
		buttonLayout=(LinearLayout) this.findViewById(R.id.buttonLayout);
		imvPersonIcon = (CircleImageView) this.findViewById(R.id.imvPersonIcon);
		tvPersonName = (TextView) this.findViewById(R.id.tvPersonName);
		tvPersonMoblie = (TextView) this.findViewById(R.id.tvPersonMoblie);
		tvDescription = (TextView) this.findViewById(R.id.tvDescription);
		tvAgree = (TextView) this.findViewById(R.id.tvAgree);
		ibtnCall = (ImageButton) this.findViewById(R.id.ibtnCall);
		btnAdd = (Button) this.findViewById(R.id.btnAdd);
		btnRefuse = (Button) this.findViewById(R.id.btnRefuse);
	}
	
	/** 
     * 初始化传过来的数据
     */  
    private void initData(){ 
		// showInfo and every handler below read this object.
		newFriendInfo = (NewFriendInfo) getIntent().getSerializableExtra("info");
		showInfo();
    }  
	
	/**
	 * 根据人员模型展示信息
	 */
	private void showInfo(){
		ImageLoader.getInstance().displayImage(newFriendInfo.getLogo(), imvPersonIcon, ImageOptionsUtil.getHeadIconOptions());
		// The same logo URL feeds both the round avatar and the page background.
		BackgroundUtil.loadBackground(aty, newFriendInfo.getLogo(), backgroundLayout);
		tvPersonMoblie.setText(StringUtil.nullToEmpty(newFriendInfo.getMobile()));
		tvPersonName.setText(StringUtil.nullToEmpty(newFriendInfo.getName()));
		// The description is rendered as HTML; a null value becomes empty text.
		tvDescription.setText(Html.fromHtml(StringUtil.nullToEmpty(newFriendInfo.getNewFriendDescription())));
		
		// Pass and Refuse hide the buttons and show a colored label. Every other state shows the
		// buttons and hides the label.
		switch (InviteState.getEnumForId(newFriendInfo.getInviteState())) {
		case Pass:	//已同意
			buttonLayout.setVisibility(View.GONE);
			tvAgree.setVisibility(View.VISIBLE);
			tvAgree.setTextColor(getResources().getColor(R.color.font_color_yellow));
			tvAgree.setText("已同意");
			break;
		case Refuse://已拒绝
			buttonLayout.setVisibility(View.GONE);
			tvAgree.setVisibility(View.VISIBLE);
			tvAgree.setTextColor(getResources().getColor(R.color.font_color_black));
			tvAgree.setText("已拒绝");
			break;
			
		default:
			buttonLayout.setVisibility(View.VISIBLE);
			tvAgree.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 点击事件
	 */
	private void initListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {
			// 返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 打电话
	    ibtnCall.setOnClickListener(new View.OnClickListener() {
			// 电话
			@Override
			public void onClick(View v) {
				// 做拨打电话
				if (newFriendInfo != null && !StringUtil.isEmpty((CharSequence) newFriendInfo.getMobile()))
					PhoneUtil.call(aty, newFriendInfo.getMobile());
				else
					showMessage("联系人电话为空");
			}
		});
		
	    btnAdd.setOnClickListener(new View.OnClickListener() {
			// 添加操作
			@Override
			public void onClick(View v) {
				// The mobile and message are forwarded to the confirm screen. This page changes
				// state only when an UpdateEntPersonEvent arrives.
				LaResourceNavigator.toConfirmAddPerson(aty, newFriendInfo.getMobile(), newFriendInfo.getMessage());
			}
		});
	    
	    btnRefuse.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				refuse();
			}
	    	
	    });

	}
	
	/** 
     * 拒绝加入该企业
     */  
    private void refuse(){
    	UCProgressDialog.showProgressDialog(this,"","拒绝企业联人员中...");
        RequestParams params = new RequestParams();
		// The person is identified by the request's friendObjectID.
		params.put("personId",newFriendInfo.getFriendObjectID());
  		MsgHttpClient mClient = new MsgHttpClient(this);
  		mClient.request("unicron/ent/Im/api/entPersonnel/Refuse.htm",params, new MsgCallback() {

  			@Override
  			public void onFinish() {
  				UCProgressDialog.hideDialog();
  			}

  			@Override
  			public void onFailure(RetMsgInfo data) {
  				Toast.makeText(LAAgreeFirmManDetail.this, data.getMessage(), Toast.LENGTH_SHORT).show();
  			}

  			@Override
  			public void onSuccess(RetMsgInfo data) {
  				EventBus.getDefault().post(new UpdateEntPersonEvent());
  				agreeFlag = 1;
  				// The local state is set to Refuse and redrawn, which hides the buttons and shows
  				// the black "已拒绝" label.
  				newFriendInfo.setInviteState(InviteState.Refuse.getValue());
  				showInfo();
  			}
  		});
    }  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return false;
	}
	
	/** 
     * 确认添加好友成功后通知
     */  
    @Subscribe(threadMode = ThreadMode.MainThread)	
    public void onUpdateEntPersonEvent(UpdateEntPersonEvent event){  
        // With the flag at 0, the event marks the request Pass and redraws it. With the flag at 1,
        // after a refusal, the event is ignored once and the flag returns to 0.
        if (agreeFlag != 1) {
        	newFriendInfo.setInviteState(InviteState.Pass.getValue());
        	showInfo();
		}else {
        	agreeFlag = 0;
        }
    } 

}
