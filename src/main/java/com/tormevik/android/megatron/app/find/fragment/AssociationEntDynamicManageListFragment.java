/*
 * Paged management list of dynamics for one service id, built on PaginationListFragment. The
 * fragment registers itself as the request proxy, so the base class asks it for each page through
 * onRequestData, and it answers by calling requestSuccess and requestFinish from a network
 * callback. A filter value set through refreshEntServiceDynamicList is sent with every page
 * request. A row tap deletes after confirmation, edits, or opens a detail page chosen by dynamic
 * type. A successful delete reloads the list and posts a refresh event carrying the service id.
 */
package com.tormevik.android.megatron.app.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.EntServiceDynamicDelDTO;
import com.tormevik.android.megatron.app.find.AssociationEntDynamicManageListActivity;
import com.tormevik.android.megatron.app.find.adapter.AssociationEntDynamicManageListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：协会动态－－管理－－动态管理列表Fragment
 */
public class AssociationEntDynamicManageListFragment extends PaginationListFragment<DynamicListVO> implements PaginationListFragment.RequestProxy {

    private View rootView;
    private String serviceId;//机构id
    /**
     * Null until refreshEntServiceDynamicList sets it; while null it is passed to the list request
     * as null.
     */
    private Integer entFilter;
    private AssociationEntDynamicManageListAdapter dynamicManageAdapter;

    /**
     * The service id travels in the arguments bundle under "serviceId", the key initViews reads
     * back.
     */
    public static AssociationEntDynamicManageListFragment newInstance(String serviceId){
        AssociationEntDynamicManageListFragment fragment = new AssociationEntDynamicManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks views up in rootView, so it works only after onCreateView has assigned it; the cast is
     * unchecked, so the caller's target type must match the actual view.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is set before the setup methods run, so findViewById works inside them.
        rootView = inflater.inflate(R.layout.fragment_pagination_list, container, false);
        findViews();
        initViews();
        // Must follow initViews, which creates the adapter this attaches to.
        bindListeners();
        return rootView;
    }

    private void findViews(){

    }

    private void initViews(){
        // Without arguments serviceId stays null and is sent as null in every request.
        Bundle bundle = getArguments();
        if(bundle != null){
            serviceId = bundle.getString("serviceId");
        }

        dynamicManageAdapter = new AssociationEntDynamicManageListAdapter(activity);
        setAdapter(dynamicManageAdapter);
        // From here the base class drives loading by calling onRequestData.
        setRequestProxy(this);

    }

    private void bindListeners(){
        dynamicManageAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DynamicListVO vo = dynamicManageAdapter.getDataByPosition(position);
                // The delete and edit buttons in a row report their own view ids; any other id
                // counts as a tap on the row itself.
                if (R.id.btnDelete == view.getId()) {
                    confirmDelete(vo.getDynamicId());
                } else if (R.id.btnEdit == view.getId()) {
                    // Editing opens the publish page with the existing dynamic id and its type,
                    // where the publish dialog passes a null id.
                    AppRouterTool.goToPublishDynamicImageOrVideoActivity(activity, serviceId, vo.getDynamicId(), vo.getDynamicType());
                } else {
                    // 200 is the image-text type; every other value, such as the 100 the publish
                    // dialog uses for video, goes to the video detail page.
                    if (200 == vo.getDynamicType()) {//点击图文动态
                        AppRouterTool.goToFindTrendsDetailsActivity(activity, vo.getDynamicId());
                    } else {//点击视频动态
                        AppRouterTool.goToVideoDynamicDetailsActivity(activity, vo.getDynamicId(), vo.getServiceId(), null, null);
                    }
                }
            }
        });

    }

    /**
     * Nothing is sent until the user confirms; the listener captures dynamicId for that later
     * call.
     */
    private void confirmDelete(String dynamicId){
        new CommonResourceDialog(activity)
                .setDialogContentText("确定要删除？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        requestEntServiceDynamicDel(dynamicId);
                    }
                })
                .show();
    }

    /**
     * 功能描述：分页获取企业动态列表
     */
    private void loadDynamicList(final int page, int count) {
        RetrofitManager.createUnicronService().getEntServiceDynamicList(serviceId, entFilter, null, page, count)
                .enqueue(new MegatronCallback<List<DynamicListVO>>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<List<DynamicListVO>> response) {
                        requestSuccess(response.getData(), page);
                        // Only when the host is the manage list activity is its title redrawn with
                        // the total from the same response; other hosts get the rows alone.
                        if (activity instanceof AssociationEntDynamicManageListActivity) {

                            ((AssociationEntDynamicManageListActivity) activity).drawTitle(response.getTotal());
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<DynamicListVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // requestFinish is called from onFinish rather than onSuccess, so closing
                        // out the page request is not tied to the success path.
                        requestFinish(page);
                    }

                });

    }

    /**
     * The base class calls this for each page; page and count go straight into the list request.
     */
    @Override
    public void onRequestData(int page, int count) {
        loadDynamicList(page, count);
    }


    /**
     * 功能描述：刷新企业动态列表
     */
    public void refreshEntServiceDynamicList(Integer status) {
        // Stores the filter used by every later page request, then reloads the list so it takes
        // effect.
        this.entFilter = status;
        refreshListView();
    }

    /**
     * 功能描述：企业管理者删除企业动态
     *
     * @param dynamicId 动态id
     */
    public void requestEntServiceDynamicDel(String dynamicId) {
        EntServiceDynamicDelDTO dto = new EntServiceDynamicDelDTO();
        dto.setDynamicId(dynamicId);
        // The loading dialog opens before the request and is closed in onFinish, not in onSuccess
        // or onFailure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().requestEntServiceDynamicDel(dto)
                .enqueue(new MegatronCallback<JsonElement>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        // The list is reloaded rather than the row being removed locally, so the
                        // rows, and in the manage activity the title total, come from the server
                        // again.
                        refreshListView();
                        EventBus.getDefault().post(new AssociationEntMainRefreshEvent(serviceId));
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                });

    }

}
