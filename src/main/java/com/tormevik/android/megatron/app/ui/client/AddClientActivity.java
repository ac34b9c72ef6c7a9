/*
 * Builds the screen for creating a new customer or editing an existing one, then sends the form to
 * the server. onCreate runs findViews, initViews and bindListener in that order, and initViews
 * uses the "action" extra to pick a mode: edit mode loads the saved customer and fills the form,
 * while add mode loads both classification lists and the labels for the two radio buttons. Every
 * input listener calls updateConfirmButton, which runs checkParams without messages only to
 * recolour the confirm button. Pressing confirm runs checkParams with messages, then
 * buildClientDTO feeds either updateCustomer or addCustomer. In add mode, tapping the search area
 * looks up enterprises by the typed name and shows them in a popup; picking one fills the name and
 * locks the credit code, and the suppressTextSearch flag keeps the resulting text change from
 * undoing that pick.
 */
package com.tormevik.android.megatron.app.ui.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.CompatPopup;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.client.AddClientDTO;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationVO;
import com.tormevik.android.megatron.app.bean.client.UpdateClientEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.common.NewDictType;
import com.tormevik.android.megatron.app.bean.ent.AuditEntDTO;
import com.tormevik.android.megatron.app.bean.ent.AuditEntVO;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.uniapp.OnAddClientAndReturnVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.cityselect.util.DBHelper;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.ent.adapter.AuditEntSearchedAdapter;
import com.tormevik.android.megatron.app.util.AdminCallbackDefaults;
import com.tormevik.android.megatron.app.util.AdministratorUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.wsj.library.AndRatingBar;

/**
 * 新增/编辑客户基本资料页面
 */
public class AddClientActivity extends CommonActivity {

    /**
     * Also the default for the "action" extra, so a caller that sends no action opens the screen
     * in add mode.
     */
    public static final int ACTION_ADD = 1; // 新建客户
    public static final int ACTION_EDIT = 2; // 编辑客户
    /**
     * The adapter holds this same list instance, so searches clear and refill it in place; list
     * clicks index into it by position.
     */
    private List<AuditEntVO> searchedEnts = new ArrayList<>(); // 搜索匹配的企业
    /**
     * Read from the "action" extra in initViews; ACTION_EDIT selects update and locked fields, and
     * any other value is treated as add.
     */
    private int actionType;
    /**
     * Built on demand by showSearchResults and set to null each time the search area is tapped, so
     * every search builds a fresh popup.
     */
    private CompatPopup searchPopup;
    private LinearLayout entBusinessLayout; // 通过搜索客户名称查看到大企业
    private ListView entBusinessListView; // 大企业列表
    private LinearLayout noSearchResultLayout;
    private AuditEntSearchedAdapter searchedAdapter; // 大企业列表适配器
    private DBHelper dbHelper;
    /**
     * When true, the next name-change callback keeps the picked enterprise and the credit-code
     * lock; that callback always sets it back to false.
     */
    private boolean suppressTextSearch = false; // 是否停止文字搜索
    private boolean pendingEntSearch = false;
    private String customerId;
    /**
     * Set by the city picker or by LoadCitiesTask; buildClientDTO sends the registered address
     * fields only while this is non-null.
     */
    private City registeredCity; // 注册省份城市
    /**
     * Same role as registeredCity, for the mail address fields.
     */
    private City mailCity; // 邮寄省份城市
    /**
     * Non-null only after a dropdown pick that no later typing has cleared; in add mode its entId
     * is sent for enterprise customers.
     */
    private AuditEntVO selectedEnt; // 企业名称下拉选中的企业
    /**
     * Filled only in edit mode; buildClientDTO copies its ids and its contact and account lists
     * into the request.
     */
    private ClientDetailsVO clientDetails;
    /**
     * Filled by loadClassifications; its order matches the names from getClassificationNames, so a
     * dialog index maps straight back to an entry.
     */
    private List<CustomerClassificationVO> entClassifications = new ArrayList<>();
    private List<CustomerClassificationVO> personClassifications = new ArrayList<>();
    /**
     * Must be non-null for checkParams to pass; cleared whenever the classification radio changes.
     */
    private CustomerClassificationVO selectedClassification; // 客户类型选中的客户类型
    /**
     * Starts as the enterprise code; the radio listener and fillClientDetails change it, and it
     * decides which fields and which classification list are used.
     */
    private String customerClassificationCode = CustomerClassificationType.ENT.getCode(); // 客户分类码
    /**
     * Set by the judgeIsAdmin callback and false until that runs, so a submit made earlier sends
     * the logged-in person as responsible.
     */
    private boolean isAdmin; // 是否管理员
    /**
     * Used by buildClientDTO only when isAdmin is true.
     */
    private EntPersonnelVo responsiblePerson; // 负责人
    /**
     * From the "isAddAndReturn" extra; when true, a successful add returns the new id and name to
     * the caller.
     */
    private boolean addAndReturn; // 新增客户后，是否返回上个页面

