/*
 * Shows a filter form for a partner search and sends the edited EntPartnerQueryVo back as the
 * "query" extra with RESULT_OK. onCreate runs findViews, initViews and bindListener in that order.
 * initViews reads the "type" extra, which picks a single-choice trade dialog (type 1) or a
 * multi-select enterprise-type grid. It also waits for dictionary data before loadDictData assigns
 * query and fills the form. Selections are held in fields and maps until the OK handler validates
 * the route pair, copies them into query and attaches a readable summary.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.CompatUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.DictQueryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.DictDataUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.megatron.app.widget.SwitchButton;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 合作伙伴筛选页面
 */
public class LAEntPartnersQueryScreenActivity extends CommonActivity implements View.OnClickListener {

	private static final int REQUEST_CODE = 111;

	/**
	 * 全部
	 */
	private final static String ALL_TEXT = "全部";

	/**
	 * 主营路线Layout
	 */
	private LinearLayout mainLineLayout;

	/**
	 * 出发城市
	 */
	private TextView startCityText;

	/**
	 * 到达城市
	 */
	private TextView endCityText;

	/**
	 * 定位城市的按钮
	 */
	private Button cityButton;

	/**
	 * 所在位置Layout
	 */
	private LinearLayout locationLayout;
	/**
	 * 承运企业位置
	 */
	private TextView carLocationText;

	/**
	 * 承运企业类型Layout
	 */
	private LinearLayout carrierEntTypeLayout;

	/**
	 * 承运企业类型
	 */
	private TextView carrierEntTypeText;

	/**
	 * 承运企业类型
	 */
	private MyGridView carrierEntTypeGrid;

	/**
	 * 发货企业类型Layout
	 */
	private LinearLayout clientEntTypeLayout;

	/**
	 * 发货企业类型
	 */
	private TextView clientEntTypeText;

	/**
	 * 只显示已合作企业
	 */
	private SwitchButton coopSwitch;

	/**
	 * 查询对象类型
	 */
	private int type;

	/**
	 * Visible only while a region code is set; tapping it clears query's regionCode and the
	 * location text in onClick.
	 */
	private ImageButton clearLocationButton;

	/**
	 * The back button finishes without setting a result, while reset and OK work on query.
	 */
	private Button backButton;
	private Button resetButton;
	private Button okButton;

	/**
	 * 是否为承运商询价筛选，决定是否显示主营路线
	 */
	public boolean isInquiryPriceFromCarrier;

	// 以下是状态数据

	/**
	 * 查询对象
	 */
	private EntPartnerQueryVo query;

	/**
	 * 所属行业Dialog
	 */
	private Dialog tradeDialog;

	/**
	 * 合作伙伴分类Dialog
	 */
	private Dialog classifyDialog;

	/**
	 * 所属行业选中项，如果为null，则为全部
	 */
	private DictInfo selectedTrade;

	/**
	 * 合作伙伴分类列表
	 */
	private List<DictInfo> classifyList = new ArrayList<>();

	/**
	 * 合作伙伴分类
	 */
	private DictInfo selectedClassify;

	/**
	 * 企业类型的适配器
	 */
	private DictQueryAdapter carrierEntTypeAdapter;

	/**
	 * 选中的合作企业类型
	 */
	private Map<String, DictInfo> selectedEntTypes;

	/**
	 * 星级的标题
	 */
	private TextView starLevelText;

	/**
	 * 星级的网格
	 */
	private MyGridView starLevelGrid;

	/**
	 * 星级的适配器
	 */
	private DictQueryAdapter starLevelAdapter;

	/**
	 * 选中的企业星级
	 */
	private Map<String, DictInfo> selectedStarLevels;

	/**
	 * 分类标题
	 */
	private TextView classifyText;

	/**
	 * Assigned only after location permission is granted, and kept so that onDestroy can stop a
	 * request still running when the screen closes.
	 */
	private AMapLocationTask locationTask;

	/**
	 * Created lazily on the first tap routed through the shared onClick; when onClickProxy returns
	 * true that tap is dropped.
	 */
	private ClickMethodProxy clickProxy;

	/**
	 * Set in initViews to a short title for carrier inquiry screens and a longer one otherwise.
	 */
	private TextView titleText;
	/**
	 * 设置定位城市按钮的选中或未选中样式
	 */
	private void setCityButtonStyle(boolean isChecked){
		// The filled style with white text marks a located city that can be applied; the outlined
		// style is used while locating, after a failure and after a refused permission.
		if(isChecked){
			cityButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
			cityButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			cityButton.setBackgroundResource(R.drawable.btn_radius_yellow_style);
			cityButton.setTextColor(getResources().getColor(R.color.font_color_yellow));
		}
	}

