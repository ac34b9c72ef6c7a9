/*
 * Shows a paged list of change records under a white title bar that has a back button and a search
 * icon on the right. onCreate inflates the layout, looks up the views, sets the title and icon,
 * adds the list fragment and starts its first load, then wires both buttons. Back finishes the
 * activity, and the search button opens the change-record search screen through the app router.
 */
package com.tormevik.android.megatron.app.association;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.EntPersonChangeRecordsFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntPersonChangeRecordsActivity extends CommonFragmentActivity {

    private LinearLayout lltFragment;

    private Button btnBarBack;
    private Button btnTitleRight;
    private TextView tvTitle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);


        findViews();
        initViews();
        bindListener();
    }

    private void findViews(){
        tvTitle = findViewById(R.id.tvTitle);
        btnBarBack = findViewById(R.id.btnBarBack);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        lltFragment = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        // The title text comes from the menu-name utility, looked up by the given code rather than
        // set as a fixed string.
        AppMenuNameUtil.drawAppMenuName(activity,"y17c10",tvTitle);
        btnTitleRight.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_search);
        // setCompoundDrawables draws only inside the drawable's bounds, so the bounds are set to
        // its minimum size first; without this the icon would not show.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // Placed in the end slot, to the right of the button text.
        btnTitleRight.setCompoundDrawables(null,null,drawable,null);

        initFragment();
    }

    private void initFragment() {
        PaginationListFragment listFragment = EntPersonChangeRecordsFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, listFragment)
                .commitAllowingStateLoss();
        // Starts the first page load right after the fragment is created; nothing else in this
        // activity refreshes the list.
        listFragment.refreshListView();
    }

    private void bindListener(){
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            // Created lazily and kept by this listener, so repeated taps on back go through one
            // proxy.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/EntPersonChangeRecordsActivity$1",
                        "onClick", new Object[]{v}))) {
                    // A true proxy result marks a repeated tap, which is dropped.
                    return;
                }
                finish();
            }
        });
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/EntPersonChangeRecordsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the search screen on top of this one; this activity stays in place.
                AppRouterTool.goToEntPersonChangeRecordsSearchActivity(activity);
            }
        });
    }

}
