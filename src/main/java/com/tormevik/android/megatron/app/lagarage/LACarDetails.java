/*
 * Shows one vehicle's detail screen: it fetches the car record for the intent's car ID into
 * carInfo, and showCarInfo renders it, calling showGpsInfo and showDriverInfo along the way. A
 * separate GpsRequestUtil fetch and a one-minute Timer both redraw from carInfo without
 * refetching, the timer going through a main-thread Handler. EventBus subscribers and onNewIntent
 * trigger fresh loads. onCreate must run setContentView, findViews, initViews and bindListener in
 * that order. Permission flags for "0014" and "0015" gate the title menu, whose delete path runs
 * validateDeleteCar, an optional on-duty confirmation, then deleteCar.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.ValidateDelCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.WorkDriverVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarExceptionType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceAuditState;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarState;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.GpsSource;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.lagarage.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.lagarage.util.GpsRequestUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.TextViewUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆详情信息
 *
 */
public class LACarDetails extends CommonActivity {
    /**
     * 1 × 60 × 1000 = 60000 ms, used both as the first delay and as the period when loadCarInfo
     * schedules RefreshTask, so the first redraw comes one minute after the first successful load.
     */
    private final static int REFRESH_INTERVAL_MS = 1 * 60 * 1000;//刷新车辆信息的时间间隔，单位：毫秒
    /**
     * The three error codes below are the only failure codes that make loadCarInfo close the
     * screen; any other failure only shows the server message and leaves the screen open.
     */
    private final static String ERROR_CODE_1 = "0017";
    private final static String ERROR_CODE_2 = "0019";
    private final static String ERROR_CODE_3 = "004";
    /**
     * Read from the "carID" extra in initViews and replaced in onNewIntent; it keys the detail
     * request, the history track and the dynamic page, so those work before the detail load
     * returns.
     */
    private String carId;
    /**
     * Starts as an empty object, so checks that only test carInfo != null pass before the first
     * load, and base info must be checked separately. A successful load replaces it with the
     * response data, which may be null.
     */
    private CarListVO carInfo = new CarListVO();    //车辆详情信息
    private TextView plateNumberText;           //车牌号
    private TextView coopTypeText;              //企业类型
    private TextView carLengthText;             //车长
    private TextView carModelText;              //车型
    private TextView carLoadText;               //车载
    private TextView carVolumeText;             //车容
    private TextView drivingSpeedText;          //车速/停车时间
    private TextView mileageText;               //里程
    private TextView temperatureText;           //温度
    private TextView addressText;               //位置
    private TextView speedTabText;              //车速栏位
    private TextView gpsTimeText;               //GPS时间
    private TextView gpsDistanceText;           //GPS距离
    private TextView driverNameText;
    private TextView driverPhoneText;
    private TextView carStatusText;             //车辆状态
    private TextView departmentText;
    private TextView usualCityText;
    private ImageView insuranceStateImage;      //车辆保险状态图标
    private ImageView gpsTypeImage;             //定位方式
    private LinearLayout carInsuranceLayout;    //车辆保险信息布局
    private LinearLayout addressLayout;         //地址布局
    private LinearLayout historyTrackLayout;       //布局，点击跳转到历史轨迹
    private LinearLayout dynamicLayout;
    private LinearLayout driverLayout;
    private LinearLayout gpsStatusLayout;
    private LinearLayout speedLayout;
    private LinearLayout usualCityLayout;
    private LinearLayout onDutyDriverLayout;    //上岗司机布局
    private View addressLayoutDivider;          //位置布局与动态布局之间的分割线
    private TextView onDutyDriverText;          //上岗司机
    private TextView exceptionText;             //异常
    private CircleImageView carLogoImage;
    private ImageView addressArrowImage;        //位置箭头
    private FrameLayout titleLayout;            //标题栏
    private RelativeLayout titleBarLayout;      //标题内容栏
    private Button titleRightButton;            //标题右侧按钮
    /**
     * The no-argument constructor binds the handler to the thread creating the activity, the main
     * thread, so messages posted from the Timer thread are handled where views may be touched.
     * Only what == 1 is acted on, and it re-renders carInfo without sending a request.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 1) {
                if (carInfo != null) {
                    showCarInfo(carInfo);
                }
            }
        }
    };
    /**
     * Created in initViews after loadCarInfo has already started; loadCarInfo's success callback
     * calls it, so that order relies on the reply being handled after initViews returns.
     */
    private GpsRequestUtil gpsRequestUtil;

    /**
     * The popup, its list and its root view are built together on the first showPopupMenu call and
     * reused on every later one.
     */
    CompatPopup menuPopup;
    ListView menuListView;
    View menuView;

    /**
     * Each entry maps "img" to a drawable id and "name" to its label; the item click handler
     * dispatches on the label text, so the strings used when building and when dispatching must
     * stay identical.
     */
    ArrayList<HashMap> menuItems = new ArrayList<HashMap>();

