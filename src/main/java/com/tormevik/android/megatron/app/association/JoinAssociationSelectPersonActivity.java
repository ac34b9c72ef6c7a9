/*
 * Lets the user pick people to add to an association, while a hosted
 * JoinAssociationSelectPersonFragment owns the loaded list and the selection map that this
 * activity reads and changes. After every change (a row check, select-all, or a result from the
 * search or selected-list screen) the activity redraws three things from that map: the count
 * label, the OK button colours and the select-all icon. The search and selected-list screens get
 * the current selection as a list and hand back a map that replaces it. OK validates the selection
 * and then asks the server whether anyone needs supplementary info. If someone does, it opens that
 * screen; if not, it returns the selection as RESULT_OK.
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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.JoinAssociationSelectPersonFragment;
import com.tormevik.android.megatron.app.bean.association.CheckSupplementVO;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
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
 * 加入联盟选择人员界面
 *
 */
public class JoinAssociationSelectPersonActivity extends CommonFragmentActivity {

    /**
     * Shown when the fragment's list is empty, both as a toast from the click handlers and as the
     * first validation error in validateSelection.
     */
    private final static String noDataMessage = "暂无数据";

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchView;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private RecyclerView recyclerView;
    private LinearLayout checkedLayout;
    private TextView selectedCountView;
    private QMUIRoundButton okButton;

    // 是否全选
    private boolean allSelected = false;

