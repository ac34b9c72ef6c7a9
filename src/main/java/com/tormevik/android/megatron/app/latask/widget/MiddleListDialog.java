/*
 * Shows a titled list in a centered dialog: callers supply an adapter, or use the built-in one for
 * text items, plus a listener for the tapped item. The constructor inflates the layout, finds the
 * title and list views, wires the item click handler, and then sets the title text. A tap is
 * dropped if the proxy reports it as a repeat. Otherwise the listener gets the adapter's item at
 * that position plus the position, and the dialog then dismisses itself. MoreOperationDialog
 * builds on this by supplying its own adapter.
 */
package com.tormevik.android.megatron.app.latask.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class MiddleListDialog extends Dialog {

    protected TextView tvTitle;
    protected ListView listView;
    private OnDialogItemClickListener listener;

    public MiddleListDialog(Context context) {
        // Uses an empty title.
        this(context, "");
    }

    public MiddleListDialog(Context context, String title) {
        super(context, R.style.CustomDialogNoTitle);
        setContentView(R.layout.middle_dialog);
        DialogUtil.setMiddleDialog(this);
        findViews();
        initViews();
        bindListener();
        setTitle(title);
    }

    private void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/widget/MiddleListDialog$1",
                        "onItemClick", new Object[]{parent, view, position, id});
                // 防重复点击
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                // The tag is whatever the adapter returns for that row, so its type depends on the
                // adapter that was set.
                if (listener != null) {
                    listener.OnDialogItemClick(parent.getItemAtPosition(position), position);
                }
                dismiss();
            }
        });
    }

    private void findViews() {
        tvTitle = findViewById(R.id.dialog_tvtitle);
        listView = findViewById(R.id.dialog_listview);
    }

    private void initViews() {

    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Installs a fresh SimpleDialogAdapter, replacing any adapter set before, and returns it so
     * the caller can fill it with DialogItem rows.
     */
    public SimpleDialogAdapter setSimpleDialogAdapter() {
        SimpleDialogAdapter dialogAdapter = new SimpleDialogAdapter(getContext());
        setAdapter(dialogAdapter);
        return dialogAdapter;
    }

    /**
     * This overload takes a String; the null check covers a layout that has no dialog_tvtitle
     * view.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public interface OnDialogItemClickListener {
        void OnDialogItemClick(Object tag, int position);
    }

    private class SimpleDialogAdapter extends EasyAdapter<DialogItem, SimpleDialogAdapter.ViewHolder> {

        public SimpleDialogAdapter(Context context) {
            super(context, R.layout.bottomdialog_item);
        }

        @Override
        public ViewHolder newViewHolder(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.tev = convertView.findViewById(R.id.tev);
            return holder;
        }

        @Override
        public void fillViewContent(DialogItem item, ViewHolder holder,
                                       int pos) {
            // Each row shows only the item's text.
            holder.tev.setText(item.getText());
        }

        class ViewHolder {
            TextView tev;
        }
    }

    public interface DialogItem {
        String getText();
    }

    /**
     * A DialogItem whose text is fixed at construction.
     */
    public static class DialogItemImpl implements DialogItem {
        private String text;

        public DialogItemImpl(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }

}
