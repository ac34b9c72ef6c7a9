/*
 * Shows a vehicle's start and end positions with their times and a list of its parking stops
 * grouped by calendar day. The host passes the stops through setData, which copies them into the
 * list the adapter reads, rebuilds the day groups in the map the adapter also holds, and redraws.
 * Row taps are passed on as raw positions through OnStopItemClickListener. setStartText and
 * setEndText write straight to the views, so they need onCreateView to have run; setData and
 * clearData can be called before that.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsSpecialVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsVo;
import com.tormevik.android.megatron.app.lagarage.adapter.LAStopPointFragmentAdapter;
import com.tormevik.android.megatron.app.latask.widget.NoScrollListView;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 停车点轨迹页
 *
 */
public class LAStopPointFragment extends CommonFragment {
    private TextView startPointView; //开始定位点位置
    private TextView startTimeView;
    private TextView endPointView;
    private TextView endTimeView;
    private NoScrollListView stopListView;

    private LAStopPointFragmentAdapter stopAdapter;

    private String dataId;

    private OnStopItemClickListener stopItemClickListener;

    /**
     * Filled in place by setData, because the adapter keeps a reference to this same list.
     */
    private List<CarGpsSpecialVo> stopList = new ArrayList<>();

    /**
     * 停车分组。key:停车日期 value:停车分组内包含的索引
     */
    private LinkedHashMap<String, List<Integer>> stopIndexByDate = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_lastop_point, container, false);
        findViews(view);
        initViews();
        bindListener();
        return view;
    }

    private void findViews(View view) {
        startPointView = view.findViewById(R.id.tvStartPoint);
        startTimeView = view.findViewById(R.id.tvStartTime);
        endPointView = view.findViewById(R.id.tvEndPoint);
        endTimeView = view.findViewById(R.id.tvEndTime);
        stopListView = view.findViewById(R.id.lvStop);
    }

    private void initViews() {
        stopAdapter = new LAStopPointFragmentAdapter(activity, stopList);
        // List and map are handed over once here, so later changes to either are seen after
        // notifyDataSetChanged.
        stopAdapter.setPositionMap(stopIndexByDate);
        stopListView.setAdapter(stopAdapter);
    }

    private void bindListener() {
        stopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LAStopPointFragment$1","onItemClick",new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) return;
                if (stopItemClickListener != null) {
                    // The position is the list row as clicked; the host maps it back to a stop.
                    stopItemClickListener.onStopItemClick(position);
                }
            }
        });
    }

    /**
     * 根据停车时间重新分组
     */
    private void groupStopsByDate() {
        stopIndexByDate.clear();
        // An empty list leaves the map cleared, so no day groups remain.
        if (!ListUtil.isNotNullList(stopList))
            return;

        for (int i = 0; i < stopList.size(); i++) {
            long visitTime = stopList.get(i).getLastStopGpsTime();

            // Keys hold only month and day, so stops with the same month and day share one group.
            // For example, two stops on one day and a third on the next give two keys, holding [0,
            // 1] and [2].
            String key = formatDate(visitTime);

            if (stopIndexByDate.containsKey(key)) {
                stopIndexByDate.get(key).add(i);
            } else {
                List<Integer> list = new ArrayList<>();
                list.add(i);
                stopIndexByDate.put(key, list);
            }
        }
    }

    private String formatDate(long milliseconds) {
        return DateUtil.convertDateFormat(new Date(milliseconds), "MM月dd日");
    }

    public void clearData() {
        // Each view is checked because this can run before onCreateView has created them.
        if (startPointView != null) {
            startPointView.setText("");
        }

        if (startTimeView != null) {
            startTimeView.setText("");
        }

        if (endPointView != null) {
            endPointView.setText("");
        }

        if (endTimeView != null) {
            endTimeView.setText("");
        }
        // Only the stop list is emptied here; the day map keeps its last groups until setData runs
        // again.
        if (stopAdapter != null && stopList != null) {
            stopList.clear();
            stopAdapter.notifyDataSetChanged();
        }
    }

    public void refreshList() {
        BaseAdapter adapter = stopAdapter;
        // The adapter is null before onCreateView; the data is still kept and shown once initViews
        // builds the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(List<CarGpsSpecialVo> stopList, String dataId) {
        stopIndexByDate.clear();
        this.stopList.clear();
        // The given list must not be null; its items are copied so later changes by the caller do
        // not reach the adapter.
        this.stopList.addAll(stopList);

        this.dataId = dataId;
        // Groups are rebuilt before the redraw so the adapter never pairs new stops with old
        // groups.
        groupStopsByDate();
        refreshList();
    }

    public void setStartText(String address, CarGpsVo gpsVo) {
        this.startPointView.setText(address);
        // Needs a non-null gpsVo and a created view; the time is shown to the second.
        this.startTimeView.setText(DateUtil.convertDateFormat(new Date(gpsVo.getMillisTime()), "yyyy-MM-dd HH:mm:ss"));
    }

    public void setEndText(String address, CarGpsVo gpsVo) {
        this.endPointView.setText(address);
        this.endTimeView.setText(DateUtil.convertDateFormat(new Date(gpsVo.getMillisTime()), "yyyy-MM-dd HH:mm:ss"));
    }

    public void setOnStopItemClickListener(OnStopItemClickListener stopItemClickListener) {
        this.stopItemClickListener = stopItemClickListener;
    }

    public interface OnStopItemClickListener {
        void onStopItemClick(int position);
    }

}
