/*
 * Lets the user join a scanned supervision service by filing either personnel or vehicles with it.
 * The service id and the starting filing type come from the launching intent. The service details
 * load first, and only once they arrive does a second request fetch the service's vehicle types,
 * which decide whether a motor or non-motor choice is offered for personnel. People or cars are
 * picked on a separate page whose result is kept in selectedPersons or selectedCars, and the
 * summary text built from that list also gates submission. A successful submit posts an update
 * event, and this activity finishes itself when it handles such an event.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleInfo;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描二维码加入监管服务
 */
public class ScanJoinSupervisionActivity extends CommonActivity {

    private Button backButton; // 返回按钮
    private TextView titleView; // 标题
    private LinearLayout titleLayout; // 标题布局

    private QMUIRadiusImageView2 logoImage; // 服务图标
    private TextView nameText; // 服务名称
    private TextView addressText; // 地址

    private RadioButton personRadio; // 备案人员
    private RadioButton carRadio; // 备案车辆
    private RadioGroup typeGroup; // 备案类型
    private QMUIRoundButton operateButton; // 操作提交按钮

    private TextView typeHintText; // 类型提示
    private LinearLayout selectLayout; // 选择布局
    private TextView selectText; // 选择人员或车辆

    private LinearLayout personTypeLayout; // 人员类型布局
    private RadioGroup personTypeGroup; // 人员类型选择
    private RadioButton motorVehicleRadio; // 机动车
    private RadioButton nonMotorVehicleRadio; // 非机动车

