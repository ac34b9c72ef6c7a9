/*
 * Shows one terminal's detail and latest GPS readings, and lets the user reassign its
 * organization, report it for repair, open its bind history or open its current location. onCreate
 * reads terminalNumber and starsoftId from the launching intent and then starts two independent
 * loads. One load fetches the last GPS fix by starsoftId. The other runs an authority check and,
 * once that finishes, loads the detail by terminalNumber. The detail response is kept in
 * terminalDetail, and both the organization change and the repair request read the terminal guid
 * from it, so those actions rely on the detail having loaded. Each successful change posts a
 * TerminalManageListRefreshEvent on the default EventBus.
 */
package com.tormevik.android.megatron.app.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.terminal.TerminalDetailVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageState;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.util.TerminalUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

public class TerminalDetailActivity extends CommonActivity {

    /**
     * Placeholder for any value that is missing, including every GPS-derived field when no usable
     * fix arrives.
     */
    private static final String EMPTY_TEXT = "— —";

    private ImageView backImage; // 返回
    private TextView numberText; // 编号
    private ImageView stateImage; // 状态
    private TextView terminalTypeText; // 终端类型
    private TextView orgNameText; // 机构名称
    private TextView updateOrgText; // 修改机构
    private TextView addTimeText; // 添加时间
    private TextView parkingTimeText; // 停车时间
    private TextView speedText; // 速度
    private TextView directNameText; // 方向
    private TextView dayMileText; // 今日里程
    private TextView allDisText; // 总里程
    private TextView oilText; // 油量
    private TextView temperatureText; // 温度
    private TextView locationInfoText; // 位置信息
    private TextView lastGpsTimeText; // GPS更新时间
    private TextView powerTypeText; // 供电类型

    private LinearLayout orgNameLayout; // 机构名称布局
    private Button repairButton; // 报修按钮
    private Button bindHistoryButton; // 绑定记录按钮
    private LinearLayout buttonLayout; // 按钮布局

    /**
     * Set only by showTerminalDetail from a non-null response and null until then; updateButtons,
     * allotOrg and submitRepair all read its guid or button flags.
     */
    private TerminalDetailVO terminalDetail; // 终端详情信息
    /**
     * Keys the detail request and the bind history screen, and is also passed to the location
     * screen.
     */
    private String terminalNumber; // 终端编号
    /**
     * Keys the last-GPS request and is passed together with the number to the location screen.
     */
    private String starsoftId; // 终端starsoftId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_detail);

