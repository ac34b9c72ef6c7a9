/*
 * Lets the user edit a list of goods for an order or a settings screen, then returns that list to
 * the caller as an activity result. The launching intent supplies the goods list, a map from list
 * position to locally picked images, and an action code that decides which sections appear. For
 * some actions it also supplies pickup mode, the delivery window and the insured value. The
 * adapter reports each field edit through callbacks that write into goodsList, and each change
 * re-runs checkInput(false) to restyle the confirm button. On confirm the input is validated with
 * messages, a background task merges the goods names into the stored name history, and the
 * finishing step builds the result intent and closes the screen.
 */
package com.tormevik.android.megatron.app.breakbulk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bizorder.widget.TimeIntervalDialogFragment;
import com.tormevik.android.megatron.app.breakbulk.adapter.BreakBulkCargoAdapter;
import com.tormevik.android.megatron.app.db.TaskOrdersGoodsNameRecordDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 货物信息页
 * 
 */
public class LABizGoodsInfoActivity extends CommonFragmentActivity {

    /**
     * Action codes come from the "action" extra and decide which sections show, which checks run
     * and which extras the result carries. Codes 1 to 3 show the insured-value section. Only codes
     * 2 and 5 show the pickup section.
     */
    public static final int ACTION_WHOLE_ORDER = 1; // 新建整车货源页
    public static final int ACTION_SCRAPPY_ORDER = 2; // 新建散货货源页
    public static final int ACTION_LOGISTICS_CARRIER_ORDER = 3; // 新建物流服务商接单页
    public static final int ACTION_WHOLE_SET = 4; // 整车设置
    public static final int ACTION_SCRAPPY_SET = 5; // 散货设置

	private TextView tevTitle;
    private SwipeMenuListView lvCargo;
    private Button btnConfirm;//确认按钮
    private ScrollView scrollView;

    private TextView tvDeliveryTime;//送货时间
    private CheckBox cbDoorDelivery;//上门取件
    private LinearLayout lltDeliveryTime;
    private LinearLayout lltDoorDeliveryInfo;//取件信息布局
    private LinearLayout lltRootView;
    private LinearLayout lltConsignmentFee;//保价金额
    private View viewDividerConsignmentFee;
    private CheckBox cbConsignmentFee;//是否保价
    private EditText edtConsignmentFee;//保价金额

    private String deliveryStartTime;// 配送开始时间
    private String deliveryEndTime;// 配送结束时间

    private BreakBulkCargoAdapter cargoAdapter;

    /**
     * Rows edited on screen. After initCargoAdapter the list holds at least one item, and swipe
     * deletion refuses to go below one. An item's index is also its key in goodsImagesMap.
     */
    private List<TaskOrdersGoodsDTO> goodsList = new ArrayList<>();

    private int action; // 页面操作类型
    /**
     * Maps a goods position to its locally picked images, kept apart from the item's remote photo
     * URLs. Keys must follow goodsList indexes, which is why removeGoodsImages shifts them when an
     * item is deleted.
     */
    private HashMap<Integer, List<UploadImageInfo>> goodsImagesMap;

    /**
     * Starts true and is overwritten from the intent only for actions 2 and 5. The result reads
     * the checkbox state rather than this field.
     */
    boolean pickUpMode = true;//是否上门取件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_info);

