/*
 * Lets the user pick one car type and one car length from dictionary lists, preselecting the
 * values passed as extras and returning the choice under the same extra names with RESULT_OK. Both
 * grids use ExpectCarAdapter in a four-column layout. Their lists start empty and are filled by
 * LoadDictOptionsTask, which reads DictDataStorage off the UI thread. If the stored dictionaries
 * are missing, the task asks DictDataUtils for them once and reruns itself with retry set, so at
 * most one request is made per screen. A long length list is first shown shortened, ending in an
 * expand entry that swaps in the full list.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.ExpectCarAdapter;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.DictDataUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 期望车辆
 */
public class LAExpectCarActivity extends CommonActivity
{
	private TextView tevtitle;
	private RecyclerView rvCarType;
	private RecyclerView rvCarLength;

	private List<String> carTypeData = new ArrayList<>();// 车型
	/**
	 * Holds either usualLengths or allLengths; carLengthAdapter's selected position indexes into
	 * this list.
	 */
	private List<String> displayedLengths = new ArrayList<>();// 当前显示的车长列表（常用/全部）
	private List<String> allLengths = new ArrayList<>();// 所有车长
	/**
	 * Filled only when the dictionary yields more than 12 lengths: its first 11 entries plus an
	 * expand entry, so indices 0 to 10 match allLengths.
	 */
	private List<String> usualLengths = new ArrayList<>();// 常用车长
	private ExpectCarAdapter carTypeAdapter;
	private ExpectCarAdapter carLengthAdapter;

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect_car);

		initViews();
		initTitle();
		bindListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		tevtitle = findViewById(R.id.tevtitle);
		rvCarType = findViewById(R.id.rvCarType);
		rvCarLength = findViewById(R.id.rvCarLength);
	}

	/**
	 * 处理Title相关
	 */
	private void initTitle()
	{
		tevtitle.setText("期望车辆");
		initRecyclers();
	}

	/**
	 * 初始化recycler
	 */
	private void initRecyclers(){
		Intent intent = getIntent();
		String carType = intent.getStringExtra("carType");
		String carLength = intent.getStringExtra("carLength");
		// Dictionary lengths are shown without the unit suffix, so the incoming value is stripped
		// the same way to match them; for example "4.2米" becomes "4.2".
		if(StringUtils.isNotEmpty(carLength) && carLength.contains("米")) {// 须排除后缀
			carLength = carLength.replace("米","");
		}
		carTypeAdapter = new ExpectCarAdapter(aty);
		carTypeAdapter.setDataList(carTypeData);
		rvCarType.setAdapter(carTypeAdapter);
		GridLayoutManager manager1 = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
		rvCarType.setLayoutManager(manager1);
		rvCarType.setItemAnimator(new DefaultItemAnimator());
		rvCarType.addItemDecoration(new SpacingItemDecoration(10));
		rvCarType.setNestedScrollingEnabled(false);

		carLengthAdapter = new ExpectCarAdapter(aty);
		carLengthAdapter.setDataList(displayedLengths);
		rvCarLength.setAdapter(carLengthAdapter);
		GridLayoutManager manager2 = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
		rvCarLength.setLayoutManager(manager2);
		rvCarLength.setItemAnimator(new DefaultItemAnimator());
		rvCarLength.addItemDecoration(new SpacingItemDecoration(10));
		rvCarLength.setNestedScrollingEnabled(false);

		// The first run has retry false, which allows one dictionary request if storage is empty.
		new LoadDictOptionsTask(this, carType, carLength, false).executeOnExecutor(WeakAsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners()
	{
		carTypeAdapter.setOnItemViewClickListener(new ExpectCarAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				carTypeAdapter.setSelectedPosition(position);
				carTypeAdapter.notifyDataSetChanged();
			}
		});

		carLengthAdapter.setOnItemViewClickListener(new ExpectCarAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// In the shortened list the last entry is the expand entry. Tapping it swaps in
				// the full list without touching the selected index, which stays valid because the
				// first 11 entries of both lists are identical. In the full list the last entry is
				// an ordinary choice.
				if(position == displayedLengths.size() - 1){// 展开
					if(carLengthAdapter.isUsualType()){
						displayedLengths.clear();
						displayedLengths.addAll(allLengths);
						carLengthAdapter.setIsUsualType(false);
						carLengthAdapter.notifyDataSetChanged();
					} else {
						carLengthAdapter.setSelectedPosition(position);
						carLengthAdapter.notifyDataSetChanged();
					}
				} else {
					carLengthAdapter.setSelectedPosition(position);
					carLengthAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 返回按钮点击事件
	 * @param view 返回按钮
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}

	/**
	 * 确定按钮点击事件
	 * @param v 确定按钮
	 */
	public void onClickBtnComfirm(View v) {
		// Covers the time before the dictionaries load and the empty or failed request cases, when
		// both lists are still empty.
		if (carTypeData.size() == 0 || displayedLengths.size() == 0) {
			showMessage("暂无车长车型数据");
			return;
		}
		// When no passed value matched, the positions are 0, the leading "不限" option that
		// buildOptions adds.
		String carType = carTypeData.get(carTypeAdapter.getSelectedPosition());
		String carLength = displayedLengths.get(carLengthAdapter.getSelectedPosition());
		// The unit is added back only to numeric lengths, so "不限" is returned unchanged while
		// "4.2" comes back as "4.2米".
		if(StringUtils.isNumber(carLength)){
			carLength += "米";
		}
		Intent intent = new Intent();
		intent.putExtra("carType", carType);
		intent.putExtra("carLength", carLength);
		setResult(RESULT_OK, intent);
		finish();
	}


	/**
	 * 查找车型索引
	 * @param carType 期望车型
	 * @return 在总字典的索引
	 */
	private int findCarTypeIndex(String carType){
		int result = 0;
		if(StringUtils.isNotEmpty(carType)){
			for (int i = 0; i < carTypeData.size(); i++) {
				if(carType.equals(carTypeData.get(i))){
					result = i;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 查找车长索引
	 * @param carLength 期望车长
	 * @return 在总字典或常用车长字典的索引
	 */
	private int findCarLengthIndex(String carLength){
		// Searches the list that will be displayed: usualLengths when the value is among them,
		// otherwise allLengths. An empty or unmatched value yields 0.
		int result = 0;
		if(StringUtils.isNotEmpty(carLength)){
			boolean isUsual = isUsualLength(carLength);
			if(isUsual){
				for (int i = 0; i < usualLengths.size(); i++) {
					if(carLength.equals(usualLengths.get(i))){
						result = i;
						break;
					}
				}
			} else {
				for (int i = 0; i < allLengths.size(); i++) {
					if(carLength.equals(allLengths.get(i))){
						result = i;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 车长是否在常用车长范围内
	 * @param carLength 期望车长
	 * @return true:在 false:不在
	 */
	private boolean isUsualLength(String carLength) {
		// An empty value counts as usual, so a screen opened without a preselected length starts
		// on the shortened list when one exists.
		boolean result = true;
		if (StringUtils.isNotEmpty(carLength)) {
			result = false;
			for (String temp : usualLengths) {
				if (carLength.equals(temp)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 加载通用字典信息
	 */
	private void loadDictData(final String carType, final String carLength)
	{
		// Called from doInBackground on a worker thread, so the request is posted to the UI
		// thread.
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				DictDataUtils.requestAllDictData(activity, new DictDataUtils.OnRequestAllDictDataListener() {
					@Override
					public void onSuccess(List<DictInfo> result) {
						// Reruns with retry true, so a second empty read gives up instead of
						// requesting again.
						new LoadDictOptionsTask(LAExpectCarActivity.this, carType, carLength, true)
								.executeOnExecutor(WeakAsyncTask.THREAD_POOL_EXECUTOR);
					}

					@Override
					public void onGetEmptyData() {}

					@Override
					public void onFailure(String errorMsg) {
						showMessage(errorMsg);
					}
				}, true);
			}
		});
	}
	
	static class LoadDictOptionsTask extends WeakAsyncTask<Void,Void,Boolean,LAExpectCarActivity>{

		private String carType;
		private String carLength;
		private boolean retry;

		private List<DictInfo> dictInfoCarType;
		private List<DictInfo> dictInfoCarLength;

		public LoadDictOptionsTask(LAExpectCarActivity activity, String carType, String carLength, boolean retry) {
			super(activity);
			this.carType = carType;
			this.carLength = carLength;
			this.retry = retry;
		}

		@Override
		protected Boolean doInBackground(LAExpectCarActivity activity, Void... voids) {
			// Runs on a worker thread and reports success only when both dictionaries are
			// non-empty.
			if(activity.isFinishing())return false;
			dictInfoCarType = DictDataStorage.getDictInfo(activity, DictType.CompartmentType);
			dictInfoCarLength = DictDataStorage.getDictInfo(activity, DictType.CarLength);

			if(dictInfoCarType == null || dictInfoCarType.size() == 0
				|| dictInfoCarLength == null || dictInfoCarLength.size() == 0){//没有获取到相关的字典信息
				if(!retry)activity.loadDictData(carType,carLength);
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(LAExpectCarActivity activity, Boolean result) {
			// Skips all UI work if the activity is closing by the time the load finishes.
			if(activity.isFinishing())return;

			if(result){
				activity.applyDictData(carType, carLength, buildOptions(dictInfoCarType, false), buildOptions(dictInfoCarLength, true));
			}
		}

		/**
		 * 根据字典构造可选项
		 * @param dictInfoList 字典数据
		 * @param shouldSubUnit 是否需要去除单位（“米”）（车长需要）
		 * @return 可选项
		 */
		private List<String> buildOptions(List<DictInfo> dictInfoList, boolean shouldSubUnit){
			List<String> results = new ArrayList<>();
			// Index 0 is always this option, the default selection when no passed value matches.
			results.add("不限");
			for (DictInfo info : dictInfoList) {
				// Entries with empty names are dropped, so option positions need not line up with
				// dictInfoList positions.
				if (StringUtils.isNotEmpty(info.getName())) {
					if(shouldSubUnit){
						results.add(info.getName().replace("米", ""));
					}else{
						results.add(info.getName());
					}
				}
			}
			return results;
		}
	}
	
	/**
	 * 数据字典加载完成后，执行填充等更新界面的操作
	 */
	private void applyDictData(String carType, String carLength, List<String> dictInfoCarType, List<String> dictInfoCarLength){
		// Appends into lists that are still empty, because only the single successful task run
		// calls this method.
		carTypeData.addAll(dictInfoCarType);
		carTypeAdapter.setSelectedPosition(findCarTypeIndex(carType));
		carTypeAdapter.notifyDataSetChanged();

		allLengths.addAll(dictInfoCarLength);
		// With 15 options, usualLengths becomes entries 0 to 10 plus the expand entry, 12 items in
		// all. With 12 or fewer options no shortened list is built and the full list is shown.
		if (dictInfoCarLength.size() > 12) {
			usualLengths.addAll(dictInfoCarLength.subList(0,11));
			usualLengths.add("更多");
		}
		// The shortened list is shown only if it exists and the passed length is empty or one of
		// its entries; otherwise the full list is shown so the preselected length is visible.
		boolean isUsual = !usualLengths.isEmpty() && isUsualLength(carLength);
		if(isUsual){
			displayedLengths.addAll(usualLengths);
		} else {
			displayedLengths.addAll(allLengths);
		}
		carLengthAdapter.setIsUsualType(isUsual);
		carLengthAdapter.setSelectedPosition(findCarLengthIndex(carLength));
		carLengthAdapter.notifyDataSetChanged();
	}

	/**
	 * 间隔分割样式
	 */
	private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spacing;

		public SpacingItemDecoration(int spacing){
			// Converts dp to pixels once; each item then gets this gap on its right and bottom
			// only.
			this.spacing = ScreenUtils.dpToPx(aty,spacing);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.right = outRect.bottom = spacing;
		}
	}
}
