/*
 * Lets the user pick persons for joining an association, keeping the picks in the fragment's
 * select map keyed by person ID. Every count, button-colour and select-all update reads that map.
 * The search and already-selected screens are opened with the current picks as a list, and each
 * hands back a map that replaces the whole selection through handleSearchResult. Confirming checks
 * the picks and asks the checkSupplement service whether any person needs extra information; it
 * then either routes to the supplement screen or returns the list to the caller as RESULT_OK.
 * onCreate must bind views, then create the fragment, then attach listeners, because the listeners
 * use the fragment.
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
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.megatron.app.bean.common.AuditStatus;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.fragment.JoinAssociationSelectPersonFragment;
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
 * 加入车队-选择人员
 */
public class JoinAssociationSelectPersonActivity extends CommonFragmentActivity {

    /**
     * Shown by the search, selected-list, select-all and confirm actions whenever the fragment's
     * data list is empty.
     */
    private static final String NO_DATA_MESSAGE = "暂无数据";

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchView;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private RecyclerView entryList;
    private LinearLayout checkedLayout;
    private TextView countView;
    private QMUIRoundButton confirmButton;
    /**
     * Created in initFragment; its select map is the single store of picks that the methods below
     * read and change.
     */
    private JoinAssociationSelectPersonFragment personFragment;

    private String associationId;
    /**
     * Vehicle type from the "type" extra, defaulting to MOTOR; it decides whether select-all also
     * requires a passed driving-licence audit.
     */
    private int vehicleType;

    /**
     * Tracks whether every selectable person is picked; toggleSelectAll uses it to choose between
     * clearing and filling, and drawSelectAll recomputes it from the map size.
     */
    private boolean allSelected = false;

