/*
 * Lets the user delete association personnel in one of two modes chosen by a radio group: delete
 * several persons outright, or remove one person's relationship with selected enterprises. Picker
 * screens opened through AppRouterTool return results in callbacks, which store the selection in
 * fields and write summary text into the labels. Validation reads that label text rather than the
 * fields, so every selection change updates labels and fields together. Confirm validates, asks in
 * a dialog, sends an AssociationDeletePersonDTO through Retrofit, and on success posts
 * UpdateAssociationPersonEvent and closes the screen.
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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationDeletePersonDTO;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.bean.association.AssociationDeletePersonType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 社会团体-管理人员
 */
public class AssociationPersonManageActivity extends CommonActivity {

    private Button btnBack;
    private TextView tvTitle;
    private RadioGroup rgDeleteType;
    private RadioButton rbDeletePerson;
    private RadioButton rbDeleteRelationship;
    private LinearLayout lltSelectPerson;
    private TextView tvSelectPerson;
    private LinearLayout lltSelectEnt;
    private TextView tvSelectEnt;
    private QMUIRoundButton btnConfirm;
    private TextView tvDeleteType;

    /**
     * Persons picked in delete-person mode. The picker result replaces the whole list, and the
     * current list is handed back to the picker as its preselection; buildRelationIds reads it on
     * submit.
     */
    private ArrayList<AssociationFilingPersonVO> selectedPersons;
    /**
     * The single person picked in relationship mode; its personId scopes the enterprise picker and
     * its relationId goes into the delete request.
     */
    private AssociationFilingPersonVO selectedPerson;

