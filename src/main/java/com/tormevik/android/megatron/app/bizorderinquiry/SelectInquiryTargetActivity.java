/*
 * Screen where the user picks who receives a price inquiry (carrier or driver), confirms a contact
 * name and phone number and chooses a quote time slot, then is routed on through AppRouterTool.
 * onCreate binds the views, reads the intent extras and the stored user data, and starts a
 * background check whose result decides whether the carrier/driver choice is shown at all. Text
 * watchers and the time grid keep the enter button's look in step with validateInput, and a click
 * re-runs the same validation, showing a message, before building a GoToInquiryPriceDTO. Any order
 * draft passed in the intent is forwarded next to that DTO.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.GoToInquiryPriceDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bizorderinquiry.adapter.InquiryPriceTimeAdapter;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * Describe:选择询价对象
 */
public class SelectInquiryTargetActivity extends CommonActivity {
    
    /**
     * Values for the "fromSource" extra; the one read in initData is passed to every AppRouterTool
     * call in goToInquiryPrice.
     */
    public static final int SOURCE_CREATE_ORDER = 0;           //新建订单
    public static final int SOURCE_CREATE_CONSIGN_ORDER = 1;   //新建委托单
    public static final int SOURCE_ORDER_LIST = 2;             //订单列表
    public static final int SOURCE_CONSIGN_ORDER_LIST = 3;     //委托单列表

    private TextView titleView;
    private Button backButton;
    private Button rightButton;
    private ImageView carrierImage;
    private ImageView driverImage;
    private RecyclerView timeRecycler;
    private Button enterButton;

    private InquiryPriceTimeAdapter timeAdapter;

    private RelativeLayout carrierLayout;
    private ImageView carrierCheck;
    private RelativeLayout driverLayout;
    private ImageView driverCheck;
    private EditText contactEdit;
    private EditText phoneEdit;

    private TextView onlyCarrierText;
    private LinearLayout targetLayout;

    /**
     * Holds 0 until the user taps carrier or driver; goToInquiryPrice treats 0 as carrier.
     */
    private int quotedPriceType;    //询价类型

    private String relationOrderGuid;  //订单ID

    private String inquiryId;   //询价ID

