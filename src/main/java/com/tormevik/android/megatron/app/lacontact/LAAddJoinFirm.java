/*
 * Searches enterprises by name and lists them page by page in an XListView, with a single-page
 * ViewPager holding a RecommendEntFragment. search(pageIndex) sends the trimmed name, the page, a
 * page size of 10 and entAuditStatus 2. Page 1 replaces the shared list and later pages append to
 * it. pageindex records the last page that loaded, so onLoadMore can ask for the next one. Tapping
 * a row opens one of two detail screens, depending on the enterprise's status. An
 * UpdateListEntEvent reruns page 1 when results are visible and also refreshes the recommendation
 * fragment.
 */
package com.tormevik.android.megatron.app.lacontact;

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
import com.tormevik.android.megatron.app.bean.constant.TeamType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lacontact.adapter.EntPartnersAdapter;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.msgutil.MsgCallback;
import com.tormevik.android.megatron.app.msgutil.MsgHttpClient;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.PreferUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.util.ViewUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>申请加入企业页面</p>
 *
 */
public class LAAddJoinFirm extends CommonFragmentActivity implements
		XListView.IXListViewListener {

	private Button btnBack;// 返回键
	private Button btnSearch;// 搜索按钮
	private Button btnInviteReg; // 邀请注册
	private XListView lvSelectEnt; // 选择加入的企业
	private EntPartnersAdapter mAdapter;
	/**
	 * This list is handed to the adapter in initComponent; onSuccess clears it or appends to it
	 * and then notifies the adapter.
	 */
	private ArrayList<EntPartnersVO> mEntPartnersList = new ArrayList<EntPartnersVO>();
	private InputMethodManager manager;
	private SimpleSearchView edtSearch;
	private LinearLayout lltSearchList;// 查询的结果
	private LinearLayout lltBlankPage;// 数据为空时的显示页面
	private TextView tvMoreEnt;// 超过10个组织，建议输入更完整信息
	/**
	 * Set from the requested page only in onSuccess, so a failed load-more leaves it unchanged and
	 * the next attempt asks for the same page. For example, once page 2 has loaded it holds 2, and
	 * onLoadMore requests page 3.
	 */
	private int pageindex = 1;
	private String entName;// 本企业的名称
	private ViewPager mViewPager;
	private List<Fragment> fragments;
	private String coopLableValue;                      // 合作伙伴标签

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laaddjoinent);
		// The views are looked up before initComponent and initListener, since both dereference
		// them.
		this.manager = ((InputMethodManager) getSystemService("input_method"));
		findView();
		initComponent();
		initListener();
	}

	/**
	 * 查询企业的网络请求
	 */
	public void search(final int pageIndex) {

		UCProgressDialog.showProgressDialog(this, "", "搜索中...");
		RequestParams params = new RequestParams();
		// The box is read when the request is built, so a load-more searches whatever text is
		// there at that moment.
		params.put("entName", edtSearch.getText().toString().trim());
		params.put("pageIndex", pageIndex);
		params.put("pageSize", 10);
		params.put("entAuditStatus", 2);

		MsgHttpClient mClient = new MsgHttpClient(this);
		mClient.request("unicron/ent/Im/api/CoopEnt/SearchByEnt.htm",
				params, new MsgCallback() {

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
						// This reads the requested page, not the field. Any value other than 1
						// stops the load-more footer; 1 stops the refresh header and stamps the
						// time.
						if (pageIndex != 1) {
							lvSelectEnt.stopLoadMore();
						} else {
							lvSelectEnt.stopRefresh();
							lvSelectEnt.setRefreshTime(DateUtil.currentTime());
						}
					}

					@Override
					public void onFailure(RetMsgInfo data) {
						Toast.makeText(LAAddJoinFirm.this, data.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(RetMsgInfo data) {
						// The time is stamped for every successful page, including load-more
						// pages.
						lvSelectEnt.setRefreshTime(DateUtil.currentTime());
						JsonElement jsonArray = data.getData();
						ArrayList<EntPartnersVO> joinFirmList = (ArrayList<EntPartnersVO>) JsonUtil
								.getGson().fromJson(
										jsonArray,
										new TypeToken<List<EntPartnersVO>>() {
										}.getType());
						// Gson returns null for a JSON null; an empty list keeps the code below
						// uniform.
						if (joinFirmList == null)
							joinFirmList = new ArrayList<EntPartnersVO>();
						// For example, with a total of 25: page 1 brings 10 rows, and 10 < 25
						// enables pull-to-load. Page 3 brings 5 more, and 25 is not < 25, so the
						// footer hint is shown instead.
						if (pageIndex == 1) {
							mEntPartnersList.clear();
						}
						mEntPartnersList.addAll(joinFirmList);
						mAdapter.notifyDataSetChanged();
						if (mEntPartnersList.size() == 0) {
							lltSearchList.setVisibility(View.GONE);
							lltBlankPage.setVisibility(View.VISIBLE);
						} else {
							lltSearchList.setVisibility(View.VISIBLE);
							lltBlankPage.setVisibility(View.GONE);
						}

						// 判断是否还有更多数据
						if (mEntPartnersList.size() < (data.getTotal())) {
							lvSelectEnt.setPullLoadEnable(true);
						} else {
							lvSelectEnt.setFooterHintEnable(true);
						}

						// 是否显示，超过10个企业等字样
						if (data.getTotal() > 10) {
							tvMoreEnt.setVisibility(View.VISIBLE);
							tvMoreEnt
									.setText(String
											.format("共找到%s个组织，建议输入更完整信息",
													data.getTotal()));
						} else {
							tvMoreEnt.setVisibility(View.GONE);
						}
						pageindex = pageIndex;
					}
				});

	}

	public void findView() {
		btnBack = (Button) findViewById(R.id.btnBarBack);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnInviteReg = (Button) findViewById(R.id.btnInviteReg);
		lvSelectEnt = (XListView) findViewById(R.id.lvSelectEnt);
		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
		lltSearchList = (LinearLayout) findViewById(R.id.lltSearchList);
		lltBlankPage = (LinearLayout) findViewById(R.id.lltBlankPage);
		tvMoreEnt = (TextView) findViewById(R.id.tvMoreEnt);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
	}

	public void initComponent() {
		coopLableValue = getIntent().getStringExtra("coopLableValue");
		mAdapter = new EntPartnersAdapter(this);
		mAdapter.setDataList(mEntPartnersList);
		lvSelectEnt.setAdapter(mAdapter);
		lvSelectEnt.setXListViewListener(this);
		// Both pulls start disabled; a first result that has more rows than it shows turns
		// load-more on.
		lvSelectEnt.setPullRefreshEnable(false);
		lvSelectEnt.setPullLoadEnable(false);
		
		fragments = new ArrayList<Fragment>(1);
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment mFragment;
		// An existing fragment for this pager is reused from the FragmentManager instead of a new
		// one being built. Either way, fragments holds exactly one entry, which
		// refreshRecommendEnt reads at index 0.
		if (FragmentAdapter.hasFragment(fragmentManager,
				mViewPager.getId())) {
			mFragment = FragmentAdapter.getFragment(fragmentManager,
					mViewPager.getId(), 0L);
			fragments.add(mFragment);
		} else {
			mFragment = RecommendEntFragment.newInstance(coopLableValue);
			fragments.add(mFragment);
		}
		FragmentAdapter pagerAdapter = new FragmentAdapter(
				getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOffscreenPageLimit(1);
		
		// The fragments list must already be filled when this runs, so this call stays after the
		// block above.
		refreshRecommendEnt();
		// The first enterprise of the login supplies the name. With none, entName stays null and
		// the invite text leaves the name out.
		List<EntShortInfoVo> list=PreferUtil.getLoginInfo(aty).getEntVos();
		if(list!=null&&list.size()>0){
		entName=list.get(0).getName();
		}
		
		ViewUtil.initSearchView(edtSearch);
	}

	public void initListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 点击搜索按钮搜索结果
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInputMethod();
				if (StringUtil.isNotEmpty((CharSequence)edtSearch.getText()
						.toString())) {
					// Resetting to page 1 makes onSuccess clear the old rows rather than append to
					// them.
					pageindex = 1;
					search(pageindex);
				} else {
					showMessage("请输入企业名称");
				}
			}
		});
		// 搜索框的搜索点击事件
		edtSearch.setOnSearchClickListener(new SimpleSearchView.OnSearchClickListener() {

			@Override
			public void onSearchClick(View v) {
				hideSoftInputMethod();
				if (StringUtil.isNotEmpty((CharSequence)edtSearch.getText()
						.toString())) {
					pageindex = 1;
					search(pageindex);
				} else {
					showMessage("请输入企业名称");
				}
			}
		});

		btnInviteReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With entName "ABC", the content begins "《ABC》有笔生意…". With null, only the fixed
				// sentence is sent.
				String content = (entName == null ? "" : "《" + entName + "》") + "有笔生意要跟您谈谈，赶快加入云途吧。";
				LaResourceNavigator.toInviteRegister((BaseUI) LAAddJoinFirm.this, content);
			}
		});

		// 当输入框为空时隐藏搜索结果
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only visibility changes here; mEntPartnersList keeps its rows until the next
				// page-1 search.
				if (s.toString().trim().length() == 0) {
					lltSearchList.setVisibility(View.GONE);
					lltBlankPage.setVisibility(View.GONE);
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

		// 选择企业时的点击事件
		lvSelectEnt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter index is one less than the list position given to this callback.
				EntPartnersVO mentPartnersVO = mAdapter.getItem(position - 1);
				// An enterprise with the UNENTER status is opened from its registration fields and
				// name. Any other status is opened by its id.
				if (mentPartnersVO.getEntStatus() == TeamType.UNENTER.getValue()) { //未入驻
					LaResourceNavigator
					.toUnenteredEntDetail(aty,
							mentPartnersVO
									.getRegStatus(),
							mentPartnersVO
									.getBuildDate(),
							mentPartnersVO
									.getRegNumber(),
							mentPartnersVO
									.getLegalPerson(),
							mentPartnersVO
									.getEntName(),
							coopLableValue);
				}else {
					LaResourceNavigator.toEntDetail(aty, mentPartnersVO.getId(), coopLableValue);
				}
			}
		});

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No key is consumed, and super is not called.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return false;
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh always starts over from page 1, which replaces the rows.
		pageindex = 1;
		search(pageindex);
	}

	@Override
	public void onLoadMore() {
		// The field is not advanced here; it only changes when this page loads successfully.
		search(pageindex + 1);
	}
	
	/**
	 * 更新企业名称列表
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)	
	public void onUpdateListEntEvent(UpdateListEntEvent event){
		// Search results are reloaded only while they are visible. The recommendation list is
		// refreshed either way.
		if (lltSearchList.getVisibility() == View.VISIBLE) {
			search(1);
		}
		refreshRecommendEnt();
	}
	
	/** 
     * 刷新推荐企业列表数据
     */  
    private void refreshRecommendEnt(){  
    	// The cast requires the pager's single fragment to be a RecommendEntFragment.
    	RecommendEntFragment  recommendFragment=(RecommendEntFragment) fragments.get(0);
    	recommendFragment.refreshData();
    } 

}
