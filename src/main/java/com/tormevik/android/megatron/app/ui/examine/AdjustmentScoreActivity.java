/*
 * Lets the user edit one score per person for a batch passed in through the intent, sort the rows
 * by column, and submit the whole batch. initViews copies the "personList" extra into dataList and
 * picks a mode from the first row's state. In two-confirm mode edits go to totalScore and the
 * button publishes; otherwise edits go to tobSecondScore. Every text change writes the parsed
 * value back into its row and re-runs checkParams silently to restyle the confirm button. A click
 * re-runs the check with prompts and, if it passes, sends the request from buildConfirmVO and
 * closes the page on success.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AdjustmentScoreCompleteEvent;
import com.tormevik.android.megatron.app.bean.examine.AssessmentConfirmVO;
import com.tormevik.android.megatron.app.bean.examine.AssessmentCurrentState;
import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.AdjustmentScoreAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.DataComparator;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分值调整页面
 */
public class AdjustmentScoreActivity extends CommonActivity {

    private TextView           titleView;           //标题
    private RecyclerView       personRecyclerView;  //人员列表的RecyclerView
    private Button             confirmButton;       //确认按钮
    private LinearLayout       originColumnLayout;  //原有

    private ImageView          originalSortIcon;    //原有排序sicon
    private LinearLayout       secondColumnLayout;  //第二次调整
    private ImageView          secondSortIcon;      //第二次调整排序icon
    private LinearLayout       finalColumnLayout;   //调整后的columnLayout
    private TextView           finalColumnText;     //调整后文字
    private ImageView          finalSortIcon;       //调整后sicon
    private AdjustmentScoreAdapter adapter;           //列表的adapter
    private List<InfoByDataDTO> dataList;            //列表数据

    /**
     * Each column keeps its own direction flag, and a click flips it before sorting. So the first
     * click on a column sorts with order 0 and the next click with order 1.
     */
    private boolean originalSortAscending;           //原有排序升降序
    private boolean secondSortAscending;             //第二次调整排序升降序
    private boolean finalSortAscending;              //调整后排序升降序
    /**
     * True only when the first row's current state is CONFIRM_TWO or COMPLETED, and it stays false
     * for an empty list. It selects which score field is edited, validated, sorted by the last
     * column and submitted.
     */
    private boolean twoConfirm;                      //是否两次确认

    /**
     * 校验参数
     *
     * @param showPrompt 是否显示提示语
     * @return 是否通过
     */
    private boolean checkParams(boolean showPrompt) {
        // A null msg means no problem has been found so far; only the first problem found is kept.
        String msg = null;
        if (ListUtil.isNullList(dataList)) {
            msg = "数据异常";
        }

        if (StringUtils.isEmpty(msg)) {
            // Only the field edited in the current mode is checked. The loop stops at the first
            // row with a null value, so one missing score fails the whole batch.
            for (InfoByDataDTO data : dataList) {
                if (twoConfirm) {
                    if (data.getTotalScore() == null) {
                        msg = "调整后分值不能为空！";
                        break;
                    }
                } else {
                    if (data.getTobSecondScore() == null) {
                        msg = "调整后分值不能为空！";
                        break;
                    }
                }

            }
        }

        // With showPrompt false the check is silent, which lets updateConfirmButton restyle the
        // button on every keystroke without showing messages.
        if (StringUtils.isNotEmpty(msg)) {
            if (showPrompt) {
                showMessage(msg);
            }
            return false;
        }
        return true;
    }

