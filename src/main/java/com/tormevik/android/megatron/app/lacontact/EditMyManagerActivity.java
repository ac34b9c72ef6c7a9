/*
 * Shows one cooperating contact received as the "coopContactVO" intent extra, lets the user edit
 * only its position text, and offers chat, call, delete and save actions. onCreate sets the layout
 * and then runs findViews, initViews and bindListener in that order, because the later two
 * dereference the view fields that findViews assigns. Each button listener first asks its own
 * lazily created ClickMethodProxy whether to drop the click, then calls one private action method.
 * Save and delete send requests through RetrofitManager, and on success finishWithRefresh hands
 * RESULT_OK with "isRefresh" set to true back to the caller before closing.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 编辑协作人
 *
 */
public class EditMyManagerActivity extends CommonActivity {

    private TextView tvTitle;
    private CircleImageView imvLogo;
    private TextView tvName;
    private TextView tvMobile;
    private ImageView imvMessage;
    private ImageView imvMobile;
    private EditText edtPosition;
    private Button btnDelete;
    private Button btnOk;

    /**
     * Read once in initViews and never reassigned; it is null when the extra is absent, which is
     * why every action method checks it before use.
     */
    private CoopContactVO coopContactVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_manager);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        imvMessage.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept by this listener instance, so whatever
            // repeat-click state the proxy tracks belongs to this one button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditMyManagerActivity$1",
                        "onClick", new Object[]{v});
                // A true result from onClickProxy means this click is to be ignored, so the action
                // below runs only when the proxy lets the click through; the param identifies the
                // click by a class string, the method name and the clicked view.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                openChat();
            }
        });

        imvMobile.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditMyManagerActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                callManager();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditMyManagerActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                confirmDelete();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EditMyManagerActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                saveContact();
            }
        });
    }

    private void findViews(){
        tvTitle = findViewById(R.id.tvTitle);
        imvLogo = findViewById(R.id.imvLogo);
        tvName = findViewById(R.id.tvName);
        tvMobile = findViewById(R.id.tvMobile);
        imvMessage = findViewById(R.id.imvMessage);
        imvMobile = findViewById(R.id.imvMobile);
        edtPosition = findViewById(R.id.edtPosition);
        btnDelete = findViewById(R.id.btnDelete);
        btnOk = findViewById(R.id.btnOk);
    }

    private void initViews(){
        // getSerializableExtra yields null when no "coopContactVO" extra was sent; showContact
        // then returns early and the screen keeps the layout's default content.
        coopContactVO = (CoopContactVO) getIntent().getSerializableExtra("coopContactVO");
        showContact(coopContactVO);

        tvTitle.setText("编辑");

        // The position field is filtered with a limit argument of 10, so saveContact reads text
        // that has already passed this filter.
        EditTextUtils.emojiFilter(edtPosition, 10);
    }

    /**
     * 显示协作人信息
     * @param coopContactVO
     */
    private void showContact(CoopContactVO coopContactVO){
        // With no contact nothing is filled in, and btnDelete keeps whatever visibility the layout
        // gives it.
        if (coopContactVO == null){
            return;
        }

        //设置人员头像
        ImageLoader.getInstance().displayImage(coopContactVO.getLogo(),imvLogo, OptionsUtils.getDefaultPersonOptions());

        //设置人员名称
        tvName.setText(coopContactVO.getName());

        //设置手机号码
        tvMobile.setText(coopContactVO.getMobile());

        edtPosition.setText(coopContactVO.getPosition());

        // Whether deletion is offered comes from the contact's own flag: true shows the button,
        // false removes it from the layout with GONE.
        btnDelete.setVisibility(coopContactVO.isDeleteButton() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared success path for both save and delete, so the screen that opened this one receives
     * the same refresh signal for either change.
     */
    private void finishWithRefresh(){
        Intent intent = new Intent();
        intent.putExtra("isRefresh",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 删除协作人
     * @param coopId
     */
    private void deleteContact(String coopId){
        // On success the dialog is not dismissed here because finishWithRefresh closes the
        // activity; on failure it is dismissed so the user can try again.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().delCoopContacts(coopId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("删除成功");
                        finishWithRefresh();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 保存协作人
     */
    private void saveContact(){
        if(coopContactVO == null){
            showMessage("没有协作人信息");
            return;
        }
        // Id, mobile and name go back to the server exactly as received; only the trimmed position
        // text comes from user input.
        String coopId = coopContactVO.getId();
        String mobile = coopContactVO.getMobile();
        String name = coopContactVO.getName();
        String position = edtPosition.getText().toString().trim();

        getLoadDialog().show();
        // After the four contact values, five nulls and three zeros are passed exactly as written,
        // so this screen never sends values for those parameters.
        RetrofitManager.createUnicronService().editCoopContacts(coopId,mobile,name,position,null,null,null,null,null,0,0,0)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("保存成功");
                        finishWithRefresh();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 拨打协作人电话
     */
    private void callManager(){
        // A missing contact and a missing mobile number give different messages, and the confirm
        // dialog appears only when both are present.
        if (coopContactVO != null){
            final String mobile = coopContactVO.getMobile();
            if(StringUtils.isNotEmpty(mobile)){
                CommonDialog commonDialog = new CommonDialog(activity);
                commonDialog.setContentText(mobile);
                commonDialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        // The dialer is opened only after the user confirms in the dialog, which
                        // shows the number as its content text.
                        SystemTool.goToDialingInterface(activity, mobile);
                    }
                });
                commonDialog.show();
            }else{
                showMessage("没有手机号码");
            }
        }else{
            showMessage("没有协作人信息");
        }
    }

    /**
     * 确认删除
     */
    private void confirmDelete(){
        if(coopContactVO == null){
            showMessage("没有协作人信息");
            return;
        }

        CommonDialog commonDialog = new CommonDialog(activity);
        // The contact's name is inserted into the confirmation text; the delete request is sent
        // only from the OK listener, never directly from the button.
        commonDialog.setContentText(String.format("是否确定删除协作人：%s？",coopContactVO.getName()));
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Reads the field at confirm time; since the field is set once in initViews, this
                // is the same contact that was displayed.
                deleteContact(coopContactVO.getId());
            }
        });
        commonDialog.show();
    }

    private void openChat(){
        if(coopContactVO != null){
            // The chat id comes from getLogitalkId; a null or empty value shows an error message
            // instead of opening a private chat.
            String chatUid = coopContactVO.getLogitalkId();
            if(StringUtils.isNotEmpty(chatUid)){
                AppRouterTool.startPrivateChat(activity, chatUid,coopContactVO.getName());
            }else{
                showMessage("对方无IM帐号，发送消息失败");
            }
        }else{
            showMessage("没有协作人信息");
        }
    }

    /**
     * This public method takes a View, which is the signature Android needs for an android:onClick
     * handler declared in XML; bindListener does not attach it.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}
