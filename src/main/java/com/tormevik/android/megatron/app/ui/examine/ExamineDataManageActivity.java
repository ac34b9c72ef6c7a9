/*
 * Shows evaluation data for one period: the user picks a period mode (month, quarter or year) and
 * then a period from that mode's calendar list. Each choice starts three network requests: the
 * people list, the grade counts, and whether the score-adjustment button should show. onCreate
 * binds views, builds the lists, adapters and calendar beans, then resetSelection and
 * updateSelection fire the first load. Later mode or date picks, and an
 * AdjustmentScoreCompleteEvent, rerun the same requests. personList and gradeList are handed to
 * their adapters once and refilled in place, so every change must be followed by a notify call.
 * updateEmptyState swaps between the lists and the blank layout after each load.
 */
package com.tormevik.android.megatron.app.ui.examine;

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

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AdjustmentScoreCompleteEvent;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.InfoCountByDataDTO;
import com.tormevik.android.megatron.app.bean.examine.ModeDynamic;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.DataManageCalendarAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.DataManageExaminePersonAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineGradeDetailedAdapter;
import com.tormevik.android.megatron.app.ui.examine.adapter.ScreenTypeAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.DataComparator;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考评数据管理
 */
public class ExamineDataManageActivity extends CommonActivity {

    /**
     * Decides which bean list and index field drive the selection and which period value the
     * requests send; it starts as MONTH and is set to MONTH again in initAdapters.
     */
    private ModeDynamic currentMode = ModeDynamic.MONTH;
    /**
     * Period lists built once in initCalendarBeans. Position 0 is built with offset 0, and each
     * later position with a larger backward offset.
     */
    private List<CalendarBean> monthBeans;
    private List<CalendarBean> quarterBeans;
    private List<CalendarBean> yearBeans;
    /**
     * Period whose year and month or quarterNum fill every request. It must be non-null before any
     * request is built, since all three requests read it.
     */
    private CalendarBean selectedBean;
    /**
     * Selected position per mode, where -1 means nothing is chosen. updateSelection turns -1 into
     * 0, and resetSelection sets all three back to -1.
     */
    private int monthIndex = -1;
    private int quarterIndex = -1;
    private int yearIndex = -1;
    private ScreenTypeAdapter<ModeDynamic> modeAdapter;
    private DataManageCalendarAdapter monthAdapter;
    private DataManageCalendarAdapter quarterAdapter;
    private DataManageCalendarAdapter yearAdapter;
    /**
     * Last popup shown, kept so the click wrapper in showPopup can dismiss it before handling the
     * pick.
     */
    private QMUIPopup popup;
    private TextView titleView;
    private TextView adjustScoreButton;
    private TextView modeText;
    private ImageView modeIcon;
    private LinearLayout modeLayout;
    private TextView dateText;
    private ImageView dateIcon;
    private LinearLayout dateLayout;
    private RecyclerView gradeRecyclerView;
    private RecyclerView personRecyclerView;
    private LinearLayout personListLayout;
    private LinearLayout blankLayout;
    private ExamineGradeDetailedAdapter gradeAdapter;
    private DataManageExaminePersonAdapter personAdapter;

    /**
     * Sort direction toggles, one per column. Each column tap flips its own flag, and each
     * successful person load resets original to false and final to true.
     */
    private boolean originalSortFlag;
    private boolean finalSortFlag;
    /**
     * Same ArrayList instance given to personAdapter and to the adjustment screen. It is only
     * cleared, refilled and sorted in place, never replaced.
     */
    private ArrayList<InfoByDataDTO> personList;
    private List<InfoCountByDataDTO> gradeList;

    private LinearLayout originalColumn;
    private ImageView originalSortIcon;
    private LinearLayout finalColumn;
    private ImageView finalSortIcon;

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Runs on the main thread when an adjustment finishes. It reloads the current period's people,
     * grade counts and button state so the new scores appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjustmentScoreCompleteEvent(AdjustmentScoreCompleteEvent event) {
        initPersonListData();
        loadGradeCounts();
        requestConfirmState();
    }

