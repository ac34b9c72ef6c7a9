/*
 * Shows a bottom dialog listing, for one enterprise, the safety-index items still waiting to be
 * completed and the percentage each would add, split into a driver section and a vehicle section.
 * The constructor inflates and configures the dialog and then starts a network request. The
 * response fills the rows through bindWaitPerfectData, which hides items that are not pending and
 * any section left with no visible row. Tapping a row opens a driving-behaviour screen or a
 * uni-app page. The expanded flag is shared between the expand button's listener and resizeWindow,
 * which reads it to choose full-screen height or 90% height.
 */
package com.tormevik.android.megatron.app.safe.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tormevik.android.megatron.app.bean.safe.SafetyIndexWaitPerfectVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * Builds on CommonResourceDialog, whose setDialogCustomView, setBtnLayoutHide and
 * setDialogBackgroundResource supply the content and look. Every view field below is assigned once
 * by initViews and is non-null only if the layout holds the matching id.
 */
public class EntSafetyIndexPromoteDialog extends CommonResourceDialog {
    /**
     * Used for inflating, for navigation, for the request callback and for reading the screen
     * height.
     */
    private Context context;
    /**
     * Only sent to getSafetyIndexWaitPerfect; the navigation parameters read the enterprise id
     * stored in PreferUtils instead, so the two can differ.
     */
    private String entId;
    private ImageView closeButton;
    //点击切换展开/收起
    private ImageView expandButton;
    /**
     * Each driver item has a ratio text, a button and a row layout; driverSafeText and
     * driverSafeLayout are the heading and container of the whole driver section.
     */
    private TextView driverSafeText;
    private TextView driverLicenseRatioText;
    private QMUIRoundButton driverLicenseButton;
    private LinearLayout driverLicenseLayout;
    private TextView safetyTrainRatioText;
    private QMUIRoundButton safetyTrainButton;
    private LinearLayout safetyTrainLayout;
    private TextView safetyDriveRatioText;
    private QMUIRoundButton safetyDriveButton;
    private LinearLayout safetyDriveLayout;
    private QMUILinearLayout driverSafeLayout;

    /**
     * The vehicle section follows the same pattern as the driver section: carSafeText and
     * carSafeLayout are shown only while at least one of its five rows is visible.
     */
    private TextView carSafeText;
    private TextView perfectCarInfoRatioText;
    private QMUIRoundButton perfectCarInfoButton;
    private LinearLayout perfectCarInfoLayout;
    private TextView insureRatioText;
    private QMUIRoundButton insureButton;
    private LinearLayout insureLayout;
    private TextView vehicleInspectionRatioText;
    private QMUIRoundButton vehicleInspectionButton;
    private LinearLayout vehicleInspectionLayout;
    private TextView vehicleMaintenanceRatioText;
    private QMUIRoundButton vehicleMaintenanceButton;
    private LinearLayout vehicleMaintenanceLayout;
    private TextView carSafetyDriveRatioText;
    private QMUIRoundButton carSafetyDriveButton;
    private LinearLayout carSafetyDriveLayout;
    private QMUILinearLayout carSafeLayout;

    /**
     * Starts false, so the dialog first opens at 90% of screen height; only the expand button
     * flips it.
     */
    private boolean expanded;


    /**
     * findViews must run before bindListeners, because the listeners are attached to fields that
     * findViews fills through initViews.
     */
    public EntSafetyIndexPromoteDialog(Context context, String entId) {
        super(context);
        this.context = context;
        this.entId = entId;

        findViews();
        bindListeners();
    }

