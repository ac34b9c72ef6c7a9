/*
 * Shows a paged list of one enterprise's cars for one car organisation, with a header list of that
 * organisation's groups above it. The host sets entId and carRanksGuid through setId, which also
 * empties both lists, and the pagination base then calls onRequestData. Page 1 first fetches the
 * groups, and when that request finishes, whether it succeeded or not, it fetches the first page
 * of cars; later pages fetch cars alone. Every page request also refreshes the car counts, and
 * list responses for a carRanksGuid that is no longer current are dropped. Taps are handed to a
 * NewLACarManageActivity host, either to return the chosen car or to open a group.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarNumVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.lagarage.adapter.New2CarRankOrgListAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.NewCarManageAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆管理-主列表
 */
public class NewLACarManageFragment extends PaginationListFragment<CarListVO> implements PaginationListFragment.RequestProxy {

    public final static String TAG = "NewLACarManageFragment";

    private NoScrollListView carOrgListView;

    private New2CarRankOrgListAdapter carRankOrgAdapter;

    private NewCarManageAdapter carAdapter;

    /**
     * 车辆组织
     */
    private List<CarRankGroupVO> carRankGroups = new ArrayList<>();

    private String entId;

    /**
     * 车辆组织Id
     */
    private String carRanksGuid;

    /**
     * Read from the arguments in initViews; 0, the default when the argument is missing, means no
     * filter and is sent as null in loadVehicleList.
     */
    private int coopType;

    /**
     * Defaults to 0 when the argument is absent; any value other than MODE_SINGLE_SELECT opens the
     * car detail page on tap.
     */
    private int mode;
    private static final int MODE_SINGLE_SELECT = 1;//单选模式

