/*
 * Shows a paged list of vehicles and their drivers to choose from for a price inquiry, and keeps
 * their locations current. newInstance stores an endpoint url in the arguments. initData reads it
 * back and sets up the adapter, an empty header and a GpsRequestUtil. onRequestData turns the
 * current CarQuery and keyword into a call on that url. Each successful page goes to the base
 * list, then every vehicle on it is sent for a GPS lookup, and each lookup result triggers a
 * redraw. Tapping a row records the vehicle in the shared InquiryPriceSelectedObjectManager and
 * notifies the listener.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarQuery;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceAuditState;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceType;
import com.tormevik.android.megatron.app.bizorderinquiry.InquiryPriceFromDriverActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceSelectedObjectManager;
import com.tormevik.android.megatron.app.lagarage.adapter.CarManageAdapter;
import com.tormevik.android.megatron.app.lagarage.util.GpsRequestUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 询车询价司机界面
 */
public class InquiryPriceFromDriverFragment extends PaginationListFragment<CarListVO> implements PaginationListFragment.RequestProxy{

    private OnSelectDriverListener onSelectDriverListener;

    private CarManageAdapter adapter;
    /**
     * Created in initData. requestCarGpsInfos returns early while it is still null.
     */
    private GpsRequestUtil gpsUtil;
    //调用不同接口获取司机数据
    private String url;
    //车辆查询参数
    private CarQuery carQuery = new CarQuery();
    //关键字
    private String keyword;

    /**
     * The url is kept in the arguments bundle so that initData can read it back when the view is
     * built.
     */
    public static InquiryPriceFromDriverFragment newInstance(String url){
        InquiryPriceFromDriverFragment inquiryPriceFromDriverFragment = new InquiryPriceFromDriverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        inquiryPriceFromDriverFragment.setArguments(bundle);
        return inquiryPriceFromDriverFragment;
    }

    /**
     * 设置车辆查询信息
     */
    public void setCarQuery(CarQuery carQuery) {
        this.carQuery = carQuery;
    }

