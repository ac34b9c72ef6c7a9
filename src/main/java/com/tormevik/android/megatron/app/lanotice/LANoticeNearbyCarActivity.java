package com.tormevik.android.megatron.app.lanotice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DistanceType;
import com.tormevik.android.megatron.app.bean.lanotice.info.CatAroundCar;
import com.tormevik.android.megatron.app.bean.lanotice.info.CatAroundCarGroup;
import com.tormevik.android.megatron.app.bean.lanotice.info.CatAroundCarVO;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverClearEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverConfirmBtnEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverListSelectedEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.lanotice.adapter.CatAroundCarAdapter;
import com.tormevik.android.megatron.app.lanotice.adapter.DistanceTypeAdapter;
import com.tormevik.android.megatron.app.lanotice.util.DistanceCarStorage;
import com.tormevik.android.megatron.app.lanotice.util.NoticeReceiverUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.NoticeReceiverService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近车辆页面
 */
public class LANoticeNearbyCarActivity extends CommonFragmentActivity {

    private static final int[] DISTANCE_OPTIONS = {10, 30, 50, 80, 100};
    private static final int DEFAULT_DISTANCE_KM = 50;

    private TextView titleView;
    private TextView addressView;
    private TextView distanceView;
    private ImageView distanceArrowView;
    private CheckBox selectAllCheckBox;
    private ExpandableListView carListView;

    private GpsShortInfo gpsInfo;
    private CatAroundCarAdapter carAdapter;
    private CompatPopup distancePopup;
    private DistanceTypeAdapter distanceAdapter;
    private NoticeReceiverService noticeService;
    private List<CatAroundCarGroup> carGroups = new ArrayList<>();
    private List<List<CatAroundCar>> carGroupLists = new ArrayList<>();
    private List<CatAroundCar> loadedCars = new ArrayList<>();
    private boolean hasMorePages = true;
    private int selectedDistanceKm = DEFAULT_DISTANCE_KM;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            NoticeReceiverService.ServiceBinder binder = (NoticeReceiverService.ServiceBinder) service;
            noticeService = binder.getService();
            showBottomFragment();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void addCarGroupList(CatAroundCar car) {
        List<CatAroundCar> carList = new ArrayList<>();
        carList.add(car);
        carGroupLists.add(carList);
    }

    private void appendCarToLastGroup(CatAroundCar car) {
        if (carGroupLists.size() > 0) {
            List<CatAroundCar> lastList = carGroupLists.get(carGroupLists.size() - 1);
            lastList.add(car);
        }
    }

    private void addDistanceGroup(CatAroundCar car) {
        CatAroundCarGroup group = new CatAroundCarGroup();
        group.setDistanceType(car.getDistanceType());
        group.setDistanceTypeName(DistanceType.getEnumForId(car.getDistanceType()).getStrValue());
        carGroups.add(group);
    }

    private void collectCarReceivers(CatAroundCar car, List<NoticeReceiver> receiverList) {
        CoopType coopType = CoopType.getEnumForId(car.getCoopType());
        if (coopType == CoopType.SelfCar) {
            String firstDriverId = car.getFirstDriverId();
            String secondDriverId = car.getSecondDriverId();
            if (StringUtils.isNotEmpty(firstDriverId)) {
                NoticeReceiver receiver = new NoticeReceiver();
                receiver.setPersonId(firstDriverId);
                receiver.setName(car.getFirstDriverName());
                receiver.setCoopType(CoopType.SelfDriver.getValue());
                receiverList.add(receiver);
            }
            if (StringUtils.isNotEmpty(secondDriverId)) {
                NoticeReceiver receiver = new NoticeReceiver();
                receiver.setPersonId(secondDriverId);
                receiver.setName(car.getSecondDriverName());
                receiver.setCoopType(CoopType.SelfDriver.getValue());
                receiverList.add(receiver);
            }
        } else if (coopType == CoopType.FriendCar) {
            String driverId = car.getDriverId();
            if (StringUtils.isNotEmpty(driverId)) {
                NoticeReceiver receiver = new NoticeReceiver();
                receiver.setPersonId(driverId);
                receiver.setName(car.getDriverName());
                receiver.setCoopType(CoopType.FriendDriver.getValue());
                receiverList.add(receiver);
            }
        }
    }

    private void selectAllCars(boolean isSelected) {
        if (isSelected) {
            List<NoticeReceiver> allReceiverList = new ArrayList<>();
            collectReceiversFromCars(allReceiverList, loadedCars);
            if (NoticeReceiverUtil.isOverMaxNum(aty, getNoticeSelectedReceiver(), allReceiverList)) {
                selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                return;
            }
        }

        List<NoticeReceiver> receiverList = new ArrayList<>();
        for (CatAroundCarGroup carGroup : carGroups) {
            carGroup.setIsSelected(isSelected);
        }
        for (List<CatAroundCar> carList : carGroupLists) {
            for (CatAroundCar car : carList) {
                car.setIsSelected(isSelected);
            }
            collectReceiversFromCars(receiverList, carList);
        }
        carAdapter.notifyDataSetChanged();

        NoticeReceiverListSelectedEvent selectedEvent = new NoticeReceiverListSelectedEvent();
        selectedEvent.setSelected(isSelected);
        selectedEvent.setReceiverList(receiverList);
        EventBus.getDefault().post(selectedEvent);
    }

