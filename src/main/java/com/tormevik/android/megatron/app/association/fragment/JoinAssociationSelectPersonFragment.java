/*
 * Shows a paged list of people, 20 per page, from which the user picks people to add to an
 * association. The selection lives in selectPersonMap, keyed by personId; it is seeded from the
 * fragment arguments, and the same map is shared with the adapter and the host. A click can toggle
 * a person only if they pass every eligibility check. They must not already be joined, and their
 * real-name verification must be Pass. For motor vehicles, the default type, their driving licence
 * audit must also be Pass. countSelectablePersons applies the same checks page by page, so
 * canSelectTotalNum counts exactly the people a click could select. As with the car picker, a
 * stale keyword drops the response, and each accepted page triggers
 * JoinAssociationSelectPersonActivity.checkData.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.JoinAssociationSelectPersonActivity;
import com.tormevik.android.megatron.app.association.adapter.JoinAssociationSelectPersonAdapter;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加入监管机构选择人员
 */
public class JoinAssociationSelectPersonFragment extends PaginationListFragment<JoinAssociationSelectPersonVO>
        implements PaginationListFragment.RequestProxy {

    private String associationId;
    private String keyWord;
    private JoinAssociationSelectPersonAdapter selectPersonAdapter;
    /**
     * Shared by reference with the adapter, through setSelectCarMap, and with the host, through
     * getSelectCarMap.
     */
    private HashMap<String, JoinAssociationSelectPersonVO> selectPersonMap = new HashMap<>();

    // 可以选中总数
    private int canSelectTotalNum = 0;
    // 默认为机动车
    private int vehicleType = MotorVehicleType.MOTOR.getValue();

    private OnCheckedListeners checkedListener;

    /**
     * The "associationId", "type" and "OBJECT" keys must match the ones initViews reads back.
     */
    public static JoinAssociationSelectPersonFragment newInstanceBySelect(String associationId, int vehicleType, ArrayList<JoinAssociationSelectPersonVO> selectedPersonList) {
        JoinAssociationSelectPersonFragment fragment = new JoinAssociationSelectPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("associationId", associationId);
        bundle.putInt("type", vehicleType);
        bundle.putSerializable("OBJECT", selectedPersonList);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            associationId = bundle.getString("associationId");
            // If "type" is missing, the motor type is used, which also requires a passed driving
            // licence audit.
            vehicleType = bundle.getInt("type", MotorVehicleType.MOTOR.getValue());
            ArrayList<JoinAssociationSelectPersonVO> selectPersonList = (ArrayList<JoinAssociationSelectPersonVO>) bundle.getSerializable("OBJECT");
            // 恢复已选择的人员
            restoreSelectedPersons(selectPersonList);
        }

        selectPersonAdapter = new JoinAssociationSelectPersonAdapter(activity);
        // The adapter receives the same vehicle type, which keeps the rows it draws consistent
        // with the eligibility checks here.
        selectPersonAdapter.setType(vehicleType);
        selectPersonAdapter.setSelectCarMap(selectPersonMap);
        selectPersonAdapter.setOffset(true);
        setPageSize(20);
        setAdapter(selectPersonAdapter);
        setRequestProxy(this);

    }

    private void bindListener() {
        selectPersonAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                JoinAssociationSelectPersonVO builderVO = selectPersonAdapter.getDataByPosition(position);
                // An already joined person is rejected before any status check, and the listener
                // is not notified.
                if (builderVO.isJion()) {
                    showMessage("此人已在所选监管机构中或审批中!");
                    return;
                }
                // Looks up the real-name status once; each branch below uses it, and only the
                // motor branch also looks up the driving licence status.
                AuditStatus personStatus = AuditStatus.getEnumForId(builderVO.getVerifiedStatus());
                if (vehicleType == MotorVehicleType.NON_MOTOR.getValue()) {
                    if (personStatus != AuditStatus.Pass) {
                        showMessage("此人未实名认证！");
                        return;
                    }
                } else {
                    AuditStatus driverStatus = AuditStatus.getEnumForId(builderVO.getDrivingLicenseAuditStatus());
                    // Example: a motor-type person with real-name Pass but a driving licence that
                    // is not Pass is rejected with this message, and the map is left unchanged.
                    if (personStatus != AuditStatus.Pass || driverStatus != AuditStatus.Pass) {
                        showMessage("此人未实名认证或驾驶证认证！");
                        return;
                    }
                }
                // This toggle is reached only after every check passes, so the map never gains an
                // ineligible person through a click; people restored from the arguments are not
                // checked.
                if (selectPersonMap.containsKey(builderVO.getPersonId())) {
                    selectPersonMap.remove(builderVO.getPersonId());
                } else {
                    selectPersonMap.put(builderVO.getPersonId(), builderVO);
                }
                selectPersonAdapter.notifyDataSetChanged();
                // Unlike the car picker, the listener is notified only for clicks that actually
                // toggled the selection.
                if (checkedListener != null) {
                    checkedListener.onChecked(builderVO, position);
                }
            }
        });

    }

    /**
     * 恢复已选择的人员
     *
     * @param selectPersonList 已选择的人员列表
     */
    private void restoreSelectedPersons(ArrayList<JoinAssociationSelectPersonVO> selectPersonList) {
        // A null or empty list leaves the map untouched; otherwise the map is cleared and refilled
        // by personId.
        if (ListUtil.isNotNullList(selectPersonList)) {
            selectPersonMap.clear();
            for (JoinAssociationSelectPersonVO selectPerson : selectPersonList) {
                selectPersonMap.put(selectPerson.getPersonId(), selectPerson);
            }
        }
    }

    /**
     * 统计可选择的人员数量
     *
     * @param selectPersonList 人员列表
     */
    private void countSelectablePersons(List<JoinAssociationSelectPersonVO> selectPersonList, int currentPage) {
        // Page 1 resets the count and later pages add to it. Example: page 1 has 20 people, of
        // whom 4 are joined and 2 have not passed, so the count is 14.
        if (currentPage == 1) {
            canSelectTotalNum = 0;
        }
        for (JoinAssociationSelectPersonVO person : selectPersonList) {
            AuditStatus personStatus = AuditStatus.getEnumForId(person.getVerifiedStatus());
            // These conditions must stay in step with the click checks in bindListener, or the
            // total will disagree with what can actually be selected.
            if (vehicleType == MotorVehicleType.NON_MOTOR.getValue()) {
                if (!person.isJion() && personStatus == AuditStatus.Pass) {
                    canSelectTotalNum++;
                }
            } else {
                AuditStatus driverStatus = AuditStatus.getEnumForId(person.getDrivingLicenseAuditStatus());
                if (!person.isJion() && personStatus == AuditStatus.Pass && driverStatus == AuditStatus.Pass) {
                    canSelectTotalNum++;
                }
            }
        }
    }

    public int getCanSelectTotalNum() {
        return canSelectTotalNum;
    }

    public HashMap<String, JoinAssociationSelectPersonVO> getSelectCarMap() {
        return selectPersonMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListener();
        return view;
    }

    @Override
    public void onRequestData(int currentPage, int pageSize) {
        // Captures the keyword at request time so that onSuccess can drop a response once a
        // different non-empty keyword has been set.
        final String keyWord = this.keyWord;
        MegatronCallback<List<JoinAssociationSelectPersonVO>> callback = new MegatronCallback<List<JoinAssociationSelectPersonVO>>(
                activity)
        {

            @Override
            public void onSuccess(TormevikBase<List<JoinAssociationSelectPersonVO>> tormevikBase) {
                if (StringUtils.isNotEmpty(keyWord) && !keyWord.equals(JoinAssociationSelectPersonFragment.this.keyWord)) {
                    return;
                }
                // requestSuccess runs before the count is updated, and checkData runs after it, so
                // the activity sees both the new page and the new total.
                requestSuccess(tormevikBase.getData(), currentPage);
                // 统计可选中的总数
                countSelectablePersons(tormevikBase.getData(), currentPage);

                if (activity instanceof JoinAssociationSelectPersonActivity) {
                    ((JoinAssociationSelectPersonActivity) activity).checkData();
                }

            }

            @Override
            public void onFailure(TormevikBase<List<JoinAssociationSelectPersonVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(currentPage);
            }
        };

        RetrofitManager.createUnicronService().getEntPersonList(
                PreferUtils.getEntId(),
                associationId, keyWord,
                pageSize, currentPage).enqueue(callback);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners listeners) {
        this.checkedListener = listeners;
    }

    public interface OnCheckedListeners {
        void onChecked(JoinAssociationSelectPersonVO builderVO, int position);

    }
}
