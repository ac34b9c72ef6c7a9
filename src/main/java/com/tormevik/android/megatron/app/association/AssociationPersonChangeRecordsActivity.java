/*
 * Shows the association's person change records in a fragment and lets the user search or filter
 * them. onCreate attaches one records fragment. The search button opens a separate search screen,
 * and the filter icon opens a dialog that works on a copy of the current filter. When the dialog
 * returns a filter, that filter replaces the stored one and the icon tint shows whether any
 * criteria are set. The fragment then receives the filter and reloads.
 */
package com.tormevik.android.megatron.app.association;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.dialog.PersonMoveFilterDialog;
import com.tormevik.android.megatron.app.association.fragment.AssociationPersonChangeRecordsFragment;
import com.tormevik.android.megatron.app.bean.find.PersonMoveFilterVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 协会人员变动记录列表
 */
public class AssociationPersonChangeRecordsActivity extends CommonFragmentActivity {

    private TextView titleView;
    private Button backButton;
    private Button searchButton;
    private ImageView filterIcon;

    private AssociationPersonChangeRecordsFragment recordsFragment;

    /**
     * Starts as a fresh filter object. The dialog callback replaces it as a whole rather than
     * changing it, and applyFilter hands it to the fragment.
     */
    private PersonMoveFilterVO filterVO = new PersonMoveFilterVO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate with the same saved state; a new records fragment is then
        // added on every creation, including recreation from saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_change_records);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        searchButton = findViewById(R.id.btnTitleSearch);
        filterIcon = findViewById(R.id.imvTitleFiltrate);
    }

    private void initViews() {
        // The title text is looked up by a menu key rather than set directly.
        AppMenuNameUtil.drawAppMenuName(activity, "y17c10", titleView);

        addRecordsFragment();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on first click and kept in the listener, so its state
                // carries over between clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToAssociationPersonChangeRecordsSearchActivity(activity);
            }
        });

        filterIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showFilterDialog();
            }
        });
    }

    /**
     * 添加记录列表Fragment
     */
    private void addRecordsFragment() {
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // The list is then asked to load straight away, using the default empty filter.
        recordsFragment = AssociationPersonChangeRecordsFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.lltFragment, recordsFragment)
                .commitAllowingStateLoss();

        recordsFragment.refreshListView();
    }

    private void updateFilterTint() {
        // The primary colour signals that a filter is active; the default text colour means no
        // criteria are set.
        if (!filterVO.isFilterEmpty()) {
            filterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            filterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
        }
    }

    private void applyFilter() {
        // recordsFragment is assigned during onCreate, so this check only matters for calls made
        // before that point.
        if (recordsFragment != null) {
            recordsFragment.setFilterVO(filterVO);
            recordsFragment.refreshListView();
        }
    }

    private void showFilterDialog() {
        PersonMoveFilterVO filterVO;
        try {
            // The dialog edits a clone, so closing it without selecting leaves the active filter
            // untouched. If cloning throws, the dialog starts from an empty filter instead.
            filterVO = (PersonMoveFilterVO) this.filterVO.clone();
        } catch (Exception e) {
            filterVO = new PersonMoveFilterVO();
            e.printStackTrace();
        }
        PersonMoveFilterDialog filterDialog = new PersonMoveFilterDialog(activity, filterVO);

        filterDialog.setOnSelectFilterCallBack(new PersonMoveFilterDialog.OnSelectFilterCallBack() {
            @Override
            public void onSelect(@NonNull PersonMoveFilterVO filterVO) {
                // The outer class is named explicitly because the parameter and the local copy
                // hide the field. The dialog's object becomes the new active filter before the
                // tint and the list are updated.
                AssociationPersonChangeRecordsActivity.this.filterVO = filterVO;
                updateFilterTint();
                applyFilter();
            }
        });
        filterDialog.show();
    }

}
