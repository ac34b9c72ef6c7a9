/*
 * Implements the screen for adding a carrier record or editing an existing one. onCreate binds the
 * views, then reads the "action" and "guid" extras to pick add or update mode. It then starts the
 * loads: the customer code (add mode only), the star-level dictionary on a background thread, and
 * the partner types, which in update mode are followed by the saved record. Typing a name searches
 * enterprises into a drop-down popup, and picking a result or scanning a QR code fills
 * selectedEnt. Contacts gathered on other screens are kept in two index-aligned lists. Save
 * validates the form, builds one AddPartnerVO and either updates the record, or creates it and
 * then posts the collected contacts before finishing with RESULT_OK.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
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
 * 添加承运商页面
 */
public class AddCarrierActivity extends CommonActivity {

    /**
     * Mode values read from the "action" intent extra, which defaults to ACTION_ADD. ACTION_UPDATE
     * hides the contact sections and the scan button, and routes save to setCoopEnt.
     */
    public static final int ACTION_ADD = 1;    //新增
    public static final int ACTION_UPDATE = 2; //修改

    /**
     * guid is the id of the record being edited; loadPartnerInfo fetches it, and getEntId falls
     * back to it when no enterprise is selected.
     */
    private int action;
    private String guid;

    /**
     * Kept as a field so the selection callback created inside showPartnerTypeDialog can dismiss
     * the same dialog instance.
     */
    private ArraySelectDialog partnerTypeDialog;

    private Button backButton;
    private Button titleRightButton;
    private TextView titleText;
    private TextView unFoldText;
    private ImageView unFoldImage;
    private ImageView clearNameIcon;
    private EditText customerCodeInput;
    private RatingBar levelRatingBar;
    private TextView cityText;
    private EditText addressInput;
    private EditText telInput;
    private EditText faxInput;
    private EditText linkmanInput;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText remarkInput;
    private Button saveButton;
    private RecyclerView contactRecycler;
    private LinearLayout addContactLayout;
    private LinearLayout personPartnersLayout;
    private LinearLayout ourPersonInChargeLayout;
    private LinearLayout partnerTypeLayout;
    private LinearLayout cityLayout;
    private LinearLayout unFoldLayout;
    private LinearLayout otherInfoLayout;
    private RequestSearchView nameSearchView;
    private TextView ourPersonInChargeText;
    private TextView partnerTypeText;

    private PartnerDetailContactAdapter contactAdapter;
    /**
     * The popup and the four fields after it are null until the first search result arrives,
     * because showSearchPopup builds them lazily through initPopup.
     */
    private CompatPopup searchPopup;
    private EntSearchedAdapter entSearchedAdapter;
    private View lltNoSearchResult;
    private ListView lvEntBusiness;
    private View viewEntBusinessEmpty;

    /**
     * Set either by the city picker on the UI thread or by LoadCityTask on a background thread;
     * buildAddPartnerVo reads its details name and code.
     */
    private City selectedCity;
    private EntPersonnelVo ourPersonInCharge;
    private DBHelper dbHelper;
    /**
     * Enterprise chosen from the search popup or built from a scanned QR code. It is cleared
     * whenever the user edits or empties the name, so a typed name never keeps a stale id.
     */
    private EntSearchedVO selectedEnt;
    /**
     * Shared by reference with entSearchedAdapter; searchEnt clears and refills this same list so
     * the adapter sees new results without being given a new list.
     */
    private List<EntSearchedVO> entSearchedList = new ArrayList<>();
    /**
     * Read only by showSearchPopup; while false, the popup's empty-area view stays visible.
     */
    private boolean searchDone = false;
    /**
     * Filled by LoadDictTask; StarLevelUtils uses it to convert between the rating bar's star
     * count and a star-level dictionary id in both directions.
     */
    private List<DictInfo> starLevelDicts;
    private List<DictInfo> partnerTypeList = new ArrayList<>();
    /**
     * contactList (shown in the recycler) and addContactDtoList (posted after creation) are
     * appended in the same order, and editContact edits both at the same position, so their
     * indices are expected to match.
     */
    private List<CoopContactVO> contactList = new ArrayList<>();
    private List<AddCoopContactListDTO> addContactDtoList = new ArrayList<>();

    private DictInfo selectedPartnerType;
    /**
     * Set by setEntName so the name listener treats the change as programmatic: it skips the
     * search and keeps selectedEnt. The listener resets it to false after every change.
     */
    private boolean editTextFlag = false;

