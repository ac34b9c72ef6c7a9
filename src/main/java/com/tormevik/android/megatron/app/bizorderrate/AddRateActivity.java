/*
 * Screen that creates, edits or enables a rate product, chosen by the "action" intent extra. In
 * add mode the business type comes from the intent; in edit and enable modes loadProductDetail
 * fetches the product, keeps it as originalRate and fills the form through fillData. Rate lines,
 * trial customers and discount customers are gathered from other screens through AppRouterTool
 * callbacks that write back into this activity's fields and lists. Changes to the name, the price
 * type and the number of rate lines rerun checkInput(false) to restyle the submit button.
 * Submitting validates again, builds an AddRateVO that includes the IDs of deleted lines, calls
 * the add or update endpoint, then posts a refresh event and finishes.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddRateVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateDiscountCustomerType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RatePriceType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTrialCustomerType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RefreshRateSetListEvent;
import com.tormevik.android.megatron.app.bean.bizorderrate.TrialCustomerVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bizorderrate.adapter.RateInfoAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSetUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增运价活动
 *
 */
public class AddRateActivity extends CommonActivity {

    private TextView tvTitle;           //运价标题

    private EditText edtProductName;    //运价名称输入框
    private TextView tvBusinessType;    //业务类型
    private TextView tvPriceType;       //价格类型
    private EditText edtRemark;         //运价说明输入框
    private LinearLayout lltRateInfoCount; //价格信息条数布局
    private TextView tvRateInfoCount;      //价格信息条数TextView
    private SwipeMenuListView lvRateInfo;  //价格信息列表
    private LinearLayout lltAddRateInfo;   //添加价格信息布局

    private LinearLayout lltTrialCustomer;      //试用客户布局
    private TextView tvTrialCustomer;           //试用客户内容TextView
    private LinearLayout lltDiscountCustomer;   //优惠客户布局
    private TextView tvDiscountCustomer;        //优惠客户内容TextView


    private Button btnSubmit;            //保存或更新按钮
    private ScrollView scrollView;       //主布局ScrollView


    /************************************** 下面是值变量,不是UI控件 ********************************************/

    private int businessType;            // 业务类型
    /**
     * Starts as UNKNOWN, which checkInput rejects, so the form cannot be submitted until a price
     * type is picked in the dialog or loaded by fillData.
     */
    private int priceType = RatePriceType.UNKNOWN.getValue(); //价格类型,默认值是未知
    //试用客户类型,此类型分全范围和指定客户,默认值是全范围
    private int trialCustomerType = RateTrialCustomerType.FULL_RANGE.getValue();
    //优惠客户类型,此类型分全范围和指定客户
    private int discountCustomerType;

    /**
     * Read once in initData from the "action" extra and compared against ACTION_ADD, ACTION_UPDATE
     * and ACTION_START throughout; it picks the title, the validation rules, the server call and
     * the success message.
     */
    private int actionType;               //操作类型
    private String productId;             //详情ID,只在修改或启用时传递

    /**
     * Handed to rateInfoAdapter in setupRateInfoList; every later change is made in place (add,
     * remove, set, clear) and followed by notifyDataSetChanged, and the field is never reassigned.
     */
    private List<RateInfoVO> rateInfoList = new ArrayList<>(); //线路信息
    private List<TrialCustomerVO> trialCustomerList = new ArrayList<>();//试用客户列表
    /**
     * Unlike the other lists this one starts null and is replaced wholesale by the discount screen
     * result or by fillData; it is set back to null whenever the trial customers change.
     */
    private List<DiscountCustomerVO> discountCustomerList;//优惠客户列表

    /**
     * Set only when loadProductDetail receives non-null data; checkInput blocks update and enable
     * while it is null, and buildDelLines compares its address list against rateInfoList.
     */
    private AddRateVO originalRate;       //原运价详情(修改或启用时要传递)
    private RateInfoAdapter rateInfoAdapter;


    /**
     * Values expected in the "action" intent extra; a missing extra is treated as ACTION_ADD.
     */
    public static final int ACTION_ADD = 1;    // 新增
    public static final int ACTION_UPDATE = 2; // 修改
    public static final int ACTION_START = 3;  // 启用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rate);

