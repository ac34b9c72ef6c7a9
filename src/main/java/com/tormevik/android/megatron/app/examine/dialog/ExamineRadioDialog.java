/*
 * Shows a bottom-sheet dialog listing plain string options; tapping one reports it through
 * OnCheckedListener and closes the dialog. The constructor stores the options and then builds the
 * views, so the list is in place before the adapter is filled. A listener is optional and can be
 * set after construction, since it is read only when an item is tapped.
 */
package com.tormevik.android.megatron.app.examine.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.examine.adapter.ExamineRadioAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选弹窗
 *
 */
public class ExamineRadioDialog extends CommonDialog {

    private List<String> options = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnCheckedListener checkedListener;

    /**
     * The options must be assigned before initViews, because initAdapter reads the field directly.
     */
    public ExamineRadioDialog(Context context, List<String> options) {
        super(context);
        this.options = options;
        initViews(context);
    }

    private void initAdapter(Context context) {
        final ExamineRadioAdapter adapter = new ExamineRadioAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setDataList(options);
        recyclerView.setAdapter(adapter);

        // Tapping a row picks it at once; there is no separate confirm step.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){

            @Override
            public void onItemViewClick(View v, int position) {
                if(checkedListener != null){
                    // The value is read back from the adapter by position, so the callback
                    // receives the text of the tapped row.
                    checkedListener.onChecked(adapter.getDataList().get(position));
                }
                // The dialog closes after a tap even when no listener is set, so the choice is
                // simply dropped in that case.
                dismiss();
            }
        });
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_examine_radio, null);
        recyclerView = view.findViewById(R.id.rcyList);

        initAdapter(context);

        setDialogContentView(view);
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
        // The height is capped at half the screen, for example 960 pixels on a 1920-pixel screen.
        DialogUtil.setDialogMaxHeight(view, this, ScreenUtils.getScreenH(context) / 2);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }

    public interface OnCheckedListener {
        void onChecked(String value);
    }
}
