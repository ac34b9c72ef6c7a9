/*
 * Paged list of driving-behavior details, queried either by organization (dimensionalityType 1) or
 * by driver (2). The base pagination fragment calls onRequestData, which fills the shared alarmDTO
 * with the behavior type. It then sends the DTO to behaviorList with paging, or to
 * queryTimesDetails without paging. refreshData lets the host swap in a new DTO. Tapping a row
 * opens the per-alarm driver screen with a copy of the DTO that carries that row's alarm code and
 * name.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmType;
import com.tormevik.android.megatron.app.lagarage.adapter.BehaviorDetailsAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 获取驾驶行为详情列表。按组织机构或者驾驶员查询
 */
public class BehaviorDetailsFragment extends PaginationListFragment<BehaviorAlarmDetailsVO> implements PaginationListFragment.RequestProxy {
    private BehaviorDetailsAdapter detailsAdapter;
    private int behaviorType;//驾驶行为类型
    /**
     * Any value other than 2 takes the organization path in onRequestData.
     */
    private int dimensionalityType;//按组织机构：1或按驾驶员：2
    
    /**
     * Changed in place by onRequestData on every request, so the fields it clears stay cleared for
     * later taps and requests.
     */
    private BehaviorAlarmDTO alarmDTO;

    public static BehaviorDetailsFragment newInstance(int behaviorType, int dimensionalityType, BehaviorAlarmDTO alarmDTO) {
        BehaviorDetailsFragment fragment = new BehaviorDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", behaviorType);
        bundle.putInt("dimensionalityType", dimensionalityType);
        bundle.putSerializable("alarmDTO", alarmDTO);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These defaults apply only when a key is missing: the value of ALL for the behavior
            // type, and organization mode.
            behaviorType = bundle.getInt("type", BehaviorAlarmType.ALL.getValue());
            dimensionalityType = bundle.getInt("dimensionalityType", 1);
            alarmDTO = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
        }
        detailsAdapter = new BehaviorDetailsAdapter(activity);
        detailsAdapter.setDimensionalityType(dimensionalityType); // 查询方式
        setAdapter(detailsAdapter);
        setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    private void bindListeners() {
        detailsAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                BehaviorAlarmDetailsVO item = detailsAdapter.getDataByPosition(position);
                // These are written into a copy, so the alarmDTO that onRequestData sends keeps
                // its own alarm code and name.
                BehaviorAlarmDTO itemDTO = copyOf(alarmDTO);
                itemDTO.setAlarmCode(item.getAlarmCode()); // 报警事件
                itemDTO.setAlarmName(item.getAlarmName());
                AppRouterTool.goToDrivingBehaviorCodeDriverActivity(activity, itemDTO);
            }
        });
    }

    /**
     * Deep copy by Java serialization: the object graph is written to a byte array and read back
     * as new objects. BehaviorAlarmDTO and everything it holds must be Serializable; otherwise the
     * IOException is rethrown unchecked as IllegalStateException.
     */
    private static BehaviorAlarmDTO copyOf(BehaviorAlarmDTO src) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(src);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (BehaviorAlarmDTO) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        if (alarmDTO == null) {
            return;
        }
        // The behavior type from the arguments is applied again on each request, so a DTO passed
        // in through refreshData is filtered by it as well.
        alarmDTO.setBehavioralClassification(behaviorType);
        alarmDTO.setPersonName(null);

        MegatronCallback<List<BehaviorAlarmDetailsVO>> callback = new MegatronCallback<List<BehaviorAlarmDetailsVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<BehaviorAlarmDetailsVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<BehaviorAlarmDetailsVO>> response) {
                List<BehaviorAlarmDetailsVO> list = response.getData();
                requestSuccess(list, pageIndex);
                // A driver query returns everything in one call, so after the first result the
                // list is marked as having no further pages.
                if (dimensionalityType == 2) {
                    setNoMoreData(); // 按驾驶员查询无分页
                }
            }
        };

        // Each branch clears the id used by the other mode: driver mode drops entId and sends no
        // page fields, while organization mode drops ymDriverId and sets pageIndex and pageSize.
        if (dimensionalityType == 2) {
            //按驾驶员查询
            alarmDTO.setEntId(null);
            // Refresh is turned off for driver mode here and turned back on in refreshData.
            setRefresh(false);
            RetrofitManager.createCarService().queryTimesDetails(alarmDTO).enqueue(callback);
        } else {
            //按组织机构查询
            alarmDTO.setYmDriverId(null);
            alarmDTO.setPageIndex(pageIndex);
            alarmDTO.setPageSize(pageSize);
            RetrofitManager.createCarService().behaviorList(alarmDTO).enqueue(callback);
        }
    }
    
    /**
     * Only replaces the DTO and does not request data itself; the next onRequestData uses the new
     * object and changes it in place.
     */
    public void refreshData(BehaviorAlarmDTO requestDTO) {
        this.alarmDTO = requestDTO;
        if (dimensionalityType == 2) {
            setRefresh(true);
        }
    }
}
