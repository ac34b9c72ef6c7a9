/*
 * Shows the examination-management detail screen. A calendar picker selects a year, month or
 * quarter, and for that period the fragment fetches a grid of score grades and a paged list of
 * persons from the examine service. onCreateView runs findViews, initViews and setListeners in
 * that order, and initViews reads the mode and date from the arguments and triggers the first
 * load. Grade and person requests share their base parameters. Tapping a grade narrows the person
 * list to that grade's score range, and tapping it again clears the filter. A request counter
 * drops person responses that belong to an outdated first-page query.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoCountVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoVO;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.ManagerExamineGradeAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.ManagerExaminePersonAdapter;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarItemHelper;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考核管理-考核详情页面
 *
 */
public class ManagerExamineDetailFragment extends CommonFragment {
    /**
     * onPersonsLoaded treats any page shorter than this as the last page and switches the footer
     * to "no more data".
     */
    public static final int DEF_PAGE_SIZE = 10;  //默认页面大小
    public static final int DEF_PAGE_INDEX = 1;  //默认第一页

    private View rootView;
    private LinearLayout emptyLayout;  //空视图，当级别列表为空时显示
    private TextView yearText;  //年
    private TextView monthText;  //月
    private CalendarPagerView calendarPagerView;  //年月日选择控件
    private SmartRefreshLayout refreshLayout;
    private RecyclerView gradeRecycler;
    private ManagerExamineGradeAdapter gradeAdapter;
    private RecyclerView personRecycler;
    private ManagerExaminePersonAdapter personAdapter;

    List<AssessmentInfoCountVO> gradeList;//评分级别列表集合
    List<AssessmentInfoVO> personList;//人员列表集合
    /**
     * Set from the arguments in initViews and replaced on every calendar click in onDateSelected;
     * buildCommonParams reads its year, month and quarterNum.
     */
    private CalendarBean calendarBean;  //当前选择的日期
    /**
     * Compared against CalendarMode values to pick request keys, item layouts and header text; it
     * is also sent to the server as assessmentType.
     */
    private int mode; //日历模式
    private AssessmentInfoCountVO selectedGrade; //当前选中的级别

    /**
     * Set only by the pull-to-refresh listener and cleared by checkLoadFinished once both lists
     * have finished.
     */
    private boolean refreshing = false; //是否在下拉刷新中
    private boolean gradeLoaded = false; //级别列表是否加载完成
    private boolean personLoaded = false; //人员列表是否加载完成
    private int personRequestId; //每次请求第一页时加一，只有最新第一页及其后续页的结果才更新列表
    private int pageIndex = DEF_PAGE_INDEX;  //分页
    /**
     * 获取级别列表和人员列表共用的参数
     */
    private Map<String,String> buildCommonParams(){
        // A new map is built on each call, so the paging and range keys that buildPersonParams
        // adds never reach the grade request.
        Map<String,String> map = new HashMap<>();
        //请求人员ID
        map.put("personId", PreferUtils.getPersonId());
        //企业ID
        map.put("entId", PreferUtils.getEntId());
        //评分类型
        map.put("assessmentType", String.valueOf(mode));
        //年
        map.put("year",String.valueOf(calendarBean.year));
        //月
        if(mode == CalendarMode.MONTH_MODE.getMode()){
            // The same monQuarter key carries the month in month mode and quarterNum in quarter
            // mode; year mode sends no monQuarter key, only the year.
            map.put("monQuarter", String.valueOf(calendarBean.month));
        }
        //季度
        else if(mode == CalendarMode.QUARTER_MODE.getMode()){
            map.put("monQuarter", String.valueOf(calendarBean.quarterNum));
        }
        return map;
    }

    /**
     * 获取人员列表的参数
     */
    private Map<String,String> buildPersonParams(int pageNum){
        Map<String,String> map = buildCommonParams();
        //页面大小
        map.put("pageSize", String.valueOf(DEF_PAGE_SIZE));
        //页码
        map.put("pageIndex", String.valueOf(pageNum));
        //级别评分区间
        if(selectedGrade != null){
            // Sends the selected grade's score bounds; with no grade selected neither key is
            // present, so the person query has no score range.
            map.put("begain", String.valueOf(selectedGrade.getBegain()));
            map.put("end", String.valueOf(selectedGrade.getEnd()));
        }

        return map;
    }

    private String formatTwoDigitNum(int num){
        // Pads single digits for the header, e.g. 3 gives "03" and 12 stays "12".
        return (num < 10 ? "0" : "") + num;
    }

    /**
     * 初始化日历控件
     */
    private void initCalendar(){
        // The picker starts at the date passed in the arguments, and its mode is set before the
        // adapter so items render for that mode.
        calendarPagerView.init(calendarBean);
        calendarPagerView.setCalendarMode(mode);
        calendarPagerView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parent, CalendarBean bean) {
                if (convertView == null) {
                   // The layout is chosen only when a new item view is inflated; recycled views
                   // keep the layout they were created with.
                   int layoutId = mode == CalendarMode.YEAR_MODE.getMode()
                            ? R.layout.item_calendar
                            : R.layout.item_circle_calendar;
                    convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
                }
                TextView textView = convertView.findViewById(R.id.text);
                textView.setText(bean.getShowTextFormMode(mode));
                return convertView;
            }

