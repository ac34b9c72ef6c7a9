/*
 * Lets the user search receivers by text and pick one from paged results. Each change to the
 * search box requests the first page, and pulling the list up requests the next page. Results
 * matching the current selection (same person id and coop type) are marked before display. The
 * selection is read from the bound NoticeReceiverService and later replaced by update events.
 * Tapping a result toggles it, posts a NoticeReceiverSelectedEvent on EventBus and closes the
 * screen, hiding the soft keyboard first.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverSelectedEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverUpdateEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeReceiverAdapter;
import com.tormevik.android.megatron.app.lanotice.util.NoticeReceiverUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.NoticeReceiverService;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LANoticeSearchReceiverActivity extends CommonActivity {

    /**
     * Pages are numbered from 1. FIRST_PAGE also marks a request as a new search rather than a
     * load-more.
     */
    private static final int FIRST_PAGE = 1;//搜索结果的第一页的页码
    private static final int PAGE_SIZE = 10;//搜索结果的每页行数
    private SimpleSearchView searchView;//搜索输入框
    private Button cancelButton;//取消按钮
    private XListView listView;//搜索结果列表
    private NoticeReceiverService receiverService;//办理人服务对象
    /**
     * Until this connection fires, selectedReceiver is null, so markSelected marks nothing and the
     * limit check receives null for any result shown earlier.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            NoticeReceiverService.ServiceBinder binder = (NoticeReceiverService.ServiceBinder) service;
            receiverService = binder.getService();
            selectedReceiver = receiverService.getNoticeSelectedReceiver();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private InputMethodManager inputMethodManager;//软键盘管理器
    /**
     * Advances only when a page's response is accepted in onSuccess, so a failed load-more retries
     * the same page number.
     */
    private int pageIndex = FIRST_PAGE;//查询到的结果的页码，分页查询结果时将pageIndex加1
    private ArrayList<NoticeReceiver> receiverList = new ArrayList<>();//联系人列表
    private NoticeReceiverAdapter adapter;
    private NoticeSelectedReceiver selectedReceiver;//已选的办理人信息

    /**
     * 绑定办理人服务
     */
    private void bindReceiverService() {
        Intent intent = new Intent(this, NoticeReceiverService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void searchPeople(final String searchStr, final int pageIndex) {
        RetrofitManager.createNoticeService().searchPeople(searchStr, PAGE_SIZE, pageIndex).enqueue(new MegatronCallback<List<NoticeReceiver>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NoticeReceiver>> retMsgInfo) {
                // 添加防止用户输入，立即取消搜索，但网络还没请求回来，导致原先输入的内容，搜索结果显示的情况
                String searchInput = searchView.getText().toString().trim();
                // For example, typing "ab" then "abc" starts two requests. If the "ab" response
                // arrives later, the box already holds "abc" and that response is dropped.
                if (!searchStr.equals(searchInput)) {
                    return;
                }
                // The parameter shadows the field, so the class-qualified name is needed to store
                // the page that was just accepted.
                LANoticeSearchReceiverActivity.this.pageIndex = pageIndex;

                // A first page replaces the list, and later pages append to it.
                if (pageIndex == FIRST_PAGE) {
                    receiverList.clear();
                }

                List<NoticeReceiver> data = retMsgInfo.getData();
                if (data == null) {
                    data = new ArrayList<>();
                }
                markSelected(data);
                receiverList.addAll(data);
                adapter.notifyDataSetChanged();
                // With 10 rows returned, pull-to-load stays enabled. With 7 rows, or with no rows
                // at all, the footer hint is shown instead.
                if (receiverList.size() == 0) {//如果没有数据
                    listView.setFooterHintEnable(true);
                } else if (data.size() < PAGE_SIZE) {//本次查询的数据小于1页
                    listView.setFooterHintEnable(true);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NoticeReceiver>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // Only load-more requests started a loading footer. First-page requests come from
                // typing and have none to stop.
                if (pageIndex != FIRST_PAGE) {
                    listView.stopLoadMore();
                }
            }
        });
    }

    /**
     * 标记已选择的值
     */
    private void markSelected(List<NoticeReceiver> receiverList) {
        // Marks rows as selected only and never clears a flag. Each result stops scanning at its
        // first match.
        if (selectedReceiver == null) {
            return;
        }
        List<NoticeReceiver> selectedReceiverList = selectedReceiver.getReceiverList();
        if (receiverList.size() <= 0 || selectedReceiverList.size() <= 0) {
            return;
        }
        for (NoticeReceiver receiver : receiverList) {
            for (NoticeReceiver _receiver : selectedReceiverList) {
                // id相同时还需比较coopType，才算同一个办理人
                if (receiver.getPersonId().equals(_receiver.getPersonId()) && receiver.getCoopType() == _receiver.getCoopType()) {
                    receiver.setIsSelected(true);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // findViews fills the fields that initViews and bindListener use, and initViews creates
        // the adapter that bindListener attaches its click listener to.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    public void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActiviey();
            }
        });


        //强行打开系统键盘
        searchView.measure(0, 0);
        // The measure call, focus request and showSoftInput open the keyboard as soon as the
        // screen appears.
        inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchView.onFocusChange(searchView, true);
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        inputMethodManager.showSoftInput(searchView, 0);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Reuses the current trimmed text and requests the page after the last accepted
                // one.
                searchPeople(searchView.getText().toString().trim(), pageIndex + 1);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still receives the touch for scrolling, after the
                // keyboard is hidden.
                hideSoftInputMethod();
                return false;
            }
        });
        adapter.setOnItemViewClickListener(new NoticeReceiverAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position, NoticeReceiver receiver) {
                NoticeReceiverSelectedEvent event = new NoticeReceiverSelectedEvent();
                boolean isSelected = receiver.getIsSelected();
                if (!isSelected) {//当item未被选中时，需要进行一些判断
                    //选中联系人前检测是否已选择过多联系人
                    if (NoticeReceiverUtil.isOverMaxNum(aty, selectedReceiver, 1)) {
                        // The row is redrawn so that it keeps its unselected look when the limit
                        // blocks the selection.
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                //选中/反选联系人，然后发出消息
                receiver.setIsSelected(!isSelected);
                event.setIsSelected(receiver.getIsSelected());
                event.setNoticeReceiver(receiver);
                EventBus.getDefault().post(event);

                // The screen closes after any toggle, so only one receiver changes per visit.
                finishActiviey();
            }
        });

        //搜索框搜索事件
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input clears the results and disables load-more without sending a request.
                // Non-empty input starts a new first-page search on every change.
                String searchStr = s.toString().trim();
                if (searchStr.length() > 0) {
                    searchPeople(s.toString().trim(), FIRST_PAGE);
                } else {
                    receiverList.clear();
                    adapter.notifyDataSetChanged();
                    listView.setPullLoadEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void findViews() {
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        listView = (XListView) findViewById(R.id.listView);
    }

    /**
     * Hides the keyboard and drops focus before finishing, so the keyboard does not stay open over
     * the previous screen.
     */
    public void finishActiviey() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        searchView.onFocusChange(searchView, false);
        finish();
    }

    /**
     * Reads the current selection from the bound service rather than from the cached field.
     */
    public NoticeSelectedReceiver getNoticeSelectedReceiver() {
        return receiverService.getNoticeSelectedReceiver();
    }

    public void initViews() {
        //绑定数据源，通知
        adapter = new NoticeReceiverAdapter(this, true, false);
        adapter.setDataList(receiverList);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        searchView.setHint("请输入姓名、手机号、车牌号");
        // Binding starts only after the adapter and list exist, because the service callback only
        // sets selectedReceiver.
        bindReceiverService();
    }

    // 返回监听函数
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through finishActiviey, so the keyboard is closed first.
                finishActiviey();
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call made in initViews.
        unbindService(serviceConnection);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverUpdateEvent(NoticeReceiverUpdateEvent event) {
        // Replaces the cached selection used by later markSelected calls and limit checks. Rows
        // already on screen are not re-marked.
        this.selectedReceiver = event.getNoticeSelectedReceiver();
    }
}
