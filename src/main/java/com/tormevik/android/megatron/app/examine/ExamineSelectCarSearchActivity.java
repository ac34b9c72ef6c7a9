/*
 * Search version of car selection. Each text change in RequestSearchView stores the keyword and
 * reloads the paged list, and empty text clears and hides it. The server is queried by enterprise,
 * CoopType.SelfCar and keyword. Each request captures the keyword it was sent with, and a success
 * that arrives after the text changed is dropped, so a slow reply cannot overwrite newer results.
 * Tapping a row returns entCarId and plateNumber with RESULT_OK. Cancel backs out without a
 * result.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lagarage.adapter.CarManageAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class ExamineSelectCarSearchActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout resultLayout;
	
	private CarManageAdapter carAdapter;
	private PaginationListFragment listFragment;
	
	/**
	 * Latest search text. The text listener writes it, onRequestData reads it when a request
	 * starts, and onSuccess reads it again to spot stale replies.
	 */
	private String keyword;
	

    private void bindListener() {
    	cancelButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// debounce repeated clicks
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSelectCarSearchActivity$1",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// Backs out without setResult, so the select screen's
				// ActivityResultCallback.onResultOk is not reached.
				onBackPressed();
			}
		});

    	searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
			@Override
			public void onTextChanged(String text) {
				// Stored before refreshListView, so the page request that the refresh triggers
				// sees the new text.
				keyword = text;
				// With empty text no request is made: the old rows are cleared and the list
				// container is hidden.
				if (StringUtils.isEmpty(text)) {
					listFragment.clearDataList();
					resultLayout.setVisibility(View.GONE);
				}else {
					// Blank state is turned off before the reload and the container is shown
					// again.
					listFragment.showBlank(false);
					listFragment.refreshListView();
					resultLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				CarListVO carListVO = carAdapter.getDataByPosition(position);
				// As on the select screen, a row without CarBaseInfoVo does nothing.
				CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
				if (carBaseInfoVo != null) {
					Intent data = new Intent();
					data.putExtra("entCarId", carBaseInfoVo.getEntCarId());
					data.putExtra("plateNumber", carBaseInfoVo.getPlateNumber());
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
    }

    private void findViews() {
    	searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        // resultLayout is the same lltFragment container the list fragment is bound into, so GONE
        // hides the whole result list.
        resultLayout = findViewById(R.id.lltFragment);
    }

	private void initFragment() {
		carAdapter = new CarManageAdapter(activity);
		carAdapter.setHasHeader(false);
		// Refresh-after-create is not set, so loading is driven only by refreshListView in the
		// text listener.
		listFragment = new PaginationListFragment.Builder<CarListVO>()
				.setAdapter(carAdapter)
				.setRequestProxy(this)
				.setLayoutId(R.layout.fragment_pagination_list)
				.build();
		listFragment.bindParent(this, R.id.lltFragment);
	}

    private void initViews() {
		initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_select_car_search);
        findViews();
        initViews();
        bindListener();
    }

	@Override
	public void onRequestData(int pageNum, int pageSize) {
        // Captured per request so onSuccess can compare it. Example: "A1" is sent, the user types
        // "A12", and the "A1" reply arrives; keyword "A12" differs from "A1", so those rows are
        // skipped.
        String currentKeyword = keyword;
        RetrofitManager.createCarService().getNewVehicleList(PreferUtils.getEntId(), CoopType.SelfCar.getValue(), pageNum, pageSize, currentKeyword)
                .enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarListVO>> baseResult) {
                showMessage(baseResult.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> baseResult) {
                // ignore results of an outdated keyword
                if(keyword != null && !keyword.equals(currentKeyword)) {
                    return;
                }
                listFragment.requestSuccess(baseResult.getData(), pageNum);
            }

            @Override
            public void onFinish() {
                // onFinish is not filtered by keyword, so even a dropped stale reply still ends
                // loading for its page number.
                listFragment.requestFinish(pageNum);
            }
        });
	}
}