    /**
     * Source of both getDataList() and getSelectCarMap(), so it must exist before bindListeners
     * and before any update method runs, or those calls fail on null.
     */
    private JoinAssociationSelectPersonFragment fragment;
    private String associationId;
    /**
     * Vehicle type value from the intent, defaulting to MOTOR; NON_MOTOR drops the driving licence
     * check from select-all.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_person);

        // Order matters: views must be found before initViews writes to them, and initViews
        // creates the fragment that bindListeners registers its check listener on.
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        searchView = findViewById(R.id.tvSearch);
        selectAllLayout = findViewById(R.id.lltSelectAll);
        selectAllImage = findViewById(R.id.imvSelectAll);
        recyclerView = findViewById(R.id.rcyEntList);
        checkedLayout = findViewById(R.id.lltChecked);
        selectedCountView = findViewById(R.id.tvNum);
        okButton = findViewById(R.id.btnOk);
    }

    private void initFragment() {
        // The caller's previous selection under "OBJECT"; it is passed to the fragment as read,
        // including null when the extra is absent.
        @SuppressWarnings("unchecked") ArrayList<JoinAssociationSelectPersonVO> oldSelectList = (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("OBJECT");

        fragment = JoinAssociationSelectPersonFragment.newInstanceBySelect(associationId, type, oldSelectList);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, fragment)
                .commit();
        fragment.refreshListView();
    }

    private void initViews() {
        titleView.setText("请选择人员");

        // Read before initFragment because the fragment factory receives both associationId and
        // type.
        associationId = getIntent().getStringExtra("associationId");
        type = getIntent().getIntExtra("type", MotorVehicleType.MOTOR.getValue());

        initFragment();

        // Initial drawing comes from whatever the fragment's selection map holds at this point.
        updateOkButton();
        updateSelectedCount();
        drawSelectAll();
    }

    private void bindListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its proxy lazily once and reuses it; when onClickProxy
                // returns true the click is dropped without any action.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        // 人员搜索
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Searching is refused until the fragment has data, so an empty list only shows
                // the no-data message.
                if (fragment.getDataList().size() == 0) {
                    showMessage(noDataMessage);
                    return;
                }
                // The search screen gets a snapshot list of the current selection; on RESULT_OK
                // its returned map replaces the selection here.
                AppRouterTool.goToJoinAssociationSelectPersonSearchActivity(activity, associationId, type, generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        applySearchResult(data);
                    }
                });
            }
        });
        // 已选列表
        checkedLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                if (fragment.getDataList().size() == 0) {
                    showMessage(noDataMessage);
                    return;
                } else if (fragment.getSelectCarMap().size() == 0) {
                    return;
                }
                AppRouterTool.goToJoinAssociationSelectPersonSelectedActivity(activity, type, generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        applySearchResult(data);
                    }
                });
            }
        });
        // 全选
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                if (fragment.getDataList().size() == 0) {
                    showMessage(noDataMessage);
                    return;
                }
                toggleSelectAll();
            }
        });
        // 选择监听
        fragment.setOnCheckedListeners(new JoinAssociationSelectPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(JoinAssociationSelectPersonVO corpCarVo, int position) {
                updateSelectedCount();
                updateOkButton();
                drawSelectAll();
            }
        });
        // 确定按钮
        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                // Validation here shows its message; the supplement check only runs on pass, so
                // the comma-joined id list is never empty.
                if (validateSelection(true)) {
                    checkSupplementInfo(generateSelectedCarList());
                }
            }
        });
    }


    /**
     * Returns true as soon as any entry reports isNeed; if the list fails ListUtil.isNotNullList
     * or no entry needs it, the result is false.
     */
    private boolean hasNeedSupplement(List<CheckSupplementVO> checkSupplementVOList) {
        if (ListUtil.isNotNullList(checkSupplementVOList)) {
            for (CheckSupplementVO checkSupplementVO : checkSupplementVOList) {
                if (checkSupplementVO.isNeed()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 校验选择
     *
     * @param showMessage 是否显示错误消息
     * @return 是否校验通过
     */
    private boolean validateSelection(boolean showMessage) {
        // An empty string means passed, and the first failing check wins. For example, 3 loaded
        // rows with an empty map give "请至少选择一个人员", while 0 rows give the no-data message whatever
        // the map holds.
        String errorMessage = "";
        if (fragment.getDataList().size() == 0) {
            errorMessage = noDataMessage;
        }
        if (StringUtils.isEmpty(errorMessage)) {
            if (fragment.getSelectCarMap().isEmpty()) {
                errorMessage = "请至少选择一个人员";
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showMessage) {
                showMessage(errorMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * 更新按钮UI状态
     */
    private void updateOkButton() {
        // Silent validation only recolours the button; it stays clickable, and its click path
        // validates again with messages.
        if (validateSelection(false)) {
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 更新已选数量
     */
    private void updateSelectedCount() {
        // Hidden when nothing is selected; otherwise, for example, 3 entries in the map show
        // "3名人员".
        if (fragment.getSelectCarMap().isEmpty()) {
            selectedCountView.setVisibility(View.GONE);
        } else {
            selectedCountView.setVisibility(View.VISIBLE);
            selectedCountView.setText(String.format(Locale.getDefault(), "%d名人员", fragment.getSelectCarMap().size()));
        }
    }

    /**
     * 切换全选
     */
    private void toggleSelectAll() {
        // The flag is the one last set by drawSelectAll or by this method, so a partial selection
        // counts as not all selected and a click fills it in.
        if (allSelected) {
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            // Clearing removes every selected entry, including any added through the search
            // screen.
            fragment.getSelectCarMap().clear();
        } else {
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            for (JoinAssociationSelectPersonVO selectPersonVO : fragment.getDataList()) {
                // For NON_MOTOR a row is eligible only with a non-empty personId, isJion false and
                // verified status Pass; other types also need driving licence audit status Pass.
                // Ineligible rows are skipped, and entries already in the map are kept because put
                // only adds.
                if (type == MotorVehicleType.NON_MOTOR.getValue()) {
                    boolean isValid = StringUtils.isNotEmpty(selectPersonVO.getPersonId())    // 必须有personId
                            && !selectPersonVO.isJion() && selectPersonVO.getVerifiedStatus() == AuditStatus.Pass.getValue();
                    if (isValid) {
                        fragment.getSelectCarMap().put(selectPersonVO.getPersonId(), selectPersonVO);
                    }
                } else {
                    boolean isValid = StringUtils.isNotEmpty(selectPersonVO.getPersonId())    // 必须有personId
                            && !selectPersonVO.isJion() && selectPersonVO.getVerifiedStatus() == AuditStatus.Pass.getValue()
                            && selectPersonVO.getDrivingLicenseAuditStatus() == AuditStatus.Pass.getValue();
                    if (isValid) {
                        fragment.getSelectCarMap().put(selectPersonVO.getPersonId(), selectPersonVO);
                    }
                }
            }
        }
        // The flag is flipped here rather than recomputed by drawSelectAll, matching the icon
        // chosen in the branch above.
        allSelected = !allSelected;
        // The fragment must redraw its rows because the map changed outside its own check
        // handling.
        fragment.notifyDataSetChanged();
        updateSelectedCount();
        updateOkButton();
    }

    private void checkSupplementInfo(final ArrayList<JoinAssociationSelectPersonVO> selectedList) {
        getLoadDialog().show();
        // Each id gets a leading comma, and replaceFirst removes only the first one. For example,
        // ids a and b build ",a,b" and send "a,b".
        StringBuilder userIds = new StringBuilder();
        for (JoinAssociationSelectPersonVO tmpVO : selectedList) {
            userIds.append(",");
            userIds.append(tmpVO.getPersonId());
        }
        RetrofitManager.createUnicronService().checkSupplement(associationId, 1, userIds.toString().replaceFirst(",", "")).enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CheckSupplementVO>> response) {
                // On failure the selection is left as it was and the server message is shown.
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CheckSupplementVO>> response) {
                List<CheckSupplementVO> supplementVOList = response.getData();
                if (hasNeedSupplement(supplementVOList)) {
                    // Copies isNeed from the server result onto each selected person whose
                    // personId equals the entry's id. The list holds the map's own value objects,
                    // so the flags are visible in the fresh list built at the next step.
                    for (JoinAssociationSelectPersonVO corpCarVO : selectedList) {
                        for (CheckSupplementVO supplementVO : supplementVOList) {
                            if (corpCarVO.getPersonId().equals(supplementVO.getId())) {
                                corpCarVO.setNeed(supplementVO.isNeed());
                                break;
                            }
                        }
                    }
                    getLoadDialog().dismiss();
                    // The supplement screen gets the flagged selection; this activity stays open
                    // and sets no result here.
                    AppRouterTool.goToPersonSupplementExtraInfoListActivity(activity, associationId, generateSelectedCarList());
                } else {
                    getLoadDialog().dismiss();
                    // When nobody needs supplementary info, the selection goes straight back to
                    // the caller.
                    submitResult();
                }
            }
        });
    }

    private void submitResult() {
        Intent intent = new Intent();
        // The caller receives an ArrayList under "OBJECT", whereas the child screens send a Map
        // back under the same key.
        intent.putExtra("OBJECT", generateSelectedCarList());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 应用搜索结果
     */
    @SuppressWarnings("unchecked")
    private void applySearchResult(Intent data) {
        // A null extra leaves the selection unchanged.
        Map<String, JoinAssociationSelectPersonVO> selectMap = (Map<String, JoinAssociationSelectPersonVO>) data.getSerializableExtra("OBJECT");
        if (selectMap != null) {
            // Clear followed by putAll replaces the selection wholesale, so deselections made in
            // the child screen take effect here too.
            fragment.getSelectCarMap().clear();
            fragment.getSelectCarMap().putAll(selectMap);
            fragment.notifyDataSetChanged();
            updateSelectedCount();
            updateOkButton();
            drawSelectAll();
        }
    }

    /**
     * Public hook that redraws the same three views as after any selection change.
     */
    public void checkData() {
        updateOkButton();
        updateSelectedCount();
        drawSelectAll();
    }

    public void drawSelectAll() {
        // All-selected requires a non-empty map whose size equals the fragment's selectable count;
        // an empty map never counts, even when that count is zero.
        if (!fragment.getSelectCarMap().isEmpty() && fragment.getSelectCarMap().size() == fragment.getCanSelectTotalNum()) {
            allSelected = true;
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            allSelected = false;
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    /**
     * Builds a new list on each call, so changing its membership does not touch the map; its order
     * follows the map's iteration order.
     */
    public ArrayList<JoinAssociationSelectPersonVO> generateSelectedCarList() {
        //注意这里得到的是已经选择的集合，不用再去判断是否选中
        return new ArrayList<>(fragment.getSelectCarMap().values());
    }

    /**
     * Delivered on the main thread; closes the screen without setting a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        finish();    //关闭窗口
    }
}
