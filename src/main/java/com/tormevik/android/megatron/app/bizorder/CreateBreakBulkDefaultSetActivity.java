/*
 * Edits and persists one user's default settings for new break-bulk orders: goods list and photos,
 * pay type, home delivery, receipt and remark. onCreate binds views, then initData shows or hides
 * each section from the OrderOptional settings row and loads saved values, then setListeners wires
 * the clicks. Picker dialogs and the goods screen write their results into the activity's fields,
 * and refreshGoodsInfo redraws the goods summary from them. saveSettings serializes those fields
 * into the OrderOptional row for the current person and enterprise, both when saving and after
 * clearing.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.tormevik.android.megatron.app.breakbulk.widget.BreakBulkPayTypeDialog;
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
 * 创建拆零运单-默认设置
 */
public class CreateBreakBulkDefaultSetActivity extends CommonActivity {

    private TextView tevTitle; // 标题
    private Button btnBack;
    private Button btnClearSet;

    private TextView tvGoodsInfo; // 商品信息
    private ImageView imvGoodsPhoto; // 商品图片
    private LinearLayout lltGoodsInfo; // 商品信息布局

    private TextView tvPayType; // 支付方式
    private LinearLayout lltPayType; // 支付方式布局

    private TextView tvHomeDelivery;
    private SwitchButton sbIsHomeDelivery;
    private LinearLayout lltShippingMethod;// 发货方式布局

    private SwitchButton sbReceipt;// 回单Switch
    private LinearLayout lltReceipt; // 回单布局

    private TextView tvRemarks; // 备注提示
    private LinearLayout lltRemarks; // 备注布局
    private LinearLayout lltContent; // 内容布局
    private LinearLayout lltSetContent; // 设置内容布局
    private Button btnSaveSet; // 保存设置

    private OrderOptional orderOptional;
    /**
     * Restored from the saved row and replaced by the goods screen's result; saved unchanged by
     * clearSettings.
     */
    private boolean pickUpMode = true;
    private ConsignOrderFeeDTO consignOrderFee; // 托运单费用信息
    /**
     * Each update keeps this same list instance (clear, then addAll or parse), so it can be passed
     * to the goods screen and serialized without null checks.
     */
    private List<TaskOrdersGoodsDTO> ordersGoodsList = new ArrayList<>();
    /**
     * Can be replaced wholesale, either by JSON parsing or by the goods screen's result, so other
     * code must not hold a reference to an old map.
     */
    private HashMap<Integer, List<UploadImageInfo>> goodsImagesMap = new HashMap<>(); // 分组的商品图片列表
    private List<UploadImageInfo> uploadGoodsImages; // 上传的商品图片列表
    /**
     * Minus one means no pay type is chosen; loadSavedData only restores values above zero, so a
     * cleared setting stays at minus one.
     */
    private int payType = -1; // 支付方式类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_break_bulk_default_set);

