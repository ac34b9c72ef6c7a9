/*
 * Shows a bottom-sheet dialog for approving or refusing one enterprise staff record, then sends
 * the decision to the server. The constructor runs four steps in a fixed order: build the dialog,
 * look up its views, fill them from the DTO, and attach listeners. In agree mode the approver
 * edits the name and picks departments, positions and roles. Each selection list is replaced by
 * the result of a picker screen and shown as text joined with "、". In refuse mode only an opinion
 * field is shown. On submit the input is checked, one request is sent, and the dialog closes when
 * the request finishes.
 */
package com.tormevik.android.megatron.app.laapproval.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.AgreeStaffRecordDTO;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalFirmManEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业用户审核弹框
 */
public class ApprovalFirmManDialog {

    /**
     * 同意操作
     */
    public static final int MODE_AGREE = 0;
    /**
     * 拒绝操作
     */
    public static final int MODE_REFUSE = 1;

    /**
     * 审批意见最大长度
     */
    private static final int MAX_OPINION_LENGTH = 50;

    /**
     * Host context taken from BaseUI. Toasts are shown only when it is an Activity.
     */
    private Context context;
    private BaseUI baseUi;
    private CommonResourceDialog commonDialog;
    private View dialogView;

    private LinearLayout agreeLayout;
    private EditText nameEdit;
    private TextView phoneText;
    private LinearLayout orgSelectLayout;
    private TextView orgNameText;
    private LinearLayout positionSelectLayout;
    private TextView positionText;
    private LinearLayout roleSelectLayout;
    private TextView roleText;
    private LinearLayout opinionLayout;
    private EditText opinionEdit;
    private TextView opinionCountText;
    private QMUIRoundButton confirmButton;
    private ImageView closeImage;

    /**
     * Either MODE_AGREE or MODE_REFUSE. Any other value leaves both layouts at their layout-file
     * visibility, and submit then sends nothing.
     */
    private int mode;
    /**
     * May be null. Every read of it is guarded, and null fields are sent to the server as null.
     */
    private ApprovalFirmManDialogDto dto;
    /**
     * Starts empty, so agree-mode validation fails until a position is picked. The picker callback
     * replaces the whole list, and may set it to null if the result has no extra.
     */
    private ArrayList<PositionInfo.PositionData> positions = new ArrayList<>();
    private ArrayList<RoleInfo.RoleData> roles = new ArrayList<>();
    /**
     * Holds at most one entry before the picker is used: the department prefilled from the DTO.
     * After that it is whatever the picker returns.
     */
    private List<PersonOrganizationVo> orgs = new ArrayList<>();

    /**
     * Builds the whole dialog immediately but does not show it; call showDialog afterwards. baseUI
     * must be non-null because its context is read at once.
     */
    public ApprovalFirmManDialog(BaseUI baseUI, ApprovalFirmManDialogDto dto, int mode) {
        this.baseUi = baseUI;
        this.context = baseUI.getContext();
        this.dto = dto;
        this.mode = mode;
        init();
    }

    /**
     * The order matters. findViews needs the inflated dialogView, fillData and bindListeners need
     * the found views, and setupOpinionInput needs commonDialog's window.
     */
    private void init() {
        createDialog();
        findViews();
        fillData();
        bindListeners();
    }

    /**
     * Inflates the layout with no parent and hands it to the common dialog at full width. The
     * common dialog's own buttons are hidden because this layout has its own confirm and close
     * controls.
     */
    private void createDialog() {
        commonDialog = new CommonResourceDialog(baseUi.getContext());
        dialogView = LayoutInflater.from(baseUi.getContext()).inflate(R.layout.dialog_approval_firm_man, null);
        commonDialog.setDialogCustomView(dialogView, true, ViewGroup.LayoutParams.MATCH_PARENT);
        commonDialog.setBtnLayoutHide();
        commonDialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(commonDialog);
    }

