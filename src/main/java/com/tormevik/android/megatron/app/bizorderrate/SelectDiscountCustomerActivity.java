/*
 * Lets the user pick who a discount applies to and returns that choice as an activity result.
 * There are two options: all customers, set through three point fields, or a list of designated
 * customers, each with their own points, shown in a swipe-to-delete list. Intent extras seed the
 * customer scope, the current discount type, the business type and any existing discount entries.
 * initData then builds the list, renders the selected option, loads the entries and sets the
 * submit button's look. discountCustomerType is the state everything shares: the two option rows
 * toggle it, the view and validation read it, and every toggle wipes the inputs. validateInput
 * runs on each edit to style the submit button and again in submit, which writes
 * "rateDiscountCustomerType" and "discountCustomerList" into the result.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateDiscountCustomerType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTrialCustomerType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bizorderrate.adapter.DiscountDesignationCustomerAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择折扣对象
 */
public class SelectDiscountCustomerActivity extends CommonActivity {

    private TextView                        titleView;              //界面标题
    private RelativeLayout                  fullRangeLayout;        //全部客户布局
    private TextView                        fullRangeText;          //全部客户文本框
    private CheckBox                        fullRangeCheck;         //全部客户选择框
    private RelativeLayout                  designationLayout;      //指定对象布局
    private TextView                        designationText;        //指定对象文本框
    private CheckBox                        designationCheck;       //指定对象选择框
    private LinearLayout                    fullRangeInfoLayout;    //全部客户折扣信息布局
    private EditText                        transportNumEdit;       //承运折扣点数输入框
    private EditText                        collectNumEdit;         //揽货折扣点数输入框
    private EditText                        serviceNumEdit;         //服务折扣点数输入框
    private LinearLayout                    designationInfoLayout;  //指定对象折扣信息布局
    private TextView                        selectDesignationText;  //选择指定对象打开框
    private SwipeMenuListView               designationListView;    //指定客户对象列表
    private Button                          submitButton;           //提交按钮
    private NestedScrollView                scrollView;
    private LinearLayout                    collectNumLayout;       //揽货折扣点数布局
    private Space                           middleSpace;            //中间间距

