/*
 * Shows a manager's assessment breakdown for one month, quarter or year: a calendar picker, a grid
 * of grade counts and a paged list of people. Picking a calendar item goes through
 * applyCalendarBean, which updates the header texts and calls reload. reload clears the grade
 * selection, resets paging to page 1 and starts both the grade-count request and the first person
 * page. Both requests share parameters built from calendarMode and calendarBean. Tapping a grade
 * filters the person list by that grade's range, and a request counter drops person responses that
 * belong to an outdated first-page load.
 */
package com.tormevik.android.megatron.app.examine.fragment;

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
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoCountVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoVO;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.examine.adapter.ManagerExamineGradeAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ManagerExaminePersonAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarSelectionHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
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
 * 主管考评明细
 */
public class ManagerExamineDetailFragment extends CommonFragment {

    /**
     * Rows asked for per page; a page that returns fewer rows than this is treated as the last
     * one.
     */
    public static final int DEF_PAGE_SIZE = 10;

    /**
     * Page numbers start at 1, and this value also marks a request as a first-page load, which
     * replaces the list instead of appending to it.
     */
    public static final int DEF_PAGE_INDEX = 1;

    private View rootView;

    private TextView yearText;
    private TextView modeText;
    private CalendarPagerView calendarView;
    private RecyclerView gradeRecycler;
    private RecyclerView personRecycler;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;

    private ManagerExaminePersonAdapter personAdapter;
    private ManagerExamineGradeAdapter gradeAdapter;

    /**
     * Backing list handed to gradeAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    List<AssessmentInfoCountVO> gradeList;

    /**
     * Backing list shared with personAdapter; page 1 clears it and later pages append, and the
     * click handler indexes it by adapter position.
     */
    List<AssessmentInfoVO> personList;

    /**
     * One of the CalendarMode values; it picks the calendar cell layout and the header text, and
     * decides whether and how monQuarter is sent.
     */
    private int calendarMode;

    /**
     * Period now shown; buildBaseParams reads its year, month or quarter, and it is passed on when
     * a person's detail is opened.
     */
    private CalendarBean calendarBean;

    /**
     * Last page shown successfully. Load-more asks for pageIndex + 1, and only handlePersonPage
     * advances it (besides the resets to page 1), so a failed load-more asks for the same page
     * again.
     */
    private int pageIndex = DEF_PAGE_INDEX; // 页码

    /**
     * Set by pull-to-refresh and cleared in checkRefreshDone once both requests have finished.
     */
    private boolean refreshing;

    /**
     * Set false when the grade request starts and true in its onFinish.
     */
    private boolean gradeLoaded;  // 等级统计加载完成

    /**
     * Same for the person request, but only the current request's onFinish sets it to true.
     */
    private boolean personLoaded; // 考评列表加载完成

    /**
     * Incremented for each first-page person request. Only responses for the latest first page,
     * or for pages loaded after it, may update the list.
     */
    private int personRequestId;

    /**
     * Grade picked in the grid, or null for no filter; its begain and end values are added to
     * person page requests.
     */
    private AssessmentInfoCountVO selectedGrade;

    /**
     * Packs mode and period into arguments under "mode" and "selectBean", the keys initViews reads
     * back.
     */
    public static ManagerExamineDetailFragment newInstance(int calendarMode, CalendarBean calendarBean) {
        ManagerExamineDetailFragment fragment = new ManagerExamineDetailFragment();
        Bundle args = new Bundle();
        args.putInt("mode", calendarMode);
        args.putSerializable("selectBean", calendarBean);
        fragment.setArguments(args);
        return fragment;
    }

