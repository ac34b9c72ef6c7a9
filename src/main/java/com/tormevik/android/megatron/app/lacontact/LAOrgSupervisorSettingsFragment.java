/*
 * Lists the staff of one organization in pages of up to 999 and lets the user tick supervisors.
 * The selection lives in selectedStaffMap, keyed by personId and shared with the adapter, which
 * draws the ticks from it. The map is rebuilt from staff flagged isHoncho == 1 each time a page
 * arrives. Save either hands the selection to LAOrgSupervisorSettingsActivity in select mode or,
 * in setting mode, submits it to the server. After a successful submit it posts
 * OrgMyFirmManListRefreshEvent and closes the activity.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditStaffMangerDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffListDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.OrgMyFirmManListRefreshEvent;
import com.tormevik.android.megatron.app.lacontact.adapter.SuperVisorSettingAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 总指挥设置
 *
 */
public class LAOrgSupervisorSettingsFragment extends PaginationListFragment<EntStaffVO> implements PaginationListFragment.RequestProxy{

    /**
     * Large enough that a whole organization normally fits on one page. It is used both as the
     * list's page size and in the request.
     */
    public static final int DEF_PAGE_SIZE = 999;

    private String orgGuid;
    private int mode;// 总指挥模式

    private Button saveButton;

    private SuperVisorSettingAdapter adapter;

    /**
     * Keyed by personId, so tapping the same person twice removes them again. The same map
     * instance is given to the adapter to render the ticked state.
     */
    private Map<String,EntStaffVO> selectedStaffMap = new HashMap<>();

    private void bindListeners(){
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The tap position indexes getDataList directly.
                EntStaffVO selectedStaff = getDataList().get(position);

                if(selectedStaffMap.containsKey(selectedStaff.getPersonId())){
                    selectedStaffMap.remove(selectedStaff.getPersonId());
                }else{
                    selectedStaffMap.put(selectedStaff.getPersonId(),selectedStaff);
                }

                adapter.notifyDataSetChanged();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAOrgSupervisorSettingsFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // In select mode the result is returned only when the host is
                // LAOrgSupervisorSettingsActivity; under any other host the tap does nothing.
                if(mode == LAOrgSupervisorSettingsActivity.MODE_SELECT_SUPERVISOR)
                {
                    if (activity instanceof LAOrgSupervisorSettingsActivity) {
                        ((LAOrgSupervisorSettingsActivity) activity).returnMoreSelectResult(buildPersonnelList());
                    }
                }else{
                    // 提交设置的总指挥
                    submitSettings();
                }
            }
        });
    }

    private void findViews(View view){
        saveButton = (Button) view.findViewById(R.id.btnSave);
    }

    private void initRecyclerView(){
        adapter = new SuperVisorSettingAdapter(activity);
        // The adapter reads this map on each redraw; the field is never reassigned, so both sides
        // keep seeing the same selection.
        adapter.setPositionMap(selectedStaffMap);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    private void initViews(){
        Bundle bundle = getArguments();
        if(bundle != null){
            orgGuid = bundle.getString("orgGuid");
            // getInt returns 0 (MODE_SELECT_SUPERVISOR) when "mode" is absent.
            mode = bundle.getInt("mode");
        }

        // Set before the adapter and request proxy are installed, so the first load already uses
        // 999.
        setPageSize(DEF_PAGE_SIZE);

        initRecyclerView();
    }

    /**
     * 创建总指挥设置片段
     */
    public static LAOrgSupervisorSettingsFragment newInstance(String orgGuid,int mode){
        LAOrgSupervisorSettingsFragment fragment = new LAOrgSupervisorSettingsFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable as a String and a boxed Integer, which getString and getInt
        // in initViews read back.
        bundle.putSerializable("orgGuid", orgGuid);
        bundle.putSerializable("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化现有的总指挥
     */
    private void initSelectedStaff(List<EntStaffVO> staffList){
        // Each load discards manual picks. For example, if A was ticked but the refreshed data has
        // A with isHoncho 0, A becomes unticked.
        selectedStaffMap.clear();

        if(ListUtil.isNotNullList(staffList)){
            for(EntStaffVO entStaffVO : staffList){
                if(entStaffVO.getIsHoncho() == 1){
                    selectedStaffMap.put(entStaffVO.getPersonId(),entStaffVO);
                }
            }
        }
    }

    /**
     * The order follows the HashMap's iteration, not the order of the list on screen.
     */
    private ArrayList<EditStaffMangerDTO.EntPersonnelDTO> buildPersonnelList(){
        ArrayList<EditStaffMangerDTO.EntPersonnelDTO> personnelList = new ArrayList<>();

        for(EntStaffVO item : selectedStaffMap.values()){
            EditStaffMangerDTO.EntPersonnelDTO entPersonnelDTO = new EditStaffMangerDTO.EntPersonnelDTO();
            entPersonnelDTO.setPersonId(item.getPersonId());
            entPersonnelDTO.setEntityId(item.getEntityId());
            entPersonnelDTO.setName(item.getName());
            personnelList.add(entPersonnelDTO);
        }

        return personnelList;
    }

    /**
     * 提交设置的总指挥
     */
    private void submitSettings() {
        // The dialog is dismissed in both onSuccess and onFailure, since onFinish does nothing.
        getLoadDialog().show();

        EditStaffMangerDTO editStaffMangerDTO = new EditStaffMangerDTO();
        editStaffMangerDTO.setOrgId(orgGuid);
        editStaffMangerDTO.setEntPersonnelDTOList(buildPersonnelList());

        RetrofitManager.createUnicronService().editStaffManger(editStaffMangerDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        getLoadDialog().dismiss();

                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        getLoadDialog().dismiss();
                        showMessage("操作成功");

                        // Posted before the activity closes so other screens can reload their
                        // staff lists.
                        EventBus.getDefault().post(new OrgMyFirmManListRefreshEvent());

                        activity.finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base view is discarded and fragment_supervisor_setting is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_supervisor_setting, container,false);

        findViews(view);
        initViews();
        bindListeners();

        return view;
    }

    @Override
    public void onRequestData(final int pageIndex, final int pageSize) {
        // Without an org id, an empty page is reported and finished with no network call, so the
        // list shows empty.
        if(StringUtils.isEmpty(orgGuid)){
            requestSuccess(null,pageIndex);
            requestFinish(pageIndex);
            return;
        }

        EntStaffListDTO entStaffListDTO = new EntStaffListDTO();
        entStaffListDTO.setEntId(PreferUtils.getEntId());
        entStaffListDTO.setOrgId(orgGuid);
        entStaffListDTO.setPageIndex(pageIndex);
        entStaffListDTO.setPageSize(DEF_PAGE_SIZE);

        RetrofitManager.createUnicronService().getEntStaffList(entStaffListDTO)
                .enqueue(new MegatronCallback<ArrayList<EntStaffVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ArrayList<EntStaffVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        requestFinish(pageIndex);
                    }

                    @Override
                    public void onSuccess(TormevikBase<ArrayList<EntStaffVO>> response) {
                        // The selection is rebuilt from the supervisor flags before requestSuccess
                        // updates the list.
                        initSelectedStaff(response.getData());
                        requestSuccess(response.getData(), pageIndex);
                    }
                });
    }
}
