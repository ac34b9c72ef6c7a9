/*
 * Lets the user pick one of the enterprise's own-coop vehicles and returns it to the caller as an
 * Intent with entCarId and plateNumber extras. onCreate wires the views, builds a paging list that
 * names this activity as its request proxy through onRequestData, and then attaches the listeners.
 * A tap on the search bar opens the search page. Whatever that page returns with RESULT_OK is
 * passed straight back as this page's result, so callers get the same extras from either path.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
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
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * <p>Title: ExamineSelectCarActivity</p>
 * <p>Description: 选择车辆页面</p>
 */
public class ExamineSelectCarActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {
    
    private TextView         titleView;
    private LinearLayout     searchLayout;
    
    /**
     * Created in initList, so bindListeners must run after initContent or the item listener would
     * be set on a null adapter.
     */
    private CarManageAdapter carAdapter;
    
    private PaginationListFragment listFragment;
    
    private void bindListeners() {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onResultOk is handled here: the search page's Intent is forwarded unchanged
                // as this page's own result before closing.
                AppRouterTool.goToExamineSelectCarSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        });
        
        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                CarListVO carListVO = carAdapter.getDataByPosition(position);
                CarBaseInfoVo carInfo = carListVO.getCarBaseInfoVo();
                // Rows without base info are ignored, so the tap does nothing and the page stays
                // open.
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
        titleView            = findViewById(R.id.tvTitle);
        searchLayout         = findViewById(R.id.lltSearch);
    }
    
    private void initList() {
        carAdapter = new CarManageAdapter(activity);
        carAdapter.setHasHeader(false);
        // Unlike the search page, this list is built with refresh-after-created set, since there
        // is no keyword to wait for before listing.
        listFragment = new PaginationListFragment.Builder<CarListVO>()
                .setRefreshAfterCreated(true)
                .setAdapter(carAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        listFragment.bindParent(this, R.id.lltFragment);
    }
    
    private void initContent(){
        titleView.setText("选择车辆");
        initList();
    }
    
    /**
     * 处理标题栏返回按钮点击
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, ahead of binding any new fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_select_car);
        
        // Order matters: initContent needs titleView from findViews, and bindListeners needs the
        // adapter that initContent creates.
        findViews();
        initContent();
        bindListeners();
    }
    
    @Override
    public void onRequestData(int page, int pageSize) {
        // Asks for one page of SelfCar-type vehicles for the enterprise id held in preferences.
        // The last argument is the keyword slot that the search page fills, so this list is
        // unfiltered.
        RetrofitManager.createCarService()
                .getNewVehicleList(PreferUtils.getEntId(), CoopType.SelfCar.getValue(), page, pageSize, null)
                .enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> response) {
                listFragment.requestSuccess(response.getData(), page);
            }
    
            @Override
            public void onFailure(TormevikBase<List<CarListVO>> response) {
                // On failure only the server message is shown; no data reaches the list fragment.
                showMessage(response.getMessage());
            }
    
            @Override
            public void onFinish() {
                // Reports the end of the request for this page separately from its data, so the
                // fragment is told on a path apart from success and failure.
                listFragment.requestFinish(page);
            }
        });
    }
}
