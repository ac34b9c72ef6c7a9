/*
 * Screen for adding a new person or editing an existing one, chosen by the integer "action" extra
 * that initAction reads once. Name, phone, identity value, selected organizations and selected
 * roles live in fields that the picker callbacks overwrite. After each change, updateSubmitButton
 * reruns validateInput without messages to restyle the button. On submit, validateInput runs again
 * with messages shown, then buildAddPersonDto packs the fields into one request for addPerson or
 * updatePerson. Success posts an UpdateEntPersonEvent on EventBus and finishes the screen.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddEntPersonDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonOrgDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PerIdentityType;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonRoleVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LAAddFirmMan extends CommonActivity {
    /**
     * Values of the "action" extra. With any other value, the title and button text stay unset,
     * submit does nothing, and validateInput skips both the phone and the role checks.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_UPDATE = 1;

    private ImageView phoneTableView;
    private ScrollView scrollView;
    private EditText nameEdit;
    private TextView mobileEdit;
    private Button submitButton;
    private TextView orgView;
    private TextView identityView;
    private TextView titleView;
    private TextView roleView;
    private TextView roleArrowView;

    /**
     * Set only in initAction. Read by validateInput, buildAddPersonDto and the submit click.
     */
    private int action;//动作，添加、修改
    /** 存储已经选择的角色 */
    private List<PersonRoleVO> selectedRoles = new ArrayList<>();
    /** 存储已选的所属机构列表信息 */
    private List<EntPersonOrgDTO> selectedOrgs = new ArrayList<>();
    /**
     * Comma-separated identity ids returned by the identity picker, or taken from the detail in
     * update mode. Null or empty fails validation.
     */
    private String identityValue;
    /** 是否是超级管理员 */
    private boolean superAdmin;
    /** 修改时，人员的personId */
    private String personId;

    /**
     * Each non-empty role name is appended with a leading comma, then replaceFirst drops the first
     * comma, so roles "A", "" and "B" give "A,B". A null or empty list gives "".
     */
    private String getRoleNames(){
        StringBuilder sb = new StringBuilder();
        if(selectedRoles != null && selectedRoles.size() > 0){
            for(PersonRoleVO roleVO : selectedRoles){
                if(!TextUtils.isEmpty(roleVO.getRoleName())){
                    sb.append(",").append(roleVO.getRoleName());
                }
            }
        }
        return sb.toString().replaceFirst(",", "");
    }

    /**
     * The picked contact overwrites both name and phone. The explicit updateSubmitButton call
     * restyles the button right after the fields change.
     */
    private void selectPhoneContact(){
        AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {

            @Override
            public void onSelectPhoneContact(PhoneContact phoneContact) {
                if (phoneContact != null) {
                    nameEdit.setText(phoneContact.getName());
                    mobileEdit.setText(phoneContact.getPhoneNumber());
                    updateSubmitButton();
                }else{
                    showMessage("没有获取到数据");
                }
            }
        });
    }

    /**
     * A missing extra defaults to ACTION_ADD. Update mode expects a "detailVo" extra, because
     * fillDetail reads its getters directly.
     */
    private void initAction(){
        action = getIntent().getIntExtra("action", ACTION_ADD);
        if(action == ACTION_ADD){
            titleView.setText("添加人员");
            submitButton.setText("添加");
            phoneTableView.setVisibility(View.VISIBLE);
        }else if(action == ACTION_UPDATE){
            titleView.setText("修改人员");
            submitButton.setText("修改");
            // The phone picker is hidden and the phone field disabled because buildAddPersonDto
            // sends the phone only for adds.
            phoneTableView.setVisibility(View.GONE);
            mobileEdit.setEnabled(false);
            EntPersonnelDetailVo detailVo = (EntPersonnelDetailVo) getIntent().getSerializableExtra("detailVo");
            fillDetail(detailVo);
        }
        EditTextUtils.emojiFilter(nameEdit, 10);
        // Needed here because the text watchers are attached later in bindListener, so the setText
        // calls in fillDetail do not restyle the button themselves.
        updateSubmitButton();
    }


    /**
     * Copies guid, name and parentId into new DTOs. A null or empty input returns an empty list,
     * so callers can addAll the result without a check.
     */
    private List<EntPersonOrgDTO> toOrgDtoList(List<PersonOrganizationVo> personOrganizationVoList){
        List<EntPersonOrgDTO> entPersonOrgDTOList = new ArrayList<>();
        if(personOrganizationVoList != null && personOrganizationVoList.size() > 0){
            for(PersonOrganizationVo personOrganizationVo : personOrganizationVoList){
                EntPersonOrgDTO org = new EntPersonOrgDTO();
                org.setGuid(personOrganizationVo.getGuid());
                org.setName(personOrganizationVo.getName());
                org.setParentId(personOrganizationVo.getParentId());
                entPersonOrgDTOList.add(org);
            }
        }
        return entPersonOrgDTOList;
    }

    /**
     * The DTO is built once and kept final so onSuccess can reuse the name and phone. The new
     * personId is the response data, and all three go into the posted event. The load dialog is
     * shown before enqueue and dismissed in onFinish.
     */
    private void addPerson(){
        final AddEntPersonDTO dto = buildAddPersonDto();

        getLoadDialog().show();
        RetrofitManager.createUnicronService().addEntPerson(dto).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> retMsgInfo) {
                EntPersonnelVo personnelVo = new EntPersonnelVo();
                personnelVo.setPersonId(retMsgInfo.getData());
                personnelVo.setPersonName(dto.getPersonName());
                personnelVo.setPersonPhone(dto.getPersonPhone());
                EventBus.getDefault().post(new UpdateEntPersonEvent(personnelVo));
                showMessage("添加成功");
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Unlike addPerson, this posts an event with no person and sets RESULT_OK before finishing.
     */
    private void updatePerson(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().updateEntPerson(buildAddPersonDto()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {
                EventBus.getDefault().post(new UpdateEntPersonEvent());
                showMessage("修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }



    private void bindListener(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With messages on, only the first failed check is shown and nothing is sent.
                if (validateInput(true)) {
                    if(action == ACTION_ADD){
                        addPerson();
                    }else if(action == ACTION_UPDATE){
                        updatePerson();
                    }
                }
            }
        });

        // Returning false lets the ScrollView still handle the touch after the keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftInputMethod();
                return false;
            }
        });

        // One watcher serves both the phone and name fields. Only onTextChanged does anything,
        // restyling the button on every edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        };
        mobileEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        identityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current identityValue is passed so the picker can start from it. A null
                // result leaves the identity unchanged.
                AppRouterTool.goToSelectPerIdentity(activity, identityValue, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent result) {
                        if(result != null){
                            identityValue = result.getStringExtra("perIdentityValue");
                            refreshIdentityText(identityValue);
                            updateSubmitButton();
                        }
                    }
                });
            }
        });
        roleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectPersonRole(activity, selectedRoles, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent result) {
                        // Clearing first makes the picker result replace the selection rather than
                        // add to it. A null list leaves no roles, so the label becomes empty and
                        // validation fails where roles are required.
                        selectedRoles.clear();
                        List<PersonRoleVO> roleVOList = (List<PersonRoleVO>) result.getSerializableExtra("OBJECT");
                        if(roleVOList != null){
                            selectedRoles.addAll(roleVOList);
                        }
                        refreshRoleText();
                        updateSubmitButton();
                    }
                });
            }
        });
    }

    /**
     * The checks run in a fixed order, and msg keeps only the first failure because each later
     * block runs only while msg is empty. For adds: the phone must be present and pass isPhone. In
     * every mode: the trimmed name must have at least 2 characters, an identity must be set, and
     * at least one organization chosen. For example, in update mode the name " A " trims to length
     * 1 and fails the name check, since the phone is never checked there.
     */
    private boolean validateInput(boolean isShowToast){
        String msg = "";

        if (action == ACTION_ADD
                && StringUtils.isEmpty(mobileEdit.getText().toString())) {
            msg = "请输入手机号";
        } else if (action == ACTION_ADD
                && !StringUtils.isPhone(mobileEdit.getText().toString())) {
            msg = "请输入正确的手机号";
        }

        if(StringUtils.isEmpty(msg)){
            if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
                msg = "请输入姓名";
            } else if (nameEdit.getText().toString().trim().length() < 2) {
                msg = "请输入正确格式的姓名";
            }
        }

        if(StringUtils.isEmpty(msg)){
            if(StringUtils.isEmpty(identityValue)){
                msg = "请选择人员身份";
            }
        }

        if(StringUtils.isEmpty(msg)){
            if(selectedOrgs == null || selectedOrgs.size() == 0){
                msg = "请选择所属部门";
            }
        }

        // Roles are required for adds and for non-super-admin updates. A super admin's roles are
        // not sent on update, so they are not checked.
        if(action == ACTION_ADD ||
                (action == ACTION_UPDATE && !superAdmin)){
            if(StringUtils.isEmpty(msg)){
                if(selectedRoles == null || selectedRoles.size() == 0){
                    msg = "请选择角色";
                }
            }
        }

        if(StringUtils.isNotEmpty(msg)){
            if(isShowToast){
                showMessage(msg);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * Changes only the background and text color; the button stays clickable, and the click
     * handler validates again.
     */
    private void updateSubmitButton(){
        if(validateInput(false)){
            submitButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Called once, from initAction. The lists are filled with addAll on the empty initial fields.
     * The identity label is taken as given instead of rebuilt by refreshIdentityText.
     */
    private void fillDetail(EntPersonnelDetailVo detailVo){
        personId = detailVo.getPersonId();
        mobileEdit.setText(StringUtils.isEmptyByString(detailVo.getPersonPhone()));
        nameEdit.setText(StringUtils.isEmptyByString(detailVo.getPersonName()));
        identityView.setText(detailVo.getPerIdentityText());
        identityValue = detailVo.getPerIdentityValue();
        selectedOrgs.addAll(toOrgDtoList(detailVo.getOrgUnderList()));
        refreshOrgText();
        if(detailVo.getRoleList() != null){
            selectedRoles.addAll(detailVo.getRoleList());
        }
        // A personType of 0 sets superAdmin. The role view then shows a fixed label, is disabled
        // and loses its arrow. The loaded roles stay in selectedRoles but are left out of the
        // update request.
        superAdmin = detailVo.getPersonType() == 0;
        if(superAdmin){
            roleView.setText("超级管理员");
            roleView.setEnabled(false);
            roleArrowView.setVisibility(View.GONE);
        }else{
            roleView.setEnabled(true);
            roleArrowView.setVisibility(View.VISIBLE);
            refreshRoleText();
        }
    }

    private void refreshRoleText(){
        roleView.setText(getRoleNames());
    }

    /**
     * Null or empty clears the label. Otherwise each non-empty id is mapped through
     * PerIdentityType to its display string, joined with the same leading-comma trick, so "a,,b"
     * yields two labels separated by one comma.
     */
    private void refreshIdentityText(String identityValue){
        if(StringUtils.isEmpty(identityValue)){
            identityView.setText(null);
        }else{
            String[] typeArr = identityValue.split(",");
            StringBuilder sb = new StringBuilder();
            for(String type : typeArr){
                if(StringUtils.isNotEmpty(type)){
                    PerIdentityType perIdentityType = PerIdentityType.getEnumForId(type);
                    sb.append(",").append(perIdentityType.getStrValue());
                }
            }
            identityView.setText(sb.toString().replaceFirst(",", ""));
        }
    }

    /**
     * An empty selection yields an empty label. Names are joined with commas after the first
     * leading comma is removed.
     */
    private void refreshOrgText(){
        StringBuilder sb = new StringBuilder();
        for(EntPersonOrgDTO org : selectedOrgs){
            sb.append(",").append(org.getName());
        }
        orgView.setText(sb.toString().replaceFirst(",", ""));
    }

    /**
     * Reverse of toOrgDtoList. It gives the organization picker the current selection in the form
     * the picker receives.
     */
    private List<PersonOrganizationVo> toOrgVoList(List<EntPersonOrgDTO> entPersonOrgDTOList){
        List<PersonOrganizationVo> personOrganizationVoList = new ArrayList<>();

        if(entPersonOrgDTOList != null && entPersonOrgDTOList.size() > 0){
            for(EntPersonOrgDTO org : entPersonOrgDTOList){
                PersonOrganizationVo personOrganizationVo = new PersonOrganizationVo();
                personOrganizationVo.setGuid(org.getGuid());
                personOrganizationVo.setName(org.getName());
                personOrganizationVo.setParentId(org.getParentId());
                personOrganizationVoList.add(personOrganizationVo);
            }
        }
        return personOrganizationVoList;
    }

    /**
     * Each cast must match the widget type in activity_add_firmman. The phone field is used only
     * as a TextView.
     */
    private void findViews(){
        phoneTableView = (ImageView) findViewById(R.id.imvPhoneTable);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mobileEdit = (TextView) findViewById(R.id.tvPersonMobile);
        nameEdit = (EditText) findViewById(R.id.tvPersonName);
        submitButton = (Button) findViewById(R.id.btnAddOrUpdate);
        orgView = (TextView) findViewById(R.id.tvUnderOrganization);
        identityView = (TextView) findViewById(R.id.tvPerIdentity);
        titleView = (TextView) findViewById(R.id.tvTitle);
        roleView = (TextView) findViewById(R.id.tvRoleName);
        roleArrowView = (TextView) findViewById(R.id.tvRoleArrow);
    }

    /**
     * Adds send the trimmed phone and the roles, but no personId. Updates send personId, plus the
     * roles only when not a super admin, and never the phone. Both send the trimmed name,
     * identityValue and selectedOrgs.
     */
    private AddEntPersonDTO buildAddPersonDto(){
        AddEntPersonDTO dto = new AddEntPersonDTO();
        if(action == ACTION_ADD){
            dto.setPersonPhone(mobileEdit.getText().toString().trim());
            dto.setRoleList(selectedRoles);
        }else if(action == ACTION_UPDATE){
            dto.setPersonId(personId);
            if(!superAdmin){
                dto.setRoleList(selectedRoles);
            }
        }
        dto.setPersonName(nameEdit.getText().toString().trim());
        dto.setPerIdentity(identityValue);
        dto.setOwnOrgList(selectedOrgs);
        return dto;
    }

    /**
     * The contact picker opens only after READ_CONTACTS is granted, through the
     * PermissionCallback.
     */
    public void ONCLICK_SELECT_PHONE(View view){
        requestPermissions(new PermissionCallback() {

            @Override
            public void onPermissionGranted() {
                selectPhoneContact();
            }
        }, "android.permission.READ_CONTACTS");
    }

    public void ONCLICK_SELECT_UNDER_ORG(View view){
        // The current selection is converted so the picker can start from it. Its "data" result
        // then replaces selectedOrgs and refreshes the label and button.
        AppRouterTool.gotoMoreSelectChildOrg(this, toOrgVoList(selectedOrgs), new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent result) {
                selectedOrgs.clear();
                List<PersonOrganizationVo> organizationDtoList = (List<PersonOrganizationVo>) result.getSerializableExtra("data");
                selectedOrgs.addAll(toOrgDtoList(organizationDtoList));
                refreshOrgText();
                updateSubmitButton();
            }
        });
    }

    public void btnBarBack_Click(View v)
    {
        // Hides the keyboard before the screen closes.
        hideSoftInputMethod();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: views must be found before initAction fills them. Listeners are bound
        // last, so the setText calls in fillDetail do not trigger the watcher.
        setContentView(R.layout.activity_add_firmman);

        findViews();
        initAction();
        bindListener();
    }
}