            @Override
            public void onSelected(View v, CalendarBean bean, boolean isClick) {
                // Selection highlighting is delegated to CalendarItemHelper; loading new data for
                // a date happens in the item click listener set in setListeners.
                CalendarItemHelper.handleItemClick(this, v, bean, isClick);
            }
        });
    }

    /**
     * 初始化级别列表
     */
    private void initGradeList(){
        //级别查询列表适配器
        gradeAdapter = new ManagerExamineGradeAdapter(activity);
        gradeList = new ArrayList<>();
        // The adapter keeps this same list object, and loadGrades later clears and refills it in
        // place, so the field must not be reassigned.
        gradeAdapter.setDataList(gradeList);
        // Grades are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        gradeRecycler.setLayoutManager(layoutManager);
        gradeRecycler.setAdapter(gradeAdapter);
        gradeRecycler.setNestedScrollingEnabled(false);

    }

    /**
     * 初始化人员列表
     */
    private void initPersonList(){
        personAdapter = new ManagerExaminePersonAdapter(activity);
        personList = new ArrayList<>();
        // As with grades, onPersonsLoaded mutates this list in place, so the adapter keeps seeing
        // the current data.
        personAdapter.setDataList(personList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        personRecycler.setLayoutManager(layoutManager);
        personRecycler.setAdapter(personAdapter);
        personRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 刷新数据
     */
    private void reloadData(){
        // Clears the highlighted grade so the grid matches selectedGrade being reset below.
        if(gradeAdapter != null){
            gradeAdapter.setSelectedPosition(-1);
            gradeAdapter.notifyDataSetChanged();
        }
        // Re-enables footer loading in case an earlier short page had marked the list as complete.
        refreshLayout.setNoMoreData(false);
        selectedGrade = null;
        pageIndex = DEF_PAGE_INDEX;
        // Both requests run in parallel. Each callback's onFinish sets its own loaded flag and
        // calls checkLoadFinished.
        loadGrades();
        loadPersons(DEF_PAGE_INDEX);
    }

    /**
     * 根据页码加载人员数据
     */
    private void loadPersons(final int pageNum){
        personLoaded = false;
        // Only first-page loads increment the id; later pages reuse the current one. For example,
        // page 1 gets id 3 and page 2 also carries 3. If a grade is tapped (id 4) before page 2
        // answers, the page 2 response is ignored.
        final int requestId = pageNum == DEF_PAGE_INDEX ? ++personRequestId : personRequestId;
        Map<String,String> urlParams = buildPersonParams(pageNum);
        //人员列表
        RetrofitManager.createExamineService().getInfoByOrg(urlParams)
                .enqueue(new MegatronCallback<List<AssessmentInfoVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<AssessmentInfoVO>> tormevikBase) {
                // A response from an older query is dropped so it cannot overwrite or append to
                // the newer list.
                if (requestId != personRequestId) {
                    return;
                }
                List<AssessmentInfoVO> personInfoList = tormevikBase.getData();
                onPersonsLoaded(pageNum,personInfoList);
            }

            @Override
            public void onFailure(TormevikBase<List<AssessmentInfoVO>> tormevikBase) {
                if (requestId != personRequestId) {
                    return;
                }
                ManagerExamineDetailFragment.this.showMessage(tormevikBase.getMessage());
                // If page 1 fails, load-more is disabled because there is nothing to continue
                // from. If a later page fails, load-more stays on so the user can retry the same
                // page, since pageIndex did not advance.
                if (pageNum == DEF_PAGE_INDEX) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                // Stale first-page requests end silently because the newer request will close the
                // refresh header itself.
                if (requestId != personRequestId) {
                    // A dropped load-more still ends its footer.
                    if (pageNum != DEF_PAGE_INDEX) {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                // Reached only for the current request, so an outdated response cannot mark the
                // person list as loaded.
                personLoaded = true;
                checkLoadFinished();
            }
        });
    }

    /**
     * 加载级别列表
     */
    private void loadGrades(){
        gradeLoaded = false;
        Map<String,String> urlParams = buildCommonParams();
        RetrofitManager.createExamineService().getInfoCountByOrg(urlParams)
                .enqueue(new MegatronCallback<List<AssessmentInfoCountVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssessmentInfoCountVO>> tormevikBase) {
                List<AssessmentInfoCountVO> gradeVOList = tormevikBase.getData();
                // A null or empty result hides the grid and shows the empty view; in that case
                // gradeList keeps its previous contents behind the hidden grid.
                if(gradeVOList != null && gradeVOList.size() > 0){
                    gradeRecycler.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    gradeList.clear();
                    gradeList.addAll(gradeVOList);
                    gradeAdapter.notifyDataSetChanged();
                }else{
                    gradeRecycler.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<AssessmentInfoCountVO>> tormevikBase) {
                ManagerExamineDetailFragment.this.showMessage(tormevikBase.getMessage());
                gradeRecycler.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // No request id is checked here, so any grade request that finishes, including an
                // older one, sets the flag.
                gradeLoaded = true;
                checkLoadFinished();
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            calendarBean = (CalendarBean) bundle.getSerializable("selectBean");
            // Month mode is the default when no mode is stored.
            mode = bundle.getInt("mode", CalendarMode.MONTH_MODE.getMode());
        }
        initCalendar();
        initGradeList();
        initPersonList();
        // Fills the header for the initial date and, through reloadData, issues the first grade
        // and person requests.
        onDateSelected(calendarBean);
    }

    /**
     * Stores mode and date under the keys that initViews reads back.
     */
    public static ManagerExamineDetailFragment newInstance(int mode, CalendarBean calendarBean) {
        ManagerExamineDetailFragment fragment = new ManagerExamineDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putSerializable("selectBean", calendarBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setListeners(){
        calendarPagerView.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                // Each picked date replaces calendarBean and reloads both lists from page 1 with
                // no grade selected.
                onDateSelected(bean);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                reloadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page after the last one received; pageIndex itself advances only
                // when onPersonsLoaded accepts that page.
                loadPersons(pageIndex+1);
            }
        });

        gradeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                //取消选择
                if(position == gradeAdapter.getSelectedPosition()){
                    // Tapping the already selected grade removes the filter and reloads both
                    // grades and persons.
                    reloadData();
                }else{//选择
                    // Tapping a different grade reloads only persons from page 1 within that
                    // grade's score range; the grade list is not fetched again.
                    selectedGrade = gradeAdapter.getDataByPosition(position);
                    gradeAdapter.setSelectedPosition(position);
                    gradeAdapter.notifyDataSetChanged();
                    refreshLayout.setNoMoreData(false);
                    pageIndex = DEF_PAGE_INDEX;
                    loadPersons(pageIndex);
                }
            }
        });

        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssessmentInfoVO infoVO = personList.get(position);
                if (infoVO != null){
                    // Opens the tapped person's detail with the current mode and date.
                    AppRouterTool.goToPersonalExamineDetailActivity(activity, mode,infoVO.getPersonId(), calendarBean);
                }
            }
        });
    }

    /**
     * 当人员数据加载后
     */
    private void onPersonsLoaded(int pageNum, List<AssessmentInfoVO> dataList){
        // The page that actually arrived becomes the base for the next load-more.
        pageIndex = pageNum;
        if (pageNum == DEF_PAGE_INDEX) {
            personList.clear();
            // A new first page turns load-more back on after a failed first page had disabled it.
            refreshLayout.setEnableLoadMore(true);
        }

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        personList.addAll(dataList);
        personAdapter.notifyDataSetChanged();

        // A full page of 10 keeps paging open, while 7 items, or an empty or null first page, end
        // it with "no more data".
        if(dataList.size() < DEF_PAGE_SIZE){
            if(pageIndex == DEF_PAGE_INDEX){
                refreshLayout.finishRefreshWithNoMoreData();
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            if (pageIndex == DEF_PAGE_INDEX) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void checkLoadFinished(){
        // The flag is cleared only after a pull-to-refresh whose grade and person loads have both
        // completed.
        if(refreshing && gradeLoaded && personLoaded){
            refreshing = false;
        }
    }
    /**
     * 选择日期时
     */
    private void onDateSelected(CalendarBean calendarBean) {
        yearText.setText(String.valueOf(calendarBean.year));
        boolean isMonthMode = false;
        //月模式
        if(mode == CalendarMode.MONTH_MODE.getMode()){
            isMonthMode = true;
            // For example, month 3 is shown as "03月".
            monthText.setText(formatTwoDigitNum(calendarBean.month) + "月");
        }
        //季度模式
        else if(mode == CalendarMode.QUARTER_MODE.getMode()){
            monthText.setText(String.valueOf(calendarBean.quarterStr));
        }
        //年模式
        else if(mode == CalendarMode.YEAR_MODE.getMode()){
            monthText.setText("年度");
        }

        //设置人员列表是否为月度模式
        personAdapter.setMonthMode(isMonthMode);
        // Redraws existing rows at once so they match the new mode before fresh data arrives.
        personAdapter.notifyDataSetChanged();

        //当前选中的时间
        this.calendarBean = calendarBean;

        //重新加载级别和人员列表
        reloadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before initViews and setListeners, because both of them use the view
        // fields it assigns.
        rootView = inflater.inflate(R.layout.fragment_manager_examine_detail, container, false);
        findViews();
        initViews();
        setListeners();
        return rootView;
    }

    private void findViews(){
        yearText = rootView.findViewById(R.id.tvYear);
        monthText = rootView.findViewById(R.id.tvChild);
        calendarPagerView = rootView.findViewById(R.id.calendarPagerView);
        gradeRecycler = rootView.findViewById(R.id.rcyGrade);
        personRecycler = rootView.findViewById(R.id.rcyPerson);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        emptyLayout = rootView.findViewById(R.id.lltEmpty);
    }
}
