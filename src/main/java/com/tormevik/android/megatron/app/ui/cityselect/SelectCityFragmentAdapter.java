/*
 * Serves a caller-supplied list of fragments as ViewPager pages and decides which pages are kept
 * when the list changes. Each time a page is instantiated, a random key is written into the
 * fragment's arguments and mapped to the position it was created at. On a data change, a fragment
 * stays only if its current index in the list still equals that recorded position. Otherwise the
 * pager drops it and builds the page again.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 功能描述：级联城市选择界面适配器
 * <p>
 */
public class SelectCityFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to that list show up
     * in getCount and getItem.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Maps the key stored in a fragment's arguments to the position the fragment was last
     * instantiated at.
     */
    private HashMap<String, Integer> fragmentPositionMap = new HashMap<>();

    public SelectCityFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentList = fragments;
    }

    private String generateUUID(){
        return UUID.randomUUID().toString().replace("-","");
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so page fragment states are not restored through this adapter.
        return null;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            Bundle data = fragment.getArguments();
            if (data != null) {
                String uuid = data.getString("_uuid");
                Integer lastPosition = fragmentPositionMap.get(uuid);
                // A fragment recorded at 2 that now sits at index 1 gets POSITION_NONE and is
                // rebuilt; so does one that was removed, since indexOf then gives -1.
                if (lastPosition != null && lastPosition == fragmentList.indexOf(fragment)) {
                    return POSITION_UNCHANGED;
                }
                return POSITION_NONE;
            }
        }

        // Fragments without arguments fall back to the default result, so they are never rebuilt
        // on a data change.
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            Bundle data = fragment.getArguments();
            // Fragments without arguments get no key and are not tracked.
            if (data != null) {
                String uuid = generateUUID();
                data.putString("_uuid", uuid);
                fragmentPositionMap.put(uuid, position);
            }
        }
        return obj;
    }
}
