/*
 * Hosts one of three car fragments in lltFragment and swaps between them when a fragment reports a
 * view-mode change. showFragment picks the fragment from the requested mode and
 * PreferUtils.isAssociationEnt, gives it a listener that calls showFragment again, and replaces
 * whatever fragment was shown before.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarAssociationEntListFragment;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarListFragment;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarMapMonitorFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 智能车辆首页
 */
public class SmartCarIndexActivity extends CommonFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除恢复后的fragment
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_index);

        initViews();
    }

    private void initViews() {
        // Mode 1 opens the map monitor first, whichever kind of enterprise is set.
        showFragment(1);
    }

    /**
     * 显示fragment
     */
    private void showFragment(int viewMode) {
        CommonFragment fragment;

        //是否关联企业
        boolean isAssociationEnt = PreferUtils.isAssociationEnt();
        // Mode 2 picks a list fragment, the association variant when isAssociationEnt is true; any
        // other mode, not just 1, gives the map monitor. Example: mode 2 with isAssociationEnt
        // false yields SmartCarListFragment.
        if (isAssociationEnt) {
            if (viewMode == 2) {
                fragment = SmartCarAssociationEntListFragment.newInstance();
            } else {
                fragment = SmartCarMapMonitorFragment.newInstance();
            }
        } else {
            if (viewMode == 2) {
                fragment = SmartCarListFragment.newInstance();
            } else {
                fragment = SmartCarMapMonitorFragment.newInstance();
            }
        }

        // Each new fragment gets a fresh listener whose callback re-enters showFragment, so the
        // preference is read again on every switch.
        OnViewModeSwitchListener listener = new OnViewModeSwitchListener() {
            @Override
            public void onViewModeSwitch(int viewMode) {
                showFragment(viewMode);
            }
        };

        if (fragment instanceof SmartCarListFragment) {
            ((SmartCarListFragment) fragment).setOnViewModeSwitchListener(listener);
        } else if (fragment instanceof SmartCarMapMonitorFragment) {
            ((SmartCarMapMonitorFragment) fragment).setOnViewModeSwitchListener(listener);
        } else if (fragment instanceof SmartCarAssociationEntListFragment) {
            ((SmartCarAssociationEntListFragment) fragment).setOnViewModeSwitchListener(listener);
        }

        // replace removes the previous fragment from the container, so only one is shown at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, fragment).commit();
    }

    /**
     * Callback the hosted fragments use to ask for another view; in showFragment, 2 means a list
     * and any other value the map.
     */
    public interface OnViewModeSwitchListener {
        void onViewModeSwitch(int viewMode);
    }
}
