/*
 * Screen that either creates a new customer or edits an existing one, chosen by the "action"
 * intent extra. onCreate looks up the views, then initViews reads the extras and starts the loads
 * (the existing record when editing; the two classification lists and the radio labels when
 * adding), then bindListener attaches the handlers. Almost every input change calls
 * updateConfirmButton, which runs checkParams without messages only to tint the confirm button.
 * The click runs it again with messages, then buildAddClientDTO gathers the shared selection
 * fields (classificationType, selectedClassification, selectedAuditEnt, both cities,
 * responsiblePerson) into one DTO for the add or update request. When adding an enterprise, a name
 * search fills a popup list, and picking a row fills the name and locks the credit code.
 */
package com.tormevik.android.megatron.app.client;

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

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AddClientDTO;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationVO;
import com.tormevik.android.megatron.app.bean.client.UpdateClientEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.AuditEntDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AuditEntVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.NewDictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.uniapp.OnAddClientAndReturnVO;
import com.tormevik.android.megatron.app.lacontact.adapter.AuditEntSearchedAdapter;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.lacontact.util.AdminCallbackHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.wsj.library.AndRatingBar;
import retrofit2.Call;

/**
 * Both add and edit share this layout; actionType decides which widgets are locked, which loads
 * run and which request the confirm button sends.
 */
public class AddClientActivity extends CommonActivity {

    /**
     * 添加
     */
    public static final int ACTION_ADD = 1;
    /**
     * 编辑
     */
    public static final int ACTION_EDIT = 2;

    private Button backButton;
    private TextView titleText;
    private QMUIRoundButton confirmButton;

    private RadioGroup classificationGroup;
    private RadioButton entRadio;
    private RadioButton personRadio;

    private AndRatingBar ratingBar;
    private RequestSearchView customerNameSearch;
    private ImageView clearEntNameIcon;
    private LinearLayout searchEntNameLayout;

    private LinearLayout mobileLayout;
    private Phone344EditText mobileInput;

    private LinearLayout creditCodeLayout;
    private EditText creditCodeInput;

    private TextView customerTypeText;
    private ImageView customerTypeArrow;
    private LinearLayout customerTypeLayout;

    private LinearLayout registeredAddressLayout;
    private TextView registeredCityText;
    private LinearLayout registeredCityLayout;
    private EditText registeredAddressInput;



    private TextView mailCityText;
    private LinearLayout mailCityLayout;
    private EditText mailAddressInput;

    private LinearLayout phoneLayout;
    private EditText phoneInput;

    private LinearLayout faxLayout;
    private EditText faxInput;

    private EditText remarkInput;
    private TextView remarkCountText;

    private TextView responsiblePersonHintText;
    private LinearLayout responsiblePersonLayout;
    private TextView responsiblePersonText;

    /**
     * Holds ACTION_ADD or ACTION_EDIT, read from the "action" extra with ACTION_ADD as the
     * default; later listeners branch on it, so it must be set before any of them fire.
     */
    private int actionType;
    /**
     * Sent back as the customer id in edit mode and used to load the record; it is only read when
     * actionType is ACTION_EDIT.
     */
    private String customerId;

    /**
     * The same list instance is handed to the search adapter, so clearing and refilling it in
     * searchEnt is what changes the popup rows, and click positions index straight into it.
     */
    private List<AuditEntVO> auditEntList = new ArrayList<>();
    private AuditEntSearchedAdapter searchedEntAdapter;
    private CompatPopup searchPopup;
    private LinearLayout entBusinessLayout;
    private ListView entBusinessListView;
    private LinearLayout noSearchResultLayout;

    private DBHelper dbHelper;
    private City registeredCity;
    private City mailCity;
    /**
     * Set from the person picker or rebuilt from the loaded record; it is only sent when the user
     * is an admin.
     */
    private EntPersonnelVo responsiblePerson;
    /**
     * The search result picked from the popup; its entId is sent only for a new enterprise
     * customer, and it is cleared whenever the user edits the name by hand or empties it.
     */
    private AuditEntVO selectedAuditEnt;

