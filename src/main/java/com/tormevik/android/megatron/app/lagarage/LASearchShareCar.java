/*
 * Lets the user search shared cars by plate number and hands the chosen car back to the calling
 * screen as a result. onCreate finds the views, then builds the DAO and adapter and loads page 1
 * with an empty keyword, then attaches the listeners. Each keyword edit and each refresh reload
 * page 1 through loadCarList, while load-more asks for the next page. All of these fill the one
 * carShareList that the adapter shows.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareVo;
import com.tormevik.android.megatron.app.db.dao.CarShareDao;
import com.tormevik.android.megatron.app.lagarage.adapter.ShareCarAdapter;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class LASearchShareCar extends CommonActivity {

	private SimpleSearchView searchView;
	private Button cancelButton;
	private XListView listView;
	
	private CarShareDao carShareDao;
	/**
	 * Filled in place by loadCarList and handed to the adapter once in initViews.
	 */
	private ArrayList<CarShareVo> carShareList = new ArrayList<CarShareVo>();
	private ShareCarAdapter shareCarAdapter;
	/**
	 * Last page that loaded; it only advances when the DAO returns a list, so a load-more whose
	 * result is null asks for the same next page again.
	 */
	private int pageIndex;
	private int pageSize = 10;
	private InputMethodManager inputMethodManager;
	private LinearLayout rootContainer;
	
	/**
	 * Pages are 1-based: page 1 replaces the list and later pages append. The literal 10 matches
	 * pageSize, and a short page marks the end. Example: 10 rows on page 1 enable load-more, then
	 * 4 rows on page 2 give 14 rows and the end-of-list footer. A null result leaves both the list
	 * and pageIndex unchanged.
	 */
	private void loadCarList(String keyWord,int pageIndex){
		List<CarShareVo> list = carShareDao.queryCarListByNumber(keyWord, pageIndex, pageSize);
		if (list != null) {
			this.pageIndex = pageIndex;
			if (pageIndex == 1) {
				carShareList.clear();
			}
			carShareList.addAll(list);

			shareCarAdapter.notifyDataSetChanged();
			if (list.size() < 10) {
				listView.setFooterHintEnable(true);
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			listView.setFooterHintEnable(true);
		}
	}
	
	public void bindListener() {
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActiviey();
			}
		});
		
		// Forces focus onto the search field and opens the keyboard as soon as the screen appears;
		// the input method manager fetched here is the one finishActiviey later uses to hide it.
		searchView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		searchView.onFocusChange(searchView, true);
		searchView.setFocusable(true);
		searchView.setFocusableInTouchMode(true);
		searchView.requestFocus();
		inputMethodManager.showSoftInput(searchView, 0);
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				loadCarList(searchView.getText().toString(), 1);
			}
			
			@Override
			public void onLoadMore() {
				loadCarList(searchView.getText().toString(), pageIndex+1);
			}
		});
		
		/*点击列表中的内容将获取到的车牌号发送回去*/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one ahead of the data index, so row 1 maps to carShareList
				// entry 0.
				CarShareVo vo = carShareList.get(position-1);
				Intent intent = new Intent();
				intent.putExtra("carShareVo", vo);
				LASearchShareCar.this.setResult(RESULT_OK, intent);
				LASearchShareCar.this.finish();
			}
		});
		
		/*触摸列表隐藏输入法*/
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				// Returning false passes the touch on, so the list still scrolls and takes clicks
				// after the keyboard is hidden.
				return false;
			}
		});
		
		/*根据输入的关键字筛选车牌号*/
		searchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit restarts at page 1 with the full current text and runs the DAO query
				// directly on the UI thread.
				loadCarList(searchView.getText().toString(), 1);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	public void findViews() {
		rootContainer = (LinearLayout) findViewById(R.id.rootContainer);
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		listView = (XListView) findViewById(R.id.listView);
	}
	
	/**
	 * Closes the keyboard and clears focus from the search field before finishing; it needs
	 * inputMethodManager, which only bindListener sets.
	 */
	public void finishActiviey(){

		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		}
		searchView.clearFocus();
		searchView.onFocusChange(searchView, false);
		finish();
		
	}
	
	public void initViews() {
		carShareDao = new CarShareDao(aty);
		shareCarAdapter = new ShareCarAdapter(this);	
		shareCarAdapter.setDataList(carShareList);
		// Pull gestures start off; loadCarList turns load-more on only after a full page.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAdapter(shareCarAdapter);
		searchView.setHint("请输入车牌号");
		loadCarList("", 1);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Order matters: views must be found before initViews uses them, and initViews creates the
		// DAO and adapter that the listeners' calls to loadCarList need.
		findViews();
		initViews();
		bindListener();
	}
	
	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through finishActiviey so the keyboard is dismissed; every key, Back
		// included, is reported as not handled.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			finishActiviey();
		}
		return false;
	}
}
