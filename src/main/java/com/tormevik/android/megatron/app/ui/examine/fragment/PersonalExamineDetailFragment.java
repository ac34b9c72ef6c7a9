/*
 * Shows one person's assessment result for a chosen month, quarter or year. It offers a calendar
 * strip for picking the period and a grid of per-grade counts for the enterprise. onCreateView
 * binds the views, reads the mode, person id and starting period from the arguments, then builds
 * the calendar and grade list and wires the listeners. Each period change, from a calendar tap or
 * a mode tab, goes through selectDate, which stores selectedBean and sends two requests built from
 * the same parameters. One request fills the grade grid; the other drives the score ring, the
 * grade tag and approvalId, which gates the details label and navigation from the progress area.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RoundImageView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoCountVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoVO;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.ManagerExamineGradeAdapter;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarItemHelper;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人考核详情fragment
 */
public class PersonalExamineDetailFragment extends CommonFragment {

    private View rootView;
    private RoundImageView personIcon;            //头像
    private TextView personName;                  //人员名称
    private TextView monthSelect;                 //选择月
    private TextView quarterSelect;               //选择季
    private TextView yearSelect;                  //选择年
    private QMUIRoundButton gradeTag;             //考核等级标签
    private RelativeLayout progressLayout;        //进度条布局
    private TextView detailsText;                 //考核详情
    private TextView yearText;                    //展示年度标记
    private TextView periodText;                  //展示当前月/季度/年度标记
    private CalendarPagerView calendarPagerView;  //自定义日历
    private QMUIProgressBar progressBar;          //进度条
    private TextView fractionText;                //考核分数
    private TextView companyText;
    private RecyclerView gradeRecyclerView;       //考核等级列表

    /**
     * Holds a CalendarMode code; it picks the period label, the calendar item layout, the
     * assessmentType request parameter and whether monQuarter is sent.
     */
    private int mode;
    /**
     * Period last passed to selectDate; buildRequestParams reads it, and mode switches reload it
     * under the new mode.
     */
    private CalendarBean selectedBean;
    private ManagerExamineGradeAdapter gradeAdapter;
    private List<AssessmentInfoCountVO> gradeList;

    /**
     * Set in initViews and cleared by the first finished assessment request, so only the initial
     * load closes the load dialog.
     */
    private boolean isLoading;
    private String personId;
    private String approvalId;                              //当前月/季度/年的考核审批id

