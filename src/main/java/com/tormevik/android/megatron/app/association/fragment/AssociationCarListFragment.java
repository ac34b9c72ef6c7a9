/*
 * Paged trailer list that runs in one of two modes taken from the arguments: in ACTION_DEFAULT a
 * row opens the trailer detail screen, and in ACTION_SELECT a row toggles in selectCarMap, keyed
 * by relation id. The select-mode factory passes preselected cars, which initViews loads into the
 * map before the adapter is built and handed that map. onRequestData sends the keyword and
 * filterEntIds to an association or an enterprise endpoint. A fresh page updates the title or the
 * select-all state on whichever known activity hosts the fragment. An UpdateAssociationCarEvent
 * reloads the list on the main thread.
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
import com.tormevik.android.megatron.app.association.AssociationCarDeleteActivity;
import com.tormevik.android.megatron.app.association.AssociationCarListActivity;
import com.tormevik.android.megatron.app.association.EntCarListActivity;
import com.tormevik.android.megatron.app.association.adapter.AssociationCarListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挂车列表Fragment
 */
public class AssociationCarListFragment extends PaginationListFragment<AssociationCarListVO> implements PaginationListFragment.RequestProxy{

    private AssociationCarListAdapter listAdapter;
    /**
     * 默认操作类型，点击列表项跳转到详情页
     */
    public static final int ACTION_DEFAULT = 0;
    /**
     * 选择操作类型，点击列表项切换勾选状态
     */
    public static final int ACTION_SELECT = 1;
    private OnCheckedListeners onCheckedListeners;
    /**
     * Read from the arguments in initViews; the adapter receives the select flag derived from it
     * only once, at construction.
     */
    private int action;
    private String filterEntIds;    // 需要过滤掉的企业id
    /**
     * Keyed by relation id, so each car appears at most once; the adapter is given this same map
     * object in initViews.
     */
    private HashMap<String, AssociationCarListVO> selectCarMap = new HashMap<>();
    private String keyWord;

