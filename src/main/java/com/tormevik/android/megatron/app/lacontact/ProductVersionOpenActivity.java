/*
 * Lets the user open a product version for a chosen billing cycle. initViews reads productId and
 * versionId from the launching intent and requests the version details with their cycle list; on
 * success fillDetails shows the names and selects the first cycle. showCycle stores the chosen
 * cycle in selectedCycle and renders its prices, discount and recommendation badge; the cycle
 * dialog calls it again when the user switches. The open button calls openVersion directly when
 * the effective price is missing or zero, and otherwise only shows a contact-service dialog. A
 * successful open posts MiniAppUpdateEvent(true) and closes the screen.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniAppUpdateEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionCycleVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionDetailsVO;
import com.tormevik.android.megatron.app.lacontact.widget.SelectCycleDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通版本页面
 *
 *
 */
public class ProductVersionOpenActivity extends CommonActivity {

    private Button backButton;                      //返回按钮
    private TextView titleView;                     //标题
    private TextView entNameView;                   //企业名称
    private TextView productNameView;               //产品名称
    private TextView versionNameView;               //版本名称
    private TextView cycleView;                     //开通周期
    private ImageView recommendImage;               //最受欢迎
    private TextView discountView;                  //折扣
    private LinearLayout cycleLayout;               //开通周期/续费周期布局
    private TextView versionPriceView;              //版本价格
    private TextView realPriceView;                 //实付价格（折后价格）
    private TextView originalPriceView;             //原价（折前价格）
    private Button openButton;                      //开通按钮

