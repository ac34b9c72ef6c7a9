/*
 * Lets the user add a cooperating car (action 1) or edit one (any other action value), then
 * submits it to the car service. onCreate looks up the views, reads the intent extras and sets the
 * layout for the mode, then binds listeners and prefills the mobile number. In add mode, an
 * 11-digit valid mobile starts a driver lookup; a registered driver then triggers a lookup of that
 * driver's cars, and picking one from the dialog fills the form. Each input change calls
 * updateSubmitButton, which runs validateInput without messages to restyle the button. Submitting
 * validates again with messages, calls addCar or updateCar, posts EventBus refresh events and
 * leaves through onBackPressed.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.permission.PermissionHelper;
import com.example.permission.PermissionListener;
import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.cordova.info.infodata.OpenUrlResultInfo;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverCarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.NewFriendSearchInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.PlateColor;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.DriverCarAdapter;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.latask.util.PlateNumberValidator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.addcarnumber.CarNumberDialog;
import com.tormevik.android.megatron.app.util.DictUtil;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.msgutil.MsgConstants;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加外协车辆
 */
public class LAAddCoopCarActivity extends CommonFragmentActivity {
    /**
     * Request code handed to PermissionHelper when asking for READ_CONTACTS before the contact
     * picker opens.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Alias of the activity so anonymous listeners and callbacks can pass it as a Context without
     * writing the qualified this.
     */
    private final Context context = this;

    /**
     * Holds whichever select dialog is showing; each select listener dismisses through this field,
     * so it is reassigned on every show of the length or type picker.
     */
    private ArraySelectDialog selectDialog;

    /**
     * Created only in add mode by initData; stays null in edit mode, which is why bindListeners
     * and submitNewCar check it before use.
     */
    private PlateColorSelectFragment plateColorFragment;// 车牌号码颜色选择Fragment

    /**
     * Read from the "action" extra, default 1. Value 1 is the add path; initData and the submit
     * click send every other value to the edit path, while validateInput and the plate click test
     * for 2 specifically.
     */
    private int action; // 操作类型
    /**
     * Built on the first plate-number click and reused afterwards, with its select listener
     * attached only once.
     */
    private CarNumberDialog carNumberDialog;
    /**
     * Set when the contact picker yields a valid 11-digit mobile; onDriverQueried then keeps a
     * non-empty typed name instead of the driver's nickname, and queryDriver's onFinish clears it
     * again.
     */
    private boolean nameFromContact = false; // 姓名是通过通讯录输入

    /**
     * Car passed in the "carInfo" extra in edit mode; submitUpdateCar takes the car id and the
     * first driver's id, name and phone from it rather than from the form.
     */
    private CarListVO editCarInfo;// 用作修改的车辆信息

    /**
     * Chosen length entry. validateInput counts null or an empty code as not chosen; resetForm
     * sets it to null and the picker or a driver car sets it again.
     */
    private DictInfo carLengthDict = new DictInfo();
    /**
     * Chosen compartment-type entry, handled the same way as the length entry: null or an empty
     * code blocks submission.
     */
    private DictInfo carTypeDict = new DictInfo();

    /**
     * Cars of the registered driver. It is cleared and refilled in place, never replaced, so the
     * dialog's item clicks index the same list the adapter was given.
     */
    private List<DriverCarListVO> driverCarList = new ArrayList<>();
    /**
     * Built on the first showDriverCarDialog call together with driverCarAdapter; later calls only
     * refresh the adapter and show it again.
     */
    private CommonDialog driverCarDialog;
    private DriverCarAdapter driverCarAdapter;

    private TextView titleText;
    private LinearLayout registerLayout;
    private EditText mobileEdit;
    private EditText nameEdit;
    private TextView organizationText;

    private LinearLayout inputMobileAndNameLayout;
    private LinearLayout displayMobileAndNameLayout;
    private TextView mobileText;
    private TextView nameText;

    private LinearLayout selectFragmentLayout;
    private TextView plateColorText;
    private TextView carNumberText;

    private TextView carTypeText;
    private TextView carLengthText;
    private EditText ratedLoadEdit;
    private EditText ratedVolumeEdit;

