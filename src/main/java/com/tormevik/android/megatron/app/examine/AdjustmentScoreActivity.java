/*
 * Lets the user edit each person's score in an assessment and submit the whole list at once. The
 * people arrive as a serializable intent extra, and the first person's current state sets
 * twoConfirm. That flag picks the visible columns and the button text, and it picks which score
 * field edits write to: totalScore when set, tobSecondScore otherwise. The same flag decides which
 * field is validated and sent. Header clicks sort dataList in place and refresh the adapter; the
 * confirm button validates every row, posts the request, then broadcasts a completion event and
 * closes.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AdjustmentScoreCompleteEvent;
import com.tormevik.android.megatron.app.bean.examine.AssessmentConfirmVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.examine.adapter.AdjustmentScoreAdapter;
import com.tormevik.android.megatron.app.examine.util.DataComparator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 调整分值（确认分值）
 */
public class AdjustmentScoreActivity extends CommonActivity {

    private TextView tvTitle;

    private RecyclerView rcyPerson;

    private Button btnOk;

    private LinearLayout lltOriginColumn;

    private ImageView imvOriginalSort;

    private LinearLayout lltSecondColumn;

    private ImageView imvSecondSort;

    private LinearLayout lltFinalColumn;

    private TextView tvFinalColumn;

    private ImageView imvFinalSort;

    private AdjustmentScoreAdapter adapter;

    private List<InfoByDataDTO> dataList;

    /**
     * Each flag starts false and flips on every click of its own header, so the first click sorts
     * with direction 0 and the next with direction 1.
     */
    private boolean originSortAscending;  // 原始分值排序方式
    private boolean secondSortAscending;  // 二次确认排序方式
    private boolean finalSortAscending;   // 调整后/最终调整排序方式

    // 控制二次确认
    private boolean twoConfirm;

