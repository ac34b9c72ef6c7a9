/*
 * A reusable paged list fragment. The host supplies an EasyAdapter and either a RequestProxy or a
 * PageLoader. The fragment asks for pages through onRequestData, and the host answers with
 * requestSuccess and requestFinish, or with addPageData and finishLoading. Pull-to-refresh asks
 * for page 1 and load-more asks for the page after the last success. Results replace or extend the
 * shared dataList and switch between the XListView and a blank page. Settings made before the view
 * exists are stored and applied in initViews, while later setters update the views directly.
 * Builder collects settings and copies them into a new fragment.
 */
package com.tormevik.android.megatron.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.XListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonListFragment<D> extends CommonFragment implements XListView.IXListViewListener{
	
	/**
	 * requestData falls back to this when pageSize is 0.
	 */
	public static final int DEF_PAGE_SIZE = 10;//默认分页条数
	/**
	 * A request or result for this index counts as a refresh rather than a load-more.
	 */
	public static final int DEF_PAGE_INDEX = 1;//默认第一页
	
	/**
	 * These views are found in findViews and stay null until onViewCreated. The setters therefore
	 * check for null and store their value for initViews to apply.
	 */
	private XListView listView;
	private PullToRefreshScrollView blankScrollView;
	private LinearLayout blankContentLayout;
	private ImageView blankImageView;
	private TextView blankTextView;
	
	/**
	 * The adapter is given dataList itself, so the adapter and the fragment share the one list
	 * that requestSuccess changes before it notifies.
	 */
	private EasyAdapter<D,?> adapter;
	/**
	 * 空白页面显示图片，如果与blankImageDrawable同时设置，则优先显示blankImageDrawable
	 */
	private int blankImageResId = 0;
	/**
	 * 空白页面显示图片，如果与blankImageResId同时设置，则优先显示blankImageDrawable
	 */
	private Drawable blankImageDrawable = null;
	/**
	 * 空白页面显示文字
	 */
	private CharSequence blankText = null;
	/**
	 * 空白页自定义显示内容
	 */
	private View blankContentView = null;
	/**
	 * 空白页自定义显示内容（布局资源），初始化时与blankContentView同时设置，优先级高于blankContentView
	 */
	private int blankContentViewLayoutId = 0;
	/**
	 * 显示在头部的view
	 */
	private View listHeaderView = null;
	/**
	 * 通过接口回调，告诉客户端请求数据且将结果返回
	 */
	private RequestProxy requestProxy;
	/**
	 * 页码索引
	 */
	private int pageIndex = DEF_PAGE_INDEX;
	/**
	 * 最近一次请求的页码
	 */
	private int requestIndex = DEF_PAGE_INDEX;
	/**
	 * 页内数据项数
	 */
	private int pageSize = DEF_PAGE_SIZE;
	/**
	 * Fragment创建后再去刷新列表
	 */
	private boolean refreshAfterCreated;
	/**
	 * 数据列表
	 */
	private List<D> dataList = new ArrayList<D>();
	/**
	 * 条目点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_common_list, container,false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are found and configured only here, once the view exists.
		init(view);
	}

	public void init(View view){
		// findViews must run first, because initViews and bindListener use the views it finds.
		findViews(view);
		initViews();
		bindListener();
	}
	
	private void findViews(View view){
		listView = (XListView) view.findViewById(R.id.listView);
		blankScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullScrollBlank);
		blankContentLayout = (LinearLayout) view.findViewById(R.id.lltBlankContent);
		blankImageView = (ImageView) view.findViewById(R.id.imvBlank);
		blankTextView = (TextView) view.findViewById(R.id.tvBlank);
	}

	/**
	 * 用Builder中的配置初始化各字段
	 */
	private void applyBuilder(Builder builder){
		// Runs inside build, before any view exists, so values are only stored. initViews applies
		// them after the view is created.
		this.adapter = builder.adapter;
		this.blankTextView =  builder.tvBlank;
		this.blankImageResId = builder.blankImageResId;
		this.blankImageDrawable = builder.blankImageDrawable;
		this.blankText = builder.blankText;
		this.blankContentView = builder.blankContentView;
		this.blankContentViewLayoutId = builder.blankContentViewLayoutId;
		this.listHeaderView = builder.listHeaderView;
		this.refreshAfterCreated = builder.refreshAfterCreated;
		this.pageSize = builder.pageSize;
		this.requestProxy = builder.requestProxy;
		this.onItemClickListener = builder.onItemClickListener;
	}
	
	private void bindListener(){
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(onItemClickListener);
		blankScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				// The blank page's spinner stops at once and the list reloads from page 1.
				// requestFinish then ends the list's own refresh state.
				blankScrollView.setRefreshTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
				blankScrollView.onRefreshComplete();
				CommonListFragment.this.onRefresh();
			}
		});
	}
	
	private void applyBlankSettings(){
		// Applied in this order, so a drawable replaces the resource image and a layout id
		// replaces the custom content view when both are set.
		if(blankImageResId != 0){
			setBlankImageResource(blankImageResId);
		}
		if(blankImageDrawable != null){
			setBlankImageDrawable(blankImageDrawable);
		}
		if(blankText != null){
			setBlankText(blankText);
		}
		if(blankContentView != null){
			setBlankContent(blankContentView);
		}
		if(blankContentViewLayoutId != 0){
			setBlankContent(blankContentViewLayoutId);
		}
	}
	
	private void initViews(){
		applyBlankSettings();
		if(adapter != null){
			adapter.setDataList(dataList);
		}
		if(listHeaderView != null){
			listView.addHeaderView(listHeaderView);
		}
		// Load-more starts disabled, and requestSuccess turns it on only after a full page
		// arrives.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		
		listView.setAdapter(adapter);
		// The flag is cleared before the request, so the deferred refresh runs only once.
		if(refreshAfterCreated){
			refreshAfterCreated = false;
			requestData(DEF_PAGE_INDEX);
		}
	}
	
	/**
	 * 请求数据
	 * @param index
	 */
	private void requestData(int index)
	{
		// A Builder whose setPageSize was never called leaves pageSize at 0, and this line turns
		// that into 10.
		if(pageSize == 0){
			pageSize = DEF_PAGE_SIZE;
		}
		// Recorded even when no proxy is set, so requestFinish can tell refresh from load-more.
		requestIndex = index;
		if(requestProxy != null){
			requestProxy.onRequestData(index, pageSize);
		}
	}
	
	@Override
	public void onRefresh()
	{
		requestData(DEF_PAGE_INDEX);
	}

	@Override
	public void onLoadMore()
	{
		// Built from pageIndex, the last page that succeeded. With pages 1 and 2 loaded this asks
		// for 3, and after a failed load-more it asks for the same page again.
		requestData(pageIndex + 1);
	}
	
	/**
	 * 是否显示空白列表
	 * @param isBlank
	 */
	private void showBlank(boolean isBlank){
		if(isBlank){
			blankScrollView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			blankScrollView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 列表数据请求结束，列表隐藏进度条
	 */
	public void requestFinish(){
		// requestIndex is the last page requested, so the spinner for that direction is stopped
		// whether or not the request succeeded.
		if(requestIndex != DEF_PAGE_INDEX){
			listView.stopLoadMore();
		}else{
			listView.stopRefresh();
			// The refresh time is updated only when page 1 was requested.
			listView.setRefreshTime(Util.getSYSData());
		}
	}
	
	/**
	 * 刷新列表
	 * 在onViewCreated方法以前调用，会在创建完Fragment时自动刷新
	 */
	public void refreshListView(){
		// The inherited activity field is still null before attachment. In that case the refresh
		// is deferred through refreshAfterCreated, which initViews consumes.
		if(activity != null){
			onRefresh();
		}else{
			refreshAfterCreated = true;
		}
	}
	/**
	 * 列表数据请求成功，列表刷新数据
	 * @param dataList 数据
	 * @param index 请求数据索引页
	 */
	public void requestSuccess(List<D> dataList, int index){
		// A null page counts as empty, so a null or empty first page shows the blank page.
		List<D> tempList = dataList == null ? new ArrayList<D>() : dataList;
		// A page-1 result replaces the list and any other index appends to it. For example, 10
		// items on page 1 and then 4 on page 2 give 14.
		if(index == DEF_PAGE_INDEX){
			this.dataList.clear();
		}
		this.dataList.addAll(tempList);
		if(this.dataList.size() == 0){
			showBlank(true);
		}else{
			// Compares the page just received with pageSize, not the total. For example, 4 of 10
			// ends paging, while exactly 10 enables load-more even if no more data exists.
			if(tempList.size() < pageSize){
				//表示后续无数据，显示底部提示
				listView.setFooterHintEnable(true);
			}else{
				listView.setPullLoadEnable(true);
			}
			showBlank(false);
		}
		// Needs an adapter to be set. Because dataList is the adapter's own list, the adapter sees
		// the change.
		adapter.notifyDataSetChanged();
		// pageIndex moves only on success, and onLoadMore uses it to pick the next page.
		this.pageIndex = index;
	}
	
	/**
	 * 将adapter绑定至fragment视图
	 */
	public void setAdapter(EasyAdapter<D,?> adapter){
		this.adapter = adapter;
		// Before the view exists the adapter is only stored, and initViews later wires it to
		// dataList.
		if(listView != null){
			adapter.setDataList(dataList);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * 设置空白页面显示图片
	 * @param resId ResourceID
	 */
	public void setBlankImageResource(int resId){
		blankImageResId = resId;
		if(blankImageView != null){
			blankImageView.setImageResource(resId);
		}
	}
	
	/**
	 * 设置空白页面显示图片
	 * @param drawable
	 */
	public void setBlankImageDrawable(Drawable drawable){
		blankImageDrawable = drawable;
		if(blankImageView != null){
			blankImageView.setImageDrawable(drawable);
		}
	}
	
	/**
	 * 设置空白页面显示内容
	 * @param text
	 */
	public void setBlankText(CharSequence text){
		blankText = text;
		if(blankTextView != null){
			blankTextView.setText(text);
		}
	}
	
	/**
	 * 设置空白页面显示内容
	 * @param contentView
	 */
	public void setBlankContent(View contentView){
		blankContentView = contentView;
		if(blankContentLayout != null){
			// Old children are removed so the blank area holds one custom view at a time.
			blankContentLayout.removeAllViews();
			blankContentLayout.addView(contentView);
		}
	}
	
	/**
	 * 设置空白页面显示内容（布局资源）
	 * @param layoutId
	 */
	public void setBlankContent(int layoutId){
		blankContentViewLayoutId = layoutId;
		if(blankContentLayout != null){
			// Inflated against blankContentLayout to get its layout params, with attachToRoot
			// false so that it is added only once below.
			View layoutView = LayoutInflater.from(activity).inflate(layoutId,blankContentLayout,false);
			blankContentLayout.removeAllViews();
			blankContentLayout.addView(layoutView);
		}
	}
	
	/**
	 * 设置空白页面显示隐藏
	 * @param visibility
	 */
	public void setBlankVisibility(int visibility){
		// Unlike the other setters, this touches the view without a null check, so onViewCreated
		// must already have run.
		blankScrollView.setVisibility(visibility);
	}
	
	/**
	 * 绑定Fragment到Activity中
	 * @param activity
	 * @param containerViewId
	 */
	public void bindParent(FragmentActivity activity,@IdRes int containerViewId){
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// add keeps any fragments already in the container.
		transaction.add(containerViewId, this);
		// commit is asynchronous, so the view does not exist yet when this returns, and setters
		// called right after only store their values.
		transaction.commit();
	}
	
	/**
	 * 绑定Fragment到父Fragment中
	 * @param parent
	 * @param containerViewId
	 */
	public void bindParent(Fragment parent,@IdRes int containerViewId){
		FragmentTransaction transaction = parent.getChildFragmentManager().beginTransaction();
		transaction.add(containerViewId, this);
		transaction.commit();
	}
	
	/**
	 * 获取列表数据集合
	 */
	public List<D> getDataList(){
		return dataList;
	}

	/**
	 * 通过调用此方法向列表头部插入view
	 * @param view
	 */
	public void addListHeaderView(View view){
		this.listHeaderView = view;
		// Before the view exists the header is stored, and initViews adds it later.
		if(listView != null){
			listView.addHeaderView(view);
		}
	}

	/**
	 * 设置Item点击事件
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		if(listView != null){
			listView.setOnItemClickListener(onItemClickListener);
		}
	}

	/**
	 * 代理接口，用于获取数据，同时把数据返回去，成功失败都要带回
	 */
	public interface RequestProxy{
		/**
		 * 请求数据的地方
		 * @param pageIndex
		 * @param pageSize
		 */
		void onRequestData(int pageIndex, int pageSize);
	}

	public void setRequestProxy(@NonNull RequestProxy requestProxy) {
		// The Builder, setPageLoader and this method all share this one field, so the last call
		// wins.
		this.requestProxy = requestProxy;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/*
	 * The same list driven by a PageLoader whose page comes back as the backend's JSON (the
	 * older request layer, msgutil.RetMsgInfo's data): setDataType names the list type to read it
	 * as, addPageData hands a page over and finishLoading ends the loading.
	 */

	/** Loads a page of the list; answers with addPageData and finishLoading. */
	public interface PageLoader {
		void loadPage(int page, int pageSize);
	}

	/** The type a page's JSON is read as, e.g. new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType(). */
	private Type dataType;

	public void setPageLoader(@NonNull final PageLoader pageLoader) {
		// The loader is wrapped in a RequestProxy, so paging goes through the same requestData
		// path.
		setRequestProxy(new RequestProxy() {
			@Override
			public void onRequestData(int pageIndex, int pageSize) {
				pageLoader.loadPage(pageIndex, pageSize);
			}
		});
	}

	public void setDataType(Type dataType) {
		this.dataType = dataType;
	}

	/** A page of the list as the backend's JSON, read as the data type. */
	public void addPageData(JsonElement data, int page) {
		// dataType must be set first. The JSON is read as that list type, e.g. an array of 10
		// objects becomes 10 items for the given page.
		List<D> list = JsonUtil.getInstance().fromJson(data, dataType);
		requestSuccess(list, page);
	}

	public void finishLoading() {
		// Ends the spinner for whichever direction was last requested.
		requestFinish();
	}

	public void setEmptyView(View emptyView) {
		setBlankContent(emptyView);
	}

	public void setEmptyViewVisibility(int visibility) {
		setBlankVisibility(visibility);
	}

	/** Loads the list again from its first page. */
	public void refresh() {
		// Runs at once when attached, otherwise once the view is created.
		refreshListView();
	}

	/**
	 * build copies these fields into a new fragment. Unset fields keep Java defaults, such as
	 * pageSize 0, which requestData replaces with DEF_PAGE_SIZE.
	 */
	public static final class Builder implements Serializable {
		private EasyAdapter adapter;
		private TextView tvBlank;
		private int blankImageResId;
		private Drawable blankImageDrawable;
		private CharSequence blankText;
		private View blankContentView;
		private int blankContentViewLayoutId;
		private View listHeaderView;
		private boolean refreshAfterCreated;
		private int pageSize;
		private RequestProxy requestProxy;
		private AdapterView.OnItemClickListener onItemClickListener;
		public Builder() {
		}

		@NonNull
		public CommonListFragment build() {
			// Created with the raw type, so the item type is not checked against the adapter.
			CommonListFragment fragment = new CommonListFragment();
			fragment.applyBuilder(this);
			return fragment;
		}

		@NonNull
		public Builder setAdapter(@NonNull EasyAdapter val) {
			adapter = val;
			return this;
		}

		@NonNull
		public Builder setBlankContentView(@NonNull View val) {
			blankContentView = val;
			return this;
		}

		@NonNull
		public Builder setBlankImage(@IdRes int val) {
			blankImageResId = val;
			return this;
		}

		@NonNull
		public Builder setListHeaderView(@NonNull View val) {
			listHeaderView = val;
			return this;
		}

		@NonNull
		public Builder setOnItemClickListener(@NonNull AdapterView.OnItemClickListener val) {
			onItemClickListener = val;
			return this;
		}

		@NonNull
		public Builder setPageSize(int val) {
			pageSize = val;
			return this;
		}

		@NonNull
		public Builder setRefreshAfterCreated(boolean val) {
			refreshAfterCreated = val;
			return this;
		}

		@NonNull
		public Builder setRequestProxy(@NonNull RequestProxy val) {
			requestProxy = val;
			return this;
		}

		@NonNull
		public Builder setTvBlank(@NonNull TextView val) {
			tvBlank = val;
			return this;
		}

		@NonNull
		public Builder setblankImageDrawable(@NonNull Drawable val) {
			blankImageDrawable = val;
			return this;
		}

		@NonNull
		public Builder setblankText(@NonNull CharSequence val) {
			blankText = val;
			return this;
		}
		@NonNull
		public Builder setBlankContentView(@IdRes int val) {
			// Stored apart from the View form, and applyBlankSettings applies the layout last.
			blankContentViewLayoutId = val;
			return this;
		}
	}
}
