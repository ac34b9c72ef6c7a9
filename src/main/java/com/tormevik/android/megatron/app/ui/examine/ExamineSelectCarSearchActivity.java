/*
 * Keyword search version of the vehicle picker. Each text change stores the keyword and then
 * either clears and hides the list when the text is empty, or refreshes it. onRequestData sends
 * the stored keyword in the same SelfCar vehicle query that the plain picker uses. A tapped row
 * with base info is returned as entCarId and plateNumber with RESULT_OK, which the plain picker
 * forwards to its own caller. A response is dropped when its keyword no longer matches the current
 * text, so a slow earlier search cannot overwrite newer results.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.car.CarListVO;
import com.tormevik.android.megatron.app.bean.common.CoopType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.car.adapter.CarManageAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 选择车辆搜索页面
 */
public class ExamineSelectCarSearchActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {
    
    private RequestSearchView searchView;
    private Button            cancelButton;
    /**
     * Holds the list fragment; it is hidden while the search text is empty.
     */
    private LinearLayout      fragmentContainer;
    
    private CarManageAdapter carAdapter;
    
    private PaginationListFragment listFragment;
    
    /**
     * Latest text from the search view, null until the first change. It is read when a page is
     * requested and again when that page's response comes back.
     */
    private String keyword;
    
    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newKeyword) {
                // Stored before the refresh below, so the request it leads to is built with the
                // new text.
                keyword = newKeyword;
                
                // Empty text clears the rows and hides the container instead of requesting an
                // unfiltered list.
                if(StringUtils.isEmpty(newKeyword)){
                    listFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                }
                else {
                    // Turns off the blank state and refreshes for the new keyword, then shows the
                    // container.
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        
        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                CarListVO carListVO = carAdapter.getDataByPosition(position);
                CarBaseInfoVo carInfo = carListVO.getCarBaseInfoVo();
                // Rows without base info are ignored and the page stays open.
                if (carInfo != null) {
                    Intent data = new Intent();
                    data.putExtra("entCarId", carInfo.getEntCarId());
                    data.putExtra("plateNumber", carInfo.getPlateNumber());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }
    
    private void findViews() {
        searchView        = findViewById(R.id.edtSearch);
        cancelButton      = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }
    
    private void initList() {
        carAdapter = new CarManageAdapter(activity);
        carAdapter.setHasHeader(false);
        // No refresh-after-created here, so nothing is requested until the user types.
        listFragment = new PaginationListFragment.Builder<CarListVO>()
                .setAdapter(carAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        listFragment.bindParent(this, R.id.lltFragment);
    }
    
    private void initContent(){
        initList();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_select_car_search);
        
        findViews();
        initContent();
        bindListeners();
    }
    
    @Override
    public void onRequestData(int page, int pageSize) {
        // Captures the keyword at send time so the response can be checked against whatever the
        // user has typed since.
        String searchKeyword = keyword;

        RetrofitManager.createCarService()
                .getNewVehicleList(PreferUtils.getEntId(), CoopType.SelfCar.getValue(), page, pageSize, searchKeyword)
                .enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> response) {
                // Example: typing "A" then "AB" sends two requests. If the reply for "A" arrives
                // after keyword has become "AB", it is discarded. A null keyword skips the check.
                if (keyword != null && !keyword.equals(searchKeyword)) {
                    return;
                }

                listFragment.requestSuccess(response.getData(), page);
            }

            @Override
            public void onFailure(TormevikBase<List<CarListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Still called for a discarded stale reply, so the fragment's request for that
                // page is closed out either way.
                listFragment.requestFinish(page);
            }
        });
    }
}
