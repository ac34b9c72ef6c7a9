/*
 * Lets the user search cars by keyword and toggle them into a set of selected car IDs, then hands
 * that set back to the calling page. onCreate binds views, seeds the set from the
 * "selectedFilterCarSet" extra, builds the adapter and attaches listeners. Each non-empty text
 * change sends a request whose reply refills carList and decides which of the list, bottom bar and
 * blank hint are visible. Row taps flip an ID in selectedCarIds and redraw that row, and the OK
 * button returns the whole set under the same extra key. IDs chosen earlier stay in the set even
 * when a later search no longer lists their cars.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarFilterAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 智能车辆筛选搜索页面
 */
public class SmartCarFilterSearchActivity extends CommonActivity {

    private LinearLayout blankLayout;//无数据提示布局
    private RequestSearchView searchView;//搜索框
    private Button cancelButton;//取消按钮
    private RecyclerView carRecyclerView;//车辆列表
    private LinearLayout bottomLayout;//底部布局
    private QMUIRoundButton okButton;//确定按钮

    /**
     * Rows of the latest search; positions from row taps are looked up here, so it has to match
     * what the adapter shows.
     */
    private List<CarListByParamVO> carList = new ArrayList<>();//车辆列表
    private SmartCarFilterAdapter adapter;//车辆列表适配器
    /**
     * Selection kept across every search, not only the current results; its contents are exactly
     * what the OK button returns.
     */
    private HashSet<String> selectedCarIds = new HashSet<>();//已选车辆ID集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_filter_search);

        // Order matters: initViews and bindListener use the views findViews looks up, and
        // bindListener needs the adapter that initViews creates.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        carRecyclerView = (RecyclerView) findViewById(R.id.rcyCarList);
        blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
        okButton = (QMUIRoundButton) findViewById(R.id.btnOk);
    }

    private void initViews() {
        centerBlankLayout();

        // 获取从上层页面传入的已选车辆ID
        HashSet<String> selectedFilterCarSet = (HashSet<String>) getIntent().getSerializableExtra("selectedFilterCarSet");
        // A null or empty extra leaves the set empty, so the page then starts with nothing
        // selected.
        if (selectedFilterCarSet != null && !selectedFilterCarSet.isEmpty()) {
            selectedCarIds.addAll(selectedFilterCarSet);
        }

        setupAdapter();

        // Posting defers the focus request to a later pass of the main thread, after the current
        // layout, instead of running it inside onCreate.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                //显示软键盘
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    /**
     * Refills carList from the reply, with null treated as an empty reply. With rows, the list and
     * bottom bar show and the blank hint hides; with none, only the blank hint shows.
     */
    private void showCarList(List<CarListByParamVO> carListByParamVOList) {
        carList.clear();
        if (carListByParamVOList != null) {
            carList.addAll(carListByParamVOList);
        }
        if (ListUtil.isNotNullList(carList)) {
            adapter.setDataList(carList);
            adapter.notifyDataSetChanged();
            carRecyclerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            carRecyclerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 对无数据提示布局内的元素进行居中显示
     */
    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void setupAdapter() {
        adapter = new SmartCarFilterAdapter(activity);
        adapter.setDataList(carList);
        adapter.setSelectedFilterCarSet(selectedCarIds);
        carRecyclerView.setAdapter(adapter);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        carRecyclerView.setNestedScrollingEnabled(false);
        // With no item animator, notifyItemChanged after a tap redraws the row without
        // RecyclerView's default change animation.
        carRecyclerView.setItemAnimator(null);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // Clearing the box hides the list, bottom bar and blank hint alike, so an empty
                // box shows nothing rather than the no-results hint, and no request is sent.
                if (StringUtils.isEmpty(content)) {
                    carList.clear();
                    adapter.notifyDataSetChanged();
                    carRecyclerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                } else {
                    // Every non-empty change, such as each keystroke, starts its own request.
                    searchCars(content);
                }
            }

        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Example: tapping a row whose ID is already in the set removes it; tapping it
                // again adds it back.
                String entCarId = carList.get(position).getEntCarId();

                if (selectedCarIds.contains(entCarId)) {
                    selectedCarIds.remove(entCarId);
                } else {
                    selectedCarIds.add(entCarId);
                }

                // Only the tapped row is rebound, not the whole list.
                adapter.notifyItemChanged(position);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterSearchActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The set goes back under the same key initViews reads, so the caller can pass it
                // in again next time.
                Intent intent = new Intent();
                intent.putExtra("selectedFilterCarSet", selectedCarIds);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void searchCars(String content) {
        RetrofitManager.createCarService().getCarListByParam(PreferUtils.getEntId(), content)
                .enqueue(new MegatronCallback<List<CarListByParamVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarListByParamVO>> response) {
                // Replies can arrive out of order, so one whose query no longer matches the box is
                // dropped. Example: typing "ab" then "abc" sends two requests; if the "ab" reply
                // lands last, "ab" differs from "abc" and it is ignored, so older results never
                // overwrite newer ones.
                if (content != null && !content.equals(searchView.getText().toString())) {
                    return;
                }

                List<CarListByParamVO> carListByParamVOList = response.getData();
                showCarList(carListByParamVOList);
            }

            @Override
            public void onFailure(TormevikBase<List<CarListByParamVO>> response) {
                // On failure the current rows and visibility stay as they were; only the server
                // message is shown.
                showMessage(response.getMessage());
            }

        });
    }
}
