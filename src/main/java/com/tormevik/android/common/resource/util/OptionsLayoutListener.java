/*
 * Binds the custom layout's buttons when the picker inflates it. Submit and cancel each get a
 * listener holding this object, and through it they reach the picker that setPickerView stores
 * later.
 */
package com.tormevik.android.common.resource.util;

import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;

class OptionsLayoutListener extends SingleSelectDialogUtil.Listener {
    @Override
    public void customLayout(View v) {
        final TextView tvSubmit = (TextView) v.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvSubmit.setOnClickListener(new SubmitClickListener(OptionsLayoutListener.this));
        tvCancel.setOnClickListener(new CancelClickListener(OptionsLayoutListener.this));
    }
}