    /**
     * 设置关键字搜索
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CarManageAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        // initData must come before initListener, because it creates the adapter the click
        // listener is attached to.
        initData();
        initListener();
        return mainView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Without arguments, url stays null and is passed unchanged as the first argument of
            // the vehicle list call.
            url = bundle.getString("url");
        }
        initHeaderView();
        adapter = new CarManageAdapter(activity);
        adapter.setMode(1);
        setAdapter(adapter);
        setRequestProxy(this);

        // Every successful GPS lookup redraws the whole list rather than one row. Nothing happens
        // while the list is null or empty.
        gpsUtil = new GpsRequestUtil(getContext(), new GpsRequestUtil.CarGpsRequestCallback() {
            @Override
            public void onSucceed(String vehicleGuid, CarGpsInfo carGpsInfo) {
                List<CarListVO> allCarList = adapter.getDataList();
                if (allCarList == null || allCarList.size() == 0)
                    return;
                // 通知更新
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initHeaderView() {
        // Inflated with a null parent, so layout parameters on the XML root are not applied.
        View emptyHeader = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_empty_header, null);
        setListHeaderView(emptyHeader);
    }

    private void initListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                CarListVO carListVO = getDataList().get(position);
                // Rows without a vehicle or without base info are ignored: no selection is made
                // and no callback fires.
                if (carListVO == null || carListVO.getCarBaseInfoVo() == null)
                    return;

                // Keyed by car id. There is no result to check here, so the listener is always
                // told after a valid tap.
                InquiryPriceSelectedObjectManager.getInstance().selectDriver(carListVO.getCarBaseInfoVo().getCarId(), carListVO);
                adapter.notifyDataSetChanged();
                if (onSelectDriverListener != null)
                    onSelectDriverListener.onSelectDriver();
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        String entId = PreferUtils.getEntId();
        // The car state is sent as text, for example 2 becomes "2".
        String driverFilterKey = String.valueOf(carQuery.getCarState());
        // Sends 1 only when isCooperation is 1; otherwise null, so the request carries no
        // cooperation value.
        Integer cooperationFlag = carQuery.getIsCooperation() == 1 ? 1 : null;
        // The departure region is the home city's code, or null when no home city is set.
        String departureRegion = carQuery.getHomeCity() != null ? carQuery.getHomeCity().getCityCode() : null;
        String carLengthDown = null;
        String carLengthUp = null;
        // Both length bounds stay null unless a length query is set. When one is set, its start
        // and end are sent as given.
        if (carQuery.getCarLengthQuery() != null) {
            carLengthDown = carQuery.getCarLengthQuery().getStartLength();
            carLengthUp = carQuery.getCarLengthQuery().getEndLength();
        }
        Integer showType = 1;
        Integer onWayTab = 1;
        Integer isShowShardCar = 1;

        // 同时刷新车辆数量
        if (activity instanceof InquiryPriceFromDriverActivity) {
            ((InquiryPriceFromDriverActivity) activity).requestGetCarNum();
        }

        // Keeps the keyword as it was when the request was sent, so onSuccess can detect a later
        // change.
        final String searchKeywords = keyword;
        // Maps the chosen insurance type to the audit states the server filters on. NOT_BOUND
        // sends three audit values joined by commas (not bound, waiting, failed). UNDER_WARRANTY
        // sends the pass value and BREAK_WARRANTY sends its own value. A null or unmatched type
        // leaves an empty string.
        String guaranteeAuditState = "";
        if (carQuery.getGuaranteeAuditStatus() != null) {
            if (carQuery.getGuaranteeAuditStatus().intValue() == CarInsuranceType.NOT_BOUND.getValue()) {
                guaranteeAuditState += CarInsuranceAuditState.NOT_BOUND.getValue() + "," + CarInsuranceAuditState.WAIT.getValue() + "," + CarInsuranceAuditState.FAILURE.getValue();
            } else if (carQuery.getGuaranteeAuditStatus().intValue() == CarInsuranceType.UNDER_WARRANTY.getValue()) {
                // 保障中
                guaranteeAuditState += CarInsuranceAuditState.PASS.getValue();
            } else if (carQuery.getGuaranteeAuditStatus().intValue() == CarInsuranceType.BREAK_WARRANTY.getValue()) {
                // 脱保
                guaranteeAuditState += CarInsuranceAuditState.BREAK_WARRANTY.getValue();
            }
        }

        // The arguments are positional, so their order must match the service method. The endpoint
        // is the url fixed when the fragment was created.
        RetrofitManager.createCarService().getInquiryDriverVehicleList(url,
                entId, driverFilterKey, carQuery.getCarTypeCodes(), departureRegion, carLengthDown, carLengthUp, PreferUtils.getPersonId(), null, carQuery.getExceptionType(), guaranteeAuditState, pageIndex, 10,
                1, cooperationFlag, searchKeywords, showType, onWayTab, isShowShardCar).enqueue(new MegatronCallback<List<CarListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarListVO>> response) {
                // 关键字已变化时丢弃过期结果
                if (StringUtils.isNotEmpty(keyword) && !keyword.equals(searchKeywords))
                    return;
                // A page is dropped only when keyword is non-empty and differs from the snapshot.
                // Otherwise it goes to the base list before the GPS lookups start, so the rows
                // exist when lookup results trigger redraws.
                requestSuccess(response.getData(), pageIndex);

                // One lookup is started per vehicle, so a page of 10 vehicles starts 10 requests.
                // Each success redraws the list.
                requestCarGpsInfos(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<CarListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // This runs whatever the outcome, so the base list always gets requestFinish for
                // this pageIndex.
                requestFinish(pageIndex);
            }
        });
    }

    private void requestCarGpsInfos(List<CarListVO> carListVOList) {
        if (gpsUtil == null)
            return;

        for (CarListVO carListVO : carListVOList) {
            gpsUtil.requestCarGpsInfo(carListVO);
        }
    }

    public void setOnSelectDriverListener(OnSelectDriverListener onSelectDriverListener) {
        this.onSelectDriverListener = onSelectDriverListener;
    }

    public interface OnSelectDriverListener{
        void onSelectDriver();
    }
}
