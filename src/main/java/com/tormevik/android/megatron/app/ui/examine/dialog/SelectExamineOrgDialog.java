/*
 * Shows organisations as a bottom sheet list and reports the tapped PersonOrganizationVo through
 * OnCheckedListener, closing on every tap. Construction stores the list and builds and wires the
 * view immediately. The listener is looked up only when a row is tapped, so it can be set after
 * construction.
 */
package com.tormevik.android.megatron.app.ui.examine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.ui.examine.adapter.SelectExamineOrgAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectExamineOrgDialog extends CommonDialog{

    private RecyclerView recyclerView;
    private List<PersonOrganizationVo> orgs = new ArrayList<>();
    private OnCheckedListener listener;

    public interface OnCheckedListener {
        void onChecked(PersonOrganizationVo org);
    }

    /**
     * The passed list replaces the empty default before initView reads it.
     */
    public SelectExamineOrgDialog(Context context, List<PersonOrganizationVo> datas) {
        super(context);
        this.orgs = datas;
        initView(context);
    }

    private void setupList(Context context) {
        SelectExamineOrgAdapter adapter = new SelectExamineOrgAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setDataList(orgs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (listener!=null){
                    // The organisation is read from the adapter's list at the tapped position.
                    listener.onChecked(adapter.getDataList().get(position));
                }
                // Dismiss runs even without a listener, so a tap always closes the sheet.
                dismiss();
            }
        });
    }

    private void initView(Context context) {
        // Inflates dialog_select_cycle, which must contain an rcyList RecyclerView for the lookup
        // below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_cycle, null);
        recyclerView = contentView.findViewById(R.id.rcyList);
        setupList(context);
        setDialogContentView(contentView);
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
        // Unlike the screen-fraction caps in the other dialogs, height is capped at a fixed 357.25
        // dp converted to pixels; at a density of 3 that is about 1072 px.
        DialogUtil.setDialogMaxHeight(contentView,this, DensityUtils.dip2px(context, 357.25f));
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }
}