    /**
     * Copies DTO values into the views and applies the input length limits: 20 for the name and
     * MAX_OPINION_LENGTH for the opinion. It then shows the section that matches the mode.
     */
    private void fillData() {
        if (dto != null) {
            //填充数据
            if (StringUtils.isNotEmpty(dto.getOrgId()) && StringUtils.isNotEmpty(dto.getOrgName())) {
                // The department is prefilled only when both its id and its name are non-empty. A
                // DTO with an id but no name starts with no department.
                PersonOrganizationVo orgVo = new PersonOrganizationVo();
                orgVo.setGuid(dto.getOrgId());
                orgVo.setName(dto.getOrgName());
                orgs.add(orgVo);
            }
            // Runs even when orgs is empty, so the department text is cleared rather than left at
            // its layout default.
            refreshOrgText();
            nameEdit.setText(dto.getName());
            phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(dto.getPhone()));
        }
        //姓名长度限制
        EditTextUtils.setFilterListeners(nameEdit, 20);
        //审核意见长度限制
        EditTextUtils.setFilterListeners(opinionEdit, MAX_OPINION_LENGTH);
        // Only one section is visible at a time. The hidden section's fields are still populated
        // but are not read on submit for that mode.
        if (mode == MODE_AGREE) {
            agreeLayout.setVisibility(View.VISIBLE);
            opinionLayout.setVisibility(View.GONE);
        } else if (mode == MODE_REFUSE) {
            agreeLayout.setVisibility(View.GONE);
            opinionLayout.setVisibility(View.VISIBLE);
            setupOpinionInput();
        }
    }

    /**
     * Runs only in refuse mode. It adds the emoji filter and gives focus to the opinion field.
     */
    private void setupOpinionInput() {
        EditTextUtils.emojiFilter(opinionEdit, MAX_OPINION_LENGTH);
        opinionEdit.setFocusable(true);
        opinionEdit.setFocusableInTouchMode(true);
        opinionEdit.requestFocus();
        // Asks for the soft keyboard to be shown when the dialog window appears, so the approver
        // can type the opinion at once. If the window is not available yet, this step is skipped.
        Window window = commonDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs on confirm clicks that pass the debounce check. When validation fails, a toast has
     * already been shown and no request is sent.
     */
    private void submit() {
        if (!validateInput()) {
            return;
        }
        if (mode == MODE_AGREE) {
            agreeRecord();
        } else if (mode == MODE_REFUSE) {
            refuseRecord();
        }
    }

    /**
     * Sends a refusal with the record id and the raw opinion text, which is not trimmed. A loading
     * dialog stays up until onFinish.
     */
    private void refuseRecord() {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // With a null DTO the record id is sent as null.
        RetrofitManager.createUnicronService()
                .refuseStaffRecord(dto == null ? null : dto.getThirdNo(), opinionEdit.getText().toString())
                .enqueue(new MegatronCallback<JsonElement>(context) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        // A server failure shows the server's message only when the context is an
                        // Activity; otherwise it fails silently.
                        if (ApprovalFirmManDialog.this.context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) ApprovalFirmManDialog.this.context, response.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        if (ApprovalFirmManDialog.this.context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) ApprovalFirmManDialog.this.context, "审批成功");
                        }
                        // On success, posts ApprovalFirmManEvent on the default EventBus so that
                        // subscribers can react to the completed approval.
                        EventBus.getDefault().post(new ApprovalFirmManEvent());
                    }

                    // Dismisses both the loading dialog and the approval dialog. Whatever onFinish
                    // follows, the dialog is closed and its input is lost.
                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                        commonDialog.dismiss();
                    }
                });
    }

    /**
     * Same flow as refuseRecord, except that the body is the DTO built from the current field
     * values and selections.
     */
    private void agreeRecord() {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // Built before the request is enqueued, so later edits in the dialog do not change what is
        // sent.
        AgreeStaffRecordDTO agreeStaffRecordDTO = buildAgreeDto();

        RetrofitManager.createUnicronService()
                .agreeStaffRecord(agreeStaffRecordDTO)
                .enqueue(new MegatronCallback<JsonElement>(context) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        if (ApprovalFirmManDialog.this.context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) ApprovalFirmManDialog.this.context, response.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        if (ApprovalFirmManDialog.this.context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) ApprovalFirmManDialog.this.context, "审批成功");
                        }
                        EventBus.getDefault().post(new ApprovalFirmManEvent());
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                        commonDialog.dismiss();
                    }
                });
    }

    /**
     * Maps the dialog state to the request body. Record id, person id and phone come from the DTO;
     * the name comes from the edit field; the enterprise id comes from preferences.
     */
    private AgreeStaffRecordDTO buildAgreeDto() {
        AgreeStaffRecordDTO agreeStaffRecordDTO = new AgreeStaffRecordDTO();
        agreeStaffRecordDTO.setGuid(dto == null ? null : dto.getThirdNo());
        agreeStaffRecordDTO.setEntId(PreferUtils.getEntId());
        agreeStaffRecordDTO.setPersonId(dto == null ? null : dto.getPersonId());
        agreeStaffRecordDTO.setName(nameEdit.getText().toString());
        agreeStaffRecordDTO.setPhone(dto == null ? null : dto.getPhone());
        // Multiple selections are sent as comma-joined strings. For example, departments with
        // guids "a1" and "b2" become "a1,b2".
        agreeStaffRecordDTO.setOrgId(joinOrgIds());
        agreeStaffRecordDTO.setOrgName(joinOrgNames());
        agreeStaffRecordDTO.setJobPositionId(joinPositionIds());
        agreeStaffRecordDTO.setJobPositionName(joinPositionNames());
        agreeStaffRecordDTO.setJobPositionCode(joinPositionCodes());
        // Unlike the other joined fields, this is null rather than "" when no role is chosen.
        // Roles are optional and validation does not check them.
        agreeStaffRecordDTO.setRoleId(joinRoleIds());
        return agreeStaffRecordDTO;
    }

    /**
     * Wires the close button, confirm button, opinion counter and the three pickers. Each click
     * listener creates its own ClickMethodProxy the first time it is clicked.
     */
    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // When onClickProxy returns true the click is ignored. The proxy is keyed by the
                // listener's identifier string and method name together with the clicked view.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalFirmManDialog$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                commonDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalFirmManDialog$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                submit();
            }
        });
        opinionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length over the limit. For example, "  ok " displays "2/50".
                // Validation checks the untrimmed text, so input made only of spaces shows 0 but
                // still passes validation.
                opinionCountText.setText(String.format("%s/%s",
                        opinionEdit.getText().toString().trim().length(), MAX_OPINION_LENGTH));
            }
        });
        orgSelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalFirmManDialog$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes the current org list so the picker can show the existing selection. The
                // list is replaced only when the picker returns OK.
                AppRouterTool.gotoMoreSelectChildOrg(baseUi, orgs, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The new list replaces the old one. If the "data" extra is missing this
                        // becomes null, which joinOrgIds turns into a null id and validation
                        // reports as no department.
                        orgs = (List<PersonOrganizationVo>) data.getSerializableExtra("data");
                        refreshOrgText();
                    }
                });
            }
        });
        positionSelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalFirmManDialog$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.gotoSelectEmployeePosition(baseUi, positions, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Reads the "select_position" extra; the same null rules as for orgs
                        // apply.
                        positions = (ArrayList<PositionInfo.PositionData>) data.getSerializableExtra("select_position");
                        refreshPositionText();
                    }
                });
            }
        });
        roleSelectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/util/ApprovalFirmManDialog$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.gotoSelectEmployeeRole(baseUi, roles, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Reads the "select_role" extra. A null or empty result sends no role id.
                        roles = (ArrayList<RoleInfo.RoleData>) data.getSerializableExtra("select_role");
                        refreshRoleText();
                    }
                });
            }
        });
    }

    /**
     * Checks only the fields for the current mode and stops at the first failure. In agree mode
     * the order is name, then department, then position. The first message found is toasted.
     */
    private boolean validateInput() {
        String errorMsg = null;
        if (mode == MODE_AGREE) {
            if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                errorMsg = "请输入姓名";
            }
            // Each later check runs only while no earlier error has been set, so exactly one
            // message is shown.
            if (StringUtils.isEmpty(errorMsg) && ListUtil.isNullList(orgs)) {
                errorMsg = "请选择部门";
            }
            if (StringUtils.isEmpty(errorMsg) && ListUtil.isNullList(positions)) {
                errorMsg = "请选择岗位";
            }
        } else if (mode == MODE_REFUSE) {
            if (StringUtils.isEmpty(opinionEdit.getText().toString())) {
                errorMsg = "请输入审批意见";
            }
        }
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (context instanceof Activity) {
                ToastUtil.tosatMessage((Activity) context, errorMsg);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Joins each guid behind a comma and then removes the first comma. For example, [a1, b2] gives
     * ",a1,b2" and then "a1,b2". An empty list gives "", and a null guid appears as the text
     * "null".
     */
    private String joinOrgIds() {
        if (orgs == null) {
            return null;
        }
        String text = "";
        for (PersonOrganizationVo orgVo : orgs) {
            text += "," + orgVo.getGuid();
        }
        // replaceFirst treats its pattern as a regex, but a lone comma has no special meaning, so
        // only the leading separator is removed.
        text = text.replaceFirst(",", "");
        return text;
    }

    private String joinOrgNames() {
        if (orgs == null) {
            return null;
        }
        String text = "";
        for (PersonOrganizationVo orgVo : orgs) {
            text += "," + orgVo.getName();
        }
        text = text.replaceFirst(",", "");
        return text;
    }

    private String joinPositionIds() {
        if (positions == null) {
            return null;
        }
        String text = "";
        for (PositionInfo.PositionData pd : positions) {
            text += "," + pd.getGuid();
        }
        text = text.replaceFirst(",", "");
        return text;
    }

    private String joinPositionCodes() {
        if (positions == null) {
            return null;
        }
        String text = "";
        for (PositionInfo.PositionData pd : positions) {
            text += "," + pd.getCode();
        }
        text = text.replaceFirst(",", "");
        return text;
    }

    private String joinPositionNames() {
        if (positions == null) {
            return null;
        }
        String text = "";
        for (PositionInfo.PositionData pd : positions) {
            text += "," + pd.getName();
        }
        text = text.replaceFirst(",", "");
        return text;
    }

    private String joinRoleIds() {
        // Returns null for both a null list and an empty list, where the other join methods return
        // "" for an empty list.
        if (roles == null || roles.size() <= 0) {
            return null;
        } else {
            String text = "";
            for (RoleInfo.RoleData roleData : roles) {
                text += "," + roleData.getRoleId();
            }
            text = text.replaceFirst(",", "");
            return text;
        }

    }

    /**
     * Used only to build the role text shown in the dialog; role names are not sent in the
     * request.
     */
    private String joinRoleNames() {
        if (roles == null) {
            return null;
        }
        String text = "";
        for (RoleInfo.RoleData roleData : roles) {
            text += "," + roleData.getRoleName();
        }
        text = text.replaceFirst(",", "");
        return text;
    }

    /**
     * Turns the comma-joined names into "、"-separated display text. An empty or null join clears
     * the text.
     */
    private void refreshPositionText() {
        String names = joinPositionNames();
        if (StringUtils.isEmpty(names)) {
            positionText.setText(null);
        } else {
            // replaceAll also turns any comma inside a single name into "、". For example, "A,B"
            // shown from [A, B] becomes "A、B".
            positionText.setText(names.replaceAll(",", "、"));
        }
    }

    private void refreshOrgText() {
        String names = joinOrgNames();
        if (StringUtils.isEmpty(names)) {
            orgNameText.setText(null);
        } else {
            orgNameText.setText(names.replaceAll(",", "、"));
        }
    }

    private void refreshRoleText() {
        String names = joinRoleNames();
        if (StringUtils.isEmpty(names)) {
            roleText.setText(null);
        } else {
            roleText.setText(names.replaceAll(",", "、"));
        }
    }

    /**
     * Every id must exist in the dialog_approval_firm_man layout; a missing one leaves its field
     * null and fails later when it is used.
     */
    private void findViews() {
        agreeLayout = dialogView.findViewById(R.id.lltAgree);
        nameEdit = dialogView.findViewById(R.id.edtName);
        phoneText = dialogView.findViewById(R.id.tvPhone);
        orgSelectLayout = dialogView.findViewById(R.id.lltSelectOrg);
        orgNameText = dialogView.findViewById(R.id.tvOrgName);
        positionSelectLayout = dialogView.findViewById(R.id.lltSelectJobPosition);
        positionText = dialogView.findViewById(R.id.tvJobPosition);
        roleSelectLayout = dialogView.findViewById(R.id.lltRole);
        roleText = dialogView.findViewById(R.id.tvRole);

        opinionLayout = dialogView.findViewById(R.id.lltApprovalOpinion);
        opinionEdit = dialogView.findViewById(R.id.edtApprovalOpinion);
        opinionCountText = dialogView.findViewById(R.id.tvNum);
        confirmButton = dialogView.findViewById(R.id.btnConfirm);
        closeImage = dialogView.findViewById(R.id.imvClose);
    }

    /**
     * Shows the dialog built in the constructor. A fresh instance is needed for each approval
     * because the dialog is dismissed after submit.
     */
    public void showDialog() {
        commonDialog.show();
    }

    /**
     * 企业人员审核的对话框数据
     */
    public static class ApprovalFirmManDialogDto {

        /**
         * 操作的表guid
         */
        private String thirdNo;
        /**
         * 人员guid
         */
        private String personId;
        /**
         * 姓名
         */
        private String name;
        /**
         * 手机号
         */
        private String phone;
        /**
         * 部门id
         */
        private String orgId;
        /**
         * 部门名称
         */
        private String orgName;

        /**
         * The DTO has no checks and any field may be null. Name, phone and department are copied
         * into the views once, but record id, person id and phone are read again at submit time.
         */
        public String getName() {
            return name;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPhone() {
            return phone;
        }

        public String getThirdNo() {
            return thirdNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setThirdNo(String thirdNo) {
            this.thirdNo = thirdNo;
        }
    }
}