    /**
     * findViews must run before initViews because initialization reads the view fields.
     * bindListener comes last, once the adapters it uses exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_data_manage);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        adjustScoreButton = findViewById(R.id.btnTitleRight);
        modeText = findViewById(R.id.tvExamineMode);
        modeIcon = findViewById(R.id.imvExamineMode);
        modeLayout = findViewById(R.id.lltExamineMode);
        dateText = findViewById(R.id.tvtExamineDate);
        dateIcon = findViewById(R.id.imvExamineDate);
        dateLayout = findViewById(R.id.lltExamineDate);
        personListLayout = findViewById(R.id.lltPersonList);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        gradeRecyclerView = findViewById(R.id.rcyGrade);
        personRecyclerView = findViewById(R.id.rcyPerson);
        originalColumn = findViewById(R.id.lltOriginColumn);
        originalSortIcon = findViewById(R.id.imvOriginalSort);
        finalColumn = findViewById(R.id.lltFinalColumn);
        finalSortIcon = findViewById(R.id.imvFinalSort);
    }

    /**
     * Order matters: the grade and person lists are created before initAdapters because
     * initAdapters calls resetSelection. That starts requests whose callbacks clear and fill those
     * lists. The calendar beans must also exist before the adapters receive them.
     */
    private void initViews(){
        AppMenuNameUtil.drawAppMenuName(activity, "Y29C5", titleView);
        // Removes all compound drawables so the right title button shows text only.
        adjustScoreButton.setCompoundDrawables(null, null, null, null);
        adjustScoreButton.setText("调整分值");
        centerBlankLayout();
        initGradeList();
        initPersonList();
        initCalendarBeans();
        initAdapters();
    }

    /**
     * Picks the current mode's index, defaulting to 0, marks it in that mode's adapter and takes
     * that bean as selectedBean. It then updates the date text and starts the three requests. The
     * requests read selectedBean and currentMode when they are built, so they must come after the
     * switch. An unmatched mode keeps the previous selectedBean.
     */
    private void updateSelection() {
        modeText.setText(currentMode.getStrValue());
        switch (currentMode) {
            case MONTH:
                //未选择时默认选中第一项
                if (monthIndex == -1){
                    monthIndex = 0;
                }
                monthAdapter.setCurrent(monthIndex);
                selectedBean = monthAdapter.getItem(monthIndex);
                break;
            case QUARTER:
                if (quarterIndex == -1){
                    quarterIndex = 0;
                }
                quarterAdapter.setCurrent(quarterIndex);
                selectedBean = quarterAdapter.getItem(quarterIndex);
                break;
            case YEAR:
                if (yearIndex == -1){
                    yearIndex = 0;
                }
                yearAdapter.setCurrent(yearIndex);
                selectedBean = yearAdapter.getItem(yearIndex);
                break;
            default:
                break;
        }
        requestConfirmState();
        dateText.setText(selectedBean.getDataManageShowTextFormMode(currentMode.getValue()));
        initPersonListData();
        loadGradeCounts();
    }

    /**
     * Used at startup and on every mode change. Forgetting all three positions makes the new mode
     * open on its first period, and the mode adapter highlights currentMode.
     */
    private void resetSelection() {
        monthIndex = -1;
        quarterIndex = -1;
        yearIndex = -1;
        modeAdapter.setCurrent(currentMode);
        updateSelection();
    }

    /**
     * Called from the onFinish of both list requests, so it runs twice per selection. Each call
     * reads both lists, so the final state is right whichever request ends last. Example: 0 grades
     * and 3 people hides the grid, shows the people and hides the blank layout. The blank layout
     * appears only when both lists are empty.
     */
    private void updateEmptyState() {
        if (gradeList.size() == 0) {
            gradeRecyclerView.setVisibility(View.GONE);
        } else {
            gradeRecyclerView.setVisibility(View.VISIBLE);
        }

        if (personList.size() == 0) {
            personListLayout.setVisibility(View.GONE);
        } else {
            personListLayout.setVisibility(View.VISIBLE);
        }

        if (gradeRecyclerView.getVisibility() == View.GONE &&
                personListLayout.getVisibility() == View.GONE) {
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            blankLayout.setVisibility(View.GONE);
        }
    }

