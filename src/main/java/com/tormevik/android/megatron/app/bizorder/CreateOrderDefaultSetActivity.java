/*
 * Lets the user view, edit and store default order settings for the current person and enterprise:
 * goods with their photos, the expected vehicle, receipt and invoice switches, and a remark.
 * onCreate binds the views, reload fills them from the stored OrderOptional record, and regEvent
 * wires the clicks. Sub-screens and dialogs hand results back through callbacks that update the
 * fields and views. saveSettings writes everything back as one record, with lists and maps stored
 * as JSON strings. Clearing resets all fields and saves at once.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderOptional;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.widget.RemarkDialog;
import com.tormevik.android.megatron.app.db.OrderOptionalDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.SwitchButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运单默认设置
 *
 */
public class CreateOrderDefaultSetActivity extends CommonActivity {

    private Button backButton;                  //返回按钮
    private TextView titleText;                 //标题
    private Button titleRightButton;            //清空设置按钮

    private TextView goodsInfoText;             //货物信息文本
    private ImageView goodsPhotoView;           //货物信息图片
    private LinearLayout goodsInfoLayout;       //货物信息布局

    private TextView expectCarText;             //质求车辆文本
    private LinearLayout expectCarLayout;       //质求车辆布局

    private SwitchButton receiptSwitch;         //要求回单切换按钮
    private LinearLayout receiptLayout;         //要求回单布局
    private SwitchButton needBillSwitch;        //我需要开票切换按钮
    private LinearLayout needBillLayout;        //我需要开票布局

    private TextView remarksText;               //备注文本
    private LinearLayout remarksLayout;         //要求备注布局

    private LinearLayout contentLayout;         //内容布局

	private Button saveButton;                  //保存设置按钮

	/**
	 * After reload this holds the stored record for the current person and enterprise, or null; it
	 * is not what saveSettings writes, because that method queries its own copy.
	 */
	private OrderOptional orderOptional;        //运单设置信息
    private List<TaskOrdersGoodsDTO> goodsList = new ArrayList<>();             //货物详情
    private List<UploadImageInfo> uploadImages;         //货物图片
    /**
     * Image lists keyed by integer, read from and written to the record as JSON next to goodsList;
     * refreshGoodsInfo reads both to pick the photo it shows.
     */
    private HashMap<Integer, List<UploadImageInfo>> goodsImagesMap = new HashMap<>();
    /**
     * Set only through updateExpectCar or clearSettings; null and empty string are treated alike
     * when building the displayed text.
     */
    private String carType;
    private String carLength;
    private ConsignOrderFeeDTO consignOrderFee;          //运费信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_set_whole);

