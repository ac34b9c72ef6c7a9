/*
 * Shows a paged list of cooperating enterprises and shares with them the cars passed in by the
 * previous screen. A tap on a row, or a result from the enterprise search screen, targets that
 * single enterprise through selectedEnt. onClick_nextStep instead clears selectedEnt, so the share
 * goes to every enterprise in selectedCoopEntList, which is the list handed to the adapter and to
 * the search screen. In either case ShareCarPopWindow collects an end date and calls shareCar,
 * which builds a CarShareDTO from the intent extras and the chosen targets and posts it. A
 * successful share posts a CarShareEvent, then either closes this screen or first lists plates the
 * other enterprise already holds.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntFriendQuery;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfoListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.OrgInfoListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ShareObjInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.ShareFirmAdapter;
import com.tormevik.android.megatron.app.lagarage.widget.ShareCarPopWindow;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：分享车辆给合作企业Activity
 */
public class LAShareCarToCoopEntActivity extends CommonFragmentActivity implements XListView.IXListViewListener, ShareCarPopWindow.ShareCarListener {

    private static final int FIRST_PAGE_INDEX = 1;
    private static final int PAGE_SIZE = 10;

    private LinearLayout shareToEntLayout;//总布局
    private TextView titleText;
    private SimpleSearchView searchView;
    private XListView coopEntListView;
    private ShareFirmAdapter coopEntAdapter;

    /**
     * carIdList, orgGuidList and carNum come from the starting intent and are only read
     * afterwards, when the share request is built or the popup is configured.
     */
    private ArrayList<String> carIdList;//分享的车辆ID列表
    private ArrayList<String> orgGuidList;//分享的车辆所在部门的GUID列表
    private long carNum;//分享的车辆数量

    private ShareCarPopWindow sharePopWindow;//分享车辆PopupWindow

    /**
     * Non-null only between onSelectEnt and the next onClick_nextStep. While it is set,
     * buildShareObjList sends just this enterprise.
     */
    private EntCoopInfo selectedEnt;//选择的分享企业（分享到单企业时）

    /**
     * Last page loaded successfully. loadCoopEnts sets it only in onSuccess, so a failed load-more
     * asks for the same next page again.
     */
    private int pageIndex = 1;//页码
    private int pageSize = 10;//页记录数

    private ArrayList<EntCoopInfo> coopEntList = new ArrayList<>();//合作企业数据列表

    /**
     * The same list instance is passed to the adapter and to the search screen; this class only
     * reads it.
     */
    private ArrayList<EntCoopInfo> selectedCoopEntList = new ArrayList<>();//已经选择的企业对象

