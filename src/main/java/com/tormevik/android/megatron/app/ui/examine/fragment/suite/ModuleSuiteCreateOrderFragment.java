/*
 * Shows a read-only form made of a two-row loading and unloading point list and a disabled remarks
 * field. onCreateView inflates the layout into rootView, then findViews binds the widgets, then
 * initViews fills them. That order is required because the local findViewById searches rootView,
 * which stays null until inflation. No data is loaded from outside: the list contents are built in
 * code and editing is switched off.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment.suite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.SuiteCreateOrderPointListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 套装开单
 *
 */
public class ModuleSuiteCreateOrderFragment extends CommonFragment {

    private View rootView;


    private SwipeMenuListView pointListView;    //装卸货清单列表


    private EditText remarksEdit;   //备注输入框



    private void findViews() {

        pointListView = findViewById(R.id.lvPointList);

        remarksEdit = findViewById(R.id.edtRemarks);
    }


    /**
     * Builds a fixed two-entry list: the first point gets load type 1 (loading) and the second
     * gets load type 2 (unloading). No other fields are set, so the adapter renders empty rows of
     * each kind.
     */
    private List<PassingPointVO> buildPassingPoints(){
        List<PassingPointVO> passingPointVOList=new ArrayList<>();
        //装货
        PassingPointVO passingPointVO1=new PassingPointVO();
        passingPointVO1.setLoadType(1);

        passingPointVOList.add(passingPointVO1);

        //卸货
        PassingPointVO passingPointVO2=new PassingPointVO();
        passingPointVO2.setLoadType(2);

        passingPointVOList.add(passingPointVO2);
        return passingPointVOList;
    }


    private void setupPointList(){
        List<PassingPointVO> passingPointVOList=buildPassingPoints();
        SuiteCreateOrderPointListAdapter pointListAdapter=new SuiteCreateOrderPointListAdapter(activity);
        // Non-edit mode on the adapter together with the disabled remarks field keeps the whole
        // form display-only.
        pointListAdapter.setEdit(false);
        pointListAdapter.setDataList(passingPointVOList);
        pointListView.setAdapter(pointListAdapter);
        pointListView.setNoScroll(true);
    }




    private void initViews() {
        setupPointList();
        remarksEdit.setEnabled(false);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_suite_create_order,container,false);
        findViews();
        initViews();
        return rootView;
    }

    /**
     * The cast lets callers assign the result straight to the expected widget type, so a
     * mismatched id and type fails with ClassCastException at the assignment. It throws
     * NullPointerException if called before onCreateView has set rootView.
     */
    @SuppressWarnings("unchecked")
    public final  <T extends View> T findViewById(int id){
        return (T) rootView.findViewById(id);
    }
    public static ModuleSuiteCreateOrderFragment newInstance() {
        return new ModuleSuiteCreateOrderFragment();
    }
}
