/*
 * Shows the members passed in under the "list" extra, all marked checked, and returns the ones
 * still checked. selectedList is shared by the adapter, clearChecked and getCheckedMembers.
 * Clearing only turns each item's flag off, so rows stay in the list, and confirm filters by that
 * flag. Confirm returns an ArrayList under "OBJECT" with RESULT_OK. Back finishes without setting
 * a result.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationMemberCheckedConfirmAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选会员确认页面
 */
public class SelectAssociationMemberConfirmActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private Button clearButton;
    private QMUIRoundButton confirmButton;

    /**
     * Given selectedList in initViews; clearChecked calls notifyDataSetChanged on it after
     * changing the flags.
     */
    private AssociationMemberCheckedConfirmAdapter checkedConfirmAdapter;
    /**
     * Starts empty in initViews and grows only through addChecked; this class never removes
     * entries, it only unchecks them.
     */
    private List<AssociationMemberListVO> selectedList;
    
    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) findViewById(R.id.rcyList);
        clearButton = (Button) findViewById(R.id.btnTitleRight);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnConfirm);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // One proxy per button, created lazily and kept across clicks; a true return from
            // onClickProxy drops the click.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SelectAssociationMemberConfirmActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SelectAssociationMemberConfirmActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                clearChecked();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SelectAssociationMemberConfirmActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // This local shadows the field. After the clear button, every flag is false, so an
                // empty list is returned, not null.
                ArrayList<AssociationMemberListVO> selectedList = getCheckedMembers();

                Intent intent = new Intent();
                intent.putExtra("OBJECT", selectedList);
                // The caller receives only the filtered members under "OBJECT"; the back button
                // finishes without calling setResult.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void clearChecked() {
        // The adapter is refreshed even when the list is null or empty, so the screen always
        // matches the flags.
        if (ListUtil.isNotNullList(selectedList)) {
            for (AssociationMemberListVO itemData : selectedList) {
                itemData.setChecked(false);
            }
        }
        checkedConfirmAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the flag on the passed-in objects themselves before appending them, so everything the
     * caller supplied starts selected. A null or empty list leaves selectedList unchanged.
     */
    private void addChecked(List<AssociationMemberListVO> addList) {
        if (ListUtil.isNotNullList(addList)) {
            for (AssociationMemberListVO itemData : addList) {
                itemData.setChecked(true);
            }
            selectedList.addAll(addList);
        }
    }

    private void initViews() {
        titleView.setText("当前已选");

        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清空");
        // Removes any icon from the title-bar button so that only the text set above shows.
        clearButton.setCompoundDrawables(null, null, null, null);

        selectedList = new ArrayList<AssociationMemberListVO>();
        // Unchecked cast of the serializable extra. It is null when "list" is missing, which
        // addChecked tolerates.
        List<AssociationMemberListVO> oldList = (ArrayList<AssociationMemberListVO>) getIntent().getSerializableExtra("list");
        addChecked(oldList);

        checkedConfirmAdapter = new AssociationMemberCheckedConfirmAdapter(activity);
        checkedConfirmAdapter.setDataList(selectedList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(checkedConfirmAdapter);
    }

    /**
     * Builds a new list instead of returning selectedList. The result holds only checked entries,
     * in their original order.
     */
    private ArrayList<AssociationMemberListVO> getCheckedMembers() {
        ArrayList<AssociationMemberListVO> checkedList = new ArrayList<>();
        for (AssociationMemberListVO item : selectedList) {
            if (item.isChecked()) {
                checkedList.add(item);
            }
        }
        return checkedList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_confirm);

        findViews();
        initViews();
        bindListener();
    }
}
