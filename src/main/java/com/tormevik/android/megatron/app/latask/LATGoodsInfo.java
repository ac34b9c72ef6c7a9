/*
 * Edits one goods entry (name, weight, volume and type) and hands it back to the calling screen.
 * An existing GoodsInfo may arrive under the "GoodsInfo" extra and pre-fills the fields. The type
 * is chosen from a dialog listing the GoodsType dictionary entries; the chosen name is shown in
 * tvGoodsType and its GUID is kept in that view's tag. On confirm, validateInput rejects an
 * explicit zero weight or volume. collectGoodsInfo then builds a fresh GoodsInfo, which is
 * returned with RESULT_OK under the same key. If every field is blank, the returned extra is null.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GoodsInfo;
import com.tormevik.android.megatron.app.latask.adapter.GoodsTypeAdapter;
import com.tormevik.android.megatron.app.latask.widget.MiddleListDialog;
import com.tormevik.android.megatron.app.util.DictUtil;
import com.tormevik.android.megatron.app.util.StringUtil;

import java.util.List;

/**
 * 货物信息界面
 *
 */
public class LATGoodsInfo extends CommonActivity {

	private EditText etName;
	private EditText etWeight;
	private EditText etVolume;
	private TextView tvGoodsType;
	
	/**
	 * The dialog is built on the first tap on the type field and reused after that, so the adapter
	 * is filled with goodsTypeList only once.
	 */
	private MiddleListDialog typeDialog;
	private GoodsTypeAdapter typeAdapter;
	
	private List<DictInfo> goodsTypeList;
	private GoodsInfo goods;
	
	/**
	 * 控件初始化
	 */
	private void initViews() {
		etName = (EditText) findViewById(R.id.etName);
		etWeight = (EditText) findViewById(R.id.etWeight);
		etVolume = (EditText) findViewById(R.id.etVolume);
		tvGoodsType = (TextView) findViewById(R.id.tevGoodsType);
	}

	private void fillGoodsInfo(GoodsInfo goods){
		if(goods != null){
			etName.setText(goods.getName());
			// A weight of 0 is treated as unset and leaves the field blank rather than showing
			// "0.0". Volume follows the same rule below.
			if(goods.getWeight()!=0){
				etWeight.setText(goods.getWeight()+"");
			}
			if(goods.getVolume()!=0){
				etVolume.setText(goods.getVolume()+"");
			}
			tvGoodsType.setText(goods.getTypeName());
			// The tag carries the dictionary GUID that collectGoodsInfo reads back alongside the
			// displayed name.
			tvGoodsType.setTag(goods.getGoodsTypeDictGUID());
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		TextView tevTitle = (TextView) findViewById(R.id.tevtitle);
		tevTitle.setText("货物信息");
		
		// This is null when the caller passes no goods; fillGoodsInfo then leaves every field
		// empty.
		goods = (GoodsInfo) getIntent().getSerializableExtra("GoodsInfo");
		fillGoodsInfo(goods);
		
		// 初始化货物类型列表
		goodsTypeList = DictUtil.getDictList(this, DictType.GoodsType);
		
		// 限制输入框的小数位数和最大值
		etWeight.setFilters(new InputFilter[] { new DecimalFilter(5),
				new MaxValueFilter(99999.99999) });
		// Volume gets the same two filters as weight, so both inputs are limited to values up to
		// 99999.99999.
		etVolume.setFilters(new InputFilter[] { new DecimalFilter(5),
				new MaxValueFilter(99999.99999) });
	}
	
	/**
	 * 收集货物信息
	 */
	private GoodsInfo collectGoodsInfo(){
		// Only fields that hold text are set on the new object. isEmpty stays true if none do, so
		// an all-blank form returns null instead of an empty GoodsInfo.
		GoodsInfo goodsInfo = new GoodsInfo();
		boolean isEmpty = true;	//货物信息是否为空
		if(StringUtil.isNotEmpty(etName.getText().toString())){
			// The name and the type name are trimmed. Weight and volume are parsed exactly as
			// typed.
			goodsInfo.setName(etName.getText().toString().trim());
			isEmpty = false;
		}
		if(StringUtil.isNotEmpty(etVolume.getText().toString())){
			// Double.valueOf turns "3.25" into 3.25. Text it cannot parse throws
			// NumberFormatException.
			goodsInfo.setVolume(Double.valueOf(etVolume.getText().toString()));
			isEmpty = false;
		}
		if(StringUtil.isNotEmpty(etWeight.getText().toString())){
			goodsInfo.setWeight(Double.valueOf(etWeight.getText().toString()));
			isEmpty = false;
		}
		// The type is judged by its displayed name, and the GUID is taken from the tag without its
		// own check.
		if(StringUtil.isNotEmpty(tvGoodsType.getText().toString())){
			// The GUID comes from the tag that fillGoodsInfo sets, or onGoodsType_Click when a type is picked.
			goodsInfo.setGoodsTypeDictGUID((String) tvGoodsType.getTag());
			goodsInfo.setTypeName(tvGoodsType.getText().toString().trim());
			isEmpty = false;
		}
		
		// A null here becomes the "GoodsInfo" extra returned to the caller.
		if(isEmpty){
			goodsInfo = null;
		}
		
		return goodsInfo;
	}
	
	private void initExtra(){
		
	}
	
	/**
	 * 验证输入
	 */
	private boolean validateInput(){
		// Weight is checked before volume, and only the first zero found is reported. A blank
		// field passes, since blank means not given. For example, weight "0.0" parses to 0 and
		// blocks confirmation.
		boolean isBack = true;
		if(StringUtil.isNotEmpty(etWeight.getText().toString()) && Double.valueOf(etWeight.getText().toString())==0){
			showMessage("重量不能为0");
			isBack = false;
		}else if(StringUtil.isNotEmpty(etVolume.getText().toString()) && Double.valueOf(etVolume.getText().toString())==0){
			showMessage("体积不能为0");
			isBack = false;
		}
		return isBack;
	}

	// //////////////////////////////////控件单击事件////////////////////////////
	/**
	 * 返回按钮单击事件
	 */
	public void btnBarBack_Click(View v) {
		hideSoftInputMethod();
		finish();
	}

	/**
	 * 确定按钮单击事件
	 */
	public void onConfirm_Click(View v) {
		hideSoftInputMethod();
		// Collection happens only after validation, so a zero weight or volume is never returned.
		if(validateInput()){
			Intent intent = new Intent();
			intent.putExtra("GoodsInfo", collectGoodsInfo());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 货物类型单击事件
	 */
	public void onGoodsType_Click(View v) {
		// The dialog and adapter are created together the first time only, after initData has
		// loaded goodsTypeList.
		if (typeDialog == null) {
			typeDialog = new MiddleListDialog(this, "货物类型");
			typeDialog
					.setOnDialogItemClickListener(new MiddleListDialog.OnDialogItemClickListener() {
						@Override
						public void OnDialogItemClick(Object obj, int position) {
							// The cast relies on GoodsTypeAdapter holding DictInfo items, which is
							// what goodsTypeList contains.
							DictInfo dictInfo = (DictInfo) obj;
							tvGoodsType.setText(dictInfo.getName());
							tvGoodsType.setTag(dictInfo.getGUID());
						}
					});
			typeAdapter = new GoodsTypeAdapter(this);
			typeAdapter.setDataList(goodsTypeList);
			typeDialog.setAdapter(typeAdapter);
		}
		typeDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latgoodsinfo);

		// initViews must come first because initData fills and filters the fields it looks up.
		initViews();
		initData();
		initExtra();
	}
}
