/*
 * Runs the form for adding or editing an individual client, picking the mode from the "action"
 * extra of the starting Intent. Setup reads the extras, configures the views for the mode, starts
 * background loading of the star-level dictionary and requests the partner types; in edit mode the
 * types response then triggers loading and filling the existing record. Pickers for person in
 * charge, city, type and contacts write their results into shared fields that buildPartnerVO later
 * reads. Saving re-validates with checkParams, then either updates the record in one call or
 * chains addCustomer, addCoopEnt and, if contacts were picked, addCoopContacts before finishing
 * with RESULT_OK.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddCoopEntVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.OurContactInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerBaseInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerTypeVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.lalogin.info.AddCustomerVO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactDTO;
import com.tormevik.android.megatron.app.bean.laset.info.AddCoopContactListDTO;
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
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加个人客户
 */
public class AddIndividualClientActivity extends CommonActivity {

    /**
     * Values of the "action" Intent extra; anything other than ACTION_UPDATE is handled by the add
     * path in initViews and in the save handler.
     */
    public final static int ACTION_ADD = 1;
    public final static int ACTION_UPDATE = 2;
    /**
     * Read once in initViews; it chooses the title, which views are shown, whether details are
     * fetched, and whether save calls updatePartner or createCustomer.
     */
    private int action;

    private LinearLayout personInChargeLayout;
    private TextView personInChargeText;
    private LinearLayout cityLayout;
    private TextView cityText;
    private LinearLayout partnerTypeLayout;
    private TextView partnerTypeText;
    private Button saveButton;
    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText customerCodeEdit;
    private EditText addressEdit;
    private RatingBar starLevelBar;
    private EditText remarkEdit;
    private EditText emailEdit;
    private LinearLayout otherInfoLayout;

    private RecyclerView contactRecyclerView;
    private LinearLayout addContactLayout;
    private PartnerDetailContactAdapter contactAdapter;

    private LinearLayout unFoldLayout;
    private TextView unFoldText;
    private ImageView unFoldImage;

    private Button barBackButton;
    private TextView titleText;

    private DBHelper dbHelper; // 城市选择查询类

    private DictInfo selectedType; // 所选择伙伴类型
    private List<DictInfo> partnerTypes = new ArrayList<>(); // 合作伙伴类型
    /**
     * Set either by the city picker result or by LoadCityTask from the loaded region code;
     * buildPartnerVO sends its details name and code only when it is non-null.
     */
    private City selectedCity; // 所选城市
    private EntPersonnelVo personInCharge; // 我方负责人

    private ArraySelectDialog selectDialog; // 类型选择弹框

    private DictInfo placeholderType = new DictInfo();

    /**
     * Filled off the main thread by LoadStarLevelTask and read by fillPartnerInfo and
     * buildPartnerVO to convert between star counts and dictionary ids.
     */
    private List<DictInfo> starLevelDicts; // 客户星级字典

    private String partnerGuid; // 传入的伙伴guid，根据不同action来判断是查询还是编辑
    private List<CoopContactVO> coopContacts = new ArrayList<>();// 联系人列表（用于展示）
    /**
     * Kept parallel to coopContacts: addContactsFromLocal appends to both, and editContact removes
     * or replaces the same position in both, so an adapter position picks the same contact in
     * either list.
     */
    private List<AddCoopContactListDTO> addContactDtos = new ArrayList<>();// 用于提交的联系人数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_partners);

        // findViews must run first because initViews and bindListener use the view fields, and
        // initViews must precede bindListener because initViews creates contactAdapter, which
        // bindListener attaches a listener to.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        personInChargeLayout = (LinearLayout) findViewById(R.id.lltOurPersonInCharge);
        personInChargeText = (TextView) findViewById(R.id.tvOurPersonInCharge);
        cityLayout = (LinearLayout) findViewById(R.id.lltCity);
        cityText = (TextView) findViewById(R.id.tvCity);
        partnerTypeLayout = (LinearLayout) findViewById(R.id.lltPartnerType);
        partnerTypeText = (TextView) findViewById(R.id.tvPartnerType);
        saveButton = (Button)findViewById(R.id.btnSave);