    /**
     * Every listener lazily creates its own ClickMethodProxy and returns early when onClickProxy
     * reports true, so the proxy can stop a click before the action runs. Each listener passes its
     * own class name, the method name and the clicked view.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Closing only dismisses; no state is reset, so a reused instance keeps its
                // expanded value.
                dismiss();
            }
        });
        expandButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // The flag flips first so that the icon and the height both follow the new state:
                // after the first tap expanded is true, the icon becomes the pack-up icon and the
                // window grows to match parent.
                expanded = !expanded;
                if (expanded) {
                    expandButton.setImageResource(R.drawable.icon_dialog_packup);
                } else {
                    expandButton.setImageResource(R.drawable.icon_dialog_expanded);
                }
                // Applies the new height to the already showing window right away.
                resizeWindow();
            }
        });
        safetyDriveLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // This row and the vehicle section's safe-drive row open the same
                // driving-behaviour screen.
                AppRouterTool.goToDrivingBehaviorActivity(context);
            }
        });
        carSafetyDriveLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$4", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToDrivingBehaviorActivity(context);
            }
        });
        driverLicenseLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$5", "onClick", new Object[]{v}))) {
                    return;
                }
                // The remind rows differ only in the type value of this path: insure 1,
                // maintenance 2, inspection 3, vehicle info 4, driver licence 5, all with from=1.
                openUniAppPage("pages/remind/index?type=5&from=1");
            }
        });
        safetyTrainLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$6", "onClick", new Object[]{v}))) {
                    return;
                }
                // Safety training uses its own parameter builder, which takes the stored mobile
                // number but no enterprise name, type code or page path, unlike openUniAppPage.
                GoToUniAppCommonParams uniAppCommonParams = UniAppRouterParamsTool.generateGoToSecurityTrainParams(PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(), PreferUtils.getEntId(), HeaderMsgUtil.clientType);
                UniAppCommonRouterTool.openAndCheckUpgrade(context,uniAppCommonParams);
            }
        });
        perfectCarInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$7", "onClick", new Object[]{v}))) {
                    return;
                }
                openUniAppPage("pages/remind/index?type=4&from=1");
            }
        });
        insureLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$8", "onClick", new Object[]{v}))) {
                    return;
                }
                openUniAppPage("pages/remind/index?type=1&from=1");
            }
        });
        vehicleInspectionLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$9", "onClick", new Object[]{v}))) {
                    return;
                }
                openUniAppPage("pages/remind/index?type=3&from=1");
            }
        });
        vehicleMaintenanceLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/dialog/EntSafetyIndexPromoteDialog$10", "onClick", new Object[]{v}))) {
                    return;
                }
                openUniAppPage("pages/remind/index?type=2&from=1");
            }
        });
    }

    /**
     * Inflates with a null parent because the dialog supplies the container through
     * setDialogCustomView. The views are looked up before being handed over so that later calls
     * can reach them.
     */
    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ent_safety_index_promote, null);

        initViews(view);

        setDialogCustomView(view, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // At this point expanded is false, so the initial height is 90% of the screen.
        resizeWindow();

        // Starts the request last, after every view field is set, so the callback can fill them
        // whenever it arrives.
        loadWaitPerfectData();
    }

    /**
     * A null response returns before touching any view, so the rows keep whatever visibility the
     * layout gives them.
     */
    private void bindWaitPerfectData(SafetyIndexWaitPerfectVO waitPerfectVO) {
        if (waitPerfectVO == null) {
            return;
        }
        showRatioItem(driverLicenseLayout, driverLicenseRatioText, waitPerfectVO.getDriverLicenseInfo(), waitPerfectVO.getDriverLicenseInfoRatio());
        showRatioItem(safetyTrainLayout, safetyTrainRatioText, waitPerfectVO.getSafetyTrain(), waitPerfectVO.getSafetyTrainRatio());
        showRatioItem(safetyDriveLayout, safetyDriveRatioText, waitPerfectVO.getSafetyDrive(), waitPerfectVO.getSafetyDriveRatio());
        // Section visibility is derived from the rows just set. For example, licence type 0,
        // training type 1 and drive type 0 leave only the training row visible, so the driver
        // heading and container stay shown; all three non-1 hides the whole section.
        if (driverLicenseLayout.getVisibility() == View.VISIBLE || safetyTrainLayout.getVisibility() == View.VISIBLE
                || safetyDriveLayout.getVisibility() == View.VISIBLE) {
            driverSafeLayout.setVisibility(View.VISIBLE);
            driverSafeText.setVisibility(View.VISIBLE);
        } else {
            driverSafeLayout.setVisibility(View.GONE);
            driverSafeText.setVisibility(View.GONE);
        }

        showRatioItem(perfectCarInfoLayout, perfectCarInfoRatioText, waitPerfectVO.getPerfecCarInfo(), waitPerfectVO.getPerfecCarInfoRatio());
        showRatioItem(insureLayout, insureRatioText, waitPerfectVO.getInsure(), waitPerfectVO.getInsureRatio());
        showRatioItem(vehicleInspectionLayout, vehicleInspectionRatioText, waitPerfectVO.getVehicleInspection(), waitPerfectVO.getVehicleInspectionRatio());
        showRatioItem(vehicleMaintenanceLayout, vehicleMaintenanceRatioText, waitPerfectVO.getVehicleMaintenance(), waitPerfectVO.getVehicleMaintenanceRatio());
        // Reads the same safe-drive type and ratio as the driver section, so this row is visible
        // exactly when the driver safe-drive row is, with the same percentage.
        showRatioItem(carSafetyDriveLayout, carSafetyDriveRatioText, waitPerfectVO.getSafetyDrive(), waitPerfectVO.getSafetyDriveRatio());

        if (perfectCarInfoLayout.getVisibility() == View.VISIBLE || insureLayout.getVisibility() == View.VISIBLE
                || vehicleInspectionLayout.getVisibility() == View.VISIBLE || vehicleMaintenanceLayout.getVisibility() == View.VISIBLE
                || carSafetyDriveLayout.getVisibility() == View.VISIBLE) {
            carSafeLayout.setVisibility(View.VISIBLE);
            carSafeText.setVisibility(View.VISIBLE);
        } else {
            carSafeLayout.setVisibility(View.GONE);
            carSafeText.setVisibility(View.GONE);
        }
    }

    /**
     * Only itemType 1 shows the row; any other value, including 0 or negative numbers, hides it.
     * When visible, ratio 15 becomes "+15%". A hidden row keeps its previous text.
     */
    private void showRatioItem(LinearLayout layout, TextView ratioText, int itemType, int ratio) {
        if (itemType == 1) {
            layout.setVisibility(View.VISIBLE);
            ratioText.setText("+" + ratio + "%");
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void initViews(View rootView) {
        closeButton = rootView.findViewById(R.id.imvClose);
        expandButton = rootView.findViewById(R.id.imvExpansion);
        driverSafeText = rootView.findViewById(R.id.tvDriverSafe);
        driverLicenseRatioText = rootView.findViewById(R.id.tvDriverLicenseInfoRatio);
        driverLicenseButton = rootView.findViewById(R.id.btnDriverLicenseInfo);
        driverLicenseLayout = rootView.findViewById(R.id.lltDriverLicenseInfo);

        safetyTrainRatioText = rootView.findViewById(R.id.tvSafetyTrainRatio);
        safetyTrainButton = rootView.findViewById(R.id.btnSafetyTrain);
        safetyTrainLayout = rootView.findViewById(R.id.lltSafetyTrain);

        safetyDriveRatioText = rootView.findViewById(R.id.tvSafetyDriveRatio);
        safetyDriveButton = rootView.findViewById(R.id.btnSafetyDrive);
        safetyDriveLayout = rootView.findViewById(R.id.lltSafetyDrive);
        driverSafeLayout = rootView.findViewById(R.id.lltDriverSafe);

        carSafeText = rootView.findViewById(R.id.tvCarSafe);
        perfectCarInfoRatioText = rootView.findViewById(R.id.tvPerfecCarInfoRatio);
        perfectCarInfoButton = rootView.findViewById(R.id.btnPerfecCarInfoRatio);
        perfectCarInfoLayout = rootView.findViewById(R.id.lltPerfecCarInfo);

        insureRatioText = rootView.findViewById(R.id.tvInsureRatio);
        insureButton = rootView.findViewById(R.id.btnInsure);
        insureLayout = rootView.findViewById(R.id.lltInsure);

        vehicleInspectionRatioText = rootView.findViewById(R.id.tvVehicleInspectionRatio);
        vehicleInspectionButton = rootView.findViewById(R.id.btnVehicleInspection);
        vehicleInspectionLayout = rootView.findViewById(R.id.lltVehicleInspection);

        vehicleMaintenanceRatioText = rootView.findViewById(R.id.tvVehicleMaintenanceRatio);
        vehicleMaintenanceButton = rootView.findViewById(R.id.btnVehicleMaintenance);
        vehicleMaintenanceLayout = rootView.findViewById(R.id.lltVehicleMaintenance);

        carSafetyDriveRatioText = rootView.findViewById(R.id.tvCarSafetyDriveRatio);
        carSafetyDriveButton = rootView.findViewById(R.id.btnCarSafetyDriveRatio);
        carSafetyDriveLayout = rootView.findViewById(R.id.lltCarSafetyDrive);
        carSafeLayout = rootView.findViewById(R.id.lltCarSafe);
    }

    /**
     * 打开uniapp某个页面
     *
     * @param urlPath 页面路径
     */
    private void openUniAppPage(String urlPath) {
        // Combines the stored person id, device info, enterprise id, name and type code, the
        // client type and the given page path into one parameter object. openAndCheckUpgrade then
        // opens the page with it.
        GoToUniAppCommonParams uniAppCommonParams = UniAppRouterParamsTool.generateGoToVehicleServicePageParams(PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(), HeaderMsgUtil.clientType, urlPath);
        UniAppCommonRouterTool.openAndCheckUpgrade(context, uniAppCommonParams);
    }

    /**
     * The request is asynchronous through enqueue. On failure the server message is shown as a
     * long toast and the views are left as they are; on success the payload, possibly null, goes
     * to bindWaitPerfectData.
     */
    private void loadWaitPerfectData() {
        RetrofitManager
                .createUnicronService()
                .getSafetyIndexWaitPerfect(entId)
                .enqueue(new MegatronCallback<SafetyIndexWaitPerfectVO>(context) {
                    @Override
                    public void onFailure(TormevikBase<SafetyIndexWaitPerfectVO> t) {
                        ToastUtils.showLong(t.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<SafetyIndexWaitPerfectVO> t) {
                        bindWaitPerfectData(t.getData());
                    }
                });
    }

    /**
     * Recomputes only the height from expanded; the width is always match parent. Changes take
     * effect through setAttributes on the current window.
     */
    private void resizeWindow() {
        // 获取当前window
        Window window = getWindow();
        // 获取屏幕尺寸
        WindowManager m = window.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = m.getDefaultDisplay();
        d.getMetrics(dm);
        // 设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        if (expanded) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // Collapsed height is 90% of the screen height from DensityUtils, truncated to an int:
            // a 2000 px screen gives 1800 px, and a 2341 px screen gives 2106 px.
            lp.height = (int) (DensityUtils.getScreenH(context) * 0.9f);
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

}
