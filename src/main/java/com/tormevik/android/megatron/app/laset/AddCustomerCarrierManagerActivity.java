/*
 * Lets the user pick one enterprise person as a manager for a partner enterprise, enter an
 * optional position, and submit that single contact to the server. onCreate binds the views, reads
 * the partner id and the already-selected contact list from the launching Intent, then wires two
 * debounced click listeners. Tapping the name row opens a single-select picker, whose result fills
 * selectedPerson and the name label and moves focus to the position field. Confirm checks the name
 * label, hides the keyboard and posts the request, and on success the activity returns RESULT_OK
 * with an isRefresh flag.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactDTO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactListDTO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.lacontact.util.MyFirmManUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerCarrierManagerActivity extends CommonActivity {

    private TextView titleView;
    private LinearLayout nameLayout;
    private TextView nameView;
    private EditText positionEdit;
    private Button confirmButton;

    /**
     * Partner enterprise id, read from the "coopEntId" extra and sent as the request's entId.
     */
    private String entId;
    /**
     * Contacts passed in through the "selectedCoopContactList" extra, with an unchecked cast; null
     * if that extra is absent.
     */
    private List<CoopContactVO> selectedContacts;
    /**
     * Filled only from the picker result; stays null until a person is chosen.
     */
    private EntPersonnelVo selectedPerson;

    private void bindListener() {
        nameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily once per listener, so its debounce state persists
                // across clicks on this row.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: ignore repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/AddCustomerCarrierManagerActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // A set is built from the passed-in contacts before the picker opens, and each of
                // the three result callbacks below clears it, so it only lives for one selection.
                MyFirmManUtil.generateSelectedFirmManMobileSet(selectedContacts);
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            selectedPerson = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                            // A missing "OBJECT" extra leaves the previous name and selection
                            // unchanged.
                            if (selectedPerson != null) {
                                nameView.setText(selectedPerson.getPersonName());
                                updateConfirmButton();
                                focusPositionInput();
                            }
                        }
                        MyFirmManUtil.clearSelectedFirmManMobileSet();
                    }

                    @Override
                    public void onResultCanceled(Intent data) {
                        MyFirmManUtil.clearSelectedFirmManMobileSet();
                    }

                    @Override
                    public void onResultOther(int resultCode, Intent data) {
                        MyFirmManUtil.clearSelectedFirmManMobileSet();
                    }
                }, null, null);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: ignore repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/AddCustomerCarrierManagerActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Submission goes ahead only when a person name is shown; otherwise the tip is
                // displayed and nothing is sent.
                if (checkPersonSelected(true)) {
                    hideKeyboard(positionEdit);
                    submitAddContacts();
                }
            }
        });
    }

    /**
     * Must run before initViews and bindListener, which both use these fields.
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        nameLayout = findViewById(R.id.lltName);
        nameView = findViewById(R.id.tvName);
        positionEdit = findViewById(R.id.edtPosition);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    /**
     * Hides the soft keyboard for the window holding v; the null check means nothing happens if
     * the input service is unavailable.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initViews() {
        entId = getIntent().getStringExtra("coopEntId");
        selectedContacts = (List<CoopContactVO>) getIntent().getSerializableExtra("selectedCoopContactList");
        titleView.setText("添加负责人");
        // Limits the position field through EditTextUtils, passing 10 as the limit value.
        EditTextUtils.emojiFilter(positionEdit, 10);
        // Sets the button's initial look from whatever the name label holds at startup.
        updateConfirmButton();
    }

    /**
     * Validity is judged from the name label's text, not from selectedPerson, so both must be
     * updated together. With isShowTips false the check is silent, which updateConfirmButton
     * relies on.
     */
    private boolean checkPersonSelected(boolean isShowTips) {
        String tips = null;
        if (StringUtils.isEmpty(nameView.getText().toString())) {
            tips = "请选择负责人";
        }
        if (StringUtils.isNotEmpty(tips)) {
            if (isShowTips) {
                showMessage(tips);
            }
            return false;
        }
        return true;
    }

    /**
     * Only changes background and text colour; the button stays clickable, and the real gate is
     * checkPersonSelected in the confirm handler.
     */
    private void updateConfirmButton() {
        if (checkPersonSelected(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void focusPositionInput() {
        // The 50 ms delay lets the picker's return finish before the field takes focus and opens
        // the keyboard; the cursor is then put after any existing text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                positionEdit.setFocusable(true);
                positionEdit.setFocusableInTouchMode(true);
                positionEdit.requestFocus();
                showSoftInputMethod(positionEdit);
                String text = positionEdit.getText().toString();
                positionEdit.setSelection(text.length());
            }
        }, 50);
    }

    private AddCoopContactDTO buildAddContactDTO() {
        AddCoopContactDTO addContactDTO = new AddCoopContactDTO();
        // The request type is fixed at 1 for every submission from this screen.
        addContactDTO.setType(1);
        addContactDTO.setEntId(entId);
        // The list always holds exactly one entry, for the chosen person.
        List<AddCoopContactListDTO> contactListDTOList = new ArrayList<>();
        AddCoopContactListDTO contactListDTO = new AddCoopContactListDTO();
        // If no person was chosen, the entry still carries the position, with mobile, name and
        // entity id left unset.
        if (selectedPerson != null) {
            contactListDTO.setMobile(selectedPerson.getPersonPhone());
            contactListDTO.setName(selectedPerson.getPersonName());
            contactListDTO.setEntPerId(selectedPerson.getEntityId());
        }
        // Trimmed, so an input of "  Driver " is sent as "Driver"; a blank field becomes an empty
        // string.
        contactListDTO.setPosition(positionEdit.getText().toString().trim());
        contactListDTOList.add(contactListDTO);
        addContactDTO.setContactsList(contactListDTOList);
        return addContactDTO;
    }

    private void submitAddContacts() {
        // The loading dialog shown here is dismissed in the callback's onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().addCoopContacts(buildAddContactDTO()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> body) {
                // Shows the server's message from the failure body; the screen stays open so the
                // user can retry.
                showMessage(body.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> body) {
                showMessage("添加成功");
                finishWithRefresh();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * The caller receives RESULT_OK with isRefresh set to true, which signals that its data should
     * be reloaded.
     */
    private void finishWithRefresh() {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Closes without calling setResult, so the caller gets the default canceled result.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_carrier_manager);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including after
        // focusPositionInput opened it.
        hideKeyboard(positionEdit);
    }

}
