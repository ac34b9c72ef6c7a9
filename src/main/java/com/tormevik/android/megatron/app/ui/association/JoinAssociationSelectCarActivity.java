/*
 * Screen where the user picks cars to add to an association. A JoinAssociationSelectCarFragment
 * holds the car list and a selection map keyed by car id. This activity reads that map to draw the
 * count badge, the confirm button colours and the select-all icon. The search and selected-list
 * screens receive the current selection as a list and hand back a whole map, which replaces the
 * fragment's map. Confirming sends the comma-joined car ids to checkSupplement: if any car needs
 * more information the user is routed to a supplement screen, otherwise the selection is returned
 * as this activity's result.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.CheckSupplementVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.fragment.JoinAssociationSelectCarFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入协会-选择车辆页面
 */
public class JoinAssociationSelectCarActivity  extends CommonFragmentActivity {
    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltSearch;
    private TextView tvSearch;
    private LinearLayout lltSelectAll;
    private ImageView imvSelectAll;
    private RecyclerView rcyEntList;
    private LinearLayout lltChecked;
    private TextView tvNum;
    private QMUIRoundButton btnOk;

    private String associationId;
    private JoinAssociationSelectCarFragment carFragment;
    /**
     * Mirrors whether the select-all icon is on. drawSelectAll recomputes it from the map and
     * toggleSelectAll flips it, so the next tap on select-all decides between clearing and
     * filling.
     */
    private boolean selectAllFlag = false;

