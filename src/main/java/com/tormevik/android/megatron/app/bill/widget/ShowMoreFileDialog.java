/*
 * Dialog that lists EnclosureInfoVO items in a vertical list, set up through
 * DialogUtil.setBottomDialog. Tapping a row passes that item to the registered callback without
 * closing the dialog. The cancel button is the only control here that dismisses it, and it passes
 * each click through a ClickMethodProxy first.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.EnclosureInfoVO;
import com.tormevik.android.megatron.app.bill.adapter.ShowMoreFileAdapter;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class ShowMoreFileDialog extends CommonDialog {

    public interface CallBack {
        void callBack(EnclosureInfoVO enclosureInfo);
    }

    private CallBack callBack;

    private Context context;

    private View contentView;
    private RecyclerView recyclerView;
    private Button cancelButton;

    private ShowMoreFileAdapter adapter;

    /**
     * The constructor copies the caller's items into this list, so adding to or removing from the
     * caller's list later does not shift the positions used by item clicks; a null argument leaves
     * it empty.
     */
    private List<EnclosureInfoVO> fileList = new ArrayList<>();

    public ShowMoreFileDialog(Context context, List<EnclosureInfoVO> fileList) {
        super(context);
        this.context = context;
        if (fileList != null) {
            this.fileList.addAll(fileList);
        }
        inflateViews();
        initViews();
        // bindListeners has to follow initViews, because the adapter it attaches a listener to is
        // created in initAdapter.
        bindListeners();
    }

    private void inflateViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_show_more_file, null);
        recyclerView = contentView.findViewById(R.id.rcyList);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        setDialogContentView(contentView);
    }

    private void initAdapter() {
        adapter = new ShowMoreFileAdapter(context);
        adapter.setDataList(fileList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position is looked up in this dialog's own list, the same list that was
                // handed to the adapter.
                EnclosureInfoVO fileItem = fileList.get(position);
                // Without a callback a tap does nothing, and in either case the dialog stays open,
                // so a callback that wants it closed must dismiss it itself.
                if (callBack != null) {
                    callBack.callBack(fileItem);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy intercepts it
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/ShowMoreFileDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });
    }

    private void initViews() {
        initAdapter();
        // Hides the base dialog's button row, because this layout has its own cancel button.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
