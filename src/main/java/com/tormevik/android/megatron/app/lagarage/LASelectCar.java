/*
 * Picker screen that loads the user's own cars page by page from the server, filtered by a plate
 * keyword, and returns the tapped car to the caller as the "OBJECT" extra with RESULT_OK. Every
 * load goes through loadCars, triggered by the initial setup, each search text change and
 * load-more; pull-to-refresh is disabled and onRefresh does nothing. Replies whose keyword no
 * longer matches the search box are dropped, so only the latest query fills the list.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.CarListAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择车辆界面
 */
public class LASelectCar extends CommonActivity implements XListView.IXListViewListener {

    private TextView titleView;//标题
    private XListView listView;//车辆列表
    private SimpleSearchView searchView;//模糊搜索框
    private CarListAdapter carAdapter;//车辆列表适配器
    /**
     * Index of the last page merged into carList; load-more requests loadedPage + 1.
     */
    private int loadedPage;//当前已经获取了几页的数据
    /**
     * Shared by reference with CarListAdapter, so changes must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CarInfo> carList = new ArrayList<>();//车辆对象集合
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the driver picker's layout; only the title, list and search views are bound here.
        setContentView(R.layout.activity_driver);
        initViews();
        setupViews();
        setListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        listView = (XListView) findViewById(R.id.listview);
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
    }

    private void setupViews() {
        titleView.setText("车辆选择");
        searchView.setHint("请输入车牌");
        carAdapter = new CarListAdapter(aty, carList,3);
        listView.setAdapter(carAdapter);
        // Refresh is off, which is why onRefresh is empty and onFinish only stops load-more.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        loadCars("", 1, true);
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the clicked view's adapter, then hands the whole CarInfo
                // back in the result intent.
                CarInfo carInfo = (CarInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent().putExtra("OBJECT", carInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke requests page 1 without a dialog; stale replies are filtered in
                // onSuccess.
                loadCars(s.toString().trim(), 1, false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 加载车辆列表
     * @param filterStr 搜索关键字
     * @param pageIndex    页数
     * @param showDialog  是否显示进度条
     */
    private void loadCars(final String filterStr, final int pageIndex, final boolean showDialog){
        RequestParams params = new RequestParams();
        // These keys use different casing from the driver endpoint's; they are sent exactly as
        // written.
        params.put("keyword", filterStr);
        params.put("PageSize", 10);
        params.put("PageIndex", pageIndex);

        ApiClient client = new ApiClient(this);
        client.sendRequest("car/ent/Car/api/Car/getSelfCarList.htm", params, new RequestCallback() {

            @Override
            public void onStart() {
                super.onStart();
                if(showDialog){
                    UCProgressDialog.showProgressDialog(LASelectCar.this, "", "车辆搜索中...");
                }
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // Both sides are trimmed before comparing. Example: a reply for "A1" that arrives
                // after the box reads "A12" is discarded, and loadedPage stays as it was.
                if(!filterStr.trim().equals(searchView.getText().toString().trim())){
                    return;
                }
                loadedPage = pageIndex;
                // Page 1 replaces the list; later pages append.
                if(pageIndex == 1){
                    carList.clear();
                }
                List<CarInfo> list = (List<CarInfo>) JsonUtil.getInstance().fromJson(retMsgInfo.getData(), new TypeToken<List<CarInfo>>() {}.getType());
                if(list != null){
                    Logger.d("list.size()"+list.size());
                    carList.addAll(list);
                    carAdapter.notifyDataSetChanged();
                    // A page shorter than the page size of 10 is treated as the last one. Example:
                    // 4 items shows the footer hint, while 10 items keeps load-more on.
                    if(list.size() < 10){
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    listView.setFooterHintEnable(true);
                }
            }

            @Override
            public void onFinish() {
                if (pageIndex != 1) {
                    listView.stopLoadMore();
                }
                // Runs even when no dialog was shown.
                UCProgressDialog.hideDialog();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                // The list is left as it was on failure.
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    // ==========================================================================
    // 点击事件
    // ==========================================================================
    /** 标题栏返回按钮事件 */
    public void btnBarBack_Click(View v) {
        finish();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Example: after pages 1 and 2 are loaded, this requests page 3 with the current search
        // text.
        loadCars(searchView.getText().toString(), loadedPage + 1, true);
    }
}
