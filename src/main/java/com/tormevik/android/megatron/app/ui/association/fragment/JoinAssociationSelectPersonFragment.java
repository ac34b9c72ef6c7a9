/*
 * Lists enterprise persons page by page so some can be picked to join an association, and keeps
 * the picks in a map keyed by personId. newInstanceBySelect stores the association id, vehicle
 * type and earlier picks as arguments, and onCreateView reads them back, builds the adapter around
 * the same map and attaches the click handler. Each page load goes through onRequestData to
 * getEntPersonList with the current keyword. A reply for a keyword that has since changed is
 * dropped; otherwise the page is appended, the selectable count is updated and the host activity's
 * checkData runs. Clicks toggle eligible persons in the map and notify an optional
 * OnCheckedListeners.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.common.AuditStatus;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectPersonActivity;
import com.tormevik.android.megatron.app.ui.association.adapter.JoinAssociationSelectPersonAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择加入机构的人员列表
 */
public class JoinAssociationSelectPersonFragment extends PaginationListFragment<JoinAssociationSelectPersonVO> implements PaginationListFragment.RequestProxy {

    private JoinAssociationSelectPersonAdapter selectPersonAdapter;
    /**
     * Keyed by personId, so one person is held at most once. The same instance goes to the adapter
     * through setSelectCarMap, and getSelectCarMap returns the field itself, so callers get the
     * live map rather than a copy.
     */
    private HashMap<String, JoinAssociationSelectPersonVO> selectCarMap = new HashMap<>();
    /**
     * Counts loaded persons who pass the eligibility rule. It is reset on page 1 and grows with
     * each later page, so it covers only the pages loaded so far.
     */
    private int canSelectTotalNum = 0;
    private String associationId;
    private String keyWord;
    /**
     * Chooses the eligibility rule: NON_MOTOR needs only the identity check to pass, while any
     * other value also needs the driving licence audit to pass.
     */
    private int vehicleType = MotorVehicleType.MOTOR.getValue();

    private OnCheckedListeners onCheckedListeners;

    private void initRefreshListener() {
        selectPersonAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                JoinAssociationSelectPersonVO selectedVO = selectPersonAdapter.getDataByPosition(position);
                // The already-joined check comes first, so joined or pending persons are rejected
                // with that message before their audit states are looked at.
                if (selectedVO.isJion()) {
                    showMessage("此人已在所选监管机构中或审批中!");
                    return;
                }
                AuditStatus personStatus = AuditStatus.getEnumForId(selectedVO.getVerifiedStatus());

                // These checks match the rule in updateCanSelectTotalNum; if one changes without
                // the other, the selectable count no longer matches what a click accepts.
                if (vehicleType == MotorVehicleType.NON_MOTOR.getValue()) {
                    if (personStatus != AuditStatus.Pass) {
                        showMessage("此人未实名认证！");
                        return;
                    }
                } else {
                    AuditStatus licenseStatus = AuditStatus.getEnumForId(selectedVO.getDrivingLicenseAuditStatus());
                    if (personStatus != AuditStatus.Pass || licenseStatus != AuditStatus.Pass) {
                        showMessage("此人未实名认证或驾驶证认证！");
                        return;
                    }
                }
                // Toggle: a second click on a selected person removes them. Rejected persons never
                // reach this point, so they are never added.
                if (selectCarMap.containsKey(selectedVO.getPersonId())) {
                    selectCarMap.remove(selectedVO.getPersonId());
                } else {
                    selectCarMap.put(selectedVO.getPersonId(), selectedVO);
                }
                selectPersonAdapter.notifyDataSetChanged();

                // Runs after the map has changed, for both adds and removes, so the listener sees
                // the new selection state.
                if (onCheckedListeners != null) {
                    onCheckedListeners.onChecked(selectedVO, position);
                }
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            associationId = bundle.getString("associationId");
            vehicleType = bundle.getInt("type", MotorVehicleType.MOTOR.getValue());
            // Unchecked cast of the "OBJECT" argument; when it is absent the value is null and
            // initSelectCarMap leaves the map as it was.
            ArrayList<JoinAssociationSelectPersonVO> tempCarList = (ArrayList<JoinAssociationSelectPersonVO>) bundle.getSerializable("OBJECT");
            initSelectCarMap(tempCarList);
        }