    private TextView carNumberHintText;

    private Button submitButton;
    private ScrollView scrollView;
    private TextView selectDriverCarText;
    /**
     * Selected organization; null means none chosen, which fails validation in both modes. When it
     * is null at submit time, "0" is sent as the org id.
     */
    private PersonOrganizationVo organization;

    /**
     * Result of the mobile lookup. Only a non-null driver whose isReg() is true gives a driver id
     * to addCar and triggers the car lookup.
     */
    private NewFriendSearchInfoVo registeredDriver;// 接口获取到的已注册司机

    /**
     * From the "isEntIndex" extra; when true, onBackPressed returns RESULT_OK with a refresh flag.
     */
    private boolean fromEntIndex; // 是否从企业首页进来

    /**
     * 填充车辆信息
     */
    private void fillCarInfo(CarListVO carListVO){
        // Edit mode only. It fills the read-only mobile and name texts from the first driver and
        // the car fields from the base info. A null car or base info leaves the fields blank, so
        // validation fails until the user picks values.
        if(carListVO != null){
            CarDriver carDriver = carListVO.getFirstDriver();
            CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();

            if(carDriver != null){
                mobileText.setText(carDriver.getPersonMobile());
                nameText.setText(carDriver.getPersonName());
            }

            if(carBaseInfoVo != null){
                // In edit mode the plate color is shown as text, because initData hides the
                // selector fragment.
                PlateNumberValidator.showPlateColor(context,plateColorText,carBaseInfoVo.getPlateColorCode());

                carNumberText.setText(carBaseInfoVo.getPlateNumber());
                // DictUtil may return null for an unknown code; carTypeDict then stays null and
                // validateInput asks for a car type.
                carTypeDict = DictUtil.getDictByCode(context, carBaseInfoVo.getCarTypeCode());
                if(carTypeDict != null){
                    carTypeText.setText(carTypeDict.getName());
                }

                // The organization is rebuilt from the car's org id and name only when an id
                // exists; otherwise it stays null and the user must pick one before submitting.
                if(carBaseInfoVo.getOrgId() != null) {
                    organization = new PersonOrganizationVo();
                    organization.setGuid(carBaseInfoVo.getOrgId());
                    organization.setName(carBaseInfoVo.getOrgName());

                    refreshOrganizationText();
                }

                carLengthDict = DictUtil.getDictByCode(context, carBaseInfoVo.getCarLengthCode());
                if(carLengthDict != null){
                    carLengthText.setText(formatLength(carLengthDict.getName()));
                }

                // A zero value shows as an empty field so the hint stays visible; for example 0
                // gives "" and 15 gives "15".
                ratedLoadEdit.setText(carBaseInfoVo.getRatedLoad() == 0 ? "" : carBaseInfoVo.getRatedLoad()+"");
                ratedVolumeEdit.setText(carBaseInfoVo.getRatedVolume() == 0 ? "" : carBaseInfoVo.getRatedVolume()+"");
            }
        }
    }

    /**
     * Runs when a row in the driver car dialog is tapped. It overwrites plate, color, type,
     * length, load and volume. Unlike fillCarInfo, it blanks the text when a code has no
     * dictionary entry, so values from an earlier choice do not linger.
     */
    private void fillFromDriverCar(DriverCarListVO driverCarListVO) {
        carNumberText.setText(driverCarListVO.getPlateNumber());

        // The plate color code is mapped to the enum and pushed into the selector fragment, which
        // exists in add mode, the only mode where this dialog is filled.
        PlateColor plateColor = PlateColor.getEnumForId(driverCarListVO.getPlateColorCode());
        plateColorFragment.setSelectedColor(plateColor);

        carTypeDict = DictUtil.getDictByCode(context, driverCarListVO.getCarTypeCode());
        if (carTypeDict != null) {
            carTypeText.setText(carTypeDict.getName());
        } else {
            carTypeText.setText("");
        }

        carLengthDict = DictUtil.getDictByCode(context, driverCarListVO.getCarLengthCode());
        if (carLengthDict != null) {
            carLengthText.setText(formatLength(carLengthDict.getName()));
        } else {
            carLengthText.setText("");
        }

        if (driverCarListVO.getRatedLoad() != 0) {
            ratedLoadEdit.setText(driverCarListVO.getRatedLoad() + "");
        } else {
            ratedLoadEdit.setText("");
        }
        if (driverCarListVO.getRatedVolume() != 0) {
            ratedVolumeEdit.setText(driverCarListVO.getRatedVolume() + "");
        } else {
            ratedVolumeEdit.setText("");
        }

        updateSubmitButton();
    }

