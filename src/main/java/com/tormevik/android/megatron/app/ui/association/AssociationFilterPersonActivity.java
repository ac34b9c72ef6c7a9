/*
 * Lets the user tick persons from a list hosted in AssociationFilterPersonFragment and hands the
 * ticked ones back to the calling screen. The fragment holds both the data list and the selection
 * map keyed by personId. This activity reads and changes that map directly, then calls
 * updateCheckedCount, updateOkButton and drawSelectAll so the count label, the confirm button
 * colours and the select-all icon match the map. The search and selected screens get the current
 * selection as a list and send back a map that replaces it completely. Confirming returns the
 * selection as an ArrayList under "OBJECT" with RESULT_OK.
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
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.ui.association.fragment.AssociationFilterPersonFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 协会按人员筛选界面
 */
public class AssociationFilterPersonActivity extends CommonFragmentActivity {


    private static final String EMPTY_DATA_TEXT = "暂无数据";

    private Button backButton;

    private TextView titleView;

    private LinearLayout searchLayout;

    private TextView searchView;

    private LinearLayout selectAllLayout;

    private ImageView selectAllImage;

    private RecyclerView entListView;

    private LinearLayout checkedLayout;

    private TextView numView;


    private QMUIRoundButton okButton;

    private AssociationFilterPersonFragment personFragment;

    /**
     * Tracks whether the select-all icon shows the ticked state. toggleSelectAll flips it, and
     * drawSelectAll recomputes it from the map and list sizes.
     */
    private boolean isSelectAll = false;//是否全选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews can find its views. initContent must run
        // before bindListeners, because bindListeners calls personFragment.setOnCheckedListeners
        // and personFragment is only assigned in initFragment.
        setContentView(R.layout.activity_association_filter_person);

        initViews();

