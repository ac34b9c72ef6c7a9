/*
 * Lets a user create a new enterprise client, or edit an existing one, through a form that is sent
 * to the backend by RetrofitManager services. The intent extras "action" and "guid" choose the
 * mode in initViews. In add mode a customer code is fetched, an enterprise can be picked from a
 * live name-search popup or a QR scan, and local contacts can be attached; update mode loads the
 * stored partner once the partner types have arrived. Star-level and industry dictionaries load on
 * background tasks that write into this activity's fields, and every form change reruns
 * checkParams to recolour the save button.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cordova.AddEntQRScanVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddCoopEntVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntBusinessInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntSearchedVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.OurContactInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerBaseInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerTypeVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactDTO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactListDTO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.lacontact.adapter.EntSearchedAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.PartnerDetailContactAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerContactUtil;
import com.tormevik.android.megatron.app.lacontact.util.StarLevelUtils;
import com.tormevik.android.megatron.app.lamain.util.CounselorLoginHelper;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或修改企业客户
 */
public class AddEntClientActivity extends CommonActivity {

    /**
     * Value of the "action" intent extra; initViews falls back to ACTION_ADD when the extra is
     * absent, so any value other than ACTION_UPDATE runs the add branches.
     */
    public static final int ACTION_ADD = 1;
    /**
     * Edit mode: the name field is locked, the scan, person-in-charge and contact sections are
     * hidden, and saving calls setCoopEnt instead of addCoopEnt.
     */
    public static final int ACTION_UPDATE = 2;

    private LinearLayout personPartnersLayout;
    private LinearLayout otherEntInfoLayout;

    private TextView ourPersonInChargeText;
    private EditText contactNameEdit;
    private EditText contactPhoneEdit;
    private EditText emailEdit;
    private EditText faxEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText remarkEdit;
    private EditText customerCodeEdit;
    private TextView partnerTypeText;
    private LinearLayout partnerTypeLayout;
    private TextView industryText;
    private LinearLayout industryLayout;
    private TextView cityText;
    private LinearLayout cityLayout;
    private RatingBar partnerLevelBar;
    private ListView entBusinessListView;
    private View noSearchResultView;
    private View entBusinessEmptyView;

    private ImageView clearEntNameImage;
    private LinearLayout ourPersonInChargeLayout;
    private Button saveButton;

    private Button barBackButton;
    private TextView titleText;
    private Button titleRightButton;

    private ArraySelectDialog partnerTypeDialog;
    private ArraySelectDialog industryDialog;

    /**
     * Filled by loadPartnerTypes from the server's partner types, each wrapped as a DictInfo whose
     * GUID and name come from the type; fillPartnerInfo matches the stored typeId against this
     * list, so it must be populated before that runs.
     */
    private List<DictInfo> partnerTypeList = new ArrayList<>();
    /**
     * Current picks from the two selection dialogs, or from fillPartnerInfo and drawSearchEntInfo;
     * buildAddPartnerVO sends their GUIDs only when they are non-null.
     */
    private DictInfo partnerTypeDict;
    private DictInfo industryDict;
    /**
     * Written by the city picker result or by LoadCityTask; its code becomes the regionCode and
     * its details name, with commas turned into hyphens, becomes the city text.
     */
    private City selectedCity;

    private EntSearchedAdapter entSearchedAdapter;
    /**
     * Enterprise chosen from the search popup or built from a scanned QR code; any new search
     * keyword resets it to null, so a typed name that was never picked is sent as a plain
     * coopEntName.
     */
    private EntSearchedVO selectedSearchedEnt;
    private CompatPopup searchPopup;
    private RequestSearchView nameSearchView;

    private DBHelper dbHelper;
    private List<DictInfo> starLevelList;
    private List<DictInfo> industryList;
    /**
     * Backing list shared by reference with entSearchedAdapter; searchEnt clears and refills this
     * same instance so the adapter only needs notifyDataSetChanged.
     */
    private List<EntSearchedVO> searchedEnts = new ArrayList<>();

    private EntPersonnelVo ourPersonInCharge;    //我方联系人
    private RecyclerView contactRecyclerView;     //联系人列表
    private LinearLayout addContactLayout;        //添加联系人
    private PartnerDetailContactAdapter contactAdapter;
    private LinearLayout unFoldLayout;
    private TextView unFoldText;
    private ImageView unFoldImage;
    /**
     * Display list for the contact adapter; it is kept index-aligned with contactDtoList, because
     * edit and delete results use one position for both lists.
     */
    private List<CoopContactVO> contactList = new ArrayList<>();
    /**
     * Contacts to upload after the enterprise is created; a non-empty list makes submitAddPartner
     * chain into addCoopContacts.
     */
    private List<AddCoopContactListDTO> contactDtoList = new ArrayList<>();
    /**
     * Set by setEntNameText after it writes the name; the next onTextChanged callback of
     * nameSearchView reads it, skips searchEnt and keeps selectedSearchedEnt, then resets it to
     * false.
     */
    private boolean skipSearch = false;
    /**
     * Read only by showSearchPopup, which hides entBusinessEmptyView when it is true and shows it
     * otherwise.
     */
    private boolean searchEmptyHidden = false;