    /**
     * 获取布局中的控件
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        personRecyclerView = findViewById(R.id.rcyPerson);
        confirmButton = findViewById(R.id.btnOk);
        originColumnLayout = findViewById(R.id.lltOriginColumn);
        originalSortIcon = findViewById(R.id.imvOriginalSort);
        secondColumnLayout = findViewById(R.id.lltSecondColumn);
        secondSortIcon = findViewById(R.id.imvSecondSort);
        finalColumnLayout = findViewById(R.id.lltFinalColumn);
        finalColumnText = findViewById(R.id.tvFinalColumn);
        finalSortIcon = findViewById(R.id.imvFinalSort);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView.setText("调整分值");

        dataList = new ArrayList<>();
        // The rows are copied into a new list, so the sorting below reorders this copy and not the
        // list held in the intent extra.
        List<InfoByDataDTO > tmpList = (List<InfoByDataDTO>) getIntent().getSerializableExtra("personList");
        if (!ListUtil.isNullList(tmpList)) {
            dataList.addAll(tmpList);
            InfoByDataDTO data = tmpList.get(0);
            // The mode is decided from the first row only, and every row is then handled the same
            // way.
            twoConfirm = data.getCurrentState() == AssessmentCurrentState.CONFIRM_TWO.getValue() || data.getCurrentState() == AssessmentCurrentState.COMPLETED.getValue();
        }

        // Two-confirm mode hides the original column, shows the second-adjustment column, and
        // relabels the last column and the button; the other mode does the reverse.
        if (twoConfirm) {
            originColumnLayout.setVisibility(View.GONE);
            secondColumnLayout.setVisibility(View.VISIBLE);
            finalColumnText.setText("最终调整(分)");
            confirmButton.setText("发布");
        } else {
            originColumnLayout.setVisibility(View.VISIBLE);
            secondColumnLayout.setVisibility(View.GONE);
            finalColumnText.setText("调整后(分)");
            confirmButton.setText("确认");
        }

        // The adapter has to exist before bindListeners runs, because bindListeners attaches the
        // text watcher to it.
        initAdapter();

        // Styles the button for the incoming data, so it starts with the disabled look while any
        // score in the current mode is still null.
        updateConfirmButton();

    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // 监听输入框变化
        adapter.setOnScoreTextWatcher(new AdjustmentScoreAdapter.OnScoreTextWatcher() {
            // position indexes the adapter's rows. Whatever StringUtils.toInteger returns is
            // stored as is, and a null result counts as a missing score in checkParams.
            @Override
            public void onTextChanged(String content, int position) {
                if (twoConfirm) {
                    InfoByDataDTO data = adapter.getDataByPosition(position);
                    data.setTotalScore(StringUtils.toInteger(content));
                } else {
                    InfoByDataDTO data = adapter.getDataByPosition(position);
                    data.setTobSecondScore(StringUtils.toInteger(content));
                }

                // Re-evaluated on every change so the button's look follows whether all scores are
                // filled.
                updateConfirmButton();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only restyled and never disabled, so validation is repeated here,
                // with prompts, before submitting.
                if (checkParams(true)) {
                    submitData();
                }
            }
        });

        originColumnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isNullList(dataList)) {
                    showMessage("数据错误");
                } else {
                    // On the first click the flag goes from false to true and rows sort with
                    // DataComparator(0, 0); a second click sorts with DataComparator(1, 0). The
                    // clicked column's icon turns blue and the other two turn grey.
                    originalSortAscending = !originalSortAscending;
                    originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                    secondSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                    finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                    if (originalSortAscending) {
                        Collections.sort(dataList, new DataComparator(0, 0));
                    } else {
                        Collections.sort(dataList, new DataComparator(1, 0));
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });

        secondColumnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isNullList(dataList)) {
                    showMessage("数据错误");
                } else {
                    // Works the same way as the original column, but with comparator type 1.
                    secondSortAscending = !secondSortAscending;
                    originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                    secondSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                    finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                    if (secondSortAscending) {
                        Collections.sort(dataList, new DataComparator(0, 1));
                    } else {
                        Collections.sort(dataList, new DataComparator(1, 1));
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });

        finalColumnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isNullList(dataList)) {
                    showMessage("数据错误");
                } else {
                    finalSortAscending = !finalSortAscending;
                    originalSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                    secondSortIcon.setImageResource(R.drawable.icon_comparator_sort_gery);
                    finalSortIcon.setImageResource(R.drawable.icon_comparator_sort_blue);
                    int order = finalSortAscending ? 0 : 1;
                    // The final column sorts by type 2 in two-confirm mode and by type 1
                    // otherwise, which is the type the second column uses.
                    int type = twoConfirm ? 2 : 1;
                    Collections.sort(dataList, new DataComparator(order, type));
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 更新按钮的状态
     */
    private void updateConfirmButton() {
        // Only the background and text colour change here; the click listener stays active in both
        // cases.
        if (checkParams(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 构造提交数据及提交参数
     */
    private AssessmentConfirmVO buildConfirmVO() {
        AssessmentConfirmVO vo = new AssessmentConfirmVO();
        vo.setEntId(PreferUtils.getEntId());
        List<AssessmentConfirmVO.DataRequests> mList = new ArrayList<>();
        // Builds one request per row, in current list order, carrying assperId and the score field
        // of the current mode.
        for (InfoByDataDTO data : dataList) {
            AssessmentConfirmVO.DataRequests mRequests = new AssessmentConfirmVO.DataRequests();
            mRequests.setAssperId(data.getAssperId());
            if (twoConfirm) {
                mRequests.setTotalScore(data.getTotalScore());
            } else {
                mRequests.setTotalScore(data.getTobSecondScore());
            }

            mList.add(mRequests);
        }
        vo.setDataRequests(mList);
        // Index 0 exists here because submitData is only reached after checkParams has rejected an
        // empty list. The assessment id and confirm type for the whole batch come from the first
        // row.
        InfoByDataDTO dataDTO = dataList.get(0);
        vo.setAssessmentId(dataDTO.getAssessmentId());
        vo.setConfirmType(dataDTO.getAssessmentType());
        return vo;
    }

    /**
     * 初始化列表的adapter
     */
    private void initAdapter() {
        adapter = new AdjustmentScoreAdapter(activity);
        adapter.setTwoConfirm(twoConfirm);
        adapter.setDataList(dataList);
        personRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        personRecyclerView.setAdapter(adapter);
        personRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 提交分值调整数据
     */
    private void submitData() {
        // The load dialog shown here is dismissed in onFinish after both success and failure.
        getLoadDialog().show();
        RetrofitManager.createExamineService().confirmData(buildConfirmVO()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseDTO) {
                showMessage(responseDTO.getMessage());
                // Posted before finish, so EventBus subscribers learn the batch was saved before
                // this page closes.
                EventBus.getDefault().post(new AdjustmentScoreCompleteEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseDTO) {
                // On failure the page stays open with the edited scores kept, so the user can
                // submit again.
                showMessage(responseDTO.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

        });
    }

    /**
     * Public with a single View argument, which is the form an android:onClick attribute in a
     * layout requires.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are looked up before initViews uses them, and initViews creates
        // the adapter that bindListeners attaches to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjustment_score);
        findViews();
        initViews();
        bindListeners();
    }
}