        // The order matters: initData and setListeners both use the views looked up here, and
        // listeners are attached only after the saved state is restored.
        findViews();
        initData();
        setListeners();
    }

    private void findViews() {
        tevTitle = findViewById(R.id.tevtitle);
        btnBack = findViewById(R.id.btnBarBack);
        btnClearSet = findViewById(R.id.titlerightbtn);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        imvGoodsPhoto = findViewById(R.id.imvGoodsPhoto);
        lltGoodsInfo = findViewById(R.id.lltGoodsInfo);
        tvPayType = findViewById(R.id.tvPayType);
        lltPayType = findViewById(R.id.lltPayType);
        tvHomeDelivery = findViewById(R.id.tvHomeDelivery);
        sbIsHomeDelivery = findViewById(R.id.sbIsHomeDelivery);
        lltShippingMethod = findViewById(R.id.lltShippingMethod);
        sbReceipt = findViewById(R.id.sbIsReceipt);
        lltReceipt = findViewById(R.id.lltReceipt);
        tvRemarks = findViewById(R.id.tvRemarks);
        lltRemarks = findViewById(R.id.lltRemarks);
        lltContent = findViewById(R.id.lltContent);
        lltSetContent = findViewById(R.id.lltSetContent);
        btnSaveSet = findViewById(R.id.btnSaveSet);

    }

    private void initData() {
        tevTitle.setText("默认设置");
        btnClearSet.setText("清空设置");
        btnClearSet.setVisibility(View.VISIBLE);
        // Removes the title button's drawables so only the text label shows.
        btnClearSet.setCompoundDrawables(null, null, null, null);

        orderOptional = (OrderOptional) getIntent().getSerializableExtra("orderOptional");
        // 货主企业才显示付款方式选择
        if (PreferUtils.isGoodsEnt(this)) {
            lltPayType.setVisibility(View.VISIBLE);
        } else {
            lltPayType.setVisibility(View.GONE);
        }

        // With no settings in the intent, falls back to the stored row for this person and
        // enterprise; if none exists, the next branch hides all three optional sections.
        if (orderOptional == null) {
            OrderOptionalDao orderOptionalDao = new OrderOptionalDao(activity);
            orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity));
        }

        if (orderOptional != null) {
            // 启用了拆零发货方式，才显示发货方式布局
            if (orderOptional.isHasBreakBulkShippingMethod()) {
                lltShippingMethod.setVisibility(View.VISIBLE);
            } else {
                lltShippingMethod.setVisibility(View.GONE);
            }

            if (orderOptional.isHasBreakBulkReceipt()) {
                lltReceipt.setVisibility(View.VISIBLE);
            } else {
                lltReceipt.setVisibility(View.GONE);
            }

            if (orderOptional.isHasBreakBulkRemarks()) {
                lltRemarks.setVisibility(View.VISIBLE);
            } else {
                lltRemarks.setVisibility(View.GONE);
            }
        } else {
            lltShippingMethod.setVisibility(View.GONE);
            lltReceipt.setVisibility(View.GONE);
            lltRemarks.setVisibility(View.GONE);
        }

        // 重新赋值，查询默认选项配置
        OrderOptionalDao orderOptionalDao = new OrderOptionalDao(CreateBreakBulkDefaultSetActivity.this);
        // Always re-reads the stored row, so the values shown come from the database even when the
        // intent carried its own settings object.
        orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(CreateBreakBulkDefaultSetActivity.this), PreferUtils.getEntId(CreateBreakBulkDefaultSetActivity.this));

        if (orderOptional != null) {
            loadSavedData();
        }
    }

    private void loadSavedData() {
        // Each stored field is parsed only when it is non-empty; otherwise the field keeps its
        // empty default. A TypeToken is needed so Gson rebuilds the generic map and list with the
        // right element types.
        if (StringUtils.isNotEmpty(orderOptional.getBreakBulkGoodsImagesMap())) {
            goodsImagesMap = JsonUtils.getGson().fromJson(orderOptional.getBreakBulkGoodsImagesMap(),
                    new TypeToken<HashMap<Integer, List<UploadImageInfo>>>() {
                    }.getType());
        }

        if (StringUtils.isNotEmpty(orderOptional.getBreakBulkOrdersGoodsList())) {
            ordersGoodsList = JsonUtils.getGson().fromJson(orderOptional.getBreakBulkOrdersGoodsList(),
                    new TypeToken<List<TaskOrdersGoodsDTO>>() {
                    }.getType());
        }

        // Runs after both goods fields are parsed, because the photo lookup needs the list and the
        // image map together.
        refreshGoodsInfo();

        // Enterprises that are not goods owners restore the consignment fee and build freight
        // text. Goods-owner enterprises restore only a pay type above zero, and its label comes
        // from BizOrderPayType.
        if (!PreferUtils.isGoodsEnt(this)) {
            if (StringUtils.isNotEmpty(orderOptional.getBreakBulkConsignOrderFeeDTO())) {
                consignOrderFee = JsonUtils.getGson().fromJson(orderOptional.getBreakBulkConsignOrderFeeDTO(), ConsignOrderFeeDTO.class);
            }
            buildFreightText();
        } else if (orderOptional.getPayType() > 0) {
            payType = orderOptional.getPayType();
            tvPayType.setText(BizOrderPayType.getEnumForId(orderOptional.getPayType()).getStrValue());
        }
        // These setChecked calls run before setListeners, so the delivery listener does not fire
        // for the restored state.
        sbIsHomeDelivery.setChecked(orderOptional.isShippingMethod());
        sbReceipt.setChecked(orderOptional.isBreakBulkNeedReceipt());
        pickUpMode = orderOptional.isPickUpMode();
        if (StringUtils.isNotEmpty(orderOptional.getBreakBulkRemark())) {
            tvRemarks.setText(orderOptional.getBreakBulkRemark());
        }
    }

    private void setListeners() {
        // 支付方式布局点击
        lltPayType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickLltPayType(v);
            }
        });
        // 商品信息布局点击
        lltGoodsInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickLltGoodsInfo(v);
            }
        });
        // 备注布局点击
        lltRemarks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickLltRemarks(v);
            }
        });

        // Fires only on later changes to the switch, including the reset in clearSettings, and
        // swaps the label between home delivery and customer pickup.
        sbIsHomeDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvHomeDelivery.setText("需要送货上门");
                } else {
                    tvHomeDelivery.setText("默认客户自提");
                }
            }
        });

        btnSaveSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickBtnSave(v);
            }
        });

        btnClearSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }


    /**
     * 显示清空设置对话框
     */
    private void showClearDialog() {
        // Nothing is cleared until the user confirms in the dialog.
        CommonDialog clearDialog = new CommonDialog(activity);
        clearDialog.setContentText("确认清空默认设置吗？");
        clearDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                clearSettings();
            }
        });
        clearDialog.show();
    }

    /**
     * 清空所有设置
     */
    private void clearSettings() {
        tvGoodsInfo.setText("");
        tvRemarks.setText("");
        tvPayType.setText("");
        sbIsHomeDelivery.setChecked(false);
        sbReceipt.setChecked(false);

        // 清空数据
        payType = -1;
        // Uses clear rather than new objects, so the list and map stay non-null and serialize as
        // empty JSON.
        goodsImagesMap.clear();
        ordersGoodsList.clear();
        consignOrderFee = null;

        // 保存清空后的状态
        saveSettings();
    }

    /**
     * 保存配置按钮点击
     *
     * @param v
     */
    public void onClickBtnSave(View v) {
        // Saves before finishing; the back button finishes without saving.
        saveSettings();
        finish();
    }

    /**
     * 保存当前设置到数据库
     */
    private void saveSettings() {
        // Re-reads the stored row rather than using the field, so values this screen does not
        // touch are kept in the updated row. If no row exists, a new one is built and keyed to the
        // current person and enterprise.
        OrderOptionalDao orderOptionalDao = new OrderOptionalDao(this);
        OrderOptional orderOptional = orderOptionalDao.queryOrderOptionalByUserIdAndEntId(PreferUtils.getPersonID(this), PreferUtils.getEntId(this));
        if (orderOptional == null) {
            orderOptional = new OrderOptional();
        }
        orderOptional.setBaseUserId(PreferUtils.getPersonID(this));
        orderOptional.setEntId(PreferUtils.getEntId(this));
        orderOptional.setBreakBulkNeedReceipt(sbReceipt.isChecked());
        // The remark is read from the on-screen text, so whatever the label shows is what gets
        // stored, including an empty string after clearing.
        orderOptional.setBreakBulkRemark(tvRemarks.getText().toString());
        orderOptional.setPayType(payType);
        orderOptional.setPickUpMode(pickUpMode);
        orderOptional.setShippingMethod(sbIsHomeDelivery.isChecked());

        // 保存商品相关数据
        orderOptional.setBreakBulkGoodsImagesMap(JsonUtils.getGson().toJson(goodsImagesMap));
        orderOptional.setBreakBulkOrdersGoodsList(JsonUtils.getGson().toJson(ordersGoodsList));
        // A missing fee is stored as null, not as serialized JSON, so on load the isNotEmpty check
        // skips parsing and consignOrderFee stays null.
        orderOptional.setBreakBulkConsignOrderFeeDTO(consignOrderFee != null ? JsonUtils.getGson().toJson(consignOrderFee) : null);

        // createOrUpdate writes a new row or updates the existing one.
        orderOptionalDao.createOrUpdate(orderOptional);
    }

    /**
     * 备注点击
     *
     * @param v
     */
    public void onClickLltRemarks(View v) {
        // Opens the dialog with the current remark so editing continues from the existing text;
        // the result is only shown on screen until saveSettings reads it back.
        RemarkDialog remarkDialog = new RemarkDialog(activity, tvRemarks.getText().toString(), 200, false);
        remarkDialog.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
            @Override
            public void remarkMsg(String val) {
                tvRemarks.setText(val);
                tvRemarks.requestLayout();
            }
        });
        remarkDialog.show();
    }


    /**
     * 商品信息点击
     *
     * @param v
     */
    public void onClickLltGoodsInfo(View v) {
        // Passes the current list, image map and pickup mode to the goods screen so it opens with
        // the existing selection; onResultOk runs only when that screen returns an OK result.
        AppRouterTool.goToGoodsInfoByScrappySetOrder(CreateBreakBulkDefaultSetActivity.this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The list is cleared and then refilled in place, while the image map reference is
                // replaced. pickUpMode falls back to true when the result has no such extra.
                ordersGoodsList.clear();
                List<TaskOrdersGoodsDTO> goodsList = (List<TaskOrdersGoodsDTO>) data.getSerializableExtra("taskOrdersGoodsDTOList");
                goodsImagesMap = (HashMap<Integer, List<UploadImageInfo>>) data.getSerializableExtra("goodsImagesMap");
                pickUpMode = data.getBooleanExtra("pickUpMode", true);
                // Collects every image in the returned map into one flat list.
                uploadGoodsImages = BizOrderUtil.getAllUploadGoodsImages(goodsImagesMap);
                if (goodsList != null) {
                    ordersGoodsList.addAll(goodsList);
                }

                refreshGoodsInfo();

            }
        }, ordersGoodsList, goodsImagesMap, pickUpMode);
    }

    /**
     * 支付方式布局点击
     *
     * @param v
     */
    public void onClickLltPayType(View v) {
        // The dialog is given the current pay type, which is minus one when nothing is chosen.
        BreakBulkPayTypeDialog dialog = new BreakBulkPayTypeDialog(activity, payType);
        dialog.setOnSelectListener(new BreakBulkPayTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(int payType, String payTypeText) {
                tvPayType.setText(BizOrderPayType.getEnumForId(payType).getStrValue());
                // The callback's parameter shadows the field of the same name, so the qualified
                // this is needed to store the choice on the activity.
                CreateBreakBulkDefaultSetActivity.this.payType = payType;
            }

        });
        dialog.show();
    }

    //刷新商品信息
    private void refreshGoodsInfo() {
        // Gets a photo URL from the goods list and image map. The image view is shown only when
        // the URL is non-empty and is hidden otherwise, so stale photos do not remain after
        // clearing.
        String firstGoodsPhoto = BizOrderUtil.getFirstGoodsPhoto(ordersGoodsList, goodsImagesMap);
        if (StringUtils.isNotEmpty(firstGoodsPhoto)) {
            ImageLoader.getInstance().displayImage(firstGoodsPhoto, imvGoodsPhoto, OptionsUtils.getImageLoadOptions());
            imvGoodsPhoto.setVisibility(View.VISIBLE);
        } else {
            imvGoodsPhoto.setVisibility(View.GONE);
        }
        // The summary text is built from the goods list alone.
        tvGoodsInfo.setText(BizOrderUtil.generateGoodsInfo(ordersGoodsList));
    }

    /**
     * Builds a freight summary in a buffer. When a fee exists it appends the total-freight label,
     * the freight formatted for display and three spaces; when payType is above zero it then
     * appends that pay type's label. For example, a fee plus pay type 2 gives label, amount,
     * spaces, then the label for id 2.
     */
    private void buildFreightText() {
        StringBuffer buffer = new StringBuffer();

        if (consignOrderFee != null) {
            buffer.append("总运费");
            buffer.append(DoubleUtil.moneyToDisplayText(consignOrderFee.getFreight()));
            buffer.append("   ");
        }

        BizOrderPayType payTypeType = BizOrderPayType.getEnumForId(payType);
        if (payType > 0) {
            buffer.append(payTypeType.getStrValue());
        }

    }

    /**
     * Closes the screen without calling saveSettings, so edits made since the last save are not
     * stored.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

}
