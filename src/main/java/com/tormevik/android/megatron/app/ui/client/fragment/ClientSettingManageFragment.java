/*
 * Shows client setting entries of one source type as a paged list through PaginationListFragment,
 * whose layout it uses and for which it supplies each page request. Each row's edit button opens
 * the edit screen and its delete button asks for confirmation, then calls the delete endpoint with
 * a loading dialog. A successful delete posts UpdateClientTypeEvent on the default EventBus, and
 * this file does not reload the list itself. The button configuration can arrive before or after
 * the view is built and reaches the adapter either way.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientSettingButtonVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListDTO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.adapter.ClientSettingListAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientSettingManageFragment extends PaginationListFragment<ClientSettingListVO> implements PaginationListFragment.RequestProxy{

    private View rootView;
    private LinearLayout baseLayout;

    private ClientSettingListAdapter adapter;
    /**
     * Sent as the request's source; it stays 0 when there are no arguments and becomes the self
     * type's value only when arguments exist without this key.
     */
    private int type;
    /**
     * Held here so that a value set before onCreateView is given to the adapter in initViews.
     */
    private ClientSettingButtonVO buttonVO;

    private void initViews(){

        baseLayout.setBackgroundResource(R.color.ym_background_color);

        Bundle bundle = getArguments();
        if(bundle != null){
            type = bundle.getInt("type", ClientSettingType.TYPE_SELF.getValue());
        }

        // The adapter is created here, so setButtonVO called earlier only stores the value until
        // this point.
        adapter = new ClientSettingListAdapter(activity);
        adapter.setButtonVO(buttonVO);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static ClientSettingManageFragment newInstance(int type){
        ClientSettingManageFragment fragment = new ClientSettingManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A row's edit and delete buttons share one listener and are told apart by the clicked view's
     * id.
     */
    private void bindListeners(){

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ClientSettingListVO vo = adapter.getDataByPosition(position);
                if(view.getId() == R.id.btnEdit){
                    AppRouterTool.goToEditClientTypeActivity(activity, vo.getSettingId());
                }
                else if(view.getId() == R.id.btnDelete){
                    confirmDelete(vo.getSettingId());
                }
            }
        });
    }

    private void bindViews(){
        baseLayout          = rootView.findViewById(R.id.lltBaseView);
    }

    /**
     * The loading dialog is shown before the call and dismissed in onFinish.
     */
    private void deleteSetting(final String settingId){

        getLoadDialog().show();

        RetrofitManager.createUnicronService().deleteSetting(settingId).enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("删除成功！");
                // The list is not refreshed here; it is updated only by whatever handles this
                // event.
                EventBus.getDefault().post(new UpdateClientTypeEvent());
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

        });
    }

    /**
     * The delete request runs only from the dialog's OK callback.
     */
    private void confirmDelete(final String settingId){
        new CommonResourceDialog(activity).setDialogContentText("确定删除吗？").setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                deleteSetting(settingId);
            }
        }).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView builds the root view that bindViews
        // searches.
        setLayoutId(R.layout.fragment_pagination_list);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        bindViews();

        initViews();

        bindListeners();

        return rootView;
    }

    /**
     * The source type and paging values go into the request; onFinish reports the page's end to
     * the base class whether the request succeeded or failed.
     */
    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        ClientSettingListDTO listDTO = new ClientSettingListDTO();
        listDTO.setSource(type);
        listDTO.setPageIndex(pageIndex);
        listDTO.setPageSize(pageSize);

        RetrofitManager.createUnicronService().getSettingList(listDTO).enqueue(new MegatronCallback<List<ClientSettingListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<ClientSettingListVO>> tormevikBase) {
                requestSuccess(tormevikBase.getData(),pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ClientSettingListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });

    }

    /**
     * Before the view exists it only stores the value; afterwards it also updates the adapter and
     * redraws all rows.
     */
    public void setButtonVO(ClientSettingButtonVO buttonVO) {
        this.buttonVO = buttonVO;
        if(adapter != null){
            adapter.setButtonVO(buttonVO);
            adapter.notifyDataSetChanged();
        }
    }
}
