/*
 * Hosts one child fragment in its lltFragment container: the approval list for all types when the
 * view mode is 1, and the chart for any other value. The mode is read once when the view is built,
 * and switchViewMode swaps the child later. The current child is kept in the fragment field so it
 * can be removed before a replacement is added.
 */
package com.tormevik.android.megatron.app.laapproval.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.lamain.util.AgencyUtil;

public class CarrierAgencyApprovalFragment extends CommonFragment {

    private View rootView;
    private void initChartFragment() {
        // Assigns the shared fragment field so removeFragment can later find and remove this
        // child.
        fragment = CarrierAgencyApprovalChartFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
    }

    private void initListFragment() {
        // The list is created for ApprovalType.ALL, so it is not narrowed to one approval type.
        fragment = CarrierAgencyApprovalListFragment.newInstance(ApprovalType.ALL);
        getChildFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
        ((CarrierAgencyApprovalListFragment)fragment).refreshListView();
    }

    private void showFragmentForViewMode(int viewMode) {
        // Only 1 selects the list; 0, 2 or any other value shows the chart.
        if(viewMode == 1){
            initListFragment();
        }
        else{
            initChartFragment();
        }
    }

    private void removeFragment() {
        // With no current child this does nothing, and clearing the field afterwards stops a
        // repeated call from removing the same child twice.
        if(fragment != null){
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
    }

    private void findViews() {

    }

    private void bindListener() {

    }

    private void initViews() {
        // A child restored by the fragment manager after recreation is not held in the fragment
        // field. It is found by container and removed here so a second child is not stacked on top
        // of it.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.lltFragment);
        if (existing != null) {
            getChildFragmentManager().beginTransaction().remove(existing).commit();
        }
        showFragmentForViewMode(AgencyUtil.getApprovalViewMode());
    }

    public static CarrierAgencyApprovalFragment newInstance() {
        return new CarrierAgencyApprovalFragment();
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_carrier_agency_approval, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    public void switchViewMode(int switchedViewMode) {
        // Removal comes first so the new child does not sit over the old one in the same
        // container. For example, switching from 0 to 1 removes the chart and then adds the list.
        removeFragment();
        showFragmentForViewMode(switchedViewMode);
    }
}
