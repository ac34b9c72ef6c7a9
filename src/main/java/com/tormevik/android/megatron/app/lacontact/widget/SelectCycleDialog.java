/*
 * Shows a bottom dialog listing product version cycles through SelectCycleAdapter, with the
 * dialog's button row hidden and its height capped. A tap on a row hands that row's cycle to the
 * OnCheckedListener, if one is set, and then closes the dialog.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionCycleVO;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectCycleAdapter;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCycleDialog extends CommonDialog {

    private RecyclerView cycleRecycler;
    private List<ProductVersionCycleVO> versionCycles = new ArrayList<>();
    private OnCheckedListener checkedListener;

    public SelectCycleDialog(Context context, List<ProductVersionCycleVO> versionCycleVOS) {
        super(context);
        // The list must be assigned before initView, because setupAdapter gives this same list to
        // the adapter; the empty initial list is replaced here.
        this.versionCycles = versionCycleVOS;
        initView(context);
    }

    private void setupAdapter(Context context) {
        SelectCycleAdapter adapter = new SelectCycleAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        cycleRecycler.setLayoutManager(layoutManager);
        adapter.setDataList(versionCycles);
        cycleRecycler.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The field is read at click time, so setOnCheckedListener may be called after
                // construction; without a listener the tap only dismisses.
                if (checkedListener != null) {
                    checkedListener.onChecked(adapter.getDataList().get(position));
                }
                dismiss();
            }
        });
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_cycle, null);
        cycleRecycler = view.findViewById(R.id.rcyList);

        setupAdapter(context);
        setDialogContentView(view);
        //dialog属性、隐藏按钮
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
        // The height cap is 357.25 dp converted to pixels for the screen density, so on a
        // density-2 screen it comes to about 715 px, depending on rounding.
        DialogUtil.setDialogMaxHeight(view,this, DensityUtils.dip2px(context,357.25f));
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.checkedListener = onCheckedListener;
    }

    public interface OnCheckedListener {
        void onChecked(ProductVersionCycleVO versionCycle);
    }
}
