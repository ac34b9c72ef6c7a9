/*
 * Shows assessment data for a chosen period. A mode dropdown picks month, quarter or year, and a
 * date dropdown picks one of the recent periods for that mode. Each change starts three requests:
 * the adjust-permission flag, the per-person list and the grade counts. onCreate finds the views
 * and builds two RecyclerViews whose adapters hold the countList and personList fields, then
 * builds the period lists and their adapters; resetSelection starts the first load before the
 * listeners are bound. Request callbacks refill the shared lists in place, header taps sort
 * personList in place, and an AdjustmentScoreCompleteEvent reloads all three requests.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AdjustmentScoreCompleteEvent;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.InfoCountByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.ModeDynamic;
import com.tormevik.android.megatron.app.examine.adapter.DataManageCalendarAdapter;
import com.tormevik.android.megatron.app.examine.adapter.DataManageExaminePersonAdapter;
import com.tormevik.android.megatron.app.examine.adapter.ExamineGradeDetailedAdapter;
import com.tormevik.android.megatron.app.examine.util.DataComparator;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarUtil;
import com.tormevik.android.megatron.app.ladynamic.adapter.ScreenTypeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineDataManageActivity extends CommonActivity {

    private TextView titleView;
    //调整分值
    private TextView rightTitleView;
    private TextView modeText;
    private ImageView modeIcon;
    private LinearLayout modeLayout;
    private TextView dateText;
    private ImageView dateIcon;
    private LinearLayout dateLayout;
    private LinearLayout blankLayout;
    private LinearLayout personListLayout;
    private RecyclerView gradeRecyclerView;
    private ExamineGradeDetailedAdapter gradeAdapter;
    private RecyclerView personRecyclerView;
    private DataManageExaminePersonAdapter personAdapter;
    //原始成绩
    private LinearLayout originalColumnLayout;
    private ImageView originalSortIcon;
    //最终成绩
    private LinearLayout finalColumnLayout;
    private ImageView finalSortIcon;
    //当前选中时间维度
    private ModeDynamic currentMode = ModeDynamic.MONTH;
    private ScreenTypeAdapter<ModeDynamic> modeAdapter;
    /**
     * Handed to gradeAdapter once; loadGradeData clears and refills this same list instead of
     * replacing it, so the adapter keeps seeing the current data.
     */
    private List<InfoCountByDataDTO> countList;
    /**
     * Shared with personAdapter, sorted in place by the two column headers and passed whole to the
     * adjustment screen; loadPersonData refills it in place.
     */
    private ArrayList<InfoByDataDTO> personList;
    private DataManageCalendarAdapter monthAdapter;
    private DataManageCalendarAdapter quarterAdapter;
    private DataManageCalendarAdapter yearAdapter;
    private List<CalendarBean> monthBeans;
    private List<CalendarBean> quarterBeans;
    private List<CalendarBean> yearBeans;
    /**
     * The period sent in all three requests: its year, plus its month in MONTH mode or its
     * quarterNum in QUARTER and YEAR modes.
     */
    private CalendarBean selectedCalendar;
    /**
     * Selected position in each date dropdown; -1 means nothing is chosen yet, and
     * updateDateSelection turns -1 into 0, the entry with offset 0.
     */
    private int monthIndex = -1;
    private int quarterIndex = -1;
    private int yearIndex = -1;
    private QMUIPopup mDropdownPopup;
    /**
     * Flipped on each tap of the matching column header to choose the first DataComparator
     * argument; loadPersonData resets them to false and true.
     */
    private boolean originalSortReversed;
    private boolean finalSortReversed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_data_manage);
        // Order matters: initViews ends by firing the first requests, whose callbacks use the
        // lists and adapters it builds, and listeners are bound only after every view is found.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        rightTitleView = findViewById(R.id.btnTitleRight);
        modeText = findViewById(R.id.tvExamineMode);
        modeIcon = findViewById(R.id.imvExamineMode);
        modeLayout = findViewById(R.id.lltExamineMode);
        dateText = findViewById(R.id.tvtExamineDate);
        dateIcon = findViewById(R.id.imvExamineDate);
        dateLayout = findViewById(R.id.lltExamineDate);
        personListLayout = findViewById(R.id.lltPersonList);
        blankLayout = findViewById(R.id.lltBlank);
        gradeRecyclerView = findViewById(R.id.rcyGrade);
        personRecyclerView = findViewById(R.id.rcyPerson);
        originalColumnLayout = findViewById(R.id.lltOriginColumn);
        originalSortIcon = findViewById(R.id.imvOriginalSort);
        finalColumnLayout = findViewById(R.id.lltFinalColumn);
        finalSortIcon = findViewById(R.id.imvFinalSort);
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y16c2", titleView);
        // Clears all four compound drawables so the right title button shows only its text.
        rightTitleView.setCompoundDrawables(null, null, null, null);
        rightTitleView.setText("调整分值");
        centerBlankLayout();
        initGradeList();
        initPersonList();
        // The beans must exist before initAdapters hands them to the date adapters, and the grade
        // and person lists must be built first because initAdapters ends with resetSelection,
        // which starts the loads that fill them.
        initCalendarBeans();
        initAdapters();
    }

    private void initGradeList() {
        gradeAdapter = new ExamineGradeDetailedAdapter(activity);
        countList = new ArrayList<>();
        gradeAdapter.setDataList(countList);
        // Grade counts are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gradeRecyclerView.setLayoutManager(gridLayoutManager);
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initPersonList() {
        personAdapter = new DataManageExaminePersonAdapter(activity);
        personList = new ArrayList<>();
        personAdapter.setDataList(personList);
        personRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        personRecyclerView.setAdapter(personAdapter);
        personRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initAdapters() {
        modeAdapter = new ScreenTypeAdapter<>(this);
        // The mode dropdown lists every ModeDynamic constant in declaration order, so a tapped
        // position maps back to its constant through getItem.
        modeAdapter.setDataList(Arrays.asList(ModeDynamic.values()));
        currentMode = ModeDynamic.MONTH;

        monthAdapter = new DataManageCalendarAdapter(this, CalendarMode.MONTH_MODE.getMode());
        monthAdapter.setDataList(monthBeans);

        quarterAdapter = new DataManageCalendarAdapter(this, CalendarMode.QUARTER_MODE.getMode());
        quarterAdapter.setDataList(quarterBeans);

        yearAdapter = new DataManageCalendarAdapter(this, CalendarMode.YEAR_MODE.getMode());
        yearAdapter.setDataList(yearBeans);

        // Marks MONTH in the mode adapter, selects the first month entry and starts the first
        // round of requests.
        resetSelection();
    }

    private void initCalendarBeans() {
        monthBeans = new ArrayList<>();
        quarterBeans = new ArrayList<>();
        yearBeans = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Twelve month entries with offsets 0 to -11. Calendar.MONTH is zero-based, hence the +1;
        // in March the call gets month 3 with offsets 0, -1, ..., -11.
        for (int i = 0; i > -12; i--) {
            CalendarBean monthCalendarBean = CalendarUtil.getMonthCalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, i);
            monthBeans.add(monthCalendarBean);
        }

        // Six quarter entries built from month offsets 0, -3, -6, -9, -12 and -15, three months
        // apart.
        for (int i = 0; i > -6; i--) {
            CalendarBean monthCalendarBean = CalendarUtil.getMonthCalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, i * 3);
            quarterBeans.add(monthCalendarBean);
        }
        // Three year entries built from month offsets 0, -12 and -24.
        for (int i = 0; i > -3; i--) {
            CalendarBean monthCalendarBean = CalendarUtil.getMonthCalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, i * 12);
            yearBeans.add(monthCalendarBean);
        }
        // The offset-0 month is the starting period until updateDateSelection reads the selection
        // from the month adapter.
        this.selectedCalendar = monthBeans.get(0);
    }

    private void bindListener() {
        modeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener; when
                // onClickProxy returns true the click is dropped. Every listener in this class
                // guards itself the same way.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The item listener given here acts only on a change of mode; picking the current
                // mode again keeps the indices and the loaded data.
                showDropdownPopup(v, modeAdapter, new AdapterView.OnItemClickListener() {
                    private ClickMethodProxy clickProxy;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (clickProxy == null) {
                            clickProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$1$1",
                                "onItemClick", new Object[]{parent, view, position, id});
                        if (clickProxy.onItemClickProxy(param)) {
                            return;
                        }
                        ModeDynamic selectedMode = modeAdapter.getItem(position);
                        if (selectedMode != currentMode) {
                            currentMode = selectedMode;
                            // Switching mode clears all three indices, so the new mode starts from
                            // its offset-0 period and reloads.
                            resetSelection();
                        }
                    }
                });
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Each mode opens its own adapter. A new item listener is built on every tap, and
                // it reads currentMode when an item is picked.
                if (currentMode == ModeDynamic.MONTH) {
                    showDropdownPopup(view, monthAdapter, createDateItemClickListener());
                } else if (currentMode == ModeDynamic.QUARTER) {
                    showDropdownPopup(view, quarterAdapter, createDateItemClickListener());
                } else if (currentMode == ModeDynamic.YEAR) {
                    showDropdownPopup(view, yearAdapter, createDateItemClickListener());
                }
            }
        });

        rightTitleView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The adjustment screen gets the whole loaded personList; with no rows, only a
                // message is shown.
                if (personList != null && personList.size() > 0) {
                    AppRouterTool.goToAdjustmentScoreActivity(activity, personList);
                } else {
                    showMessage("数据错误");

                }
            }
        });

        originalColumnLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // A null or empty list is not sorted; a message is shown instead.
                if (ListUtil.isNullList(personList)) {
                    showMessage("数据错误");
                    return;
                }
                // Each tap flips the flag, highlights this column's icon, greys the other one and
                // sorts personList in place. The second DataComparator argument stays 0 here,
                // while the final column passes 1 or 2.
                originalSortReversed = !originalSortReversed;
                originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                if (originalSortReversed) {
                    Collections.sort(personList, new DataComparator(0, 0));
                } else {
                    Collections.sort(personList, new DataComparator(1, 0));
                }
                personAdapter.notifyDataSetChanged();
            }
        });

        finalColumnLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (ListUtil.isNullList(personList)) {
                    showMessage("数据错误");
                    return;
                }
                finalSortReversed = !finalSortReversed;
                originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                // The order is 0 after a flip to true and 1 after a flip to false. Since
                // loadPersonData leaves finalSortReversed true, the first tap after a load sorts
                // with order 1.
                int order = finalSortReversed ? 0 : 1;
                // Only the first row's state is checked: the value is 2 when that state is
                // CONFIRM_TWO or COMPLETED, otherwise 1. The emptiness check above keeps get(0) in
                // range.
                int currentState = personList.get(0).getCurrentState() == AssessmentCurrentState.CONFIRM_TWO.getValue()
                        || personList.get(0).getCurrentState() == AssessmentCurrentState.COMPLETED.getValue() ? 2 : 1;
                Collections.sort(personList, new DataComparator(order, currentState));
                personAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks the server about the selected period. The title button is shown only when the answer is
     * Boolean true; null, false or a failure hides it.
     */
    private void loadDataCheckStatus() {
        // The last argument is the month only in MONTH mode; QUARTER and YEAR both send
        // quarterNum. The other two loaders build their arguments the same way.
        RetrofitManager.createExamineService()
                .confirmDataCheck(PreferUtils.getEntId(), selectedCalendar.year, currentMode.getValue(), currentMode == ModeDynamic.MONTH ? selectedCalendar.month : selectedCalendar.quarterNum)
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> baseData) {
                showMessage(baseData.getMessage());
                rightTitleView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> baseData) {
                Boolean data = baseData.getData();
                if (data != null && data) {
                    rightTitleView.setVisibility(View.VISIBLE);
                } else {
                    rightTitleView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadPersonData() {
        // The load dialog is shown before the request and dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .infoByData(PreferUtils.getEntId(), PreferUtils.getPersonId(), selectedCalendar.year, currentMode.getValue(), currentMode == ModeDynamic.MONTH ? selectedCalendar.month : selectedCalendar.quarterNum)
                .enqueue(new MegatronCallback<List<InfoByDataDTO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<InfoByDataDTO>> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<InfoByDataDTO>> baseData) {
                List<InfoByDataDTO> data = baseData.getData();
                // The list is cleared even when the response is null or empty, so a period with no
                // data empties the table; on failure the previous rows stay.
                personList.clear();
                if (data != null && data.size() > 0) {
                    personList.addAll(data);
                    InfoByDataDTO firstData = personList.get(0);
                    // The two-confirm display flag comes from the first row's state, and it is set
                    // only when rows arrive; an empty result keeps the previous setting.
                    personAdapter.setTwoConfirm(firstData.getCurrentState() == AssessmentCurrentState.CONFIRM_TWO.getValue()
                            || firstData.getCurrentState() == AssessmentCurrentState.COMPLETED.getValue());
                }
                // Sort flags and icons go back to their starting state after each load; the rows
                // themselves are not sorted here and keep the server's order.
                originalSortReversed = false;
                finalSortReversed = true;
                originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                personAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                // Both list requests call updateEmptyState when they end, so the blank view is
                // recomputed after each one and matches whichever ended last.
                updateEmptyState();
            }
        });
    }

    private void loadGradeData() {
        RetrofitManager.createExamineService()
                .infoCountByData(PreferUtils.getEntId(), selectedCalendar.year, currentMode.getValue(), currentMode == ModeDynamic.MONTH ? selectedCalendar.month : selectedCalendar.quarterNum)
                .enqueue(new MegatronCallback<List<InfoCountByDataDTO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<InfoCountByDataDTO>> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<InfoCountByDataDTO>> baseData) {
                List<InfoCountByDataDTO> data = baseData.getData();
                // As with personList, an empty response clears the grade grid, while a failure
                // leaves the old counts in place.
                countList.clear();
                if (data != null && data.size() > 0) {
                    countList.addAll(data);
                }
                gradeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                updateEmptyState();
            }
        });

    }

    /**
     * Built fresh for each date dropdown. Tapping the already selected position does nothing; any
     * other position stores the index for the current mode and reloads.
     */
    private AdapterView.OnItemClickListener createDateItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$6",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                switch (currentMode) {
                    case MONTH:
                        if (monthIndex != position) {
                            monthIndex = position;
                            updateDateSelection();
                        }
                        break;
                    case QUARTER:
                        if (quarterIndex != position) {
                            quarterIndex = position;
                            updateDateSelection();
                        }
                        break;
                    case YEAR:
                        if (yearIndex != position) {
                            yearIndex = position;
                            updateDateSelection();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Wraps the caller's listener so the popup is dismissed before the choice is handled. The
     * popup spans the screen width and half the screen height, and mDropdownPopup always holds the
     * latest popup shown.
     */
    private void showDropdownPopup(View anchor, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineDataManageActivity$7",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                if (mDropdownPopup != null) {
                    mDropdownPopup.dismiss();
                }
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        };
        mDropdownPopup = QMUIPopups.listPopup(activity,
                QMUIDisplayHelper.getScreenWidth(activity),
                QMUIDisplayHelper.getScreenHeight(activity) / 2,
                adapter,
                onItemClickListener)
                .animStyle(3)
                .preferredDirection(0)
                .dimAmount(0.1f)
                .skinManager(QMUISkinManager.defaultInstance(activity))
                .show(anchor);
    }

    /**
     * Applies the current mode's index (turning -1 into 0), marks it in that adapter and takes its
     * bean as selectedCalendar before any request starts, because every request reads
     * selectedCalendar.
     */
    private void updateDateSelection() {
        modeText.setText(currentMode.getStrValue());
        switch (currentMode) {
            case MONTH:
                if (monthIndex == -1) {
                    monthIndex = 0;
                }
                monthAdapter.setCurrent(monthIndex);
                selectedCalendar = monthAdapter.getItem(monthIndex);
                break;
            case QUARTER:
                if (quarterIndex == -1) {
                    quarterIndex = 0;
                }
                quarterAdapter.setCurrent(quarterIndex);
                selectedCalendar = quarterAdapter.getItem(quarterIndex);
                break;
            case YEAR:
                if (yearIndex == -1) {
                    yearIndex = 0;
                }
                yearAdapter.setCurrent(yearIndex);
                selectedCalendar = yearAdapter.getItem(yearIndex);
                break;
            default:
                break;
        }
        loadDataCheckStatus();
        // The bean formats its own label for the current mode value.
        String date = selectedCalendar.getDataManageShowTextFormMode(currentMode.getValue());
        dateText.setText(date);
        loadPersonData();
        loadGradeData();
    }

    /**
     * All three indices are cleared, not just the current mode's, so modes not in use also forget
     * their choice.
     */
    private void resetSelection() {
        monthIndex = -1;
        quarterIndex = -1;
        yearIndex = -1;
        modeAdapter.setCurrent(currentMode);
        updateDateSelection();
    }

    /**
     * Each list hides when empty, and the blank layout shows only when both are hidden. For
     * example, two grade rows and no people shows the grid, hides the person list and hides the
     * blank view.
     */
    private void updateEmptyState() {
        if (countList.size() == 0) {
            gradeRecyclerView.setVisibility(View.GONE);
        } else {
            gradeRecyclerView.setVisibility(View.VISIBLE);
        }

        if (personList.size() == 0) {
            personListLayout.setVisibility(View.GONE);
        } else {
            personListLayout.setVisibility(View.VISIBLE);
        }

        if (gradeRecyclerView.getVisibility() == View.GONE && personListLayout.getVisibility() == View.GONE) {
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            blankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 让空白页居中显示
     */
    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Runs on the main thread when the event is delivered. It reloads the person list, grade
     * counts and permission flag for the period still selected, without changing the mode or the
     * indices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustmentScoreCompleteEvent(AdjustmentScoreCompleteEvent event) {
        loadPersonData();
        loadGradeData();
        loadDataCheckStatus();
    }
}
