/*
 * Shows a paginated list of pricing products filtered by productName and handles the actions on
 * each row. PaginationListFragment calls onRequestData for each page. This fragment fetches the
 * page from the bill service, applies the button authority passed through newInstance, and hands
 * the result back through requestSuccess and requestFinish. Row clicks are routed by view id:
 * toggling outside visibility updates the row in place, start, update and detail navigate away,
 * and delete and stop ask for confirmation first and then post RefreshRateSetListEvent rather than
 * editing the list. setProductName must be called before a reload for a new filter to take effect.
 */
package com.tormevik.android.megatron.app.bizorderrate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateListDTO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateSetListVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RefreshRateSetListEvent;
import com.tormevik.android.megatron.app.bean.bizorderrate.UpdateRateShowParams;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderrate.adapter.RateSetListAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSetAuthorityUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 计价产品列表fragment
 */
public class RateSetListFragment extends PaginationListFragment<RateSetListVO>
        implements PaginationListFragment.RequestProxy {

    /**
     * Search filter read at request time; it is compared again in onSuccess so that replies to an
     * outdated filter are dropped.
     */
    private String productName; // 产品名称
    private List<EntMenuButtonAuthority> buttonsAuthorityList;
    private RateSetListAdapter adapter;

    /**
     * The authority list travels in the arguments Bundle so that it survives fragment recreation;
     * the cast requires the list passed in to be Serializable at runtime, otherwise it throws
     * ClassCastException.
     */
    public static RateSetListFragment newInstance(List<EntMenuButtonAuthority> buttonsAuthorityList) {
        RateSetListFragment instance = new RateSetListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("buttonsAuthorityList", (Serializable) buttonsAuthorityList);
        instance.setArguments(bundle);
        return instance;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_set_list, container, false);
        // The adapter and the request proxy are created here, so this fragment's page requests are
        // only served once its view has been created.
        initAdapter();
        bindItemClick();
        return view;
    }

    private void initAdapter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast of the stored list; it stays null when no arguments were supplied.
            buttonsAuthorityList = (List<EntMenuButtonAuthority>) bundle.getSerializable("buttonsAuthorityList");
        }

        adapter = new RateSetListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    private void bindItemClick() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The entity is looked up by the clicked position in the fragment's current data
                // list; any view id not listed below opens the detail page.
                RateSetListVO entity = getDataList().get(position);
                switch (view.getId()) {
                    case R.id.tvVisibleOutSide:
                        updateProductShow(position, entity);
                        break;
                    case R.id.btnStart:
                        AppRouterTool.goToStartRate(activity, entity.getGuid());
                        break;
                    case R.id.btnUpdate:
                        AppRouterTool.goToUpdateRate(activity, entity.getGuid());
                        break;
                    case R.id.btnDelete:
                        confirmDelete(entity.getGuid());
                        break;
                    case R.id.btnStop:
                        confirmStop(entity.getGuid());
                        break;
                    default:
                        AppRouterTool.goToRateDetail(activity, entity.getGuid());
                }
            }
        });
    }

    /**
     * Flips isShow: 0 becomes 1 and any other value becomes 0, so 1 becomes 0. The entity and row
     * change only after the server confirms, so a failed call leaves the shown state as it was.
     */
    private void updateProductShow(final int pos, final RateSetListVO entity) {
        getLoadDialog().show();

        final int isShow;
        if (entity.getIsShow() == 0) {
            isShow = 1;
        } else {
            isShow = 0;
        }

        // The request takes a list of guids, but this path always sends exactly one.
        UpdateRateShowParams params = new UpdateRateShowParams();
        List<String> guidList = new ArrayList<>();
        guidList.add(entity.getGuid());
        params.setGuidList(guidList);
        params.setBaseUserId(PreferUtils.getPersonID(activity));
        params.setIsShow(isShow);

        RetrofitManager.createBillService().updateProductShow(params).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("操作成功");
                entity.setIsShow(isShow);
                // Only this row is redrawn, using the position captured at click time.
                adapter.notifyItemChanged(pos);
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Snapshot of the filter for this request; the callback compares it with the live
        // productName.
        final String name = productName;

        RateListDTO param = new RateListDTO();
        param.setBaseEntId(PreferUtils.getEntId());
        param.setBaseUserId(PreferUtils.getPersonId());
        param.setProductName(name);
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);

        RetrofitManager.createBillService().getProductList(param).enqueue(new MegatronCallback<List<RateSetListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<RateSetListVO>> result) {
                // Drops the response if the name has changed since the request. A request made
                // with an empty name is dropped once a non-empty name has been set.
                if (StringUtils.isNotEmpty(name) ? !name.equals(productName) : StringUtils.isNotEmpty(productName)) {
                    return;
                }
                List<RateSetListVO> dataList = result.getData();
                // Button permissions are applied to the page before it reaches the list, so the
                // rows are drawn with only the allowed buttons.
                RateSetAuthorityUtil.handleRateSetListButtonsAuthority(activity, dataList, buttonsAuthorityList);
                requestSuccess(dataList, pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<RateSetListVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // requestFinish runs after both success and failure, ending the loading state for
                // this page.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * Stopping a product only goes ahead after the user presses OK in the dialog.
     */
    private void confirmStop(final String guid) {
        CommonDialog confirmDialog = new CommonDialog(activity);
        confirmDialog.setContentText("确定要停用此计价产品？");
        confirmDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                stopProduct(guid);
            }
        });
        confirmDialog.show();
    }

    private void stopProduct(String guid) {
        getLoadDialog().show();
        RetrofitManager.createBillService().stopProduct(guid).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("停用成功");
                // The list is not edited here; posting RefreshRateSetListEvent leaves the reload
                // to whichever subscriber handles that event.
                EventBus.getDefault().post(new RefreshRateSetListEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void confirmDelete(final String guid) {
        CommonDialog confirmDialog = new CommonDialog(activity);
        confirmDialog.setContentText("确定要删除此计价产品？");
        confirmDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteProduct(guid);
            }
        });
        confirmDialog.show();
    }

    private void deleteProduct(String guid) {
        getLoadDialog().show();
        // Unlike stopProduct, the delete call also sends the current person id with the guid.
        RetrofitManager.createBillService().deleteProduct(guid, PreferUtils.getPersonId()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("删除成功");
                // Same refresh path as stopping: the row stays until a subscriber of the event
                // reloads the list.
                EventBus.getDefault().post(new RefreshRateSetListEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
}
