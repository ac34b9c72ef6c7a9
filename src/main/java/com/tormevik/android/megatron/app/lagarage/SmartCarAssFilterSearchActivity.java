/*
 * Search screen opened by the filter screen: it requests cars of the current enterprise using the
 * typed text as carBrand, and lets the user toggle them into a car-id set. The set arrives and
 * leaves under the key selectedFilterCarSet. Each text change either clears the results or calls
 * searchCars, whose reply goes through showSearchResult into resultCars, the list the adapter
 * holds. Selections persist across searches, since taps only toggle single ids and the set is
 * never cleared.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListDTO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarAssFilterSearchAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SmartCarAssFilterSearchActivity extends CommonActivity {

    private RequestSearchView searchView; //搜索框
    private Button cancelButton; //取消按钮
    private RecyclerView resultList; //搜索结果
    private LinearLayout blankLayout; //空列表布局
    private LinearLayout bottomLayout; //底部布局
    private QMUIRoundButton okButton; //确定按钮

    private SmartCarAssFilterSearchAdapter adapter;
    /**
     * Current results; cleared and refilled rather than reassigned, since the adapter holds this
     * list.
     */
    private List<AssEntCarListVO> resultCars = new ArrayList<>();
    /**
     * Selected car ids, starting from the caller's set; ids absent from the current results stay
     * selected.
     */
    private HashSet<String> selectedCarSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_filter_search);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews(){
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        resultList = findViewById(R.id.rcyCarList);
        blankLayout = findViewById(R.id.lltBlank);
        bottomLayout = findViewById(R.id.lltBottom);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews(){
        initBlankLayout();

        // Copied into the field, so toggling here does not change the object read from the intent.
        HashSet<String> selectedCarSet = (HashSet<String>) getIntent().getSerializableExtra("selectedFilterCarSet");
        if (selectedCarSet != null && !selectedCarSet.isEmpty()) {
            this.selectedCarSet.addAll(selectedCarSet);
        }

        setupAdapter();

        //延时让搜索框获取焦点
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    /**
     * 初始化空布局
     */
    private void initBlankLayout(){
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void bindListener(){
        //点击防抖由ClickMethodProxy处理
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Closes without setting a result, so the caller's OK callback does not run and
                // its selection stays as it was.
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String searchKey) {
                // An empty query hides the list, the footer and the empty view alike, so no "no
                // results" view appears before anything is typed.
                if(StringUtils.isEmpty(searchKey)){
                    resultCars.clear();
                    adapter.notifyDataSetChanged();
                    resultList.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                }else{
                    searchCars(searchKey);
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Toggles by id, so a car picked in an earlier search stays picked when it shows
                // up again.
                String carId = resultCars.get(position).getEntCarId();
                if (selectedCarSet.contains(carId)) {
                    selectedCarSet.remove(carId);
                } else {
                    selectedCarSet.add(carId);
                }
                adapter.notifyItemChanged(position);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterSearchActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // Returns the whole set, including ids chosen before this screen opened; the
                // filter screen replaces its own selection with it.
                intent.putExtra("selectedFilterCarSet", selectedCarSet);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 搜索车辆
     */
    private void searchCars(final String carBrand){
        AssEntCarListDTO assEntCarListDTO = new AssEntCarListDTO();
        assEntCarListDTO.setAssociationEntId(PreferUtils.getEntId());   //当前企业id
        assEntCarListDTO.setCarBrand(carBrand);         //车辆品牌
        RetrofitManager.createUnicronService().getAssEntCarList(assEntCarListDTO)
                .enqueue(new MegatronCallback<List<AssEntCarListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AssEntCarListVO>> bean) {
                showMessage(bean.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AssEntCarListVO>> object) {
                // Drops a stale reply: if the box text changed after this request, e.g. an answer
                // for "ab" arriving after "abc" was typed, a newer request is pending and this
                // result is ignored. Failures only show a message and keep the old results.
                if(carBrand != null && !carBrand.equals(searchView.getText().toString())){
                    return;
                }
                showSearchResult(object.getData());
            }
        });
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResult(List<AssEntCarListVO> carList){
        // Null data is treated as no results and shows the empty view with the footer hidden.
        resultCars.clear();
        if(carList != null){
            resultCars.addAll(carList);
        }
        if(ListUtil.isNotNullList(resultCars)){
            // Sets the same list instance on the adapter again before redrawing.
            adapter.setDataList(resultCars);
            adapter.notifyDataSetChanged();
            resultList.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }else{
            resultList.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化adapter
     */
    private void setupAdapter(){
        adapter = new SmartCarAssFilterSearchAdapter(activity);
        // The adapter gets the same resultCars and selectedCarSet instances that the activity
        // later mutates in place.
        adapter.setDataList(resultCars);
        adapter.setSelectedFilterCarSet(selectedCarSet);

        resultList.setAdapter(adapter);
        resultList.setLayoutManager(new LinearLayoutManager(activity));
        resultList.setNestedScrollingEnabled(false);
        resultList.setItemAnimator(null);
    }
}
