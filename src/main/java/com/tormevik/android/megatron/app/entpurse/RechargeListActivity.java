/*
 * Shows the enterprise's recharge records as a paged list grouped by month, with a month header
 * above the list that also shows that month's recharge total. loadPage asks the trade service for
 * one page within a date range, and onDataLoaded appends the page. On page 1, onDataLoaded first
 * resets the shared state, then markGroupHeaders flags the first item of each month not seen
 * before and starts one total request per such month. Totals land in monthCountMap, which the
 * adapter also reads. monthCountLayout's tag holds the month now in the header and is read by the
 * click handler and bindMonthCount. Picking a month sets startDate/endDate and reloads from page
 * 1.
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
import com.tormevik.android.megatron.app.bean.entpurse.RechargeListCountVO;
import com.tormevik.android.megatron.app.bean.entpurse.RechargeListVO;
import com.tormevik.android.megatron.app.entpurse.adapter.RechargeListAdapter;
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
 * 充值记录
 */
public class RechargeListActivity extends CommonFragmentActivity {

    // 默认页索引
    public static final int DEF_PAGE_INDEX = 1;

    // 默认每页大小
    public static final int DEF_PAGE_SIZE = 10;

    // 显示月份的模式
    private static final String MONTH_PATTERN = "yyyy年MM月";

    // 标题内容视图
    private TextView titleView;

    // 下拉刷新视图
    private SmartRefreshLayout refreshLayout;

    // 列表数据视图
    private RecyclerView recyclerView;

    // 列表数据集合
    private List<RechargeListVO> dataList = new ArrayList<>();

    // 有数据时容器
    private FrameLayout dataContainer;

    // 无相关记录视图
    private LinearLayout noRelatedRecordView;

    // 显示月份的容器
    private LinearLayout monthCountLayout;

    // 顶部显示月份视图
    private TextView monthView;

    // 顶部对应的金额视图
    private TextView amountCountView;

    // 列表适配器
    private RechargeListAdapter adapter;

    // 无数据页面容器
    private LinearLayout noDataLayout;

    // 用于存储已经显示过分组头的月份集合（格式：yyyy年MM月）
    private Set<String> shownMonthKeys = new HashSet<>();

    // 月份对应的充值总金额文本（月份格式：yyyy年MM月）
    private HashMap<String,String> monthCountMap = new HashMap<>();

    // 页索引
    private int pageIndex = DEF_PAGE_INDEX;

    // 开始日期
    private String startDate;

    // 结束日期
    private String endDate;

    // 默认结束日期（不存在时）
    private String defaultEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        // Order matters: views must be looked up before initViews uses them, and initViews creates
        // the adapter that bindListener then registers its item listener on, so swapping the last
        // two calls would hit a null adapter.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 返回按钮事件
     */
    public void btnBarBack_Click(View view){
        finish();
    }

