/*
 * Lets a reviewer approve a person's association application after choosing a position, which is
 * required, and a vehicle type, which is optional. onCreate reads the apply id and on-job flag
 * from the intent, starts loading both dictionaries in parallel, and attaches the click handlers.
 * Each picker shows the names from whichever list has arrived and maps the chosen index back into
 * that same list. Confirm checks that a position is set and asks for extra confirmation when the
 * person is not on the job. It then posts the approval, broadcasts two refresh events and closes
 * the screen.
 */
package com.tormevik.android.megatron.app.association;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationExamineDTO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.bean.association.AssociationAgreeOrRefuseApplyType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.NewDictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 同意申请-完善信息
 */
public class AssociationPersonApplyUpdateInfoActivity extends CommonActivity {

    /**
     * These views are bound once in findViews, and the listeners attached in bindListener need
     * them to be non-null.
     */
    private Button backButton;
    private TextView titleView;
    private LinearLayout positionLayout;
    private TextView positionNameView;
    private LinearLayout carTypeLayout;
    private TextView carTypeView;
    private QMUIRoundButton confirmButton;

    /**
     * Filled by the loadDictByType callbacks. The picker dialogs index into these lists, so their
     * order must match the name lists built by getDictNames.
     */
    private List<NewDictInfo> positionList = new ArrayList<>();
    private List<NewDictInfo> carTypeList  = new ArrayList<>();
    /**
     * Null until the user picks an item. selectedPosition gates both the confirm button colour and
     * submission, while selectedCarType stays optional.
     */
    private NewDictInfo selectedPosition;
    private NewDictInfo selectedCarType;

    /**
     * Both come from the launching intent. onJob defaults to false when the extra is absent, which
     * sends confirmation through the warning dialog.
     */
    private String applyId;
    private boolean onJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_apply_update_info);
        // The order matters: views must be found before initViews sets the title and before
        // listeners are attached to them.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        positionLayout = findViewById(R.id.lltPositionName);
        positionNameView = findViewById(R.id.tvPositionName);
        carTypeLayout = findViewById(R.id.lltCarType);
        carTypeView = findViewById(R.id.tvCarType);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        applyId = getIntent().getStringExtra("applyId");
        onJob = getIntent().getBooleanExtra("isOnJob", false);
        titleView.setText("同意-完善信息");
        // The two requests are asynchronous and independent. Until a response arrives, the
        // matching picker shows an empty list.
        loadDictByType(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode());
        loadDictByType(DictType.CarMode.getValue() + "");
        // Nothing is selected yet, so this paints the confirm button grey.
        updateConfirmButton();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on first click and kept in the listener, so its state
                // carries over between clicks of this button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyUpdateInfoActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        positionLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyUpdateInfoActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Names are built from positionList in order, so the returned index selects the
                // same entry; for example, picking the second name stores positionList.get(1).
                EnumUtil.showSelectNormalDialog(activity, getDictNames(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode()), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String text, int position) {
                        selectedPosition = positionList.get(position);
                        positionNameView.setText(text);
                        // Re-evaluated after a selection so the button turns to the primary colour
                        // once a position exists.
                        updateConfirmButton();
                    }
                });
            }
        });

        carTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyUpdateInfoActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                EnumUtil.showSelectNormalDialog(activity, getDictNames(DictType.CarMode.getValue() + ""), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String text, int position) {
                        selectedCarType = carTypeList.get(position);
                        // The car type plays no part in validation, so the button colour is not
                        // recalculated here.
                        carTypeView.setText(text);
                    }
                });
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplyUpdateInfoActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passing true shows the validation prompt; when the check fails, nothing is sent.
                if(checkParams(true)){
                    // When the person is not on the job, the approval goes through a warning
                    // dialog and is sent only if the user taps OK; otherwise it is sent at once.
                    if(!onJob) {
                        showConfirmDialog("确定同意TA的申请？（这条申请此人没有关联入职企业或在关联的入职企业中离职，同意后将不会关联入职企业）");
                    }else{
                        submitApply();
                    }
                }
            }
        });

    }

    /**
     * Returns false, and optionally shows a prompt, when no position has been chosen; the car type
     * is not checked. It runs with a message on submit and silently for button colouring.
     */
    private boolean checkParams(boolean showMsg) {
        String message = "";

        if (StringUtils.isEmpty("") && selectedPosition == null) {
            message = "请选择人员职位";
        }

        if (StringUtils.isNotEmpty(message)) {
            if(showMsg) {
                showMessage(message);
            }
            return false;
        }

        return true;
    }

    /**
     * This changes only the colour: the button stays clickable, and a click while grey is stopped
     * by checkParams(true) with a message.
     */
    private void updateConfirmButton() {
        if (checkParams(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Any code other than the position code yields car type names, which matches how
     * loadDictByType routes responses into the two lists.
     */
    private List<String> getDictNames(String dictCode) {
        List<String> nameList = new ArrayList<>();
        if(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode().equals(dictCode)) {
            for (NewDictInfo dictInfo : positionList) {
                nameList.add(dictInfo.getName());
            }
        }else{
            for (NewDictInfo dictInfo : carTypeList) {
                nameList.add(dictInfo.getName());
            }
        }
        return nameList;
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // Callers reach this only after checkParams(true) has passed, so selectedPosition is
        // non-null for the dereferences below.
        AssociationExamineDTO examineDTO = new AssociationExamineDTO();
        examineDTO.setApplyId(applyId);
        examineDTO.setType(AssociationAgreeOrRefuseApplyType.TYPE_AGREE);
        examineDTO.setApplyType(1);
        examineDTO.setPositionName(selectedPosition.getName());
        examineDTO.setPositionCode(selectedPosition.getCode());

        // The vehicle type is optional; when none is chosen, its name and code are left unset on
        // the DTO.
        if(selectedCarType != null) {
            examineDTO.setCarTypeName(selectedCarType.getName());
            examineDTO.setCarTypeCode(selectedCarType.getCode());
        }

        examineDTO.setOnJob(onJob);
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().requestAssociationExamine(examineDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("操作成功");
                // Posted so that screens listening for person and apply updates can refresh before
                // this one closes.
                EventBus.getDefault().post(new UpdateAssociationPersonEvent());
                EventBus.getDefault().post(new UpdateAssociationPersonApplyEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    /**
     * 查询字典项
     */
    private void loadDictByType(final String dictType){
        // The captured dictType decides which list the response is appended to.
        RetrofitManager.createUnicronService().getDictByType(dictType)
                .enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> tormevikBase) {
                // On failure only a message is shown; the list stays empty and its picker offers
                // no items.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> tormevikBase) {
                List<NewDictInfo> list = tormevikBase.getData();
                // Null or empty data leaves the list unchanged. Data is appended rather than
                // replacing what is already there.
                if(ListUtil.isNotNullList(list)){
                    if(NewDictType.ASSOCIATION_FILING_PERSONNEL_POSITION.getCode().equals(dictType)) {
                        positionList.addAll(list);
                    }else {
                        carTypeList.addAll(list);
                    }
                }
            }
        });
    }

    private void showConfirmDialog(String content) {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText(content);
        // Only onClickOK is handled here, so the approval is sent only when the user confirms.
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                submitApply();
            }
        });
        dialog.show();
    }

}