    /**
     * Set to true by setCustomerNameSilently after it writes the name; the name listener reads it
     * so the pass it sees as set keeps selectedAuditEnt and the credit-code lock, then always
     * resets it to false.
     */
    private boolean suppressTextWatch = false;
    private boolean ignoreEdit = false;
    /**
     * Filled in asynchronously by the admin check; until it arrives it is false, so a DTO built
     * before then uses the current user as responsible person.
     */
    private boolean isAdmin;
    private boolean returnAfterAdd;//是否添加完成后返回
    /**
     * Stays null in add mode; in edit mode it keeps the loaded record so its entity id and its
     * contact, account and address lists are sent back unchanged on update.
     */
    private ClientDetailsVO clientDetails;
    /**
     * Filled once per screen by loadClassifications for each type; the picker dialog shows names
     * in list order, so a dialog position is also an index here.
     */
    private List<CustomerClassificationVO> entClassifications = new ArrayList<>();
    private List<CustomerClassificationVO> personClassifications = new ArrayList<>();
    /**
     * The chosen customer type; any change of the classification radio resets it to null, which
     * makes checkParams fail until a type is picked again.
     */
    private CustomerClassificationVO selectedClassification;

    /**
     * Starts as the enterprise code and is switched by the radio listener or by the loaded record;
     * it picks which classification list the type dialog uses.
     */
    private String classificationType = CustomerClassificationType.ENT.getCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);

        // Order matters: fields must be looked up before initViews touches them, and the listeners
        // are attached afterwards, so the radio and text changes made during setup in add mode do
        // not run the handlers.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Looks up every widget of the layout once; all other methods assume these fields are
     * non-null.
     */
    private void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);

        entRadio = findViewById(R.id.rbEnt);
        personRadio = findViewById(R.id.rbPerson);
        classificationGroup = findViewById(R.id.rgCustomerClassification);

        customerNameSearch = findViewById(R.id.edtCustomerName);
        clearEntNameIcon = findViewById(R.id.imvClearEntName);
        searchEntNameLayout = findViewById(R.id.lltSearchEntName);

        mobileInput = findViewById(R.id.edtMobile);
        mobileLayout = findViewById(R.id.lltMobile);

        creditCodeInput = findViewById(R.id.edtCreditCode);
        creditCodeLayout = findViewById(R.id.lltCreditCode);

        customerTypeText = findViewById(R.id.tvCustomerType);
        customerTypeArrow = findViewById(R.id.imvCustomerTypeArrow);
        customerTypeLayout = findViewById(R.id.lltCustomerType);
        ratingBar = findViewById(R.id.rbInterplanetary);

        registeredAddressLayout = findViewById(R.id.lltRegisteredAddress);
        registeredCityText = findViewById(R.id.tvRegisteredAddressCity);
        registeredCityLayout = findViewById(R.id.lltRegisteredAddressCity);
        registeredAddressInput = findViewById(R.id.edtRegisteredAddress);

        mailCityText = findViewById(R.id.tvMailAddressCity);
        mailCityLayout = findViewById(R.id.lltMailAddressCity);
        mailAddressInput = findViewById(R.id.edtMailAddress);

        phoneInput = findViewById(R.id.edtPhone);
        phoneLayout = findViewById(R.id.lltPhone);

        faxInput = findViewById(R.id.edtFax);
        faxLayout = findViewById(R.id.lltFax);

        remarkInput = findViewById(R.id.edtRemark);
        remarkCountText = findViewById(R.id.tvNum);

        responsiblePersonHintText = findViewById(R.id.tvResponsiblePersonHint);
        responsiblePersonText = findViewById(R.id.tvResponsiblePerson);
        responsiblePersonLayout = findViewById(R.id.lltResponsiblePerson);

        confirmButton = findViewById(R.id.btnConfirm);
    }

    /**
     * Builds the result popup lazily, the first time results must be shown after the popup was
     * last discarded, and sizes its list from the current result count.
     */
    private void initEntSearchPopup() {
        View searchView = LayoutInflater.from(this).inflate(R.layout.popup_search_ent_business, null);

        entBusinessLayout = searchView.findViewById(R.id.lltEntEntBusiness);
        entBusinessListView = searchView.findViewById(R.id.lvEntBusiness);
        noSearchResultLayout = searchView.findViewById(R.id.lltNoSearchResult);


        searchedEntAdapter = new AuditEntSearchedAdapter(this);
        searchedEntAdapter.setDataList(auditEntList);
        entBusinessListView.setAdapter(searchedEntAdapter);
        entBusinessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row fills the name without resetting the pick, copies its registration
                // number into the credit code and locks that field so it stays paired with the
                // chosen enterprise.
                selectedAuditEnt = auditEntList.get(position);
                setCustomerNameSilently(selectedAuditEnt.getEntName());
                creditCodeInput.setEnabled(false);
                creditCodeInput.setText(selectedAuditEnt.getRegNumber());
                updateConfirmButton();
                searchPopup.dismiss();
            }
        });

        // The popup covers the whole screen, so a tap on its background outside the list closes
        // it.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.dismiss();
            }
        });

        // MATCH_PARENT in both directions makes the background catch outside taps;
        // INPUT_METHOD_NEEDED keeps the soft keyboard usable while the popup is shown.
        searchPopup = new CompatPopup(searchView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        updateSearchPopupHeight();
    }

    /**
     * Runs the full validation silently and only recolours the button: primary colour when every
     * check passes, grey otherwise; the button stays clickable either way, and the click validates
     * again with messages.
     */
    private void updateConfirmButton() {
        if (checkParams(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Attaches every handler; nearly each input ends by calling updateConfirmButton so the button
     * tint follows the form state.
     */
    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        classificationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // In add mode the enterprise choice shows the name search; in edit mode the search
                // stays hidden even when the loaded record checks this radio.
                if(checkedId == entRadio.getId()){
                    classificationType = CustomerClassificationType.ENT.getCode();
                    if(actionType == ACTION_ADD) {
                        searchEntNameLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    classificationType = CustomerClassificationType.PERSON.getCode();
                    searchEntNameLayout.setVisibility(View.GONE);
                    if(searchPopup != null && searchPopup.isShowing()){
                        searchPopup.dismiss();
                    }
                }
                // Any switch resets the chosen customer type, because enterprise and person types
                // come from different lists and a stale index would point into the wrong one.
                updateClassificationVisibility();
                selectedClassification = null;
                customerTypeText.setText(null);
                updateConfirmButton();
            }
        });

        customerNameSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // An empty name drops any picked search result and unlocks the credit code, so a
                // cleared name can be retyped freely.
                if(StringUtils.isEmpty(text)){
                    selectedAuditEnt = null;
                    clearEntNameIcon.setVisibility(View.INVISIBLE);
                    creditCodeInput.setEnabled(true);
                } else {
                    // A hand edit of an enterprise name drops the picked result and unlocks the
                    // credit code; a pass that sees suppressTextWatch set keeps them.
                    if(entRadio.isChecked() && !suppressTextWatch) {
                        selectedAuditEnt = null;
                        creditCodeInput.setEnabled(true);
                    }
                    // The clear icon is only offered in add mode, because in edit mode the name
                    // field is disabled.
                    if(actionType == ACTION_ADD) {
                        clearEntNameIcon.setVisibility(View.VISIBLE);
                    }
                }
                suppressTextWatch = false;
                updateConfirmButton();
            }
        });

        clearEntNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerNameSearch.setText(null);
            }
        });

        // Tapping search discards any existing popup first, so the results always open in a
        // freshly built popup whose height is recomputed for the new count; a blank or
        // whitespace-only name does nothing.
        searchEntNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchPopup != null){
                    searchPopup.dismiss();
                    searchPopup = null;
                }
                if(StringUtils.isNotEmpty(customerNameSearch.getText().toString().trim())) {

                    searchEnt(customerNameSearch.getText().toString().trim());
                    hideSoftInputMethod();
                }
            }
        });

        mobileInput.setOnPhoneEditTextChangeListener(new Phone344EditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isComplete) {
                updateConfirmButton();
            }
        });

        creditCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        customerTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists names for the current classification only; the returned
                // position indexes the matching list because getClassificationNames keeps the list
                // order.
                EnumUtil.showSelectNormalDialog(activity, getClassificationNames(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String selectName, int position) {
                        if(CustomerClassificationType.ENT.getCode().equals(classificationType)) {
                            selectedClassification = entClassifications.get(position);
                        }else {
                            selectedClassification = personClassifications.get(position);
                        }
                        customerTypeText.setText(selectName);
                        updateConfirmButton();
                    }
                });
            }
        });

        ratingBar.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser) {
                updateConfirmButton();
            }
        });

        registeredCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current city code, if any, is passed so the picker can start from the
                // previous selection.
                String lastCode = null;
                if(registeredCity != null){
                    lastCode = registeredCity.getCode();
                }
                AppRouterTool.goToSelectCityActivity(activity, 3, lastCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        registeredCity = (City) bundle.getSerializable("city");
                        // The city's detail name is shown with commas turned into dashes, so
                        // "Province,City,District" is displayed as "Province-City-District".
                        registeredCityText.setText(StringUtils.isEmptyByString(registeredCity.getDetailsName()).replaceAll(",", "-"));
                    }
                });
            }
        });

        mailCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lastCode = null;
                if(mailCity != null){
                    lastCode = mailCity.getCode();
                }
                AppRouterTool.goToSelectCityActivity(activity, 3, lastCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        mailCity = (City) bundle.getSerializable("city");
                        // Same handling as the registered city, but for the mailing city; only the
                        // city object and its label are updated here.
                        mailCityText.setText(StringUtils.isEmptyByString(mailCity.getDetailsName()).replaceAll(",", "-"));
                    }
                });
            }
        });

        responsiblePersonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picker returns the chosen person under the "OBJECT" extra; it is
                        // stored for the DTO and shown as name plus phone.
                        responsiblePerson = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        showResponsiblePerson(responsiblePerson);
                    }
                }, null,null);
            }
        });

        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 100, the same figure passed to the
                // remark's emoji filter; for example 37 characters show as "37/100".
                String currentContent = remarkInput.getText().toString();
                int len = currentContent.length();
                remarkCountText.setText(String.format("%s/100", len));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs again with messages so the user sees the first failing rule;
                // only a passing form reaches the add or update request.
                if(checkParams(true)){
                    if(actionType == ACTION_EDIT){
                        updateCustomer();
                    }else{
                        addCustomer();
                    }
                }
            }
        });
    }

    /**
     * Reads the intent extras, sets limits and filters, then starts the network loads that fit the
     * mode; the loaded data arrives later through callbacks, after bindListener has run.
     */
    private void initViews(){
        actionType = getIntent().getIntExtra("action", ACTION_ADD);
        customerId = getIntent().getStringExtra("customerId");
        // When true, a successful add returns the new id and name to the caller as the activity
        // result.
        returnAfterAdd = getIntent().getBooleanExtra("isAddAndReturn", false);
        customerNameSearch.showClearIconVisible(false);
        dbHelper = new DBHelper(this);

        // Each text field gets the emoji filter with its own number; the remark's 100 matches its
        // counter.
        EditTextUtils.emojiFilter(customerNameSearch, 20);
        EditTextUtils.emojiFilter(mailAddressInput, 50);
        EditTextUtils.emojiFilter(registeredAddressInput, 50);
        EditTextUtils.emojiFilter(phoneInput, 15);
        EditTextUtils.emojiFilter(faxInput, 15);
        EditTextUtils.emojiFilter(remarkInput, 100);

        // Editing locks the name and customer type, hides the type arrow and the search, and fills
        // the form from the server; the classification lists are not loaded because the type
        // cannot be changed.
        if(actionType == ACTION_EDIT){
            AppMenuNameUtil.drawAppMenuName(activity, "y22a2", titleText);
            customerNameSearch.setEnabled(false);
            customerTypeLayout.setEnabled(false);
            customerTypeArrow.setVisibility(View.GONE);
            searchEntNameLayout.setVisibility(View.GONE);
            loadClientDetails();
        }else {
            AppMenuNameUtil.drawAppMenuName(activity, "y22a1", titleText);
            // Adding loads both classification lists up front and the labels of the two radios;
            // the lists fill in whatever order their responses arrive.
            loadClassifications(CustomerClassificationType.ENT.getCode());
            loadClassifications(CustomerClassificationType.PERSON.getCode());
            loadDictTypes();
        }
        // With the name still empty the first check fails, so the button starts grey.
        updateConfirmButton();

        // Only the isAdmin result changes this screen: it shows the responsible-person row and
        // decides whether the DTO carries the picked person or the current user; the other results
        // go to the shared helper.
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
            @Override
            public void isNormalAdmin(boolean b) {
                AdminCallbackHelper.isNormalAdmin(this, b);
            }

            @Override
            public void isSuperAdmin(boolean b) {
                AdminCallbackHelper.isSuperAdmin(this, b);
            }

            @Override
            public void isFailure() {
                AdminCallbackHelper.isFailure(this);
            }

            @Override
            public void isAdmin(boolean b) {
                isAdmin = b;
                if(isAdmin){
                    responsiblePersonHintText.setVisibility(View.VISIBLE);
                    responsiblePersonLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the customer by customerId behind the loading dialog; success fills the form,
     * failure only shows the server message, and onFinish closes the dialog in both cases.
     */
    private void loadClientDetails(){
        getLoadDialog().show();
        Call<TormevikBase<ClientDetailsVO>> call = RetrofitManager.createUnicronService().customerDetail(customerId);
        call.enqueue(new MegatronCallback<ClientDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ClientDetailsVO> tormevikBase) {
                fillClientDetails(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<ClientDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * A null record returns early and leaves the form empty; otherwise it copies every field into
     * the widgets and rebuilds the selection objects from the record.
     */
    private void fillClientDetails(ClientDetailsVO details){
        clientDetails = details;
        if(clientDetails == null){
            return;
        }
        // The classification is taken from the record before the radios are touched, so the layout
        // matches even before the radio listener runs.
        classificationType = clientDetails.getCustomerClassification();
        updateClassificationVisibility();
        if(CustomerClassificationType.ENT.getCode().equals(details.getCustomerClassification())){
            entRadio.setVisibility(View.VISIBLE);
            personRadio.setVisibility(View.GONE);
            // Checking a radio here runs the radio listener, which clears selectedClassification
            // and the type label; that is why the type is restored below, after this step.
            entRadio.setChecked(true);
        } else {
            entRadio.setVisibility(View.GONE);
            personRadio.setVisibility(View.VISIBLE);
            personRadio.setChecked(true);
        }
        ratingBar.setRating(details.getInterplanetary());

        setCustomerNameSilently(details.getCustomerName());
        creditCodeInput.setText(details.getCreditCode());
        // Any value other than 1 locks the credit code, so the record decides whether it may be
        // changed.
        if(details.getCanEditCode() != 1){
            creditCodeInput.setEnabled(false);
        }
        faxInput.setText(details.getFax());
        mobileInput.setText(details.getMobilePhone());
        phoneInput.setText(details.getPhone());
        faxInput.setText(details.getFax());
        registeredAddressInput.setText(details.getRegisteredAddress());
        mailAddressInput.setText(details.getMailAddress());
        remarkInput.setText(details.getRemarks());
        // The type is rebuilt from the record's own fields rather than picked from a list, because
        // no classification lists are loaded in edit mode.
        if(StringUtils.isNotEmpty(details.getCustomerTypeCode())) {
            selectedClassification = new CustomerClassificationVO();
            selectedClassification.setCustomerType(details.getCustomerType());
            selectedClassification.setCustomerTypeCode(details.getCustomerTypeCode());
            selectedClassification.setAssociatedFields(details.getAssociatedFields());
            customerTypeText.setText(details.getCustomerType());
        }
        // The responsible person is restored only when the record names one by id.
        if(StringUtils.isNotEmpty(details.getCustomerResponsiblePersonId())){
            responsiblePerson = new EntPersonnelVo();
            responsiblePerson.setPersonId(details.getCustomerResponsiblePersonId());
            responsiblePerson.setPersonName(details.getCustomerResponsiblePerson());
            responsiblePerson.setPersonPhone(details.getCustomerResponsiblePersonPhone());
            showResponsiblePerson(responsiblePerson);
        }
        // The stored city codes are resolved to City objects off the main thread; the city labels
        // appear once the task finishes.
        new CityNamesTask(this, details.getRegisteredCode(), details.getMailCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        updateConfirmButton();
    }

    /**
     * Enterprise customers show credit code, registered address, phone and fax and hide the
     * mobile; person customers show only the mobile of these five.
     */
    private void updateClassificationVisibility() {
        if(CustomerClassificationType.ENT.getCode().equals(classificationType)){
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
     * 校验输入参数
     */
    private boolean checkParams(boolean whenError) {
        // Checks run in a fixed order and the first failure wins: name present, name at least 2
        // characters, then the mobile (person) or credit code (enterprise), then customer type,
        // then rating; for a name of "A" the message is the format error and no later rule is
        // checked.
        String message = "";
        if (StringUtils.isEmpty(customerNameSearch.getText().toString().trim())) {
            message = "请输入客户名称";
        }else if(customerNameSearch.getText().toString().trim().length() < 2){
            message = "客户名称格式错误，请重新输入";
        }

        if(personRadio.isChecked()){
            // The mobile is optional: it is only checked for format when something was entered and
            // the name already passed.
            if(StringUtils.isEmpty(message) && StringUtils.isNotEmpty(mobileInput.getPhoneText())){
                if(!StringUtils.isPhone(mobileInput.getPhoneText())){
                    message = "手机号码格式错误，请重新输入";
                }
            }
        }else {
            // The credit code is likewise optional and only format-checked when filled in.
            if(StringUtils.isEmpty(message) && StringUtils.isNotEmpty(creditCodeInput.getText().toString())){
                if(!StringUtils.isBusinessLicense(creditCodeInput.getText().toString())){
                    message = "请输入正确的企业信用代码";
                }
            }
        }

        if(StringUtils.isEmpty(message)) {
            if (selectedClassification == null){
                message = "请选择客户类型";
            }
        }

        if(StringUtils.isEmpty(message)) {
            // A rating of 0 means no stars were chosen, which fails the form.
            if (ratingBar.getRating() <= 0){
                message = "请选择客户星级";
            }
        }

        if(StringUtils.isNotEmpty(message)){
            // whenError false is the silent mode used by updateConfirmButton; true shows the
            // message, as on the confirm click.
            if(whenError)
                showMessage(message);
            return false;
        }
        return true;
    }

    /**
     * Writes the name and then sets suppressTextWatch, which the name listener reads and clears on
     * its next call.
     */
    private void setCustomerNameSilently(String customerName){
        customerNameSearch.setText(customerName);
        suppressTextWatch = true;
    }

    /**
     * Builds the request body from the widgets and selection fields; add and update send the same
     * DTO type, differing only in the ids set first.
     */
    private AddClientDTO buildAddClientDTO() {
        AddClientDTO addClientDTO = new AddClientDTO();
        if(actionType == ACTION_EDIT){
            addClientDTO.setCustomerId(customerId);
            if(clientDetails != null){
                addClientDTO.setCustomerEntId(clientDetails.getCustomerEntId());
            }
        } else {
            // A new enterprise carries the picked search result's id only when a result is still
            // picked; typing a name by hand sends none.
            if (entRadio.isChecked()) {
                if (selectedAuditEnt != null) {
                    addClientDTO.setEntId(selectedAuditEnt.getEntId());
                }
            }
        }
        addClientDTO.setCustomerName(customerNameSearch.getText().toString());
        addClientDTO.setCustomerClassification(classificationType);
        // Credit code and fax go only with the enterprise type, the mobile only with the person
        // type.
        if(entRadio.isChecked()) {
            addClientDTO.setCreditCode(creditCodeInput.getText().toString());
            addClientDTO.setFax(faxInput.getText().toString());
        }else {
            addClientDTO.setMobilePhone(mobileInput.getPhoneText());
        }
        if(selectedClassification != null) {
            addClientDTO.setCustomerType(selectedClassification.getCustomerType());
            addClientDTO.setCustomerTypeCode(selectedClassification.getCustomerTypeCode());
            //将关联客户子类提交至后台
            addClientDTO.setAssociatedFields(selectedClassification.getAssociatedFields());
        }
        addClientDTO.setPhone(phoneInput.getText().toString());
        addClientDTO.setFax(faxInput.getText().toString());
        // The rating is truncated to an int, so 3.5 stars would be sent as 3.
        addClientDTO.setInterplanetary((int)ratingBar.getRating());
        addClientDTO.setRemarks(remarkInput.getText().toString());
        // Address, code and region are sent only when a city was chosen or resolved; a typed
        // address without a city is not sent.
        if(registeredCity != null) {
            addClientDTO.setRegisteredCode(registeredCity.getCode());
            addClientDTO.setRegisteredAddress(registeredAddressInput.getText().toString());
            addClientDTO.setRegisteredRegion(registeredCityText.getText().toString());
        }
        if(mailCity != null) {
            addClientDTO.setMailCode(mailCity.getCode());
            addClientDTO.setMailAddress(mailAddressInput.getText().toString());
            addClientDTO.setMailRegion(mailCityText.getText().toString());
        }
        // Admins send the picked person, or nothing if none was picked; other users always send
        // themselves from the stored preferences.
        if(isAdmin){
            if(responsiblePerson != null){
                addClientDTO.setCustomerResponsiblePersonId(responsiblePerson.getPersonId());
                addClientDTO.setCustomerResponsiblePerson(responsiblePerson.getPersonName());
                addClientDTO.setCustomerResponsiblePersonPhone(responsiblePerson.getPersonPhone());
            }
        }else {
            addClientDTO.setCustomerResponsiblePersonId(PreferUtils.getPersonId());
            addClientDTO.setCustomerResponsiblePerson(PreferUtils.getPersonName());
            addClientDTO.setCustomerResponsiblePersonPhone(PreferUtils.getPersonMobile());
        }
        // The loaded record's contact, account and address lists are passed through so the update
        // carries them along with the edited fields.
        if(clientDetails != null){
            addClientDTO.setCustomContactsDTOList(clientDetails.getCustomContactsVoList());
            addClientDTO.setCustomerAccountDTOList(clientDetails.getCustomerAccountList());
            addClientDTO.setCustomerArriveAddressDTOList(clientDetails.getCustomerArriveAddressVoList());
            addClientDTO.setCustomerSendAddressDTOList(clientDetails.getCustomerSendAddressVoList());
        }
        return addClientDTO;
    }

    /**
     * Posts a new customer; on success it broadcasts UpdateClientEvent for listeners elsewhere,
     * optionally returns the new id and name, and closes; on failure the screen stays open with
     * its input.
     */
    private void addCustomer() {
        getLoadDialog().show();
        AddClientDTO addClientDTO = buildAddClientDTO();
        Call<TormevikBase<String>> call = RetrofitManager.createUnicronService().addCustomer(addClientDTO);

        call.enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                showMessage("添加成功");
                EventBus.getDefault().post(new UpdateClientEvent());
                getLoadDialog().dismiss();
                // The response data is the new customer's id; it goes back with the name under
                // "onAddClientAndReturnVO" with RESULT_OK.
                if(returnAfterAdd){
                    OnAddClientAndReturnVO returnVO = new OnAddClientAndReturnVO();
                    returnVO.setCustomId(tormevikBase.getData());
                    returnVO.setCustomName(customerNameSearch.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("onAddClientAndReturnVO", returnVO);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Posts the edited customer; success shows a message, broadcasts UpdateClientEvent and closes
     * the screen, failure shows the server message and keeps the form.
     */
    private void updateCustomer() {
        getLoadDialog().show();
        AddClientDTO addClientDTO = buildAddClientDTO();
        Call<TormevikBase<JsonElement>> call = RetrofitManager.createUnicronService().updateCustomer(addClientDTO);

        call.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("修改成功");
                EventBus.getDefault().post(new UpdateClientEvent());
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Returns the type names of the current classification in list order, so an index chosen in
     * the dialog maps back to the same list element.
     */
    private List<String> getClassificationNames(){
        List<String> classificationNames = new ArrayList<>();
        if(CustomerClassificationType.ENT.getCode().equals(classificationType)) {
            for (CustomerClassificationVO classificationVO : entClassifications) {
                classificationNames.add(classificationVO.getCustomerType());
            }
        } else {
            for (CustomerClassificationVO classificationVO : personClassifications) {
                classificationNames.add(classificationVO.getCustomerType());
            }
        }
        return classificationNames;
    }

    /**
     * Loads the customer types for one classification and appends them to the matching list; a
     * null or empty response leaves that list unchanged, and no loading dialog is shown for it.
     */
    private void loadClassifications(final String type){
        Call<TormevikBase<List<CustomerClassificationVO>>> call = RetrofitManager.createUnicronService().getTabByCustomerClassification(PreferUtils.getEntId(), type);
        call.enqueue(new MegatronCallback<List<CustomerClassificationVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CustomerClassificationVO>> tormevikBase) {
                List<CustomerClassificationVO> classificationVOS = tormevikBase.getData();
                if(ListUtil.isNotNullList(classificationVOS)){
                    if(CustomerClassificationType.ENT.getCode().equals(type)) {
                        entClassifications.addAll(classificationVOS);
                    }else {
                        personClassifications.addAll(classificationVOS);
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<CustomerClassificationVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 加载客户类型枚举
     */
    private void loadDictTypes(){
        // The enterprise and person radios take their visibility and label from this dictionary;
        // entries whose code matches neither are ignored.
        getLoadDialog().show();
        Call<TormevikBase<List<NewDictInfo>>> call = RetrofitManager.createUnicronService().getDictByType(NewDictType.DRIVING_CLASS.getCode());
        call.enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> tormevikBase) {
                List<NewDictInfo> dictInfos = tormevikBase.getData();
                if(ListUtil.isNotNullList(dictInfos)){
                    for (NewDictInfo dictInfo : dictInfos) {
                        if(CustomerClassificationType.ENT.getCode().equals(dictInfo.getCode())){
                            entRadio.setVisibility(View.VISIBLE);
                            entRadio.setText(dictInfo.getName());
                        }
                        if(CustomerClassificationType.PERSON.getCode().equals(dictInfo.getCode())){
                            personRadio.setVisibility(View.VISIBLE);
                            personRadio.setText(dictInfo.getName());
                        }
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Asks for the first page of up to 20 enterprises matching the name, with the loading dialog
     * closed in onFinish whatever the outcome.
     */
    private void searchEnt(String entName) {
        getLoadDialog().show();
        AuditEntDTO searchDTO = new AuditEntDTO();
        searchDTO.setEntName(entName);
        searchDTO.setPageIndex(1);
        searchDTO.setPageSize(20);

        Call<TormevikBase<List<AuditEntVO>>> call = RetrofitManager.createUnicronService().searchIsAuditOrQccEnt(searchDTO);
        call.enqueue(new MegatronCallback<List<AuditEntVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AuditEntVO>> tormevikBase) {
                // The old results are cleared first, so a null response leaves an empty list and
                // the popup shows its no-result view.
                auditEntList.clear();
                List<AuditEntVO> data = tormevikBase.getData();
                if (data != null) {
                    auditEntList.addAll(data);
                }
                // The popup is not shown if the screen is already finishing, since the response
                // can arrive after the user left.
                if (!activity.isFinishing()) {
                    showSearchResults();
                }

            }

            @Override
            public void onFailure(TormevikBase<List<AuditEntVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Creates the popup on first use; otherwise the shared list already holds the new rows, so
     * notifying the adapter is enough.
     */
    private void showSearchResults(){
        if (searchPopup == null) {
            initEntSearchPopup();
        } else {
            searchedEntAdapter.notifyDataSetChanged();
        }
        if (!searchPopup.isShowing()) {
            // Focus is given before showing so the popup receives the keyboard and back key.
            searchPopup.setFocusable(true);
            searchPopup.showAsDropDown(customerNameSearch);
        }

        // An empty result list hides the list and shows the no-result view instead.
        if (auditEntList.size() == 0) {
            entBusinessListView.setVisibility(View.GONE);
            noSearchResultLayout.setVisibility(View.VISIBLE);
        } else {
            entBusinessListView.setVisibility(View.VISIBLE);
            noSearchResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the list area at 52dp per row, capped at six rows: 10 results give 312dp, 3 give
     * 156dp, and none give one row of 52dp for the no-result view.
     */
    private void updateSearchPopupHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) entBusinessLayout.getLayoutParams();
        int itemHeight = ScreenUtils.dp2px(activity, 52.0f);
        if (ListUtil.isNotNullList(auditEntList)) {
            if (auditEntList.size() > 6) {
                layoutParams.height = itemHeight * 6;
            } else {
                layoutParams.height = itemHeight * auditEntList.size();
            }
        } else {
            layoutParams.height = itemHeight;
        }
        entBusinessLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows "name phone", with only the name part in black and bold; missing parts become empty
     * strings, so a missing name leaves the spans empty.
     */
    private void showResponsiblePerson(EntPersonnelVo responsiblePerson){
        if(responsiblePerson == null){
            return;
        }

        // The span length is the name length, so with a three-character name the spans cover
        // characters 0 to 3 and the phone after the space keeps the default style.
        String fullText = String.format("%s %s", StringUtils.isEmptyByString(responsiblePerson.getPersonName()), StringUtils.isEmptyByString(responsiblePerson.getPersonPhone()));
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black_color));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

        builder.setSpan(blackSpan, 0, StringUtils.isEmptyByString(responsiblePerson.getPersonName()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(styleSpan, 0, StringUtils.isEmptyByString(responsiblePerson.getPersonName()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        responsiblePersonText.setText(builder);
    }

    /**
     * Resolves the loaded record's registered and mailing codes to City objects in the background;
     * the base class passes the activity into each callback, so the task keeps no activity field
     * of its own.
     */
    private static class CityNamesTask extends WeakAsyncTask<Void,Void,Void,AddClientActivity>{

        private String registeredCode;
        private String mailCode;

        public CityNamesTask(AddClientActivity activity, String registeredCode, String mailCode) {
            super(activity);
            this.registeredCode = registeredCode;
            this.mailCode = mailCode;
        }

        @Override
        protected Void doInBackground(AddClientActivity activity, Void... params) {
            activity.registeredCity = activity.dbHelper.getCityByCode(registeredCode);
            activity.mailCity = activity.dbHelper.getCityByCode(mailCode);
            return null;
        }

        /**
         * Runs on the main thread after the lookups and updates only the labels whose city was
         * found; an unknown code leaves that label blank.
         */
        @Override
        protected void onPostExecute(AddClientActivity activity,Void result) {
            if(activity.registeredCity != null){
                activity.registeredCityText.setText(StringUtils.isEmptyByString(activity.registeredCity.getDetailsName()).replaceAll(",", "-"));
            }
            if(activity.mailCity != null) {
                activity.mailCityText.setText(StringUtils.isEmptyByString(activity.mailCity.getDetailsName()).replaceAll(",", "-"));
            }
        }
    }
}