    private static final String EMPTY_DATA_TIP = "暂无数据";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_car);
        initViews();
        // initData must run before bindListeners, because bindListeners attaches a listener to
        // carFragment, which initFragment creates.
        initData();
        bindListeners();
    }

    private void initViews(){
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        lltSearch = findViewById(R.id.lltSearch);
        tvSearch = findViewById(R.id.tvSearch);
        lltSelectAll = findViewById(R.id.lltSelectAll);
        imvSelectAll = findViewById(R.id.imvSelectAll);
        rcyEntList = findViewById(R.id.rcyEntList);
        lltChecked = findViewById(R.id.lltChecked);
        tvNum = findViewById(R.id.tvNum);
        btnOk = findViewById(R.id.btnOk);
    }

    private void initFragment() {
        // The caller's earlier selection arrives as an ArrayList under the "OBJECT" extra and is
        // handed to the fragment's select-mode factory together with the association id.
        ArrayList<JoinAssociationSelectCarVO> selectCarVOList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("OBJECT");
        carFragment = JoinAssociationSelectCarFragment.newInstanceBySelect(associationId, selectCarVOList);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, carFragment).commit();
        carFragment.refreshListView();
    }

    private void initData() {
        tvTitle.setText("请选择车辆");
        associationId = getIntent().getStringExtra("associationId");

        initFragment();
        // Run once against the fragment's starting map, so the button and badge match whatever
        // selection the intent supplied.
        updateConfirmButton();
        updateSelectedCount();
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard is used by search, the selected list and select-all: while no
                // cars are loaded, a tip is shown and nothing opens.
                if (carFragment.getDataList().size() == 0){
                    showMessage(EMPTY_DATA_TIP);
                    return;
                }

                // The search screen gets the current selection as a list and returns a full map,
                // which handleSearchResult applies.
                AppRouterTool.goToJoinAssociationSelectCarSearchActivity(activity, associationId, generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent result) {
                        handleSearchResult(result);
                    }
                });
            }
        });

        lltChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carFragment.getDataList().size() == 0){
                    showMessage(EMPTY_DATA_TIP);
                    return;
                }

                // With nothing selected, the tap is ignored silently, unlike the empty-list case,
                // which shows a tip.
                if (carFragment.getSelectCarMap().size() == 0) {
                    return;
                }

                AppRouterTool.goToJoinAssociationSelectCarSelectedActivity(activity, generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent result) {
                        handleSearchResult(result);
                    }
                });
            }
        });

        lltSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carFragment.getDataList().size() == 0){
                    showMessage(EMPTY_DATA_TIP);
                    return;
                }

                toggleSelectAll();
            }
        });

        // Every single check change refreshes the badge, the button and the select-all icon, which
        // keeps selectAllFlag in step with manual toggles.
        carFragment.setOnCheckedListeners(new JoinAssociationSelectCarFragment.OnCheckedListeners() {
            @Override
            public void onChecked(JoinAssociationSelectCarVO selectCarVO, int index) {
                updateSelectedCount();
                updateConfirmButton();
                drawSelectAll();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation here shows toasts. Only a loaded list with at least one selection
                // reaches the network check.
                if (isSelectionValid(true)) {
                    submitSelectedCars(generateSelectedCarList());
                }
            }
        });
    }

    /**
     * 校验是否有补充信息
     */
    private boolean hasNeedSupplement(List<CheckSupplementVO> checkSupplementVOS) {
        // Returns true at the first entry whose isNeed is set. A null or empty list yields false.
        if (ListUtil.isNotNullList(checkSupplementVOS)) {
            for (CheckSupplementVO supplementVO : checkSupplementVOS) {
                if (supplementVO.isNeed()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSelectionValid(boolean showToast) {
        // An empty message means valid. The empty-list check runs first, so with no data only that
        // tip appears, even though the map is also empty.
        String message = "";
        if (carFragment.getDataList().size() == 0) {
            message = EMPTY_DATA_TIP;
        }
        if (StringUtils.isEmpty(message) && carFragment.getSelectCarMap().isEmpty()) {
            message = "请至少选择一个车辆";
        }
        if (StringUtils.isNotEmpty(message)) {
            if (showToast) {
                showMessage(message);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the colours change. The click handler still calls isSelectionValid(true), so tapping a
     * grey button shows the reason instead of submitting.
     */
    private void updateConfirmButton() {
        if (isSelectionValid(false)) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateSelectedCount() {
        if (carFragment.getSelectCarMap().isEmpty()) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            // For example, three selected cars show "3个".
            tvNum.setText(String.format(Locale.getDefault(), "%d个", carFragment.getSelectCarMap().size()));
        }
    }

    private void handleSearchResult(Intent result) {
        // The returned map, keyed by car id, replaces the fragment's selection as a whole. If the
        // extra is missing, the current selection is left untouched.
        Map<String, JoinAssociationSelectCarVO> selectCarMap = (Map<String, JoinAssociationSelectCarVO>) result.getSerializableExtra("OBJECT");
        if (selectCarMap != null) {
            carFragment.getSelectCarMap().clear();
            carFragment.getSelectCarMap().putAll(selectCarMap);
            carFragment.notifyDataSetChanged();

            updateSelectedCount();
            updateConfirmButton();
            drawSelectAll();
        }
    }

    public void checkData() {
        updateConfirmButton();
        updateSelectedCount();
        drawSelectAll();
    }

    /**
     * 绘制全选图标显示
     */
    public void drawSelectAll(){
        // All is shown as selected only when the map is non-empty and its size equals the
        // fragment's selectable total, e.g. 4 of 4. The non-empty test stops a list with zero
        // selectable cars from showing as all selected.
        if (!carFragment.getSelectCarMap().isEmpty() && carFragment.getSelectCarMap().size() == carFragment.getCanSelectTotalNum()){
            selectAllFlag = true;
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        }else{
            selectAllFlag = false;
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    public ArrayList<JoinAssociationSelectCarVO> generateSelectedCarList() {
        return new ArrayList<>(carFragment.getSelectCarMap().values());
    }

    /**
     * Any UpdateAssociationCarApplyEvent, delivered on the main thread, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        finish();
    }

    private void toggleSelectAll(){
        if (selectAllFlag){
            // 去除全选标志
            imvSelectAll.setImageResource(R.drawable.icon_circle_unselect_grey);
            // Clearing removes every entry, including cars added through search.
            carFragment.getSelectCarMap().clear();
        }else{
            // 设置全选标志
            imvSelectAll.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            // 添加所有有车辆ID且checkExist为0的车辆
            for (JoinAssociationSelectCarVO carVO : carFragment.getDataList()) {
                // A row is added only if it has a non-empty car id and checkExist equal to 0.
                // Entries already in the map are kept, and an entry with the same id is
                // overwritten.
                boolean hasCarId = StringUtils.isNotEmpty(carVO.getCarId());
                boolean isNonAssociationEntCar = carVO.getCheckExist() == 0;
                if (hasCarId && isNonAssociationEntCar){
                    carFragment.getSelectCarMap().put(carVO.getCarId(), carVO);
                }
            }
        }
        // The flag is flipped after the branch so it describes the new state. drawSelectAll is not
        // needed here because the icon was already set above.
        selectAllFlag = !selectAllFlag;

        carFragment.notifyDataSetChanged();

        updateSelectedCount();
        updateConfirmButton();
    }

    private void submitSelectedCars(final ArrayList<JoinAssociationSelectCarVO> selectedCars) {
        getLoadDialog().show();
        StringBuilder carIds = new StringBuilder();
        for (JoinAssociationSelectCarVO carVO : selectedCars) {
            carIds.append(",").append(carVO.getCarId());
        }
        // Each id is prefixed with a comma and replaceFirst drops the first one, e.g. ids 7 and 9
        // give ",7,9" and then "7,9".
        RetrofitManager.createUnicronService().checkSupplement(associationId, 2, carIds.toString().replaceFirst(",", ""))
                .enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<CheckSupplementVO>> response) {
                        // The loading dialog is dismissed on both the failure and the success
                        // paths.
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<CheckSupplementVO>> response) {
                        List<CheckSupplementVO> needSupplementList = response.getData();
                        if (hasNeedSupplement(needSupplementList)) {
                            // 有需补充信息的车辆
                            for (JoinAssociationSelectCarVO carVO : selectedCars) {
                                for (CheckSupplementVO needSupplementVO : needSupplementList) {
                                    if (carVO.getCarId().equals(needSupplementVO.getId())) {
                                        carVO.setNeed(needSupplementVO.isNeed());
                                        break;
                                    }
                                }
                            }
                            getLoadDialog().dismiss();
                            // Unlike returnSelectedCars, this path leaves the activity open.
                            AppRouterTool.goToCarSupplementExtraInfoListActivity(activity, associationId, generateSelectedCarList());
                        } else {
                            // 无补充信息的车辆，直接返回
                            getLoadDialog().dismiss();
                            returnSelectedCars();
                        }
                    }
                });
    }

    private void returnSelectedCars() {
        Intent intent = new Intent();
        // The result is an ArrayList of the selected cars under "OBJECT", the same form this
        // screen receives in its own intent.
        intent.putExtra("OBJECT", generateSelectedCarList());
        setResult(RESULT_OK, intent);
        finish();
    }
}
