/*
 * Shows a bottom-sheet dialog listing ways to raise one driver's safety index: license info,
 * safety training and driving behaviour, each with a percentage gain. Construction inflates and
 * sizes the view, then requests the improvement data for driverId. The callback shows or hides
 * each row and the section that holds them. Taps open two uniApp pages and one native
 * behaviour-detail screen. The expand icon flips the expanded flag and resizes the window through
 * adjustDialogHeight. Each click handler first asks its own ClickMethodProxy whether to drop the
 * click.
 */
package com.tormevik.android.megatron.app.safe.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDateType;
import com.tormevik.android.megatron.app.bean.safe.DriverIndexImproveVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Date;

public class DriverSafetyIndexPromoteDialog extends CommonResourceDialog {
    private ImageView closeButton;
    private ImageView expandButton;

    /**
     * Header of the driver section; hidden together with driverSelfLayout when no row is visible.
     */
    private TextView driverSelfTitle;
    // 1、完善驾驶员信息
    private TextView driverLicenseInfoRatio;
    private QMUIRoundButton driverLicenseInfoButton;
    private LinearLayout driverLicenseInfoLayout;

    // 2、安全培训提升
    private TextView safetyTrainRatio;
    private QMUIRoundButton safetyTrainButton;
    private LinearLayout safetyTrainLayout;

    // 3、驾驶安全行为提升
    private TextView safetyDriveRatio;
    private QMUIRoundButton safetyDriveButton;
    private LinearLayout safetyDriveLayout;

    private QMUILinearLayout driverSelfLayout;

    /**
     * False at start, so the first layout uses the collapsed height; only the expand icon flips
     * it.
     */
    private boolean expanded;
    private Context context;
    private String driverKey;
    /**
     * Used as the request parameter for loadImproveData and as the driver id put into the
     * behaviour-detail DTO.
     */
    private String driverId;
    /**
     * Copied into the behaviour-detail DTO on tap.
     */
    private String personName;

    /**
     * findViews has to run first: it assigns every view field that bindListeners attaches to, and
     * it starts the data request, so rows fill only when that response arrives.
     */
    public DriverSafetyIndexPromoteDialog(Context context, String driverKey, String driverId, String personName) {
        super(context);
        this.context = context;
        this.driverKey = driverKey;
        this.driverId = driverId;
        this.personName = personName;
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            // Lazily created on the first click and reused for later clicks on this button only.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/DriverSafetyIndexPromoteDialog$1",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy=new ClickMethodProxy();
                }
                // A true result drops the click, and the dialog is not dismissed.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        expandButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/DriverSafetyIndexPromoteDialog$2",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Toggles on each tap: expanded shows the pack-up icon and full height, collapsed
                // restores the expand icon and the 90 percent height.
                expanded = !expanded;
                if (expanded) {
                    expandButton.setImageResource(R.drawable.icon_dialog_packup);
                } else {
                    expandButton.setImageResource(R.drawable.icon_dialog_expanded);
                }

