/*
 * Lets the user pick enterprises from a list hosted in AssociationEntListFragment and remove them
 * from the association in one request. The fragment owns the selection map keyed by relationId.
 * This activity reads and changes that map directly, then calls refreshCheckedCount,
 * refreshConfirmButton and drawSelectAll so the counter, confirm button colour and select-all icon
 * match it. The search and already-selected screens are launched with the current selection as a
 * list, and handleSelectResult copies the map they return back into the fragment. A confirmed
 * delete joins the keys into one comma-separated relationId, posts UpdateAssociationEntEvent on
 * success and closes the screen.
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

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.RetrofitUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntListFragment;
import com.tormevik.android.megatron.app.bean.association.SupervisionEntListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 行业协会
 * 删除企业
 */
public class AssociationEntDeleteActivity extends CommonFragmentActivity {

    /**
     * Shown by the search, checked-count and select-all clicks when the fragment has no rows;
     * validateSelection repeats the same text as a literal.
     */
    private static final String EMPTY_DATA_TEXT = "暂无数据";

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchText;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private RecyclerView entList;
    private LinearLayout checkedLayout;
    private TextView checkedCountView;
    private QMUIRoundButton confirmButton;

    /**
     * Must match the select-all icon: toggleSelectAll flips it together with the icon, and
     * drawSelectAll recomputes both from the map and data sizes.
     */
    private boolean allSelected = false;  // 是否全选状态

