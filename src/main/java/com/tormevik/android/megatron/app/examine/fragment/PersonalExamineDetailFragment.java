/*
 * Shows one person's assessment result for a chosen month, quarter or year, with a calendar pager
 * for picking the period and a grid of grade counts. Creation reads the arguments. After that,
 * every period pick from the calendar or the mode tabs goes through setSelectedBean, which updates
 * the header labels, stores the bean and fires two requests built from the same parameters. The
 * assessment reply is drawn by showAssessmentInfo, or by showState when there is no completed
 * score. The count reply refills the list that the grade adapter holds. The fields calendarMode,
 * selectedBean and approvalId are shared by all of these, and each request reads the mode and
 * period current when it is built.
 */
package com.tormevik.android.megatron.app.examine.fragment;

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

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoCountVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentInfoVO;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.examine.adapter.ManagerExamineGradeAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarSelectionHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人考核详情界面
 */
public class PersonalExamineDetailFragment extends CommonFragment {

    private View rootView;
    private RoundImageView personIcon;
    private TextView personName;
    private TextView selectMonthText;
    private TextView selectQuarterText;
    private TextView selectYearText;
    private TextView yearText;
    private TextView childText;
    private CalendarPagerView calendarPagerView;
    private QMUIRoundButton colorTagButton;
    private RelativeLayout progressLayout;
    private TextView detailsText;
    private QMUIProgressBar progressBar;
    private TextView fractionText;
    private TextView companyText;
    private RecyclerView gradeRecyclerView;
    private ManagerExamineGradeAdapter gradeAdapter;

    /**
     * The person whose assessment is requested. It is read once from the arguments and sent as
     * personId in every request except the count request, which drops it.
     */
    private String personId;
    /**
     * Holds a CalendarMode getMode value. It chooses the header text, the request's assessmentType
     * and monQuarter, the calendar cell layout and what showState prints.
     */
    private int calendarMode; // 月、季度、年
    /**
     * Stays null until a non-null bean reaches setSelectedBean. buildRequestParams dereferences
     * it, so no request is built before then.
     */
    private CalendarBean selectedBean; // 选择的日期
    /**
     * This list is given to the grade adapter in setupGradeList, and loadInfoCount replaces its
     * contents in place instead of assigning a new list.
     */
    private List<AssessmentInfoCountVO> infoCountList;
    
    /**
     * Approval id of the last assessment loaded, cleared on failure or on an empty reply. While it
     * is empty the details text is hidden and a tap on the progress area does nothing.
     */
    private String approvalId;
    
    private boolean loadDialogPending;

    /**
     * 实例化一个PersonalExamineDetailFragment
     *
     * @param calendarMode 日历显示模式
     * @param personId     被考核人id
     * @param selectedBean 上一次选择的日期
     */
    public static PersonalExamineDetailFragment newInstance(int calendarMode, String personId, CalendarBean selectedBean) {
        // The keys mode, personId and selectBean must match the ones initViews reads back. The
        // bean is stored with putSerializable, so CalendarBean has to stay serializable.
        PersonalExamineDetailFragment personalExamineFragment = new PersonalExamineDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", calendarMode);
        bundle.putString("personId", personId);
        bundle.putSerializable("selectBean", selectedBean);
        personalExamineFragment.setArguments(bundle);
        return personalExamineFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_examine_detail, container, false);

        // The steps run in this order because initViews and bindListeners use the views that
        // findViews looks up, and initViews already starts requests whose replies write into them.
        findViews();
        initViews();
        bindListeners();