    /**
     * Comes from the intent and defaults to FULL_RANGE. When it equals DESIGNATION_CUSTOMER, the
     * all-customers option is hidden and entPartnersList is read.
     */
    private int                             rateTrialCustomerType;  //签约试算客户类型
    /**
     * Assigned only when rateTrialCustomerType is DESIGNATION_CUSTOMER. Otherwise it stays null
     * and is passed as null to the designation picker.
     */
    private List<EntPartnersVO>             entPartnersList;        //合作客户列表
    /**
     * Selects which option is highlighted and which input panel is shown. UNKNOWN means no option
     * is selected.
     */
    private int                             discountCustomerType;   //折扣对象类型
    private int                             rateBusinessType;       //签约试算业务类型
    private DiscountDesignationCustomerAdapter designationAdapter;  //指定对象适配器
    /**
     * Handed to the adapter once in initListView. After that it is only cleared, filled or trimmed
     * in place and never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<DiscountCustomerVO>        discountCustomerList = new ArrayList<>();   //折扣对象列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_discount_customer);

        bindViews();
        initData();
        setListeners();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        titleView = findViewById(R.id.tvTitle);
        fullRangeLayout = findViewById(R.id.rltFullRange);
        fullRangeText = findViewById(R.id.tvFullRange);
        fullRangeCheck = findViewById(R.id.cbSelectFullRange);
        designationLayout = findViewById(R.id.rltDesignationCustomer);
        designationText = findViewById(R.id.tvDesignationCustomer);
        designationCheck = findViewById(R.id.cbSelectDesignationCustomer);
        fullRangeInfoLayout = findViewById(R.id.lltFullRangeDiscountInfo);
        transportNumEdit = findViewById(R.id.edtTransportNum);
        collectNumEdit = findViewById(R.id.edtCollectNum);
        serviceNumEdit = findViewById(R.id.edtServiceNum);
        designationInfoLayout = findViewById(R.id.lltDesignationCustomerDiscountInfo);
        selectDesignationText = findViewById(R.id.tvSelectDesignationCustomer);
        designationListView = findViewById(R.id.lvDesignationCustomer);
        submitButton = findViewById(R.id.btnSubmit);
        scrollView = findViewById(R.id.scrollView);
        collectNumLayout = findViewById(R.id.lltCollectNum);
        middleSpace = findViewById(R.id.spaceMiddle);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra falls back to FULL_RANGE, so both options stay visible.
        rateTrialCustomerType = getIntent().getIntExtra("rateTrialCustomerType", RateTrialCustomerType.FULL_RANGE.getValue());
        if(rateTrialCustomerType == RateTrialCustomerType.DESIGNATION_CUSTOMER.getValue()){
            fullRangeLayout.setVisibility(View.GONE);
            middleSpace.setVisibility(View.GONE);
            entPartnersList = (List<EntPartnersVO>) getIntent().getSerializableExtra("entPartnersList");
        }

        // A missing extra falls back to UNKNOWN, which starts with both options unselected and
        // both panels hidden.
        discountCustomerType = getIntent().getIntExtra("rateDiscountCustomerType", RateDiscountCustomerType.UNKNOWN.getValue());
        rateBusinessType = getIntent().getIntExtra("rateBusinessType", RateBusinessType.WHOLE_ORDER.getValue());

        titleView.setText("折扣对象");
        // For whole-order business the collect field is hidden only. loadDiscountCustomers can
        // still fill it, and validateInput and submit still read it.
        if(rateBusinessType == RateBusinessType.WHOLE_ORDER.getValue()){
            collectNumLayout.setVisibility(View.GONE);
        }

        // Order matters here. The adapter must exist before loadDiscountCustomers notifies it. The
        // fields are filled before setListeners adds the text watcher, so no watcher fires for
        // them, and that is why updateSubmitState must run explicitly at the end.
        initListView();
        updateDiscountTypeView();
        loadDiscountCustomers();
        updateSubmitState();
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        designationAdapter = new DiscountDesignationCustomerAdapter(activity);
        designationAdapter.setRateBusinessType(rateBusinessType);
        // From here on the list is changed only in place, so the adapter sees each change after a
        // notify.
        designationAdapter.setDataList(discountCustomerList);
        designationListView.setAdapter(designationAdapter);
        // The list sits inside the NestedScrollView.
        designationListView.setNoScroll(true);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteMenu = new SwipeMenuItem(getApplicationContext());
                deleteMenu.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                deleteMenu.setWidth(DensityUtils.dip2px(activity, 90.0F));
                deleteMenu.setIcon(R.drawable.icon_delete);
                menu.addMenuItem(deleteMenu);
            }
        };
        designationListView.setMenuCreator(swipeMenuCreator);
    }

    /**
     * 设置界面交互效果
     */
    private void updateDiscountTypeView() {
        // Three cases: UNKNOWN greys out both options, FULL_RANGE highlights the all-customers row
        // and its fields, and any other value is drawn as the designated-customer selection.
        if(discountCustomerType == RateDiscountCustomerType.UNKNOWN.getValue()){
            fullRangeLayout.setBackgroundResource(R.drawable.bg_grey_rect_round);
            fullRangeText.setTextColor(getResources().getColor(R.color.font_color_darkgrey));
            fullRangeCheck.setChecked(false);
            fullRangeCheck.setVisibility(View.GONE);
            fullRangeInfoLayout.setVisibility(View.GONE);

            designationLayout.setBackgroundResource(R.drawable.bg_grey_rect_round);
            designationText.setTextColor(getResources().getColor(R.color.font_color_darkgrey));
            designationCheck.setChecked(false);
            designationCheck.setVisibility(View.GONE);
            designationInfoLayout.setVisibility(View.GONE);
        }else if(discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()){
            fullRangeLayout.setBackgroundResource(R.drawable.bg_orange_rect_round);
            fullRangeText.setTextColor(getResources().getColor(R.color.colorPrimary));
            fullRangeCheck.setChecked(true);
            fullRangeCheck.setVisibility(View.VISIBLE);
            fullRangeInfoLayout.setVisibility(View.VISIBLE);

            designationLayout.setBackgroundResource(R.drawable.bg_grey_rect_round);
            designationText.setTextColor(getResources().getColor(R.color.font_color_darkgrey));
            designationCheck.setChecked(false);
            designationCheck.setVisibility(View.GONE);
            designationInfoLayout.setVisibility(View.GONE);
        }else{
            fullRangeLayout.setBackgroundResource(R.drawable.bg_grey_rect_round);
            fullRangeText.setTextColor(getResources().getColor(R.color.font_color_darkgrey));
            fullRangeCheck.setChecked(false);
            fullRangeCheck.setVisibility(View.GONE);
            fullRangeInfoLayout.setVisibility(View.GONE);

            designationLayout.setBackgroundResource(R.drawable.bg_orange_rect_round);
            designationText.setTextColor(getResources().getColor(R.color.colorPrimary));
            designationCheck.setChecked(true);
            designationCheck.setVisibility(View.VISIBLE);
            designationInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置输入框和指定折扣列表
     */
    private void resetInputs() {
        // Setting "" fires the text watcher, so the button state is re-evaluated as each field is
        // cleared, before the list is emptied.
        transportNumEdit.setText("");
        collectNumEdit.setText("");
        serviceNumEdit.setText("");
        discountCustomerList.clear();
        designationAdapter.notifyDataSetChanged();
    }
    
    /**
     * 加载折扣客户信息
     */
    private void loadDiscountCustomers() {
        // The same extra "discountCustomerList" is read in both branches. For FULL_RANGE, only its
        // first entry is used, to fill the three fields.
        if (discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()) {
            List<DiscountCustomerVO> fullRangeCustomerList = (List<DiscountCustomerVO>) getIntent()
                    .getSerializableExtra("discountCustomerList");
            if (fullRangeCustomerList != null && fullRangeCustomerList.size() > 0) {
                DiscountCustomerVO customerVO = fullRangeCustomerList.get(0);
                fillNumberText(transportNumEdit, customerVO.getTransportNum());
                fillNumberText(collectNumEdit, customerVO.getCollectNum());
                fillNumberText(serviceNumEdit, customerVO.getServiceNum());
            }
        } else {
            // This branch also runs for UNKNOWN, so incoming entries can fill the list while its
            // panel is hidden.
            List<DiscountCustomerVO> designationCustomerList = (List<DiscountCustomerVO>) getIntent()
                    .getSerializableExtra("discountCustomerList");
            if (designationCustomerList != null && designationCustomerList.size() > 0) {
                discountCustomerList.addAll(designationCustomerList);
            }
            designationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 填充数字文本
     * @param editText      编辑框
     * @param value         值
     */
    private void fillNumberText(EditText editText, Integer value) {
        // A null value clears the field rather than showing the text "null". For example, a value
        // of 5 becomes "5".
        if (value == null) {
            editText.setText(null);
        } else {
            editText.setText(value + "");
        }
    }

    /**
     * 校验输入
     * @param needShowMessage   是否显示提示信息
     * @return  校验结果：true：通过，false：不通过
     */
    private boolean validateInput(boolean needShowMessage) {
        String message = null;
        // Wrapped in do-while(false) so that the first failing check can break out to the single
        // reporting step below, carrying its message.
        do {
            if (discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()) {
                String transportNum = transportNumEdit.getText().toString();
                String collectNum = collectNumEdit.getText().toString();
                String serviceNum = serviceNumEdit.getText().toString();

                // Fails only when all three fields are empty. Filling any one field passes this
                // check.
                if (StringUtils.isEmpty(transportNum) && StringUtils.isEmpty(collectNum)
                        && StringUtils.isEmpty(serviceNum)) {
                    message = "请输入有效的折扣数字";
                    break;
                }

                // Fails when any field parses to 0. For example, transport "5", collect "" and
                // service "0" fails on service.
                if (StringUtils.toInt(transportNum, -1) == 0
                        || StringUtils.toInt(collectNum, -1) == 0
                        || StringUtils.toInt(serviceNum, -1) == 0) {
                    message = "请输入有效的折扣数字";
                    break;
                }
            } else if (discountCustomerType == RateDiscountCustomerType.DESIGNATION_CUSTOMER.getValue()) {
                // An empty designation list fails before any per-customer check.
                if (discountCustomerList.size() == 0) {
                    message = "请选择指定对象";
                    break;
                }

                // Each customer needs at least one non-null number, and none of its numbers may be
                // 0. The break leaves only the for loop, but a message has already been set, so
                // validation fails.
                for (DiscountCustomerVO customerVO : discountCustomerList) {
                    if ((customerVO.getTransportNum() == null && customerVO.getCollectNum() == null
                            && customerVO.getServiceNum() == null)
                            || (customerVO.getTransportNum() != null && customerVO.getTransportNum() == 0)
                            || (customerVO.getCollectNum() != null && customerVO.getCollectNum() == 0)
                            || (customerVO.getServiceNum() != null && customerVO.getServiceNum() == 0)) {
                        message = "请输入有效的折扣数字";
                        break;
                    }
                }
            }
        } while (false);

        // For UNKNOWN neither branch runs, so the message stays null and validation passes.
        if (StringUtils.isNotEmpty(message)) {
            if (needShowMessage) {
                showMessage(message);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // Only the button's look changes here; it stays clickable. A click still goes through
        // submit, which validates again and shows the message.
        if(validateInput(false)){
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 设置点击监听
     */
    private void setListeners() {
        fullRangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected option deselects it to UNKNOWN, and tapping the other
                // option selects that one. Either way resetInputs then discards all entered
                // numbers and list entries.
                if(discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()){
                    discountCustomerType = RateDiscountCustomerType.UNKNOWN.getValue();
                }else{
                    discountCustomerType = RateDiscountCustomerType.FULL_RANGE.getValue();
                }
                updateDiscountTypeView();
                resetInputs();
                updateSubmitState();
            }
        });

        fullRangeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox forwards to the row, so both toggle the type the same way.
                // updateDiscountTypeView then sets its checked state explicitly.
                fullRangeLayout.callOnClick();
            }
        });

        designationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(discountCustomerType == RateDiscountCustomerType.DESIGNATION_CUSTOMER.getValue()){
                    discountCustomerType = RateDiscountCustomerType.UNKNOWN.getValue();
                }else{
                    discountCustomerType = RateDiscountCustomerType.DESIGNATION_CUSTOMER.getValue();
                }
                updateDiscountTypeView();
                resetInputs();
                updateSubmitState();
            }
        });

        designationCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designationLayout.callOnClick();
            }
        });

        selectDesignationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the current list. On an OK result the list is replaced with
                // the returned entries, and a missing or empty result leaves it empty.
                AppRouterTool.goToSelectDiscountDesignationCustomer(activity, rateTrialCustomerType,
                        entPartnersList, discountCustomerList, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                discountCustomerList.clear();
                                List<DiscountCustomerVO> designationCustomerList = (List<DiscountCustomerVO>) data.getSerializableExtra("discountCustomerList");
                                if (designationCustomerList != null && designationCustomerList.size() > 0) {
                                    discountCustomerList.addAll(designationCustomerList);
                                }
                                designationAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        designationAdapter.setOnDiscountChangedListener(new DiscountDesignationCustomerAdapter.OnDiscountChangedListener() {
            @Override
            public void onDiscountChanged() {
                updateSubmitState();
            }
        });

        // Deleting a row removes it by position and re-checks the submit state, since the list may
        // now be empty.
        designationListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The list is the adapter's data, so removing by position here and notifying keeps
                // the rows in line with it.
                discountCustomerList.remove(position);
                designationAdapter.notifyDataSetChanged();
                updateSubmitState();
                return false;
            }
        });

        //监听侧滑菜单回弹
        designationListView.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
            @Override
            public void onMenuSmoothClose() {
                //延迟刷新时间
                long delay = 350L;

                // A Handler made here posts to the main looper, so the refresh 350 ms later runs
                // on the UI thread, after the close callback has returned.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新列表
                        designationAdapter.notifyDataSetChanged();
                    }
                }, delay);
            }
        });
        //监听侧滑
        designationListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            // While a row is swiped horizontally, the enclosing scroll view is told not to
            // intercept the touch. onSwipeEnd restores this.
            @Override
            public void onSwipeStart(int position) {
                //禁止ScrollView中的view拦截事件
                setScrollInterceptEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                //恢复ScrollView中的view拦截事件
                setScrollInterceptEnabled(true);

                //延迟刷新时间
                long delay = 350L;

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 350 ms delay the list is refreshed only if no menu is open at
                        // that moment.
                        if (!designationListView.isMenuOpen()) {
                            //刷新列表
                            designationAdapter.notifyDataSetChanged();
                        }
                    }
                }, delay);
            }
        });
        //监听侧滑状态
        designationListView.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {

            @Override
            public void onHorizontalSwipe(boolean open) {
                // Refreshes the rows when a menu opens. A close is handled by the smooth-close
                // listener instead.
                if (open) {
                    //刷新列表
                    designationAdapter.notifyDataSetChanged();
                }
            }
        });

        designationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list or the scroll view hides the keyboard. Returning false
                // lets the touch continue to normal scrolling and swiping.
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

        // One watcher is shared by all three fields and re-evaluates the submit button on every
        // change, including the programmatic clears in resetInputs.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for edits to any of the three point fields.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Added after initData, so text set while loading does not trigger it.
        transportNumEdit.addTextChangedListener(textWatcher);
        collectNumEdit.addTextChangedListener(textWatcher);
        serviceNumEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Has the public View-parameter signature Android needs for an android:onClick handler. It
     * finishes without setting a result.
     */
    public void btnBarBack_Click(View view){
        finish();
    }

    /**
     * 禁止或恢复ScrollView中的view拦截事件
     */
    private void setScrollInterceptEnabled(boolean enabled) {
        // Passing !enabled means disabling sets disallow to true, which stops the scroll view from
        // taking over a horizontal swipe.
        scrollView.requestDisallowInterceptTouchEvent(!enabled);
    }

    /**
     * 提交折扣信息
     */
    private void submit() {
        // On failure the message is shown and the screen stays open.
        if(validateInput(true)) {
            Intent intent = new Intent();
            intent.putExtra("rateDiscountCustomerType", discountCustomerType);

            if (discountCustomerType == RateDiscountCustomerType.FULL_RANGE.getValue()) {
                String transportNum = transportNumEdit.getText().toString();
                String collectNum = collectNumEdit.getText().toString();
                String serviceNum = serviceNumEdit.getText().toString();

                // Only non-empty fields are set on the single entry; empty fields are left unset
                // on the object.
                DiscountCustomerVO customerVO = new DiscountCustomerVO();
                if (StringUtils.isNotEmpty(transportNum)) {
                    customerVO.setTransportNum(StringUtils.toInt(transportNum));
                }
                if (StringUtils.isNotEmpty(collectNum)) {
                    customerVO.setCollectNum(StringUtils.toInt(collectNum));
                }
                if (StringUtils.isNotEmpty(serviceNum)) {
                    customerVO.setServiceNum(StringUtils.toInt(serviceNum));
                }

                // The full-range result is sent in the same list form as the designated one, with
                // exactly one entry.
                List<DiscountCustomerVO> customerList = new ArrayList<>();
                customerList.add(customerVO);
                intent.putExtra("discountCustomerList", (Serializable) customerList);
            }else if(discountCustomerType == RateDiscountCustomerType.DESIGNATION_CUSTOMER.getValue()){
                // For designated customers the edited list itself is placed in the result.
                intent.putExtra("discountCustomerList", (Serializable) discountCustomerList);
            }

            // An UNKNOWN type passes validation and reaches this point, returning the type with no
            // list extra.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
