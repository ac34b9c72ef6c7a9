/*
 * Lets the user pick cars to add to an organisation from a paged list and keeps the picks in a map
 * keyed by car id. The base pagination class calls onRequestData, which loads a page of cars for
 * the entity, organisation and keyword. Each accepted response is applied, counted for selectable
 * cars and then reported to the host activity. A tap toggles a car in the map unless the car is
 * already in the organisation or pending, and an optional listener hears every tap. Earlier picks
 * arrive through newInstanceBySelect's arguments and are restored into the map before the adapter
 * receives it.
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
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.JoinAssociationSelectCarActivity;
import com.tormevik.android.megatron.app.ui.association.adapter.JoinAssociationSelectCarAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 类描述：加入机构选车页面
 */
public class JoinAssociationSelectCarFragment extends PaginationListFragment<JoinAssociationSelectCarVO> implements PaginationListFragment.RequestProxy {

    /**
     * Created in initViews. initRefreshListener attaches the click listener to it afterwards, so
     * that order must be kept.
     */
    private JoinAssociationSelectCarAdapter carAdapter;

    /**
     * Selected cars by car id, so each car appears at most once. getSelectCarMap hands out this
     * same map.
     */
    private HashMap<String, JoinAssociationSelectCarVO> selectCarMap = new HashMap<>();
    /**
     * Optional listener. It is notified after every tap, including taps on cars that could not be
     * picked.
     */
    private OnCheckedListeners checkedListeners;

    private String keyWord;
    /**
     * Read from the arguments in initViews and sent with every page request.
     */
    private String associationId;
    /**
     * Number of selectable cars across the pages loaded so far, not a server-wide total.
     */
    private int canSelectCount = 0;

    private void initRefreshListener() {
        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                JoinAssociationSelectCarVO carVO = carAdapter.getDataByPosition(position);

                // A checkExist of 1 shows a message and leaves the map untouched. Any other value
                // toggles the car, so a second tap on the same car id removes it again.
                if(carVO.getCheckExist()==1){  // Exist
                    showMessage("此车辆已在所选监管机构中或审批中!");

                }else{
                    if(selectCarMap.containsKey(carVO.getCarId())){
                        selectCarMap.remove(carVO.getCarId());
                    }else{
                        selectCarMap.put(carVO.getCarId(), carVO);
                    }
                }


                // Rows are redrawn after every tap, whether or not the pick was allowed.
                carAdapter.notifyDataSetChanged();

                if(checkedListeners != null){
                    checkedListeners.onChecked(carVO, position);
                }
            }
        });
    }

    public interface OnCheckedListeners {
        void onChecked(JoinAssociationSelectCarVO carVO, int position);
    }

    private void initViews() {
        // Arguments are read before the adapter is created, so the restored picks are already in
        // the map that is handed to it.
        Bundle bundle = getArguments();
        if(bundle != null){
            associationId = bundle.getString("associationId");
            //noinspection unchecked
            restoreSelectedCars((ArrayList<JoinAssociationSelectCarVO>) bundle.getSerializable("OBJECT"));
        }
        carAdapter = new JoinAssociationSelectCarAdapter(activity);
        carAdapter.setSelectCarMap(selectCarMap);
        carAdapter.setOffset(true);
        // Twenty cars per page.
        setPageSize(20);
        setAdapter(carAdapter);
        setRequestProxy(this);
    }

    /**
     * The selected list is stored as a Serializable under "OBJECT", the key that initViews reads
     * back and casts to ArrayList.
     */
    public static JoinAssociationSelectCarFragment newInstanceBySelect(String associationId, ArrayList<JoinAssociationSelectCarVO> selectedCarList) {
        JoinAssociationSelectCarFragment frag = new JoinAssociationSelectCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("associationId", associationId);
        bundle.putSerializable("OBJECT", selectedCarList);
        frag.setArguments(bundle);
        return frag;
    }

    private void loadCarList(int pageIndex, int pageSize) {

        // Captured so the response can be matched against the keyword it was requested with.
        final String keyWord = this.keyWord;

        // In this call the page size comes before the page index.
        Call<TormevikBase<List<JoinAssociationSelectCarVO>>> call = RetrofitManager.createCarService()
                .getCarListByAssFiling(PreferUtils.getEntId(), associationId,keyWord, pageSize, pageIndex);

        MegatronCallback<List<JoinAssociationSelectCarVO>> callback = new MegatronCallback<List<JoinAssociationSelectCarVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<JoinAssociationSelectCarVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<JoinAssociationSelectCarVO>> tormevikBase) {
                // A response for a non-empty keyword that is no longer current is dropped
                // entirely. In that case the list, the selectable count and the activity are all
                // left unchanged.
                if(StringUtils.isNotEmpty(keyWord)&&!keyWord.equals(JoinAssociationSelectCarFragment.this.keyWord)){
                    return;
                }
                requestSuccess(tormevikBase.getData(), pageIndex);
                // Counting runs after requestSuccess and before checkData, so the activity is
                // notified only once the count includes this page.
                countSelectable(tormevikBase.getData(),pageIndex);
                if (activity instanceof JoinAssociationSelectCarActivity){
                    ((JoinAssociationSelectCarActivity)activity).checkData();
                }
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        };

        call.enqueue(callback);
    }

    /**
     * 统计可选车辆总数，第一页时重新计数
     */
    private void countSelectable(List<JoinAssociationSelectCarVO> carList, int pageIndex){
        // Page 1 starts a new count, and later pages add to it. For example, page 1 with
        // checkExist values 0, 1, 0 gives 2, and a page 2 with 0, 0 brings the count to 4.
        if (pageIndex == 1){
            canSelectCount = 0;
        }
        for (JoinAssociationSelectCarVO item : carList) {
            if (item.getCheckExist() == 0){
                canSelectCount++;
            }
        }
    }

    /**
     * 恢复上次已选的数据
     */
    private void restoreSelectedCars(ArrayList<JoinAssociationSelectCarVO> selectedCarList) {
        // The map is replaced only by a list that ListUtil.isNotNullList accepts; otherwise the
        // current picks stay. If a car id is listed twice, the later entry is kept.
        if (ListUtil.isNotNullList(selectedCarList)) {
            selectCarMap.clear();
            for (JoinAssociationSelectCarVO carVO : selectedCarList) {
                selectCarMap.put(carVO.getCarId(), carVO);
            }
        }
    }

    /**
     * Returns the field itself, so any change the caller makes alters this fragment's selection.
     */
    public HashMap<String, JoinAssociationSelectCarVO> getSelectCarMap() {
        return selectCarMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initViews must run before initRefreshListener, which attaches to the adapter created
        // there.
        initViews();
        initRefreshListener();

        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        loadCarList(pageIndex, pageSize);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners checkedListeners) {
        this.checkedListeners = checkedListeners;
    }

    /**
     * Reflects only the pages loaded so far and is reset when page 1 loads again.
     */
    public int getCanSelectTotalNum() {
        return canSelectCount;
    }
}
