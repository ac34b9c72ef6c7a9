/*
 * Lets the user enter an oil card number and tire pad details for the one assembly order whose id
 * arrives in the launching intent. On creation it fetches the saved input and the order's shipping
 * info. The shipping info decides whether the oil card row is shown. The switch and both text
 * fields recolour the save button through checkInput(false). A save click re-validates with
 * messages, submits the form, and on success posts an AssemblyOrderBtnOperateEvent on the default
 * EventBus before closing.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.InputInfoVO;
import com.tormevik.android.megatron.app.bean.bizorder.OilCardBuyWayType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.SwitchButton;

import de.greenrobot.event.EventBus;

/**
 * 组装单-信息录入页
 *
 */
public class LAAssemblyOrderInputInfoActivity extends CommonActivity {
    private TextView    titleView;
    private LinearLayout oilCardLayout;
    private EditText    oilCardEdit;
    private SwitchButton tirePadSwitch;
    private LinearLayout tirePadsLayout;
    private EditText    padNumEdit;
    private RadioButton selfBuyRadio;
    private RadioButton giveRadio;
    private RadioGroup buyWayGroup;
    private Button        saveButton;

    /**
     * Read from the "assemblyOrderId" intent extra and passed unchanged to all three service calls
     * (load input, load shipping, submit); it is null when the extra is absent.
     */
    private String settlementOrderId; // 组装单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly_order_input_info);

        // Order matters: initData and bindListeners both dereference the view fields that
        // initViews assigns.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        oilCardEdit = (EditText) findViewById(R.id.edtOilCard);
        padNumEdit = (EditText) findViewById(R.id.edtPadNum);
        selfBuyRadio = (RadioButton) findViewById(R.id.rbSelfBuy);
        giveRadio = (RadioButton) findViewById(R.id.rbGive);
        buyWayGroup = (RadioGroup) findViewById(R.id.rgBuyWay);

        tirePadsLayout = (LinearLayout) findViewById(R.id.lltTirePads);
        oilCardLayout = (LinearLayout) findViewById(R.id.lltOilCard);

        tirePadSwitch = (SwitchButton) findViewById(R.id.btnNeedTirePad);