    /**
     * 是否输入验证通过
     *
     * @param isToast 验证失败时是否提示
     * @return <code>true</code>验证成功，<code>false</code>验证失败
     */
    private boolean validateInput(boolean isToast) {
        // Checks run in a fixed order and stop at the first failure, so msg always names the
        // earliest problem. Add mode checks mobile, name, organization, plate presence and then
        // plate-versus-color; edit mode checks only the organization. The type and length checks
        // run only if those passed.
        boolean result = true;
        String msg = "";

        if (action == 1) {
            if (!StringUtil.isMobile(mobileEdit.getText().toString())) {
                result = false;
                msg = "请输入正确的手机号码";
            } else if (nameEdit.getText().toString().trim().length() < 2) {
                result = false;
                msg = "请输入正确格式的姓名";
            } else if (organization == null) {
                result = false;
                msg = "请选择所属组织";
            } else if (StringUtil.isEmpty(carNumberText.getText().toString())) {
                result = false;
                msg = "请输入车牌号";
            } else if (!PlateNumberValidator.isPlateNumberValid(carNumberText.getText().toString(), plateColorFragment.getSelectedColor().getValue())) {
                result = false;
                msg = "车型对应车牌号不正确";
            }
        }

        if (action == 2) {
            if (organization == null) {
                result = false;
                msg = "请选择所属组织";
            }
        }

        if (result) {
            if (carTypeDict == null || StringUtil.isEmpty(carTypeDict.getCode())) {
                result = false;
                msg = "请选择车型";
            } else if (carLengthDict == null || StringUtil.isEmpty(carLengthDict.getCode())) {
                result = false;
                msg = "请选择车长";
            }
        }

        if (!result) {
            // updateSubmitButton passes false here, so typing never pops messages; only the submit
            // click shows them.
            if (isToast && StringUtil.isNotEmpty(msg)) {
                showMessage(msg);
            }
        }

        return result;
    }

    /**
     * Turns a length name into a bare number for display. It strips the "米" unit and normalizes
     * the text with formatNumber when the rest is numeric; for example "4.2米" becomes "4.2" before
     * formatting. Null or empty input is returned unchanged.
     */
    private String formatLength(String length) {
        if (StringUtil.isNotEmpty(length)) {
            String newLength = length;

            if (newLength.contains("米")) {
                newLength = newLength.replace("米", "");
            }
            if (StringUtil.isNumber(newLength)) {
                newLength = StringUtil.formatNumber(newLength);
            }
            return newLength;
        }
        return length;
    }

