/*
 * Lets the user pick cars to add to an association, hosting a JoinAssociationSelectCarFragment
 * that owns the car list and a selection map keyed by car id. The activity reads and changes that
 * map directly. After each change it redraws three indicators: the count badge, the OK button
 * colours and the select-all icon. The search and selected-car screens receive the current
 * selection as a list and hand back a map that replaces it wholesale. OK sends the chosen ids to
 * checkSupplement, then either opens the supplement screen or returns the selection to the caller.
 */
package com.tormevik.android.megatron.app.association;

import android.app.Activity;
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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.JoinAssociationSelectCarFragment;
import com.tormevik.android.megatron.app.bean.association.CheckSupplementVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联盟添加车辆-选择车辆
 */
public class JoinAssociationSelectCarActivity extends CommonFragmentActivity {

    /**
     * Toast text used when the fragment's data list is empty; the search, selected-list,
     * select-all and submit paths all check for that case first.
     */
    private static final String EMPTY_MESSAGE = "暂无数据";

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchView;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private RecyclerView listView;
    private LinearLayout checkedLayout;
    private TextView numView;
    private QMUIRoundButton okButton;

    private JoinAssociationSelectCarFragment fragment;
    /**
     * Mirrors the select-all icon: toggleSelectAll flips it, and drawSelectAll recomputes it from
     * the selection size after any other change.
     */
    private boolean allSelected = false;
    /**
     * Taken from the "associationId" extra and passed to the fragment, the search screen and the
     * checkSupplement request.
     */
    private String associationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_car);
        findViews();
        // Must follow initViews, because initViews creates the fragment that bindListeners
        // registers its check listener on.
        initViews();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        // Any delivered UpdateAssociationCarApplyEvent closes this screen without setting a
        // result.
        finish();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        searchView = findViewById(R.id.tvSearch);
        selectAllLayout = findViewById(R.id.lltSelectAll);
        selectAllImage = findViewById(R.id.imvSelectAll);
        listView = findViewById(R.id.rcyEntList);
        checkedLayout = findViewById(R.id.lltChecked);
        numView = findViewById(R.id.tvNum);
        okButton = findViewById(R.id.btnOk);
    }

    private void initFragment() {
        // Cars already chosen by the caller, read from the "OBJECT" extra with an unchecked cast;
        // getSerializableExtra gives null when the extra is absent.
        ArrayList<JoinAssociationSelectCarVO> existList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("OBJECT");
        fragment = JoinAssociationSelectCarFragment.newInstanceBySelect(associationId, existList);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, fragment).commit();
        fragment.refreshListView();
    }

    private void initViews() {
        titleView.setText("请选择车辆");
        // Read before initFragment, because the fragment is built with it.
        associationId = getIntent().getStringExtra("associationId");
        initFragment();

        // Sets the first button look and badge from whatever the selection map holds at this
        // point.
        updateOkButton();
        updateSelectedCount();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true, the click is treated as a repeat and dropped.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarActivity$1",
                        "onClick", new Object[]{v}))) {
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // With no data there is nothing to search, so a toast is shown instead of opening
                // the search screen.
                if (fragment.getDataList().size() == 0) {
                    showMessage(EMPTY_MESSAGE);
                    return;
                }

                // The search screen starts from the current selection; on RESULT_OK its returned
                // map replaces this screen's selection.
                AppRouterTool.goToJoinAssociationSelectCarSearchActivity(activity, associationId, generateSelectedCarList(), new ActivityResultCallback() {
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (fragment.getDataList().size() == 0) {
                    showMessage(EMPTY_MESSAGE);
                    return;
                }

                // An empty selection is ignored here without a toast, unlike an empty data list.
                if (fragment.getSelectCarMap().size() == 0) {
                    return;
                }

                // The selected-car screen returns its map the same way as search, so
                // handleSearchResult handles both results.
                AppRouterTool.goToJoinAssociationSelectCarSelectedActivity(activity, generateSelectedCarList(), new ActivityResultCallback() {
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (fragment.getDataList().size() == 0) {
                    showMessage(EMPTY_MESSAGE);
                    return;
                }

                toggleSelectAll();
            }
        });

        // Fires when a row is checked or unchecked in the fragment; all three indicators are
        // recomputed from the map, so they stay in step with it.
        fragment.setOnCheckedListeners(new JoinAssociationSelectCarFragment.OnCheckedListeners() {
            @Override
            public void onChecked(JoinAssociationSelectCarVO selectCarVO, int position) {
                updateSelectedCount();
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passing true makes a blocked submit show its reason as a toast.
                if (isSubmittable(true)) {
                    submitSelectedCars(generateSelectedCarList());
                }
            }
        });
    }

    /**
     * Returns true at the first entry whose isNeed() is true; a list rejected by
     * ListUtil.isNotNullList gives false.
     */
    private boolean hasNeedSupplement(List<CheckSupplementVO> appList) {
        boolean hasNeed = false;
        if (ListUtil.isNotNullList(appList)) {
            for (CheckSupplementVO checkSupplementVO : appList) {
                if (checkSupplementVO.isNeed()) {
                    hasNeed = true;
                    break;
                }
            }
        }
        return hasNeed;
    }

    /**
     * The empty-data check runs first, so its message wins when the data and the selection are
     * both empty; updateOkButton passes false to run the check silently.
     */
    private boolean isSubmittable(boolean showToast) {
        String errorMessage = "";
        if (fragment.getDataList().size() == 0) {
            errorMessage = EMPTY_MESSAGE;
        }
        if (StringUtils.isEmpty(errorMessage)) {
            if (fragment.getSelectCarMap().isEmpty()) {
                errorMessage = "请至少选择一个车辆";
            }
        }
        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showToast) {
                showMessage(errorMessage);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Changes colours only; the button stays clickable, and its click handler re-runs the check
     * with a toast.
     */
    private void updateOkButton() {
        if (isSubmittable(false)) {
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateSelectedCount() {
        if (fragment.getSelectCarMap().isEmpty()) {
            numView.setVisibility(View.GONE);
        } else {
            numView.setVisibility(View.VISIBLE);
            // For example, three selected cars show "3个".
            numView.setText(String.format(Locale.getDefault(),"%d个", fragment.getSelectCarMap().size()));
        }
    }

    /**
     * Selecting all adds only cars with a non-empty id and getCheckExist() == 0, keyed by id so
     * repeats collapse. Deselecting clears the whole map, including cars chosen through search.
     * For example, with 4 rows of which one has getCheckExist() != 0, select-all puts 3 entries.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            fragment.getSelectCarMap().clear();
        } else {
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            List<JoinAssociationSelectCarVO> dataList = fragment.getDataList();
            for (JoinAssociationSelectCarVO car : dataList) {
                if(StringUtils.isNotEmpty(car.getCarId()) && car.getCheckExist() == 0){
                    fragment.getSelectCarMap().put(car.getCarId(),car);
                }

            }
        }
        // Flipped directly rather than through drawSelectAll, so the flag follows the tap even
        // when select-all added fewer cars than getCanSelectTotalNum.
        allSelected = !allSelected;
        fragment.notifyDataSetChanged();

        updateSelectedCount();
        updateOkButton();
    }

    private void submitSelectedCars(ArrayList<JoinAssociationSelectCarVO> appList) {
        getLoadDialog().show();

        // Every id gets a leading comma, and replaceFirst removes the first one: ids A and B build
        // ",A,B" and send "A,B".
        StringBuilder carIds= new StringBuilder();
        for (JoinAssociationSelectCarVO association : appList) {
            carIds.append(",");
            carIds.append(association.getCarId());
        }

        RetrofitManager.createUnicronService().checkSupplement(associationId, 2, carIds.toString().replaceFirst(",",""))
                .enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CheckSupplementVO>> baseData) {
                // On failure the server message is shown, the dialog closes, and the user stays on
                // this screen to retry.
                showMessage(baseData.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CheckSupplementVO>> baseData) {
                List<CheckSupplementVO> checkSupplementList = baseData.getData();

                // The ArrayList copy holds the same car objects as the selection map, so setNeed
                // also updates the map's entries. That is why generateSelectedCarList, called
                // below, carries the flags to the next screen.
                if (hasNeedSupplement(checkSupplementList)) {
                    for (JoinAssociationSelectCarVO car : appList) {
                        for (CheckSupplementVO checkSupplement : checkSupplementList) {
                            // Matching is by car id; a car with no matching entry keeps its
                            // previous need value.
                            if (car.getCarId().equals(checkSupplement.getId())) {
                                car.setNeed(checkSupplement.isNeed());
                                break;
                            }
                        }
                    }
                    getLoadDialog().dismiss();
                    // This screen stays open after opening the supplement screen.
                    AppRouterTool.goToCarSupplementExtraInfoListActivity(activity, associationId, generateSelectedCarList());

                } else {
                    getLoadDialog().dismiss();
                    // No car needs a supplement, so the selection goes straight back to the
                    // caller.
                    finishWithResult();
                }
            }
        });
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Returned as an ArrayList of cars under "OBJECT", unlike the search screens, which return
        // a map.
        intent.putExtra("OBJECT", generateSelectedCarList());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Expects a Map keyed by car id under "OBJECT". The map replaces the selection rather than
     * merging into it; a null map leaves everything unchanged.
     */
    private void handleSearchResult(Intent data) {
        Map<String, JoinAssociationSelectCarVO> sourceMap =
                (Map<String, JoinAssociationSelectCarVO>) data.getSerializableExtra("OBJECT");
        if (sourceMap != null) {
            fragment.getSelectCarMap().clear();
            fragment.getSelectCarMap().putAll(sourceMap);
            fragment.notifyDataSetChanged();
            updateSelectedCount();
            updateOkButton();
            drawSelectAll();
        }
    }

    /**
     * 校验选择车辆操作是否可提交
     */
    public void checkData() {
        // Recomputes all three indicators from the current selection map.
        updateOkButton();
        updateSelectedCount();
        drawSelectAll();
    }

    /**
     * 设置全选按钮的显示状态
     */
    public void drawSelectAll() {
        // Checked only for a non-empty selection whose size equals getCanSelectTotalNum: with 5
        // selectable cars, 5 selected checks it and 4 clears it. An empty selection never checks
        // it.
        if (!fragment.getSelectCarMap().isEmpty() && fragment.getSelectCarMap().size() == fragment.getCanSelectTotalNum()) {
            allSelected = true;
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            allSelected = false;
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    /**
     * 生成所选车辆列表
     */
    public ArrayList<JoinAssociationSelectCarVO> generateSelectedCarList() {
        // Builds a new list on each call, in the map's value order; changes to the list do not
        // change the map, but the car objects are shared.
        return new ArrayList<>(fragment.getSelectCarMap().values());
    }
}
