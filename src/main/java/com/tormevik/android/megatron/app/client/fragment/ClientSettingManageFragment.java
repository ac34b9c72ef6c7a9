/*
 * Shows a paged list of client settings for one source type, with an edit button and a delete
 * button on each row. The type comes from the "type" argument, is read in initViews, and is sent
 * with every page request in onRequestData. Tapping edit opens the edit screen, and tapping delete
 * asks for confirmation before calling the service. A successful delete posts
 * UpdateClientTypeEvent on the default EventBus, and deleteSetting itself does not reload the
 * list. setButtonVO can be called before or after the views exist.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientSettingButtonVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListDTO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.client.adapter.ClientSettingListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientSettingManageFragment extends PaginationListFragment<ClientSettingListVO> implements PaginationListFragment.RequestProxy {

    private View rootView;
    private LinearLayout baseLayout;

    private ClientSettingListAdapter adapter;

    /**
     * This defaults to TYPE_SELF's value when the "type" key is missing. It stays 0 when there are
     * no arguments at all.
     */
    private int settingType;
    /**
     * Button settings that the adapter uses to render each row. It may arrive before the adapter
     * exists, in which case initViews applies it.
     */
    private ClientSettingButtonVO buttonVO;

    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ClientSettingListVO settingListVO = adapter.getDataByPosition(position);
                // The clicked child view's id decides the action, so a tap anywhere else on the
                // row does nothing.
                if (view.getId() == R.id.btnEdit){
                    AppRouterTool.goToEditClientTypeActivity(activity, settingListVO.getSettingId());
                }else if (view.getId() == R.id.btnDelete){
                    confirmDelete(settingListVO.getSettingId());
                }
            }
        });
    }

    private void findViews() {
        baseLayout = (LinearLayout) rootView.findViewById(R.id.lltBaseView);
    }

    private void initViews() {
        baseLayout.setBackgroundResource(R.color.ym_background_color);

        Bundle args = getArguments();
        if (args != null) {
            settingType = args.getInt("type", ClientSettingType.TYPE_SELF.getValue());
        }
        adapter = new ClientSettingListAdapter(activity);
        adapter.setButtonVO(buttonVO);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    /**
     * The load dialog is shown before the call and dismissed in onFinish, so it closes after both
     * success and failure.
     */
    private void deleteSetting(String settingId){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deleteSetting(settingId).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("删除成功！");
                EventBus.getDefault().post(new UpdateClientTypeEvent());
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


    public static ClientSettingManageFragment newInstance(int type) {
        ClientSettingManageFragment fragment = new ClientSettingManageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The delete request is sent only if the user confirms. Cancelling the dialog does nothing.
     */
    private void confirmDelete(String settingId){
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定删除吗？");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                deleteSetting(settingId);
            }
        });
        dialog.show();
    }

    //重写onCreateView装载布局文件
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id must be set before the superclass builds the root view, since that view is
        // then used by findViews.
        setLayoutId(R.layout.fragment_pagination_list);
        rootView = super.onCreateView(inflater,container,savedInstanceState);
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        ClientSettingListDTO queryDTO = new ClientSettingListDTO();
        queryDTO.setSource(settingType);
        queryDTO.setPageIndex(pageIndex);
        queryDTO.setPageSize(pageSize);
        RetrofitManager.createUnicronService().getSettingList(queryDTO)
                .enqueue(new MegatronCallback<List<ClientSettingListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ClientSettingListVO>> response) {
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ClientSettingListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * If called before onCreateView, the value is only stored and initViews passes it to the
     * adapter. If called after, the adapter gets it at once and redraws the visible rows.
     */
    public void setButtonVO(ClientSettingButtonVO buttonVO) {
        this.buttonVO = buttonVO;
        if (adapter != null){
            adapter.setButtonVO(buttonVO);
            adapter.notifyDataSetChanged();
        }
    }
}
