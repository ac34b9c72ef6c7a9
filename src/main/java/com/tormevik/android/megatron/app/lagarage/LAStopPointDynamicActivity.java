/*
 * Shows, as a fixed list, the points a vehicle passed during a time range given by the caller. The
 * car id and start and end Calendars are read from the launching intent in initViews, formatted,
 * and sent in one request; the points that come back are appended to the list shared with the
 * adapter. Pulling to refresh and to load more are both off, so that single request is the list's
 * only source.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.TaskPointVo;
import com.tormevik.android.megatron.app.lagarage.adapter.LADynamicFragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 车辆途经点动态（静态列表）
 */
public class LAStopPointDynamicActivity extends CommonActivity {

    private XListView dynamicListView;

    private LADynamicFragmentAdapter dynamicAdapter;

    /**
     * Shared with the adapter, so points are added in place rather than by replacing the list.
     */
    private List<TaskPointVo> taskPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastop_point_dynamic);
        findViews();
        initViews();
    }

    private void findViews() {
        dynamicListView = (XListView) findViewById(R.id.lvDynamic);
    }

    private void initViews() {
        TextView tevTitle = (TextView) findViewById(R.id.tevtitle);
        tevTitle.setText("动态");

        dynamicAdapter = new LADynamicFragmentAdapter(this, taskPoints);
        dynamicListView.setAdapter(dynamicAdapter);
        // The whole range comes back in one reply, so no paging gestures are offered.
        dynamicListView.setPullLoadEnable(false);
        dynamicListView.setPullRefreshEnable(false);
        Intent intent = getIntent();
        String carId = intent.getStringExtra("carId");
        // Both time extras must be Calendar objects; getTime is called on them directly, so a
        // missing extra throws.
        Calendar startTime = (Calendar) intent.getSerializableExtra("startTime");
        Calendar endTime = (Calendar) intent.getSerializableExtra("endTime");
        requestCarSpecialPoint(carId, startTime, endTime);
    }

    public void btnBarBack_Click(View v) {
        // Closes the screen without setting a result.
        this.finish();
    }


    /**
     * 根据车辆id和时间段获取车辆的途经点列表
     *
     * @param carId 车辆id
     * @param startTime 开始时间
     * @param endTime 结束时间
     *
     */
    public void requestCarSpecialPoint(String carId, Calendar startTime, Calendar endTime) {

        // Both bounds use the same pattern, including the colon after the date, for the request.
        String start = DateUtil.convertDateFormat(startTime.getTime(), "yyyy-MM-dd: HH:mm:ss");
        String end = DateUtil.convertDateFormat(endTime.getTime(), "yyyy-MM-dd: HH:mm:ss");

        RetrofitManager.createDynamicService()
                .getCarSpecialPoint(carId, start, end)
                .enqueue(new MegatronCallback<List<TaskPointVo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<TaskPointVo>> tormevikBase) {

                List<TaskPointVo> dataList = tormevikBase.getData();
                // A null reply adds nothing, but the adapter is still told to redraw.
                if (dataList != null) {
                    LAStopPointDynamicActivity.this.taskPoints.addAll(dataList);
                }
                dynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<TaskPointVo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
}
