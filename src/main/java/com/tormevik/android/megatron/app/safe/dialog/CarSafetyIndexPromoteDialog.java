/*
 * Shows a bottom-sheet dialog listing ways to raise one car's safety index, each row with a
 * percentage gain and a tap target. Construction inflates and sizes the view, then requests the
 * improvement data for carId. The callback shows or hides each row and the section around them.
 * Taps open uniApp routes built by openUniAppPage or a native driving-behaviour screen. The expand
 * icon flips the expanded flag and resizes the window through adjustDialogHeight. Every click
 * handler first asks its own ClickMethodProxy whether to drop the click.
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
import com.tormevik.android.megatron.app.bean.safe.CarIndexImproveVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Locale;

public class CarSafetyIndexPromoteDialog extends CommonResourceDialog {
    private ImageView closeButton;
    private ImageView expandButton;

    /**
     * Header shown above the car section; showImproveInfo hides it together with carSelfLayout
     * when no row is visible.
     */
    private TextView carSelfTitle;
    // 1、完善车辆信息
    private TextView perfectCarInfoRatio;
    private QMUIRoundButton perfectCarInfoButton;
    private LinearLayout perfectCarInfoLayout;

    // 2、车辆保险提醒
    private TextView insureRatio;
    private QMUIRoundButton insureButton;
    private LinearLayout insureLayout;

    // 3、车辆年检提醒
    private TextView vehicleInspectionRatio;
    private QMUIRoundButton vehicleInspectionButton;
    private LinearLayout vehicleInspectionLayout;

    // 4、车辆保养提醒
    private TextView vehicleMaintenanceRatio;
    private QMUIRoundButton vehicleMaintenanceButton;
    private LinearLayout vehicleMaintenanceLayout;

    // 5、车辆安全驾驶提升
    private TextView safetyDriveRatio;
    private QMUIRoundButton safetyDriveButton;
    private LinearLayout safetyDriveLayout;

    private QMUILinearLayout carSelfLayout;

    /**
     * Starts false, so the dialog first opens at the collapsed height; only the expand icon's
     * handler flips it, and adjustDialogHeight reads it on every call.
     */
    private boolean expanded;
    private Context context;
    private String carName;
    /**
     * Sent as the request parameter in loadImproveData and placed into the fill-info route, in
     * both cases as stored at construction.
     */
    private String carId;

    /**
     * findViews must run before bindListeners because it assigns the view fields the listeners
     * attach to; it also starts the network request, so the rows are filled only once that
     * response arrives.
     */
    public CarSafetyIndexPromoteDialog(Context context, String carName, String carId) {
        super(context);
        this.context = context;
        this.carName = carName;
        this.carId = carId;
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept for the life of this listener, so each button
            // has its own proxy instance.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/CarSafetyIndexPromoteDialog$1",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy=new ClickMethodProxy();
                }
                // When the proxy returns true the click is dropped and the dialog stays open.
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
                        "com/tormevik/android/megatron/app/safe/dialog/CarSafetyIndexPromoteDialog$2",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Each tap alternates the state: the first tap expands and shows the pack-up icon,
                // the second restores the expand icon and the collapsed height.
                expanded = !expanded;
                if (expanded) {
                    expandButton.setImageResource(R.drawable.icon_dialog_packup);
                } else {
                    expandButton.setImageResource(R.drawable.icon_dialog_expanded);
                }

                // Must follow the flag change, since adjustDialogHeight picks the height from
                // expanded.
                adjustDialogHeight();
            }
        });

        // 完善车辆信息
        perfectCarInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/CarSafetyIndexPromoteDialog$3",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                /**
                 * 完善车辆信息
                 * 跳转路径：车辆信息完善页面“pages/carDetail/fillCarAllInfo”
                 * 参数：?from=1&isEdit=1&carId=车辆id
                 */
                String url = String.format(Locale.getDefault(), "pages/carDetail/fillCarAllInfo?from=1&isEdit=1&carId=%s", carId);
                // For a carId of c42 the route becomes
                // pages/carDetail/fillCarAllInfo?from=1&isEdit=1&carId=c42, with the id inserted
                // as it is.
                openUniAppPage(url);
            }
        });

        // 车辆保险提醒
        insureLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/CarSafetyIndexPromoteDialog$4",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                /**
                 * 车辆保险提醒 跳转路径：“pages/remind/index”
                 * 参数：?type=1&from=1
                 */
                String url = "pages/remind/index?type=1&from=1";
                // Same reminder page as the inspection and maintenance rows; only the type value
                // differs (1 here, 3 and 2 for those rows), and from=1 is shared.
                openUniAppPage(url);
            }
        });

        // 车辆年检提醒
        vehicleInspectionLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/CarSafetyIndexPromoteDialog$5",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                /**
                 * 车辆年检提醒 跳转路径：“pages/remind/index”
                 * 参数：?type=3&from=1
                 */
                String url = "pages/remind/index?type=3&from=1";
                // type=3 opens the shared remind page for the inspection reminder.
                openUniAppPage(url);
            }
        });

        // 车辆保养提醒
        vehicleMaintenanceLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/CarSafetyIndexPromoteDialog$6",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                /**
                 * 车辆保养提醒 跳转路径：“pages/remind/index”
                 * 参数：?type=2&from=1
                 */
                String url = "pages/remind/index?type=2&from=1";
                // type=2 opens the same remind page for the maintenance reminder.
                openUniAppPage(url);
            }
        });

        // 车辆安全驾驶提升
        safetyDriveLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/safe/dialog/CarSafetyIndexPromoteDialog$7",
                        "onClick", new Object[]{v});
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Unlike the other rows, this opens a native screen through AppRouterTool rather
                // than a uniApp route, and passes no car id.
                AppRouterTool.goToDrivingBehaviorActivity(context);
            }
        });
    }

    /**
     * 查找布局中的控件
     */
    private void findViews() {
        // Inflated without a parent; sizing is left to setDialogCustomView and the window
        // attributes set below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_car_safety_index_promote, null);
        bindViews(view);
        setDialogCustomView(view, true, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置按钮布局隐藏
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Applies the height at once; since expanded is still false here, the first display is
        // already sized to 90 percent of the screen height.
        adjustDialogHeight();
        // Starts the request during construction; until its callback runs, every row keeps the
        // visibility and text from the layout file.
        loadImproveData();
    }

    /**
     * 显示车辆安全指数改进数据
     *
     * @param improveVO 车辆安全指数改进数据
     */
    private void showImproveInfo(CarIndexImproveVO improveVO) {
        // A null payload, which onSuccess passes on unchanged, leaves all rows and the section
        // header as the layout defines them.
        if (improveVO == null) {
            return;
        }

        // 完善车辆信息
        setItemRatio(perfectCarInfoLayout, perfectCarInfoRatio, improveVO.getPerfecCarInfo(), improveVO.getPerfecCarInfoRatio());
        // 车辆保险提醒
        setItemRatio(insureLayout, insureRatio, improveVO.getInsure(), improveVO.getInsureRatio());
        // 车辆年检提醒
        setItemRatio(vehicleInspectionLayout, vehicleInspectionRatio, improveVO.getVehicleInspection(), improveVO.getVehicleInspectionRatio());
        // 车辆保养提醒
        setItemRatio(vehicleMaintenanceLayout, vehicleMaintenanceRatio, improveVO.getVehicleMaintenance(), improveVO.getVehicleMaintenanceRatio());
        // 车辆安全驾驶提升
        setItemRatio(safetyDriveLayout, safetyDriveRatio, improveVO.getSafetyDrive(), improveVO.getSafetyDriveRatio());

        // 判断车辆自身是否隐藏
        if (perfectCarInfoLayout.getVisibility() == View.VISIBLE ||
                insureLayout.getVisibility() == View.VISIBLE ||
                vehicleInspectionLayout.getVisibility() == View.VISIBLE ||
                vehicleMaintenanceLayout.getVisibility() == View.VISIBLE ||
                safetyDriveLayout.getVisibility() == View.VISIBLE) {
            // The section stays visible when at least one of the five rows is shown; with all five
            // hidden, it and its title collapse with GONE and take no space.
            carSelfLayout.setVisibility(View.VISIBLE);
            carSelfTitle.setVisibility(View.VISIBLE);
        } else {
            carSelfLayout.setVisibility(View.GONE);
            carSelfTitle.setVisibility(View.GONE);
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
        // Only the exact value 1 shows the row; 0 or any other value hides it. With isShow 1 and
        // ratio 15 the text becomes +15%.
        if (isShow == 1) {
            layout.setVisibility(View.VISIBLE);
            ratioTextView.setText("+" + ratio + "%");
        } else {
            // A hidden row's ratio text is left unchanged, since it cannot be seen.
            layout.setVisibility(View.GONE);
        }
    }

    private void bindViews(View rootView) {
        // Each id must exist in the inflated layout with a matching view type; a missing id leaves
        // the field null and a mismatched type throws ClassCastException here.
        closeButton = (ImageView) rootView.findViewById(R.id.imvClose);
        expandButton = (ImageView) rootView.findViewById(R.id.imvExpansion);

        carSelfTitle = (TextView) rootView.findViewById(R.id.tvCarSelf);

        perfectCarInfoRatio = (TextView) rootView.findViewById(R.id.tvPerfecCarInfoRatio);
        perfectCarInfoButton = (QMUIRoundButton) rootView.findViewById(R.id.btnPerfecCarInfoRatio);
        perfectCarInfoLayout = (LinearLayout) rootView.findViewById(R.id.lltPerfecCarInfo);

        insureRatio = (TextView) rootView.findViewById(R.id.tvInsureRatio);
        insureButton = (QMUIRoundButton) rootView.findViewById(R.id.btnInsure);
        insureLayout = (LinearLayout) rootView.findViewById(R.id.lltInsure);

        vehicleInspectionRatio = (TextView) rootView.findViewById(R.id.tvVehicleInspectionRatio);
        vehicleInspectionButton = (QMUIRoundButton) rootView.findViewById(R.id.btnVehicleInspection);
        vehicleInspectionLayout = (LinearLayout) rootView.findViewById(R.id.lltVehicleInspection);

        vehicleMaintenanceRatio = (TextView) rootView.findViewById(R.id.tvVehicleMaintenanceRatio);
        vehicleMaintenanceButton = (QMUIRoundButton) rootView.findViewById(R.id.btnVehicleMaintenance);
        vehicleMaintenanceLayout = (LinearLayout) rootView.findViewById(R.id.lltVehicleMaintenance);

        safetyDriveRatio = (TextView) rootView.findViewById(R.id.tvCarSafetyDriveRatio);
        safetyDriveButton = (QMUIRoundButton) rootView.findViewById(R.id.btnCarSafetyDriveRatio);
        safetyDriveLayout = (LinearLayout) rootView.findViewById(R.id.lltCarSafetyDrive);

        carSelfLayout = (QMUILinearLayout) rootView.findViewById(R.id.lltCarSelf);
    }

    /**
     * 跳转到uniApp页面
     * @param url uniApp页面路由
     */
    private void openUniAppPage(String url) {
        // Session values are read from PreferUtils at click time, not at construction; url is
        // passed through as the page route.
        GoToUniAppCommonParams params = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(
                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getEntId(),
                PreferUtils.getEntName(), PreferUtils.getEntTypeCode(),
                HeaderMsgUtil.clientType, url
        );
        UniAppCommonRouterTool.openAndCheckUpgrade(context, params);
    }

    /**
     * 加载车辆安全指数改进数据
     */
    private void loadImproveData() {
        // Fetches the improvement data for this carId; both outcomes arrive in the
        // MegatronCallback below, created with the dialog's context.
        RetrofitManager.createUnicronService()
                .carIndexImprove(carId)
                .enqueue(new MegatronCallback<CarIndexImproveVO>(context) {
            @Override
            public void onFailure(TormevikBase<CarIndexImproveVO> response) {
                // On failure only a long toast with the server message is shown; the rows stay at
                // their layout defaults and no retry is made.
                ToastUtils.showLong(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<CarIndexImproveVO> response) {
                // getData may be null; showImproveInfo returns early in that case.
                showImproveInfo(response.getData());
            }
        });


    }

    /**
     * 调整对话框高度
     */
    private void adjustDialogHeight() {
        // A Dialog has its window from construction, so this works both before show and on later
        // toggles.
        Window dialogWindow = getWindow();
        WindowManager wm = dialogWindow.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        // 获取屏幕宽、高用
        wm.getDefaultDisplay().getMetrics(d);

        // Edits the window's current attributes and writes them back with setAttributes, which is
        // what makes the change take effect on a dialog already showing.
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        // Expanded uses MATCH_PARENT; collapsed uses 90 percent of the screen height truncated to
        // an int, so a 2340 px screen gives (int)(2340 * 0.9f) = 2106 px.
        if (expanded) {
            // 高度设置为最大
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // 高度设置为屏幕高的0.9
            attrs.height = (int) (DensityUtils.getScreenH(context) * 0.9f);
        }

        // 宽度设置为最大
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(attrs);
    }
}
