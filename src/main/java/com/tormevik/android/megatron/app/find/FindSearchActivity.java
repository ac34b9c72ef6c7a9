/*
 * Runs an enterprise search screen that swaps between three panels: a history panel of chip
 * buttons, a paged result list, and an empty-result panel. Pressing the search button, or tapping
 * a history chip, saves the keyword and requests page 1. Scrolling to the end of the list requests
 * the next page. Each successful response goes through showSearchResult, which holds the shared
 * entList, the list view state and the pageIndex field in step. Clearing the input, or searching
 * with a blank keyword, brings the history panel back. Follow events from elsewhere adjust the fan
 * counts in the loaded results.
 */
package com.tormevik.android.megatron.app.find;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowVO;
import com.tormevik.android.megatron.app.bean.find.FindSearchEntParam;
import com.tormevik.android.megatron.app.bean.find.FollowEntVo;
import com.tormevik.android.megatron.app.find.adapter.AutoSearchEntAdapter;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * @describe:企业搜索页
 */
public class FindSearchActivity extends CommonActivity {

    /**
     * Used as the request page size and as the "no more data" threshold: a page with fewer items
     * than this ends paging.
     */
    public static final int DEF_PAGE_SIZE = 10;
    /**
     * First page number. searchEnts and showSearchResult compare against the literal 1, so this
     * must stay 1.
     */
    public static final int DEF_PAGE_INDEX = 1;

    private Button btnBack;
    private RequestSearchView searchInput;
    private QMUILinearLayout searchButtonLayout;
    private LFRecyclerView entListView;
    private LinearLayout blankLayout;
    private TextView blankText;
    private LinearLayout historyLayout;
    private QMUIFloatLayout historyFlowLayout;
    /**
     * Backing list owned by this screen and handed by reference to the adapter. Items are only
     * added or cleared in place, so the adapter keeps seeing the same list.
     */
    private List<FollowEntVo> entList = new ArrayList<>();
    private AutoSearchEntAdapter entAdapter;
    /**
     * Keyword from the last search button press. Load-more reuses it, so editing the input without
     * pressing search does not change later pages.
     */
    private String keyword;
    /**
     * Last page that loaded successfully. It is set only on success, so a failed load-more asks
     * for the same next page again.
     */
    private int pageIndex = DEF_PAGE_INDEX;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(aty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search);

