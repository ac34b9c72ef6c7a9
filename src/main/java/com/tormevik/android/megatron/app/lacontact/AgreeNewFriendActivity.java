/*
 * Runs the screen on which the user accepts a pending partner enterprise or individual and
 * classifies it as a client (classifyMode 1) or a carrier (classifyMode 2). onCreate binds views,
 * then initViews reads the intent extras and starts the loads: two dictionary tasks, the
 * partner-type lists, both customer codes, the partner's details and its contacts. Each reply
 * fills a field that later UI steps read. onDetailLoaded picks the individual or enterprise layout
 * and sets entKind, and refreshClassifyUi swaps labels, hints and the cached code whenever the
 * mode changes. Text watchers and the rating listener call refreshSaveButton, which runs
 * checkParams quietly. Save runs checkParams with messages, builds an AddPartnerVO from the form
 * and posts it, and the screen finishes once the server accepts it.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.OurContactInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerTypeVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactListVO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.lacontact.adapter.PartnerDetailContactAdapter;
import com.tormevik.android.megatron.app.lacontact.util.PartnerContactUtil;
import com.tormevik.android.megatron.app.lacontact.util.StarLevelUtils;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 同意合作
 *
 */
public class AgreeNewFriendActivity extends CommonActivity {
    /**
     * Read once from the "isIndividualClient" extra, with false as the default; onDetailLoaded
     * turns it into entKind 2 when true and 1 when false.
     */
    private boolean individualClient;
    //是否个人客户

    private TextView titleText;

    private Button backButton;

    private ImageView logoImage;

    private TextView clientNameText;

    private TextView legalPersonText;
    //法人

    private TextView entTypeText;

    private TextView entPhoneText;
    //电话

    private TextView entAddressText;
    //地址

    private TextView industryText;

    private Button saveButton;
    // 保存

    private EditText entPhoneInput;
    //电话输入

    private EditText contactNameInput;
    // 联系人

    private EditText contactPhoneInput;
    //联系人电话

    private EditText emailInput;
    //邮箱

    private PartnerDetailContactAdapter contactAdapter;

    /**
     * Filled by loadPartnerTypes(1) through initPartnerTypeList, which only appends, so it holds
     * one copy of the server list only because initViews requests it once.
     */
    private List<DictInfo> clientTypes = new ArrayList<>();
    //客户类型字典项

    private List<DictInfo> carrierTypes = new ArrayList<>();
    //承运商类型字典项

    private RoundedImageView entLogoImage;

    private ImageView entApproveImage;

    private TextView headerNameText;

    private CircleImageView individualLogoImage;

    private TextView individualNameText;

    LinearLayout addContactLayout;
    RecyclerView contactRecyclerView;

    TextView addContactLabelText;

    // 企业 ----------------->
    LinearLayout personInChargeLayout;//负责人layout
    LinearLayout unFoldLayout;//unFold layout
    ImageView unFoldImage;
    TextView unFoldText;
    //展开其他信息 布局
    LinearLayout otherInfoLayout;
    //所属行业布局
    LinearLayout industryLayout;
    TextView industryNameText;
    //客户编码输入框
    EditText customerCodeInput;
    EditText remarkInput;
    TextView personInChargeText;
    TextView cityText;
    EditText addressInput;

    // 客户分类
    LinearLayout classifyLayout;

    TextView classifyClientText;

    TextView classifyCarrierText;

    TextView levelLabelText;

    TextView codeLabelText;

    TextView partnerTypeLabelText;

    TextView nameLabelText;
    TextView partnerTypeText;
    EditText faxInput;

    //用户

    LinearLayout individualLayout;//用户个人信息

    LinearLayout clientCommonInfoLayout;//基本信息

    LinearLayout carrierInfoLayout;//承运商基本信息

    LinearLayout cityLayout;//所属地区layout
    //承运商客户企业基本信息

    LinearLayout nameLegalLayout;

    LinearLayout partnerTypeLayout;

    RatingBar starRatingBar;

    LinearLayout entLayout;

    //客户 1 承运商 2
    private int classifyMode = 1;
    /**
     * Current type chosen in the partner-type dialog, taken from clientTypes or carrierTypes
     * according to the mode at that moment; refreshClassifyUi sets it back to null on every mode
     * switch.
     */
    private DictInfo partnerType;
    /**
     * Set by the city picker result; its code is passed back to the picker on the next open, and
     * its details name and code go into the request.
     */
    private City selectedCity;
    /**
     * Person picked in the single-select screen; when set, buildAddPartnerVo sends it as the one
     * entry of the contacts list.
     */
    private EntPersonnelVo ourPersonInCharge;

    // （客户/承运商）星级字典项
    private List<DictInfo> starLevels;

    //系统企业编码
    private String entId;

    //审批订单id
    private String approvalId;

    private ArraySelectDialog industryDialog;

    private ArraySelectDialog partnerTypeDialog;

