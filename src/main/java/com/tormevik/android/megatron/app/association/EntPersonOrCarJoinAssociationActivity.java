/*
 * Lets an enterprise apply to add either its personnel or its vehicles to a chosen supervising
 * body. The "applyType" intent extra picks the mode: 1 for persons, anything else for cars.
 * Picking the body through a result-returning list screen clears any earlier selection and, in
 * person mode, fetches that body's vehicle types to decide which type radio buttons appear. The
 * persons or cars returned by a second result screen are kept in selectedPersons or selectedCars
 * and shown as a count in tvPersonOrCarName, which checkParams reads to colour and guard the
 * submit button. A successful submit posts an EventBus event, and the @Subscribe handlers here
 * answer that event by finishing.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyDTO;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleInfo;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业向监管机构加入人员/车辆页面
 */
public class EntPersonOrCarJoinAssociationActivity extends CommonActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltSelectAssociation;
    private TextView tvEntName;
    private LinearLayout lltSelectPerson;
    private TextView tvSelectTypeName;
    private TextView tvPersonOrCarName;
    private QMUIRoundButton btnConfirm;
    private TextView tvGotoJoin;
    private QMUILinearLayout lltContent;
    private LinearLayout lltPersonType;
    private RadioGroup rgPersonType;
    private RadioButton rBtnMotorVehicle;
    private RadioButton rBtnNonMotorVehicle;

    /**
     * Supervising body returned by the selection screen; null until one is picked, and both the
     * person/car picker and buildApplyDto dereference it.
     */
    private EntRelationListVO selectedEnt;
    /**
     * 1 means persons; any other value is treated as cars in the UI, but buildApplyDto fills the
     * car list only for 2.
     */
    private int applyType;
    /**
     * True only when the last vehicle-type response contained both a motor and a non-motor entry;
     * it controls whether the type radio row is shown in person mode.
     */
    private boolean bothVehicleTypes = false;
    /**
     * Lists replaced wholesale by the picker results; set to null whenever the body or the vehicle
     * type changes, so a selection never outlives the context it was made in.
     */
    private ArrayList<JoinAssociationSelectPersonVO> selectedPersons;
    private ArrayList<JoinAssociationSelectCarVO> selectedCars;

    private void selectPersonOrCar() {
        if (applyType == 1) {
            // Defaults to motor and switches to non-motor only when that radio is checked. If the
            // type row is hidden because just one non-motor type came back, that radio is still
            // the checked one, so the non-motor value is sent.
            int motorType = MotorVehicleType.MOTOR.getValue();
            if (rBtnNonMotorVehicle.isChecked()) {
                motorType = MotorVehicleType.NON_MOTOR.getValue();
            }
            // The current selection is handed along with the body id and type, and the callback
            // replaces the stored list with whatever comes back under the "OBJECT" extra.
            AppRouterTool.goToJoinAssociationSelectPersonActivity(activity,
                    selectedEnt.getEntId(), motorType, selectedPersons, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            // Unchecked cast; it relies on the picker putting an ArrayList of
                            // person VOs under "OBJECT". A null extra leaves selectedPersons null,
                            // which the count text treats as no selection.
                            selectedPersons = (ArrayList<JoinAssociationSelectPersonVO>) data.getSerializableExtra("OBJECT");
                            updatePersonCountText();
                        }
                    });
        } else {
            AppRouterTool.goToJoinAssociationSelectCarActivity(activity,
                    selectedEnt.getEntId(), selectedCars, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            selectedCars = (ArrayList<JoinAssociationSelectCarVO>) data.getSerializableExtra("OBJECT");
                            updateCarCountText();
                        }
                    });
        }
    }

    private void bindListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The lazily created ClickMethodProxy is consulted first; when onClickProxy
                // returns true the click is swallowed and the handler body is skipped. Every
                // listener below repeats this guard.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonOrCarJoinAssociationActivity$1",
                        "onClick", new Object[]{v}))) return;

                finish();
            }
        };
        btnBarBack.setOnClickListener(onClickListener);

        lltSelectAssociation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonOrCarJoinAssociationActivity$2",
                        "onClick", new Object[]{v}))) return;

                AppRouterTool.goToJoinAssociationSelectEntListActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The new body replaces the old one even when the same body is picked
                        // again, so the clearing below always runs.
                        selectedEnt = (EntRelationListVO) data.getSerializableExtra("OBJECT");
                        tvEntName.setText(selectedEnt.getName());

                        if (applyType == 1) {
                            // The vehicle-type request is asynchronous, so the selection is
                            // cleared immediately and the radio buttons update later, when
                            // setupVehicleTypes runs.
                            loadMotorVehicleInfo(selectedEnt.getEntId());
                            selectedPersons = null;
                            updatePersonCountText();
                        } else {
                            selectedCars = null;
                            updateCarCountText();
                        }
                    }
                });
            }
        });

        lltSelectPerson.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonOrCarJoinAssociationActivity$3",
                        "onClick", new Object[]{v}))) return;

                // Both pickers need the body's id, so without a body the user only gets the
                // prompt.
                if (selectedEnt == null) {
                    showMessage("请选择需要加入的监管机构");
                    return;
                }
                selectPersonOrCar();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonOrCarJoinAssociationActivity$4",
                        "onClick", new Object[]{v}))) return;

                // checkParams(true) shows the first problem as a message; the button stays
                // clickable even when it is drawn grey.
                if (!checkParams(true)) {
                    return;
                }
                submitApply();
            }
        });

        tvGotoJoin.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntPersonOrCarJoinAssociationActivity$5",
                        "onClick", new Object[]{v}))) return;

                AppRouterTool.goToJoinSupervisionActivity(activity);
            }
        });

        rgPersonType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Persons chosen under one vehicle type are discarded when the type changes. This
                // also fires when setupVehicleTypes checks a radio programmatically.
                selectedPersons = null;
                updatePersonCountText();
            }
        });
    }

    /**
     * 检查数据合法性
     *
     * @param showToast 是否在出现错误信息时弹出提示
     */
    private boolean checkParams(boolean showToast) {
        // Checks run in order and only the first failure is kept: a missing body first, then an
        // empty selection.
        String message = "";
        if (selectedEnt == null) {
            message = "请选择需要加入的监管机构";
        }

        if (StringUtils.isEmpty(message)) {
            // Validity is read from the displayed count rather than the lists. The count setters
            // write "共N人" or "共N辆" for a non-empty list and null otherwise; for example, 3 persons
            // give "共3人", which passes.
            String personOrCar = tvPersonOrCarName.getText().toString().trim();
            if (StringUtils.isEmpty(personOrCar)) {
                if (applyType == 1) {
                    message = "请选择加入监管机构的企业人员";
                } else {
                    message = "请选择加入监管机构的车辆";
                }
            }
        }

        if (StringUtils.isNotEmpty(message)) {
            if (showToast) {
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * Must run before initViews and bindListener, which both use these fields.
     */
    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltSelectAssociation = (LinearLayout) findViewById(R.id.lltSelectAssociation);
        tvEntName = (TextView) findViewById(R.id.tvEntName);
        lltSelectPerson = (LinearLayout) findViewById(R.id.lltSelectPerson);
        tvSelectTypeName = (TextView) findViewById(R.id.tvSelectTypeName);
        tvPersonOrCarName = (TextView) findViewById(R.id.tvPersonOrCarName);
        btnConfirm = (QMUIRoundButton) findViewById(R.id.btnConfirm);
        tvGotoJoin = (TextView) findViewById(R.id.tvGotoJoin);
        lltContent = (QMUILinearLayout) findViewById(R.id.lltContent);
        lltPersonType = (LinearLayout) findViewById(R.id.lltPersonType);
        rgPersonType = (RadioGroup) findViewById(R.id.rgPersonType);
        rBtnMotorVehicle = (RadioButton) findViewById(R.id.rBtnMotorVehicle);
        rBtnNonMotorVehicle = (RadioButton) findViewById(R.id.rBtnNonMotorVehicle);
    }

    private void initViews() {
        // Defaults to 1, person mode, when the extra is absent.
        applyType = getIntent().getIntExtra("applyType", 1);
        if (applyType == 1) {
            AppMenuNameUtil.drawAppMenuName(activity, "y17a5", tvTitle);
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y17a7", tvTitle);
        }
        setupTipText();
        updateApplyTypeViews();
        // Nothing is selected yet, so checkParams(false) fails and the button starts grey.
        updateConfirmButton();
    }

    /**
     * Purely visual: it recolours the button from checkParams without showing any message.
     */
    private void updateConfirmButton() {
        if (checkParams(false)) {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.color_F0F0F0)));
        }
    }

    private void setupTipText() {
        // The note text is set first and the coloured link text appended after it, so only the
        // appended part takes the span colour; the whole TextView is the click target bound in
        // bindListener.
        tvGotoJoin.setText("注：监管机构为已加入的监管机构，未加入监管机构请先加入，");
        SpannableStringBuilder builder = new SpannableStringBuilder("前往加入监管机构");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_53C6D7)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGotoJoin.append(builder);
    }

    /**
     * 根据车辆列表初始化可用的车辆类型
     */
    private void setupVehicleTypes(List<MotorVehicleInfo> list) {
        // Both radios start hidden, so a type absent from the response stays hidden rather than
        // keeping an earlier body's state.
        rBtnMotorVehicle.setVisibility(View.GONE);
        rBtnNonMotorVehicle.setVisibility(View.GONE);

        if (ListUtil.isNotNullList(list)) {
            int motorType = MotorVehicleType.MOTOR.getValue();
            int nonMotorType = MotorVehicleType.NON_MOTOR.getValue();

            // Entries with any other type value are ignored. Checking a radio inside the
            // RadioGroup unchecks the other, so with a mixed list the last matching entry wins
            // until the check below.
            for (MotorVehicleInfo info : list) {
                if (info.getType() == motorType) {
                    rBtnMotorVehicle.setVisibility(View.VISIBLE);
                    rBtnMotorVehicle.setChecked(true);
                    rBtnMotorVehicle.setText(info.getName());
                } else if (info.getType() == nonMotorType) {
                    rBtnNonMotorVehicle.setVisibility(View.VISIBLE);
                    rBtnNonMotorVehicle.setChecked(true);
                    rBtnNonMotorVehicle.setText(info.getName());
                }
            }

            // Example: a list holding one motor and one non-motor entry shows both radios, checks
            // motor and sets bothVehicleTypes, so the row becomes visible. A list with only a
            // non-motor entry leaves that radio checked and the row hidden.
            if (rBtnMotorVehicle.getVisibility() == View.VISIBLE && rBtnNonMotorVehicle.getVisibility() == View.VISIBLE) {
                rBtnMotorVehicle.setChecked(true);
                bothVehicleTypes = true;
            } else {
                bothVehicleTypes = false;
            }
        } else {
            //没有车辆类型信息，就设置默认的机动车
            rBtnMotorVehicle.setChecked(true);
            bothVehicleTypes = false;
        }
        // Re-applied so lltPersonType reflects the new bothVehicleTypes.
        updateApplyTypeViews();
    }

    /**
     * 更新申请类型对应的视图内容展示
     */
    private void updateApplyTypeViews() {
        // Only person mode can show the vehicle-type row, and only when both types exist.
        if (applyType == 1) {
            tvSelectTypeName.setText("人员");
            tvPersonOrCarName.setHint("请选择加入人员");
            lltPersonType.setVisibility(bothVehicleTypes ? View.VISIBLE : View.GONE);
        } else {
            tvSelectTypeName.setText("车辆");
            tvPersonOrCarName.setHint("请选择加入车辆");
            lltPersonType.setVisibility(View.GONE);
        }
    }

    private void updateCarCountText() {
        if (ListUtil.isNotNullList(selectedCars)) {
            // The count string feeds both the display and checkParams, so any change in format
            // must stay non-empty for a non-empty list.
            tvPersonOrCarName.setText(String.format("共%s辆", selectedCars.size()));
        } else {
            // Null clears the text so the hint shows and checkParams reports an empty selection.
            tvPersonOrCarName.setText(null);
        }
        updateConfirmButton();
    }

    private void updatePersonCountText() {
        if (ListUtil.isNotNullList(selectedPersons)) {
            tvPersonOrCarName.setText(String.format("共%s人", selectedPersons.size()));
        } else {
            tvPersonOrCarName.setText(null);
        }
        updateConfirmButton();
    }

    /**
     * 构建申请数据的DTO对象
     */
    private AssociationApplyDTO buildApplyDto() {
        AssociationApplyDTO dto = new AssociationApplyDTO();
        // The applying enterprise comes from stored preferences, while the association id is the
        // chosen body's entId.
        dto.setEntId(PreferUtils.getEntId());
        dto.setAssociationId(selectedEnt.getEntId());
        dto.setApplyType(applyType);

        // A null or empty list leaves the corresponding DTO list unset, but submitApply is only
        // reached after checkParams has seen a non-empty count.
        if (applyType == 1) {
            if (ListUtil.isNotNullList(selectedPersons)) {
                List<AssociationApplyDTO.ApplyDTO> applyList = new ArrayList<>();
                for (JoinAssociationSelectPersonVO personVO : selectedPersons) {
                    AssociationApplyDTO.ApplyDTO applyDTO = new AssociationApplyDTO.ApplyDTO();
                    applyDTO.setPersonId(personVO.getPersonId());
                    applyList.add(applyDTO);
                }
                dto.setApplyPersonList(applyList);
            }
        } else if (applyType == 2) {
            if (ListUtil.isNotNullList(selectedCars)) {
                List<AssociationApplyDTO.ApplyDTO> applyList = new ArrayList<>();
                for (JoinAssociationSelectCarVO carVO : selectedCars) {
                    AssociationApplyDTO.ApplyDTO applyDTO = new AssociationApplyDTO.ApplyDTO();
                    applyDTO.setCarId(carVO.getCarId());
                    applyList.add(applyDTO);
                }
                dto.setApplyCarList(applyList);
            }
        }
        return dto;
    }

    /**
     * 提交加入监管机构的申请
     */
    private void submitApply() {
        // The dialog is shown before the request and dismissed in both callbacks.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().requestAssociationApply(buildApplyDto())
                .enqueue(new MegatronCallback<JsonElement>(getContext()) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> jsonElementTormevikBase) {
                showMessage("操作成功");
                getLoadDialog().dismiss();
                // The event type follows the mode, so listeners for persons or cars refresh
                // separately; the matching @Subscribe method below also closes this screen.
                if (applyType == 1) {
                    EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                } else if (applyType == 2) {
                    EventBus.getDefault().post(new UpdateAssociationCarApplyEvent());
                }
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> jsonElementTormevikBase) {
                showMessage(jsonElementTormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Called from the body-selection result in person mode; its response drives setupVehicleTypes.
     */
    private void loadMotorVehicleInfo(String entId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getMotorVehicleInfo(entId)
                .enqueue(new MegatronCallback<List<MotorVehicleInfo>>(getContext()) {
            @Override
            public void onSuccess(TormevikBase<List<MotorVehicleInfo>> listTormevikBase) {
                List<MotorVehicleInfo> list = listTormevikBase.getData();
                setupVehicleTypes(list);
            }

            @Override
            public void onFailure(TormevikBase<List<MotorVehicleInfo>> listTormevikBase) {
                showMessage(listTormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismissal lives in onFinish instead of in each branch, so the dialog closes on
                // both success and failure.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Order matters: views are looked up, then the mode-dependent texts are set, then listeners
     * are attached, so the radio listener does not fire during setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_person_or_car_join_association);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Runs on the main thread and closes the screen once a car application event is received,
     * including the one submitApply posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        finish();
    }

}