        // setupAdapter (called from initViews) must run before bindListener, which attaches a
        // click listener to entAdapter.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        btnBack = findViewById(R.id.btnBarBack);
        searchInput = findViewById(R.id.edtEntName);
        searchButtonLayout = findViewById(R.id.lltSearch);
        entListView = findViewById(R.id.rcyAutoSearchEnt);
        blankLayout = findViewById(R.id.lltBlank);
        blankText = findViewById(R.id.tvBlank);
        historyLayout = findViewById(R.id.lltHistorySearch);
        historyFlowLayout = findViewById(R.id.fltHistorySearch);
    }

    private void initViews() {
        blankLayout.setPadding(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(106.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(16.0F));
        loadHistorySearch();
        setupAdapter();

        // Focus is requested in a posted Runnable so it runs after the view is attached, not
        // during onCreate.
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
            }
        });
    }

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // ignore repeated clicks
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The proxy receives a hook parameter naming this listener; a true result drops
                // the click, so finish() runs only for accepted clicks.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindSearchActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        entListView.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last successful one, using the stored keyword.
                searchEnts(pageIndex + 1);
            }
        });
        entAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                FollowEntVo followEntVo = entList.get(position);
                // Items whose type is 100 open the target screen with getYunmaiEntId; any other
                // type uses getGovernmentId. Both calls pass the serviceId.
                if (followEntVo.getType() == 100){
                    AppRouterTool.goToAssociationEntMainActivity(activity,
                            followEntVo.getServiceId(), followEntVo.getYunmaiEntId());
                }else {
                    AppRouterTool.goToAssociationEntMainActivity(activity,
                            followEntVo.getServiceId(), followEntVo.getGovernmentId());
                }
            }
        });

        searchButtonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // ignore repeated clicks
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindSearchActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // A blank or whitespace-only input trims to empty and shows history instead of
                // searching.
                keyword = searchInput.getText().toString().trim();
                if (StringUtils.isNotEmpty(keyword)){
                    FindUtil.saveHistorySearch(keyword);
                    hideSoftInputMethod();
                    // The keyword is saved to history before the request is sent, even if the
                    // request later fails.
                    searchEnts(DEF_PAGE_INDEX);
                }else {
                    loadHistorySearch();
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only fires when the text becomes empty. Non-empty edits leave the current
                // results shown.
                if (StringUtils.isEmpty(s)){
                    loadHistorySearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupAdapter() {
        entAdapter = new AutoSearchEntAdapter(activity);
        entAdapter.setDataList(entList);
        entListView.setAdapter(entAdapter);
        // Disables pull-to-refresh; load-more is enabled later by showSearchResult.
        entListView.setRefresh(false);
    }

    /**
     * Delivered on the main thread, so it can touch entList and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event) {
        if (event != null && event.getDynamicFollowVO() != null) {
            updateFollowState(event.getDynamicFollowVO());
        }
    }

    /**
     * Every loaded item with a matching serviceId takes the new follow flag, and its fans count
     * moves by one. For example, 5 fans with isfollow 0 becomes 4, and any other value makes it 6.
     */
    private void updateFollowState(DynamicFollowVO dynamicFollowVO) {
        for (FollowEntVo followEntVo : entList) {
            if (StringUtils.equals(dynamicFollowVO.getServiceId(), followEntVo.getServiceId())) {
                followEntVo.setIsFollow(dynamicFollowVO.getIsfollow());
                if (dynamicFollowVO.getIsfollow() == 0) {
                    followEntVo.setFans(followEntVo.getFans() - 1);
                } else {
                    followEntVo.setFans(followEntVo.getFans() + 1);
                }
            }
        }

        entAdapter.notifyDataSetChanged();
    }

    private void searchEnts(final int pageIndex){
        // The loading dialog appears only for a fresh search; load-more relies on the list's own
        // footer.
        if (pageIndex == 1) {
            //显示加载动画
            getLoadDialog().show();
        }

        FindSearchEntParam param = new FindSearchEntParam();
        param.setPageIndex(pageIndex);
        param.setPageSize(DEF_PAGE_SIZE);
        param.setName(keyword);
        param.setSearchType(0);

        RetrofitManager.createUnicronService()
                .searchEntList(param)
                .enqueue(new MegatronCallback<List<FollowEntVo>>(activity) {
                    @Override
                    public void onFinish() {
                        //加载完隐藏
                        getLoadDialog().dismiss();

                        // Stops the load-more footer only for pages after the first.
                        if (pageIndex != 1) {
                            entListView.stopLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<FollowEntVo>> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<FollowEntVo>> result) {
                        // A null data list is treated as empty by showSearchResult.
                        List<FollowEntVo> followEntVoList = result.getData();
                        showSearchResult(followEntVoList, pageIndex);
                    }
                });
    }

    private void showSearchResult(List<FollowEntVo> dataList, int pageIndex) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // A fresh search drops the old results before the new page is appended; later pages append
        // to what is already there.
        if (pageIndex == 1) {
            entList.clear();
            entAdapter.notifyDataSetChanged();
        }
        entListView.setVisibility(View.VISIBLE);
        entList.addAll(dataList);
        // Example: page 1 with 10 items enables load-more; page 2 with 3 items calls
        // setNoMoreData. Page 1 with 0 items leaves entList empty and shows the blank panel. An
        // empty later page still counts as results because earlier items remain, and only ends
        // paging.
        if (entList.size() != 0) {
            if (dataList.size() < DEF_PAGE_SIZE) {
                entListView.setNoMoreData();
            } else {
                entListView.setLoadMore(true);
            }
            showBlank(false);
        } else {
            showBlank(true);
        }
        entAdapter.notifyDataSetChanged();
        // Updates the field, shadowed here by the parameter, so the next load-more asks for
        // pageIndex + 1.
        this.pageIndex = pageIndex;
    }

    /**
     * 显示空白页
     * @param isShow true-显示 false-不显示
     */
    private void showBlank(boolean isShow) {
        if (isShow) {
            blankLayout.setVisibility(View.VISIBLE);
            blankText.setText("暂无搜索结果");
            entListView.setVisibility(View.GONE);
        } else {
            blankLayout.setVisibility(View.GONE);
            entListView.setVisibility(View.VISIBLE);
        }
        // The history panel is hidden whether or not results exist.
        historyLayout.setVisibility(View.GONE);
    }

    private void loadHistorySearch() {
        // Hides both result panels so only history, if any, is visible.
        entListView.setVisibility(View.GONE);
        blankLayout.setVisibility(View.GONE);
        ArrayList<String> historySearchList = FindUtil.getHistorySearch();
        if (ListUtil.isNotNullList(historySearchList)) {
            // Old chips are cleared only when there is history to rebuild; with none, the whole
            // panel is hidden instead.
            historyFlowLayout.removeAllViews();
            historyLayout.setVisibility(View.VISIBLE);
            for (final String historySearch : historySearchList) {
                // Inflated with no parent; the chip is attached to the float layout below.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_tab_item_find_history_search, null);
                QMUIRoundButton btnItem = itemView.findViewById(R.id.btnItem);
                btnItem.setText(historySearch);
                btnItem.setOnClickListener(new View.OnClickListener() {
                    private ClickMethodProxy clickProxy;

                    @Override
                    public void onClick(View v) {
                        // ignore repeated clicks
                        if (clickProxy == null) {
                            clickProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/FindSearchActivity$8",
                                "onClick", new Object[]{v});
                        if (clickProxy.onClickProxy(param)) {
                            return;
                        }
                        // Fills the input with the chip text, moves the cursor to its end, then
                        // runs the search button handler, including that handler's repeated-click
                        // check and history save.
                        searchInput.setText(historySearch);
                        searchInput.setSelection(historySearch.length());
                        searchButtonLayout.callOnClick();
                    }
                });
                historyFlowLayout.addView(itemView);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }
}