    private DBHelper dbHelper;

    //所属行业字段项
    private List<DictInfo> industries;
    private DictInfo industry;
    LinearLayout backgroundLayout;

    /**
     * Cached code from loadCustomerCode(1); refreshClassifyUi copies it into customerCodeInput
     * whenever client mode is shown.
     */
    private String clientCustomerCode;  // 客户编码

    /**
     * Cached code from loadCustomerCode(2), written into customerCodeInput when carrier mode is
     * shown, so text typed by hand is replaced on every mode switch.
     */
    private String carrierCustomerCode; // 承运商编码

    // 客户联系人,承运商联系人
    private List<CoopContactVO> contactList = new ArrayList<>();

    /**
     * Shared by customerCodeInput, contactPhoneInput and emailInput. Only afterTextChanged acts,
     * so the save button's look follows each finished edit of a field that checkParams reads.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable edt) {
            refreshSaveButton();
        }
    };
    /**
     * Stays 0 until onDetailLoaded runs, then 1 for an enterprise and 2 for an individual. While
     * it is 0, checkParams skips the industry rule and refreshClassifyUi hides the industry row in
     * client mode.
     */
    private int entKind;


    /**
     * Reads the star-level dictionary off the main thread through the activity handed to
     * doInBackground. Nothing waits for it, so starLevels can still be null when buildAddPartnerVo
     * reads it.
     */
    private static class LoadStarLevelTask extends WeakAsyncTask<Void, Void, Void, AgreeNewFriendActivity> {

        public LoadStarLevelTask(AgreeNewFriendActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(AgreeNewFriendActivity activity, Void... params) {
            activity.starLevels = DictDataStorage.getDictInfo(activity, DictType.EntStarLevel);
            return null;
        }
    }

    /**
     * Loads the industry dictionary on the thread pool. If the row is tapped before this finishes,
     * the click handler loads the same dictionary itself on the main thread.
     */
    private static class LoadIndustryTask extends WeakAsyncTask<Void, Void, Void, AgreeNewFriendActivity> {

        public LoadIndustryTask(AgreeNewFriendActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(AgreeNewFriendActivity activity, Void... params) {
            activity.industries = DictDataStorage.getDictInfo(activity, DictType.IndustryInvolved);
            return null;
        }
    }

    /**
     * The order matters: initViews needs the views that findViews looks up, and bindListener needs
     * the contactAdapter that initViews creates through initContactList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_to_cooperate);
        findViews();
        initViews();
        bindListener();

    }

    /**
     * Only looks up views, with no data or listeners. Every later step assumes these fields are
     * non-null.
     */
    private void findViews() {
        backgroundLayout = findViewById(R.id.backgroundLayout);
        individualLogoImage = findViewById(R.id.imvIndividualClientLogo);
        individualNameText = findViewById(R.id.tvIndividualClientName);
        individualLayout = findViewById(R.id.lltIndividualClient);

        entLogoImage = findViewById(R.id.imvEntLogo);
        entApproveImage = findViewById(R.id.imvEntApprove);
        headerNameText = findViewById(R.id.tvEntName);
        entTypeText = findViewById(R.id.tvEntType);
        industryText = findViewById(R.id.tvIndustryName);
        entLayout = findViewById(R.id.lltEnt);

        titleText = findViewById(R.id.tvTitle);
        backButton = (Button) findViewById(R.id.btnBarBack);
        logoImage = (ImageView) findViewById(R.id.imvLogo);
        clientNameText = (TextView) findViewById(R.id.tvClientName);
        legalPersonText = (TextView) findViewById(R.id.tvClientLegalPerson);
        partnerTypeText = (TextView) findViewById(R.id.tvEntPartnerType);
        unFoldText = (TextView) findViewById(R.id.tvUnFold);
        unFoldLayout = (LinearLayout) findViewById(R.id.lltUnFold);
        addContactLayout = (LinearLayout) findViewById(R.id.lltAddPartnerLinkMan);

        entPhoneText = (TextView) findViewById(R.id.tvEntPhone);
        entAddressText = (TextView) findViewById(R.id.tvEntAddress);


        saveButton = (Button) findViewById(R.id.btnSave);
        otherInfoLayout = (LinearLayout) findViewById(R.id.lltOtherEntInfo);

        industryNameText = (TextView) findViewById(R.id.tvIndustry);
        industryLayout = (LinearLayout) findViewById(R.id.lltIndustry);
        entPhoneInput = (EditText) findViewById(R.id.edtEntPhoneNumber);
        faxInput = (EditText) findViewById(R.id.edtFax);
        contactNameInput = (EditText) findViewById(R.id.edtEntContact);
        contactPhoneInput = (EditText) findViewById(R.id.edtContactPhone);
        emailInput = (EditText) findViewById(R.id.edtEntEmail);
        clientCommonInfoLayout = (LinearLayout) findViewById(R.id.lltEntClientCommonInfo);

        starRatingBar = (RatingBar) findViewById(R.id.rbEntPartnerLevel);
        customerCodeInput = (EditText) findViewById(R.id.edtEntCustomerCode);

        classifyClientText = (TextView) findViewById(R.id.tvEntClassifyClient);
        classifyCarrierText = (TextView) findViewById(R.id.tvEntClassifyCarrier);
        levelLabelText = (TextView) findViewById(R.id.tvEntClassifyLevel);

        codeLabelText = (TextView) findViewById(R.id.tvEntClassifyCode);
        partnerTypeLabelText = (TextView) findViewById(R.id.tvEntClassifyPartnerType);
        nameLabelText = (TextView) findViewById(R.id.tvEntClassifyName);
        classifyLayout = (LinearLayout) findViewById(R.id.lltEntClassify);

        unFoldImage = (ImageView) findViewById(R.id.imvUnFold);
        contactRecyclerView = findViewById(R.id.rcyContact);
        partnerTypeLayout = (LinearLayout) findViewById(R.id.lltEntPartnerType);
        cityLayout = (LinearLayout) findViewById(R.id.lltEntCity);
        cityText = (TextView) findViewById(R.id.tvEntCity);
        addressInput = (EditText) findViewById(R.id.edtEntAddress);

        remarkInput = (EditText) findViewById(R.id.edtEntRemark);
        personInChargeLayout = (LinearLayout) findViewById(R.id.lltEntOurPersonInCharge);
        personInChargeText = (TextView) findViewById(R.id.tvEntOurPersonInCharge);
        carrierInfoLayout = findViewById(R.id.lltEntCarrierInfo);
        nameLegalLayout = findViewById(R.id.lltEntNameAndLegalPerson);

        addContactLabelText = findViewById(R.id.tvAddPartnerLinkMan);

    }