        return rootView;
    }

    private void findViews() {
        personIcon = rootView.findViewById(R.id.imvPersonIcon);
        personName = rootView.findViewById(R.id.tvPersonName);
        selectMonthText = rootView.findViewById(R.id.tvSelectMonth);
        colorTagButton = rootView.findViewById(R.id.btnColorTag);
        progressLayout = rootView.findViewById(R.id.rltProgress);
        detailsText = rootView.findViewById(R.id.tvShowDetails);
        selectQuarterText = rootView.findViewById(R.id.tvSelectQuarter);
        selectYearText = rootView.findViewById(R.id.tvSelectYear);
        yearText = rootView.findViewById(R.id.tvYear);
        childText = rootView.findViewById(R.id.tvChild);
        calendarPagerView = rootView.findViewById(R.id.calendarPagerView);
        progressBar = rootView.findViewById(R.id.pbFraction);
        fractionText = rootView.findViewById(R.id.tvFraction);
        companyText = rootView.findViewById(R.id.tvCompany);
        gradeRecyclerView = rootView.findViewById(R.id.rcyGrade);
    }

    private void initViews() {
    	// The loading dialog is shown once, when the view is created with a selected date. This flag lets only the
    	// first finished assessment request dismiss it. Later reloads leave it alone.
    	loadDialogPending = true;
    	
        CalendarBean selectBean = null; // 上一次选择的日期
        Bundle bundle = getArguments();
        if (bundle != null) {
            personId = bundle.getString("personId");
            // Without a mode argument the screen opens in month mode.
            calendarMode = bundle.getInt("mode", CalendarMode.MONTH_MODE.getMode());
            selectBean = (CalendarBean) bundle.getSerializable("selectBean");
        }
        
        // Only a preset date opens the loading dialog. With no date, setSelectedBean below returns
        // at once, nothing is requested and the screen waits for a calendar pick.
        if (selectBean != null) {
            getLoadDialog().show();
        }

        // Runs before setupCalendarView, so calendarPagerView.init receives the preset bean
        // through the selectedBean field.
        setSelectedBean(selectBean);
        updateModeButtons();
        setupCalendarView();
        setupGradeList();
        adjustProgressLayoutSize();
    }

    private void bindListeners() {
        // A tapped calendar cell becomes the new period and reloads both requests.
        calendarPagerView.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean calendarBean) {
                setSelectedBean(calendarBean);
            }
        });
        // One listener class serves all three mode tabs and tells them apart by view id.
        selectMonthText.setOnClickListener(new SelectTextOnclickListener());
        selectQuarterText.setOnClickListener(new SelectTextOnclickListener());
        selectYearText.setOnClickListener(new SelectTextOnclickListener());

        progressLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/PersonalExamineDetailFragment$2",
                        "onClick", new Object[]{v});
                // When onClickProxy returns true, the tap is dropped here and nothing below runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(StringUtils.isNotEmpty(approvalId)){
                    AppRouterTool.goToPerformanceExamineDetailsActivity(activity, approvalId);
                }
            }
        });
    }

    private void setupCalendarView() {
        calendarPagerView.init(selectedBean);
        calendarPagerView.setCalendarMode(calendarMode);
        calendarPagerView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parent, CalendarBean calendarBean) {
                // The layout is chosen only when a cell is first inflated: year mode uses
                // item_calendar, while month and quarter use item_circle_calendar. A reused view
                // keeps its layout and only gets new text.
                if (convertView == null) {
                    int layoutId = (calendarMode == CalendarMode.YEAR_MODE.getMode()) ? R.layout.item_calendar : R.layout.item_circle_calendar;
                    convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
                }
                TextView textView = convertView.findViewById(R.id.text);
                textView.setText(calendarBean.getShowTextFormMode(calendarMode));

                return convertView;
            }

            @Override
            public void onSelected(View view, CalendarBean day, boolean changed) {
                // Selection highlighting is left to CalendarSelectionHelper. The period change
                // itself comes from the item click listener bound in bindListeners.
                CalendarSelectionHelper.handleSelection(this, view, day, changed);
            }
        });
    }

    private void setupGradeList() {
        gradeAdapter = new ManagerExamineGradeAdapter(activity);
        infoCountList = new ArrayList<>();
        gradeAdapter.setDataList(infoCountList);
        // Grade counts are laid out three per row.
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        gradeRecyclerView.setAdapter(gradeAdapter);
        gradeRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Makes the progress area a square one third of the screen width; for example, a 1080 px wide
     * screen gives 360 by 360.
     */
    private void adjustProgressLayoutSize() {
        ViewGroup.LayoutParams layoutParams = progressLayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenW(activity) / 3;
        layoutParams.height = ScreenUtils.getScreenW(activity) / 3;
        progressLayout.setLayoutParams(layoutParams);
    }

    private class SelectTextOnclickListener implements View.OnClickListener {
        private ClickMethodProxy clickMethodProxy;

        @Override
        public void onClick(View v) {
            if (clickMethodProxy == null) {
                clickMethodProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/PersonalExamineDetailFragment$SelectTextOnclickListener",
                    "onClick", new Object[]{v});
            if (clickMethodProxy.onClickProxy(param)) {
                return;
            }
            // An id outside the three tabs leaves calendarMode unchanged, but the refresh and
            // reload below still run.
            switch (v.getId()) {
                case R.id.tvSelectMonth:
                    calendarMode = CalendarMode.MONTH_MODE.getMode();
                    break;
                case R.id.tvSelectQuarter:
                    calendarMode = CalendarMode.QUARTER_MODE.getMode();
                    break;
                case R.id.tvSelectYear:
                    calendarMode = CalendarMode.YEAR_MODE.getMode();
                    break;
            }

            // After the mode changes, the tab backgrounds, the pager and its position are reset.
            // setSelectedBean then reruns with the same bean, so the header labels and both
            // requests use the new mode. If no bean has been chosen yet, nothing is reloaded.
            updateModeButtons();
            calendarPagerView.setCalendarMode(calendarMode);
            calendarPagerView.init(selectedBean);
            calendarPagerView.scrollToMiddle();
            setSelectedBean(selectedBean);
        }

    }

    /**
     * Fetches grade counts with the same filters as the assessment request, minus personId. The
     * map is new on each call, so removing the key does not touch the other request.
     */
    private void loadInfoCount() {
        Map<String, String> params = buildRequestParams();
        params.remove("personId");

        RetrofitManager.createExamineService()
                .getInfoCountByOrg(params)
                .enqueue(new MegatronCallback<List<AssessmentInfoCountVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<AssessmentInfoCountVO>> response) {
                        List<AssessmentInfoCountVO> infoCountList = response.getData();
                        // Only a non-empty reply replaces the list contents and shows the grid; a
                        // null or empty reply hides the grid.
                        if (infoCountList != null && infoCountList.size() > 0) {
                            gradeRecyclerView.setVisibility(View.VISIBLE);
                            // The qualified name is needed because the local list of the same name
                            // shadows the field.
                            PersonalExamineDetailFragment.this.infoCountList.clear();
                            PersonalExamineDetailFragment.this.infoCountList.addAll(infoCountList);
                            gradeAdapter.notifyDataSetChanged();
                        } else {
                            gradeRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<AssessmentInfoCountVO>> response) {
                        showMessage(response.getMessage());
                        gradeRecyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the person's assessment for the current mode and period. A reply goes to
     * showAssessmentInfo; a failure clears approvalId and draws the expected state.
     */
    private void loadAssessmentInfo() {
        RetrofitManager.createExamineService()
                .getAssessmentInfo(buildRequestParams())
                .enqueue(new MegatronCallback<AssessmentInfoVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<AssessmentInfoVO> response) {
                        AssessmentInfoVO infoVO = response.getData();
                        showAssessmentInfo(infoVO);
                    }

                    @Override
                    public void onFailure(TormevikBase<AssessmentInfoVO> response) {
                        showMessage(response.getMessage());
                        approvalId = null;
                        showState(AssessmentCurrentState.EXPECT);
                    }

					@Override
					public void onFinish() {
						// Clears the flag before dismissing, so only the first finished request
						// closes the dialog opened in initViews.
						if(loadDialogPending){
							loadDialogPending = false;
						
			                getLoadDialog().dismiss();
			            }
					}
                });
    }

    private void showAssessmentInfo(AssessmentInfoVO infoVO) {
        // A null reply, or a missing pager, is drawn as the expected state with no approval, and
        // the name and avatar stay as they were.
        if (calendarPagerView == null || infoVO == null) {
            approvalId = null;
        	showState(AssessmentCurrentState.EXPECT);
            return;
        }

        approvalId = infoVO.getApprovalId();
        
        // Unknown state ids are treated as EXPECT, so showState never receives UNKNOWN from here.
        AssessmentCurrentState currentState = AssessmentCurrentState.getEnumForId(infoVO.getCurrentState());
        if(currentState == AssessmentCurrentState.UNKNOWN){
            currentState = AssessmentCurrentState.EXPECT;
        }
        // Only a completed assessment shows a score; every other state goes to showState.
        if (currentState == AssessmentCurrentState.COMPLETED) {
            companyText.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(infoVO.getGradeName())) {
                colorTagButton.setVisibility(View.VISIBLE);
                colorTagButton.setText(infoVO.getGradeName());

                // The grade colour is used at full strength for the tag text, the 1 dp tag stroke
                // and the progress fill, and at 10 percent alpha for the tag background and the
                // progress track.
                ExamineColorType colorType = ExamineColorType.getEnumForId(infoVO.getGradeColor());
                colorTagButton.setTextColor(Color.parseColor(colorType.getColor()));
                colorTagButton.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(Color.parseColor(colorType.getColor()), 0.1f)));
                colorTagButton.setStrokeData(QMUIDisplayHelper.dp2px(activity, 1), ColorStateList.valueOf(Color.parseColor(colorType.getColor())));

                progressBar.setBackgroundColor(QMUIColorHelper.setColorAlpha(Color.parseColor(colorType.getColor()), 0.1f));
                progressBar.setProgressColor(Color.parseColor(colorType.getColor()));
            } else {
                colorTagButton.setVisibility(View.GONE);
            }

            // The score style is size 32 and dark, against the size 20 hint style that showState
            // uses.
            fractionText.setTextSize(32);
            fractionText.setTextColor(getResources().getColor(R.color.text_black_color));
            // Concatenating with an empty string turns the score into text; the same score drives
            // the progress bar.
            fractionText.setText(infoVO.getTotalScore() + "");
            progressBar.setProgress(infoVO.getTotalScore());

            updateDetailsVisibility();
        }else{
            showState(currentState);
        }

        // Name and avatar are set for completed and non-completed states alike.
        personName.setText(infoVO.getPersonName());
        ImageLoader.getInstance().displayImage(infoVO.gethDpic(), personIcon,
                OptionsUtils.getDefaultPersonAngleOptions());
    }

    /**
     * Resets the progress area to an unscored look: tag and company text hidden, progress zero and
     * a fixed track colour.
     */
    private void showState(AssessmentCurrentState state) {
        colorTagButton.setVisibility(View.GONE);
        companyText.setVisibility(View.GONE);


        // Only month mode shows the state's own text; quarter and year modes show one fixed label.
        if(calendarMode == CalendarMode.MONTH_MODE.getMode()){
            fractionText.setText(state.getStrValue());
        }else{
            fractionText.setText("未生成");
        }
        fractionText.setTextSize(20);
        fractionText.setTextColor(getResources().getColor(R.color.font_color_edittext_hint));

        progressBar.setProgress(0);
        progressBar.setBackgroundColor(Color.parseColor("#ECF0F1"));

        // This still checks approvalId, so the details link can appear for an approval that has no
        // score yet.
        updateDetailsVisibility();
    }

    /**
     * The active tab gets the white rounded background and the other two get the unselected one;
     * for a known mode exactly one tab matches.
     */
    private void updateModeButtons() {
        selectMonthText.setBackgroundResource(calendarMode == CalendarMode.MONTH_MODE.getMode() ? R.drawable.bg_white_radius_5dp : R.drawable.bg_personal_examin_detail_select);
        selectQuarterText.setBackgroundResource(calendarMode == CalendarMode.QUARTER_MODE.getMode() ? R.drawable.bg_white_radius_5dp : R.drawable.bg_personal_examin_detail_select);
        selectYearText.setBackgroundResource(calendarMode == CalendarMode.YEAR_MODE.getMode() ? R.drawable.bg_white_radius_5dp : R.drawable.bg_personal_examin_detail_select);
    }

    private void updateDetailsVisibility() {
        if (StringUtils.isNotEmpty(approvalId)) {
            detailsText.setVisibility(View.VISIBLE);
        } else {
            detailsText.setVisibility(View.GONE);
        }
    }

    private void setSelectedBean(CalendarBean bean) {
        // A null bean changes nothing and starts no request.
        if (bean == null) return;

        yearText.setText(bean.year + "年");
        // Month mode pads the month to two digits, so 3 becomes 03; quarter mode shows the bean's
        // quarterStr, and year mode shows a fixed label.
        if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            childText.setText(formatTwoDigits(bean.month) + "月");
        } else if (calendarMode == CalendarMode.QUARTER_MODE.getMode()) {
            childText.setText(String.valueOf(bean.quarterStr));
        } else if (calendarMode == CalendarMode.YEAR_MODE.getMode()) {
            childText.setText("年度");
        }

        // The bean is stored before the requests because buildRequestParams reads selectedBean,
        // not this argument.
        selectedBean = bean;
        loadInfoCount();
        loadAssessmentInfo();
    }

    /**
     * Builds the shared query from the person, the enterprise id from PreferUtils, the raw mode
     * value as assessmentType, and the year. monQuarter is the month in month mode and the quarter
     * number in quarter mode, and it is absent in year mode.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("personId", personId);
        paramsMap.put("entId", PreferUtils.getEntId());
        paramsMap.put("assessmentType", String.valueOf(calendarMode));
        paramsMap.put("year", String.valueOf(selectedBean.year));
        if (calendarMode == CalendarMode.MONTH_MODE.getMode()) {
            paramsMap.put("monQuarter", String.valueOf(selectedBean.month));
        } else if (calendarMode == CalendarMode.QUARTER_MODE.getMode()) {
            paramsMap.put("monQuarter", String.valueOf(selectedBean.quarterNum));
        }
        return paramsMap;
    }

    /**
     * Pads one-digit numbers with a leading zero: 7 gives 07 and 12 stays 12.
     */
    private String formatTwoDigits(int number) {
        return (number < 10 ? "0" : "") + number;
    }

}
