/*
 * A form for one contact with name, in-company identity and phone, opened in add or edit mode
 * according to the intent's "type" extra. In edit mode the fields are pre-filled from the
 * serialized "OBJECT" extra. Every text change re-runs a silent validation that only recolors the
 * confirm button. On confirm, validation runs again and shows the first error. If the form is
 * valid, a new contact object goes back to the caller as a RESULT_OK result and the screen closes.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberLinkmanVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 添加联系人
 */
public class AddMemberLinkmanActivity extends CommonFragmentActivity {

    /**
     * Read from the "type" intent extra; any value other than TYPE_ADD is treated as edit.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;

    private Button         backButton;      // 标题返回键
    private TextView       titleView;
    private ScrollView scrollView;
    private EditText       linkNameEdit;    // 姓名
    private EditText       identityEdit;    // 企业内身份
    private Phone344EditText phoneEdit;       // 联系电话
    private QMUIRoundButton confirmButton;

    private int addType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_linkman);
        
        // findViews must run first because the other two use the views. The form is filled before
        // the listeners exist, so setText does not trigger the watchers.
        findViews();
        initView();
        bindListeners();
    }

    private void initView() {
        // A missing extra defaults to add mode.
        addType = getIntent().getIntExtra("type", TYPE_ADD);

        EditTextUtils.emojiFilter(linkNameEdit, 20);
        EditTextUtils.emojiFilter(identityEdit, 20);

        if(addType == TYPE_ADD){
            titleView.setText("添加联系人");
        }else{
            titleView.setText("编辑联系人");

            // If "OBJECT" is absent, fillForm returns early and the edit title shows over an empty
            // form.
            AssociationMemberLinkmanVO linkmanVO = (AssociationMemberLinkmanVO) getIntent().getSerializableExtra("OBJECT");
            fillForm(linkmanVO);
        }

        updateConfirmButton();

        //获取焦点
        linkNameEdit.post(new Runnable() {
            @Override
            public void run() {
                linkNameEdit.setFocusable(true);
                linkNameEdit.setFocusableInTouchMode(true);
                linkNameEdit.requestFocus();
            }
        });
    }

    private void bindListeners() {
        // 标题返回键
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();
                finish();
            }
        });

        // 点击其他任意地方时，都要去掉输入法键盘
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod(); // 去掉输入法
                return false;
            }
        });

        //输入文本框
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        //电话输入监听
        Phone344EditText.OnPhoneEditTextChangeListener phoneTextWatcher = new  Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String phone, boolean isComplete) {
                updateConfirmButton();
            }
        };

        //姓名输入
        linkNameEdit.addTextChangedListener(watcher);
        //企业内身份输入
        identityEdit.addTextChangedListener(watcher);
        // 手机号编辑框输入监听
        phoneEdit.setOnPhoneEditTextChangeListener(phoneTextWatcher);

        // The button is never disabled, only recolored, so tapping an invalid form shows the first
        // error instead of submitting.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(true)){
                    submitResult();
                }
            }
        });
    }

    /**
     * Checks run in order: name, identity, then phone, and only the first error is kept. Example:
     * the name "A" trims to length 1, which is less than 2, so the name format error is returned
     * and the later checks are skipped. isShowError is false when called from updateConfirmButton.
     */
    private boolean validateInput(boolean isShowError){
        String errorMessage = "";

        if(StringUtils.isEmpty(linkNameEdit.getText().toString().trim())){
            errorMessage = "请输入姓名";
        }else if(linkNameEdit.getText().toString().trim().length() < 2){
            errorMessage = "姓名格式错误，请重新输入";
        }

        if(StringUtils.isEmpty(errorMessage) && StringUtils.isEmpty(identityEdit.getText().toString())){
            errorMessage = "请输企业内身份";
        }

        if(StringUtils.isEmpty(errorMessage)){
            // Uses getPhoneText rather than getText, so validation sees the phone value the custom
            // field reports.
            if(StringUtils.isEmpty(phoneEdit.getPhoneText())){
                errorMessage = "请输入联系电话";
            }else if (!StringUtils.isPhone(phoneEdit.getPhoneText())){
                errorMessage = "联系电话格式错误，请重新输入";
            }
        }

        if(StringUtils.isNotEmpty(errorMessage)){
            if(isShowError){
                showMessage(errorMessage);
            }

            return false;
        }else{
            return true;
        }
    }

    /**
     * Only the background color changes; the click still goes through validateInput(true).
     */
    private void updateConfirmButton(){
        if(validateInput(false)){
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else{
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        scrollView =  findViewById(R.id.scrollView);
        linkNameEdit = findViewById(R.id.edtLinkName);
        identityEdit = findViewById(R.id.edtIdentity);
        phoneEdit = findViewById(R.id.edtLinkmanMobile);
        scrollView = findViewById(R.id.scrollView);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    /**
     * A new object receives only name, position name and phone, so other fields of an edited
     * object are not carried over.
     */
    private AssociationMemberLinkmanVO buildLinkman(){
        AssociationMemberLinkmanVO linkman = new AssociationMemberLinkmanVO();
        // The name is stored untrimmed, even though validation trims it.
        linkman.setName(linkNameEdit.getText().toString());
        linkman.setPositionName(identityEdit.getText().toString());
        linkman.setPhone(phoneEdit.getPhoneText());

        return linkman;
    }

    private void fillForm(AssociationMemberLinkmanVO linkmanVO){
        if(linkmanVO == null){
            return;
        }

        linkNameEdit.setText(linkmanVO.getName());
        identityEdit.setText(linkmanVO.getPositionName());
        phoneEdit.setText(linkmanVO.getPhone());
        updateConfirmButton();
    }

    private void submitResult(){
        Intent data = new Intent();
        // Uses the same "OBJECT" key that edit mode reads its input from.
        data.putExtra("OBJECT", buildLinkman());
        setResult(RESULT_OK, data);
        finish();
    }

}
