/*
 * An Android screen that loads a company's base profile from the server, lets the user edit its
 * hotline, city, address, introduction and labels, and posts the changes back. onCreate binds
 * views, sets up the label grid and starts the async load; the callback stores the result in
 * entInfo and fills the form. City and label pickers are opened through AppRouterTool and write
 * back into selectedCity and labels. Submit validates and then saves, returning a refresh flag to
 * the caller. Back asks for confirmation when the form differs from entInfo.
 */
package com.tormevik.android.megatron.app.entindex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.cordova.info.infodata.OpenUrlResultInfo;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntBaseInfoDTO;
import com.tormevik.android.megatron.app.homepage.adapter.EntLabelAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ClearEditText;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 编辑企业基本信息
 *
 */
public class EditBaseEntInfoActivity extends CommonActivity implements View.OnClickListener, View.OnTouchListener {
    private TextView titleText;
    private ClearEditText phoneEdit;
    private TextView cityNameText;
    private LinearLayout cityLayout;
    private ClearEditText addressEdit;
    private ClearEditText introductionEdit;
    private Button backButton;
    private Button submitButton;
    private LinearLayout tagLayout;
    private TextView selectTagText;
    private RecyclerView tagRecycler;

    /**
     * Created in initData and used by showEntInfo to turn the server region code into a City for
     * display.
     */
    private DBHelper dbHelper;

    /**
     * Server copy of the profile, set only by a successful load; it stays null if the load fails
     * or returns no data, which blocks label selection and makes isDataChanged report no change.
     */
    private EntCoopInfo entInfo;
    /**
     * Current city choice, either looked up from entInfo's region code or returned by the city
     * picker; its code is what gets saved.
     */
    private City selectedCity;
    /**
     * Null until labels come from the server or the label picker; the picker receives it as the
     * current selection.
     */
    private ArrayList<String> labels;
    /**
     * Result handed back to the calling screen; a successful save sets its refresh flag.
     */
    private OpenUrlResultInfo resultInfo;

