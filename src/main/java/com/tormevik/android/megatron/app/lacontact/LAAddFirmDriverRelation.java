/*
 * Serves both adding a new enterprise driver and editing an existing one, chosen by the "mode"
 * intent extra, which defaults to add. initViews prefills the form from an optional serializable
 * "info" extra, locking the phone and hiding the contact picker when it is present. Otherwise it
 * starts from a new NewFriendInviteInfo, so inviteInfo is non-null afterwards and holds the
 * department choice and the submitted values. checkInput validates the phone, the name length and
 * the department. refreshSubmitButton reruns it silently after each text change and department
 * pick to restyle the button, and the submit click reruns it with a toast. A valid submit copies
 * the fields into inviteInfo and calls the add or update endpoint, and on success it posts an
 * UpdateDriverEvent and closes the screen.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInviteInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 添加、修改企业司机界面
 */
public class LAAddFirmDriverRelation extends CommonActivity {

    /**
     * Values of the "mode" extra. Any other value leaves the title and button text as in the
     * layout, and submit then sends no request.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_EDITING = 1;

    private Button backButton;
    private ImageView phoneTableImageView;
    private Button submitButton;
    private TextView orgNameView;   // 所属部门
    private EditText nameEdit;
    private EditText phoneEdit;

    private TextView titleView;

    /**
     * Never null after initViews; checkInput and the submit handler dereference it directly.
     */
    private NewFriendInviteInfo inviteInfo;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laadd_entdriver);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        phoneTableImageView = findViewById(R.id.imvPhoneTable);
        submitButton = findViewById(R.id.next_btn);
        phoneEdit = findViewById(R.id.phonenamber_edt);
        nameEdit = findViewById(R.id.name_edt);
        orgNameView = findViewById(R.id.tvOrganization);
    }

    /**
     * Checks run in order and the first failure decides the message. For example, a valid phone
     * with a one-character trimmed name gives the name message, even if no department is chosen.
     * The result is true only when all three checks pass.
     */
    private boolean checkInput(boolean isShowToast) {
        boolean result = false;
        String popMsg = "";
        if (!StringUtils.isPhone(phoneEdit.getText().toString().trim())) {
            popMsg = "请输入正确的手机号码";
        } else if (nameEdit.getText().toString().trim().length() < 2) {
            popMsg = "请输入正确格式的姓名";
        } else if(StringUtils.isEmpty(inviteInfo.getOrgGuid())){
            popMsg = "请选择所属部门";
        } else {
            result = true;
        }
        // With isShowToast false the check is silent, which refreshSubmitButton relies on to
        // restyle without popping messages on every keystroke.
        if (!result && isShowToast && StringUtils.isNotEmpty(popMsg)){
            showMessage(popMsg);
        }
        return result;
    }

    private void initViews(){
        mode = getIntent().getIntExtra("mode", ACTION_ADD);
        if (mode == ACTION_ADD) {
            titleView.setText("添加企业司机");
            submitButton.setText("添加");
        } else if (mode == ACTION_EDITING) {
            titleView.setText("修改企业司机");
            submitButton.setText("修改");
        }

        // When present, this object supplies the driverId used by updateEntDriver; nothing else in
        // this class sets that id.
        inviteInfo = (NewFriendInviteInfo)getIntent().getSerializableExtra("info");
        if (inviteInfo != null) {
            phoneEdit.setText(inviteInfo.getMobile());
            phoneEdit.setEnabled(false);
            nameEdit.setText(inviteInfo.getName());
            phoneTableImageView.setVisibility(View.GONE);
            // Shows the department already stored in the passed info.
            refreshOrgName();

        } else {
            phoneTableImageView.setVisibility(View.VISIBLE);
            phoneEdit.setEnabled(true);
            // A department must then be picked through orgNameView before checkInput can pass.
            inviteInfo = new NewFriendInviteInfo();
        }

        EditTextUtils.setFilterListeners(nameEdit, 20);
        // Styles the button once for the prefilled values, since the text watchers are only added
        // later in bindListener.
        refreshSubmitButton();
    }

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(true)){
                    // Values are stored as typed, without the trim used during validation.
                    // personId and entId come from stored preferences.
                    inviteInfo.setMobile(phoneEdit.getText().toString());
                    inviteInfo.setName(nameEdit.getText().toString());
                    inviteInfo.setPersonId(PreferUtils.getPersonID(activity));
                    inviteInfo.setEntId(PreferUtils.getEntId(activity));

                    if (mode == ACTION_ADD){
                        requestAddEntDriver();
                    } else if (mode == ACTION_EDITING){
                        updateDriverDriver();
                    }
                }
            }
        });
        orgNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.gotoSingleSelectOrg(LAAddFirmDriverRelation.this, new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent data) {
                        // A missing result leaves the department unchanged, but the button is
                        // still restyled.
                        PersonOrganizationVo personOrganizationVo = (PersonOrganizationVo) data.getSerializableExtra("data");
                        if (personOrganizationVo != null) {
                            inviteInfo.setOrgGuid(personOrganizationVo.getGuid());
                            inviteInfo.setOrgNmae(personOrganizationVo.getName());
                            refreshOrgName();
                        }
                        refreshSubmitButton();
                    }

                });
            }
        });

        // One watcher is shared by both fields, and only onTextChanged does any work.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        phoneEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
    }

    /**
     * 刷新底部按钮的状态
     */
    private void refreshSubmitButton(){
        // This only changes the button's look; clicks still go through checkInput(true) in the
        // submit handler.
        if (checkInput(false)){
            submitButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 刷新所属部门名称
     */
    private void refreshOrgName(){
        orgNameView.setText(inviteInfo.getOrgNmae());
    }

    private void pickPhoneContact() {
        AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {

            @Override
            public void onSelectPhoneContact(PhoneContact contact) {
                // setText fires the text watchers, so the submit button restyles after a contact
                // is picked.
                if (contact != null) {
                    nameEdit.setText(contact.getName());
                    phoneEdit.setText(contact.getPhoneNumber());
                } else {
                    showMessage("没有获取到数据");
                }
            }

        });
    }

    public void onImvSelectPhone_Click(@SuppressWarnings("unused") View source) {
        // The contact picker opens only after READ_CONTACTS is granted; nothing happens here on
        // denial.
        requestPermissions(new PermissionCallback() {

            @Override
            public void onPermissionGranted() {
                pickPhoneContact();
            }

        }, "android.permission.READ_CONTACTS");
    }

    /**
     * 添加企业司机
     */
    public void requestAddEntDriver(){
        // The dialog is dismissed in onFinish whatever the outcome.
        getLoadDialog().show();

        // Adding identifies the driver by mobile, while updating below identifies it by driverId.
        Call<TormevikBase<Void>> call = RetrofitManager.createUnicronService().addEntDriver(inviteInfo.getMobile(),inviteInfo.getName(),
                inviteInfo.getOrgGuid(),inviteInfo.getPersonId(),inviteInfo.getEntId());
        call.enqueue(new TormevikCallback<Void>() {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {
                showMessage("添加成功");
                EventBus.getDefault().post(new UpdateDriverEvent());        // 发送更新司机的消息
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> retMsgInfo) {
                // On failure the screen stays open with the entered data, so the user can
                // resubmit.
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 更新企业司机
     */
    public void updateDriverDriver(){
        getLoadDialog().show();

        // The mobile is not sent on update, which matches the phone field being locked when an
        // existing driver's info is passed in.
        Call<TormevikBase<Void>> call = RetrofitManager.createUnicronService().updateEntDriver(inviteInfo.getDriverId(),inviteInfo.getName(),
                inviteInfo.getOrgGuid(),inviteInfo.getPersonId(),inviteInfo.getEntId());
        call.enqueue(new TormevikCallback<Void>() {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {
                showMessage("修改成功");
                EventBus.getDefault().post(new UpdateDriverEvent());        // 发送更新司机的消息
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
}
