/*
 * Handles the cancel button of the single-select picker. Each click is first offered to a
 * ClickMethodProxy, and unless the proxy claims it, the picker closes without reporting a
 * selection.
 */
package com.tormevik.android.common.resource.util;

import android.view.View;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

class CancelClickListener implements View.OnClickListener {
    private ClickMethodProxy clickProxy;
    final OptionsLayoutListener optionsLayoutListener;
    
    CancelClickListener(OptionsLayoutListener optionsLayoutListener) {
        this.optionsLayoutListener = optionsLayoutListener;
    }

    @Override
    public void onClick(android.view.View v) {
        // The proxy is created on the first click and reused for later clicks on this listener.
        if(clickProxy == null){clickProxy = new ClickMethodProxy();}
        MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/common/resource/util/SingleSelectDialogUtil$2$2","onClick",new Object[]{v});
        // A true result from the proxy swallows the click. The identifying string above is passed
        // to it unchanged.
        if(clickProxy.onClickProxy(hookParam)){return;}
        // Only dismisses the picker and never calls returnData, so no selection is reported.
        optionsLayoutListener.pickerView.dismiss();
    }
}
