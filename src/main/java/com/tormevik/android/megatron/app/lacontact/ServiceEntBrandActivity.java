/*
 * Lets the user pick up to five brands for a service provider, drawn from the brands of the
 * business types passed in, and returns them to the caller. The incoming selection seeds a
 * guid-keyed map that is given to the adapter. One brand request per type then fills the grid, and
 * a per-type status map keeps the loading dialog open until every request has finished. Each tap
 * toggles an entry in the map and restyles the save button. Saving sends the map's values back
 * under the same extra key that seeded it.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceBrandVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.tormevik.android.megatron.app.lacontact.adapter.ServiceEntBrandAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 服务商所属品牌设置
 */
public class ServiceEntBrandActivity extends CommonActivity {

	private TextView 						titleView;			// 标题
	private RecyclerView 					recyclerView;		// 品牌列表
	private Button 							saveButton;			// 保存按钮

	private ServiceEntBrandAdapter 			adapter;			// 品牌适配器
	private List<ServiceBrandVO> 			brandList;			// 品牌列表
	private List<ServiceTypeVO> 			typeList;			// 业务类型列表
	/**
	 * Keyed by guid, so a tap on a brand already chosen removes it instead of adding it twice; the
	 * same map instance is handed to the adapter through setMap.
	 */
	private HashMap<String, ServiceBrandVO> selectedBrands = new HashMap<>();	 // 已选中的品牌
	/**
	 * One entry per business type guid: false while that type's request is pending, true once its
	 * onFinish has run.
	 */
	private HashMap<String, Boolean>		loadStatus = new HashMap<>();		 // 加载品牌列表的状态

	private void bindListener(){
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){

			@Override
			public void onItemViewClick(View view, int position) {
				// Tapping a selected brand removes it; tapping another adds it unless five are
				// already chosen, in which case only the message is shown and nothing is redrawn.
				// Example: with 5 selected a new tap is refused, but tapping one of the 5 drops
				// the count to 4.
				ServiceBrandVO data = adapter.getDataByPosition(position);
				if(selectedBrands.containsKey(data.getGuid())){
					selectedBrands.remove(data.getGuid());
				}else{
					if(selectedBrands.size() >= 5){
						showMessage("最多选择5个");
						return;
					}
					selectedBrands.put(data.getGuid(), data);
				}
				adapter.notifyDataSetChanged();
				refreshSaveButton();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener(){
			private ClickMethodProxy c;

			@Override
			public void onClick(View view) {
				// Created lazily and kept on this listener, so it sees every click of the save
				// button; when onClickProxy returns true the click is dropped.
				if (c == null) {
					c = new ClickMethodProxy();
				}
				MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/ServiceEntBrandActivity$2", "onClick", new Object[]{view});
				if (c.onClickProxy(hookParam)) {
					return;
				}
				if(checkParams(true)){
					Intent intent = new Intent();
					// Copied into an ArrayList so the values can travel as a serializable extra;
					// they come from a HashMap, so the caller gets them in no set order.
					intent.putExtra("serviceBrandVOS", new ArrayList<>(selectedBrands.values()));
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}

		});
	}

	/**
	 * Passes only when at least one brand is selected; isShowDialog decides whether the failure
	 * text is shown, so one check serves both silent restyling and the save click.
	 */
	private boolean checkParams(boolean isShowDialog){
		boolean isPass = true;
		String desc = "";
		if(selectedBrands.size() == 0){
			isPass = false;
			desc = "请最少选择1个";
		}
		if(!isPass && isShowDialog && StringUtils.isNotEmpty(desc)){
			showMessage(desc);
		}
		return isPass;
	}

	/**
	 * Only restyles the button; it stays clickable, and the save handler runs checkParams again
	 * with the message turned on.
	 */
	private void refreshSaveButton(){
		if(checkParams(false)){
			saveButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
			saveButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
			saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void findViews() {
		this.titleView = (TextView) findViewById(R.id.tvTitle);
		this.recyclerView = (RecyclerView) findViewById(R.id.rcyServiceType);
		this.saveButton = (Button) findViewById(R.id.btnSave);
	}

	private void initViews() {
		this.titleView.setText("所属品牌");
		// May be null, in which case loadAllBrands skips loading and the grid stays empty.
		this.typeList = (List<ServiceTypeVO>) getIntent().getSerializableExtra("serviceTypeVOS");

		// Order matters: the map is filled before the adapter receives it and before the button is
		// styled, so preselected brands count from the start; loading runs last because its
		// callbacks write into the list and adapter that setupAdapter creates.
		loadSelectedBrands();
		setupAdapter();
		refreshSaveButton();
		loadAllBrands();
	}

	private void setupAdapter() {
		this.adapter = new ServiceEntBrandAdapter(this.activity);
		this.brandList = new ArrayList<>();
		this.adapter.setDataList(this.brandList);
		this.adapter.setMap(selectedBrands);
		this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
		this.recyclerView.setAdapter(this.adapter);
	}

	private void loadSelectedBrands(){
		List<ServiceBrandVO> brands = (List<ServiceBrandVO>) getIntent().getSerializableExtra("serviceBrandVOS");
		if(brands != null && brands.size() > 0){
			for(ServiceBrandVO brandVO : brands){
				selectedBrands.put(brandVO.getGuid(), brandVO);
			}
		}
	}

	/**
	 * 加载指定业务类型的品牌列表
	 * @param serviceTypeVO 业务类型
	 */
	private void loadBrandsOfType(final ServiceTypeVO serviceTypeVO){
		// Marked pending before the request is enqueued, so this type is already counted as
		// unfinished when dismissLoadDialogWhenDone runs.
		loadStatus.put(serviceTypeVO.getGuid(), false);
		Call<TormevikBase<List<ServiceBrandVO>>> call = RetrofitManager.createUnicronService().getServiceBrandList(1, 1000, serviceTypeVO.getGuid());
		call.enqueue(new MegatronCallback<List<ServiceBrandVO>>(this.activity){

			@Override
			public void onSuccess(TormevikBase<List<ServiceBrandVO>> responseBody) {
				List<ServiceBrandVO> serviceBrandList = responseBody.getData();

				if(serviceBrandList != null){
					// Results from all types are appended to the one list in the order responses
					// arrive, without merging; a null data list adds nothing.
					brandList.addAll(serviceBrandList);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(TormevikBase<List<ServiceBrandVO>> responseBody) {
				showMessage(responseBody.getMessage());
			}

			@Override
			public void onFinish() {
				// Marks this type done, then closes the dialog if no type is still pending.
				loadStatus.put(serviceTypeVO.getGuid(), true);
				dismissLoadDialogWhenDone();
			}
		});
	}

	/**
	 * Returns early while any type is still false; only the call that finds every status true
	 * dismisses the dialog. Example: with three types, the first two finishing leave it open and
	 * the third closes it.
	 */
	private void dismissLoadDialogWhenDone(){
		ArrayList<Boolean> loadStatusList = new ArrayList<>(loadStatus.values());
		for(Boolean loadStatus : loadStatusList){
			if(!loadStatus){
				return;
			}
		}
		getLoadDialog().dismiss();
	}

	private void loadAllBrands(){
		if(this.typeList != null && this.typeList.size() > 0){
			// Cleared so statuses from an earlier run cannot count toward this one.
			loadStatus.clear();
			getLoadDialog().show();
			for(ServiceTypeVO type : typeList){
				loadBrandsOfType(type);
			}
		}
	}

	public void btnBarBack_Click(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_ent_brand);
		findViews();
		initViews();
		bindListener();
	}
}
