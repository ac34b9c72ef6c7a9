/*
 * Lets the user search customers by code or name and returns the chosen customer's code to the
 * caller as an activity result. Each edit of the search box requests page 1 for the trimmed text,
 * and the list's load-more requests the next page. A pull on the blank view requests page 1 again.
 * loadPartners merges each response into customers, the same list the adapter was given, and
 * ignores any response whose keyword no longer matches the box. The blank view replaces the list
 * whenever an accepted response leaves customers empty. The soft keyboard is raised at start and
 * hidden on list touches and before the screen closes.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.latask.adapter.LASelectCustomerCodeAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 选择客户编号
 */
public class LASelectCustomerCodeActivity extends CommonActivity {

    // 搜索展示布局
    private SimpleSearchView searchView;
    private Button cancelButton;
    private XListView listView;
    private PullToRefreshScrollView scrollView;
    private TextView blankText;
    private ImageView blankImage;

    // 适配器
    private LASelectCustomerCodeAdapter adapter;
    // 客户集合
    private List<EntPartnersVO> customers = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    /**
     * Last page whose response was accepted; load-more asks for currentPage + 1.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Order matters: bindListener uses the adapter and the views set up by the two calls
        // before it.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 控件监听
     */
    private void bindListener() {
        // 返回按钮监听
        cancelButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/latask/LASelectCustomerCodeActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                
                // When the proxy returns true, the click is dropped and the screen stays open.
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                finishActiviey();
            }
        });

        // 搜索框监听
        searchView.measure(0, 0);
        inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Gives the search box focus and asks the input method to show the keyboard, so typing can
        // start at once.
        searchView.onFocusChange(searchView, true);
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        inputMethodManager.showSoftInput(searchView, 0);

        // listView监听
        listView.setXListViewListener(new XListView.IXListViewListener() {
            // initViews turns pull-to-refresh off; first pages come from the text watcher instead.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the trimmed box text, as the first page did. onSuccess compares
                // the trimmed texts, so the result is kept if the box is unchanged.
                loadPartners(searchView.getText().toString().trim(), currentPage + 1, true);
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work while the keyboard is hidden.
                return false;
            }
        });

        // listData，默认无数据，展示blankView，输入搜索内容后展示listView，下拉更新
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit starts a page-1 request without a dialog. When requests overlap, the
                // keyword check in onSuccess discards the responses for older text.
                if (s.toString().trim().length() > 0) {
                    loadPartners(s.toString().trim(), 1, false);
                } else {
                    // An empty box clears the results and shows the empty list, not the blank
                    // view.
                    customers.clear();
                    adapter.notifyDataSetChanged();
                    listView.setFooterHintEnable(false);
                    showBlankView(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // BlankView下拉更新监听
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Repeats page 1 for the current box text; the request is sent even when the text
                // is empty.
                loadPartners(searchView.getText().toString().trim(), 1, false);
                scrollView.setRefreshTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                // The pull is marked complete at once, without waiting for the request to end.
                scrollView.onRefreshComplete();
            }
        });

        // listView的listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/latask/LASelectCustomerCodeActivity$6",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                
                if(clickProxy.onItemClickProxy(param)){
                    return;
                }
                // List positions are one ahead of the adapter's items, so position 1 is the first
                // customer.
                EntPartnersVO customer = adapter.getItem(position - 1);

                Intent intent = new Intent();
                // The caller reads the code from the "customerCode" extra of a RESULT_OK result.
                intent.putExtra("customerCode", customer.getCustomerCode());
                setResult(RESULT_OK, intent);
                finishActiviey();

            }
        });
    }

    /**
     * findViews
     */
    private void findViews() {
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        listView = (XListView) findViewById(R.id.listView);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollBlankSearch);
        blankImage = (ImageView) findViewById(R.id.imvBlankSearch);
        blankText = (TextView) findViewById(R.id.tvBlankSearch);
    }

    /**
     * initViews
     */
    private void initViews() {

        blankImage.setImageResource(R.drawable.imv_search_ent_blank);
        blankText.setText("对不起，搜索无此客户，请重新输入");

        adapter = new LASelectCustomerCodeAdapter(this);
        adapter.setDataList(customers);
        // Both gestures start off; loadPartners enables load-more once a page comes back full.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);

        searchView.setHint("请输入客户编号或者客户名称");
    }

    /**
     * finishActiviey
     */
    public void finishActiviey() {
        // Hides the keyboard from the search box and drops its focus before the activity finishes.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        searchView.onFocusChange(searchView, false);

        finish();
    }

    /**
     * 接口加载客户集合
     *
     * @param keyWord     搜索框内容
     * @param pageIndex     页码
     * @param isShowDialog  是否显示progressDialog
     */
    private void loadPartners(final String keyWord, final int pageIndex, boolean isShowDialog) {
        // Only load-more passes true; typing and the blank-view pull load without a dialog.
        if (isShowDialog) {
            getLoadDialog().show();
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        // A page size of 10 pairs with the full-page test in onSuccess, where fewer than 10 rows
        // marks the last page.
        param.put("pageSize", 10);
        param.put("entClassify", 1);
        param.put("keyWord", keyWord);

        Call<TormevikBase<List<EntPartnersVO>>> call = RetrofitManager.createUnicronService().getPartners(param);
        call.enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> errorInfo) {
                showMessage(errorInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> result) {

                // Responses for old text are ignored. For example, a response for "a" arriving
                // after the box reads "ab" leaves customers and currentPage unchanged. An error
                // for old text is still shown by onFailure.
                if (!keyWord.trim().equals(searchView.getText().toString().trim())) {
                    return;
                }
                currentPage = pageIndex;

                if (pageIndex == 1) {
                    customers.clear();
                }
                List<EntPartnersVO> data = result.getData();
                if (data != null) {
                    customers.addAll(data);
                    adapter.notifyDataSetChanged();
                    // For example, a first page of 10 turns load-more on, and a later page of 4
                    // shows the footer hint instead.
                    if (data.size() < 10) {
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    // A null data list is treated the same as a short last page.
                    listView.setFooterHintEnable(true);
                }
                // 数据为空显示blankView
                if (customers.size() == 0) {
                    showBlankView(true);
                } else {
                    showBlankView(false);
                }
            }

            @Override
            public void onFinish() {

                // Only load-more needs its list indicator stopped, because page-1 loads never
                // start one.
                if (pageIndex != 1) {
                    listView.stopLoadMore();
                }

                // Runs after success or failure, so dismiss is called even when no dialog was
                // shown.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 控制listView和blankView的显隐
     *
     * @param isBlank true显示blankView
     */
    private void showBlankView(boolean isBlank) {
        // Exactly one of the blank scroll view and the list is visible after each call.
        if (isBlank) {
            scrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /*Set the style color*/
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishActiviey, so the keyboard is hidden first; every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActiviey();
        }
        return false;
    }
}