    /**
     * Filing type: 1 for personnel, 2 for vehicles. The radio listener only ever sets these two
     * values, but initViews copies the intent value as it is.
     */
    private int applyType = 1; // 加入类型 1-人员 2-车辆
    private AssociationEntDetailsVO entDetails; // 企业详情
    /**
     * Result of the person picker. It is null until chosen and reset to null whenever the filing
     * type switches to personnel or the person type changes.
     */
    private ArrayList<JoinAssociationSelectPersonVO> selectedPersons; // 已选人员
    /**
     * Result of the car picker. It is null until chosen and reset to null whenever the filing type
     * switches to vehicles.
     */
    private ArrayList<JoinAssociationSelectCarVO> selectedCars; // 已选车辆
    /**
     * True only when the service returned both motor and non-motor types; only then is the person
     * type row shown.
     */
    private boolean hasBothVehicleTypes = false; // 是否同时存在机动车和非机动车

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_join_supervision);
        findViews();
        initViews();
        // Listeners are attached after initViews, so the radio preselection there does not fire
        // the type listener and clear a selection.
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lltTitle);

        logoImage = findViewById(R.id.imvLogo);
        nameText = findViewById(R.id.tvName);
        addressText = findViewById(R.id.tvAddress);

        personRadio = findViewById(R.id.rBtnPerson);
        carRadio = findViewById(R.id.rBtnCar);
        typeGroup = findViewById(R.id.rgType);
        operateButton = findViewById(R.id.btnOperate);

        typeHintText = findViewById(R.id.tvTypeHint);
        selectLayout = findViewById(R.id.lltSelect);
        selectText = findViewById(R.id.tvSelect);

        personTypeLayout = findViewById(R.id.lltPersonType);
        personTypeGroup = findViewById(R.id.rgPersonType);
        motorVehicleRadio = findViewById(R.id.rBtnMotorVehicle);
        nonMotorVehicleRadio = findViewById(R.id.rBtnNonMotorVehicle);
    }

    private void initViews() {
        // Key for the homepage info request in loadEntDetails.
        String serviceId = getIntent().getStringExtra("serviceId");

        // Pads the title bar down by the status bar height, because setImmersionBar makes the
        // status bar transparent.
        titleLayout.setPadding(0, DensityUtils.getStatusBarHeight(), 0, 0);

        // Any value other than 2 checks the personnel radio, but applyType keeps the raw value.
        applyType = getIntent().getIntExtra("applyType", 1);
        if (applyType == 2) {
            carRadio.setChecked(true);
        } else {
            personRadio.setChecked(true);
        }

        // 加载服务详情
        loadEntDetails(serviceId);

        // This runs before the details arrive, so entDetails is still null and the submit button
        // starts in its grey colours.
        updateTypeView();
        updateOperateButton();

        // 校验权限
        checkAuthorities();
    }

    private void bindListeners() {
        // 返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The proxy is checked first; when it returns true the click is dropped and finish
                // is not called.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/ScanJoinSupervisionActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // 备案类型切换
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the personnel radio counts as vehicles.
                if (checkedId == personRadio.getId()) {
                    applyType = 1;
                } else {
                    applyType = 2;
                }
                updateTypeView();

                // Only the list for the newly chosen type is cleared and the shared summary text
                // redrawn. The other type's list stays in memory, but buildApplyDto ignores it.
                if (applyType == 1) {
                    selectedPersons = null;
                    refreshPersonSelectText();
                } else {
                    selectedCars = null;
                    refreshCarSelectText();
                }
            }
        });

        // 人员类型切换
        personTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching between motor and non-motor personnel discards the picked people,
                // because the picker is opened with the person type. This also fires when
                // showMotorVehicleTypes checks a radio.
                selectedPersons = null;
                refreshPersonSelectText();
            }
        });

        // 选择点击事件
        selectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Same click proxy gate as the back button.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/ScanJoinSupervisionActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }

                // Details may not have loaded yet, or may have failed; the picker needs the
                // service's entity id.
                if (entDetails == null) {
                    showMessage("数据异常");
                    return;
                }

                // Each filing type needs its own permission flag. These are the two flags
                // checkAuthorities registers.
                if ((applyType == 1 && isHaveAuthority("y17a5")) || (applyType == 2 && isHaveAuthority("y17a7"))) {
                    openSelectPage();
                } else {
                    showMessage("您暂无此权限，请联系管理员");
                }
            }
        });

        // 操作按钮点击事件
        operateButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Same click proxy gate as the back button.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/ScanJoinSupervisionActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }

                // Validates again with messages shown, because the button's colour is only a hint
                // and the button stays clickable.
                if (checkParams(true)) {
                    submitApply();
                }
            }
        });
    }

    private void loadEntDetails(String entId) {
        getLoadDialog().show();
        // The dialog is dismissed in onFinish, so it closes on success and on failure alike. On
        // success the chain continues into showEntDetails and then loadMotorVehicles.
        RetrofitManager.createUnicronService().getEntServiceHomepageInfo(entId)
                .enqueue(new MegatronCallback<AssociationEntDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssociationEntDetailsVO> response) {
                showEntDetails(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<AssociationEntDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示企业详情
     * @param entDetails 企业详情
     */
    private void showEntDetails(AssociationEntDetailsVO entDetails) {
        // Storing the details here unlocks the picker and checkParams, which both stop early while
        // this is null.
        this.entDetails = entDetails;

        GlideUtil.loadEntImage(activity, logoImage, entDetails.getServiceLogo());
        nameText.setText(entDetails.getServiceName());

        // The address row is hidden when there is no profile or its region text is empty;
        // otherwise it shows the region after an address label.
        if (entDetails.getProfile() != null) {
            if (StringUtils.isNotEmpty(entDetails.getProfile().getRegions())) {
                addressText.setText(String.format("\u5730\u5740：%s", entDetails.getProfile().getRegions()));
                addressText.setVisibility(View.VISIBLE);
            } else {
                addressText.setVisibility(View.GONE);
            }
        } else {
            addressText.setVisibility(View.GONE);
        }

        // The vehicle-type request needs entDetails.getEntId(), so it can only start once the
        // details are stored.
        loadMotorVehicles();
    }

    /**
     * 加载机动车类型信息。
     * 调用服务接口加载该服务企业的车辆类型配置，
     * 根据返回结果判断是否支持机动车/非机动车备案。
     */
    private void loadMotorVehicles() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getMotorVehicleInfo(entDetails.getEntId())
                .enqueue(new MegatronCallback<List<MotorVehicleInfo>>(getContext()) {
            @Override
            public void onSuccess(TormevikBase<List<MotorVehicleInfo>> response) {
                List<MotorVehicleInfo> motorVehicleInfos = response.getData();
                showMotorVehicleTypes(motorVehicleInfos);
            }

            @Override
            public void onFailure(TormevikBase<List<MotorVehicleInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 根据服务端返回的车辆类型列表，控制机动车/非机动车单选按钮的显示与默认选中状态。
     * 如果不存在任何车辆类型，则默认选中机动车单选按钮。
     *
     * @param motorVehicleInfos 依赖服务返回的车辆类型列表
     */
    private void showMotorVehicleTypes(List<MotorVehicleInfo> motorVehicleInfos) {
        // Both radios start hidden, and each becomes visible only if a matching type appears in
        // the list.
        motorVehicleRadio.setVisibility(View.GONE);
        nonMotorVehicleRadio.setVisibility(View.GONE);

        // 解析服务返回的车辆类型列表，控制 UI 显示
        if (ListUtil.isNotNullList(motorVehicleInfos)) {
            // 遍历车辆类型列表，根据类型控制单选按钮的显示
            for (MotorVehicleInfo info : motorVehicleInfos) {
                // 机动车类型：显示机动车单选按钮并选中
                if (info.getType() == MotorVehicleType.MOTOR.getValue()) {
                    motorVehicleRadio.setVisibility(View.VISIBLE);
                    motorVehicleRadio.setChecked(true);
                    motorVehicleRadio.setText(info.getName());
                }
                // 非机动车类型：显示非机动车单选按钮并选中
                else if (info.getType() == MotorVehicleType.NON_MOTOR.getValue()) {
                    nonMotorVehicleRadio.setVisibility(View.VISIBLE);
                    nonMotorVehicleRadio.setChecked(true);
                    nonMotorVehicleRadio.setText(info.getName());
                }
            }

            // Example: a list of MOTOR then NON_MOTOR shows both radios and leaves non-motor
            // checked after the loop; this branch then rechecks motor and sets the flag. A list
            // with only NON_MOTOR leaves that radio checked and the flag false, so the person type
            // row stays hidden, yet openSelectPage still sends the non-motor type.
            if (motorVehicleRadio.getVisibility() == View.VISIBLE
                    && nonMotorVehicleRadio.getVisibility() == View.VISIBLE) {
                motorVehicleRadio.setChecked(true);
                hasBothVehicleTypes = true;
            } else {
                hasBothVehicleTypes = false;
            }
        } else { // 如果不存在车辆类型，则选中机动车
            // With no types, motor is checked even though it is hidden, so personnel picks default
            // to the motor type.
            motorVehicleRadio.setChecked(true);
            hasBothVehicleTypes = false;
        }

        // Redraws because hasBothVehicleTypes may have changed whether the person type row should
        // show.
        updateTypeView();
    }

    /**
     * 根据当前选中的备案类型（人员/车辆），动态更新标题提示文本、输入框提示语以及人员车辆类型选择区域的显示状态。
     * 同时刷新操作按钮的可用状态。
     */
    private void updateTypeView() {
        // 根据备案类型（人员/车辆）更新 UI 显示
        if (applyType == 1) { // 人员备案
            typeHintText.setText("人员");
            selectText.setHint("请选择加入人员");
            // 仅当存在多种车辆类型时才显示人员类型选择区域
            personTypeLayout.setVisibility(hasBothVehicleTypes ? View.VISIBLE : View.GONE);
        } else { // 车辆备案
            typeHintText.setText("车辆");
            selectText.setHint("请选择加入车辆");
            // 车辆备案时隐藏人员类型选择区域
            personTypeLayout.setVisibility(View.GONE);
        }

        // 更新操作按钮的可用状态（根据当前表单是否填写完整）
        updateOperateButton();
    }

    /**
     * 打开人员或车辆的选择页面，跳转逻辑根据当前申请类型（applyType）区分。
     * applyType=1表示备案人员，此时会读取用户选择的人员类型（机动车/非机动车），
     * 并携带已选人员列表进入人员选择页；applyType=2表示备案车辆，直接携带已选车辆列表进入车辆选择页。
     */
    private void openSelectPage() {
        // 根据 applyType 区分人员备案和车辆备案，跳转到不同的选择页面
        if (applyType == 1) { // 人员备案
            // Defaults to motor. Only a checked non-motor radio switches it, whether or not the
            // row is visible.
            int personType = MotorVehicleType.MOTOR.getValue();
            if (nonMotorVehicleRadio.isChecked()) {
                personType = MotorVehicleType.NON_MOTOR.getValue();
            }

            // The current selection is passed in so the picker can start from it. On an OK result,
            // the list returned under the OBJECT key replaces it entirely.
            AppRouterTool.goToJoinAssociationSelectPersonActivity(activity, entDetails.getEntId(), personType, selectedPersons, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    selectedPersons = (ArrayList<JoinAssociationSelectPersonVO>) data.getSerializableExtra("OBJECT");
                    refreshPersonSelectText();
                }
            });
        } else { // 车辆备案
            AppRouterTool.goToJoinAssociationSelectCarActivity(activity, entDetails.getEntId(), selectedCars, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    selectedCars = (ArrayList<JoinAssociationSelectCarVO>) data.getSerializableExtra("OBJECT");
                    refreshCarSelectText();
                }
            });
        }
    }

    private void refreshPersonSelectText() {
        if (ListUtil.isNotNullList(selectedPersons)) {
            // For example, three people gives a count of 3 with the person unit. This text is what
            // checkParams reads to see that a selection exists.
            selectText.setText(String.format("共%s人", selectedPersons.size()));
        } else {
            // A null or empty list clears the text, which makes checkParams fail.
            selectText.setText("");
        }
        updateOperateButton();
    }

    private void refreshCarSelectText() {
        if (ListUtil.isNotNullList(selectedCars)) {
            selectText.setText(String.format("共%s辆", selectedCars.size()));
        } else {
            selectText.setText("");
        }
        updateOperateButton();
    }

    private void updateOperateButton() {
        if (checkParams(false)) {
            // Only the colours change: primary with white text when checkParams passes, grey
            // otherwise. The button itself is never disabled.
            operateButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            operateButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            operateButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            operateButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.color_F0F0F0)));
        }
    }

    private boolean checkParams(boolean showTip) {
        // The error stays empty while checks pass; the first check that fails sets it, and later
        // checks are skipped.
        String error = "";
        if (entDetails == null) {
            error = "数据异常";
        }

        // This relies on the summary text rather than the lists. The refresh methods write it only
        // when the current type's list is non-empty, and a type switch clears it.
        if (StringUtils.isEmpty(error) && StringUtils.isEmpty(selectText.getText().toString().trim())) {
            if (applyType == 1) {
                error = "请选择备案人员";
            } else {
                error = "请选择备案车辆";
            }
        }

        if (StringUtils.isNotEmpty(error)) {
            if (showTip) {
                showMessage(error);
            }
            return false;
        }

        return true;
    }

    private void submitApply() {
        getLoadDialog().show();
        AssociationApplyDTO applyDTO = buildApplyDto();
        RetrofitManager.createUnicronService().requestAssociationApply(applyDTO)
                .enqueue(new MegatronCallback<JsonElement>(getContext()) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("操作成功");

                // The dialog is dismissed inside both callbacks, since this callback does not
                // override onFinish.
                getLoadDialog().dismiss();

                // 发送通知，收到通知后关闭此 Activity
                if (applyType == 1) {
                    // The matching subscriber at the end of this class finishes the activity when
                    // the event is delivered; the events carry no data.
                    EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                } else if (applyType == 2) {
                    EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
                }
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private AssociationApplyDTO buildApplyDto() {
        AssociationApplyDTO applyDTO = new AssociationApplyDTO();
        // The applicant entity comes from stored preferences, while the association id is the
        // scanned service's entity id.
        applyDTO.setEntId(PreferUtils.getEntId());
        applyDTO.setAssociationId(entDetails.getEntId());
        applyDTO.setApplyType(applyType);

        // Only the list for the current type is sent, and each item carries just the person id or
        // the car id. If that list is null or empty no list is set, though checkParams blocks
        // submission in that case.
        if (applyType == 1) {
            if (ListUtil.isNotNullList(selectedPersons)) {
                List<AssociationApplyDTO.ApplyDTO> applyList = new ArrayList<>();
                for (JoinAssociationSelectPersonVO personVO : selectedPersons) {
                    AssociationApplyDTO.ApplyDTO applyItem = new AssociationApplyDTO.ApplyDTO();
                    applyItem.setPersonId(personVO.getPersonId());
                    applyList.add(applyItem);
                }

                applyDTO.setApplyPersonList(applyList);
            }
        } else if (applyType == 2) {
            if (ListUtil.isNotNullList(selectedCars)) {
                List<AssociationApplyDTO.ApplyDTO> applyList = new ArrayList<>();
                for (JoinAssociationSelectCarVO carVO : selectedCars) {
                    AssociationApplyDTO.ApplyDTO applyItem = new AssociationApplyDTO.ApplyDTO();
                    applyItem.setCarId(carVO.getCarId());
                    applyList.add(applyItem);
                }

                applyDTO.setApplyCarList(applyList);
            }
        }

        return applyDTO;
    }

    private void checkAuthorities() {
        // Inside the task, both permission flags are looked up through the authority util and
        // recorded; nothing runs when the task finishes.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y17a5", AuthorityUtil.isHaveAuthority(activity, "y17a5"));
                addAuthority("y17a7", AuthorityUtil.isHaveAuthority(activity, "y17a7"));
            }

            @Override
            public void requestAuthorityFinish() {

            }
        });
    }

    /**
     * Both subscribers run on the main thread and close the screen in response to the events
     * submitApply posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // 关闭此 Activity
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        // 关闭此 Activity
        finish();
    }
}
