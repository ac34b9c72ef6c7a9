// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview): up to three framework NumberPicker
// wheels showing independent lists.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class WheelOptions<T> {

    private final NumberPicker[] pickers = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    private final LinearLayout view;

    WheelOptions(Context context, float textSizeSp, boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        for (int i = 0; i < 3; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below Android 10 this stub ignores the text size, because NumberPicker.setTextSize
            // exists only from API 29; the library's own wheel views take the size on any version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
            }
            p.setVisibility(android.view.View.GONE);
            pickers[i] = p;
            view.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    LinearLayout getView() {
        return view;
    }

    void setNPicker(List<T> items1, List<T> items2, List<T> items3) {
        setItems(0, items1);
        setItems(1, items2);
        setItems(2, items3);
    }

    private void setItems(int index, List<T> items) {
        NumberPicker p = pickers[index];
        if (items == null || items.isEmpty()) {
            p.setVisibility(android.view.View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(labels.length - 1);
        p.setDisplayedValues(labels);
        p.setWrapSelectorWheel(cyclic[index]);
        p.setVisibility(android.view.View.VISIBLE);
    }

    void setCurrentItems(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = pickers[i];
            if (p.getVisibility() == android.view.View.VISIBLE) {
                p.setValue(Math.max(p.getMinValue(), Math.min(p.getMaxValue(), options[i])));
            }
        }
    }

    /** The selected index of each wheel (0 for a wheel without items). */
    public int[] getCurrentItems() {
        int[] items = new int[3];
        for (int i = 0; i < 3; i++) {
            items[i] = pickers[i].getVisibility() == android.view.View.VISIBLE ? pickers[i].getValue() : 0;
        }
        return items;
    }
}
