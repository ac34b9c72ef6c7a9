/*
 * Label column: shows each item's label followed by a full-width colon, in grey text.
 */
package cn.rongcloud.im.ui.adapter;

import android.content.Context;

import cn.rongcloud.im.im.model.CommonExtraItem;

/**
 * The label column of an image-text message's rows (e.g. "车牌号：").
 */
public class CommonExtraItemLabelAdapter extends CommonExtraItemAdapter {

    public CommonExtraItemLabelAdapter(Context context) {
        super(context);
    }

    @Override
    protected String textOf(CommonExtraItem item) {
        // A null label gives an empty row, not a lone colon; for example "车牌号" becomes "车牌号：".
        return item.getLabel() == null ? "" : item.getLabel() + "：";
    }

    @Override
    protected int textColor() {
        return parseColor("#8A919C");
    }
}