    /**
     * Holds both the loaded rows and the selection map; it is created in initFragment, so every
     * method below needs initViews to have run first.
     */
    private AssociationEntListFragment listFragment;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);

        searchLayout = findViewById(R.id.lltSearch);
        searchText = findViewById(R.id.tvSearch);

        selectAllLayout = findViewById(R.id.lltSelectAll);
        selectAllImage = findViewById(R.id.imvSelectAll);

        entList = findViewById(R.id.rcyEntList);

        checkedLayout = findViewById(R.id.lltChecked);
        checkedCountView = findViewById(R.id.tvNum);

        confirmButton = findViewById(R.id.btnOk);
    }

    private void initFragment() {
        // Gets null here, whereas the search screen passes the caller's selected list.
        listFragment = AssociationEntListFragment.newInstanceBySelect(null);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();
        listFragment.refreshListView();
    }

    private void initViews() {
        // The title comes from the app menu name lookup for this key rather than from a fixed
        // string.
        AppMenuNameUtil.drawAppMenuName(activity,"y17a21",titleView);
        searchText.setText("请输入公司名称");

        initFragment();

        // Runs once at start so the empty selection shows a greyed confirm button and a hidden
        // counter before any click.
        refreshConfirmButton();
        refreshCheckedCount();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteActivity$1",
                        "onClick", new Object[]{v});
                // When onClickProxy returns true the click is dropped; each listener lazily
                // creates its own proxy on first use.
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Searching needs loaded rows; with an empty list only the message is shown.
                if (listFragment.getDataList().size() == 0) {
                    showMessage(EMPTY_DATA_TEXT);
                    return;
                }

                // The current selection goes out as a list of values; on an OK result the returned
                // map replaces the fragment's selection in handleSelectResult.
                AppRouterTool.goToAssociationEntDeleteSearchActivity(activity,
                        generateSelectedCarList(),
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                handleSelectResult(data);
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // 为空设置时不跳转
                if (listFragment.getDataList().size() == 0) {
                    showMessage(EMPTY_DATA_TEXT);
                    return;
                }

                // 无已选数据时不跳转
                if (listFragment.getSelectEntMap().size() == 0) {
                    // Returns silently, with no message, unlike the empty-list case above.
                    return;
                }

                // The already-selected screen gets the same list and may shrink it; its result
                // replaces the selection the same way a search result does.
                AppRouterTool.goToAssociationEntDeleteSelectedActivity(activity,
                        generateSelectedCarList(),
                        new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                handleSelectResult(data);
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (listFragment.getDataList().size() == 0) {
                    showMessage(EMPTY_DATA_TEXT);
                    return;
                }
                toggleSelectAll();
            }
        });

        // Called after the fragment toggles a row, so the counter, button colour and select-all
        // icon are all recomputed from the updated map.
        listFragment.setOnCheckedListeners(new AssociationEntListFragment.OnCheckedListeners() {
            @Override
            public void onChecked(SupervisionEntListVO entity, int position) {
                refreshCheckedCount();
                refreshConfirmButton();
                drawSelectAll();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The confirm button stays clickable even when greyed; this check, with messages
                // shown, is what stops a delete with nothing selected.
                if (validateSelection(true)) {
                    showDeleteConfirmDialog();
                }
            }
        });
    }

    /**
     * Returns true only when rows exist and at least one is selected. With showDialog false it
     * only reports the state, which is how refreshConfirmButton uses it.
     */
    private boolean validateSelection(boolean showDialog) {
        String errorMsg = "";

        // 为空设置
        if (listFragment.getDataList().size() == 0) {
            errorMsg = "暂无数据";
        }

        // 未选择企业
        if (StringUtils.isEmpty(errorMsg)) {
            if (listFragment.getSelectEntMap().isEmpty()) {
                errorMsg = "请至少选择一个企业";
            }
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (showDialog) {
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    private void refreshConfirmButton() {
        // Only the colours change here; the click is still blocked by validateSelection.
        if (validateSelection(false)) {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void refreshCheckedCount() {
        if (listFragment.getSelectEntMap().isEmpty()) {
            checkedCountView.setVisibility(View.GONE);
        } else {
            checkedCountView.setVisibility(View.VISIBLE);
            // Shows the count followed by 个; for example, three selected entries display "3个".
            checkedCountView.setText(String.format(Locale.getDefault(), "%d个", listFragment.getSelectEntMap().size()));
        }
    }

    /**
     * Switches between clearing the whole selection and selecting every loaded row, then redraws
     * the list and the summary views.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            listFragment.getSelectEntMap().clear();
        } else {
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            // Rows with an empty relationId are skipped because the map is keyed by it; rows that
            // share a relationId end up as a single entry.
            for (SupervisionEntListVO vo : listFragment.getDataList()) {
                if (StringUtils.isNotEmpty(vo.getRelationId())) {
                    listFragment.getSelectEntMap().put(vo.getRelationId(), vo);
                }
            }
        }
        // The flag is flipped after the branch, so the branch tests the state from before this
        // click.
        allSelected = !allSelected;
        listFragment.notifyDataSetChanged();
        refreshCheckedCount();
        refreshConfirmButton();
    }

    /**
     * Sends all selected keys in one request while the load dialog is shown; both callbacks
     * dismiss the dialog.
     */
    private void deleteSelectedEnts() {
        getLoadDialog().show();
        String vehicleIds = null;
        if (!listFragment.getSelectEntMap().isEmpty()) {
            // Each key is appended after a comma, and then the first comma is removed. For
            // example, keys "11" and "22" give ",11,22" and then "11,22", in the map's key order.
            List<String> selectedIds = new ArrayList<>(listFragment.getSelectEntMap().keySet());
            StringBuilder vehicleIdSb = new StringBuilder();
            for (String vehicleId : selectedIds) {
                vehicleIdSb.append(",");
                vehicleIdSb.append(vehicleId);
            }
            vehicleIds = vehicleIdSb.toString().replaceFirst(",", "");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("relationId", vehicleIds);
        RetrofitManager.createUnicronService().removeEntByAssociation(RetrofitUtil.createJsonRequest(map))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> baseData) {
                        // On failure the screen stays open with the selection kept, and the server
                        // message is shown.
                        showMessage(baseData.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> baseData) {
                        showMessage("删除成功！");
                        // Posted on the default EventBus for its subscribers before this screen
                        // finishes.
                        EventBus.getDefault().post(new UpdateAssociationEntEvent());
                        getLoadDialog().dismiss();
                        finish();
                    }
                });
    }

    /**
     * Expects the OBJECT extra to hold a map keyed by relationId. A missing extra leaves the
     * selection untouched. Otherwise the selection is replaced whole, so deselections made on the
     * other screen take effect here.
     */
    private void handleSelectResult(Intent result) {
        Map<String, SupervisionEntListVO> resultMap =
                (Map<String, SupervisionEntListVO>) result.getSerializableExtra("OBJECT");
        if (resultMap != null) {
            listFragment.getSelectEntMap().clear();
            listFragment.getSelectEntMap().putAll(resultMap);
            listFragment.notifyDataSetChanged();
            refreshCheckedCount();
            refreshConfirmButton();
            drawSelectAll();
        }
    }

    /**
     * The delete request only runs from the dialog's OK callback.
     */
    private void showDeleteConfirmDialog() {
        new CommonResourceDialog(activity)
                .setDialogContentText("确定要删除已选择企业？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        deleteSelectedEnts();
                    }
                })
                .show();
    }

    /**
     * All-selected means a non-empty map whose size equals the number of loaded rows; for example,
     * 5 rows with 5 selected gives true and 4 selected gives false.
     */
    public void drawSelectAll() {
        if (!listFragment.getSelectEntMap().isEmpty() && listFragment.getSelectEntMap().size() == listFragment.getDataList().size()) {
            allSelected = true;
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            allSelected = false;
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    /**
     * Builds a new list from the map values, so the launched screen receives a list rather than
     * the fragment's map.
     */
    public ArrayList<SupervisionEntListVO> generateSelectedCarList() {
        return new ArrayList<SupervisionEntListVO>(listFragment.getSelectEntMap().values());
    }

    /**
     * Order matters: views are looked up first, initViews creates listFragment, and bindListeners
     * then registers on that fragment, which would still be null if the calls were swapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete);
        findViews();
        initViews();
        bindListeners();
    }
}
