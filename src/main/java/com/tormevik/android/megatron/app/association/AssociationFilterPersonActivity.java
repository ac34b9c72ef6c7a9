/*
 * Lets the user pick persons from a list hosted in AssociationFilterPersonFragment and returns the
 * picks to the caller. The fragment holds both the person list (getDataList) and the selection map
 * keyed by personId (getSelectCarMap). This activity reads and edits that map directly. After each
 * change it reruns updateCheckedCount, updateOkButton and drawSelectAll so the counter, confirm
 * button and select-all icon match the map. The search and selected-list screens receive the
 * current picks as a list and send back a map that replaces the selection whole, and confirming
 * returns the picks as a list under "OBJECT".
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationFilterPersonFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * 协会筛选人员页
 *
 */
public class AssociationFilterPersonActivity extends CommonFragmentActivity {

    /**
     * Shown when the fragment's list is empty. The search, selected-list, select-all and confirm
     * taps each check for an empty list before doing anything else.
     */
    private static final String NO_DATA_MESSAGE = "暂无数据";

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchView;
    private LinearLayout selectAllLayout;
    private ImageView selectAllIcon;
    private RecyclerView entListView;
    private LinearLayout checkedLayout;
    private TextView checkedCountView;
    private QMUIRoundButton okButton;

