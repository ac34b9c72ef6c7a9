/*
 * Lets the user choose one or more industries for an enterprise type and returns them under
 * "select_industry". The industry list is the trade dictionary of the type fetched by the
 * "entTypeCode" extra. Earlier choices from the intent are restored into a map keyed by trade dict
 * code, and the adapter receives that same map. Grid taps toggle entries in the map, and both the
 * confirm button's style and the confirm check require it to be non-empty.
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
import com.tormevik.android.megatron.app.bean.lalogin.info.EntIndustryInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeV2VO;
import com.tormevik.android.megatron.app.lalogin.adapter.EntIndustryAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 选择企业所属的行业
 */
public class SelectEntIndustryActivity extends CommonActivity
{
	private TextView titleView;
	private RecyclerView industryRecycler;
	private Button confirmButton;

	private List<EntIndustryInfo> industries = new ArrayList<>();
	private EntIndustryAdapter industryAdapter;
	/**
	 * The map holds one entry per trade dict code, and the returned list follows HashMap order,
	 * not tap order.
	 */
	private Map<String,EntIndustryInfo> selectedIndustries = new HashMap<>(); //已选择的行业


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_ent_industry);

		findViews();
		initViews();
		bindListeners();
	}

	private void findViews() {
		industryRecycler = findViewById(R.id.rcyEntIndustry);
		titleView = findViewById(R.id.tvTitle);
		confirmButton = findViewById(R.id.btnConfirm);
	}

	private void initViews() {
        titleView.setText("行业");
		initIndustryAdapter();
		//获取已选择的行业
		List<EntIndustryInfo> entIndustryInfos = (ArrayList<EntIndustryInfo>) getIntent().getSerializableExtra("select_industry");
		// The adapter already holds this map, so the restored entries count as selected from the
		// start.
		restoreSelected(entIndustryInfos);
		//获取行业列表
		String entTypeCode = getIntent().getStringExtra("entTypeCode");
		loadEntType(entTypeCode);
		// This reflects restored selections before the request returns.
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

				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/SelectEntIndustryActivity$1",
						"onClick", new Object[]{view}))) {
					return;
				}
				// An empty selection is refused here with "请选择行业", whatever the button's style.
				if(validateSelection(true)){
					Intent intent = new Intent();
					intent.putExtra("select_industry",new ArrayList<>(selectedIndustries.values()));
					setResult(RESULT_OK,intent);
					activity.finish();
				}
			}
		});

		industryAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// Items with an empty code cannot be toggled, but the grid and the button are
				// still refreshed.
				String key = industries.get(position).getTradeDictCode();
				if(StringUtils.isNotEmpty(key))
				{
					if(selectedIndustries.containsKey(key)){
						selectedIndustries.remove(key);
					}else{
						selectedIndustries.put(key,industries.get(position));
					}
				}
				industryAdapter.notifyDataSetChanged();
				updateConfirmButton();
			}
		});
	}

	//检测行业是否已选择
	private boolean validateSelection(boolean showMessage){

		String errorMsg = "";
		if (selectedIndustries.size()<=0) {
			errorMsg = "请选择行业";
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

	private void showIndustries(EntTypeV2VO entTypeV2VO){
		// A null or empty trade dict leaves the current list untouched. Otherwise the list is
		// refilled in place, keeping the object passed to setDataList.
		if(entTypeV2VO.getTradeDict() != null && entTypeV2VO.getTradeDict().size()>0){
			industries.clear();
			industries.addAll(entTypeV2VO.getTradeDict());
			industryAdapter.notifyDataSetChanged();
		}
	}
	private void initIndustryAdapter() {
		// This replaces the list from the field initializer before the adapter receives it, so the
		// field and the adapter data are the same object.
		industries = new ArrayList<>();
		industryAdapter = new EntIndustryAdapter(activity);
		industryAdapter.setDataList(industries);
		industryAdapter.setPositionMap(selectedIndustries);
		industryRecycler.setAdapter(industryAdapter);
		GridLayoutManager entLabelLayoutManager =  new GridLayoutManager(activity,3);
		industryRecycler.setLayoutManager(entLabelLayoutManager);
		industryRecycler.addItemDecoration(new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(activity,10)));
	}

	//获取已经选择的行业
	private void restoreSelected(List<EntIndustryInfo> entIndustryInfos){
		if(entIndustryInfos != null && entIndustryInfos.size() >0){
			for(EntIndustryInfo selectedItem : entIndustryInfos){
				// A later entry with the same code wins. A restored industry stays selected and is
				// returned on confirm even if the fetched list does not contain it.
				selectedIndustries.put(selectedItem.getTradeDictCode(),selectedItem);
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
				// Null data leaves the industry grid empty.
				if(response.getData() == null)
					return;

				showIndustries(response.getData());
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
