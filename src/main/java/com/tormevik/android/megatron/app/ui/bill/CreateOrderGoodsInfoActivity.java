/*
 * Lets the user edit an order's list of break-bulk goods, which arrives and is returned as the
 * "goodsInfoList" intent extra. The adapter reports each edit through a flag-coded callback that
 * writes into goodsInfoList. That one list is shared by the adapter, validation and the save task,
 * and each reported change re-runs validation to restyle the confirm button. Confirm validates
 * with a toast, then a background task merges the entered goods names into the per-user,
 * per-enterprise name history before setting the result and closing. Rows are added up to a cap
 * and deleted through a swipe menu, but never below one row.
 */
package com.tormevik.android.megatron.app.ui.bill;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.db.dao.TaskOrdersGoodsNameRecordDao;
import com.tormevik.android.megatron.app.ui.bill.adapter.CreateOrderGoodsInfoAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运输委托-录入订单-货物信息-拆零货物页面
 * 
 */
public class CreateOrderGoodsInfoActivity extends CommonActivity {

	private TextView titleView; // 标题
	private SwipeMenuListView goodsListView;
	private Button confirmButton; // 确认按钮

	/**
	 * Replaced in initViews by the list from the intent, or by a one-row list in setupGoodsAdapter
	 * when that is null or empty. The adapter is given this same list object, so edits and
	 * removals made here are what the adapter shows.
	 */
	private List<GoodsInfoVO> goodsInfoList = new ArrayList<>(); // 货物信息列表

	private CreateOrderGoodsInfoAdapter goodsAdapter; // 货物适配器
	private LinearLayout rootLayout; // 整个视图的根布局
	private ScrollView scrollView;

	/**
	 * Cap on the merged goods-name history that SaveGoodsRecordsTask.mergeRecords writes back.
	 */
	private static final int MAX_RECORD_COUNT = 12; // 最多保留记录数
	/**
	 * Checked only before adding a row; a longer list arriving in the intent is not cut down to
	 * it.
	 */
	private static final int MAX_GOODS_COUNT = 10;  // 最大货物条目数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_order_goods_info);

