/*
 * Bottom popup that confirms sharing a number of cars with a number of enterprises or persons. The
 * user picks either a permanent share or one that ends at a chosen hour. initView wires the
 * controls and starts in permanent mode, with a default end time 25 hours ahead. The two mode
 * buttons switch shareTimeType and the visibility of the end-time row, and tapping the time opens
 * a wheel picker whose result updates selectedEndTime. The share button passes the listener null
 * for a permanent share or the end time as a timestamp string, then disables itself and closes.
 * setParams fills in both counts and re-enables the button, so it has to run again before another
 * share.
 */
package com.tormevik.android.megatron.app.lagarage.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class ShareCarPopWindow extends PopupWindow{

    /**
     * Values for the constructor's shareObjType. They choose the unit label next to the target
     * count; any other value leaves the label as the layout defines it.
     */
    public static final int SHARE_BOJ_TYPE_ENT = 1;

    public static final int SHARE_BOJ_TYPE_PERSON = 2;

    private TextView tvCarNum;

    private TextView tvObjNum;

    private Button btnShare;

    /**
     * Modes stored in shareTimeType; the popup starts in permanent mode.
     */
    private static final int SHARE_TIME_TYPE_FOREVER = 1;

    private static final int SHARE_TIME_TYPE_ENDTIME = 2;

    private Context context;

    private int shareTimeType = SHARE_TIME_TYPE_FOREVER;

    private ShareCarListener shareCarListener;

    private FragmentManager fragmentManager;

    /**
     * Chosen end time in epoch milliseconds; the share button reads it only in end-time mode.
     */
    private long selectedEndTime;

    /**
     * Hours added to the current time to get the default end time. Example: opened at hour 10, the
     * default end is hour 11 of the next day.
     */
    private static final int DEF_ADD_SHARE_TIME = 25;

    public interface ShareCarListener{
        void shareCar(String endTime);
    }

    public ShareCarPopWindow(Context context, final int shareObjType, FragmentManager fragmentManager) {

        this.context = context;

        this.fragmentManager = fragmentManager;

        View conentView = LayoutInflater.from(context).inflate(R.layout.pop_window_share_car, null);
        initView(conentView, shareObjType);
        setContentView(conentView);

        setAnimationStyle(R.style.bottom_popup_window_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable, with outside touches allowed, so a tap outside the popup or Back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popwindow_background)));
    }

    private long getDefaultShareTime(){

        // Returns the current time plus DEF_ADD_SHARE_TIME hours in epoch milliseconds; this is
        // the initial selectedEndTime.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, DEF_ADD_SHARE_TIME);

        Date date = calendar.getTime();

        return date.getTime();
    }

    private String getDefaultShareTimeText(){
        // Formats the same 25-hour offset as year, month, day and hour for the initial label.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, DEF_ADD_SHARE_TIME);

        return DateUtil.convertDateFormat(calendar.getTime(), "yyyy年MM月dd日 HH时");
    }

    /**
     * 最小分享时间
     */
    private long getMinShareTime(){

        // One hour from now; passed to the picker as its minimum, so the earliest end time that
        // can be picked is one hour ahead.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);

        return calendar.getTime().getTime();
    }

    private void initView(final View conentView , int shareObjType){

        View viewBackground = conentView.findViewById(R.id.viewBackground);
        tvCarNum = (TextView) conentView.findViewById(R.id.tvCarNum);
        tvObjNum = (TextView) conentView.findViewById(R.id.tvObjNum);
        TextView tvObjType = (TextView) conentView.findViewById(R.id.tvObjType);
        TextView tvClose = (TextView) conentView.findViewById(R.id.tvClose);
        final Button btnForeverShare = (Button) conentView.findViewById(R.id.btnForeverShare);
        final Button btnShareEnd  = (Button) conentView.findViewById(R.id.btnShareEnd);
        final LinearLayout lltShareEndTime = (LinearLayout) conentView.findViewById(R.id.lltShareEndTime);
        final TextView tvShareTime = (TextView) conentView.findViewById(R.id.tvShareTime);
        // The label and selectedEndTime both start at the default, so the picker opens on it if
        // nothing was chosen before.
        tvShareTime.setText(getDefaultShareTimeText());
        selectedEndTime = getDefaultShareTime();
        btnShare = (Button) conentView.findViewById(R.id.btnShare);
        // Sets the unit label shown after the target count.
        if(shareObjType == SHARE_BOJ_TYPE_ENT){
            tvObjType.setText("个企业");
        }else if(shareObjType == SHARE_BOJ_TYPE_PERSON){
            tvObjType.setText("个人");
        }

        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnForeverShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching modes, so a repeat tap on the active mode does nothing.
                // Switching hides the end-time row and swaps the two buttons' highlight styles.
                if(shareTimeType == SHARE_TIME_TYPE_ENDTIME) {
                    shareTimeType = SHARE_TIME_TYPE_FOREVER;
                    lltShareEndTime.setVisibility(View.GONE);
                    btnForeverShare.setBackgroundResource(R.drawable.btn_bg_yellow_style);
                    btnForeverShare.setTextColor(context.getResources().getColor(R.color.white));
                    btnShareEnd.setBackgroundResource(R.drawable.bg_white_grey_round);
                    btnShareEnd.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
                }
            }
        });

        btnShareEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mirror of the permanent button: it shows the end-time row and highlights
                // this button instead.
                if(shareTimeType == SHARE_TIME_TYPE_FOREVER){
                    shareTimeType = SHARE_TIME_TYPE_ENDTIME;
                    lltShareEndTime.setVisibility(View.VISIBLE);
                    btnShareEnd.setBackgroundResource(R.drawable.btn_bg_yellow_style);
                    btnShareEnd.setTextColor(context.getResources().getColor(R.color.white));
                    btnForeverShare.setBackgroundResource(R.drawable.bg_white_grey_round);
                    btnForeverShare.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
                }
            }
        });

        tvShareTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker on the current selection with a floor of one hour from now. On
                // confirm, the picked time is stored and shown. selectedEndTime keeps its value
                // across mode switches.
                selectShareTime(getMinShareTime(), selectedEndTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        selectedEndTime = millseconds;
                        String shareTimeText = DateUtil.convertDateFormat(new Date(millseconds), "yyyy年MM月dd日 HH时");
                        tvShareTime.setText(shareTimeText);
                    }
                });
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareCarListener != null){
                    // Null tells the listener the share is permanent.
                    String shareTime = null;
                    if(shareTimeType == SHARE_TIME_TYPE_ENDTIME){
                        // The time is cut to the hour and padded with zero minutes and seconds.
                        // Example: an end at hour 14 gives a string of the form yyyy-MM-dd
                        // 14:00:00.
                        shareTime = DateUtil.convertDateFormat(new Date(selectedEndTime), "yyyy-MM-dd HH") + ":00:00";
                    }
                    shareCarListener.shareCar(shareTime);
                }
                // Disabled even when no listener is set, so repeat taps cannot share twice; only
                // setParams enables it again.
                btnShare.setEnabled(false);
                dismiss();
            }
        });

        // The empty listener makes the root view clickable, so taps on blank areas of the panel
        // are consumed and do nothing.
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Builds the wheel picker in year-month-day-hour mode, without wrap-around, with Chinese
     * labels for cancel, confirm, the title and the units. It shows the picker through the
     * fragment manager given to the constructor.
     */
    private void selectShareTime(long minTime, long selectTime, OnDateSetListener onDateSetListener){
        new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setCyclic(false)
                .setMinMillseconds(minTime)
                .setCurrentMillseconds(selectTime)
                .setThemeColor(context.getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY_HOUR)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build()
                .show(fragmentManager, null);
    }

    /**
     * Shows both counts as plain numbers. The views are found in the constructor, so this can be
     * called any time after construction.
     */
    public void setParams(long carNum, long objNum){
        this.tvCarNum.setText(carNum + "");
        this.tvObjNum.setText(objNum + "");
        this.btnShare.setEnabled(true);
    }

    public void setShareCarListener(ShareCarListener shareCarListener) {
        this.shareCarListener = shareCarListener;
    }

    /**
     * Shows the popup at the bottom of the parent's window, and only when it is not already
     * showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
