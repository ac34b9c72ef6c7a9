/*
 * Edits one goods item (name, volume, weight and piece count) and hands it back to the calling
 * screen as a TaskOrdersGoodsDTO result. onCreate first pre-fills the fields from the "GoodsInfo"
 * extra, then binds input filters and text watchers. From then on, each edit calls
 * refreshSubmitButton, which runs checkInput silently to restyle the submit button. Pressing
 * submit runs checkInput again with messages on, and only a passing form is packed into a new DTO
 * and returned with RESULT_OK.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.StringUtil;

/**
 * 紧货 货物信息
 *
 */
public class LABizGoodsInfoActivity extends CommonActivity implements View.OnClickListener {
	
	private Button backButton;
	private TextView titleView;
	private Button titleRightButton;
	
	private EditText goodsNameEdit;		//货物名称
	private EditText volumeEdit;		//货物体积
	private EditText weightEdit;		//货物重量
	private EditText countEdit;			//货物件数
	private Button submitButton;		//提交按钮
	
	/**
	 * Holds only the incoming item read in showGoodsInfo; submit builds a fresh object rather than
	 * changing this one.
	 */
	private TaskOrdersGoodsDTO goodsInfo;		//货物信息
	
	/**
	 * 处理输入框中，小数点后只能输入一位
	 */
	InputFilter decimalInputFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Worked cases: typing "." into an empty field yields "0.", and a second "." is
			// dropped. With "3.5" held, the dot is at index 1, so an insert at 3 gives 3 - 1 = 2 >
			// 1 and is rejected, while an insert at 2 passes. Returning null keeps the source as
			// typed.
			if (".".equals(source) && dest.length() == 0) {
				return "0.";
			} else if (".".equals(source) && dest.toString().contains(".")) {
				return "";
			} else if (dest.toString().contains(".")
					&& dend - dest.toString().indexOf(".") > 1) {
				return "";
			}
			return null;
		}
	};
	
	/**
	 * 查找控件
	 */
	private void findViews(){
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tevtitle);
		titleRightButton = (Button) findViewById(R.id.titlerightbtn);
		goodsNameEdit = (EditText) findViewById(R.id.edtGoodsName);
		volumeEdit = (EditText) findViewById(R.id.edtGoodsVolume);
		weightEdit = (EditText) findViewById(R.id.edtGoodsWeight);
		countEdit = (EditText) findViewById(R.id.edtGoodsCount);
		submitButton = (Button) findViewById(R.id.btnEnter);
	}
	
	/**
	 * 检查输入 是否合法
	 * @param isShowErrorDialog  是否弹出错误提示框
	 * @return
	 */
	private boolean checkInput(boolean isShowErrorDialog){
		// Rules are checked in a fixed order and only the first failure sets the message: a name
		// first, then at least one of volume, weight or count, then each filled number must be
		// non-zero.
		boolean result = true;
		String messagStr = "";
		String goodsNameStr = goodsNameEdit.getText().toString().trim();
		String volumeStr = volumeEdit.getText().toString().trim();
		String weightStr = weightEdit.getText().toString().trim();
		String countStr = countEdit.getText().toString().trim();
		
		// Text that is not a number leaves the value at 0, so a non-empty but non-numeric volume
		// or weight fails the "cannot be 0" check below.
		double volumeDouble = 0;
		if(StringUtil.isNumber(volumeStr)){
			volumeDouble = Double.valueOf(volumeStr);
		}
		
		double weightDouble = 0;
		if(StringUtil.isNumber(weightStr)){
			weightDouble = Double.valueOf(weightStr);
		}
		
		if(StringUtil.isEmpty(goodsNameStr)){
			result = false;
			messagStr = "请输入货物名称";
		}else if(StringUtil.isEmpty(volumeStr) && StringUtil.isEmpty(weightStr) && StringUtil.isEmpty(countStr)){
			result = false;
			messagStr = "货物详情至少填写一项";
		}else
			if(StringUtil.isNotEmpty(countStr) && StringUtil.toInt(countStr, 0) == 0){
				result = false;
				messagStr = "货物件数不能为0";
			}else if(StringUtil.isNotEmpty(volumeStr) && volumeDouble == 0){
				result = false;
				messagStr = "货物体积不能为0";
			}else if(StringUtil.isNotEmpty(weightStr) && weightDouble == 0){
				result = false;
				messagStr = "货物重量不能为0";
			}else{
				result = true;
			}
		
		// refreshSubmitButton passes false on every keystroke, so messages appear only when submit
		// calls this.
		if(!result){
			if(isShowErrorDialog && StringUtil.isNotEmpty(messagStr)){
				showMessage(messagStr);
			}
		}
		
		return result;
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		backButton.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		KeyboardUtil.setupSoftInput(goodsNameEdit);
		
		// setFilters replaces the field's filter list. Weight and volume get the same pair of
		// filters, and count gets only a MaxValueFilter at 99999.0.
		weightEdit.setFilters(new InputFilter[]{new DecimalFilter(5),
				new MaxValueFilter(99999.99999)});
		
		volumeEdit.setFilters(new InputFilter[]{new DecimalFilter(5),
				new MaxValueFilter(99999.99999)});
		
		countEdit.setFilters(new InputFilter[]{new MaxValueFilter(99999.0)});
		
		// Each of the four watchers restyles the submit button once the text has changed, so its
		// look follows every edit.
		volumeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				refreshSubmitButton();
			}
		});
		
		weightEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				refreshSubmitButton();
			}
		});
		
		countEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				refreshSubmitButton();
			}
		});
		
		goodsNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				refreshSubmitButton();
			}
		});
	}
	
	/**
	 * 刷新提交按钮样式
	 */
	private void refreshSubmitButton(){
		// Only the background and text colour change; the button stays clickable, and submit
		// re-validates before returning anything.
		if(checkInput(false)){
			submitButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
			submitButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
			submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}
	
	/**
	 * 显示货物信息
	 */
	private void showGoodsInfo(){
		titleView.setText("货物信息");
		goodsInfo = (TaskOrdersGoodsDTO) getIntent().getSerializableExtra("GoodsInfo");
		// Zero fields are left blank rather than shown as "0", so a reopened item does not fail
		// the non-zero checks. A volume of 2.5 is written as "2.5", and whole doubles appear as,
		// for example, "3.0".
		if(goodsInfo != null){
			// 显示货物信息
			goodsNameEdit.setText(goodsInfo.getName());
			if(goodsInfo.getGoodsNum() != 0)
			{
				countEdit.setText(goodsInfo.getGoodsNum() + "");
			}
			if(goodsInfo.getVolume() != 0)
			{
				volumeEdit.setText(goodsInfo.getVolume() + "");
			}
			if(goodsInfo.getWeight() != 0)
			{
				weightEdit.setText(goodsInfo.getWeight() + "");
			}
		}
		// Runs before bindListeners adds the watchers, so the setText calls above do not restyle
		// the button; this call does it once for the pre-filled state.
		refreshSubmitButton();
	}
	
	/**
	 * 提交货物信息，添加到发货单中
	 */
	private void submit(){
		if(checkInput(true)){
			String goodsNameStr = goodsNameEdit.getText().toString().trim();
			String volumeStr = volumeEdit.getText().toString().trim();
			String weightStr = weightEdit.getText().toString().trim();
			String countStr = countEdit.getText().toString().trim();
			
			// An empty volume or weight is sent as 0, and an empty count as 0, the same values the
			// pre-fill treats as unset.
			double volumeDouble = 0;
			if(StringUtil.isNumber(volumeStr)){
				volumeDouble = Double.valueOf(volumeStr);
			}
			
			double weightDouble = 0;
			if(StringUtil.isNumber(weightStr)){
				weightDouble = Double.valueOf(weightStr);
			}
			
			TaskOrdersGoodsDTO goods = new TaskOrdersGoodsDTO();
			goods.setName(goodsNameStr);
			goods.setVolume(volumeDouble);
			goods.setWeight(weightDouble);
			goods.setGoodsNum(StringUtil.toInt(countStr, 0));
			
			Intent intent = new Intent();
			// The result goes back under the same "GoodsInfo" key that showGoodsInfo reads, so the
			// caller can pass it in again to edit it.
			intent.putExtra("GoodsInfo", goods);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBarBack:
			// Leaving by the back button sets no result, so the caller receives the default
			// cancelled result.
			hideSoftInputMethod();
			finish();
			break;
		case R.id.btnEnter:
			hideSoftInputMethod();
			submit();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_info);
		findViews();
		showGoodsInfo();
		bindListeners();
	}
}
