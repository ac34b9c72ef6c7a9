/*
 * Shows a paged car list, 20 per page, from which the user picks cars to add to an association.
 * The selection lives in selectCarMap, keyed by carId; it is seeded from the fragment arguments,
 * and the same map instance is handed to the adapter and exposed through getSelectCarMap. A click
 * toggles a car in the map, unless its checkExist is 1. Each successful page is passed to the
 * pagination base, then added to canSelectTotalNum, and then
 * JoinAssociationSelectCarActivity.checkData is called. The keyword is captured when a request
 * starts, so a response whose non-empty keyword no longer matches the current one is dropped.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectCarActivity;
import com.tormevik.android.megatron.app.association.adapter.JoinAssociationSelectCarAdapter;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加入监管机构选择车辆
 */
public class JoinAssociationSelectCarFragment extends PaginationListFragment<JoinAssociationSelectCarVO>
        implements PaginationListFragment.RequestProxy {

    private String associationId;
    private String keyWord;
    private JoinAssociationSelectCarAdapter selectCarAdapter;
    /**
     * The adapter and the host share this one map by reference, so any change here shows up in
     * both without copying.
     */
    private HashMap<String, JoinAssociationSelectCarVO> selectCarMap = new HashMap<>();

    // 可以选中总数
    private int canSelectTotalNum = 0;

    private OnCheckedListeners checkedListener;

    /**
     * The "associationId" and "OBJECT" keys must match the ones initViews reads back.
     */
    public static JoinAssociationSelectCarFragment newInstanceBySelect(String associationId, ArrayList<JoinAssociationSelectCarVO> selectedCarList) {
        JoinAssociationSelectCarFragment fragment = new JoinAssociationSelectCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("associationId", associationId);
        bundle.putSerializable("OBJECT", selectedCarList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called from onCreateView after super.onCreateView, which is required because it sets the
     * adapter, the page size and the request proxy on the pagination base.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            associationId = bundle.getString("associationId");
            ArrayList<JoinAssociationSelectCarVO> selectCarList = (ArrayList<JoinAssociationSelectCarVO>) bundle.getSerializable("OBJECT");
            // 恢复已选择的车辆
            restoreSelectedCars(selectCarList);
        }

        selectCarAdapter = new JoinAssociationSelectCarAdapter(activity);
        selectCarAdapter.setSelectCarMap(selectCarMap);
        selectCarAdapter.setOffset(true);
        // Pages are 20 items; countSelectableCars treats page 1 as the start of a fresh count.
        setPageSize(20);
        setAdapter(selectCarAdapter);
        setRequestProxy(this);

    }

    private void bindListener() {
        selectCarAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The toggle keys on carId, so two list rows with the same carId share a single
                // selection entry.
                JoinAssociationSelectCarVO vo = selectCarAdapter.getDataByPosition(position);
                //如果为1，标识已选择，无法进行操作
                if (vo.getCheckExist() == 1) {
                    showMessage("此车辆已在所选监管机构中或审批中!");
                } else if (selectCarMap.containsKey(vo.getCarId())) {
                    selectCarMap.remove(vo.getCarId());
                } else {
                    selectCarMap.put(vo.getCarId(), vo);
                }
                // The listener is notified on every click, including blocked clicks where
                // checkExist is 1, so it should read the map rather than assume a toggle happened.
                selectCarAdapter.notifyDataSetChanged();
                if (checkedListener != null) {
                    checkedListener.onChecked(vo, position);
                }
            }
        });

    }

    /**
     * 恢复已选择的车辆
     *
     * @param selectCarList 已选择的车辆列表
     */
    private void restoreSelectedCars(ArrayList<JoinAssociationSelectCarVO> selectCarList) {
        // A null or empty list leaves the map untouched; otherwise the map is cleared and
        // refilled, and a later car with the same carId replaces an earlier one.
        if (ListUtil.isNotNullList(selectCarList)) {
            selectCarMap.clear();
            for (JoinAssociationSelectCarVO selectCar : selectCarList) {
                selectCarMap.put(selectCar.getCarId(), selectCar);
            }
        }
    }

    /**
     * 统计可选择的车辆数量
     * @param selectCarList 车辆列表
     */
    private void countSelectableCars(List<JoinAssociationSelectCarVO> selectCarList, int currentPage) {
        // Example: page 1 has 20 cars, 3 with checkExist 1, so the count is 17; page 2 adds 5
        // cars, all with checkExist 0, so it becomes 22. Only the value 0 is counted.
        if (currentPage == 1) {
            canSelectTotalNum = 0;
        }
        for (JoinAssociationSelectCarVO car : selectCarList) {
            if (car.getCheckExist() == 0) {
                canSelectTotalNum++;
            }
        }
    }

    public int getCanSelectTotalNum() {
        return canSelectTotalNum;
    }

    public HashMap<String, JoinAssociationSelectCarVO> getSelectCarMap() {
        return selectCarMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListener();
        return view;
    }

    @Override
    public void onRequestData(int currentPage, int pageSize) {
        // Captures the keyword at request time so that onSuccess can compare it with the value
        // that is current when the response arrives.
        final String keyWord = this.keyWord;
        MegatronCallback<List<JoinAssociationSelectCarVO>> callback = new MegatronCallback<List<JoinAssociationSelectCarVO>>(
                activity)
        {

            @Override
            public void onSuccess(TormevikBase<List<JoinAssociationSelectCarVO>> tormevikBase) {
                // When the captured keyword is empty, the response is always accepted, even if a
                // keyword has been set since the request started.
                if(StringUtils.isNotEmpty(keyWord) && !keyWord.equals(JoinAssociationSelectCarFragment.this.keyWord)){
                    return;
                }
                // requestSuccess runs before the count is updated, and checkData runs after it, so
                // the activity sees both the new page and the new total.
                requestSuccess(tormevikBase.getData(), currentPage);
                // 统计可选中的总数
                countSelectableCars(tormevikBase.getData(), currentPage);

                if (activity instanceof JoinAssociationSelectCarActivity) {
                    ((JoinAssociationSelectCarActivity) activity).checkData();
                }

            }

            @Override
            public void onFailure(TormevikBase<List<JoinAssociationSelectCarVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(currentPage);
            }
        };

        RetrofitManager.createCarService().getCarListByAssFiling(PreferUtils.getEntId(),
                associationId, keyWord, pageSize, currentPage).enqueue(callback);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners listeners) {
        this.checkedListener = listeners;
    }

    public interface OnCheckedListeners {
        void onChecked(JoinAssociationSelectCarVO car, int position);

    }
}