    private int actionType;          //ACTION_ADD:添加  ACTION_UPDATE:修改
    /**
     * Partner id from the "guid" extra; in update mode it is loaded by loadPartnerDetail and also
     * serves as the fallback entId in getSelectedEntId.
     */
    private String entGuid;

    /**
     * Attached to the customer code, email and contact phone fields so that each edit re-evaluates
     * the form and recolours the save button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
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
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before initViews reads and configures them, and
        // initViews creates contactAdapter, which bindListener then uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ent_partner_acitivity);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only after the camera permission is granted; if it is refused,
                // nothing further happens here.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        goToScan();
                    }
                }, Manifest.permission.CAMERA);
            }
        });
        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadIndustryTask normally fills industryList in the background; if the user taps
                // before it finishes, the list is read on the spot so the dialog still has items.
                if (industryList != null) {
                    showIndustryDialog(industryList);
                } else {
                    industryList = DictDataStorage.getDictInfo(activity, DictType.IndustryInvolved);
                    showIndustryDialog(industryList);
                }
            }
        });
        ourPersonInChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns an EntPersonnelVo under "OBJECT"; it is kept for
                // buildAddPartnerVO, which sends it as the only entry of the partner's contacts
                // list.
                ActivityResultCallback resultCallback = new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent data) {
                        ourPersonInCharge = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        ourPersonInChargeText.setText(ourPersonInCharge.getPersonName());
                    }

                };
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, resultCallback, null, null);
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current region code, or null when no city has been chosen yet, is handed to
                // the city picker along with the value 3.
                String cityCode = selectedCity != null ? selectedCity.getCode() : null;

                ActivityResultCallback resultCallback = new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        selectedCity = (City) bundle.getSerializable("city");
                        // The city's details name is comma-separated; for example "A,B,C" is shown
                        // as "A-B-C", the same format buildAddPartnerVO sends.
                        cityText.setText(
                                StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
                    }
                };
                AppRouterTool.goToSelectCityActivity(activity, 3, cityCode, resultCallback);
            }
        });
        partnerTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartnerTypeDialog(partnerTypeList);
            }
        });
        nameSearchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyword) {
                // An empty keyword closes any open results popup and forgets the picked
                // enterprise, so saving falls back to sending the typed name.
                if (StringUtils.isEmpty(keyword)) {
                    if (searchPopup != null && searchPopup.isShowing()) {
                        searchPopup.dismiss();
                    }
                    selectedSearchedEnt = null;
                    clearEntNameImage.setVisibility(View.INVISIBLE);
                } else {
                    // A change made by setEntNameText arrives with skipSearch set, which keeps the
                    // picked enterprise and avoids running a search for a name that was just
                    // chosen.
                    if (!skipSearch) {
                        selectedSearchedEnt = null;
                        searchEnt(nameSearchView.getText().toString().trim());
                    }
                    // The clear icon is shown only while adding; in update mode the name field is
                    // not focusable and stays fixed.
                    if (actionType == ACTION_ADD) {    //修改的时候不显示
                        clearEntNameImage.setVisibility(View.VISIBLE);
                    }
                }
                // The flag is reset on every callback, empty or not, so it suppresses at most one
                // search.
                skipSearch = false;
                // The name is the first required field in checkParams, so each name change
                // re-evaluates the button state.
                refreshSaveButton();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查参数是否正确
                boolean checkResult = checkParams(true);
                if (checkResult) {
                    if (actionType == ACTION_UPDATE) {
                        submitSetPartner();     //设置客户
                    } else {
                        submitAddPartner();     //添加客户
                    }
                }
            }
        });
        clearEntNameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setEntNameText, so the resulting empty-keyword callback
                // also closes the popup and drops the selection.
                setEntNameText("");
            }
        });
        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAddContacts();
            }
        });
        contactAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes contactList, which matches the adapter's data list set in
                // setupContactList.
                CoopContactVO contact = contactList.get(position);
                int id = view.getId();
                // The clicked child view decides the action: edit the contact, open a chat, or
                // offer its phone numbers.
                if (id == R.id.tvEdit) {
                    goToEditContact(contact, position);
                } else if (id == R.id.imvMessage) {
                    startChat(contact);
                } else if (id == R.id.imvPhone) {
                    PartnerContactUtil.showSelectCallPhoneDialog(activity, contact);
                }
            }
        });
        unFoldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawUnFold();
            }
        });
    }

    private void initSearchPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The popup's content view covers the whole screen, and a tap on it outside the list
        // dismisses the popup.
        View popupContentView = inflater.inflate(R.layout.popup_ent_business, null);

        entBusinessListView = (ListView) popupContentView.findViewById(R.id.lvEntBusiness);
        noSearchResultView = popupContentView.findViewById(R.id.lltNoSearchResult);
        entBusinessEmptyView = popupContentView.findViewById(R.id.viewEntBusinessEmpty);

        entSearchedAdapter = new EntSearchedAdapter(this);
        // The adapter is given the searchedEnts instance itself, so later refills of that list
        // only need notifyDataSetChanged.
        entSearchedAdapter.setDataList(searchedEnts);
        entBusinessListView.setAdapter(entSearchedAdapter);

        entBusinessListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The displayed name prefers getName and falls back to getEntName when getName is
                // empty; setEntNameText is used so the change does not start another search.
                selectedSearchedEnt = searchedEnts.get(position);
                if (StringUtils.isEmpty(selectedSearchedEnt.getName())) {
                    setEntNameText(selectedSearchedEnt.getEntName());
                } else {
                    setEntNameText(selectedSearchedEnt.getName());
                }

                // Once an enterprise is picked, its city, industry and address are copied into the
                // form.
                drawSearchEntInfo();
                searchPopup.dismiss();
            }
        });
        popupContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.dismiss();
            }
        });
        searchPopup = new CompatPopup(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // INPUT_METHOD_NEEDED keeps the soft keyboard usable while the full-screen popup is open,
        // so the user can keep typing in the name field.
        searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * 检查填写是否正确
     *
     * @param showMessage showMessage 是否提示错误信息
     * @return 检查正确返回true，否则返回false
     */
    private boolean checkParams(boolean showMessage) {
        // 默认正确的参数
        boolean checkResult = true;
        // 提示消息
        String message = "";
        // ****检查内容****
        //企业名称
        if (StringUtils.isEmpty(nameSearchView.getText().toString())) {
            message = "";
            checkResult = false;
        }
        //客户编码
        else if (StringUtils.isEmpty(customerCodeEdit.getText().toString())) {
            message = "";
            checkResult = false;
        }
        //合作伙伴等级
        else if (partnerLevelBar.getRating() <= 0) {
            message = "";
            checkResult = false;
        }
        //所属行业
        else if (industryDict == null) {
            message = "";
            checkResult = false;
        }
        //联系电话
        String contactPhone = contactPhoneEdit.getText().toString();
        // Contact phone and email are optional: each is validated only when the user has entered
        // something, and only through the StringUtils checks.
        if (StringUtils.isEmpty(message) && StringUtils.isNotEmpty(contactPhone) && !StringUtils.isPhone(
                contactPhone)) {
            message = "";
            checkResult = false;
        }
        //邮箱
        String emailText = emailEdit.getText().toString();
        if (StringUtils.isEmpty(message) && StringUtils.isNotEmpty(emailText) && !StringUtils.isEmail(
                emailText)) {
            message = "";
            checkResult = false;
        }
        // When showMessage is false, as in refreshSaveButton, the result is returned silently; a
        // message is shown only when one was recorded.
        if (!checkResult && showMessage) {
            if (StringUtils.isNotEmpty(message)) {
                showMessage(message);
            }
        }
        return checkResult;
    }

