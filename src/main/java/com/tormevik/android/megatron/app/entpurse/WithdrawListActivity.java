/*
 * Lists the enterprise's withdrawals page by page, grouped by month, under a header that follows
 * the month of the first visible row and shows that month's total. loadPage asks for ten rows at a
 * time within the current date range, and onPageLoaded appends them. On page 1 it first clears all
 * state. markGroupHeaders flags the first row of each newly seen month and starts a per-month
 * total request. Each total lands in monthAmountMap, which the adapter shares. Tapping the header
 * or a row's month opens a month picker that sets a one-month filter and reloads from page 1.
 * Tapping a row opens either the recharge detail or the income detail page.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawListCountVO;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawListVO;
import com.tormevik.android.megatron.app.entpurse.adapter.WithdrawListAdapter;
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

//提现列表页面
public class WithdrawListActivity extends CommonFragmentActivity {
    // 默认每页条数
    public static final int DEF_PAGE_SIZE = 10;
    // 默认首页索引
    public static final int DEF_PAGE_INDEX = 1;

    /**
     * This same pattern builds the keys of shownMonths and monthAmountMap and the header tag; all
     * three must match for the lookups to work.
     */
    private static final String MONTH_PATTERN = "yyyy年MM月";

    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView withdrawListView;

    private WithdrawListAdapter withdrawAdapter;

    private FrameLayout hasDataLayout; // 有数据和暂无相关信息的layout
    private LinearLayout noRelatedRecordLayout; // 暂无相关信息的layout
    private LinearLayout monthCountLayout; // 月账单头部layout
    private TextView monthView; // 月份文本
    private TextView amountCountView; // 月提现金额文本
    private LinearLayout noDataLayout; // 暂无账单记录的layout

    /**
     * Stays null until a month is picked, and updateEmptyState uses that null to choose which
     * empty view to show.
     */
    private String filterStartDate; // 筛选开始时间
    private String filterEndDate; // 筛选结束时间
    /**
     * Set in initViews to the first day of next month, and sent as the end date whenever no month
     * filter is active.
     */
    private String defaultStartDate; // 未筛选时的默认结束时间（下月1日）
    // 记录已经请求金额的账单月份，但是可能返回的金额数据不存在，需要使用map{键值对}来标记并记录每个月的提现金额
    private Set<String> shownMonths = new HashSet<>();
    /**
     * Maps a month key to its ready-to-show total text; the adapter holds this same map, so new
     * entries appear after notifyDataSetChanged.
     */
    private HashMap<String, String> monthAmountMap = new HashMap<>();

    /**
     * Changed only in onPageLoaded after a successful reply, so a failed load-more asks for the
     * same next page again.
     */
    private int pageIndex = DEF_PAGE_INDEX;
    /**
     * The same list instance is given to the adapter, so it is only cleared and appended in place;
     * replacing it would leave the adapter showing the old list.
     */
    private List<WithdrawListVO> withdrawItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        withdrawListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so the header month and total follow the first
                // visible row.
                updateHeaderMonth();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded.
                loadPage(pageIndex + 1);
            }
        });

        monthView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/WithdrawListActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The tag is set by setHeaderMonth with MONTH_PATTERN text and is parsed back here
                // to place the picker on that month; a missing or unparsable tag shows an error
                // instead.
                if (monthCountLayout.getTag() instanceof String) {
                    Date date = DateUtil.strToDate((String) monthCountLayout.getTag(), MONTH_PATTERN);
                    if (date != null) {
                        showMonthPicker(date.getTime());
                    } else {
                        showMessage("提现记录数据异常");
                    }
                } else {
                    showMessage("提现记录数据异常");
                }
            }
        });

        withdrawAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position indexes withdrawItems directly, which works because the adapter
                // shows this same list.
                WithdrawListVO item = withdrawItems.get(position);
                if (v.getId() == R.id.tvMonth) {
                    Date date = DateUtil.strToDate(item.getWithdrawApplyDate());
                    if (date != null) {
                        showMonthPicker(date.getTime());
                    } else {
                        showMessage("账单数据异常");
                    }
                } else if (v.getId() == R.id.lltWithdrawInfo) {
                    // Goods enterprises always go to the recharge detail; other enterprises go
                    // there only for rows of type 2 and to the income detail for any other type.
                    if(PreferUtils.isGoodsEnt()){
                        AppRouterTool.goToWithdrawDetailRecharge(aty,item.getWithdrawNo());
                    }else{
                        if (2 == item.getType()){ //type 2：充值提现
                            AppRouterTool.goToWithdrawDetailRecharge(aty,item.getWithdrawNo());
                        }else{
                            AppRouterTool.goToWithdrawDetailIncome(aty,item.getWithdrawNo());
                        }
                    }
                }
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        withdrawListView = findViewById(R.id.rcyWithdrawList);
        hasDataLayout = findViewById(R.id.fltHasData);
        noRelatedRecordLayout = findViewById(R.id.lltNoRelatedRecord);
        monthCountLayout = findViewById(R.id.lltMonthCount);
        monthView = findViewById(R.id.tvMonth);
        amountCountView = findViewById(R.id.tvAmountCount);
        noDataLayout = findViewById(R.id.lltNoData);
    }

    private void initViews() {
        titleView.setText("提现记录");
        initAdapter();

        Calendar now = Calendar.getInstance();
        // Adding one month before formatting gives the first day of next month, so the default
        // range reaches through the current month; Calendar rolls month 12 over to month 1 of the
        // next year.
        now.add(Calendar.MONTH, 1);
        String nextMonth = DateUtil.convertDateFormat(now.getTime(), "yyyy-MM");

        defaultStartDate = nextMonth + "-01";

        // Pull-to-refresh is off; only load-more paging is used.
        refreshLayout.setEnableRefresh(false);
        loadPage(pageIndex);
    }

    private void showMonthAmount(String monthStr) {
        // Does nothing while that month's total has not arrived, so the header keeps its previous
        // text until updateMonthAmount sets it.
        if (monthAmountMap.containsKey(monthStr)) {
            amountCountView.setText(monthAmountMap.get(monthStr));
        }
    }

    private void updateEmptyState() {
        // With no filter the whole page shows the no-records view. With a month filter the header
        // stays visible, showing the picked month without a total, beside the "no related records"
        // view, so the month can still be tapped to pick another.
        if (filterStartDate == null) {
            //整个页面都显示暂无账单记录的图片
            hasDataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            hasDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            monthCountLayout.setVisibility(View.VISIBLE);
            amountCountView.setVisibility(View.GONE);
            // Turns the "yyyy-MM-dd" filter start into the header's month text.
            String monthStr = DateUtil.convertDateFormat(filterStartDate, "yyyy-MM-dd", MONTH_PATTERN);
            setHeaderMonth(monthStr);

            refreshLayout.setVisibility(View.GONE);
            noRelatedRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateMonthAmount(@NonNull WithdrawListVO item, @NonNull WithdrawListCountVO withdrawListCountVO) {
        // The key is derived from the apply date exactly as in markGroupHeaders, so it matches the
        // month already recorded there.
        String monthStr = DateUtil.convertDateFormat(item.getWithdrawApplyDate(), "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
        if (StringUtils.isNotEmpty(monthStr)) {
            String amountStr = String.format("提现总金额：¥%s", DoubleUtil.moneyToFormatDisplayText(withdrawListCountVO.getAmount()));
            monthAmountMap.put(monthStr, amountStr);
            // The adapter reads totals from the shared map, so a full refresh lets each group
            // heading show its new total.
            withdrawAdapter.notifyDataSetChanged();

            // The header text changes only if the header currently shows this same month.
            if (monthCountLayout.getTag() instanceof String && monthStr.equals(monthCountLayout.getTag())) {
                amountCountView.setText(amountStr);
            }
        }
    }

    private void updateHeaderMonth() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) withdrawListView.getLayoutManager();
        if (layoutManager != null) {
            int pos = layoutManager.findFirstVisibleItemPosition();
            // NO_POSITION is returned when no row is laid out, for example while the list is
            // empty.
            if (pos == RecyclerView.NO_POSITION) { // 无可视项
                return;
            }

            // The layout position indexes withdrawItems, the adapter's own data list.
            WithdrawListVO item = withdrawItems.get(pos);
            String monthStr = DateUtil.convertDateFormat(item.getWithdrawApplyDate(), "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
            if (StringUtils.isEmpty(monthStr)) {
                return;
            }
            setHeaderMonth(monthStr);
            showMonthAmount(monthStr);
        }
    }

    private void setHeaderMonth(String month) {
        monthView.setText(month);
        monthCountLayout.setTag(month);
    }

    private void updateHeaderFromFirst(List<WithdrawListVO> items) {
        if (items != null && items.size() > 0) {
            WithdrawListVO item = items.get(0);
            String monthStr = DateUtil.convertDateFormat(item.getWithdrawApplyDate(), "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
            // On page 1 the header is set from the first row before the list is redrawn, so it
            // matches the top of the reset list.
            setHeaderMonth(monthStr);
        }
    }

    private void onPageLoaded(int pageIndex, List<WithdrawListVO> items) {
        this.pageIndex = pageIndex;
        // A page-1 load, whether first shown or after picking a month, clears months, totals and
        // rows and scrolls to the top, so group headings and totals are worked out afresh.
        if (this.pageIndex == DEF_PAGE_INDEX) { // 首页，重置数据
            shownMonths.clear();
            monthAmountMap.clear();
            withdrawItems.clear();
            scrollToTop();

            updateHeaderFromFirst(items);
        }
        if (items == null) {
            // A null body is treated as an empty page.
            items = new ArrayList<>();
        }

        // Marking happens before appending, and shownMonths survives across pages, so a month that
        // runs on from the previous page gets no second heading.
        markGroupHeaders(items);
        withdrawItems.addAll(items);

        if (withdrawItems.size() == 0) {
            // withdrawItems only grows on later pages, so this branch is reached only when page 1
            // comes back empty.
            updateEmptyState();
        } else {
            hasDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            amountCountView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            noRelatedRecordLayout.setVisibility(View.GONE);
            // Fewer than ten rows marks the last page; for example, 7 rows on page 3 ends
            // load-more. A final page of exactly 10 causes one more request, which returns no rows
            // and then ends paging.
            if (items.size() < DEF_PAGE_SIZE) { // 最后一页
                if (pageIndex == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (pageIndex == DEF_PAGE_INDEX) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
        withdrawAdapter.notifyDataSetChanged();
    }

    private void markGroupHeaders(List<WithdrawListVO> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        for (WithdrawListVO item : items) {
            // Rows with an empty apply date get no heading and no total request.
            if (StringUtils.isNotEmpty(item.getWithdrawApplyDate())) {
                String monthStr = DateUtil.convertDateFormat(item.getWithdrawApplyDate(), "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
                if (StringUtils.isNotEmpty(monthStr) && !shownMonths.contains(monthStr)) {
                    shownMonths.add(monthStr);
                    // Only the first row of each month in load order is flagged, and one total
                    // request is sent per newly seen month.
                    item.setShowGroup(true);
                    loadMonthCount(item);
                }
            }
        }
    }

    private void initAdapter() {
        withdrawAdapter = new WithdrawListAdapter(aty);
        withdrawAdapter.setDataList(withdrawItems);
        // The adapter receives the same map that updateMonthAmount fills and that page 1 clears.
        withdrawAdapter.setMonthCountMap(monthAmountMap);
        withdrawListView.setAdapter(withdrawAdapter);
        withdrawListView.setLayoutManager(new LinearLayoutManager(aty));
    }

    private void loadPage(final int pageIndex) {
        if (pageIndex == DEF_PAGE_INDEX) {
            getLoadDialog().show();
            // A page-1 failure turns load-more off, and an earlier range may have hit its end, so
            // both states are reset before each new first page.
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.resetNoMoreData();
        }

        String entId = PreferUtils.getEntId();
        String startDate = filterStartDate == null ? null : filterStartDate;
        // With no filter the start date is null and the end date is the first of next month; with
        // a filter both come from the picker.
        String endDate = filterEndDate == null ? defaultStartDate : filterEndDate;

        RetrofitManager.createTradeService().getWithdrawList(entId, startDate, endDate, pageIndex, DEF_PAGE_SIZE)
                .enqueue(new MegatronCallback<List<WithdrawListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<WithdrawListVO>> response) {
                // pageIndex is the final parameter captured by this callback, so the reply is
                // filed under the page that was requested even if another load started meanwhile.
                onPageLoaded(pageIndex, response.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<WithdrawListVO>> response) {
                showMessage(response.getMessage());

                if (pageIndex == DEF_PAGE_INDEX) {
                    // On a page-1 failure load-more is switched off, so no next page is requested
                    // against a list that did not load.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadMonthCount(WithdrawListVO item) {
        String entId = PreferUtils.getEntId();
        // The range covers the row's whole month: from day 1 of that month up to day 1 of the
        // next. For a row in month 12 the range runs from day 1 of month 12 to day 1 of month 1 of
        // the next year.
        String startDate = DateUtil.convertDateFormat(item.getWithdrawApplyDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM") + "-01";

        Date date = DateUtil.strToDate(item.getWithdrawApplyDate());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        String endDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM") + "-01";

        RetrofitManager.createTradeService().getWithdrawListCount(entId, startDate, endDate)
                .enqueue(new MegatronCallback<WithdrawListCountVO>(aty) {
            @Override
            public void onSuccess(TormevikBase<WithdrawListCountVO> response) {
                // A page-1 reload may have dropped this row before the reply came back; in that
                // case the reply is ignored and the cleared map stays empty.
                if (withdrawItems.contains(item)) { // 该项仍在当前列表中时才更新金额
                    WithdrawListCountVO countVO = response.getData();
                    if (countVO == null) {
                        // A null body is replaced by an empty object, so updateMonthAmount still
                        // records a total from that object's amount.
                        countVO = new WithdrawListCountVO();
                    }
                    updateMonthAmount(item, countVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<WithdrawListCountVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    private void scrollToTop() {
        withdrawListView.scrollToPosition(0);
    }

    private void showMonthPicker(long time) {
        //最小可选时间 2015-01
        String minDateStr = "2015-01";
        Date minDate = DateUtil.strToDate(minDateStr, "yyyy-MM");
        long minMillseconds = minDate.getTime();

        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(minMillseconds)
                .setMaxMillseconds(new Date().getTime())
                .setCurrentMillseconds(time)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        //选择日期后的回调
                        Date now = new Date(millseconds);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(now);
                        // Picking month M sets filterStartDate to the first of M and
                        // filterEndDate to the first of M+1.
                        filterStartDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM") + "-01";
                        calendar.add(Calendar.MONTH, 1);
                        filterEndDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM") + "-01";
                        // Reloading page 1 makes onPageLoaded reset the headings, totals and rows
                        // for the new range.
                        loadPage(DEF_PAGE_INDEX);
                    }
                })
                .build();
        // The picker is a dialog fragment, so it is shown through the support fragment manager of
        // this FragmentActivity subclass.
        timePickerDialog.show(getSupportFragmentManager(), null);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
