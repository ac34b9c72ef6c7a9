/*
 * Lets the user delete an associated person, either the person entirely or only their relationship
 * with chosen enterprises. The person comes from the "OBJECT" intent extra. The radio group shows
 * or hides the enterprise picker, and the picker's result fills a comma-separated id string and a
 * label. checkParams validates using that label: it colours the confirm button silently, or shows
 * a message when the button is clicked. A valid click opens a confirm dialog, and OK sends the
 * delete request. On success an UpdateAssociationPersonEvent is posted and the screen closes.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationDeletePersonDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonDetailsVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.bean.association.AssociationDeletePersonType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除人员页面
 */
public class AssociationPersonDeleteActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private RadioGroup deleteTypeGroup;
    private RadioButton deleteThisPersonRadio;
    private RadioButton deleteRelationshipRadio;
    private LinearLayout selectEntLayout;
    private TextView selectEntText;
    private QMUIRoundButton confirmButton;

    /**
     * Comma-separated enterprise ids returned by the picker, null until it first returns. It is
     * passed back into the picker and sent as entId only in relationship mode.
     */
    private String selectedEntIds;
    /**
     * Its person id feeds the picker and its relation id feeds the delete request.
     */
    private AssociationPersonDetailsVO personDetails;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonDeleteActivity$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonDeleteActivity$2", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true makes a failed check show its message, and the dialog opens only
                // when the check passes.
                if (checkParams(true)) {
                    showConfirmDialog();
                }
            }
        });

        deleteTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Visibility is updated before recolouring, so the button reflects the newly
                // checked type.
                updateEntSelectionVisibility();
                refreshConfirmButton();
            }
        });

        selectEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonDeleteActivity$4", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                String title = "选择入职企业";
                AppRouterTool.goToAssociationFilterPersonJoinEntActivity(activity, selectedEntIds, personDetails.getPersonId(), title, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Overwrites the previous selection; if the result lacks "entIds" this
                        // becomes null.
                        selectedEntIds = data.getStringExtra("entIds");
                        String entName = data.getStringExtra("entName");

                        // With null or empty ids the label keeps its old text, so checkParams
                        // still sees the earlier selection.
                        showSelectedEnts(selectedEntIds, entName);
                        refreshConfirmButton();
                    }
                });
            }
        });
    }

    /**
     * Only relationship mode can fail, and only when the enterprise label is blank. The check
     * reads the label text, not selectedEntIds, and deleting the person always passes. Passing
     * false checks silently, for button colouring.
     */
    private boolean checkParams(boolean isShowMessage) {
        String message = "";
        if (deleteRelationshipRadio.isChecked()) {
            String selectEntStr = selectEntText.getText().toString().trim();

            if (StringUtils.isEmpty(selectEntStr)) {
                message = "请选择企业";
            }
        }

        if (StringUtils.isNotEmpty(message)) {
            if (isShowMessage) {
                showMessage(message);
            }
            return false;
        }

        return true;
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        deleteTypeGroup = findViewById(R.id.rgDeleteType);
        deleteThisPersonRadio = findViewById(R.id.rbDeleteThisPerson);
        deleteRelationshipRadio = findViewById(R.id.rbDeleteRelationship);
        selectEntLayout = findViewById(R.id.lltSelectEnt);
        selectEntText = findViewById(R.id.tvSelectEnt);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        personDetails = (AssociationPersonDetailsVO) getIntent().getSerializableExtra("OBJECT");

        titleView.setText("删除人员");

        refreshConfirmButton();
    }

    /**
     * Only the colour changes; the button stays clickable, and a click re-runs the check with
     * messages shown.
     */
    private void refreshConfirmButton() {
        if (checkParams(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * For example, "12,34" splits into 2 ids and shows "2家企业", while "12" shows entNames as given.
     * A trailing comma in "12," still yields 1 id, because split drops trailing empty strings.
     */
    private void showSelectedEnts(String entIds, String entNames) {
        if (StringUtils.isNotEmpty(entIds)) {
            String[] entIdArray = entIds.split(",");

            if (entIdArray.length > 1) {
                selectEntText.setText(String.format(Locale.getDefault(), "%d家企业", entIdArray.length));
            } else {
                selectEntText.setText(entNames);
            }
        }
    }

    /**
     * Any state other than delete-this-person being checked, including nothing checked, shows the
     * picker row.
     */
    private void updateEntSelectionVisibility() {
        if (deleteThisPersonRadio.isChecked()) {
            selectEntLayout.setVisibility(View.GONE);
        } else {
            selectEntLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The relation id is always sent. Enterprise ids are added only for a relationship delete, and
     * then they come from selectedEntIds rather than the label.
     */
    private void requestDelete() {
        AssociationDeletePersonDTO params = new AssociationDeletePersonDTO();

        params.setRelationId(personDetails.getRelationId());
        if (deleteThisPersonRadio.isChecked()) {
            params.setType(AssociationDeletePersonType.DELETE_THIS_PERSON);
        } else {
            params.setType(AssociationDeletePersonType.DELETE_RELATIONSHIP);
            params.setEntId(selectedEntIds);
        }

        // Shown before enqueueing and dismissed in both callbacks, so it covers the whole request.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().removeByAssociation(params).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("删除成功");
                // Posted before finish so that subscribers receive the change while this screen
                // closes.
                EventBus.getDefault().post(new UpdateAssociationPersonEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    private void showConfirmDialog() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要删除？");
        // The delete runs only from the dialog's OK callback.
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                requestDelete();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_delete);

        findViews();
        // initViews colours the button once before any listener exists, giving the starting state
        // for the default selection.
        initViews();
        bindListener();
    }
}