    private String productId;                       //产品id
    private String versionId;                       //版本id
    /**
     * Null until loadVersionCycle succeeds with data; both click handlers check it before use.
     */
    private ProductVersionDetailsVO versionDetails; //版本详情
    /**
     * Set only in fillDetails from the loaded details; null until then or when the server sends no
     * list.
     */
    private List<ProductVersionCycleVO> cycleList;  //开通/续费周期
    /**
     * Stays null until showCycle runs, which needs a non-empty cycle list, so the open button
     * reports an error while it is null.
     */
    private ProductVersionCycleVO selectedCycle;    //选中的开通/续费周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_version_open);

        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar(){
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 查找控件
     */
    private void findViews() {
        this.backButton = findViewById(R.id.btnBarBack);
        this.titleView = findViewById(R.id.tvTitle);
        this.entNameView = findViewById(R.id.tvEntName);
        this.productNameView = findViewById(R.id.tvProductName);
        this.versionNameView = findViewById(R.id.tvVersionName);
        this.cycleView = findViewById(R.id.tvCycle);
        this.recommendImage = findViewById(R.id.imvRecommend);
        this.discountView = findViewById(R.id.tvDiscount);
        this.cycleLayout = findViewById(R.id.lltCycle);
        this.versionPriceView = findViewById(R.id.tvVersionPrice);
        this.realPriceView = findViewById(R.id.tvRealPrice);
        this.originalPriceView = findViewById(R.id.tvOriginalPrice);
        this.openButton = findViewById(R.id.btnOpen);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        //返回
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //开通
        this.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers a tap before loading finishes, a failed load, or details that came with
                // no cycles.
                if (versionDetails == null || selectedCycle == null) {
                    showMessage("数据异常");
                    return;
                }

                // A discount flag of 1 means the discounted price applies; for example discount 1
                // with discountPrice 0 takes the free path, while discount 0 with basePrice 99
                // leads to the contact-service dialog.
                Double price = selectedCycle.getDiscount() == 1 ? selectedCycle.getDiscountPrice() : selectedCycle.getBasePrice();
                // Null is tested first so the short-circuit prevents unboxing a null Double in the
                // zero comparison; both a missing price and a price of zero count as free.
                if (price == null || price == 0) {
                    openVersion(selectedCycle.getCycle());
                } else {
                    showContactServiceDialog();
                }
            }
        });

        //切换周期
        this.cycleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cycleList is filled only by fillDetails, so this also blocks the dialog before
                // the details have loaded.
                if (versionDetails == null || cycleList == null) {
                    showMessage("数据异常");
                    return;
                }

                // The dialog gets the loaded cycle list; the option the user picks comes back
                // through the listener below.
                SelectCycleDialog selectCycleDialog = new SelectCycleDialog(activity, cycleList);
                selectCycleDialog.setOnCheckedListener(new SelectCycleDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(ProductVersionCycleVO selectedCycle) {
                        // The parameter shadows the selectedCycle field; showCycle is what assigns
                        // the field and redraws the prices.
                        showCycle(selectedCycle);
                    }
                });
                selectCycleDialog.show();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView.setText("开通物流云产品");
        productId = getIntent().getStringExtra("productId");
        versionId = getIntent().getStringExtra("versionId");

        loadVersionCycle();
    }

    private void showCycle(ProductVersionCycleVO cycleVO) {
        selectedCycle = cycleVO;
        // The label is the cycle number followed directly by the price suffix, with no separator;
        // for example cycle 12 with suffix "X" shows "12X".
        cycleView.setText(cycleVO.getCycle() + cycleVO.getPriceSuffix());

        // The badge is visible only when the recommend flag is exactly 1; any other value hides
        // it.
        if (selectedCycle.getRecommend() == 1) {
            recommendImage.setVisibility(View.VISIBLE);
        } else {
            recommendImage.setVisibility(View.GONE);
        }

        // Both the struck-through original price and the version price always show the base price,
        // whether or not a discount applies.
        originalPriceView.setText(formatPrice(selectedCycle.getBasePrice()));
        versionPriceView.setText(formatPrice(selectedCycle.getBasePrice()));

        if (selectedCycle.getDiscount() == 1) {
            discountView.setVisibility(View.VISIBLE);
            originalPriceView.setVisibility(View.VISIBLE);
            // With discountPrice 80 and discountPercent 8 the text reads the formatted 80 followed
            // by " (8折)".
            realPriceView.setText(String.format("%s (%s折)", formatPrice(selectedCycle.getDiscountPrice()),
                    selectedCycle.getDiscountPercent()));
            // setFlags replaces the whole paint flag set with strike-through alone; the else
            // branch resets it to 0 so that a cycle without a discount shown after a discounted
            // one is not drawn struck through.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            discountView.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
            realPriceView.setText(formatPrice(selectedCycle.getBasePrice()));
            originalPriceView.getPaint().setFlags(0);
        }
    }

    /**
     * 填充详情
     */
    private void fillDetails() {
        // Guards against a successful response that carried no data.
        if (versionDetails == null) {
            return;
        }

        entNameView.setText(versionDetails.getEntName());                   //企业名称
        productNameView.setText(versionDetails.getProductName());           //产品名称
        versionNameView.setText(versionDetails.getVersionName());           //版本名称

        cycleList = versionDetails.getCycleList();
        // With a null or empty list nothing is selected, so selectedCycle stays null and the open
        // button reports an error.
        if (cycleList != null && cycleList.size() > 0) {
            showCycle(cycleList.get(0));
        }
    }

    /**
     * 格式化价格
     * @param money 价格金额
     * @return 价格展示文本
     */
    private String formatPrice(Double money) {
        // Puts the yuan sign in front; the number formatting itself is left to DoubleUtil.
        return "￥" + DoubleUtil.moneyToDisplayText(money);
    }

    /**
     * 开通免费版本
     * @param cycle 周期
     */
    private void openVersion(int cycle) {
        // The loading dialog is dismissed in onFinish, not in the success or failure branches.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .openProductVersion(cycle, versionId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> retMsgInfo) {
                        showMessage("开通成功");
                        // Other screens are told to refresh before this one closes.
                        EventBus.getDefault().post(new MiniAppUpdateEvent(true));
                        finish();
                    }
                });
    }

    /**
     * 加载版本周期
     */
    private void loadVersionCycle() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getVersionCycle(productId, versionId)
                .enqueue(new MegatronCallback<ProductVersionDetailsVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ProductVersionDetailsVO> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ProductVersionDetailsVO> retMsgInfo) {
                        // The data may be null; fillDetails then returns without touching the
                        // views.
                        versionDetails = retMsgInfo.getData();
                        fillDetails();
                    }
                });
    }

    /**
     * 显示联系客服弹窗
     */
    private void showContactServiceDialog() {
        CommonDialog commonDialog = new CommonDialog(activity);

        //隐藏取消按钮
        commonDialog.removeCancelBtn();

        // The customer service number comes from a string resource and is appended directly to the
        // prompt.
        String tip = "预开通此版本产品功能，请联系客服" + getResources().getString(R.string.customer_service_tel);
        commonDialog.setContentText(tip);
        commonDialog.removeCancelBtn();

        // Only the OK button is left and no listener is set on it, so the dialog just informs the
        // user.
        commonDialog.show();
    }
}
