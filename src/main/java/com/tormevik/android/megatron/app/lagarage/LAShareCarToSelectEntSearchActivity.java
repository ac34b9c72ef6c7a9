/*
 * Searches enterprises on the server by the typed keyword and returns the tapped one to the
 * calling screen. Each non-blank text change restarts at page 1, and XListView load-more asks for
 * the next page; pages that load add to firms, which backs ShareFirmAdapter. Tapping a result sets
 * RESULT_OK with that EntCoopInfo under "entCoopInfo" and closes the screen.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.ShareFirmAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class LAShareCarToSelectEntSearchActivity extends CommonActivity implements XListView.IXListViewListener {

	private TextView titleView; // 标题
	private SimpleSearchView searchView; // 搜索输入框
	private XListView resultListView;
	
	private ShareFirmAdapter firmAdapter;
	/**
	 * Set only when a result is tapped, just before it is returned.
	 */
	private EntCoopInfo selectedFirm; // 选中的单个企业
    /**
     * Read from the "selectedEntCoopList" extra and handed to the adapter; not changed here.
     */
    private ArrayList<EntCoopInfo> selectedFirms; // 已选中的企业
    private ArrayList<EntCoopInfo> firms = new ArrayList<EntCoopInfo>(); // 搜索出来的企业集合
	/**
	 * Set in bindListener; finishActiviey uses it, so it must be set before the back key is
	 * handled.
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * Page number of the last page that loaded successfully.
	 */
	private int pageIndex = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_la_sharecar_searchent);
		
		findView();
        initView();
		// Runs after initView, so firmAdapter exists before the text watcher can clear or refresh
		// it.
		bindListener();
	}

    private void findView() {
		titleView = (TextView) findViewById(R.id.tevtitle);
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		resultListView = (XListView) findViewById(R.id.lvEntResult);
	}

    private  void bindListener(){
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // List positions are one ahead of firms indices: position 1 maps to firms.get(0).
                selectedFirm = firms.get(position - 1);
                returnResult(selectedFirm);
				finish();
			}
		});
        // Focuses the search box and asks for the soft keyboard, so typing can start as soon as
        // the screen opens.
        searchView.measure(0, 0);

        inputMethodManager = (InputMethodManager) searchView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        searchView.onFocusChange(searchView, true);
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        inputMethodManager.showSoftInput(searchView, 0);
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Whitespace-only text counts as empty: results are cleared locally and no request
                // is sent.
                if (arg0.toString().trim().length() > 0) {
                    // 关键字变化后从第一页重新搜索
                    pageIndex = 1;
                    searchFirms(pageIndex, false);
                } else {
                    firms.clear();
                    firmAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        resultListView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });
    }

	private void initView() {
		titleView.setText("企业搜索");

        // Unchecked cast; a missing extra passes null to the adapter.
        selectedFirms = (ArrayList<EntCoopInfo>)getIntent().getSerializableExtra("selectedEntCoopList");
		firmAdapter = new ShareFirmAdapter(this, firms);
		firmAdapter.setSelectedCoopEntList(selectedFirms);
		resultListView.setAdapter(firmAdapter);
        // Load-more starts off and is turned on in onSuccess once a page returns at least one
        // result.
        resultListView.setPullLoadEnable(false);
        resultListView.setPullRefreshEnable(false);
        resultListView.setXListViewListener(this);
        searchView.setHint("请输企业名称");
	}

    /**
     * 按照输入框中的关键字在服务器端搜索企业信息
     *
     * @param pageNo        页码，为1时清空原有结果
     * @param isShowLoading 是否显示加载框
     */
    private void searchFirms(final int pageNo, boolean isShowLoading) {
        // Every call in this class passes false, so no dialog is shown here; onFinish dismisses it
        // anyway.
        if (isShowLoading)
            getLoadDialog().show();

        // The request sends pageNo with a page size of 10. pageIndex is updated only when the
        // page loads successfully.
        RetrofitManager.createUnicronService().searchEntFriends(searchView.getText()
                .toString(), 10, pageNo).enqueue(new MegatronCallback<List<EntCoopInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntCoopInfo>> retMsgInfo) {
                List<EntCoopInfo> firmList = retMsgInfo.getData();
                // Page 1 replaces the old results, so firms and the adapter's first PY map are
                // both cleared before adding.
                if (pageNo == 1) {
                    firms.clear();
                    firmAdapter.clearFirstPYMap();
                }
                if (firmList != null) {
                    firms.addAll(firmList);
                    // An empty or null page shows the footer hint instead of enabling load-more.
                    if (firmList.size() < 1) {
                        resultListView.setFooterHintEnable(true);
                    } else {
                        resultListView.setPullLoadEnable(true);
                    }
                } else {
                    resultListView.setFooterHintEnable(true);
                }
                firmAdapter.notifyDataSetChanged();
                pageIndex = pageNo;
            }

            @Override
            public void onFailure(TormevikBase<List<EntCoopInfo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                resultListView.stopRefresh();
                resultListView.stopLoadMore();
            }
        });
    }

	/**
	 * 返回结果
	 */
	private void returnResult(EntCoopInfo entCoopInfo) {
		Intent data = new Intent();
        data.putExtra("entCoopInfo", entCoopInfo);
		setResult(RESULT_OK, data);
	}

	/**
	 * 返回键点击事件
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}

	public void finishActiviey() {
		// Hides the keyboard and drops focus before closing, so the keyboard is not left open.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
                    searchView.getWindowToken(), 0);
		}
        searchView.clearFocus();
        searchView.onFocusChange(searchView, false);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finishActiviey();
				break;
			default:
				break;
		}

		// Returns false for every key without calling super; back is handled only through
		// finishActiviey.
		return false;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in initView, but if it is triggered this restarts from page
		// 1, which clears the old results.
		pageIndex = 1;
		searchFirms(pageIndex, false);
	}

	@Override
	public void onLoadMore() {
		// The next page is requested; pageIndex advances only when it loads.
		searchFirms(pageIndex + 1, false);
	}
}