        // bindViews must run first because initData and setupListeners use the views, and initData
        // must precede setupListeners because it creates rateInfoAdapter, on which setupListeners
        // registers the item click listener.
        bindViews();
        initData();
        setupListeners();
    }

    /**
     * 绑定UI控件
     */
    private void bindViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtProductName = (EditText) findViewById(R.id.edtProductName);
        tvBusinessType = (TextView) findViewById(R.id.tvBusinessType);
        tvPriceType = (TextView) findViewById(R.id.tvPriceType);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        lltRateInfoCount = (LinearLayout) findViewById(R.id.lltRateInfoCount);
        tvRateInfoCount = (TextView) findViewById(R.id.tvRateInfoCount);
        lvRateInfo = (SwipeMenuListView) findViewById(R.id.lvRateInfo);
        lltAddRateInfo = (LinearLayout) findViewById(R.id.lltAddRateInfo);
        lltTrialCustomer = (LinearLayout) findViewById(R.id.lltTrialCustomer);
        tvTrialCustomer = (TextView) findViewById(R.id.tvTrialCustomer);
        lltDiscountCustomer = (LinearLayout) findViewById(R.id.lltDiscountCustomer);
        tvDiscountCustomer = (TextView) findViewById(R.id.tvDiscountCustomer);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    private void initData(){
        // 根据Intent的Action来构造不同操作
        actionType = getIntent().getIntExtra("action", ACTION_ADD);
        // Add mode takes the business type from the caller, WHOLE_ORDER if absent, and fills
        // nothing else; the other two modes start empty and wait for loadProductDetail to fill the
        // form.
        if (actionType == ACTION_ADD) {
            businessType = getIntent().getIntExtra("rateBusinessType", RateBusinessType.WHOLE_ORDER.getValue());
            tvBusinessType.setText(RateBusinessType.getEnumForId(businessType).getStrValue());
            tvTitle.setText("新增运价");
        } else if (actionType == ACTION_UPDATE){
            productId = getIntent().getStringExtra("productId");
            tvTitle.setText("修改运价");
            // The request is enqueued asynchronously, so the rest of initData, including creation
            // of the rateInfoAdapter that fillData uses, runs before the response is handled.
            loadProductDetail(productId);
        } else if (actionType == ACTION_START){
            productId = getIntent().getStringExtra("productId");
            tvTitle.setText("启用确认");
            btnSubmit.setText("确定启用");
            loadProductDetail(productId);
        }

        EditTextUtils.emojiFilter(edtProductName, 15); //姓名过滤表情
        setupRemarkInput();   //运价说明输入框设置为可滚动
        setupRateInfoList();  //设置"价格信息"列表
        // Runs here so the button starts in its disabled style; in update and enable modes it runs
        // again at the end of fillData once data arrives.
        updateSubmitButton(); //更新保存按钮状态
    }

    /**
     * 运价说明输入框设置为可滚动
     */
    private void setupRemarkInput(){
        // Starts at one visible line but accepts multi-line text and wraps instead of scrolling
        // sideways.
        edtRemark.setLines(1);
        edtRemark.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
        edtRemark.setHorizontallyScrolling(false);
        edtRemark.setSingleLine(false);
    }

    /**
     * 设置"价格信息"列表
     */
    private void setupRateInfoList(){
        rateInfoAdapter = new RateInfoAdapter(activity);
        // Only add mode knows the business type at this point; update and enable modes pass it to
        // the adapter in fillData.
        if (actionType == ACTION_ADD){
            rateInfoAdapter.setRateBusinessType(businessType);
        }
        rateInfoAdapter.setDataList(rateInfoList);
        rateInfoAdapter.setMaxDisplayNum(5);
        lvRateInfo.setAdapter(rateInfoAdapter);
        lvRateInfo.setNoScroll(true);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets a single swipe action, a 90 dp wide delete item with an icon,
                // which is why the click listener below ignores the item index.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                deleteItem.setWidth(DensityUtils.dip2px(activity, 90));
                deleteItem.setIcon(R.drawable.icon_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        lvRateInfo.setMenuCreator(creator);

        lvRateInfo.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes rateInfoList directly because the adapter was given the same
                // list; after removal the count label and button style are refreshed too.
                rateInfoList.remove(position);
                rateInfoAdapter.notifyDataSetChanged();
                updateRateInfoCount();
                updateSubmitButton();
                // Returning false lets the swipe library close the open menu after the delete.
                return false;
            }
        });

        lvRateInfo.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
            @Override
            public void onMenuSmoothClose() {
                // The adapter refresh is posted to run 350 ms later instead of inside the close
                // callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateInfoAdapter.notifyDataSetChanged();
                    }
                }, 350);
            }
        });
        lvRateInfo.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // The boolean is inverted in requestParentDisallowIntercept: false here stops the
                // ScrollView from intercepting touches while a row is swiped, and true in
                // onSwipeEnd hands scrolling back to it.
                requestParentDisallowIntercept(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                requestParentDisallowIntercept(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 350 ms delay the rows are refreshed only if the swipe left no
                        // menu open; an open menu is left as it is.
                        if(!lvRateInfo.isMenuOpen()){
                            rateInfoAdapter.notifyDataSetChanged();
                        }
                    }
                }, 350);
            }
        });

        lvRateInfo.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {
            @Override
            public void onHorizontalSwipe(boolean isLeft) {
                // Only leftward horizontal swipes trigger a refresh.
                if(isLeft){
                    rateInfoAdapter.notifyDataSetChanged();
                }
            }
        });

        lvRateInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list or the page hides the keyboard; returning false lets the touch
                // continue to the view's own handling, so scrolling and swiping still work.
                hideSoftInputMethod();
                return false;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });
    }


    /**
     * 更新价格信息条数
     */
    private void updateRateInfoCount(){
        // An empty list hides the whole count row, which also removes the entry to the full edit
        // list that is wired to lltRateInfoCount.
        if (rateInfoList.size() == 0){
            lltRateInfoCount.setVisibility(View.GONE);
        } else {
            lltRateInfoCount.setVisibility(View.VISIBLE);
            tvRateInfoCount.setText("共" + rateInfoList.size() + "条");
        }
    }

    /**
     * 申请父控件不去拦截事件
     */
    private void requestParentDisallowIntercept(boolean disallow) {
        // The argument is negated before reaching the platform call: disallow true lets the
        // ScrollView intercept again and false blocks it, so callers pass the opposite of the
        // platform method's meaning.
        scrollView.requestDisallowInterceptTouchEvent(!disallow);
    }

    private void setupListeners(){
        edtProductName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the name reruns the non-prompting validation so the button style
                // follows the input.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvPriceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceTypeDialog();
            }
        });

        lltAddRateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked against the current count before any screen opens; the same
                // current count is also passed on to the rate line screen.
                if(rateInfoList.size() >= 500){
                    showMessage("价格内最多可设置500条线路");
                    return;
                }
                // Adding lines is a two-step chain: first a main route picker, then, only if it
                // returns at least one route, a screen that builds rate lines for those routes and
                // the current business type.
                AppRouterTool.goToSelectMainRouteActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent dataIntent) {
                        List mainRoutes = (List) dataIntent
                                .getSerializableExtra("mainRouteList");
                        if (mainRoutes != null && mainRoutes.size() > 0) {
                            AppRouterTool.goToAddRateInfoListActivity(activity, businessType, mainRoutes,
                                    rateInfoList.size(), new ActivityResultCallback() {
                                        @Override
                                        public void onResultOk(Intent dataIntent) {
                                            List<RateInfoVO> infoList = (List<RateInfoVO>) dataIntent.getSerializableExtra("rateInfoList");
                                            if (infoList != null && infoList.size() > 0) {
                                                //新增的都放在第一行
                                                rateInfoList.addAll(0,infoList);
                                            }
                                            // An empty or missing result adds nothing, but the
                                            // list, count and button are still refreshed.
                                            rateInfoAdapter.notifyDataSetChanged();
                                            updateRateInfoCount();
                                            updateSubmitButton();
                                        }
                                    });
                        }
                    }
                });
            }
        });


        lltTrialCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current trial list is passed to the picker, and handleTrialCustomerResult
                // then rebuilds it from the returned data.
                AppRouterTool.goToSelectTrialDesignationCustomer(activity,
                        trialCustomerList, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent dataIntent) {
                                handleTrialCustomerResult(dataIntent);
                            }
                        });
            }
        });

        lltDiscountCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null unless specific trial customers are chosen; in that case they are
                // converted so the discount screen receives them along with the current discount
                // choice and business type.
                List entpartnersList = null;
                //如果"指定客户"被选中，需要获取"指定客户"列表，跳转至"优惠客户"时去除试用客户
                if (trialCustomerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()){
                    entpartnersList = RateSetUtil.trialCustomerListToEntPartnersList(trialCustomerList);
                }
                AppRouterTool.goToSelectDiscountCustomer(activity, trialCustomerType, entpartnersList,
                        discountCustomerType, discountCustomerList, businessType,
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent dataIntent) {
                                handleDiscountCustomerResult(dataIntent);
                            }
                        });
            }
        });

        lltRateInfoCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToRateInfoListForEdit(activity, businessType, rateInfoList,
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent dataIntent) {
                                // The local list is cleared before the result is read, so a
                                // missing or empty result leaves no rate lines and the count row
                                // hidden.
                                rateInfoList.clear();
                                List<RateInfoVO> infoList = (List<RateInfoVO>) dataIntent.getSerializableExtra("rateInfoList");
                                if(infoList != null && infoList.size() > 0){
                                    rateInfoList.addAll(infoList);
                                }
                                rateInfoAdapter.notifyDataSetChanged();
                                updateRateInfoCount();
                                updateSubmitButton();
                            }
                        });
            }
        });

        //修改价格信息
        rateInfoAdapter.setOnItemViewClickListener(new RateInfoAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, final int position) {
                // position is final so the callback can write the edited line back to the same
                // index; the count does not change, so only the adapter is refreshed, and a null
                // result keeps the old line.
                RateInfoVO rateInfo = rateInfoList.get(position);
                AppRouterTool.goToUpdateRateInfoActivity(activity, businessType, rateInfo,
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent dataIntent) {
                                RateInfoVO rateInfo = (RateInfoVO) dataIntent.getSerializableExtra("rateInfoVO");
                                if(rateInfo != null){
                                    rateInfoList.set(position, rateInfo);
                                    rateInfoAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });

        //保存/更新按钮
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateSubmitButton only restyles the button, so it stays clickable; here
                // validation runs again with prompts, and the first failing rule is shown instead
                // of submitting.
                if(checkInput(true)) {
                    submitRate();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; only OK finishes, so the input is kept if the dialog
        // is dismissed.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContentText("此页信息未保存，确认取消启用？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        commonDialog.show();
    }

    /**
     * Has the public void(View) form Android requires for a layout onClick handler and leads to
     * the same confirmation as the back key.
     */
    public void btnBarBack_Click(View v){
        onBackPressed();
    }

    /**
     * 显示价格类型选择框
     */
    private void showPriceTypeDialog(){
        // Only NORMAL_RATE and CONTRACT_RATE are offered; each enum value travels as a string in
        // DictInfo and is turned back into an int with StringUtils.toInt once chosen.
        List<DictInfo> dictInfoList = new ArrayList<>();
        DictInfo normalDict = new DictInfo();
        normalDict.setValue(RatePriceType.NORMAL_RATE.getValue() + "");
        normalDict.setName(RatePriceType.NORMAL_RATE.getStrValue());
        dictInfoList.add(normalDict);

        DictInfo contractDict = new DictInfo();
        contractDict.setValue(RatePriceType.CONTRACT_RATE.getValue() + "");
        contractDict.setName(RatePriceType.CONTRACT_RATE.getStrValue());
        dictInfoList.add(contractDict);

        ArraySelectDialog dialog = new ArraySelectDialog(activity, "请选择价格类型", dictInfoList,
                new ArraySelectDialog.DialogSelectListener() {
                    @Override
                    public void backSelect(Object selectObj) {
                        // Anything other than a DictInfo is ignored, leaving the previous price
                        // type in place.
                        if (selectObj instanceof DictInfo){
                            DictInfo dictInfo = (DictInfo) selectObj;
                            tvPriceType.setText(dictInfo.getName());
                            priceType = StringUtils.toInt(dictInfo.getValue());
                            updateSubmitButton();
                        }
                    }
                }, null);
        dialog.show();
    }


    /**
     * 处理试用客户返回结果
     */
    private void handleTrialCustomerResult(Intent data){
        //当前是全范围还是指定客户，如果是指定客户，获取的是指定客户列表
        trialCustomerList.clear();
        // The list was just cleared and is refilled from the result: no entries means FULL_RANGE,
        // and one or more means DESIGNATION_CUSTOMER with a label such as "3客户" for three
        // customers.
        List<TrialCustomerVO> trialCustomers = (List<TrialCustomerVO>) data
                .getSerializableExtra("trialCustomerList");
        if (trialCustomers == null || trialCustomers.size() == 0){
            trialCustomerType = RateTrialCustomerType.FULL_RANGE.getValue();
            tvTrialCustomer.setText(RateTrialCustomerType.FULL_RANGE.getStrValue());
        } else {
            trialCustomerType = RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue();
            tvTrialCustomer.setText(String.format("%d客户", trialCustomers.size()));
            trialCustomerList.addAll(trialCustomers);
        }

        //试用客户有更新，需要清楚优惠客户内容
        discountCustomerType = RateDiscountCustomerType.UNKNOWN.getValue();
        // The discount screen is given the trial customers, so a changed trial set invalidates the
        // chosen discount; the type drops to UNKNOWN and the list to null.
        discountCustomerList = null;
        tvDiscountCustomer.setText("");
    }



    /**
     * 处理优惠客户返回结果
     */
    private void handleDiscountCustomerResult(Intent data){
        // The type defaults to UNKNOWN if the screen returns no value; the list is stored exactly
        // as returned, possibly null.
        discountCustomerType = data.getIntExtra("rateDiscountCustomerType",
                RateDiscountCustomerType.UNKNOWN.getValue());
        discountCustomerList = (List<DiscountCustomerVO>)data.getSerializableExtra("discountCustomerList");
        if (discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()){
            tvDiscountCustomer.setText(RateDiscountCustomerType.FULL_RANGE.getStrValue());
        } else if (discountCustomerType == RateDiscountCustomerType.DESIGNATION_CUSTOMER.getValue()){
            // With DESIGNATION_CUSTOMER and a null list the label keeps whatever it showed before.
            if (discountCustomerList != null){
                tvDiscountCustomer.setText(String.format("%d客户", discountCustomerList.size()));
            }
        } else {
            tvDiscountCustomer.setText("");
        }
    }


    /**
     * 填充数据
     */
    private void fillData(AddRateVO rate) {
        // Called only from the detail response, after the adapter exists; it appends to
        // rateInfoList and trialCustomerList rather than replacing them, and both are still empty
        // at that point.
        edtProductName.setText(rate.getProductName());

        // businessType is stored as the value of the looked-up enum, not the raw number from the
        // server.
        RateBusinessType rateBusinessType = RateBusinessType.getEnumForId(rate.getBusinessType());
        businessType = rateBusinessType.getValue();
        tvBusinessType.setText(rateBusinessType.getStrValue());

        RatePriceType ratePriceType = RatePriceType.getEnumForId(rate.getPriceType());
        priceType = ratePriceType.getValue();
        tvPriceType.setText(ratePriceType.getStrValue());

        edtRemark.setText(rate.getRemark());

        if (rate.getAddressList() != null){
            rateInfoList.addAll(rate.getAddressList());
            // In update and enable modes this is the only place the adapter receives the business
            // type, so it is skipped when the server sends no address list.
            rateInfoAdapter.setRateBusinessType(businessType);
            rateInfoAdapter.notifyDataSetChanged();
            updateRateInfoCount();
        }

        RateTrialCustomerType rateTrialCustomerType = RateTrialCustomerType.getEnumForId(rate.getCustomerType());
        trialCustomerType = rateTrialCustomerType.getValue();
        // For DESIGNATION_CUSTOMER with no customers the trial label is left unchanged.
        if (trialCustomerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()){
            List<TrialCustomerVO> customerList = rate.getTrialCustomerList();
            if(customerList != null && customerList.size() > 0){
                trialCustomerList.addAll(customerList);
                tvTrialCustomer.setText(String.format("%d客户", customerList.size()));
            }
        } else {
            tvTrialCustomer.setText(rateTrialCustomerType.getStrValue());
        }

        RateDiscountCustomerType rateDiscountCustomerType = RateDiscountCustomerType.getEnumForId(rate.getDiscountType());
        discountCustomerType = rateDiscountCustomerType.getValue();
        if (discountCustomerType == RateDiscountCustomerType.DESIGNATION_CUSTOMER.getValue()){
            discountCustomerList = rate.getDiscountList();
            if (discountCustomerList != null && discountCustomerList.size() > 0){
                tvDiscountCustomer.setText(String.format("%d客户", discountCustomerList.size()));
            }
        } else if (discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()){
            tvDiscountCustomer.setText(rateDiscountCustomerType.getStrValue());
            // FULL_RANGE also keeps the server's discount list, which buildRateVO sends back for
            // both FULL_RANGE and DESIGNATION_CUSTOMER.
            discountCustomerList = rate.getDiscountList();
        } else {
            tvDiscountCustomer.setText("");
        }

        updateSubmitButton();
    }

    /**
     * @param isSubmit true 表示提交时检查，会弹出对话框提示， false 表示非提交时检查，用于更新按钮的背景色
     */
    private boolean checkInput(boolean isSubmit){
        // Rules are checked in order and only the first failure is reported; for example, in add
        // mode with a name typed but no price type, the result is "请选择价格类型" even if no lines were
        // added. The original-data, business-type and trial-type rules apply only to update and
        // enable.
        String errorInfo = null;
        if ((actionType == ACTION_UPDATE || actionType == ACTION_START)
                && originalRate == null){
            errorInfo = "运价信息异常";
        } else if (StringUtils.isEmpty(edtProductName.getText().toString().trim())){
            errorInfo = "请输入产品名称";
        } else if ((actionType == ACTION_UPDATE || actionType == ACTION_START)
                && businessType == RateBusinessType.UNKNOWN.getValue()){
            errorInfo = "业务类型错误";
        } else if (priceType == RatePriceType.UNKNOWN.getValue()){
            errorInfo = "请选择价格类型";
        } else if (rateInfoList.size() == 0){
            errorInfo = "请添加运价信息";
        } else if ((actionType == ACTION_UPDATE || actionType == ACTION_START)
                && trialCustomerType == RateTrialCustomerType.UNKNOWN.getValue()) {
            errorInfo = "请选择适用范围";
        }

        //如果errorInfo不为空，会有两种情况，一种是isSubmit为true时，提示errorInfo保存运价，
        // 另一种是isSubmit为false时，updateSubmitButton()方法内根据result的false来改变按钮背景色
        if (StringUtils.isNotEmpty(errorInfo)){
            if (isSubmit){
                showMessage(errorInfo);
            }
            return false;
        }
        return true;
    }

    /**
     * Only styling changes: orange with white text when checkInput(false) passes, the disabled
     * drawable with grey text otherwise.
     */
    private void updateSubmitButton(){
        if(checkInput(false)){
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_orange_style);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable);
            btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 获取运价详情
     */
    private void loadProductDetail(String productId){
        // The loading dialog is closed in onFinish; on failure or empty data the form stays empty
        // and originalRate stays null, so checkInput keeps blocking submission.
        getLoadDialog().show();
        RetrofitManager.createBillService().getProductDetail(productId).enqueue(new MegatronCallback<AddRateVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AddRateVO> baseData) {
                AddRateVO data = baseData.getData();
                if(data != null){
                    originalRate = data;
                    fillData(data);
                } else {
                    showMessage("获取运价产品详情失败");
                }
            }

            @Override
            public void onFailure(TormevikBase<AddRateVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 组装"保存/更新"所需要的运价VO
     */
    private AddRateVO buildRateVO(){
        // User and enterprise IDs come from saved preferences; guid and updType, 1 for update and
        // 2 for enable, are set only outside add mode.
        AddRateVO vo = new AddRateVO();
        vo.setBaseUserId(PreferUtils.getPersonID(activity));
        vo.setBaseEntId(PreferUtils.getEntId(activity));
        if (actionType == ACTION_UPDATE){
            vo.setGuid(productId);
            vo.setUpdType(1);//修改
        } else if (actionType == ACTION_START){
            vo.setGuid(productId);
            vo.setUpdType(2);//启用
        }
        vo.setProductName(edtProductName.getText().toString().trim());
        vo.setBusinessType(businessType);
        vo.setPriceType(priceType);
        vo.setRemark(edtRemark.getText().toString().trim());
        vo.setAddressList(rateInfoList);

        //只在修改或启用时传递，用来组装delLines
        if (actionType == ACTION_UPDATE || actionType == ACTION_START){
            // Only update and enable need the deleted line IDs, since only they have an
            // originalRate to compare against.
            vo.setDelLines(buildDelLines());
        }

        vo.setCustomerType(trialCustomerType);
        // The trial list is sent only for DESIGNATION_CUSTOMER; with FULL_RANGE only the type is
        // sent.
        if (trialCustomerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()){
            vo.setTrialCustomerList(trialCustomerList);
        }

        vo.setDiscountType(discountCustomerType);
        // The discount list is sent for FULL_RANGE and DESIGNATION_CUSTOMER; any other type sends
        // the type alone.
        if (discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()
                || discountCustomerType == RateDiscountCustomerType.DESIGNATION_CUSTOMER.getValue()){
            vo.setDiscountList(discountCustomerList);
        }

        return vo;
    }

    /**
     * Produces a comma-separated list of line IDs present in originalRate but absent from
     * rateInfoList. Example: original A, B, C and current A, C plus a new line with no ID: A and C
     * hit break, B reaches the last index unmatched and is appended, giving ",B" and finally "B".
     * Original lines with an empty ID are skipped, and an empty rateInfoList appends nothing
     * because the inner loop never runs.
     */
    private String buildDelLines(){
        //初始化字符串构造器
        StringBuilder delLinesBuilder = new StringBuilder();
        //比较的是原始价格和当前输入的价格信息，如果原始价格行ID没在当前输入中出现，则当做被删除
        if (originalRate != null
                && originalRate.getAddressList() != null
                && originalRate.getAddressList().size() > 0){
            for (RateInfoVO origin : originalRate.getAddressList()){
                for (int j = 0;j < rateInfoList.size();j++){
                    //线路ID如果是空则不处理
                    if (StringUtils.isNotEmpty(origin.getLineId())){
                        //如果原始价格的行ID 和当前输入中的ID相同，则跳到下一个原始价格信息
                        if (origin.getLineId().equals(rateInfoList.get(j).getLineId())){
                            // A match means this original line is kept, so the scan moves on to
                            // the next original line.
                            break;
                        } else {
                            //说明原始价格的行ID对应的价格被删除，直接拼到字符串中
                            if (j == rateInfoList.size() - 1){
                                // Reached only when the last current line is compared without a
                                // match, which means every current line failed to match.
                                delLinesBuilder.append(",").append(origin.getLineId());
                            }
                        }
                    }
                }
            }
        }
        // Removes the single leading comma; with no deletions the result is an empty string.
        return delLinesBuilder.toString().replaceFirst(",", "");
    }

    /**
     * Runs only after checkInput(true) has passed.
     */
    private void submitRate(){
        getLoadDialog().show();
        MegatronCallback<Void> callback =  new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> baseData) {
                if (actionType == ACTION_ADD){
                    showMessage("添加成功");
                } else if (actionType == ACTION_UPDATE){
                    showMessage("修改成功");
                } else {
                    showMessage("启用成功");
                }
                // On success a RefreshRateSetListEvent is posted on the default EventBus so any
                // subscriber can reload, then the screen closes; on failure the server message is
                // shown and the form stays open.
                EventBus.getDefault().post(new RefreshRateSetListEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };

        // Add calls addProduct; update and enable both call updateProduct and are told apart by
        // the updType set in buildRateVO.
        if (actionType == ACTION_ADD){
            RetrofitManager.createBillService().addProduct(buildRateVO()).enqueue(callback);
        } else if (actionType == ACTION_UPDATE || actionType == ACTION_START){
            RetrofitManager.createBillService().updateProduct(buildRateVO()).enqueue(callback);
        }
    }

}