    /**
     * Must run after initViews, because it registers on carAdapter, which stays null until
     * initRecyclerView creates it.
     */
    public void bindListener() {
        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                CarListVO carListVO = carAdapter.getDataByPosition(position);
                if (mode == MODE_SINGLE_SELECT) {
                    // Outside a NewLACarManageActivity host, a tap in single-select mode does
                    // nothing.
                    if (activity instanceof NewLACarManageActivity) {
                        ((NewLACarManageActivity) activity).returnSingleSelect(carListVO);
                    }
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    // The detail page receives the car's enterprise car id, taken from the car's
                    // base info.
                    params.put("carId", carListVO.getCarBaseInfoVo().getEntCarId());
                    AppRouterTool.goToSingleFlutterActivity(activity, "/VehicleDetailsPage", params);
                }
            }
        });
    }

    /**
     * Arguments are read before the header is built, because the header adapter receives coopType
     * when it is created.
     */
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            coopType = bundle.getInt("coopType");
            mode = bundle.getInt("mode",0);
        }
        initHeaderView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        carAdapter = new NewCarManageAdapter(activity);
        setAdapter(carAdapter);
        setRequestProxy(this);
    }

    /**
     * 初始化列表的HeaderView
     */
    private void initHeaderView() {
        View riderTypeHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_car_list_header, null);
        carOrgListView = (NoScrollListView) riderTypeHeaderView.findViewById(R.id.lvCarOrg);
        carRankOrgAdapter = new New2CarRankOrgListAdapter(activity);
        // carRankGroups is never reassigned, only cleared and refilled in place, followed by
        // notifyDataSetChanged.
        carRankOrgAdapter.setDataList(carRankGroups);
        carRankOrgAdapter.setCoopType(coopType);
        carOrgListView.setAdapter(carRankOrgAdapter);
        carOrgListView.setVisibility(View.VISIBLE);
        setListHeaderView(riderTypeHeaderView);
        carRankOrgAdapter.setOnItemViewClickListener(new New2CarRankOrgListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                if (activity instanceof NewLACarManageActivity) {
                    // The tapped position is used directly as an index into carRankGroups, so the
                    // header rows must keep that list's order.
                    CarRankGroupVO carRank = carRankGroups.get(position);
                    ((NewLACarManageActivity) activity).goToNextOrg(carRank);
                    ((NewLACarManageActivity) activity).drawCarCaptainInfo(carRank);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView so that the base class has it when it
        // builds the view.
        setLayoutId(R.layout.fragment_pagination_list);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // initViews and bindListener run after the base view exists, and bindListener needs the
        // adapter that initViews creates.
        initViews();
        bindListener();
        return rootView;
    }

    public NewCarManageAdapter getAdapter() {
        return carAdapter;
    }

    /**
     * Switches to another enterprise or organisation and empties both lists at once, so rows from
     * the old target are not shown. It does not start a request itself.
     */
    public void setId(String entId, String carRanksGuid) {
        this.entId = entId;
        this.carRanksGuid = carRanksGuid;
        clearData();
    }

    private void clearData() {
        carRankGroups.clear();
        // The null checks let setId be called before onCreateView has created the adapters.
        if (carRankOrgAdapter != null) {
            carRankOrgAdapter.notifyDataSetChanged();
        }
        if (carAdapter != null) {
            carAdapter.getDataList().clear();
            carAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBlank(boolean showBlank) {
        super.showBlank(showBlank);
    }

    /**
     * 加载车辆组织，完成后加载车辆列表
     */
    private void loadCarRanks(int pageIndex, int pageSize) {
        // The request type is always the CAR object type; the DTO keeps the guid it was sent with,
        // for the staleness check in onSuccess.
        CarRankGroupDTO carRankGroupDTO = new CarRankGroupDTO();
        carRankGroupDTO.setType(CarRankObjectType.CAR.getValue());
        carRankGroupDTO.setCarRanksGuid(carRanksGuid);
        carRankGroupDTO.setEntId(entId);

        RetrofitManager.createUnicronService().getCarRanksList(carRankGroupDTO).enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarRankGroupVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<CarRankGroupVO>> response) {
                // If setId changed carRanksGuid while the request was running, the response
                // belongs to the old organisation and is ignored.
                if (!StringUtils.equals(carRanksGuid, carRankGroupDTO.getCarRanksGuid())) {
                    return;
                }
                List<CarRankGroupVO> carRankGroupVOS = response.getData();
                // A null or empty result leaves the current groups untouched; setId has already
                // cleared them when the target changed.
                if (ListUtil.isNotNullList(carRankGroupVOS)) {
                    carRankGroups.clear();
                    carRankGroups.addAll(carRankGroupVOS);
                    carRankOrgAdapter.notifyDataSetChanged();
                    // Asks the header list to measure itself again after its row count has
                    // changed.
                    carOrgListView.requestLayout();
                }
            }

            @Override
            public void onFinish() {
                // Called on finish, not on success, so the car list still loads when the group
                // request fails or its response was stale.
                loadVehicleList(pageIndex, pageSize);
            }
        });
    }

    private void loadVehicleList(int pageIndex, int pageSize) {
        // Records the guid this request is sent for, so onSuccess can compare it with the field
        // when the response arrives.
        final String finalOrgId = carRanksGuid;
        Integer coopType;
        if (this.coopType == 0) {
            coopType = null;
        } else {
            coopType = this.coopType;
        }
        RetrofitManager.createCarService().getNewVehicleList(entId, finalOrgId, coopType, pageIndex, pageSize).enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> response) {
                // Drops the response when setId has moved to another organisation since the
                // request was sent.
                if (!StringUtils.equals(finalOrgId, carRanksGuid)) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);

                // The blank view shows only when both the cars and the groups are empty. For
                // example, zero cars with two groups still shows the list.
                if ((carAdapter.getDataList() != null && carAdapter.getDataList().size() > 0) || carRankGroups.size() > 0) {
                    showBlank(false);
                } else {
                    showBlank(true);
                }
            }

            @Override
            public void onFinish() {
                // Returning early from onSuccess does not skip this, so requestFinish is still
                // called for every page.
                requestFinish(pageIndex);
            }
        });
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // The counts are fetched again on every page request, not only on the first.
        requestGetCarNum();
        // Page 1 goes through loadCarRanks, which then calls loadVehicleList; a pageIndex below 1
        // fetches only the counts.
        if (pageIndex == 1) {
            loadCarRanks(pageIndex, pageSize);
        } else if (pageIndex > 1) {
            loadVehicleList(pageIndex, pageSize);
        }
    }

    /**
     * 获取车辆统计信息
     */
    public void requestGetCarNum() {
        // The counts are requested with the person id from preferences and entId, not with
        // carRanksGuid.
        RetrofitManager.createCarService().getVehicleNum(PreferUtils.getPersonId(), entId).enqueue(new MegatronCallback<CarNumVo>(activity) {
            @Override
            public void onFailure(TormevikBase<CarNumVo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<CarNumVo> response) {
                CarNumVo carNumVo = response.getData();
                // A null result leaves the current count view unchanged.
                if (carNumVo != null) {
                    if (activity instanceof NewLACarManageActivity) {
                        ((NewLACarManageActivity) activity).drawCountView(carNumVo);
                    }
                }
            }
        });
    }

    /**
     * The values go into the arguments, where initViews reads them back; mode 1 means single
     * select and a coopType of 0 means no filter.
     */
    public static NewLACarManageFragment newInstance(int mode, int coopType) {
        NewLACarManageFragment fragment = new NewLACarManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putInt("coopType", coopType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
