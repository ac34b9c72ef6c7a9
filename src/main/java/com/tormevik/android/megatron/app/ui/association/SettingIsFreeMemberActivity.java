/*
 * Bulk-sets a chosen group of members as free members. Tapping the person row opens the
 * multi-select member list with the current selection, and its result replaces selectedMembers,
 * updates the count text and recolours the confirm button. Confirm checks that something is
 * selected, asks for confirmation in a dialog, and then sends the comma-joined member ids with the
 * enterprise id to setFree. On success it posts an UpdateAssociationMemberEvent and closes; on
 * failure it shows the server message and stays open.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 批量设置为免费会员 类
 */
public class SettingIsFreeMemberActivity extends CommonFragmentActivity {

    private Button backButton;// 返回按钮
    private TextView titleView;// 标题
    private TextView personNumView;//人员数量
    private QMUIRoundLinearLayout personInfoLayout;
    private QMUIRoundButton confirmButton;

    // 选中的人员
    private ArrayList<AssociationMemberListVO> selectedMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_is_free_member);

        // findViews must run first, because initViews and bindListeners both use the view fields
        // it assigns.
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                hideSoftInputMethod();
                finish();
            }
        });

        personInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedMembers is passed in as the current selection, so the picker reopens
                // with earlier picks; whatever it returns fully replaces that selection.
                AppRouterTool.goToMoreSelectAssociationMemberList(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // A null or empty result clears the count text and leaves the button grey.
                        selectedMembers = (ArrayList<AssociationMemberListVO>) data.getSerializableExtra("OBJECT");
                        if(ListUtil.isNotNullList(selectedMembers)){
                            // Example: three selected members give the text "3名".
                            personNumView.setText(String.format("%s名", selectedMembers.size()));
                        }else{
                            personNumView.setText(null);
                        }
                        updateConfirmButton();
                    }
                }, "请选择会员", null, selectedMembers, 1);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes a failed check show its prompt, so tapping the grey button
                // still explains why nothing happens.
                if (validateMemberSelection(true)) {
                    showConfirmDialog();
                }
            }
        });
    }


    /**
     * msg stays empty unless no members are selected, so the method returns true only when
     * ListUtil reports selectedMembers as non-empty. With showMsg false it checks silently, which
     * is how updateConfirmButton uses it.
     */
    private boolean validateMemberSelection(boolean showMsg) {
        String msg = "";
        if (ListUtil.isNullList(selectedMembers)) {
            msg = "请选择会员";
        }

        if (StringUtils.isNotEmpty(msg)) {
            if (showMsg) {
                showMessage(msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Only the background colour changes; the button stays clickable in both states, and the click
     * handler repeats the check.
     */
    private void updateConfirmButton() {
        if (validateMemberSelection(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /*控件初始化*/
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        personNumView = findViewById(R.id.tvPersonNum);
        personInfoLayout = findViewById(R.id.lltPersonInfo);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    /**
     * Example: ids 11, 22 and 33 build ",11,22,33", and replaceFirst removes the leading comma to
     * give "11,22,33". Returns null when nothing is selected.
     */
    private String getMemberIdsString() {
        if (ListUtil.isNotNullList(selectedMembers)) {
            StringBuilder sb = new StringBuilder();
            for (AssociationMemberListVO memberListVO : selectedMembers) {
                sb.append(",").append(memberListVO.getMemberId());
            }
            return sb.toString().replaceFirst(",","");
        }
        return null;
    }

    private void initViews() {
        titleView.setText("批量设置为免费会员");
        // selectedMembers is still null here, so the button starts grey.
        updateConfirmButton();
    }

    private void submitFreeMembers(){
        // The loading dialog is shown before the request and dismissed in both callbacks, so it
        // never outlives the call.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().setFree(getMemberIdsString(),
                PreferUtils.getEntId()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("设置成功");
                // Notifies any EventBus subscribers that member data changed before this screen
                // closes.
                EventBus.getDefault().post(new UpdateAssociationMemberEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    private void showConfirmDialog(){
        // Only reached after validateMemberSelection passed, so selectedMembers is non-empty here;
        // five members put 5 into the question text.
        new CommonResourceDialog(activity).setDialogContentText(String.format("确定将%s名会员批量设置为免费会员？", selectedMembers.size()))
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        // Nothing is sent unless the user presses OK.
                        submitFreeMembers();
                    }
                }).show();
    }
}
