/*
 * Shows a one-column option picker over a list of strings and reports the chosen string and its
 * index. When no picker is passed in, it builds one with a custom layout, and the layout listener
 * receives the picker afterwards. The picker is then preselected on the entry equal to value and
 * shown.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.tormevik.android.common.resource.R;

import java.util.List;

public class SingleSelectDialogUtil {

    /**
     * 显示弹框
     */
    public static void showSingleSelect(Context mContext, OptionsPickerView ptvOptions,
                                        List<String> pickerData , String value, SingleSelectDialogUtil.OnSelectedCallback callback) {

        // A picker built here is stored only in this parameter, so the caller's reference stays
        // unchanged. A picker passed in keeps the data and callback it was built with; pickerData
        // then only drives the preselection.
        if(ptvOptions == null){

            OnOptionsSelectListener onOptionsSelectListener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only the first column index is used. A null callback skips the report.
                    String val = pickerData.get(options1);
                    if(callback!=null){
                        callback.onSelected(val, options1);
                    }
                }
            };

            OptionsLayoutListener listener = new OptionsLayoutListener();
            ptvOptions = new OptionsPickerBuilder(mContext, onOptionsSelectListener)
                    .setLayoutRes(R.layout.layout_pickerview_custom_options, listener)
                    .setBgColor(mContext.getResources().getColor(R.color.white))
                    .setContentTextSize(20)
                    .setItemVisibleCount(7)
                    .setLineSpacingMultiplier(2.5f)
                    .isAlphaGradient(true)
                    .setCyclic(false, false, false)
                    .isRestoreItem(true)
                    .build();

            ptvOptions.setPicker(pickerData);
            // Must follow build, because the layout's buttons reach the picker through this field.
            listener.setPickerView(ptvOptions);
        }

        int curItem = findSelectedIndex(pickerData, value);
        ptvOptions.setSelectOptions(curItem);

        ptvOptions.show();
    }

    private static int findSelectedIndex(List<String> pickerData, String value) {
        // Falls back to index 0 when value is empty, the list is unusable or nothing matches. The
        // first exact match wins: "B" in [A, B, C] gives 1, and "D" gives 0.
        int position = 0;

        if(StringUtils.isEmpty(value)){
            position = 0;
        } else if (ListUtil.isNotNullList(pickerData)) {
            for (int i = 0; i < pickerData.size(); i++) {
                if (StringUtils.null2Length0(value).equals(pickerData.get(i))) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    public interface OnSelectedCallback {

        void onSelected(String value, int position);
    }

    /**
     * Base layout listener that only stores the picker. OptionsLayoutListener overrides
     * customLayout to wire the buttons.
     */
    public static class Listener implements CustomListener {
        OptionsPickerView pickerView;

        public void setPickerView(OptionsPickerView pickerView) {
            this.pickerView = pickerView;
        }

        @Override
        public void customLayout(View v) {

        }
    }
}