        // Views must be found before initViews adjusts backImage and starts requests whose
        // callbacks write into the text views; listeners are attached last.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        backImage = (ImageView) findViewById(R.id.imvBack);
        numberText = (TextView) findViewById(R.id.tvNumber);
        stateImage = (ImageView) findViewById(R.id.imvState);
        terminalTypeText = (TextView) findViewById(R.id.tvTerminalType);
        orgNameText = (TextView) findViewById(R.id.tvOrgName);
        updateOrgText = (TextView) findViewById(R.id.tvUpdateOrg);
        addTimeText = (TextView) findViewById(R.id.tvAddTime);
        parkingTimeText = (TextView) findViewById(R.id.tvParkingTime);
        speedText = (TextView) findViewById(R.id.tvSpeed);
        directNameText = (TextView) findViewById(R.id.tvDirectName);
        dayMileText = (TextView) findViewById(R.id.tvDayMile);
        allDisText = (TextView) findViewById(R.id.tvAllDis);
        oilText = (TextView) findViewById(R.id.tvOil);
        temperatureText = (TextView) findViewById(R.id.tvTemperture);
        locationInfoText = (TextView) findViewById(R.id.tvLocationInfo);
        lastGpsTimeText = (TextView) findViewById(R.id.tvLastGpsTime);
        powerTypeText = (TextView) findViewById(R.id.tvPowerType);
        orgNameLayout = (LinearLayout) findViewById(R.id.lltOrgName);
        repairButton = (Button) findViewById(R.id.btnRepair);
        bindHistoryButton = (Button) findViewById(R.id.btnBindHistory);
        buttonLayout = (LinearLayout) findViewById(R.id.lltButton);
    }

    /**
     * 初始化界面
     */
    private void initViews(){
        // Runs before any data loads, so the back icon is positioned from the first frame.
        applyStatusBarMargin();

        // Both extras are read once here and used unchanged by every later request and navigation
        // call; a caller that omits one leaves it null.
        terminalNumber = getIntent().getStringExtra("terminalNumber");
        starsoftId = getIntent().getStringExtra("starsoftId");

        // The authority check and the GPS request run side by side; only the detail request waits
        // for the check, the GPS request does not.
        requestAuthority();
        loadLastGps();
    }

    /**
     * 绑定事件监听
     */
    private void bindListener(){

        backImage.setOnClickListener(new View.OnClickListener() {
            // Each listener lazily creates its own proxy, so repeat-click state is tracked per
            // view rather than shared.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The string identifies this listener to the proxy; when onClickProxy returns true
                // the click is treated as a repeat and ignored.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalDetailActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        updateOrgText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalDetailActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Permission is checked again by button code at click time, even though the link
                // is only made visible when the cached authority allowed it; the organization
                // picker opens only on success.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y7a1", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.gotoSingleSelectOrg(activity, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent intent) {
                                // The picker returns the chosen organization as the serializable
                                // "data" extra, and its guid and name are passed on to allotOrg.
                                PersonOrganizationVo orgInfo = (PersonOrganizationVo) intent.getSerializableExtra("data");
                                allotOrg(orgInfo.getGuid(), orgInfo.getName());
                            }
                        });
                    }
                });
            }
        });

        locationInfoText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalDetailActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The location screen receives both identifiers, which works even when the detail
                // has not loaded.
                AppRouterTool.goToTerminalCurrentLocationActivity(activity, terminalNumber, starsoftId);
            }
        });

        repairButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalDetailActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Repair is never submitted directly; the user must confirm in the dialog first.
                showRepairDialog();
            }
        });

        bindHistoryButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/terminal/TerminalDetailActivity$5",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToTerminalBindHistoryOrderListActivity(activity, terminalNumber);
            }
        });

    }

    /**
     * 根据权限更新按钮显示情况
     */
    private void updateButtons(){
        // Only called from showTerminalDetail after terminalDetail is set, so it is not null here;
        // each button's visibility follows the server's flags.
        TerminalDetailVO.ButtonVo buttonVo = terminalDetail.getButtonVo();

        repairButton.setVisibility(buttonVo.isRepair() ? View.VISIBLE : View.GONE);
        bindHistoryButton.setVisibility(buttonVo.isBindHistory() ? View.VISIBLE : View.GONE);

        // Called after both visibility changes, so the helper works on the buttons' final state.
        TerminalUtil.drawLltButtonListVisible(buttonLayout);
    }

    /**
     * 显示GPS信息
     */
    private void showGpsInfo(CarGpsInfo gpsInfo){
        // A latitude or longitude of exactly 0 counts as no usable fix; for example lat 0 with lng
        // 120 shows placeholders everywhere except the power type, which still comes from the
        // object when one exists.
        if(gpsInfo == null || gpsInfo.getLat() == 0 || gpsInfo.getLng() == 0){
            if(gpsInfo != null){
                powerTypeText.setText(gpsInfo.isPowerOutage() ? "电池供电" : "电源供电");
            }else{
                powerTypeText.setText(EMPTY_TEXT);
            }
            parkingTimeText.setText(EMPTY_TEXT);
            speedText.setText(EMPTY_TEXT);
            directNameText.setText(EMPTY_TEXT);
            dayMileText.setText(EMPTY_TEXT);
            allDisText.setText(EMPTY_TEXT);
            oilText.setText(EMPTY_TEXT);
            temperatureText.setText(EMPTY_TEXT);
            locationInfoText.setText(EMPTY_TEXT);
            lastGpsTimeText.setText(EMPTY_TEXT);
        }else{
            powerTypeText.setText(gpsInfo.isPowerOutage() ? "电池供电" : "电源供电");
            // Speed 0 is shown as stopped, and the parking field becomes the parking time followed
            // by the last stop time in square brackets, e.g. P and S give "P[S]"; when moving, the
            // formatted speed is shown and parking gets the placeholder.
            if(gpsInfo.getSpeed() == 0){
                speedText.setText("停止");
                String parkingTime = gpsInfo.getParkingTime() + "[" + gpsInfo.getLastStopTime() + "]";
                parkingTimeText.setText(parkingTime);
            }else{
                speedText.setText(gpsInfo.getStrSpeed());
                parkingTimeText.setText(EMPTY_TEXT);
            }
            directNameText.setText(gpsInfo.getDirectName());
            // Distances are concatenated with "km" as-is, with no rounding or unit conversion.
            dayMileText.setText(gpsInfo.getDayMile() + "km");
            allDisText.setText(gpsInfo.getAllDis() + "km");
            oilText.setText(StringUtils.isNotEmpty(gpsInfo.getOil()) ? gpsInfo.getOil() : EMPTY_TEXT);
            temperatureText.setText(StringUtils.isNotEmpty(gpsInfo.getTemperture()) ? gpsInfo.getTemperture() : EMPTY_TEXT);
            // Without address text the field reads "点击查看"; tapping this view opens the current
            // location screen through its listener.
            if(StringUtils.isNotEmpty(gpsInfo.getLocationInfo())){
                locationInfoText.setText(gpsInfo.getLocationInfo());
            }else{
                locationInfoText.setText("点击查看");
            }
            lastGpsTimeText.setText(gpsInfo.getLastGpsTime());
        }
    }

    /**
     * 为返回按钮设置状态栏边距
     */
    private void applyStatusBarMargin(){
        // Only when immersion is enabled does content draw under the status bar, so only then is
        // the status bar height added as top margin; the cast requires the back icon's parent to
        // be a FrameLayout.
        if(ImmersionBarUtil.enableImmersionBar()){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backImage.getLayoutParams();
            params.topMargin = DensityUtils.getStatusBarHeight(activity);
            backImage.setLayoutParams(params);
        }
    }

    /**
     * 显示终端详情信息
     * @param detail 终端详情信息
     */
    private void showTerminalDetail(TerminalDetailVO detail){
        // A null payload is ignored, so the previous terminalDetail and displayed values stay as
        // they were.
        if(detail == null){
            return;
        }
        terminalDetail = detail;

        numberText.setText(detail.getNumber());

        // Only the three listed states set an icon; any other state leaves the image as it was.
        TerminalManageState state = TerminalManageState.getEnumForId(detail.getState());
        switch (state) {
            case LEISURE:
                stateImage.setImageResource(R.drawable.icon_terminal_manage_state_leisure);
                break;
            case IN_USE:
                stateImage.setImageResource(R.drawable.icon_terminal_manage_state_in_use);
                break;
            case IN_MAINTENANCE:
                stateImage.setImageResource(R.drawable.icon_terminal_manage_state_in_maintenance);
                break;
        }

        terminalTypeText.setText(detail.getTerminalType());
        // The organization row appears only when a name exists, and the change link additionally
        // needs the "y7a1" authority, which requestAuthority recorded before this request started.
        if (StringUtils.isNotEmpty(detail.getOrgName())) {
            orgNameLayout.setVisibility(View.VISIBLE);
            orgNameText.setText(detail.getOrgName());
            updateOrgText.setVisibility(isHaveAuthority("y7a1") ? View.VISIBLE : View.GONE);
        } else {
            orgNameLayout.setVisibility(View.GONE);
        }
        addTimeText.setText(detail.getAddTime());

        updateButtons();
    }

    /**
     * 给终端分配机构
     * @param orgGuid 机构guid
     * @param orgName 机构名称
     */
    private void allotOrg(String orgGuid, final String orgName){
        getLoadDialog().show();
        // Uses the guid from the loaded detail; on success only the displayed name is updated
        // locally, and the detail is not reloaded.
        RetrofitManager.createCarService().allotOrg(terminalDetail.getGuid(), orgGuid, orgName)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        orgNameText.setText(orgName);
                        showMessage("操作成功");
                        EventBus.getDefault().post(new TerminalManageListRefreshEvent());
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog shown at the start of this method.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 异步请求接口权限
     */
    private void requestAuthority(){
        // The doing step evaluates and stores the authority for the button code, and the finish
        // step then loads the detail, so showTerminalDetail can read that authority through
        // isHaveAuthority.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean hasPermission = AuthorityUtil.isHaveButtonAuthority(activity, "y7a1");
                addAuthority("y7a1", hasPermission);
            }

            @Override
            public void requestAuthorityFinish() {
                loadTerminalDetail();
            }
        });
    }

    /**
     * 加载终端详情信息
     */
    private void loadTerminalDetail(){
        // This request shows no loading dialog of its own. It is also re-run after a successful
        // repair, so the view refreshes in place.
        RetrofitManager.createCarService().getTerminalDetail(terminalNumber)
                .enqueue(new MegatronCallback<TerminalDetailVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<TerminalDetailVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<TerminalDetailVO> response) {
                        showTerminalDetail(response.getData());
                    }
                });
    }

    /**
     * 获取最新GPS信息
     */
    private void loadLastGps(){
        // This loading dialog covers the initial screen load.
        getLoadDialog().show();
        RetrofitManager.createCarService().getDeviceLastGps(starsoftId)
                .enqueue(new MegatronCallback<CarGpsInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<CarGpsInfo> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<CarGpsInfo> response) {
                        showGpsInfo(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 提交报修
     */
    private void submitRepair(){
        getLoadDialog().show();
        // Sends the terminal guid with the fixed value 3 as the repair request.
        RetrofitManager.createCarService().update(terminalDetail.getGuid(), 3)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("操作成功");
                        EventBus.getDefault().post(new TerminalManageListRefreshEvent());
                        // 重新加载详情
                        loadTerminalDetail();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 显示报修确认对话框
     */
    private void showRepairDialog(){
        CommonDialog createDialog = new CommonDialog(activity);
        createDialog.setTitle("报修");
        createDialog.setContentText("终端异常需要供应商进行维修！");

        createDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                // The request is sent only when the OK button is pressed; no other dialog action
                // triggers it.
                submitRepair();
            }
        });
        createDialog.show();
    }

}
