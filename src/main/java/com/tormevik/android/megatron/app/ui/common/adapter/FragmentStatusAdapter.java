/*
 * Pages a list of fragments with FragmentStatePagerAdapter and lets notifyDataSetChanged detect
 * fragments that moved or were removed. instantiateItem stamps each fragment's arguments with a
 * fresh random id and records the position it was created at. getItemPosition then compares that
 * record with the fragment's current index in the list.
 */
package com.tormevik.android.megatron.app.ui.common.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FragmentStatusAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments = new ArrayList<>();

    private HashMap<String, Integer> fragmentPositions = new HashMap<>();

    public FragmentStatusAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * A random UUID without dashes, used as the key in fragmentPositions.
     */
    private String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Example: a fragment created at position 2 that is now at index 1 gives POSITION_NONE, so
        // the pager destroys and recreates it. A fragment no longer in the list has index -1 and
        // also gives NONE. Non-fragments and fragments without arguments fall back to the
        // superclass.
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                String uuid = bundle.getString("_uuid");
                Integer tmpPosition = fragmentPositions.get(uuid);
                int objectPos = fragments.indexOf(fragment);
                if (tmpPosition != null && (tmpPosition == objectPos)) {
                    return PagerAdapter.POSITION_UNCHANGED;
                }
                return PagerAdapter.POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            Bundle bundle = fragment.getArguments();

            // Fragments with null arguments get no id, so getItemPosition leaves them to the
            // superclass.
            if (bundle != null) {
                String uuid = generateUuid();
                bundle.putString("_uuid", uuid);
                fragmentPositions.put(uuid, position);
            }
        }

        return obj;
    }

    /**
     * Returning null means the pager keeps no saved fragment states to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