    /**
     * 刷新保存按钮
     */
    private void refreshSaveButton() {
        // Recolours the button without showing any message: orange with white text when
        // checkParams passes, grey otherwise.
        if (checkParams(false)) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 设置合作企业名称，并跳过搜索
     */
    private void setEntNameText(String entName) {
        nameSearchView.setText(entName);
        // The flag is set after the text is written and is read by the next onTextChanged callback
        // of nameSearchView.
        skipSearch = true;
    }

    /**
     * 填充企业信息
     */
    private void fillPartnerInfo(PartnerBaseInfo info) {
        setEntNameText(info.getCoopEntName());
        customerCodeEdit.setText(info.getCustomerCode());
        // The stored star-level dictionary id is turned back into a star count through
        // starLevelList, so a rating appears only if that list has loaded.
        partnerLevelBar.setRating(StarLevelUtils.getStarNumByGuid(starLevelList, info.getStarLevelDictId()));
        // The type is found by comparing each dictionary GUID with the stored typeId; if nothing
        // matches, partnerTypeDict and its label stay as they were.
        if (partnerTypeList != null && partnerTypeList.size() > 0) {
            for (DictInfo tempDict : partnerTypeList) {
                if (tempDict.getGUID().equals(info.getTypeId())) {
                    partnerTypeDict = tempDict;
                    break;
                }
            }
            if (partnerTypeDict != null) {
                partnerTypeText.setText(partnerTypeDict.getName());
            }
        }
        // The industry is matched by GUID against industryList; when that list is still null or
        // empty the industry stays unset, and checkParams keeps the save button grey.
        if (industryList != null && industryList.size() > 0) {
            for (DictInfo tempDict : industryList) {
                if (tempDict.getGUID().equals(info.getTradeDictGuid())) {
                    industryDict = tempDict;
                    break;
                }
            }
            if (industryDict != null) {
                industryText.setText(industryDict.getName());
            }
        }
        // The city is looked up in the local database on a background task, which fills
        // selectedCity and the label when it finishes.
        if (StringUtils.isNotEmpty(info.getRegionCode())) {
            new LoadCityTask(this, info.getRegionCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        addressEdit.setText(info.getAddress());
        remarkEdit.setText(info.getRemark());
        emailEdit.setText(info.getEmail());
        faxEdit.setText(info.getFax());
        phoneEdit.setText(info.getTel());
        contactNameEdit.setText(info.getLinkman());
        contactPhoneEdit.setText(info.getPhone());
        // Fields filled by setText also fire inputWatcher, but the rating and industry set here do
        // not, so the button state is recomputed once at the end.
        refreshSaveButton();
    }

    /**
     * 加载控件
     */
    private void findViews() {
        nameSearchView = (RequestSearchView) findViewById(R.id.edtName);
        personPartnersLayout = (LinearLayout) findViewById(R.id.lltPersonPartners);
        partnerLevelBar = (RatingBar) findViewById(R.id.rbEntPartnerLevel);
        customerCodeEdit = (EditText) findViewById(R.id.edtEntCustomerCode);
        industryText = (TextView) findViewById(R.id.tvIndustry);
        industryLayout = (LinearLayout) findViewById(R.id.lltIndustry);
        partnerTypeText = (TextView) findViewById(R.id.tvEntPartnerType);
        partnerTypeLayout = (LinearLayout) findViewById(R.id.lltEntPartnerType);
        cityText = (TextView) findViewById(R.id.tvEntCity);
        cityLayout = (LinearLayout) findViewById(R.id.lltEntCity);
        addressEdit = (EditText) findViewById(R.id.edtEntAddress);
        phoneEdit = (EditText) findViewById(R.id.edtEntPhoneNumber);
        faxEdit = (EditText) findViewById(R.id.edtFax);
        contactNameEdit = (EditText) findViewById(R.id.edtEntContact);
        contactPhoneEdit = (EditText) findViewById(R.id.edtContactPhone);
        emailEdit = (EditText) findViewById(R.id.edtEntEmail);
        ourPersonInChargeText = (TextView) findViewById(R.id.tvEntOurPersonInCharge);
        ourPersonInChargeLayout = (LinearLayout) findViewById(R.id.lltEntOurPersonInCharge);
        saveButton = (Button) findViewById(R.id.btnSave);
        clearEntNameImage = (ImageView) findViewById(R.id.imvClearEntName);
        remarkEdit = (EditText) findViewById(R.id.edtEntRemark);
        otherEntInfoLayout = (LinearLayout) findViewById(R.id.lltOtherEntInfo);

        contactRecyclerView = (RecyclerView) findViewById(R.id.rcyContact);
        addContactLayout = (LinearLayout) findViewById(R.id.lltAddContact);
        unFoldLayout = (LinearLayout) findViewById(R.id.lltUnFold);
        unFoldText = (TextView) findViewById(R.id.tvUnFold);
        unFoldImage = (ImageView) findViewById(R.id.imvUnFold);

        barBackButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        titleRightButton = findViewById(R.id.btnTitleRight);
    }

    private void finishWithResult() {
        // RESULT_OK tells the calling screen that a partner was saved; the back button finishes
        // without setting a result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private AddCoopContactDTO buildAddCoopContactDTO(String coopEntId) {
        AddCoopContactDTO contactDTO = new AddCoopContactDTO();
        // The type value 2 is sent as it stands; the DTO carries every locally added contact in
        // contactDtoList for the new enterprise id.
        contactDTO.setType(2);
        contactDTO.setEntId(coopEntId);
        contactDTO.setContactsList(contactDtoList);
        return contactDTO;
    }

    /**
     * The picked enterprise takes priority over entGuid: for example, in update mode with no pick,
     * entGuid is returned; in add mode with no pick, entGuid is normally absent and null is
     * returned.
     */
    private String getSelectedEntId() {
        if (selectedSearchedEnt != null) {
            return selectedSearchedEnt.getEntId();
        } else if (StringUtils.isNotEmpty(entGuid)) {
            return entGuid;
        }
        return null;
    }

    /**
     * 初始化界面参数
     */
    private void initViews() {
        // Both extras are read before anything else, because the layout branches below and
        // loadPartnerTypes depend on the mode and the id.
        actionType = getIntent().getIntExtra("action", ACTION_ADD);
        entGuid = getIntent().getStringExtra("guid");
        nameSearchView.showClearIconVisible(false);
        dbHelper = new DBHelper(this);
        titleRightButton.setVisibility(View.VISIBLE);
        Drawable scan = getResources().getDrawable(R.drawable.icon_title_bar_scan);
        // setCompoundDrawables needs explicit bounds; here they are the icon's intrinsic size,
        // with the icon placed on the left of the button.
        scan.setBounds(0, 0, scan.getIntrinsicWidth(), scan.getIntrinsicHeight());
        titleRightButton.setCompoundDrawables(scan, null, null, null);

        setupInputFilters();
        // Called once at start so the button is grey before any input, since required fields begin
        // empty.
        refreshSaveButton();
        if (actionType == ACTION_UPDATE) {   //修改
            titleText.setText("");
            saveButton.setText("");
            nameSearchView.setFocusable(false);
            ourPersonInChargeLayout.setVisibility(View.GONE);
            contactRecyclerView.setVisibility(View.GONE);
            addContactLayout.setVisibility(View.GONE);
            otherEntInfoLayout.setVisibility(View.VISIBLE);
            unFoldLayout.setVisibility(View.GONE);
            titleRightButton.setVisibility(View.GONE);
        } else {    //添加
            titleText.setText("");
            saveButton.setText("");
            // Only new clients get a server-generated customer code; in update mode the stored
            // code comes from fillPartnerInfo.
            fetchCustomerCode();
            ourPersonInChargeLayout.setVisibility(View.VISIBLE);
            contactRecyclerView.setVisibility(View.VISIBLE);
            addContactLayout.setVisibility(View.VISIBLE);
            otherEntInfoLayout.setVisibility(View.GONE);
            unFoldLayout.setVisibility(View.VISIBLE);
            titleRightButton.setVisibility(View.VISIBLE);
        }
        // Must run before bindListener, which attaches the item click listener to the
        // contactAdapter created there.
        setupContactList();

        // Both dictionaries load in parallel on the thread pool; their results are written
        // straight into starLevelList and industryList without any callback.
        new LoadStarLevelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new LoadIndustryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // In update mode this call is what starts loadPartnerDetail, once the types are available
        // for matching.
        loadPartnerTypes();
    }

    private void goToAddContacts() {
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    // The add screen returns a serializable list under "addCoopContactList"; it is
                    // appended to both lists in the same order so their positions stay aligned.
                    List<AddCoopContactListDTO> contacts = (List<AddCoopContactListDTO>) data.getSerializableExtra(
                            "addCoopContactList");
                    if (contacts != null && contacts.size() > 0) {
                        contactDtoList.addAll(contacts);
                        List<CoopContactVO> list = PartnerContactUtil.addCoopContactListToCoopContactList(contacts);
                        contactList.addAll(list);
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // The phone numbers of contacts already in contactList are passed to the add screen.
        AppRouterTool.goToAddPartnerContactsByLocal(activity, PartnerContactUtil.generatePhoneList(contactList), callback);
    }

    private void goToEditContact(CoopContactVO contact, int position) {
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    // The edit screen reports either a deletion through "isDelete" or a
                    // replacement list whose first entry takes the same position in both lists.
                    if (data.getBooleanExtra("isDelete", false)) {
                        contactList.remove(position);
                        contactDtoList.remove(position);
                        contactAdapter.notifyDataSetChanged();
                    } else {
                        List<AddCoopContactListDTO> contacts = (List<AddCoopContactListDTO>) data.getSerializableExtra(
                                "addCoopContactList");
                        if (contacts != null && contacts.size() > 0) {
                            AddCoopContactListDTO contactDTO = contacts.get(0);
                            contactDtoList.set(position, contactDTO);
                            CoopContactVO contactVO = PartnerContactUtil.addCoopContactToCoopContact(contactDTO);
                            contactList.set(position, contactVO);
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        AppRouterTool.goToEditPartnerContactByLocal(activity, contact, PartnerContactUtil.generatePhoneList(contactList), callback);
    }


    /**
     * Builds the request shared by add and update. The enterprise is identified in one of three
     * ways, tried in order: a known entId, the business details of a picked result that has no id,
     * or just the typed name.
     */
    @NonNull
    private AddPartnerVO buildAddPartnerVO() {
        AddPartnerVO partnerVO = new AddPartnerVO();
        if (StringUtils.isNotEmpty(getSelectedEntId())) {
            partnerVO.setEntId(getSelectedEntId());
        } else if (selectedSearchedEnt != null) {
            EntBusinessInfo info = new EntBusinessInfo();
            info.setEntName(selectedSearchedEnt.getEntName());
            info.setLegalPerson(selectedSearchedEnt.getLegalPerson());
            info.setBuildDate(selectedSearchedEnt.getBuildDate());
            info.setRegNumber(selectedSearchedEnt.getRegNumber());
            info.setRegStatus(selectedSearchedEnt.getRegStatus());
            partnerVO.setEntBusinessInfo(info);
        } else {
            partnerVO.setCoopEntName(nameSearchView.getText().toString());
        }
        partnerVO.setPhone(contactPhoneEdit.getText().toString());
        partnerVO.setLinkman(contactNameEdit.getText().toString());
        partnerVO.setTel(phoneEdit.getText().toString());
        partnerVO.setEmail(emailEdit.getText().toString());
        partnerVO.setFax(faxEdit.getText().toString());
        partnerVO.setRemark(remarkEdit.getText().toString());
        partnerVO.setStarLevelId(StarLevelUtils.getStarLevelIdByStarNum(starLevelList,
                (int) partnerLevelBar.getRating()));
        partnerVO.setCustomerCode(customerCodeEdit.getText().toString());
        // entClassify 1 and the CLIENT_ENTREPRENEUR role are fixed, so this screen always submits
        // enterprise clients.
        partnerVO.setEntClassify(1);
        partnerVO.setCustomerType(AddPartnerRoleType.CLIENT_ENTREPRENEUR.getId());
        if (industryDict != null) {
            partnerVO.setTradeDictGuid(industryDict.getGUID());
        }
        if (ourPersonInCharge != null) {
            OurContactInfo ourContactInfo = new OurContactInfo();
            ourContactInfo.setMobile(ourPersonInCharge.getPersonPhone());
            ourContactInfo.setPosition(ourPersonInCharge.getPersonPosition());
            ourContactInfo.setName(ourPersonInCharge.getPersonName());

            List<OurContactInfo> contactsList = new ArrayList<>();
            contactsList.add(ourContactInfo);
            partnerVO.setContactsList(contactsList);
        }
        if (partnerTypeDict != null) {
            partnerVO.setTypeId(partnerTypeDict.getGUID());
        }
        if (selectedCity != null) {
            // Uses the same comma-to-hyphen format shown in cityText, for example "A,B,C" becomes
            // "A-B-C".
            partnerVO.setCity(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replace(",", "-"));
            partnerVO.setRegionCode(selectedCity.getCode());
        }
        partnerVO.setAddress(addressEdit.getText().toString());
        return partnerVO;
    }

    private void setupInputFilters() {
        // Every free-text field gets the emoji filter; the number passed with it and the phone
        // length filters give each field's maximum length, such as 8 for the customer code and 11
        // for the contact phone.
        EditTextUtils.emojiFilter(nameSearchView);
        EditTextUtils.emojiFilter(customerCodeEdit, 8);
        EditTextUtils.emojiFilter(remarkEdit, 50);
        EditTextUtils.emojiFilter(contactNameEdit, 10);
        EditTextUtils.emojiFilter(faxEdit, 13);
        EditTextUtils.emojiFilter(emailEdit, 50);
        contactPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        // Only the fields that checkParams reads get the watcher; the name, industry and rating
        // reach refreshSaveButton through their own listeners.
        customerCodeEdit.addTextChangedListener(inputWatcher);
        emailEdit.addTextChangedListener(inputWatcher);
        contactPhoneEdit.addTextChangedListener(inputWatcher);
        partnerLevelBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                refreshSaveButton();
            }
        });
    }

    private void setupContactList() {
        contactAdapter = new PartnerDetailContactAdapter(activity);
        contactAdapter.setDataList(contactList);
        contactAdapter.setTitleName("");
        contactRecyclerView.setAdapter(contactAdapter);
        // Nested scrolling is turned off and the list is laid out linearly within the page.
        contactRecyclerView.setNestedScrollingEnabled(false);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 添加合作企业联系人
     */
    private void addCoopContacts(String coopEntId) {
        // Runs only after addCoopEnt has returned the new enterprise id; its onFinish closes the
        // loading dialog that submitAddPartner opened.
        RetrofitManager.createUnicronService().addCoopContacts(buildAddCoopContactDTO(coopEntId))
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                finishWithResult();
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 添加合作企业
     */
    private void submitAddPartner() {
        // The dialog stays open across a chained contact upload; it is closed either here on the
        // callback's branches or by addCoopContacts.
        getLoadDialog().show();
        AddPartnerVO partnerVO = buildAddPartnerVO();
        RetrofitManager.createUnicronService().addCoopEnt(partnerVO).enqueue(new MegatronCallback<AddCoopEntVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AddCoopEntVO> response) {
                showMessage("");
                // Contacts are uploaded only when there are some and the response carries a
                // coopEntId; otherwise the screen closes straight away and any local contacts are
                // not sent.
                if (contactDtoList.size() > 0) {
                    if (response.getData() != null && StringUtils.isNotEmpty(response.getData().getCoopEntId())) {
                        addCoopContacts(response.getData().getCoopEntId());
                    } else {
                        finishWithResult();
                        getLoadDialog().dismiss();
                    }
                } else {
                    finishWithResult();
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<AddCoopEntVO> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void fetchCustomerCode() {
        getLoadDialog().show();
        // The current user's enterprise id and 1 are sent, and the returned code is written into
        // the customer code field, which also fires inputWatcher.
        RetrofitManager.createUnicronService().getCustomerCode(PreferUtils.getEntId(aty), 1)
                .enqueue(new MegatronCallback<String>(aty) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                String code = response.getData();
                customerCodeEdit.setText(code);
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 根据关键字搜索企业
     */
    private void searchEnt(String keyword) {
        // A purely numeric keyword is sent as the entId with an empty keyword; for example "12345"
        // searches by id, while "Acme" searches by name.
        String entId = "";
        if(StringUtils.isNumber(keyword)){
            entId = keyword;
            keyword = "";
        }
        RetrofitManager.createUnicronService().searchByEnt(keyword, entId)
                .enqueue(new MegatronCallback<List<EntSearchedVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntSearchedVO>> response) {
                // Results replace the previous list, and a null data list leaves it empty, so the
                // popup then shows the no-result view.
                searchedEnts.clear();
                List<EntSearchedVO> list = response.getData();
                if (list != null) {
                    searchedEnts.addAll(list);
                }
                // The popup is not shown once the activity is finishing, because a response can
                // arrive after the user has left.
                if (!activity.isFinishing()) {
                    showSearchPopup();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntSearchedVO>> result) {
                showMessage(result.getMessage());
            }
        });
    }

    private void loadEnterpriseDetail(String entId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEnterpriseDetail(entId)
                .enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> response) {
                EnterpriseDetailVo detailVo = response.getData();
                if (detailVo != null) {
                    EnterpriseInfoVo enterpriseInfoVo = detailVo.getEnterpriseInfoVo();
                    if (enterpriseInfoVo != null) {
                        // The name is written through setEntNameText, so the resulting text change
                        // does not start a search that would clear this selection.
                        setEntNameText(enterpriseInfoVo.getName());
                        // A scanned enterprise becomes the selection, so getSelectedEntId returns
                        // its entId and buildAddPartnerVO sends that id.
                        selectedSearchedEnt = new EntSearchedVO();
                        selectedSearchedEnt.setEntId(enterpriseInfoVo.getEntId());
                        selectedSearchedEnt.setEntName(enterpriseInfoVo.getName());
                        selectedSearchedEnt.setIndustryName(enterpriseInfoVo.getIndustryName());
                        selectedSearchedEnt.setRegionCode(enterpriseInfoVo.getRegionCode());
                        selectedSearchedEnt.setAddress(enterpriseInfoVo.getAddress());
                        drawSearchEntInfo();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadPartnerDetail(String entId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getCoopEntInfo(entId).enqueue(new MegatronCallback<PartnerBaseInfo>(aty) {
            @Override
            public void onSuccess(TormevikBase<PartnerBaseInfo> response) {
                PartnerBaseInfo partnerInfo = response.getData();
                if (partnerInfo != null) {
                    fillPartnerInfo(partnerInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<PartnerBaseInfo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadPartnerTypes() {
        RetrofitManager.createUnicronService().getCoopEntType(PreferUtils.getEntId(activity), 1).enqueue(
                new MegatronCallback<List<PartnerTypeVO>>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<List<PartnerTypeVO>> response) {
                        List<PartnerTypeVO> baseList = response.getData();
                        DictInfo partnerType;
                        // Each returned type is wrapped as a DictInfo so the generic
                        // ArraySelectDialog can list it and fillPartnerInfo can match it by GUID.
                        for (PartnerTypeVO type : baseList) {
                            partnerType = new DictInfo();
                            partnerType.setGUID(type.getGuid());
                            partnerType.setName(type.getTypeName());
                            partnerTypeList.add(partnerType);
                        }
                        // The partner detail is requested only here, after partnerTypeList is
                        // filled, so its typeId can be resolved into a label.
                        if (actionType == ACTION_UPDATE) {
                            loadPartnerDetail(entGuid);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<PartnerTypeVO>> result) {
                        showMessage(result.getMessage());
                    }

                });
    }

    /**
     * 设置合作伙伴信息
     */
    private void submitSetPartner() {
        // Sends the same VO as the add path; no contact upload follows an update.
        getLoadDialog().show();
        AddPartnerVO partnerVO = buildAddPartnerVO();
        RetrofitManager.createUnicronService().setCoopEnt(partnerVO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("");
                finishWithResult();
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示所属行业弹出框
     */
    private void showIndustryDialog(List<DictInfo> dictInfoList) {
        // 默认选中项的guid
        String defaultGuid = "";
        // The current pick's GUID is passed as the dialog's default so it appears selected, or an
        // empty GUID when nothing is picked.
        if (industryDict != null) {
            defaultGuid = industryDict.getGUID();
        }
        industryDialog = new ArraySelectDialog(this, "请选择所属行业", dictInfoList,
                new ArraySelectDialog.DialogSelectListener() {
                    @Override
                    public void backSelect(Object obj) {
                        industryDialog.dismiss();
                        // Choosing an industry satisfies the last required field in checkParams,
                        // so the button is refreshed here.
                        industryDict = (DictInfo) obj;
                        industryText.setText(industryDict.getName());
                        refreshSaveButton();
                    }
                }, defaultGuid);
        industryDialog.show();
    }

    /**
     * 显示合作伙伴类型弹出框
     */
    private void showPartnerTypeDialog(List<DictInfo> dictInfoList) {
        // 默认选中项的guid
        String defaultGuid = "";
        if (partnerTypeDict != null) {
            defaultGuid = partnerTypeDict.getGUID();
        }
        partnerTypeDialog = new ArraySelectDialog(this, "", dictInfoList,
                new ArraySelectDialog.DialogSelectListener() {
                    @Override
                    public void backSelect(Object obj) {
                        partnerTypeDialog.dismiss();
                        // The partner type is not checked by checkParams, so this pick does not
                        // refresh the save button.
                        partnerTypeDict = (DictInfo) obj;
                        partnerTypeText.setText(partnerTypeDict.getName());
                    }
                }, defaultGuid);
        partnerTypeDialog.show();
    }

    private void showSearchPopup() {
        // The popup is built lazily on the first search result; later calls only refresh the
        // shared adapter list.
        if (searchPopup == null) {
            initSearchPopup();
        } else {
            entSearchedAdapter.notifyDataSetChanged();
        }
        if (!searchPopup.isShowing()) {
            searchPopup.showAsDropDown(nameSearchView);
        }
        // Either the result list or the no-result view is visible, depending on whether the latest
        // search returned any entries.
        if (searchedEnts.size() == 0) {
            entBusinessListView.setVisibility(View.GONE);
            noSearchResultView.setVisibility(View.VISIBLE);
        } else {
            entBusinessListView.setVisibility(View.VISIBLE);
            noSearchResultView.setVisibility(View.GONE);
        }
        if (searchEmptyHidden) {
            entBusinessEmptyView.setVisibility(View.GONE);
        } else {
            entBusinessEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void startChat(CoopContactVO coopContactVO) {
        // A contact without an IM id cannot be messaged, so the user gets a notice instead of a
        // chat screen.
        String logitalkId = coopContactVO.getLogitalkId();
        if (StringUtils.isNotEmpty(logitalkId)) {
            AppRouterTool.startPrivateChat(activity, logitalkId, coopContactVO.getName());
        } else {
            showMessage("对方无IM帐号，发送消息失败");
        }
    }

    /**
     * Named for the layout's back button; it finishes without setting a result.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    public void drawSearchEntInfo() {
        // Copies details of the picked enterprise into the form: the city through a database
        // lookup, the industry by matching its name against industryList, and the address text.
        if (StringUtils.isNotEmpty(selectedSearchedEnt.getRegionCode())) {
            new LoadCityTask(this, selectedSearchedEnt.getRegionCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (StringUtils.isNotEmpty(selectedSearchedEnt.getIndustryName())) {
            for (DictInfo dict : industryList) {
                // Industries are matched by display name rather than GUID, and the loop does not
                // break, so with duplicate names the last match wins.
                if (dict.getName().equals(selectedSearchedEnt.getIndustryName())) {
                    industryDict = dict;
                    industryText.setText(selectedSearchedEnt.getIndustryName());
                }
            }
        }
        addressEdit.setText(selectedSearchedEnt.getAddress());
        refreshSaveButton();
    }

    /**
     * 展开收起其他企业信息
     */
    public void drawUnFold() {
        // Toggles the optional section; in update mode the toggle is hidden and the section stays
        // visible.
        if (otherEntInfoLayout.getVisibility() == View.GONE) {
            otherEntInfoLayout.setVisibility(View.VISIBLE);
            unFoldText.setText("");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_up_unarrow);
        } else {
            otherEntInfoLayout.setVisibility(View.GONE);
            unFoldText.setText("");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_down_unarrow);
        }
    }

    public void goToScan() {
        // A scan returns either an enterprise id, which loads that enterprise into the form, or a
        // counselor account and id, which go to CounselorLoginHelper.
        IndexScanLoginUtil.gotoQRScanGetEntId(activity, new IndexScanLoginUtil.QRCodeBackCallListener() {
            @Override
            public void onGetEntId(String entId) {
                if (StringUtils.isNotEmpty(entId)) {
                    AddEntQRScanVO addEntQRScanVO = new AddEntQRScanVO();
                    addEntQRScanVO.setEntId(entId);
                    loadEnterpriseDetail(entId);
                } else {
                    showMessage("");
                }
            }

            @Override
            public void onGetCounselorId(String account, String counselorId) {
                CounselorLoginHelper.handleCounselorLogin(this, account, counselorId);
            }
        });
    }

    private static class LoadStarLevelTask extends WeakAsyncTask<Void, Void, Void, AddEntClientActivity> {

        public LoadStarLevelTask(AddEntClientActivity target) {
            super(target);
        }

        @Override
        protected Void doInBackground(AddEntClientActivity target, Void... params) {
            // Runs on a worker thread and assigns the star-level dictionary directly to the
            // activity; nothing refreshes the UI when it ends.
            target.starLevelList = DictDataStorage.getDictInfo(target, DictType.EntStarLevel);
            return null;
        }
    }

    private static class LoadIndustryTask extends WeakAsyncTask<Void, Void, Void, AddEntClientActivity> {

        public LoadIndustryTask(AddEntClientActivity target) {
            super(target);
        }

        @Override
        protected Void doInBackground(AddEntClientActivity target, Void... params) {
            // Fills the same field that the industry picker fills lazily on the main thread when
            // the user taps before this finishes.
            target.industryList = DictDataStorage.getDictInfo(target, DictType.IndustryInvolved);
            return null;
        }
    }

    private static class LoadCityTask extends WeakAsyncTask<Void, Void, Void, AddEntClientActivity> {

        private String cityCode;

        public LoadCityTask(AddEntClientActivity target, String cityCode) {
            super(target);
            this.cityCode = cityCode;
        }

        @Override
        protected Void doInBackground(AddEntClientActivity target, Void... params) {
            // The database lookup overwrites selectedCity even when it finds nothing;
            // onPostExecute then updates the label only when a city was found.
            target.selectedCity = target.dbHelper.getCityByCode(cityCode);
            return null;
        }

        @Override
        protected void onPostExecute(AddEntClientActivity target, Void result) {
            if (target.selectedCity != null) {
                // Uses the same comma-to-hyphen display format as the city picker result.
                target.cityText.setText(StringUtils.isEmptyByString(target.selectedCity.getDetailsName())
                        .replaceAll(",", "-"));
            }
        }
    }
}
