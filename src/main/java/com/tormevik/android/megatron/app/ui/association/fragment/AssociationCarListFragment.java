/*
 * Pages through a car list from the server and, in select mode, lets the user toggle cars in and
 * out of a selection map keyed by relation id. The host sets the filter ids and keyword through
 * setters and reads the selection back through getSelectCarMap. The paging base class calls
 * onRequestData for each page, and the response flows back through requestSuccess and
 * requestFinish. Which endpoint is called depends on PreferUtils.isAssociationEnt(). Posting an
 * UpdateAssociationCarEvent reloads the list.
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
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationCarListAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssociationCarListFragment extends PaginationListFragment<AssociationCarListVO> implements PaginationListFragment.RequestProxy {

    private AssociationCarListAdapter carListAdapter;
    /**
     * 当前所选车辆列表
     */
    private HashMap<String, AssociationCarListVO> selectCarMap = new HashMap<>();

    /**
     * Mode values stored in the arguments under "action". Only ACTION_SELECT makes item taps
     * change the selection.
     */
    public static final int ACTION_DEFAULT = 0;
    public static final int ACTION_SELECT = 1;

    private int action;
    private String filterEntIds;
    private String keyWord;

    private OnCheckedListeners checkedListeners;

    /**
     * Browsing mode. Item taps change nothing because action stays ACTION_DEFAULT.
     */
    public static AssociationCarListFragment newInstance() {
        AssociationCarListFragment fragment = new AssociationCarListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", ACTION_DEFAULT);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param selectedCarList 已选车辆列表
     */
    public static AssociationCarListFragment newInstanceBySelect(ArrayList<AssociationCarListVO> selectedCarList) {
        AssociationCarListFragment fragment = new AssociationCarListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", ACTION_SELECT);
        bundle.putSerializable("OBJECT", selectedCarList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments before building the adapter, because the adapter's select flag and
     * selection map both come from them. A fragment without arguments stays in ACTION_DEFAULT with
     * an empty map.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            action = bundle.getInt("action", ACTION_DEFAULT);
            ArrayList<AssociationCarListVO> selectedCarList = (ArrayList<AssociationCarListVO>) bundle.getSerializable("OBJECT");
            initSelectedCars(selectedCarList);
        }

        carListAdapter = new AssociationCarListAdapter(activity, action == ACTION_SELECT);
        carListAdapter.setOffset(true);
        carListAdapter.setSelectCarMap(selectCarMap);
        setAdapter(carListAdapter);
        setRequestProxy(this);
    }

    private void initRefreshListener() {
        carListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Toggles by relation id: tapping a car that is in the map removes it, and tapping
                // it again adds it back. The whole list is redrawn so every row reflects the map,
                // and then the listener is told which row was tapped.
                AssociationCarListVO carVO = carListAdapter.getDataByPosition(position);
                if (action == ACTION_SELECT) {
                    if (selectCarMap.containsKey(carVO.getRelationId())) {
                        selectCarMap.remove(carVO.getRelationId());
                    } else {
                        selectCarMap.put(carVO.getRelationId(), carVO);
                    }

                    carListAdapter.notifyDataSetChanged();
                    if (checkedListeners != null) {
                        checkedListeners.onChecked(carVO, position);
                    }
                }
            }
        });
    }

    /**
     * A null or empty list leaves the map untouched. Otherwise the map's contents are replaced,
     * and when cars share a relation id only the last one is kept.
     */
    private void initSelectedCars(ArrayList<AssociationCarListVO> selectedCarList) {
        if (ListUtil.isNotNullList(selectedCarList)) {
            selectCarMap.clear();
            for (AssociationCarListVO carVO : selectedCarList) {
                selectCarMap.put(carVO.getRelationId(), carVO);
            }
        }
    }

    public String getFilterEntIds() {
        return filterEntIds;
    }

    /**
     * Returns the field itself, so the caller sees later toggles and can change the selection.
     */
    public HashMap<String, AssociationCarListVO> getSelectCarMap() {
        return selectCarMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id must be set before the base class inflates the view.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initViews must run before initRefreshListener, because the listener is attached to the
        // adapter that initViews creates.
        initViews();
        initRefreshListener();

        return view;
    }

    @Override
    public void onRequestData(final int currPage, int pageSize) {
        // The keyword is captured when the request is sent. A response that arrives after the
        // keyword changed is dropped, so stale search results never replace newer ones. A request
        // sent with an empty keyword is dropped too once a non-empty keyword has been set.
        final String currentKeyWord = keyWord;
        MegatronCallback<List<AssociationCarListVO>> callback = new MegatronCallback<List<AssociationCarListVO>>(activity) {
            @Override
            public void onFailure(final TormevikBase<List<AssociationCarListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(final TormevikBase<List<AssociationCarListVO>> tormevikBase) {
                // 请求任务是否已经变更
                boolean keyWordChanged = StringUtils.isNotEmpty(currentKeyWord) ? !currentKeyWord.equals(keyWord) : StringUtils.isNotEmpty(keyWord);
                if (keyWordChanged) {
                    return;
                }
                requestSuccess(tormevikBase.getData(), currPage);
            }

            @Override
            public void onFinish() {
                // The keyword check lives only in onSuccess and does not gate this call.
                requestFinish(currPage);
            }

        };

        // The two endpoints take the stored entity id and filterEntIds in different argument
        // positions. Both also receive the keyword captured above, the page size and the page.
        if (PreferUtils.isAssociationEnt()) {
            RetrofitManager.createUnicronService().getAssociationCarList(filterEntIds, PreferUtils.getEntId(), currentKeyWord, pageSize, currPage)
                    .enqueue(callback);
        } else {
            RetrofitManager.createUnicronService().getEntCarList(PreferUtils.getEntId(), filterEntIds, currentKeyWord, pageSize, currPage)
                    .enqueue(callback);
        }

    }

    /**
     * Delivered on the main thread, where it reloads the list through refreshListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        refreshListView();
    }

    /**
     * Read when a request is built, so a page already in flight keeps the ids it was sent with.
     */
    public void setFilterEntIds(String filterEntIds) {
        this.filterEntIds = filterEntIds;
    }

    /**
     * Only stores the value and does not start a load. Responses for the previous value are
     * dropped in onSuccess.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners checkedListeners) {
        this.checkedListeners = checkedListeners;
    }

    public interface OnCheckedListeners {
        void onChecked(AssociationCarListVO carVO, int position);
    }

}
