// Stand-in for the RongCloud IMKit (4.x API): a support-library dialog listing choices.
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class ArraysDialogFragment extends DialogFragment {

    public interface OnArraysDialogItemListener {
        void OnArraysDialogItemClick(DialogInterface dialog, int which);
    }

    private String title;
    private String[] items;
    private OnArraysDialogItemListener listener;

    public static ArraysDialogFragment newInstance(String title, String[] items) {
        ArraysDialogFragment fragment = new ArraysDialogFragment();
        fragment.title = title;
        fragment.items = items;
        return fragment;
    }

    public ArraysDialogFragment setArraysDialogItemListener(OnArraysDialogItemListener listener) {
        this.listener = listener;
        return this;
    }

    public String[] getItems() {
        return items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.OnArraysDialogItemClick(dialog, which);
                }
            }
        });
        return builder.create();
    }

    public void show(FragmentManager manager) {
        show(manager, "ArraysDialogFragment");
    }
}