    private void findViews() {
        yearText = (TextView) rootView.findViewById(R.id.tvYear);
        modeText = (TextView) rootView.findViewById(R.id.tvChild);
        calendarView = (CalendarPagerView) rootView.findViewById(R.id.calendarPagerView);
        gradeRecycler = (RecyclerView) rootView.findViewById(R.id.rcyGrade);
        personRecycler = (RecyclerView) rootView.findViewById(R.id.rcyPerson);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.lltEmpty);
    }

    /**
     * Reads the arguments first because initCalendar uses calendarBean and calendarMode; a missing
     * "mode" falls back to month mode. applyCalendarBean runs last because it uses personAdapter
     * and starts the first load.
     */
    private void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            calendarBean = (CalendarBean) args.getSerializable("selectBean");
            calendarMode = args.getInt("mode", CalendarMode.MONTH_MODE.getMode());
        }

        initCalendar();
        initGradeList();
        initPersonList();

        applyCalendarBean(calendarBean);
    }

    private void initCalendar() {
        calendarView.init(calendarBean);
        calendarView.setCalendarMode(calendarMode);
        // Reuses convertView when one is given; year mode inflates the plain cell layout and the
        // other modes the circle layout, and the label text comes from the bean for the current
        // mode.
        calendarView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parent, CalendarBean bean) {
                if (convertView == null) {
                    int layoutId;
                    if (calendarMode == CalendarMode.YEAR_MODE.getMode()) {
                        layoutId = R.layout.item_calendar;
                    } else {
                        layoutId = R.layout.item_circle_calendar;
                    }
                    convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
                }
                TextView text = (TextView) convertView.findViewById(R.id.text);
                text.setText(bean.getShowTextFormMode(calendarMode));
                return convertView;
            }

            @Override
            public void onSelected(View view, CalendarBean bean, boolean selected) {
                // Selection styling is left to CalendarSelectionHelper.
                CalendarSelectionHelper.handleSelection(this, view, bean, selected);
            }
        });
    }

    private void initGradeList() {
        gradeAdapter = new ManagerExamineGradeAdapter(activity);
        gradeList = new ArrayList<>();
        gradeAdapter.setDataList(gradeList);

        // Grade counts are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        gradeRecycler.setLayoutManager(layoutManager);
        gradeRecycler.setAdapter(gradeAdapter);
        gradeRecycler.setNestedScrollingEnabled(false);
    }

    private void initPersonList() {
        personAdapter = new ManagerExaminePersonAdapter(activity);
        personList = new ArrayList<>();
        personAdapter.setDataList(personList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        personRecycler.setLayoutManager(layoutManager);
        personRecycler.setAdapter(personAdapter);
        personRecycler.setNestedScrollingEnabled(false);
    }

    private void bindListeners() {
        // A calendar tap replaces the period and reloads everything through applyCalendarBean.
        calendarView.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                applyCalendarBean(bean);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks a user-started refresh before reloading; checkRefreshDone clears the mark.
                refreshing = true;
                reload();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 2 shown, load-more asks for page 3, and pageIndex becomes 3
                // only when that page succeeds.
                int pageNum = pageIndex + 1;
                loadPersonPage(pageNum);
            }
        });

        gradeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Tapping the grade that is already selected clears the filter through reload,
                // which also fetches the grade counts again.
                if (position == gradeAdapter.getSelectedPosition()) {
                    reload();
                } else {
                    // A newly picked grade fetches only the person list again, from page 1 with
                    // that grade's range, and keeps the grade counts. setNoMoreData(false) reopens
                    // the footer that an earlier short page may have closed.
                    selectedGrade = gradeAdapter.getDataByPosition(position);
                    gradeAdapter.setSelectedPosition(position);
                    gradeAdapter.notifyDataSetChanged();

                    refreshLayout.setNoMoreData(false);
                    pageIndex = DEF_PAGE_INDEX;
                    loadPersonPage(pageIndex);
                }
            }
        });

        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes personList directly, which is the adapter's own data list.
                AssessmentInfoVO assessmentInfoVO = personList.get(position);
                if(assessmentInfoVO != null) {
                    AppRouterTool.goToPersonalExamineDetailActivity(activity,calendarMode, assessmentInfoVO.getPersonId(), calendarBean);
                }
            }
        });
    }

    /**
     * A selected position of -1 means no grade is selected. Paging and filter are reset before
     * both requests start, so buildPageParams sends page 1 and no range.
     */
    private void reload() {
        if (gradeAdapter != null) {
            gradeAdapter.setSelectedPosition(-1);
            gradeAdapter.notifyDataSetChanged();
        }
        refreshLayout.setNoMoreData(false);
        selectedGrade = null;
        pageIndex = DEF_PAGE_INDEX;
        loadGrades();
        loadPersonPage(pageIndex);
    }

    /**
     * Parameters shared by both requests. In month mode, month 3 sends monQuarter "3"; quarter
     * mode sends quarterNum instead; year mode sends no monQuarter.
     */
    private Map<String, String> buildBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("personId", PreferUtils.getPersonId());
        params.put("entId", PreferUtils.getEntId());
        params.put("assessmentType", String.valueOf(calendarMode));
        params.put("year", String.valueOf(calendarBean.year));
        if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            params.put("monQuarter", String.valueOf(calendarBean.month));
        } else if (calendarMode == CalendarMode.QUARTER_MODE.getMode()) {
            params.put("monQuarter", String.valueOf(calendarBean.quarterNum));
        }
        return params;
    }

    /**
     * Adds paging and the optional grade range to the shared parameters; for example, page 2 sends
     * pageSize "10" and pageIndex "2".
     */
    private Map<String, String> buildPageParams(int pageNum) {
        Map<String, String> params = buildBaseParams();
        params.put("pageSize", String.valueOf(DEF_PAGE_SIZE));
        params.put("pageIndex", String.valueOf(pageNum));

        if(selectedGrade != null) {
            params.put("begain", String.valueOf(selectedGrade.getBegain()));
            params.put("end", String.valueOf(selectedGrade.getEnd()));
        }
        return params;
    }

    /**
     * On failure, or when the result is null or empty, the grid is hidden and the empty layout is
     * shown; otherwise the list is refilled in place. onFinish marks the grade request done for
     * checkRefreshDone.
     */
    private void loadGrades() {
        gradeLoaded = false;
        RetrofitManager.createExamineService().getInfoCountByOrg(buildBaseParams())
                .enqueue(new MegatronCallback<List<AssessmentInfoCountVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssessmentInfoCountVO>> responseObj) {
                showMessage(responseObj.getMessage());
                gradeRecycler.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(TormevikBase<List<AssessmentInfoCountVO>> responseObj) {
                List<AssessmentInfoCountVO> dataList = responseObj.getData();
                if(dataList != null && dataList.size()>0) {
                    gradeRecycler.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    gradeList.clear();
                    gradeList.addAll(dataList);
                    gradeAdapter.notifyDataSetChanged();
                } else {
                    gradeRecycler.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                gradeLoaded = true;
                checkRefreshDone();
            }
        });
    }

    private void loadPersonPage(int pageNum) {
        personLoaded = false;
        // Each page-1 request takes a new id, while later pages reuse the current one. Example:
        // page 1 gets id 4; if the user then picks another grade, the new page 1 gets id 5, and
        // any response tagged 4 is ignored, including a load-more that started under 4.
        final int requestId = pageNum == DEF_PAGE_INDEX ? ++personRequestId : personRequestId;
        RetrofitManager.createExamineService().getInfoByOrg(buildPageParams(pageNum))
                .enqueue(new MegatronCallback<List<AssessmentInfoVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssessmentInfoVO>> responseObj) {
                // Stale responses return early so that an older period or filter cannot overwrite
                // the list.
                if (requestId != personRequestId) {
                    return;
                }
                List<AssessmentInfoVO> dataList = responseObj.getData();
                handlePersonPage(pageNum,dataList);
            }

            @Override
            public void onFailure(TormevikBase<List<AssessmentInfoVO>> responseObj) {
                if (requestId != personRequestId) {
                    return;
                }
                showMessage(responseObj.getMessage());

                // A failed first page also turns load-more off, until a later page 1 succeeds and
                // handlePersonPage turns it back on; a failed later page keeps load-more enabled.
                if(pageNum == DEF_PAGE_INDEX) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                // A stale load-more still closes its footer so it does not keep spinning, while
                // personLoaded stays as the current request leaves it.
                if (requestId != personRequestId) {
                    // A dropped load-more still ends its footer.
                    if (pageNum != DEF_PAGE_INDEX) {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                personLoaded = true;
                checkRefreshDone();
            }
        });
    }

    /**
     * Page 1 replaces the list and turns load-more back on, while later pages append; null data
     * counts as an empty page. Example: page 1 with 7 rows (fewer than 10) ends the refresh with
     * no more data, and page 3 with 10 rows ends load-more normally so page 4 can follow.
     */
    private void handlePersonPage(int pageNum, List<AssessmentInfoVO> dataList) {
        pageIndex = pageNum;
        if(pageIndex == DEF_PAGE_INDEX) {
            personList.clear();
            refreshLayout.setEnableLoadMore(true);
        }
        if(dataList == null) {
            dataList = new ArrayList<>();
        }
        personList.addAll(dataList);
        personAdapter.notifyDataSetChanged();

        if(dataList.size() < DEF_PAGE_SIZE) {
            if(pageIndex == DEF_PAGE_INDEX) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if(pageIndex == DEF_PAGE_INDEX) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Clears refreshing only when both flags are true, so whichever request finishes last ends the
     * refresh.
     */
    private void checkRefreshDone() {
        if(refreshing && gradeLoaded && personLoaded) {
            refreshing = false;
        }
    }

    /**
     * Pads single digits: 3 gives "03" and 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? "0"+value : ""+value;
    }

    /**
     * Header shows the year plus "03月" for month 3, the quarter text, or the year label.
     * personAdapter is told whether month mode applies before the list reloads.
     */
    private void applyCalendarBean(CalendarBean bean) {
        yearText.setText(String.valueOf(bean.year));

        boolean isMonthMode = false;
        if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            isMonthMode = true;
            String monthText = formatTwoDigits(bean.month) + "月";
            modeText.setText(monthText);
        } else if (calendarMode == CalendarMode.QUARTER_MODE.getMode()) {
            modeText.setText(String.valueOf(bean.quarterStr));
        } else if (calendarMode == CalendarMode.YEAR_MODE.getMode()) {
            modeText.setText("年度");
        }
        personAdapter.setMonthMode(isMonthMode);
        personAdapter.notifyDataSetChanged();
        // Must be stored before reload, because buildBaseParams reads calendarBean.
        calendarBean = bean;
        reload();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up before initViews uses them, and listeners are attached after the
        // first load has already started.
        rootView = inflater.inflate(R.layout.fragment_manager_examine_detail, container, false);
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }
}