    private Button backButton;
    private TextView titleText;
    private RadioButton entRadio;
    private RadioButton personRadio;
    private RadioGroup classificationGroup;
    private RequestSearchView customerNameSearch;
    private ImageView clearEntNameIcon;
    private LinearLayout searchEntNameLayout;
    private Phone344EditText mobileEdit;
    private LinearLayout mobileLayout;
    private EditText creditCodeEdit;
    private LinearLayout creditCodeLayout;
    private TextView customerTypeText;
    private ImageView customerTypeArrow;
    private LinearLayout customerTypeLayout;
    private AndRatingBar ratingBar;
    private LinearLayout registeredAddressLayout;
    private TextView registeredAddressCityText;
    private LinearLayout registeredAddressCityLayout;
    private EditText registeredAddressEdit;
    private TextView mailAddressCityText;
    private LinearLayout mailAddressCityLayout;
    private EditText mailAddressEdit;
    private EditText phoneEdit;
    private LinearLayout phoneLayout;
    private EditText faxEdit;
    private LinearLayout faxLayout;
    private EditText remarkEdit;
    private TextView numText;
    private TextView responsiblePersonHintText;
    private TextView responsiblePersonText;
    private LinearLayout responsiblePersonLayout;
    private QMUIRoundButton confirmButton;
    /**
     * 初始化大企业下拉框
     */
    private void initSearchPopup() {
        // Inflated with no parent because the view becomes the content of the popup window, not
        // part of the activity layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_search_ent_business, null);
        entBusinessLayout = (LinearLayout) contentView.findViewById(R.id.lltEntEntBusiness);
        entBusinessListView = (ListView) contentView.findViewById(R.id.lvEntBusiness);
        noSearchResultLayout = (LinearLayout) contentView.findViewById(R.id.lltNoSearchResult);

        searchedAdapter = new AuditEntSearchedAdapter(this);
        // The adapter gets the shared searchedEnts list, so later result changes only need
        // notifyDataSetChanged.
        searchedAdapter.setDataList(searchedEnts);

        entBusinessListView.setAdapter(searchedAdapter);
        entBusinessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchedEnts directly, so that list must match what the
                // adapter shows when the item is tapped.
                selectedEnt = searchedEnts.get(position);
                // fillCustomerName sets suppressTextSearch, so the text change this causes does
                // not clear the enterprise just picked.
                fillCustomerName(selectedEnt.getEntName());

                // The credit code is locked to the picked enterprise's registration number; the
                // name listener unlocks it again when the name is cleared or retyped.
                creditCodeEdit.setEnabled(false);
                creditCodeEdit.setText(selectedEnt.getRegNumber());

                updateConfirmButton();

                searchPopup.dismiss();
            }
        });

        // The content view fills the whole popup, so a tap outside the list area lands here and
        // closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.dismiss();
            }
        });

        // A full-screen popup lets the background area catch outside taps; INPUT_METHOD_NEEDED
        // keeps the soft keyboard usable while it is shown.
        searchPopup = new CompatPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Sizes the list area from the result count that is current when the popup is built.
        adjustSearchPopupHeight();
    }

    /**
     * 根据输入框填写情况，刷新页面提交按钮的背景色
     */
    private void updateConfirmButton() {
        // Validates quietly and only recolours; the button stays clickable, and its click handler
        // validates again with messages.
        if (checkParams(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        classificationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the enterprise radio is treated as the person
                // classification.
                if (checkedId == entRadio.getId()) {
                    customerClassificationCode = CustomerClassificationType.ENT.getCode();
                    // The enterprise search area is shown again only in add mode; in edit mode it
                    // stays hidden.
                    if (actionType == ACTION_ADD) {
                        searchEntNameLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    customerClassificationCode = CustomerClassificationType.PERSON.getCode();
                    // Person customers cannot search enterprises, so the search area is hidden and
                    // any open popup is closed below.
                    searchEntNameLayout.setVisibility(View.GONE);

                    // 切换到个人时，如果大企业下拉框打开着，需要关闭
                    if (searchPopup != null && searchPopup.isShowing()) {
                        searchPopup.dismiss();
                    }
                }

                // Switches which input rows are visible to match the new classification code.
                updateClassificationVisibility();

                // Customer types differ per classification, so the earlier pick is dropped and the
                // user must choose again, which turns the button grey.
                selectedClassification = null;
                customerTypeText.setText(null);
                updateConfirmButton();
            }
        });

        // 客户名称改变事件，回显大企业名称
        customerNameSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // An empty name drops any picked enterprise and unlocks the credit code so it can
                // be typed by hand.
                if (StringUtils.isEmpty(text)) {
                    selectedEnt = null;
                    clearEntNameIcon.setVisibility(View.INVISIBLE);
                    creditCodeEdit.setEnabled(true);
                } else {
                    // 手动输入时清除已选中的企业
                    if (entRadio.isChecked() && !suppressTextSearch) {
                        selectedEnt = null;
                        creditCodeEdit.setEnabled(true);
                    }

                    // 新建客户时显示清除按钮
                    if (actionType == ACTION_ADD)
                        clearEntNameIcon.setVisibility(View.VISIBLE);
                }

                // 始终重置一次标志位，保证下次总能触发事件
                suppressTextSearch = false;
                // Runs after every name change, whether typed, filled from a pick or cleared.
                updateConfirmButton();
            }
        });

        clearEntNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through the empty branch of the name listener, which
                // resets the pick and the credit-code lock.
                customerNameSearch.setText(null);
            }
        });

        searchEntNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old popup is thrown away, so showSearchResults builds a new one and sizes it
                // for the new result count.
                if (searchPopup != null) {
                    searchPopup.dismiss();
                    searchPopup = null;
                }
                // A search runs only for a name that is not blank after trimming; otherwise the
                // tap only closes the old popup.
                if (StringUtils.isNotEmpty(customerNameSearch.getText().toString().trim())) {
                    searchEnts(customerNameSearch.getText().toString().trim());

                    // 隐藏键盘
                    hideSoftInputMethod();
                }
            }
        });

        // Each mobile change re-runs validation, since checkParams checks the phone format for
        // person customers.
        mobileEdit.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String phoneText, boolean hasFocus) {
                updateConfirmButton();
            }
        });

        creditCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs validation, since checkParams checks the licence format
                // for enterprise customers.
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        customerTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists the types of the current classification; the chosen index picks
                // from the list those names were built from.
                EnumUtil.showSelectNormalDialog(activity, getClassificationNames(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String configName, int index) {
                        if (CustomerClassificationType.ENT.getCode().equals(customerClassificationCode)) {
                            selectedClassification = entClassifications.get(index);
                        } else {
                            selectedClassification = personClassifications.get(index);
                        }

                        customerTypeText.setText(configName);
                        updateConfirmButton();
                    }
                });
            }
        });

        ratingBar.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float newRating, boolean fromTouch) {
                // checkParams rejects a rating of zero or less, so a rating change can enable or
                // disable the button.
                updateConfirmButton();
            }
        });

        registeredAddressCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current city code along, or null when no registered city has been
                // chosen yet.
                String cityCode = registeredCity != null ? registeredCity.getCode() : null;
                AppRouterTool.goToSelectCityPage(activity, 3, cityCode, 0, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent resultData) {
                        // The result carries a HashMap under "OBJECT" whose "city" entry is a JSON
                        // string parsed into City; a missing or non-string entry keeps the
                        // previous city.
                        HashMap<String, Object> extras = (HashMap<String, Object>)resultData.getSerializableExtra("OBJECT");
                        Object cityObj = null;
                        if (extras != null) {
                            cityObj = extras.get("city");
                        }
                        if (cityObj instanceof String) {
                            Gson gson = new Gson();
                            registeredCity = gson.fromJson((String) cityObj, City.class);
                            // Commas in the detail name become dashes for display, e.g. "A,B,C"
                            // shows as "A-B-C"; buildClientDTO later sends this text as the
                            // region.
                            registeredAddressCityText.setText(StringUtils.isEmptyByString(registeredCity.getDetailsName()).replaceAll(",","-"));
                        }
                    }
                });
            }
        });

        mailAddressCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the registered city, but it writes mailCity and the mail region
                // text.
                String cityCode = mailCity != null ? mailCity.getCode() : null;
                AppRouterTool.goToSelectCityPage(activity, 3, cityCode, 0, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent resultData) {
                        HashMap<String, Object> extras = (HashMap<String, Object>)resultData.getSerializableExtra("OBJECT");
                        Object cityObj = null;
                        if (extras != null) {
                            cityObj = extras.get("city");
                        }
                        if (cityObj instanceof String) {
                            Gson gson = new Gson();
                            mailCity = gson.fromJson((String) cityObj, City.class);
                            mailAddressCityText.setText(StringUtils.isEmptyByString(mailCity.getDetailsName()).replaceAll(",","-"));
                        }
                    }
                });
            }
        });

        responsiblePersonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent resultData) {
                        // The picked personnel object replaces any earlier responsible person and
                        // is shown at once.
                        responsiblePerson = (EntPersonnelVo)resultData.getSerializableExtra("OBJECT");
                        showResponsiblePerson(responsiblePerson);
                    }
                }, null, null);
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100, e.g. 37 characters give "37/100"; 100 is
                // also the length passed to the remark filter.
                String string = remarkEdit.getText().toString();
                numText.setText(String.format("%s/100", string.length()));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation with messages runs first; edit mode updates the customer and any
                // other mode creates one.
                if (checkParams(true)) {
                    if (actionType == ACTION_EDIT) {
                        updateClient();
                    } else {
                        submitNewClient();
                    }
                }
            }
        });
    }

    /**
     * 填充客户详情数据
     */
    private void fillClientDetails(ClientDetailsVO details) {
        // Stored even when null, in which case the method stops and the form stays empty.
        clientDetails = details;

        if (clientDetails == null) return;

        // The classification comes from the saved record, and the matching rows are shown before
        // the fields are filled.
        customerClassificationCode = clientDetails.getCustomerClassification();
        updateClassificationVisibility();

        // Only the radio for the saved classification stays visible, so the classification cannot
        // be switched while editing.
        if (CustomerClassificationType.ENT.getCode().equals(clientDetails.getCustomerClassification())) {
            entRadio.setVisibility(View.VISIBLE);

            personRadio.setVisibility(View.GONE);

            // Checking the radio fires the group listener, which clears selectedClassification and
            // the type text, so the saved type has to be restored after this point.
            entRadio.setChecked(true);
        } else {
            entRadio.setVisibility(View.GONE);
            personRadio.setVisibility(View.VISIBLE);
            personRadio.setChecked(true);
        }

        ratingBar.setRating(clientDetails.getInterplanetary());

        // Goes through fillCustomerName so the name change does not count as a manual edit.
        fillCustomerName(clientDetails.getCustomerName());
        creditCodeEdit.setText(clientDetails.getCreditCode());
        // The credit code stays editable only when canEditCode equals 1; any other value locks it.
        if (clientDetails.getCanEditCode() != 1) {
            creditCodeEdit.setEnabled(false);
        }
        faxEdit.setText(clientDetails.getFax());
        mobileEdit.setText(clientDetails.getMobilePhone());
        phoneEdit.setText(clientDetails.getPhone());
        faxEdit.setText(clientDetails.getFax());
        registeredAddressEdit.setText(clientDetails.getRegisteredAddress());
        mailAddressEdit.setText(clientDetails.getMailAddress());
        remarkEdit.setText(clientDetails.getRemarks());

        // Edit mode never loads the classification lists and disables the type picker, so the
        // saved type is rebuilt as a standalone object for submission.
        if(StringUtils.isNotEmpty(clientDetails.getCustomerTypeCode())){
            selectedClassification = new CustomerClassificationVO();
            selectedClassification.setCustomerType(clientDetails.getCustomerType());
            selectedClassification.setCustomerTypeCode(clientDetails.getCustomerTypeCode());
            selectedClassification.setAssociatedFields(clientDetails.getAssociatedFields());
            customerTypeText.setText(clientDetails.getCustomerType());
        }

        // The responsible person is rebuilt from the saved id, name and phone only when an id is
        // present.
        if (StringUtils.isNotEmpty(clientDetails.getCustomerResponsiblePersonId())) {
            responsiblePerson = new EntPersonnelVo();
            responsiblePerson.setPersonId(clientDetails.getCustomerResponsiblePersonId());
            responsiblePerson.setPersonName(clientDetails.getCustomerResponsiblePerson());
            responsiblePerson.setPersonPhone(clientDetails.getCustomerResponsiblePersonPhone());

            showResponsiblePerson(responsiblePerson);
        }

        // City codes are resolved to City objects through DBHelper on a thread pool, then the
        // region texts are filled on the main thread.
        new LoadCitiesTask(this, clientDetails.getRegisteredCode(), clientDetails.getMailCode())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Recolours the button for the filled form, since the checks ran while fields were still
        // being set.
        updateConfirmButton();
    }

    /**
     * 检查页面输入项是否符合提交要求
     */
    private boolean checkParams(boolean showTips) {
        // msg keeps the first failing rule; every check after the name checks runs only while msg
        // is still empty, so only one message is ever shown.
        String msg = "";
        if (StringUtils.isEmpty(customerNameSearch.getText().toString().trim())) {
            msg = "请输入客户名称";
        } else if (customerNameSearch.getText().toString().trim().length() < 2) {
            msg = "客户名称格式错误，请重新输入";
        }

        // Mobile number and credit code are both optional; each is checked for format only when it
        // is not empty.
        if (personRadio.isChecked()) {
            if (StringUtils.isEmpty(msg) && StringUtils.isNotEmpty(mobileEdit.getPhoneText())) {
                if (!StringUtils.isPhone(mobileEdit.getPhoneText())) {
                    msg = "手机号码格式错误，请重新输入";
                }
            }
        } else {
            if (StringUtils.isEmpty(msg) && StringUtils.isNotEmpty(creditCodeEdit.getText().toString())) {
                if (!StringUtils.isBusinessLicense(creditCodeEdit.getText().toString())) {
                    msg = "请输入正确的企业信用代码";
                }
            }
        }

        if (StringUtils.isEmpty(msg) && selectedClassification == null) {
            msg = "请选择客户类型";
        }

        // An unrated form with a rating of 0 fails here.
        if (StringUtils.isEmpty(msg) && ratingBar.getRating() <= 0) {
            msg = "请选择客户星级";
        }

        // With showTips false, used for button colouring, the method only returns the result.
        if (StringUtils.isNotEmpty(msg)) {
            if (showTips)
            showMessage(msg);

            return false;
        }

        return true;
    }

    /**
     * 根据企业信息填写客户名称
     */
    private void fillCustomerName(String customerName) {
        customerNameSearch.setText(customerName);
        // Set after the text is set; the name listener reads and resets this flag on the next text
        // change.
        suppressTextSearch = true;
    }

    /**
     * 自适应调整企业选择列表下拉框高度
     */
    private void adjustSearchPopupHeight() {
        // Each row counts as 52dp and the area is capped at 6 rows: 3 results give 156dp, 10
        // results give 312dp, and none give 52dp for the no-result view.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) entBusinessLayout.getLayoutParams();
        int height = ScreenUtils.dp2px(activity, 52);
        if (ListUtil.isNotNullList(searchedEnts)) {
            if (searchedEnts.size() > 6) {
                layoutParams.height = height * 6;
            } else {
                layoutParams.height = height * searchedEnts.size();
            }
        } else {
            layoutParams.height = height;
        }
        entBusinessLayout.setLayoutParams(layoutParams);
    }

    /**
     * 显示企业负责人
     */
    private void showResponsiblePerson(EntPersonnelVo responsiblePerson) {
        // A null person leaves the current text as it is.
        if (responsiblePerson == null) return;

        // Shows "name phone"; the spans below make the name part black and bold.
        String responsiblePersonContent = String.format("%s %s",
                StringUtils.isEmptyByString(responsiblePerson.getPersonName()),
                StringUtils.isEmptyByString(responsiblePerson.getPersonPhone()));

        SpannableStringBuilder builder = new SpannableStringBuilder(responsiblePersonContent);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black_color));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The span end uses the same isEmptyByString value that built the text, so it covers
        // exactly the name part.
        builder.setSpan(blackSpan,0, StringUtils.isEmptyByString(responsiblePerson.getPersonName()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(styleSpan,0, StringUtils.isEmptyByString(responsiblePerson.getPersonName()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        responsiblePersonText.setText(builder);
    }

    /**
     * 查找页面控件
     */
    private void findViews() {
        // Must run before initViews and bindListener, which both use these fields.
        backButton = (Button)findViewById(R.id.btnBarBack);
        titleText = (TextView)findViewById(R.id.tvTitle);
        entRadio = (RadioButton)findViewById(R.id.rbEnt);
        personRadio = (RadioButton)findViewById(R.id.rbPerson);
        classificationGroup = (RadioGroup)findViewById(R.id.rgCustomerClassification);
        customerNameSearch = (RequestSearchView)findViewById(R.id.edtCustomerName);
        clearEntNameIcon = (ImageView)findViewById(R.id.imvClearEntName);
        searchEntNameLayout = (LinearLayout)findViewById(R.id.lltSearchEntName);
        mobileEdit = (Phone344EditText)findViewById(R.id.edtMobile);
        mobileLayout = (LinearLayout)findViewById(R.id.lltMobile);
        creditCodeEdit = (EditText)findViewById(R.id.edtCreditCode);
        creditCodeLayout = (LinearLayout)findViewById(R.id.lltCreditCode);
        customerTypeText = (TextView)findViewById(R.id.tvCustomerType);
        customerTypeArrow = (ImageView)findViewById(R.id.imvCustomerTypeArrow);
        customerTypeLayout = (LinearLayout)findViewById(R.id.lltCustomerType);
        ratingBar = (AndRatingBar)findViewById(R.id.rbInterplanetary);
        registeredAddressLayout = (LinearLayout)findViewById(R.id.lltRegisteredAddress);
        registeredAddressCityText = (TextView)findViewById(R.id.tvRegisteredAddressCity);
        registeredAddressCityLayout = (LinearLayout)findViewById(R.id.lltRegisteredAddressCity);
        registeredAddressEdit = (EditText)findViewById(R.id.edtRegisteredAddress);
        mailAddressCityText = (TextView)findViewById(R.id.tvMailAddressCity);
        mailAddressCityLayout = (LinearLayout)findViewById(R.id.lltMailAddressCity);
        mailAddressEdit = (EditText)findViewById(R.id.edtMailAddress);
        phoneEdit = (EditText)findViewById(R.id.edtPhone);
        phoneLayout = (LinearLayout)findViewById(R.id.lltPhone);
        faxEdit = (EditText)findViewById(R.id.edtFax);
        faxLayout = (LinearLayout)findViewById(R.id.lltFax);
        remarkEdit = (EditText)findViewById(R.id.edtRemark);
        numText = (TextView)findViewById(R.id.tvNum);
        responsiblePersonHintText = (TextView)findViewById(R.id.tvResponsiblePersonHint);
        responsiblePersonText = (TextView)findViewById(R.id.tvResponsiblePerson);
        responsiblePersonLayout = (LinearLayout)findViewById(R.id.lltResponsiblePerson);
        confirmButton = (QMUIRoundButton)findViewById(R.id.btnConfirm);
    }

    /**
     * 根据客户分类，刷新布局中对应的输入项
     */
    private void updateClassificationVisibility() {
        // Enterprise customers get credit code, registered address, phone and fax rows; any other
        // code shows only the mobile row.
        if (CustomerClassificationType.ENT.getCode().equals(customerClassificationCode)) {
            creditCodeLayout.setVisibility(View.VISIBLE);
            registeredAddressLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            faxLayout.setVisibility(View.VISIBLE);

            mobileLayout.setVisibility(View.GONE);
        } else {
            creditCodeLayout.setVisibility(View.GONE);
            registeredAddressLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            faxLayout.setVisibility(View.GONE);

            mobileLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建提交的客户信息数据对象
     */
    private AddClientDTO buildClientDTO() {
        // Edit mode sends the customer id and, when details loaded, the customer's enterprise id;
        // add mode sends entId only for an enterprise picked from the dropdown.
        AddClientDTO addClientDTO = new AddClientDTO();
        if (actionType == ACTION_EDIT) {
            addClientDTO.setCustomerId(customerId);
            if (clientDetails != null) {
                addClientDTO.setCustomerEntId(clientDetails.getCustomerEntId());
            }
        } else if (entRadio.isChecked() && selectedEnt != null) {
            addClientDTO.setEntId(selectedEnt.getEntId());
        }
        // The name is sent untrimmed, although checkParams checks the trimmed text.
        addClientDTO.setCustomerName(customerNameSearch.getText().toString());
        addClientDTO.setCustomerClassification(customerClassificationCode);

        // Credit code and fax are taken for enterprise customers and the mobile number for person
        // customers; phone and fax are set again below for both.
        if (entRadio.isChecked()) {
            addClientDTO.setCreditCode(creditCodeEdit.getText().toString());
            addClientDTO.setFax(faxEdit.getText().toString());
        } else {
            addClientDTO.setMobilePhone(mobileEdit.getPhoneText());
        }

        if (selectedClassification != null) {
            addClientDTO.setCustomerType(selectedClassification.getCustomerType());
            addClientDTO.setCustomerTypeCode(selectedClassification.getCustomerTypeCode());
            addClientDTO.setAssociatedFields(selectedClassification.getAssociatedFields());
        }
        addClientDTO.setPhone(phoneEdit.getText().toString());
        addClientDTO.setFax(faxEdit.getText().toString());
        // The rating is truncated to an int, e.g. 3.5 stars are sent as 3.
        addClientDTO.setInterplanetary((int) ratingBar.getRating());
        addClientDTO.setRemarks(remarkEdit.getText().toString());

        // Address text is sent only together with a picked city, so an address typed without a
        // city is left out.
        if (registeredCity != null) {
            addClientDTO.setRegisteredCode(registeredCity.getCode());
            addClientDTO.setRegisteredAddress(registeredAddressEdit.getText().toString());
            addClientDTO.setRegisteredRegion(registeredAddressCityText.getText().toString());
        }

        if (mailCity != null) {
            addClientDTO.setMailCode(mailCity.getCode());
            addClientDTO.setMailAddress(mailAddressEdit.getText().toString());
            addClientDTO.setMailRegion(mailAddressCityText.getText().toString());
        }

        // Admins send the person they picked, or nothing if none; non-admins always send the
        // logged-in person from preferences.
        if (isAdmin) {
            if (responsiblePerson != null) {
                addClientDTO.setCustomerResponsiblePersonId(responsiblePerson.getPersonId());
                addClientDTO.setCustomerResponsiblePerson(responsiblePerson.getPersonName());
                addClientDTO.setCustomerResponsiblePersonPhone(responsiblePerson.getPersonPhone());
            }
        } else {
            addClientDTO.setCustomerResponsiblePersonId(PreferUtils.getPersonId());
            addClientDTO.setCustomerResponsiblePerson(PreferUtils.getPersonName());
            addClientDTO.setCustomerResponsiblePersonPhone(PreferUtils.getPersonMobile());
        }

        // In add mode clientDetails is null, so no contact or account lists are sent.
        if (clientDetails != null) {
            addClientDTO.setCustomContactsDTOList(clientDetails.getCustomContactsVoList());
            addClientDTO.setCustomerAccountDTOList(clientDetails.getCustomerAccountList());
        }

        return addClientDTO;
    }

    /**
     * 获取客户类型列表
     */
    private List<String> getClassificationNames() {
        // Names keep the list order so a selected index maps back to the same entry.
        List<String> names = new ArrayList<>();
        if (CustomerClassificationType.ENT.getCode().equals(customerClassificationCode)) {
            for (CustomerClassificationVO classification : entClassifications) {
                names.add(classification.getCustomerType());
            }
        } else {
            for (CustomerClassificationVO classification : personClassifications) {
                names.add(classification.getCustomerType());
            }
        }
        return names;
    }

    /**
     * 初始化页面控件和数据
     */
    private void initViews() {
        // Reads the mode, the customer id used by loadClientDetails and updateClient, and the
        // return flag.
        actionType = getIntent().getIntExtra("action", ACTION_ADD);
        customerId = getIntent().getStringExtra("customerId");
        addAndReturn = getIntent().getBooleanExtra("isAddAndReturn", false);

        customerNameSearch.showClearIconVisible(false);

        // Used later by LoadCitiesTask to resolve city codes.
        dbHelper = new DBHelper(this);

        setupEmojiFilters();

        // Edit mode locks the name and the type, hides the search area and loads the saved
        // customer; add mode loads both classification lists and the radio labels.
        if (actionType == ACTION_EDIT) {
            AppMenuNameUtil.drawAppMenuName(activity, "y22a2", titleText);
            customerNameSearch.setEnabled(false);

            customerTypeLayout.setEnabled(false);
            customerTypeArrow.setVisibility(View.GONE);

            searchEntNameLayout.setVisibility(View.GONE);

            loadClientDetails();
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y22a1", titleText);
            loadClassifications(CustomerClassificationType.ENT.getCode());
            loadClassifications(CustomerClassificationType.PERSON.getCode());

            loadClientTypeDict();
        }

        // Sets the starting colour; with an empty form the button starts grey.
        updateConfirmButton();

        // The responsible-person row appears only for admins; it stays hidden until this callback
        // reports an admin.
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
            @Override
            public void isAdmin(boolean administrators) {
                isAdmin = administrators;

                if (isAdmin) {
                    responsiblePersonHintText.setVisibility(View.VISIBLE);
                    responsiblePersonLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void isNormalAdmin(boolean isNamAdmin) {
                // The other admin callbacks are passed to shared default handling, together with
                // this callback.
                AdminCallbackDefaults.handleNormalAdmin(this, isNamAdmin);
            }

            @Override
            public void isSuperAdmin(boolean isSuperAdmin) {
                AdminCallbackDefaults.handleSuperAdmin(this, isSuperAdmin);
            }

            @Override
            public void isFailure() {
                AdminCallbackDefaults.handleFailure(this);
            }
        });
    }

    /**
     * 设置输入框的表情过滤器
     */
    private void setupEmojiFilters() {
        // 客户名称过滤emoji
        EditTextUtils.emojiFilter(customerNameSearch, 20);
        // 邮寄地址
        EditTextUtils.emojiFilter(mailAddressEdit, 50);
        // 注册地址
        EditTextUtils.emojiFilter(registeredAddressEdit, 50);
        // 电话
        EditTextUtils.emojiFilter(phoneEdit, 15);
        // 传真
        EditTextUtils.emojiFilter(faxEdit, 15);
        // 备注
        EditTextUtils.emojiFilter(remarkEdit, 100);
    }

    /**
     * 创建客户提交
     */
    private void submitNewClient() {
        // The loading dialog is dismissed on both failure and success.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .addCustomer(buildClientDTO())
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        showMessage("添加成功");
                        // Posts an update event so other screens can refresh their customer data.
                        EventBus.getDefault().post(new UpdateClientEvent());

                        getLoadDialog().dismiss();

                        // When the caller asked for it, the server's returned data is used as the
                        // new id and sent back with the name; the screen closes in both cases.
                        if (addAndReturn) {
                            OnAddClientAndReturnVO onAddClientAndReturnVO = new OnAddClientAndReturnVO();
                            onAddClientAndReturnVO.setCustomId(response.getData());
                            onAddClientAndReturnVO.setCustomName(customerNameSearch.getText().toString());

                            Intent intent = new Intent();
                            intent.putExtra("onAddClientAndReturnVO", onAddClientAndReturnVO);
                            setResult(Activity.RESULT_OK, intent);
                        }

                        finish();
                    }
                });
    }

    /**
     * 加载客户分类配置列表数据
     */
    private void loadClassifications(String customerClassificationCode) {
        // The parameter hides the field of the same name, so each response is sorted by the code
        // it was requested with and goes into the matching list.
        RetrofitManager.createUnicronService()
                .getTabByCustomerClassification(PreferUtils.getEntId(), customerClassificationCode)
                .enqueue(new MegatronCallback<List<CustomerClassificationVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<CustomerClassificationVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<CustomerClassificationVO>> response) {
                        List<CustomerClassificationVO> data = response.getData();
                        if (ListUtil.isNotNullList(data)) {
                            if (CustomerClassificationType.ENT.getCode().equals(customerClassificationCode)) {
                                // addAll appends, so each call adds to the list; null or empty
                                // data leaves it unchanged.
                                entClassifications.addAll(data);
                            } else {
                                personClassifications.addAll(data);
                            }
                        }
                    }
                });
    }

    /**
     * 加载客户详细数据
     */
    private void loadClientDetails() {
        // onFinish dismisses the dialog whether the load succeeds or fails.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .customerDetail(customerId)
                .enqueue(new MegatronCallback<ClientDetailsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ClientDetailsVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<ClientDetailsVO> response) {
                        fillClientDetails(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 从服务器上获取客户分类的名称
     */
    private void loadClientTypeDict() {
        // Shows and relabels each radio whose code appears in the dictionary, so labels come from
        // the server.
        getLoadDialog().show();

        // 获取客户分类名称
        RetrofitManager.createUnicronService()
                .getDictByType(NewDictType.DRIVING_CLASS.getCode())
                .enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<NewDictInfo>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                        List<NewDictInfo> data = response.getData();
                        if (ListUtil.isNotNullList(data)) {
                            for (NewDictInfo dictInfo : data) {
                                if (CustomerClassificationType.ENT.getCode().equals(dictInfo.getCode())) {
                                    entRadio.setVisibility(View.VISIBLE);
                                    entRadio.setText(dictInfo.getName());
                                }
                                if (CustomerClassificationType.PERSON.getCode().equals(dictInfo.getCode())) {
                                    personRadio.setVisibility(View.VISIBLE);
                                    personRadio.setText(dictInfo.getName());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 根据企业名称模糊查询企业
     */
    private void searchEnts(String entName) {
        // Asks for the first page of up to 20 matches for the typed name.
        getLoadDialog().show();

        AuditEntDTO auditEntDTO = new AuditEntDTO();
        auditEntDTO.setEntName(entName);
        auditEntDTO.setPageIndex(1);
        auditEntDTO.setPageSize(20);

        RetrofitManager.createUnicronService()
                .searchIsAuditOrQccEnt(auditEntDTO)
                .enqueue(new MegatronCallback<List<AuditEntVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<AuditEntVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<AuditEntVO>> response) {
                        // The list is cleared only on success, so a failed search keeps the old
                        // results.
                        searchedEnts.clear();
                        List<AuditEntVO> data = response.getData();
                        if(data != null){
                            searchedEnts.addAll(data);
                        }

                        // The popup is shown only if the activity is not finishing, since it needs
                        // a live window to attach to.
                        if (!activity.isFinishing())
                            showSearchResults();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 修改客户
     */
    private void updateClient() {
        // Same flow as submitNewClient, but no data is returned to the caller.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .updateCustomer(buildClientDTO())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        showMessage("修改成功");
                        EventBus.getDefault().post(new UpdateClientEvent());
                        getLoadDialog().dismiss();
                        finish();
                    }
                });
    }

    /**
     * 显示大企业搜索结果
     */
    private void showSearchResults() {
        // A missing popup is built and sized from the new results; an existing one only refreshes
        // its adapter.
        if (searchPopup == null) {
            initSearchPopup();
        } else {
            searchedAdapter.notifyDataSetChanged();
        }

        if (!searchPopup.isShowing()) {
            // The popup is made focusable before it is shown so it takes touch and key input.
            searchPopup.setFocusable(true);
            searchPopup.showAsDropDown(customerNameSearch);
        }

        // An empty result swaps the list for the no-result view.
        if (searchedEnts.size() == 0) {
            entBusinessListView.setVisibility(View.GONE);
            noSearchResultLayout.setVisibility(View.VISIBLE);
        } else {
            entBusinessListView.setVisibility(View.VISIBLE);
            noSearchResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up its views.
        setContentView(R.layout.activity_add_client);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Runs the city lookups for edit mode off the main thread and holds the activity through
     * WeakAsyncTask.
     */
    private static class LoadCitiesTask extends WeakAsyncTask<Void, Void, Void, AddClientActivity> {

        private String registeredCode;
        private String mailCode;

        public LoadCitiesTask(AddClientActivity weakTarget, String registeredCode, String mailCode) {
            super(weakTarget);
            this.registeredCode = registeredCode;
            this.mailCode = mailCode;
        }

        @Override
        protected Void doInBackground(AddClientActivity weakTarget, Void... params) {
            // Both lookups run on the worker thread and write the activity's city fields; the
            // texts are updated only afterwards, on the main thread.
            weakTarget.registeredCity = weakTarget.dbHelper.getCityByCode(registeredCode);
            weakTarget.mailCity = weakTarget.dbHelper.getCityByCode(mailCode);

            return null;
        }

        @Override
        protected void onPostExecute(AddClientActivity weakTarget, Void result) {
            // A code with no match leaves that city null and its region text unchanged.
            if (weakTarget.registeredCity != null) {
                weakTarget.registeredAddressCityText.setText(StringUtils.isEmptyByString(weakTarget.registeredCity.getDetailsName()).replaceAll(",","-"));
            }
            if (weakTarget.mailCity != null) {
                weakTarget.mailAddressCityText.setText(StringUtils.isEmptyByString(weakTarget.mailCity.getDetailsName()).replaceAll(",","-"));
            }
        }
    }

}