    /**
     * Hands back the picks as a new ArrayList under "OBJECT" with RESULT_OK, then closes the
     * screen.
     */
    private void returnSelectedResult() {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", generateSelectedCarList());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Both child screens return their picks as a map under "OBJECT"; a null extra leaves the
     * current selection unchanged.
     */
    private void handleSearchResult(Intent intent) {
        Map<String, JoinAssociationSelectPersonVO> result =
                (Map<String, JoinAssociationSelectPersonVO>) intent.getSerializableExtra("OBJECT");

        if (result != null) {
            // Clearing before putAll replaces the selection rather than merging it, so persons
            // unticked in the child screen drop out here too.
            personFragment.getSelectCarMap().clear();
            personFragment.getSelectCarMap().putAll(result);
            // The list, count, button and select-all icon are all refreshed because each reads the
            // map that just changed.
            personFragment.notifyDataSetChanged();
            updateCountText();
            updateConfirmButton();
            drawSelectAll();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is only opened when there is data to search.
                if (personFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_MESSAGE);
                    return;
                }

                // Passes the current picks so the search screen starts with them ticked, and
                // routes its returned map through handleSearchResult.
                AppRouterTool.goToJoinAssociationSelectPersonSearchActivity(
                        activity, associationId, vehicleType, generateSelectedCarList(), new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                handleSearchResult(data);
                            }
                        });
            }
        });

        checkedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (personFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_MESSAGE);
                    return;
                }

                // With nothing picked there is nothing to review, so the tap is ignored without a
                // message.
                if (personFragment.getSelectCarMap().size() == 0) {
                    return;
                }

                AppRouterTool.goToJoinAssociationSelectPersonSelectedActivity(
                        activity, vehicleType, generateSelectedCarList(), new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                handleSearchResult(data);
                            }
                        });
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (personFragment.getDataList().size() == 0) {
                    showMessage(NO_DATA_MESSAGE);
                    return;
                }

                toggleSelectAll();
            }
        });

        // Any single tick or untick in the list refreshes the count, confirm colour and select-all
        // icon from the map.
        personFragment.setOnCheckedListeners(new JoinAssociationSelectPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(JoinAssociationSelectPersonVO vo, int position) {
                updateCountText();
                updateConfirmButton();
                drawSelectAll();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates again and shows the message this time, since the confirm button is
                // only greyed, never disabled.
                if (!checkSelection(true))
                    return;

                submitSelection(generateSelectedCarList());
            }
        });
    }

    /**
     * 判断是否有需要补充信息的
     *
     * @param checkSupplementVOList 检查补充信息列表
     *
     * @return 是有为true，否则false
     */
    private boolean hasNeedSupplement(List<CheckSupplementVO> checkSupplementVOList) {
        // Returns true at the first entry whose isNeed is set; false when the list fails
        // ListUtil.isNotNullList or no entry needs it.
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
     * Passes only when the data list is non-empty and at least one person is picked. The
     * empty-data message takes precedence over the empty-selection one, and isNeedShowDialog
     * decides whether the failure is shown or only returned.
     */
    private boolean checkSelection(boolean isNeedShowDialog) {
        String errorString = "";
        if (personFragment.getDataList().size() == 0)
            errorString = NO_DATA_MESSAGE;
        if (StringUtils.isEmpty(errorString) && personFragment.getSelectCarMap().isEmpty()) {
            errorString = "请至少选择一个人员";
        }

        if (StringUtils.isNotEmpty(errorString)) {
            if (isNeedShowDialog) {
                showMessage(errorString);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Colours only: primary with white text when checkSelection passes, grey otherwise; the button
     * stays clickable either way.
     */
    private void updateConfirmButton() {
        if (checkSelection(false)) {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Hidden when nothing is picked; otherwise shows the map size, so 3 picks give "3" followed by
     * the person-count suffix.
     */
    private void updateCountText() {
        if (personFragment.getSelectCarMap().isEmpty()) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.format(Locale.getDefault(), "%d名人员", personFragment.getSelectCarMap().size()));
        }
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
        searchView = (TextView) findViewById(R.id.tvSearch);
        selectAllLayout = (LinearLayout) findViewById(R.id.lltSelectAll);
        selectAllImage = (ImageView) findViewById(R.id.imvSelectAll);
        entryList = (RecyclerView) findViewById(R.id.rcyEntList);
        checkedLayout = (LinearLayout) findViewById(R.id.lltChecked);
        countView = (TextView) findViewById(R.id.tvNum);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnOk);
    }

    /**
     * The "OBJECT" extra carries persons picked earlier, which the fragment starts with.
     * associationId and vehicleType must already be read, since both go into newInstanceBySelect.
     */
    private void initFragment() {
        ArrayList<JoinAssociationSelectPersonVO> selectList =
                (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("OBJECT");

        personFragment = JoinAssociationSelectPersonFragment.newInstanceBySelect(associationId, vehicleType, selectList);

        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, personFragment)
                .commit();
        personFragment.refreshListView();
    }

    private void initData() {
        titleView.setText("请选择人员");
        associationId = getIntent().getStringExtra("associationId");
        vehicleType = getIntent().getIntExtra("type", MotorVehicleType.MOTOR.getValue());

        // Runs after the extras are read because the fragment is built from them, and before the
        // three refreshes because they read its select map.
        initFragment();

        updateConfirmButton();
        updateCountText();
        drawSelectAll();
    }

    /**
     * When allSelected is true, clears every pick. Otherwise it adds each person with a non-empty
     * person ID, isJion false and verified status Pass; for any type other than NON_MOTOR it also
     * requires driving-licence status Pass. Picks are keyed by person ID, so duplicates collapse
     * and earlier picks are kept. For example, of three persons where one has isJion set, two are
     * added.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            personFragment.getSelectCarMap().clear();
        } else {
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            List<JoinAssociationSelectPersonVO> allList = personFragment.getDataList();
            for (JoinAssociationSelectPersonVO person : allList) {
                if (vehicleType == MotorVehicleType.NON_MOTOR.getValue()) {
                    if (StringUtils.isNotEmpty(person.getPersonId())
                            && !person.isJion()
                            && (person.getVerifiedStatus() == AuditStatus.Pass.getValue())) {
                        personFragment.getSelectCarMap().put(person.getPersonId(), person);
                    }
                } else {
                    if (StringUtils.isNotEmpty(person.getPersonId())
                            && !person.isJion()
                            && (person.getVerifiedStatus() == AuditStatus.Pass.getValue())
                            && (person.getDrivingLicenseAuditStatus() == AuditStatus.Pass.getValue())) {
                        personFragment.getSelectCarMap().put(person.getPersonId(), person);
                    }
                }
            }
        }

        // The flag and icon are set directly here rather than through drawSelectAll.
        allSelected = !allSelected;
        personFragment.notifyDataSetChanged();
        updateCountText();
        updateConfirmButton();
    }

    /**
     * Shows the load dialog and sends the picked person IDs to checkSupplement. Every path
     * dismisses the dialog before showing an error, opening the supplement screen or returning the
     * result.
     */
    private void submitSelection(final ArrayList<JoinAssociationSelectPersonVO> selectedPersonList) {
        getLoadDialog().show();

        // Each ID is prefixed with a comma and the first comma is then removed, so IDs "a" and "b"
        // give ",a,b" and then "a,b".
        StringBuilder personIds = new StringBuilder();
        for (JoinAssociationSelectPersonVO car : selectedPersonList) {
            personIds.append(",");
            personIds.append(car.getPersonId());
        }
        RetrofitManager.createUnicronService().checkSupplement(associationId, 1, personIds.toString().replaceFirst(",", ""))
                .enqueue(new MegatronCallback<List<CheckSupplementVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CheckSupplementVO>> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CheckSupplementVO>> response) {
                List<CheckSupplementVO> checkSupplementVOList = response.getData();
                if (hasNeedSupplement(checkSupplementVOList)) {
                    // Copies each returned isNeed flag onto the picked person with the same ID,
                    // stopping at the first match. The list passed in holds the same objects as
                    // the map's values, so the list rebuilt by generateSelectedCarList below
                    // carries these flags.
                    for (JoinAssociationSelectPersonVO car : selectedPersonList) {
                        for (CheckSupplementVO checkSupplementVO : checkSupplementVOList) {
                            if (car.getPersonId().equals(checkSupplementVO.getId())) {
                                car.setNeed(checkSupplementVO.isNeed());
                                break;
                            }
                        }
                    }

                    getLoadDialog().dismiss();
                    AppRouterTool.goToPersonSupplementExtraInfoListActivity(activity, associationId, generateSelectedCarList());
                } else {
                    getLoadDialog().dismiss();
                    returnSelectedResult();
                }
            }
        });
    }

    /**
     * Public entry point that redraws the confirm button, count and select-all icon from the
     * current picks.
     */
    public void checkData() {
        updateConfirmButton();
        updateCountText();
        drawSelectAll();
    }

    /**
     * Checked only when the map is non-empty and its size equals the fragment's selectable total,
     * as with 4 picks of 4 selectable. Any other size, or 0 of 0, shows it unchecked and clears
     * allSelected.
     */
    public void drawSelectAll() {
        if (personFragment.getSelectCarMap().isEmpty() ||
                personFragment.getSelectCarMap().size() != personFragment.getCanSelectTotalNum()) {
            allSelected = false;
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        } else {
            allSelected = true;
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        }
    }

    /**
     * Copies the map's values into a new ArrayList in the map's iteration order; adding to or
     * removing from that list leaves the map unchanged.
     */
    public ArrayList<JoinAssociationSelectPersonVO> generateSelectedCarList() {
        return new ArrayList<JoinAssociationSelectPersonVO>(personFragment.getSelectCarMap().values());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_person);
        bindViews();
        initData();
        bindListeners();
    }

    /**
     * Closes this screen on the main thread whenever an UpdateAssociationPersonApplyEvent is
     * delivered to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        finish();
    }
}
