/*
 * Manages drivers as a paged list filtered by enterprise, group (carRanksGuid), cooperation type
 * and keyword, above a header of sub-groups. It also supports deleting one driver by long-press
 * and selecting drivers for batch deletion. Arguments set by newInstance are read in initViews
 * during onCreateView, and bindListener then attaches handlers to the adapter that was just built.
 * entId and carRanksGuid arrive only through setId. onRequestData chains the group request before
 * the driver request on the first page, except in search mode, where only drivers are requested.
 * The set of selected IDs is shared with the adapter and mirrored to the host's select-all
 * control.
 */
package com.tormevik.android.megatron.app.lacontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverNumVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.bean.lagarage.info.NewCarRankGroupDTO;
import com.tormevik.android.megatron.app.lacontact.NewDriverManageActivity;
import com.tormevik.android.megatron.app.lacontact.NewSearchDriverActivity;
import com.tormevik.android.megatron.app.lacontact.adapter.NewDriverManageAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.New2CarRankOrgListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.noober.menu.FloatMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NewDriverManageFragment extends PaginationListFragment<FriendDriverInfo> implements PaginationListFragment.RequestProxy {

    public static final String TAG = "NewDriverManageFragment";
    
    private String entId;
    private String carRanksGuid;
    /**
     * 0 means no cooperation filter: both requests then send null instead of a value.
     */
    private int coopType;
    private boolean isSearchDriver;
    private String keyWord;
    private NewDriverManageAdapter driverAdapter;
    private New2CarRankOrgListAdapter orgListAdapter;
    private NoScrollListView orgListView;
    /**
     * Shared by reference with orgListAdapter; it is mutated in place so the adapter always sees
     * the current groups.
     */
    private List<CarRankGroupVO> orgList = new ArrayList<>();
    /**
     * While true, row taps toggle selection, group taps are ignored and the long-press menu is
     * disabled.
     */
    private boolean batchDeleteMode;
    /**
     * Holds person IDs, not positions, and is the same set the adapter reads to draw checked rows;
     * exitBatchDeleteStatus clears it.
     */
    private Set<String> selectedDriverIds = new HashSet<>();

    private final static int FIRST_PAGE = 1;

    /**
     * Depends on coopType and isSearchDriver having been read from the arguments, which is why
     * initViews calls it after reading the bundle.
     */
    private void initOrgHeader(){
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_driver_manage_header, null);
        orgListView = (NoScrollListView) headerView.findViewById(R.id.lvOrgList);
        orgListAdapter = new New2CarRankOrgListAdapter(activity);
        orgListAdapter.setDataList(orgList);
        orgListAdapter.setCoopType(coopType);
        orgListView.setAdapter(orgListAdapter);
        if (isSearchDriver) {
            orgListView.setVisibility(View.GONE);
        } else {
            orgListView.setVisibility(View.VISIBLE);
        }
        setListHeaderView(headerView);

        // Group taps navigate into that group in NewDriverManageActivity and redraw its captain
        // details; position indexes orgList.
        orgListAdapter.setOnItemViewClickListener(new New2CarRankOrgListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View paramView, int position) {
                if (activity instanceof NewDriverManageActivity) {
                    //如果当前为批量删除模式时，禁止点击
                    if(batchDeleteMode){
                        return;
                    }
                    CarRankGroupVO carRankGroupVO = orgList.get(position);
                    ((NewDriverManageActivity) activity).goToNextOrg(carRankGroupVO);
                    ((NewDriverManageActivity) activity).drawCarCaptainInfo(carRankGroupVO);
                }
            }
        });
    }

    /**
     * 精确的同步全选状态
     */
    private void syncSelectAllStatus(){
        // Select-all is on when the number of selected IDs equals the number of loaded rows: with
        // 30 rows loaded and 30 IDs selected, the host shows all selected. Nothing is sent while
        // the list is empty.
        if(activity instanceof NewDriverManageActivity && ListUtil.isNotNullList(getDataList())){
            boolean isAllSelect = selectedDriverIds.size() == getDataList().size();
            ((NewDriverManageActivity) activity).changeAllSelectStatus(isAllSelect);
        }
    }

    private void deleteDriver(String driverId){
        // The loading dialog stays up until onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deleteDriver(driverId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                // On success the fragment only posts an UpdateDriverEvent on the default EventBus;
                // it does not reload its own list here.
                EventBus.getDefault().post(new UpdateDriverEvent());
                showMessage("删除成功");
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void requestDriverList(final int pageIndex, int pageSize) {
        final String currentKeyWord = keyWord;
        // Turns the 0 default into null so no cooperation type filter is sent.
        Integer coopTypeValue = coopType == 0 ? null : Integer.valueOf(coopType);
        RetrofitManager.createUnicronService().getNewDriverList(entId, carRanksGuid, coopTypeValue, pageSize, pageIndex, currentKeyWord)
                .enqueue(new MegatronCallback<List<FriendDriverInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<FriendDriverInfo>> tormevikBase) {
                // Responses for a keyword other than the current one are discarded, so a slow,
                // outdated search cannot overwrite newer results; an empty keyword is never
                // discarded.
                if (StringUtils.isNotEmpty(currentKeyWord)) {
                    if (!currentKeyWord.equals(NewDriverManageFragment.this.keyWord)) {
                        return;
                    }
                }
                NewDriverManageFragment.this.requestSuccess(tormevikBase.getData(), pageIndex);
                // The blank view appears only when no drivers are loaded and no groups exist, so a
                // group with subgroups but no direct drivers is not shown as empty.
                if ((driverAdapter.getDataList() != null && driverAdapter.getDataList().size() > 0) || orgList.size() > 0) {
                    showBlank(false);
                } else {
                    showBlank(true);
                }
                // Run after the rows change, since the count of loaded rows decides the select-all
                // state.
                syncSelectAllStatus();
            }

            @Override
            public void onFailure(TormevikBase<List<FriendDriverInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * The page arguments are not used by the group request itself; they are carried so onFinish
     * can fetch drivers after orgList has been refreshed, letting the blank check see current
     * groups.
     */
    private void requestOrgList(int pageIndex, int pageSize) {
        Integer coopTypeValue = coopType == 0 ? null : Integer.valueOf(coopType);
        NewCarRankGroupDTO newCarRankGroupDTO = new NewCarRankGroupDTO();
        newCarRankGroupDTO.setType(CarRankObjectType.DRIVER.getValue());
        newCarRankGroupDTO.setCarRanksGuid(carRanksGuid);
        newCarRankGroupDTO.setEntId(entId);
        newCarRankGroupDTO.setCoopType(coopTypeValue);
        RetrofitManager.createUnicronService().getNewCarRanksList(newCarRankGroupDTO)
                .enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarRankGroupVO>> tormevikBase) {
                // Cleared before adding, so a reload replaces old groups, and null or empty data
                // leaves the header empty.
                orgList.clear();
                List<CarRankGroupVO> list = tormevikBase.getData();
                if (ListUtil.isNotNullList(list)) {
                    orgList.addAll(list);
                }
                orgListAdapter.notifyDataSetChanged();
                orgListView.requestLayout();
            }

            @Override
            public void onFailure(TormevikBase<List<CarRankGroupVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestDriverList(pageIndex, pageSize);
            }
        });
    }


    /**
     * Shows a one-item pop-up menu whose label is the given menu name. Tapping the item ignores
     * its own index and goes straight to the delete confirmation, and dismissing the menu clears
     * the row highlight. The host is cast to NewDriverManageActivity, which the long-click handler
     * requires before calling this.
     */
    private void showLongClickMenu(final FriendDriverInfo driverInfo, final int position, String appMenuName){
        FloatMenu floatMenu = new FloatMenu(activity);
        floatMenu.items(new String[]{appMenuName});
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                confirmDeleteDriver(driverInfo);
            }
        });
        floatMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                driverAdapter.resetLongClickPosition();
                driverAdapter.notifyDataSetChanged();
            }
        });
        floatMenu.show(((NewDriverManageActivity) activity).getLongClickPoint());
        // The long-pressed row is highlighted while the menu is open.
        driverAdapter.setLongClickPosition(position);
        driverAdapter.notifyDataSetChanged();
    }

    private void confirmDeleteDriver(final FriendDriverInfo driverInfo){
        // The driver's remark name is inserted into the confirmation text using the device locale.
        String alertText = String.format(Locale.getDefault(), "确定删除名叫 %s 的司机吗？", driverInfo.getNameRemark());
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText(alertText);
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Deletion runs only after OK, using the driver's person ID.
                deleteDriver(driverInfo.getPersonID());
            }
        });
        dialog.show();
    }

    private void initRecyclerView(){
        driverAdapter = new NewDriverManageAdapter(activity);
        // The adapter gets the current batch flag and the shared selection set, so a mode entered
        // before the view existed carries over.
        driverAdapter.setIsBatchDeleteStatus(batchDeleteMode);
        driverAdapter.setBatchSelectedDriverSet(selectedDriverIds);
        setAdapter(driverAdapter);
        setRequestProxy(this);
    }

    public static NewDriverManageFragment newInstance(int coopType, boolean isSearchDriver) {
        NewDriverManageFragment fragment = new NewDriverManageFragment();
        Bundle bundle = new Bundle();
        // Only coopType and the search flag travel as arguments; enterprise and group IDs are set
        // later through setId.
        bundle.putInt("coopType", coopType);
        bundle.putBoolean("isSearchDriver", isSearchDriver);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 全选/全部取消
     * @param isSelectAll true时表示全选，false表示全部取消
     * @return 全选时列表为空则返回false，否则返回true
     */
    public boolean allSelect(boolean isSelectAll) {
        //执行全选
        if(isSelectAll){
            // Select-all on an empty list returns false and changes nothing; deselect always
            // returns true.
            if(ListUtil.isNullList(getDataList())){
                return false;
            }
            // Only rows loaded so far are selected; rows from pages loaded later are not added.
            for (FriendDriverInfo di: getDataList()) {
                selectedDriverIds.add(di.getPersonID());
            }
        }else{//执行全部取消
            selectedDriverIds.clear();
        }
        driverAdapter.notifyDataSetChanged();
        return true;
    }

    public void bindListener() {
        driverAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View paramView, int position) {
                FriendDriverInfo driverInfo = getDataList().get(position);
                if (activity instanceof NewDriverManageActivity) {
                    // In batch mode a tap toggles that driver's ID in the shared set rather than
                    // opening the driver.
                    if(batchDeleteMode){
                        String personId = driverInfo.getPersonID();
                        //存在则移除，否则添加
                        if(selectedDriverIds.contains(personId)){
                            selectedDriverIds.remove(personId);
                        }else{
                            selectedDriverIds.add(personId);
                        }
                        driverAdapter.notifyDataSetChanged();
                        syncSelectAllStatus();//同步全选的状态
                    }else{
                        ((NewDriverManageActivity) activity).onSelectDriver(driverInfo);
                    }
                } else if (activity instanceof NewSearchDriverActivity) {
                    ((NewSearchDriverActivity) activity).onSelectDriver(driverInfo);
                }
            }
        });

        driverAdapter.setOnItemViewLongClickListener(new CustomAdapter.OnItemViewLongClickListener() {
            @Override
            public void onItemViewClick(View paramView, final int position) {
                //仅在司机管理页面、非选择模式、有删除权限且不在批量删除模式时，才开放长按弹出'删除'的功能
                boolean openLongClickOpt = activity instanceof NewDriverManageActivity;
                if(activity instanceof NewDriverManageActivity){
                    if (((NewDriverManageActivity) activity).getSelectMode() != 0 ||
                        ((NewDriverManageActivity) activity).isHaveDeleteAuthority() == false ||
                        batchDeleteMode == true) {
                        openLongClickOpt = false;
                    }
                }
                if(openLongClickOpt) {
                    // The menu label is requested by its menu code; nothing is shown if no name
                    // comes back, and only the first name is used.
                    AppMenuNameUtil.requestAppMenuName(activity, "y4a3", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
                        @Override
                        public void onAppMenuName(@NonNull List<String> menuNameList) {
                            if (ListUtil.isNotNullList(menuNameList)) {
                                // The row is read from the list when the callback arrives, using
                                // the position captured at the long-press.
                                FriendDriverInfo driverInfo = getDataList().get(position);
                                showLongClickMenu(driverInfo, position, menuNameList.get(0));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 进入批量删除状态
     */
    public void enterBatchDeleteStatus(){
        // The flag is set even when the adapter does not exist yet; initRecyclerView picks it up
        // later.
        batchDeleteMode = true;
        if(driverAdapter != null){
            driverAdapter.setIsBatchDeleteStatus(true);
            driverAdapter.notifyDataSetChanged();
        }
    }

    public void exitBatchDeleteStatus(){
        batchDeleteMode = false;
        // Leaving batch mode drops every selection, so re-entering starts with nothing checked.
        selectedDriverIds.clear();
        if(driverAdapter != null){
            driverAdapter.setIsBatchDeleteStatus(batchDeleteMode);
            driverAdapter.notifyDataSetChanged();
        }
    }

    public NewDriverManageAdapter getAdapter(){
        return this.driverAdapter;
    }

    /**
     * Joins the selected IDs with commas, or returns null when none are selected. Each ID is
     * preceded by a comma, so {a, b} builds ",a,b". The order follows the HashSet and is not
     * fixed.
     */
    public String getBatchDeleteDriverIds(){
        String result = null;
        if(!selectedDriverIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> idIT = selectedDriverIds.iterator();
            while (idIT.hasNext()) {
                sb.append(",");
                sb.append(idIT.next());
            }
            // Removes only the leading comma, so ",a,b" becomes "a,b".
            result = sb.toString().replaceFirst(",", "");
        }
        return result;
    }

    public void initViews(){
        Bundle bundle = getArguments();
        if(bundle != null){
            // Missing keys default to 0 and false, so the list is unfiltered and not in search
            // mode.
            coopType = bundle.getInt("coopType");
            isSearchDriver = bundle.getBoolean("isSearchDriver");
        }
        initOrgHeader();
        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before the base class inflates its view.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        if (isSearchDriver) {
            requestDriverList(pageIndex, pageSize);
        } else {
            // Outside search mode the driver counts are refreshed with every page load, not only
            // the first.
            requestGetDriverNum();
            // Page 1 goes through requestOrgList, which then requests the drivers. Later pages
            // request only drivers. A page index below 1 loads nothing but the counts.
            if (pageIndex == FIRST_PAGE) {
                requestOrgList(pageIndex, pageSize);
            } else if(pageIndex > FIRST_PAGE){
                requestDriverList(pageIndex, pageSize);
            }
        }
    }

    public void requestGetDriverNum() {
        // The counts use the stored login person ID and the current entId; they are drawn only in
        // NewDriverManageActivity.
        RetrofitManager.createUnicronService().getGroupDriverListNum(PreferUtils.getPersonId(), entId)
                .enqueue(new MegatronCallback<DriverNumVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<DriverNumVO> tormevikBase) {
                DriverNumVO driverNumVO = tormevikBase.getData();
                if(driverNumVO != null){
                    if(activity instanceof NewDriverManageActivity){
                        ((NewDriverManageActivity) activity).drawCountView(driverNumVO);
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<DriverNumVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Stores the new enterprise and group and clears the shown lists; no request is sent here.
     */
    public void setId(String entId, String carRanksGuid){
        this.entId = entId;
        this.carRanksGuid = carRanksGuid;
        updateDriverList();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void showBlank(boolean isShow){
        super.showBlank(isShow);
    }

    /**
     * Empties both lists in place so adapters holding them show nothing; selectedDriverIds is left
     * unchanged.
     */
    public void updateDriverList(){
        this.orgList.clear();
        if(orgListAdapter != null) {
            orgListAdapter.notifyDataSetChanged();
        }
        if(driverAdapter != null){
            driverAdapter.getDataList().clear();
            driverAdapter.notifyDataSetChanged();
        }
    }

}