    /**
     * Comma-separated enterprise ids returned by the enterprise picker, sent as entId; it is
     * cleared whenever a different person is picked.
     */
    private String selectedEntIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_manage);

        // The order matters: initViews and bindListener dereference the view fields that findViews
        // assigns.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rgDeleteType = (RadioGroup) findViewById(R.id.rgDeleteType);
        rbDeletePerson = (RadioButton) findViewById(R.id.rbDeletePerson);
        rbDeleteRelationship = (RadioButton) findViewById(R.id.rbDeleteRelationship);
        lltSelectPerson = (LinearLayout) findViewById(R.id.lltSelectPerson);
        tvSelectPerson = (TextView) findViewById(R.id.tvSelectPerson);
        lltSelectEnt = (LinearLayout) findViewById(R.id.lltSelectEnt);
        tvSelectEnt = (TextView) findViewById(R.id.tvSelectEnt);
        btnConfirm = (QMUIRoundButton) findViewById(R.id.btnConfirm);
        tvDeleteType = (TextView) findViewById(R.id.tvDeleteType);
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y17a6", tvTitle);
        // Nothing is selected at start, so checkParams(false) fails and the button gets the grey
        // colour.
        refreshConfirmButton();
    }

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy receives the listener's class path, method name and view; a true
                // result means this click is swallowed as a repeat.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonManageActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonManageActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The button's colour is only visual and it stays clickable, so this toasting
                // check is what stops an incomplete request reaching the dialog.
                if (checkParams(true)) {
                    confirmDelete();
                }
            }
        });

        rgDeleteType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode drops any selection from the other mode, so a multi-person list
                // can't be submitted as a relationship delete or the reverse; the button colour is
                // then recomputed.
                resetSelection();
                refreshConfirmButton();
            }
        });

        lltSelectPerson.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonManageActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                choosePerson();
            }
        });

        lltSelectEnt.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonManageActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                chooseEnterprise();
            }
        });
    }

    private void choosePerson() {
        // The mode decides the picker: multi-select with preselection for deleting persons,
        // single-select for deleting a relationship.
        if (rbDeletePerson.isChecked()) {
            AppRouterTool.goToAssociationFilterPersonActivity(activity, "选择人员", selectedPersons, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent intent) {
                    // The extra is cast unchecked to the list type the multi-select picker returns
                    // under the "OBJECT" key.
                    selectedPersons = (ArrayList<AssociationFilingPersonVO>) intent.getSerializableExtra("OBJECT");
                    showSelectedPersons();
                    refreshConfirmButton();
                }
            });
        } else {
            AppRouterTool.goToAssociationFilterPersonSingleActivity(activity, "选择人员", new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent intent) {
                    selectedPerson = (AssociationFilingPersonVO) intent.getSerializableExtra("OBJECT");
                    // Enterprises are chosen per personId, so a newly picked person invalidates
                    // the earlier enterprise ids and their label.
                    selectedEntIds = null;
                    tvSelectEnt.setText(null);
                    showSelectedPersonName();
                    refreshConfirmButton();
                }
            });
        }
    }

    private void chooseEnterprise() {
        // The person label stands in for selectedPerson here; both are set together in the
        // single-select callback and cleared together in resetSelection.
        if (checkPersonSelected(true)) {
            AppRouterTool.goToAssociationFilterPersonJoinEntActivity(activity, selectedEntIds, selectedPerson.getPersonId(), "选择入职企业", new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent intent) {
                    // The picker got the current ids as preselection and returns the new
                    // comma-separated ids plus a name, used when only one enterprise is chosen.
                    selectedEntIds = intent.getStringExtra("entIds");
                    String entName = intent.getStringExtra("entName");
                    showSelectedEnt(selectedEntIds, entName);
                    refreshConfirmButton();
                }
            });
        }
    }

    private void confirmDelete() {
        new CommonResourceDialog(activity).setDialogContentText("确定要删除？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        submitDelete();
                    }
                }).show();
    }

    /**
     * Returns false when the person label is empty, showing the message only when isToast is true.
     */
    private boolean checkPersonSelected(boolean isToast) {
        String msg = "";

        if (StringUtils.isEmpty(tvSelectPerson.getText().toString().trim())) {
            msg = "请先选择人员";
        }

        if (StringUtils.isNotEmpty(msg)) {
            if (isToast) {
                showMessage(msg);
            }
            return false;
        }

        return true;
    }

    /**
     * The person check runs first and the enterprise check runs only if it passed and relationship
     * mode is on, so just the first missing item is reported. Example: relationship mode with
     * nothing chosen gives "请选择人员", not the enterprise message.
     */
    private boolean checkParams(boolean isToast) {
        String msg = "";

        if (StringUtils.isEmpty(tvSelectPerson.getText().toString().trim())) {
            msg = "请选择人员";
        }

        if (StringUtils.isEmpty(msg) && rbDeleteRelationship.isChecked() && StringUtils.isEmpty(tvSelectEnt.getText().toString().trim())) {
            msg = "请选择企业";
        }

        if (StringUtils.isNotEmpty(msg)) {
            if (isToast) {
                showMessage(msg);
            }
            return false;
        }

        return true;
    }

    /**
     * Recolours the confirm button by running the same validation silently: primary colour when
     * complete, grey otherwise.
     */
    private void refreshConfirmButton() {
        if (checkParams(false)) {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Each branch clears both labels only when its selection existed, which keeps the label-based
     * checks in step with the fields.
     */
    private void resetSelection() {
        if (ListUtil.isNotNullList(selectedPersons)) {
            selectedPersons.clear();

            tvSelectPerson.setText(null);
            tvSelectEnt.setText(null);
        }

        if (selectedPerson != null) {
            selectedPerson = null;

            tvSelectPerson.setText(null);
            tvSelectEnt.setText(null);
        }

        // The enterprise row shows only in relationship mode, since deleting persons needs no
        // enterprise.
        if (rbDeletePerson.isChecked()) {
            lltSelectEnt.setVisibility(View.GONE);
        } else {
            lltSelectEnt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Several persons show as a count, e.g. 3 persons give "3人"; exactly one shows that person's
     * name.
     */
    private void showSelectedPersons() {
        if (ListUtil.isNotNullList(selectedPersons)) {
            if (selectedPersons.size() > 1) {
                tvSelectPerson.setText(String.format("%s人", selectedPersons.size()));
            } else {
                tvSelectPerson.setText(selectedPersons.get(0).getName());
            }
        }
    }

    private void showSelectedPersonName() {
        if (selectedPerson != null) {
            tvSelectPerson.setText(selectedPerson.getName());
        }
    }

    /**
     * The count comes from splitting the ids on commas: "a,b" gives 2 and "2家企业", while a single
     * id shows entName. Empty ids leave the label unchanged.
     */
    private void showSelectedEnt(String entIds, String entName) {
        if (StringUtils.isNotEmpty(entIds)) {
            String[] split = entIds.split(",");
            if (split.length > 1) {
                tvSelectEnt.setText(String.format("%s家企业", split.length));
            } else {
                tvSelectEnt.setText(entName);
            }
        }
    }

    /**
     * Joins relation ids by putting a comma before each, then removing the first comma: ids 11 and
     * 12 give ",11,12" and then "11,12". An empty list gives "".
     */
    private String buildRelationIds() {
        StringBuilder builder = new StringBuilder();
        for (AssociationFilingPersonVO vo : selectedPersons) {
            builder.append(",");
            builder.append(vo.getRelationId());
        }
        return builder.toString().replaceFirst(",", "");
    }

    /**
     * The request content depends on the mode, read from the radio button at submit time.
     */
    private void submitDelete() {
        AssociationDeletePersonDTO deletePersonDTO = new AssociationDeletePersonDTO();
        if (rbDeletePerson.isChecked()) {
            // Delete-person mode sends the comma-joined relation ids of every selected person and
            // no enterprise id.
            deletePersonDTO.setRelationId(buildRelationIds());
            deletePersonDTO.setType(AssociationDeletePersonType.DELETE_THIS_PERSON);
        } else {
            // Relationship mode sends the single person's relation id together with the
            // comma-separated enterprise ids.
            deletePersonDTO.setRelationId(selectedPerson.getRelationId());
            deletePersonDTO.setType(AssociationDeletePersonType.DELETE_RELATIONSHIP);
            deletePersonDTO.setEntId(selectedEntIds);
        }

        // The loading dialog opens before the call is queued, and each callback dismisses it.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().removeByAssociation(deletePersonDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> rd) {
                // On failure the screen stays open with its selections, so the user can read the
                // server message and retry.
                showMessage(rd.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> rd) {
                showMessage("删除成功");

                // Broadcasts on the default EventBus so subscribers can react to the deletion
                // before this screen closes.
                EventBus.getDefault().post(new UpdateAssociationPersonEvent());

                getLoadDialog().dismiss();
                finish();
            }
        });
    }
}
