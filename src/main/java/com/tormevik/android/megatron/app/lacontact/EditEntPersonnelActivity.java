/*
 * Loads one enterprise staff member's details by the "personId" extra and lets the user edit the
 * name, organizations, positions and roles. The server sends each group as parallel comma-joined
 * strings; showStaffInfo splits them into orgList, positionList and roleList. The selection
 * screens replace those lists, and the join helpers turn them back into comma-joined strings for
 * display and for the EditStaffDTO sent on save. Every change re-runs validateForm to restyle the
 * save button, which needs staffInfo loaded plus a name, an organization and a position. A
 * successful save posts UpdateEntPersonEvent on EventBus and closes the screen.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditStaffDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.StaffInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑企业人员
 */
public class EditEntPersonnelActivity extends CommonActivity {

    /**
     * Selector codes for the join helpers; each helper only acts on its own codes, so passing
     * another group's code yields an empty string.
     */
    private static final int ORG_GUID_TYPE = 0;      //组织ID
    private static final int ORG_NAME_TYPE = 1;      //组织名称
    private static final int POSITION_GUID_TYPE = 2; //岗位ID
    private static final int POSITION_NAME_TYPE = 3; //岗位名称
    private static final int POSITION_CODE_TYPE = 4; //岗位编码
    private static final int ROLE_ID_TYPE = 5;       //角色ID
    private static final int ROLE_NAME_TYPE = 6;     //角色名称

    private TextView tvTitle;             //标题
    private EditText edtPersonName;       //人员名称
    private TextView tvPersonMobile;      //人员账号
    private TextView tvOrgName;           //组织
    private TextView tvPosition;          //岗位
    private TextView tvRole;              //角色
    private TextView tvRoleRight;         //角色方向箭头
    private Button btnSave;               //保存按钮

    private LinearLayout lltOrg;
    private LinearLayout lltPosition;
    private LinearLayout lltRole;

    /**
     * Read from the launching intent; it is the only key used to fetch the details.
     */
    private String personId;             //人员ID
    /**
     * Stays null until the detail request succeeds with data, and validateForm fails while it is
     * null.
     */
    private StaffInfo staffInfo;         //人员信息

    /**
     * These three lists are the editable state: filled from staffInfo, replaced wholesale by the
     * selection screens, and read back when building the DTO.
     */
    private List<PersonOrganizationVo> orgList;                   //选择的组织
    private ArrayList<PositionInfo.PositionData> positionList;   //选择的岗位
    private ArrayList<RoleInfo.RoleData> roleList;               //选择的角色

