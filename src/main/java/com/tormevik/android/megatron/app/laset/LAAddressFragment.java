/*
 * Shows a paged, searchable list of AreaInfo items that is fetched from the Unicron service by
 * keyword and areaId. onCreateView looks up the views, creates the adapter and the blank view,
 * starts a button-authority request, and then binds the listeners. bindListener also registers
 * this fragment as the base list's RequestProxy. Every search-box edit or search action stores a
 * new keyword and refreshes the list. onRequestData then tags each request with that keyword so
 * that late replies can be dropped. After loading, an empty result shows the blank view when there
 * is no keyword, and a no-result hint when there is one.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.DBAddressAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 地址管理界面（我的地址库）
 */
public class LAAddressFragment extends CommonListFragment<AreaInfo> implements CommonListFragment.RequestProxy {

	private SimpleSearchView searchView;
	private TextView noSearchResultView;
	private DBAddressAdapter addressAdapter;
	private Button addButton;
	/**
	 * Null until the first search. It is sent as the search filter on every page request.
	 */
	private String keyword;
	/**
	 * Sent with each page request. No shown code changes it from 0.
	 */
	private long areaId = 0l;

	/**
	 * Both stored results come from button-code checks. The finish callback uses addButton and
	 * addressAdapter, so initViews creates both before starting this request. Setting showEdit is
	 * followed by notifyDataSetChanged so that rows already bound redraw their edit control.
	 */
	private void requestButtonAuthority() {
		RequestAuthorityTaskCallback callback = new RequestAuthorityTaskCallback() {

			@Override
			public void requestAuthorityDoing() {
				addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
				addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
			}

			@Override
			public void requestAuthorityFinish() {
				addButton.setVisibility(isHaveAuthority("y0000") ? View.VISIBLE : View.GONE);
				addressAdapter.setShowEdit(isHaveAuthority("y0000"));
				addressAdapter.notifyDataSetChanged();
			}
		};
		startRequestAuthorityTask(callback);
	}

	/**
	 * 监听
	 */
	private void bindListener() {
		//搜索框搜索监听
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action triggers a search here, and it repeats the current
				// trimmed text. Returning false leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideSoftInputMethod();
					search(searchView.getText().toString().trim());
				}
				return false;
			}
		});
		
		//搜索框输入监听
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit stores the trimmed text as the keyword and refreshes, so one request
				// can start per keystroke. The keyword check in onRequestData discards replies
				// that are out of date.
				search(s.toString().trim());
			}
		});

		// An edit tap checks the button-code permission and, on success, opens the add-address
		// screen in mode 2 with the tapped item.
		addressAdapter.setOnItemViewClickListener(new DBAddressAdapter.OnItemViewClickListener() {
			@Override
			public void onEditClickListener(final int position) {
				CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
					@Override
					public void onCodePermissionSuccess() {
						AppRouterTool.goToLATAddAddress(activity, 2, addressAdapter.getItem(position));
					}
				});
			}
		});

		// Hands this fragment to the base list as its RequestProxy, and onRequestData below
		// implements that proxy.
		setRequestProxy(this);
	}

	public static LAAddressFragment newInstance() {
		return new LAAddressFragment();
	}

	/**
	 * The keyword must be set before refreshListView, because onRequestData reads it at request
	 * time.
	 */
	private void search(String keyword){
		setKeyword(keyword);
		refreshListView();
	}
	
	/**
	 * The blank view is inflated with no parent and handed to setBlankContent. addButton lives in
	 * this view, not in the fragment's content view.
	 */
	private void setupBlankView(){
		//初始化空白页
		LayoutInflater inflater = LayoutInflater.from(activity); 
		View blankView = inflater.inflate(R.layout.blank_address_db, null);
		setBlankContent(blankView);
		ImageView imvAddressDB = (ImageView) blankView.findViewById(R.id.imvAddressDB);
		TextView tvAddressDB = (TextView) blankView.findViewById(R.id.tvAddressDB);
		addButton = (Button) blankView.findViewById(R.id.btnAdd);
		
		imvAddressDB.setImageResource(R.drawable.icon_blank_address);
		tvAddressDB.setText("您还没添加常用地址?");
		addButton.setText("添加常用地址");
		
		addButton.setOnClickListener(new View.OnClickListener() {

			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if(clickProxy == null){ clickProxy = new ClickMethodProxy();}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAAddressFragment$4", "onClick", new Object[]{v});
				// When the proxy's onClickProxy returns true for this click, the click is dropped.
				if (clickProxy.onClickProxy(param)) {return;}

				CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
					@Override
					public void onCodePermissionSuccess() {
						AppRouterTool.goToSearchNewAddress(activity, 1);
					}
				});
			}
		});
	}

	public void findViews(View contentView) {
		searchView = (SimpleSearchView)contentView.findViewById(R.id.edtSearch);
		noSearchResultView = (TextView)contentView.findViewById(R.id.tvNoSearchResult);
	}

	/**
	 * Order matters: the adapter and addButton must exist before the authority callback touches
	 * them.
	 */
	public void initViews() {
		setAdapter();
		setupBlankView();
		requestButtonAuthority();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.fragment_la_address, container, false);
		findViews(contentView);
		initViews();
		bindListener();
		return contentView;
	}

	@Override
	public void onRequestData(final int page, int pageSize) {
		// Captured so a reply can be checked against the keyword current when it arrives. Typing
		// "ab" then "abc": the "ab" reply lands after keyword is "abc" and is dropped, and its
		// onFinish returns early so the newer request ends loading. A null captured keyword only
		// matches a null current keyword.
		final String requestKeyword = this.keyword;
		// The keyword and areaId are sent with the page number and page size that the base list
		// supplies.
		RetrofitManager.createUnicronService()
				.getAddressByPage(this.keyword, this.areaId, page, pageSize)
				.enqueue(new MegatronCallback<List<AreaInfo>>(activity) {
			@Override
			public void onFailure(TormevikBase<List<AreaInfo>> tormevikBase) {
				// Failures show the server message without the keyword check.
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<List<AreaInfo>> tormevikBase) {
				if (!TextUtils.equals(requestKeyword, keyword)) {
					return;
				}
				requestSuccess(tormevikBase.getData(), page);
			}

			@Override
			public void onFinish() {
				if (!TextUtils.equals(requestKeyword, keyword)) {
					return;
				}

				// Runs only for the current keyword. Example: the keyword "x" returns no rows, so
				// the blank view is hidden and the no-result text is shown. With an empty or null
				// keyword the no-result text stays hidden.
				requestFinish();
				// 当返回的数据集合为空的时候，显示暂无搜索结果提示
				if (addressAdapter.getDataList().size() == 0) {
					if (StringUtils.isEmpty(requestKeyword)) {
						noSearchResultView.setVisibility(View.GONE);
					} else {
						setBlankVisibility(View.GONE);
						noSearchResultView.setVisibility(View.VISIBLE);
					}
				} else {
					noSearchResultView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Keeps the adapter in addressAdapter and also passes it to the base list.
	 */
	public void setAdapter() {
		addressAdapter = new DBAddressAdapter(activity);
		super.setAdapter(addressAdapter);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
