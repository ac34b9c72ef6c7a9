/*
 * Screen for choosing pump trucks, up to a limit that also counts cars fixed in advance. The
 * caller's OBJECT extra supplies maxNum and a list of fixed cars. A paginated list fragment loads
 * vehicles through onRequestData, and its adapter shares fixedCarMap and selectedCarMap to draw
 * each row's state. Row taps toggle cars in selectedCarMap and never change fixed ones. Confirming
 * returns the fixed cars followed by the newly selected ones, converted to OnSelectPumpCarVO, as
 * OBJECT with RESULT_OK.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SelectPumpCarAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 选择泵车界面
 */
public class SelectPumpCarActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private Button backButton;
    private TextView titleView;
    private QMUIRoundButton okButton;

    private PaginationListFragment listFragment;
    
    /**
     * Stays 0 when no DTO is passed, which makes every new selection hit the limit.
     */
    private int maxNum;  // 最多选择车辆数（包括固定车辆）
    /**
     * 固定车辆map，key为车辆id，value为OnSelectPumpCarVO
     */
    private LinkedHashMap<String, OnSelectPumpCarVO> fixedCarMap = new LinkedHashMap<>();
    /**
     * 已选择车辆map，key为车辆id，value为CarListVO
     */
    private LinkedHashMap<String, CarListVO> selectedCarMap = new LinkedHashMap<>();

    private SelectPumpCarAdapter adapter;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        okButton = findViewById(R.id.btnOk);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SelectPumpCarActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The row is looked up in the adapter's own data list, not a local copy.
                CarListVO carListVO = adapter.getDataList().get(position);
                toggleCar(carListVO);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SelectPumpCarActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Only new selections count here, so a screen that has fixed cars but no new pick
                // still refuses to confirm.
                if (selectedCarMap.size() == 0) {
                    showMessage("请选择车辆");
                    return;
                }

                finishWithResult();
            }
        });
    }

    /**
     * Copies the car and driver fields; a missing car or driver block simply leaves those fields
     * unset.
     */
    private OnSelectPumpCarVO toSelectPumpCarVO(CarListVO vo) {
        OnSelectPumpCarVO itemVo = new OnSelectPumpCarVO();
        CarBaseInfoVo carBaseInfoVo = vo.getCarBaseInfoVo();
        if (carBaseInfoVo != null) {
            itemVo.setEntCarId(carBaseInfoVo.getEntCarId());
            itemVo.setCarNumber(carBaseInfoVo.getCarNumber());
            itemVo.setPlateNumber(carBaseInfoVo.getPlateNumber());
        }

        DriverInfo driverInfo = vo.getDriverInfo();
        if (driverInfo != null) {
            itemVo.setDriverId(driverInfo.getDriverId());
            itemVo.setDriverName(driverInfo.getDriverName());
            itemVo.setDriverPhone(driverInfo.getDriverPhone());
        }

        return itemVo;
    }

    /**
     * 向固定车辆map中添加车辆数据
     *
     * @param pumpCarList 待添加的车辆集合
     */
    private void addFixedCars(List<OnSelectPumpCarVO> pumpCarList) {
        if (ListUtil.isNotNullList(pumpCarList)) {
            for (OnSelectPumpCarVO onSelectPumpCarVO : pumpCarList) {
                // Cars without an id are skipped. A repeated id replaces the earlier value but
                // keeps the first entry's position in the map.
                if (StringUtils.isNotEmpty(onSelectPumpCarVO.getEntCarId())) {
                    fixedCarMap.put(onSelectPumpCarVO.getEntCarId(), onSelectPumpCarVO);
                }
            }
        }
    }

    private void initFragment() {
        adapter = new SelectPumpCarAdapter(activity);
        // The adapter gets these same map objects, so changes made in toggleCar appear after
        // notifyDataSetChanged without being passed again.
        adapter.setFixedCarMap(fixedCarMap);
        adapter.setSelectedCarMap(selectedCarMap);
        // setRequestProxy(this) routes the fragment's page requests to onRequestData below.
        listFragment = new PaginationListFragment.Builder<CarListVO>()
                .setRefreshAfterCreated(true)
                .setAdapter(adapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();

        listFragment.bindParent(this, R.id.lltFragment);
    }

    private void initViews() {
        titleView.setText("选择车辆");

        // If the extra is absent, maxNum stays 0 and no fixed cars are added.
        OnSelectPumpCarDTO selectPumpCarDTO = (OnSelectPumpCarDTO) getIntent().getSerializableExtra("OBJECT");
        if (selectPumpCarDTO != null) {
            maxNum = selectPumpCarDTO.getMaxNum();
            addFixedCars(selectPumpCarDTO.getFixedCarList());
        }

        initFragment();
    }

    /**
     * 选择或取消选择车辆
     */
    private void toggleCar(CarListVO carListVO) {
        // Rows without a car block or an id are ignored, since the id is the map key.
        CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
        if (carBaseInfoVo == null) {
            return;
        }

        String entCarId = carBaseInfoVo.getEntCarId();
        if (StringUtils.isEmpty(entCarId)) {
            return;
        }

        if (fixedCarMap.containsKey(entCarId)) { // 固定车辆不能被取消或选择
            return;
        }

        if (selectedCarMap.containsKey(entCarId)) {
            selectedCarMap.remove(entCarId);
        } else {
            // The limit counts fixed and selected cars together. With maxNum 3, two fixed cars and
            // one selected, 2+1>=3, so another pick is refused with a toast. Removal above needs
            // no check.
            if ((fixedCarMap.size() + selectedCarMap.size()) >= maxNum) {
                showMessage(String.format(Locale.getDefault(), "最多选择%d辆", maxNum));
                return;
            }

            selectedCarMap.put(entCarId, carListVO);
        }

        // Reached only when a map actually changed; the early returns leave the list untouched.
        adapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        ArrayList<OnSelectPumpCarVO> pumpCarList = new ArrayList<>();
        // Fixed cars go first, reused exactly as passed in, followed by the selected cars
        // converted in selection order.
        if (fixedCarMap.size() > 0) {
            pumpCarList.addAll(fixedCarMap.values());
        }

        for (CarListVO carListVO : selectedCarMap.values()) {
            OnSelectPumpCarVO itemVo = toSelectPumpCarVO(carListVO);
            pumpCarList.add(itemVo);
        }

        Intent intent = new Intent();
        intent.putExtra("OBJECT", pumpCarList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, where FragmentActivity restores saved fragments, so it
        // acts on the saved state ahead of that restore.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_select_pump_car);

        findViews();
        initViews();
        // bindListener must follow initViews because initFragment creates the adapter it registers
        // on.
        bindListener();
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Asks for one page of the enterprise's vehicles filtered by the type string given.
        // pageIndex is captured by the callback, so success and finish are reported for the page
        // that was requested.
        RetrofitManager.createCarService().getNewVehicleList(PreferUtils.getEntId(), pageIndex, pageSize, "concrete_pump_truck")
            .enqueue(new MegatronCallback<List<CarListVO>>(activity) {
                @Override
                public void onSuccess(TormevikBase<List<CarListVO>> responseData) {
                    listFragment.requestSuccess(responseData.getData(), pageIndex);
                }

                @Override
                public void onFailure(TormevikBase<List<CarListVO>> responseData) {
                    // Failure only shows the server message; the fragment learns that the request
                    // ended through onFinish.
                    showMessage(responseData.getMessage());
                }

                @Override
                public void onFinish() {
                    listFragment.requestFinish(pageIndex);
                }
            });
    }
}
