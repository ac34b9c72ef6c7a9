// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview): a bottom dialog with up to three
// wheels; returnData() (or the confirm button of the default bar) hands the picked indices to the
// OnOptionsSelectListener. A custom layout is shown above the wheels, or holds them when it has a
// ViewGroup with id "optionspicker".
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private final Context context;
    private final Dialog dialog;
    private final View rootView;
    private WheelOptions<T> wheelOptions;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.options = builder;
        this.context = builder.context;
        wheelOptions = new WheelOptions<T>(context, builder.contentTextSize, builder.cyclic1, builder.cyclic2, builder.cyclic3);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        ViewGroup wheelParent = root;
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            int holderId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View holder = holderId == 0 ? null : custom.findViewById(holderId);
            if (holder instanceof ViewGroup) {
                wheelParent = (ViewGroup) holder;
            }
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            root.addView(defaultBar());
        }
        wheelParent.addView(wheelOptions.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView = root;
        // This stub always uses a Dialog, while the library by default adds the picker to the
        // activity's decor view and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private View defaultBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(Color.BLUE);
        submit.setPadding(pad, pad, pad, pad);
        submit.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        return bar;
    }

    public void setPicker(List<T> optionsItems) {
        wheelOptions.setNPicker(optionsItems, null, null);
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public OptionsPickerView<T> setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelOptions.setNPicker(options1Items, options2Items, options3Items);
        wheelOptions.setCurrentItems(option1, option2, option3);
        return this;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    /**
     * This method is private here, while the library has a public setSelectOptions that takes
     * three indices.
     */
    private void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /** Reports the selected indices to the OnOptionsSelectListener. */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            int[] items = wheelOptions.getCurrentItems();
            // The last argument is the picker's root view in this stub, while the library passes
            // the view that was last clicked.
            options.optionsSelectListener.onOptionsSelect(items[0], items[1], items[2], rootView);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
