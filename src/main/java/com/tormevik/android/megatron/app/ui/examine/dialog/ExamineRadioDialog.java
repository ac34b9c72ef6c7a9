/*
 * Presents a list of strings as a bottom sheet and reports the tapped string through
 * OnCheckedListener. The constructor builds the view and wires the row click handler straight
 * away. The listener field is read only when a row is tapped, so setOnCheckedListener can be
 * called at any time before that. Every tap closes the dialog, whether or not a listener is set.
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
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineRadioAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamineRadioDialog extends CommonDialog {

    private RecyclerView recyclerView;
    private List<String> options = new ArrayList<>();

    /**
     * Callback that receives the text of the tapped option.
     */
    public interface OnCheckedListener {
        void onChecked(String value);
    }

    private OnCheckedListener listener;

    public ExamineRadioDialog(Context context, List<String> options) {
        super(context);
        this.options = options;
        initView(context);
    }

    private void setupList(Context context) {
        ExamineRadioAdapter adapter = new ExamineRadioAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setDataList(options);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (listener!=null){
                    // The value is read back from the adapter's list at the tapped position.
                    listener.onChecked(adapter.getDataList().get(position));
                }
                // Dismissal follows the callback on every tap, so one tap reports one choice and
                // closes the sheet.
                dismiss();
            }
        });
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_examine_radio, null);
        recyclerView = contentView.findViewById(R.id.rcyList);
        setupList(context);
        setDialogContentView(contentView);
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this);
        // Height is capped at half the screen; for example, a 1920 px screen gives 960 px.
        DialogUtil.setDialogMaxHeight(contentView,this, ScreenUtils.getScreenH(context) / 2);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }
}
