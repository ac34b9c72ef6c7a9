/*
 * Lets the user pick affiliated vehicles from a list fragment and remove them in one request. The
 * selection lives in the fragment's select map, keyed by relationId. After each change, the count
 * label, the OK button style and the select-all icon are recomputed from that map and the
 * fragment's data list. The search and selected sub-screens receive the current selection as a
 * list and return a map, which replaces it through handleSelectedResult. OK runs canSubmit, then a
 * confirm dialog, then deleteSelectedCars; on success that broadcasts update events and closes the
 * screen.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationCarListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.flutter.SendFlutterEvent;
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
 * 类描述：删除挂靠车辆页面
 */
public class AssociationCarDeleteActivity extends CommonFragmentActivity {

    /**
     * Shown whenever the fragment has no rows; used both as a click tip and as the first failure
     * reason in canSubmit.
     */
    private static final String NO_DATA_TIP = "暂无数据";
    private Button backButton;
    private TextView titleText;
    private LinearLayout searchLayout;
    private TextView searchText;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private RecyclerView recyclerView;
    private LinearLayout checkedLayout;
    private TextView selectedCountText;
    private QMUIRoundButton okButton;

    private AssociationCarListFragment carListFragment;

    /**
     * Mirrors whether every row is selected; toggleSelectAll flips it and drawSelectAll recomputes
     * it from the map and list sizes.
     */
    private boolean allSelected = false;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        searchText = findViewById(R.id.tvSearch);
        selectAllLayout = findViewById(R.id.lltSelectAll);
        selectAllImage = findViewById(R.id.imvSelectAll);
        recyclerView = findViewById(R.id.rcyEntList);
        checkedLayout = findViewById(R.id.lltChecked);
        selectedCountText = findViewById(R.id.tvNum);
        okButton = findViewById(R.id.btnOk);
    }

    private void initFragment() {
        // Null is passed where the delete search screen passes its incoming selected list.
        carListFragment = AssociationCarListFragment.newInstanceBySelect(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, carListFragment)
                .commit();

        carListFragment.refreshListView();
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y17a18", titleText);
        initFragment();
        // Run after initFragment because both read the fragment's data list and select map.
        refreshOkButton();
        refreshSelectedCount();
    }

    /**
     * onCreate calls this after initViews, so carListFragment is already set when its checked
     * listener is attached below.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarDeleteActivity$1",
                        "onClick",
                        new Object[] { view }
                );
                if (clickProxy.onClickProxy(param)) return;
                finish();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarDeleteActivity$2",
                        "onClick",
                        new Object[] { view }
                );
                if (clickProxy.onClickProxy(param)) return;
                if(carListFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_TIP);
                    return;
                }

                // The search screen gets a fresh copy of the current selection; on an OK result,
                // its returned map replaces the selection here.
                AppRouterTool.goToAssociationCarDeleteSearchActivity(activity, generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        handleSelectedResult(data);
                    }
                });
            }
        });

        checkedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarDeleteActivity$3",
                        "onClick",
                        new Object[] { view }
                );
                if (clickProxy.onClickProxy(param)) return;
                if(carListFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_TIP);
                    return;
                }

                // With rows present but nothing selected, the tap is ignored silently, unlike the
                // empty-list case, which shows a tip.
                if(carListFragment.getSelectCarMap().size() == 0) return;

                AppRouterTool.goToAssociationCarDeleteSelectedActivity(activity, generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        handleSelectedResult(data);
                    }
                });
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarDeleteActivity$4",
                        "onClick",
                        new Object[] { view }
                );
                if (clickProxy.onClickProxy(param)) return;
                if(carListFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_TIP);
                    return;
                }

                toggleSelectAll();
            }
        });

        // Every check or uncheck in the list recomputes the count, the OK style and the select-all
        // icon from the fragment's select map.
        carListFragment.setOnCheckedListeners(new AssociationCarListFragment.OnCheckedListeners() {
            @Override
            public void onChecked(AssociationCarListVO entity, int position) {
                refreshSelectedCount();
                refreshOkButton();
                drawSelectAll();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarDeleteActivity$6",
                        "onClick",
                        new Object[] { view }
                );
                if (clickProxy.onClickProxy(param)) return;
                // The button is only restyled, never disabled, so validation runs again here with
                // tips shown.
                if(canSubmit(true)) {
                    showDeleteConfirm();
                }
            }
        });
    }

    /**
     * 校验是否满足提交条件（判断是否选择车辆等）
     */
    private boolean canSubmit(boolean showTips) {
        // Checks run in order and the first failure wins: an empty list reports NO_DATA_TIP and
        // skips the selection check. Example: 3 rows with 0 selected gives the select-at-least-one
        // tip, while 0 rows gives the no-data tip. With showTips false it only returns false,
        // which refreshOkButton relies on to restyle without messages.
        String tip = "";

        if(carListFragment.getDataList().size() == 0) {
            tip = NO_DATA_TIP;
        }

        if(StringUtils.isEmpty(tip) && carListFragment.getSelectCarMap().isEmpty()) {
            tip = "请至少选择一个车辆";
        }

        if(StringUtils.isNotEmpty(tip)) {
            if(showTips) {
                showMessage(tip);
            }
            return false;
        }

        return true;
    }

    /**
     * 刷新确定按钮样式
     */
    private void refreshOkButton() {
        // Uses the same rules as the OK click, but shows no tip.
        if (canSubmit(false)) {
            // 可点击状态
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            // 不可点击状态
            okButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 刷新已选择数量
     */
    private void refreshSelectedCount() {
        if (carListFragment.getSelectCarMap().isEmpty()) {
            selectedCountText.setVisibility(View.GONE);
        } else {
            selectedCountText.setVisibility(View.VISIBLE);
            // Example: 3 entries in the select map render as "3个"; an empty map hides the label
            // instead of showing 0.
            selectedCountText.setText(String.format(Locale.getDefault(), "%d个", carListFragment.getSelectCarMap().size()));
        }
    }

    /**
     * 切换全选状态
     */
    private void toggleSelectAll() {
        // Turning off clears every entry. Turning on adds each row keyed by relationId, so rows
        // sharing an id collapse into one entry and rows with an empty id are never selected.
        if (allSelected) {
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            carListFragment.getSelectCarMap().clear();
        } else {
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            for(AssociationCarListVO carListVO : carListFragment.getDataList()) {
                if(StringUtils.isNotEmpty(carListVO.getRelationId())) {
                    carListFragment.getSelectCarMap().put(
                            carListVO.getRelationId(),
                            carListVO
                    );
                }
            }
        }
        // The flag flips even if some rows were skipped; drawSelectAll later resets it by
        // comparing sizes. Example: 5 rows with one empty relationId give 4 entries, so the next
        // drawSelectAll marks the list as not all selected.
        allSelected = !allSelected;
        // Redraws the rows so their check marks follow the map, then recomputes the count and OK
        // style; the icon was already set above.
        carListFragment.notifyDataSetChanged();
        refreshSelectedCount();
        refreshOkButton();
    }

    /**
     * 删除选中的车辆
     */
    private void deleteSelectedCars() {
        // The load dialog is shown before the request and dismissed in both callbacks.
        getLoadDialog().show();

        // Stays null when the map is empty and is then sent as null under relationId.
        String relationIds = null;
        if (!carListFragment.getSelectCarMap().isEmpty()) {
            List<String> relationIdList = new ArrayList<>(carListFragment.getSelectCarMap().keySet());
            StringBuilder relationSb = new StringBuilder();
            for (String relationId : relationIdList) {
                relationSb.append(",").append(relationId);
            }
            // Each id is prefixed with a comma and the first comma is then removed: keys a and b
            // give ",a,b", then "a,b". The order follows the map's key set.
            relationIds = relationSb.toString().replaceFirst(",", "");
        }

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("relationId", relationIds);
        RetrofitManager.createUnicronService().removeCarByAssociation(RetrofitUtil.createJsonRequest(jsonMap))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseObj) {
                // On failure the screen stays open with the selection intact, so OK can be tried
                // again.
                showMessage(responseObj.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseObj) {
                showMessage("删除成功！");

                // 更新挂靠车辆列表
                EventBus.getDefault().post(new UpdateAssociationCarEvent());

                // 通知flutter端备案数据发生变化
                Map<String, Object> params = new HashMap<>();
                params.put("type", FlutterEventType.FilingDataChange.getType());
                EventBus.getDefault().post(new SendFlutterEvent(params));

                getLoadDialog().dismiss();

                finish();
            }
        });
    }

    /**
     * 处理返回的选择结果
     */
    private void handleSelectedResult(Intent data) {
        // Sub-screens return the selection as a map under "OBJECT", keyed by relationId like the
        // local map; the cast is unchecked.
        @SuppressWarnings("unchecked")
        Map<String, AssociationCarListVO> resultMap = (Map<String, AssociationCarListVO>) data.getSerializableExtra("OBJECT");
        // A missing extra leaves the current selection as it was; otherwise the returned map
        // replaces it completely rather than merging.
        if (resultMap != null) {
            carListFragment.getSelectCarMap().clear();
            carListFragment.getSelectCarMap().putAll(resultMap);
            carListFragment.notifyDataSetChanged();
            refreshSelectedCount();
            refreshOkButton();
            drawSelectAll();
        }
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirm() {
        // Only the OK callback is overridden, so only confirming the dialog starts the deletion.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要删除已选择车辆？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        deleteSelectedCars();
                    }
                }).show();
    }

    /**
     * Marks all selected only when the map is non-empty and its size equals the row count, so an
     * empty list never shows as all selected. Example: 4 rows with 4 entries gives true; 4 rows
     * with 3 entries gives false.
     */
    public void drawSelectAll() {
        if(!carListFragment.getSelectCarMap().isEmpty() && carListFragment.getSelectCarMap().size() == carListFragment.getDataList().size()) {
            allSelected = true;
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            allSelected = false;
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    /**
     * Returns a new list of the selected values for the sub-screens; adding to or removing from
     * that list does not change the map.
     */
    public ArrayList<AssociationCarListVO> generateSelectedCarList() {
        return new ArrayList<>(carListFragment.getSelectCarMap().values());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_association_car_delete);

        // Order matters: the views must be found before initViews draws into them, and
        // bindListener needs the fragment created in initViews.
        findViews();
        initViews();
        bindListener();
    }
}