    /**
     * 校验参数
     *
     * @param isShowMsg 是否展示错误信息
     */
    private boolean checkParams(boolean isShowMsg) {
        String errorMsg = null;

        if (ListUtil.isNullList(dataList)) {
            errorMsg = "数据异常";
        }
        // The loop runs only when no error was set, so a null list is never iterated.
        if (StringUtils.isEmpty(errorMsg)) {
            // The first row whose active-phase score is null stops the scan. For example, with
            // three rows where the second is null, two rows are checked and false is returned.
            for (InfoByDataDTO person : dataList) {
                if (twoConfirm) {
                    if (person.getTotalScore() == null) {
                        errorMsg = "调整后分值不能为空！";
                        break;
                    }
                } else {
                    if (person.getTobSecondScore() == null) {
                        errorMsg = "调整后分值不能为空！";
                        break;
                    }
                }
            }
        }

        // isShowMsg changes only whether the message appears, not the result, which lets
        // updateConfirmButton reuse this check silently.
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isShowMsg) {
                showMessage(errorMsg);
            }
            return false;
        }
        return true;
    }

    /**
     * Closes the screen without submitting, so edits held in dataList are dropped.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment_score);

        // The order matters: initViews needs the found views, and bindListeners needs the adapter
        // that initViews creates in setupAdapter.
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        rcyPerson = findViewById(R.id.rcyPerson);
        btnOk = findViewById(R.id.btnOk);
        lltOriginColumn = findViewById(R.id.lltOriginColumn);
        imvOriginalSort = findViewById(R.id.imvOriginalSort);
        lltSecondColumn = findViewById(R.id.lltSecondColumn);
        imvSecondSort = findViewById(R.id.imvSecondSort);
        lltFinalColumn = findViewById(R.id.lltFinalColumn);
        tvFinalColumn = findViewById(R.id.tvFinalColumn);
        imvFinalSort = findViewById(R.id.imvFinalSort);
    }

    private void initViews() {
        tvTitle.setText("调整分值");

        // dataList is never null after this line, even when the extra is missing, so later checks
        // see an empty list rather than null.
        dataList = new ArrayList<>();
        List<InfoByDataDTO> tmpList = (List<InfoByDataDTO>) getIntent().getSerializableExtra("personList");

        if (!ListUtil.isNullList(tmpList)) {
            dataList.addAll(tmpList);
            // Only the first person's state is read, and CONFIRM_TWO or COMPLETED turns on
            // second-confirmation mode. An empty list leaves twoConfirm false, and checkParams
            // then reports the data error.
            InfoByDataDTO firstPerson = tmpList.get(0);
            twoConfirm = firstPerson.getCurrentState() == AssessmentCurrentState.CONFIRM_TWO.getValue()
                    || firstPerson.getCurrentState() == AssessmentCurrentState.COMPLETED.getValue();
        }

        if (twoConfirm) {
            lltOriginColumn.setVisibility(View.GONE);
            lltSecondColumn.setVisibility(View.VISIBLE);
            tvFinalColumn.setText("最终调整(分)");

            btnOk.setText("发布");
        } else {
            lltOriginColumn.setVisibility(View.VISIBLE);
            lltSecondColumn.setVisibility(View.GONE);
            tvFinalColumn.setText("调整后(分)");

            btnOk.setText("确认");
        }

        setupAdapter();
        // Styles the button once for the incoming data, before any edit happens.
        updateConfirmButton();
    }

    private void bindListeners() {
        adapter.setOnScoreTextWatcher(new AdjustmentScoreAdapter.OnScoreTextWatcher() {
            @Override
            public void onTextChanged(String editable, int position) {
                // Each edit is written straight into the row object, into the same field that
                // checkParams validates and buildConfirmRequest sends. Whatever
                // StringUtils.toInteger returns is stored, so a null result makes the row fail
                // validation.
                if (twoConfirm) {
                    InfoByDataDTO person = adapter.getDataByPosition(position);
                    person.setTotalScore(StringUtils.toInteger(editable));
                } else {
                    InfoByDataDTO person = adapter.getDataByPosition(position);
                    person.setTobSecondScore(StringUtils.toInteger(editable));
                }
                updateConfirmButton();
            }
        });

        // 确认
        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // The proxy is created on the first click and kept per listener, and a true result
                // drops the click.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AdjustmentScoreActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }

                // Validation runs again with messages shown, because the button stays clickable
                // even when styled as disabled.
                if (checkParams(true)) {
                    submitConfirm();
                }
            }
        });

        // 原始分值排序
        lltOriginColumn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AdjustmentScoreActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }

                if (ListUtil.isNullList(dataList)) {
                    showMessage("数据错误");
                    return;
                }
                // The flag is toggled before sorting. The first click goes false to true and sorts
                // with DataComparator(0, 0), the second with (1, 0), and the icons mark this
                // column as the active one.
                originSortAscending = !originSortAscending;
                imvOriginalSort.setImageResource(R.drawable.icon_comparator_sort_blue);
                imvSecondSort.setImageResource(R.drawable.icon_comparator_sort_gery);
                imvFinalSort.setImageResource(R.drawable.icon_comparator_sort_gery);
                if (originSortAscending) {
                    Collections.sort(dataList, new DataComparator(0, 0));
                } else {
                    Collections.sort(dataList, new DataComparator(1, 0));
                }
                // After the in-place sort the adapter is only notified, so rows are rebound from
                // the reordered list.
                adapter.notifyDataSetChanged();
            }
        });
        // 二次确认排序
        lltSecondColumn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AdjustmentScoreActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }

                if (ListUtil.isNullList(dataList)) {
                    showMessage("数据错误");
                    return;
                }
                // Same toggle as the original column but with column argument 1, and its own flag,
                // so each column keeps its own last direction.
                secondSortAscending = !secondSortAscending;
                imvOriginalSort.setImageResource(R.drawable.icon_comparator_sort_gery);
                imvSecondSort.setImageResource(R.drawable.icon_comparator_sort_blue);
                imvFinalSort.setImageResource(R.drawable.icon_comparator_sort_gery);
                if (secondSortAscending) {
                    Collections.sort(dataList, new DataComparator(0, 1));
                } else {
                    Collections.sort(dataList, new DataComparator(1, 1));
                }
                adapter.notifyDataSetChanged();
            }
        });
        // 调整后/最终调整排序
        lltFinalColumn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AdjustmentScoreActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }

                if (ListUtil.isNullList(dataList)) {
                    showMessage("数据错误");
                    return;
                }
                finalSortAscending = !finalSortAscending;
                imvOriginalSort.setImageResource(R.drawable.icon_comparator_sort_gery);
                imvSecondSort.setImageResource(R.drawable.icon_comparator_sort_gery);
                imvFinalSort.setImageResource(R.drawable.icon_comparator_sort_blue);
                // The direction is 0 when the toggle is set and 1 otherwise. The column is 1 in
                // the first phase and 2 in second-confirmation mode, so with twoConfirm true the
                // first click builds DataComparator(0, 2).
                int ascDesc = finalSortAscending ? 0 : 1;
                int originSecond = 1;
                if (twoConfirm) {
                    originSecond = 2;
                }
                Collections.sort(dataList, new DataComparator(ascDesc, originSecond));

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateConfirmButton() {
        // Only appearance changes here; the background and text colour follow a silent checkParams
        // call.
        if (checkParams(false)) {
            btnOk.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundResource(R.drawable.btn_bg_disable);
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 构造发布参数
     */
    private AssessmentConfirmVO buildConfirmRequest() {
        // One entry per row is added in the current sort order, carrying assperId and the
        // active-phase score. The assessment id and confirm type come from the first row alone,
        // and submitConfirm is reached only after checkParams has ruled out an empty list.
        AssessmentConfirmVO confirmVO = new AssessmentConfirmVO();
        confirmVO.setEntId(PreferUtils.getEntId());

        List<AssessmentConfirmVO.DataRequests> requestList = new ArrayList<>();
        for (InfoByDataDTO dataPerson : dataList) {
            AssessmentConfirmVO.DataRequests dataRequests = new AssessmentConfirmVO.DataRequests();
            dataRequests.setAssperId(dataPerson.getAssperId());
            if (twoConfirm) {
                dataRequests.setTotalScore(dataPerson.getTotalScore());
            } else {
                dataRequests.setTotalScore(dataPerson.getTobSecondScore());
            }
            requestList.add(dataRequests);
        }
        confirmVO.setDataRequests(requestList);

        InfoByDataDTO firstPerson = dataList.get(0);
        confirmVO.setAssessmentId(firstPerson.getAssessmentId());
        confirmVO.setConfirmType(firstPerson.getAssessmentType());
        return confirmVO;
    }

    private void setupAdapter() {
        adapter = new AdjustmentScoreAdapter(activity);
        adapter.setTwoConfirm(twoConfirm);
        adapter.setDataList(dataList);
        rcyPerson.setLayoutManager(new LinearLayoutManager(activity));
        rcyPerson.setAdapter(adapter);
        rcyPerson.setNestedScrollingEnabled(false);
    }

    /**
     * 提交调整分值
     */
    private void submitConfirm() {
        // The loading dialog is shown before the request is queued and dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createExamineService().confirmData(buildConfirmRequest()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                // On success the server message is shown and AdjustmentScoreCompleteEvent is
                // posted on the default EventBus before the screen closes. On failure only the
                // message appears and the edits stay for another try.
                showMessage(tormevikBase.getMessage());
                EventBus.getDefault().post(new AdjustmentScoreCompleteEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

}
