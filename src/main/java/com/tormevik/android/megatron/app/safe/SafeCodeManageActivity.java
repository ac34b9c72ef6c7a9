/*
 * Shows per-day safe-code statistics for the current enterprise on a calendar page and lets the
 * user open driver lists filtered by code colour. Every date change goes through selectDate,
 * whether it comes from the first load, a calendar tap or the return-to-today link. selectDate
 * updates the header texts, stores selectedBean, toggles the return-to-today link and calls
 * loadStatistics. loadStatistics requests statistics for selectedBean and passes the payload to
 * showStatistics, which switches between the info layout and the blank layout. selectedBean is the
 * shared state read by the adapter styling, the request date and the date handed to the list
 * pages.
 */
package com.tormevik.android.megatron.app.safe;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeStatisticsVO;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarAdapter;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarListView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarPagerView;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarUtil;
import com.tormevik.android.megatron.app.lagarage.util.DrivingBehaviorDateUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.UnicronService;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.Date;

/**
 * 司机安全码统计
 */
public class SafeCodeManageActivity extends CommonActivity {

    private TextView titleText;
    private Button backButton;
    private Button rightButton;

    private TextView yearText;
    private TextView childText;
    private TextView returnCurrentText;
    private LinearLayout dayCalendarLayout;
    private CalendarPagerView calendarPager;

    private LinearLayout infoLayout;
    private LinearLayout blankLayout;
    private TextView deadTimeText;

    private TextView greenDriverNumText;
    private TextView totalDriverNumText;
    private TextView redDriverNumText;
    private LinearLayout redDriverLayout;
    /**
     * Second view for the green-code count; showStatistics writes the same value here and into
     * greenDriverNumText.
     */
    private TextView greenDriverCountText;
    private LinearLayout greenDriverLayout;
    private TextView greyDriverText;
    private LinearLayout greyDriverLayout;

