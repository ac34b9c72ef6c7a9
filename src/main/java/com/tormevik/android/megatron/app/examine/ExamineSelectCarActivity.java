/*
 * Lets the user pick one car from a paged list of the current enterprise's CoopType.SelfCar
 * vehicles and returns its entCarId and plateNumber as the activity result. PaginationListFragment
 * calls onRequestData for each page; the Retrofit callback passes the rows to requestSuccess and
 * ends the page with requestFinish. Tapping the search bar opens the search screen, and a car
 * chosen there is passed straight back to this screen's caller. onCreate must call findViews, then
 * initViews, then bindListener, because bindListener uses the adapter that initViews creates.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lagarage.adapter.CarManageAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * Implements RequestProxy so the list fragment asks this activity for each page instead of
 * fetching on its own.
 */
public class ExamineSelectCarActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private TextView titleView;
    private LinearLayout searchLayout;

    private CarManageAdapter carAdapter;
    private PaginationListFragment listFragment;


    /**
     * Needs both searchLayout from findViews and carAdapter from initFragment; called any earlier,
     * it dereferences null fields.
     */
    private void bindListener() {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is keyed by this class/method string plus the clicked view; when
                // onClickProxy returns true the click is dropped and no search screen opens.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSelectCarActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The search screen's OK Intent is forwarded untouched, so the caller gets the
                // same extras whichever screen the car was picked on.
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
                // A row whose CarBaseInfoVo is null is ignored, and the screen stays open.
                CarListVO carListVO = carAdapter.getDataByPosition(position);
                CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
                if (carBaseInfoVo != null) {
                    Intent data = new Intent();
                    // These two extra keys are the same ones the search screen sets, so both
                    // screens hand back identical result data.
                    data.putExtra("entCarId", carBaseInfoVo.getEntCarId());
                    data.putExtra("plateNumber", carBaseInfoVo.getPlateNumber());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
    }

    /**
     * The header is turned off and refresh-after-create is set here; the search screen leaves that
     * flag out and loads only when text is typed.
     */
    private void initFragment() {
        carAdapter = new CarManageAdapter(activity);
        carAdapter.setHasHeader(false);
        listFragment = new PaginationListFragment.Builder<CarListVO>()
                .setRefreshAfterCreated(true)
                .setAdapter(carAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        // The list fragment is placed into the lltFragment container from
        // activity_examine_select_car.
        listFragment.bindParent(this, R.id.lltFragment);
    }

    private void initViews() {
        titleView.setText("选择车辆");
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, so it runs before the base class
        // handles any restored fragments.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_select_car);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Finishes without setResult, so the caller receives Android's default RESULT_CANCELED.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    public void onRequestData(int pageNum, int pageSize) {
        // Passes null in the slot where the search screen passes its keyword; pageNum and pageSize
        // come unchanged from the fragment.
        RetrofitManager.createCarService().getNewVehicleList(PreferUtils.getEntId(), CoopType.SelfCar.getValue(), pageNum, pageSize, null)
                .enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarListVO>> baseResult) {
                // On failure only a message is shown and the list keeps whatever it already holds.
                showMessage(baseResult.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> baseResult) {
                listFragment.requestSuccess(baseResult.getData(), pageNum);
            }

            @Override
            public void onFinish() {
                // Gets the same pageNum as the request, so the fragment can end the loading state
                // for that page.
                listFragment.requestFinish(pageNum);
            }
        });
    }
}
