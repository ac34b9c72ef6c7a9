/*
 * A form that adds or edits a department. The "mode" extra selects MODE_ADD (the default) or
 * MODE_EDIT. Edit mode fills in the existing name and parent, locks the parent picker, and loads
 * the department's staff to preselect its supervisors. Picking a parent or supervisors opens other
 * pages whose results update parentGuid and supervisors. validateInput both colours the save
 * button while the user types or picks, and gates the save click, which sends an add or update
 * request. On success the screen posts an AddEntDepartmentEvent (0 for add, 1 for edit) and
 * finishes.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.AddEntDepartmentDTO;
import com.tormevik.android.megatron.app.bean.constant.AddEntDepartmentEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditStaffMangerDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffListDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或编辑部门
 */
public class AddEntDepartmentActivity extends CommonActivity {

    /**
     * Read from the "mode" extra; the success event codes 0 and 1 mirror these values.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;

    private Button backButton;
    private TextView titleView;
    private EditText nameEdit;
    private LinearLayout parentNameLayout;
    private TextView parentNameView;
    private ImageView arrowView;
    private LinearLayout supervisorLayout;
    private TextView supervisorView;
    private QMUIRoundButton saveButton;

    private int mode;
    private String parentGuid;
    private String orgGuid;
    /**
     * Null until staff loads or the supervisor page returns; it is sent as-is in the request.
     */
    private ArrayList<EditStaffMangerDTO.EntPersonnelDTO> supervisors;

    /**
     * 校验输入
     *
     * @return 输入是否有效
     */
    private boolean validateInput(boolean isNeedTitle) {
        // Checks run in order and the first failure wins: missing orgGuid in edit mode, then empty
        // name, then missing parent. In edit mode with an empty name and a parent set, the message
        // is "请输入部门名称".
        String errorMessage = "";
        if (mode == MODE_EDIT && StringUtils.isEmpty(orgGuid)) {
            errorMessage = "部门信息错误";
        }
        if (StringUtils.isEmpty(errorMessage) && StringUtils.isEmpty(nameEdit.getText().toString()))
            errorMessage = "请输入部门名称";
        if (StringUtils.isEmpty(errorMessage) && StringUtils.isEmpty(parentGuid))
            errorMessage = "请选择上级部门";

        // Called with false from updateSaveButton, so refreshing the button never pops a message.
        if (StringUtils.isNotEmpty(errorMessage) && isNeedTitle) {
            showMessage(errorMessage);
        }
        return StringUtils.isEmpty(errorMessage);
    }

