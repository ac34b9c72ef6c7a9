/*
 * Bottom popup that offers two share targets. The constructor inflates the layout and wires its
 * controls, then sets the size, animation and touch behaviour. Tapping the background, close or
 * cancel only dismisses the popup. Tapping either target first calls the matching listener method,
 * if a listener is set, and then dismisses. The listener is read at click time, so it can be set
 * after construction.
 */
package com.tormevik.android.megatron.app.lagarage.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

public class SelectShareObjPopWindow extends PopupWindow {

    private SelectShareObjListener selectShareObjListener;

    public interface SelectShareObjListener{
        void shareToEnt();

        void shareToPerson();
    }

    public SelectShareObjPopWindow(Context context) {

        View conentView = LayoutInflater.from(context).inflate(R.layout.pop_window_select_share_obj, null);
        initView(conentView);
        setContentView(conentView);

        setAnimationStyle(R.style.bottom_popup_window_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable, with outside touches allowed, so a tap outside the popup or Back closes it;
        // on some platform levels PopupWindow relies on the background set below for this.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popwindow_background)));
    }

    private void initView(View conentView){
        View viewBackground = conentView.findViewById(R.id.viewBackground);
        TextView tvClose = (TextView) conentView.findViewById(R.id.tvClose);
        LinearLayout lltShareToEnt = (LinearLayout) conentView.findViewById(R.id.lltShareToEnt);
        LinearLayout lltShareToPerson = (LinearLayout) conentView.findViewById(R.id.lltShareToPerson);
        LinearLayout lltCancel = (LinearLayout) conentView.findViewById(R.id.lltCancel);

        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lltCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lltShareToEnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectShareObjListener != null){
                    selectShareObjListener.shareToEnt();
                }
                // Dismisses whether or not a listener was set.
                dismiss();
            }
        });

        lltShareToPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectShareObjListener != null){
                    selectShareObjListener.shareToPerson();
                }
                dismiss();
            }
        });

        // The empty listener makes the root view clickable, so taps on blank areas of the panel
        // are consumed and do nothing.
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setSelectShareObjListener(SelectShareObjListener selectShareObjListener) {
        this.selectShareObjListener = selectShareObjListener;
    }

    /**
     * Shows the popup at the bottom of the parent's window with no offset, and only when it is not
     * already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }



}
