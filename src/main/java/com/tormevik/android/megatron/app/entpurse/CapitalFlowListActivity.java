/*
 * Shows an enterprise's capital-flow records as a paged list grouped by month, with a category
 * filter popup and a year-month picker that narrow the query. Each load goes through
 * loadCapitalFlowList, whose callback hands the page to handleLoadResult; page 1 resets the list,
 * the set of months, the count map and the scroll position, while later pages append.
 * markMonthGroups flags the first item of each month and requests that month's totals, whose text
 * is stored in monthInOutCountMap for both the adapter and the pinned month header. Scroll events
 * slide the top filter bar and keep the pinned header and its totals in step with the first
 * visible item.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListCountVO;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListFilterCategoryVO;
import com.tormevik.android.megatron.app.bean.entpurse.CapitalFlowListVO;
import com.tormevik.android.megatron.app.entpurse.adapter.CapitalFlowListAdapter;
import com.tormevik.android.megatron.app.entpurse.widget.CapitalFlowListFilterPopup;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能：资金流水列表
 */
public class CapitalFlowListActivity extends CommonFragmentActivity {

    /**
     * Page number the server treats as the first page; a page smaller than DEF_PAGE_SIZE is taken
     * as the last one.
     */
    public static final int DEF_PAGE_INDEX = 1;
    public static final int DEF_PAGE_SIZE  = 10;

    /**
     * Display and key format for a month; the same pattern keys shownMonths, monthInOutCountMap
     * and the month header's tag, so any change here must match the literal patterns used in
     * updateMonthCount, updateHeaderFromList and updateMonthHeader.
     */
    private static final String monthFormat = "yyyy年MM月";

