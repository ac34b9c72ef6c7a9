/*
 * Pages a fixed list of fragments and lets the pager rebuild pages whose position has changed.
 * `instantiateItem` writes a fresh random id into each fragment's arguments and records the
 * position the fragment was created at. `getItemPosition` compares that recorded position with the
 * fragment's current index in the list. `saveState` returns null, so the adapter keeps no page
 * state across restores.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.os.BaseBundle;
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
 * 通过UUID记录Fragment的位置，位置变化时返回POSITION_NONE以刷新页面
 */

public class FragmentStatusAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor replaces this with the caller's list, so the caller's edits to that list
     * show through `getItem` and `getCount`.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * An entry is added for each id written; entries are never removed.
     */
    private HashMap<String, Integer> uuidPositions = new HashMap<>();

    public FragmentStatusAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Fragments without arguments fall through to the superclass, whose default is
        // `POSITION_UNCHANGED`.
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            BaseBundle args = fragment.getArguments();
            if (args != null) {
                String uuid = args.getString("_uuid");
                Integer storedPosition = uuidPositions.get(uuid); // 获取当前Fragment的位置
                // `indexOf` gives -1 for a fragment no longer in the list, which never equals a
                // stored position; e.g. a page created at 2 that moves to 1 after an earlier
                // removal returns `POSITION_NONE` and is rebuilt.
                if (storedPosition != null && storedPosition == fragments.indexOf(fragment)) {
                    return POSITION_UNCHANGED;
                } else {
                    return POSITION_NONE;
                }
            }
        }
        return super.getItemPosition(object);
    }

    private String generateUUID() {
        // Removing the dashes leaves a 32-character hex string.
        return UUID.randomUUID().toString().replace("-", ""); // 生成唯一的UUID作为标识符
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a fragment it already holds; a new id then overwrites that
        // fragment's old one, and the old map entry stays.
        Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            BaseBundle args = fragment.getArguments();
            if (args != null) {
                String uuid = generateUUID();

                // 存储位置到HashMap中，以便在getItemPosition()中使用
                args.putString("_uuid", uuid);
                uuidPositions.put(uuid, position);
            }
        }
        return object;
    }
}
