/*
 * Lists the cars of one enterprise that match the keyword set by the host. The host calls
 * setKeyWord and then refreshListView. The pagination base then calls onRequestData, which sends
 * entId, the keyword, the page index and the page size to the search endpoint. A response whose
 * keyword differs from the current one is dropped. A tap either returns the car to a
 * NewSearchCarActivity host when mode is 1, or opens the car detail page.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.NewSearchCarManageAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 车辆管理-搜索车辆（列表）
 */
public class NewSearchCarFragment extends PaginationListFragment<CarListVO> implements PaginationListFragment.RequestProxy {

    private NewSearchCarManageAdapter adapter;

    /**
     * Set by the host before each refresh; it can be null or empty, for example on the first load.
     */
    private String keyWord;
    private String entId;
    private int mode;

    /**
     * Must run after initViews, which creates the adapter.
     */
    public void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                CarListVO carListVO = adapter.getDataByPosition(position);
                // Outside a NewSearchCarActivity host, a tap in mode 1 does nothing.
                if (mode == 1) { //单选，返回
                    if (activity instanceof NewSearchCarActivity) {
                        ((NewSearchCarActivity) activity).returnSingleSelect(carListVO);
                    }
                } else {
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("carId",carListVO.getCarBaseInfoVo().getEntCarId());
                    AppRouterTool.goToSingleFlutterActivity(activity, "/VehicleDetailsPage", params);
                }
            }
        });
    }

    /**
     * A missing bundle leaves entId null and mode 0.
     */
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            entId = bundle.getString("entId");
            mode = bundle.getInt("mode", 0);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new NewSearchCarManageAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Every page, including page 1, uses the same search request.
        loadSearchVehicleList(pageIndex, pageSize);
    }

    /**
     * Only stores the value; nothing reloads until the host calls refreshListView.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 加载搜索结果
     */
    private void loadSearchVehicleList(int pageIndex, int pageSize) {
        // Records the keyword this request carries, for comparison with the field when the
        // response arrives.
        final String finalKeyWord = keyWord;
        // The endpoint path is passed as an argument to the service method, together with entId,
        // the keyword and the paging values.
        RetrofitManager.createCarService().getSearchVehicleList("car/api/vechile/getNewVehicleList.htm", entId, finalKeyWord, pageIndex, pageSize).enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> response) {
                // Only a non-empty request keyword can be judged stale. For example, a response
                // for "A1" arriving after the field became "A12" is dropped, but a response for an
                // empty or null keyword is always applied.
                if (StringUtils.isNotEmpty(finalKeyWord) && !finalKeyWord.equals(keyWord)) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Skipping a stale response in onSuccess does not skip this, so the page's request
                // is still finished.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * Both values go into the arguments, where initViews reads them back.
     */
    public static NewSearchCarFragment newInstance(int mode, String entId) {
        NewSearchCarFragment fragment = new NewSearchCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("entId", entId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