    /**
     * 绑定界面事件
     */
    private void bindListener() {
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On release, the view briefly gets TYPE_NULL while the touch is replayed, so the
                // event is handled without an input type. The old type is then restored and focus
                // is dropped, and the search itself happens on a separate screen.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    int oldType = searchView.getInputType();
                    searchView.setInputType(InputType.TYPE_NULL);
                    searchView.onTouchEvent(motionEvent);
                    searchView.setInputType(oldType);
                    searchView.clearFocus();
                    AppRouterTool.goToEntSearch(LAShareCarToCoopEntActivity.this, selectedCoopEntList, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            EntCoopInfo entCoopInfo = (EntCoopInfo) data.getSerializableExtra("entCoopInfo");
                            onSelectEnt(entCoopInfo);
                        }
                    });
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });

        coopEntListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of coopEntList indexes, so position 1 maps to the
                // first enterprise.
                EntCoopInfo entCoopInfo = coopEntList.get(position - 1);
                onSelectEnt(entCoopInfo);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void findView() {
        shareToEntLayout = findViewById(R.id.lltShareToEnt);
        titleText = findViewById(R.id.tevtitle);

        searchView = findViewById(R.id.edtSearch);
        coopEntListView = findViewById(R.id.lvCoopEnt);
    }

    /**
     * 初始化界面数据
     */
    private void initView() {
        titleText.setText("选择企业");

        Intent intent = getIntent();
        carIdList = (ArrayList<String>) intent.getSerializableExtra("carIdList");
        orgGuidList = (ArrayList<String>) intent.getSerializableExtra("orgGuidList");
        // carNum defaults to 0 when the extra is absent.
        carNum = intent.getLongExtra("carNum", 0);

        coopEntAdapter = new ShareFirmAdapter(this, coopEntList);
        coopEntAdapter.setSelectedCoopEntList(selectedCoopEntList);
        coopEntListView.setAdapter(coopEntAdapter);
        // Both pull-to-refresh and load-more are enabled; they arrive as onRefresh and onLoadMore
        // through the listener set next.
        coopEntListView.setPullLoadEnable(true);
        coopEntListView.setPullRefreshEnable(true);
        coopEntListView.setXListViewListener(this);

        loadCoopEnts(pageIndex);
    }

    /**
     * 车辆列表
     */
    private List<CarInfoListDTO> buildCarInfoList() {
        List<CarInfoListDTO> shareCarList = new ArrayList<CarInfoListDTO>();
        for (String carId : carIdList) {
            CarInfoListDTO car = new CarInfoListDTO();
            car.setCarId(carId);
            shareCarList.add(car);
        }
        return shareCarList;
    }

    /**
     * 构建查询对象
     */
    private EntFriendQuery buildEntQuery(int targetPageIndex) {
        EntFriendQuery entFriendQuery = new EntFriendQuery();
        entFriendQuery.setPageIndex(targetPageIndex);
        entFriendQuery.setPageSize(pageSize);
        // Only page index, page size and isAll are set. The other query fields keep their defaults
        // and are passed to the service unchanged.
        entFriendQuery.setIsAll(true);

        return entFriendQuery;
    }

    /**
     * 车辆所在部门列表
     */
    private List<OrgInfoListDTO> buildOrgInfoList() {
        List<OrgInfoListDTO> shareOrgList = new ArrayList<OrgInfoListDTO>();
        for (String orgGuid : orgGuidList) {
            OrgInfoListDTO org = new OrgInfoListDTO();
            org.setOrgId(orgGuid);
            shareOrgList.add(org);
        }
        return shareOrgList;
    }

    /**
     * 共享对象列表
     */
    private List<ShareObjInfo> buildShareObjList() {
        List<ShareObjInfo> shareObjInfoList = new ArrayList<ShareObjInfo>();
        // One target when selectedEnt is set by onSelectEnt; otherwise every selected enterprise.
        if (selectedEnt != null) {
            ShareObjInfo shareObjInfo = new ShareObjInfo();
            // Only the enterprise ID is filled in for each share target.
            shareObjInfo.setEntId(selectedEnt.getID());
            shareObjInfoList.add(shareObjInfo);
        } else {
            for (EntCoopInfo ent : selectedCoopEntList) {
                ShareObjInfo shareObjInfo = new ShareObjInfo();
                shareObjInfo.setEntId(ent.getID());
                shareObjInfoList.add(shareObjInfo);
            }
        }

        return shareObjInfoList;
    }

    /**
     * 构建数据对象
     */
    private CarShareDTO buildCarShareDto(String endDate) {
        CarShareDTO car = new CarShareDTO();
        car.setEndTime(endDate);
        car.setCarInfoList(buildCarInfoList());
        car.setOrgInfoList(buildOrgInfoList());
        car.setObjInfoList(buildShareObjList());
        // The sender's person and enterprise IDs come from PreferUtils, and endDate is the value
        // the popup passes to shareCar.
        car.setPersonId(PreferUtils.getPersonID(activity));
        car.setEntId(PreferUtils.getEntId(activity));
        return car;
    }

    private void loadCoopEnts(final int targetPageIndex) {
        getLoadDialog().show();
        EntFriendQuery entFriendQuery = buildEntQuery(targetPageIndex);
        RetrofitManager.createUnicronService().getCoopEntFriend(entFriendQuery.getEntTypeDictGUID(),
                entFriendQuery.getIsAll(), entFriendQuery.getKeyword(), entFriendQuery.getPageIndex(),
                entFriendQuery.getPageSize(), entFriendQuery.getStarMark(), entFriendQuery
                        .getFriend()).enqueue(new MegatronCallback<List<EntCoopInfo>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<EntCoopInfo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // Closing the dialog and stopping the refresh and load-more indicators are done in
                // onFinish rather than in onSuccess or onFailure.
                getLoadDialog().dismiss();
                coopEntListView.stopRefresh();
                coopEntListView.stopLoadMore();
            }

            @Override
            public void onSuccess(TormevikBase<List<EntCoopInfo>> retMsgInfo) {
                List<EntCoopInfo> data = retMsgInfo.getData();
                // Page 1 replaces the list: the old rows and the adapter's clearFirstPYMap data
                // are cleared before the new rows are added.
                if (targetPageIndex == 1) {
                    coopEntList.clear();
                    coopEntAdapter.clearFirstPYMap();
                }

                if (data != null) {
                    coopEntList.addAll(data);
                    // A page shorter than 10 rows, or no data at all, enables the footer hint. For
                    // example, a second page of 4 rows ends the list, while a full page of 10
                    // keeps load-more on.
                    if (data.size() < 10) {
                        coopEntListView.setFooterHintEnable(true);
                    } else {
                        coopEntListView.setPullLoadEnable(true);
                    }
                } else {
                    coopEntListView.setFooterHintEnable(true);
                }
                coopEntAdapter.notifyDataSetChanged();
                pageIndex = targetPageIndex;
            }
        });
    }

    private void showOccupiedCarDialog(List<String> carPlateList) {
        CommonDialog dialog = new CommonDialog(activity);
        StringBuilder plateStr = new StringBuilder();
        // At most the first five plates are joined, each prefixed with a comma, and replaceFirst
        // then drops the leading comma. Plates A and B give "A,B"; seven plates give the first
        // five followed by "...".
        for (int i = 0; i < carPlateList.size() && i < 5; i++) {
            plateStr.append("," + carPlateList.get(i));
        }

        if (carPlateList.size() > 5) {
            plateStr.append("...");
        }

        String text = String.format("对方企业车库中已存在车辆[%s],请确认后再操作。"
                , plateStr.toString().replaceFirst(",", ""));
        dialog.setContentText(text);
        // With the cancel button removed, the OK button closes the dialog and also finishes this
        // screen.
        dialog.removeCancelBtn();
        dialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 返回上一页
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    public void onClick_nextStep(View view) {
        // Multi-target share: with no enterprise selected it stops with a message. Otherwise
        // selectedEnt is cleared so that every selected enterprise is sent.
        long selectedNum = selectedCoopEntList.size();
        if(selectedNum == 0){
            showMessage("请选择合作企业");
            return;
        }
        selectedEnt = null;
        // The popup is created once and reused by onSelectEnt. Its params and listener are set
        // again on each show because the target count differs between the two paths.
        if (sharePopWindow == null) {
            sharePopWindow = new ShareCarPopWindow(this, 1, getSupportFragmentManager());
        }
        sharePopWindow.setParams(carNum, selectedNum);
        sharePopWindow.setShareCarListener(this);

        sharePopWindow.showPopupWindow(shareToEntLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_car_to_coopent);

        findView();
        initView();
        bindListener();
    }

    @Override
    public void onLoadMore() {
        int targetPageIndex = pageIndex + 1;
        loadCoopEnts(targetPageIndex);
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex first makes the load take the page-1 path, which clears the current
        // rows.
        pageIndex = 1;
        loadCoopEnts(pageIndex);
    }

    public void onSelectEnt(EntCoopInfo entCoopInfo) {
        this.selectedEnt = entCoopInfo;

        if (sharePopWindow == null) {
            sharePopWindow = new ShareCarPopWindow(this, 1, getSupportFragmentManager());
        }
        // A single-enterprise share always reports 1 target to the popup, regardless of what
        // selectedCoopEntList holds.
        sharePopWindow.setParams(carNum, 1L);
        sharePopWindow.setShareCarListener(this);

        sharePopWindow.showPopupWindow(shareToEntLayout);
    }

    @Override
    public void shareCar(String endDate) {
        getLoadDialog().show();
        RetrofitManager.createCarService().carShareToEnt(buildCarShareDto(endDate))
                .enqueue(new MegatronCallback<List<String>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<String>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<String>> retMsgInfo) {
                // The CarShareEvent is posted before the result data is checked, so
                // LASelectShareCarActivity closes even when some plates are reported as already
                // present.
                EventBus.getDefault().post(new CarShareEvent());

                // Returned data lists plates of cars the target enterprise already holds. A null
                // or empty list leads to the success message and closes the screen.
                List<String> occupiedCarPlateList = retMsgInfo.getData();
                if (occupiedCarPlateList != null && occupiedCarPlateList.size() > 0) {
                    showOccupiedCarDialog(occupiedCarPlateList);
                } else {
                    showMessage("分享成功");
                    finish();
                }

                // An analytics event with shareObj set to coopEnt and value 1 is recorded after
                // either outcome.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("shareObj", "coopEnt");
                MobclickAgent.onEventValue(activity, "ent_share_car", map, 1);
            }
        });

    }

}