    /**
     * Reads the intent extras before any request starts, because loadEnterpriseDetail,
     * loadContacts and the add-contact route all use entId. refreshSaveButton runs here so the
     * button starts in its disabled style, since the rating is 0.
     */
    private void initViews() {
        titleText.setText("同意合作");
        // The partner's enterprise id. Every detail and contact request and the submitted
        // AddPartnerVO carry it, and no null check is made here.
        entId = getIntent().getStringExtra("entId");
        individualClient = getIntent().getBooleanExtra("isIndividualClient", false);
        approvalId = getIntent().getStringExtra("approvalId");

        // Kept as a field but not read anywhere else in this class.
        dbHelper = new DBHelper(this);
        initInputFilters();
        refreshSaveButton();
        initContactList();
        // Both dictionary tasks run on AsyncTask.THREAD_POOL_EXECUTOR, so they can overlap each
        // other and the network calls below.
        new LoadStarLevelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new LoadIndustryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The argument 1 or 2 picks both the server list and the local list it fills, using the
        // same numbering as classifyMode.
        loadPartnerTypes(1);  // 加载客户类型
        loadPartnerTypes(2);  // 加载承运商类型
        loadCustomerCode(1);  // 加载客户编码
        loadCustomerCode(2);  // 加载承运商编码
        // This reply decides entKind and the layout. Customer-code replies that arrive before it
        // still fill customerCodeInput when their type equals classifyMode.
        loadEnterpriseDetail();
        // Passing false loads without the dialog, because loadEnterpriseDetail has already shown
        // it.
        loadContacts(false);  // 加载客户联系人

    }

    /**
     * Every handler here reads fields filled by earlier loads or picker results, so each one works
     * with whatever has arrived when it is tapped.
     */
    private void bindListener() {
        unFoldLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both branches make the same call, and drawUnFold does the toggling by checking
                // the layout's visibility itself.
                if (otherInfoLayout.getVisibility() == View.GONE) {
                    drawUnFold(otherInfoLayout);
                } else {
                    drawUnFold(otherInfoLayout);
                }
            }
        });

        personInChargeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onClickOurPersonInCharge(personInChargeText);
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onClickCity(cityText);
            }
        });

        partnerTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPartnerType(partnerTypeText);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is always clickable, and its grey style is only a hint. The check
                // runs again here with showError true, so the first broken rule is shown as a
                // message and nothing is sent.
                if (checkParams(true)) {
                    submitNewFriend();
                }
            }
        });

        addContactLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current contacts' phone numbers built by
                // PartnerContactUtil.generatePhoneList. On an OK result the list is reloaded with
                // the dialog showing.
                AppRouterTool.goToAddPartnerContactsActivity(activity, entId, PartnerContactUtil.generatePhoneList(contactList), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        loadContacts(true);
                    }
                });
            }
        });

        industryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the list from LoadIndustryTask when it has arrived. Otherwise it reads the
                // dictionary here on the main thread and keeps it for later taps.
                if (industries != null) {
                    showIndustryDialog(industries);
                } else {
                    industries = DictDataStorage.getDictInfo(activity, DictType.IndustryInvolved);
                    showIndustryDialog(industries);
                }
            }
        });

        classifyClientText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching mode goes through refreshClassifyUi, which clears the chosen partner
                // type and swaps in that mode's cached code. The adapter header title is set on
                // its own afterwards.
                classifyMode = 1;
                refreshClassifyUi();
                contactAdapter.setTitleName("客户联系人");
                contactAdapter.notifyDataSetChanged();
            }
        });

        classifyCarrierText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                classifyMode = 2;
                refreshClassifyUi();
                contactAdapter.setTitleName("承运商联系人");
                contactAdapter.notifyDataSetChanged();
            }
        });

        // 联系人
        contactAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Indexes the activity's contactList with the adapter position, which relies on
                // updateContactList keeping the adapter's rows and this list in the same order.
                CoopContactVO contactVO = contactList.get(position);
                int viewId = view.getId();
                if (viewId == R.id.tvEdit) {
                    editContact(contactVO);
                } else if (viewId == R.id.imvMessage) {
                    chatWithContact(contactVO);
                } else if (viewId == R.id.imvPhone) {
                    PartnerContactUtil.showSelectCallPhoneDialog(activity, contactVO);
                }
            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Toggles the given layout between GONE and VISIBLE and makes the label and arrow icon follow
     * the new state.
     */
    public void drawUnFold(LinearLayout layout) {
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
            unFoldText.setText("收起");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_up_unarrow);
        } else {
            layout.setVisibility(View.GONE);
            unFoldText.setText("展开");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_down_unarrow);
        }
    }

    /**
     * Asks for the partner types of the logged-in enterprise, whose id comes from PreferUtils, not
     * of the partner. partnerType 1 fills clientTypes and any other value fills carrierTypes.
     */
    private void loadPartnerTypes(final int partnerType) {
        RetrofitManager.createUnicronService()
                .getCoopEntType(PreferUtils.getEntId(activity), partnerType)
                .enqueue(new MegatronCallback<List<PartnerTypeVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<PartnerTypeVO>> responseBody) {
                        List<PartnerTypeVO> typeList = responseBody.getData();
                        // The final parameter is captured by the callback, so each reply is sent
                        // to the list that its own request asked for, whatever order the two
                        // replies come back in.
                        if (partnerType == 1) {
                            initPartnerTypeList(typeList, clientTypes);
                        } else {
                            initPartnerTypeList(typeList, carrierTypes);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<PartnerTypeVO>> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * Copies each server type into a DictInfo, with guid becoming GUID and typeName becoming name,
     * so ArraySelectDialog can list it. Items are appended, and the target list is never cleared.
     */
    public void initPartnerTypeList(List<PartnerTypeVO> tVoList, List<DictInfo> tList) {
        for (PartnerTypeVO typeVO : tVoList) {
            DictInfo dictInfo = new DictInfo();
            dictInfo.setGUID(typeVO.getGuid());
            dictInfo.setName(typeVO.getTypeName());
            tList.add(dictInfo);
        }
    }

    /**
     * Passes the current city's code, or null when none is chosen, to the picker as the starting
     * selection.
     */
    public void onClickCity(final TextView txvCity) {
        String cityCode = null;
        if (selectedCity != null) {
            cityCode = selectedCity.getCode();
        }
        AppRouterTool.goToSelectCityActivity(activity, 3, cityCode, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                Bundle bundle = data.getBundleExtra("bundle");
                // The picker sends its City inside a Bundle extra named "bundle" under the key
                // "city", and the result is read without null checks.
                selectedCity = (City) bundle.getSerializable("city");
                // Commas in the details name become hyphens for display; for example "A,B,C" is
                // shown as "A-B-C". buildAddPartnerVo makes the same change to the value it sends.
                txvCity.setText(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
            }
        });
    }

    public void onClickOurPersonInCharge(final TextView txvPersonInCharge) {

        AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The chosen person comes back as a Serializable under "OBJECT", and only the name
                // is shown. buildAddPartnerVo later sends the phone, position and name.
                ourPersonInCharge = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                txvPersonInCharge.setText(ourPersonInCharge.getPersonName());
            }
        }, null, null);

    }

    public void onClickPartnerType(TextView txvPartnerType) {
        // The list follows the mode at the moment of the tap. The dialog always writes into the
        // partnerTypeText field, whatever view is passed in.
        if (classifyMode == 1) {
            showPartnerTypeDialog(clientTypes, partnerTypeText);
        } else {
            showPartnerTypeDialog(carrierTypes, partnerTypeText);
        }
    }

    /**
     * 编辑联系人信息
     *
     */
    private void editContact(CoopContactVO contact) {
        AppRouterTool.goToEditPartnerContact(activity, contact, PartnerContactUtil.generatePhoneList(contactList), new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // Reloads only when the editor sets isRefresh to true, so a cancel or an unchanged
                // save skips the network call.
                if (data != null && data.getBooleanExtra("isRefresh", false)) {
                    // 重新加载联系人信息
                    loadContacts(true);
                }
            }
        });
    }

    private void showPartnerTypeDialog(List<DictInfo> list, final TextView txvType) {
        String selectedData = "";
        // The GUID of the current choice is passed to the dialog as its selection, or an empty
        // string when no type has been picked.
        if (partnerType != null) {
            selectedData = partnerType.getGUID();
        }
        partnerTypeDialog = new ArraySelectDialog(AgreeNewFriendActivity.this, "请选择合作伙伴类型",
                list,
                new ArraySelectDialog.DialogSelectListener() {

                    @Override
                    public void backSelect(Object obj) {
                        partnerTypeDialog.dismiss();
                        // The dialog gives back an element of the list it was shown, so the cast
                        // to DictInfo holds for both clientTypes and carrierTypes.
                        partnerType = (DictInfo) obj;
                        txvType.setText(partnerType.getName());
                    }
                }, selectedData);
        partnerTypeDialog.show();
    }

    /**
     * 发消息
     *
     */
    private void chatWithContact(CoopContactVO contact) {
        String logitalkId = contact.getLogitalkId();
        // A contact without an IM id cannot be messaged, and a message is shown instead of
        // starting the chat.
        if (StringUtils.isNotEmpty(logitalkId)) {
            AppRouterTool.startPrivateChat(activity, logitalkId, contact.getName());
        } else {
            showMessage("对方无IM帐号，发送消息失败");
        }
    }

    /**
     * 显示行业选择列表
     *
     */
    private void showIndustryDialog(List<DictInfo> list) {
        // Like the partner-type dialog, it passes the current industry's GUID as the preselected
        // item.
        String selectedData = "";
        if (industry != null) {
            selectedData = industry.getGUID();
        }
        industryDialog = new ArraySelectDialog(AgreeNewFriendActivity.this, "请选择所属行业",
                list,
                new ArraySelectDialog.DialogSelectListener() {

                    @Override
                    public void backSelect(Object obj) {
                        industryDialog.dismiss();
                        industry = (DictInfo) obj;
                        industryNameText.setText(industry.getName());
                        // Industry is required for enterprise clients in checkParams, and no text
                        // watcher covers this row, so the button state is refreshed here directly.
                        refreshSaveButton();
                    }
                }, selectedData);
        industryDialog.show();
    }

    private void loadEnterpriseDetail() {
        // Shows the shared load dialog, which onFinish dismisses whether the call succeeds or
        // fails.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEnterpriseDetail(entId).enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> responseBody) {
                onDetailLoaded(responseBody.getData());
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

    /**
     * Shows an error message unless both the detail and its enterprise info are present. Otherwise
     * it sets entKind, fills one of the two layouts, reapplies the mode UI and writes the phone
     * and address lines.
     */
    private void onDetailLoaded(EnterpriseDetailVo enterpriseDetailVo) {
        if (enterpriseDetailVo != null && enterpriseDetailVo.getEnterpriseInfoVo() != null) {
            EnterpriseInfoVo enterpriseInfo = enterpriseDetailVo.getEnterpriseInfoVo();

            // Whether the partner is a person comes from the launch extra, not from the server
            // reply.
            entKind = individualClient ? 2 : 1;

            // In both modes the carrier button is made visible first. fillIndividualInfo then
            // hides it again, so an individual can only be accepted as a client.
            if (classifyMode == 1) {
                classifyCarrierText.setVisibility(View.VISIBLE);
                if (entKind == 2) {
                    fillIndividualInfo(enterpriseInfo);
                } else {
                    fillEnterpriseInfo(enterpriseDetailVo);
                }
            } else {
                classifyCarrierText.setVisibility(View.VISIBLE);
                if (entKind == 2) {
                    // An individual found while carrier mode is active is forced back to client
                    // mode, and the contact header title is reset to match.
                    classifyMode = 1;
                    contactAdapter.setTitleName("客户联系人");
                    contactAdapter.notifyDataSetChanged();
                    fillIndividualInfo(enterpriseInfo);
                } else {
                    fillEnterpriseInfo(enterpriseDetailVo);
                }
            }
            // Run after entKind is known, so the industry row and the code field now follow the
            // real partner kind. It also clears any partner type picked so far.
            refreshClassifyUi();

            // Both lines use StringUtils.isEmptyByString before formatting, so absent values are
            // formatted through that helper rather than passed straight in.
            entPhoneText.setText(String.format("电话：%s", StringUtils.isEmptyByString(enterpriseInfo.getHotLine())));
            entAddressText.setText(String.format("地址：%s", StringUtils.isEmptyByString(enterpriseInfo.getAddress())));

        } else {
            showMessage("获取详情失败");
        }
    }

    /**
     * Shows the person layout and hides the enterprise parts, including the carrier switch. The
     * logo is used both for the round avatar and for the blurred backdrop.
     */
    private void fillIndividualInfo(EnterpriseInfoVo enterpriseInfo) {
        nameLegalLayout.setVisibility(View.GONE);
        carrierInfoLayout.setVisibility(View.GONE);
        individualLayout.setVisibility(View.VISIBLE);
        entLayout.setVisibility(View.GONE);
        classifyCarrierText.setVisibility(View.GONE);
        individualNameText.setText(enterpriseInfo.getName()); //企业名
        ImageLoader.getInstance().displayImage(enterpriseInfo.getLogo(), individualLogoImage, OptionsUtils.getDefaultPersonOptions());
        ImageUtil.imageBackgroundBlur(activity, enterpriseInfo.getLogo(), backgroundLayout);
    }

    /**
     * Shows the enterprise layouts and fills the header and basic info. The same name goes into
     * both the header and the info block.
     */
    private void fillEnterpriseInfo(EnterpriseDetailVo enterpriseDetailVo) {
        nameLegalLayout.setVisibility(View.VISIBLE);
        carrierInfoLayout.setVisibility(View.VISIBLE);
        individualLayout.setVisibility(View.GONE);
        entLayout.setVisibility(View.VISIBLE);

        EnterpriseInfoVo enterpriseInfo = enterpriseDetailVo.getEnterpriseInfoVo();

        headerNameText.setText(enterpriseInfo.getName()); // 合作企业头部信息
        clientNameText.setText(enterpriseInfo.getName()); // 合作企业的基本信息
        legalPersonText.setText(enterpriseInfo.getLegalPerson()); // 法人
        ImageLoader.getInstance().displayImage(enterpriseInfo.getLogo(), entLogoImage, OptionsUtils.getDefaultEntRectOptions());
        // The approval badge is shown only when the audit status equals AuditStatus.Pass.
        if (enterpriseInfo.getEntAuditStatus() == AuditStatus.Pass.getValue()) {
            entApproveImage.setVisibility(View.VISIBLE);
        } else {
            entApproveImage.setVisibility(View.GONE);
        }

        ImageUtil.imageBackgroundBlur(activity, enterpriseInfo.getLogo(), backgroundLayout);

        entTypeText.setText(enterpriseInfo.getEntTypeName());
        // The header industry line is hidden when the partner has no industry name. This is
        // separate from the industry the user picks for the request.
        if (StringUtils.isNotEmpty(enterpriseInfo.getIndustryName())) {
            industryText.setVisibility(View.VISIBLE);
            industryText.setText(enterpriseInfo.getIndustryName());
        } else {
            industryText.setVisibility(View.GONE);
        }

    }

    /**
     * 判断非法的时候需要弹出提示，用此方法更加方便。
     *
     * @param showError true:进行保存等操作时，错误要弹出 toast提示；
     *                  false:内容变动，错误时按钮变为灰色
     * @return 参数是否合法
     */
    private boolean checkParams(boolean showError) {
        // ex holds the message of the first rule that fails. Later checks run only while ex is
        // still empty, so at most one message is ever shown.
        String ex = "";
        boolean result = true;

        // The rules run in order: rating, code, then industry for enterprise clients only. For
        // example, with a rating of 3, an empty code and client mode, the message is "请填写客户编码",
        // and the industry rule is never reached.
        if (starRatingBar.getRating() <= 0) {
            result = false;
            ex = classifyMode == 1 ? "请选择客户星级" : "请选择承运商星级";
        } else if (StringUtils.isEmpty(customerCodeInput.getText().toString())) {
            result = false;
            ex = classifyMode == 1 ? "请填写客户编码" : "请填写承运商编码";
        } else if (classifyMode == 1 && entKind == 1 && industry == null) {
            result = false;
            ex = "请选择所属行业";
        }

        // The contact phone is optional, and it is checked only when it is non-empty and no
        // earlier rule has failed.
        if (StringUtils.isEmpty(ex)) {
            // 企业的联系人
            String contactPhone = contactPhoneInput.getText().toString();
            if (StringUtils.isNotEmpty(contactPhone) && !StringUtils.isPhone(contactPhone)) {
                result = false;
                ex = "请输入正确的联系人手机号";
            }
        }

        if (StringUtils.isEmpty(ex)) {
            // 联系人邮箱
            String contactEmail = emailInput.getText().toString();
            if (StringUtils.isNotEmpty(contactEmail) && !StringUtils.isEmail(contactEmail)) {
                result = false;
                ex = "请输入正确的邮箱";
            }
        }

        // With showError false, as used by refreshSaveButton, the outcome only changes the button
        // style and nothing is shown.
        if (!result && showError && StringUtils.isNotEmpty(ex)) {
            showMessage(ex);
        }


        return result;
    }

    private void submitNewFriend() {
        getLoadDialog().show();
        // The request is built from the form at the moment of the tap. The loading dialog closes
        // in onFinish on both success and failure.
        RetrofitManager.createUnicronService().dealNewFriend(buildAddPartnerVo()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> responseBody) {
                showMessage(responseBody.getMessage());
                // The same refresh event is posted to both the org.greenrobot and the
                // de.greenrobot EventBus, so subscribers on either bus get it before this screen
                // finishes.
                EventBus.getDefault().post(new UpdateListEntEvent());
                de.greenrobot.event.EventBus.getDefault().post(new UpdateListEntEvent());
                finish();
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

    private AddPartnerVO buildAddPartnerVo() {
        AddPartnerVO result = new AddPartnerVO();
        result.setEntId(entId);
        // The float rating is cut to an int before the lookup; for example, 3.0 becomes 3, which
        // StarLevelUtils maps to an id in starLevels.
        result.setStarLevelId(StarLevelUtils.getStarLevelIdByStarNum(starLevels, (int) starRatingBar.getRating()));
        result.setEntClassify(classifyMode);
        result.setCustomerCode(customerCodeInput.getText().toString());
        result.setApprovalId(approvalId);
        // This local contactList is a new list holding only the person in charge, and is separate
        // from the activity's partner contact list.
        if (ourPersonInCharge != null) {//负责人
            List<OurContactInfo> contactList = new ArrayList<>();
            OurContactInfo contactInfo = new OurContactInfo();
            contactInfo.setMobile(ourPersonInCharge.getPersonPhone());
            contactInfo.setPosition(ourPersonInCharge.getPersonPosition());
            contactInfo.setName(ourPersonInCharge.getPersonName());
            contactList.add(contactInfo);
            result.setContactsList(contactList);
        }
        if (partnerType != null) {
            result.setTypeId(partnerType.getGUID());
        }
        if (selectedCity != null) {
            // The city is sent as display text, with commas turned into hyphens the same way
            // onClickCity does, together with the region code of the selected City.
            result.setCity(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replaceAll(",", "-"));
            //加区域编码
            result.setRegionCode(selectedCity.getCode());
        }
        if (industry != null) {
            result.setTradeDictGuid(industry.getGUID());
        }

        result.setAddress(addressInput.getText().toString());
        result.setEmail(emailInput.getText().toString());
        result.setRemark(remarkInput.getText().toString());
        result.setPhone(contactPhoneInput.getText().toString());
        result.setLinkman(contactNameInput.getText().toString());
        result.setTel(entPhoneInput.getText().toString());
        result.setFax(faxInput.getText().toString());
        // Marks the request as an acceptance. Every submission from this screen sends 1.
        result.setIsAccept(1);  // 是否已同意
        return result;
    }

    private void refreshClassifyUi() {
        // The client and carrier type lists differ, so a type chosen under one mode is dropped
        // before the other mode is shown.
        partnerType = null;
        partnerTypeText.setText("");
        if (classifyMode == 1) {
            if (entKind == 1) {
                industryLayout.setVisibility(View.VISIBLE);
            } else {
                industryLayout.setVisibility(View.GONE);
            }

            // Overwrites the code field with the cached client code, which may still be null if
            // loadCustomerCode(1) has not replied. The reply fills the field itself when the modes
            // match.
            customerCodeInput.setText(clientCustomerCode);

            classifyClientText.setBackgroundResource(R.drawable.btn_bg_primary_frame);
            classifyClientText.setTextColor(getResources().getColor(R.color.white));
            classifyCarrierText.setBackgroundResource(R.drawable.btn_bg_grey_d6d6d6_frame);
            classifyCarrierText.setTextColor(getResources().getColor(R.color.text_black_color));
            levelLabelText.setText("客户星级");
            codeLabelText.setText("客户编码");
            partnerTypeLabelText.setText("客户类型");
            nameLabelText.setText("客户名称");
            addContactLabelText.setText("添加客户联系人");

            partnerTypeText.setHint("选择客户类型");
            contactPhoneInput.setHint("请填写客户联系人电话");
            contactNameInput.setHint("请填写客户联系人");
            entPhoneInput.setHint("请填写客户电话（手机号或固定电话）");
            emailInput.setHint("请填写客户邮箱");
            faxInput.setHint("请填写客户传真");
            remarkInput.setHint("请填写客户备注信息");

        } else {
            customerCodeInput.setText(carrierCustomerCode);
            // Carrier mode never shows the industry row, and checkParams only requires an industry
            // in client mode.
            industryLayout.setVisibility(View.GONE);
            classifyCarrierText.setVisibility(View.VISIBLE);
            classifyCarrierText.setBackgroundResource(R.drawable.btn_bg_primary_frame);
            classifyCarrierText.setTextColor(getResources().getColor(R.color.white));
            classifyClientText.setBackgroundResource(R.drawable.btn_bg_grey_d6d6d6_frame);
            classifyClientText.setTextColor(getResources().getColor(R.color.text_black_color));
            levelLabelText.setText("承运商星级");
            codeLabelText.setText("承运商编码");
            partnerTypeLabelText.setText("承运商类型");
            nameLabelText.setText("承运商名称");
            addContactLabelText.setText("添加承运商联系人");

            partnerTypeText.setHint("选择承运商类型");
            contactPhoneInput.setHint("请填写承运商联系人电话");
            contactNameInput.setHint("请填写承运商联系人");
            entPhoneInput.setHint("请填写承运商电话（手机号或固定电话）");
            emailInput.setHint("请填写承运商邮箱");
            faxInput.setHint("请填写承运商传真");
            remarkInput.setHint("请填写承运商备注信息");
        }

        // The code field and the mode have just changed, and both feed checkParams, so the button
        // style is recomputed.
        refreshSaveButton();
    }

    // 多个输入框监听，并进行相关输入限制 等动作
    private void initInputFilters() {
        // Five inputs get EditTextUtils.emojiFilter with a per-field number. Only the code,
        // contact phone and email inputs also get the shared watcher, matching the fields that
        // checkParams reads.
        EditTextUtils.emojiFilter(customerCodeInput, 8);
        EditTextUtils.emojiFilter(remarkInput, 50);
        EditTextUtils.emojiFilter(contactPhoneInput, 11);
        EditTextUtils.emojiFilter(contactNameInput, 10);
        EditTextUtils.emojiFilter(emailInput, 50);
        customerCodeInput.addTextChangedListener(textWatcher);
        // setFilters replaces a field's entire filter array, so on contactPhoneInput the single
        // 11-character LengthFilter below is the filter array left after this call.
        entPhoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        contactPhoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        contactPhoneInput.addTextChangedListener(textWatcher);
        emailInput.addTextChangedListener(textWatcher);

        // The rating is the first rule in checkParams, so each change, including one made in code,
        // restyles the save button.
        starRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                refreshSaveButton();
            }
        });
    }

    private void refreshSaveButton() {
        // Only changes background and text color; whether a tap submits is decided again in the
        // click handler.
        if (checkParams(false)) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 初始化联系人列表
     */
    private void initContactList() {
        // Must run before bindListener, which attaches the item click listener to this adapter.
        contactAdapter = new PartnerDetailContactAdapter(activity);
        // The adapter is given the activity's contactList, which updateContactList later clears
        // and refills in place instead of replacing the field.
        contactAdapter.setDataList(contactList);
        contactAdapter.setTitleName("客户联系人");
        contactRecyclerView.setAdapter(contactAdapter);
        contactRecyclerView.setNestedScrollingEnabled(false);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * showDialog is true after the add and edit screens return and false for the first load, which
     * runs under the detail dialog. onFinish dismisses only the dialog this call showed.
     */
    private void loadContacts(final boolean showDialog) {
        if (showDialog) {
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService().getCoopContacts(entId, 2)
                .enqueue(new MegatronCallback<CoopContactListVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<CoopContactListVO> responseBody) {
                        // This local contactList shadows the field. When the data is null, an
                        // empty list object is used instead, so the displayed contacts are still
                        // cleared.
                        CoopContactListVO contactList = responseBody.getData();
                        if (contactList == null) {
                            contactList = new CoopContactListVO();
                        }
                        updateContactList(contactList);
                    }

                    @Override
                    public void onFailure(TormevikBase<CoopContactListVO> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        if (showDialog) {
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * Keeps only otherList, and each entry gets its remark list built from its own data before
     * being added. An empty or null otherList leaves the list empty.
     */
    private void updateContactList(CoopContactListVO contactList) {
        // Cleared first so a reload replaces the rows instead of appending duplicates.
        this.contactList.clear();

        List<CoopContactVO> otherList = contactList.getOtherList();
        if (otherList != null && otherList.size() > 0) {
            for (CoopContactVO otherContact : otherList) {
                otherContact.setContactsRemarkList(otherContact.generateContactsRemarkList());
            }
            this.contactList.addAll(otherList);
        }

        contactAdapter.notifyDataSetChanged();
    }

    // 加载客户和承运商的编码
    private void loadCustomerCode(final int type) {
        // Each of the two calls from initViews shows and dismisses the load dialog on its own.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getCustomerCode(PreferUtils.getEntId(aty), type).enqueue(new MegatronCallback<String>(aty) {
            @Override
            public void onSuccess(TormevikBase<String> responseBody) {
                // The value is cached by type before the mode check, so switching modes later can
                // show it through refreshClassifyUi even when it did not match the mode at reply
                // time.
                if (type == 1) {
                    clientCustomerCode = responseBody.getData();
                } else {
                    carrierCustomerCode = responseBody.getData();
                }

                // A response fills the field only when its type matches the current mode.
                if (type == classifyMode) {
                    customerCodeInput.setText(responseBody.getData());  // 显示当前分类的编码
                }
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
}
