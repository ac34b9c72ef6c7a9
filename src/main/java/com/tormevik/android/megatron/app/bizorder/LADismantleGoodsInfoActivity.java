/*
 * Edits the goods count, volume and weight of a SplitConsignOrder received under the "OBJECT"
 * extra and returns it under the same key with RESULT_OK. initData fills the fields from the order
 * and sets the first button style. A shared TextWatcher re-runs validateInput silently on every
 * edit to restyle the confirm button. submit runs the same check again with messages before
 * writing the fields back into the order.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.SplitConsignOrder;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 拆单货物信息页
 */
public class LADismantleGoodsInfoActivity extends CommonActivity
{
	private TextView tevtitle;
	private EditText edtGoodsVolume;//体积
	private EditText edtGoodsWeight;//重量
	private EditText edtGoodsCount;//件数
	private Button btnEnter;

	private SplitConsignOrder consignOrder;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismantle_goods_info);

		initViews();
		initData();
		bindListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		tevtitle = findViewById(R.id.tevtitle);
		edtGoodsVolume = findViewById(R.id.edtGoodsVolume);
		edtGoodsWeight = findViewById(R.id.edtGoodsWeight);
		edtGoodsCount = findViewById(R.id.edtGoodsCount);
		btnEnter = findViewById(R.id.btnEnter);
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		tevtitle.setText("货量信息");

		// Weight and volume get a DecimalFilter(5) plus a 99999.99999 MaxValueFilter, while the
		// count gets only a MaxValueFilter of 99999.0.
		edtGoodsWeight.setFilters(new InputFilter[]{new DecimalFilter(5),new MaxValueFilter(99999.99999)});
		edtGoodsVolume.setFilters(new InputFilter[]{new DecimalFilter(5),new MaxValueFilter(99999.99999)});
		edtGoodsCount.setFilters(new InputFilter[]{new MaxValueFilter(99999.0)});

		Intent intent = getIntent();
		consignOrder = (SplitConsignOrder) intent.getSerializableExtra("OBJECT");

		// fillFields tolerates a null order, but submit writes into consignOrder, so the caller
		// must pass one.
		fillFields(consignOrder);
		updateSubmitButton();
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners()
	{
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSubmitButton();
			}
		};
		edtGoodsWeight.addTextChangedListener(textWatcher);
		edtGoodsVolume.addTextChangedListener(textWatcher);
		edtGoodsCount.addTextChangedListener(textWatcher);

		btnEnter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submit();
			}
		});
	}
	
	/**
	 * 返回按钮点击事件
	 * @param view 返回按钮
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}

	/**
	 * 更新提交按钮状态
	 */
	private void updateSubmitButton() {
		// Only the look changes: the button stays clickable, and submit validates again and shows
		// the reason.
		if (validateInput(false)) {
			btnEnter.setBackgroundResource(R.drawable.btn_bg_primary_style);
			btnEnter.setTextColor(getResources().getColor(R.color.white));
		} else {
			btnEnter.setBackgroundResource(R.drawable.btn_bg_disable);
			btnEnter.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 校验输入项
	 * @param isShowTips 是否显示提示
	 * @return 是否通过
	 */
	private boolean validateInput(boolean isShowTips) {
		boolean result = false;

		String volumeStr = edtGoodsVolume.getText().toString().trim();
		String weightStr = edtGoodsWeight.getText().toString().trim();
		String lotsNumberStr = edtGoodsCount.getText().toString().trim();
		// Text that isNumber rejects counts as 0 here, so a filled but non-numeric field fails the
		// matching zero check below instead of passing.
		double volume = StringUtils.isNumber(volumeStr) ? Double.valueOf(volumeStr) : 0;
		double weight = StringUtils.isNumber(weightStr) ? Double.valueOf(weightStr) : 0;

		String title = "";
		// Empty fields are allowed as long as one is filled, but any filled field must be
		// non-zero. The checks run in a fixed order and only the first failure sets title: with
		// count "0" and volume "0", only the count message is produced.
		if (StringUtils.isEmpty(volumeStr)
				&& StringUtils.isEmpty(weightStr)
				&& StringUtils.isEmpty(lotsNumberStr)) {//体积、重量、件数都为空
			title = "货量信息至少填写一项";
		}else if(StringUtils.isNotEmpty(lotsNumberStr) && StringUtils.toInt(lotsNumberStr, 0)==0){
			title = "货物件数不能为0";
		} else if (StringUtils.isNotEmpty(volumeStr) && volume == 0) {
			title = "货物体积不能为0";
		} else if (StringUtils.isNotEmpty(weightStr) && weight == 0) {
			title = "货物重量不能为0";
		} else {
			result = true;
		}

		// Messages appear only on the submit path; the TextWatcher passes false and stays silent.
		if (!result && isShowTips) {
			if (StringUtils.isNotEmpty(title)) {
				showMessage(title);
			}
		}

		return result;
	}

	/**
	 * 赋值
	 * @param consignOrder 拆单信息
	 */
	private void fillFields(SplitConsignOrder consignOrder){
		if (consignOrder == null) return;
		// Zero values leave a field empty instead of showing a 0 that would then fail validation.
		// For example, weight 0.0 stays blank and weight 12.5 becomes "12.5".
		if (consignOrder.getGoodsNum() != 0) {
			edtGoodsCount.setText(consignOrder.getGoodsNum() + "");
		}
		if (consignOrder.getVolume() != 0) {
			edtGoodsVolume.setText(consignOrder.getVolume() + "");
		}
		if (consignOrder.getWeight() != 0) {
			edtGoodsWeight.setText(consignOrder.getWeight() + "");
		}
	}
	
	/**
	 * 提交
	 */
	private void submit()
	{
		if (!validateInput(true)) {
			return;
		}

		String volumeStr = edtGoodsVolume.getText().toString().trim();
		String weightStr = edtGoodsWeight.getText().toString().trim();
		String lotsNumberStr = edtGoodsCount.getText().toString().trim();

		// Fields left empty are written back as 0, so clearing a field clears that value in the
		// returned order.
		if (StringUtils.isNumber(volumeStr)) {
			consignOrder.setVolume(Double.valueOf(volumeStr));
		} else {
			consignOrder.setVolume(0d);
		}
		if (StringUtils.isNumber(weightStr)) {
			consignOrder.setWeight(Double.valueOf(weightStr));
		} else {
			consignOrder.setWeight(0d);
		}
		if (StringUtils.isNumber(lotsNumberStr)) {
			consignOrder.setGoodsNum(Integer.valueOf(lotsNumberStr));
		} else {
			consignOrder.setGoodsNum(0);
		}

		Intent intent = new Intent();
		intent.putExtra("OBJECT", consignOrder);
		setResult(RESULT_OK, intent);
		finish();
	}


}