    /**
     * Passed to the pager and used for the cell text, the header text and isToday; it is set only
     * here, so the page always runs in day mode.
     */
    private int calendarMode = CalendarMode.DAY_MODE.getMode();
    /**
     * Starts at today and is replaced by selectDate and the return-to-today handler; the request
     * date and the list-page date are both built from it.
     */
    private CalendarBean selectedBean = CalendarUtil.getTodayCalendarBean();
    /**
     * True until the first statistics request finishes, so only that request closes the loading
     * dialog opened in initViews; later date changes load without a dialog.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_code_manage);
        // Views must be looked up before initViews and bindListener use the fields, otherwise
        // those calls would work on null references.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Each click listener owns its own ClickMethodProxy, created on the first click and kept for
     * later clicks, and returns early whenever the proxy reports the click as one to drop.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: ignore repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeManageActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        // Calendar taps skip the debounce proxy and go straight to selectDate, which reloads
        // statistics even when the tapped day is already selected.
        calendarPager.setOnItemClickListener(new CalendarListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, final CalendarBean calendarBean) {
                selectDate(calendarBean);
            }
        });

        returnCurrentText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeManageActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // selectedBean is reset before setupCalendar because the pager's init reads it;
                // selectDate then refreshes the headers and issues a new request for today.
                selectedBean = CalendarUtil.getTodayCalendarBean();
                setupCalendar();
                selectDate(selectedBean);
            }
        });

        // The summary area opens the list with the UNKNOWN colour type, while the three layouts
        // below pass RED, GREEN and GREY; all four pass the currently selected date.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeManageActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSafeCodeListActivity(activity, SafeCodeColorType.UNKNOWN.getValue(), getSelectedDateString());
            }
        });

        redDriverLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeManageActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSafeCodeListActivity(activity, SafeCodeColorType.RED.getValue(), getSelectedDateString());
            }
        });

        greenDriverLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeManageActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSafeCodeListActivity(activity, SafeCodeColorType.GREEN.getValue(), getSelectedDateString());
            }
        });

        greyDriverLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafeCodeManageActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSafeCodeListActivity(activity, SafeCodeColorType.GREY.getValue(), getSelectedDateString());
            }
        });
    }

    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        rightButton = findViewById(R.id.btnTitleRight);
        yearText = findViewById(R.id.tvYear);
        childText = findViewById(R.id.tvChild);
        returnCurrentText = findViewById(R.id.tvReturnCurrent);
        dayCalendarLayout = findViewById(R.id.lltDayCalendar);
        calendarPager = findViewById(R.id.calendarPagerView);

        deadTimeText = findViewById(R.id.tvDeadTime);
        greenDriverNumText = findViewById(R.id.tvGreenDriverNum);
        totalDriverNumText = findViewById(R.id.tvTotalDriverNum);
        redDriverNumText = findViewById(R.id.tvRedDriverNum);
        redDriverLayout = findViewById(R.id.lltRedDriver);
        greenDriverCountText = findViewById(R.id.tvGreenDriverNum2);
        greenDriverLayout = findViewById(R.id.lltGreenDriver);
        greyDriverText = findViewById(R.id.tvGreyDriver);
        greyDriverLayout = findViewById(R.id.lltGreyDriver);

        infoLayout = findViewById(R.id.lltInfo);
        blankLayout = findViewById(R.id.lltBlank);
    }

    /**
     * Builds the pager, shows the loading dialog, then selects the initial bean (today), which
     * starts the first request; onFinish closes the dialog while firstLoad is still true.
     */
    private void initViews() {
        titleText.setText("司机安全码");
        setupCalendar();
        getLoadDialog().show();
        selectDate(selectedBean);
    }
    /**
     * A null payload shows the blank layout in place of the counts. Counts go through
     * String.valueOf, and the deadline is inserted into the label unchanged through a single %s.
     */
    private void showStatistics(SafeCodeStatisticsVO statistics) {
        if (statistics != null) {
            infoLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);

            totalDriverNumText.setText(String.valueOf(statistics.getTotalPersonNum()));
            greenDriverNumText.setText(String.valueOf(statistics.getGreenCodePersonNum()));
            greenDriverCountText.setText(String.valueOf(statistics.getGreenCodePersonNum()));
            redDriverNumText.setText(String.valueOf(statistics.getRedCodePersonNum()));
            greyDriverText.setText(String.valueOf(statistics.getGrayCodePersonNum()));

            deadTimeText.setText(String.format("统计截止：%s", statistics.getStatisticsDeadline()));
        } else {
            infoLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the link's space in the header, so the header layout does not
     * shift when moving to or from today.
     */
    private void updateReturnCurrentVisibility() {
        if (isToday(selectedBean)) {
            returnCurrentText.setVisibility(View.INVISIBLE);
        } else {
            returnCurrentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null bean is ignored, so the previous selection and data stay on screen. The header shows
     * the year with its suffix and the bean's text for the current mode.
     */
    private void selectDate(CalendarBean newBean) {
        if (newBean == null) {
            return;
        }
        yearText.setText(newBean.year + "年");
        // Mode-dependent header text supplied by the bean, shown beside the year.
        childText.setText(newBean.getParentShowTextFormMode(calendarMode));
        selectedBean = newBean;
        updateReturnCurrentVisibility();
        loadStatistics();
    }

    /**
     * Uses the same formatter as loadStatistics, so a list page opens for the same date string the
     * statistics were fetched for.
     */
    private String getSelectedDateString() {
        return DrivingBehaviorDateUtil.generateDate(selectedBean.year, selectedBean.month, selectedBean.day);
    }

    /**
     * init takes selectedBean, so callers must set selectedBean first. Each call installs a new
     * adapter whose callbacks read calendarMode and isToday.
     */
    private void setupCalendar() {
        calendarPager.init(selectedBean);
        calendarPager.setCalendarMode(calendarMode);
        calendarPager.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parent, CalendarBean calendarBean) {
                // A recycled convertView is reused when the pager supplies one; otherwise the
                // circle item layout is inflated without a parent.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_behavior_circle_calendar, null);
                }

                TextView tvText = convertView.findViewById(R.id.tvText);
                String dayText = calendarBean.getShowTextFormMode(calendarMode);
                // In day mode only the first day suffix is stripped, leaving the bare day number
                // in the cell; other modes show the bean's text unchanged.
                tvText.setText(calendarMode == CalendarMode.DAY_MODE.getMode() ? dayText.replaceFirst("日", "") : dayText);
                return convertView;
            }

            @Override
            public void onSelected(View convertView, CalendarBean calendarBean, boolean selected) {
                QMUIRadiusImageView2 imvBg = convertView.findViewById(R.id.imvBg);
                TextView tvText = convertView.findViewById(R.id.tvText);
                // Styling priority is selected, then today, then any other cell. A selected cell
                // gets a two-colour top-to-bottom gradient with white text. Today gets the font
                // colour at 15% alpha with primary-colour text. Any other cell gets a translucent
                // background, grey text if it is in the future and black text otherwise.
                if (selected) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    gradientDrawable.setColors(new int[]{0xFFFBA757, 0xFFF66E2C});
                    imvBg.setBackgroundDrawable(gradientDrawable);
                    tvText.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (isToday(calendarBean)) {
                    imvBg.setBackgroundColor(QMUIColorHelper.setColorAlpha(activity.getResources().getColor(R.color.font_color_FF8549), 0.15F));
                    tvText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                } else {
                    imvBg.setBackgroundResource(R.color.translucent);
                    if (isFutureDate(calendarBean)) {
                        tvText.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                    } else {
                        tvText.setTextColor(activity.getResources().getColor(R.color.text_black_color));
                    }
                }
            }
        });
    }

    /**
     * java.util.Date counts years from 1900 and months from 0, so a bean with year Y and month 1
     * becomes year Y-1900, month 0. Both sides are yyyy-MM-dd strings, so string order matches
     * date order. Today compares equal and is not treated as future.
     */
    private boolean isFutureDate(CalendarBean calendarBean) {
        String displayDateStr = DateUtil.convertDateFormat(new Date(calendarBean.year - 1900, calendarBean.month - 1, calendarBean.day), "yyyy-MM-dd");
        String nextDateStr = DateUtil.getSYSData("yyyy-MM-dd");
        return displayDateStr.compareTo(nextDateStr) > 0;
    }

    /**
     * Can match only in day mode. The bean's month is 1-based while Calendar.MONTH is 0-based,
     * hence the +1 before comparing.
     */
    private boolean isToday(CalendarBean calendarBean) {
        Calendar calendar = Calendar.getInstance();
        return calendarMode == CalendarMode.DAY_MODE.getMode()
                && calendarBean.year == calendar.get(Calendar.YEAR)
                && calendarBean.month == calendar.get(Calendar.MONTH) + 1
                && calendarBean.day == calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The enterprise id comes from stored preferences, and the date is formatted from selectedBean
     * at the moment of the call.
     */
    private void loadStatistics() {
        UnicronService service = RetrofitManager.createUnicronService();
        String entId = PreferUtils.getEntId();
        String theDate = DrivingBehaviorDateUtil.generateDate(selectedBean.year, selectedBean.month, selectedBean.day);
        service.getSafeCodeStatistics(entId, theDate)
                .enqueue(new MegatronCallback<SafeCodeStatisticsVO>(this.activity) {
                    @Override
                    public void onSuccess(TormevikBase<SafeCodeStatisticsVO> result) {
                        // getData may be null, which showStatistics renders as the blank layout.
                        showStatistics(result.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<SafeCodeStatisticsVO> result) {
                        // On failure the server message is shown and the blank layout replaces any
                        // counts left from a previously selected date.
                        showMessage(result.getMessage());
                        infoLayout.setVisibility(View.GONE);
                        blankLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        // Clearing firstLoad before dismissing means the dialog opened in
                        // initViews is closed once, by whichever request finishes first.
                        if (firstLoad) {
                            firstLoad = false;
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }
}
