/*
 * Shows a read-only order form inside a fragment: onCreateView inflates the layout, findViews
 * caches the point list and remarks box, and initViews fills the list and disables the remarks
 * box. The list is seeded with two blank passing points, load type 1 then load type 2, and handed
 * to an adapter with editing turned off, so nothing on the page can be changed.
 */
package com.tormevik.android.megatron.app.examine.fragment.suite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.examine.adapter.SuiteCreateOrderPointListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ModuleSuiteCreateOrderFragment extends CommonFragment {

    private View rootView;
    private SwipeMenuListView pointListView;
    private EditText remarksEdit;

    /**
     * Builds the fixed two-entry list in order: the load type 1 point first, then the load type 2
     * point. No other fields are set on either point.
     */
    private List<PassingPointVO> createPassingPoints() {
        List<PassingPointVO> dataList = new ArrayList<>();
        PassingPointVO startPoint = new PassingPointVO();
        startPoint.setLoadType(1);
        dataList.add(startPoint);
        PassingPointVO endPoint = new PassingPointVO();
        endPoint.setLoadType(2);
        dataList.add(endPoint);
        return dataList;
    }

    private void initPointList() {
        List<PassingPointVO> dataList = createPassingPoints();
        SuiteCreateOrderPointListAdapter adapter = new SuiteCreateOrderPointListAdapter(activity);
        adapter.setEdit(false);
        adapter.setDataList(dataList);
        pointListView.setAdapter(adapter);
        // Turns off the list's own scrolling.
        pointListView.setNoScroll(true);
    }

    private void findViews() {
        pointListView = findViewById(R.id.lvPointList);
        remarksEdit = findViewById(R.id.edtRemarks);
    }

    private void initViews() {
        initPointList();
        remarksEdit.setEnabled(false);
    }

    /**
     * Searches the inflated layout rather than the fragment's view. It only works after
     * onCreateView has set rootView; before that rootView is null and the call throws a
     * NullPointerException.
     */
    public final <T extends View> T findViewById(int id){
        return rootView.findViewById(id);
    }

    public static ModuleSuiteCreateOrderFragment newInstance() {
        return new ModuleSuiteCreateOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: rootView must exist before findViews, and findViews must fill the
        // fields before initViews uses them. attachToRoot is false so the fragment system adds the
        // view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_suite_create_order, container, false);
        findViews();
        initViews();
        return rootView;
    }
}