		// Order matters: initViews creates the adapter that bindListener then registers its
		// callbacks on.
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	private void bindListener() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes any open name-history panel first; submitting goes on only if validation
				// passes, and the result is delivered later by the save task.
				closeGoodsNameRecord();
				submitGoodsInfo();
			}
		});
		
		goodsAdapter.setOnCargoChangedListener(new CreateOrderGoodsInfoAdapter.OnCargoChangedListener() {
			@Override
			public void onChanged(int position, String text, int flag) {
				// Flag 1 sets the name, 2 the count, 3 the weight and 4 the volume; any other flag
				// changes nothing but still restyles the button.
				switch (flag) {
					case 1:
						// 修改货物名称
						goodsInfoList.get(position).setGoodsName(text);
						break;
					case 2:
						// 修改货物数目
						goodsInfoList.get(position).setNum(StringUtils.toInt(text));
						break;
					case 3:
						// 修改货物重量
						goodsInfoList.get(position).setWeight(StringUtils.toDouble(text));
						break;
					case 4:
						// 修改货物体积
						goodsInfoList.get(position).setVolume(StringUtils.toDouble(text));
						break;
				}
				// Runs on every reported change, e.g. typing a weight of 2 into the only row,
				// which already has a name, switches the button to the primary style.
				updateConfirmButton();
			}
		});
		
		goodsAdapter.setOnItemViewClickListener(new CreateOrderGoodsInfoAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				
				// A click on the name field does nothing here; the history-toggle button only
				// hides the keyboard.
				if(view.getId() == R.id.edtGoodsName){
					// 点击货物名称输入框
				}else if(view.getId() == R.id.imvShowGoodsNameRecord){
					// 点击显示历史记录列表按钮
					hideSoftInputMethod();
				}
				
			}
		});
		
		goodsAdapter.setOnCloseGoodsNameRecordListener(new CreateOrderGoodsInfoAdapter.OnCloseGoodsNameRecordListener() {
			@Override
			public void onCloseGoodsNameRecord() {
				// 关闭货物名称历史选择记录面板
				closeGoodsNameRecord();
			}
		});
		
		goodsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the single item the menu creator adds, the delete button.
				if (index == 0) {
					if (goodsInfoList.size() > 1) { // 货物条目大于1条时才允许删除
						goodsInfoList.remove(position);
						goodsAdapter.notifyDataSetChanged();
						
						updateConfirmButton();
					}else{
						showMessage("至少保留一个货物信息");
					}
				}
				// Returning false lets the swipe library close the menu after the click.
				return false;
			}
		});

		// 关闭菜单后刷新界面Ui
		goodsListView.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
			@Override
			public void onMenuSmoothClose() {
				// The list refresh runs 350 ms after the menu finishes closing rather than at
				// once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						goodsAdapter.notifyDataSetChanged();
					}
				}, 350);
			}
		});

		// 拖拽侧边删除按钮事件，用于禁止底层ScrollView的滑动
		goodsListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener()
		{
			@Override
			public void onSwipeStart(int position)
			{
				// The helper negates its argument, so false here becomes
				// requestDisallowInterceptTouchEvent(true) for the duration of the swipe.
				setScrollInterceptDisallowed(false); // 禁止外层ScrollView拦截事件
			}

			@Override
			public void onSwipeEnd(int position)
			{
				// True here becomes requestDisallowInterceptTouchEvent(false), handing touches
				// back to the ScrollView.
				setScrollInterceptDisallowed(true); // 允许外层ScrollView拦截事件
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// After the 350 ms delay the list is refreshed only if no row's menu is
						// open at that moment.
						if (!goodsListView.isMenuOpen()) {
							goodsAdapter.notifyDataSetChanged(); // 菜单已关闭时刷新列表
						}
					}
				}, 350);
			}
		});
		
		// 横向滑动后刷新列表
		goodsListView.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {
			@Override
			public void onHorizontalSwipe(boolean swiped) {
				if(swiped){
					goodsAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// 处理listview的触摸事件，隐藏输入法、关闭历史记录列表
		goodsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				closeGoodsNameRecord();
				// Returns false so the touch still reaches the list after the keyboard and history
				// panel are closed; the ScrollView listener below does the same.
				return false;
			}
		});
		
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				closeGoodsNameRecord();
				return false;
			}
		});
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		goodsListView = (SwipeMenuListView) findViewById(R.id.lvBreakBulkCargo);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		rootLayout = (LinearLayout) findViewById(R.id.lltRootView);
	}

	private void initViews() {
		titleView.setText("货物信息");

		// Unchecked cast of the serializable extra; a missing extra yields null, which
		// setupGoodsAdapter replaces with one empty row.
		goodsInfoList = (List<GoodsInfoVO>) getIntent().getSerializableExtra("goodsInfoList");

		setupGoodsAdapter();
		updateConfirmButton();
	}

	/**
	 * 验证货物信息
	 * 
	 * @param showToast [是否弹出提示信息]
	 * @return boolean 验证是否通过
	 */
	private boolean validateGoodsInfo(boolean showToast) {

		boolean result = false;
		String errorMessage = "";

		// A null list passes validation. Otherwise rows are checked in order, and the first row
		// with an empty name or a weight of exactly 0 fails; with rows (A, 0) and ("", 5) the
		// message is the weight one. Count and volume are not checked.
		if (goodsInfoList != null) {
			result = true;
			for (int i = 0; i < goodsInfoList.size(); i++) {
				GoodsInfoVO goodsInfo = goodsInfoList.get(i);
				String goodsName = goodsInfo.getGoodsName();
				double weight = goodsInfo.getWeight();

				if(StringUtils.isEmpty(goodsName)){
					result = false;
					errorMessage = "请输入货物名称";
					break;
				}else if(weight == 0){
					result = false;
					errorMessage = "吨数必须大于0，其他选填。";
					break;
				}else{
					continue;
				}

			}

		} else {
			result = true;
		}

		// With showToast false, as updateConfirmButton calls it, a failure only affects the return
		// value.
		if (!result && showToast) {
			if (StringUtils.isNotEmpty(errorMessage)) {
				showMessage(errorMessage);
			}

		}

		return result;
	}

	/**
	 * 改变确认按钮UI
	 */
	private void updateConfirmButton() {
		if (validateGoodsInfo(false)) {
			confirmButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
			confirmButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
			confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}
	
	/**
	 * 获取货物名称输入框控件
	 */
	private View getGoodsNameEditText(int position){
		// The position is a child index among the row views currently attached to the list, and
		// null comes back when no such child exists.
		View view = goodsListView.getChildAt(position);
		if(view != null){
			return view.findViewById(R.id.edtGoodsName);
		}
		return null;
	}
	

	/**
	 * 设置货物适配器
	 */
	private void setupGoodsAdapter() {

		// Guarantees at least one row, matching the delete rule that keeps the last row.
		if (goodsInfoList == null || goodsInfoList.size() == 0) {
			goodsInfoList = new ArrayList<>();
			GoodsInfoVO vo = new GoodsInfoVO();
			goodsInfoList.add(vo);
		}

		goodsAdapter = new CreateOrderGoodsInfoAdapter(this);
		goodsAdapter.setDataList(goodsInfoList);
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setNoScroll(true);

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Each row's swipe menu holds one delete item 90 dp wide, which the click handler
				// receives as index 0.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());

				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
				deleteItem.setWidth(DensityUtils.dip2px(activity, 90));
				deleteItem.setIcon(R.drawable.icon_delete);

				menu.addMenuItem(deleteItem);
			}
		};
		goodsListView.setMenuCreator(creator);

		focusFirstGoodsName();
	}
	
	/**
	 * 自动选中第一条货物名称
	 */
	private void focusFirstGoodsName(){
		// One-shot: the listener removes itself on the first layout pass, then waits 20 ms before
		// looking up row 0.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						final View view = getGoodsNameEditText(0);
						if(view != null){
							view.setFocusable(true);
							view.setFocusableInTouchMode(true);
							view.requestFocus();

							// 将选中标志赋给第一条货物名称
							long downTime = System.currentTimeMillis();
							// A synthetic ACTION_UP at (5, 10) is dispatched to the field so it
							// acts as if tapped, and then the cursor is moved past any existing
							// text.
							MotionEvent event1 = MotionEvent.obtain(downTime, downTime + 100,
									MotionEvent.ACTION_UP, 5, 10, 0);
							view.dispatchTouchEvent(event1);
							
							// 将光标移动至文本末尾
							EditText editText = (EditText) view;
							Editable editable = editText.getText();
							editText.setSelection(editable.length());
						}
					}
				}, 20);
			}
		});
	}

	/**
	 * 设置ScrollView是否禁止拦截触摸事件
	 */
	private void setScrollInterceptDisallowed(boolean allowDisallowTouch){
		// True lets the ScrollView intercept touches again; false stops it from intercepting.
		scrollView.requestDisallowInterceptTouchEvent(!allowDisallowTouch);
	}

	/**
	 * 点击确定按钮
	 */
	private void submitGoodsInfo() {

		// The screen finishes only from the task's onPostExecute, so a failed check leaves it open
		// with a toast.
		if (validateGoodsInfo(true)) { // 验证输入
			
			// 保存货物历史记录
			new SaveGoodsRecordsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * 异步保存货物历史记录
	 *
	 */
	static class SaveGoodsRecordsTask extends WeakAsyncTask<Void, Void, Void, CreateOrderGoodsInfoActivity> {

		private SaveGoodsRecordsTask(CreateOrderGoodsInfoActivity activity) {
			super(activity);
		}

		@Override
		protected Void doInBackground(CreateOrderGoodsInfoActivity activity, Void... params) {

			// Skips the save entirely if the activity is already finishing.
			if (activity.isFinishing())
				return null;

			TaskOrdersGoodsNameRecordDao dao = new TaskOrdersGoodsNameRecordDao(activity);
			String userId = PreferUtils.getPersonId();
			String entId = PreferUtils.getEntId();

			List<TaskOrdersGoodsNameRecord> records = dao.queryAllGoodsRecordsByUserAndEnt(userId, entId);

			// The current names are merged first, so they take the front slots, and stored history
			// fills only what remains of the 12; entered A, B with stored B, C gives A, B, C.
			List<TaskOrdersGoodsNameRecord> currentRecords = buildRecords(activity.goodsInfoList, userId, entId);

			List<TaskOrdersGoodsNameRecord> destRecords = new ArrayList<TaskOrdersGoodsNameRecord>();
			mergeRecords(destRecords, currentRecords);
			mergeRecords(destRecords, records);

			// 删除旧的货物记录
			if (records.size() > 0) {
				// Stored rows are deleted and the merged list is written in full, replacing the
				// history rather than appending to it.
				dao.removeAllGoodsRecordsByUserAndEnt(userId, entId);
			}
			// 保存新的货物记录
			dao.create(destRecords);

			return null;
		}

		/**
		 * 合并货物记录<br>
		 * 合并规则：1、排除已经存在的货物、2、拼装新的记录表和旧的记录表、3、通过货物名称判断是否是同一条货物记录、4、最多只记录12条，超过不做保存
		 * 
		 * @param destRecords
		 *            [目标集合]
		 * @param sourceRecords
		 *            [被合并集合，合并到目标集合]
		 */
		private void mergeRecords(List<TaskOrdersGoodsNameRecord> destRecords,
				List<TaskOrdersGoodsNameRecord> sourceRecords) {

			// 只保存12条记录
			if (destRecords.size() == MAX_RECORD_COUNT) {
				return;
			}

			// Names are compared exactly with equals, and empty names are skipped. Each name is
			// checked against destRecords as it grows, so duplicates inside one source list are
			// dropped as well.
			for (TaskOrdersGoodsNameRecord record : sourceRecords) {
				// 只保存12条记录
				if (destRecords.size() == MAX_RECORD_COUNT) {
					return;
				}

				String goodsName = record.getGoodsName();
				boolean isExist = false;

				if (StringUtils.isNotEmpty(goodsName)) {
					if (destRecords.size() == 0) { // 目标表为空直接添加
						destRecords.add(record);
					} else { // 目标表不为空，循环与目标表进行匹配
						for (int i = 0; i < destRecords.size(); i++) {
							if (goodsName.equals(destRecords.get(i).getGoodsName())) {
								isExist = true;
								break;
							}
							// Adds the record only once the scan has reached the last destination
							// entry without finding a match.
							if(!isExist && i == destRecords.size() - 1){ // 记录不存在，添加
								destRecords.add(record);
								break;
							}
						}
					}
				}
			}
		}

		/**
		 * 将货物集合转为货物记录集合
		 */
		private List<TaskOrdersGoodsNameRecord> buildRecords(List<GoodsInfoVO> goodsInfoList, String userId, String entId){
			List<TaskOrdersGoodsNameRecord> records = new ArrayList<TaskOrdersGoodsNameRecord>();
			// Each row becomes a record carrying its name unchanged, including empty names, which
			// mergeRecords later drops.
			for (GoodsInfoVO vo : goodsInfoList) {
				TaskOrdersGoodsNameRecord record = new TaskOrdersGoodsNameRecord(userId, entId, vo.getGoodsName());
				records.add(record);
			}
			return records;
		}
		
		@Override
		protected void onPostExecute(CreateOrderGoodsInfoActivity activity, Void result) {

			if (activity.isFinishing())
				return;

			Intent intent = new Intent();
			// Returns the same edited list under the key it arrived with, together with RESULT_OK.
			intent.putExtra("goodsInfoList", (Serializable) activity.goodsInfoList);
			activity.setResult(RESULT_OK, intent);

			activity.finish();
		}
	}

	/**
	 * 点击返回
	 */
	public void btnBarBack_Click(View view) {
		// Leaves without setting a result, so edits made on this screen are not passed back.
		hideSoftInputMethod();
		finish();
	}
	
	/**
	 * 关闭货物名称历史选择记录面板
	 */
	public void closeGoodsNameRecord(){
		// A value of -1 means no panel is open. The position is used as a child index of the list
		// view, and the adapter's stored position is reset only when the panel view was found and
		// visible.
		int showPosition = goodsAdapter.getShowGoodsNameRecordPosition();
		if (showPosition != -1) {
			View view = goodsListView.getChildAt(showPosition);
			if (view != null) {
				View recordView = view.findViewById(R.id.rvGoodsNameRecord);
				if (recordView != null && recordView.getVisibility() == View.VISIBLE) {
					recordView.setVisibility(View.GONE);
					goodsAdapter.resetShowGoodsNameRecordPosition();
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		btnBarBack_Click(null);
	}

	/**
	 * 点击添加货物
	 */
	public void onClickLltAddBreakBulkCargo(View view) {
		closeGoodsNameRecord();
		
		// With 10 rows the toast shows and nothing is added. With 9 rows a tenth, empty row is
		// added, the button turns to the disabled style because that row has no name, and the
		// scroll to the bottom is posted 10 ms later.
		if (goodsInfoList.size() >= MAX_GOODS_COUNT) {
			showMessage("最多添加" + MAX_GOODS_COUNT + "条货物信息");
			return;
		}

		GoodsInfoVO vo = new GoodsInfoVO();
		goodsInfoList.add(vo);
		goodsAdapter.notifyDataSetChanged();

		updateConfirmButton();
		
		// 滑到屏幕底部
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 10);
	}
}
