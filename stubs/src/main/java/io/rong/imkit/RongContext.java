// Stand-in for the RongCloud IMKit (4.x API): the kit's context, made by RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    public static synchronized void init(Context context) {
        if (instance == null && context != null) {
            Context app = context.getApplicationContext();
            instance = new RongContext(app != null ? app : context);
        }
    }

    /** Null until RongIM.init (or init) ran. */
    public static synchronized RongContext getInstance() {
        return instance;
    }
}