    /**
     * Read from the "isForwardCarTrack" extra, defaulting to false; when true, tapping the
     * location finishes this screen instead of opening another track page.
     */
    private boolean isForwardCarTrack;  //是否从车辆轨迹跳转

    /**
     * Clears the text when there is no driver or no person ID. Otherwise it joins name and mobile
     * with one space, e.g. both set give "name mobile"; an empty name leaves a leading space
     * before the mobile, and an empty mobile leaves just the name.
     */
    private void showOnDutyDriver(WorkDriverVO workDriver) {
        if (workDriver == null || StringUtils.isEmpty(workDriver.getPersonId())) {
            onDutyDriverText.setText(null);
        } else {
            StringBuilder sb = new StringBuilder();
            if (StringUtils.isNotEmpty(workDriver.getPersonName())) {
                sb.append(workDriver.getPersonName());
            }

            if (StringUtils.isNotEmpty(workDriver.getPersonMobile())) {
                sb.append(" ").append(workDriver.getPersonMobile());
            }

            onDutyDriverText.setText(sb.toString());
        }
    }

    /**
     * 显示车辆信息
     */
    private void showCarInfo(CarListVO carInfo) {
        // The whole render is skipped when base info is null, so every row keeps what an earlier
        // render set. The parameter shadows the field of the same name; every caller in this class
        // passes the field.
        CarBaseInfoVo baseInfoVo = carInfo.getCarBaseInfoVo();  //车辆基础信息
        carInfo.getCarButtonAndMsgVo(); //车辆按钮与提示语信息
        if (baseInfoVo != null) {
            departmentText.setText(baseInfoVo.getOrgName());

            // Resolved once and used by both coop-type switches below; this first switch has no
            // default, so a type other than FriendCar or SelfCar leaves the usual-city row as it
            // was.
            CoopType coopType = CoopType.getEnumForId(baseInfoVo.getCoopType());

            //车辆基础信息
            switch (coopType) {
                case FriendCar:
                    usualCityLayout.setVisibility(View.VISIBLE);
                    usualCityText.setText(baseInfoVo.getUsualCity());
                    break;
                case SelfCar:
                    usualCityLayout.setVisibility(View.GONE);
                    break;
            }

            // The plate text gets a frame colored from the plate color code, and the logo URL is
            // passed through getResizeUrl before ImageLoader loads it with the default car
            // options.
            PlateColorUtil.drawPlateNumberColorFrame(plateNumberText, baseInfoVo.getPlateNumber(), baseInfoVo.getPlateColorCode());
            ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(baseInfoVo.getCarLogo()), carLogoImage, OptionsUtils.getDefaultCarOptions());

            String statusValue = baseInfoVo.getCarStatusValue();
            // An invited car gets "(被预约)" appended to its status label, e.g. a label X becomes
            // "X(被预约)".
            if (baseInfoVo.isInvite()) {
                statusValue += "(被预约)";
            }
            carStatusText.setText(statusValue);

            CarState carStatus = CarState.getEnumForId(baseInfoVo.getCarStatus());
            // All and Free share the blue text and background, Ready is green and Running yellow;
            // any other state keeps whatever color a previous render set.
            switch (carStatus) {
                case All:
                case Free:
                    carStatusText.setTextColor(getResources().getColor(R.color.font_color_blue));
                    carStatusText.setBackgroundResource(R.drawable.bg_blue_rect_round);
                    break;
                case Ready:
                    carStatusText.setTextColor(getResources().getColor(R.color.font_color_green));
                    carStatusText.setBackgroundResource(R.drawable.bg_green_rect_round);
                    break;
                case Running:
                    carStatusText.setTextColor(getResources().getColor(R.color.font_color_yellow));
                    carStatusText.setBackgroundResource(R.drawable.bg_yellow_rect_round);
                    break;
            }

            //显示异常类型
            if (baseInfoVo.getExceptionType() == CarExceptionType.ALL.getValue()
                    || StringUtils.isEmpty(baseInfoVo.getExceptionTypeValue())) {
                // The label is hidden when the exception type equals CarExceptionType.ALL or when
                // its text is empty; it is shown only for a specific type that has text.
                exceptionText.setVisibility(View.GONE);
            } else {
                exceptionText.setText(baseInfoVo.getExceptionTypeValue());
                exceptionText.setVisibility(View.VISIBLE);
            }

            //车辆保险状态
            if (baseInfoVo.getGuaranteeAuditStatus() == CarInsuranceAuditState.PASS.getValue()) {
                // PASS shows the bright insurance icon, BREAK_WARRANTY shows the dark one, and
                // every other audit state hides the icon.
                insuranceStateImage.setVisibility(View.VISIBLE);
                insuranceStateImage.setImageResource(R.drawable.icon_car_insurance_bright_color);
            } else if (baseInfoVo.getGuaranteeAuditStatus() == CarInsuranceAuditState.BREAK_WARRANTY.getValue()) {
                insuranceStateImage.setVisibility(View.VISIBLE);
                insuranceStateImage.setImageResource(R.drawable.icon_car_insurance_dark_color);
            } else {
                insuranceStateImage.setVisibility(View.GONE);
            }

            // Units are appended only when there is a value: an empty length, or a load or volume
            // of 0, passes null to TextViewUtils instead of producing a bare unit such as "0吨". A
            // non-zero load is rendered as its number followed by "吨".
            if (StringUtils.isNotEmpty(baseInfoVo.getCarLengthValue())) {
                TextViewUtils.setTextViewContent(carLengthText, baseInfoVo.getCarLengthValue() + "米");
            } else {
                TextViewUtils.setTextViewContent(carLengthText, null);
            }
            TextViewUtils.setTextViewContent(carModelText, baseInfoVo.getCarTypeValue());

            if (baseInfoVo.getRatedLoad() != 0) {
                TextViewUtils.setTextViewContent(carLoadText, baseInfoVo.getRatedLoad() + "吨");
            } else {
                TextViewUtils.setTextViewContent(carLoadText, null);
            }

            if (baseInfoVo.getRatedVolume() != 0) {
                TextViewUtils.setTextViewContent(carVolumeText, baseInfoVo.getRatedVolume() + "方");
            } else {
                TextViewUtils.setTextViewContent(carVolumeText, null);
            }

            // Must run before the divider logic below, because showGpsInfo sets addressLayout's
            // visibility, which refreshAddressDivider reads.
            showGpsInfo(carInfo);

            //合作类型
            switch (coopType) {
                // A FriendCar with coopNum 0 is labelled "外协-生车", any other count "外协". The
                // history track row is hidden in every branch, and the on-duty driver row is shown
                // and filled only for SelfCar.
                case FriendCar:
                    if (baseInfoVo.getCoopNum() == 0) {
                        coopTypeText.setText("外协-生车");
                    } else {
                        coopTypeText.setText("外协");
                    }
                    historyTrackLayout.setVisibility(View.GONE);
                    onDutyDriverLayout.setVisibility(View.GONE);
                    break;
                case SelfCar:
                    coopTypeText.setText("企业");
                    historyTrackLayout.setVisibility(View.GONE);
                    onDutyDriverLayout.setVisibility(View.VISIBLE);
                    showOnDutyDriver(carInfo.getWorkDriver());
                    break;
                default:
                    historyTrackLayout.setVisibility(View.GONE);
                    coopTypeText.setText("未知");
                    break;
            }

            //动态按钮肯定在显示
            dynamicLayout.setVisibility(View.VISIBLE);

            //根据是不是外协车，决定动态栏底部是否显示分割线
            if (coopType == CoopType.FriendCar) {
                refreshAddressDivider();
            } else {
                addressLayoutDivider.setVisibility(View.VISIBLE);
            }

            // Done last; showDriverInfo resolves the coop type again from the same base info.
            showDriverInfo(carInfo);
        }
    }

    /**
     * Runs on the Timer's background thread, so it touches no views and only posts message 1 to
     * refreshHandler, which redraws on the main thread.
     */
    private class RefreshTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            refreshHandler.sendMessage(message);
        }
    }

    /**
     * refreshTimer is created once by the first successful load and cancelled and nulled in
     * onDestroy; refreshTask holds the task scheduled on it.
     */
    private Timer refreshTimer;
    private RefreshTask refreshTask;

    /**
     * Inside the permission task, the flags for "0014" (edit car) and "0015" (delete car) are
     * computed and recorded; when it finishes, the title menu button is shown if either is granted
     * and hidden otherwise.
     */
    private void checkButtonAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                //修改车辆信息
                boolean isHaveUpdateAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "0014");
                //删除车辆
                boolean isHaveAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "0015");

                // Flags are stored under the same code strings that showPopupMenu and
                // ONCLICK_DEPARTMENT later pass to isHaveAuthority.
                addAuthority("0014", isHaveUpdateAuthority);
                addAuthority("0015", isHaveAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("0014")
                        || isHaveAuthority("0015")) {
                    titleRightButton.setVisibility(View.VISIBLE);
                } else {
                    titleRightButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载车辆数据
     */
    private void loadCarInfo() {
        // The load dialog is shown here and closed in onFinish. Besides the first call from
        // initViews, the three event subscribers and onNewIntent call this to refetch.
        getLoadDialog().show();

        RetrofitManager.createCarService()
                .getVehicleInfo(PreferUtils.getPersonId(), PreferUtils.getEntId(), carId)
                .enqueue(new MegatronCallback<CarListVO>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<CarListVO> retMsgInfo) {
                        // getData may be null, which leaves carInfo null; the refresh handler and
                        // the GPS callback check for that before drawing.
                        carInfo = retMsgInfo.getData();
                        if (carInfo != null) {
                            showCarInfo(carInfo);
                            // Draws immediately from the detail response, then asks GpsRequestUtil
                            // for GPS data, whose success callback redraws again.
                            gpsRequestUtil.requestCarGpsInfo(carInfo);

                            //当前刷新timer为空时，启动自动刷新车辆信息
                            if (refreshTimer == null) {
                                refreshTimer = new Timer();
                                //取消旧的刷新任务，并启动新的刷新任务
                                if (refreshTask != null) {
                                    refreshTask.cancel();
                                }
                                refreshTask = new RefreshTask();
                                refreshTimer.schedule(refreshTask, REFRESH_INTERVAL_MS, REFRESH_INTERVAL_MS);
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<CarListVO> retMsgInfo) {
                        // The message is shown for every failure, before deciding whether to
                        // close.
                        showMessage(retMsgInfo.getMessage());
                        //遇到以下错误码时把界面关掉
                        String strCode = retMsgInfo.getErrCode();
                        if (ERROR_CODE_1.equals(strCode)
                                || ERROR_CODE_2.equals(strCode)
                                || ERROR_CODE_3.equals(strCode)) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 更改车辆所属组织
     */
    private void updateCarOrg(String orgGuid, String entCarId) {
        // Changes the car's organization to orgGuid; the load dialog is closed in onFinish on both
        // outcomes.
        getLoadDialog().show();

        RetrofitManager.createCarService()
                .updateOrg(orgGuid, entCarId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> retMsgInfo) {
                        showMessage("选择成功");
                        // An All-scope event passes onUpdateCarEvent's filter, so when that
                        // subscriber receives it this screen reloads and shows the new department.
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.All));
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }
                });
    }

    /**
     * 验证删除车辆
     */
    private void validateDeleteCar() {
        // This callback has no onFinish, so each branch below dismisses the dialog itself. The
        // exception is the direct delete, which leaves the dialog to deleteCar.
        getLoadDialog().show();
        // Reads entCarId through carInfo.getCarBaseInfoVo(), so both must be non-null before this
        // runs, which the delete dialog checks just before calling it.
        RetrofitManager.createCarService()
                .validateDelCar(carInfo.getCarBaseInfoVo().getEntCarId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<ValidateDelCarVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<ValidateDelCarVO> retMsgInfo) {
                        // A workItem of 1 takes the on-duty confirmation path, any other value
                        // deletes straight away, and a null body shows an error and closes the
                        // dialog.
                        ValidateDelCarVO data = retMsgInfo.getData();
                        if (data != null) {
                            //是否已经被上岗了
                            if (1 == data.getWorkItem()) {
                                // The dialog is closed while the user decides. Confirming calls
                                // deleteCar(true), which shows it again.
                                confirmDeleteCarOnDuty();
                                getLoadDialog().dismiss();
                            } else {
                                // The car is not on duty, so the loading dialog stays open.
                                // deleteCar(false) does not show it twice, and its onFinish
                                // closes it.
                                deleteCar(false);
                            }
                        } else {
                            showMessage("删除车辆异常");
                            getLoadDialog().dismiss();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<ValidateDelCarVO> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Shows the divider under the address row only when both the address and dynamic rows are
     * visible, and hides it in every other case.
     */
    private void refreshAddressDivider() {
        if (addressLayout.getVisibility() == View.VISIBLE && dynamicLayout.getVisibility() == View.VISIBLE) {
            addressLayoutDivider.setVisibility(View.VISIBLE);
        } else {
            addressLayoutDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the intent extras, starts the first load, prepares the GPS helper, requests button
     * permissions and adjusts the title; the views must already be found, because all of these
     * render into them.
     */
    private void initViews() {
        carId = getIntent().getStringExtra("carID");
        isForwardCarTrack = getIntent().getBooleanExtra("isForwardCarTrack", false);

        loadCarInfo();

        // The callback ignores its carId and gpsInfo arguments and simply redraws from carInfo
        // when that is non-null.
        gpsRequestUtil = new GpsRequestUtil(this, new GpsRequestUtil.CarGpsRequestCallback() {
            @Override
            public void onSucceed(String carId, CarGpsInfo gpsInfo) {
                if (carInfo != null) {
                    showCarInfo(carInfo);
                }
            }
        });

        checkButtonAuthority();

        adjustTitleForImmersionBar();
    }

    /**
     * 展示popup列表
     *
     * @param view 在点击view的下方展示popup
     */
    private void showPopupMenu(View view) {
        // The coop type from base info decides the menu items, so without it an error is shown and
        // no popup opens.
        if (carInfo == null
                || carInfo.getCarBaseInfoVo() == null) {
            showMessage(R.string.car_info_exception);
            return;
        }

        // Built only on the first call: items depend on the permission flags and coop type at that
        // moment and are not rebuilt, so later changes to either do not alter the menu.
        if (menuPopup == null) {
            menuView = LayoutInflater.from(this).inflate(R.layout.popupright_list, null);
            menuView.setBackgroundResource(android.R.color.transparent);
            menuListView = (ListView) menuView.findViewById(R.id.lv_group);

            // The edit item is offered only for SelfCar and FriendCar, the two types the edit
            // handler below has routes for, and only with the "0014" flag.
            if (carInfo.getCarBaseInfoVo().getCoopType() == CoopType.SelfCar.getValue()
                    || carInfo.getCarBaseInfoVo().getCoopType() == CoopType.FriendCar.getValue()) {
                if (isHaveAuthority("0014")) {
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("img", R.drawable.editdrivernicename);
                    map1.put("name", "修改车辆信息");
                    menuItems.add(map1);
                }
            }
            if (isHaveAuthority("0015")) {
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("img", R.drawable.delete1);
                map2.put("name", "删除车辆");
                menuItems.add(map2);
            }

            PopuAdapter adapter = new PopuAdapter(this, menuItems);
            menuListView.setAdapter(adapter);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both axes, so the list reports its
            // natural content width, which is then fixed as its layout width while the height
            // wraps content.
            menuListView.measure(0, 0);
            ViewGroup.LayoutParams layoutParams = menuListView.getLayoutParams();
            layoutParams.width = menuListView.getMeasuredWidth();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            menuListView.setLayoutParams(layoutParams);
            menuListView.getMeasuredWidth();
            // The popup fills the screen; its transparent root receives taps outside the list and
            // dismisses the popup through the listener set below.
            menuPopup = new CompatPopup(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // These settings and both listeners are applied again on every show, always to the same
        // cached views.
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setFocusable(true);
        menuPopup.showAsDropDown(view);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
            }
        });
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Dismisses first, then reads the tapped row's "name" label and dispatches on that
                // text.
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
                String itemIndex = (String) menuItems.get(position).get("name");
                if ("修改车辆信息".equals(itemIndex)) {
                    //修改车辆信息
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0014",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    // The button permission is checked again through
                                    // CodePermissionUtil before routing; the edit page opened
                                    // depends on the coop type, and any other type opens nothing.
                                    if (carInfo.getCarBaseInfoVo().getCoopType() == CoopType.SelfCar.getValue()) {
                                        AppRouterTool.goToUpdateSelfCar(LACarDetails.this, carInfo);
                                    } else if (carInfo.getCarBaseInfoVo().getCoopType() == CoopType.FriendCar.getValue()) {
                                        AppRouterTool.goToUpdateCoopCar(LACarDetails.this, carInfo);
                                    }
                                }
                            });
                } else if ("删除车辆".equals(itemIndex)) {
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0015",
                            new CodePermissionUtil.CodePermissionCallBack() {
                                @Override
                                public void onCodePermissionSuccess() {
                                    // A confirmation dialog comes before the server-side
                                    // validation; no request is sent until the user taps 删除.
                                    CommonDialog commonDialog = new CommonDialog(aty);
                                    commonDialog.setTitle("提示");
                                    commonDialog.setContentText("删除后该车辆关联历史记录将不可查看，请确认");
                                    commonDialog.setOkBtnTextAndListener("删除", new CommonDialog.OnOkClickListener() {
                                        @Override
                                        public void onClick() {
                                            // Checked again at tap time because a reload may have
                                            // replaced carInfo, possibly with null, while the
                                            // dialog was open.
                                            if (carInfo == null
                                                    || carInfo.getCarBaseInfoVo() == null) {
                                                showMessage(R.string.car_info_exception);
                                                return;
                                            }

                                            validateDeleteCar();
                                        }
                                    });
                                    commonDialog.show();
                                }
                            });
                }
            }
        });
    }

    /**
     * Shown when validation reports an on-duty driver. Confirming calls deleteCar(true) because
     * the load dialog was dismissed before this dialog appeared; not confirming sends nothing.
     */
    private void confirmDeleteCarOnDuty() {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("提示");
        commonDialog.setContentText("当前车辆已有司机上岗，删除后司机将强制离岗，是否继续？");
        commonDialog.setOkBtnTextAndListener("删除", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteCar(true);
            }
        });
        commonDialog.show();
    }

    /**
     * Wires the title button, history, dynamic, insurance and on-duty rows. ONCLICK_LOCATION_MAP,
     * ONCLICK_DEPARTMENT and btnBarBack_Click are not set here; their public method taking a View
     * matches what a layout android:onClick attribute calls.
     */
    private void bindListener() {
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(titleRightButton);
            }
        });
        historyTrackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ONCLICK_HISTORY_TRACK(v);
            }
        });
        dynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ONCLICL_NEW_DYNAMIC(v);
            }
        });
        carInsuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the insurance page for base info's carId, or shows an error when no base
                // info has loaded yet.
                if (carInfo != null
                        && carInfo.getCarBaseInfoVo() != null) {
                    AppRouterTool.goToCarInsuranceActivity(activity, carInfo.getCarBaseInfoVo().getCarId());
                } else {
                    showMessage(R.string.car_info_exception);
                }
            }
        });
        onDutyDriverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carInfo == null || carInfo.getCarBaseInfoVo() == null) {
                    showMessage(R.string.car_info_exception);
                    return;
                }

                CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
                // Passes entCarId, logo, plate number and plate color to the on/off-duty list, all
                // taken from the current base info.
                AppRouterTool.goToCarOnOffDutyList(activity,
                        carBaseInfoVo.getEntCarId(),
                        carBaseInfoVo.getCarLogo(),
                        carBaseInfoVo.getPlateNumber(),
                        carBaseInfoVo.getPlateColorCode());
            }
        });
    }

    /**
     * 从UI布局中获取组件
     */
    private void findViews() {
        // Must run after setContentView and before initViews; every later method assumes these
        // fields are set.
        plateNumberText = (TextView) findViewById(R.id.tvCarNumber);
        coopTypeText = (TextView) findViewById(R.id.tvType);
        carStatusText = (TextView) findViewById(R.id.tvCarStatus);
        carLengthText = (TextView) findViewById(R.id.tvCarLength);
        carModelText = (TextView) findViewById(R.id.tvCarModel);
        carLoadText = (TextView) findViewById(R.id.tvCarLoad);
        carVolumeText = (TextView) findViewById(R.id.tvCarVolume);
        speedTabText = (TextView) findViewById(R.id.tvSpeedTab);
        drivingSpeedText = (TextView) findViewById(R.id.tvDrivingSpeed);
        mileageText = (TextView) findViewById(R.id.tvMileage);
        temperatureText = (TextView) findViewById(R.id.tvTemperature);
        addressText = (TextView) findViewById(R.id.tvAddress);
        gpsTimeText = (TextView) findViewById(R.id.tvGpsTime);
        gpsDistanceText = (TextView) findViewById(R.id.tvGpsDistance);
        usualCityText = (TextView) findViewById(R.id.tvUsualCity);
        driverNameText = (TextView) findViewById(R.id.tvDriverName);
        driverPhoneText = (TextView) findViewById(R.id.tvDriverPhone);
        departmentText = (TextView) findViewById(R.id.tvDepartment);
        insuranceStateImage = (ImageView) findViewById(R.id.imvCarInsuranceState);
        gpsTypeImage = (ImageView) findViewById(R.id.imvGpsType);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        historyTrackLayout = (LinearLayout) findViewById(R.id.lltHistoryTrack);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
        driverLayout = (LinearLayout) findViewById(R.id.driverLayout);
        gpsStatusLayout = (LinearLayout) findViewById(R.id.gpsStautsLayout);
        speedLayout = (LinearLayout) findViewById(R.id.speedLayout);
        usualCityLayout = (LinearLayout) findViewById(R.id.lltUsualCity);
        carLogoImage = (CircleImageView) findViewById(R.id.imvLogo);
        titleRightButton = (Button) findViewById(R.id.titlerightbtn);
        addressLayoutDivider = findViewById(R.id.viewAddressLayoutDivider);
        addressArrowImage = (ImageView) findViewById(R.id.imvAddressArrow);
        exceptionText = (TextView) findViewById(R.id.tvException);
        titleLayout = (FrameLayout) findViewById(R.id.fltTitle);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rltTitleBar);
        carInsuranceLayout = (LinearLayout) findViewById(R.id.lltCarInsurance);
        onDutyDriverLayout = (LinearLayout) findViewById(R.id.lltOnDutyDriver);
        onDutyDriverText = (TextView) findViewById(R.id.tvOnDutyDriver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_details);

        // Order matters: findViews fills the fields that initViews' callbacks and
        // adjustTitleForImmersionBar draw into, and bindListener attaches listeners to those same
        // views.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 删除车辆（第二次请求）
     */
    private void deleteCar(boolean isShowDialog) {
        // validateDeleteCar passes false while its dialog is still showing, so it is not shown
        // twice; onFinish closes it in both cases.
        if (isShowDialog) {
            getLoadDialog().show();
        }
        RetrofitManager.createCarService()
                .deleteCar(carInfo.getCarBaseInfoVo().getEntCarId(), PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> retMsgInfo) {
                        // GARAGE scope does not pass onUpdateCarEvent's filter, so this screen
                        // does not reload itself just before it finishes.
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.GARAGE));
                        showMessage("车辆删除成功！");
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDriverEvent(UpdateDriverEvent event) {
        // Any driver update triggers a full reload, which redraws the on-duty driver and owner
        // rows along with everything else.
        loadCarInfo();
    }

    /**
     * 显示车辆定位信息
     */
    private void showGpsInfo(CarListVO carInfo) {
        // Without a GPS record the address and GPS status rows are hidden; with one, the address
        // row is shown and enabled.
        CarGpsInfo locationInfo = carInfo.getCarGpsInfo();
        carInfo.getCarButtonAndMsgVo();

        if (locationInfo != null) {
            addressLayout.setVisibility(View.VISIBLE);

            CoopType.getEnumForId(carInfo.getCarBaseInfoVo().getCoopType());

            // Address precedence is the detailed location, then the city name, then the
            // coordinates through showLocationFromCoords, which also sets the GPS time text
            // itself.
            if (StringUtils.isNotEmpty(carInfo.getCarGpsInfo().getLocationInfo())) {
                //如果定位具体位置不为空，则显示具体位置
                addressText.setText(carInfo.getCarGpsInfo().getLocationInfo());
                gpsTimeText.setText(StringUtils.friendlyTime(locationInfo.getLastGpsTime()));
            } else if (StringUtils.isNotEmpty(carInfo.getCarGpsInfo().getCityName())) {
                //如果具体位置为空，且城市位置不为空，则显示城市位置
                addressText.setText(carInfo.getCarGpsInfo().getCityName());
                gpsTimeText.setText(StringUtils.friendlyTime(locationInfo.getLastGpsTime()));
            } else {
                //如果具体位置和城市位置都为空，则显示经纬度位置
                showLocationFromCoords(locationInfo);
            }

            addressLayout.setEnabled(true);
            // The distance text is hidden on every render that has a GPS record.
            gpsDistanceText.setVisibility(View.GONE);
            // The GPS icon, status row, speed, mileage and temperature are filled only when the
            // source is not a mobile one.
            if (!GpsSource.isMobileGpsSource(carInfo.getCarGpsInfo().getSource())) {
                gpsTypeImage.setBackgroundResource(R.drawable.btn_location_gps);
                gpsStatusLayout.setVisibility(View.VISIBLE);

                // A speed of 0 switches the label to "停止时间" and shows the parking time; any other
                // speed shows "行驶速度" with the speed string.
                if (carInfo.getCarGpsInfo().getSpeed() == 0) {
                    speedTabText.setText("停止时间");
                    drivingSpeedText.setText(carInfo.getCarGpsInfo().getParkingTime());
                } else {
                    speedTabText.setText("行驶速度");
                    drivingSpeedText.setText(carInfo.getCarGpsInfo().getStrSpeed());
                }
                mileageText.setText(carInfo.getCarGpsInfo().getDayMile());
                // speedLayout is the row that holds the temperature: it is shown with the
                // temperature only for cold cars and hidden otherwise.
                if (carInfo.getCarGpsInfo().isColdCar()) {
                    speedLayout.setVisibility(View.VISIBLE);
                    temperatureText.setText(carInfo.getCarGpsInfo().getTemperture());
                } else {
                    speedLayout.setVisibility(View.GONE);
                }
            }
        } else {
            addressLayout.setVisibility(View.GONE);
            gpsStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * FriendCar shows the owner's name and mobile in the driver row; every other type hides the
     * row. Only showCarInfo calls this, after it has checked base info is non-null.
     */
    private void showDriverInfo(CarListVO carListVO) {
        CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
        CoopType coopType = CoopType.getEnumForId(carBaseInfoVo.getCoopType());

        if (coopType == CoopType.FriendCar) {
            driverNameText.setText(carBaseInfoVo.getOwnerName());
            driverPhoneText.setText(carBaseInfoVo.getOwnerMobile());
            driverLayout.setVisibility(View.VISIBLE);
        } else {
            driverLayout.setVisibility(View.GONE);
        }
    }

    //分享成功后，刷新页面数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarShareEvent(CarShareEvent event) {
        // Reloads after any share event; unlike onUpdateCarEvent there is no scope filter.
        loadCarInfo();
    }

    /**
     * 如果开启沉浸式状态栏，则调整标题栏的高度
     */
    private void adjustTitleForImmersionBar() {
        // Runs only when immersion is enabled. post defers the work until after layout, so
        // getHeight returns the measured title height rather than 0.
        if (ImmersionBarUtil.enableImmersionBar()) {
            titleLayout.post(new Runnable() {
                @Override
                public void run() {
                    int statusBarHeight = DensityUtils.getStatusBarHeight(activity);//当前手机状态栏的高度
                    int titleHeight = titleLayout.getHeight();  //当前标题栏的高度
                    // Skipped when either height is 0. E.g. a 24 px status bar and a 48 px title
                    // give a 72 px title layout and a 24 px top margin on the bar, keeping its
                    // content below the status bar. Both casts need LinearLayout parents.
                    if (statusBarHeight > 0 && titleHeight > 0) {
                        //修改titleLayout的布局高度
                        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                        titleParams.height = titleHeight + statusBarHeight;
                        titleLayout.setLayoutParams(titleParams);

                        //设置titleBar的上边距
                        LinearLayout.LayoutParams titleBarParams = (LinearLayout.LayoutParams) titleBarLayout.getLayoutParams();
                        titleBarParams.topMargin = statusBarHeight;
                        titleBarLayout.setLayoutParams(titleBarParams);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the timer thread and any further RefreshTask runs; messages already
        // queued in refreshHandler are not removed by this.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void setImmersionBar() {
        // Uses a transparent status bar with a white navigation bar; adjustTitleForImmersionBar
        // enlarges the title to fill the area under the status bar when immersion is enabled.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

//====================以下是点击相应事件处理=========================

    /**
     * 点击历史轨迹，进行跳转
     */
    public void ONCLICK_HISTORY_TRACK(View v) {
        if (carInfo == null
                || carInfo.getCarBaseInfoVo() == null) {
            showMessage(R.string.car_info_exception);
            return;
        }

        // Builds a 24-hour window ending now: adding -24 with Calendar.HOUR moves the start back
        // 24 hours, e.g. 10:00 today gives 10:00 yesterday. It uses the intent's carId, not base
        // info's.
        Calendar endTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.HOUR, -24);

        AppRouterTool.carHistoryTrack(this,
                carId,
                carInfo.getCarBaseInfoVo().getPlateNumber(),
                startTime,
                endTime);
    }

    /**
     * 点击位置，跳转到车辆轨迹页面
     */
    public void ONCLICK_LOCATION_MAP(View v) {
        if (carInfo == null
                || carInfo.getCarBaseInfoVo() == null
                || carInfo.getCarGpsInfo() == null) {
            showMessage(R.string.car_info_exception);
            return;
        }

        // When this screen was opened from a car track, finishing returns there instead of
        // stacking a second track page; otherwise it opens the track with carId, plate, the
        // FriendCar flag and the GPS info.
        if (isForwardCarTrack) {
            finish();
        } else {
            boolean isFriend = CoopType.getEnumForId(carInfo.getCarBaseInfoVo().getCoopType()) == CoopType.FriendCar;
            AppRouterTool.gotoCarTrack(this,
                    carInfo.getCarBaseInfoVo().getCarId(),
                    carInfo.getCarBaseInfoVo().getPlateNumber(),
                    2,
                    isFriend,
                    carInfo.getCarGpsInfo());
        }
    }

    /**
     * 弹出另一个页面，选择车辆的所属组织
     */
    public void ONCLICK_DEPARTMENT(View v) {
        if (carInfo == null
                || carInfo.getCarBaseInfoVo() == null) {
            showMessage(R.string.car_info_exception);
            return;
        }

        // Requires the recorded "0014" flag and then the code permission check; without the flag
        // the tap does nothing.
        if (isHaveAuthority("0014")) {
            CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0014",
                    new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            // entCarId is captured before the picker opens, so the update targets
                            // the car shown at that moment even if carInfo is reloaded meanwhile;
                            // a null selection sends no request.
                            final String entCarId = carInfo.getCarBaseInfoVo().getEntCarId();
                            AppRouterTool.gotoSingleSelectOrg(activity,
                                    new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent data) {
                                            PersonOrganizationVo orgVo = (PersonOrganizationVo) data.getSerializableExtra("data");
                                            if (orgVo != null) {
                                                updateCarOrg(orgVo.getGuid(), entCarId);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 点击动态详情，跳转页面
     */
    public void ONCLICL_NEW_DYNAMIC(View view) {
        // Uses carId from the intent, so it works even before the detail load completes.
        AppRouterTool.gotoLACarDynamicDetails(this, carId);
    }

    /**
     * 点击标题返回按钮，关闭页面
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    //显示经纬度位置
    private void showLocationFromCoords(CarGpsInfo gpsInfo) {
        // Both coordinates must be non-zero, and the text lists longitude first, e.g. lng 120.5
        // and lat 30.25 give "【120.5,30.25】". If either is 0, "暂无地址信息" is shown and the time text
        // is cleared.
        if (gpsInfo.getLat() != 0 && gpsInfo.getLng() != 0) {
            addressText.setText("【" + gpsInfo.getLng() + "," + gpsInfo.getLat() + "】");
            gpsTimeText.setText(StringUtils.friendlyTime(gpsInfo.getLastGpsTime()));
        } else {
            addressText.setText("暂无地址信息");
            gpsTimeText.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent updateCarEvent) {
        // Only All and CAR_DETAILS scopes reload; GARAGE, which deleteCar posts, is ignored here.
        if (updateCarEvent.getUpdateCarScope() == UpdateCarScope.All
                || updateCarEvent.getUpdateCarScope() == UpdateCarScope.CAR_DETAILS) {
            loadCarInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. The reload happens only when
        // the car ID differs; the same ID keeps the current data and the running timer.
        setIntent(intent);
        if (!carId.equals(intent.getStringExtra("carID"))) {
            carId = intent.getStringExtra("carID");
            loadCarInfo();
        }
    }

}