    /**
     * 更新保存按钮
     */
    private void updateSaveButton() {
        // Only the colours change here; the button stays clickable, and the click handler
        // validates again with messages shown.
        if (validateInput(false)) {
            saveButton.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorPrimary)));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.font_color_E8E8E8)));
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 回显接口返回的成员信息
     *
     * @param staffList 成员列表
     */
    private void onStaffLoaded(List<EntStaffVO> staffList) {
        // The list is replaced even when the response is empty. The text is refreshed only when
        // the response has entries.
        supervisors = new ArrayList<>();
        if (ListUtil.isNotNullList(staffList)) {
            for (EntStaffVO entStaffVO : staffList) {
                // A value of 1 marks a staff member as a supervisor; everyone else is skipped.
                if (entStaffVO.getIsHoncho() == 1) {
                    EditStaffMangerDTO.EntPersonnelDTO dto = new EditStaffMangerDTO.EntPersonnelDTO();
                    dto.setPersonId(entStaffVO.getPersonId());
                    dto.setEntityId(entStaffVO.getEntityId());
                    dto.setName(entStaffVO.getName());
                    supervisors.add(dto);
                }
            }
            refreshSupervisorText();
        }
    }

    /**
     * 刷新主管显示文本
     */
    private void refreshSupervisorText() {
        if (ListUtil.isNotNullList(supervisors)) {
            StringBuilder builder = new StringBuilder();
            for (EditStaffMangerDTO.EntPersonnelDTO supervisor : supervisors) {
                // Each name gets a leading "、" and the first one is then stripped, so names A and
                // B become "、A、B" and then "A、B".
                builder.append("、").append(supervisor.getName());
            }
            supervisorView.setText(builder.toString().replaceFirst("、", ""));
        } else {
            supervisorView.setText(null);
        }
    }

    /**
     * In add mode orgGuid is null, so the request carries no guid.
     */
    private AddEntDepartmentDTO buildRequestDto() {
        AddEntDepartmentDTO requestDto = new AddEntDepartmentDTO();
        requestDto.setEntId(PreferUtils.getEntId());
        requestDto.setParentId(parentGuid);
        requestDto.setName(nameEdit.getText().toString().trim());
        requestDto.setGuid(orgGuid);
        requestDto.setEntPersonnelDTOList(supervisors);
        return requestDto;
    }

    private void submitDepartment() {
        // The load dialog is dismissed in both the success and failure callbacks.
        getLoadDialog().show();
        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                // The event is posted before finish so listeners can refresh the department list.
                if (mode == MODE_ADD) {
                    showMessage("添加成功");
                    EventBus.getDefault().post(new AddEntDepartmentEvent(0));
                } else {
                    EventBus.getDefault().post(new AddEntDepartmentEvent(1));
                    showMessage("编辑成功");
                }
                finish();
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> failureResult) {
                showMessage(failureResult.getMessage());
                getLoadDialog().dismiss();
            }
        };
        // The same callback and request body serve both modes; only the endpoint differs.
        if (mode == MODE_ADD) {
            RetrofitManager.createUnicronService().addEntOrganize(buildRequestDto()).enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().updateEntOrganize(buildRequestDto()).enqueue(callback);
        }
    }

    /**
     * 加载部门成员列表
     */
    private void loadStaffList() {
        // Asks for page 1 with a page size of 999 so that all members come back in one request.
        EntStaffListDTO requestDto = new EntStaffListDTO();
        requestDto.setEntId(PreferUtils.getEntId());
        requestDto.setOrgId(orgGuid);
        requestDto.setPageIndex(1);
        requestDto.setPageSize(999);

        RetrofitManager.createUnicronService().getEntStaffList(requestDto)
                .enqueue(new MegatronCallback<ArrayList<EntStaffVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<ArrayList<EntStaffVO>> result) {
                onStaffLoaded(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<ArrayList<EntStaffVO>> failureResult) {
                showMessage(failureResult.getMessage());
            }
        });
    }

    public void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener. When onClickProxy returns true,
                // the click is dropped and finish is not called.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntDepartmentActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        });
        parentNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Same proxy gate as the back button; only clicks it lets through open the picker.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntDepartmentActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // 跳转至单选部门页面
                AppRouterTool.gotoSingleSelectOrg(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The picker returns the chosen organisation under "data"; its guid
                        // becomes parentGuid and the button state is refreshed.
                        PersonOrganizationVo selectedOrg = (PersonOrganizationVo) intent.getSerializableExtra("data");
                        parentGuid = selectedOrg.getGuid();
                        parentNameView.setText(selectedOrg.getName());
                        updateSaveButton();
                    }
                });
            }
        });
        supervisorLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Same proxy gate as the back button.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntDepartmentActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // 跳转至设置部门主管页面
                AppRouterTool.gotoLAOrgSupervisorSettingsActivity(activity, orgGuid, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The page's "OBJECT" result replaces the whole supervisor list; it is not
                        // merged.
                        supervisors = (ArrayList<EditStaffMangerDTO.EntPersonnelDTO>) intent.getSerializableExtra("OBJECT");
                        refreshSupervisorText();
                    }
                });
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Same proxy gate as the back button.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddEntDepartmentActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true shows the first validation message when input is invalid.
                if (validateInput(true)) {
                    submitDepartment();
                }
            }
        });
    }

    public void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        nameEdit = (EditText) findViewById(R.id.edtName);
        parentNameLayout = (LinearLayout) findViewById(R.id.lltParentName);
        parentNameView = (TextView) findViewById(R.id.tvParentName);
        arrowView = (ImageView) findViewById(R.id.imvArrow);
        supervisorLayout = (LinearLayout) findViewById(R.id.lltSupervisor);
        supervisorView = (TextView) findViewById(R.id.tvSupervisor);
        saveButton = (QMUIRoundButton) findViewById(R.id.btnSave);
    }

    public void initViews() {
        // Without a "mode" extra the screen opens in add mode.
        mode = getIntent().getIntExtra("mode", MODE_ADD);
        EditTextUtils.emojiFilter(nameEdit, 20);

        // In add mode only the parent is used. In edit mode both the parent and the current
        // department prefill the form.
        EntOrganizeVo parentOrgVO = (EntOrganizeVo) getIntent().getSerializableExtra("parentOrgVO");
        EntOrganizeVo currentOrgVO = (EntOrganizeVo) getIntent().getSerializableExtra("currentOrgVO");
        if (mode == MODE_ADD) {
            if (parentOrgVO != null) {
                parentGuid = parentOrgVO.getGuid();
                parentNameView.setText(parentOrgVO.getName());
            }
            titleView.setText("添加部门");
        } else {
            titleView.setText("编辑部门");
            if (parentOrgVO != null) {
                parentGuid = parentOrgVO.getGuid();
                parentNameView.setText(parentOrgVO.getName());
            }
            if (currentOrgVO != null) {
                orgGuid = currentOrgVO.getGuid();
                nameEdit.setText(currentOrgVO.getName());
            }
            // The parent cannot be changed in edit mode: the row is disabled, the arrow hidden and
            // the text greyed.
            parentNameLayout.setEnabled(false);
            arrowView.setVisibility(View.GONE);
            parentNameView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
            // 加载部门下的成员列表
            loadStaffList();
        }

        // Needed here because the text watcher is attached later in bindListener, so the prefilled
        // name would not trigger a refresh.
        updateSaveButton();
        // Posted so it runs after layout: the cursor moves to the end of any prefilled name and
        // the field takes focus.
        nameEdit.post(new Runnable() {
            @Override
            public void run() {
                if (nameEdit.getText().length() > 0) {
                    nameEdit.setSelection(nameEdit.getText().length());
                }
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ent_department);
        // Views must be found before initViews fills them. Listeners are bound last, so prefilled
        // text does not fire the watcher.
        findViews();
        initViews();
        bindListener();
    }
}