	/**
	 * 更新查询按钮状态
	 */
	private void updateOkButton(){
		// Only the route pair is checked, with messages suppressed, so the button only looks
		// disabled; the OK handler still calls checkParams(true) to show the reason.
		if(checkParams(false)){
			okButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
			okButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			okButton.setBackgroundResource(R.drawable.btn_bg_disable);
			okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 根据查询类型设置承运企业类型Layout和发货企业类型Layout的显示
	 */
	private void setupEntTypeLayout(){
		// For type 1 the grid adapter is never built and selectedEntTypes stays null; every later
		// use of them is behind the same type test.
		if(1==type){
			carrierEntTypeLayout.setVisibility(View.GONE);
			clientEntTypeLayout.setVisibility(View.VISIBLE);
		}else{
			// With showAll true, setArrowDrawable picks btn_bottom and updateSelectedText shows
			// the collapse label while nothing is chosen.
			carrierEntTypeAdapter = new DictQueryAdapter(aty, 4);
			carrierEntTypeAdapter.setShowAll(true);
			carrierEntTypeGrid.setAdapter(carrierEntTypeAdapter);
			// The selection map comes from the adapter; handlers change it and then call
			// notifyDataSetChanged so the grid redraws.
			selectedEntTypes = carrierEntTypeAdapter.getMap();
			carrierEntTypeLayout.setVisibility(View.VISIBLE);
			clientEntTypeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新所属行业的标题
	 * @param selectedTrade  选中的行业
	 */
	private void updateTradeText(DictInfo selectedTrade) {
		// Null and the placeholder whose name equals ALL_TEXT both give the grey ALL_TEXT label,
		// so "nothing chosen" looks the same whichever way it is reached.
		if (selectedTrade == null || ALL_TEXT.equals(selectedTrade.getName())) {
			clientEntTypeText.setText(ALL_TEXT);
			int gray = CompatUtil.getResourcesColor(this, R.color.font_color_grey);
			clientEntTypeText.setTextColor(gray);
		} else {
			clientEntTypeText.setText(selectedTrade.getName());
			int yellow = CompatUtil.getResourcesColor(this, R.color.font_color_yellow);
			clientEntTypeText.setTextColor(yellow);
		}
	}

	/**
	 * 更新合作伙伴分类标题
	 */
	private void updateClassifyText(DictInfo selectedClassify){
		// Same rule as updateTradeText: null or the placeholder shows grey ALL_TEXT, and a real
		// classify shows its name in yellow.
		if (selectedClassify == null || ALL_TEXT.equals(selectedClassify.getName())) {
			classifyText.setText(ALL_TEXT);
			int gray = CompatUtil.getResourcesColor(this, R.color.font_color_grey);
			classifyText.setTextColor(gray);
		} else {
			classifyText.setText(selectedClassify.getName());
			int yellow = CompatUtil.getResourcesColor(this, R.color.font_color_yellow);
			classifyText.setTextColor(yellow);
		}
	}
	/**
	 * 根据查询条件填充表单
	 * @param query  查询条件
	 */
	private void fillForm(EntPartnerQueryVo query) {

		// 所在城市表单
		if (!StringUtils.isEmpty(query.getRegionCode())) {
			// Region codes are looked up in the local city database, and the comma-joined detail
			// name is shown with dashes, so "A,B" becomes "A-B". An unknown code clears the text
			// and hides the clear button.
			City city = new DBHelper(aty).getCityByCode(query.getRegionCode());
			if(city!=null&&!StringUtils.isEmpty(city.getDetailsName())){
				carLocationText.setText(city.getDetailsName().replace(",", "-"));
				clearLocationButton.setVisibility(View.VISIBLE);
			}else{
				clearLocationButton.setVisibility(View.GONE);
				carLocationText.setText("");
			}
		}else{
			clearLocationButton.setVisibility(View.GONE);
			carLocationText.setText("");
		}

		// 合作企业表单
		coopSwitch.setChecked(this.query.getCooperation()==1);

		// Type 1 restores a single trade from tradeDictGUID; other types rebuild the
		// enterprise-type map from a comma-separated GUID list.
		if(1==type){

			//所属行业
			if (StringUtils.isNotEmpty(query.getTradeDictGUID())) {
				this.selectedTrade = DictDataStorage.getDictInfoByGUID(aty, query.getTradeDictGUID());
			} else {
				this.selectedTrade = null;
			}
			updateTradeText(selectedTrade);
		}else{
			//合作企业类型
			if (StringUtils.isNotEmpty(query.getEntTypeDictGUID())) {
				// Each GUID in, for example, "g1,g2" becomes a map entry keyed by that GUID, with
				// its dictionary record as value. Existing entries are kept, because the map is
				// cleared only when the stored list is empty.
				String[] tempArray = query.getEntTypeDictGUID().split(",");
				for (String item : tempArray) {
					DictInfo dictInfo = DictDataStorage.getDictInfoByGUID(aty, item);
					selectedEntTypes.put(item, dictInfo);
				}
			} else {
				selectedEntTypes.clear();
			}
			setArrowDrawable(carrierEntTypeText, carrierEntTypeAdapter.isShowAll());
			updateSelectedText(carrierEntTypeText, carrierEntTypeAdapter
							.isShowAll(),
					selectedEntTypes);
			carrierEntTypeAdapter.notifyDataSetChanged();
		}


		//合作伙伴分类
		if (StringUtils.isNotEmpty(query.getCoopClassify())) {
			// The classify string serves as both GUID and name, matching the entries built in
			// loadClassifyList, so showClassifyDialog can preselect it by GUID.
			DictInfo classifyInfo = new DictInfo();
			classifyInfo.setGUID(query.getCoopClassify());
			classifyInfo.setName(query.getCoopClassify());
			this.selectedClassify = classifyInfo;
		} else {
			this.selectedClassify = null;
		}
		updateClassifyText(selectedClassify);

		//合作企业星级
		if (StringUtils.isNotEmpty(query.getStarLevelId())) {
			// Same parsing as for enterprise types, applied to the comma-separated star-level
			// GUIDs.
			String[] tempArray = query.getStarLevelId().split(",");
			for (String item : tempArray) {
				DictInfo dictInfo = DictDataStorage.getDictInfoByGUID(aty, item);
				selectedStarLevels.put(item, dictInfo);
			}
		} else {
			selectedStarLevels.clear();
		}
		setArrowDrawable(starLevelText, starLevelAdapter.isShowAll());
		updateSelectedText(starLevelText, starLevelAdapter.isShowAll(),selectedStarLevels);
		starLevelAdapter.notifyDataSetChanged();

		// 主要路线表单
		if(StringUtils.isNotEmpty(query.getStartCityCode())&&StringUtils.isNotEmpty(query.getEndCityCode())){
			// The route is restored only when both codes are present; a code with no city row
			// leaves that text as it was.
			City city = new DBHelper(aty).getCityByCode(query.getStartCityCode());
			if (city != null) {
				startCityText.setText(city.getDetailsName().replaceAll(",", "-"));
			}
			City city2 = new DBHelper(aty).getCityByCode(query.getEndCityCode());
			if (city2 != null) {
				endCityText.setText(city2.getDetailsName().replaceAll(",", "-"));
			}
		}else{
			startCityText.setText("");
			endCityText.setText("");
		}
	}

	/**
	 * 加载字典数据
	 */
	private void loadDictData() {

		// Types other than 1 load enterprise categories without the entry whose code is
		// "consignor". The loop breaks right after remove, so the for-each iterator is never
		// advanced over the changed list, which would throw ConcurrentModificationException.
		if(1!=type){
			List<DictInfo> tempList = DictDataStorage.getDictInfo(aty, DictType.EntCategory);
			//去掉发货方
			if(tempList != null ){
				for(DictInfo info:tempList){
					if(info!=null&&"consignor".equals(info.getCode())){
						tempList.remove(info);
						break;
					}
				}
			}
			carrierEntTypeAdapter.setDataList(tempList);
		}

		starLevelAdapter.setDataList(DictDataStorage.getDictInfo(aty, DictType.EntStarLevel));

		// query is first assigned here, so it stays null until dictionary data is available; a
		// missing extra gives an empty query.
		this.query = (EntPartnerQueryVo) getIntent().getSerializableExtra("query");
		if (query == null) {
			query = new EntPartnerQueryVo();
		}
		fillForm(query);
	}

	/**
	 * 显示所属行业选择框
	 */
	private void showTradeDialog() {
		// A null dictionary list is replaced by an empty one, so the dialog still opens with only
		// the placeholder.
		List<DictInfo> originInfoList = DictDataStorage.getDictInfo(this, DictType.IndustryInvolved);
		final List<DictInfo> allInfoList;
		if (originInfoList == null) {
			allInfoList = new ArrayList<>();
		} else {
			allInfoList = originInfoList;
		}

		// 添加代表全部的伪DictInfo在第一位
		DictInfo allDictInfo = new DictInfo();
		allDictInfo.setGUID(ALL_TEXT);
		allDictInfo.setName(ALL_TEXT);
		// The placeholder's GUID is ALL_TEXT, which is how backSelect below recognises it and
		// turns it into a null selection.
		allInfoList.add(0, allDictInfo);

		// The dialog preselects by GUID; with no trade chosen, the placeholder is preselected.
		String selectedGUID;
		if (selectedTrade != null) {
			selectedGUID = selectedTrade.getGUID();
		} else {
			selectedGUID = allDictInfo.getGUID();
		}

		tradeDialog = new ArraySelectDialog(this, "所属行业", allInfoList, new ArraySelectDialog.DialogSelectListener() {
			@Override
			public void backSelect(Object selectedItem) {
				tradeDialog.dismiss();
				DictInfo selectedInfo = (DictInfo) selectedItem;
				// 选择全部，则选中项为null
				if (ALL_TEXT.equals(selectedInfo.getGUID())) {
					selectedTrade = null;
				} else {
					selectedTrade = selectedInfo;
				}
				updateTradeText(selectedTrade);
			}
		}, selectedGUID);

		tradeDialog.show();
	}

	/**
	 * 显示合作伙伴分类选择框
	 */
	private void showClassifyDialog() {
		// classifyList stays empty until loadClassifyList succeeds with at least one item, so a
		// tap before that, or after an empty reply, only shows a message.
		if (classifyList.size() == 0) {
			showMessage("无可选伙伴类型");
			return;
		}

		String selectedGUID;
		if (selectedClassify != null) {
			selectedGUID = selectedClassify.getGUID();
		} else {
			selectedGUID = ALL_TEXT;
		}

		classifyDialog = new ArraySelectDialog(this, "伙伴类型", classifyList, new ArraySelectDialog.DialogSelectListener() {
			@Override
			public void backSelect(Object selectedItem) {
				classifyDialog.dismiss();
				DictInfo selectedInfo = (DictInfo) selectedItem;
				// 选择全部，则选中项为null
				if (ALL_TEXT.equals(selectedInfo.getGUID())) {
					selectedClassify = null;
				} else {
					selectedClassify = selectedInfo;
				}
				updateClassifyText(selectedClassify);
			}
		}, selectedGUID);

		classifyDialog.show();
	}

	/**
	 * 加载合作伙伴分类列表
	 */
	private void loadClassifyList(){
		// The loading dialog opened here is dismissed in onFinish.
		getLoadDialog().show();
		RetrofitManager.createUnicronService()
				.getCoopClassify(PreferUtils.getEntId(activity), type)
				.enqueue(new TormevikCallback<List<String>>() {
					@Override
					public void onFailure(TormevikBase<List<String>> tormevikBase) {
						showMessage(tormevikBase.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}

					@Override
					public void onSuccess(TormevikBase<List<String>> tormevikBase) {
						List<String> classifyList = tormevikBase.getData();
						// The list is cleared before it is refilled. The ALL_TEXT placeholder is
						// added only when the reply has items, so an empty reply leaves the list
						// empty.
						LAEntPartnersQueryScreenActivity.this.classifyList.clear();
						if(classifyList!=null&&classifyList.size()>0){

							// 添加代表全部的伪DictInfo在第一位
							DictInfo allDictInfo = new DictInfo();
							allDictInfo.setGUID(ALL_TEXT);
							allDictInfo.setName(ALL_TEXT);
							LAEntPartnersQueryScreenActivity.this.classifyList.add(0, allDictInfo);

							// Each server string becomes both GUID and name, so the OK handler
							// stores the plain string as coopClassify.
							for(String item:classifyList){
								DictInfo dictInfo = new DictInfo();
								dictInfo.setGUID(item);
								dictInfo.setName(item);
								LAEntPartnersQueryScreenActivity.this.classifyList.add(dictInfo);
							}
						}
					}
				});
	}

	/**
	 * 定位当前城市
	 */
	private void locateCity(){
		// The button is disabled while locating, so taps cannot start a second request. Both
		// location callbacks, and a refused permission, enable it again.
		cityButton.setEnabled(false);
		cityButton.setText("定位中");
		setCityButtonStyle(false);
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				// Stored in locationTask so that onDestroy can stop it.
				locationTask = new AMapLocationTask(aty, new AMapLocationTask.LocationCallback() {
					@Override
					public void onFailure() {
						cityButton.setText("重新定位");
						cityButton.setEnabled(true);
						setCityButtonStyle(false);
					}

					@Override
					public void onGetLocation(GpsShortInfo gpsShortInfo) {
						// The located city name is matched in the local database. Only a match
						// with a region name is stored in the button's tag, and the button's click
						// handler then applies it as the region filter instead of locating again.
						City city = new DBHelper(aty).getCityByName(gpsShortInfo.getCityName(),
								2);
						if(city!=null&&StringUtils.isNotEmpty(city.getRegName())){
							cityButton.setText(city.getRegName());
							cityButton.setTag(city);
							setCityButtonStyle(true);
						}else{
							cityButton.setText("重新定位");
							setCityButtonStyle(false);
						}
						cityButton.setEnabled(true);
					}
				}, 5);
			}

			@Override
			public void onPermissionRefuse() {
				cityButton.setText("重新定位");
				cityButton.setEnabled(true);
				setCityButtonStyle(false);
			}
		},Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * 设置标题的箭头
	 */
	private void setArrowDrawable(TextView textView, boolean showAll) {
		// Collapsed (showAll false) shows btn_rightitem and expanded shows btn_bottom. Bounds are
		// set first because setCompoundDrawables uses the drawable's existing bounds.
		if (!showAll) {
			Drawable rightDrawable = getResources().getDrawable(R.drawable.btn_rightitem);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, rightDrawable, null);
		} else {
			Drawable rightDrawable = getResources().getDrawable(R.drawable.btn_bottom);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, rightDrawable, null);
		}
	}

	/**
	 * With nothing selected, the label is grey: the collapse text when expanded, the ALL text when
	 * collapsed. Otherwise up to three names, in the map's key order, are joined with "、".
	 */
	private void updateSelectedText(TextView textView, boolean showAll, Map<String, DictInfo> selectedMap) {
		if (selectedMap.size() == 0) {
			textView.setTextColor(getResources().getColor(R.color.font_color_grey));
			if (showAll) {
				textView.setText("收起");
			} else {
				textView.setText("全部");
			}
		} else {
			textView.setTextColor(getResources().getColor(R.color.font_color_yellow));
			Iterator<String> iterator = selectedMap.keySet().iterator();
			String resultText = "";
			int count = 0;
			while (iterator.hasNext() && count < 3) {
				resultText += "、" + selectedMap.get(iterator.next()).getName();
				count++;
			}

			// Four picks A, B, C, D give "A、B、C..." and two give "A、B"; replaceFirst removes the
			// separator that leads the built string.
			if (selectedMap.size() > 3) {
				textView.setText(resultText.replaceFirst("、", "") + "...");
			} else {
				textView.setText(resultText.replaceFirst("、", ""));
			}
		}
	}

	private void bindListener() {
		// These views go to this activity's onClick, which branches on view id; the buttons, grids
		// and route fields below use their own anonymous listeners.
		coopSwitch.setOnClickListener(this);
		clearLocationButton.setOnClickListener(this);
		carLocationText.setOnClickListener(this);
		carrierEntTypeText.setOnClickListener(this);
		clientEntTypeText.setOnClickListener(this);
		classifyText.setOnClickListener(this);
		starLevelText.setOnClickListener(this);
		classifyText.setOnClickListener(this);
		// Each anonymous listener keeps its own ClickMethodProxy, created on the first tap; when
		// the proxy returns true, the tap is dropped before any work.
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy proxy;
			@Override
			public void onClick(View v) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$2", "onClick", new
								Object[]{v});
				if (proxy.onClickProxy(param)) {
					return;
				}
				// No result is set here, so the caller receives RESULT_CANCELED and no new query.
				finish();
			}
		});
		resetButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy proxy;
			@Override
			public void onClick(View v) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$3", "onClick", new
								Object[]{v});
				if (proxy.onClickProxy(param)) {
					return;
				}
				// query must be replaced before fillForm runs, because fillForm reads this.query
				// for the cooperation switch but reads the other values from its argument.
				query = new EntPartnerQueryVo();
				fillForm(query);
				updateOkButton();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy proxy;
			@Override
			public void onClick(View v) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$4", "onClick", new
								Object[]{v});
				if (proxy.onClickProxy(param)) {
					return;
				}
				// On a half-set route, checkParams(true) shows the message and the screen stays
				// open.
				if(!checkParams(true)){
					return;
				}

				// Selected GUIDs are built as ",g1,g2", and the leading comma is removed to give
				// "g1,g2"; an empty map stores "". Type 1 stores the trade GUID instead, or null
				// for all.
				String entTypeDictGUIDS = "";
				if(1!=type){
					Iterator<String> iterator = selectedEntTypes.keySet().iterator();
					while (iterator.hasNext()) {
						entTypeDictGUIDS += "," + selectedEntTypes.get(iterator.next()).getGUID();
					}
					entTypeDictGUIDS = entTypeDictGUIDS.replaceFirst(",", "");
					query.setEntTypeDictGUID(entTypeDictGUIDS);
				}else{
					String guid = null;
					if (selectedTrade != null) {
						guid = selectedTrade.getGUID();
					}
					query.setTradeDictGUID(guid);
				}

				// The classify name is stored rather than the GUID; both hold the same server
				// string.
				String coopClassify = null;
				if(selectedClassify!=null){
					coopClassify = selectedClassify.getName();
				}
				query.setCoopClassify(coopClassify);

				String starLevelIDS = "";
				Iterator<String> iterator = selectedStarLevels.keySet().iterator();
				while (iterator.hasNext()) {
					starLevelIDS += "," + selectedStarLevels.get(iterator.next()).getGUID();
				}
				starLevelIDS = starLevelIDS.replaceFirst(",", "");
				query.setStarLevelId(starLevelIDS);

				// The summary is built from the finished query, so it describes exactly what is
				// returned.
				query.setFilterText(generateFilterText(aty,query));

				// The launching intent is reused as the result, so its other extras travel back
				// with the new query.
				Intent intent = getIntent();
				intent.putExtra("query", query);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		cityButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy proxy;

			@Override
			public void onClick(View v) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$5", "onClick", new
								Object[]{v});
				if (proxy.onClickProxy(param)) {
					return;
				}
				// The tag holds a City only after a successful location; without one, a tap starts
				// locating again.
				City city = (City) cityButton.getTag();
				if (city == null) {
					locateCity();
				} else {
					clearLocationButton.setVisibility(View.VISIBLE);
					query.setRegionCode(city.getCode());
					carLocationText.setText(city.getDetailsName().replace(",", "-"));
				}
			}
		});
		coopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Cooperation is stored as 1 when on and 0 when off; fillForm and
				// generateFilterText treat only 1 as on.
				query.setCooperation(isChecked?1:0);
			}
		});
		carrierEntTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private ClickMethodProxy proxy;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$7", "onItemClick", new
								Object[]{parent,view,position,id});
				if (proxy.onItemClickProxy(param)) {
					return;
				}
				// A tap toggles the item in the map keyed by its GUID, then the header text is
				// refreshed for the current expand state.
				DictInfo dictInfo = carrierEntTypeAdapter.getItem(position);
				if (selectedEntTypes.containsKey(dictInfo.getGUID())) {
					selectedEntTypes.remove(dictInfo.getGUID());
				} else {
					selectedEntTypes.put(dictInfo.getGUID(), dictInfo);
				}
				carrierEntTypeAdapter.notifyDataSetChanged();
				updateSelectedText(carrierEntTypeText, carrierEntTypeAdapter.isShowAll(),selectedEntTypes);
			}
		});
		starLevelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private ClickMethodProxy proxy;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$8", "onItemClick", new
								Object[]{parent,view,position,id});
				if (proxy.onItemClickProxy(param)) {
					return;
				}
				DictInfo dictInfo = starLevelAdapter.getItem(position);
				if (selectedStarLevels.containsKey(dictInfo.getGUID())) {
					selectedStarLevels.remove(dictInfo.getGUID());
				} else {
					selectedStarLevels.put(dictInfo.getGUID(), dictInfo);
				}
				starLevelAdapter.notifyDataSetChanged();
				updateSelectedText(starLevelText, starLevelAdapter.isShowAll(),selectedStarLevels);
			}
		});
		startCityText.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy proxy;
			@Override
			public void onClick(View v) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$9", "onClick", new
								Object[]{v});
				if (proxy.onClickProxy(param)) {
					return;
				}

				// The current start code is passed to the city picker, and the result callback
				// writes the new code into query.
				String cityCode = query!=null?query.getStartCityCode():null;
				AppRouterTool.goToSelectCityActivity(activity, 3,cityCode,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								// The picked City comes back in the "bundle" extra under "city".
								// The OK button style is refreshed because the route pair may now
								// be complete or still half set.
								Bundle bundle = data.getExtras().getBundle("bundle");
								City city = (City) bundle.getSerializable("city");
								if (city != null) {
									query.setStartCityCode(city.getCode());
									startCityText.setText(city.getDetailsName().replaceAll(",",
											"-"));
									updateOkButton();
								}
							}
						});
			}
		});
		endCityText.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy proxy;
			@Override
			public void onClick(View v) {
				if (proxy == null) {
					proxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam
						.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity$10", "onClick", new
								Object[]{v});
				if (proxy.onClickProxy(param)) {
					return;
				}
				// Mirrors the start-city handler for the end city.
				String cityCode = query!=null?query.getEndCityCode():null;
				AppRouterTool.goToSelectCityActivity(activity, 3,cityCode,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								Bundle bundle = data.getExtras().getBundle("bundle");
								City city = (City) bundle.getSerializable("city");
								if (city != null) {
									query.setEndCityCode(city.getCode());
									endCityText.setText(city.getDetailsName().replaceAll(",",
											"-"));
									updateOkButton();
								}
							}
						});
			}
		});
	}
												
	/**
	 * 检查输入参数是否合法
	 * @param exeMsg 是否提示错误信息
	 */
	private boolean checkParams(boolean exeMsg){

		// Only the route is checked: a start without an end, or an end without a start, fails,
		// while both empty or both set passes. A null query also passes.
		String errMsg = null;
		if(query!=null){
			if(StringUtils.isNotEmpty(query.getStartCityCode())&&StringUtils.isEmpty(query.getEndCityCode())){
				errMsg = "请选择到达城市";
			}else if(StringUtils.isEmpty(query.getStartCityCode())
					&& StringUtils.isNotEmpty(query.getEndCityCode())){
				errMsg = "请选择起点城市";
			}
		}

		if(StringUtils.isNotEmpty(errMsg)){
			if(exeMsg){
				showMessage(errMsg);
			}
			return false;
		}

		return true;
	}

	/**
	 * Must run before initViews and bindListener, both of which use these views.
	 */
	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		cityButton = (Button) findViewById(R.id.btnCity);
		locationLayout = (LinearLayout) findViewById(R.id.locationLayout);
		carLocationText = (TextView) findViewById(R.id.tvCarLocation);
		carrierEntTypeLayout = (LinearLayout) findViewById(R.id.lltCarrierEntType);
		carrierEntTypeText = (TextView) findViewById(R.id.tvCarrierEntType);
		carrierEntTypeGrid = (MyGridView) findViewById(R.id.grvCarrierEntType);
		clientEntTypeLayout = (LinearLayout) findViewById(R.id.lltClientEntType);
		clientEntTypeText = (TextView) findViewById(R.id.tvClientEntType);
		resetButton = (Button) findViewById(R.id.btnReset);
		okButton = (Button) findViewById(R.id.btnOK);
		clearLocationButton = (ImageButton) findViewById(R.id.ibtnClearLocation);
		coopSwitch = (SwitchButton) findViewById(R.id.coopSwitch);
		classifyText = (TextView) findViewById(R.id.tvEntClassify);
		starLevelText = (TextView) findViewById(R.id.tvEntStarLevel);
		starLevelGrid = (MyGridView) findViewById(R.id.grvEntStarLevel);
		mainLineLayout = (LinearLayout) findViewById(R.id.lltMainLine);
		startCityText = (TextView) findViewById(R.id.tvStartCity);
		endCityText = (TextView) findViewById(R.id.tvEndCity);
		titleText = (TextView) findViewById(R.id.tvTitle);
	}

	private void initViews() {
		// A missing "type" extra defaults to 1, the trade-based layout.
		type = getIntent().getIntExtra("type", 1);
		isInquiryPriceFromCarrier = getIntent().getBooleanExtra("isInquiryPriceFromCarrier",false);
		locationLayout.setVisibility(View.VISIBLE);
		setupEntTypeLayout();

		starLevelAdapter = new DictQueryAdapter(aty, 4);
		starLevelAdapter.setShowAll(true);
		starLevelGrid.setAdapter(starLevelAdapter);
		selectedStarLevels = starLevelAdapter.getMap();

		// The main route section and the short title appear only for carrier inquiry screens;
		// otherwise the route fields are hidden.
		if(isInquiryPriceFromCarrier){
			mainLineLayout.setVisibility(View.VISIBLE);
			titleText.setText("筛选");
		}else{
			mainLineLayout.setVisibility(View.GONE);
			titleText.setText("合作伙伴筛选");
		}

		// If any of the three dictionaries is missing, they are all requested. loadDictData runs
		// on every outcome, so the form is filled even when the request fails or returns nothing.
		if (DictDataStorage.getDictInfo(this, DictType.EntCategory) == null ||
				DictDataStorage.getDictInfo(this, DictType.IndustryInvolved) == null
				|| DictDataStorage.getDictInfo(this, DictType.EntStarLevel) == null) {
			DictDataUtils.requestAllDictData(this, new DictDataUtils.OnRequestAllDictDataListener() {
				@Override
				public void onGetEmptyData() {
					loadDictData();
				}

				@Override
				public void onFailure(String msg) {
					loadDictData();
				}

				@Override
				public void onSuccess(List<DictInfo> dictInfoList) {
					loadDictData();
				}
			},true);
		} else {
			loadDictData();
		}

		// These start at once, without waiting for dictionary data; updateOkButton may run before
		// query is set, and checkParams passes for a null query.
		loadClassifyList();
		locateCity();
		updateOkButton();
	}

	/**
	 * 生成筛选条件文本
	 */
	public String generateFilterText(Context context, EntPartnerQueryVo query){

		// Segments are appended in the order region, cooperation, enterprise types or trade, star
		// levels, classify, route. Each ends with ";" except the route, so cooperation on plus
		// classify "X" gives the cooperation label, ";", then "X;".
		String filterText = "";

		if(StringUtils.isNotEmpty(query.getRegionCode())){
			City city = new DBHelper(context).getCityByCode(query.getRegionCode());
			if(city!=null&&StringUtils.isNotEmpty(city.getDetailsName())){
				filterText += "所在城市:"+city.getDetailsName().replaceAll(",","-")+";";
			}
		}

		// 合作企业表单
		if(query.getCooperation()==1){
			filterText += "已合作企业;";
		}

		if(1!=type){

			//合作企业类型
			if (StringUtils.isNotEmpty(query.getEntTypeDictGUID())) {
				String entTypeDictText = "";
				String[] tempArray = query.getEntTypeDictGUID().split(",");
				for (String item : tempArray) {
					// Names are looked up per GUID and joined with "、", with the leading separator
					// removed, as in the OK handler.
					String entTypeName = DictDataStorage.getDictInfoNameByGUID(context,item);
					entTypeDictText += "、"+entTypeName;
				}
				entTypeDictText = entTypeDictText.replaceFirst("、","");
				filterText += entTypeDictText+";";
			}

		}else{

			//所属行业
			if (StringUtils.isNotEmpty(query.getTradeDictGUID())) {
				String tradeName = DictDataStorage.getDictInfoNameByGUID(context,
						query.getTradeDictGUID());
				if(StringUtils.isNotEmpty(tradeName)){
					filterText += tradeName+";";
				}
			}

		}

		//合作企业星级
		if (StringUtils.isNotEmpty(query.getStarLevelId())) {
			String starDictText = "";
			String[] tempArray = query.getStarLevelId().split(",");
			for (String item : tempArray) {
				String starName = DictDataStorage.getDictInfoNameByGUID(context,item);
				starDictText += "、"+starName;
			}
			starDictText = starDictText.replaceFirst("、","");
			filterText += starDictText+";";
		}

		//合作伙伴分类
		if (StringUtils.isNotEmpty(query.getCoopClassify())) {
			filterText += query.getCoopClassify()+";";
		}

		// Start and end names are joined with "-" after the route label; a start code with no city
		// row drops that name and its dash.
		if(StringUtils.isNotEmpty(query.getStartCityCode())&&StringUtils.isNotEmpty(query.getEndCityCode())){
			String localeText = "主营路线:";
			City city = new DBHelper(context).getCityByCode(query.getStartCityCode());
			if (city != null) {
				localeText += city.getDetailsName().replaceAll(",","-")+"-";
			}
			City city2 = new DBHelper(context).getCityByCode(query.getEndCityCode());
			if (city2 != null) {
				localeText += city2.getDetailsName().replaceAll(",","-");
			}
			filterText += localeText;
		}

		return filterText;
	}

	@Override
	public void onClick(View v) {
		if (clickProxy == null) {
			clickProxy = new ClickMethodProxy();
		}
		MethodHookParam param = MethodHookParam
				.newInstance("com/tormevik/android/megatron/app/lacontact/LAEntPartnersQueryScreenActivity", "onClick", new Object[]{v});
		if (clickProxy.onClickProxy(param)) {
			return;
		}
		// Region selection writes query's regionCode directly and does not call updateOkButton,
		// since checkParams ignores the region.
		if (v.getId() == R.id.tvCarLocation) {// 承运企业位置
			String cityCode = query!=null?query.getRegionCode():null;
			AppRouterTool.goToSelectCityActivity(activity,2,cityCode,
					new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent data) {
							Bundle bundle = data.getBundleExtra("bundle");
							City city = (City) bundle.getSerializable("city");
							if (city != null) {
								clearLocationButton.setVisibility(View.VISIBLE);
								query.setRegionCode(city.getCode());
								carLocationText.setText(city.getDetailsName().replace(",", "-"));
							}
						}
					});

		} else if(v.getId() == R.id.tvCarrierEntType){// 承运企业类型
			// Toggling showAll switches the arrow and the empty-state label, then redraws the
			// grid.
			carrierEntTypeAdapter.setShowAll(!carrierEntTypeAdapter.isShowAll());
			setArrowDrawable(carrierEntTypeText, carrierEntTypeAdapter.isShowAll());
			updateSelectedText(carrierEntTypeText, carrierEntTypeAdapter.isShowAll(),selectedEntTypes);
			carrierEntTypeAdapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.tvClientEntType) {// 所属行业
			showTradeDialog();
		}else if (v.getId() == R.id.tvEntClassify) {
			showClassifyDialog();
		} else if (v.getId() == R.id.tvEntStarLevel) {// 企业星级
			starLevelAdapter.setShowAll(!starLevelAdapter.isShowAll());
			setArrowDrawable(starLevelText, starLevelAdapter.isShowAll());
			updateSelectedText(starLevelText, starLevelAdapter.isShowAll(),selectedStarLevels);
			starLevelAdapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.ibtnClearLocation) {// 所在城市
			// An empty string, not null, marks "no region"; fillForm and generateFilterText both
			// test it with StringUtils emptiness checks.
			query.setRegionCode("");
			carLocationText.setText("");
			clearLocationButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ent_partners_query);
		// The order matters: views are found first, then initViews sets type, the adapters and the
		// selection maps, and only then are listeners bound.
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any location request started in locateCity and drops the reference.
		if(locationTask != null){
			locationTask.stopLocation();
			locationTask = null;
		}
	}

}