		// bindViews must come first because initData touches the views. bindListeners comes last
		// because it needs the cargoAdapter that initData creates. Running it last also means the
		// setChecked calls made during setup fire no checkbox listener.
		bindViews();
		initData();
		bindListeners();
	}

	private void bindViews() {
		tevTitle = (TextView)findViewById(R.id.tevtitle);
        lvCargo = ((SwipeMenuListView)findViewById(R.id.lvBreakBulkCargo));
        btnConfirm = ((Button)findViewById(R.id.btnConfirm));
        scrollView = ((ScrollView)findViewById(R.id.scrollView));
        tvDeliveryTime = ((TextView)findViewById(R.id.tvDeliveryTime));// 送货时间
        cbDoorDelivery = ((CheckBox)findViewById(R.id.cbDoorDelivery));// 上门取件
        lltDeliveryTime = ((LinearLayout)findViewById(R.id.lltDeliveryTime));
        lltDoorDeliveryInfo = ((LinearLayout)findViewById(R.id.lltDoorDeliveryInfo));
        lltRootView = ((LinearLayout)findViewById(R.id.lltRootView));
        lltConsignmentFee = ((LinearLayout)findViewById(R.id.lltConsignmentFee));
        viewDividerConsignmentFee = findViewById(R.id.viewDividerConsignmentFee);
        cbConsignmentFee = ((CheckBox)findViewById(R.id.cbConsignmentFee));
        edtConsignmentFee = ((EditText)findViewById(R.id.edtConsignmentFee));
	}
	
	private void initData(){
        tevTitle.setText("货物信息");
        // The insured amount accepts decimal input up to 99999999.99.
        edtConsignmentFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});//保价金额过滤器

        //初始化货物信息
        this.goodsList = (List<TaskOrdersGoodsDTO>) getIntent().getSerializableExtra("taskOrdersGoodsDTOList");
        // A missing map is replaced by an empty one, so later get and put calls need no null
        // check.
        goodsImagesMap = (HashMap<Integer, List<UploadImageInfo>>) getIntent().getSerializableExtra("goodsImagesMap");
        if (goodsImagesMap == null)
        {
            goodsImagesMap = new HashMap<>();
        }

        //初始化页面内容，不同页面显示内容不同
        action = getIntent().getIntExtra("action", ACTION_WHOLE_ORDER);
        // Actions 1, 3 and 4 hide the pickup section. Action 2 restores pickup mode and the
        // delivery window and shows the section. Action 5 shows only the pickup checkbox with the
        // delivery time row hidden. Any other code leaves the layout's own visibility.
        if(action == ACTION_WHOLE_ORDER
                || action == ACTION_LOGISTICS_CARRIER_ORDER
                || action == ACTION_WHOLE_SET){
            lltDoorDeliveryInfo.setVisibility(View.GONE);
        }
        else if(action == ACTION_SCRAPPY_ORDER){
            // A missing extra defaults to pickup on. The time strings may be null, which
            // onClickDeliveryTime and updateDeliveryTimeText handle.
            pickUpMode = getIntent().getBooleanExtra("pickUpMode", true);
            deliveryStartTime = getIntent().getStringExtra("deliveryStartTime");
            deliveryEndTime = getIntent().getStringExtra("deliveryEndTime");
            lltDoorDeliveryInfo.setVisibility(View.VISIBLE);

            initDoorDelivery();
        }
        else if(action == ACTION_SCRAPPY_SET){
            pickUpMode = getIntent().getBooleanExtra("pickUpMode", true);
            lltDoorDeliveryInfo.setVisibility(View.VISIBLE);
            lltDeliveryTime.setVisibility(View.GONE);//送货时间
            // The checkbox is set before its listener exists, so the delivery time row stays
            // hidden as set just above.
            cbDoorDelivery.setChecked(pickUpMode);
        }

        //保价信息的显示逻辑
        if(action == ACTION_WHOLE_ORDER
                || action == ACTION_SCRAPPY_ORDER
                || action == ACTION_LOGISTICS_CARRIER_ORDER){
            // A missing extra means not insured with an amount of 0.
            int isConsignmentFee = getIntent().getIntExtra("isConsignmentFee", 0);//是否保价
            double consignmentFee = getIntent().getDoubleExtra("consignmentFee", 0);//保价金额
            lltConsignmentFee.setVisibility(View.VISIBLE);

            // The divider between the pickup and insurance sections shows only when the pickup
            // section is visible, which among these actions is only action 2.
            if (lltDoorDeliveryInfo.getVisibility() == View.VISIBLE){
                viewDividerConsignmentFee.setVisibility(View.VISIBLE);
            } else {
                viewDividerConsignmentFee.setVisibility(View.GONE);
            }

            updateConsignmentFee(isConsignmentFee, consignmentFee);
        }
        else if(action == ACTION_WHOLE_SET
                || action == ACTION_SCRAPPY_SET){
            lltConsignmentFee.setVisibility(View.GONE);
        }

        // This must run before refreshConfirmButton so validation sees the placeholder item.
        // Because the placeholder has no name, the button starts in the disabled style.
        initCargoAdapter();
        refreshConfirmButton();
	}
	
	/**
	 * 上门取货信息初始化
	 */
	private void initDoorDelivery(){
		// No checkbox listener is attached yet, so the delivery time row is shown here directly.
		// When pickUpMode is false the row keeps its layout visibility and no time text is set.
		cbDoorDelivery.setChecked(pickUpMode);
		if(pickUpMode){
			lltDeliveryTime.setVisibility(View.VISIBLE);
			updateDeliveryTimeText();
		}
	}

    /**
     * 保价逻辑
     * @param isConsignmentFee 是否勾选保价
     * @param consignmentFee 保价金额
     */
    private void updateConsignmentFee(int isConsignmentFee, double consignmentFee){
        // Only the value 1 counts as insured; any other value clears the box and empties the
        // amount. This runs before bindListeners, so the fee checkbox listener does not fire and
        // visibility must be set by hand.
        boolean flag = isConsignmentFee == 1;
        cbConsignmentFee.setChecked(flag);
        edtConsignmentFee.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag){
            edtConsignmentFee.setText(DoubleUtil.moneyToDisplayText(consignmentFee));
        } else {
            edtConsignmentFee.setText(null);
        }
    }

	/**
	 * 货物适配器初始化
	 */
	private void initCargoAdapter()
    {
        // A null or empty list becomes a single blank item, so the screen always has an editable
        // row.
        if (goodsList == null || goodsList.size() == 0)
        {
            goodsList = new ArrayList<>();
            TaskOrdersGoodsDTO newGoods = new TaskOrdersGoodsDTO();
            goodsList.add(newGoods);
        }

        cargoAdapter = new BreakBulkCargoAdapter(LABizGoodsInfoActivity.this);
        cargoAdapter.setDataList(goodsList);
        cargoAdapter.setGoodsImagesMap(goodsImagesMap);
        // The settings actions 4 and 5 hide the per-item photo area, so no photos are collected
        // there.
        if(action == ACTION_WHOLE_SET
                || action == ACTION_SCRAPPY_SET){//整车设置或散货设置，不显示图片框
            cargoAdapter.setImageVisibility(false);
        }

        lvCargo.setAdapter(cargoAdapter);
        lvCargo.setNoScroll(true);

        // The swipe menu has one delete item, 90dp wide on a red background. It is menu index 0,
        // the only index the menu click listener handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                // set item width
                deleteItem.setWidth(DensityUtils.dip2px(activity, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.icon_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lvCargo.setMenuCreator(creator);

        setupScrollFocus();
    }

    /**
     * 设置滚动的焦点，将焦点定位到第一个货物名称的编辑框
     */
    private void setupScrollFocus()
    {
        // A global layout listener fires on every layout pass, so it removes itself on the first
        // call. The removal method was renamed at API 16, hence the version branch.
        lltRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout()
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    lltRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else{
                    lltRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The 20 ms delay lets the list rows get laid out so that getChildAt(0) can return
                // the first row.
                new Handler().postDelayed(new Runnable(){
                    public void run()
                    {
                        View editText = getGoodsNameView(0);

                        if (editText != null) {
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);

                            editText.requestFocus();

                            long nowTime = System.currentTimeMillis();

                            // Builds a synthetic ACTION_UP event at x 5, y 10 with its event time
                            // 100 ms after its down time. It is dispatched to the name field so
                            // the field reacts as if it were tapped.
                            MotionEvent downEvent = MotionEvent.obtain(nowTime, nowTime + 100, MotionEvent.ACTION_UP, 5, 10, 0);

                            editText.dispatchTouchEvent(downEvent);

                            // This cast assumes the edtGoodsName view is an EditText.
                            EditText  txtsearch= (EditText) editText;

                            // Puts the caret after any existing name text.
                            txtsearch.setSelection(txtsearch.getText().length());
                        }
                    }
                }, 20);
            }
        });
    }

    /**
	 * 绑定相关监听
	 */
	private void bindListeners()
    {
        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The open name history list is closed before validating and saving.
                closeGoodsNameRecord();
                saveGoods();
            }
        });

        tvDeliveryTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeGoodsNameRecord();
                onClickDeliveryTime(v);
            }
        });

        cargoAdapter.setOnCargoChangedListener(new BreakBulkCargoAdapter.OnCargoChangedListener()
        {
            @Override
            public void onChanged(int index, String text, int contentType)
            {
                // Codes 1 to 8 map to the item fields. Numeric text is converted with StringUtils
                // before it is stored. An unknown code changes nothing but still refreshes the
                // button.
                switch (contentType)
                {
                    case 1: // 货物名称
                        goodsList.get(index).setName(text);
                        break;
                    case 2: // 货物数量
                        goodsList.get(index).setGoodsNum(StringUtils.toInt(text));
                        break;
                    case 3: // 货物重量
                        goodsList.get(index).setWeight(StringUtils.toDouble(text));
                        break;
                    case 4: // 货物体积
                        goodsList.get(index).setVolume(StringUtils.toDouble(text));
                        break;
                    case 5: // 货物规格
                        goodsList.get(index).setSpec(text);
                        break;
                    case 6: // 货物材质
                        goodsList.get(index).setMaterial(text);
                        break;
                    case 7: // 货物备注
                        goodsList.get(index).setRemarks(text);
                        break;
                    case 8: // 取件备注
                        goodsList.get(index).setDeliveryRemarks(text);
                        break;
                }

                refreshConfirmButton();
            }
        });

        cargoAdapter.setOnItemViewClickListener(new BreakBulkCargoAdapter.OnItemViewClickListener()
        {
            @Override
            public void onItemViewClick(View view, int position)
            {
                // Photo taps and camera taps close the name history first. Tapping the history
                // toggle only hides the soft keyboard.
                switch (view.getId()){
                    case R.id.rltGoodsPhoto:
                        closeGoodsNameRecord();
                        onGoodsPhotoClick(view, position);
                        break;
                    case R.id.imvGoodsCamera:
                        closeGoodsNameRecord();
                        pickGoodsPhotos(view, position);
                        break;
                    case R.id.imvShowGoodsNameRecord:
                        hideSoftInputMethod();
                        break;
                }
            }
        });

        cargoAdapter.setOnCloseGoodsNameRecordListener(new BreakBulkCargoAdapter.OnCloseGoodsNameRecordListener()
        {
            @Override
            public void onCloseGoodsNameRecord()
            {
                closeGoodsNameRecord();
            }
        });

        lvCargo.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
            {
                switch (index){
                    case 0:
                        // Deletion keeps at least one item. removeGoodsImages must run before
                        // goodsList.remove because it uses the current list size to find the last
                        // image key to shift.
                        if (goodsList.size() > 1)
                        {
                            removeGoodsImages(position);
                            goodsList.remove(position);
                            cargoAdapter.setIsSwipeDelete(false);
                            cargoAdapter.notifyDataSetChanged();
                            refreshConfirmButton();
                        }
                        else
                        {
                            showMessage("至少保留一个货物信息");
                        }
                        break;
                }
                // Returning false lets the list close the swipe menu after the click.
                return false;
            }
        });

        lvCargo.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener()
        {
            @Override
            public void onMenuSmoothClose()
            {
                // 收起菜单后延时刷新界面
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        cargoAdapter.setIsSwipeDelete(false);
                        cargoAdapter.notifyDataSetChanged();
                    }
                }, 350);
            }
        });

        lvCargo.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener()
        {
            @Override
            public void onSwipeStart(int position)
            {
                // 列表开始滑动时，阻止ScrollView拦截触摸事件
                setScrollIntercept(false);
            }

            @Override
            public void onSwipeEnd(int position)
            {
                // 列表滑动结束后，恢复ScrollView拦截触摸事件
                setScrollIntercept(true);

                // After 350 ms, delete mode is reset only if the swipe did not leave a menu open.
                // An open menu keeps its delete styling.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (lvCargo.isMenuOpen() == false)
                        {
                            cargoAdapter.setIsSwipeDelete(false);
                            cargoAdapter.notifyDataSetChanged();
                        }
                    }
                }, 350);
            }
        });

        lvCargo.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener()
        {
            @Override
            public void onHorizontalSwipe(boolean swipedLeft)
            {
                // Only a leftward swipe switches the adapter into delete mode; a rightward swipe
                // leaves the mode as it is.
                if (swipedLeft)
                {
                    cargoAdapter.setIsSwipeDelete(true);
                    cargoAdapter.notifyDataSetChanged();
                }
            }
        });

        // 触摸货物列表时隐藏键盘并收起历史货物名称
        lvCargo.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideSoftInputMethod();
                closeGoodsNameRecord();
                // Returning false leaves the touch unconsumed, so the list and its rows still
                // handle it after the keyboard is hidden.
                return false;
            }
        });

        // 触摸ScrollView时隐藏键盘并收起历史货物名称
        scrollView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideSoftInputMethod();
                closeGoodsNameRecord();
                // Likewise returns false so the ScrollView keeps scrolling normally.
                return false;
            }
        });

        cbDoorDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                closeGoodsNameRecord();
                // In action 5 the delivery time row stays hidden whatever the checkbox state. In
                // other actions the row follows the box.
                if(action != ACTION_SCRAPPY_SET)//散货设置不显示送货时间
                {
                    if (isChecked)
                    {
                        lltDeliveryTime.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        lltDeliveryTime.setVisibility(View.GONE);
                    }
                }
            }
        });

        cbConsignmentFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking only hides the amount field and keeps its text. checkInput then skips
                // the amount, and finishWithResult sends 0 for it.
                edtConsignmentFee.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                refreshConfirmButton();
            }
        });

        edtConsignmentFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is restyled on every keystroke, so the amount check stays current.
                refreshConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
	}

    /**
     * 关闭历史货物名称的列表
     */
    public void closeGoodsNameRecord()
    {
        // The adapter reports -1 when no row is showing its history list.
        int position = cargoAdapter.getShowGoodsNameRecordPosition();
        if (position != -1)
        {
            // The adapter position is used directly as a child index of the list to find the row
            // view.
            View childView = lvCargo.getChildAt(position);
            if (childView != null)
            {
                View rvGoodsNameRecord = childView.findViewById(R.id.rvGoodsNameRecord);
                if (rvGoodsNameRecord != null && rvGoodsNameRecord.getVisibility() == View.VISIBLE)
                {
                    rvGoodsNameRecord.setVisibility(View.GONE);
                    // The adapter's record is reset only when a visible list was actually hidden.
                    cargoAdapter.resetShowGoodsNameRecordPosition();
                }
            }
        }
    }

    /**
     * 获取货物条目中的货物名称所对应的EditText
     */
    private View getGoodsNameView(int position)
    {
        // Looks up the row by child index. It returns null when that row has no view yet, for
        // example before the first layout.
        View childView = lvCargo.getChildAt(position);
        if (childView != null)
        {
            return childView.findViewById(R.id.edtGoodsName);
        }
        return null;
    }

    /**
     * 选择货物图片
     */
    private void pickGoodsPhotos(final View view, final int position)
    {
        // Image picking starts only after camera and storage permissions are granted.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Lets the user pick up to 3 images. These are compressed before being stored for
                // the item.
                AppRouterTool.goToMultipleImageChoice(activity, 3, new OnMultipleImageChoiceCallBack() {
                    @Override
                    public void onMultipleImageSelect(List<String> imagePaths) {
                        OSSPictureCompress mOSSPictureCompress = new OSSPictureCompress(activity);
                        mOSSPictureCompress.setModule(OSSModule.ORDERGOODS.getValue());
                        mOSSPictureCompress.startCompress(imagePaths, new OSSPictureCompress.CompressCallback() {
                            @Override
                            public void onSucceed(List<UploadImageInfo> imageInfoList) {
                                if (imageInfoList != null && imageInfoList.size() > 0)
                                {
                                    // Replaces any earlier local images for this position rather
                                    // than adding to them. A null or empty result leaves the map
                                    // unchanged.
                                    goodsImagesMap.put(position, imageInfoList);
                                    cargoAdapter.notifyDataSetChanged();
                                    refreshConfirmButton();
                                }
                            }
                        });
                    }
                });
            }
        }, Permission.CAMERA, Permission.STORAGE);
    }

    /**
     * 点击货物照片
     */
    private void onGoodsPhotoClick(final View view, final int position)
    {
        showGoodsPhotoDialog(position);
    }

    /**
     * 显示货物图片查看的提示框
     */
    private void showGoodsPhotoDialog(final int position)
    {
        CommonDialog commonDialog = new CommonDialog(LABizGoodsInfoActivity.this);
        View viewDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_goods_photo, null);
        PictureLoaderView plvGoodsPhoto = (PictureLoaderView) viewDialog.findViewById(R.id.plvGoodsPhoto);
        setupPhotoLoader(plvGoodsPhoto, position);

        commonDialog.setDialogContentView(viewDialog);
        commonDialog.setBtnLayoutVisible(View.GONE);
        commonDialog.show();
    }

    /**
     * PhotoLoader的初始化
     */
    private void setupPhotoLoader(final PictureLoaderView loaderView, final int position)
    {
        final List<UploadImageInfo> imageInfos = loadGoodsPhotos(position);
        // Matches the limit of 3 in loadGoodsPhotos, so the viewer shows at most three images.
        final int maxCount = 3;
        loaderView.setMaxCount(maxCount);
        loaderView.initData(imageInfos);
        loaderView.setIsShowDeleteTipDialog(false);
        loaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // Free slots are 3 minus the images already shown. For example, 2 images leave 1
                // slot; 3 images leave none and nothing opens.
                final int availCount = maxCount - loaderView.getImageInfos().size();
                if (availCount <= 0)
                {
                    return;
                }

                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AppRouterTool.goToMultipleImageChoice(activity, availCount, new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> imagePaths) {
                                OSSPictureCompress mOSSPictureCompress = new OSSPictureCompress(activity);
                                // Compressed images here are tagged with the ORDERSIGN module
                                // value.
                                mOSSPictureCompress.setModule(OSSModule.ORDERSIGN.getValue());
                                mOSSPictureCompress.startCompress(imagePaths, new OSSPictureCompress.CompressCallback() {
                                    @Override
                                    public void onSucceed(List<UploadImageInfo> imageInfoList) {
                                        // New images are appended to the viewer and then written
                                        // back through saveGoodsPhotos. A null result is ignored.
                                        if (imageInfoList != null)
                                        {
                                            loaderView.addPictureList(imageInfoList);
                                            saveGoodsPhotos(loaderView, position);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, Permission.CAMERA, Permission.STORAGE);
            }

            @Override
            public void onRemovePicture(UploadImageInfo imageInfo) {
                // A removal rewrites both the remote URL string and the local image map from what
                // remains in the viewer.
                saveGoodsPhotos(loaderView, position);
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> images, int index) {
                AppRouterTool.goToShowBigImage(activity, images, index);
            }
        });
    }

    /**
     * 加载货物相关的照片，包含从接口返回的和临时保存的
     */
    private List<UploadImageInfo> loadGoodsPhotos(int position)
    {
        List<UploadImageInfo> resImageList = new ArrayList<>();
        int maxCount = 3;
        // Remote photos are read from the item's comma-separated string first and take priority
        // over local images.
        TaskOrdersGoodsDTO taskOrdersGoodsDTO = goodsList.get(position);
        String goodsphotos = taskOrdersGoodsDTO.getGoodsphotos();
        if (StringUtils.isNotEmpty(goodsphotos))
        {
            // For example, a string with four URLs yields only the first three, because the loop
            // stops at the limit.
            String[] urls = goodsphotos.split(",");
            for (String url : urls)
            {
                if (resImageList.size() >= maxCount)
                {
                    break;
                }
                UploadImageInfo imageInfo = new UploadImageInfo();
                imageInfo.setRemoteUrl(url);
                resImageList.add(imageInfo);
            }
        }

        if (goodsImagesMap.get(position) != null)
        {
            List<UploadImageInfo> uploadImageInfos = goodsImagesMap.get(position);

            // Local images fill only the free slots. For example, 2 remote URLs and 3 local images
            // give avail 1, so just the first local image is added.
            if (resImageList.size() < maxCount)
            {
                int avail = maxCount - resImageList.size();
                if (avail >= uploadImageInfos.size())
                {
                    resImageList.addAll(uploadImageInfos);
                }
                else
                {
                    resImageList.addAll(uploadImageInfos.subList(0, avail));
                }
            }
        }

        return resImageList;
    }

    /**
     * 保存货物图片
     */
    private void saveGoodsPhotos(PictureLoaderView loaderView, int position)
    {
        // The viewer's list is split back into remote images, joined into the item's URL string,
        // and local images, kept in the map.
        List<UploadImageInfo> uploadImageInfos = loaderView.getImageInfos();

        StringBuilder urlStringBuilder = new StringBuilder();
        List<UploadImageInfo> newImageList = new ArrayList<>();

        for (UploadImageInfo uploadImageInfo : uploadImageInfos)
        {
            if (uploadImageInfo.isRemoteImage())
            {
                urlStringBuilder.append(",");
                urlStringBuilder.append(uploadImageInfo.getRemoteUrl());
            }
            else
            {
                newImageList.add(uploadImageInfo);
            }
        }

        // Each URL is prefixed with a comma, and the first comma is then dropped. For example,
        // ",a,b" becomes "a,b". With no remote images the result is an empty string.
        String newUrlString = urlStringBuilder.toString().replaceFirst(",", "");
        goodsList.get(position).setGoodsphotos(newUrlString);
        // The map entry is replaced even when the new list is empty.
        goodsImagesMap.put(position, newImageList);

        cargoAdapter.notifyDataSetChanged();
        refreshConfirmButton();
    }

    /**
     * 删除指定位置货物的照片，并将其后货物的照片依次前移
     */
    private void removeGoodsImages(int position)
    {
        // Keys above the deleted one are shifted down by one. For example, with 3 items and
        // position 0 deleted, key 1 moves to 0 and key 2 moves to 1, then key 2 is removed. Null
        // entries move along too.
        goodsImagesMap.remove(position);
        int maxPosition = goodsList.size() - 1;

        if (position < maxPosition)// 并不是最后一项
        {
            int tempPosition = position;

            while (tempPosition+1 <= maxPosition)
            {
                goodsImagesMap.put(tempPosition, goodsImagesMap.get(tempPosition + 1));
                goodsImagesMap.remove(tempPosition+1);
                tempPosition++;
            }
        }
    }

    /**
     * 保存货源
     */
    private void saveGoods(){
        // Validation with error messages runs first. The background save starts only when the
        // input is valid.
        boolean validate = checkInput(true);
        if(validate){
            // The task runs on the shared thread pool rather than the default serial executor.
            new SaveGoodsTask(this).executeOnExecutor(SaveGoodsTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
    
    /**
     * 设置ScrollView是否允许拦截滚动
     */
    private void setScrollIntercept(boolean scrollEnable)
    {
        // Inverts the flag: allowing the ScrollView to intercept means no longer disallowing it.
        scrollView.requestDisallowInterceptTouchEvent(!scrollEnable);
    }

    /**
     * 点击添加货物事件
     */
    public void onClickLltAddBreakBulkCargo(final View view)
    {
    	this.closeGoodsNameRecord();

        // At most 10 goods items. Reaching the limit shows a message and adds nothing.
        if (goodsList.size() >= 10)// 最多添加10条货物信息
        {
            showMessage("最多添加10条货物信息");
            return;
        }
    	
    	TaskOrdersGoodsDTO newGoodsDTO = new TaskOrdersGoodsDTO();
        goodsList.add(newGoodsDTO);
        cargoAdapter.notifyDataSetChanged();
        refreshConfirmButton();

        // The 10 ms delay lets the new row be laid out before the ScrollView jumps to the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 10);
    }
    
	public void btnBarBack_Click(View v) {
        hideSoftInputMethod();
		// Closes without calling setResult, so the caller gets no edited data.
		finish();
	}

	@Override
	public void onBackPressed() {
        // The system back button takes the same path as the title bar back button.
        btnBarBack_Click(null);
	}
    
    /**
     * 送货时间点击进行选择
     */
    public void onClickDeliveryTime(View view){
    	TimeIntervalDialogFragment fragment;
    	// The existing window is used to prefill the picker only when a start time is set.
    	// Otherwise the picker gets empty strings.
    	if(StringUtils.isNotEmpty(deliveryStartTime)) {
    		fragment = TimeIntervalDialogFragment.newInstance(deliveryStartTime, deliveryEndTime);
    	} else{
    		fragment = TimeIntervalDialogFragment.newInstance("", "");
    	}
    	
    	fragment.setConfirmListener(new TimeIntervalDialogFragment.ConfirmListener() {
            @Override
            public void confirm(String startTime, String endTime) {
            	// The confirmed times are kept here. For action 2 they are sent back in the
            	// result.
            	deliveryStartTime = startTime;
            	deliveryEndTime = endTime;
            	updateDeliveryTimeText();
                refreshConfirmButton();
            }
        });
    	
    	fragment.show(this.getSupportFragmentManager(), "DeliveryTime");
    }
    
    /**
     * 根据start和end刷新配送时间显示
     */
	private void updateDeliveryTimeText() {
		// The start is shown as date and time and the end as time of day, joined by "-".
		String endTime = DateUtil.convertDateFormat(deliveryEndTime, "HH:mm");
		String startTime = DateUtil.convertDateFormat(deliveryStartTime, "yyyy-MM-dd HH:mm");
		// If either converted value is empty, the previous text is left in place.
		if(StringUtils.isNotEmpty(startTime)&&StringUtils.isNotEmpty(endTime))
		{
			tvDeliveryTime.setText(startTime + "-" +endTime);
		}
	}

    /**
     * 刷新确认按钮状态
     * 输入校验通过时显示可用样式，否则显示不可用样式
     */
    private void refreshConfirmButton()
    {
        // Only the look changes; the button stays clickable. saveGoods repeats the check and shows
        // the message.
        boolean isValidate = checkInput(false);
        if (isValidate)
        {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_primary_style);
            btnConfirm.setTextColor(this.getResources().getColor(R.color.white));
        }
        else
        {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable);
            btnConfirm.setTextColor(this.getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 检查输入的值是否有误
     * @param isShowError 当输入的值有误时，是否显示提示信息
     * @return 输入是否有效
     */
    private boolean checkInput(boolean isShowError)
    {
        boolean flag = false;
        String message = "";

        if (this.goodsList != null)
        {
            // Stops at the first invalid item, and only that item's message is kept. For example,
            // an item named "A" with volume, weight and count all 0 fails the second rule.
            for (int i = 0; i < this.goodsList.size(); i++){
                TaskOrdersGoodsDTO goods = this.goodsList.get(i);
                String goodsName = goods.getName();//货物名称
                double volume = goods.getVolume();//货物体积
                double weight = goods.getWeight();//货物重量
                int goodsNum = goods.getGoodsNum();//货物数量

                // A missing name is reported before missing quantities. Any one of volume, weight
                // or count being non-zero is enough.
                if(StringUtils.isEmpty(goodsName)){
                    message = "请输入货物名称";
                    break;
                } else if(volume == 0 && weight == 0 && goodsNum == 0){
                    message = "货物详情至少填写一项";
                    break;
                }
            }

        }

        // The insured amount is checked only when the goods are valid, the action is 1, 2 or 3,
        // and the box is checked. An amount that converts to 0 fails.
        if(StringUtils.isEmpty(message)) {
            //保价判断
            if((action == ACTION_WHOLE_ORDER
                    || action == ACTION_SCRAPPY_ORDER
                    || action == ACTION_LOGISTICS_CARRIER_ORDER)
                    && cbConsignmentFee.isChecked()) {
                String str = edtConsignmentFee.getText().toString();
                double money = StringUtils.toDouble(str);

                if(money == 0) {
                    message = "请正确填写保价金额";
                }
            }
        }

        if (StringUtils.isEmpty(message))
        {
            flag = true;
        }

        // Messages appear only in confirm mode. refreshConfirmButton passes false to stay silent.
        if (!flag && isShowError){
            if (StringUtils.isNotEmpty(message))
            {
                showMessage(message);
            }
        }

        return flag;
    }

    /**
     * 保存货物名称记录到数据表中，并返回结果
     */
    static class SaveGoodsTask extends WeakAsyncTask{

        @Override
        protected Object doInBackground(Object target, Object... params) {
            // The target passed to the constructor comes back as the first argument here and is
            // cast back to the activity.
            LABizGoodsInfoActivity activity = (LABizGoodsInfoActivity) target;

            return queryAndSaveGoodsNames(activity, (Void[]) params);
        }

        @Override
        protected void onPostExecute(Object target, Object result) {
            LABizGoodsInfoActivity activity = (LABizGoodsInfoActivity) target;
            // The background step always returns null; finishWithResult ignores the value.
            finishWithResult(activity, (Void) result);
        }

        private SaveGoodsTask(LABizGoodsInfoActivity activity) {
            super(activity);
        }

        protected Void queryAndSaveGoodsNames(LABizGoodsInfoActivity activity, Void... param){
            // Database work is skipped when the activity is already finishing.
            if (!activity.isFinishing()) {
                TaskOrdersGoodsNameRecordDao goodsNameRecordDao = new TaskOrdersGoodsNameRecordDao(activity);
                String userId = PreferUtils.getPersonID(activity);
                String entId = PreferUtils.getEntId(activity);
                List<TaskOrdersGoodsNameRecord> goodsNameRecords =
                        goodsNameRecordDao.queryAllGoodsRecordsByUserAndEnt(userId, entId);
                List<TaskOrdersGoodsNameRecord> currentGoodsNameRecords =
                        buildGoodsRecords(activity.goodsList, userId, entId);

                List<TaskOrdersGoodsNameRecord> allGoodsNameRecords = new ArrayList<>();
                // Names from this screen are merged first so they lead the list. Stored names fill
                // the remaining slots up to 12, with duplicates dropped.
                mergeGoodsRecords(allGoodsNameRecords, currentGoodsNameRecords);
                mergeGoodsRecords(allGoodsNameRecords, goodsNameRecords);

                // Existing rows are deleted only if any were found. The merged list is then
                // written in full, so it replaces the stored history.
                if (goodsNameRecords.size() > 0) {
                    goodsNameRecordDao.removeAllGoodsRecordsByUserAndEnt(userId, entId);
                }

                goodsNameRecordDao.create(allGoodsNameRecords);
            }

            return null;
        }

        protected void finishWithResult(LABizGoodsInfoActivity activity, Void result) {
            // If the user left before the task ended, no result is set.
            if (!activity.isFinishing()) {
                Intent intent = new Intent();
                // The list and image map go back under the same keys they were received with, so
                // the caller can reopen this screen with them.
                intent.putExtra("taskOrdersGoodsDTOList", (Serializable) activity.goodsList);
                intent.putExtra("goodsImagesMap", activity.goodsImagesMap);

                //散货才有这些信息
                if(activity.action == ACTION_SCRAPPY_ORDER) {
                    intent.putExtra("pickUpMode", activity.cbDoorDelivery.isChecked());
                    intent.putExtra("deliveryStartTime", activity.deliveryStartTime);
                    intent.putExtra("deliveryEndTime", activity.deliveryEndTime);
                } else if(activity.action == ACTION_SCRAPPY_SET) {
                    intent.putExtra("pickUpMode", activity.cbDoorDelivery.isChecked());
                }

                if(activity.action == ACTION_WHOLE_ORDER
                        || activity.action == ACTION_SCRAPPY_ORDER
                        || activity.action == ACTION_LOGISTICS_CARRIER_ORDER) {
                    // When insurance is unchecked the amount is sent as 0, even if text is left in
                    // the hidden field.
                    int isConsignmentFee = activity.cbConsignmentFee.isChecked() ? 1 : 0;//是否保价
                    double consignmentFee = 0;//保价相关资金
                    if(isConsignmentFee == 1) {//选中保价
                        String str = activity.edtConsignmentFee.getText().toString();
                        consignmentFee = StringUtils.toDouble(str);
                    }
                    intent.putExtra("isConsignmentFee", isConsignmentFee);
                    intent.putExtra("consignmentFee", consignmentFee);
                }

                activity.setResult(Activity.RESULT_OK, intent);

                // The result is set before finish so it reaches the caller.
                activity.finish();
            }
        }

        /**
         * 构建货物名称的集合
         * @param goodsDTOS 货物信息列表
         * @param userId 用户id
         * @param entId 企业id
         * @return 货物名称记录列表
         */
        private List<TaskOrdersGoodsNameRecord> buildGoodsRecords(List<TaskOrdersGoodsDTO> goodsDTOS, String userId, String entId)
        {
            List<TaskOrdersGoodsNameRecord> goodsNameRecords = new ArrayList<>();
            for (TaskOrdersGoodsDTO taskOrdersGoodsDTO : goodsDTOS)
            {
                // Blank names are kept in this list as well; mergeGoodsRecords skips them.
                TaskOrdersGoodsNameRecord goodsRecord = new TaskOrdersGoodsNameRecord(userId, entId, taskOrdersGoodsDTO.getName());
                goodsNameRecords.add(goodsRecord);
            }

            return goodsNameRecords;
        }

        /**
         * 相互合并货物名称，去重且最多保留12条
         */
        private void mergeGoodsRecords(List<TaskOrdersGoodsNameRecord> allGoodsNameRecords,
                                       List<TaskOrdersGoodsNameRecord> newGoodsNameRecords)
        {
            // 12 is the cap on the merged history. Once it is reached, later records are ignored.
            if (allGoodsNameRecords.size() == 12)
            {
                return;
            }

            for (TaskOrdersGoodsNameRecord newGoodsRecord: newGoodsNameRecords)
            {
                if (allGoodsNameRecords.size() == 12)
                {
                    break;
                }

                String newGoodsName = newGoodsRecord.getGoodsName();
                if (StringUtils.isNotEmpty(newGoodsName))
                {
                    // The first non-empty name goes straight into an empty list.
                    if (allGoodsNameRecords.size() == 0)
                    {
                        allGoodsNameRecords.add(newGoodsRecord);
                    }
                    else
                    {
                        // A name is added only after the loop reaches the last entry without a
                        // match. For example, with [A, B], C is compared with A and then B and is
                        // appended at i 1, while A matches at i 0 and is skipped.
                        for (int i=0; i<allGoodsNameRecords.size(); i++)
                        {
                            TaskOrdersGoodsNameRecord goodsRecord = allGoodsNameRecords.get(i);
                            if (newGoodsName.equals(goodsRecord.getGoodsName()))
                            {
                                break;
                            }

                            if (i == allGoodsNameRecords.size() - 1)
                            {
                                allGoodsNameRecords.add(newGoodsRecord);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
