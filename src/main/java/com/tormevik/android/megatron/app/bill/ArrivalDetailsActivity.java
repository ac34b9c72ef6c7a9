/*
 * Shows the arrival record for one order: arrival type, person, phone, time, the goods list,
 * remarks and a grid of photos. onCreate finds the views, builds both list adapters, then asks the
 * bill service for details by the "orderNumber" intent extra. The reply fills the views on success
 * or shows its message on failure, and the loading dialog is dismissed in onFinish. Tapping a
 * photo opens the full photo list at that position in a large image viewer.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.MarkArrivalDetailsVO;
import com.tormevik.android.megatron.app.bill.adapter.ArrivalDetailsGoodsListAdapter;
import com.tormevik.android.megatron.app.bill.adapter.ArrivalDetailsPhotoListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The adapters are created in initViews before the request goes out, so the callback always finds
 * them in place.
 */
public class ArrivalDetailsActivity extends CommonActivity {

    private TextView titleView;
    private TextView arriveTypeView;
    private TextView personNameView;
    private TextView phoneView;
    private TextView addTimeView;
    private RecyclerView goodsListView;
    private TextView remarksView;
    private TextView blankPhotoView;
    private RecyclerView photoListView;

    private ArrivalDetailsGoodsListAdapter goodsAdapter;

    private ArrivalDetailsPhotoListAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival_details);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        photoAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The cast relies on showPhotos having stored an ArrayList; the tapped position
                // becomes the start index in the viewer.
                AppRouterTool.goToShowBigImage(activity, (ArrayList<String>) photoAdapter.getDataList(), position);
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        arriveTypeView = findViewById(R.id.tvArriveType);
        personNameView = findViewById(R.id.tvPersonName);
        phoneView = findViewById(R.id.tvPhone);
        addTimeView = findViewById(R.id.tvAddTime);
        goodsListView = findViewById(R.id.rcyGoodsList);
        remarksView = findViewById(R.id.tvRemarks);
        blankPhotoView = findViewById(R.id.tvBlankPhotoList);
        photoListView = findViewById(R.id.rcyPhotoList);
    }

    /**
     * The title is fixed text, and loading starts only after both lists are set up.
     */
    private void initViews() {
        titleView.setText("到达详情");

        initGoodsList();

        initPhotoList();

        // A missing extra yields null, which is passed to the request unchanged.
        String orderNumber = getIntent().getStringExtra("orderNumber");
        loadDetails(orderNumber);
    }

    private void initPhotoList() {
        photoAdapter = new ArrivalDetailsPhotoListAdapter(activity);
        photoListView.setAdapter(photoAdapter);

        // Photos are shown five per row; turning off nested scrolling keeps the grid from
        // scrolling on its own inside its parent.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        photoListView.setLayoutManager(gridLayoutManager);
        photoListView.setNestedScrollingEnabled(false);
    }

    private void loadDetails(String orderNumber) {
        // The dialog is shown before the call, and onFinish dismisses it after either success or
        // failure.
        getLoadDialog().show();

        RetrofitManager.createBillService().getMarkArrivalDetails(orderNumber)
                .enqueue(new MegatronCallback<MarkArrivalDetailsVO>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<MarkArrivalDetailsVO> response) {
                showDetails(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<MarkArrivalDetailsVO> response) {
                showMessage(response.getMessage());
            }
        });

    }

    /**
     * A null payload leaves all fields at their layout defaults.
     */
    private void showDetails(MarkArrivalDetailsVO details) {
        if (details == null) {
            return;
        }

        // Only code 1 counts as a normal arrival; any other value, such as 0 or 2, shows the
        // abnormal label.
        String arriveType = 1 == details.getArriveType() ? "正常送达" : "异常送达";
        arriveTypeView.setText(arriveType);
        personNameView.setText(details.getPersonName());
        phoneView.setText(details.getPhone());
        addTimeView.setText(details.getAddTime());

        // The goods list is replaced whole, then the adapter is told to redraw.
        goodsAdapter.setDataList(details.getOrderGoodsVoList());
        goodsAdapter.notifyDataSetChanged();

        // "/" stands in when remarks are null or empty, so the field never shows blank.
        String remarks = "/";
        if (StringUtils.isNotEmpty(details.getRemarks())) {
            remarks = details.getRemarks();
        }
        remarksView.setText(remarks);

        showPhotos(details.getPhotos());

    }

    /**
     * Photos come as one comma-separated string, for example "a.jpg,b.jpg" gives two grid items;
     * if the string is empty, the grid is hidden and the empty-photo text is shown instead.
     */
    private void showPhotos(String photoListStr){
        if (StringUtils.isNotEmpty(photoListStr)) {
            blankPhotoView.setVisibility(View.GONE);
            photoListView.setVisibility(View.VISIBLE);

            String[] photos = photoListStr.split(",");
            ArrayList<String> list = new ArrayList<>(Arrays.asList(photos));
            photoAdapter.setDataList(list);
            photoAdapter.notifyDataSetChanged();
        } else {
            blankPhotoView.setVisibility(View.VISIBLE);
            photoListView.setVisibility(View.GONE);
        }
    }

    private void initGoodsList() {
        goodsAdapter = new ArrivalDetailsGoodsListAdapter(activity);
        goodsListView.setAdapter(goodsAdapter);

        // Goods use a vertical single-column list, also without its own nested scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        goodsListView.setLayoutManager(layoutManager);
        goodsListView.setNestedScrollingEnabled(false);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

}
