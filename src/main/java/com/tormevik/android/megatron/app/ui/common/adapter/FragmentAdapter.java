package com.tormevik.android.megatron.app.ui.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager shows the fragment instances from the list as they are, one page per element.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, false);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, boolean isFragmentTransactionBehavior) {
        //如果isFragmentTransactionBehavior=true，则只有当前Fragment会进入RESUMED状态，否则Fragment会触发setUserVisibleHint方法
        super(fm, isFragmentTransactionBehavior ? BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT : BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = new ArrayList<>();

        // Keeps the caller's list itself, so later changes to it are seen by getCount and getItem.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Obtains an already instantiated fragment currently attached to the pager,
     * looked up by the tag that FragmentPagerAdapter assigns to it.
     * @return the fragment for that item if one exists or null if not
     */
    @Nullable
    public static Fragment getFragment(@NonNull FragmentManager fragmentManager, int position, long viewId) {
        String name = makeFragmentName(position, viewId);
        return fragmentManager.findFragmentByTag(name);
    }

    /**
     * Checks to see if the fragment exists at that position in the pager. This does <b>not</b> test the type of the
     * fragment.
     */
    public static boolean hasFragment(@NonNull FragmentManager fragmentManager, int position) {
        // Looks up the tag built with 0 as its second part.
        Fragment fragment = getFragment(fragmentManager, position, 0);
        return (fragment != null);
    }

    /**
     * 获取Fragment在FragmentManager中的key
     *
     * @param viewId The ID of the host view for the fragment
     * @param id     The identifier derived from the position
     * @return The key used by the {@link FragmentManager}
     */
    private static String makeFragmentName(int viewId, long id) {
        // Matches the tag FragmentPagerAdapter gives its fragments, for example (2, 5) gives
        // "android:switcher:2:5".
        return "android:switcher:" + viewId + ":" + id;
    }
}
