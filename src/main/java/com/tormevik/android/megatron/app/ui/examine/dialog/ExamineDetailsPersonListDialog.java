/*
 * Shows a read-only bottom sheet that lists the given people under a title and closes when its
 * confirm row is tapped. The constructor stores the title and list and then builds the whole view
 * at once, so both values must be ready before construction. Nothing is reported back to the
 * caller.
 */
package com.tormevik.android.megatron.app.ui.examine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonVO;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineDetailsPersonListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamineDetailsPersonListDialog extends CommonDialog {

    private RecyclerView recyclerView;
    private String title;
    private List<ExaminePersonVO> persons = new ArrayList<>();

    /**
     * Fields are assigned before initView because initView reads title and persons; the passed
     * list replaces the empty default list.
     */
    public ExamineDetailsPersonListDialog(Context context, String title, List<ExaminePersonVO> persons) {
        super(context);
        this.title = title;
        this.persons = persons;
        initView(context);
    }

    private void setupList(Context context) {
        ExamineDetailsPersonListAdapter adapter = new ExamineDetailsPersonListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter.setDataList(persons);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initView(Context context) {
        // The view is inflated with no parent and is attached to the dialog afterwards through
        // setDialogContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_examine_details_person_list, null);
        recyclerView = contentView.findViewById(R.id.rcyList);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        LinearLayout lltConfirm = contentView.findViewById(R.id.lltConfirm);
        tvTitle.setText(title);
        setupList(context);
        setDialogContentView(contentView);
        // The base dialog's button bar is hidden, and the lltConfirm row takes over the job of
        // closing the sheet.
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
        // Height is capped at two thirds of the screen, multiplying before the integer division;
        // for example, a 1920 px screen gives 1280 px.
        DialogUtil.setDialogMaxHeight(contentView, this, ScreenUtils.getScreenH(context) * 2 / 3);
        lltConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
