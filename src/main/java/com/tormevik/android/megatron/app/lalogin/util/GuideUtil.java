/*
 * Keeps one persisted boolean in MMKV, under this class's tag and a fixed key, that decides
 * whether the home guide pages appear. isShowGuide reads it with a default of true, so the guide
 * shows until neverShowGuide writes false. The layout array lists the four guide page layouts.
 */
package com.tormevik.android.megatron.app.lalogin.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.R;

/**
 * Description：首页引导页显示
 */
public class GuideUtil {

    private static final String TAG = "GuideUtil";
    private static final String showGuideKey = "KEY_173";//key为了显示指南
    public static final Integer[] GUIDE_VIEW_LAYOUT_ID_ARRAY = new Integer[]{
            R.layout.layout_guide_view1,
            R.layout.layout_guide_view2,
            R.layout.layout_guide_view3,
            R.layout.layout_guide_view4
    };
    public static final int CHECK_GUIDE_TYPE = 4;

    /**
     * 是否显示首页引导页
     *
     * @return true:显示 false:不显示
     */
    public static boolean isShowGuide() {
        return MMKVHelper.readBoolean(TAG, showGuideKey, true);
    }

    /**
     * 标记不显示首页引导页
     *
     * @param context Context
     */
    public static void neverShowGuide(Context context) {
        MMKVHelper.write(TAG, showGuideKey, false);
    }
}
