/*
 * Shows the vehicle transfer list. onCreate inflates a layout with a title bar and a fragment
 * slot, finds the title views, and puts one AssociationCarMoveListFragment into the slot and asks
 * it to load. The back button closes the screen and the right title button opens
 * AssociationCarMoveListSearchActivity; both clicks first go through a ClickMethodProxy that can
 * stop them. findViews must run before initViews and bindListener, because both use the view
 * fields it sets.
 */
package com.tormevik.android.megatron.app.association;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationCarMoveListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆调动列表界面
 */
public class AssociationCarMoveListActivity extends CommonFragmentActivity {

    private Button            backButton;
    private TextView          titleView;
    private Button            searchButton;

    private AssociationCarMoveListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then reused, so each listener keeps one proxy of its
            // own for as long as the button exists.
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarMoveListActivity$1", "onClick", new Object[]{v});
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                // A true result means the proxy has taken the click, so the handler returns
                // without closing the activity.
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarMoveListActivity$2", "onClick", new Object[]{v});
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                // The search screen opens on top of this one, and this list stays underneath.
                AppRouterTool.goToAssociationCarMoveListSearchActivity(activity);
            }
        });
    }

    private void findViews() {
        backButton   = (Button)findViewById(R.id.btnBarBack);
        titleView    = (TextView)findViewById(R.id.tvTitle);
        searchButton = (Button)findViewById(R.id.btnTitleRight);
    }

    private void initViews(){

        // The title text comes from AppMenuNameUtil using the "y17c13" key rather than from a
        // fixed string.
        AppMenuNameUtil.drawAppMenuName(activity, "y17c13", titleView);

        // The right title button is shown only on this screen, so it is made visible before the
        // search icon is set on it.
        searchButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_search);
        // setCompoundDrawables draws nothing for a drawable without bounds, so without this line
        // the search button would show no icon.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        searchButton.setCompoundDrawables(drawable, null, null, null);

        initFragment();
    }

    private void initFragment(){
        listFragment = AssociationCarMoveListFragment.newInstance();
        // replace swaps whatever is in the lltFragment container for this fragment, and commit
        // only schedules the transaction on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();
        // Called right after scheduling the transaction, so the list starts loading as soon as the
        // screen opens.
        listFragment.refreshListView();
    }
}
