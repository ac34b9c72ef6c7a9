/*
 * Value column: shows each item's value as it is, in a darker text colour than the label column.
 */
package cn.rongcloud.im.ui.adapter;

import android.content.Context;

import cn.rongcloud.im.im.model.CommonExtraItem;

/**
 * The value column of an image-text message's rows.
 */
public class CommonExtraItemValueAdapter extends CommonExtraItemAdapter {

    public CommonExtraItemValueAdapter(Context context) {
        super(context);
    }

    @Override
    protected String textOf(CommonExtraItem item) {
        // May be null, in which case the base adapter shows an empty row.
        return item.getValue();
    }

    @Override
    protected int textColor() {
        return parseColor("#404956");
    }
}