    private void bindNoticeService() {
        Intent service = new Intent(this, NoticeReceiverService.class);
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void collectReceiversFromCars(List<NoticeReceiver> receiverList, List<CatAroundCar> carList) {
        for (CatAroundCar car : carList) {
            collectCarReceivers(car, receiverList);
        }
    }

    private void clearCarData() {
        carGroups.clear();
        carGroupLists.clear();
        loadedCars.clear();
        carAdapter.notifyDataSetChanged();
    }

    private void showAddressAndDistance() {
        addressView.setText(gpsInfo.getAddress());
        showDistanceText(selectedDistanceKm);
    }

    private void showBottomFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LANoticeReceiverBottomFragment fragment = new LANoticeReceiverBottomFragment();
        fragment.setParams(getNoticeSelectedReceiver());
        transaction.add(R.id.lltBottomFragment, fragment);
        transaction.commit();
    }

    private void showDistanceText(int distanceKm) {
        distanceView.setText("附近" + distanceKm + "km");
    }

    private String getPersonId() {
        return PreferUtils.getPersonId();
    }

    private void refreshCarList() {
        if (loadedCars.size() > 0) {
            for (int i = 0; i < loadedCars.size(); i++) {
                CatAroundCar car = loadedCars.get(i);
                if (hasGroupForDistance(car.getDistanceType())) {
                    int distanceType = car.getDistanceType();
                    for (int j = 0; j < carGroups.size(); j++) {
                        if (distanceType == carGroups.get(j).getDistanceType()) {
                            carGroupLists.get(j).add(car);
                            break;
                        }
                    }
                } else {
                    addDistanceGroup(car);
                    addCarGroupList(car);
                }
            }
            refreshGroupCarNum();
        }
        carAdapter.notifyDataSetChanged();
        if (carGroups.size() > 0) {
            for (int i = 0; i < carGroups.size(); i++) {
                carListView.expandGroup(i);
            }
        }
    }

    private boolean hasGroupForDistance(int distanceType) {
        for (int i = 0; i < carGroups.size(); i++) {
            if (distanceType == carGroups.get(i).getDistanceType()) {
                return true;
            }
        }
        return false;
    }

    private void loadCars(String key) {
        final int selectedDistance = selectedDistanceKm;
        getLoadDialog().show();
        RetrofitManager.createNoticeService()
                .getAroundCars(gpsInfo.getLat(), gpsInfo.getLng(), 0, selectedDistance * 1000, key)
                .enqueue(new MegatronCallback<CatAroundCarVO>(activity) {

                    @Override
                    public void onFailure(TormevikBase<CatAroundCarVO> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                        hasMorePages = false;
                    }

                    @Override
                    public void onSuccess(TormevikBase<CatAroundCarVO> retMsgInfo) {
                        if (selectedDistance != selectedDistanceKm) {
                            return;
                        }
                        CatAroundCarVO aroundCarVO = retMsgInfo.getData();
                        if (aroundCarVO != null) {
                            List<CatAroundCar> carList = aroundCarVO.getCarList();
                            String nextKey = aroundCarVO.getKey();

                            if (carList != null && carList.size() > 0) {
                                loadedCars.addAll(carList);
                            } else {
                                showMessage("没有车辆信息");
                            }
                            if (StringUtils.isNotEmpty(nextKey)) {
                                loadCars(nextKey);
                            } else {
                                hasMorePages = false;
                            }
                        } else {
                            hasMorePages = false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!hasMorePages) {
                            getLoadDialog().dismiss();
                            refreshCarList();
                        }
                    }

                });
    }

    private void selectGroupCars(int groupPosition, boolean isSelected) {
        List<CatAroundCar> carList = carGroupLists.get(groupPosition);

        for (CatAroundCar car : carList) {
            car.setIsSelected(isSelected);
        }
    }

    private void refreshGroupCarNum() {
        for (int i = 0; i < carGroups.size(); i++) {
            carGroups.get(i).setCarNum(carGroupLists.get(i).size());
        }
    }