        initContent();

        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.btnBarBack);

        titleView = findViewById(R.id.tvTitle);

        searchLayout = findViewById(R.id.lltSearch);

        searchView = findViewById(R.id.tvSearch);

        selectAllLayout = findViewById(R.id.lltSelectAll);

        selectAllImage = findViewById(R.id.imvSelectAll);

        entListView = findViewById(R.id.rcyEntList);

        checkedLayout = findViewById(R.id.lltChecked);

        numView = findViewById(R.id.tvNum);

        okButton = findViewById(R.id.btnOk);
    }

    private void initContent() {
        String activityTitle = getIntent().getStringExtra("activityTitle");
        if(StringUtils.isNotEmpty(activityTitle)){
            titleView.setText(activityTitle);
        } else{
            titleView.setText("请选择");
        }

        // The three refresh calls below read personFragment, so the fragment has to be created
        // first.
        initFragment();
        updateOkButton();
        updateCheckedCount();
        drawSelectAll();
    }

    private void initFragment() {

        // The caller may pass the already ticked persons under "checkedPersonList". The cast
        // requires that extra to be an ArrayList, and getSerializableExtra gives null when the
        // extra is absent.
        ArrayList<AssociationFilingPersonVO>   selected = (ArrayList<AssociationFilingPersonVO>) getIntent().getSerializableExtra("checkedPersonList");

        personFragment = AssociationFilterPersonFragment.newInstanceBySelect(selected);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, personFragment).commit();

        personFragment.refreshListView();
    }

    /**
     * 设置 选择或取消选择 下所有数据
     */
    private void toggleSelectAll() {

        // The branch reads the old isSelectAll value. If everything is ticked, the selection is
        // emptied. Otherwise every person with a non-empty personId is put into the map, so ids
        // already present are simply overwritten.
        if (isSelectAll) {
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);

            personFragment.getSelectCarMap().clear();
        } else {
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);

            List<AssociationFilingPersonVO> personVOS = personFragment.getDataList();

            // Persons without a personId never enter the map. Example: with 3 persons, one of them
            // with an empty id, the map ends with 2 entries.
            for (AssociationFilingPersonVO vo : personVOS) {
                if (StringUtils.isNotEmpty(vo.getPersonId())) {
                    personFragment.getSelectCarMap().put(vo.getPersonId(), vo);
                }
            }

        }

        // The flag is flipped only after the branch, because the branch decides on its previous
        // value.
        isSelectAll = !isSelectAll;

        // Redraws the fragment's rows so their tick marks follow the changed map.
        personFragment.notifyDataSetChanged();

        //同时更新确定按钮及已选人员数
        updateCheckedCount();
        updateOkButton();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 打开【搜索】界面
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list, a message is shown and the search screen is not opened.
                if (personFragment.getDataList().size() == 0) {
                    showMessage(EMPTY_DATA_TEXT);
                    return;
                }

                // The current selection goes out as a list. On RESULT_OK the returned map replaces
                // the selection through handleSearchResult.
                AppRouterTool.goToAssociationFilterPersonSearchActivity(activity,  generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        handleSearchResult(data);
                    }
                });
            }
        });

        // 打开【已选】界面
        checkedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personFragment.getDataList().size() == 0) {
                    showMessage(EMPTY_DATA_TEXT);
                    return;
                }
                // With persons loaded but nothing ticked, the tap is ignored without any message.
                if (personFragment.getSelectCarMap().size() == 0) {
                    return;
                }

                AppRouterTool.goToAssociationFilterPersonSelectedActivity(activity,  generateSelectedCarList(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        handleSearchResult(data);

                    }
                });
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personFragment.getDataList().size() == 0) {
                    showMessage(EMPTY_DATA_TEXT);
                    return;
                }


                toggleSelectAll();
            }
        });

        // Runs when a single row is ticked in the fragment. Unlike toggleSelectAll, it recomputes
        // isSelectAll through drawSelectAll.
        personFragment.setOnCheckedListeners(new AssociationFilterPersonFragment.OnCheckedListeners() {
            @Override
            public void onChecked(AssociationFilingPersonVO carVo, int position) {
                updateCheckedCount();
                updateOkButton();
                drawSelectAll();
            }
        });

        // 确定按钮的点击事件
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only recoloured, never disabled, so taps always arrive here.
                // Passing true makes an invalid selection show its reason instead of finishing.
                if (validateSelection(true)) {
                    finishWithResult();
                }
            }
        });
    }

    /**
     * 拼装最终给到上一个页面的数据结构
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        // The map values are copied into a new ArrayList, so the order follows the fragment map's
        // iteration order.
        intent.putExtra("OBJECT", generateSelectedCarList());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 处理搜索或已选界面返回的数据
     */
    private void handleSearchResult(Intent data) {
        // The returned map replaces the whole selection rather than merging into it. A missing
        // extra leaves the selection and the indicators untouched.
        Map<String, AssociationFilingPersonVO> checkedBeans = (Map<String, AssociationFilingPersonVO>) data.getSerializableExtra("OBJECT");
        if (checkedBeans != null) {

            personFragment.getSelectCarMap().clear();
            personFragment.getSelectCarMap().putAll(checkedBeans);
            personFragment.notifyDataSetChanged();

            updateCheckedCount();
            updateOkButton();
            drawSelectAll();
        }
    }

    /**
     *校验筛选的人员，并给予对应的提示
     *  showReason ： 是否展示不能点击确定按钮的原因
     */
    private boolean validateSelection(boolean showReason) {
        // An empty message means the selection is valid. The empty-list check is tested first and
        // wins, so the "choose at least one" message only shows when persons are loaded.
        String errorMessage = "";
        if (personFragment.getDataList().size() == 0) {
            errorMessage = EMPTY_DATA_TEXT;
        }

        if (StringUtils.isEmpty(errorMessage)) {
            if (personFragment.getSelectCarMap().isEmpty()) {
                errorMessage = "请至少选择一个人员";
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showReason) {
                showMessage(errorMessage);
            }
            return false;
        }
        return true;
    }

    /**
     * 校验【确定】按钮 是否可用，并更改相关状态
     */
    private void updateOkButton() {
        // Passing false keeps these colour refreshes silent, with no message shown.
        boolean validated = validateSelection(false);
        if (validated) {
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));

        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.font_color_E8E8E8));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 更新【已选】框，显示选中的人员数
     */
    private void updateCheckedCount() {
        if (personFragment.getSelectCarMap().isEmpty()) {
            numView.setVisibility(View.GONE);
        } else {
            numView.setVisibility(View.VISIBLE);
            // For example, with 3 entries in the map the label reads "3名人员".
            numView.setText(String.format(Locale.getDefault(), "%d名人员", personFragment.getSelectCarMap().size()));
        }
    }

    /**
     * Runs the same three refreshes that follow every change to the selection.
     */
    public void checkData() {
        updateOkButton();
        updateCheckedCount();
        drawSelectAll();
    }

    /**
     * 设置 己全选中的状态
     */
    public void drawSelectAll() {
        // Compares counts only, not which persons are ticked. Example: a list of 5 with 5 map
        // entries counts as all selected, and 4 entries does not. An empty map never counts, even
        // when the list is empty too.
        if (!personFragment.getSelectCarMap().isEmpty() && personFragment.getSelectCarMap().size() == personFragment.getDataList().size()) {
            isSelectAll = true;
            selectAllImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            isSelectAll = false;
            selectAllImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }
    }

    /**
     * 拼装【已选】列表
     */
    public ArrayList<AssociationFilingPersonVO> generateSelectedCarList() {
        return new ArrayList<>(personFragment.getSelectCarMap().values());
    }
}
