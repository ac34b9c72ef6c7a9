/*
 * A Button that counts down: once started it disables itself, takes the "after" text color and
 * background and shows the seconds left, then restores the "before" label, colors and background,
 * re-enables itself and notifies an optional listener. A java.util.Timer ticks once a second on
 * its own thread, and its task only posts a message to the Handler, which makes every view change
 * and decrements the shared remaining time. Call startTimer to start or restart, and onDestroy to
 * stop the timer when the host goes away.
 */
package com.tormevik.android.megatron.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.Button;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button {

    /**
     * Countdown length in milliseconds, read by initTimer at each start.
     */
    private long lenght = 60 * 1000;// 时间长度，默认一分钟
    private String textafter = " 重新获取 ";
    private String textbefore = " 获取验证码 ";
    private int text_beforeColor;
    private int text_afterColor;
    private int bg_afterColor;
    private int bg_beforeColor;
    private Timer t;
    private TimerTask tt;
    /**
     * Remaining milliseconds, shared by the start methods and the Handler.
     */
    private long time;
    Map<String, Long> map = new HashMap<>();
    private Context mContext;
    private OnTimerEndListener onTimerEndListener;

    public interface OnTimerEndListener {
        void onTimerEnd();
    }

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Label in 12dip, count in 14dip. With the default 60000 ms, the first tick shows
            // (60). Tick 61 shows (0) and drops time to -1000, which then resets the button at
            // once.
            String text = textafter + "(" + (time / 1000) + ")";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12));
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 14));
            builder.setSpan(sizeSpan1, 0, textafter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan2, textafter.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(builder);
            time -= 1000;
            if (time < 0) {
                setButtonInit();
                if (onTimerEndListener != null) {
                    onTimerEndListener.onTimerEnd();
                }
            }
        }
    };

    public void onDestroy() {
        clearTimer();
    }

    /**
     * Cancels both task and timer, so no stale ticks keep decrementing time after a restart or
     * teardown.
     */
    private void clearTimer() {
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (t != null) {
            t.cancel();
        }
        t = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void onCreate(Bundle bundle) {
        // A positive time means a countdown is already running, so this call does nothing.
        if (time > 0) {
            return;
        }
        initTimer();
        time = Math.abs(time);
        t.schedule(tt, 0, 1000);
        this.setText(time + textafter);
        this.setEnabled(false);
    }

    /**
     * Each start needs a new Timer and TimerTask, because a cancelled Timer cannot schedule again.
     */
    private void initTimer() {
        time = lenght;
        t = new Timer();
        tt = new TimerTask() {
            @Override
            public void run() {
                han.sendEmptyMessage(0x01);
            }
        };
    }

    private TimeButton setButtonInit() {
        clearTimer();
        setEnabled(true);
        setText(textbefore);
        setTextColor(text_beforeColor);
        setBackgroundResource(bg_beforeColor);
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public TimeButton setTextAfter(String text) {
        this.textafter = text;
        return this;
    }

    public TimeButton setTextBefore(String text) {
        this.textbefore = text;
        // Unlike setTextAfter, this also updates the visible text right away. The after text only
        // appears on the next tick.
        setText(text);
        return this;
    }

    public void setOnTimerEndListener(OnTimerEndListener onTimerEndListener) {
        this.onTimerEndListener = onTimerEndListener;
    }

    /**
     * 点击后调用startTimer
     */
    public void startTimer() {
        // Clears any running timer first, so two timers never decrement time together.
        clearTimer();
        initTimer();
        setEnabled(false);
        setTextColor(text_afterColor);
        setBackgroundResource(bg_afterColor);
        // Placeholder text, e.g. "60 重新获取". The tick at delay 0 replaces it with the spanned form.
        setText(time / 1000 + textafter);
        t.schedule(tt, 0, 1000);
    }

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs,
                R.styleable.TimeButton);
        text_beforeColor = ta.getColor(R.styleable.TimeButton_text_beforeColor, mContext.getResources().getColor(R.color.colorPrimary));
        // The background values are drawable resource ids passed to setBackgroundResource, not
        // colors.
        bg_beforeColor = ta.getResourceId(R.styleable.TimeButton_bg_beforeColor, R.drawable.regestbutton_bg);
        text_afterColor = ta.getColor(R.styleable.TimeButton_text_afterColor, mContext.getResources().getColor(R.color.font_color_grey));
        bg_afterColor = ta.getResourceId(R.styleable.TimeButton_bg_afterColor, R.drawable.regestbutton_p);
        // getString returns null when the attribute is unset, which overwrites the field defaults.
        // The empty checks below restore them.
        textbefore = ta.getString(R.styleable.TimeButton_text_before);
        textafter = ta.getString(R.styleable.TimeButton_text_after);
        ta.recycle();

        setBackgroundResource(bg_beforeColor);
        setTextColor(text_beforeColor);
        if (StringUtils.isEmpty(textbefore))
            textbefore = " 获取验证码 ";
        if (StringUtils.isEmpty(textafter))
            textafter = " 重新获取 ";
    }
}
