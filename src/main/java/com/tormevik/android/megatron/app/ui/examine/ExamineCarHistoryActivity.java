/*
 * Shows the approval history of a single vehicle, given by the "entCarId" and "plateNumber" intent
 * extras. It hosts an ExamineCarHistoryFragment in R.id.lltFragment that lists the records. The
 * optional start and end time filter is stored in this activity. That range is pushed into the
 * fragment before each refresh, and it is also sent with the summary request in
 * requestExamineCarHistoryCount. onCreate must find views before reading the extras, because the
 * title is set there. The fragment is created before the click listeners, which call into it.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineCarHistoryCountVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.ExamineCarHistoryFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆历史记录
 */
public class ExamineCarHistoryActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private Button btnBack;
    private LinearLayout lltSearch;
    private TextView tvFilter;
    private TextView tvName;
    private TextView tvTimes;
    private TextView tvTotalAmount;
    private LinearLayout lltTimeFilter;
    private TextView tvTimeFilter;
    private ImageView imvTimeClear;
    /**
     * Identifies the vehicle for the fragment, the filter screen and the summary request.
     */
    private String entCarId;
    private String plateNumber;
    /**
     * Together with endTime this forms the active filter; both are null when no filter is active.
     */
    private String startTime;
    private String endTime;
    private ExamineCarHistoryFragment examineCarHistoryFragment;

    private void bindClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToExamineCarHistoryFilterActivity(activity, entCarId);
            }
        });
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen is opened with the current range. On RESULT_OK it returns the
                // new range, which is stored, shown, and pushed to the fragment before the list
                // reloads.
                AppRouterTool.goToExamineCarHistoryFilterActivity(activity, startTime, endTime, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        startTime = intent.getStringExtra("startTime");
                        endTime = intent.getStringExtra("endTime");
                        updateTimeFilterView();
                        //刷新列表
                        examineCarHistoryFragment.setStartEndTime(startTime, endTime);
                        examineCarHistoryFragment.refreshListView();
                    }
                });
            }
        });
        tvTimeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown range re-opens the same filter screen as the filter button.
                tvFilter.callOnClick();
            }
        });
        imvTimeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the range sets both times to null; the fragment then reloads with no
                // time limit.
                startTime = null;
                endTime = null;
                updateTimeFilterView();
                //刷新列表
                examineCarHistoryFragment.setStartEndTime(startTime, endTime);
                examineCarHistoryFragment.refreshListView();
            }
        });
    }

    /**
     * 更新时间过滤控件
     */
    private void updateTimeFilterView() {
        // The range is shown only when both ends are set; if either is empty the whole row is
        // hidden. Example: "A" and "B" display as "A 至 B".
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            lltTimeFilter.setVisibility(View.GONE);
        } else {
            lltTimeFilter.setVisibility(View.VISIBLE);
            tvTimeFilter.setText(String.format("%s 至 %s", startTime, endTime));
        }
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnBack = (Button) findViewById(R.id.btnBarBack);
        lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTimes = (TextView) findViewById(R.id.tvTimes);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        lltTimeFilter = (LinearLayout) findViewById(R.id.lltTimeFilter);
        tvTimeFilter = (TextView) findViewById(R.id.tvTimeFilter);
        imvTimeClear = (ImageView) findViewById(R.id.imvTimeClear);
    }

    private void initFragment() {
        // Built with the vehicle id read just before, so readIntentExtras must set entCarId before
        // this runs.
        examineCarHistoryFragment = ExamineCarHistoryFragment.newInstance(entCarId);
        examineCarHistoryFragment.bindParent(activity, R.id.lltFragment);
        examineCarHistoryFragment.refreshListView();
    }

    private void readIntentExtras() {
        entCarId = getIntent().getStringExtra("entCarId");
        plateNumber = getIntent().getStringExtra("plateNumber");

        // The plate number goes through StringUtils.isEmptyByString before formatting into "%s记录".
        tvTitle.setText(String.format("%s记录", StringUtils.isEmptyByString(plateNumber)));

        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This receives the saved state and is called before super.onCreate.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_car_history);
        findViews();
        readIntentExtras();
        bindClickListeners();
    }

    /**
     * Delivered on the main thread, so the fragment refresh can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(ExamineListRefreshEvent event) {
        examineCarHistoryFragment.refreshListView();
    }

    /**
     * Asks the server for the summary of this vehicle, scoped to the company id in preferences and
     * the current time range. It shows the name, count and total amount, and a null data payload
     * leaves the old text in place.
     */
    public void requestExamineCarHistoryCount() {
        RetrofitManager.createExamineService().getExamineCarHistoryCount(PreferUtils.getEntId(), entCarId, startTime, endTime)
                .enqueue(new MegatronCallback<ExamineCarHistoryCountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ExamineCarHistoryCountVO> response) {
                // A failure shows the server's message and leaves the summary views unchanged.
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ExamineCarHistoryCountVO> response) {
                ExamineCarHistoryCountVO count = response.getData();
                if (count != null) {
                    tvName.setText(count.getName());
                    tvTimes.setText(String.format("%s次", StringUtils.isEmptyByString(count.getTimes())));
                    tvTotalAmount.setText(String.format("%s元", StringUtils.isEmptyByString(count.getTotalAmount())));
                }
            }
        });
    }
}
