/*
 * Main screen activity: onCreate inflates the mainactivity layout, finds the title TextView and
 * the content FrameLayout, and sets the default title. Callers then put a page into the frame with
 * setContent and change the title with setTitleBarText, and both need onCreate to have run first.
 * The right title button opens the right-side popup, and scan results come back to that popup
 * through onActivityResult. User and login info are re-read through UserInfoUtil on every getter
 * call.
 */
package com.tormevik.android.megatron.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevik.android.megatron.app.info.LoginInfo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.widget.RightPopwindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主界面
 */
public class MainActivity extends CommonActivity{
	public static final int GET_CODE = 1111111111;
	private FrameLayout fltContent;	//内容布局
	private TextView tevtitle;		//界面顶部标题
	private ListView populistview;
	private ArrayList<HashMap>pupuplistdata=new ArrayList<HashMap>();

	private UserInfo userinfo;
	private LoginInfo logininfo;
	
	private PopupWindow mRightPopupWindow;
	
	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		fltContent = (FrameLayout) findViewById(R.id.fltContent);
	}
	
	private void initViews() {
		tevtitle.setText(getResources().getString(R.string.latask));
	}
	
	/**
	 * 显示右侧的弹出框
	 * @param v
	 */
	private void showRightPopwindow(View v) {
		RightPopwindow.showRightPopwindow(v, this);
	}
	
	public void btnLeftSet_Click(View v) {
		// Starts whatever activity is registered for the LASet action string.
		Intent intent = new Intent("android.intent.action.LASet");
		startActivity(intent);
	}
	
	public void btnRightCreate_Click(View v) {
		showRightPopwindow(v);
	}
	
	/**
	 * 根据布局文件id设置内容的布局
	 * @param resId
	 */
	public void setContent(int resId) {
		// Each call appends a new view to the frame without removing earlier ones, so two calls
		// stack two pages. Inflating with a null root means layout_ attributes on the resource's
		// root element are not applied.
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(resId, null); 
		fltContent.addView(view);
	}
	
	/**
	 * 设置标题栏文字
	 * @param text
	 */
	public void setTitleBarText(CharSequence text){
		tevtitle.setText(text);
	}
	
	/**
	 * 获取登录的用户信息
	 * @return
	 */
	@Override
	public UserInfo getUserinfo() {
		// Reads the info again on each call and caches it in the field, so the returned object
		// reflects the latest stored values.
		userinfo = UserInfoUtil.getUserInfo(mContext);
		return userinfo;
	}
	
	/**
	 * 获取登录的用户信息
	 * @return
	 */
	public LoginInfo getLoginInfo() {
		logininfo = UserInfoUtil.getLoginInfo(mContext);
		return logininfo;
	}
	
	/**
	 * 获取title布局的高度
	 * @return
	 */
	public int getTitleheight(){
		View view = findViewById(R.id.title_inc);
		// Passing 0 for both specs means UNSPECIFIED, so the view reports its natural height even
		// before layout has run.
		view.measure(0,0);
		return view.getMeasuredHeight();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 268: 扫码结果
		if (resultCode == Activity.RESULT_OK && requestCode == 268) {
			RightPopwindow.handleScanResult(data, this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The content view must be set before findViews, or findViewById returns null. initViews
		// must come after findViews because it uses tevtitle.
		setContentView(R.layout.mainactivity);
		findViews();
		initViews();
	}
}
