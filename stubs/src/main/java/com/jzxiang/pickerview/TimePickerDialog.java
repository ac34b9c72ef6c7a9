// Stand-in for TimePickerDialog (com.jzxiang.pickerview, fork with setMinuteDisplayValues and the
// dismiss listener): a bottom DialogFragment with framework NumberPicker wheels for year, month,
// day, hour and minute, kept within the min/max time; "sure" returns the picked time to the
// OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateDialogDismissListener;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private final Calendar selected = Calendar.getInstance();
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();

    private final Wheel[] wheels = new Wheel[5];
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public TimePickerDialog() {
    }

    private static TimePickerDialog newInstance(Builder builder) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.config = builder;
        return dialog;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private int wheelCount() {
        switch (config.type) {
            case YEAR_MONTH:
                return 2;
            case YEAR_MONTH_DAY:
                return 3;
            case YEAR_MONTH_DAY_HOUR:
                return 4;
            default:
                return 5;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long now = System.currentTimeMillis();
        long minMs = config.minMillseconds > 0 ? config.minMillseconds : now - 50L * 365 * 24 * 3600 * 1000;
        long maxMs = config.maxMillseconds > 0 ? config.maxMillseconds : now + 50L * 365 * 24 * 3600 * 1000;
        if (maxMs < minMs) {
            maxMs = minMs;
        }
        min.setTimeInMillis(minMs);
        max.setTimeInMillis(maxMs);
        long current = config.currentMillseconds > 0 ? config.currentMillseconds : now;
        selected.setTimeInMillis(Math.max(minMs, Math.min(maxMs, current)));
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);

        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(requireContext());
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(config.themeColor);
        TextView cancel = toolbarText(config.cancelString);
        TextView title = toolbarText(config.titleString);
        title.setGravity(Gravity.CENTER);
        TextView sure = toolbarText(config.sureString);
        toolbar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(toolbar);

        LinearLayout wheelRow = new LinearLayout(requireContext());
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        String[] units = {config.yearText, config.monthText, config.dayText, config.hourText, config.minuteText};
        for (int i = 0; i < wheelCount(); i++) {
            wheels[i] = new Wheel(FIELDS[i], units[i]);
            wheelRow.addView(wheels[i].picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        refreshWheels();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.callBack != null) {
                    config.callBack.onDateSet(TimePickerDialog.this, getCurrentMillSeconds());
                }
                dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView toolbarText(String text) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    /** The picked time (seconds and milliseconds zero). */
    public long getCurrentMillSeconds() {
        return selected.getTimeInMillis();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (config.dismissListener != null) {
            config.dismissListener.onDateDialogDismiss();
        }
    }

    /** Recomputes each wheel's choices from the higher wheels and the bounds, then clamps. */
    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            boolean atMin = true;
            boolean atMax = true;
            for (int j = 0; j < i; j++) {
                atMin &= selected.get(FIELDS[j]) == min.get(FIELDS[j]);
                atMax &= selected.get(FIELDS[j]) == max.get(FIELDS[j]);
            }
            int low = atMin ? min.get(field) : selected.getActualMinimum(field);
            int high = atMax ? max.get(field) : selected.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                low = min.get(field);
                high = max.get(field);
            }
            List<Integer> values = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                if (field == Calendar.MINUTE && config.minuteDisplayValues != null && !contains(config.minuteDisplayValues, v)) {
                    continue;
                }
                values.add(v);
            }
            if (values.isEmpty()) {
                values.add(low);
            }
            int value = selected.get(field);
            int chosen = values.get(0);
            for (int v : values) {
                if (v <= value) {
                    chosen = v;
                }
            }
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                int day = selected.get(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(field, chosen);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                selected.set(field, chosen);
            }
            if (i < wheelCount() && wheels[i] != null) {
                wheels[i].setValues(values, chosen);
            }
        }
    }

    private static boolean contains(int[] array, int v) {
        for (int a : array) {
            if (a == v) {
                return true;
            }
        }
        return false;
    }

    private class Wheel {
        final NumberPicker picker;
        final int field;
        final String unit;
        List<Integer> values = new ArrayList<>();

        Wheel(int field, String unit) {
            this.field = field;
            this.unit = unit == null ? "" : unit;
            picker = new NumberPicker(requireContext());
            picker.setWrapSelectorWheel(config.cyclic);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Wheel text color and size are applied only from API 29, where NumberPicker gained
            // setTextColor and setTextSize; the library's own wheel view applies them on every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(config.wheelItemTextSelectorColor);
                if (config.wheelItemTextSize > 0) {
                    picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            config.wheelItemTextSize + 4, getResources().getDisplayMetrics()));
                }
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    if (newVal >= 0 && newVal < values.size()) {
                        if (Wheel.this.field == Calendar.MONTH || Wheel.this.field == Calendar.YEAR) {
                            int day = selected.get(Calendar.DAY_OF_MONTH);
                            selected.set(Calendar.DAY_OF_MONTH, 1);
                            selected.set(Wheel.this.field, values.get(newVal));
                            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        } else {
                            selected.set(Wheel.this.field, values.get(newVal));
                        }
                        refreshWheels();
                    }
                }
            });
        }

        void setValues(List<Integer> newValues, int chosen) {
            values = newValues;
            String[] labels = new String[newValues.size()];
            for (int k = 0; k < labels.length; k++) {
                int v = newValues.get(k);
                int shown = field == Calendar.MONTH ? v + 1 : v;
                labels[k] = (field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown)) + unit;
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            picker.setValue(Math.max(0, newValues.indexOf(chosen)));
            picker.setWrapSelectorWheel(config.cyclic);
        }
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private OnDateDialogDismissListener dismissListener;
        private String cancelString = "取消";
        private String sureString = "确定";
        private String titleString = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        private int[] minuteDisplayValues;
        private boolean cyclic = true;
        private long minMillseconds;
        private long maxMillseconds;
        private long currentMillseconds;
        private int themeColor = 0xFF3F9E56;
        private Type type = Type.ALL;
        /**
         * This stub stores the colour but never applies it to the wheels, whereas the library
         * paints unselected items with it.
         */
        private int wheelItemTextNormalColor = Color.GRAY;
        private int wheelItemTextSelectorColor = Color.BLACK;
        private int wheelItemTextSize;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setOnDateDialogDismissListener(OnDateDialogDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            dayText = day;
            return this;
        }

        public Builder setHourText(String hour) {
            hourText = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            minuteText = minute;
            return this;
        }

        /** Only these minutes are offered on the minute wheel. */
        public Builder setMinuteDisplayValues(int[] minutes) {
            minuteDisplayValues = minutes;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type == null ? Type.ALL : type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(this);
        }
    }
}