        selectPersonAdapter = new JoinAssociationSelectPersonAdapter(activity);
        selectPersonAdapter.setType(vehicleType);
        selectPersonAdapter.setSelectCarMap(selectCarMap);
        selectPersonAdapter.setOffset(true);
        setPageSize(20);
        setAdapter(selectPersonAdapter);
        // Registering this fragment as the proxy routes every page load through onRequestData.
        setRequestProxy(this);
    }

    /**
     * The keys "associationId", "type" and "OBJECT" written here are the ones initViews reads
     * back.
     */
    public static JoinAssociationSelectPersonFragment newInstanceBySelect(String associationId, int vehicleType,
                                                                          ArrayList<JoinAssociationSelectPersonVO> selectedPersonList) {
        JoinAssociationSelectPersonFragment fragment = new JoinAssociationSelectPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("associationId", associationId);
        bundle.putInt("type", vehicleType);
        bundle.putSerializable("OBJECT", selectedPersonList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * nextPage 1 means a fresh list, so the count restarts there. For example, if page 1 has 3
     * eligible persons and page 2 has 2, the count becomes 5; a later refresh starts again from 0.
     */
    private void updateCanSelectTotalNum(List<JoinAssociationSelectPersonVO> dataList, int nextPage) {
        if (nextPage == 1) {
            canSelectTotalNum = 0;
        }
        for (JoinAssociationSelectPersonVO personVO : dataList) {
            AuditStatus personStatus = AuditStatus.getEnumForId(personVO.getVerifiedStatus());

            if (vehicleType == MotorVehicleType.NON_MOTOR.getValue()) {
                if (!personVO.isJion() && personStatus == AuditStatus.Pass) {
                    canSelectTotalNum++;
                }
            } else {
                AuditStatus licenseStatus = AuditStatus.getEnumForId(personVO.getDrivingLicenseAuditStatus());
                if (!personVO.isJion() && personStatus == AuditStatus.Pass && licenseStatus == AuditStatus.Pass) {
                    canSelectTotalNum++;
                }
            }
        }
    }

    private void initSelectCarMap(ArrayList<JoinAssociationSelectPersonVO> tempCarList) {
        // A null or empty list keeps the current map; otherwise the map is replaced, and a
        // personId that appears twice keeps its last entry.
        if (ListUtil.isNotNullList(tempCarList)) {
            selectCarMap.clear();
            for (JoinAssociationSelectPersonVO selectedCarVO : tempCarList) {
                selectCarMap.put(selectedCarVO.getPersonId(), selectedCarVO);
            }
        }
    }

    public int getCanSelectTotalNum() {
        return canSelectTotalNum;
    }

    public HashMap<String, JoinAssociationSelectPersonVO> getSelectCarMap() {
        return selectCarMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initViews must run before initRefreshListener, because the listener is attached to
        // selectPersonAdapter.
        initViews();
        initRefreshListener();

        return view;
    }

    @Override
    public void onRequestData(final int nextPage, final int pageSize) {
        // The keyword is captured when the request is sent so onSuccess can compare it with the
        // keyword current at reply time.
        final String currentKeyWord = keyWord;

        MegatronCallback<List<JoinAssociationSelectPersonVO>> callback = new MegatronCallback<List<JoinAssociationSelectPersonVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<JoinAssociationSelectPersonVO>> result) {
                // 判断keyWord是否改变，则忽略这次请求返回的数据
                if (StringUtils.isNotEmpty(currentKeyWord) && !currentKeyWord.equals(keyWord))
                    return;

                // The page is added and the count updated before checkData is called, so the
                // activity sees the new count. When the captured keyword was empty, the reply is
                // always accepted.
                requestSuccess(result.getData(), nextPage);
                updateCanSelectTotalNum(result.getData(), nextPage);
                if (activity instanceof JoinAssociationSelectPersonActivity) {
                    JoinAssociationSelectPersonActivity personActivity =
                            (JoinAssociationSelectPersonActivity) activity;
                    personActivity.checkData();
                }

            }

            @Override
            public void onFailure(TormevikBase<List<JoinAssociationSelectPersonVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Called after both success and failure, so the base class can end its loading
                // state either way.
                requestFinish(nextPage);
            }

        };
        RetrofitManager.createUnicronService()
                .getEntPersonList(PreferUtils.getEntId(), associationId, currentKeyWord, pageSize, nextPage).enqueue(callback);

    }

    /**
     * Only stores the keyword; it takes effect on the next request, and this method does not start
     * one.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners onCheckedListeners) {
        this.onCheckedListeners = onCheckedListeners;
    }

    public interface OnCheckedListeners {
        void onChecked(JoinAssociationSelectPersonVO vo, int position);
    }

}
