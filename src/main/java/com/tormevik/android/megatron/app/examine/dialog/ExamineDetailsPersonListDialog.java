/*
 * Shows a bottom-sheet dialog with a title and a scrolling list of ExaminePersonVO entries, and a
 * confirm area that closes it. The constructor stores the title and list first and then builds the
 * views, because initViews reads the title and initAdapter binds the stored list to the
 * RecyclerView. Height is capped at two thirds of the screen, and the base dialog's own button row
 * is hidden in favour of the layout's confirm area.
 */
package com.tormevik.android.megatron.app.examine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonVO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineDetailsPersonListAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情人员列表弹窗
 *
 */
public class ExamineDetailsPersonListDialog extends CommonDialog {

    /** 标题 */
    private String title;
    /** 人员列表 */
    private List<ExaminePersonVO> personList = new ArrayList<>();
    /** 人员列表 */
    private RecyclerView recyclerView;

    /**
     * The title and list must be assigned before initViews runs, since view setup reads both
     * straight from these fields.
     */
    public ExamineDetailsPersonListDialog(Context context, String title, List<ExaminePersonVO> personList) {
        super(context);
        this.title = title;
        this.personList = personList;
        initViews(context);
    }

    /**
     * Called from initViews after recyclerView has been found, so it must not run earlier; it
     * hands the constructor's list to a new adapter with a vertical linear layout.
     */
    private void initAdapter(Context context) {
        final ExamineDetailsPersonListAdapter adapter = new ExamineDetailsPersonListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter.setDataList(personList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_examine_details_person_list, null);
        recyclerView = view.findViewById(R.id.rcyList);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        LinearLayout lltConfirm = view.findViewById(R.id.lltConfirm);
        tvTitle.setText(title);

        initAdapter(context);

        setDialogContentView(view);
        // The base dialog's button row is hidden because this layout provides its own confirm
        // area.
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
        // Multiplying before dividing keeps integer precision: a 1920-pixel screen gives 1920 * 2
        // / 3 = 1280 pixels as the maximum height.
        DialogUtil.setDialogMaxHeight(view, this, ScreenUtils.getScreenH(context) * 2 / 3);
        lltConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    // Created lazily on the first click and then kept by this listener, so later
                    // clicks are checked against the same instance.
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/dialog/ExamineDetailsPersonListDialog$1",
                        "onClick", new Object[]{v});
                // When the proxy reports true the click is treated as a repeat and the dialog
                // stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });
    }
}