    /**
     * 查找视图
     */
    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rcyRechargeList);
        dataContainer = findViewById(R.id.fltHasData);
        noRelatedRecordView = findViewById(R.id.lltNoRelatedRecord);
        monthCountLayout = findViewById(R.id.lltMonthCount);
        monthView = findViewById(R.id.tvMonth);
        amountCountView = findViewById(R.id.tvAmountCount);
        noDataLayout = findViewById(R.id.lltNoData);
    }

    private void initViews() {
        titleView.setText("充值记录");
        initAdapter();

        // The default end is the first day of next month, so the range includes the whole current
        // month. From month M of year Y this yields "Y-(M+1)-01", and Calendar.add rolls December
        // into January of Y+1.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        String defDateStr = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM");
        defaultEndDate = defDateStr + "-01";

        // Pull-down refresh is off, so page 1 is loaded only here and after a month is picked;
        // paging happens only through load-more.
        refreshLayout.setEnableRefresh(false);
        loadPage(pageIndex);
    }

    private void bindListener(){
        //监听列表滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback, whatever the direction, keeping the header on the
                // month of the top visible row.
                updateMonthByScroll();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex advances only in onDataLoaded, so a failed load-more asks for the same
                // page again next time.
                loadPage(pageIndex + 1);
            }
        });

        monthView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click is dropped and no picker or message is
                // shown.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RechargeListActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // The tag is set only by setMonthTitle, so before any header month exists it is
                // not a String and the error message is shown instead.
                if(monthCountLayout.getTag() instanceof String){
                    //日期格式反解析
                    Date date = DateUtil.strToDate((String) monthCountLayout.getTag(),MONTH_PATTERN);
                    if(date != null){
                        showMonthPicker(date.getTime());
                    }else{
                        showMessage("充值记录数据异常");
                    }
                }else{
                    showMessage("充值记录数据异常");
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Indexing dataList directly works because the adapter was given this same list,
                // so positions match.
                RechargeListVO item = dataList.get(position);
                if(view.getId() == R.id.tvMonth){//选择月份事件
                    Date date = DateUtil.strToDate(item.getDateTime());
                    if(date != null){
                        showMonthPicker(date.getTime());
                    }else{
                        showMessage("账单数据异常");
                    }
                }else if(view.getId() == R.id.lltRechargeInfo){
                    //跳转到充值详情页面
                    AppRouterTool.goToRechargeDetailActivity(aty,item.getRechargeNo());
                }
            }
        });
    }

    /**
     * 绑定月统计
     * @param listVO 列表项数据
     * @param countVO 月统计数据
     */
    private void bindMonthCount(RechargeListVO listVO,RechargeListCountVO countVO){
        // The key uses the same month pattern as shownMonthKeys, the header tag and
        // updateMonthByScroll, so map lookups and the tag comparison below agree.
        String key = DateUtil.convertDateFormat(listVO.getDateTime(), "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
        if(StringUtils.isNotEmpty(key)){
            String text = String.format("充值总金额：¥%s", DoubleUtil.moneyToFormatDisplayText(countVO.getAmount()));
            monthCountMap.put(key,text);
            // The whole list is refreshed so the group row of this month can pick up its new text
            // from the shared map.
            adapter.notifyDataSetChanged();
            // The header amount is replaced only when it currently shows this month; otherwise
            // showMonthAmount reads the map on a later scroll.
            if(monthCountLayout.getTag() instanceof String){
                String tag = (String) monthCountLayout.getTag();
                if(key.equals(tag)){
                    amountCountView.setText(text);
                }
            }
        }
    }

    /**
     * 显示月查询，并重新加载数据
     * @param milliseconds 当前选中时间的毫秒数
     */
    private void showMonthPicker(long milliseconds) {
        //最小可选日期
        Date date = DateUtil.strToDate("2015-01", "yyyy-MM");
        // The picker runs from the parsed minimum month up to now, so future months cannot be
        // chosen.
        long timestamp15 = date.getTime();

        TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setMinMillseconds(timestamp15)
                .setMaxMillseconds(new Date().getTime())
                .setCurrentMillseconds(milliseconds)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Builds a one-month range: start is the first day of the chosen month and
                        // end is the first day of the next. For December, Calendar.add carries
                        // into January of the next year. Reloading page 1 then clears the previous
                        // results.
                        Date date = new Date(millseconds);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        startDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM") + "-01";

                        calendar.add(Calendar.MONTH,1);
                        endDate = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM") + "-01";
                        loadPage(DEF_PAGE_INDEX);
                    }
                }).build();

        mDialogYearMonth.show(getSupportFragmentManager(), null);

    }

    /**
     * 加载充值列表数据
     * @param pageIndex 加载的页索引
     *
     */
    private void loadPage(final int pageIndex){
        // Page 1 is a fresh load. It shows the dialog and turns load-more back on, because an
        // earlier page-1 failure turns it off. It also clears the no-more-data state left by an
        // earlier short page.
        if(pageIndex == DEF_PAGE_INDEX){
            getLoadDialog().show();
            refreshLayout.setEnableLoadMore(true);
            //重置没有更多数据的状态
            refreshLayout.resetNoMoreData();
        }

        String entId = PreferUtils.getEntId();

        String start = startDate == null ? null : startDate;
        // With no month picked, start is sent as null and end falls back to defaultEndDate.
        String end = endDate == null ? defaultEndDate : endDate;
        RetrofitManager.createTradeService().
                getRechargeList(entId, start, end, pageIndex, DEF_PAGE_SIZE)
                .enqueue(new MegatronCallback<List<RechargeListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<RechargeListVO>> failureResp) {
                showMessage(failureResp.getMessage());
                // If page 1 fails, load-more is turned off so nothing can be appended to an
                // unloaded list. A failed later page only ends the loading state and keeps what is
                // already shown.
                if(pageIndex == DEF_PAGE_INDEX){
                    refreshLayout.finishRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                }else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<RechargeListVO>> response) {
                onDataLoaded(pageIndex, response.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载月充值统计数据
     * @param listVO 列表VO
     */
    private void loadMonthCount(RechargeListVO listVO){
        String entId = PreferUtils.getEntId();
        String dateTime = listVO.getDateTime();
        // Requests the total for the item's whole month: monthStart is the first day of its month
        // and monthEnd is the first day of the following month.
        String monthStart = DateUtil.convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM") + "-01";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.strToDate(dateTime));
        calendar.add(Calendar.MONTH,1);
        String monthEnd = DateUtil.convertDateFormat(calendar.getTime(), "yyyy-MM") + "-01";
        RetrofitManager.createTradeService().getRechargeListCount(entId,monthStart,monthEnd)
                .enqueue(new MegatronCallback<RechargeListCountVO>(aty) {
            @Override
            public void onFailure(TormevikBase<RechargeListCountVO> failureResp) {
                showMessage(failureResp.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<RechargeListCountVO> response) {
                //只有当前数据集合包含才进行样式应用
                if(dataList.contains(listVO)){
                    RechargeListCountVO countVO = response.getData();
                    if(countVO == null){
                        // A null body is replaced by a default object so bindMonthCount always
                        // gets a non-null count.
                        countVO = new RechargeListCountVO();
                    }
                    bindMonthCount(listVO,countVO);
                }
            }
        });
    }

    /**
     * 充值数据加载完毕回调
     * @param pageIndex 加载的页索引
     * @param list 加载的账单数据
     */
    private void onDataLoaded(int pageIndex,List<RechargeListVO> list){
        // The page is recorded as current only once its data arrives, so load-more continues after
        // the last page that loaded.
        this.pageIndex = pageIndex;
        if(pageIndex == DEF_PAGE_INDEX){
            // Clearing shownMonthKeys lets the new result mark its group headers again. Clearing
            // monthCountMap removes totals from the previous range before new requests fill it.
            shownMonthKeys.clear();
            monthCountMap.clear();
            dataList.clear();
            scrollToTop();
            // Called before the null check below; it ignores a null or empty list itself and
            // leaves the header unchanged.
            setMonthTitleFromFirst(list);
        }

        if(list == null){
            list = new ArrayList<>();
        }

        // Months already seen on earlier pages are in shownMonthKeys, so a month that continues
        // onto this page gets no second header and no second total request.
        markGroupHeaders(list);
        dataList.addAll(list);

        // dataList is cleared only for page 1 and later pages append, so it is empty here only
        // when no loaded page held any item.
        if(dataList.size() == 0){
            updateEmptyState();
        }else{
            dataContainer.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            amountCountView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            noRelatedRecordView.setVisibility(View.GONE);

            // A short page is taken as the last one. For example, 7 items, being fewer than 10,
            // mark no more data until the next page-1 load resets it. A full page of 10 keeps
            // load-more on, and if nothing remains the next call returns an empty page and marks
            // the end.
            if(list.size() < DEF_PAGE_SIZE){
                if(pageIndex == DEF_PAGE_INDEX){
                    refreshLayout.finishRefreshWithNoMoreData();
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else{
                if(pageIndex == DEF_PAGE_INDEX){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        }
        // Also runs in the empty case so rows cleared for page 1 disappear from the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新空状态时视图
     */
    private void updateEmptyState(){
        // startDate is null only while no month has been picked, so the whole-history empty page
        // applies. After a pick, the header stays on the picked month so it can be tapped to pick
        // again, while the amount and list are hidden.
        if(startDate == null){//未选择月份时，显示无数据页面
            dataContainer.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }else{//显示无相关记录视图
            dataContainer.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            monthCountLayout.setVisibility(View.VISIBLE);
            amountCountView.setVisibility(View.GONE);
            //替换开始时间日期格式
            String startDateStr = DateUtil.convertDateFormat(startDate, "yyyy-MM-dd",MONTH_PATTERN);
            setMonthTitle(startDateStr);
            refreshLayout.setVisibility(View.GONE);
            noRelatedRecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置月
     * @param monthStr 月文本（格式：yyyy年MM月）
     */
    private void setMonthTitle(String monthStr){
        monthView.setText(monthStr);
        // Text and tag are always set together; the tag is what the click handler and
        // bindMonthCount compare against.
        monthCountLayout.setTag(monthStr);
    }

    /**
     * 根据数据集合设置月标题
     * @param dataList 充值数据集合
     */
    private void setMonthTitleFromFirst(List<RechargeListVO> dataList){
        if(dataList != null && dataList.size() > 0){
            RechargeListVO listVO = dataList.get(0);
            String date = listVO.getDateTime();
            date = DateUtil.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
            setMonthTitle(date);
        }
    }

    /**
     * 标记分组头部
     * @param list 本次加载的充值数据
     */
    private void markGroupHeaders(List<RechargeListVO> list){
        // Only new months are flagged, and each flagged item triggers exactly one loadMonthCount
        // request.
        if(list == null || list.size() == 0){
            return;
        }
        for (RechargeListVO item : list) {
            String date = item.getDateTime();//原始日期【2022-01-01 01:01:01】
            if(StringUtils.isNotEmpty(date)){
                //日期格式解析到【yyyy年MM月】
                date = DateUtil.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
                // Items whose date is empty or cannot be converted never start a group and never
                // request a total.
                if(StringUtils.isNotEmpty(date) && !shownMonthKeys.contains(date)){
                    shownMonthKeys.add(date);
                    // Only the first item met in each month across all loaded pages is flagged as
                    // a header.
                    item.setShowGroup(true);
                    //加载当前月内充值总数
                    loadMonthCount(item);
                }
            }
        }
    }

    private void initAdapter(){
        adapter = new RechargeListAdapter(aty);
        adapter.setDataList(dataList);
        // dataList and monthCountMap are only changed in place and never reassigned, so the
        // objects handed over here remain the ones this activity updates.
        adapter.setMonthCountMap(monthCountMap);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(aty));
    }

    /**
     * 根据滚动更新月视图
     */
    private void updateMonthByScroll(){
        //列表滑动时，动态更新吸顶月份视图
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(layoutManager != null){
            //获取显示中的第一条数据索引
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            if(firstPosition == RecyclerView.NO_POSITION){
                return;
            }
            RechargeListVO itemVO = dataList.get(firstPosition);
            String showMonth = itemVO.getDateTime();
            //日期格式从【2022-01-01 01:01:01】到显示格式【yyyy年MM月】
            showMonth = DateUtil.convertDateFormat(showMonth, "yyyy-MM-dd HH:mm:ss", MONTH_PATTERN);
            // An unconvertible date leaves the header text and tag as they were.
            if(StringUtils.isEmpty(showMonth)){
                return;
            }
            setMonthTitle(showMonth);
            // If this month's total has not arrived yet, the amount text keeps its previous value
            // until bindMonthCount sets it.
            showMonthAmount(showMonth);
        }
    }

    /**
     * 根据月份显示金额总数
     * @param showMonth 月份（显示格式为：yyyy年MM月）
     */
    private void showMonthAmount(String showMonth){
        // Does nothing when the month's total is not in the map yet.
        if(monthCountMap.containsKey(showMonth)){
            String text = monthCountMap.get(showMonth);
            amountCountView.setText(text);
        }
    }

    /**
     * 滚动返回顶部
     */
    private void scrollToTop(){
        // Used on page-1 reloads so the header syncs from the first row of the new results.
        recyclerView.scrollToPosition(0);
    }
}