		// Order matters: reload writes into the views found by init, and regEvent attaches
		// listeners to the same view fields, so init must run first.
		init();
		reload();
        regEvent();
	}

	private void init()
    {
        backButton = (Button)findViewById(R.id.btnBarBack);
        titleText = (TextView)findViewById(R.id.tevtitle);
        titleRightButton = (Button)findViewById(R.id.titlerightbtn);
        goodsInfoText = (TextView)findViewById(R.id.tvGoodsInfo);
        goodsPhotoView = (ImageView)findViewById(R.id.imvGoodsPhoto);
        goodsInfoLayout = (LinearLayout)findViewById(R.id.lltGoodsInfo);
        expectCarText = (TextView)findViewById(R.id.tvExpectCar);
        expectCarLayout = (LinearLayout)findViewById(R.id.lltExpectCar);
        receiptSwitch = (SwitchButton)findViewById(R.id.sbIsReceipt);
        receiptLayout = (LinearLayout)findViewById(R.id.lltReceipt);
        needBillSwitch = (SwitchButton)findViewById(R.id.sbIsNeedBill);
        needBillLayout = (LinearLayout)findViewById(R.id.lltNeedBill);
        remarksText = (TextView)findViewById(R.id.tvRemarks);
        remarksLayout = (LinearLayout)findViewById(R.id.lltRemarks);
        contentLayout = (LinearLayout)findViewById(R.id.lltContent);
        saveButton = (Button)findViewById(R.id.btnSaveSet);
    }

	private void reload(){
        titleText.setText("默认设置");
        titleRightButton.setText("清空设置");
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setCompoundDrawables(null, null, null, null);


        // A record passed in the intent takes precedence; only when it is missing is the stored
        // record for this person and enterprise loaded.
        orderOptional = (OrderOptional) getIntent().getSerializableExtra("orderOptional");
		if(orderOptional ==null){
			OrderOptionalDao orderOptionalDao = new OrderOptionalDao(activity);
			this.orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity));
		}

		// The Has* flags only decide which optional rows are visible; with no record at all, the
		// invoice, receipt and remark rows are all hidden, so their values cannot be edited here.
		if(this.orderOptional != null){
            if(this.orderOptional.isHasNeedBill()){//需要开票选项配置
                needBillLayout.setVisibility(View.VISIBLE);
            }else {
                needBillLayout.setVisibility(View.GONE);
            }
            if(this.orderOptional.isHasReceipt()){//是否需要回单选项配置
                receiptLayout.setVisibility(View.VISIBLE);
            }else {
                receiptLayout.setVisibility(View.GONE);
            }
            if(this.orderOptional.isHasRemarks()){//运单备注选项配置
                remarksLayout.setVisibility(View.VISIBLE);
            }else {
                remarksLayout.setVisibility(View.GONE);
            }
		}else{//未查到配置的话默认隐藏
            needBillLayout.setVisibility(View.GONE);
            receiptLayout.setVisibility(View.GONE);
            remarksLayout.setVisibility(View.GONE);
        }

		// The record is queried again and replaces the intent-supplied one, so the values shown
		// always come from the stored record, and the intent object affects only row visibility.
		OrderOptionalDao orderOptionalDao = new OrderOptionalDao(this);
		this.orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(this), PreferUtils.getEntId(this));
		if(orderOptional!=null)
		{
			// An empty JSON string leaves the map created at declaration; the TypeToken gives Gson
			// the full generic type, so keys come back as Integer and values as typed lists.
			if(StringUtils.isNotEmpty(orderOptional.getGoodsImagesMap()))
			{
                goodsImagesMap = JsonUtils.getGson().fromJson(orderOptional.getGoodsImagesMap(), new TypeToken<HashMap<Integer, List<UploadImageInfo>>>() {
                }.getType());
            }

			if (StringUtils.isNotEmpty(orderOptional.getOrdersGoodsList()))
			{
				goodsList = JsonUtils.getGson().fromJson(orderOptional.getOrdersGoodsList(), new TypeToken<List<TaskOrdersGoodsDTO>>() {
				}.getType());
			}

			// Called only after both goods list and image map are loaded, since the photo shown is
			// chosen from both.
			refreshGoodsInfo();
			// Only non-empty stored values are copied, so a blank column leaves the field as it is
			// before updateExpectCar redraws the text.
			if(StringUtils.isNotEmpty(orderOptional.getCarType()))
				carType = orderOptional.getCarType();
			if(StringUtils.isNotEmpty(orderOptional.getCarLength()))
				carLength = orderOptional.getCarLength();

			updateExpectCar(carType,carLength);
            if (StringUtils.isNotEmpty(orderOptional.getConsignOrderFeeDTO()))
            {
                consignOrderFee = JsonUtils.getGson().fromJson(orderOptional.getConsignOrderFeeDTO(), ConsignOrderFeeDTO.class);
            }
            updateFeeDisplay();
			// Switch states are restored whether or not their rows are visible, and saveSettings
			// writes them back unchanged if the user does not touch them.
			needBillSwitch.setChecked(orderOptional.isNeedBill());
			receiptSwitch.setChecked(orderOptional.isNeedReceipt());
			// An empty stored remark leaves the text view untouched rather than clearing it.
			if(StringUtils.isNotEmpty(orderOptional.getRemark()))
				remarksText.setText(orderOptional.getRemark());
		}
	}

	private void regEvent()
    {
        goodsInfoLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onClickLltGoodsInfo(v);
            }
        });

        expectCarLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onClickLltExpectCar(v);
            }
        });

        remarksLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onClickLltRemarks(v);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onClickBtnSave(v);
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showClearConfirm();
            }
        });
    }

    private void showClearConfirm()
    {
        // clearSettings runs only from the OK button; dismissing the dialog any other way keeps
        // all current values.
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setContentText("确认清空默认设置吗？");
        dlg.setOkBtnListener(new CommonDialog.OnOkClickListener()
        {
            @Override
            public void onClick()
            {
                clearSettings();
            }
        });
        dlg.show();
    }

    private void clearSettings()
    {
        goodsInfoText.setText("");
        remarksText.setText("");
        expectCarText.setText("");
        receiptSwitch.setChecked(false);
        needBillSwitch.setChecked(false);
        goodsImagesMap.clear();
        carType = "";
        carLength = "";
        goodsList.clear();
        consignOrderFee = null;
        // Saving here makes the cleared state persist immediately, even if the user then leaves
        // without pressing Save; the screen stays open.
        saveSettings();
    }

    //保存设置按钮
	public void onClickBtnSave(View view){
		// Save first, then close; the back handler below closes without saving, so edits made
		// since the last save are dropped that way.
		this.saveSettings();
		finish();
	}

	private void saveSettings(){
		OrderOptionalDao orderOptionalDao = new OrderOptionalDao(this);
		// Reusing the existing record keeps its identity so the DAO can update it; a new object is
		// built only when none is stored for this person and enterprise.
		OrderOptional orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(this), PreferUtils.getEntId(this));
		if(orderOptional ==null){
			orderOptional = new OrderOptional();
		}

		orderOptional.setBaseUserId(PreferUtils.getPersonID(this));
		orderOptional.setEntId(PreferUtils.getEntId(this));
		orderOptional.setNeedBill(needBillSwitch.isChecked());
		orderOptional.setNeedReceipt(receiptSwitch.isChecked());
		// The remark is read from the text view, which the remark dialog callback and reload both
		// write to, so the view is the only holder of the value.
		orderOptional.setRemark(remarksText.getText().toString());
        orderOptional.setCarType(carType);
        orderOptional.setCarLength(carLength);
        // Empty collections serialize as "[]" and "{}"; on reload these strings are non-empty, so
        // Gson parses them back to an empty list and an empty map.
        orderOptional.setGoodsImagesMap(JsonUtils.getGson().toJson(goodsImagesMap));
        orderOptional.setOrdersGoodsList(JsonUtils.getGson().toJson(goodsList));
        // A null fee is stored as an empty string, which reload skips, leaving consignOrderFee
        // null on the next visit.
        String json = consignOrderFee != null ? JsonUtils.getGson().toJson(consignOrderFee) : "";
        orderOptional.setConsignOrderFeeDTO(json);
		orderOptionalDao.createOrUpdate(orderOptional);
	}

	/**
	 * 输入备注
     */
    public void onClickLltRemarks(View view){
		// The dialog opens with the current remark; its callback only changes the view, and
		// nothing is stored until saveSettings runs.
		RemarkDialog rdlg = new RemarkDialog(activity, remarksText.getText().toString(), 200);
		rdlg.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
			@Override
			public void remarkMsg(String remark) {
				remarksText.setText(remark);
				remarksText.requestLayout();;
			}
		});
		rdlg.show();
    }

    /**
     * 货物信息
     */
    public void onClickLltGoodsInfo(View view){
        AppRouterTool.goToGoodsInfoByWholeSetOrder(this, new ActivityResultCallback()
        {
            @Override
            public void onResultOk(Intent data)
            {
                // The list is cleared and refilled rather than replaced, so the same instance
                // stays in the field; if the result has no goods list, it ends up empty.
                goodsList.clear();
                List<TaskOrdersGoodsDTO> list = (List<TaskOrdersGoodsDTO>) data.getSerializableExtra("taskOrdersGoodsDTOList");
                // The image map is replaced by the returned one, not merged, so images for goods
                // removed on the other screen are dropped.
                goodsImagesMap = (HashMap<Integer, List<UploadImageInfo>>)data.getSerializableExtra("goodsImagesMap");
                uploadImages = BizOrderUtil.getAllUploadGoodsImages(goodsImagesMap);

                if (list != null) {
                    goodsList.addAll(list);
                }
                refreshGoodsInfo();
            }
        }, goodsList, goodsImagesMap);
    }

    /**
     * 质求车辆
     */
    public void onClickLltExpectCar(View view){
        AppRouterTool.goToExpectCar(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // These locals shadow the fields of the same names; updateExpectCar copies them
                // into the fields, and a missing extra becomes null there.
                String carType = data.getStringExtra("carType");
                String carLength = data.getStringExtra("carLength");
                updateExpectCar(carType, carLength);
            }
        }, carType, carLength);
    }

    /**
     * Closes the screen without calling saveSettings.
     */
    public void btnBarBack_Click(View view){
        finish();
    }

    private void updateFeeDisplay()
    {
        if(consignOrderFee != null)
        {
            StringBuilder feeInfo = new StringBuilder();
            feeInfo.append("运费:" + DoubleUtil.moneyToDisplayText(consignOrderFee.getBedisfreight()) + "元 ");
            String payType = consignOrderFee.getPayType();
            if (StringUtils.isNotEmpty(payType))
            {
                // The pay-type string is matched by substring against each type's numeric value,
                // so a string that holds several codes appends one segment per matching type, in
                // the fixed order now, arrive, back, month.
                if (payType.contains(BizOrderPayType.NowPay.getValue() + ""))
                {
                    feeInfo.append(BizOrderPayType.NowPay.getStrValue() + DoubleUtil.moneyToDisplayText(consignOrderFee.getNowPay()) + "元 ");
                }
                if (payType.contains(BizOrderPayType.ArrivePay.getValue() + ""))
                {
                    feeInfo.append(BizOrderPayType.ArrivePay.getStrValue() + DoubleUtil.moneyToDisplayText(consignOrderFee.getArrivePay()) + "元 ");
                }
                if (payType.contains(BizOrderPayType.BackPay.getValue() + ""))
                {
                    feeInfo.append(BizOrderPayType.BackPay.getStrValue() + DoubleUtil.moneyToDisplayText(consignOrderFee.getBackPay()) + "元 ");
                }
                if (payType.contains(BizOrderPayType.MonthPay.getValue() + ""))
                {
                    feeInfo.append(BizOrderPayType.MonthPay.getStrValue() + DoubleUtil.moneyToDisplayText(consignOrderFee.getMonthPay()) + "元 ");
                }
                // The collected amount is checked only inside the non-empty pay-type branch and
                // only when it is greater than zero.
                if (consignOrderFee.getCollectFee() > 0)
                {
                    feeInfo.append("代收货款" + DoubleUtil.moneyToDisplayText(consignOrderFee.getCollectFee()) + "元 ");
                }
            }
        }
    }

    private void refreshGoodsInfo()
    {
        String firstPhoto = BizOrderUtil.getFirstGoodsPhoto(goodsList, goodsImagesMap);
        // The photo view is hidden when no photo is found, so the row does not keep empty image
        // space.
        if (StringUtils.isNotEmpty(firstPhoto))
        {
            ImageLoader.getInstance().displayImage(firstPhoto, goodsPhotoView,
                    OptionsUtils.getImageLoadOptions());
            goodsPhotoView.setVisibility(View.VISIBLE);
        }
        else
        {
            goodsPhotoView.setVisibility(View.GONE);
        }

        goodsInfoText.setText(BizOrderUtil.generateGoodsInfo(goodsList));
    }

    /**
     * Stores both values into the fields, then builds the text: carType "X" and carLength "9.6"
     * give "X 9.6"; a length alone gives "9.6"; an empty length gives carType alone, which may
     * itself be empty or null.
     */
    private void updateExpectCar(String carType,String carLength){
        this.carType = carType;
        this.carLength = carLength;
        String text = carLength;
        if(StringUtils.isNotEmpty(carLength)){
            if(StringUtils.isNotEmpty(carType)){
                text = carType + " " + carLength;
            }
        }else{
            text = carType;
        }
        expectCarText.setText(text);
    }
}