    /**
     * Opens the CarLength dictionary with the current entry preselected by GUID, or with none when
     * carLengthDict is null. On a pick it stores the entry, shows its formatted name and restyles
     * the button.
     */
    private void showCarLengthSelect(final TextView textView) {
        List<DictInfo> dictInfos = DictUtil.getDictList(this.getApplicationContext(), DictType.CarLength);
        String selectGuid = carLengthDict != null ? carLengthDict.getGUID() : "";

        selectDialog = new ArraySelectDialog(this, "车长", dictInfos, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object object) {
                selectDialog.dismiss();
                carLengthDict = (DictInfo) object;
                textView.setText(formatLength(carLengthDict.getName()));
                updateSubmitButton();
            }
        }, selectGuid);
        selectDialog.show();
    }

    private void showCarTypeSelect(final TextView textView) {
        // Same flow as the length picker, but over the CompartmentType dictionary, and it shows
        // the type name unformatted.
        List<DictInfo> dictInfos = DictUtil.getDictList(this.getApplicationContext(), DictType.CompartmentType);
        String selectGuid = carTypeDict != null ? carTypeDict.getGUID() : "";

        selectDialog = new ArraySelectDialog(this, "车型", dictInfos, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object object) {
                selectDialog.dismiss();
                carTypeDict = (DictInfo) object;
                textView.setText(carTypeDict.getName());
                updateSubmitButton();
            }
        }, selectGuid);
        selectDialog.show();
    }

    /**
     * Must run first in onCreate: initData, bindListeners and fillCarInfo all dereference these
     * view fields.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.tevtitle);
        registerLayout = (LinearLayout) findViewById(R.id.lltRegister);
        mobileEdit = (EditText) findViewById(R.id.edtMobile);
        nameEdit = (EditText) findViewById(R.id.edtName);
        organizationText = (TextView) findViewById(R.id.tvOrganization);

        inputMobileAndNameLayout = (LinearLayout) findViewById(R.id.lltInputMobileAndName);
        displayMobileAndNameLayout = (LinearLayout) findViewById(R.id.lltDisplayMobileAndName);
        mobileText = (TextView) findViewById(R.id.tvMobile);
        nameText = (TextView) findViewById(R.id.tvName);

        selectFragmentLayout = (LinearLayout) findViewById(R.id.lltSelectFragment);
        plateColorText = (TextView) findViewById(R.id.tvPlateColor);
        carNumberText = (TextView) findViewById(R.id.tvCarNumber);

        carTypeText = (TextView) findViewById(R.id.tvCarType);
        carLengthText = (TextView) findViewById(R.id.tvCarLength);
        ratedLoadEdit = (EditText) findViewById(R.id.edtRatedLoad);
        ratedVolumeEdit = (EditText) findViewById(R.id.edtRatedVolume);

        carNumberHintText = (TextView) findViewById(R.id.tvCarNumberHint);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        selectDriverCarText = (TextView) findViewById(R.id.tvSelectDriverCar);
    }

    /**
     * 查询司机信息
     */
    private void queryDriver(String driverMobile) {
        // The loading dialog shown here is dismissed on every path: on failure here, in
        // onDriverQueried when the driver is not registered, or in queryDriverCars' onFinish when
        // a car lookup follows.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getDriver(driverMobile).enqueue(new MegatronCallback<NewFriendSearchInfoVo>(context) {
            @Override
            public void onSuccess(TormevikBase<NewFriendSearchInfoVo> tormevikBase) {
                // The data may be null; onDriverQueried treats null the same as an unregistered
                // driver.
                registeredDriver = tormevikBase.getData();
                onDriverQueried();
            }

            @Override
            public void onFailure(TormevikBase<NewFriendSearchInfoVo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onFinish() {
                // Clears the contact flag once the request finishes, so it only governs the name
                // handling for this one lookup.
                nameFromContact = false;
            }
        });
    }

    private void initData(){
        // Reads the mode and configures views before bindListeners runs, because bindListeners
        // attaches a listener only when the fragment created here exists.
        fromEntIndex = getIntent().getBooleanExtra("isEntIndex", false);

        action = getIntent().getIntExtra("action", 1);
        if (action == 1) {
            titleText.setText("添加外协车辆");
            inputMobileAndNameLayout.setVisibility(View.VISIBLE);
            displayMobileAndNameLayout.setVisibility(View.GONE);
            carNumberHintText.setVisibility(View.VISIBLE);
            plateColorText.setVisibility(View.GONE);
            selectFragmentLayout.setVisibility(View.VISIBLE);

            // The plate color selector is added only in add mode; edit mode keeps the plate fixed
            // and shows it as text.
            plateColorFragment = PlateColorSelectFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.lltSelectFragment, plateColorFragment).commit();
        } else {
            // Edit mode fills the form from the serialized car before switching the layout to the
            // read-only driver display.
            editCarInfo = (CarListVO) getIntent().getSerializableExtra("carInfo");
            fillCarInfo(editCarInfo);

            titleText.setText("修改外协车辆");
            inputMobileAndNameLayout.setVisibility(View.GONE);
            displayMobileAndNameLayout.setVisibility(View.VISIBLE);
            carNumberHintText.setVisibility(View.GONE);
            plateColorText.setVisibility(View.VISIBLE);
            selectFragmentLayout.setVisibility(View.GONE);
        }

        // Limits the name to 20 characters; validateInput separately requires at least 2 after
        // trimming.
        KeyboardUtil.limitInputLength(nameEdit, 20);
        selectDriverCarText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置下划线，并且抗锯齿

        // 配置载重和容积的最大值
        ratedLoadEdit.setFilters(new InputFilter[]{new MaxValueFilter(300.0)});
        ratedVolumeEdit.setFilters(new InputFilter[]{new MaxValueFilter(300.0)});

        // Sets the initial button style; in edit mode a prefilled car with organization, type and
        // length shows the enabled style at once.
        updateSubmitButton();
    }

    private void queryDriverCars(String driverId) {
        // Fetches cars linked to the driver id; the first argument is passed as null.
        RetrofitManager.createCarService().getDriverCar(null, driverId)
                .enqueue(new MegatronCallback<List<DriverCarListVO>>(context) {
                    @Override
                    public void onSuccess(TormevikBase<List<DriverCarListVO>> tormevikBase) {
                        // The list is cleared before adding, so a repeated lookup never shows cars
                        // from an earlier driver; null data leaves it empty.
                        driverCarList.clear();
                        List<DriverCarListVO> list = tormevikBase.getData();
                        if (list != null) {
                            driverCarList.addAll(list);
                        }
                        // Hands off to onDriverCarsLoaded, which opens the dialog automatically
                        // when the list is non-empty.
                        onDriverCarsLoaded();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<DriverCarListVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog opened by queryDriver, ending the lookup
                        // chain.
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void bindListeners() {
        // Every mobile change resets the dependent form. A lookup starts only when the text is
        // exactly 11 characters and passes isMobile. The lookup is asynchronous, so its result
        // arrives after resetForm has already cleared the old driver.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 11) {
                    if (StringUtil.isMobile(mobileEdit.getText().toString())) {
                        queryDriver(s.toString());
                    }
                }

                // This reset also clears the name, which is why pickContact writes the contact's
                // name after a short delay.
                resetForm();
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        organizationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOrganization();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on a scroll touch only when the window's soft input mode
                // equals SOFT_INPUT_STATE_UNSPECIFIED; returning false lets the ScrollView still
                // handle the touch.
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    PhoneUtil.hideSoftInput(context);
                }
                return false;
            }
        });

        carNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode (action 2) the plate cannot be changed, so the number dialog never
                // opens.
                if (action != 2) {
                    if (carNumberDialog == null) {
                        carNumberDialog = new CarNumberDialog(context);
                        carNumberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {
                            @Override
                            public void onCarNumberSelect(String carNumber) {
                                carNumberText.setText(carNumber);
                                updateSubmitButton();
                            }
                        });
                    }
                    // The province prefix is preset on every open, and the dialog is seeded with
                    // the current plate text.
                    carNumberDialog.setProvince("浙");
                    carNumberDialog.show(carNumberText.getText().toString());
                }
            }
        });

        // Color changes re-run the button check because plate validity depends on the chosen
        // color.
        if (plateColorFragment != null) {
            plateColorFragment.setColorSelectListener(new PlateColorSelectFragment.ColorSelectListener() {
                @Override
                public void onColorSelected(PlateColor plateColor) {
                    updateSubmitButton();
                }
            });
        }

        carLengthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarLengthSelect(carLengthText);
            }
        });

        carTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarTypeSelect(carTypeText);
            }
        });

        selectDriverCarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDriverCarDialog();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates again with messages, because the button stays clickable even when
                // styled as disabled.
                if (validateInput(true)) {
                    if (action == 1) {
                        submitNewCar();
                    } else {
                        submitUpdateCar();
                    }
                }
            }
        });
    }

    /**
     * 展示车辆已存在对话框
     */
    private void showCarExistsDialog(String carNumber) {
        // Shown by submitNewCar when addCar fails with error code "001". It is a single-button
        // notice whose OK listener does nothing else.
        CommonDialog commonDialog = new CommonDialog(context);
        String msg = "本企业车库中已存在车辆【" + carNumber + "】，请确认后再操作";
        commonDialog.setContentText(msg);
        commonDialog.removeCancelBtn();
        commonDialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });
        commonDialog.show();
    }

    /**
     * Wipes everything tied to the previous mobile number, except the mobile field itself. The
     * plate color goes back to YELLOW; the organization, dictionary entries, driver and driver car
     * list are cleared. The adapter is refreshed only if the dialog was ever built.
     */
    private void resetForm() {
        registerLayout.setVisibility(View.GONE);
        nameEdit.setText("");
        plateColorFragment.setSelectedColor(PlateColor.YELLOW);
        carNumberText.setText("");
        carTypeText.setText("");
        carLengthText.setText("");
        ratedLoadEdit.setText("");
        ratedVolumeEdit.setText("");
        selectDriverCarText.setVisibility(View.GONE);

        organization = null;
        refreshOrganizationText();

        carTypeDict = null;
        carLengthDict = null;
        registeredDriver = null;
        driverCarList.clear();
        if (driverCarAdapter != null) {
            driverCarAdapter.notifyDataSetChanged();
        }
    }

    // 更新提交按钮的样式
    private void updateSubmitButton() {
        // Only changes the look of the button: a yellow background with white text when the form
        // is valid, grey otherwise.
        if (validateInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    // 选择组织
    private void selectOrganization() {
        // Opens organization selection and reads the chosen PersonOrganizationVo from the "data"
        // extra of an OK result.
        LaResourceNavigator.startSelectOrganization(this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                organization = (PersonOrganizationVo) data.getSerializableExtra("data");
                refreshOrganizationText();
                updateSubmitButton();
            }
        });
    }

    // 更新组织文字
    private void refreshOrganizationText() {
        if (organization != null) {
            organizationText.setText(organization.getName());
        } else {
            organizationText.setText("");
        }
    }

    /**
     * 从Intent中填充司机手机号码
     */
    private void fillMobileFromIntent() {
        // Called last in onCreate, after the watcher is bound, so a prefilled number passes
        // through the same reset and lookup as typed input.
        String mobile = getIntent().getStringExtra("mobile");
        if (StringUtil.isNotEmpty(mobile)) {
            mobileEdit.setText(mobile);
        }
    }

    /**
     * 当司机信息加载结束的时候，调用此方法
     */
    private void onDriverQueried() {
        // The nickname replaces the name unless the name came from a contact and is non-empty. For
        // example, with nameFromContact true and a name typed, the name is kept; with the flag
        // false, the nickname always overwrites it.
        if (registeredDriver != null && registeredDriver.isReg()) {
            if(!nameFromContact || !StringUtil.isNotEmpty(nameEdit.getText().toString().trim())){
                nameEdit.setText(registeredDriver.getNiChen());
            }

            registerLayout.setVisibility(View.VISIBLE);
            // The load dialog stays up here; queryDriverCars' onFinish dismisses it.
            queryDriverCars(registeredDriver.getPersonID());
        } else {
            getLoadDialog().dismiss();
        }
    }

    /**
     * 当司机关联车辆信息加载结束的时候，调用此方法
     */
    private void onDriverCarsLoaded() {
        // A non-empty list opens the picker at once and shows the link for reopening it; an empty
        // list hides the link.
        if (driverCarList != null && driverCarList.size() > 0) {
            showDriverCarDialog();
            selectDriverCarText.setVisibility(View.VISIBLE);
        } else {
            selectDriverCarText.setVisibility(View.GONE);
        }
    }

    private void showDriverCarDialog() {
        // The first call inflates the list, wires the adapter to driverCarList and configures the
        // dialog. Later calls only notify the adapter, because the list was refilled in place.
        if (driverCarDialog == null) {
            driverCarDialog = new CommonDialog(context);

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.dialog_driver_car, null);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvDriverCar);
            driverCarAdapter = new DriverCarAdapter(context);
            driverCarAdapter.setDataList(driverCarList);
            driverCarAdapter.setOnItemViewClickListener(new DriverCarAdapter.OnItemViewClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A tap fills the form from the car at that position and closes the dialog.
                    fillFromDriverCar(driverCarList.get(position));
                    driverCarDialog.dismiss();
                }
            });

            recyclerView.setAdapter(driverCarAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            driverCarDialog.setDialogContentView(view);
            driverCarDialog.setTitle("请选择合作车辆");
            // Only a close button is offered; choosing happens by tapping a row.
            driverCarDialog.removeOkBtn();
            driverCarDialog.setCancelBtnTextAndListener("关闭", new CommonDialog.OnCancelClickListener() {
                @Override
                public void onClick() {
                }
            });
        } else {
            driverCarAdapter.notifyDataSetChanged();
        }

        driverCarDialog.show();
    }

    //选择通讯录联系人
    private void pickContact() {
        // Opens the system contact picker. On OK it reads the picked contact's display name and
        // _ID, then queries the Phone table for that contact id and takes the first number through
        // formatMobile. An empty result shows a message instead.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                Uri uri = data.getData();
                ContentResolver resolver = getContentResolver();
                Cursor cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    String name = "", mobile = "";
                    if (cursor.moveToNext()) {
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        //取得联系人ID
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                        //若游标不为空则取得电话号码
                        mobile = StringUtil.formatMobile(phoneCursor != null && phoneCursor.moveToNext()
                                ? phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) : "");
                        //判断是否为有效的手机号码
                        if (StringUtil.isNotEmpty(mobile) && mobile.length() == 11 && StringUtil.isMobile(mobile)) {
                            nameFromContact = true;
                        }
                        // Setting the mobile fires the watcher, which resets the form (clearing
                        // the name) and may start the driver lookup.
                        mobileEdit.setText(mobile);

                        //延后设置姓名，避免被手机号变化时的表单重置清空
                        final String finalName = name;
                        Handler handler = new Handler();
                        // The name is posted 20 ms later so it lands after the reset triggered by
                        // the mobile change.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nameEdit.setText(finalName);
                            }
                        }, 20);

                    } else {
                        showMessage("没有获取到数据");
                    }
                }
            }
        });
    }

    /**
     * 提交新创车辆信息
     */
    private void submitNewCar() {
        // Defaults to YELLOW when there is no selector fragment, otherwise uses the chosen color.
        String plateColor = PlateColor.YELLOW.getValue();

        if (plateColorFragment != null) {
            plateColor = plateColorFragment.getSelectedColor().getValue();
        }

        // validateInput(true) runs before this method is called, so both dictionary entries are
        // non-null here. The length is sent with getValue as its name, while the type uses
        // getName.
        String carLengthCode = carLengthDict.getCode();
        String carLengthName = carLengthDict.getValue();
        String carTypeCode = carTypeDict.getCode();
        String carTypeName = carTypeDict.getName();
        final String carNumber = carNumberText.getText().toString();
        // An empty field sends 0; non-empty text is parsed with Integer.valueOf.
        int ratedLoad = StringUtil.isNotEmpty(ratedLoadEdit.getText().toString()) ? Integer.valueOf(ratedLoadEdit.getText().toString()) : 0;
        int ratedVolume = StringUtil.isNotEmpty(ratedVolumeEdit.getText().toString()) ? Integer.valueOf(ratedVolumeEdit.getText().toString()) : 0;
        // A driver id is sent only for a registered driver found by the lookup; otherwise only the
        // typed name and mobile identify the driver.
        String driverId = null;
        if (registeredDriver != null && registeredDriver.isReg()) {
            driverId = registeredDriver.getPersonID();
        }
        String driverName = nameEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String orgid = "0";
        if (organization != null) {
            orgid = organization.getGuid();
        }

        UCProgressDialog.showProgressDialog(context);

        RetrofitManager.createCarService().addCar(UserInfoUtil.getEntId(context),
                UserInfoUtil.getPersonId(context),
                CoopType.FriendCar.getValue(),
                MsgConstants.CLIENT_CODE,
                plateColor,// 车牌颜色编码
                carLengthCode,
                carLengthName,
                carTypeCode,
                carTypeName,
                carNumber,
                ratedLoad, ratedVolume,
                driverId,
                driverName,
                mobile,
                orgid,
                1,
                null,
                null,
                null)
                .enqueue(new MegatronCallback<Void>(context) {
                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {
                        showMessage("请求已发送");
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.GARAGE));
                        EventBus.getDefault().post(new UpdateDriverEvent());
                        // Leaves through onBackPressed so the refresh result is still set when the
                        // screen was opened from the enterprise home.
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        // Besides the server message, error code "001" also opens the car-exists
                        // dialog for the submitted plate.
                        if (tormevikBase.getErrCode().equals("001")) {
                            showCarExistsDialog(carNumber);
                        }
                    }

                    @Override
                    public void onFinish() {
                        UCProgressDialog.hideDialog();
                    }
                });
    }

    /**
     * 提交修改车辆信息
     */
    private void submitUpdateCar(){
        // The driver id, name and phone come from the car passed in, not from the form, which
        // shows them read-only. No plate or color is sent because the plate cannot change in edit
        // mode.
        String length_code = carLengthDict.getCode();
        String length_value = carLengthDict.getValue();
        String compartmentType_code = carTypeDict.getCode();
        String compartmentType_name = carTypeDict.getName();
        int ratedLoad = StringUtil.isNotEmpty(ratedLoadEdit.getText().toString()) ? Integer.valueOf(ratedLoadEdit.getText().toString()) : 0;
        int ratedVolume = StringUtil.isNotEmpty(ratedVolumeEdit.getText().toString()) ? Integer.valueOf(ratedVolumeEdit.getText().toString()) : 0;
        String driverId = null;
        String driverName = null;
        String driverPhone = null;
        if(editCarInfo != null){
            if(editCarInfo.getFirstDriver() != null){
                driverId = editCarInfo.getFirstDriver().getPersonId();
                driverName = editCarInfo.getFirstDriver().getPersonName();
                driverPhone = editCarInfo.getFirstDriver().getPersonMobile();
            }
        }
        String orgId = "0";
        if(organization != null){
            orgId = organization.getGuid();
        }
        // The car id comes from the passed-in car's base info and stays null if either is missing.
        String carId = null;
        if(editCarInfo != null && editCarInfo.getCarBaseInfoVo() != null){
            carId = editCarInfo.getCarBaseInfoVo().getCarId();
        }
        UCProgressDialog.showProgressDialog(context);
        RetrofitManager.createCarService().updateCar(UserInfoUtil.getEntId(context),
                UserInfoUtil.getPersonId(context),
                MsgConstants.CLIENT_CODE,
                carId,
                length_code,
                length_value,
                compartmentType_code,
                compartmentType_name,
                ratedLoad,
                ratedVolume,
                driverId,
                driverName,
                driverPhone,
                orgId,
                null,
                null,
                null)
                .enqueue(new MegatronCallback<Void>(context) {
                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {
                        showMessage("修改成功");
                        // Posts the All scope, where adding posts GARAGE plus a driver update.
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.All));

                        onBackPressed();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        UCProgressDialog.hideDialog();
                    }
                });
    }

    /**
     * 返回按钮点击事件
     */
    public void btnBarBack_Click(View view) {
        // The keyboard is hidden only when the soft input mode is SOFT_INPUT_STATE_UNSPECIFIED,
        // matching the scroll touch rule, then the same exit path as the system back key runs.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            PhoneUtil.hideSoftInput(this);
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 从企业首页进入时，返回刷新标识
        if (fromEntIndex) {
            Intent intent = new Intent();
            OpenUrlResultInfo resultInfo = new OpenUrlResultInfo();
            resultInfo.setRefresh(true);
            intent.putExtra("OBJECT", resultInfo);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    // 生命周期=====================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views first, then the mode and fragment setup, then listeners that
        // depend on both, and last the mobile prefill, which relies on the bound watcher.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coop_car);
        initViews();
        initData();
        bindListeners();
        fillMobileFromIntent();
    }

    /**
     * 手机号码选择点击
     */
    public void onImvSelectPhone_Click(View view) {
        // Asks for READ_CONTACTS; the contact picker opens only from the granted callback.
        PermissionHelper.requestPermissions(this, PERMISSION_REQUEST_CODE, new PermissionListener() {
            @Override
            public void onPermissionGranted(List<String> backgroundList) {
                pickContact();
            }
        }, new String[]{Manifest.permission.READ_CONTACTS});
    }
}
