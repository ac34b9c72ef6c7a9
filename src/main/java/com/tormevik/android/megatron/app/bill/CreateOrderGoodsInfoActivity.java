/*
 * Edits the goods lines of a new waybill. A list handed in through the "goodsInfoList" extra is
 * shown in a swipeable list, edited in place through adapter callbacks, and handed back as the
 * result. Each edit, add or delete recomputes the confirm button's look through validateGoodsInfo,
 * and the same check, this time with messages, gates saving. On a valid confirm,
 * SaveGoodsNameRecordTask merges the entered names into the stored name history for the current
 * user and company off the main thread; its onPostExecute then returns the list and finishes. The
 * activity and the adapter share goodsInfoList and the position of the row whose name-record popup
 * is open.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.bill.adapter.CreateOrderGoodsInfoAdapter;
import com.tormevik.android.megatron.app.db.TaskOrdersGoodsNameRecordDao;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建运单-货物信息
 */
public class CreateOrderGoodsInfoActivity extends CommonActivity {

    /**
     * Caps on the goods rows a waybill may hold and on the stored name-history entries kept per
     * user and company.
     */
    private static final int MAX_GOODS_INFO_COUNT = 10;
    private static final int MAX_GOODS_NAME_RECORD_COUNT = 12;

    private TextView titleView;
    private SwipeMenuListView goodsListView;
    private Button confirmButton;
    private ScrollView scrollView;
    private LinearLayout rootLayout;

    private CreateOrderGoodsInfoAdapter goodsInfoAdapter;
    /**
     * Shared with the adapter through setDataList, so edits written here by index show in the rows
     * after notifyDataSetChanged; initViews replaces it with the list from the intent.
     */
    private List<GoodsInfoVO> goodsInfoList = new ArrayList<>();

