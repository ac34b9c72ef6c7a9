package cn.rongcloud.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same spinning arc under the name the older conversation-list layout uses.
 */
public class ProgressWheel extends cn.rongcloud.im.ui.widget.ProgressWheel {

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
