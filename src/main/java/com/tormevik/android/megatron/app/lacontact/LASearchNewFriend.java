/*
 * Searches the current enterprise's new-friend entries by keyword, 10 per page, and shows them
 * through NewFriendAdapter. Typing loads page 1 and scrolling to the end loads currentPage + 1,
 * both into the shared friendList. A reply is dropped if its keyword differs from the current
 * field text. Tapping an enterprise entry returns it to the caller, and each row's agree or reject
 * button passes a permission check on code "y2a7" before routing to the approval screen.
 * ButtonAuthorityTask checks the same code off the main thread, then tells the adapter whether to
 * show those buttons.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.NewFriendAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LASearchNewFriend extends CommonActivity {

    private LinearLayout rootLayout;
    private SimpleSearchView searchView;
    private Button cancelButton;
    private XListView listView;
    private PullToRefreshScrollView blankScrollView;
    private ImageView blankImage;
    private TextView blankText;

    private NewFriendAdapter adapter;
    private EntPartnerQueryVo queryVo;
    /**
     * Given to the adapter in initViews and only cleared or appended to afterwards, never
     * reassigned.
     */
    private ArrayList<NewFriendInfo> friendList = new ArrayList<NewFriendInfo>();

    private InputMethodManager inputMethodManager;

    /**
     * Last page whose reply was accepted; a failed or discarded load-more leaves it unchanged, so
     * the next scroll asks for the same page again.
     */
    private int currentPage;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Sends the stored enterprise id, the constant 3, the page size, the page index and the
     * keyword. The dialog is shown only when asked for, but onFinish always dismisses it.
     */
    private void loadFriends(final String keyWord, final int pageIndex, boolean isShowProgressDialog) {
        if (isShowProgressDialog) {
            getLoadDialog().show();
        }
        // Serves both as the requested page size and as the end-of-data threshold in onSuccess, so
        // both uses change together.
        final int perPageSize = 10;
        RetrofitManager.createUnicronService().getNewFriendList(PreferUtils.getEntId(getContext()), 3, perPageSize, pageIndex, keyWord)
                .enqueue(new MegatronCallback<List<NewFriendInfo>>(this.activity) {
            @Override
            public void onFinish() {
                // Only onLoadMore asks for pages after the first, so only those have a load-more
                // footer to stop.
                if (pageIndex != 1) {
                    listView.stopLoadMore();
                }
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<NewFriendInfo>> data) {
                // Drops a reply for an earlier keyword. If "li" is answered after the user has
                // typed "lin", the trimmed texts differ and the reply is ignored.
                if (!keyWord.trim().equals(searchView.getText().toString().trim())) {
                    return;
                }
                currentPage = pageIndex;
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    friendList.clear();
                }

                List<NewFriendInfo> newData = data.getData();
                if (newData != null) {
                    friendList.addAll(newData);
                    adapter.notifyDataSetChanged();
                    // A full page of 10 turns load-more on, while 4 rows, an empty page or null
                    // show the footer hint that ends paging.
                    if (newData.size() < perPageSize) {
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    listView.setFooterHintEnable(true);
                }
                // Decided on the whole accumulated list, so an empty later page keeps the earlier
                // rows visible.
                if (friendList.size() == 0) {
                    setBlankVisible(true);
                } else {
                    setBlankVisible(false);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NewFriendInfo>> data) {
                showMessage(data.getMessage());
            }
        });

    }

    /**
     * Keeps exactly one of the list and the blank view visible.
     */
    private void setBlankVisible(boolean isVisible) {
        if (isVisible) {
            blankScrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            blankScrollView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void bindListener() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View v) {
                if (null == mClickMethodProxy) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{v};
                // When the proxy returns true, the tap is consumed and the screen stays open.
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LASearchNewFriend$1", "onClick", args);
                boolean isReplace = mClickMethodProxy.onClickProxy(methodHookParam);
                if (isReplace) {
                    return;
                }
                finishActiviey();
            }
        });

        searchView.measure(0, 0);
        inputMethodManager = (InputMethodManager) searchView
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Gives the search box focus and opens the keyboard as soon as the screen starts.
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
                // The text is sent untrimmed here, and the stale check still matches because it
                // trims both sides.
                loadFriends(searchView.getText().toString(), currentPage + 1, true);

            }
        });

        // Touching the list hides the keyboard; returning false lets the list keep handling the
        // touch.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is not blank queries page 1 with no dialog. Blank text sends no
                // request; it empties the list, turns the footer hint off and shows the empty list
                // rather than the blank view.
                if (s.toString().trim().length() > 0) {
                    loadFriends(s.toString().trim(), 1, false);
                } else {
                    friendList.clear();
                    adapter.notifyDataSetChanged();
                    listView.setFooterHintEnable(false);
                    setBlankVisible(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        blankScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling the blank view reloads page 1. onRefreshComplete runs at once and does
                // not wait for the reply.
                loadFriends(searchView.getText().toString().trim(), 1, false);
                blankScrollView.setRefreshTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                blankScrollView.onRefreshComplete();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == mClickMethodProxy) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{parent, view, position, id};
                // When the proxy returns true, the tap is consumed and nothing else happens.
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LASearchNewFriend$6", "onItemClick", args);
                boolean isReplace = mClickMethodProxy.onItemClickProxy(methodHookParam);
                if (isReplace) {
                    return;
                }
                //合作企业
                NewFriendInfo info = adapter.getItem(position - 1);
                // Click positions are one ahead of adapter indexes. Only entries where isIsEnt is
                // true are returned under "info" with RESULT_OK; tapping any other entry does
                // nothing.
                if (info.isIsEnt()) {
                    Intent intent = new Intent();
                    intent.putExtra("info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // info and isAgree are final so the permission callback can still use them after onClick
        // returns. The approval screen opens only if the "y2a7" check succeeds.
        adapter.setOnAgreeClickListener(new NewFriendAdapter.OnAgreeClickListener() {
            @Override
            public void onClick(final NewFriendInfo info, final boolean isAgree) {
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a7",
                        new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                AppRouterTool.goToAgreeNewFriend(activity, info.getFriendObjectID(), isAgree, info.getApprovalId());
                            }
                        });
            }
        });
    }

    /**
     * Used by both the cancel button and the back key. It hides the keyboard when the input method
     * is active and resets the search box focus before finishing.
     */
    public void finishActiviey() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        searchView.onFocusChange(searchView, false);
        LASearchNewFriend.this.finish();
    }

    public void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.rootContainer);
        searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        listView = (XListView) findViewById(R.id.listView);
        blankScrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollBlankSearch);
        blankImage = (ImageView) findViewById(R.id.imvBlankSearch);
        blankText = (TextView) findViewById(R.id.tvBlankSearch);
    }

    public void initViews() {
        queryVo = new EntPartnerQueryVo();

        blankImage.setImageResource(R.drawable.imv_search_ent_blank);
        blankText.setText("对不起，搜索无此企业，请重新输入");
        adapter = new NewFriendAdapter(this);
        adapter.setDataList(friendList);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        searchView.setHint("请输入合作企业名称");
        // 让輸入框不能输入表情
        EditTextUtils.emojiFilter(searchView);

        // Started after the adapter is created, because onPostExecute writes the result into the
        // adapter.
        new ButtonAuthorityTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Routes the back key through finishActiviey. Every key, back included, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActiviey();
        }
        return false;
    }

    /**
     * Holds the screen through WeakAsyncTask, which passes it to both callbacks. hasAuthority
     * carries the answer from the background step to onPostExecute.
     */
    private static class ButtonAuthorityTask extends WeakAsyncTask<Void, Void, Void, LASearchNewFriend> {
        private boolean hasAuthority;

        ButtonAuthorityTask(LASearchNewFriend obj) {
            super(obj);
        }

        @Override
        protected Void doInBackground(LASearchNewFriend activity, Void... params) {

            // Skips the authority lookup when the screen is already closing.
            if (activity.isFinishing()) {
                return null;
            }

            hasAuthority = AuthorityUtil.isHaveButtonAuthority(activity.activity, "y2a7");
            return null;
        }

        @Override
        protected void onPostExecute(LASearchNewFriend activity, Void aVoid) {
            // Checked again because the screen may have begun finishing while the lookup ran.
            if (activity.isFinishing()) {
                return;
            }

            // Tells the adapter whether to show the agree and reject buttons and redraws the rows
            // already on screen.
            activity.adapter.setHaveButtonTy(hasAuthority);
            activity.adapter.notifyDataSetChanged();
        }
    }

}
