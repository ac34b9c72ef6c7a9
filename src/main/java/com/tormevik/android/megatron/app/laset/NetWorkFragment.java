/*
 * Shows a paged list of the enterprise's warehouse outlets, searchable by name, and lets the user
 * flip each outlet's externally-visible flag. onCreateView runs findViews, initView and
 * bindListener in order, since the adapter created in initView receives the listeners. The keyword
 * is shared: the keyboard search action and every text change both update it and refresh, and
 * onRequestData sends it as the warehouse name filter. A BusinessOpenEvent received on the main
 * thread also triggers a refresh, and item taps open the outlet's location screen.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessOpenEvent;
import com.tormevik.android.megatron.app.bean.laset.info.UpdateWarehouseDTO;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListDTO;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laset.adapter.NetWorkAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络管理列表界面
 */
public class NetWorkFragment extends PaginationListFragment<WarehouseListVO> implements PaginationListFragment.RequestProxy{

	private SimpleSearchView searchView;

	/**
	 * Trimmed search text. It is null until the user types or searches, and it is sent as given as
	 * the warehouse name filter.
	 */
	private String keyword;
	private NetWorkAdapter warehouseAdapter;
	
	public static NetWorkFragment newInstance(){
		return new NetWorkFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_network, container, false);

		findViews(view);
		initView();
		bindListener();

		return view;
	}

	private void findViews(View view) {
		searchView = (SimpleSearchView)view.findViewById(R.id.edtSearch);
	}

	private void initView() {

		warehouseAdapter = new NetWorkAdapter(activity);
		setAdapter(warehouseAdapter);
		setRequestProxy(this);
		
		// Records permission "y0000" while the task runs, then sets the adapter's edit-button
		// state and redraws when it finishes.
		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityDoing() {
				addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
			}
			
			@Override
			public void requestAuthorityFinish() {
				warehouseAdapter.setHasEditButton(false);
				warehouseAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Delivered by EventBus on the main thread, so refreshListView can touch the views.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBusinessOpenEvent(BusinessOpenEvent event){
		refreshListView();
	}

	private void bindListener() {
		warehouseAdapter.setOnEditListener(new NetWorkAdapter.OnEditListener() {
			@Override
			public void onEdit(final WarehouseListVO itemData, final View view) {
				// Permission "y0000" is checked at tap time; of the two view ids, only cbSelect
				// leads to an action.
				CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
					@Override
					public void onCodePermissionSuccess() {
						switch (view.getId()){
							case R.id.imvEdit:
								break;
							case R.id.cbSelect:
								toggleExternallyVisible(itemData);
								break;
							default:
								break;
						}
					}
				});
			}
		});
		
		/*点击键盘搜索键时隐藏键盘并搜索*/
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action key acts here; returning false lets the default editor
				// handling run as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideSoftInputMethod();
					keyword = searchView.getText().toString().trim();
					refreshListView();
				}
				return false;
			}
		});

		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Refreshes on every edit, so typing a word starts one reload per character.
				keyword = s.toString().trim();
				refreshListView();
			}
		});

		warehouseAdapter.setOnItemClickListener(new NetWorkAdapter.OnItemClickListener() {
			@Override
			public void onClick(WarehouseListVO itemData) {
				AppRouterTool.networkLocation(fragment,itemData);
			}
		});


	}

	@Override
	public void onRequestData(final int pageIndex, final int pageSize) {
		// Page index and size come from the base class; the keyword is sent even when null or
		// empty.
		WarehouseListDTO warehouseListDTO = new WarehouseListDTO();
		warehouseListDTO.setEntId(PreferUtils.getEntId());
		warehouseListDTO.setPageIndex(pageIndex);
		warehouseListDTO.setPageSize(pageSize);
		warehouseListDTO.setWarehouseName(keyword);
		RetrofitManager.createUnicronService().getWarehouseList(warehouseListDTO)
		.enqueue(new MegatronCallback<List<WarehouseListVO>>(activity) {

			@Override
            public void onFinish() {
				requestFinish(pageIndex);
				if (warehouseAdapter.getDataList().size() == 0){
					// A non-empty keyword picks the no-match text; otherwise the no-data text is
					// shown.
					if(StringUtils.isNotEmpty(keyword)){
						setBlankText("未搜索到相关网点");
					}else{
						setBlankText("暂无数据");
					}

				}
			}

			@Override
			public void onSuccess(TormevikBase<List<WarehouseListVO>> result) {
				List<WarehouseListVO> warehouseLists = result.getData();
				requestSuccess(warehouseLists,pageIndex);
			}

			@Override
			public void onFailure(TormevikBase<List<WarehouseListVO>> result) {
				showMessage(result.getMessage());
			}
			});
	}

	/**
	 * 取反切换仓库对外可见的标识
	 * @param warehouseListVO  对应的仓库
	 */
	private void toggleExternallyVisible(final WarehouseListVO warehouseListVO) {
		
		getLoadDialog().show();
		final int externallyVisible;
		// 0 becomes 1, and any other value becomes 0.
		if(warehouseListVO.getExternallyVisible() == 0){ //不对外可见-切换成对外可见
			externallyVisible = 1;
		}else{ //对外可见-切换成不对外可见
			externallyVisible = 0;
		}
		
		UpdateWarehouseDTO updateWarehouseDTO = new UpdateWarehouseDTO();
		updateWarehouseDTO.setGuid(warehouseListVO.getGuid());
		updateWarehouseDTO.setExternallyVisible(externallyVisible);
		
		RetrofitManager.createUnicronService().updateWarehouseShow(updateWarehouseDTO)
		.enqueue(new MegatronCallback<JsonElement>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<JsonElement> result) {
				showMessage("操作成功");
				// The model changes only after the server accepts the update.
				warehouseListVO.setExternallyVisible(externallyVisible);
			}
			
			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onFailure(TormevikBase<JsonElement> result) {
				showMessage(result.getMessage());
				// On failure the model is left unchanged, and the list is redrawn from it.
				warehouseAdapter.notifyDataSetChanged();
				
			}
		});
	}
}
