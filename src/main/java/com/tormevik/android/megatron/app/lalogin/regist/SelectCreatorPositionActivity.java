/*
 * Lets the user choose one or more creator positions and returns them to the caller under
 * "select_position". The positions offered come from the enterprise type fetched by "entTypeCode":
 * first the type's own positions, then those of each selected industry passed in the intent,
 * deduplicated by position code. Selections live in a map keyed by position code; the map is
 * seeded from the intent, toggled by grid taps and passed to the adapter. The confirm button's
 * look and the confirm check both depend only on that map being non-empty.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.CreatorPositionInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntIndustryInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeV2VO;
import com.tormevik.android.megatron.app.lalogin.adapter.CreatorPositionAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 创客岗位选择页面
 */
public class SelectCreatorPositionActivity extends CommonActivity
{
	private TextView titleView;
	private RecyclerView positionRecycler;
	private Button confirmButton;
	private CreatorPositionAdapter positionAdapter;

	private List<EntIndustryInfo> industries; //已选择的行业
	private List<CreatorPositionInfo> positions = new ArrayList<>(); //岗位列表
	/**
	 * The map holds one entry per position code. Because it is a HashMap, the returned list
	 * follows map order, not tap order.
	 */
	private Map<String,CreatorPositionInfo> selectedPositions = new HashMap<>(); //已选择的岗位


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_creator_position);

		findViews();
		initViews();
		bindListeners();
	}

	private void findViews() {
		positionRecycler = findViewById(R.id.rcyCreatorPosition);
		titleView = findViewById(R.id.tvTitle);
		confirmButton = findViewById(R.id.btnConfirm);
	}

	private void initViews() {
        titleView.setText("岗位");
		// The adapter is created before restoreSelected fills the map, and it receives the same
		// map object that is edited later.
		initPositionAdapter();
		industries = (ArrayList<EntIndustryInfo>) getIntent().getSerializableExtra("select_industry");
		//获取已选择的岗位
		List<CreatorPositionInfo> positionInfos = (ArrayList<CreatorPositionInfo>) getIntent().getSerializableExtra("select_position");
		restoreSelected(positionInfos);
		//获取岗位列表
		String entTypeCode = getIntent().getStringExtra("entTypeCode");
		loadEntType(entTypeCode);
		// This runs right after the request is queued, so the button reflects restored selections
		// before the position list arrives.
		updateConfirmButton();
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}

				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/SelectCreatorPositionActivity$1",
						"onClick", new Object[]{view}))) {
					return;
				}
				// The button's disabled style does not block the click; this check does, showing
				// "请选择岗位" when nothing is selected.
				if(validateSelection(true)){
					Intent intent = new Intent();
					intent.putExtra("select_position",new ArrayList<>(selectedPositions.values()));
					setResult(RESULT_OK,intent);
					activity.finish();
				}
			}
		});

		positionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// An item with an empty code cannot be selected, but the grid and the button are
				// still refreshed.
				String key = positions.get(position).getPositionCode();
				if(StringUtils.isNotEmpty(key))
				{
					if(selectedPositions.containsKey(key)){
						selectedPositions.remove(key);
					}else{
						selectedPositions.put(key,positions.get(position));
					}
				}
				positionAdapter.notifyDataSetChanged();
				updateConfirmButton();
			}
		});
	}

	//检测岗位是否已选择
	private boolean validateSelection(boolean showMessage){

		String errorMsg = "";
		if (selectedPositions.size()<=0) {
			errorMsg = "请选择岗位";
		}
		if (StringUtils.isNotEmpty(errorMsg)) {
			if (showMessage) {
				showMessage(errorMsg);
			}
			return false;
		}
		return true;
	}

	private void updateConfirmButton(){
		if(validateSelection(false)){
			confirmButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
			confirmButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			confirmButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
			confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void showPositions(EntTypeV2VO entTypeV2VO){
		// This local list shadows the field, and the field is only refilled at the end of the
		// method.
		List<CreatorPositionInfo> positions = new ArrayList<>();
		List<EntIndustryInfo> tradeDicts = new ArrayList<>();
		//先添加企业类型的岗位，再添加已选行业的岗位
		if(entTypeV2VO.getPosition() != null && entTypeV2VO.getPosition().size() >0){
			positions.addAll(entTypeV2VO.getPosition());
		}

		if(entTypeV2VO.getTradeDict() != null && entTypeV2VO.getTradeDict().size()>0){
			tradeDicts.addAll(entTypeV2VO.getTradeDict());
		}
		if(industries != null && industries.size()>0){
			for (EntIndustryInfo selectIndustry : industries) {
				// For each selected industry, only the first trade dict with an equal code adds
				// its positions, and then the loop breaks. An industry with no matching code adds
				// nothing.
				for (EntIndustryInfo tradeDict : tradeDicts) {
					if(StringUtils.isEmptyByString(selectIndustry.getTradeDictCode()).equals(tradeDict.getTradeDictCode())){
						if(tradeDict.getTradeDictPosition() != null && tradeDict.getTradeDictPosition().size()>0){
							positions.addAll(tradeDict.getTradeDictPosition());
						}
						break;
					}
				}
			}
		}

		// For example, type positions A,B followed by industry positions B,C give A,B,C; the first
		// occurrence of each code is kept.
		List<CreatorPositionInfo> distinct = distinctPositions(positions);
		// The field list is refilled in place, keeping the object passed to setDataList. A
		// selected position that is missing from the new list stays in the map and is still
		// returned on confirm.
		this.positions.clear();
		this.positions.addAll(distinct);
		positionAdapter.notifyDataSetChanged();
	}

	//去重
	private List<CreatorPositionInfo> distinctPositions(List<CreatorPositionInfo> positions) {
		List<CreatorPositionInfo> results = new ArrayList<>();
		Set<String> existDistinct = new HashSet<>();
		for(CreatorPositionInfo position : positions){
			String key = position.getPositionCode();
			// HashSet accepts null, so at most one position with a null code survives.
			if(!existDistinct.contains(key))
			{
				existDistinct.add(key);
				results.add(position);
			}
		}
		existDistinct.clear();
		return results;
	}
	private void initPositionAdapter() {
		// This replaces the list from the field initializer before the adapter receives it, so the
		// field and the adapter data are the same object.
		positions = new ArrayList<>();
		positionAdapter = new CreatorPositionAdapter(activity);
		positionAdapter.setDataList(positions);
		positionAdapter.setPositionMap(selectedPositions);
		positionRecycler.setAdapter(positionAdapter);
		GridLayoutManager entLabelLayoutManager =  new GridLayoutManager(activity,3);
		positionRecycler.setLayoutManager(entLabelLayoutManager);
		positionRecycler.addItemDecoration(new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(activity,10)));
	}

	//获取已经选择的岗位
	private void restoreSelected(List<CreatorPositionInfo> positionInfos){
		if(positionInfos != null && positionInfos.size() >0){
			for(CreatorPositionInfo selectedItem : positionInfos){
				// A later entry with the same code replaces an earlier one.
				selectedPositions.put(selectedItem.getPositionCode(),selectedItem);
			}
		}
	}
	//加载企业类型信息
	private void loadEntType(String entType) {
		getLoadDialog().show();
		Call<TormevikBase<EntTypeV2VO>> call = RetrofitManager.createUnicronService().getEntTypeInfo(entType);
		call.enqueue(new MegatronCallback<EntTypeV2VO>(activity) {
			@Override
			public void onFailure(TormevikBase<EntTypeV2VO> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<EntTypeV2VO> response) {
				// Null data leaves the position list empty.
				if(response.getData() == null)
					return;

				showPositions(response.getData());
			}
		});
	}
	/**
	 * This finishes without setResult, so the caller receives RESULT_CANCELED.
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}
}