    private void bindListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created lazily and kept per listener so it can compare successive
                // clicks; when onClickProxy returns true the click counts as a repeat and is
                // dropped.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/CreateOrderGoodsInfoActivity$3",
                        "onClick", new Object[]{view});
                // 防重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Any open name-record popup is closed before validation and saving.
                closeGoodsNameRecord();
                saveGoodsInfo();
            }
        });

        goodsInfoAdapter.setOnCargoChangedListener(new CreateOrderGoodsInfoAdapter.OnCargoChangedListener() {
            @Override
            public void onChanged(int position, String cargoValue, int changeType) {
                // changeType picks the field edited in the row at position: 1 is name, 2 is count,
                // 3 is weight and 4 is volume. Other codes change nothing but still refresh the
                // button.
                switch (changeType) {
                    case 1:
                        goodsInfoList.get(position).setGoodsName(cargoValue);
                        break;
                    case 2:
                        goodsInfoList.get(position).setNum(StringUtils.toInt(cargoValue));
                        break;
                    case 3:
                        goodsInfoList.get(position).setWeight(StringUtils.toDouble(cargoValue));
                        break;
                    case 4:
                        goodsInfoList.get(position).setVolume(StringUtils.toDouble(cargoValue));
                        break;
                    default:
                        break;
                }
                refreshConfirmButton();
            }
        });

        goodsInfoAdapter.setOnItemViewClickListener(new CreateOrderGoodsInfoAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Opening the name-record popup hides the keyboard so it does not cover the popup.
                if(view.getId()==R.id.imvShowGoodsNameRecord){
                    hideSoftInputMethod();
                }
            }
        });

        goodsInfoAdapter.setOnCloseGoodsNameRecordListener(new CreateOrderGoodsInfoAdapter.OnCloseGoodsNameRecordListener() {
            @Override
            public void onCloseGoodsNameRecord() {
                closeGoodsNameRecord();
            }
        });

        goodsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete entry built in setupAdapter. The last
                // row is never removed, so the list keeps at least one goods line. Returning false
                // lets the list close the menu after the click.
                switch (index) {
                    case 0:
                        if(goodsInfoList.size()>1){
                            goodsInfoList.remove(position);
                            goodsInfoAdapter.notifyDataSetChanged();
                            refreshConfirmButton();
                        }else{
                            showMessage("至少保留一个货物信息");
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        goodsListView.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
            @Override
            public void onMenuSmoothClose() {
                // Rows are rebound 350 ms after the menu closes rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goodsInfoAdapter.notifyDataSetChanged();
                    }
                }, 350);
            }
        });

        goodsListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // While a row is swiped, the ScrollView is told not to intercept touches, so the
                // horizontal drag stays with the list; interception is restored when the swipe
                // ends.
                setParentTouchIntercept(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                setParentTouchIntercept(true);

                // After 350 ms the rows are rebound only if no menu was left open, so an open
                // delete menu is not reset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!goodsListView.isMenuOpen()){
                            goodsInfoAdapter.notifyDataSetChanged();
                        }
                    }
                }, 350);
            }
        });

        goodsListView.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {
            @Override
            public void onHorizontalSwipe(boolean isOpen) {
                if(isOpen){
                    goodsInfoAdapter.notifyDataSetChanged();
                }
            }
        });

        // The touch listeners return false so the event still reaches the list and the scroll view
        // after the keyboard and popup are closed.
        goodsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                closeGoodsNameRecord();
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

    /**
     * 查找视图
     */
    private void findViews() {
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.goodsListView = (SwipeMenuListView) findViewById(R.id.lvBreakBulkCargo);
        this.confirmButton = (Button) findViewById(R.id.btnConfirm);
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.rootLayout = (LinearLayout) findViewById(R.id.lltRootView);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        this.titleView.setText("货物信息");
        // Unchecked cast: the caller must pass a List of GoodsInfoVO. A missing extra leaves null
        // here, which setupAdapter replaces.
        Serializable goodsListSerializable = getIntent().getSerializableExtra("goodsInfoList");
        this.goodsInfoList = (List<GoodsInfoVO>) goodsListSerializable;
        // The adapter must exist before bindListener runs, which onCreate ensures by calling
        // initViews first.
        setupAdapter();
        refreshConfirmButton();
    }

    /**
     * 校验货物信息
     * @param showMessage 是否需要弹窗提示
     * @return true 通过, false 不通过
     */
    private boolean validateGoodsInfo(boolean showMessage){
        // Items are checked in order and the first failure stops the loop, so only one message is
        // shown. For example, a first item with a name and weight 0 yields the tonnage message
        // even if later items lack names. A null list passes.
        String message = "";
        boolean flag = true;
        if(goodsInfoList!=null){
            for (int i = 0; i < goodsInfoList.size(); i++) {
                GoodsInfoVO goodsInfoVO = goodsInfoList.get(i);
                String inputValue = goodsInfoVO.getGoodsName();
                double inputWeight = goodsInfoVO.getWeight();
                if(StringUtils.isEmpty(inputValue)){
                    flag = false;
                    message = "请输入货物名称";
                    break;
                }else if(inputWeight==0){
                    flag = false;
                    message = "吨数必须大于0，其他选填。";
                    break;
                }
            }
        }
        if(!flag && showMessage && StringUtils.isNotEmpty(message)){
            showMessage(message);
        }
        return flag;
    }

    /**
     * Only the background and text colour change; the button stays clickable, and its click
     * re-runs validation with a message.
     */
    private void refreshConfirmButton() {
        if(validateGoodsInfo(false)){
            this.confirmButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            this.confirmButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            this.confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            this.confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private View getGoodsNameEditText(int position) {
        // getChildAt indexes the child views currently attached to the list, so null is returned
        // when that row has no attached view.
        View itemView = goodsListView.getChildAt(position);
        if(itemView!=null){
            return itemView.findViewById(R.id.edtGoodsName);
        }else{
            return null;
        }
    }

    private void setupAdapter() {
        // An empty or missing list gets one blank GoodsInfoVO, so the screen always opens with a
        // row to fill and the delete rule has something to keep.
        if(goodsInfoList==null || goodsInfoList.size()==0){
            this.goodsInfoList = new ArrayList<>();
            GoodsInfoVO goodsInfoVO = new GoodsInfoVO();
            goodsInfoList.add(goodsInfoVO);
        }

        this.goodsInfoAdapter = new CreateOrderGoodsInfoAdapter(this);
        this.goodsInfoAdapter.setDataList(goodsInfoList);
        this.goodsListView.setAdapter(this.goodsInfoAdapter);
        this.goodsListView.setNoScroll(true);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                // set item width
                int width = DensityUtils.dip2px(activity, 90);
                deleteItem.setWidth(width);
                // set a icon
                deleteItem.setIcon(R.drawable.icon_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        this.goodsListView.setMenuCreator(creator);

        focusFirstGoodsNameEdit();
    }

    private void focusFirstGoodsNameEdit(){
        // The listener removes itself on the first layout pass, so focusing happens once. The 20
        // ms delay then gives the rows time to be attached before the first row's name field is
        // looked up.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View nameEditView = getGoodsNameEditText(0);
                        if(nameEditView!=null){
                            nameEditView.setFocusable(true);
                            nameEditView.setFocusableInTouchMode(true);
                            nameEditView.requestFocus();
                            long curTimeMillis = System.currentTimeMillis();
                            // 模拟点击一下编辑框，才能够弹出输入法
                            nameEditView.dispatchTouchEvent(MotionEvent.obtain(curTimeMillis, curTimeMillis+100,
                                    MotionEvent.ACTION_UP, 5, 10, 0));
                            // The view with id edtGoodsName must be an EditText for this cast; the
                            // cursor is placed after any existing text.
                            EditText editText = (EditText) nameEditView;
                            editText.setSelection(editText.getText().length());
                        }
                    }
                },20);
            }
        });
    }

    private void setParentTouchIntercept(boolean intercept){
        // true lets the ScrollView intercept touches again; false blocks it for the current
        // gesture.
        scrollView.requestDisallowInterceptTouchEvent(!intercept);
    }

    /**
     * 保存货物信息
     */
    private void saveGoodsInfo(){
        // The task runs on the shared thread pool, and its onPostExecute sets the result and
        // finishes this activity.
        if(validateGoodsInfo(true)){
            new SaveGoodsNameRecordTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
        finish();
    }

    /**
     * 关闭货物名称记录框
     */
    public void closeGoodsNameRecord(){
        // -1 means no row has its popup open. The position is cleared only when that row's popup
        // view is found and visible; otherwise it stays set.
        int showReocrdPosition = goodsInfoAdapter.getShowGoodsNameRecordPosition();
        if(showReocrdPosition!=-1){
            View itemView = goodsListView.getChildAt(showReocrdPosition);
            if(itemView!=null){
                View nameRecordView = itemView.findViewById(R.id.rvGoodsNameRecord);
                if(nameRecordView!=null && nameRecordView.getVisibility()==View.VISIBLE){
                    nameRecordView.setVisibility(View.GONE);
                    goodsInfoAdapter.resetShowGoodsNameRecordPosition();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The View argument is unused, so null is passed; back always hides the keyboard and
        // finishes without setting a result.
        btnBarBack_Click(null);
    }

    public void onClickLltAddBreakBulkCargo(View v) {
        closeGoodsNameRecord();

        // With MAX_GOODS_INFO_COUNT at 10, the eleventh add is refused with a message and the list
        // is left unchanged.
        if(goodsInfoList.size()>=MAX_GOODS_INFO_COUNT){
            showMessage("最多添加10条货物信息");
            return;
        }

        GoodsInfoVO goodsInfoVO = new GoodsInfoVO();
        goodsInfoList.add(goodsInfoVO);
        goodsInfoAdapter.notifyDataSetChanged();
        refreshConfirmButton();

        // The short delay gives the new row time to lay out before the scroll to the bottom, so it
        // ends up visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //将ScrollView滚动到底部
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are found before initViews uses them, and initViews creates the
        // adapter that bindListener attaches listeners to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_goods_info);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Static, so it holds no implicit reference to the outer activity; the activity arrives as a
     * parameter in each callback.
     */
    static class SaveGoodsNameRecordTask extends WeakAsyncTask<Void,Void,Void,CreateOrderGoodsInfoActivity>{

        private SaveGoodsNameRecordTask(CreateOrderGoodsInfoActivity activity) {
            super(activity);
        }

        /**
         * 将appendRecordList中名称不为空且不重复的记录追加到targetRecordList，最多保留12条
         */
        private void mergeRecords(List<TaskOrdersGoodsNameRecord> targetRecordList,List<TaskOrdersGoodsNameRecord> appendRecordList){
            // Names are appended in order. Empty names and names already in the target are
            // skipped, and appending stops at 12 entries. Example: with an empty target, appending
            // [A, B, A, ""] gives [A, B]; appending [B, C] after that gives [A, B, C].
            if(targetRecordList.size()==MAX_GOODS_NAME_RECORD_COUNT){
                return;
            }
            for (TaskOrdersGoodsNameRecord goodsNameRecord : appendRecordList) {
                if(targetRecordList.size()==MAX_GOODS_NAME_RECORD_COUNT){
                    break;
                }
                String curGoodsName = goodsNameRecord.getGoodsName();
                if(StringUtils.isNotEmpty(curGoodsName)){
                    if(targetRecordList.size()==0){
                        targetRecordList.add(goodsNameRecord);
                    }else{
                        // The new record is added only when the last index is reached without a
                        // match; a match at any index breaks out without adding.
                        for (int i=0;i<targetRecordList.size();i++) {
                            String goodsName = targetRecordList.get(i).getGoodsName();
                            if(curGoodsName.equals(goodsName)){
                                break;
                            }else{
                                if(i==targetRecordList.size()-1){
                                    // 走到了列表最后，还没有找到相同的，说明当前名字可以添加到列表里了
                                    targetRecordList.add(goodsNameRecord);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds one record per row, in row order, including rows with empty names; mergeRecords
         * filters those out.
         */
        private List<TaskOrdersGoodsNameRecord> buildRecords(List<GoodsInfoVO> goodsInfoList,String userID,String entID){
            List<TaskOrdersGoodsNameRecord> result = new ArrayList<>();
            for (GoodsInfoVO goodsInfoVO : goodsInfoList) {
                TaskOrdersGoodsNameRecord goodsNameRecord = new TaskOrdersGoodsNameRecord(userID,entID,goodsInfoVO.getGoodsName());
                result.add(goodsNameRecord);
            }
            return result;
        }

        @Override
        protected Void doInBackground(CreateOrderGoodsInfoActivity activity, Void... params) {
            // Nothing is read or written if the activity is already finishing.
            if (!activity.isFinishing()) {
                // 1. 拿到当前用户&企业的所有记录
                TaskOrdersGoodsNameRecordDao nameRecordDao = new TaskOrdersGoodsNameRecordDao(activity);
                String userID = PreferUtils.getPersonID(activity);
                String entID = PreferUtils.getEntId(activity);
                List<TaskOrdersGoodsNameRecord> oldRecords = nameRecordDao.queryAllGoodsRecordsByUserAndEnt(userID,entID);

                // 2. 转换当前录入的货物名称，构建为货物名称记录
                List<TaskOrdersGoodsNameRecord> curRecords = buildRecords(activity.goodsInfoList,userID,entID);

                // Current names are merged first so they lead the list and survive the 12-entry
                // cap ahead of older history.
                List<TaskOrdersGoodsNameRecord> newRecords = new ArrayList<>();
                // 3. 拼接列表，为了添加进数据库
                mergeRecords(newRecords, curRecords);
                mergeRecords(newRecords,oldRecords);

                // 4. 删除所有货物名称记录
                if(oldRecords.size()>0){
                    nameRecordDao.removeAllGoodsRecordsByUserAndEnt(userID,entID);
                }

                // 5. 保存记录
                nameRecordDao.create(newRecords);
            }
            return null;
        }

        @Override
        protected void onPostExecute(CreateOrderGoodsInfoActivity activity, Void result) {
            // Sets RESULT_OK with the edited list under the same "goodsInfoList" key it arrived
            // with, then finishes. If the activity is already finishing, nothing is returned.
            if (!activity.isFinishing()) {

                Intent intent = new Intent();
                intent.putExtra("goodsInfoList", (Serializable) activity.goodsInfoList);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
