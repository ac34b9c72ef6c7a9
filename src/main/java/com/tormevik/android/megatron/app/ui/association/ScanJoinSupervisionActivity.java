/*
 * Lets the user file either personnel or vehicles with an association whose service id arrives in
 * the launching intent, then submits the application. On create, the association details load
 * first, and only their success starts the vehicle-type load. That load decides whether a
 * motor/non-motor choice is offered for personnel. The filing type, the association details and
 * the lists returned by a separate selector screen are shared fields. The displayed selection text
 * doubles as the validity signal that checkParams reads. A successful submit posts an apply event
 * matching the filing type, and the handlers at the end close the screen when such an event
 * arrives.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleInfo;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanJoinSupervisionActivity extends CommonActivity {

    /**
     * 申请类型
     * 1.备案人员
     * 2.备案车辆
     */
    private int applyType = 1;
    /**
     * Null until the details request succeeds. The selector click and checkParams both refuse to
     * go on while it is null, and loadMotorVehicles and buildApplyDTO read its enterprise id.
     */
    private AssociationEntDetailsVO entDetails;//协会详情
    /**
     * True only when the vehicle-type list holds both a motor and a non-motor entry.
     * updateTypeViews shows the personnel-type row only then, and only for filing type 1.
     */
    private boolean hasMixedVehicleTypes = false;//是否有混合车辆类型
    /**
     * Replaced whole by the person selector's result. It is reset to null on switching to filing
     * type 1 or changing the motor/non-motor choice, so an earlier pick never carries over.
     */
    private ArrayList<JoinAssociationSelectPersonVO> selectedPersons;//所选人员
    /**
     * Replaced whole by the car selector's result, and reset to null on switching to filing type
     * 2.
     */
    private ArrayList<JoinAssociationSelectCarVO> selectedCars;//所选车辆

    private Button backButton;
    private LinearLayout titleLayout;//标题布局
    private TextView titleView;//页面标题
    private QMUIRadiusImageView2 logoImage;//协会logo
    private TextView nameView;//协会名称
    private TextView addressView;//协会地址
    private RadioGroup typeGroup;//备案类别radialGroup
    private RadioButton personRadio;//备案人员
    private RadioButton carRadio;//备案车辆
    private LinearLayout personTypeLayout;//人员类型视图（如果需要则显示）
    private RadioGroup personTypeGroup;//人员类型radialGroup
    private RadioButton motorRadio;//人员类型-机动车
    private RadioButton nonMotorRadio;//人员类型-非机动车
    private LinearLayout selectLayout;//人员或车辆选择视图
    private TextView typeHintView;//人员或车辆提示
    private TextView selectView;//人员或车辆选择视图
    private QMUIRoundButton operateButton;//提交或申请按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before initViews touches them, and listeners are
        // attached last, so the initial radio check in initViews does not run the type-change
        // listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_join_supervision);
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleLayout = (LinearLayout) findViewById(R.id.lltTitle);
        logoImage = (QMUIRadiusImageView2) findViewById(R.id.imvLogo);
        nameView = (TextView) findViewById(R.id.tvName);
        addressView = (TextView) findViewById(R.id.tvAddress);
        personRadio = (RadioButton) findViewById(R.id.rBtnPerson);
        carRadio = (RadioButton) findViewById(R.id.rBtnCar);
        typeGroup = (RadioGroup) findViewById(R.id.rgType);
        operateButton = (QMUIRoundButton) findViewById(R.id.btnOperate);
        typeHintView = (TextView) findViewById(R.id.tvTypeHint);
        selectLayout = (LinearLayout) findViewById(R.id.lltSelect);
        selectView = (TextView) findViewById(R.id.tvSelect);
        personTypeLayout = (LinearLayout) findViewById(R.id.lltPersonType);
        personTypeGroup = (RadioGroup) findViewById(R.id.rgPersonType);
        motorRadio = (RadioButton) findViewById(R.id.rBtnMotorVehicle);
        nonMotorRadio = (RadioButton) findViewById(R.id.rBtnNonMotorVehicle);
    }

    private void initViews() {
        String serviceId = getIntent().getStringExtra("serviceId");
        // The title is padded down by the status bar height because setImmersionBar makes that bar
        // transparent.
        titleLayout.setPadding(0, DensityUtils.getStatusBarHeight(), 0, 0);
        // The extra defaults to 1 when absent; only the value 2 checks the vehicle radio.
        applyType = getIntent().getIntExtra("applyType", 1);

        if (applyType == 2) {
            carRadio.setChecked(true);
        } else {
            personRadio.setChecked(true);
        }

        // This load runs asynchronously. The following calls render the type views and a grey
        // button at once, before the details arrive.
        loadEntDetails(serviceId);
        updateTypeViews();
        updateButtonState();
        loadAuthorities();
    }

    private void setListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 备案类型切换
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the personnel radio means vehicle filing. Only the
                // list for the newly chosen type is cleared, and the count refresh empties the
                // selection text, so the button turns grey until a new pick.
                if (checkedId == personRadio.getId()) {
                    applyType = 1;
                } else {
                    applyType = 2;
                }
                updateTypeViews();
                if (applyType == 1) {
                    selectedPersons = null;
                    updatePersonCount();
                }else {
                    selectedCars = null;
                    updateCarCount();
                }
            }
        });
        // 机动车(人员)或非机动车(人员)切换
        personTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selector is opened with the chosen vehicle type, so changing it makes the
                // earlier person pick stale, and the pick is dropped.
                selectedPersons = null;
                updatePersonCount();
            }
        });
        // 选择人员或车辆
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entDetails == null) {
                    showMessage("数据异常");
                    return;
                }
                // Personnel selection needs authority "y17a5" and vehicle selection needs "y17a7",
                // the same two codes requested in loadAuthorities.
                if ((applyType == 1 && AuthorityUtil.isHasAuthority("y17a5")) ||
                        (applyType == 2 && AuthorityUtil.isHasAuthority("y17a7"))) {
                    openSelector();
                } else {
                    showMessage("您暂无此权限，请联系管理员");
                }
            }
        });
        // 提交或申请
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button colour only reflects validity. The click validates again, this time
                // showing the reason when it fails.
                if (checkParams(true)) {
                    submitApply();
                }
            }
        });
    }

    /**
     * 加载企业详细信息
     *
     * @param serviceId 服务ID
     */
    private void loadEntDetails(String serviceId) {
        // Starts the loading chain: on success, showEntInfo stores the details and starts the
        // vehicle-type load. On failure only the message is shown, so entDetails stays null and
        // both selection and submit are refused.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEntServiceHomepageInfo(serviceId)
                .enqueue(new MegatronCallback<AssociationEntDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationEntDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationEntDetailsVO> response) {
                AssociationEntDetailsVO entDetails = response.getData();
                showEntInfo(entDetails);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 展示企业信息
     *
     * @param entDetailsVO 企业详细信息
     */
    private void showEntInfo(AssociationEntDetailsVO entDetailsVO) {
        // Stored before anything else so that loadMotorVehicles, called at the end, can read the
        // enterprise id.
        entDetails = entDetailsVO;

        GlideUtil.loadEntImage(activity, logoImage, entDetailsVO.getServiceLogo());
        nameView.setText(entDetailsVO.getServiceName());
        // The address row is shown only when a profile exists and its regions text is non-empty;
        // in every other case it is hidden.
        if (entDetailsVO.getProfile() != null) {
            if (StringUtils.isNotEmpty(entDetailsVO.getProfile().getRegions())) {
                addressView.setText(String.format("地址：%s", entDetailsVO.getProfile().getRegions()));
                addressView.setVisibility(View.VISIBLE);
            } else {
                addressView.setVisibility(View.GONE);
            }
        } else {
            addressView.setVisibility(View.GONE);
        }

        loadMotorVehicles();
    }

    /**
     * 加载机动车类型信息
     */
    private void loadMotorVehicles() {
        getLoadDialog().show();
        // Queries by the association's enterprise id, not by the service id used for the details.
        RetrofitManager.createUnicronService().getMotorVehicleInfo(entDetails.getEntId())
                .enqueue(new MegatronCallback<List<MotorVehicleInfo>>(getContext()) {
            @Override
            public void onFailure(TormevikBase<List<MotorVehicleInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<MotorVehicleInfo>> response) {
                List<MotorVehicleInfo> vehicleInfos = response.getData();
                updateVehicleTypes(vehicleInfos);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 更新车辆类型
     *
     * @param vehicleInfos 车辆信息列表
     */
    private void updateVehicleTypes(List<MotorVehicleInfo> vehicleInfos) {
        // Both radios start hidden, and each is shown only if a matching type appears in the list;
        // entries of any other type are ignored.
        motorRadio.setVisibility(View.GONE);
        nonMotorRadio.setVisibility(View.GONE);
        if (ListUtil.isNotNullList(vehicleInfos)) {
            for (MotorVehicleInfo item : vehicleInfos) {
                if (item.getType() == MotorVehicleType.MOTOR.getValue()) {
                    motorRadio.setVisibility(View.VISIBLE);
                    motorRadio.setChecked(true);
                    motorRadio.setText(item.getName());
                } else if (item.getType() == MotorVehicleType.NON_MOTOR.getValue()) {
                    nonMotorRadio.setVisibility(View.VISIBLE);
                    nonMotorRadio.setChecked(true);
                    nonMotorRadio.setText(item.getName());
                }
            }

            // With both types present, the loop may have checked non-motor last, so motor is
            // checked again as the default. For example, [motor, non-motor] shows both radios,
            // checks motor and sets the flag true. [non-motor] alone leaves non-motor checked and
            // the flag false, so the row stays hidden.
            if (motorRadio.getVisibility() == View.VISIBLE
                    && nonMotorRadio.getVisibility() == View.VISIBLE) {
                motorRadio.setChecked(true);
                hasMixedVehicleTypes = true;
            } else {
                hasMixedVehicleTypes = false;
            }
        } else {
            // A null or empty list hides both radios and checks motor, so openSelector sends the
            // motor type.
            motorRadio.setChecked(true);
            hasMixedVehicleTypes = false;
        }
        // Re-run because the flag may have changed since the first render in initViews.
        updateTypeViews();
    }

    /**
     * 更新备案类型所对应的视图
     */
    private void updateTypeViews(){
        if (applyType == 1){
            typeHintView.setText("人员");
            selectView.setHint("请选择加入人员");
            personTypeLayout.setVisibility(hasMixedVehicleTypes ? View.VISIBLE : View.GONE);
        }else {
            typeHintView.setText("车辆");
            selectView.setHint("请选择加入车辆");
            personTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the two selector authority codes. The completion callback is empty, so nothing on
     * this screen reacts when the list arrives.
     */
    private void loadAuthorities() {
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
            @Override
            public void callBack() {

            }
        }, "y17a5", "y17a7");
    }

    /**
     * 打开选择器
     */
    private void openSelector(){
        if (applyType == 1) {
            // Motor is the default. Non-motor is sent only when its radio is checked, which also
            // covers the case where it was the only type offered.
            int vehicleType = MotorVehicleType.MOTOR.getValue();
            if (nonMotorRadio.isChecked()) {
                vehicleType = MotorVehicleType.NON_MOTOR.getValue();
            }
            // The current selection is passed in, and the result's "OBJECT" extra replaces it
            // entirely. The count refresh then updates the text and the button.
            AppRouterTool.goToJoinAssociationSelectPersonActivity(activity, entDetails.getEntId(), vehicleType, selectedPersons, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    selectedPersons = (ArrayList<JoinAssociationSelectPersonVO>) data.getSerializableExtra("OBJECT");
                    updatePersonCount();
                }
            });

        } else {
            // Same round trip for cars. No vehicle type is passed, since the motor/non-motor
            // choice applies only to personnel.
            AppRouterTool.goToJoinAssociationSelectCarActivity(activity, entDetails.getEntId(), selectedCars, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    selectedCars = (ArrayList<JoinAssociationSelectCarVO>) data.getSerializableExtra("OBJECT");
                    updateCarCount();
                }
            });
        }
    }

    /**
     * 校验参数
     */
    private boolean checkParams(boolean required){
        String message = "";

        if (entDetails == null) {
            message = "数据异常";
        }
        // An empty message means valid, and each check runs only while no earlier one has failed.
        if (StringUtils.isEmpty(message)){
            // Validity is read from the displayed count text, not from the lists. This works
            // because updateCarCount and updatePersonCount set the text empty whenever the list is
            // null or empty. For example, three people shown as "共3人" pass, while empty text
            // fails.
            String selectedValue = selectView.getText().toString().trim();
            if (StringUtils.isEmpty(selectedValue)){
                message = applyType == 1 ? "请选择备案人员" : "请选择备案车辆";
            }
        }

        if (StringUtils.isNotEmpty(message)) {
            // required is false for the silent check behind the button colour and true for the
            // submit click.
            if (required) {
                showMessage(message);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 更新车辆选择的数量
     */
    private void updateCarCount() {
        if (ListUtil.isNotNullList(selectedCars)) {
            selectView.setText(String.format("共%s辆", selectedCars.size()));
        } else {
            selectView.setText("");
        }
        // Every change of the selection text ends here, so the button colour tracks validity.
        updateButtonState();
    }

    /**
     * 更新人员选择的数量
     */
    private void updatePersonCount() {
        if (ListUtil.isNotNullList(selectedPersons)) {
            selectView.setText(String.format("共%s人", selectedPersons.size()));
        } else {
            selectView.setText("");
        }
        updateButtonState();
    }

    private void updateButtonState() {
        // The check only recolours the button, primary with white text when it passes and grey
        // otherwise; it never disables clicks.
        boolean canSubmit = checkParams(false);
        if (canSubmit) {
            operateButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            operateButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            operateButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            operateButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.color_F0F0F0)));
        }
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // There is no shared finish hook here, so both result paths dismiss the loading dialog
        // themselves.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().requestAssociationApply(buildApplyDTO())
                .enqueue(new MegatronCallback<JsonElement>(getContext()) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("操作成功");
                getLoadDialog().dismiss();

                // The event posted matches the filing type, and the subscribers at the end of this
                // class close the screen when it arrives.
                if (applyType == 1) {
                    EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                } else if (applyType == 2) {
                    EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
                }
            }

        });
    }

    private AssociationApplyDTO buildApplyDTO() {
        AssociationApplyDTO applyDTO = new AssociationApplyDTO();
        // entId comes from the stored preferences, while associationId is the enterprise id of the
        // association being joined.
        applyDTO.setEntId(PreferUtils.getEntId());
        applyDTO.setAssociationId(entDetails.getEntId());
        applyDTO.setApplyType(applyType);
        if (applyType == 1) {
            // Only the list for the current type is sent, and only when it is non-empty; each
            // entry carries just a person id or a car id.
            if (ListUtil.isNotNullList(selectedPersons)) {
                List<AssociationApplyDTO.ApplyDTO> itemDTOList = new ArrayList<>();
                for (JoinAssociationSelectPersonVO item : selectedPersons) {
                    AssociationApplyDTO.ApplyDTO itemDTO = new AssociationApplyDTO.ApplyDTO();
                    itemDTO.setPersonId(item.getPersonId());
                    itemDTOList.add(itemDTO);
                }
                applyDTO.setApplyPersonList(itemDTOList);
            }
        } else if (applyType == 2) {
            if (ListUtil.isNotNullList(selectedCars)) {
                List<AssociationApplyDTO.ApplyDTO> itemDTOList = new ArrayList<>();
                for (JoinAssociationSelectCarVO item : selectedCars) {
                    AssociationApplyDTO.ApplyDTO itemDTO = new AssociationApplyDTO.ApplyDTO();
                    itemDTO.setCarId(item.getCarId());
                    itemDTOList.add(itemDTO);
                }
                applyDTO.setApplyCarList(itemDTOList);
            }
        }
        return applyDTO;
    }

    /**
     * Handled on the main thread; either apply event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        finish();
    }
}
