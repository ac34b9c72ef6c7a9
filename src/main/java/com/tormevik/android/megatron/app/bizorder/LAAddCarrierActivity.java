/*
 * Lets the user look up organisations by name and pick one, with a recommendation fragment shown
 * in a one-page ViewPager beside the results. onCreate runs findViews, initData and bindListeners
 * in that order, because each step uses the views or fields set up by the one before. Both search
 * triggers and the list's refresh and load-more callbacks lead into searchEnts. That method posts
 * the query and, on success, rewrites the shared carrierInfos list that CarrierInfoAdapter
 * displays. A tapped result opens one of two detail screens depending on its entity status, and an
 * UpdateListEntEvent re-runs the search and refreshes the recommendation fragment.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.CarrierInfo;
import com.tormevik.android.megatron.app.bean.constant.TeamType;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bizorder.adapter.CarrierInfoAdapter;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.lacontact.RecommendEntFragment;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class LAAddCarrierActivity extends CommonFragmentActivity
                                    implements XListView.IXListViewListener{
	private Button backButton;
	private Button searchButton;
	private Button inviteRegButton;
	private XListView entListView;
	private SimpleSearchView searchView;
	
	private LinearLayout searchListLayout;
	private LinearLayout blankPageLayout;
	private TextView moreEntTextView;
	
	/**
	 * 	可选组织的列表
	 */
	private ArrayList<CarrierInfo> carrierInfos = new ArrayList<CarrierInfo>();
	/**
	 * Uses carrierInfos as its data list, so every change to that list must be followed by
	 * notifyDataSetChanged, as searchEnts does.
	 */
	private CarrierInfoAdapter carrierAdapter;
	/**
	 * The last page that loaded successfully; searchEnts writes it only in onSuccess, so a failed
	 * load-more leaves it unchanged and the next onLoadMore asks for the same page again.
	 */
	private int pageIndex = 1;
	private ViewPager viewPager;
	/**
	 * 推荐组织Fragment
	 */
	private List<Fragment> fragments;
	/**
	 * Read from the launching intent and handed on to the recommendation fragment and to both
	 * detail screens opened from the list.
	 */
	private String coopLabelValue;
	private InputMethodManager inputMethodManager;
	private String entName;
	
	/**
	 * Casts index 0 of fragments to RecommendEntFragment, so it may only run after initData has
	 * filled that list; before then fragments is null.
	 */
	private void refreshRecommendFragment(){
		RecommendEntFragment fragment = (RecommendEntFragment) fragments.get(0);
		fragment.refreshData();
	}
	
	/**
	 * Re-runs the search from page 1 only when results are on screen, so a hidden result area
	 * stays as it is; the recommendation fragment is refreshed in every case.
	 */
	@Subscribe(threadMode= ThreadMode.MainThread)
	public void onUpdateListEntEvent(UpdateListEntEvent event){
		if(searchListLayout.getVisibility() == View.VISIBLE){
			searchEnts(1);
		}
		refreshRecommendFragment();
	}
	
	/**
	 * The pageIndex parameter shadows the field: page 1 replaces the list and any other page
	 * appends to it. Each request asks for ten rows, using the trimmed search text and the current
	 * user's enterprise id.
	 */
	public void searchEnts(final int pageIndex) {
		UCProgressDialog.showProgressDialog(this, "", "搜索中...");
		RequestParams params = new RequestParams();
		params.put("coopEntName", searchView.getText().toString().trim());
		params.put("baseEntId", UserInfoUtil.getEntId(aty));
		params.put("pageIndex", pageIndex);
		params.put("pageSize", 10);
		ApiClient client = new ApiClient(this);
		client.request("unicron/common/Bs/api/transportation/searchEntForTransportation.htm", params,new RequestCallback() {

					@Override
					public void onSuccess(RetMsgInfo info) {
						entListView.setRefreshTime(DateUtil.getCurrentTime());
						JsonElement bizData = info.getData();
						ArrayList<CarrierInfo> infoList = JsonUtil.getGson().fromJson(bizData,
								new TypeToken<List<CarrierInfo>>() {}.getType());
						// Data that decodes to null is treated as an empty page, so the
						// clear-and-append steps below still run.
						if (infoList == null) {
							infoList = new ArrayList<CarrierInfo>();
						}
						if (pageIndex == 1) {
							carrierInfos.clear();
						}
						carrierInfos.addAll(infoList);
						carrierAdapter.notifyDataSetChanged();

						// 设置搜索列表和空白页的显示隐藏
						if (carrierInfos.size() == 0) {
							searchListLayout.setVisibility(View.GONE);
							blankPageLayout.setVisibility(View.VISIBLE);
						} else {
							searchListLayout.setVisibility(View.VISIBLE);
							blankPageLayout.setVisibility(View.GONE);
						}

						// Paging stays open while fewer rows are held than the server's total.
						// With a total of 25, pages 1 and 2 leave 10 and 20 rows and keep
						// load-more on; page 3 reaches 25 and shows the footer hint instead.
						if (carrierInfos.size() < info.getTotal()) {
							entListView.setPullLoadEnable(true);
						} else {
							entListView.setFooterHintEnable(true);
						}
						
						// Only a total above one page of ten brings up the hint. A total of 37
						// shows "共找到37个组织，建议输入更完整信息", while a total of 10 or fewer hides it.
						if (info.getTotal() > 10) {
							moreEntTextView.setVisibility(View.VISIBLE);
							moreEntTextView.setText(String.format(
									"共找到%s个组织，建议输入更完整信息", info.getTotal()));
						} else {
							moreEntTextView.setVisibility(View.GONE);
						}

						// Committed only here, after the rows are merged, so onLoadMore builds on
						// the last page that actually arrived.
						LAAddCarrierActivity.this.pageIndex = pageIndex;
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
						// Chooses which XListView animation to stop by the requested page, so a
						// failed load-more still stops its footer.
						if (pageIndex != 1) {
							entListView.stopLoadMore();
						} else {
							entListView.stopRefresh();
							entListView.setRefreshTime(DateUtil.getCurrentTime());
						}
					}

					@Override
					public void onFailure(RetMsgInfo info) {
						// A failure only shows the server's message; the list and pageIndex keep
						// their earlier state.
						Toast.makeText(LAAddCarrierActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	public void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		searchButton = (Button) findViewById(R.id.btnSearch);
		inviteRegButton = (Button) findViewById(R.id.btnInviteReg);
		entListView = (XListView) findViewById(R.id.lvSelectEnt);
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		searchListLayout = (LinearLayout) findViewById(R.id.lltSearchList);
		blankPageLayout = (LinearLayout) findViewById(R.id.lltBlankPage);
		moreEntTextView = (TextView) findViewById(R.id.tvMoreEnt);
		viewPager = (ViewPager)findViewById(R.id.mViewPager);
	}

	public void initData() {
		coopLabelValue = getIntent().getStringExtra("coopLableValue");
		carrierAdapter = new CarrierInfoAdapter(this);
		carrierAdapter.setDataList(carrierInfos);
		entListView.setAdapter(carrierAdapter);

		entListView.setXListViewListener(this);
		// Both pull gestures start disabled; searchEnts switches load-more on only once a result
		// holds fewer rows than the total.
		entListView.setPullRefreshEnable(false);
		entListView.setPullLoadEnable(false);
		
		fragments = new ArrayList<Fragment>(1);
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		Fragment recommendFragment;
		// After the activity is recreated, the FragmentManager may already hold the page-0
		// fragment. It is reused so that no second copy is added; otherwise a new one is built
		// with the label value.
		if (FragmentAdapter.hasFragment(fragmentManager, viewPager.getId())) {
		    recommendFragment = FragmentAdapter.getFragment(fragmentManager,viewPager.getId(), 0L);
		    fragments.add(recommendFragment);
		} 
		else {
			recommendFragment = RecommendEntFragment.newInstance(coopLabelValue);
			fragments.add(recommendFragment);
		}

		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(1);
		
		refreshRecommendFragment();
		
		// entName stays null when the user has no enterprises, and the invite text then leaves the
		// name out; otherwise the first one's name is used in the invite text.
		List<EntShortInfoVo> entVos = UserInfoUtil.getUserInfo(aty).getEntVos();
		if(entVos != null && entVos.size() > 0){
			entName = entVos.get(0).getName();
		}
		
		KeyboardUtil.setupSoftInput(searchView);
	}

	public void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInputMethod();
				// Blank text shows a prompt instead of sending a query, and any text resets paging
				// to page 1. The search view's own search action below applies the same check.
				if (StringUtil.isNotEmpty(searchView.getText()
						.toString())) {
					pageIndex = 1;
					searchEnts(pageIndex);
				} else {
					showMessage("请输入企业名称");
				}
			}
		});

		searchView.setOnSearchClickListener(new SimpleSearchView.OnSearchClickListener() {

			@Override
			public void onSearchClick(View v) {
				hideSoftInputMethod();
				if (StringUtil.isNotEmpty(searchView.getText()
						.toString())) {
					pageIndex = 1;
					searchEnts(pageIndex);
				} else {
					showMessage("请输入企业名称");
				}
			}
		});

		inviteRegButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps the enterprise name in 《》 before the fixed invitation sentence; with no
				// name, the sentence stands alone.
				String msgText = (entName == null ? "" : "《"+entName+"》") + "有笔生意要跟您谈谈，赶快加入货联吧。";
				LaResourceNavigator.goToInviteRegister((BaseUI) LAAddCarrierActivity.this, msgText);
			}
		});

		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the box, or leaving only spaces in it, hides both the result list and
				// the blank page.
				if (s.toString().trim().length() == 0) {
					searchListLayout.setVisibility(View.GONE);
					blankPageLayout.setVisibility(View.GONE);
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

		// 点击搜索列表Item
		entListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The adapter index is one less than the list position, so the row at position 1
				// is the first CarrierInfo.
				CarrierInfo carrierInfo = carrierAdapter
						.getItem(position - 1);
				// An entity whose status equals TeamType.UNENTER is shown from the registration
				// fields carried in the row; any other entity is opened by its id.
				if(carrierInfo.getEntStatus() == TeamType.UNENTER.getValue()){
					LaResourceNavigator.goToUnenterEntDetail(aty,
							carrierInfo.getRegStatus(),
							carrierInfo.getBuildDate(),
							carrierInfo.getRegNumber(),
							carrierInfo.getLegalPerson(),
							carrierInfo.getEntName(), coopLabelValue);
				}
				else{
					LaResourceNavigator.goToEntDetail(aty, carrierInfo.getId(), coopLabelValue);
				}
			}
		});
	}

	// ===========================生命周期============================//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_carrier);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// findViews must come first, because initData and bindListeners both dereference the views
		// it looks up.
		findViews();
		initData();
		bindListeners();
	}

	/**
	 * 功能：复写此方法,处理返回键按下
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly; returning false for every key leaves other keys to
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one loaded; if that request fails, pageIndex is
		// unchanged and the same page is requested again next time.
		searchEnts(pageIndex + 1);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		searchEnts(pageIndex);
	}

}