        saveButton = (Button) findViewById(R.id.btnSave);
    }

    private void initData() {
        titleView.setText("信息录入");

        Intent intent = getIntent();
        settlementOrderId = intent.getStringExtra("assemblyOrderId");

        // Caps what can be typed as the pad count, using MaxValueFilter with a limit of 99999.0.
        padNumEdit.setFilters(new InputFilter[]{new MaxValueFilter(99999.0)});

        // Both requests start at once, and their replies may arrive in either order; only the
        // shipping request shows and dismisses the load dialog.
        loadInputInfo();
        loadShippingInfo();
    }

    private void bindListeners() {
        // The pad section's visibility follows the switch, and validation depends on the switch,
        // so the button look is recomputed on every toggle.
        tirePadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tirePadsLayout.setVisibility(View.VISIBLE);
                } else {
                    tirePadsLayout.setVisibility(View.GONE);
                }

                refreshSaveButton();
            }
        });

        // Each edit of the card number re-runs the silent validation, so the button colour tracks
        // the field as the user types.
        oilCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSaveButton();
            }
        });

        padNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSaveButton();
            }
        });

        // refreshSaveButton only changes colours and never disables the button, so a click must
        // validate again, this time with the failure message shown.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkInput(true)) {
                    return;
                }

                submitInputInfo();
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Silent validation; true gives the yellow enabled look, false the grey disabled look, but the
     * button stays clickable either way.
     */
    private void refreshSaveButton() {
        boolean isBtnCanOper = checkInput(false);
        if (isBtnCanOper) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 检验输入信息
     */
    private boolean checkInput(boolean isShowFailMsg) {
        // 是否符合条件
        boolean isBtnCanOperate = true;
        // 提示信息
        String failMessage = "";

        // Rules are checked in order, and only the first failure sets the message. The card number
        // is required only while its row is visible, and the pad count only while the switch is
        // on. For example, with the switch on and "0" typed, the result is false with "护垫数不能为0";
        // with the switch off, an empty pad field is ignored.
        if (oilCardLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(oilCardEdit.getText().toString())) {
            isBtnCanOperate = false;
            failMessage = "请输入油卡卡号";
        } else if (tirePadSwitch.isChecked()) {
            String padNum = padNumEdit.getText().toString();
            if (StringUtils.isEmpty(padNum)) {
                isBtnCanOperate = false;
                failMessage = "请输入护垫数";
            } else {
                if (Integer.parseInt(padNum) == 0) {
                    isBtnCanOperate = false;
                    failMessage = "护垫数不能为0";
                }
            }
        }

        // The message is shown only on the click path (isShowFailMsg true); refreshSaveButton
        // passes false so typing never pops messages.
        if (!isBtnCanOperate && isShowFailMsg) {
            if (StringUtils.isNotEmpty(failMessage)) {
                showMessage(failMessage);
            }
        }
        return isBtnCanOperate;
    }

    /**
     * 加载录入的信息
     */
    private void loadInputInfo() {
        // A null data payload leaves the form as it is; on failure, the server's message is shown.
        RetrofitManager.createBizOrderService().getInputInfo(settlementOrderId).enqueue(new MegatronCallback<InputInfoVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<InputInfoVO> tormevikBase) {
                InputInfoVO inputInfoVO = tormevikBase.getData();
                if (inputInfoVO != null) {
                    fillInputInfo(inputInfoVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<InputInfoVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadShippingInfo() {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getShippingInfo(settlementOrderId).enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> responseBodyTormevikBase) {
                AssemblyOrderDetailsVO detailsVO = responseBodyTormevikBase.getData();
                if (detailsVO != null) {
                    // The pay method is a string, matched by substring against the decimal text of
                    // the oil card pay type's value. A null pay method hides the row, while a null
                    // detailsVO leaves its visibility unchanged.
                    if (detailsVO.getPayMethod() != null && detailsVO.getPayMethod().
                            contains(BizOrderPayType.OilCardPay.getValue()+"")) {
                        oilCardLayout.setVisibility(View.VISIBLE);
                    } else {
                        oilCardLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<AssemblyOrderDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismissal sits in onFinish rather than in either branch, pairing with the show()
                // call made before the request.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 填充录入的信息
     *
     * @param inputInfoVO 录入的信息
     */
    private void fillInputInfo(InputInfoVO inputInfoVO) {
        // Restores saved values. The later refreshSaveButton call brings the button look into line
        // with the restored fields.
        oilCardEdit.setText(inputInfoVO.getOilCardNumber());
        if (inputInfoVO.getIsNeedPad() == 1) {
            tirePadSwitch.setChecked(true);
        } else {
            tirePadSwitch.setChecked(false);
        }

        // A pad count of zero or less leaves the field untouched rather than writing "0".
        if (inputInfoVO.getPadNum() > 0) {
            padNumEdit.setText(inputInfoVO.getPadNum() + "");
        }

        // A buy way that maps to neither SELF_BUY nor GIVE leaves the radio group as it was.
        OilCardBuyWayType buyWayType = OilCardBuyWayType.getEnumForId(inputInfoVO.getPadBuyWay());
        if (buyWayType == OilCardBuyWayType.SELF_BUY) {
            buyWayGroup.check(selfBuyRadio.getId());
        } else if (buyWayType == OilCardBuyWayType.GIVE) {
            buyWayGroup.check(giveRadio.getId());
        }

        refreshSaveButton();
    }

    /**
     * 提交录入的信息
     */
    private void submitInputInfo() {
        getLoadDialog().show();
        String oilCardNumber = oilCardEdit.getText().toString();
        // Defaults sent when the switch is off: need-pad flag 0, with pad count and buy way as
        // null.
        int isNeedTirePad = 0;
        Integer padNum = null;
        Integer buyWay = null;

        if (tirePadSwitch.isChecked()) {
            // Inside this branch the switch is already checked, so this always yields 1.
            isNeedTirePad = tirePadSwitch.isChecked() ? 1 : 0;
            // Text that does not parse leaves padNum null, and the submission still goes ahead.
            try {
                padNum = Integer.valueOf(padNumEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            OilCardBuyWayType buyWayType;
            // Any state other than self-buy selected, including no selection, is submitted as
            // GIVE.
            if (buyWayGroup.getCheckedRadioButtonId() == selfBuyRadio.getId()) {
                buyWayType = OilCardBuyWayType.SELF_BUY;
            } else {
                buyWayType = OilCardBuyWayType.GIVE;
            }
            buyWay = buyWayType.getValue();
        }

        // The card number is sent whatever the row's visibility, as loaded or typed.
        RetrofitManager.createBizOrderService().addInputInfo(settlementOrderId,
                oilCardNumber, isNeedTirePad, padNum, buyWay).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> responseBodyTormevikBase) {
                showMessage("录入成功");
                // Posts operate value 11 on the default bus. LAAssemblyOrderMainActivity handles
                // this event type by resetting its tab flags and reloading the current tab.
                AssemblyOrderBtnOperateEvent btnOperateEvent = new AssemblyOrderBtnOperateEvent(11);
                EventBus.getDefault().post(btnOperateEvent);
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

}