                // Runs after the flag flips, because the height is chosen from expanded.
                adjustDialogHeight();
            }
        });
        // 完善驾驶员信息
        driverLicenseInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/DriverSafetyIndexPromoteDialog$3",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                /**
                 * 驾驶证信息页面“pages/remind/index”
                 * 参数：?type=5&from=1
                 */
                GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                        PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getEntId(),
                        PreferUtils.getEntName(), PreferUtils.getEntTypeCode(),
                        HeaderMsgUtil.clientType, "pages/remind/index?type=5&from=1"
                );
                // The params carry the stored person and enterprise values, device info, client
                // type and the remind route with type=5, all read from PreferUtils at click time
                // rather than at construction.
                UniAppCommonRouterTool.openAndCheckUpgrade(context, params);
            }
        });
        // 安全驾驶培训提升
        safetyTrainLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/DriverSafetyIndexPromoteDialog$4",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Uses the training-specific params, which take the stored person id, device info,
                // mobile number, enterprise id and client type but no route; no field of this
                // dialog is passed.
                UniAppCommonRouterTool.openAndCheckUpgrade(context,
                        UniAppRouterParamsTool.generateGoToSecurityTrainParams(PreferUtils.getPersonId(),
                                EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(),
                                PreferUtils.getEntId(), HeaderMsgUtil.clientType)
                );
            }
        });
        // 驾驶安全行为提升
        safetyDriveLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/DriverSafetyIndexPromoteDialog$5",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                /**
                 * 驾驶员当日驾驶行为详情
                 */
                BehaviorAlarmDTO behaviorAlarmDTO = new BehaviorAlarmDTO();
                // The DTO describes today's behaviour for this driver: the DAY type, with a
                // dailyTime of the current date formatted as yyyy-MM-dd.
                behaviorAlarmDTO.setYmDriverId(driverId);
                behaviorAlarmDTO.setPersonName(personName);
                behaviorAlarmDTO.setType(DrivingBehaviorDateType.DAY.getValue());
                behaviorAlarmDTO.setDailyTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd"));
                // Opens the native detail screen for all alarm types; the literal 2 is passed as
                // given.
                AppRouterTool.goToDrivingBehaviorDetailsActivity(context, BehaviorAlarmType.ALL.getValue(),
                        2, behaviorAlarmDTO);
            }
        });
    }

    /**
     * 查找布局中的控件
     */
    private void findViews() {
        // Inflated without a parent; size comes from setDialogCustomView and the window attributes
        // set below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_driver_safety_index_promote, null);
        bindViews(view);
        setDialogCustomView(view, true, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置按钮布局隐藏
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Sizes the window before any toggle; expanded is still false, so this applies the 90
        // percent height.
        adjustDialogHeight();
        // Starts the request inside the constructor; until the callback runs, rows keep the
        // visibility and text defined in the layout.
        loadImproveData();
    }

    /**
     * 显示驾驶员安全指数改进数据
     *
     * @param improveVO 驾驶员安全指数改进数据
     */
    private void showImproveInfo(DriverIndexImproveVO improveVO) {
        // A null payload from onSuccess leaves every row and the section header unchanged.
        if (improveVO == null) {
            return;
        }

        // 完善驾驶员信息
        setItemRatio(driverLicenseInfoLayout, driverLicenseInfoRatio, improveVO.getDriverLicenseInfo(), improveVO.getDriverLicenseInfoRatio());
        // 安全培训提升
        setItemRatio(safetyTrainLayout, safetyTrainRatio, improveVO.getSafetyTrain(), improveVO.getSafetyTrainRatio());
        // 安全驾驶行为提升
        setItemRatio(safetyDriveLayout, safetyDriveRatio, improveVO.getSafetyDrive(), improveVO.getSafetyDriveRatio());

        // 判断驾驶员自身是否隐藏
        if (driverLicenseInfoLayout.getVisibility() == View.VISIBLE ||
                safetyTrainLayout.getVisibility() == View.VISIBLE ||
                safetyDriveLayout.getVisibility() == View.VISIBLE) {
            // The section shows when any of the three rows is visible; with all three hidden, both
            // it and its title become GONE and take no space.
            driverSelfLayout.setVisibility(View.VISIBLE);
            driverSelfTitle.setVisibility(View.VISIBLE);
        } else {
            driverSelfLayout.setVisibility(View.GONE);
            driverSelfTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置每项的数值
     *
     * @param layout 要设置的布局
     * @param ratioTextView 比例文本
     * @param isShow 是否显示
     * @param ratio 数字文本
     */
    private void setItemRatio(LinearLayout layout, TextView ratioTextView, int isShow, int ratio) {
        // Only 1 shows the row; 0 or any other value hides it. For isShow 1 and ratio 8 the text
        // reads +8%.
        if (isShow == 1) {
            layout.setVisibility(View.VISIBLE);
            ratioTextView.setText("+" + ratio + "%");
        } else {
            // Hidden rows keep whatever ratio text they had.
            layout.setVisibility(View.GONE);
        }
    }

    private void bindViews(View rootView) {
        // Every id must exist in the inflated layout with the cast type; otherwise this throws
        // ClassCastException, or leaves a null field that fails once bindListeners uses it.
        closeButton = (ImageView) rootView.findViewById(R.id.imvClose);
        expandButton = (ImageView) rootView.findViewById(R.id.imvExpansion);

        driverSelfTitle = (TextView) rootView.findViewById(R.id.tvDriverSelf);

        driverLicenseInfoRatio = (TextView) rootView.findViewById(R.id.tvDriverLicenseInfoRatio);
        driverLicenseInfoButton = (QMUIRoundButton) rootView.findViewById(R.id.btnDriverLicenseInfo);
        driverLicenseInfoLayout = (LinearLayout) rootView.findViewById(R.id.lltDriverLicenseInfo);

        safetyTrainRatio = (TextView) rootView.findViewById(R.id.tvSafetyTrainRatio);
        safetyTrainButton = (QMUIRoundButton) rootView.findViewById(R.id.btnSafetyTrain);
        safetyTrainLayout = (LinearLayout) rootView.findViewById(R.id.lltSafetyTrain);

        safetyDriveRatio = (TextView) rootView.findViewById(R.id.tvSafetyDriveRatio);
        safetyDriveButton = (QMUIRoundButton) rootView.findViewById(R.id.btnSafetyDrive);
        safetyDriveLayout = (LinearLayout) rootView.findViewById(R.id.lltSafetyDrive);

        driverSelfLayout = (QMUILinearLayout) rootView.findViewById(R.id.lltDriverSelf);
    }

    /**
     * 加载驾驶员安全指数改进数据
     */
    private void loadImproveData() {
        // Requests data for driverId and delivers both outcomes through the MegatronCallback
        // below.
        RetrofitManager.createUnicronService()
                .driverIndexImprove(driverId)
                .enqueue(new MegatronCallback<DriverIndexImproveVO>(context) {
            @Override
            public void onFailure(TormevikBase<DriverIndexImproveVO> response) {
                // Failure only shows a long toast with the server message; rows keep their layout
                // defaults and nothing retries.
                ToastUtils.showLong(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<DriverIndexImproveVO> response) {
                // getData may be null, which showImproveInfo ignores.
                showImproveInfo(response.getData());
            }
        });
    }

    /**
     * 调整对话框高度
     */
    private void adjustDialogHeight() {
        // A Dialog has its window from construction, so this works before show as well as on
        // toggles.
        Window dialogWindow = getWindow();
        WindowManager wm = dialogWindow.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        // 获取屏幕宽、高用
        wm.getDefaultDisplay().getMetrics(d);

        // Collapsed height is 90 percent of the screen height, truncated: a 1920 px screen gives
        // (int)(1920 * 0.9f) = 1728 px; expanded uses MATCH_PARENT.
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        if (expanded) {
            // 高度设置为最大
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // 高度设置为屏幕高的0.9
            attrs.height = (int) (DensityUtils.getScreenH(context) * 0.9f);
        }

        // 宽度设置为最大
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Writing the edited attributes back is what applies the new size to a dialog already on
        // screen.
        dialogWindow.setAttributes(attrs);
    }
}