    //拼接选择组织的数据
    private String joinOrgValues(int type) {
        // A null or empty list returns "" rather than null, so callers can call replaceAll on the
        // result directly.
        String values = "";
        if (orgList != null && orgList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orgList.size(); i++) {
                switch (type) {
                    case ORG_GUID_TYPE:
                        builder.append(",").append(orgList.get(i).getGuid());
                        break;
                    case ORG_NAME_TYPE:
                        builder.append(",").append(orgList.get(i).getName());
                        break;
                }
            }
            // Each item is prefixed with a comma, so only the first comma is removed: names
            // ["A","B"] build ",A,B" and return "A,B".
            values = builder.toString().replaceFirst(",", "");
        }
        return values;
    }

    //拼接选择的岗位数据
    private String joinPositionValues(int type) {
        String values = "";
        if (positionList != null && positionList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < positionList.size(); i++) {
                switch (type) {
                    case POSITION_GUID_TYPE:
                        builder.append(",").append(positionList.get(i).getGuid());
                        break;
                    case POSITION_NAME_TYPE:
                        builder.append(",").append(positionList.get(i).getName());
                        break;
                    case POSITION_CODE_TYPE:
                        builder.append(",").append(positionList.get(i).getCode());
                        break;
                }
            }
            values = builder.toString().replaceFirst(",", "");
        }
        return values;
    }

    //拼接选择的角色数据
    private String joinRoleValues(int type) {
        String values = "";
        if (roleList != null && roleList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < roleList.size(); i++) {
                switch (type) {
                    case ROLE_ID_TYPE:
                        builder.append(",").append(roleList.get(i).getRoleId());
                        break;
                    case ROLE_NAME_TYPE:
                        builder.append(",").append(roleList.get(i).getRoleName());
                        break;
                }
            }
            values = builder.toString().replaceFirst(",", "");
        }
        return values;
    }


    //在编辑页面人员信息加载成功后，需要调用此方法对岗位、组织、角色所需的数据进行处理
    private void buildOrgList(String guids, String names) {
        // On empty input the field keeps its earlier value, null on first load, which validateForm
        // reports as no organization chosen.
        if (StringUtils.isEmpty(guids) || StringUtils.isEmpty(names)) {
            //数据不能为空，否则直接返回
            return;
        }

        // The list is created before the length check, so mismatched data leaves an empty list
        // rather than null.
        orgList = new ArrayList<>();
        String[] orgIdArg = guids.split(",");
        String[] orgNameArg = names.split(",");

        // IDs and names are paired by index, so counts must match: "g1,g2" with "n1" gives 2
        // against 1 and adds nothing. String.split drops trailing empty parts, so "g1,g2," also
        // counts as 2.
        if (orgIdArg.length == orgNameArg.length) {
            //组织ID和组织名称数量不相等的数据是错误的，直接不处理
            for (int i = 0; i < orgIdArg.length; i++) {
                PersonOrganizationVo org = new PersonOrganizationVo();
                org.setGuid(orgIdArg[i]);
                org.setName(orgNameArg[i]);
                orgList.add(org);
            }
        }
    }

    private void buildPositionList(String guids, String codes, String names) {
        if (StringUtils.isEmpty(guids) || StringUtils.isEmpty(codes) || StringUtils.isEmpty(names)) {
            //数据不能为空
            return;
        }

        // Created before the check, so a count mismatch among the three strings leaves an empty
        // positionList.
        positionList = new ArrayList<>();
        String[] positionIdArg = guids.split(",");
        String[] positionCodeArg = codes.split(",");
        String[] positionNameArg = names.split(",");

        // All three arrays must have the same length because item i takes its ID, code and name
        // from index i of each.
        if (positionIdArg.length == positionCodeArg.length && positionCodeArg.length == positionNameArg.length) {
            //如果岗位ID、岗位编码、岗位名称长度相等，则表示数据正确，其它数据都表示错误数据
            for (int i = 0; i < positionIdArg.length; i++) {
                PositionInfo.PositionData dto = new PositionInfo.PositionData();
                dto.setCode(positionCodeArg[i]);
                dto.setGuid(positionIdArg[i]);
                dto.setName(positionNameArg[i]);
                positionList.add(dto);
            }
        }
    }

    private void buildRoleList(String guids, String names) {
        if (StringUtils.isEmpty(guids) || StringUtils.isEmpty(names)) {
            //数据不能为空
            return;
        }

        // A mismatch leaves an empty roleList; roles are not checked by validateForm, so this does
        // not block saving.
        roleList = new ArrayList<>();
        String[] roleIdArg = guids.split(",");
        String[] roleNameArg = names.split(",");

        // Pairs role IDs with role names by index, exactly like the organization parser.
        if (roleIdArg.length == roleNameArg.length) {
            //角色ID和角色名称数量不相等的数据是错误的，直接不处理
            for (int i = 0; i < roleIdArg.length; i++) {
                RoleInfo.RoleData role = new RoleInfo.RoleData();
                role.setRoleId(roleIdArg[i]);
                role.setRoleName(roleNameArg[i]);
                roleList.add(role);
            }
        }
    }

    //显示人员信息
    private void showStaffInfo() {
        // Position data comes as three parallel comma-joined strings that buildPositionList splits
        // together.
        String jobGuid = staffInfo.getJobPositionId();       //岗位GUID数据
        String jobCode = staffInfo.getJobPositionCode();     //岗位Code数据
        String jobName = staffInfo.getJobPositionName();     //岗位名称数据

        edtPersonName.setText(staffInfo.getName());
        tvPersonMobile.setText(StringUtils.handlePhoneSpaceDisplayText(staffInfo.getPhone()));
        // The lists must be built before the refresh calls below, which read them to fill the text
        // views and style the save button.
        buildOrgList(staffInfo.getOrgId(), staffInfo.getOrgName());
        buildPositionList(jobGuid, jobCode, jobName);
        buildRoleList(staffInfo.getRoleId(), staffInfo.getRoleName());

        refreshOrgText();
        refreshPositionText();
        refreshRoleText();
        // Run last because the name set on edtPersonName and the lists built above are what
        // validateForm checks.
        refreshSaveButton();

        // For person type 0 the role row stops responding to clicks and its arrow is hidden, so
        // roles keep their loaded values.
        if (staffInfo.getPersonType() == 0) {
            //将角色设置成不可点击，并隐藏箭头
            lltRole.setClickable(false);
            tvRoleRight.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Must be set before loadStaffDetail, which sends it in the request.
        personId = getIntent().getStringExtra("personId");
        tvTitle.setText("编辑人员");
        // The request is asynchronous, so the listeners bound next in onCreate are attached before
        // any data arrives.
        loadStaffDetail();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restyles the save button on every keystroke so it reflects the current name
                // length.
                refreshSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtPersonName.addTextChangedListener(textWatcher);
    }

    //保存编辑
    private void saveEdit() {
        // Shown here and dismissed explicitly in both onSuccess and onFailure below.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().editStaffToMobile(buildEditDto()).enqueue(
                new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        //发送修改人员信息成功的消息
                        EventBus.getDefault().post(new UpdateEntPersonEvent(1));
                        getLoadDialog().dismiss();
                        showMessage("编辑成功");
                        // Closes only on success; on failure the user stays on the form with the
                        // edits kept.
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        // Shows the server message and keeps the form open for another try.
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    //加载人员信息
    private void loadStaffDetail() {
        getLoadDialog().show();

        // Sends the enterprise ID from PreferUtils along with personId.
        RetrofitManager.createUnicronService().staffDetailsByPersonId(personId, PreferUtils.getEntId()).enqueue(
                new MegatronCallback<StaffInfo>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<StaffInfo> response) {
                        // A success with null data leaves staffInfo null, so the form stays blank
                        // and never becomes valid.
                        staffInfo = response.getData();
                        if (staffInfo != null) {
                            showStaffInfo();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is dismissed here rather than in onSuccess or onFailure.
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<StaffInfo> response) {
                        showMessage(response.getMessage());
                    }
                });
    }

    private void bindListener() {
        //组织
        lltOrg.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept by this listener instance for later
            // clicks.
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true, the click is dropped as a repeat before anything
                // opens.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditEntPersonnelActivity$2",
                        "onClick", new Object[]{view});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Passes the current orgList so the picker can start from the present selection.
                AppRouterTool.gotoMoreSelectChildOrg(activity, orgList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // Replaces the whole list; if the result intent has no "data" extra,
                        // orgList becomes null and validation then asks for an organization.
                        orgList = (List<PersonOrganizationVo>) intent.getSerializableExtra("data");
                        refreshOrgText();
                        refreshSaveButton();
                    }
                });
            }
        });

        //岗位
        lltPosition.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditEntPersonnelActivity$3",
                        "onClick", new Object[]{view});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.gotoSelectEmployeePosition(activity, positionList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The result arrives under the "select_position" key and replaces the
                        // whole list.
                        positionList = (ArrayList<PositionInfo.PositionData>) intent.getSerializableExtra("select_position");
                        refreshPositionText();
                        refreshSaveButton();
                    }
                });
            }
        });

        //角色
        lltRole.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditEntPersonnelActivity$4",
                        "onClick", new Object[]{view});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.gotoSelectEmployeeRole(activity, roleList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The result arrives under "select_role"; it only changes role text and
                        // the DTO, since roles are not validated.
                        roleList = (ArrayList<RoleInfo.RoleData>) intent.getSerializableExtra("select_role");
                        refreshRoleText();
                        refreshSaveButton();
                    }
                });
            }
        });

        //保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View view) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditEntPersonnelActivity$5",
                        "onClick", new Object[]{view});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Runs validation with messages because the button stays clickable even in its
                // disabled style.
                if (validateForm(true)) {
                    saveEdit();
                }
            }
        });
    }

    //判断表单是否已填写完成
    private boolean validateForm(boolean isShowTips) {
        // An empty message means valid; each check below runs only while no earlier one has set a
        // message, so only the first problem is reported.
        String message = "";

        if (staffInfo == null) {
            message = "员工数据错误";
        }

        if (StringUtils.isEmpty(message)) {
            // The name is trimmed before checking, so spaces alone count as empty and " a " counts
            // as one character, below the two-character minimum.
            if (StringUtils.isEmpty(edtPersonName.getText().toString().trim())) {
                message = "请输入姓名";
            } else if (edtPersonName.getText().toString().trim().length() < 2) {
                message = "姓名格式错误，请重新输入";
            }
        }

        if (StringUtils.isEmpty(message)) {
            if (orgList == null || orgList.size() <= 0) {
                message = "请选择所属组织";
            }
        }

        if (StringUtils.isEmpty(message)) {
            if (positionList == null || positionList.size() <= 0) {
                message = "请选择员工岗位";
            }
        }

        // With isShowTips false, used by refreshSaveButton, the result is returned silently.
        if (StringUtils.isNotEmpty(message)) {
            if (isShowTips) {
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * 更新保存按钮
     */
    private void refreshSaveButton() {

        // Only changes background and text color; clickability is unchanged.
        if (validateForm(false)) {
            btnSave.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnSave.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSave.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnSave.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 刷新组织的字符串
     */
    private void refreshOrgText() {
        // Display swaps each comma for "、", so "A,B" shows as "A、B".
        String orgNames = joinOrgValues(ORG_NAME_TYPE).replaceAll(",", "、");
        tvOrgName.setText(orgNames);
    }

    /**
     * 刷新岗位的字符串
     */
    private void refreshPositionText() {
        String positionNames = joinPositionValues(POSITION_NAME_TYPE).replaceAll(",", "、");
        tvPosition.setText(positionNames);
    }

    /**
     * 刷新角色的字符串
     */
    private void refreshRoleText() {
        String roleNames = joinRoleValues(ROLE_NAME_TYPE).replaceAll(",", "、");
        tvRole.setText(roleNames);
    }

    /**
     * Must run before initData and bindListener, which use these views.
     */
    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtPersonName = (EditText) findViewById(R.id.edtPersonName);
        tvPersonMobile = (TextView) findViewById(R.id.tvPersonMobile);
        tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        tvRole = (TextView) findViewById(R.id.tvRole);
        tvRoleRight = (TextView) findViewById(R.id.tvRoleRight);
        btnSave = (Button) findViewById(R.id.btnSave);
        lltOrg = (LinearLayout) findViewById(R.id.lltOrg);
        lltPosition = (LinearLayout) findViewById(R.id.lltPosition);
        lltRole = (LinearLayout) findViewById(R.id.lltRole);
    }

    //组织StaffInfo并返回传给后台的数据
    private EditStaffDTO buildEditDto() {
        // Fields are set only when their source is present; a null staffInfo or an empty list
        // leaves those DTO fields unset.
        EditStaffDTO dto = new EditStaffDTO();
        if (staffInfo != null) {
            // The name is sent as typed, without the trim that validateForm applies.
            dto.setName(edtPersonName.getText().toString());
            dto.setPhone(staffInfo.getPhone());
            dto.setGuid(staffInfo.getGuid());
        }
        if (orgList != null && orgList.size() > 0) {
            dto.setOrgName(joinOrgValues(ORG_NAME_TYPE));
            dto.setOrgId(joinOrgValues(ORG_GUID_TYPE));
        }
        if (positionList != null && positionList.size() > 0) {
            dto.setJobPositionId(joinPositionValues(POSITION_GUID_TYPE));
            dto.setJobPositionName(joinPositionValues(POSITION_NAME_TYPE));
            dto.setJobPositionCode(joinPositionValues(POSITION_CODE_TYPE));
        }
        if (roleList != null && roleList.size() > 0) {
            // Only role IDs are sent; role names are used just for display.
            dto.setRoleId(joinRoleValues(ROLE_ID_TYPE));
        }
        return dto;
    }

    /**
     * 返回
     */
    public void btnBarBack_Click(View view) {
        // Leaves without saving or posting any event.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ent_personnel);
        // Order matters: views are found first, then data loading starts and the TextWatcher is
        // attached, then click listeners are bound.
        findViews();
        initData();
        bindListener();
    }
}