    /**
     * Packs the values that initViews reads back under the same keys; a null bean means nothing is
     * requested at start.
     */
    public static PersonalExamineDetailFragment newInstance(int mode,String personId,CalendarBean bean){
        PersonalExamineDetailFragment fragment = new PersonalExamineDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode",mode);
        bundle.putString("personId",personId);
        bundle.putSerializable("selectBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews() {
        personIcon = rootView.findViewById(R.id.imvPersonIcon);
        personName = rootView.findViewById(R.id.tvPersonName);
        monthSelect = rootView.findViewById(R.id.tvSelectMonth);
        gradeTag = rootView.findViewById(R.id.btnColorTag);
        progressLayout = rootView.findViewById(R.id.rltProgress);
        detailsText = rootView.findViewById(R.id.tvShowDetails);
        quarterSelect = rootView.findViewById(R.id.tvSelectQuarter);
        yearSelect = rootView.findViewById(R.id.tvSelectYear);
        yearText = rootView.findViewById(R.id.tvYear);
        periodText = rootView.findViewById(R.id.tvChild);
        calendarPagerView = rootView.findViewById(R.id.calendarPagerView);
        progressBar = rootView.findViewById(R.id.pbFraction);
        fractionText = rootView.findViewById(R.id.tvFraction);
        companyText = rootView.findViewById(R.id.tvCompany);
        gradeRecyclerView = rootView.findViewById(R.id.rcyGrade);
    }

    private void initViews() {
        isLoading = true;

        Bundle bundle = getArguments();
        CalendarBean selectBean = null;
        if (bundle != null) {
            personId = bundle.getString("personId");
            // Falls back to month mode when no mode was passed.
            mode = bundle.getInt("mode", CalendarMode.MONTH_MODE.getMode());
            selectBean = (CalendarBean) bundle.getSerializable("selectBean");
        }

        // Shown before selectDate, because selectDate starts both requests and
        // requestAssessmentInfo's onFinish dismisses the dialog. Without a selected date no
        // request is sent, so the dialog is not shown.
        if (selectBean != null) {
            getLoadDialog().show();
        }

        // Runs before initCalendar because the calendar is initialised with selectedBean, which
        // this call sets.
        selectDate(selectBean);

        updateModeTabs();

        initCalendar();

        initGradeList();

        adjustProgressLayoutSize();
    }

    private void initCalendar() {
        calendarPagerView.init(selectedBean);
        calendarPagerView.setCalendarMode(mode);
        calendarPagerView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parent, CalendarBean bean) {
                // A new item is inflated only when no recycled view is given; year mode uses
                // item_calendar, month and quarter use item_circle_calendar.
                if(convertView == null){
                    int layoutResource = R.layout.item_circle_calendar;
                    if (mode == CalendarMode.YEAR_MODE.getMode()) {
                        layoutResource = R.layout.item_calendar;
                    }
                    convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResource, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.text);
                // The label text depends on the mode read at bind time.
                textView.setText(bean.getShowTextFormMode(mode));
                return convertView;
            }

            @Override
            public void onSelected(View view, CalendarBean bean, boolean isClick) {
                CalendarItemHelper.handleItemClick(this, view, bean, isClick);
            }
        });
    }

    private void initGradeList() {
        gradeAdapter = new ManagerExamineGradeAdapter(activity);
        gradeList = new ArrayList<>();
        // The adapter is handed gradeList, and requestInfoCount later clears and refills that same
        // list before notifying.
        gradeAdapter.setDataList(gradeList);

        // Three columns; nested scrolling is off so the grid moves with its scrolling parent.
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeRecyclerView.setNestedScrollingEnabled(false);
    }

    private void adjustProgressLayoutSize(){
        ViewGroup.LayoutParams params = progressLayout.getLayoutParams();
        // Width and height both use a third of the screen width, giving a square; a 1080 px wide
        // screen yields 360 x 360.
        params.width = ScreenUtils.getScreenW(activity)/3;
        params.height = ScreenUtils.getScreenW(activity)/3;
        progressLayout.setLayoutParams(params);
    }

    private void setListeners() {
        // A tapped calendar cell becomes the new period and triggers both requests.
        calendarPagerView.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                selectDate(bean);
            }
        });

        // The three tabs share one listener class that tells them apart by view id.
        monthSelect.setOnClickListener(new ModeTabClickListener());
        quarterSelect.setOnClickListener(new ModeTabClickListener());
        yearSelect.setOnClickListener(new ModeTabClickListener());

        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details is only possible once an assessment with an approval id has been
                // loaded.
                if(StringUtils.isNotEmpty(approvalId)){
                    AppRouterTool.goToPerformanceExamineDetailsActivity(activity,approvalId);
                }
            }
        });
    }

    private void updateModeTabs(){
        // The tab matching mode gets the white rounded background; the other two get the
        // unselected style.
        monthSelect.setBackgroundResource(mode == CalendarMode.MONTH_MODE.getMode() ? R.drawable.bg_white_radius_5dp : R.drawable.bg_personal_examin_detail_select);
        quarterSelect.setBackgroundResource(mode == CalendarMode.QUARTER_MODE.getMode() ? R.drawable.bg_white_radius_5dp : R.drawable.bg_personal_examin_detail_select);
        yearSelect.setBackgroundResource(mode == CalendarMode.YEAR_MODE.getMode() ? R.drawable.bg_white_radius_5dp : R.drawable.bg_personal_examin_detail_select);
    }

    private void updateDetailsVisibility(){
        // Uses the same non-empty approvalId test as the progress area's click, so the label shows
        // exactly when tapping leads somewhere.
        if(StringUtils.isNotEmpty(approvalId)){
            detailsText.setVisibility(View.VISIBLE);
        }else{
            detailsText.setVisibility(View.GONE);
        }
    }

    private void selectDate(CalendarBean bean) {
        // A null period leaves the labels and selectedBean untouched and sends no request.
        if (bean == null) return;
        yearText.setText(bean.year + "年");
        if(mode==CalendarMode.MONTH_MODE.getMode()){
            // Month numbers are zero-padded: month 3 shows 03月, month 11 shows 11月.
            periodText.setText(padTwoDigits(bean.month) + "月");
        }else if(mode==CalendarMode.QUARTER_MODE.getMode()){
            periodText.setText(String.valueOf(bean.quarterStr));
        }else if(mode==CalendarMode.YEAR_MODE.getMode()){
            periodText.setText("年度");
        }

        // Stored before the requests because buildRequestParams reads selectedBean.
        selectedBean = bean;

        // The two requests are independent and their callbacks may arrive in either order.
        requestInfoCount();
        requestAssessmentInfo();
    }

    /**
     * Adds a leading zero below 10: 7 becomes "07", 12 stays "12".
     */
    private String padTwoDigits(int num){
        return num < 10 ? "0" + num : num + "";
    }

    private class ModeTabClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // An unmatched id leaves mode unchanged, but the calendar and data below are still
            // refreshed.
            if(v.getId() == R.id.tvSelectMonth){   //月
                mode = CalendarMode.MONTH_MODE.getMode();
            }else if(v.getId() == R.id.tvSelectQuarter){ //季度
                mode = CalendarMode.QUARTER_MODE.getMode();
            }else if(v.getId() == R.id.tvSelectYear){  //年
                mode = CalendarMode.YEAR_MODE.getMode();
            }
            updateModeTabs();

            // The calendar is rebuilt in the new mode around the current period and scrolled to
            // the middle; reloading that period then makes the labels and data follow the new
            // mode.
            calendarPagerView.setCalendarMode(mode);
            calendarPagerView.init(selectedBean);
            calendarPagerView.scrollToMiddle();
            selectDate(selectedBean);
        }
    }

    /**
     * Renders the not-completed look: the grade tag and company text are hidden, the score text is
     * greyed at size 20, and the ring is emptied with a light grey background that replaces any
     * grade colour. In month mode the score text is the state's own text; quarter and year modes
     * show a fixed "not generated" text.
     */
    private void showState(AssessmentCurrentState state) {
        gradeTag.setVisibility(View.GONE);
        companyText.setVisibility(View.GONE);

        if(mode==CalendarMode.MONTH_MODE.getMode()){
            fractionText.setText(state.getStrValue());
        }else{
            fractionText.setText("未生成");
        }

        fractionText.setTextSize(20);
        fractionText.setTextColor(getResources().getColor(R.color.font_color_edittext_hint));

        progressBar.setProgress(0);
        progressBar.setBackgroundColor(Color.parseColor("#ECF0F1"));

        updateDetailsVisibility();
    }

    private void showAssessmentInfo(AssessmentInfoVO assessment) {
        // A null result, or no bound calendar view, is shown as an expected assessment with
        // approvalId cleared; name and avatar are then left as they were.
        if (calendarPagerView == null || assessment == null) {
            approvalId = null;
            showState(AssessmentCurrentState.EXPECT);
            return;
        }
        approvalId = assessment.getApprovalId();
        AssessmentCurrentState state = AssessmentCurrentState.getEnumForId(assessment.getCurrentState());
        // State codes that are not recognised are shown as EXPECT.
        if(state==AssessmentCurrentState.UNKNOWN){
            state = AssessmentCurrentState.EXPECT;
        }
        // Only a completed assessment shows a score; every other state goes through showState.
        if (state==AssessmentCurrentState.COMPLETED) {
            companyText.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(assessment.getGradeName())) {
                gradeTag.setVisibility(View.VISIBLE);
                gradeTag.setText(assessment.getGradeName());
                // The grade colour code maps to one colour string: solid for the text, stroke and
                // ring progress, and at 10% alpha for the tag fill and ring background.
                ExamineColorType colorType = ExamineColorType.getEnumForId(assessment.getGradeColor());

                gradeTag.setTextColor(Color.parseColor(colorType.getColor()));
                gradeTag.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(Color.parseColor(colorType.getColor()), 0.1f)));
                gradeTag.setStrokeData(QMUIDisplayHelper.dp2px(activity,1), ColorStateList.valueOf(Color.parseColor(colorType.getColor())));

                progressBar.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(colorType.getColor()), 0.1f));
                progressBar.setProgressColor(Color.parseColor(colorType.getColor()));
            }else{
                // Without a grade name the tag is hidden and the ring colours are not changed
                // here.
                gradeTag.setVisibility(View.GONE);
            }

            fractionText.setTextSize(32);
            fractionText.setTextColor(getResources().getColor(R.color.text_black_color));
            fractionText.setText(assessment.getTotalScore()+"");
            // The total score also serves as the ring's progress value.
            progressBar.setProgress(assessment.getTotalScore());

            updateDetailsVisibility();
        } else {
            showState(state);
        }

        // Name and avatar are set for every non-null result, completed or not.
        personName.setText(assessment.getPersonName());
        ImageLoader.getInstance().displayImage(assessment.gethDpic(), personIcon, OptionsUtils.getDefaultPersonAngleOptions());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before initViews uses them, and setListeners
        // needs the calendar and tabs already set up.
        rootView = inflater.inflate(R.layout.fragment_personal_examine_detail, container, false);

        bindViews();
        initViews();
        setListeners();

        return rootView;
    }

    /**
     * Builds the parameters shared by both requests and needs selectedBean to be non-null.
     * monQuarter holds the month in month mode and the quarter number in quarter mode, and is left
     * out in year mode. For example, quarter mode with quarterNum 2 sends the quarter mode code,
     * year and monQuarter=2.
     */
    private Map<String,String> buildRequestParams(){
        Map<String,String> parammap = new HashMap<>();
        parammap.put("personId",personId);
        parammap.put("entId", PreferUtils.getEntId());
        parammap.put("assessmentType",String.valueOf(mode));
        parammap.put("year",String.valueOf(selectedBean.year));
        if(mode == CalendarMode.MONTH_MODE.getMode()){
            parammap.put("monQuarter",String.valueOf(selectedBean.month));
        }else if(mode == CalendarMode.QUARTER_MODE.getMode()){
            parammap.put("monQuarter",String.valueOf(selectedBean.quarterNum));
        }
        return parammap;
    }

    private void requestInfoCount(){
        Map<String, String> params = buildRequestParams();
        params.remove("personId"); //按企业统计，不按人员过滤

        RetrofitManager.createExamineService().getInfoCountByOrg(params).enqueue(new MegatronCallback<List<AssessmentInfoCountVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssessmentInfoCountVO>> tormevikBase) {
                List<AssessmentInfoCountVO> list = tormevikBase.getData();
                // A non-empty list replaces the grid contents in place; a null or empty list hides
                // the grid but leaves the old items in gradeList.
                if(list!=null && list.size()>0){
                    gradeRecyclerView.setVisibility(View.VISIBLE);
                    gradeList.clear();
                    gradeList.addAll(list);
                    gradeAdapter.notifyDataSetChanged();
                }else{
                    gradeRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<AssessmentInfoCountVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                // After the server message is shown, the grid is hidden as on an empty result.
                gradeRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void requestAssessmentInfo(){
        Map<String, String> params = buildRequestParams();

        RetrofitManager.createExamineService().getAssessmentInfo(params).enqueue(new MegatronCallback<AssessmentInfoVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssessmentInfoVO> tormevikBase) {
                AssessmentInfoVO data = tormevikBase.getData();
                showAssessmentInfo(data);
            }

            @Override
            public void onFailure(TormevikBase<AssessmentInfoVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                // A failure is shown like a missing assessment, which also hides the details label
                // and disables navigation.
                approvalId = null;
                showState(AssessmentCurrentState.EXPECT);
            }

            @Override
            public void onFinish() {
                // The flag lets only the first finished request close the dialog that initViews
                // opened.
                if (isLoading) {
                    isLoading = false;
                    getLoadDialog().dismiss();
                }
            }
        });
    }
}
