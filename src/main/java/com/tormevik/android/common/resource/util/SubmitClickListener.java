/*
 * Handles the picker's submit button. A click that the ClickMethodProxy does not swallow pushes
 * the current selection out of the picker and then closes it.
 */
package com.tormevik.android.common.resource.util;

import android.view.View;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

class SubmitClickListener implements View.OnClickListener {
    private ClickMethodProxy clickProxy;
    final OptionsLayoutListener optionsLayoutListener;
    
    SubmitClickListener(OptionsLayoutListener optionsLayoutListener) {
        this.optionsLayoutListener = optionsLayoutListener;
    }

    @Override
    public void onClick(android.view.View v) {
        if(clickProxy == null){clickProxy = new ClickMethodProxy();}
        MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/common/resource/util/SingleSelectDialogUtil$2$1","onClick",new Object[]{v});
        // A true result from the proxy drops the click. The identifying string above is passed to
        // it unchanged.
        if(clickProxy.onClickProxy(hookParam)){return;}
        // Reads the selection out before the dismiss below. Needs setPickerView to have run, since
        // pickerView is null until then.
        optionsLayoutListener.pickerView.returnData();

        optionsLayoutListener.pickerView.dismiss();
    }
}
