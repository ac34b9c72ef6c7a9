/*
 * Hosts the move-in and move-out list in a fragment under a white title bar. The title text is
 * chosen by role: one menu-name key for supervisory organizations and another for enterprises. A
 * search button opens the separate search screen. onCreate binds the views, sets the title and
 * search icon, and then adds the list fragment and asks it to load, before the click listeners are
 * bound.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationEntMoveListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 移入移出列表
 *
 */
public class AssociationEntMoveListActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleText;
    private Button searchButton;

    /**
     * Created once in initFragment and kept so this activity can ask it to refresh.
     */
    private AssociationEntMoveListFragment listFragment;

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
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveListActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntMoveListActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Search is a separate screen; this activity's list fragment is not changed by it.
                AppRouterTool.goToAssociationEntMoveListSearchActivity(activity);
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        searchButton = findViewById(R.id.btnTitleRight);
    }

    private void initFragment() {
        listFragment = AssociationEntMoveListFragment.newInstance();
        // commit schedules the transaction rather than running it at once, and refreshListView is
        // called on the new instance right after.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();
        listFragment.refreshListView();
    }

    private void initViews() {
        // The role selects which menu-name key drawAppMenuName uses to fill the title.
        if (PreferUtils.isSupervisoryOrganization()) {
            AppMenuNameUtil.drawAppMenuName(activity, "y17c17", titleText);
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y17c15", titleText);
        }

        searchButton.setVisibility(View.VISIBLE);
        Drawable searchTitleDawable = getResources().getDrawable(R.drawable.icon_title_bar_search);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to the intrinsic
        // size first; without them the icon would not show at its natural size.
        searchTitleDawable.setBounds(0, 0, searchTitleDawable.getIntrinsicWidth(), searchTitleDawable.getIntrinsicHeight());
        searchButton.setCompoundDrawables(searchTitleDawable, null, null, null);

        // The fragment is added last, after the title bar has been set up.
        initFragment();
    }

}
