/*
 * Picker screen that loads the user's friend drivers page by page from the server and returns the
 * chosen one to the caller as the "driver" extra with RESULT_OK. Every load goes through
 * loadDrivers, which is triggered by the initial setup, each change to the search text,
 * pull-to-refresh, load-more and an UpdateDriverEvent. Responses whose keyword no longer matches
 * the search box are dropped, so only the latest query fills the list. When there is no keyword
 * and no driver, an empty-state scroll view replaces the list, and its pull gesture also reloads.
 * Users with permission "50804" see buttons that open the screen for adding a company-driver
 * relation.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.lacontact.LAAddFirmDriverRelation;
import com.tormevik.android.megatron.app.lagarage.adapter.DriverListAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.PermissionUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：添加车辆对话框的下的添加驾驶员界面
 */
public class LACarDriver extends CommonActivity implements XListView.IXListViewListener {
    private TextView titleView;//标题
    private PullToRefreshScrollView refreshScrollView;
    private Button addDriverButton;
    private XListView listView;//驾驶员列表
    private SimpleSearchView searchView;//模糊搜索框
    private DriverListAdapter driverAdapter;//驾驶员列表适配器
    /**
     * Shared by reference with DriverListAdapter, so changes must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<FriendDriverInfo> driverList = new ArrayList<>();//驾驶员对象集合
    /**
     * Index of the last page merged into driverList; load-more asks for loadedPage + 1.
     */
    private int loadedPage = 1;//当前已经获取了几页的数据
    private Button rightButton;// 右侧按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        initViews();
        setupViews();
        setListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
        addDriverButton = (Button) findViewById(R.id.btnAddEntDriver);
        listView = (XListView) findViewById(R.id.listview);
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        rightButton = (Button)findViewById(R.id.titlerightbtn);
    }

    private void setupViews() {
        titleView.setText("驾驶员选择");
        driverAdapter = new DriverListAdapter(this, driverList, true);
        listView.setAdapter(driverAdapter);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The first load shows the progress dialog; later searches typed into the box do not.
        loadDrivers("", 1, true);
        searchView.setHint("请输入司机名或手机号");

        setupRightButton();
        updatePermissionVisibility();
    }

    private void setListeners() {
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke fires a page-1 request; the keyword check in onSuccess discards
                // replies for text that has since changed.
                loadDrivers(s.toString().trim(), 1, false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The empty-state view only supports pulling down to refresh.
        refreshScrollView.setPullLoadEnable(false);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                refreshScrollView.setRefreshTime(DateUtil.getCurrentTime());
                // The pull indicator is closed at once, and the real reload runs through onRefresh
                // with its own progress dialog.
                refreshScrollView.onRefreshComplete();
                LACarDriver.this.onRefresh();

            }

        });
    }

    private void setupRightButton(){
        Drawable drawableRight = getResources().getDrawable(R.drawable.btn_right_create);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        rightButton.setCompoundDrawables(drawableRight,null,null,null);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar button and addDriverButton open the same screen.
                onAddEntDriver_Click(null);
            }
        });
    }

    private void updatePermissionVisibility() {
        // Both add-driver entry points are hidden together when the permission is missing.
        boolean hasPermission = PermissionUtil.hasPermission(activity, "50804");
        rightButton.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
        addDriverButton.setVisibility(!hasPermission ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载驾驶员列表
     */
    private void loadDrivers(final String filterString, final int pageIndex, final boolean showDialog){
        RequestParams params = new RequestParams();
        params.put("keyWord", filterString);
        // Page size 10 is also the threshold in onSuccess for detecting the last page.
        params.put("pageSize", 10);
        params.put("pageIndex", pageIndex);

        ApiClient client = new ApiClient(this);
        client.sendRequest("unicron/ent/Ent/api/Driver/DriverFriend.htm", params, new RequestCallback() {

            @Override
            public void onStart() {
                super.onStart();
                if (showDialog) {
                    UCProgressDialog.showProgressDialog(LACarDriver.this, "", "司机查询中...");
                }
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // Both sides are trimmed, so untrimmed text passed by onRefresh still matches.
                // Example: a reply for "Li" that arrives after the box reads "Liu" is ignored, and
                // loadedPage is left as it was.
                if (!filterString.trim().equals(searchView.getText().toString().trim())) {
                    return;
                }
                loadedPage = pageIndex;
                // Page 1 replaces the list; later pages append.
                if (pageIndex == 1) {
                    driverList.clear();
                }
                List<FriendDriverInfo> list = (List<FriendDriverInfo>) JsonUtil.getInstance().fromJson(retMsgInfo.getData(),new TypeToken<List<FriendDriverInfo>>() {}.getType());
                if (list != null){
                    Logger.d("list.size()"+list.size());
                    driverList.addAll(list);
                    driverAdapter.notifyDataSetChanged();
                    // A short page means there is nothing more to fetch. Example: 7 items leads to
                    // the footer hint, while 10 items keeps load-more enabled.
                    if (list.size() < 10) {
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    listView.setFooterHintEnable(true);
                }

                // The empty state appears only when no keyword is set, so a search with no results
                // still shows the empty list rather than the placeholder.
                if(StringUtil.isEmpty((CharSequence) filterString) && driverList.size() == 0){
                    if(refreshScrollView.getVisibility() != View.VISIBLE){
                        refreshScrollView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }else{
                    if(refreshScrollView.getVisibility() != View.GONE){
                        refreshScrollView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFinish() {
                // Ends whichever list gesture started the request; page 1 counts as a refresh even
                // when it came from typing.
                if (pageIndex != 1) {
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                    listView.setRefreshTime(DateUtil.getCurrentTime());
                }
                // Runs even if no dialog was shown.
                UCProgressDialog.hideDialog();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                // The list is left as it was on failure.
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    /**
     * 返回选中的驾驶员
     */
    public void returnDriver(FriendDriverInfo driver) {
        // Passes the whole FriendDriverInfo object in the result intent under the key "driver".
        Intent intent = new Intent();
        intent.putExtra("driver", driver);
        setResult(RESULT_OK, intent);
        finish();
    }

    // ==========================================================================
    // 点击事件
    // ==========================================================================
    /** 标题栏返回按钮事件 */
    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        this.finish();
    }

    /** 添加框架公司驾驶员关系 */
    public void onAddEntDriver_Click(View v) {
        Intent intent = new Intent(aty, LAAddFirmDriverRelation.class);
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // Restarts from page 1 with the current search text and shows the dialog.
        loadDrivers(searchView.getText().toString(), 1, true);
    }

    @Override
    public void onLoadMore() {
        // Example: once pages 1 and 2 are loaded, loadedPage is 2, so this requests page 3 with
        // the current keyword.
        loadDrivers(searchView.getText().toString(), loadedPage + 1, true);
    }

    /**
     * Delivered on the main thread, so the list and views can be touched directly; it reloads page
     * 1 for the current keyword.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdateDriverEvent(UpdateDriverEvent event){
        loadDrivers(searchView.getText().toString(), 1, true);
    }

}
