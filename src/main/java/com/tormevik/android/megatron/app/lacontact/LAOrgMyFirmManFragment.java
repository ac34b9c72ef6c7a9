/*
 * Lists an enterprise's staff page by page, optionally under a header list of sub-organizations
 * for one organization. The two factories set the arguments that choose the mode. Mode 1 lists all
 * staff and hides the org header. Mode 2 shows the header and reloads it with the first staff
 * page. Taps on an org are passed to the host through OnOrgOperateListener, and taps on a person
 * open that person's details. A keyword set from outside filters the staff request, and responses
 * for an outdated keyword are dropped.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffListDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.lacontact.adapter.EntOrgAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.EntPersonAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构-企业人员列表
 *
 */
public class LAOrgMyFirmManFragment extends PaginationListFragment<EntStaffVO> implements PaginationListFragment.RequestProxy{

    private EntPersonAdapter personAdapter;
    private EntOrgAdapter orgAdapter;

    /**
     * Handed to orgAdapter in initHeaderView and never reassigned. loadOrgList clears and refills
     * it in place, then notifies the adapter.
     */
    private List<EntOrganizeVo>orgList = new ArrayList<>();
    /**
     * 1 lists all staff; 2 shows one org with its sub-org header. Defaults to 1 when no argument
     * is given.
     */
    private int listViewMode = 1;// listview的显示模式，用于选择不同的业务功能显示

    private String keyWord;// 搜索关键字（按人名）
    private String entId;// 企业id，用于请求人员列表接口的参数
    /**
     * Only newInstanceForOrg sets this, so in mode 1 it stays null and is sent as null in the
     * staff request.
     */
    private String orgGuid;

    private OnOrgOperateListener operateListener;

    private void bindListener() {
        orgAdapter.setOnItemViewClickListener(new EasyAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // With no listener set, org taps do nothing.
                if (operateListener != null) {
                    // The tap position indexes orgList directly.
                    EntOrganizeVo vo = orgList.get(position);
                    operateListener.gotoNextLevelOrg(vo);
                }
            }
        });

        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                EntStaffVO staffVO = personAdapter.getDataByPosition(position);
                String personId = staffVO.getPersonId();
                AppRouterTool.gotoLAFirmManDetails(activity, personId, entId);
            }
        });
    }

    private void initViews(){
        // Without arguments the fields keep their defaults: mode 1 and null ids.
        Bundle bundle = getArguments();
        if(bundle != null){
            listViewMode = bundle.getInt("listViewMode", 1);
            entId = bundle.getString("entId");
            orgGuid = bundle.getString("orgGuid");
        }

        // Called after the arguments are read, because the header's visibility depends on
        // listViewMode.
        initHeaderView();

        personAdapter = new EntPersonAdapter(activity);
        // Marks the adapter as having a header, matching the header view installed by
        // initHeaderView.
        personAdapter.setIsRecyclerViewHaveHeader(true);
        setAdapter(personAdapter);

        setRequestProxy(this);
    }

    /**
     * 所有列表的显示
     */
    public static LAOrgMyFirmManFragment newInstanceForList(String entId){
        LAOrgMyFirmManFragment fragment = new LAOrgMyFirmManFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listViewMode", 1);
        bundle.putString("entId", entId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 小机构列表的显示
     */
    public static LAOrgMyFirmManFragment newInstanceForOrg(String entId,String orgGuid){
        LAOrgMyFirmManFragment fragment = new LAOrgMyFirmManFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listViewMode", 2);
        bundle.putString("entId", entId);
        bundle.putString("orgGuid",orgGuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initHeaderView() {
        // Inflated with no parent because the view is handed to the list as its header.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_list_org_header, null);

        NoScrollListView lvOrg = (NoScrollListView) headerView.findViewById(R.id.lvOrg);

        orgAdapter = new EntOrgAdapter(activity);
        orgAdapter.setDataList(orgList);
        lvOrg.setAdapter(orgAdapter);

        // In mode 1 the org list stays hidden, and onRequestData never loads it in that mode.
        if(listViewMode == 1){
            lvOrg.setVisibility(View.GONE);
        }else{
            lvOrg.setVisibility(View.VISIBLE);
        }

        setListHeaderView(headerView);
    }

    /**
     * 加载组织列表
     */
    private void loadOrgList() {
        RetrofitManager.createUnicronService().getGroupCompany(EntOrganizeType.EntPerson.getValue(),orgGuid,entId)
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<EntOrganizeResultVo> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntOrganizeResultVo> response) {
                        EntOrganizeResultVo organizeResultVo = response.getData();

                        // Cleared even when the response carries no data, so an empty result also
                        // empties the header list.
                        orgList.clear();
                        if(organizeResultVo != null && organizeResultVo.getOrgList() != null)
                            orgList.addAll(organizeResultVo.getOrgList());

                        orgAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 加载人员列表
     */
    private void loadStaffList(final int pageIndex, final int pageSize) {
        // Captures the keyword at send time so the response can be checked against the keyword
        // current on arrival.
        final String currentKeyWord = keyWord;

        EntStaffListDTO staffListDTO = new EntStaffListDTO();
        staffListDTO.setEntId(entId);
        staffListDTO.setOrgId(orgGuid);
        staffListDTO.setKeyWord(currentKeyWord);
        staffListDTO.setPageIndex(pageIndex);
        staffListDTO.setPageSize(pageSize);

        RetrofitManager.createUnicronService().getEntStaffList(staffListDTO)
                .enqueue(new MegatronCallback<ArrayList<EntStaffVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ArrayList<EntStaffVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<ArrayList<EntStaffVO>> response) {
                        //当携带了关键字去搜索时，如果此时输入关键字改变，则请求无效
                        if(StringUtils.isNotEmpty(currentKeyWord)){
                            // For example, a search for "li" is sent, then the keyword changes to
                            // "lin" before the reply, so the "li" page is discarded. When the
                            // captured keyword is empty, the response is always applied.
                            if(!currentKeyWord.equals(keyWord)){
                                return;
                            }
                        }
                        requestSuccess(response.getData(), pageIndex);
                    }

                    @Override
                    public void onFinish() {
                        // Still runs when a stale response was dropped, so the page's loading
                        // state always ends.
                        requestFinish(pageIndex);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setLayoutId(R.layout.fragment_pagination_list);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();

        bindListener();

        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // In mode 2, page 1 also reloads the org header, in parallel with the staff request; later
        // pages load only staff.
        if(listViewMode == 1){
            loadStaffList(pageIndex, pageSize);
        }else{
            if(pageIndex == 1){
                loadOrgList();
            }

            loadStaffList(pageIndex, pageSize);
        }
    }

    /**
     * Only stores the keyword; it takes effect on the next loadStaffList call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void showBlank(boolean value) {
        // In mode 2 the blank view is suppressed, since the org header can have content while the
        // staff list is empty.
        if(listViewMode == 1){
            super.showBlank(value);
        }
    }

    public void setOnOrgOperateListener(OnOrgOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Implemented by the host to move into a child organization when one is tapped.
     */
    public interface OnOrgOperateListener{
        void gotoNextLevelOrg(EntOrganizeVo organizeVo);
    }
}
