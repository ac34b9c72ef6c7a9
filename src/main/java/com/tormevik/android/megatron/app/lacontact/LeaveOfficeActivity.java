/*
 * Form for recording a resignation: a date, a type and an optional reason, which are posted to the
 * server. The date defaults to today. The date picker, the type dialog and reason edits each
 * update the fields and call updateSaveButton, which restyles the button using
 * validateInput(false). Saving runs validateInput(true), builds a LeaveOfficeDTO and enqueues
 * resign; on success an UpdateEntPersonEvent is posted on EventBus and the screen closes. Every
 * click listener first passes through a ClickMethodProxy, which can drop the click.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.LeaveOfficeDTO;
import com.tormevik.android.megatron.app.bean.constant.LeaveOfficeType;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntPersonEvent;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 离职界面
 */
public class LeaveOfficeActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private TextView leaveTimeView;
    private LinearLayout leaveTimeLayout;
    private TextView leaveTypeView;
    private LinearLayout leaveTypeLayout;
    private EditText reasonEdit;
    private QMUIRoundButton saveButton;

    /**
     * Taken from the "guid" extra and sent unchanged as the DTO guid.
     */
    private String orgGuid;

    /**
     * Epoch milliseconds. Zero counts as unset in validateInput, but initViews sets it to the
     * current time, so the check starts out passing.
     */
    private long leaveTime; // 离职时间
    /**
     * UNKNOWN means no type has been chosen yet; it is left out of the dialog choices.
     */
    private LeaveOfficeType leaveType = LeaveOfficeType.UNKNOWN; // 离职类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_office);
        findViews();
        initViews();
        bindListener();
    }

    public void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        leaveTimeView = findViewById(R.id.tvOffTime);
        leaveTimeLayout = findViewById(R.id.lltOffTime);
        leaveTypeView = findViewById(R.id.tvOffType);
        leaveTypeLayout = findViewById(R.id.lltOffType);
        reasonEdit = findViewById(R.id.edtReason);
        saveButton = findViewById(R.id.btnSave);
    }

    public void initViews(){
        titleView.setText("离职");
        orgGuid = getIntent().getStringExtra("guid");
        // Because of this default, only the type has to be chosen before saving.
        leaveTime = System.currentTimeMillis();
        String curTime = DateUtil.convertDateFormat(new Date(leaveTime), "yyyy年MM月dd日");
        leaveTimeView.setText(curTime);
        updateSaveButton();
    }

    public void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily and kept for the listener's lifetime, so the same proxy sees every
            // click.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The string names this listener's onClick for the proxy; when onClickProxy
                // returns true the click is ignored.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LeaveOfficeActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        leaveTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LeaveOfficeActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The picker opens at the current leaveTime.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, leaveTime, new OnDateSetListener() {

                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        // Only the date part is used later, because both display and submission
                        // format the value to a day.
                        leaveTime = millseconds;
                        String curTime = DateUtil.convertDateFormat(new Date(leaveTime), "yyyy年MM月dd日");
                        leaveTimeView.setText(curTime);
                        updateSaveButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        leaveTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LeaveOfficeActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
            // UNKNOWN is not offered, so once a type is picked it can only be changed to another
            // real type.
            EnumUtil.showSelectEnumDialog(activity, getLeaveOfficeTypes(), new EnumUtil.OnSelectEnumListener() {
                @Override
                public void onSelect(Enum item) {
                    leaveType = (LeaveOfficeType) item;
                    leaveTypeView.setText(leaveType.getStrValue());
                    updateSaveButton();
                }
            });
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LeaveOfficeActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // On failure the first unmet rule is shown as a message and nothing is sent.
                if(validateInput(true)){
                    submitLeaveOffice();
                }
            }
        });

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reason is not validated; typing only restyles the button.
                updateSaveButton();
            }
        });
    }

    /**
     * 校验离职输入
     * @param isShowMessage 是否弹窗显示提示信息(true：弹窗；不弹窗)
     * @return 返回离职校验结果
     */
    private boolean validateInput(boolean isShowMessage){
        String message = "";
        boolean isVaild = true;

        // Example: if leaveTime is 0 the message asks for a date, and the type check below is
        // skipped.
        if(leaveTime == 0){
            isVaild = false;
            message = "请选择离职时间";
        }

        // Checks are chained so that only the first failing rule sets the message.
        if(isVaild){
            if(leaveType == LeaveOfficeType.UNKNOWN){
                isVaild = false;
                message = "请选择离职类型！";
            }
        }

        if(!isVaild){
            if(StringUtils.isNotEmpty(message) && isShowMessage){
                showMessage(message);
            }
        }

        return isVaild;
    }

    private void updateSaveButton(){
        if(validateInput(false)){
            // The button is only restyled, not disabled; the click handler validates again.
            saveButton.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorPrimary)));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            saveButton.setBgData(ColorStateList.valueOf(activity.getResources().getColor(R.color.font_color_E8E8E8)));
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 获取离职状态集合(离职状态值不包含:未知)
     * @return
     */
    private List<LeaveOfficeType> getLeaveOfficeTypes(){
        // Keeps the enum's declared order, minus UNKNOWN.
        Enum[] enums = LeaveOfficeType.values();
        List<LeaveOfficeType> tempList = new ArrayList<>();
        for (Enum anEnum : enums) {
            if (LeaveOfficeType.UNKNOWN != anEnum) {
                tempList.add((LeaveOfficeType) anEnum);
            }
        }

        return tempList;
    }

    /**
     * 创建离职对象
     * @return 返回离职对象
     */
    private LeaveOfficeDTO buildLeaveOfficeDTO(){
        LeaveOfficeDTO leaveOfficeDTO = new LeaveOfficeDTO();
        leaveOfficeDTO.setGuid(orgGuid);
        leaveOfficeDTO.setResignType(leaveType.getValue()); // 离职类型
        // The date is sent as yyyy-MM-dd, unlike the display format used on screen.
        leaveOfficeDTO.setResignTime(DateUtil.convertDateFormat(new Date(leaveTime), "yyyy-MM-dd")); // 离职时间
        // An empty reason is sent as an empty string.
        leaveOfficeDTO.setResignReason(reasonEdit.getText().toString()); // 离职原因

        return leaveOfficeDTO;
    }

    private void submitLeaveOffice(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().resign(buildLeaveOfficeDTO()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                // On failure the screen stays open so the user can retry.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                // Lets subscribers refresh their member data after the resignation is saved.
                EventBus.getDefault().post(new UpdateEntPersonEvent(2));
                showMessage("离职成功");
                // Finishes first, then dismisses the loading dialog.
                finish();
                getLoadDialog().dismiss();
            }
        });
    }
}