    /**
     * 绑定监听器
     */
    private void bindListener() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){

            @Override
            public void onItemViewClick(View view, int position) {
                AssociationCarListVO carListVO = listAdapter.getDataByPosition(position);
                if (action == ACTION_SELECT) {  // 选择车辆
                    // Toggles by relation id, so a second tap removes the car, and a preselected
                    // car from another list object still matches its row.
                    if (selectCarMap.containsKey(carListVO.getRelationId())) {
                        selectCarMap.remove(carListVO.getRelationId());
                    } else {
                        selectCarMap.put(carListVO.getRelationId(), carListVO);
                    }
                    // Redraws every row after the map changes so the selection shown follows the
                    // map.
                    listAdapter.notifyDataSetChanged();
                    if (onCheckedListeners != null) {
                        // Fires after the map has changed, so the listener sees the new selection
                        // through getSelectCarMap.
                        onCheckedListeners.onChecked(carListVO, position);
                    }
                } else { // 其他操作,跳转到挂车详情页
                    AppRouterTool.goToAssociationCarDetailsActivity(activity, carListVO.getRelationId());
                }
            }
        });
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            action = bundle.getInt("action", ACTION_DEFAULT);
            // newInstanceBySelect stores an ArrayList under OBJECT; newInstance stores nothing
            // there, so the value is null and loadSelectedCars leaves the map empty.
            loadSelectedCars((ArrayList<AssociationCarListVO>) bundle.getSerializable("OBJECT"));
        }
        listAdapter = new AssociationCarListAdapter(activity, action == ACTION_SELECT);
        listAdapter.setOffset(true);
        listAdapter.setSelectCarMap(selectCarMap);
        setAdapter(listAdapter);
        setRequestProxy(this);
    }

    /**
     * 创建实例对象
     *
     * @return 实例
     */
    public static AssociationCarListFragment newInstance() {
        AssociationCarListFragment fragment = new AssociationCarListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", ACTION_DEFAULT);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建实例对象
     *
     * @return 实例
     */
    public static AssociationCarListFragment newInstanceBySelect(ArrayList<AssociationCarListVO> selectedCars) {
        AssociationCarListFragment fragment = new AssociationCarListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", ACTION_SELECT);
        bundle.putSerializable("OBJECT", selectedCars);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载默认已选的车辆
     * @param cars 已选的车辆
     */
    private void loadSelectedCars(ArrayList<AssociationCarListVO> cars) {
        // A null or empty list leaves the current map untouched; otherwise the map is replaced,
        // and for duplicate relation ids the last car wins.
        if (ListUtil.isNotNullList(cars)) {
            selectCarMap.clear();
            for (AssociationCarListVO car: cars) {
                selectCarMap.put(car.getRelationId(), car);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }


    @Override
    public void onRequestData(int pageIndex, int pageSize) {

        // Captured so the callback can compare it with the keyword current when the page arrives.
        String searchKey = keyWord;

        MegatronCallback<List<AssociationCarListVO>> callback = new MegatronCallback<List<AssociationCarListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssociationCarListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssociationCarListVO>> response) {
                // A response whose keyword has since changed is discarded, including one requested
                // with an empty keyword once a non-empty keyword has been set.
                if (StringUtils.isNotEmpty(searchKey) ? !searchKey.equals(keyWord) : StringUtils.isNotEmpty(keyWord)) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
                // After requestSuccess adds the rows, the host activity is updated by type: the
                // two list screens redraw their title with the total, and the delete screen
                // redraws its select-all control.
                if (activity instanceof AssociationCarListActivity) {
                    ((AssociationCarListActivity) activity).drawTitle(response.getTotal());
                }
                if (activity instanceof EntCarListActivity) {
                    ((EntCarListActivity) activity).drawTitle(response.getTotal());
                }
                if (activity instanceof AssociationCarDeleteActivity) {
                    ((AssociationCarDeleteActivity) activity).drawSelectAll();
                }
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        };

        // The two endpoints take the enterprise id and filterEntIds in opposite order, so each
        // call's argument order must match its own method.
        if (PreferUtils.isAssociationEnt()){
            RetrofitManager.createUnicronService().getAssociationCarList(filterEntIds, PreferUtils.getEntId(),
                    searchKey, pageSize, pageIndex).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().getEntCarList(PreferUtils.getEntId(),filterEntIds,
                    searchKey, pageSize, pageIndex).enqueue(callback);
        }
    }

    /**
     * 获取过滤的企业id
     *
     * @return 过滤的企业id
     */
    public String getFilterEntIds() {
        return filterEntIds;
    }

    /**
     * 设置过滤的企业id
     *
     * @param filterEntIds 过滤的企业id
     */
    public void setFilterEntIds(String filterEntIds) {
        // Takes effect on the next page request; nothing is reloaded here.
        this.filterEntIds = filterEntIds;
    }

    /**
     * 获取已经选了的车
     *
     * @return 已经选了的车
     */
    public HashMap<String, AssociationCarListVO> getSelectCarMap() {
        // Returns the field itself, the same map the row clicks toggle and the adapter was given,
        // not a copy.
        return selectCarMap;
    }

    /**
     * 设置搜索关键词
     *
     * @param keyWord 搜索关键词
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 刷新列表
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        // Reloads through refreshListView on the main thread; selectCarMap is not cleared, so
        // selected cars stay selected after the reload.
        refreshListView();
    }

    /**
     * 要实现的勾选监听器
     */
    public interface OnCheckedListeners {
        /**
         * 在列表目标项的勾选状态切换之后触发的事件
         *
         * @param carVO 被操作的挂车对象
         * @param position 被操作的目标列表项索引
         */
        void onChecked(AssociationCarListVO carVO, int position);
    }

    /**
     * 设置勾选监听器
     *
     * @param onCheckedListeners 勾选监听器
     */
    public void setOnCheckedListeners(OnCheckedListeners onCheckedListeners) {
        this.onCheckedListeners = onCheckedListeners;
    }
}
