/*
 * Searches partner enterprises by keyword as the user types and returns the one the user taps.
 * Each non-empty text change requests page 1 of 10 results, and scrolling past the end requests
 * the next page. A response is dropped if the search text has changed since it was requested. The
 * enterprise class comes from the "type" extra (default 2), and virtual enterprises are filtered
 * only when "filterVirEnt" is true. A pull-to-refresh blank view replaces the list when nothing is
 * found, and a tapped result is returned as "info" with RESULT_OK.
 */
package com.tormevik.android.megatron.app.ui.bill;

import android.app.Activity;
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
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.resource.widget.XListView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.bill.adapter.EntPartnersAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 搜索合作企业
 *
 */
public class LASearchFirm extends CommonActivity{

	private LinearLayout rootContainer;     // 根容器

	private SimpleSearchView searchView;            // 搜索视图
	private Button cancelButton;            // 取消按钮
	private XListView resultListView;       // 搜索结果视图
	private PullToRefreshScrollView blankScrollView; // 空列表视图
	private ImageView blankImageView;      // 空列表提示图片
	private TextView blankTextView;        // 空列表提示文本

	private int entType;
	/**
	 * Last page whose response was applied; load-more asks for the page after it.
	 */
	private int currentPage;

	/**
	 * Given to the adapter; page-1 responses replace its contents and later pages append to it.
	 */
	private ArrayList<EntPartnersVO> partnerList = new ArrayList<EntPartnersVO>();
	private EntPartnerQueryVo queryVo;
	private InputMethodManager inputMethodManager;
	private EntPartnersAdapter partnersAdapter;

	/** 是否过滤掉虚拟企业，true:过滤虚拟企业，false:不过滤 */
	private boolean filterVirtualEnt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	public void findViews() {
		rootContainer = (LinearLayout) findViewById(R.id.rootContainer);
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		resultListView = (XListView) findViewById(R.id.listView);
		blankScrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollBlankSearch);
		blankImageView = (ImageView) findViewById(R.id.imvBlankSearch);
		blankTextView = (TextView) findViewById(R.id.tvBlankSearch);
	}

	public void initViews() {
		queryVo = new EntPartnerQueryVo();
		entType = getIntent().getIntExtra("type", 2);
		filterVirtualEnt = getIntent().getBooleanExtra("filterVirEnt", false);

		queryVo.setEntClassify(entType);

		blankImageView.setImageResource(R.drawable.imv_search_ent_blank);
		blankTextView.setText("对不起，搜索无此企业，请重新输入");

		partnersAdapter = new EntPartnersAdapter(this);
		partnersAdapter.setDataList(partnerList);

		// Both pulls start disabled, and a full page of 10 results switches load-more on later.
		resultListView.setPullRefreshEnable(false);
		resultListView.setPullLoadEnable(false);
		resultListView.setAdapter(partnersAdapter);

		searchView.setHint("请输入合作企业名称");
		EditTextUtils.emojiFilter(searchView);
	}

	public void bindListener() {

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finishActiviey();
			}
		});

		searchView.measure(0,0);
		// The search field is focused and the soft keyboard opened while the screen is being set
		// up.
		inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		searchView.onFocusChange(searchView, true);
		searchView.setFocusable(true);
		searchView.setFocusableInTouchMode(true);
		searchView.requestFocus();

		inputMethodManager.showSoftInput(searchView, 0);

		resultListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {

				// Uses the untrimmed text here, while onTextChanged and the staleness check trim
				// it.
				String searchText = searchView.getText().toString();

				searchPartners(searchText, currentPage + 1, true);
			}
		});

		resultListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				hideSoftInputMethod();

				return false;
			}
		});

		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing runs a page-1 search with no dialog; clearing the field empties the list
				// and shows the list view rather than the no-result view.
				if(s.toString().trim().length()>0){
					searchPartners(s.toString().trim(), 1, false);
				}else{
					partnerList.clear();
					partnersAdapter.notifyDataSetChanged();

					resultListView.setFooterHintEnable(false);
					showEmptyView(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		blankScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				String searchText = searchView.getText().toString().trim();
				searchPartners(searchText, 1, false);

				blankScrollView.setRefreshTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
				// The refresh indicator is completed at once, without waiting for the search
				// response.
				blankScrollView.onRefreshComplete();
			}
		});

		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is shifted down by one before the adapter lookup, so position
				// 1 picks the first partner.
				int pos = position - 1;
				EntPartnersVO entPartnersVO = partnersAdapter.getItem(pos);

				Intent intent = new Intent();
				intent.putExtra("info", entPartnersVO);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 搜索合作企业
	 */
	private void searchPartners(final String keyWord, final int pageIndex, boolean showLoadDialog){
		// Only load-more passes true, and onFinish dismisses the dialog whether or not it was
		// shown.
		if (showLoadDialog) {
			getLoadDialog().show();
		}
		
		HashMap<String, Object> queryMap = new HashMap<>();
		queryMap.put("pageIndex", pageIndex);
		queryMap.put("pageSize", 10);
		queryMap.put("entClassify", queryVo.getEntClassify());
		queryMap.put("keyWord", keyWord);
		// The filter key is sent only when filtering is on; otherwise it is left out of the query.
		if (filterVirtualEnt) {
			queryMap.put("filterVirEnt", 1);
		}

		Call<TormevikBase<List<EntPartnersVO>>> call = RetrofitManager.createUnicronService().getPartners(queryMap);
		call.enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {

			@Override
			public void onFailure(TormevikBase<List<EntPartnersVO>> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<List<EntPartnersVO>> response) {
				// 如果输入参数与当前搜索栏的值不一致，则表示为输入框已经变更内容，应屏蔽本次数据刷新
				if(!keyWord.trim().equals(searchView.getText().toString().trim())){
					return;
				}
				
				// currentPage advances only for responses that still match the current text.
				currentPage = pageIndex;

				if (pageIndex == 1) {
					partnerList.clear();
				}

				List<EntPartnersVO> list = response.getData();
				if (list != null) {
					partnerList.addAll(list);
					partnersAdapter.notifyDataSetChanged();
					// A short page is taken as the end of the data. For example, 10 results keep
					// load-more on, and a following page of 3 shows the footer hint instead.
					if (list.size() < 10) {
						resultListView.setFooterHintEnable(true);
					} else {
						resultListView.setPullLoadEnable(true);
					}
				} else {
					resultListView.setFooterHintEnable(true);
				}

				// The blank view shows only when the accumulated list is empty, so an empty later
				// page keeps earlier results on screen.
				if (partnerList.size() == 0) {
					showEmptyView(true);
				} else {
					showEmptyView(false);
				}

			}

			@Override
			public void onFinish() {
				// stopLoadMore runs only for pages after the first, which come from load-more.
				if (pageIndex != 1) {
					resultListView.stopLoadMore();
				}
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 显示或隐藏空列表提示视图<br>
	 * @param show true:显示，false:隐藏
	 */
	private void showEmptyView(boolean show){
		if (show) {
			blankScrollView.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
		} else {
			blankScrollView.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);
		}
	}
	
	public void finishActiviey() {
		// Hides the keyboard and clears the field's focus before finishing.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		}

		searchView.clearFocus();
		searchView.onFocusChange(searchView, false);
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActiviey();
		}
		// Returns false for every key, including back, after finishing on back.
		return false;
	}
}