    private void showDistancePopup(View anchorView) {
        if (distancePopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_nearby_car, null);
            ListView lvCarType = (ListView) contentView.findViewById(R.id.lvDistance);
            distanceAdapter = new DistanceTypeAdapter(aty, DISTANCE_OPTIONS);
            distancePopup = new CompatPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lvCarType.setAdapter(distanceAdapter);

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    distancePopup.dismiss();
                }
            });
            lvCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedDistanceKm = DISTANCE_OPTIONS[position];
                    DistanceCarStorage.saveDistance(aty, getPersonId(), selectedDistanceKm);
                    showDistanceText(selectedDistanceKm);
                    uncheckSelectAll();
                    distancePopup.dismiss();
                    hasMorePages = true;
                    clearCarData();
                    loadCars(null);
                }
            });
            distancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    distanceArrowView.setImageResource(R.drawable.icon_bottom_arrow_orange);
                }
            });
        }

        distanceAdapter.setSelectedDistance(selectedDistanceKm);
        distancePopup.setFocusable(true);
        distancePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        distancePopup.setBackgroundDrawable(dw);

        distancePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        distancePopup.showAsDropDown(anchorView);
        distanceArrowView.setImageResource(R.drawable.icon_top_arrow_orange);
    }

    private void uncheckSelectAll() {
        if (selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setChecked(false);
        }
    }

    private void bindListener() {
        carAdapter.setOnItemViewClickListener(new CatAroundCarAdapter.OnItemViewClickListener() {

            @Override
            public void onCarGroupChildrenViewClick(View view, int groupPosition, int childPosition) {
                CatAroundCarGroup group = carGroups.get(groupPosition);
                List<CatAroundCar> carList = carGroupLists.get(groupPosition);
                CatAroundCar car = carList.get(childPosition);

                List<NoticeReceiver> receiverList = new ArrayList<>();
                collectCarReceivers(car, receiverList);

                boolean isSelected = car.getIsSelected();
                if (isSelected) {
                    uncheckSelectAll();
                } else {
                    if (NoticeReceiverUtil.isOverMaxNum(aty, getNoticeSelectedReceiver(), receiverList)) {
                        carAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                if (isSelected && group.getIsSelected()) {
                    group.setIsSelected(false);
                }
                car.setIsSelected(!isSelected);
                carAdapter.notifyDataSetChanged();

                NoticeReceiverListSelectedEvent selectedEvent = new NoticeReceiverListSelectedEvent();
                selectedEvent.setSelected(!isSelected);
                selectedEvent.setReceiverList(receiverList);
                EventBus.getDefault().post(selectedEvent);
            }

            @Override
            public void onCarGroupViewClick(View view, int groupPosition) {
                if (view.getId() == R.id.lltCarGroup) {
                    if (carListView.isGroupExpanded(groupPosition)) {
                        carListView.collapseGroup(groupPosition);
                    } else {
                        carListView.expandGroup(groupPosition, true);
                    }
                } else if (view.getId() == R.id.cbCarGroupSelect) {
                    List<NoticeReceiver> receiverList = new ArrayList<>();
                    collectReceiversFromCars(receiverList, carGroupLists.get(groupPosition));

                    CatAroundCarGroup group = carGroups.get(groupPosition);
                    boolean isSelected = group.getIsSelected();
                    if (isSelected) {
                        uncheckSelectAll();
                    } else {
                        if (NoticeReceiverUtil.isOverMaxNum(aty, getNoticeSelectedReceiver(), receiverList)) {
                            carAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    group.setIsSelected(!isSelected);
                    selectGroupCars(groupPosition, !isSelected);
                    carAdapter.notifyDataSetChanged();

                    NoticeReceiverListSelectedEvent selectedEvent = new NoticeReceiverListSelectedEvent();
                    selectedEvent.setSelected(!isSelected);
                    selectedEvent.setReceiverList(receiverList);
                    EventBus.getDefault().post(selectedEvent);
                }
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isChecked = selectAllCheckBox.isChecked();
                selectAllCars(isChecked);
            }
        });

    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        addressView = (TextView) findViewById(R.id.tvAddress);
        distanceView = (TextView) findViewById(R.id.tvDistance);
        distanceArrowView = (ImageView) findViewById(R.id.imvDistanceArrow);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cbAllSelect);
        carListView = (ExpandableListView) findViewById(R.id.lvCar);
    }

    private NoticeSelectedReceiver getNoticeSelectedReceiver() {
        return noticeService.getNoticeSelectedReceiver();
    }

    private void initViews() {
        titleView.setText("附近车辆");
        gpsInfo = (GpsShortInfo) getIntent().getSerializableExtra("OBJECT");
        carAdapter = new CatAroundCarAdapter(aty, carGroups, carGroupLists);
        carListView.setAdapter(carAdapter);
        carListView.setGroupIndicator(null);
        selectedDistanceKm = DistanceCarStorage.getDistance(aty, getPersonId(), DEFAULT_DISTANCE_KM);
        showAddressAndDistance();
        bindNoticeService();
        loadCars(null);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    public void onClick_AllSelected(View v) {
        selectAllCheckBox.performClick();
    }

    public void onClick_DistanceSelect(View v) {
        showDistancePopup(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_nearby_car);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverClearEvent(NoticeReceiverClearEvent event) {
        for (CatAroundCarGroup group : carGroups) {
            group.setIsSelected(false);
        }
        for (List<CatAroundCar> carList : carGroupLists) {
            for (CatAroundCar car : carList) {
                car.setIsSelected(false);
            }
        }
        uncheckSelectAll();
        carAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverConfirmBtnEvent(NoticeReceiverConfirmBtnEvent event) {
        finish();
    }
}
