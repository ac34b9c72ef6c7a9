/*
 * Filter screen for assembly dispatch orders that edits an AssemblySelectQuery and returns it to
 * the caller. It reads an optional query from the launching intent under the key
 * "assemblySelectQuery" and shows its contents. It offers three option selectors, each paired with
 * a text box, plus start and end date boxes. The three DictInfo fields hold the option currently
 * chosen in each selector. They are seeded from the incoming query or from defaults, changed by
 * the selection dialogs, and mapped back to enum constants by display name when the user confirms.
 * Confirm writes every box into the query and finishes with RESULT_OK and the query under the same
 * key.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.resource.widget.ClearTextEditView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblySelectQuery;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 装货派单筛选
 */
public class AssemblyOrderFilterActivity extends CommonFragmentActivity {

    private TextView tevtitle;
    private Button btnBarBack;
    private Button titleRightBtn;
    private ClearTextEditView edtOriginalCity;//下单地
    private LinearLayout lltOriginalCity;//下单地
    private ClearTextEditView edtInputNumber;//录单号
    private LinearLayout lltInputNumber;//录单号
    private ClearTextEditView edtSendPerson;//发单人
    private LinearLayout lltSendPerson;//发单人
    private ClearTextEditView edtStartTime;//开始时间
    private ClearTextEditView edtEndTime;//结束时间
    /**
     * The query received from the intent, or null if none was sent. On confirm it is filled in
     * place, or created first when null.
     */
    private AssemblySelectQuery assemblySelectQuery;//选择条件
    private TextView txtStartCity;
    private TextView txtInputNumber;
    private TextView txtSendPerson;
    private TextView txtBtnClear; // 重置
    private TextView txtBtnEnter; // 确定

    /**
     * Holds the most recently opened selection dialog so its listener can dismiss it. Each show
     * method replaces it.
     */
    private ArraySelectDialog arraySelectDialog;

    /**
     * Built by initDictLists: one DictInfo per enum constant except UNKNOWN, with name set to the
     * display string and GUID set to the enum value.
     */
    private List<DictInfo> originCityList;
    private List<DictInfo> inputNumberList;
    private List<DictInfo> sendPersonList;