        nameEdit = (EditText) findViewById(R.id.edtName);
        phoneEdit = (EditText)findViewById(R.id.edtPhone);
        customerCodeEdit = (EditText) findViewById(R.id.edtCustomerCode);
        addressEdit = (EditText) findViewById(R.id.edtAddress);
        starLevelBar = (RatingBar) findViewById(R.id.rbPartnerLevel);
        remarkEdit = (EditText) findViewById(R.id.edtRemark);
        emailEdit = (EditText) findViewById(R.id.edtEmail);
        otherInfoLayout = (LinearLayout) findViewById(R.id.lltOtherInfo);
        contactRecyclerView = (RecyclerView) findViewById(R.id.rcyContact);
        addContactLayout = (LinearLayout) findViewById(R.id.lltAddContact);
        unFoldLayout = (LinearLayout) findViewById(R.id.lltUnFold);
        unFoldText = (TextView) findViewById(R.id.tvUnFold);
        unFoldImage = (ImageView) findViewById(R.id.imvUnFold);
        barBackButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {
        Intent dataIntent = getIntent();
        // 获取传进来的行为
        action = dataIntent.getIntExtra("action",ACTION_ADD);
        partnerGuid = dataIntent.getStringExtra("guid");

        // Filters and watchers are installed before the first updateSaveButton call, which paints
        // the button grey because the fields are still empty.
        initInputViews();
        updateSaveButton();

        // Created before any LoadCityTask can run, since that task queries cities through this
        // helper.
        dbHelper = new DBHelper(this);

        // In edit mode name and phone are shown but not focusable, so they cannot be changed; the
        // person-in-charge and contact sections are hidden and the extra-info block is shown
        // expanded.
        if (action == ACTION_UPDATE){
            titleText.setText("编辑个人客户");
            saveButton.setText("保存");
            nameEdit.setFocusable(false); // 设置名字为不可编辑
            phoneEdit.setFocusable(false); // 设置手机号码为不可编辑
            personInChargeLayout.setVisibility(View.GONE);
            contactRecyclerView.setVisibility(View.GONE); // 隐藏联系人相关的信息
            addContactLayout.setVisibility(View.GONE);
            unFoldLayout.setVisibility(View.GONE);
            otherInfoLayout.setVisibility(View.VISIBLE);
        }else {
            titleText.setText("添加个人客户");
            saveButton.setText("提交");
            // Only the add path asks the server for a new customer code; the edit path gets its
            // code from the loaded record.
            loadCustomerCode();
            personInChargeLayout.setVisibility(View.VISIBLE);
            contactRecyclerView.setVisibility(View.VISIBLE);
            addContactLayout.setVisibility(View.VISIBLE);
            unFoldLayout.setVisibility(View.VISIBLE);
            otherInfoLayout.setVisibility(View.GONE);
        }

        // Binds the adapter to coopContacts itself, so later changes to that list appear after
        // notifyDataSetChanged without passing a new list.
        initContactList();

        // 初始化星级数据
        new LoadStarLevelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // In edit mode this request is also what starts loading the record, so the record is only
        // filled once partnerTypes is populated.
        loadPartnerTypes();
    }