    private void bindListener(){
        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view, modeAdapter,new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Picking the mode that is already current does nothing, so the chosen
                        // period and data stay as they are.
                        ModeDynamic mode = modeAdapter.getItem(i);
                        if (mode != currentMode) {
                            currentMode = mode;
                            resetSelection();
                        }
                    }
                });
            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup lists periods of the current mode only. Each tap builds a fresh
                // listener, which reads currentMode at click time.
                if (currentMode == ModeDynamic.MONTH) {
                    showPopup(view, monthAdapter, createDateClickListener());
                } else if(currentMode == ModeDynamic.QUARTER) {
                    showPopup(view, quarterAdapter, createDateClickListener());
                } else if(currentMode == ModeDynamic.YEAR) {
                    showPopup(view, yearAdapter, createDateClickListener());
                }
            }
        });
        adjustScoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks an empty or null list with a message. Otherwise the adjustment screen
                // receives personList itself.
                if(personList == null || personList.size() <=0 ){
                    showMessage("数据错误");
                    return ;
                }
                AppRouterTool.goToAdjustmentScoreActivity(activity,personList);
            }
        });
        originalColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ListUtil.isNullList(personList)){
                    showMessage("数据错误");
                    return;
                }

                // After a load the flag is false, so the first tap makes it true and sorts with
                // DataComparator(0,0); the next tap uses (1,0). This column's icon turns blue and
                // the other turns grey.
                originalSortFlag = !originalSortFlag;
                originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                if(originalSortFlag){
                    Collections.sort(personList,new DataComparator(0,0));
                }else{
                    Collections.sort(personList,new DataComparator(1,0));
                }
                personAdapter.notifyDataSetChanged();
            }
        });
        finalColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ListUtil.isNullList(personList)){
                    showMessage("数据错误");
                    return;
                }
                finalSortFlag = !finalSortFlag;
                originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);

                // After a load finalSortFlag is true, so the first tap flips it to false and gives
                // flag 1; the next tap gives 0.
                int flag = finalSortFlag == true ? 0 : 1;
                int type = 1 ;
                //二次确认或已完成时按类型2排序
                InfoByDataDTO infoByDataDTO = personList.get(0);
                if(infoByDataDTO.getCurrentState() == AssessmentCurrentState.CONFIRM_TWO.getValue()
                        || infoByDataDTO.getCurrentState() == AssessmentCurrentState.COMPLETED.getValue()){
                    type = 2;
                }
                Collections.sort(personList,new DataComparator(flag,type));
                personAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Attaches the mode values and the three bean lists to their adapters. Each calendar adapter
     * gets its CalendarMode value.
     */
    private void initAdapters() {
        modeAdapter = new ScreenTypeAdapter<>(this);
        modeAdapter.setDataList(Arrays.asList(ModeDynamic.values()));
        currentMode = ModeDynamic.MONTH;
        monthAdapter = new DataManageCalendarAdapter(this,CalendarMode.MONTH_MODE.getMode());
        monthAdapter.setDataList(monthBeans);
        quarterAdapter = new DataManageCalendarAdapter(this,CalendarMode.QUARTER_MODE.getMode());
        quarterAdapter.setDataList(quarterBeans);
        yearAdapter = new DataManageCalendarAdapter(this,CalendarMode.YEAR_MODE.getMode());
        yearAdapter.setDataList(yearBeans);
        // This call starts the first data load of the screen.
        resetSelection();
    }

    /**
     * Each bean comes from the current year and month with a month offset. Calendar.MONTH is
     * zero-based, hence the +1.
     */
    private void initCalendarBeans() {
        monthBeans = new ArrayList<>();
        quarterBeans = new ArrayList<>();
        yearBeans = new ArrayList<>();
        Calendar now = Calendar.getInstance();

        //生成近12个月的月模式数据列表
        for (int i = 0; i > -12; i--) {
            CalendarBean calendarBean = CalendarUtil.getMonthCalendarBean(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, i);
            monthBeans.add(calendarBean);
        }
        //生成近6个季度的季模式数据列表
        for (int i = 0; i > -6; i--) {
            // i * 3 gives offsets 0, -3, -6, -9, -12, -15, which is six beans three months apart.
            CalendarBean calendarBean = CalendarUtil.getMonthCalendarBean(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, i * 3);
            quarterBeans.add(calendarBean);
        }
        //生成近3年的年模式数据列表
        for (int i = 0; i > -3; i--) {
            // i * 12 gives offsets 0, -12, -24, which is three beans one year apart.
            CalendarBean calendarBean = CalendarUtil.getMonthCalendarBean(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, i * 12);
            yearBeans.add(calendarBean);
        }

        // Preset so selectedBean is non-null before resetSelection runs.
        selectedBean = monthBeans.get(0);
    }

    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void initGradeList(){
        gradeAdapter = new ExamineGradeDetailedAdapter(activity);
        gradeList = new ArrayList<>();
        gradeAdapter.setDataList(gradeList);
        // Grade counts are laid out three per row, and the RecyclerView's own nested scrolling is
        // turned off.
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initPersonList(){
        personAdapter = new DataManageExaminePersonAdapter(activity);
        personList = new ArrayList<>();
        personAdapter.setDataList(personList);
        // People are shown in a single vertical list, also with nested scrolling turned off.
        personRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        personRecyclerView.setAdapter(personAdapter);
        personRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 列表项点击监听器
     *
     * @return 列表项点击监听器
     */
    private AdapterView.OnItemClickListener createDateClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A tap on the position already selected for the mode does not reload. Any other
                // position is stored and applied through updateSelection.
                switch (currentMode) {
                    case MONTH:
                        if (monthIndex != position) {
                            monthIndex = position;
                            updateSelection();
                        }
                        break;
                    case QUARTER:
                        if (quarterIndex != position) {
                            quarterIndex = position;
                            updateSelection();
                        }
                        break;
                    case YEAR:
                        if (yearIndex != position) {
                            yearIndex = position;
                            updateSelection();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 请求是否显示调整分值按钮
     */
    private void requestConfirmState(){
        // Sends the enterprise id, year and mode value, plus month in MONTH mode or quarterNum in
        // every other mode. The button shows only when the data is Boolean true. Null, false or a
        // failure hides it.
        RetrofitManager.createExamineService().confirmDataCheck(PreferUtils.getEntId(),
                selectedBean.year,currentMode.getValue(),currentMode == ModeDynamic.MONTH ? selectedBean.month :
                        selectedBean.quarterNum
        ).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                adjustScoreButton.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                Boolean state = tormevikBase.getData();
                if(state != null && state){
                    adjustScoreButton.setVisibility(View.VISIBLE);
                }else{
                    adjustScoreButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求考核人员列表
     */
    private void initPersonListData(){
        // The load dialog opened here is dismissed in this request's onFinish.
        getLoadDialog().show();
        RetrofitManager.createExamineService().infoByData(PreferUtils.getEntId(),PreferUtils.getPersonId(),
                selectedBean.year,currentMode.getValue(),currentMode == ModeDynamic.MONTH ? selectedBean.month :
                        selectedBean.quarterNum
        ).enqueue(new MegatronCallback<List<InfoByDataDTO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<InfoByDataDTO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<InfoByDataDTO>> tormevikBase) {
                List<InfoByDataDTO> infoCountByDataDTOS = tormevikBase.getData();
                // Clearing happens only on success, so a null or empty response leaves the list
                // empty. onFailure leaves the previous contents untouched.
                personList.clear();
                if(infoCountByDataDTOS != null && infoCountByDataDTOS.size() > 0){
                    personList.addAll(infoCountByDataDTOS);
                    InfoByDataDTO infoByDataDTO = personList.get(0);
                    //二次确认或已完成时标记给适配器
                    personAdapter.setTwoConfirm(infoByDataDTO.getCurrentState() == AssessmentCurrentState.CONFIRM_TWO.getValue()
                            || infoByDataDTO.getCurrentState() == AssessmentCurrentState.COMPLETED.getValue());
                }

                // After each load the final column is shown as active. The flags are set so the
                // next final-column tap sorts with flag 1 and the next original-column tap with
                // (0,0).
                originalSortFlag = false;
                finalSortFlag = true;
                originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                personAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                updateEmptyState();
            }
        });
    }

    /**
     * 请求考核等级人数统计
     */
    private void loadGradeCounts(){
        // Uses the same period parameters as the other requests, without the person id and without
        // a load dialog.
        RetrofitManager.createExamineService().infoCountByData(PreferUtils.getEntId(),
                selectedBean.year,currentMode.getValue(),currentMode == ModeDynamic.MONTH ? selectedBean.month :
                        selectedBean.quarterNum
        ).enqueue(new MegatronCallback<List<InfoCountByDataDTO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<InfoCountByDataDTO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<InfoCountByDataDTO>> tormevikBase) {
                List<InfoCountByDataDTO> infoCountByDataDTOS = tormevikBase.getData();
                // Cleared before filling, so a null or empty response leaves no grade counts.
                gradeList.clear();
                if(infoCountByDataDTOS != null && infoCountByDataDTOS.size() > 0){
                    gradeList.addAll(infoCountByDataDTOS);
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
     * Wraps the given listener so the popup closes before the selection is handled. The popup is
     * as wide as the screen and half its height, anchored to the tapped view.
     */
    private void showPopup(View anchor, BaseAdapter adapter,AdapterView.OnItemClickListener itemClickListener) {
        AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //关闭弹窗
                if (popup != null) {
                    popup.dismiss();
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        };
        // popup is assigned once show returns. Item clicks can only happen after that, so the
        // wrapper above finds this popup in the field.
        popup = QMUIPopups.listPopup(activity,
                QMUIDisplayHelper.getScreenWidth(activity), QMUIDisplayHelper.getScreenHeight(activity)/2,
                adapter, listClickListener)
                .animStyle(3)
                .preferredDirection(0)
                .dimAmount(0.1f)
                .skinManager(QMUISkinManager.defaultInstance(activity))
                .show(anchor);
    }
}