    /**
     * Created at construction and never replaced; only their name and GUID are overwritten. They
     * therefore stay non-null throughout.
     */
    private DictInfo originCityDict = new DictInfo();
    private DictInfo inputNumberDict = new DictInfo();
    private DictInfo sendPersonDict = new DictInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData writes into the views it looks up.
        // Listeners are bound last, after the fields they use are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly_order_filter);
        initViews();
        initData();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        titleRightBtn = (Button) findViewById(R.id.titlerightbtn);
        edtOriginalCity = (ClearTextEditView) findViewById(R.id.edtOriginalCity);
        lltOriginalCity = (LinearLayout) findViewById(R.id.lltOriginalCity);
        edtInputNumber = (ClearTextEditView) findViewById(R.id.edtInputNumber);
        lltInputNumber = (LinearLayout) findViewById(R.id.lltInputNumber);
        lltSendPerson = (LinearLayout) findViewById(R.id.lltSendPerson);
        edtStartTime = (ClearTextEditView) findViewById(R.id.edtStartTime);
        edtEndTime = (ClearTextEditView) findViewById(R.id.edtEndTime);
        txtStartCity = (TextView) findViewById(R.id.txtStartCity);
        txtInputNumber = (TextView) findViewById(R.id.txtInputNumber);
        txtSendPerson = (TextView) findViewById(R.id.txtSendPerson);
        edtSendPerson = (ClearTextEditView) findViewById(R.id.edtSendPerson);
        txtBtnClear = (TextView) findViewById(R.id.txtBtnClear);
        txtBtnEnter = (TextView) findViewById(R.id.txtBtnEnter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tevtitle.setText("筛选");
        // One drawable is shared by all three selector labels. setCompoundDrawables draws using
        // the drawable's own bounds, so the bounds are set to 14x8 dp here; without them the arrow
        // would not show at the right size.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
        drawable.setBounds(0, 0, ScreenUtils.dp2px(this,14), ScreenUtils.dp2px(this,8));
        txtStartCity.setCompoundDrawables(null, null, drawable, null);
        txtInputNumber.setCompoundDrawables(null, null, drawable, null);
        txtSendPerson.setCompoundDrawables(null, null, drawable, null);
        initDictLists();
        // The key must match the one used when putting the result on confirm, so a returned query
        // can be passed back in unchanged.
        assemblySelectQuery = (AssemblySelectQuery) getIntent().getSerializableExtra("assemblySelectQuery");
        if (assemblySelectQuery != null) {
            // When the query names an option, the label, text box and dict all take it. Otherwise
            // only the dict falls back to the default option, and the label keeps the text from
            // the layout.
            if (assemblySelectQuery.getOriginatCityEnum() != null) {
                txtStartCity.setText(assemblySelectQuery.getOriginatCityEnum().getStrValue());
                edtOriginalCity.setText(assemblySelectQuery.getOriginatCityEnumValue());
                originCityDict.setGUID(assemblySelectQuery.getOriginatCityEnum().getValue());
                originCityDict.setName(assemblySelectQuery.getOriginatCityEnum().getStrValue());
            } else {
                originCityDict.setGUID(AssemblySelectQuery.OriginatCityEnum.ORIGINAT_CITY.getValue());
                originCityDict.setName(AssemblySelectQuery.OriginatCityEnum.ORIGINAT_CITY.getStrValue());
            }
            if (assemblySelectQuery.getInputNumberEnum() != null) {
                txtInputNumber.setText(assemblySelectQuery.getInputNumberEnum().getStrValue());
                edtInputNumber.setText(assemblySelectQuery.getInputNumberEnumValue());
                inputNumberDict.setGUID(assemblySelectQuery.getInputNumberEnum().getValue());
                inputNumberDict.setName(assemblySelectQuery.getInputNumberEnum().getStrValue());
            } else {
                inputNumberDict.setGUID(AssemblySelectQuery.InputNumberEnum.INPUT_NUMBER.getValue());
                inputNumberDict.setName(AssemblySelectQuery.InputNumberEnum.INPUT_NUMBER.getStrValue());
            }
            if (assemblySelectQuery.getSendPersonNameEnum() != null) {
                txtSendPerson.setText(assemblySelectQuery.getSendPersonNameEnum().getStrValue());
                edtSendPerson.setText(assemblySelectQuery.getSendPersonNameEnumValue());
                sendPersonDict.setGUID(assemblySelectQuery.getSendPersonNameEnum().getValue());
                sendPersonDict.setName(assemblySelectQuery.getSendPersonNameEnum().getStrValue());
            } else {
                sendPersonDict.setGUID(AssemblySelectQuery.SendPersonNameEnum.SEND_PERSON_NAME.getValue());
                sendPersonDict.setName(AssemblySelectQuery.SendPersonNameEnum.SEND_PERSON_NAME.getStrValue());
            }
            // Dates are copied only when non-empty, leaving the boxes blank otherwise.
            if (StringUtils.isNotEmpty(assemblySelectQuery.getStartTime())) {
                edtStartTime.setText(assemblySelectQuery.getStartTime());
            }
            if (StringUtils.isNotEmpty(assemblySelectQuery.getEndTime())) {
                edtEndTime.setText(assemblySelectQuery.getEndTime());
            }
        } else {
            // Without an incoming query, only the dicts get defaults; the views keep their layout
            // text.
            resetDictDefaults();
        }
    }

    /**
     * Options are compared to UNKNOWN by getValue with equals. Any constant whose value equals
     * UNKNOWN's value is therefore left out of the list, not only UNKNOWN itself.
     */
    private void initDictLists() {
        originCityList = new ArrayList<>();
        inputNumberList = new ArrayList<>();
        sendPersonList = new ArrayList<>();

        DictInfo dictInfo;

        // 出发地
        AssemblySelectQuery.OriginatCityEnum[] originatCityEnums = AssemblySelectQuery.OriginatCityEnum.values();
        for (AssemblySelectQuery.OriginatCityEnum originatCityEnum : originatCityEnums) {
            if (AssemblySelectQuery.OriginatCityEnum.UNKNOWN.getValue().equals(originatCityEnum.getValue())) {
                continue;
            }
            dictInfo = new DictInfo();
            dictInfo.setName(originatCityEnum.getStrValue());
            dictInfo.setGUID(originatCityEnum.getValue());
            originCityList.add(dictInfo);
        }
        //录单号
        AssemblySelectQuery.InputNumberEnum[] inputNumberEnums = AssemblySelectQuery.InputNumberEnum.values();
        for (AssemblySelectQuery.InputNumberEnum inputNumberEnum : inputNumberEnums) {
            if (AssemblySelectQuery.InputNumberEnum.UNKNOWN.getValue().equals(inputNumberEnum.getValue())) {
                continue;
            }
            dictInfo = new DictInfo();
            dictInfo.setName(inputNumberEnum.getStrValue());
            dictInfo.setGUID(inputNumberEnum.getValue());
            inputNumberList.add(dictInfo);
        }
        //发单人
        AssemblySelectQuery.SendPersonNameEnum[] sendPersonNameEnums = AssemblySelectQuery.SendPersonNameEnum.values();
        for (AssemblySelectQuery.SendPersonNameEnum sendPersonNameEnum : sendPersonNameEnums) {
            if (AssemblySelectQuery.SendPersonNameEnum.UNKNOWN.getValue().equals(sendPersonNameEnum.getValue())) {
                continue;
            }
            dictInfo = new DictInfo();
            dictInfo.setName(sendPersonNameEnum.getStrValue());
            dictInfo.setGUID(sendPersonNameEnum.getValue());
            sendPersonList.add(dictInfo);
        }
    }

