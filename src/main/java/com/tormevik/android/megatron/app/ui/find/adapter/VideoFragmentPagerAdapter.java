/*
 * Serves a fixed list of fragments to a ViewPager2: page n is the fragment at index n, and the
 * page count is the list size.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class VideoFragmentPagerAdapter extends FragmentStateAdapter {

    /**
     * Stored by reference, so changes to the caller's list change the pages.
     */
    private List<Fragment> fragments;

    public VideoFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }



    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Returns the stored instance rather than building a new one.
        return fragments.get(position);

    }

    /**
     * Gives null for a position at or past the end instead of throwing; a negative position still
     * reaches get and throws.
     */
    public Fragment getFragmentByPosition(int position){
        if(position < fragments.size()){
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
