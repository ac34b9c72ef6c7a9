/*
 * Lets the user pick concrete pump trucks from a paged server list, on top of a preset group of
 * fixed cars and up to a maximum count, and returns the combined list to the caller. onCreate
 * reads the incoming DTO (the maximum and the fixed cars) into fixedCarMap. It then builds an
 * adapter that shares fixedCarMap and selectedCarMap with this activity, and a pagination fragment
 * that calls back into onRequestData for each page. Taps toggle entries in selectedCarMap, and
 * confirming converts everything to OnSelectPumpCarVO and hands it back through setResult under
 * the "OBJECT" key.
 */
package com.tormevik.android.megatron.app.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.car.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPumpCarVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.car.adapter.SelectPumpCarAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 选择泵车车辆
 */
public class SelectPumpCarActivity extends CommonFragmentActivity implements
        PaginationListFragment.RequestProxy {

    private Button backButton;
    private TextView titleView;
    private PaginationListFragment paginationFragment;
    private SelectPumpCarAdapter carAdapter;
    private QMUIRoundButton confirmButton;
    /**
     * Stays 0 when the intent carries no DTO; then, with no fixed cars, every new selection fails
     * the limit check because 0 + 0 >= 0.
     */
    private int maxSelectNum;

    /**
     * Both maps are keyed by entCarId, and LinkedHashMap keeps insertion order, so the result
     * lists fixed cars in their given order and picked cars in tap order.
     */
    private LinkedHashMap<String, OnSelectPumpCarVO> fixedCarMap = new LinkedHashMap<>();
    private LinkedHashMap<String, CarListVO> selectedCarMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_select_pump_car);
        findViews();
        // initData creates carAdapter, so it must run before bindListeners, which registers a
        // click listener on the adapter.
        initData();
        bindListeners();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnOk);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position indexes the adapter's current data list, which holds the pages
                // loaded so far.
                CarListVO carListVO = carAdapter.getDataList().get(position);
                toggleCarSelection(carListVO);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果选择车辆为空
                if (selectedCarMap.size() == 0) {
                    showMessage("请选择车辆");
                    return;
                }
                confirmSelection();
            }
        });
    }

    /**
     * 转换车辆模型
     *
     * @param carListVO 车辆
     * @return -
     */
    private OnSelectPumpCarVO convertToOnSelectPumpCar(CarListVO carListVO) {
        // Fields stay unset when the car or driver info is null; cars reach this method only
        // through toggleCarSelection, which rejects a null car info, so in practice only the
        // driver fields can be empty.
        OnSelectPumpCarVO selectPumpCarVO = new OnSelectPumpCarVO();
        CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
        if (carBaseInfoVo != null) {
            selectPumpCarVO.setEntCarId(carBaseInfoVo.getEntCarId());
            selectPumpCarVO.setCarNumber(carBaseInfoVo.getCarNumber());
            selectPumpCarVO.setPlateNumber(carBaseInfoVo.getPlateNumber());
        }
        DriverInfo driverInfo = carListVO.getDriverInfo();
        if (driverInfo != null) {
            selectPumpCarVO.setDriverId(driverInfo.getDriverId());
            selectPumpCarVO.setDriverName(driverInfo.getDriverName());
            selectPumpCarVO.setDriverPhone(driverInfo.getDriverPhone());
        }

        return selectPumpCarVO;
    }

    /**
     * 添加固定车辆
     *
     * @param fixedCarList 固定车辆列表
     */
    private void addFixedCars(List<OnSelectPumpCarVO> fixedCarList) {
        // Entries with an empty entCarId are skipped. A repeated id replaces the earlier object
        // but keeps the first insertion position.
        if (ListUtil.isNotNullList(fixedCarList)) {
            for (OnSelectPumpCarVO fixedCarVO : fixedCarList) {
                String entCarId = fixedCarVO.getEntCarId();
                if (StringUtils.isNotEmpty(entCarId)) {
                    fixedCarMap.put(entCarId, fixedCarVO);
                }
            }
        }

    }

    /**
     * 初始化Adapter和列表分页Fragment
     */
    private void initAdapterAndList() {
        carAdapter = new SelectPumpCarAdapter(activity);
        // The adapter receives both maps, so it can mark fixed and selected rows against the same
        // data that this activity changes.
        carAdapter.setFixedCarMap(fixedCarMap);
        carAdapter.setSelectedCarMap(selectedCarMap);

        // This activity is the request proxy, so every page load is routed to onRequestData.
        paginationFragment = new PaginationListFragment.Builder<>()
                .setRefreshAfterCreated(true)
                .setAdapter(carAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        paginationFragment.bindParent(this, R.id.lltFragment);
    }

    private void initData() {
        titleView.setText("选择车辆");

        // The same "OBJECT" key is used for the result intent in confirmSelection.
        OnSelectPumpCarDTO dataDTO = (OnSelectPumpCarDTO) getIntent().getSerializableExtra("OBJECT");
        if (dataDTO != null) {
            maxSelectNum = dataDTO.getMaxNum();
            // 添加固定车辆
            addFixedCars(dataDTO.getFixedCarList());
        }
        // 初始化Adapter和列表分页Fragment
        initAdapterAndList();
    }

    /**
     * 切换车辆选择和取消选择状态
     *
     * @param carListVO 车辆
     */
    private void toggleCarSelection(CarListVO carListVO) {
        CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
        // 如果车辆信息为空，不允许选择
        if (carBaseInfoVo == null)
            return;

        String entCarId = carBaseInfoVo.getEntCarId();
        if (StringUtils.isNotEmpty(entCarId)) {

            // 如果固定车辆列表已经包含车辆，则不可操作
            if (fixedCarMap.containsKey(entCarId))
                return;

            // 如果已选择的车辆包含车辆，则从选择中删除
            if (selectedCarMap.containsKey(entCarId)) {
                // Deselecting is checked before the limit, so cars can still be removed when the
                // maximum is reached.
                selectedCarMap.remove(entCarId);
            } else {
                // 如果新选择的车辆，需要校验数量
                if (fixedCarMap.size() + selectedCarMap.size() >= maxSelectNum) {
                    showMessage(String.format(Locale.getDefault(), "最多选择%d辆", maxSelectNum));
                    return;
                }
                selectedCarMap.put(entCarId, carListVO);
            }

            // This is reached only after a change; every early return above leaves the list
            // untouched.
            carAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 确定选择
     */
    private void confirmSelection() {
        // Fixed cars are added as their original objects, while picked cars are rebuilt from
        // CarListVO through convertToOnSelectPumpCar.
        ArrayList<OnSelectPumpCarVO> carVOList = new ArrayList<>();
        // 加入固定车辆
        if (fixedCarMap.size() > 0) {
            carVOList.addAll(fixedCarMap.values());
        }
        for (CarListVO carListVO : selectedCarMap.values()) {
            carVOList.add(convertToOnSelectPumpCar(carListVO));
        }

        Intent intent = new Intent();
        intent.putExtra("OBJECT", carVOList);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The request asks only for vehicles of the type "concrete_pump_truck" that belong to the
        // current enterprise id.
        RetrofitManager.createCarService().getNewVehicleList(PreferUtils.getEntId(),
                pageIndex, pageSize, "concrete_pump_truck").enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarListVO>> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                // The page index is passed back so the fragment can close the request it started
                // for that page; pageIndex is final so these callbacks can capture it.
                paginationFragment.requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> baseData) {
                // The returned list is handed over together with the page index it was requested
                // for.
                paginationFragment.requestSuccess(baseData.getData(), pageIndex);
            }
        });
    }

}
