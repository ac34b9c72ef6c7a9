/*
 * Presents a list of organizations in a bottom dialog with no buttons; tapping a row hands that
 * organization to the OnCheckedListener and closes the dialog. The constructor stores the list,
 * then initContentView inflates the view, finds the RecyclerView and lets setupList attach the
 * adapter before the dialog is configured.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectExamineOrgAdapter;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择待评企业弹框
 */
public class SelectExamineOrgDialog extends CommonDialog {

    private List<PersonOrganizationVo> orgList = new ArrayList<>();

    private RecyclerView recyclerView;

    public SelectExamineOrgDialog(Context context, List<PersonOrganizationVo> orgList) {
        super(context);
        // Must be assigned before initContentView, because setupList hands orgList to the adapter;
        // the passed list replaces the empty default.
        this.orgList = orgList;
        initContentView(context);
    }

    private void setupList(Context context){
        final SelectExamineOrgAdapter adapter = new SelectExamineOrgAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setDataList(orgList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The listener is read on tap, so setOnCheckedListener may be called after
                // construction; the dialog is dismissed whether or not one is set.
                if(checkedListener != null){
                    checkedListener.onChecked(adapter.getDataList().get(position));
                }
                dismiss();
            }
        });
    }

    private void initContentView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_cycle, null);
        // recyclerView must be found before setupList runs, which uses it immediately.
        recyclerView = (RecyclerView) view.findViewById(R.id.rcyList);

        setupList(context);

        setDialogContentView(view);
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
        // Caps the dialog height at 357.25 dp converted to pixels for this device.
        DialogUtil.setDialogMaxHeight(view, this, DensityUtils.dip2px(context, 357.25f));
    }

    private OnCheckedListener checkedListener;

    public void setOnCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface OnCheckedListener{
        void onChecked(PersonOrganizationVo org);
    }
}
