/*
 * Holds two compile-time int constants, which Java inlines into any code that reads them.
 */
package com.tormevik.android.megatron.app.bean.lamain;

public class MiniAppShowType {

    public static final int TYPE_MY_WORKBENCH_MINI_APP = 1;

    public static final int TYPE_ALL_MINI_APP = 2;
}
