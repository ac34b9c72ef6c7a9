/*
 * Shows a paged list of cars with their drivers for one relation and lets the user pick a car that
 * has a quoted price. The fragment is its own request proxy. The pagination base calls
 * onRequestData, which fetches driver rows filtered by sort type and keyword and converts them
 * into CarListVO items through toCarListVOs. It then hands them to requestSuccess and asks
 * GpsRequestUtil for each car's position. The arguments from newInstance, the adapter and the GPS
 * helper are only set up in onCreateView.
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
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceDriverVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceObjectSort;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.WorkDriverVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarState;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lagarage.adapter.CarManageAdapter;
import com.tormevik.android.megatron.app.lagarage.util.GpsRequestUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 【选择专职司机】列表Fragment
 *
 */
public class OrderSelectInquiryPriceDriverFragment extends PaginationListFragment<CarListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Created in initData; every GPS reply it delivers triggers a full adapter redraw.
     */
    private GpsRequestUtil gpsRequestUtil;
    private CarManageAdapter adapter;
    private String relationGuid;
    /**
     * Read from the "source" argument; a value of -1 makes item clicks do nothing.
     */
    private int source;
    private OnSelectDriverListener selectDriverListener;
    /**
     * With ALL, no type filter is sent to the server; any other value sends its getValue().
     */
    private OrderSelectInquiryPriceObjectSort sortType = OrderSelectInquiryPriceObjectSort.ALL;
    /**
     * Read when a request starts; a reply fetched under an older non-empty keyword is dropped.
     */
    private String keyword;

    public interface OnSelectDriverListener {
        void onSelectDriver(CarListVO driverInfo);
    }

    /**
     * relationGuid and source travel in the argument bundle and are only read back in initData, so
     * requests rely on onCreateView having run.
     */
    public static OrderSelectInquiryPriceDriverFragment newInstance(String relationGuid, int source) {
        OrderSelectInquiryPriceDriverFragment fragment = new OrderSelectInquiryPriceDriverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("relationGuid", relationGuid);
        bundle.putInt("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes effect on the next onRequestData call; it does not reload the list by itself.
     */
    public void setCurrentSortType(OrderSelectInquiryPriceObjectSort sortType) {
        this.sortType = sortType;
    }

    public CarManageAdapter getAdapter() {
        return adapter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first, because initData attaches the header and adapter to it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initData();
        initItemClick();

        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            relationGuid = bundle.getString("relationGuid");
            source = bundle.getInt("source");
        }

        initHeaderView();

        adapter = new CarManageAdapter(activity);
        adapter.setMode(2);
        setAdapter(adapter);
        // Registering this fragment as proxy routes every page load of the base class into
        // onRequestData.
        setRequestProxy(this);

        gpsRequestUtil = new GpsRequestUtil(getContext(), new GpsRequestUtil.CarGpsRequestCallback() {
            @Override
            public void onSucceed(String carId, CarGpsInfo gpsInfo) {
                // The callback ignores carId and gpsInfo and only redraws the whole list, skipping
                // even that while no rows are loaded.
                List<CarListVO> dataList = adapter.getDataList();
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_recyclerview_empty_header, null);
        setListHeaderView(headerView);
    }

    private void initItemClick() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                CarListVO carInfo = getDataList().get(position);
                // Rows are selectable only when source is not -1. A row with a quoted price of 0
                // shows a hint instead of reaching the listener. Without a listener, a valid pick
                // is silently ignored.
                if (carInfo != null && source != -1) {
                    if (carInfo.getQuotedPrice() == 0) {
                        showMessage("请选择有报价的车辆");

                    } else if (selectDriverListener != null) {
                        selectDriverListener.onSelectDriver(carInfo);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        Integer type;
        // Example: a sortType of null or ALL gives type null, so the filter is left out; any other
        // sort sends its numeric value.
        if (sortType != null && sortType != OrderSelectInquiryPriceObjectSort.ALL) {
            type = sortType.getValue();
        } else {
            type = null;
        }
        // Snapshot of the keyword at request time, compared with the live field when the reply
        // arrives.
        final String keyword = this.keyword;

        RetrofitManager.createBizOrderService().getSendOrderDriverList(relationGuid, type, pageIndex, pageSize, keyword, PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<List<OrderSelectInquiryPriceDriverVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<OrderSelectInquiryPriceDriverVO>> response) {
                        // The reply is applied unless the snapshot is non-empty and no longer
                        // equals the current keyword. For example, a request sent with "ab" is
                        // dropped if the keyword has since become "abc", while a request sent with
                        // a null or empty keyword is always applied.
                        if (!(StringUtils.isNotEmpty(keyword) && !keyword.equals(OrderSelectInquiryPriceDriverFragment.this.keyword))) {
                            List<CarListVO> driverInfoList = toCarListVOs(response.getData());
                            requestSuccess(driverInfoList, pageIndex);
                            // GPS lookups start only after the page is in the list, so their
                            // redraws cover the new rows.
                            requestGpsInfos(driverInfoList);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<OrderSelectInquiryPriceDriverVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, letting the base class end its loading
                        // state for this page.
                        requestFinish(pageIndex);
                    }
                });
    }

    /**
     * 将接口返回的数据结构转换为统一的车辆结构对象
     */
    private List<CarListVO> toCarListVOs(List<OrderSelectInquiryPriceDriverVO> response) {
        // A null or empty response yields an empty list rather than null, so requestSuccess and
        // requestGpsInfos can iterate it.
        List<CarListVO> carListVOs = new ArrayList<>();

        if (response != null && response.size() > 0) {
            for (OrderSelectInquiryPriceDriverVO orderSelectInquiryPriceDriverVO : response) {
                CarListVO carListVO = new CarListVO();

                CarBaseInfoVo baseInfoVo = new CarBaseInfoVo();
                // 车辆信息
                baseInfoVo.setCarId(orderSelectInquiryPriceDriverVO.getCarId());
                baseInfoVo.setPlateNumber(orderSelectInquiryPriceDriverVO.getPlateNumber());
                baseInfoVo.setCarStatus(orderSelectInquiryPriceDriverVO.getCarState());
                // A car in the All state is labelled with the Free text; every other state uses
                // its own label.
                if (CarState.getEnumForId(orderSelectInquiryPriceDriverVO.getCarState()) == CarState.All) {
                    baseInfoVo.setCarStatusValue(CarState.Free.getStrValue());
                } else {
                    baseInfoVo.setCarStatusValue(CarState.getEnumForId(orderSelectInquiryPriceDriverVO.getCarState()).getStrValue());
                }
                baseInfoVo.setCarTypeValue(orderSelectInquiryPriceDriverVO.getCarType());
                baseInfoVo.setCarLengthValue(orderSelectInquiryPriceDriverVO.getCarLength());
                baseInfoVo.setRatedLoad(orderSelectInquiryPriceDriverVO.getRatedLoad());
                baseInfoVo.setRatedVolume(orderSelectInquiryPriceDriverVO.getRatedVolume());
                baseInfoVo.setCoopNum(orderSelectInquiryPriceDriverVO.getCoopnumber());
                baseInfoVo.setAuditStatus(orderSelectInquiryPriceDriverVO.getAuditStatus());
                baseInfoVo.setCoopType(orderSelectInquiryPriceDriverVO.getCoopType());
                baseInfoVo.setCarLogo(orderSelectInquiryPriceDriverVO.getCarLogo());
                baseInfoVo.setPlateColorCode(orderSelectInquiryPriceDriverVO.getPlateColorCode());
                baseInfoVo.setGuaranteeAuditStatus(orderSelectInquiryPriceDriverVO.getGuaranteeAuditStatus());

                // 司机信息
                if (CoopType.SelfCar.getValue() == orderSelectInquiryPriceDriverVO.getCoopType()) {
                    WorkDriverVO workDriverVO = new WorkDriverVO();
                    workDriverVO.setPersonId(orderSelectInquiryPriceDriverVO.getDriverId());
                    workDriverVO.setPersonName(orderSelectInquiryPriceDriverVO.getDriverName());
                    workDriverVO.setPersonMobile(orderSelectInquiryPriceDriverVO.getDriverPhone());
                    workDriverVO.setLogo(orderSelectInquiryPriceDriverVO.getDriverLogo());
                    carListVO.setWorkDriver(workDriverVO);
                } else if (CoopType.FriendCar.getValue() == orderSelectInquiryPriceDriverVO.getCoopType()) {
                    baseInfoVo.setOwnerId(orderSelectInquiryPriceDriverVO.getDriverId());
                    baseInfoVo.setOwnerName(orderSelectInquiryPriceDriverVO.getDriverName());
                    baseInfoVo.setOwnerMobile(orderSelectInquiryPriceDriverVO.getDriverPhone());
                    baseInfoVo.setOwnerLogo(orderSelectInquiryPriceDriverVO.getDriverLogo());
                }

                carListVO.setCarBaseInfoVo(baseInfoVo);

                // Kept on the item because the click handler rejects a quoted price of 0.
                carListVO.setQuotedPrice(orderSelectInquiryPriceDriverVO.getQuotedPrice());

                carListVO.setGuid(orderSelectInquiryPriceDriverVO.getGuid());

                carListVOs.add(carListVO);
            }
        }

        return carListVOs;
    }

    private void requestGpsInfos(List<CarListVO> carList) {
        // Guards calls made before initData has created the helper.
        if (gpsRequestUtil == null) {
            return;
        }

        for (CarListVO carInfo : carList) {
            gpsRequestUtil.requestCarGpsInfo(carInfo);
        }
    }

    /**
     * Must be set before the user taps a row, or valid picks are dropped.
     */
    public void setOnSelectDriverListener(OnSelectDriverListener selectDriverListener) {
        this.selectDriverListener = selectDriverListener;
    }
}