    /**
     * Builds the search popup around the shared result list. Picking a row stores it as
     * selectedEnt and writes its name through setEntName so no new search starts.
     * drawSearchEntInfo then copies its address and region, and the popup closes.
     */
    private void initPopup(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_ent_business, null);
        lvEntBusiness = (ListView) contentView.findViewById(R.id.lvEntBusiness);
        lltNoSearchResult = contentView.findViewById(R.id.lltNoSearchResult);
        viewEntBusinessEmpty = contentView.findViewById(R.id.viewEntBusinessEmpty);
        entSearchedAdapter = new EntSearchedAdapter(this);
        entSearchedAdapter.setDataList(entSearchedList);
        lvEntBusiness.setAdapter(entSearchedAdapter);
        lvEntBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into entSearchedList because the adapter is
                // backed by that same list.
                selectedEnt = entSearchedList.get(position);
                // Prefers getName and falls back to getEntName only when getName is empty.
                if (StringUtils.isEmpty(selectedEnt.getName())) {
                    setEntName(selectedEnt.getEntName());
                } else {
                    setEntName(selectedEnt.getName());
                }
                drawSearchEntInfo();

                searchPopup.dismiss();
            }
        });

        // The content view fills the screen, so a tap outside the list lands here and closes the
        // popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.dismiss();
            }
        });

        // Full-screen size makes the outer area catch dismiss taps; INPUT_METHOD_NEEDED keeps the
        // soft keyboard usable, so the user can keep typing in the name field while results show.
        searchPopup = new CompatPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Shared by the customer code, phone and email inputs; only afterTextChanged does work,
     * re-evaluating the save button after each edit.
     */
    private TextWatcher nameInputTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSaveButton();
        }
    };

    /**
     * 刷新保存按钮
     */
    private void refreshSaveButton() {
        // Passes false so no message is shown. This only changes the button's look; the click
        // handler runs checkParams(true) again before saving.
        if (checkParams(false)) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Every programmatic name change goes through here so the text-changed listener can tell it
     * apart from typing by reading editTextFlag.
     */
    private void setEntName(String entName){
        nameSearchView.setText(entName);
        editTextFlag = true;
    }

    /**
     * Fills the edit form from the saved record. The star count is derived from starLevelDicts, so
     * it depends on LoadDictTask having finished. The type is matched by GUID against
     * partnerTypeList, which is why loadPartnerInfo runs only after the partner types load.
     */
    private void fillPartnerInfo(PartnerBaseInfo partnerInfo) {
        setEntName(partnerInfo.getCoopEntName());
        customerCodeInput.setText(partnerInfo.getCustomerCode());
        levelRatingBar.setRating(StarLevelUtils.getStarNumByGuid(starLevelDicts, partnerInfo.getStarLevelDictId()));

        if (partnerTypeList != null && partnerTypeList.size() > 0) {
            for (DictInfo type : partnerTypeList) {
                // Scans the whole list; if several GUIDs match, the last one wins, and with no
                // match selectedPartnerType keeps its previous value.
                if (type.getGUID().equals(partnerInfo.getTypeId())) {
                    selectedPartnerType = type;
                }
            }
            if (selectedPartnerType != null) {
                partnerTypeText.setText(selectedPartnerType.getName());
            }
        }

        if (StringUtils.isNotEmpty(partnerInfo.getRegionCode())) {
            // The region code is resolved to a display name from the local city database on a
            // background thread; cityText is filled in onPostExecute.
            new LoadCityTask(this, partnerInfo.getRegionCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        addressInput.setText(partnerInfo.getAddress());
        remarkInput.setText(partnerInfo.getRemark());
        emailInput.setText(partnerInfo.getEmail());
        faxInput.setText(partnerInfo.getFax());
        telInput.setText(partnerInfo.getTel());
        linkmanInput.setText(partnerInfo.getLinkman());
        phoneInput.setText(partnerInfo.getPhone());
    }

    /**
     * RESULT_OK lets the calling screen know a record was saved; leaving through the back button
     * sets no result.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Wraps the locally collected contacts for the created enterprise. The list is passed as the
     * same object, not copied, and type 2 is the same value buildAddPartnerVo sends as
     * entClassify.
     */
    private AddCoopContactDTO buildAddContactDto(String coopEntId) {
        AddCoopContactDTO dto = new AddCoopContactDTO();
        dto.setType(2);
        dto.setEntId(coopEntId);
        dto.setContactsList(addContactDtoList);
        return dto;
    }

    /**
     * selectedEnt takes priority over guid. If an enterprise is selected whose entId is null, this
     * returns that null even when guid is set, and buildAddPartnerVo then uses the business-info
     * branch.
     */
    private String getEntId() {
        if (selectedEnt != null) {
            return selectedEnt.getEntId();
        } else if (StringUtils.isNotEmpty(guid)) {
            return guid;
        }

        return null;
    }

    private void bindListener() {
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera permission is requested on each tap; goToScan runs only from the
                // granted callback.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AddCarrierActivity.this.goToScan();
                    }
                }, Manifest.permission.CAMERA);
            }
        });

        ourPersonInChargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the single-person picker; the chosen person comes back as a serializable
                // "OBJECT" extra and is used only when our-side contact info is built.
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        ourPersonInCharge = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        ourPersonInChargeText.setText(ourPersonInCharge.getPersonName());
                    }
                }, null, null);
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current city code, or null when none is chosen, so the picker can
                // start from the existing choice.
                String cityCode = selectedCity != null ? selectedCity.getCode() : null;
                AppRouterTool.goToSelectCityActivity(activity, 3, cityCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle extras = data.getBundleExtra("bundle");
                        selectedCity = (City) extras.getSerializable("city");
                        // The details name is comma-separated; for example "Prov,City" is shown as
                        // "Prov-City".
                        cityText.setText(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
                    }
                });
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
            public void onTextChanged(String text) {
                // An empty name closes any open popup, drops the selection and hides the clear
                // icon, whatever editTextFlag says.
                if (StringUtils.isEmpty(text)) {
                    if (searchPopup != null && searchPopup.isShowing()) {
                        searchPopup.dismiss();
                    }

                    selectedEnt = null;
                    clearNameIcon.setVisibility(View.INVISIBLE);
                } else {
                    // Typed text invalidates the previous selection and searches with the trimmed
                    // text; programmatic changes skip both.
                    if (editTextFlag == false) {
                        selectedEnt = null;
                        searchEnt(nameSearchView.getText().toString().trim());
                    }
                    // The clear icon is shown only in add mode, where the name can still change;
                    // update mode makes the field unfocusable.
                    if (action == ACTION_ADD) {
                        clearNameIcon.setVisibility(View.VISIBLE);
                    }
                }

                // Reset after every change so only the single change made by setEntName is treated
                // as programmatic.
                editTextFlag = false;

                refreshSaveButton();
            }
        });

        clearNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setEntName, but the empty-text branch above still clears
                // selectedEnt and hides the icon.
                setEntName("");
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation gates both network calls; update mode sends setCoopEnt, any other
                // action value sends addCoopEnt.
                if(checkParams(true)){
                    if (action == ACTION_UPDATE) {
                        setCoopEnt();
                    } else {
                        addCoopEnt();
                    }
                }
            }
        });

        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addContact();
            }
        });

        // One listener serves all row buttons; the clicked view's id selects edit, chat or call
        // for the contact at that position.
        contactAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, final int position) {
                final CoopContactVO contact = contactList.get(position);
                int viewId = view.getId();
                if (viewId == R.id.tvEdit){
                    editContact(contact, position);
                } else if (viewId == R.id.imvMessage){
                    startChat(contact);
                } else if (viewId == R.id.imvPhone){
                    PartnerContactUtil.showSelectCallPhoneDialog(activity, contact);
                }
            }
        });

        unFoldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawUnFold();
            }
        });
    }

    /**
     * Opens the add-contacts screen with the phones already in the list. Returned contacts are
     * appended to both lists in the same order, keeping the DTO and display indices aligned.
     */
    private void addContact(){
        AppRouterTool.goToAddPartnerContactsByLocal(activity, PartnerContactUtil.generatePhoneList(contactList), new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    List<AddCoopContactListDTO> addList = (List<AddCoopContactListDTO>) data.getSerializableExtra("addCoopContactList");  //新增联系人列表数据
                    if (addList != null && addList.size() > 0) {
                        addContactDtoList.addAll(addList);
                        List<CoopContactVO> coopContactVOS = PartnerContactUtil.addCoopContactListToCoopContactList(addList);
                        contactList.addAll(coopContactVOS);
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The name, customer code and a rating above zero are required; phone and email are optional
     * but must pass their format checks when filled. For example, name "X", code "C1", 3 stars and
     * phone "123" is invalid because isPhone fails.
     */
    private boolean checkParams(boolean showError) {
        boolean valid = true;

        String errorMsg = "";

        if (StringUtils.isEmpty(nameSearchView.getText().toString())) {
            valid = false;
        } else if (StringUtils.isEmpty(customerCodeInput.getText().toString())) {
            valid = false;
        } else if (levelRatingBar.getRating() <= 0) {
            valid = false;
        }

        // 手机验证
        if (StringUtils.isEmpty(errorMsg)) {
            String phone = phoneInput.getText().toString();
            if (StringUtils.isNotEmpty(phone) && !StringUtils.isPhone(phone)) {
                errorMsg = "";
                valid = false;
            }
        }

        // 邮箱验证
        if (StringUtils.isEmpty(errorMsg)) {
            String email = emailInput.getText().toString();
            if (StringUtils.isNotEmpty(email) && !StringUtils.isEmail(email)) {
                errorMsg = "";
                valid = false;
            }
        }

        if (!valid) {
            if (showError) {
                if (StringUtils.isNotEmpty(errorMsg)) {
                    showMessage(errorMsg);
                }
            }
        }

        return valid;
    }

    /**
     * A delete result removes the row from both lists; an edit result replaces the row at the same
     * position in both lists with the first returned DTO, converted for display.
     */
    private void editContact(CoopContactVO contact, final int position){
        AppRouterTool.goToEditPartnerContactByLocal(activity, contact,
                PartnerContactUtil.generatePhoneList(contactList),
                new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (data != null) {
                            boolean isDelete = data.getBooleanExtra("isDelete", false); //是否删除
                            if(isDelete){
                                contactList.remove(position);
                                // The guard skips the DTO removal when position lies past the end
                                // of addContactDtoList.
                                if (position < addContactDtoList.size()) {
                                    addContactDtoList.remove(position);
                                }
                                contactAdapter.notifyDataSetChanged();
                            } else {
                                List<AddCoopContactListDTO> editList = (List<AddCoopContactListDTO>) data.getSerializableExtra("addCoopContactList");  //修改联系人后返回
                                if (editList != null && editList.size() > 0) {
                                    AddCoopContactListDTO addDTO = editList.get(0);
                                    addContactDtoList.set(position, addDTO);
                                    CoopContactVO contactVO = PartnerContactUtil.addCoopContactToCoopContact(addDTO);
                                    contactList.set(position, contactVO);
                                    contactAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @NonNull
    private AddPartnerVO buildAddPartnerVo() {
        AddPartnerVO addPartnerVO = new AddPartnerVO();
        if (StringUtils.isNotEmpty(getEntId())) { //选择企业/扫描企业二维码
            addPartnerVO.setEntId(getEntId());
        } else if (selectedEnt != null) { //搜索到的企业
            EntBusinessInfo info = new EntBusinessInfo();
            info.setEntName(selectedEnt.getEntName());

            info.setLegalPerson(selectedEnt.getLegalPerson());
            info.setBuildDate(selectedEnt.getBuildDate());
            info.setRegNumber(selectedEnt.getRegNumber());
            info.setRegStatus(selectedEnt.getRegStatus());

            addPartnerVO.setEntBusinessInfo(info);
        } else {    //直接输入的名字
            addPartnerVO.setCoopEntName(nameSearchView.getText().toString());
        }

        addPartnerVO.setPhone(phoneInput.getText().toString());
        addPartnerVO.setLinkman(linkmanInput.getText().toString());
        addPartnerVO.setTel(telInput.getText().toString());
        addPartnerVO.setEmail(emailInput.getText().toString());
        addPartnerVO.setFax(faxInput.getText().toString());
        addPartnerVO.setRemark(remarkInput.getText().toString());
        // The rating is truncated to a whole star count before lookup; for example a rating of 3.5
        // becomes 3.
        addPartnerVO.setStarLevelId(StarLevelUtils.getStarLevelIdByStarNum(starLevelDicts, (int) levelRatingBar.getRating()));

        addPartnerVO.setCustomerCode(customerCodeInput.getText().toString());

        addPartnerVO.setEntClassify(2);

        // Only one our-side contact is sent, and only when a person was picked.
        if (ourPersonInCharge != null) {
            OurContactInfo contactInfo = new OurContactInfo();
            contactInfo.setMobile(ourPersonInCharge.getPersonPhone());
            contactInfo.setPosition(ourPersonInCharge.getPersonPosition());
            contactInfo.setName(ourPersonInCharge.getPersonName());

            List<OurContactInfo> ourContacts = new ArrayList<OurContactInfo>();
            ourContacts.add(contactInfo);
            addPartnerVO.setContactsList(ourContacts);
        }

        if (selectedPartnerType != null) {
            addPartnerVO.setTypeId(selectedPartnerType.getGUID());
        }

        if (selectedCity != null) {
            // The city is sent as the hyphen-joined display string together with its region code.
            addPartnerVO.setCity(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replace(",", "-"));
            addPartnerVO.setRegionCode(selectedCity.getCode());
        }

        addPartnerVO.setAddress(addressInput.getText().toString());

        return addPartnerVO;
    }

    /**
     * Caps field lengths while filtering emoji. Phone and tel use a plain LengthFilter (11 and 13
     * characters); setFilters replaces any filters those inputs already had.
     */
    private void setupInputFilters() {
        // 企业名称
        EditTextUtils.emojiFilter(nameSearchView);

        // 客户编码
        EditTextUtils.emojiFilter(customerCodeInput, 8);

        // 备注
        EditTextUtils.emojiFilter(remarkInput, 50);

        // 联系人
        EditTextUtils.emojiFilter(linkmanInput, 10);

        // 传真
        EditTextUtils.emojiFilter(faxInput, 13);

        // 邮箱
        EditTextUtils.emojiFilter(emailInput, 50);

        // 电话
        InputFilter[] mobileFilter2 = new InputFilter[1];
        mobileFilter2[0] = new InputFilter.LengthFilter(13);
        telInput.setFilters(mobileFilter2);

        // 手机号
        InputFilter[] mobileFilter1 = new InputFilter[1];
        mobileFilter1[0] = new InputFilter.LengthFilter(11);
        phoneInput.setFilters(mobileFilter1);

        // These are the fields checkParams reads besides the name, whose own listener already
        // refreshes the button.
        customerCodeInput.addTextChangedListener(nameInputTextWatcher);
        phoneInput.addTextChangedListener(nameInputTextWatcher);
        emailInput.addTextChangedListener(nameInputTextWatcher);
        levelRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                refreshSaveButton();
            }
        });
    }

    /**
     * Must run first in onCreate, because initViews and bindListener use every field assigned
     * here.
     */
    private void findViews() {
        nameSearchView = (RequestSearchView) findViewById(R.id.edtName);
        personPartnersLayout = (LinearLayout) findViewById(R.id.lltPersonPartners);
        customerCodeInput = (EditText) findViewById(R.id.edtCustomerCode);
        levelRatingBar = (RatingBar) findViewById(R.id.rbPartnerLevel);
        partnerTypeText = (TextView) findViewById(R.id.tvPartnerType);
        partnerTypeLayout = (LinearLayout) findViewById(R.id.lltPartnerType);
        cityText = (TextView) findViewById(R.id.tvCity);
        cityLayout = (LinearLayout) findViewById(R.id.lltCity);
        addressInput = (EditText) findViewById(R.id.edtAddress);
        telInput = (EditText) findViewById(R.id.edtEntPhoneNumber);
        faxInput = (EditText) findViewById(R.id.edtFax);
        linkmanInput = (EditText) findViewById(R.id.edtEntContact);
        phoneInput = (EditText) findViewById(R.id.edtContactPhone);
        emailInput = (EditText) findViewById(R.id.edtEntEmail);
        remarkInput = (EditText) findViewById(R.id.edtRemark);
        ourPersonInChargeText = (TextView) findViewById(R.id.tvOurPersonInCharge);
        ourPersonInChargeLayout = (LinearLayout) findViewById(R.id.lltOurPersonInCharge);

        clearNameIcon = (ImageView) findViewById(R.id.imvClearEntName);
        saveButton = (Button) findViewById(R.id.btnSave);
        contactRecycler = (RecyclerView) findViewById(R.id.rcyContact);
        addContactLayout = (LinearLayout) findViewById(R.id.lltAddContact);
        otherInfoLayout = (LinearLayout) findViewById(R.id.lltOtherInfo);
        unFoldLayout = (LinearLayout) findViewById(R.id.lltUnFold);
        unFoldText = (TextView) findViewById(R.id.tvUnFold);
        unFoldImage = (ImageView) findViewById(R.id.imvUnFold);

        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleRightButton = (Button) findViewById(R.id.btnTitleRight);
    }

    /**
     * Must run before bindListener, which sets the item click listener on contactAdapter. Nested
     * scrolling is off so the list scrolls with the page.
     */
    private void initContactList() {
        contactAdapter = new PartnerDetailContactAdapter(activity);
        contactAdapter.setDataList(contactList);
        contactAdapter.setTitleName("承运商联系人");
        contactRecycler.setAdapter(contactAdapter);
        contactRecycler.setNestedScrollingEnabled(false);
        contactRecycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Second request of the add flow, sent only once the new enterprise id is known. On success
     * the screen finishes; onFinish closes the loading dialog opened by addCoopEnt.
     */
    private void addCoopContacts(String coopEntId) {
        RetrofitManager.createUnicronService().addCoopContacts(buildAddContactDto(coopEntId)).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                finishWithResult();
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

    /**
     * No onFinish is overridden here, so each branch that ends the flow dismisses the dialog
     * itself. The branch that chains to addCoopContacts leaves the dialog open for that request to
     * close.
     */
    private void addCoopEnt(){
        getLoadDialog().show();
        final AddPartnerVO addPartnerVO = buildAddPartnerVo();
        RetrofitManager.createUnicronService().addCoopEnt(addPartnerVO).enqueue(new MegatronCallback<AddCoopEntVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<AddCoopEntVO> tormevikBase) {
                showMessage("");
                if (addContactDtoList.size() > 0) {
                    if (tormevikBase.getData() != null && StringUtils.isNotEmpty(tormevikBase.getData().getCoopEntId())) {
                        addCoopContacts(tormevikBase.getData().getCoopEntId());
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
            public void onFailure(TormevikBase<AddCoopEntVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void initViews() {
        // The defaults apply when no extras are given: add mode, with guid null.
        action = getIntent().getIntExtra("action", ACTION_ADD);
        guid = getIntent().getStringExtra("guid");
        dbHelper = new DBHelper(this);

        nameSearchView.showClearIconVisible(false);

        titleRightButton.setVisibility(View.VISIBLE);

        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // size first.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_title_bar_scan);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        titleRightButton.setCompoundDrawables(rightDrawable, null, null, null);

        // Filters and watchers are attached before the first refreshSaveButton, so the button
        // starts in its disabled look on an empty form.
        setupInputFilters();
        refreshSaveButton();

        if (action == ACTION_UPDATE) {
            titleText.setText("");
            saveButton.setText("");
            // In update mode the name can't be focused, so it can't be edited or searched.
            nameSearchView.setFocusable(false);
            ourPersonInChargeLayout.setVisibility(View.GONE);
            contactRecycler.setVisibility(View.GONE);
            addContactLayout.setVisibility(View.GONE);
            otherInfoLayout.setVisibility(View.VISIBLE);
            unFoldLayout.setVisibility(View.GONE);
            titleRightButton.setVisibility(View.GONE);
        } else {
            titleText.setText("");
            saveButton.setText("");
            loadCustomerCode();

            ourPersonInChargeLayout.setVisibility(View.VISIBLE);
            contactRecycler.setVisibility(View.VISIBLE);
            addContactLayout.setVisibility(View.VISIBLE);
            otherInfoLayout.setVisibility(View.GONE);
            unFoldLayout.setVisibility(View.VISIBLE);
            titleRightButton.setVisibility(View.VISIBLE);
        }

        initContactList();
        // The dictionary load and the partner-type request run concurrently; in update mode
        // fillPartnerInfo depends on both.
        new LoadDictTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        loadPartnerTypes();
    }

    /**
     * Fetches a suggested customer code for the logged-in enterprise and fills it in only when the
     * response is not empty.
     */
    private void loadCustomerCode() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getCustomerCode(PreferUtils.getEntId(aty), 2).enqueue(new MegatronCallback<String>(AddCarrierActivity.this.aty) {
            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                String customerCode = tormevikBase.getData();
                if (StringUtils.isNotEmpty(customerCode)){
                    customerCodeInput.setText(customerCode);
                }
            }
        });
    }

    /**
     * Numeric input is sent as a number with an empty keyword, and other input the other way
     * round. For example, "12345" gives keyword "" and number "12345", while "Acme" gives keyword
     * "Acme" and number "".
     */
    private void searchEnt(String name) {
        String keyword = name;
        String number = "";
        if(StringUtils.isNumber(name)){
            number = name;
            keyword = "";
        }

        RetrofitManager.createUnicronService().searchByEnt(keyword, number).enqueue(new MegatronCallback<List<EntSearchedVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntSearchedVO>> retValue) {
                entSearchedList.clear();

                List<EntSearchedVO> list = retValue.getData();
                if (list != null) {
                    entSearchedList.addAll(list);
                }

                // The popup is not shown if the activity is already finishing when the response
                // arrives.
                if (!AddCarrierActivity.this.activity.isFinishing()) {
                    showSearchPopup();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntSearchedVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * 获取企业详细信息
     *
     * @param entguid String
     *                企业id
     */
    private void loadEnterpriseDetail(String entguid) {
        // Used after a QR scan. It builds a selectedEnt from the detail response so getEntId
        // returns the scanned id, and sets the name through setEntName so no search starts.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getEnterpriseDetail(entguid).enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {

            @Override
            public void onFailure(
                    TormevikBase<EnterpriseDetailVo> responseBase) {
                showMessage(responseBase.getMessage());
            }

            @Override
            public void onSuccess(
                    TormevikBase<EnterpriseDetailVo> responseBase) {
                EnterpriseDetailVo enterpriseDetailVo = responseBase.getData();
                if (enterpriseDetailVo != null) {
                    EnterpriseInfoVo enterpriseInfoVo = enterpriseDetailVo.getEnterpriseInfoVo();
                    if (enterpriseInfoVo != null) {
                        setEntName(enterpriseInfoVo.getName());
                        selectedEnt = new EntSearchedVO();
                        selectedEnt.setEntId(enterpriseInfoVo.getEntId());
                        selectedEnt.setEntName(enterpriseInfoVo.getName());
                        selectedEnt.setRegionCode(enterpriseInfoVo.getRegionCode());
                        selectedEnt.setAddress(enterpriseInfoVo.getAddress());
                        drawSearchEntInfo();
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
     * 加载承运商详细信息
     *
     * @param guid 承运商id
     */
    private void loadPartnerInfo(String guid) {
        // Runs only from loadPartnerTypes in update mode, so partnerTypeList is already filled
        // when fillPartnerInfo matches the saved type.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getCoopEntInfo(guid).enqueue(new MegatronCallback<PartnerBaseInfo>(AddCarrierActivity.this.aty) {
            @Override
            public void onSuccess(TormevikBase<PartnerBaseInfo> tormevikBase) {
                PartnerBaseInfo partnerBaseInfo = tormevikBase.getData();
                if (partnerBaseInfo != null) {
                    fillPartnerInfo(partnerBaseInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<PartnerBaseInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取合作企业类型列表
     */
    private void loadPartnerTypes() {
        // Converts each type to a DictInfo so ArraySelectDialog and fillPartnerInfo can use GUID
        // and name. Results are appended to partnerTypeList. If this request fails, update mode
        // never loads the saved record.
        String entId = PreferUtils.getEntId(activity);
        RetrofitManager.createUnicronService().getCoopEntType(entId, 2).enqueue(new MegatronCallback<List<PartnerTypeVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<PartnerTypeVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<PartnerTypeVO>> tormevikBase) {
                List<PartnerTypeVO> list = tormevikBase.getData();
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (PartnerTypeVO type : list) {
                    DictInfo dictInfo = new DictInfo();
                    dictInfo.setGUID(type.getGuid());
                    dictInfo.setName(type.getTypeName());
                    partnerTypeList.add(dictInfo);
                }
                if (action == ACTION_UPDATE) {
                    loadPartnerInfo(guid);
                }
            }
        });
    }

    /**
     * Sends the same VO as add mode. With no enterprise selected, getEntId falls back to guid, so
     * the VO carries the edited record's id.
     */
    private void setCoopEnt(){
        getLoadDialog().show();
        final AddPartnerVO addPartnerVO= buildAddPartnerVo();
        RetrofitManager.createUnicronService().setCoopEnt(addPartnerVO).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("");
                finishWithResult();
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

    private void showPartnerTypeDialog(List<DictInfo> partnerTypeList) {
        // The current type's GUID is passed so the dialog can mark it, or "" when no type is
        // chosen yet.
        String partnerType = selectedPartnerType != null ? selectedPartnerType.getGUID() : "";
        partnerTypeDialog = new ArraySelectDialog(this, "", partnerTypeList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object obj) {
                partnerTypeDialog.dismiss();

                selectedPartnerType = (DictInfo) obj;
                partnerTypeText.setText(selectedPartnerType.getName());
            }
        }, partnerType);
        partnerTypeDialog.show();
    }

    /**
     * The first call builds the popup with the adapter already bound to the refilled list; later
     * calls only notify the adapter. The popup opens below the name field if not already showing,
     * and then the list or the no-result view is shown.
     */
    private void showSearchPopup() {
        if (searchPopup == null) {
            initPopup();
        } else {
            entSearchedAdapter.notifyDataSetChanged();
        }

        if (!searchPopup.isShowing()) {
            searchPopup.showAsDropDown(nameSearchView);
        }

        if (entSearchedList.size() == 0) {
            lvEntBusiness.setVisibility(View.GONE);
            lltNoSearchResult.setVisibility(View.VISIBLE);
        } else {
            lvEntBusiness.setVisibility(View.VISIBLE);
            lltNoSearchResult.setVisibility(View.GONE);
        }

        if (searchDone) {
            viewEntBusinessEmpty.setVisibility(View.GONE);
        } else {
            viewEntBusinessEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始聊天
     */
    private void startChat(CoopContactVO contact) {
        // A contact without an IM id can't be messaged, so a failure message is shown instead.
        String logiTalkId = contact.getLogitalkId();
        if (StringUtils.isNotEmpty(logiTalkId)) {
            AppRouterTool.startPrivateChat(activity, logiTalkId, contact.getName());
        } else{
            showMessage("对方无IM帐号，发送消息失败");
        }
    }

    /**
     * 显示地区名称
     */
    private static class LoadCityTask extends WeakAsyncTask<Void, Void, Void, AddCarrierActivity> {
        private String cityCode;

        public LoadCityTask(AddCarrierActivity activity, String cityCode) {
            super(activity);
            this.cityCode = cityCode;
        }

        @Override
        protected Void doInBackground(AddCarrierActivity activity, Void... params) {
            activity.selectedCity = activity.dbHelper.getCityByCode(cityCode);
            return null;
        }

        @Override
        protected void onPostExecute(AddCarrierActivity activity, Void result) {
            if (activity.selectedCity != null) {
                activity.cityText.setText(StringUtils.isEmptyByString(activity.selectedCity.getDetailsName()).replaceAll(",", "-"));
            }
        }
    }

    /**
     * Loads the star-level dictionary in the background; it has no completion step, so
     * starLevelDicts stays null until doInBackground returns.
     */
    private static class LoadDictTask extends WeakAsyncTask<Void, Void, Void, AddCarrierActivity> {

        public LoadDictTask(AddCarrierActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(AddCarrierActivity activity, Void... params) {
            activity.starLevelDicts = DictDataStorage.getDictInfo(activity, DictType.EntStarLevel);
            return null;
        }
    }

    /**
     * Closes without setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Needs selectedEnt to be non-null. It overwrites the address with the enterprise's address,
     * starts a city lookup only when a region code exists, and then re-checks the save button.
     */
    public void drawSearchEntInfo() {
        if (StringUtils.isNotEmpty(selectedEnt.getRegionCode())) {
            new LoadCityTask(this, selectedEnt.getRegionCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        addressInput.setText(selectedEnt.getAddress());
        refreshSaveButton();
    }

    /**
     * Toggles the extra-info section, with the arrow pointing up when the section is open and down
     * when it is closed.
     */
    public void drawUnFold(){
        if(otherInfoLayout.getVisibility() == View.GONE){
            otherInfoLayout.setVisibility(View.VISIBLE);
            unFoldText.setText("");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_up_unarrow);
        } else {
            otherInfoLayout.setVisibility(View.GONE);
            unFoldText.setText("");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_down_unarrow);
        }
    }

    /**
     * An empty scanned id shows a message; a non-empty id loads the enterprise detail, which then
     * fills the name, selection, address and city.
     */
    public void goToScan() {
        IndexScanLoginUtil.gotoQRScanGetEntId(activity, new IndexScanLoginUtil.QRCodeBackCallListener() {
            @Override
            public void onGetEntId(String entId) {
                if (StringUtils.isNotEmpty(entId)) {
                    AddEntQRScanVO vo = new AddEntQRScanVO();
                    vo.setEntId(entId);
                    loadEnterpriseDetail(entId);
                } else {
                    showMessage("");
                }

            }

            @Override
            public void onGetCounselorId(String entId, String counselorId) {
                // Mode 3 scans report only enterprise ids.
            }
        }

        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews, and initViews must run before bindListener,
        // because the listeners use the contact adapter and the mode that initViews sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_carrier);

        findViews();
        initViews();
        bindListener();
    }
}
