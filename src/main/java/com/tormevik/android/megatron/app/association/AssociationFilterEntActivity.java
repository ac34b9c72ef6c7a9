/*
 * Multi-select picker over the related companies of the current enterprise, returning the chosen
 * ids as an activity result. Ids preselected by the caller arrive as a comma-joined "entIds" extra
 * and seed selectedIds. loadEntList then fetches the full list, which fills entList. Row taps,
 * select-all, and the results of the search and selected-list screens all change the single
 * selectedIds set, which the adapter was also given. After each change the count label, OK button
 * colour and select-all icon are redrawn. OK joins the ids back into "entIds", adding "entName"
 * when exactly one is chosen.
 */
package com.tormevik.android.megatron.app.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterEntAdapter;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 协会-找筛选过滤公司（成员）
 */
public class AssociationFilterEntActivity extends CommonActivity {

    /**
     * Toast text shown whenever an action needs the company list but it has no rows.
     */
    private static final String emptyDataMessage = "暂无数据";

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchTextView;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private RecyclerView entListView;
    private LinearLayout checkedLayout;
    private TextView checkedNumView;
    private QMUIRoundButton okButton;
    private LinearLayout blankLayout;

    private AssociationFilterEntAdapter entAdapter;

    /**
     * Rows from the last successful load; the adapter, the select-all logic and name lookups all
     * read this list.
     */
    private List<EntRelationListVO> entList = new ArrayList<>();
    /**
     * Mirrors whether the select-all icon is showing as checked; toggleSelectAll flips it and
     * refreshSelectAllIcon recomputes it.
     */
    private boolean allSelected = false;
    /**
     * Selected enterprise ids; being a set, a repeated id from the "entIds" extra counts once.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_ent);
        findViews();
        // initViews must run first because it creates entAdapter, which bindListeners registers a
        // row listener on.
        initViews();
        bindListeners();
    }

    private void findViews() {
        backButton         = (Button) findViewById(R.id.btnBarBack);
        titleView          = (TextView) findViewById(R.id.tvTitle);
        searchLayout       = (LinearLayout) findViewById(R.id.lltSearch);
        searchTextView     = (TextView) findViewById(R.id.tvSearch);
        selectAllLayout    = (LinearLayout) findViewById(R.id.lltSelectAll);
        selectAllImage     = (ImageView) findViewById(R.id.imvSelectAll);
        entListView        = (RecyclerView) findViewById(R.id.rcyEntList);
        checkedLayout      = (LinearLayout) findViewById(R.id.lltChecked);
        checkedNumView     = (TextView) findViewById(R.id.tvNum);
        okButton           = (QMUIRoundButton) findViewById(R.id.btnOk);
        blankLayout        = (LinearLayout) findViewById(R.id.lltBlank);
    }

    private void initViews() {
        centerBlankLayout();
        // Optional caller-supplied title; a missing or empty extra falls back to the default
        // prompt.
        String activityTitle = getIntent().getStringExtra("activityTitle");
        if(StringUtils.isNotEmpty(activityTitle)){
            titleView.setText(activityTitle);
        }else{
            titleView.setText("请选择");
        }

        // Preselected ids are loaded before the adapter and buttons are drawn, so the first render
        // already reflects them.
        restoreSelectedIds();

        initAdapter();
        refreshOkButton();
        refreshCheckedCount();

        // The search prompt wording depends on the stored account type.
        if(PreferUtils.isAssociationEnt()){
            searchTextView.setText("请输入企业名称");
        }else{
            searchTextView.setText("请输入监管机构名称");
        }

        // Starts the network load last, after every view it updates has been set up.
        loadEntList();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Search is blocked until the list has loaded with at least one row.
                if (entList.size() == 0) {
                    showMessage(emptyDataMessage);
                    return;
                }
                // The search screen gets the current id set and returns a replacement set, applied
                // only on an OK result.
                AppRouterTool.goToAssociationFilterEntSearchActivity(activity, selectedIds, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        applySelectedEntSet(intent);
                    }
                });
            }
        });

        checkedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (entList.size() == 0) {
                    showMessage(emptyDataMessage);
                    return;
                }
                // With nothing selected there is no selected list to open, so the tap does
                // nothing.
                if(selectedIds.size() == 0){
                    return;
                }
                // Passes full row objects rather than ids so the selected screen can show names;
                // its result set replaces selectedIds.
                AppRouterTool.goToAssociationFilterEntSelectedActivity(activity, generateSelectedEntList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        applySelectedEntSet(intent);
                    }
                });
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (entList.size() == 0) {
                    showMessage(emptyDataMessage);
                    return;
                }
                toggleSelectAll();
            }
        });

        entAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Row taps toggle membership of that row's id; rows with an empty id are ignored
                // entirely.
                String entId = entList.get(position).getEntId();
                if(StringUtils.isNotEmpty(entId)){
                    if(selectedIds.contains(entId)){
                        selectedIds.remove(entId);
                    }else{
                        selectedIds.add(entId);
                    }

                    // Every redraw that depends on the selection runs after each toggle, so the
                    // label, button and icon stay in step.
                    entAdapter.notifyDataSetChanged();
                    refreshCheckedCount();
                    refreshOkButton();
                    refreshSelectAllIcon();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                submitSelection();
            }
        });
    }

    /**
     * 刷新确定按钮状态
     */
    private void refreshOkButton() {
        // Grey means OK would do nothing: submitSelection also returns without a result when the
        // list or the selection is empty.
        if (entList.size() == 0 || selectedIds.isEmpty()) {
            okButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Copies the data into entList, which keeps the same list object that initAdapter handed to
     * the adapter.
     */
    private void setEntList(List<EntRelationListVO> data) {
        entList.clear();
        entList.addAll(data);

        if(ListUtil.isNotNullList(entList)){
            entAdapter.setDataList(entList);
            entAdapter.notifyDataSetChanged();

            entListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            // The select-all icon is only recomputed when there are rows; an empty list shows the
            // blank layout instead.
            refreshSelectAllIcon();
        }else{
            entListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }

        refreshOkButton();
    }

    private void refreshSelectAllIcon() {
        // Compares counts only: with 5 rows and 5 selected ids the icon shows checked, and with 4
        // it shows unchecked.
        if(selectedIds.size() == entList.size()){
            allSelected = true;
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        }else{
            allSelected = false;
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    private void applySelectedEntSet(Intent intent) {
        // Reads the set under the key that the search screen writes; a missing extra leaves the
        // selection unchanged.
        HashSet<String> selectedSet = (HashSet<String>) intent.getSerializableExtra("selectedEntSet");
        if (selectedSet != null) {
            // The set is cleared and refilled rather than reassigned, keeping the same object that
            // the adapter was given.
            selectedIds.clear();
            selectedIds.addAll(selectedSet);
            entAdapter.notifyDataSetChanged();
            refreshCheckedCount();
            refreshOkButton();
            refreshSelectAllIcon();
        }
    }

    private void refreshCheckedCount() {
        if(selectedIds.isEmpty()){
            checkedNumView.setVisibility(View.GONE);
        }else{
            checkedNumView.setVisibility(View.VISIBLE);
            // For example, 3 selected ids render as "3家企业"; an empty set hides the label.
            checkedNumView.setText(String.format(Locale.getDefault(),"%d家企业", selectedIds.size()));
        }
    }

    /**
     * Looks up the display name of one selected id; submitSelection calls it only when exactly one
     * id is selected.
     */
    private String getSelectedEntName(){
        String selectedEntId = null;
        // Takes the first id the set yields; with a single element, that is the only one.
        for (String entId : selectedIds) {
            selectedEntId = entId;
            break;
        }

        for (EntRelationListVO entVO : entList) {
            if(StringUtils.isNotEmpty(selectedEntId)){
                if(selectedEntId.equals(entVO.getEntId())){
                    return entVO.getName();
                }
            }
        }
        // Null when the selected id matches no loaded row, so the "entName" extra is then null.
        return null;
    }

    private void centerBlankLayout(){
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void initAdapter() {
        entAdapter = new AssociationFilterEntAdapter(activity);
        // The adapter is given selectedIds itself, so later changes to the set show after
        // notifyDataSetChanged.
        entAdapter.setSelectedEntSet(selectedIds);
        entAdapter.setDataList(entList);
        entListView.setAdapter(entAdapter);
        entListView.setLayoutManager(new LinearLayoutManager(activity));
        entListView.setNestedScrollingEnabled(false);
    }

    private void restoreSelectedIds() {
        String entIds = getIntent().getStringExtra("entIds");
        if (StringUtils.isNotEmpty(entIds)) {
            // "entIds" is comma-separated: "a,b" yields the ids "a" and "b".
            List<String> entIdList = new ArrayList<>(Arrays.asList(entIds.split(",")));
            selectedIds.addAll(entIdList);
        }
    }

    private void submitSelection() {
        // Nothing is returned until the list has loaded rows; an empty selection also finishes
        // nothing.
        if (entList.size() == 0) {
            showMessage(emptyDataMessage);
            return;
        }
        if (!selectedIds.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String entId : selectedIds) {
                // Each id is prefixed with a comma, giving ",a,b" for {a, b}.
                builder.append(",").append(entId);
            }
            // Strips only the leading comma: ",a,b" becomes "a,b". The order follows the HashSet's
            // iteration order.
            String ids = builder.toString().replaceFirst(",", "");

            Intent intent = new Intent();
            intent.putExtra("entIds", ids);
            // The name is only added for a single selection, since one name cannot describe
            // several companies.
            if(selectedIds.size() == 1){
                intent.putExtra("entName", getSelectedEntName());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void toggleSelectAll() {
        // Deselect-all empties the whole set, including ids that match no loaded row.
        if(allSelected){
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            selectedIds.clear();
        }else{
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);

            for (EntRelationListVO entVO : entList) {
                // Select-all skips rows with an empty id, matching the row-tap rule.
                if(StringUtils.isNotEmpty(entVO.getEntId())){
                    selectedIds.add(entVO.getEntId());
                }
            }
        }

        // The flag is flipped after the set changes. The icon was already set directly above, so
        // refreshSelectAllIcon is not called here.
        allSelected = !allSelected;

        entAdapter.notifyDataSetChanged();
        refreshCheckedCount();
        refreshOkButton();
    }

    /**
     * 查询企业列表
     */
    private void loadEntList() {
        getLoadDialog().show();
        // A null keyword asks for the unfiltered list of related companies for the stored
        // enterprise id.
        RetrofitManager.createUnicronService().entRelationListByCount(PreferUtils.getEntId(),null).enqueue(new MegatronCallback<List<EntRelationListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntRelationListVO>> tormevikBase) {
                setEntList(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<EntRelationListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog opened at the start of this method.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 将选中的Id的对象传给选中的页面
     * @return 选中的EntRelationListVO列表
     */
    public ArrayList<EntRelationListVO> generateSelectedEntList(){
        // Keeps entList order and includes only selected ids that match a loaded row.
        ArrayList<EntRelationListVO> selectedList = new ArrayList<>();

        for (EntRelationListVO entVO : entList) {
            if(selectedIds.contains(entVO.getEntId())){
                selectedList.add(entVO);
            }
        }
        return selectedList;
    }

}
