/*
 * Searches partner enterprises by keyword and hands the one the user taps back to the calling
 * screen. Each change to the search text sends a page-1 request through loadPartners, and
 * scrolling to the end of the list requests currentPage + 1. Both paths fill the shared dataList
 * that the adapter shows, and only an accepted reply moves currentPage forward. A reply whose
 * keyword no longer matches the field text is dropped, and an empty result swaps the list for a
 * pull-to-refresh blank view. onCreate must call findViews, initViews and bindListener in that
 * order, because each one uses views or objects the earlier one set up.
 */
package com.tormevik.android.megatron.app.lacontact;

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
import android.widget.LinearLayout;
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
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.lacontact.adapter.EntPartnersAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 查询企业列表页面
 *
 */

public class LASearchFirm extends CommonActivity {

    private LinearLayout rootLayout;
    private SimpleSearchView searchView;
    private Button cancelButton;
    private XListView listView;
    private PullToRefreshScrollView blankScrollView;
    private ImageView blankImage;
    private TextView blankText;

    private EntPartnersAdapter adapter;
    private EntPartnerQueryVo queryVo;
    /**
     * The adapter is given this list in initViews, and the code only ever clears it or appends to
     * it before calling notifyDataSetChanged; it never assigns a new list.
     */
    private ArrayList<EntPartnersVO> dataList = new ArrayList<EntPartnersVO>();

    private InputMethodManager inputMethodManager;

    private int entType;
    /**
     * Last page whose reply was accepted. onLoadMore asks for currentPage + 1, so a failed or
     * discarded load-more leaves it unchanged and the next scroll asks for the same page again.
     */
    private int currentPage;

    /**
     * Read from the "filterVirEnt" intent extra; when true, every request also carries
     * filterVirEnt=1.
     */
    private boolean filterVirtualEnt;// 是否过滤虚拟企业

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Builds the query with a fixed page size of 10, the entClassify taken from the "type" extra
     * through queryVo, and the keyword, then sends it asynchronously. The progress dialog is shown
     * only when asked for, but onFinish dismisses it on every reply.
     */
    private void loadPartners(final String keyWord, final int pageIndex, boolean isShowProgressDialog) {
        if (isShowProgressDialog) {
            getLoadDialog().show();
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        params.put("entClassify", queryVo.getEntClassify());
        params.put("keyWord", keyWord);
        if (filterVirtualEnt) {
            params.put("filterVirEnt", 1);//过滤虚拟企业
        }

        RetrofitManager.createUnicronService().getPartners(params)
                .enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> tormevikBase) {
                // Drops replies for an earlier keyword. Typing "ab" and then "abc" sends two
                // page-1 requests; if the "ab" reply arrives last, "ab" does not equal "abc" and
                // it is ignored. Both sides are trimmed, so the untrimmed text sent by onLoadMore
                // still matches.
                if (!keyWord.trim().equals(searchView.getText().toString().trim())) {
                    return;
                }
                currentPage = pageIndex;
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    dataList.clear();
                }

                List<EntPartnersVO> newData = tormevikBase.getData();
                if (newData != null) {
                    dataList.addAll(newData);
                    adapter.notifyDataSetChanged();
                    // A short page ends paging. With 23 matches the pages hold 10, 10 and 3 rows:
                    // the first two turn load-more on and the third shows the footer hint. An
                    // empty or null page after a full one also shows the hint.
                    if (newData.size() < 10) {
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    listView.setFooterHintEnable(true);
                }
                // Decided on the whole accumulated list, so an empty later page keeps the earlier
                // rows on screen.
                if (dataList.size() == 0) {
                    setBlankVisible(true);
                } else {
                    setBlankVisible(false);
                }
            }

            @Override
            public void onFinish() {
                // Only onLoadMore requests pages after the first, so only those have a load-more
                // footer to stop.
                if (pageIndex != 1) {
                    listView.stopLoadMore();
                }
                getLoadDialog().dismiss();
            }
        });


    }

    /**
     * Keeps exactly one of the list and the blank view visible.
     */
    private void setBlankVisible(boolean isVisible) {
        if (isVisible) {
            blankScrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            blankScrollView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void bindListener() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (null == mClickMethodProxy) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{v};
                // When the proxy returns true, the tap is consumed and the screen stays open.
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LASearchFirm$1", "onClick", args);
                boolean isReplace = mClickMethodProxy.onClickProxy(methodHookParam);
                if (isReplace) {
                    return;
                }
                finishActiviey();
            }
        });

        searchView.measure(0, 0);
        inputMethodManager = (InputMethodManager) searchView
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Gives the search box focus and opens the keyboard as soon as the screen starts.
        searchView.onFocusChange(searchView,true);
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
                loadPartners(searchView.getText().toString(), currentPage + 1, true);

            }
        });

        // Touching the list hides the keyboard; returning false lets the list still handle the
        // touch for scrolling and clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is not blank starts a page-1 query with the trimmed text and no
                // dialog. Blank text sends no request; it empties the list, turns the footer hint
                // off and shows the empty list rather than the blank view.
                if (s.toString().trim().length() > 0) {
                    loadPartners(s.toString().trim(), 1, false);
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    listView.setFooterHintEnable(false);
                    setBlankVisible(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        blankScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling the blank view reloads page 1. onRefreshComplete runs at once and does
                // not wait for the reply.
                loadPartners(searchView.getText().toString().trim(), 1, false);
                blankScrollView.setRefreshTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                blankScrollView.onRefreshComplete();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == mClickMethodProxy) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{parent, view, position, id};
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LASearchFirm$6", "onItemClick", args);
                boolean isReplace = mClickMethodProxy.onItemClickProxy(methodHookParam);
                if (isReplace) {
                    return;
                }
                // Click positions are one ahead of adapter indexes, so the row at position 1 is
                // item 0. The chosen partner goes back under "info" with RESULT_OK.
                EntPartnersVO partner = adapter.getItem(position - 1);
                Intent intent = new Intent();
                intent.putExtra("info", partner);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Used by both the cancel button and the back key. It hides the keyboard when the input method
     * is active and resets the search box focus before finishing.
     */
    public void finishActiviey() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        searchView.onFocusChange(searchView,false);
        LASearchFirm.this.finish();
    }

    public void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.rootContainer);
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        listView = (XListView) findViewById(R.id.listView);
        blankScrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollBlankSearch);
        blankImage = (ImageView) findViewById(R.id.imvBlankSearch);
        blankText = (TextView) findViewById(R.id.tvBlankSearch);
    }

    public void initViews() {
        queryVo = new EntPartnerQueryVo();

        // Enterprise classification comes from the "type" extra and defaults to 2.
        entType = getIntent().getIntExtra("type", 2);
        filterVirtualEnt = getIntent().getBooleanExtra("filterVirEnt", false);

        queryVo.setEntClassify(entType);
        blankImage.setImageResource(R.drawable.imv_search_ent_blank);
        blankText.setText("对不起，搜索无此企业，请重新输入");
        adapter = new EntPartnersAdapter(this);
        adapter.setDataList(dataList);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        searchView.setHint("请输入合作企业名称");
        // 让輸入框不能输入表情
        EditTextUtils.emojiFilter(searchView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Routes the back key through finishActiviey. Every key, back included, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActiviey();
        }
        return false;
    }
}