    private AssociationFilterPersonFragment personFragment;
    /**
     * Tracks the state of the select-all icon. drawSelectAll recomputes it from the map and
     * toggleSelectAll flips it, so a tap on select-all uses this value to choose between clearing
     * and filling.
     */
    private boolean allSelected = false;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        searchView = findViewById(R.id.tvSearch);
        selectAllLayout = findViewById(R.id.lltSelectAll);
        selectAllIcon = findViewById(R.id.imvSelectAll);
        entListView = findViewById(R.id.rcyEntList);
        checkedLayout = findViewById(R.id.lltChecked);
        checkedCountView = findViewById(R.id.tvNum);
        okButton = findViewById(R.id.btnOk);
    }

    private void initFragment() {
        // The caller's earlier picks go to the fragment through newInstanceBySelect. The cast is
        // unchecked.
        ArrayList<AssociationFilingPersonVO> checkedPersonList = (ArrayList<AssociationFilingPersonVO>) getIntent().getSerializableExtra("checkedPersonList");
        personFragment = AssociationFilterPersonFragment.newInstanceBySelect(checkedPersonList);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, personFragment).commit();
        personFragment.refreshListView();
    }

    private void initViews() {
        String activityTitle = getIntent().getStringExtra("activityTitle");
        if (StringUtils.isNotEmpty(activityTitle)) {
            titleView.setText(activityTitle);
        } else {
            titleView.setText("请选择");
        }
        // The fragment must exist before the three refresh calls below and before setListeners,
        // because all of them go through personFragment.
        initFragment();

        updateOkButton();
        updateCheckedCount();
        drawSelectAll();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonActivity$1",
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Search is refused on an empty list. Otherwise the current picks are passed in,
                // and any map the search screen returns replaces them.
                if (personFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_MESSAGE);
                    return;
                }

                AppRouterTool.goToAssociationFilterPersonSearchActivity(
                        activity,
                        generateSelectedCarList(),
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                handleSearchResult(data);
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (personFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_MESSAGE);
                    return;
                }
                // When the list has data but nothing is picked, the tap is ignored without a
                // message, unlike the empty-list case.
                if (personFragment.getSelectCarMap().size() == 0) {
                    return;
                }
                AppRouterTool.goToAssociationFilterPersonSelectedActivity(
                        activity,
                        generateSelectedCarList(),
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                handleSearchResult(data);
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (personFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_MESSAGE);
                    return;
                }
                toggleSelectAll();
            }
        });

        // Each check or uncheck in the fragment refreshes the counter, the confirm button and the
        // select-all icon from the map.
        personFragment.setOnCheckedListeners(new AssociationFilterPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(AssociationFilingPersonVO associationFilingPersonVO, int position) {
                updateCheckedCount();
                updateOkButton();
                drawSelectAll();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The grey look does not block the tap, so validity is checked again here and the
                // reason is shown when the check fails.
                if (checkSelectionValid(true)) {
                    returnSelectedResult();
                }
            }
        });

    }

    // 校验当前选择是否合法；不合法时可按需提示原因
    private boolean checkSelectionValid(boolean showMessageIfInvalid) {
        // The first failing check wins. An empty list yields only the no-data message, never the
        // "pick at least one" message.
        String invalidMsg = "";
        if (personFragment.getDataList().size() == 0) {
            invalidMsg = NO_DATA_MESSAGE;
        }
        if (StringUtils.isEmpty(invalidMsg) && personFragment.getSelectCarMap().isEmpty()) {
            invalidMsg = "请至少选择一个人员";
        }

        if (StringUtils.isNotEmpty(invalidMsg)) {
            if (showMessageIfInvalid) {
                showMessage(invalidMsg);
            }
            return false;
        }
        return true;
    }

    private void updateOkButton() {
        // Only the colours change: a valid selection gets the primary colour with white text, and
        // an invalid one gets grey. The button stays clickable either way.
        if (checkSelectionValid(false)) {
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateCheckedCount() {
        // The counter is hidden when nothing is picked. For example, three entries in the map show
        // "3名人员", with the number formatted in the default locale.
        if (personFragment.getSelectCarMap().isEmpty()) {
            checkedCountView.setVisibility(View.GONE);
        } else {
            checkedCountView.setVisibility(View.VISIBLE);
            checkedCountView.setText(String.format(Locale.getDefault(),
                    "%d名人员", personFragment.getSelectCarMap().size()));
        }
    }

    // 全选/取消全选：全选时把列表里所有有 personId 的人员放进选中 Map，再 notifyDataSetChanged 刷新 Fragment 列表
    private void toggleSelectAll() {
        // Chooses the branch from allSelected, not from the map. Clearing empties the whole map.
        // Filling adds every person with a non-empty personId, keyed by that id, so a list of four
        // with one id missing ends with three entries, and persons sharing an id collapse into
        // one. The flag and icon are set here directly rather than through drawSelectAll.
        if (allSelected) {
            selectAllIcon.setImageResource(R.drawable.icon_circle_unselect_grey);
            personFragment.getSelectCarMap().clear();
        } else {
            selectAllIcon.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            for (AssociationFilingPersonVO personVO : personFragment.getDataList()) {
                if (StringUtils.isNotEmpty(personVO.getPersonId())) {
                    personFragment.getSelectCarMap().put(personVO.getPersonId(), personVO);
                }
            }
        }
        allSelected = !allSelected;
        personFragment.notifyDataSetChanged();
        updateCheckedCount();
        updateOkButton();
    }

    private void returnSelectedResult() {
        Intent intent = new Intent();
        // The map's values are copied into a new, Serializable ArrayList and sent with RESULT_OK.
        intent.putExtra("OBJECT", generateSelectedCarList());
        setResult(RESULT_OK, intent);
        finish();
    }

    // 搜索/选中列表都返回已选 Map，覆盖 Fragment 侧的当前选中状态
    private void handleSearchResult(Intent data) {
        // The cast is unchecked. A null extra leaves the current picks untouched. Otherwise the
        // map from getSelectCarMap is cleared and refilled rather than replaced, and then all
        // three refreshes run.
        Map<String, AssociationFilingPersonVO> selectCarMap = (Map<String, AssociationFilingPersonVO>) data.getSerializableExtra("OBJECT");
        if (selectCarMap == null) {
            return;
        }
        personFragment.getSelectCarMap().clear();
        personFragment.getSelectCarMap().putAll(selectCarMap);
        personFragment.notifyDataSetChanged();
        updateCheckedCount();
        updateOkButton();
        drawSelectAll();
    }

    /**
     * Reruns the button, counter and select-all refreshes from the current map.
     */
    public void checkData() {
        updateOkButton();
        updateCheckedCount();
        drawSelectAll();
    }

    public void drawSelectAll() {
        // 已选数量与数据量相等时视为全选状态
        if (!personFragment.getSelectCarMap().isEmpty() && personFragment.getSelectCarMap().size() == personFragment.getDataList().size()) {
            allSelected = true;
            selectAllIcon.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            allSelected = false;
            selectAllIcon.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    public ArrayList<AssociationFilingPersonVO> generateSelectedCarList() {
        // Each call builds a new list in the map's iteration order, so later changes to the map do
        // not alter a list already handed out.
        return new ArrayList<>(personFragment.getSelectCarMap().values());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person);

        findViews();
        initViews();
        // Runs last because it attaches a listener to personFragment, which initViews creates.
        setListeners();
    }
}
