/*
 * Serves a fixed list of already-built fragments to a ViewPager2. createFragment returns the
 * list's own instance and getItemCount is the list size. The list reference is kept as passed, so
 * later changes by the caller show up here.
 */
package com.tormevik.android.megatron.app.find.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class VideoFragmentPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public VideoFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    public Fragment getFragmentByPosition(int position) {
        // Positions at or past the end give null instead of throwing; a negative position still
        // reaches List.get and throws.
        if (position < fragments.size()) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }


}