    private int orderType;
    /**
     * Grid position of the chosen slot; 0, the initial value, counts as nothing chosen in
     * validateInput, so position 0 can never pass validation.
     */
    private int selectedTime;   //选择的时间
    /**
     * When non-null it takes precedence over addConsignOrderDTO in goToInquiryPrice.
     */
    private AddOrderDTO addOrderDTO;    //订单
    private AddConsignOrderParamDTO addConsignOrderDTO;  //委托单
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_inquiry_target);
        // Order matters: initData uses the views bound here, and bindListeners attaches a listener
        // to timeAdapter, which initData creates, so swapping these calls would throw a
        // NullPointerException.
        bindViews();
        initData();
        bindListeners();
    }

    private void bindViews(){
        titleView = (TextView) findViewById(R.id.tevtitle);
        backButton = (Button) findViewById(R.id.btnBarBack);
        rightButton = (Button) findViewById(R.id.titlerightbtn);
        carrierImage = (ImageView) findViewById(R.id.imvInquiryToCarrier);
        driverImage = (ImageView) findViewById(R.id.imvInquiryToDriver);
        timeRecycler = (RecyclerView) findViewById(R.id.rcyInquiryTime);
        enterButton = (Button) findViewById(R.id.btnEnter);
        carrierLayout = (RelativeLayout) findViewById(R.id.rltInquiryToCarrier);
        carrierCheck = (ImageView) findViewById(R.id.imvSelectCarrier);
        driverLayout = (RelativeLayout) findViewById(R.id.rltInquiryToDriver);
        driverCheck = (ImageView) findViewById(R.id.imvSelectDriver);
        contactEdit = (EditText) findViewById(R.id.edtContact);
        phoneEdit = (EditText) findViewById(R.id.edtPhone);
        onlyCarrierText = (TextView) findViewById(R.id.tvOnlyInquiryToCarrier);
        targetLayout = (LinearLayout) findViewById(R.id.lltSelectTarget);
    }

    private void initData(){
        titleView.setText("选择询价对象");

        //获取订单id
        relationOrderGuid = getIntent().getStringExtra("guid");
        // A missing extra falls back to the UNKNOWN type id converted to int; a missing
        // "fromSource" falls back to SOURCE_CREATE_ORDER.
        orderType = getIntent().getIntExtra("orderType", StringUtils.toInt(BizOrderType.UNKNOWN.getTypeId()));
        addOrderDTO = (AddOrderDTO) getIntent().getSerializableExtra("addOrderDTO");
        addConsignOrderDTO = (AddConsignOrderParamDTO) getIntent().getSerializableExtra("addConsignOrderParamDTO");
        fromSource = getIntent().getIntExtra("fromSource", SOURCE_CREATE_ORDER);
        inquiryId = getIntent().getStringExtra("inquiryId");

        // Caps input at 10 characters for the contact and 13 for the phone; the filters also apply
        // to the prefilled text set just below.
        contactEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        //设置当前的联系人和手机号码
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
        // With no stored user info the contact stays empty and validation fails until one is
        // typed. The prefill here runs before bindListeners adds the text watchers, so the
        // explicit updateEnterButton call at the end of this method is what styles the button for
        // it.
        if(userInfo != null){
            contactEdit.setText(userInfo.getNickName());
            // The cursor stays hidden until the field is tapped (see the click listeners in
            // bindListeners).
            contactEdit.setCursorVisible(false);
        }
        // Runs asynchronously; targetLayout and onlyCarrierText keep their layout-defined
        // visibility until the task finishes.
        loadAppInfo();
        phoneEdit.setText(PreferUtils.getPersonMobile());
        phoneEdit.setCursorVisible(false);
        timeAdapter = new InquiryPriceTimeAdapter(this);
        // Four time slots per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        timeRecycler.setLayoutManager(layoutManager);
        timeRecycler.setAdapter(timeAdapter);
        timeRecycler.addItemDecoration(new CustomAdapter.SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item_margin)));

        updateEnterButton();
    }

    private void loadAppInfo(){
        new LoadAppInfoTask(this).executeOnExecutor(WeakAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, so it holds no implicit reference to the activity; each callback instead receives
     * the activity as a parameter from WeakAsyncTask.
     */
    private static class LoadAppInfoTask extends WeakAsyncTask<Void, Void, Boolean, SelectInquiryTargetActivity> {

        LoadAppInfoTask(SelectInquiryTargetActivity activity){
            super(activity);
        }

        @Override
        protected Boolean doInBackground(SelectInquiryTargetActivity activity, Void... params) {
            return queryAppInstalled(activity, params);
        }

        @Override
        protected void onPostExecute(SelectInquiryTargetActivity activity, Boolean aBoolean) {
            updateVisibility(activity, aBoolean);
        }

        protected Boolean queryAppInstalled(SelectInquiryTargetActivity activity, Void... params){
            // Skips the database query when the activity is already finishing and reports false.
            if(activity.isFinishing()){
                return false;
            }
            String personID = PreferUtils.getPersonID(activity);
            String entId = PreferUtils.getEntId(activity);
            MiniAppInfoDao dao = new MiniAppInfoDao(activity);
            // Asks MiniAppInfoDao whether the stored person and enterprise ids have the app
            // identified by "3".
            return dao.isHaveAppByUserAndEnt(personID, entId, "3");
        }

        protected void updateVisibility(SelectInquiryTargetActivity activity, Boolean isInsall){
            // The result arrives after the background work, when the activity may already be
            // finishing; no views are touched then.
            if(activity.isFinishing()){
                return;
            }
            // True shows the carrier/driver choice; false hides it and shows the carrier-only
            // notice, so unless a target was tapped before the task finished, quotedPriceType
            // stays 0 and goToInquiryPrice takes the carrier route.
            if(isInsall){
                activity.targetLayout.setVisibility(View.VISIBLE);
                activity.onlyCarrierText.setVisibility(View.GONE);
            }else{
                activity.targetLayout.setVisibility(View.GONE);
                activity.onlyCarrierText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindListeners(){
        //询价
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-validates with the message shown; the button stays clickable even when styled
                // as disabled.
                if(validateInput(true)){
                    goToInquiryPrice();
                }
            }
        });
        //询价给承运商
        carrierLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInquiryType(InquiryPriceType.CARRIER.getVal());
            }
        });
        //询价给司机
        driverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInquiryType(InquiryPriceType.DRIVER.getVal());
            }
        });
        //选择时间
        timeAdapter.setOnItemListener(new InquiryPriceTimeAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // Stores the position both here and in the adapter, so the grid redraws its
                // highlight and validation sees the choice.
                selectedTime = position;
                timeAdapter.setCurrentTime(position);
                timeAdapter.notifyDataSetChanged();
                updateEnterButton();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-styles after each edit so the button's look tracks validity as the user
                // types.
                updateEnterButton();
            }
        });
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEnterButton();
            }
        });

        contactEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the cursor hidden in initData once the user taps the field.
                contactEdit.setCursorVisible(true);
            }
        });
        phoneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setCursorVisible(true);
            }
        });
    }

    /**
     * 更新按钮状态
     */
    private void updateEnterButton(){
        // Only changes appearance; clicks are still gated by validateInput(true) in the click
        // listener.
        if(validateInput(false)){
            enterButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            enterButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            enterButton.setBackgroundResource(R.drawable.btn_bg_disable);
            enterButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 点击询价按钮验证参数是否可以跳转
     * @return true可以，false不可以
     */
    private boolean validateInput(boolean showToast){
        // Checks run in the order contact, phone, time slot, and only the first failure sets the
        // message; e.g. an empty contact with no slot chosen reports only the contact message.
        String errorMessage = "";

        if(StringUtils.isEmpty(contactEdit.getText().toString())){
            errorMessage = "请填写联系人";
        }else{
            // The number passes if it matches either the mobile or the landline check in
            // StringUtils.
            boolean isPhoneOk = StringUtils.isPhone(phoneEdit.getText().toString());     //验证是否是手机号
            boolean isHomePhoneOk = StringUtils.isTelephone(phoneEdit.getText().toString());   //验证是否是座机号
            if(!isPhoneOk&&!isHomePhoneOk){
                errorMessage = "请输入正确手机号或座机号";
            }else if(selectedTime == 0){
                errorMessage = "请选择报价时效";
            }
        }

        boolean isOk = true;
        if(StringUtils.isNotEmpty(errorMessage)){
            isOk = false;
            if(showToast){
                // A message is shown only for a real click; updateEnterButton passes false so
                // nothing pops up while typing.
                showMessage(errorMessage);
            }
        }

        return isOk;
    }

    /**
     * 询价
     */
    private void goToInquiryPrice(){

        GoToInquiryPriceDTO dto = new GoToInquiryPriceDTO();
        dto.setContacts(contactEdit.getText().toString());
        dto.setPhone(phoneEdit.getText().toString());
        dto.setPrescription(selectedTime);
        // An untouched selection (0) is sent as carrier, e.g. a user who never tapped a target
        // gets CARRIER's value in the DTO.
        int quotedPriceType = this.quotedPriceType==0?InquiryPriceType.CARRIER.getVal(): this.quotedPriceType;
        dto.setQuotedPriceType(quotedPriceType);
        dto.setRelationOrderGuid(relationOrderGuid);
        dto.setRelationOrderType(orderType);
        // Null when the intent carried no "inquiryId" extra.
        dto.setGuid(inquiryId);

        // Compares the field rather than the local, so an unset 0 falls to the carrier branch,
        // matching the value already put in the DTO.
        if(this.quotedPriceType == InquiryPriceType.DRIVER.getVal()){   //询价给司机

            // An order draft wins over a consignment draft; with neither, only the DTO and the
            // source are passed.
            if(addOrderDTO != null){
                AppRouterTool.goToInquiryPriceFromDriver(this, dto, addOrderDTO, fromSource);
            }else if(addConsignOrderDTO != null){
                AppRouterTool.goToInquiryPriceFromDriver(this, dto, addConsignOrderDTO, fromSource);
            }else {
                AppRouterTool.goToInquiryPriceFromDriver(this, dto, fromSource);
            }
        }else{      //询价给承运商

            if(addOrderDTO != null){
                AppRouterTool.goToInquiryPriceFromCarrier(this, dto, addOrderDTO, fromSource);
            }else if(addConsignOrderDTO != null){
                AppRouterTool.goToInquiryPriceFromCarrier(this, dto, addConsignOrderDTO, fromSource);
            }else {
                AppRouterTool.goToInquiryPriceFromCarrier(this, dto, fromSource);
            }
        }
    }

    /**
     * 选择询价类型
     */
    private void setInquiryType(int type){
        quotedPriceType = type;
        // Any value other than CARRIER's is drawn as driver; the orange frame and the check mark
        // follow the selection.
        if(type == InquiryPriceType.CARRIER.getVal()){
            driverLayout.setBackgroundResource(R.drawable.btn_bg_grey_frame);
            carrierLayout.setBackgroundResource(R.drawable.btn_bg_orange_frame);
            driverCheck.setVisibility(View.GONE);
            carrierCheck.setVisibility(View.VISIBLE);
        }else{
            driverLayout.setBackgroundResource(R.drawable.btn_bg_orange_frame);
            carrierLayout.setBackgroundResource(R.drawable.btn_bg_grey_frame);
            driverCheck.setVisibility(View.VISIBLE);
            carrierCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void btnBarBack_Click(View view){
        finish();
    }
}
