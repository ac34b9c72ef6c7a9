/*
 * An approval-form field whose value is picked from an address-library page rather than typed.
 * initData applies the config (required mark, title and hint) and attaches click handlers only
 * when editing is allowed. Tapping the row opens the library page and shows the chosen address
 * detail; the clear icon empties it. The text in contentView is the only record of the value:
 * validation and submit both read it back from there.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.addresslibrary.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleAddressVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.HashMap;
import java.util.List;

/**
 * 审批模块的地址库View
 * 
 */
public class ModuleAddressView extends BaseModuleView {

	/**
	 * Null until initData receives a ModuleAddressVO. addSubmitParams reads its type and title
	 * without a null check whenever text is present, so initData must run first.
	 */
	private ModuleAddressVO moduleVO;

	private View requiredMark;
	private TextView titleView;
	private TextView contentView;
	private ImageView clearView;
	private LinearLayout addressLayout;

	public ModuleAddressView(CommonFragmentActivity activity, boolean isNeedEdit){
		super(activity, isNeedEdit, R.layout.adapter_examine_module_address);

		requiredMark = findViewById(R.id.requiredView);
		titleView = findViewById(R.id.tvTitle);
		contentView = findViewById(R.id.tvContent);
		clearView = findViewById(R.id.imvClear);
		addressLayout = findViewById(R.id.lltAddress);
	}
	
	private void setClickListeners(){

		addressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAddressLibrary();
			}
		});

		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAddressText(null);
			}
		});
	}

	/**
	 * Route parameter lookType is passed as 1. The result is accepted only when the intent extra
	 * "OBJECT" is a map whose "addressVO" entry is a JSON string. A missing map, a missing key or
	 * a non-string value leaves the field unchanged. Malformed JSON makes Gson throw
	 * JsonSyntaxException.
	 */
	private void openAddressLibrary(){
		HashMap<String, Object> param = new HashMap<>();
		param.put("lookType", 1);
		AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage",
				param, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent intentData) {
						HashMap<String,Object> objectMap = (HashMap<String, Object>)intentData.getSerializableExtra("OBJECT");
						Object addressObj = null;
						if(objectMap != null){
							addressObj = objectMap.get("addressVO");
						}
						if(addressObj instanceof String){
							Gson gson = new Gson();
							AddressLibraryAddressInfo addressInfo = gson.fromJson((String)addressObj,AddressLibraryAddressInfo.class);
							setAddressText(addressInfo.getAddressDetail());
						}
					}
				});
	}

	/**
	 * A null or empty address hides the clear icon with INVISIBLE, which keeps its space so the
	 * row does not shift. Every change, including clearing, then notifies the listener.
	 */
	private void setAddressText(String address) {
		contentView.setText(address);
		if (StringUtils.isNotEmpty(address)) {
			clearView.setVisibility(View.VISIBLE);
		} else {
			clearView.setVisibility(View.INVISIBLE);
		}
		sendParamsChangedCallback();
	}

	@Override
	public void addSubmitParams(List<ExamineValueDTO> submitParams) {
		// After setText(null) the TextView returns empty text, so a cleared field adds no entry.
		String address = contentView.getText().toString();
		if (StringUtils.isNotEmpty(address)) {
			ExamineValueDTO paramValue = new ExamineValueDTO();
			paramValue.setType(moduleVO.getType());
			paramValue.setTitle(moduleVO.getTitle());
			paramValue.setValue(address);
			submitParams.add(paramValue);
		}
	}

	@Override
	public String checkParamsAndReturnErrorMsg() {
		// Only required == 1 counts as required; any other value skips the check. An empty address
		// yields "请选择" followed by the title.
		if (moduleVO != null && moduleVO.getRequired() == 1) {
			String address = contentView.getText().toString();
			if (StringUtils.isEmpty(address)) {
				return String.format("请选择%s", moduleVO.getTitle());
			}
		}
		return super.checkParamsAndReturnErrorMsg();
	}

	@Override
	public void initData(BaseModuleVO value, BaseModuleView.OnParamsChangedListener listener) {
		super.initData(value,listener);

		if(value instanceof ModuleAddressVO){
			moduleVO = (ModuleAddressVO)value;

			requiredMark.setVisibility(moduleVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
			titleView.setText(moduleVO.getTitle());
			contentView.setHint(moduleVO.getTips());

			// Without editing no listeners are attached, so the row only displays its hint and any
			// text.
			if(isNeedEdit){
				setClickListeners();
			}
		}
	}

}
