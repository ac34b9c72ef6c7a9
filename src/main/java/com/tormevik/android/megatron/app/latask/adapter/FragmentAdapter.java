package com.tormevik.android.megatron.app.latask.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 配合 ViewPager 使用，按位置返回给定 Fragment 的适配器。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    // 各页面对应的 Fragment
    List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, false);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, boolean isLifecycleAware) {
        // true resumes only the current page. false keeps the setUserVisibleHint behaviour.
        super(fm, isLifecycleAware ? BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT : BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The given list replaces the default one and is kept by reference. getCount reads its
        // size on every call.
        this.fragments = fragments;
    }

    public static Fragment getFragment(FragmentManager fragmentManager, int position, long viewId) {
        // The tag is "android:switcher:<position>:<viewId>", e.g. position 2 with viewId 0 gives
        // "android:switcher:2:0".
        return fragmentManager.findFragmentByTag(makeFragmentName(position, viewId));
    }

    public static boolean hasFragment(FragmentManager fragmentManager, int position) {
        // Always looks up with viewId 0.
        return getFragment(fragmentManager, position, 0) != null;
    }

    private static String makeFragmentName(int position, long viewId) {
        return "android:switcher:" + position + ":" + viewId;
    }

    /**
     * 获取使用的 Fragment 数量
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 获取指定位置的 Fragment
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
