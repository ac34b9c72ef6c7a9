/*
 * Searches cars by keyword and opens the chosen car's page. Each non-empty text change sends a
 * request for the enterprise from PreferUtils.getEntId(); a reply that still matches the text in
 * the box refills carList and switches between the list and the blank hint. A row tap converts
 * that row's data with CarUtil, routes to the car page through AppRouterTool and closes this
 * search page. It keeps no selection and returns no result.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarListSearchAdapter;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表搜索页面
 */
public class SmartCarListSearchActivity extends CommonActivity {

    private LinearLayout blankLayout;//无数据提示布局
    private RequestSearchView searchView;//搜索框
    private Button cancelButton;//取消按钮
    private RecyclerView carRecyclerView;//车辆列表

    /**
     * Rows of the latest search, handed to the adapter in setupAdapter and refilled by
     * showCarList.
     */
    private List<CarListByParamVO> carList = new ArrayList<>();//车辆列表
    private SmartCarListSearchAdapter adapter;//车辆列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_list_search);

        // bindListener relies on the views from findViews and the adapter built in initViews, so
        // this order has to hold.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        carRecyclerView = (RecyclerView) findViewById(R.id.rcyCarList);
        blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
    }

    private void initViews() {
        centerBlankLayout();

        setupAdapter();

        // The focus request is posted so it runs after the current layout pass rather than inside
        // onCreate.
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
     * Null results count as empty: carList is cleared first, and with no rows the list hides and
     * the blank hint shows.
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
            blankLayout.setVisibility(View.GONE);
        } else {
            carRecyclerView.setVisibility(View.GONE);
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
        adapter = new SmartCarListSearchAdapter(activity);
        adapter.setDataList(carList);
        carRecyclerView.setAdapter(adapter);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        carRecyclerView.setNestedScrollingEnabled(false);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    // The proxy is made on the first click and kept in this listener, so its state
                    // lasts across clicks; a true result cancels this click.
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarListSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // An empty box hides both the list and the blank hint, so nothing is shown instead
                // of a no-results message, and no request is sent.
                if (StringUtils.isEmpty(content)) {
                    carList.clear();
                    adapter.notifyDataSetChanged();
                    carRecyclerView.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                } else {
                    // Each non-empty change, such as each keystroke, starts a separate request.
                    searchCars(content);
                }
            }

        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The row is read from the adapter's own data list, then mapped to the detail
                // object the router takes.
                OnGoToCarLocationDetail car = CarUtil.carListByParamVOToOnGoToCarLocationDetail(
                        adapter.getDataList().get(position));

                AppRouterTool.goToSmartCarActivity(activity, car, null);
                // Finishing here takes the search page off the back stack, so backing out of the
                // car page does not return to it.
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
                // dropped. Example: typing "ab" then "abc" sends two requests; a late "ab" reply
                // fails the equals check against "abc" and cannot replace the newer rows.
                if (content != null && !content.equals(searchView.getText().toString())) {
                    return;
                }

                List<CarListByParamVO> carListByParamVOList = response.getData();
                showCarList(carListByParamVOList);
            }

            @Override
            public void onFailure(TormevikBase<List<CarListByParamVO>> response) {
                // Failure leaves the shown rows and visibility as they were and only shows the
                // server message.
                showMessage(response.getMessage());
            }

        });
    }
}
