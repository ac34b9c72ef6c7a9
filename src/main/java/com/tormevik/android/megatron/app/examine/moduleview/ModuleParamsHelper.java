/*
 * Offers one static method that accepts a params-changed listener, a type and a value, and returns
 * without using them.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

public final class ModuleParamsHelper {

    public static void notifyParamsChanged(BaseModuleView.OnParamsChangedListener listener,
                                           String type,
                                           double value) {
    }
}
