/*
 * Lists the devices bound to a waybill, received as a serialized list in the "OBJECT" extra, and
 * opens the track of the device the user taps. After the list is shown, one terminal-detail
 * request per device fills in that device's organization name and state and redraws the list.
 * initViews creates the adapter that bindListener then attaches the click to, so these two must
 * run in that order.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalDetailVO;
import com.tormevik.android.megatron.app.bill.adapter.SelectDeviceViewTrackAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

public class SelectDeviceViewTrackActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvHint;
    private RecyclerView rcyDeviceList;

    private SelectDeviceViewTrackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device_view_track);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvHint = findViewById(R.id.tvHint);
        rcyDeviceList = findViewById(R.id.rcyDeviceList);
    }

    private void initViews() {
        tvTitle.setText("选择设备");

        // The cast is unchecked; a missing extra gives null, which skips the hint and the detail
        // requests but is still handed to the adapter.
        List<OrderBindDeviceListVO> data = (List<OrderBindDeviceListVO>) getIntent().getSerializableExtra("OBJECT");
        if (data != null) {
            // The hint shows the device count, so a list of 3 devices reads "该运单可查看3个设备轨迹…".
            tvHint.setText(String.format("该运单可查看%d个设备轨迹，请选择查看相应设备的轨迹", data.size()));
        }
        setupDeviceList(data);
        fetchTerminalDetails(data);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                OrderBindDeviceListVO deviceListVO = adapter.getDataByPosition(position);
                // The tapped entry is passed as is, including any organization name and state
                // already filled in by the detail requests.
                OrderUtil.showDeviceTrack(activity, deviceListVO);
            }
        });
    }

    private void setupDeviceList(List<OrderBindDeviceListVO> deviceList) {
        adapter = new SelectDeviceViewTrackAdapter(activity);
        adapter.setDataList(deviceList);
        rcyDeviceList.setAdapter(adapter);
        rcyDeviceList.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off for the list.
        rcyDeviceList.setNestedScrollingEnabled(false);
    }

    /**
     * Requests run side by side, one per device, and finish in any order; each one updates only
     * the entry it captured. With 3 devices there are 3 requests and up to 3 failure toasts.
     */
    private void fetchTerminalDetails(List<OrderBindDeviceListVO> deviceList) {
        if (deviceList != null) {
            for (final OrderBindDeviceListVO deviceListVO : deviceList) {
                RetrofitManager.createCarService().getTerminalDetail(deviceListVO.getDeviceNumber())
                        .enqueue(new MegatronCallback<TerminalDetailVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<TerminalDetailVO> baseResult) {
                        ToastUtil.tosatMessage(activity, baseResult.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<TerminalDetailVO> baseResult) {
                        TerminalDetailVO detailVO = baseResult.getData();
                        // An empty response body leaves the entry unchanged; otherwise the whole
                        // list is redrawn because the updated entry's position is not tracked.
                        if (detailVO != null) {
                            deviceListVO.setOrgName(detailVO.getOrgName());
                            deviceListVO.setState(detailVO.getState());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

}