    /**
     * 重置筛选
     */
    private void resetFilter() {
        // Resets the screen only; assemblySelectQuery is untouched until confirm. Backing out
        // after a reset returns no result.
        txtStartCity.setText(AssemblySelectQuery.OriginatCityEnum.ORIGINAT_CITY.getStrValue());
        txtInputNumber.setText(AssemblySelectQuery.InputNumberEnum.INPUT_NUMBER.getStrValue());
        txtSendPerson.setText(AssemblySelectQuery.SendPersonNameEnum.SEND_PERSON_NAME.getStrValue());
        edtOriginalCity.setText("");
        edtInputNumber.setText("");
        edtSendPerson.setText("");
        edtStartTime.setText("");
        edtEndTime.setText("");
        resetDictDefaults();
    }

    /**
     * Defaults are ORIGINAT_CITY, INPUT_NUMBER and SEND_PERSON_NAME. The same constants are used
     * as fallbacks in initData.
     */
    private void resetDictDefaults() {
        originCityDict.setGUID(AssemblySelectQuery.OriginatCityEnum.ORIGINAT_CITY.getValue());
        originCityDict.setName(AssemblySelectQuery.OriginatCityEnum.ORIGINAT_CITY.getStrValue());
        inputNumberDict.setName(AssemblySelectQuery.InputNumberEnum.INPUT_NUMBER.getStrValue());
        inputNumberDict.setGUID(AssemblySelectQuery.InputNumberEnum.INPUT_NUMBER.getValue());
        sendPersonDict.setName(AssemblySelectQuery.SendPersonNameEnum.SEND_PERSON_NAME.getStrValue());
        sendPersonDict.setGUID(AssemblySelectQuery.SendPersonNameEnum.SEND_PERSON_NAME.getValue());
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {

        txtStartCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOriginCityDialog();
            }
        });

        txtInputNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputNumberDialog();
            }
        });

        txtSendPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendPersonDialog();
            }
        });

        edtStartTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at the date already in the box, or at the current time if the
                // box is empty. The chosen date is written back as yyyy-MM-dd, the same pattern
                // parseDateToMillis and checkTimeRange parse.
                TimePickerDialog mAlertDialog = TimePickerDialogUtil.getDefaultDayDialog(aty, parseDateToMillis(edtStartTime.getText().toString()), new OnDateSetListener() {
                    @Override
                    public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long millseconds) {
                        String strdate = DateUtil.convertDateFormat(new Date(millseconds), "yyyy-MM-dd");
                        edtStartTime.setText(strdate);
                    }
                });
                mAlertDialog.show(getSupportFragmentManager(), null);
            }
        });

        edtEndTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the start date picker, applied to the end date box.
                TimePickerDialog mAlertDialog = TimePickerDialogUtil.getDefaultDayDialog(aty, parseDateToMillis(edtEndTime.getText().toString()), new OnDateSetListener() {
                    @Override
                    public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long millseconds) {
                        String strdate = DateUtil.convertDateFormat(new Date(millseconds), "yyyy-MM-dd");
                        edtEndTime.setText(strdate);
                    }
                });
                mAlertDialog.show(getSupportFragmentManager(), null);
            }
        });

        //确定
        txtBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stops here, leaving the screen open, when both dates are set and start
                // is after end.
                if (!checkTimeRange()) {
                    return;
                }
                // Reusing the incoming object keeps any values this screen does not set exactly as
                // they came in.
                if (assemblySelectQuery == null) {
                    assemblySelectQuery = new AssemblySelectQuery();
                }
                assemblySelectQuery.setOriginatCityEnumValue(edtOriginalCity.getText().toString());
                // The enum is recovered from the dict's display name, not its GUID. The lookup
                // therefore relies on getEnumForString matching the strings that initDictLists
                // copied from getStrValue.
                assemblySelectQuery.setOriginatCityEnum(AssemblySelectQuery.OriginatCityEnum.getEnumForString(originCityDict.getName()));
                assemblySelectQuery.setInputNumberEnumValue(edtInputNumber.getText().toString());
                assemblySelectQuery.setInputNumberEnum(AssemblySelectQuery.InputNumberEnum.getEnumForString(inputNumberDict.getName()));
                assemblySelectQuery.setSendPersonNameEnumValue(edtSendPerson.getText().toString());
                assemblySelectQuery.setSendPersonNameEnum(AssemblySelectQuery.SendPersonNameEnum.getEnumForString(sendPersonDict.getName()));
                // Times are stored as the raw box text, so a blank box becomes an empty string
                // rather than null.
                assemblySelectQuery.setStartTime(edtStartTime.getText().toString());
                assemblySelectQuery.setEndTime(edtEndTime.getText().toString());

                Intent intent = new Intent();
                intent.putExtra("assemblySelectQuery", assemblySelectQuery);
                // The caller receives RESULT_OK and reads the query back under
                // "assemblySelectQuery".
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        //重置
        txtBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });

    }

    /**
     * Returns the current time for an empty string, and the parsed yyyy-MM-dd date otherwise. If
     * DateUtil.strToDate returns null, the result stays 0.
     */
    private long parseDateToMillis(String strDate) {
        long millseconds = 0;
        if (StringUtils.isEmpty(strDate)) {
            Date currentDate = new Date();
            millseconds = currentDate.getTime();
        } else {
            Date currentDate = DateUtil.strToDate(strDate, "yyyy-MM-dd");
            if (currentDate != null) {
                millseconds = currentDate.getTime();
            }
        }
        return millseconds;
    }

    /**
     * Returns false only when both dates are present, both parse, and start is strictly after end.
     * Equal dates pass because after() is false for them. A parse exception is printed and the
     * check passes.
     */
    private boolean checkTimeRange() {
        if (StringUtils.isNotEmpty(edtStartTime.getText().toString())
                && StringUtils.isNotEmpty(edtEndTime.getText())) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                String startTime = edtStartTime.getText().toString();
                String endTime = edtEndTime.getText().toString();
                startDate.setTime(sdf.parse(startTime));
                endDate.setTime(sdf.parse(endTime));
                if (startDate.after(endDate)) {
                    ToastUtil.tosatMessage(aty, "开始时间必须小于结束时间");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void btnBarBack_Click(View v) {
        // Closes without calling setResult, so the caller gets RESULT_CANCELED and its filter is
        // unchanged.
        finish();
    }

    /**
     * 处理发单人
     */
    private void showSendPersonDialog() {
        // The current option's GUID is handed to the dialog together with the option list.
        String code = sendPersonDict != null ? sendPersonDict.getGUID() : "";
        arraySelectDialog = new ArraySelectDialog(this, "", sendPersonList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object obj) {
                // The dialog is dismissed before the selection is applied.
                arraySelectDialog.dismiss();
                DictInfo dictInfo = (DictInfo) obj;
                // Choosing a different option, compared by name, clears the text box so text typed
                // for the old option is not kept. Re-choosing the same option leaves the text as
                // is.
                if (!sendPersonDict.getName().equals(dictInfo.getName())) {
                    edtSendPerson.setText("");
                }
                sendPersonDict.setName(dictInfo.getName());
                sendPersonDict.setGUID(dictInfo.getGUID());
                txtSendPerson.setText(sendPersonDict.getName());
            }
        }, code);
        arraySelectDialog.show();
    }

    /**
     * 处理录单号
     */
    private void showInputNumberDialog() {
        // Same flow as showSendPersonDialog, for the input-number option and its text box.
        String code = inputNumberDict != null ? inputNumberDict.getGUID() : "";
        arraySelectDialog = new ArraySelectDialog(this, "", inputNumberList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object obj) {
                arraySelectDialog.dismiss();
                DictInfo dictInfo = (DictInfo) obj;
                if (!inputNumberDict.getName().equals(dictInfo.getName())) {
                    edtInputNumber.setText("");
                }
                inputNumberDict.setName(dictInfo.getName());
                inputNumberDict.setGUID(dictInfo.getGUID());
                txtInputNumber.setText(inputNumberDict.getName());
            }
        }, code);
        arraySelectDialog.show();
    }

    /**
     * 处理出发地
     */
    private void showOriginCityDialog() {
        // Same flow as showSendPersonDialog, for the origin option and its text box.
        String code = originCityDict != null ? originCityDict.getGUID() : "";
        arraySelectDialog = new ArraySelectDialog(this, "", originCityList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object obj) {
                arraySelectDialog.dismiss();
                DictInfo dictInfo = (DictInfo) obj;
                if (!originCityDict.getName().equals(dictInfo.getName())) {
                    edtOriginalCity.setText("");
                }
                originCityDict.setName(dictInfo.getName());
                originCityDict.setGUID(dictInfo.getGUID());
                txtStartCity.setText(originCityDict.getName());
            }
        }, code);
        arraySelectDialog.show();
    }

}