    private TextView                         titleView;
    private LinearLayout                     topLayout;
    private LinearLayout                     filterLayout;
    private TextView                         filterText;
    private LinearLayout                     monthCountLayout;
    private TextView                         monthText;
    private TextView                         inOutCountText;
    private RecyclerView                     recyclerView;
    private SmartRefreshLayout               refreshLayout;
    private FrameLayout                      dataLayout;
    private LinearLayout                     noDataLayout;
    private LinearLayout                     noRelatedRecordLayout;
    private CapitalFlowListAdapter           adapter;
    /**
     * Months that already have a group header in the loaded list; it spans pages, so a month
     * continuing onto the next page gets no second header and no second count request. Cleared
     * only on a page-1 reload.
     */
    private Set<String>                      shownMonths       = new HashSet<>();
    /**
     * Month key to ready-made totals text, filled asynchronously by updateMonthCount; a month is
     * absent until its count request succeeds.
     */
    private HashMap<String, String>          monthInOutCountMap = new HashMap<>();
    private CapitalFlowListFilterPopup       filterPopup;
    private CapitalFlowListFilterCategoryVO  filterCategory;
    private CapitalFlowListFilterCategoryVO  filterSubCategory;
    /**
     * Last page whose result was handled; load-more asks for pageIndex + 1, and the field is only
     * moved forward after a successful response.
     */
    private int                              pageIndex      = 1;
    private List<CapitalFlowListVO>          capitalFlowList = new ArrayList<>();
    /**
     * Distance the top bar slides away when the list scrolls up, taken from the filter row's
     * layout height.
     */
    private int                              topLayoutHeight;
    private int                              monthCountLayoutHeight;
    /**
     * First day of next month as "yyyy-MM-01", used as the end of the query range while no month
     * is picked, so the range reaches through the current month.
     */
    private String                           defaultMonth;
    /**
     * Both null until a month is picked in the picker; after that they bound a one-month range and
     * stay in force across filter changes.
     */
    private String                           startMonth;
    private String                           endMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which receives the same saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_flow_list);

        // Order matters: initViews needs the views found here, and bindListener registers on the
        // adapter created inside initViews, so swapping the calls would hit a null adapter.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(aty);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        topLayout = findViewById(R.id.lltTop);
        filterLayout = findViewById(R.id.lltFilter);
        filterText = findViewById(R.id.tvFilter);
        monthCountLayout = findViewById(R.id.lltMonthCount);
        monthText = findViewById(R.id.tvMonth);
        inOutCountText = findViewById(R.id.tvInOutCount);
        recyclerView = findViewById(R.id.rcyCapitalFlowList);
        refreshLayout = findViewById(R.id.refreshLayout);
        dataLayout = findViewById(R.id.fltHasData);
        noDataLayout = findViewById(R.id.lltNoData);
        noRelatedRecordLayout = findViewById(R.id.lltNoRelatedRecord);
    }

    private void initViews() {
        titleView.setText("资金流水");
        initAdapter();

        measureTopLayoutHeight();
        measureMonthCountHeight();

        // Example: for any day in March this gives the first of April; in December Calendar rolls
        // the year, giving the first of January of the next year.
        Calendar endCal = Calendar.getInstance();
        endCal.add(Calendar.MONTH, 1);
        defaultMonth = DateUtil.convertDateFormat(endCal.getTime(), "yyyy-MM") + "-01";

        // Only load-more is used; a fresh first page comes from a filter or month change, not from
        // a pull gesture.
        refreshLayout.setEnableRefresh(false);// 禁用下拉刷新
        loadCapitalFlowList(pageIndex);// 加载资金流水列表
    }

    private void bindListener() {
        // 监听列表滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moves up (finger swipes up), which the helpers
                // call scrollDown.
                boolean scrollDown = dy > 0;
                adjustTopLayout(scrollDown);
                updateMonthHeader(scrollDown);
            }
        });

        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadCapitalFlowList(pageIndex + 1);
            }
        });

        // 点击筛选
        filterLayout.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept per listener; when onClickProxy returns
            // true the click is dropped before the popup is shown.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/CapitalFlowListActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                showFilterPopup(filterLayout);
            }
        });

        // 点击月份
        monthText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/CapitalFlowListActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The tag is the month string written by setMonthHeader; it is parsed back with
                // the same pattern so the picker opens on the month currently pinned. With no
                // header set yet the tag is not a String and only a message is shown.
                if(monthCountLayout.getTag() instanceof String) {
                    Date monthDate = DateUtil.strToDate((String)monthCountLayout.getTag(), monthFormat);
                    if(monthDate != null) {
                        showMonthPicker(monthDate.getTime());
                    } else {
                        showMessage("资金流水数据异常");
                    }
                } else {
                    showMessage("资金流水数据异常");
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Position comes from the adapter and indexes capitalFlowList directly, which
                // relies on the adapter showing this list in the same order.
                CapitalFlowListVO item = capitalFlowList.get(position);
                if(view.getId() == R.id.tvMonth) {
                    // Uses the one-argument strToDate, whose default pattern is whatever DateUtil
                    // applies; a null result shows the data-error message instead of the picker.
                    Date monthDate = DateUtil.strToDate(item.getApplyTime());
                    if(monthDate != null) {
                        showMonthPicker(monthDate.getTime());
                    } else {
                        showMessage("资金流水数据异常");
                    }
                } else if(view.getId() == R.id.lltCapitalFlowInfo) { // 点击资金流水信息部分，跳转资金流水详情
                    AppRouterTool.goToCapitalFlowDetail(aty, item.getCapitalNo());
                }
            }
        });
    }

    /**
     * 加载资金流水列表
     * @param pageIndex 页码
     */
    private void loadCapitalFlowList(final int pageIndex) {
        // A first page shows the loading dialog and re-arms load-more, undoing any earlier
        // no-more-data or failure state.
        if (pageIndex == 1) { // 首次加载
            getLoadDialog().show();
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.resetNoMoreData();
        }

        String entId = PreferUtils.getEntId();
        // Filter codes are sent only when a filter is chosen; otherwise null is passed for both.
        String category = filterCategory != null ? filterCategory.getCode() : null;
        String subCategory = filterSubCategory != null ? filterSubCategory.getCode() : null;
        // startMonth may be null here, in which case no lower bound is passed and only the end of
        // the range is set.
        String endTime = this.endMonth != null ? this.endMonth : defaultMonth;

        RetrofitManager.createTradeService()
                .getCapitalFlowList(entId, this.startMonth, endTime, "1", category, subCategory, pageIndex, DEF_PAGE_SIZE)
                .enqueue(new MegatronCallback<List<CapitalFlowListVO>>(aty) {

                    @Override
                    public void onSuccess(TormevikBase<List<CapitalFlowListVO>> tormevikBase) {
                        handleLoadResult(pageIndex, tormevikBase.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses for every page, including load-more pages that never showed
                        // the dialog.
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<CapitalFlowListVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        // A failed first page also disables load-more, so the user cannot page
                        // past a list that never loaded; a failed later page just ends the loading
                        // footer and leaves pageIndex unchanged.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * 处理加载结果
     * @param pageIndex 页码
     * @param dataList 数据列表
     */
    private void handleLoadResult(int pageIndex, List<CapitalFlowListVO> dataList) {
        // Recorded before the data checks, so a later load-more asks for the page after this one
        // even if this page came back empty.
        this.pageIndex = pageIndex;
        if (pageIndex == 1) {
            shownMonths.clear();
            monthInOutCountMap.clear();
            capitalFlowList.clear();
            // The list is cleared before scrolling to the top, and the pinned header is then set
            // from the new first item.
            resetScroll();
            updateHeaderFromList(dataList);
        }

        // A null page is treated as empty so the size checks below still run.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        markMonthGroups(dataList);
        capitalFlowList.addAll(dataList);

        // Checks the whole accumulated list, not this page; an empty later page after earlier data
        // still takes the data branch.
        if (capitalFlowList.size() == 0) { // 没有数据
            updateEmptyState();
        } else { // 有数据
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            monthCountLayout.setVisibility(View.VISIBLE);
            inOutCountText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            noRelatedRecordLayout.setVisibility(View.GONE);

            // Example with page size 10: a page of 7 items marks no more data; a full page of 10
            // leaves load-more on, and if the next page returns 0 items while earlier data exists,
            // the footer then ends with no more data.
            if (dataList.size() < DEF_PAGE_SIZE) {
                if (pageIndex == 1) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 调整顶部显示
     */
    private void adjustTopLayout(boolean scrollDown) {
        // Only the first list item can be partly scrolled out while the bar moves with it; past
        // that the bar is simply fully hidden or fully shown.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem == 0) { // 可见项第一位是第一项时,动态调整topLayout
                // Example with a bar height of 44: a first-item offset of 20 moves the bar up by
                // 20; an offset of 60 exceeds the height, so the bar stays at -44 while scrolling
                // up.
                int firstItemOffset = getFirstItemOffset(); // 第一项上滚的距离

                if (scrollDown) { // 上滑
                    if(firstItemOffset > 0 && firstItemOffset <= topLayoutHeight) { // topLayout刚开始上滚
                        // 将topLayout慢慢滚走
                        topLayout.setTranslationY(- firstItemOffset);
                    } else { // topLayout已滚走
                        topLayout.setTranslationY(- topLayoutHeight); // topLayout一直保持在完全滚走的状态
                    }
                } else { //下滑
                    // Skipped when the bar is already fully shown, so scrolling back down near the
                    // top does nothing further.
                    if(topLayout.getTranslationY() != 0) {
                        if(firstItemOffset >= 0 && firstItemOffset <= topLayoutHeight) {
                            // 将topLayout慢慢滚进来
                            topLayout.setTranslationY(- firstItemOffset);
                        } else {
                            // topLayout完全展示
                            topLayout.setTranslationY(0);
                        }
                    }
                }
            } else { // 可见项第一位不是第一项
                if(scrollDown) { // 上滑
                    topLayout.setTranslationY(- topLayoutHeight); // topLayout一直保持在完全滚走的状态
                } else { // 下滑
                    topLayout.setTranslationY(0); // topLayout一直保持在完全展示的状态
                }
            }
        }
    }

    /**
     * 获取第一项上滚的距离
     */
    private int getFirstItemOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View firstItemView = layoutManager.findViewByPosition(0);
            if (firstItemView != null) {
                // getTop is zero or negative once the item starts moving up, so the absolute value
                // is how far it has scrolled past the top; it stays 0 while the first item is not
                // laid out.
                return Math.abs(firstItemView.getTop());
            }
        }
        return 0;
    }

    /**
     * 重置滚动位置
     */
    private void resetScroll() {
        // 恢复topLayout位置
        topLayout.setTranslationY(0);

        // Any scroll callback fired here reaches adjustTopLayout and updateMonthHeader, which read
        // capitalFlowList after it has been cleared.
        recyclerView.scrollToPosition(0); // 可能会触发recyclerView.addOnScrollListener监听
    }

    /**
     * 更新筛选箭头
     * @param expanded 是否展开
     */
    private void updateFilterArrow(boolean expanded) {
        Drawable drawable;
        int textColor;
        if(expanded) {
            drawable = getResources().getDrawable(R.drawable.icon_orange_top_triangle);
            textColor = getResources().getColor(R.color.colorPrimary);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_black_bottom_triangle);
            textColor = getResources().getColor(R.color.font_color_1E0B02);
        }

        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the arrow would not be drawn at a size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterText.setCompoundDrawables(null, null, drawable, null);
        filterText.setTextColor(textColor);
    }

    /**
     * 显示筛选弹窗
     * @param anchor 锚点
     */
    private void showFilterPopup(View anchor) {
        // The popup and its listeners are created once and reused; each show passes the current
        // selection so the popup can mark it.
        if (filterPopup == null) {
            View popupView = LayoutInflater.from(aty).inflate(R.layout.popup_capital_flow_list_filter, null);
            filterPopup = new CapitalFlowListFilterPopup(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOnSelectFilterCategoryListener(new CapitalFlowListFilterPopup.OnSelectFilterCategoryListener() {
                @Override
                public void onSelectFilterCategory(CapitalFlowListFilterCategoryVO category, CapitalFlowListFilterCategoryVO subCategory) {
                    filterCategory = category;
                    filterSubCategory = subCategory;

                    // Reset before the load; handleLoadResult also stores the page, so a failed
                    // reload leaves pageIndex at 1 even though the old list stays on screen.
                    pageIndex = 1;
                    loadCapitalFlowList(pageIndex); // 加载资金流水列表

                    // The filter label shows the most specific choice: the sub-category name, else
                    // the category name, else the default "筛选".
                    if (filterCategory != null) {
                        if (filterSubCategory != null) {
                            filterText.setText(filterSubCategory.getName());
                        } else {
                            filterText.setText(filterCategory.getName());
                        }
                    } else {
                        filterText.setText("筛选");
                    }
                }
            });

            // The arrow is turned back down here rather than in the select listener, so it also
            // resets when the popup is dismissed without a choice.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateFilterArrow(false);
                }
            });
        }

        filterPopup.showAsDropDown(anchor, filterCategory, filterSubCategory);
        updateFilterArrow(true);
    }

    /**
     * 显示月份选择弹窗
     * @param defaultMillis 默认月份时间戳
     */
    private void showMonthPicker(long defaultMillis){
        //最大与最小的时间
        String minStr = "2015-01";
        // The picker spans January 2015 up to now, with the wheel starting on defaultMillis.
        long minTime = DateUtil.strToDate(minStr, "yyyy-MM").getTime();

        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(minTime)
                .setMaxMillseconds(new Date().getTime())
                .setCurrentMillseconds(defaultMillis)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        Date startMonthDate = new Date(millseconds);
                        Calendar endCal = Calendar.getInstance();
                        endCal.setTime(startMonthDate);

                        // Example: picking March sets startMonth to the first of March and
                        // endMonth to the first of April; a December pick rolls endMonth into
                        // January of the following year.
                        startMonth = DateUtil.convertDateFormat(startMonthDate, "yyyy-MM") + "-01";
                        endCal.add(Calendar.MONTH, 1); // +1
                        endMonth = DateUtil.convertDateFormat(endCal.getTime(), "yyyy-MM") + "-01";

                        // The category filter chosen earlier stays in force, so the reload narrows
                        // by month and category together.
                        loadCapitalFlowList(DEF_PAGE_INDEX);
                    }
                });

        TimePickerDialog dialogAll = builder.build();
        dialogAll.show(getSupportFragmentManager(), null);
    }

    private void setMonthHeader(String month) {
        monthText.setText(month);
        // The tag keeps the same month string for the month click handler and for
        // updateMonthCount's check that the header still shows that month.
        monthCountLayout.setTag(month);
    }

    private void showMonthInOutCount(String month) {
        // When the totals have not arrived yet, the previous month's text is left in place until
        // updateMonthCount fills it in.
        if(monthInOutCountMap.containsKey(month)) {
            inOutCountText.setText(monthInOutCountMap.get(month));
        }
    }

    /**
     * 标记月份分组
     * @param dataList 数据列表
     */
    private void markMonthGroups(List<CapitalFlowListVO> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // Items without a parseable applyTime get no group flag and no count request, and fall
        // under the last group before them.
        for (CapitalFlowListVO item : dataList) {
            String applyTime = item.getApplyTime();
            if (StringUtils.isNotEmpty(applyTime)) {
                String month = DateUtil.convertDateFormat(applyTime, "yyyy-MM-dd HH:mm:ss", monthFormat);
                if (StringUtils.isNotEmpty(month)) {
                    // 是分组的第一项,需要显示月份栏和加载统计信息
                    if(!shownMonths.contains(month)) {
                        shownMonths.add(month);
                        item.setShowGroup(true);

                        // One count request is made per new month, so a page spanning three months
                        // starts three requests that may finish in any order.
                        loadMonthCount(item); // 如果元素是分组的第一项,统计的是整个分组的数据
                    }
                }
            }
        }
    }

    /**
     * 更新保存月份列表的收入和支出统计数据
     * @param item 资金流水列表item
     */
    private void loadMonthCount(final CapitalFlowListVO item){
        String entId = PreferUtils.getEntId();
        String category = filterCategory != null ? filterCategory.getCode() : null;
        String subCategory = filterSubCategory != null ? filterSubCategory.getCode() : null;
        // The request covers one whole month, from the first of the item's month to the first of
        // the following month.
        String dateFrom = DateUtil.convertDateFormat(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM") + "-01";

        Calendar endCal = Calendar.getInstance();
        Date applyTime = DateUtil.strToDate(item.getApplyTime());
        endCal.setTime(applyTime);
        endCal.add(Calendar.MONTH, 1); // +1
        String dateTo = DateUtil.convertDateFormat(endCal.getTime(), "yyyy-MM") + "-01";

        RetrofitManager.createTradeService().getCapitalFlowCount(entId, dateFrom, dateTo, "1", category, subCategory)
                .enqueue(new MegatronCallback<CapitalFlowListCountVO>(aty) {
                    @Override
                    public void onSuccess(TormevikBase<CapitalFlowListCountVO> tormevikBase) {
                        // A response for an item no longer in the list, such as after a page-1
                        // reload cleared it, is dropped so old totals do not enter the new map.
                        if(capitalFlowList.contains(item)) {
                            CapitalFlowListCountVO countVO = tormevikBase.getData();
                            if(countVO == null) {
                                countVO = new CapitalFlowListCountVO();
                            }
                            updateMonthCount(item, countVO);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<CapitalFlowListCountVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    /**
     * 更新月统计数据
     * @param item 资金流水列表item
     * @param inOutCount 收入和支出统计数据
     */
    private void updateMonthCount(CapitalFlowListVO item, CapitalFlowListCountVO inOutCount){
        // Uses the same pattern as monthFormat, so the key matches shownMonths and the header tag.
        String month = DateUtil.convertDateFormat(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
        if(StringUtils.isNotEmpty(month)) {
            String inOutCountStr = String.format(
                    "支出：¥%s 收入：¥%s",
                    DoubleUtil.moneyToFormatDisplayText(inOutCount.getOutAmount()),
                    DoubleUtil.moneyToFormatDisplayText(inOutCount.getInAmount()));

            // For category code "CZ" or "TX" the line shows a single total from otherAmount with
            // the recharge or withdrawal label, in place of the spend and income pair.
            if(filterCategory != null && ("CZ".equals(filterCategory.getCode()) || "TX".equals(filterCategory.getCode()))) {
                if("CZ".equals(filterCategory.getCode())) {
                    inOutCountStr = String.format("充值总金额：¥%s", DoubleUtil.moneyToFormatDisplayText(inOutCount.getOtherAmount()));
                } else {
                    inOutCountStr = String.format("提现总金额：¥%s", DoubleUtil.moneyToFormatDisplayText(inOutCount.getOtherAmount()));
                }
            }

            monthInOutCountMap.put(month, inOutCountStr);

            // Refreshes the whole list so the group row of this month shows its totals, then
            // updates the pinned line only if the header still shows this month.
            adapter.notifyDataSetChanged();
            if(monthCountLayout.getTag() instanceof String && month.equals(monthCountLayout.getTag())) {
                inOutCountText.setText(inOutCountStr);
            }
        }
    }

    /**
     * 测量TopLayout高度
     */
    private void measureTopLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = filterLayout.getLayoutParams();
        // Reads the declared layout height, not a measured one, since views are not laid out yet
        // in onCreate; the value is right only when the layout gives a fixed size.
        topLayoutHeight = layoutParams.height;
    }

    /**
     * 测量月份统计布局高度
     */
    private void measureMonthCountHeight() {
        ViewGroup.LayoutParams layoutParams = monthCountLayout.getLayoutParams();
        monthCountLayoutHeight = layoutParams.height;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new CapitalFlowListAdapter(aty);
        // The adapter gets the activity's own list and month-count map, which this class edits
        // before each notifyDataSetChanged.
        adapter .setDataList(capitalFlowList);
        adapter.setMonthInOutCountMap(monthInOutCountMap);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(aty));
    }

    /**
     * 更新月份头部
     * @param dataList 数据列表
     */
    private void updateHeaderFromList(List<CapitalFlowListVO> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // Only called on a first page, so the header starts on the newest loaded month before
            // any scrolling.
            String month = DateUtil.convertDateFormat(dataList.get(0).getApplyTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
            setMonthHeader(month);
        }
    }

    /**
     * 更新月份头部
     * @param scrollDown 是否向下滚动
     */
    private void updateMonthHeader(boolean scrollDown) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition(); // 可见项的第一项位置
            // -1 means no item is laid out, as with an empty list.
            if(position == -1) {
                return;
            }

            CapitalFlowListVO item = capitalFlowList.get(position);
            String month = DateUtil.convertDateFormat(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
            if(StringUtils.isEmpty(month)) {
                return;
            }

            if(item.isShowGroup()) { // 分组第一项
                if(position == 0) { // 列表第一项
                    if(scrollDown) { // 上滑
                        setMonthHeader(month);
                        showMonthInOutCount(month);
                    } else { // 下滑
                        View itemView = layoutManager.findViewByPosition(position);
                        if(itemView != null) {
                            // While scrolling back down over the first item, the header switches
                            // only once the item's hidden part is no more than its height minus
                            // the header height. Example: an 80-high item under a 30-high header
                            // switches at a top of -50 or higher.
                            if (Math.abs(itemView.getTop()) <= (itemView.getHeight() - monthCountLayoutHeight)) {
                                setMonthHeader(month);
                                showMonthInOutCount(month);
                            }
                        }
                    }
                } else { // 列表其他项
                    if(scrollDown) { // 上滑
                        View itemView = layoutManager.findViewByPosition(position);
                        if(itemView != null) {
                            // For a later group's first item moving up, the header switches only
                            // once that item has scrolled at least the top bar's height past the
                            // top, so it is not replaced too early.
                            if(Math.abs(itemView.getTop()) >= topLayoutHeight) {
                                setMonthHeader(month);
                                showMonthInOutCount(month);
                            }
                        }
                    } else { // 下滑
                        setMonthHeader(month);
                        showMonthInOutCount(month);
                    }
                }
            } else { // 非分组第一项
                setMonthHeader(month);
                showMonthInOutCount(month);
            }
        }
    }

    /**
     * 显示空状态
     */
    private void updateEmptyState() {
        // A chosen filter or picked month means the empty list comes from narrowing, so the "no
        // related record" view is shown inside the data layout; with neither, the account has no
        // records at all.
        if(filterCategory != null || this.startMonth != null) { // 筛选后，无相关记录
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            if (this.startMonth != null) { // 显示月份
                monthCountLayout.setVisibility(View.VISIBLE);
                inOutCountText.setVisibility(View.GONE);
                // With a month picked, the header still shows that month, but its totals line is
                // hidden since there is nothing to count.
                setMonthHeader(DateUtil.convertDateFormat(this.startMonth, "yyyy-MM-dd", monthFormat));
            } else { // 不显示月份
                monthCountLayout.setVisibility(View.GONE);
            }

            refreshLayout.setVisibility(View.GONE);
            noRelatedRecordLayout.setVisibility(View.VISIBLE);
        } else { // 暂无数据，一条资金流水记录都没有
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击返回
     */
    public void btnBarBack_Click(View view){
        // Closes the screen; the list is not saved.
        finish();
    }

}