    /**
     * 显示退出确认框
     */
    private void showExitConfirmDialog() {
        new CommonDialog(this).setContentText("当前企业基本信息尚未保存，确定退出？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 保存企业基本信息
     */
    private void saveEntBaseInfo() {

        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String introduction = introductionEdit.getText().toString().trim();

        // With no city chosen an empty region code is sent, though validateInput requires a city
        // before this is reached from the submit button.
        String cityCode = selectedCity != null ? selectedCity.getCode() : "";

        UpdateEntBaseInfoDTO baseInfo = new UpdateEntBaseInfoDTO();
        baseInfo.setId(PreferUtils.getEntId());
        baseInfo.setHotLine(phone);
        baseInfo.setProfile(introduction);
        baseInfo.setRegionCode(cityCode);
        baseInfo.setAddress(address);
        // An empty or null label list leaves entLabel unset on the request.
        if (labels != null && labels.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String label : labels) {
                builder.append(",");
                builder.append(label);
            }
            // Each label gets a leading comma and the first one is then removed, e.g. [a, b] gives
            // ",a,b" and then "a,b", the same format parseLabels splits.
            baseInfo.setEntLabel(builder.toString().replaceFirst(",", ""));
        }


        getLoadDialog().show();
        // The request is asynchronous; the loading dialog shown above is dismissed in onFinish,
        // which handles both success and failure.
        RetrofitManager.createUnicronService().updateEntBaseInfo(baseInfo).enqueue(new MegatronCallback<Void>(EditBaseEntInfoActivity.this) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("修改成功");
                // 向上一级页面发送结果，通知刷新
                resultInfo = new OpenUrlResultInfo();
                resultInfo.setRefresh(true);
                Intent intent = new Intent();
                intent.putExtra("OBJECT", resultInfo);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                // On failure the screen stays open with the user's edits intact, so they can
                // retry.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });

    }

    private void bindListener() {
        cityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {

                // Each anonymous listener keeps its own lazily created proxy; when onClickProxy
                // returns true the click is dropped, which absorbs repeated taps.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam methodParam = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/entindex/EditBaseEntInfoActivity$1",
                        "onClick",
                        new Object[]{v});
                if (clickMethodProxy.onClickProxy(methodParam)) return;

                // The current city's code is passed to the picker, or null when no city is set
                // yet.
                String provinceCode = null;
                if (selectedCity != null) {
                    provinceCode = selectedCity.getCode();
                }
                AppRouterTool.goToSelectCityActivity(activity, 4, provinceCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // The picker returns the City as a serializable inside a nested bundle
                        // under "bundle"/"city".
                        Bundle bundle = intent.getExtras().getBundle("bundle");
                        selectedCity = (City) bundle.getSerializable("city");
                        if (selectedCity != null) {
                            // Commas in the detail name are shown as dashes, e.g. "A,B,C" is shown
                            // as "A-B-C".
                            cityNameText.setText(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
                        }
                    }
                });
            }
        });

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        tagLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {

                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam methodParam = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/entindex/EditBaseEntInfoActivity$2",
                        "onClick",
                        new Object[]{v});
                if (clickMethodProxy.onClickProxy(methodParam)) return;

                // The label picker needs entInfo's type code, so it cannot open until the load has
                // succeeded.
                if (entInfo == null) {
                    showMessage("信息错误");
                    return;
                }
                AppRouterTool.goToSelectBusinessLabelActivity(activity, entInfo.getEntTypeCode(), labels, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // Replaces the label list with the picker's checked list and redraws the
                        // grid.
                        labels = (ArrayList<String>) intent.getSerializableExtra("checkedTagList");
                        refreshLabelView();
                    }
                });
            }
        });

        // Only phone edits recolour the submit button, because phone format is one of the two
        // checks in validateInput.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // Lets the multi-line introduction field scroll inside the scrolling parent (see onTouch).
        introductionEdit.setOnTouchListener(this);
    }

    /**
     * 判断多行输入框内容是否能滑动
     *
     * @param editText
     * @return 是否可滑动
     */
    private boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // getLayout() is only available once the view has been laid out, so this is meant to run
        // from touch events.
        int editHeight = editText.getLayout().getHeight();
        int viewHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // Maximum scroll is content height minus visible height, e.g. content 500 and visible 300
        // give 200; a negative value means the text fits and the check below then yields false.
        int maxScrollY = editHeight - viewHeight;
        if (maxScrollY == 0) {
            return false;
        }

        // With maxScrollY 200 any scrollY from 0 to 198 or above 0 counts as scrollable; at
        // scrollY 0 it is true because 0 < 199.
        if (scrollY > 0 || scrollY < maxScrollY - 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (view.getId()) {
            case R.id.edtEntIntroduction:
                if (isEditTextScrollable(introductionEdit)) {
                    // While the text can scroll, the parent is told not to steal the gesture; on
                    // ACTION_UP that request is released so the parent scrolls normally again.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }

        // Returning false lets the EditText still handle the touch itself, keeping cursor
        // placement and its own scrolling.
        return false;
    }

    /**
     * 验证输入字段
     *
     * @param showToast 验证不通过时是否弹出Toast
     * @return true-通过
     */
    private boolean validateInput(boolean showToast) {
        String phone = phoneEdit.getText().toString().trim();

        String errorMessage = null;
        // Phone is optional: an empty value passes, and a non-empty one must match either the
        // mobile or the landline check.
        if (StringUtils.isNotEmpty(phone)
                && !StringUtils.isPhone(phone)
                && !StringUtils.isTelephone(phone)) {
            errorMessage = "联系电话格式不正确";
        }

        // The checks run in order and only the first error is kept; a city is required, and
        // cityNameText must also be non-empty.
        if (StringUtils.isEmpty(errorMessage)) {
            if (selectedCity == null || StringUtils.isEmpty(cityNameText.getText())) {
                errorMessage = "请选择所属城市";
            }
        }

        // Passing false gives a silent check used for button colouring; submit passes true so the
        // user sees the reason.
        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showToast) {
                showMessage(errorMessage);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据情况更新确认按钮的背景色
     */
    private void updateSubmitButton() {
        // Only changes the look: the button stays clickable and submit re-runs validation with a
        // message.
        if (validateInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 展示企业信息
     */
    private void showEntInfo() {
        if (entInfo != null) {
            phoneEdit.setText(entInfo.getHotLine());
            addressEdit.setText(entInfo.getAddress());
            introductionEdit.setText(entInfo.getProfile());

            //设置地址信息
            selectedCity = dbHelper.getCityByCode(entInfo.getRegionCode());
            if (selectedCity != null) {
                cityNameText.setText(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
            }

            //设置已选标签
            if (StringUtils.isNotEmpty(entInfo.getEntLabel())) {
                parseLabels(entInfo.getEntLabel());
            }

        }

        // Runs even when entInfo is null so the button reflects the current form.
        updateSubmitButton();
    }

    private void refreshLabelView() {
        // Requires labels to be non-null; the callers set it just before calling this.
        if (labels.size() > 0) {
            tagRecycler.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh rather than updating the existing one.
            CustomAdapter adapter = new EntLabelAdapter(activity);
            adapter.setDataList(labels);
            tagRecycler.setAdapter(adapter);
            selectTagText.setText("已选择");
        } else {
            tagRecycler.setVisibility(View.GONE);
            selectTagText.setText(null);
        }
    }

    private void initViews() {
        phoneEdit = findViewById(R.id.edtEntPhoneNumber);
        cityNameText = findViewById(R.id.tvCityName);
        cityLayout = findViewById(R.id.lltCity);
        addressEdit = findViewById(R.id.edtEntAddress);
        introductionEdit = findViewById(R.id.edtEntIntroduction);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        submitButton = findViewById(R.id.btnSubmit);
        tagLayout = findViewById(R.id.lltEntTag);
        selectTagText = findViewById(R.id.tvSelectEag);
        tagRecycler = findViewById(R.id.rcyTag);
    }

    private void parseLabels(String entLabel) {
        labels = new ArrayList<>();
        // Splits "a,b" into [a, b]; String.split drops trailing empty entries, so "a,b," gives the
        // same two labels.
        String[] arr = entLabel.split(",");
        for (String label : arr) {
            labels.add(label);
        }

        refreshLabelView();
    }

    private void initData() {
        titleText.setText("编辑基本资料");
        dbHelper = new DBHelper(this);
        // Labels are shown three per row; nested scrolling is off so the grid moves with the page
        // scroll.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        tagRecycler.setLayoutManager(layoutManager);
        tagRecycler.setNestedScrollingEnabled(false);
        loadEntInfo();
    }

    /**
     * 判断编辑内容是否有变化
     *
     * @return true-有变化
     */
    private boolean isDataChanged() {
        if (entInfo == null) {
            return false;
        }

        // Raw field text, not trimmed, is compared with the server value after
        // StringUtils.isEmptyByString, so added whitespace alone counts as a change.
        if (!phoneEdit.getText().toString().equals(StringUtils.isEmptyByString(entInfo.getHotLine()))) {
            return true;
        }
        if (!addressEdit.getText().toString().equals(StringUtils.isEmptyByString(entInfo.getAddress()))) {
            return true;
        }
        if (!introductionEdit.getText().toString().equals(StringUtils.isEmptyByString(entInfo.getProfile()))) {
            return true;
        }
        // A city change counts only when the selected city has a code; label changes are not
        // compared, so leaving after editing only labels skips the confirmation.
        if (selectedCity != null && selectedCity.getCode() != null
                && !selectedCity.getCode().equals(StringUtils.isEmptyByString(entInfo.getRegionCode()))) {
            return true;
        }
        return false;
    }

    private void loadEntInfo() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEntBaseInfo().enqueue(new MegatronCallback<EntCoopInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntCoopInfo> response) {
                // Null data leaves the form empty and entInfo null.
                entInfo = response.getData();
                if (entInfo != null) {
                    showEntInfo();
                }
            }

            @Override
            public void onFailure(TormevikBase<EntCoopInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back button clicks are routed here too, so both exit paths share the confirmation.
        if (isDataChanged()) {
            showExitConfirmDialog();
        } else {
            //编辑内容未变化，直接退出
            Intent intent = new Intent();
            // When leaving without changes, the existing resultInfo is reused if one exists;
            // otherwise a new default one is sent.
            if (resultInfo == null) {
                resultInfo = new OpenUrlResultInfo();
            }
            intent.putExtra("OBJECT", resultInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Debounce proxy for the back and submit buttons, created on first click.
     */
    private ClickMethodProxy clickMethodProxy;

    @Override
    public void onClick(View view) {
        if (clickMethodProxy == null) {
            clickMethodProxy = new ClickMethodProxy();
        }
        MethodHookParam methodParam = MethodHookParam.newInstance(
                "com/tormevik/android/megatron/app/entindex/EditBaseEntInfoActivity",
                "onClick",
                new Object[]{view});
        if (clickMethodProxy.onClickProxy(methodParam)) return;

        switch (view.getId()) {
            case R.id.btnBarBack:
                onBackPressed();
                break;
            case R.id.btnSubmit:
                // Validation shows its error message; the save only starts when it passes.
                if (validateInput(true)) {
                    saveEntBaseInfo();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_base_ent_info);

        // Order matters: views must be bound before initData sets the title and the grid, and
        // listeners are attached after setup; the data load finishes asynchronously after onCreate
        // returns.
        initViews();
        initData();
        bindListener();
    }

}
