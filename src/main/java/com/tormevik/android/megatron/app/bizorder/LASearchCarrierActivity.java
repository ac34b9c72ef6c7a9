/*
 * Lets the user type a cooperating enterprise name, queries the carrier list service page by page,
 * and returns the tapped BizEntInfo to the caller as the "info" extra with RESULT_OK. Every text
 * change starts a page-1 request, and scrolling to the end of the list requests currentPage + 1.
 * Results land in entInfoList, which the adapter shares. The screen then shows either the list or
 * a pull-to-refresh blank view, depending on whether that list is empty.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.app.Activity;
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
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.BizCoopEntAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索选择承运商
 */
public class LASearchCarrierActivity extends CommonActivity {

    private SimpleSearchView searchView;// SearchView
    private Button cancelButton;

    private XListView listView;
    private BizCoopEntAdapter adapter;
    /**
     * Shared with the adapter by reference in initViews, so it is cleared and appended in place,
     * followed by notifyDataSetChanged, and never replaced.
     */
    private ArrayList<BizEntInfo> entInfoList = new ArrayList<>();

    private PullToRefreshScrollView blankScrollView;
    private ImageView blankImageView;
    private TextView blankTextView;

    private InputMethodManager inputMethodManager;
    /**
     * Last page whose response still matched the box text; load-more asks for currentPage + 1, and
     * this is set only inside a successful, still-current response.
     */
    private int currentPage;

    /**
     * Read from the "existCustomer" extra, default 0; a non-zero value is sent as the wayType
     * filter, while 0 sends null.
     */
    private int existCustomer;  //是否是已有的承运商

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be looked up before initViews and bindListener use them.
        findViews();
        initViews();
        bindListener();

    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }


    public void findViews() {
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        listView = (XListView) findViewById(R.id.listView);
        blankScrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollBlankSearch);
        blankImageView = (ImageView) findViewById(R.id.imvBlankSearch);
        blankTextView = (TextView) findViewById(R.id.tvBlankSearch);
    }

    public void initViews() {
        existCustomer = getIntent().getIntExtra("existCustomer", 0);

        blankImageView.setImageResource(R.drawable.imv_search_ent_blank);
        blankTextView.setText("对不起，搜索无此企业，请重新输入");
        adapter = new BizCoopEntAdapter(this);
        adapter.setDataList(entInfoList);

        // Both pull gestures start disabled; load-more is switched on only once a page returns a
        // full 10 rows.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);

        searchView.setHint("请输入合作企业名称");

        EditTextUtils.emojiFilter(searchView);
    }

    public void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finishActiviey();
            }
        });

        // The search box takes focus and the soft keyboard is requested as soon as listeners are
        // bound, so the user can type on opening.
        searchView.measure(0, 0);
        inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchView.onFocusChange(searchView, true);
        //获取焦点
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        inputMethodManager.showSoftInput(searchView, 0);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Uses the untrimmed box text; the staleness check in loadCarriers trims both
                // sides, so the reply still matches. Example: with currentPage 1 this requests
                // page 2.
                loadCarriers(searchView.getText().toString(), currentPage + 1, true);
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the list still handle the touch for scrolling and item
                // clicks after the keyboard is hidden.
                hideSoftInputMethod();
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each edit with non-blank text fires a page-1 request without the loading dialog;
                // blank text clears the results, hides the footer hint and shows the list instead
                // of the blank view.
                if (s.toString().trim().length() > 0) {
                    loadCarriers(s.toString().trim(), 1, false);
                } else {
                    entInfoList.clear();
                    adapter.notifyDataSetChanged();
                    listView.setFooterHintEnable(false);
                    showBlankView(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        blankScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed right after the request is queued, not when the
                // response arrives.
                loadCarriers(searchView.getText().toString().trim(), 1, false);
                blankScrollView.setRefreshTime(DateUtil.convertDateFormat(new Date(),
                        "yyyy-MM-dd HH:mm:ss"));

                blankScrollView.onRefreshComplete();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, so list
                // position 1 maps to entInfoList index 0.
                BizEntInfo bizEntInfo = adapter.getItem(position - 1);
                Intent intentResult = new Intent();
                intentResult.putExtra("info", bizEntInfo);
                setResult(Activity.RESULT_OK, intentResult);
                finish();
            }
        });
    }

    /**
     * 关闭页面
     */
    public void finishActiviey() {
        // Hides the keyboard and drops focus before finishing; both the cancel button and the back
        // key come through here.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        searchView.onFocusChange(searchView, false);
        finish();
    }

    /**
     * Requests one page of 10 carriers for keyword. showDialog is true only for load-more, so
     * typing does not pop the dialog, though onFinish always dismisses it.
     */
    private void loadCarriers(final String keyword, final int page, boolean showDialog) {
        if (showDialog) {
            getLoadDialog().show();
        }
        Integer wayType = null;
        if (existCustomer != 0) {
            wayType = existCustomer;
        }
        RetrofitManager.createBizOrderService().getCarrierList(page, 10, 1, PreferUtils.getEntId(activity),
                PreferUtils.getPersonID(activity), keyword, wayType)
                .enqueue(new MegatronCallback<List<BizEntInfo>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<BizEntInfo>> result) {
                        // Responses whose trimmed keyword no longer equals the trimmed box text
                        // are dropped, so a slow reply cannot overwrite newer results.
                        if (!keyword.trim().equals(searchView.getText().toString().trim())) {
                            return;
                        }
                        // Page 1 replaces the list and later pages append. Example: page 1 returns
                        // 10 rows, so load-more is enabled; page 2 then returns 3, fewer than 10,
                        // so the footer hint marks the end.
                        currentPage = page;
                        if (page == 1) {
                            entInfoList.clear();
                        }

                        List<BizEntInfo> bizCoopEntInfos = result.getData();
                        if (bizCoopEntInfos != null) {
                            entInfoList.addAll(bizCoopEntInfos);
                            adapter.notifyDataSetChanged();
                            if (bizCoopEntInfos.size() < 10) {
                                listView.setFooterHintEnable(true);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                        } else {
                            // A null data list is treated like a short page and shows the
                            // end-of-list hint.
                            listView.setFooterHintEnable(true);
                        }

                        // The blank view depends on the whole list, so an empty later page still
                        // leaves the earlier rows visible.
                        if (entInfoList.size() == 0) {
                            showBlankView(true);
                        } else {
                            showBlankView(false);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<BizEntInfo>> result) {
                        // On failure only the server message is shown; the list and currentPage
                        // keep their values.
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Only load-more requests put the list into its loading-more state, so
                        // only they are stopped here.
                        if (page != 1) {
                            listView.stopLoadMore();
                        }
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to finishActiviey so the keyboard is hidden first; returning false
        // reports every key as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActiviey();
        }
        return false;
    }

    /**
     * After each call exactly one of the blank scroll view and the list is visible.
     */
    private void showBlankView(boolean isShow) {
        if (isShow) {
            blankScrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            blankScrollView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

}
