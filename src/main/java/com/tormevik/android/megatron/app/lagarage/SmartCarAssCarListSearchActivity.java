/*
 * Lets the user search an associated enterprise's vehicles while typing, and open one in
 * SmartCarActivity. Each non-empty text change sends a car-list request filtered by the typed
 * text, the entId extra and the stored enterprise id; empty text clears the results. Results are
 * copied into the carList field, the list the adapter was given in initAdapter, and replies for
 * text that is no longer in the box are dropped. Choosing a row converts it to a location detail,
 * opens the detail screen without GPS data and closes the search.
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
import com.tormevik.android.megatron.app.bean.association.AssEntCarListDTO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarAssCarListSearchAdapter;
import com.tormevik.android.megatron.app.lagarage.util.CarUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class SmartCarAssCarListSearchActivity extends CommonActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private RecyclerView carRecyclerView;
    private LinearLayout blankLayout;

    private SmartCarAssCarListSearchAdapter adapter;

    private String entId;

    /**
     * Backing list for the adapter. showCars clears and refills this list rather than replacing
     * it.
     */
    private List<AssEntCarListVO> carList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_list_search);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssCarListSearchActivity$2",
                        "onClick", new Object[]{v});
                // A true result from the click proxy means the click is swallowed.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // Empty text hides both the list and the blank view, so nothing shows until the
                // user types again. A request still in flight is later dropped by the check in
                // searchCars, because its text no longer matches the box.
                if (StringUtils.isEmpty(content)) {
                    carList.clear();
                    adapter.notifyDataSetChanged();

                    carRecyclerView.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                } else {
                    searchCars(content);
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssEntCarListVO carListVO = adapter.getDataList().get(position);
                // No GPS snapshot is passed, and the search screen closes after starting the
                // detail screen.
                OnGoToCarLocationDetail carLocationDetail = CarUtil.assEntCarListVOToOnGoToCarLocationDetail(carListVO);
                AppRouterTool.goToSmartCarActivity(activity,carLocationDetail,null);
                finish();
            }
        });

    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        carRecyclerView = findViewById(R.id.rcyCarList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void initViews() {
        entId = getIntent().getStringExtra("entId");
        centerBlankLayout();
        initAdapter();

        // 让搜索框获取焦点
        searchView.post(new Runnable() {
            @Override
            public void run() {
                // This runs after onCreate has returned, because it was posted to the view's
                // queue. The view is made focusable first so that requestFocus can take effect.
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void initAdapter() {
        // initAdapter must run before bindListener, which attaches the item listener to this
        // adapter.
        adapter = new SmartCarAssCarListSearchAdapter(activity);
        adapter.setDataList(carList);
        carRecyclerView.setAdapter(adapter);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        carRecyclerView.setNestedScrollingEnabled(false);
    }

    private void searchCars(final String carNum) {
        AssEntCarListDTO carListDTO = new AssEntCarListDTO();
        // Filters by the logged-in enterprise id, the target enterprise from the intent, and the
        // typed text, which is sent as carBrand.
        carListDTO.setAssociationEntId(PreferUtils.getEntId());
        carListDTO.setEntId(entId);
        carListDTO.setCarBrand(carNum);

        RetrofitManager.createUnicronService().getAssEntCarList(carListDTO)
                .enqueue(new MegatronCallback<List<AssEntCarListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssEntCarListVO>> response) {
                // Example: typing A and then AB sends two requests. If the reply for A arrives
                // while the box shows AB, it is dropped, so only the reply for the current text
                // fills the list.
                if (carNum != null && !carNum.equals(searchView.getText().toString())) {
                    // 忽略过期的回调
                    return;
                }
                showCars(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<AssEntCarListVO>> response) {
                // Failures are shown whatever the box holds by then; the staleness check applies
                // only to successes.
                showMessage(response.getMessage());
            }
        });
    }

    private void showCars(List<AssEntCarListVO> carList) {
        // The parameter shadows the field. The field list is cleared and refilled from the reply,
        // and null data leaves it empty.
        this.carList.clear();
        if (carList != null) {
            this.carList.addAll(carList);
        }

        // An empty result shows the blank layout in place of the list.
        if (ListUtil.isNotNullList(this.carList)) {
            adapter.setDataList(this.carList);
            adapter.notifyDataSetChanged();

            carRecyclerView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            carRecyclerView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }
}
