/*
 * Lets the user pick up to five service types for a service provider and returns them to the
 * caller. The types chosen earlier arrive in an extra and seed a guid-keyed map that is handed to
 * the adapter. One request then fills the grid with all types. Each tap toggles an entry in the
 * map and restyles the save button. Saving is allowed only with at least one choice and returns
 * the map's values under the same extra key that seeded it.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceTypeVO;
import com.tormevik.android.megatron.app.lacontact.adapter.ServiceEntTypeAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 服务商类型设置
 */
public class ServiceEntTypeActivity extends CommonActivity {

	private TextView 						titleView;			// 标题
	private RecyclerView 					recyclerView;		// 服务商列表
	private Button 							saveButton;			// 保存按钮

	private ServiceEntTypeAdapter 			adapter;			// 服务商类型适配器
	private List<ServiceTypeVO> 			typeList;			// 服务商业务类型列表
	/**
	 * Keyed by guid, so each type is held once and a repeat tap removes it.
	 */
	private HashMap<String, ServiceTypeVO> 	selectedTypes = new HashMap<>();	// 已选中的服务商业务类型

	private void bindListener(){
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){

			@Override
			public void onItemViewClick(View view, int position) {
				// Removes a chosen type, or adds one unless five are already held; a refused tap
				// returns before the redraw. Example: at 5 chosen, tapping an unchosen type only
				// shows the message.
				ServiceTypeVO data = adapter.getDataByPosition(position);
				if(selectedTypes.containsKey(data.getGuid())){
					selectedTypes.remove(data.getGuid());
				}else{
					if(selectedTypes.size() >= 5){
						showMessage("最多选择5个");
						return;
					}
					selectedTypes.put(data.getGuid(), data);
				}
				adapter.notifyDataSetChanged();
				refreshSaveButton();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener(){
			private ClickMethodProxy c;

			@Override
			public void onClick(View view) {
				// Made lazily and kept for this button; if onClickProxy returns true the click is
				// ignored.
				if (c == null) {
					c = new ClickMethodProxy();
				}
				MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/ServiceEntTypeActivity$2", "onClick", new Object[]{view});
				if (c.onClickProxy(hookParam)) {
					return;
				}
				if(checkParams(true)){
					Intent intent = new Intent();
					// The values are copied into an ArrayList so they can travel as a serializable
					// extra; they come from a HashMap, so their order is not set.
					intent.putExtra("serviceTypeVOS", new ArrayList<>(selectedTypes.values()));
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}

		});
	}

	/**
	 * True only when at least one type is selected; the message is shown only when isShowDialog is
	 * true.
	 */
	private boolean checkParams(boolean isShowDialog){
		boolean isPass = true;
		String desc = "";
		if(selectedTypes.size() == 0){
			isPass = false;
			desc = "请最少选择1个";
		}
		if(!isPass && isShowDialog && StringUtils.isNotEmpty(desc)){
			showMessage(desc);
		}
		return isPass;
	}

	/**
	 * Uses the silent check, so it only changes the button's appearance and never blocks a click.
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
		this.titleView.setText("服务类型");

		// Selections load first so the adapter and the first button styling already include them;
		// the network load runs last, after setupAdapter has made the list that its callback
		// fills.
		loadSelectedTypes();
		setupAdapter();
		refreshSaveButton();
		loadTypeList();
	}

	private void setupAdapter() {
		this.adapter = new ServiceEntTypeAdapter(this.activity);
		this.typeList = new ArrayList<>();
		this.adapter.setDataList(this.typeList);
		this.adapter.setMap(selectedTypes);
		this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
		this.recyclerView.setAdapter(this.adapter);
	}

	private void loadSelectedTypes(){
		// A missing or empty extra leaves the map empty, so the save button starts in its disabled
		// style.
		List<ServiceTypeVO> serviceTypeVOList = (List<ServiceTypeVO>) getIntent().getSerializableExtra("serviceTypeVOS");
		if(serviceTypeVOList != null && serviceTypeVOList.size() > 0){
			for(ServiceTypeVO typeVO : serviceTypeVOList){
				selectedTypes.put(typeVO.getGuid(), typeVO);
			}
		}
	}

	private void loadTypeList() {
		getLoadDialog().show();

		Call<TormevikBase<List<ServiceTypeVO>>> call = RetrofitManager.createUnicronService().getServiceTypeList();
		call.enqueue(new MegatronCallback<List<ServiceTypeVO>>(this.activity){

			@Override
			public void onSuccess(TormevikBase<List<ServiceTypeVO>> responseBody) {
				List<ServiceTypeVO> serviceTypeList = responseBody.getData();

				if(serviceTypeList != null){
					// Results are appended to the list the adapter already holds; a null data list
					// leaves the grid empty.
					typeList.addAll(serviceTypeList);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(TormevikBase<List<ServiceTypeVO>> responseBody) {
				showMessage(responseBody.getMessage());
			}

			@Override
			public void onFinish() {
				// Dismisses the dialog shown at the start of loadTypeList.
				getLoadDialog().dismiss();
			}
		});
	}

	public void btnBarBack_Click(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_ent_type);
		findViews();
		initViews();
		bindListener();
	}
}