    /**
     * 只处理控件，不需要高耗时业务逻辑
     */
    private void initInputViews() {
        EditTextUtils.emojiFilter(nameEdit, 10);
        EditTextUtils.emojiFilter(customerCodeEdit, 8);
        EditTextUtils.emojiFilter(remarkEdit, 50);
        EditTextUtils.emojiFilter(emailEdit, 50);
        // setFilters replaces the filter array, so phoneEdit ends up with the 11-character length
        // limit as its only input filter.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)}); // 限制手机号码为11位
        // The four watched fields plus the rating bar are the inputs checkParams looks at, so each
        // change refreshes the save button style.
        phoneEdit.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        customerCodeEdit.addTextChangedListener(textWatcher);
        emailEdit.addTextChangedListener(textWatcher);
        starLevelBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                updateSaveButton();
            }
        });
    }

    private void initContactList(){
        contactAdapter = new PartnerDetailContactAdapter(activity);
        contactAdapter.setDataList(coopContacts);
        contactAdapter.setTitleName("客户联系人");
        contactRecyclerView.setAdapter(contactAdapter);
        contactRecyclerView.setNestedScrollingEnabled(false);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void bindListener(){
        personInChargeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is made lazily and kept per listener; when onClickProxy returns true
                // the click is swallowed and no picker opens. The other click listeners below
                // follow the same pattern.
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/AddIndividualClientActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picker returns the chosen person as the Serializable "OBJECT" extra;
                        // buildPartnerVO later sends it as the only entry of the contacts list.
                        personInCharge = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        personInChargeText.setText(personInCharge.getPersonName());
                    }
                },null,null);
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/AddIndividualClientActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // Passes the current city code so the picker can show the existing choice; null
                // when nothing has been picked or loaded yet.
                String cityCode = selectedCity != null
                        ? selectedCity.getCode() : null;
                AppRouterTool.goToSelectCityActivity(activity, 3, cityCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle b = data.getBundleExtra("bundle");
                        selectedCity = (City) b.getSerializable("city");
                        // Commas in the details name become dashes for display, e.g. "A,B,C" shows
                        // as "A-B-C"; buildPartnerVO applies the same mapping to the value it
                        // sends.
                        String detailName = StringUtils.isEmptyByString(selectedCity.getDetailsName());
                        cityText.setText(detailName.replaceAll(",", "-"));
                    }
                });
            }
        });

        partnerTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/AddIndividualClientActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // The dialog lists whatever partnerTypes holds at click time, which stays empty
                // until loadPartnerTypes succeeds.
                showPartnerTypeDialog(partnerTypes);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/AddIndividualClientActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // The button is always clickable even when styled as disabled, so validation runs
                // again here, this time showing the first failing message.
                if (!checkParams(true)){
                    return;
                }

                // Edit mode saves with one call; add mode first creates the customer and then
                // chains the partner and contact requests.
                if(action == ACTION_UPDATE){
                    updatePartner();
                } else {
                    createCustomer();
                }
            }
        });

        addContactLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/AddIndividualClientActivity$7",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                addContactsFromLocal();
            }
        });

        // position indexes coopContacts, the same list handed to the adapter, and the clicked
        // child's id chooses between edit, chat and call.
        contactAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                CoopContactVO coopContactVO = coopContacts.get(position);
                if (view.getId() == R.id.tvEdit) { // 编辑
                    editContact(coopContactVO, position);
                } else if (view.getId() == R.id.imvMessage) { // IM聊天
                    startChat(coopContactVO);
                } else if (view.getId() == R.id.imvPhone){ // 跳转拨打电话
                    PartnerContactUtil.showSelectCallPhoneDialog(activity, coopContactVO);
                }
            }
        });

        unFoldLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lacontact/AddIndividualClientActivity$9",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                drawUnFold();
            }
        });
    }

    /**
     * 展开/收起详细信息
     */
    public void drawUnFold() {
        // The current visibility of the extra-info block is the only toggle state, so each tap
        // flips the block, label and arrow together.
        if (otherInfoLayout.getVisibility() == View.GONE) { // 展开
            otherInfoLayout.setVisibility(View.VISIBLE);
            unFoldText.setText("收起");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_up_unarrow);
        } else { // 收起
            otherInfoLayout.setVisibility(View.GONE);
            unFoldText.setText("展开");
            unFoldImage.setImageResource(R.drawable.icon_dynamic_down_unarrow);
        }
    }

    private void startChat(CoopContactVO coopContactVO){
        final String logitalkId = coopContactVO.getLogitalkId();
        String name = coopContactVO.getName();
        // A contact without an IM id gets a message instead of a chat screen.
        if (StringUtils.isNotEmpty(logitalkId)) {
            AppRouterTool.startPrivateChat(activity,logitalkId,name);
        } else {
            showMessage("对方无IM帐号，发送消息失败");
        }
    }

    /**
     * 添加联系人（调用联系人选择页面）
     */
    private void addContactsFromLocal(){
        // Sends the phones already in the list to the contact picker along with the request.
        List<String> phones = PartnerContactUtil.generatePhoneList(coopContacts);
        AppRouterTool.goToAddPartnerContactsByLocal(activity, phones, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // 选择完联系人后更新列表
                if (data != null) {
                    List<AddCoopContactListDTO> contacts = (List<AddCoopContactListDTO>) data.getSerializableExtra("addCoopContactList");
                    if (contacts != null && contacts.size() > 0){
                        // Both lists grow by the same count in the same order, which keeps their
                        // positions aligned for editContact.
                        addContactDtos.addAll(contacts);
                        List<CoopContactVO> entities = PartnerContactUtil.addCoopContactListToCoopContactList(contacts);
                        coopContacts.addAll(entities);

                        contactAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 编辑联系人（调用编辑联系人页面）
     */
    private void editContact(CoopContactVO coopContactVO, final int position){
        List<String> phones = PartnerContactUtil.generatePhoneList(coopContacts);
        AppRouterTool.goToEditPartnerContactByLocal(activity, coopContactVO, phones, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    // On delete, the display list loses the entry at position, and the submit list
                    // loses it only when it has that many entries.
                    if (isDelete) {
                        coopContacts.remove(position);
                        if (position < addContactDtos.size()) {
                            addContactDtos.remove(position);
                        }
                        contactAdapter.notifyDataSetChanged();
                    } else {
                        List<AddCoopContactListDTO> contacts = (List<AddCoopContactListDTO>) data.getSerializableExtra("addCoopContactList");
                        if (contacts != null && contacts.size() > 0){
                            AddCoopContactListDTO dto = contacts.get(0);
                            // An edit result carries a one-element list; its first entry replaces
                            // the item at position in both lists, keeping them aligned.
                            addContactDtos.set(position,dto);
                            CoopContactVO entity = PartnerContactUtil.addCoopContactToCoopContact(dto);
                            coopContacts.set(position,entity);
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载合作伙伴类型
     */
    private void loadPartnerTypes() {
        // Requests the partner types for the current enterprise id; each result is converted to a
        // DictInfo so ArraySelectDialog and fillPartnerInfo can use GUID and name.
        RetrofitManager.createUnicronService()
                .getCoopEntType(PreferUtils.getEntId(activity), 1)
                .enqueue(new MegatronCallback<List<PartnerTypeVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<PartnerTypeVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<PartnerTypeVO>> tormevikBase) {
                        List<PartnerTypeVO> partnerTypeVOS = tormevikBase.getData();
                        for (PartnerTypeVO partnerTypeVO : partnerTypeVOS) {
                            DictInfo dictInfo = new DictInfo();
                            dictInfo.setGUID(partnerTypeVO.getGuid());
                            dictInfo.setName(partnerTypeVO.getTypeName());
                            partnerTypes.add(dictInfo);
                        }

                        // If this request fails only a message is shown and loadPartnerInfo is
                        // never called, so an edit form stays empty.
                        if (action == ACTION_UPDATE){ // 编辑才加载详情
                            loadPartnerInfo(partnerGuid);
                        }
                    }
                });
    }

    /**
     * 加载客户编码
     */
    private void loadCustomerCode() {
        // The loading dialog shown here is dismissed in onFinish, whichever of success or failure
        // ran.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getCustomerCode(PreferUtils.getEntId(aty), 1)
                .enqueue(new MegatronCallback<String>(aty) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<String> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> tormevikBase) {
                        String customerCode = tormevikBase.getData();
                        customerCodeEdit.setText(customerCode);
                    }
                });
    }

    private void loadPartnerInfo(String guid){
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getCoopEntInfo(guid)
                .enqueue(new MegatronCallback<PartnerBaseInfo>(aty) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<PartnerBaseInfo> tormevikBase) {
                        PartnerBaseInfo partner = tormevikBase.getData();
                        if (partner != null){
                            fillPartnerInfo(partner);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<PartnerBaseInfo> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    private void fillPartnerInfo(PartnerBaseInfo partner){
        nameEdit.setText(partner.getCoopName());
        phoneEdit.setText(partner.getCooperMobile());
        customerCodeEdit.setText(partner.getCustomerCode());
        // Converts the record's star dictionary id into a star count with starLevelDicts, then
        // truncates to int before setting the rating bar.
        int starNum = (int) StarLevelUtils.getStarNumByGuid(starLevelDicts, partner.getStarLevelDictId());
        starLevelBar.setRating(starNum);

        // 合作伙伴类型
        if (partnerTypes != null && partnerTypes.size() > 0) {
            // The loop has no break, so if several types share the record's type id the last one
            // in partnerTypes is selected.
            for (DictInfo dictInfo : partnerTypes) {
                if (dictInfo.getGUID().equals(partner.getTypeId())) {
                    selectedType = dictInfo;
                }
            }
            if (selectedType != null) {
                partnerTypeText.setText(selectedType.getName());
            }
        }

        // 地址
        if (StringUtils.isNotEmpty(partner.getRegionCode())){
            new LoadCityTask(this,partner.getRegionCode())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        addressEdit.setText(partner.getAddress());
        remarkEdit.setText(partner.getRemark());
        emailEdit.setText(partner.getEmail());

        // Setting text triggers the watchers as well, but this final call makes the style reflect
        // the rating that was set directly.
        updateSaveButton();
    }

    /**
     * 设置完成创建的结果并结束当前页面
     */
    private void finishWithResult(){
        // Lets the caller that started this page for a result see RESULT_OK before the page
        // closes.
        setResult(RESULT_OK);
        finish();
    }

    private void updatePartner(){
        getLoadDialog().show();
        // Editing reuses the incoming partnerGuid as entId in the request body.
        final AddPartnerVO addPartnerVO = buildPartnerVO(partnerGuid);// 编辑是直接公用guid即可
        RetrofitManager.createUnicronService()
                .setCoopEnt(addPartnerVO)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {
                        showMessage("修改成功");
                        finishWithResult();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    /**
     * 创建用户
     */
    private void createCustomer() {
        // No onFinish is overridden in this chain, so the loading dialog stays up across the
        // follow-up requests and each terminal branch dismisses it itself.
        getLoadDialog().show();
        String phone = phoneEdit.getText().toString();
        String name = nameEdit.getText().toString();
        RetrofitManager.createUnicronService()
                .addCustomer(phone, name)
                .enqueue(new MegatronCallback<AddCustomerVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<AddCustomerVO> tormevikBase) {
                        AddCustomerVO result = tormevikBase.getData();
                        // A response without data or without an id ends the chain here with a
                        // message instead of calling addCoopEnt.
                        if (result != null && StringUtils.isNotEmpty(result.getId())) {
                            addPartnerEnt(result.getId());
                        } else {
                            showMessage("获取企业id失败");
                            getLoadDialog().dismiss();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<AddCustomerVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 新增合作伙伴
     * @param guid 新增成功返回的guid
     */
    private void addPartnerEnt(String guid){
        AddPartnerVO addPartnerVO = buildPartnerVO(guid);
        RetrofitManager.createUnicronService()
                .addCoopEnt(addPartnerVO)
                .enqueue(new MegatronCallback<AddCoopEntVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<AddCoopEntVO> tormevikBase) {
                        showMessage("添加成功");
                        // Contacts are uploaded only when some were picked and the response
                        // carries a coop enterprise id; otherwise the page finishes right away.
                        if (addContactDtos.size() > 0) { // 添加联系人
                            if (tormevikBase.getData() != null &&
                                    StringUtils.isNotEmpty(tormevikBase.getData().getCoopEntId())){
                                uploadContacts(tormevikBase.getData().getCoopEntId());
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

    @NonNull
    private AddPartnerVO buildPartnerVO(String guid) {
        AddPartnerVO addPartnerVO = new AddPartnerVO();
        // entId is the new customer id in add mode and partnerGuid in edit mode.
        addPartnerVO.setEntId(guid);
        addPartnerVO.setCooperMobile(phoneEdit.getText().toString());
        addPartnerVO.setCoopName(nameEdit.getText().toString());
        // The rating is truncated to int before lookup, so 3.5 stars maps to the id for 3;
        // checkParams has already ensured it is above 0.
        addPartnerVO.setStarLevelId(StarLevelUtils.getStarLevelIdByStarNum(starLevelDicts, (int) starLevelBar.getRating()));
        addPartnerVO.setCustomerCode(customerCodeEdit.getText().toString());
        addPartnerVO.setCustomerType(AddPartnerRoleType.CLIENT_INDIVIDUAL.getId());
        addPartnerVO.setEntClassify(1);// 个人
        addPartnerVO.setFrientEntClassify(1); // 个人

        // 我方负责人
        if (personInCharge != null) {
            OurContactInfo linkMan = new OurContactInfo();
            linkMan.setMobile(personInCharge.getPersonPhone());
            linkMan.setPosition(personInCharge.getPersonPosition());
            linkMan.setName(personInCharge.getPersonName());
            List<OurContactInfo> contacts = new ArrayList<OurContactInfo>();
            contacts.add(linkMan);
            addPartnerVO.setContactsList(contacts);
        }

        // 合作伙伴类型
        if (selectedType != null) {
            addPartnerVO.setTypeId(selectedType.getGUID());
        }

        // 地址
        if (selectedCity != null) {
            // City and region code are sent only when a city is known, with commas turned into
            // dashes as in the city label.
            addPartnerVO.setCity(StringUtils.isEmptyByString(selectedCity.getDetailsName()).replace(",", "-"));
            addPartnerVO.setRegionCode(selectedCity.getCode());
        }

        addPartnerVO.setAddress(addressEdit.getText().toString());
        addPartnerVO.setEmail(emailEdit.getText().toString());
        addPartnerVO.setRemark(remarkEdit.getText().toString());
        return addPartnerVO;
    }

    /**
     * 上传联系人
     * @param guid 成功返回的guid
     */
    private void uploadContacts(String guid){
        // The loading dialog opened by createCustomer is dismissed in onFinish here.
        AddCoopContactDTO coopContactDTO = buildCoopContactDTO(guid);
        RetrofitManager.createUnicronService()
                .addCoopContacts(coopContactDTO)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {
                        // finishWithResult runs only on success; on failure the message is shown
                        // and the page stays open.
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
     * 组装联系人实体
     * @param guid 成功返回的guid
     * @return 联系人实体
     */
    private AddCoopContactDTO buildCoopContactDTO(String guid){
        AddCoopContactDTO coopContactDTO = new AddCoopContactDTO();
        coopContactDTO.setType(2);
        coopContactDTO.setEntId(guid);
        coopContactDTO.setContactsList(addContactDtos);
        return coopContactDTO;
    }

    /**
     * 检测参数，检测通过将按钮设置为高亮
     */
    private void updateSaveButton(){
        // Validates silently, so typing never produces a message; the result only switches the
        // button between the orange and grey styles.
        boolean isSatisfy = checkParams(false);
        if (isSatisfy){
            saveButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 检测参数
     * @param showToast 不通过时是否提示
     * @return 是否通过检测
     */
    private boolean checkParams(boolean showToast) {
        // Required fields are checked in order name, phone, code, rating, and only the first
        // failure sets msg; e.g. an empty name reports the name message even if the phone is also
        // wrong.
        boolean isSuc = false;
        String msg = "";
        if (StringUtils.isEmpty(nameEdit.getText().toString())) {
            msg = "请填写客户名称";
        } else if (!StringUtils.isPhone(phoneEdit.getText().toString())) {
            msg = "请填写正确的手机号码";
        } else if (StringUtils.isEmpty(customerCodeEdit.getText().toString())) {
            msg = "请填写客户编码";
        } else if (starLevelBar.getRating() <= 0) {
            msg = "请选择客户星级";
        } else {
            isSuc = true;
        }

        // The optional email is checked only after all required fields pass: with valid required
        // fields and email "abc", isSuc flips back to false and msg becomes the email message,
        // while an empty email passes.
        if (StringUtils.isEmpty(msg)) {
            String email = emailEdit.getText().toString();
            if (StringUtils.isNotEmpty(email) && !StringUtils.isEmail(email)) {
                msg = "请输入正确的邮箱";
                isSuc = false;
            }
        }

        // With showToast false the result is returned without any message, which is how
        // updateSaveButton uses this method.
        if (!isSuc && showToast && StringUtils.isNotEmpty(msg)){ //  未通过
            showMessage(msg);
        }
        return isSuc;
    }

    /**
     * Initialized with the instance, so it already exists when initInputViews registers it on the
     * four edit fields; only afterTextChanged does work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSaveButton();
        }
    };

    /**
     * Closes the page without calling setResult, so a caller waiting for a result receives
     * RESULT_CANCELED.
     */
    public void btnBarBack_Click(View view){
        finish();
    }

    private void showPartnerTypeDialog(List<DictInfo> dictInfos) {
        // An empty id is passed when no type is chosen yet; otherwise the dialog receives the GUID
        // of the current choice.
        String selectedId = "";
        if (selectedType != null) {
            selectedId = this.selectedType.getGUID();
        }
        selectDialog = new ArraySelectDialog(this, "请选择合作伙伴类型", dictInfos,
                new ArraySelectDialog.DialogSelectListener() {
                    @Override
                    public void backSelect(Object selectItem) {
                        selectDialog.dismiss();
                        // The chosen item replaces selectedType, which buildPartnerVO later sends
                        // as the type id.
                        selectedType = (DictInfo) selectItem;
                        partnerTypeText.setText(selectedType.getName());
                    }
                }, selectedId);

        selectDialog.show();
    }

    /**
     * Loads the star-level dictionary on a worker thread and writes it straight into the activity
     * handed to doInBackground; no onPostExecute step is needed because nothing is redrawn.
     */
    private static class LoadStarLevelTask extends WeakAsyncTask<Void, Void, Void, AddIndividualClientActivity> {

        public LoadStarLevelTask(AddIndividualClientActivity object) {
            super(object);
        }

        @Override
        protected Void doInBackground(AddIndividualClientActivity object, Void... p) {
            object.starLevelDicts = DictDataStorage.getDictInfo(object, DictType.EntStarLevel);
            return null;
        }
    }

    /**
     * Looks up a City by region code through the activity's dbHelper in the background, then
     * updates the city label in onPostExecute when a city was found.
     */
    private static class LoadCityTask extends WeakAsyncTask<Void, Void, Void, AddIndividualClientActivity> {

        private String cityCode;

        public LoadCityTask(AddIndividualClientActivity object, String cityCode) {
            super(object);
            this.cityCode = cityCode;
        }

        @Override
        protected Void doInBackground(AddIndividualClientActivity object, Void... p) {
            object.selectedCity = object.dbHelper.getCityByCode(cityCode);
            return null;
        }

        @Override
        protected void onPostExecute(AddIndividualClientActivity object, Void aVoid) {
            // A code with no matching city leaves selectedCity null and the label unchanged, so no
            // city is sent on save unless the user picks one.
            if (object.selectedCity != null) {
                String detailName = StringUtils.isEmptyByString(object.selectedCity.getDetailsName());
                object.cityText.setText(detailName.replaceAll(",", "-"));
            }
        }
    }
}
