/*
 * Shows a paid résumé's details and runs the purchase of it through an Alipay payment. onCreate
 * binds the views, reads the résumé from the launching intent and fills the screen, deferring
 * label and blur sizing until layout has measured the views. Pressing pay validates the form, asks
 * the server whether the résumé can be bought, creates an order, hands its pay string to the
 * Alipay SDK and then polls the order status. The shared state is the résumé, the current order
 * and the payment-method toggle. A confirmed payment or an already-bought résumé is announced on
 * the default EventBus before the activity closes.
 */
package com.tormevik.android.megatron.app.find;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.find.BuyCheckDTO;
import com.tormevik.android.megatron.app.bean.find.BuyResumeOrderVO;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.CreateBuyResumeOrderDTO;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.PayOrderVO;
import com.tormevik.android.megatron.app.bean.find.RecruitmentDetailsVO;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.find.util.RattingUtil;
import com.tormevik.android.megatron.app.find.util.ResumePrivacyUtil;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

import net.center.blurview.ShapeBlurView;

import org.greenrobot.eventbus.EventBus;

import per.wsj.library.AndRatingBar;

public class BuyResumeActivity extends CommonActivity {

    /**
     * Résumé being bought, read from the intent extra "OBJECT"; null when the extra is absent, in
     * which case nothing is filled and pay only shows an error.
     */
    private RecruitmentDetailsVO resumeDetails;
    /**
     * Order returned by createPayOrder; null until an order succeeds and reset to null on failure,
     * which makes the payment and status-query steps return early.
     */
    private BuyResumeOrderVO buyOrder;
    /**
     * Whether the single payment method is ticked; starts true, so the first tap on the payment
     * row unticks it.
     */
    private boolean paymentSelected = true;

    //控件
    private Button backButton;
    private TextView titleText;
    private TextView payFeeText;
    private QMUIRadiusImageView2 personIconImage;
    private TextView safetyIndexText;
    private AndRatingBar starRatingBar;
    private TextView drivingExperienceText;
    private QMUILinearLayout chargeLayout;
    private QMUIAlphaTextView sexText;
    private TextView personNameText;
    private TextView ageText;
    private TextView driverTypeText;
    private TextView educationText;
    private ShapeBlurView educationBlurView;
    private TextView intentionCityText;
    private TextView intentionCarModeText;
    private TextView advantageText;
    private View bottomDivider;
    private ImageView checkedImage;
    private CheckBox agreementCheckBox;
    private TextView ymPrivacyText;
    private TextView ymUserPrivacyText;
    private QMUIRoundButton payButton;
    private QMUILinearLayout itemViewLayout;
    private QMUILinearLayout applyPayLayout;
    private RelativeLayout educationLayout;
    private LinearLayout intentionCityLayout;
    private LinearLayout intentionCarModeLayout;


    /**
     * findViews must run first because initViews and bindListener both use the fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_buy_resume);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * 发起支付宝支付
     */
    private void startAlipayPayment() {
        // Guards the failure path of createPayOrder, whose onFinish calls this method whether or
        // not an order was obtained.
        if (buyOrder == null) {
            return;
        }
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // Every double-quote character is stripped from the server's pay string before it
                // reaches the SDK, since the regex matches a literal quote.
                String payInfo = buyOrder.getPayInfoStr();
                payInfo = payInfo.replaceAll("\\\"", "");
                PayTask alipay = new PayTask(activity);
                // The second argument asks the SDK to show its own loading UI; the returned result
                // map is not read, and the outcome is taken from the server query below instead.
                alipay.payV2(payInfo, true);
            }

            // The payment status comes from the server rather than from the SDK result, so the
            // activity closes through queryPayResult after this hook.
            @Override
            public void requestAuthorityFinish() {
                queryPayResult();
            }
        });
    }

    /**
     * 检查购买状态
     */
    private void checkBuyStatus() {
        // The loading dialog stays up on the buyable path, because createPayOrder shows it again
        // and only its onFinish dismisses it.
        getLoadDialog().show();
        BuyCheckDTO dto = new BuyCheckDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setResumeId(resumeDetails.getResumeId());

        RetrofitManager.createUnicronService().buyCheck(dto).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> body) {
                // A null data field is treated as 0, so a response without data goes straight to
                // creating an order.
                int result = 0;
                if (body.getData() != null) {
                    result = body.getData();
                }

                if (result == 0) {// 未购买 =0(可以购买)
                    createPayOrder();
                } else if (result == 1) {// 其他员工正在购买=1
                    getLoadDialog().dismiss();
                    showOthersPurchasingDialog();
                } else if (result == 2) {// 已经购买=2
                    getLoadDialog().dismiss();
                    showAlreadyPurchasedDialog();
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> body) {
                getLoadDialog().dismiss();
                showMessage(body.getMessage());
            }
        });
    }

    /**
     * 创建支付订单
     */
    private void createPayOrder() {
        // Shown again here because this is also reached directly from the "others purchasing"
        // dialog, after the status check has dismissed it.
        getLoadDialog().show();
        CreateBuyResumeOrderDTO dto = new CreateBuyResumeOrderDTO();
        dto.setResumeId(resumeDetails.getResumeId());
        dto.setEntId(PreferUtils.getEntId());

        RetrofitManager.createUnicronService().createPayOrder(dto).enqueue(new MegatronCallback<BuyResumeOrderVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BuyResumeOrderVO> body) {
                // May be null if the server sends no data; startAlipayPayment then returns without
                // paying.
                buyOrder = body.getData();
            }

            @Override
            public void onFailure(TormevikBase<BuyResumeOrderVO> body) {
                buyOrder = null;
                showMessage(body.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                startAlipayPayment();
            }
        });
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // Without an order there is nothing to query, and the activity stays open.
        if (buyOrder == null) {
            return;
        }

        getLoadDialog().show();
        RetrofitManager.createUnicronService().payOrderInfo(buyOrder.getOrderId()).enqueue(new MegatronCallback<PayOrderVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<PayOrderVO> body) {
                PayOrderVO result = body.getData();
                if (result != null) {
                    // Only status 2 counts as paid; any other status closes the screen without
                    // posting the event.
                    if (result.getPayStatus() == 2) {// 2 已支付
                        EventBus.getDefault().post(new BuyResumePaySucceedEvent());
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<PayOrderVO> body) {
                showMessage(body.getMessage());
            }

            // The activity finishes on every outcome, paid or not, after the query completes.
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    /**
     * 显示已购买弹窗
     */
    private void showAlreadyPurchasedDialog() {
        // The OK button does nothing itself; the work happens when the dialog is dismissed.
        new CommonResourceDialog(activity)
                .setDialogTitle("提醒")
                .setDialogContentText("该简历已经被购买，请返回直接查看")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {

                    }

                    @Override
                    public void onDialogDismiss() {
                        EventBus.getDefault().post(new BuyResumePaySucceedEvent());
                        finish();
                    }
                })
                .show();
    }

    /**
     * 显示其他人正在购买该简历提示弹窗
     */
    private void showOthersPurchasingDialog() {
        // Only OK has a handler; dismissing the dialog another way leaves the user on this screen
        // with no order.
        new CommonResourceDialog(activity)
                .setDialogTitle("提醒")
                .setDialogContentText("有其他员工正在购买该简历，是否仍要购买？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        createPayOrder();
                    }
                })
                .show();
    }

    /**
     * Each listener lazily creates its own ClickMethodProxy and passes it a parameter naming this
     * listener, its method and the view; when the proxy returns true the click is swallowed and
     * the listener's action is skipped.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/BuyResumeActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        ymPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/BuyResumeActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                WebRouterTool.goToYMPrivacy(activity);
            }
        });

        ymUserPrivacyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/BuyResumeActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });

        applyPayLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/BuyResumeActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Flipping the flag and the icon together keeps the check image in step with the
                // state that checkParams reads.
                paymentSelected = !paymentSelected;
                if (paymentSelected) {
                    checkedImage.setImageResource(R.drawable.icon_circle_small_select);
                } else {
                    checkedImage.setImageResource(R.drawable.icon_circle_small_unselect);
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/BuyResumeActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // This check comes before checkParams because checkBuyStatus and createPayOrder
                // dereference resumeDetails without checking it.
                if (resumeDetails == null) {
                    showMessage("数据异常");
                    return;
                }
                // Only after the form passes does the purchase chain start with the server status
                // check.
                if (checkParams(true)) {
                    checkBuyStatus();
                }
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        payFeeText = (TextView) findViewById(R.id.tvPayFee);
        personIconImage = (QMUIRadiusImageView2) findViewById(R.id.imvPersonIcon);
        safetyIndexText = (TextView) findViewById(R.id.tvDriverSafetyIndex);
        starRatingBar = (AndRatingBar) findViewById(R.id.rbStarLevel);
        sexText = (QMUIAlphaTextView) findViewById(R.id.tvSex);
        personNameText = (TextView) findViewById(R.id.tvPersonName);
        drivingExperienceText = (TextView) findViewById(R.id.tvDrivingExperience);
        bottomDivider = findViewById(R.id.viewBottomDivider);
        chargeLayout = (QMUILinearLayout) findViewById(R.id.lltCharge);
        educationText = (TextView) findViewById(R.id.tvEducationalLevel);
        educationBlurView = (ShapeBlurView) findViewById(R.id.blurEducation);
        educationLayout = (RelativeLayout) findViewById(R.id.rltEducation);
        ageText = (TextView) findViewById(R.id.tvAge);
        driverTypeText = (TextView) findViewById(R.id.tvDriverType);
        intentionCityText = (TextView) findViewById(R.id.tvIntentionCity);
        intentionCarModeText = (TextView) findViewById(R.id.tvIntentionCarMode);
        advantageText = (TextView) findViewById(R.id.tvAdvantage);
        itemViewLayout = (QMUILinearLayout) findViewById(R.id.fltItemView);
        checkedImage = (ImageView) findViewById(R.id.imvChecked);
        applyPayLayout = (QMUILinearLayout) findViewById(R.id.lltApplyPay);
        agreementCheckBox = (CheckBox) findViewById(R.id.cbAgreement);
        ymPrivacyText = (TextView) findViewById(R.id.tvYMPrivacy);
        ymUserPrivacyText = (TextView) findViewById(R.id.tvYMUserPrivacy);
        payButton = (QMUIRoundButton) findViewById(R.id.btnPay);
        intentionCityLayout = (LinearLayout) findViewById(R.id.lltIntentionCity);
        intentionCarModeLayout = (LinearLayout) findViewById(R.id.lltIntentionCarMode);
    }

    private void initViews() {
        titleText.setText("付费购买");

        // getSerializableExtra returns null when the caller did not put the extra, which
        // fillResumeInfo guards against.
        resumeDetails = (RecruitmentDetailsVO) getIntent().getSerializableExtra("OBJECT");
        fillResumeInfo();
    }

    /**
     * Inflating with a null parent means the item's own root layout attributes are not applied,
     * and addView gives it default parameters.
     */
    private void addLabelView(String label, ViewGroup vg) {
        View view = LayoutInflater.from(activity).inflate(R.layout.resume_list_label_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tvItem);
        textView.setText("" + label);
        vg.addView(view);
    }

    /**
     * 设置驾驶员教育程度模糊框
     */
    private void setupEducationBlur(RecruitmentDetailsVO model, final TextView eduLevelText, final ShapeBlurView blurView) {
        // The blur is hidden only when the privacy rules, computed from the free flag, purchase
        // flag and openness level, allow the education to be shown.
        blurView.setVisibility(ResumePrivacyUtil.disposeShowPrivacy(model.getFreeFlag(), model.getPurchaseFlag(),
                model.getOpennessLevel()).isShowDriverEducation() ? View.GONE : View.VISIBLE);

        // Posted so that it runs after layout, when the text's parent has a real width and height
        // for the blur to cover.
        eduLevelText.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                ViewGroup parentView = (ViewGroup) eduLevelText.getParent();
                // Sizing the blur to the whole parent rather than the text covers the entire
                // education row.
                layoutParams.width = parentView.getWidth();
                layoutParams.height = parentView.getHeight();
                blurView.setLayoutParams(layoutParams);
            }
        });
    }

    private void fillResumeInfo() {
        // With no résumé every view keeps its layout default and the pay button reports a data
        // error.
        if (resumeDetails == null) {
            return;
        }

        //价格
        String amount = DoubleUtil.moneyToFormatDisplayText(resumeDetails.getResumePrice());
        SpannableStringBuilder ssb = new SpannableStringBuilder(amount);
        int textSizeBig = DensityUtils.dip2px(mContext, 32);
        // Only the integer part is enlarged to 32dp; for example "128.00" gets the span over
        // indices 0 to 3, so "128" is large and ".00" keeps the normal size.
        ssb.setSpan(new AbsoluteSizeSpan(textSizeBig), 0, amount.lastIndexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payFeeText.setText(ssb);

        //图标
        Glide.with(activity)
                .load(resumeDetails.getHDpic())
                .placeholder(R.drawable.icon_default_primary_person)
                .into(personIconImage);

        //姓名
        personNameText.setText(StringUtils.getHiddenFullName(resumeDetails.getPersonName()));

        //性别
        setSexView(sexText, resumeDetails.getSex());

        //驾驶员安全指数
        safetyIndexText.setText(String.format("%d分", Math.round(resumeDetails.getDriverSafetyIndex())));

        //驾龄
        drivingExperienceText.setText(resumeDetails.getDrivingExperience());
        if(StringUtils.isNotEmpty(resumeDetails.getEducationalLevel())) {
            educationLayout.setVisibility(View.VISIBLE);
            // The education code is mapped to its display text, and a known prefix is appended in
            // parentheses, giving "level(prefix)"; an UNKNOWN prefix leaves the level alone.
            String eduLevelText = EducationLevelFix.getEnumForId(resumeDetails.getEducationalLevel()).getStrValue();
            EducationLevelPrex educationLevelPrex = EducationLevelPrex.getEnumForId(resumeDetails.getEduLevelPrex());
            if(educationLevelPrex != EducationLevelPrex.UNKNOWN) {
                eduLevelText = String.format("%s(%s)", eduLevelText, educationLevelPrex.getStrValue());
            }
            educationText.setText(eduLevelText);
            // The blur is set up only when the education row is visible.
            setupEducationBlur(resumeDetails, educationText, educationBlurView);
        }
        else {
            educationLayout.setVisibility(View.GONE);
        }

        //评星
        int starLevel = resumeDetails.getStarRating();
        RattingUtil.drawStarLevel(starRatingBar, starLevel);

        //年龄
        ageText.setText(String.format(Locale.getDefault(), "%d岁", resumeDetails.getAge()));

        //准驾车型
        String driveTypeText;
        if (StringUtils.isNotEmpty(resumeDetails.getDriverType())) {
            //设置准驾车型
            driveTypeText = resumeDetails.getDriverType().replaceAll(",", "");
            driverTypeText.setText(driveTypeText);
        } else {
            //设置准驾车型
            driverTypeText.setText(null);
        }

        // City and vehicle labels need the measured row width, so they are filled after layout
        // instead of here.
        fillLabelsAfterLayout(resumeDetails);

        //驾驶员优势
        if (StringUtils.isNotEmpty(resumeDetails.getAdvantage())) {
            advantageText.setVisibility(View.VISIBLE);
            advantageText.setText(resumeDetails.getAdvantage());
        } else {
            advantageText.setVisibility(View.GONE);
        }
    }

    private void fillCarModeLabels(RecruitmentDetailsVO model, int layoutWidth) {
        // The raw intended-vehicle value is turned into a list; an empty or null list shows the
        // plain text view instead of labels.
        List<String> carModeList = FindUtil.handIntendedCityAndVehicleModel(model.getIntendedVehicleModelValue());
        if (ListUtil.isNotNullList(carModeList)) {
            intentionCarModeLayout.setVisibility(View.VISIBLE);
            intentionCarModeText.setVisibility(View.GONE);
            // Clearing first keeps repeated fills from stacking duplicate labels.
            intentionCarModeLayout.removeAllViews();
            // The helper receives the measured width along with the values, and only the strings
            // it returns become labels.
            List<String> displayCarModeList = FindUtil.generateDisplayResumeListLabelList(activity, carModeList, layoutWidth);
            for (String carMode : displayCarModeList) {
                addLabelView(carMode, intentionCarModeLayout);
            }
        } else {
            intentionCarModeLayout.setVisibility(View.GONE);
            intentionCarModeText.setVisibility(View.VISIBLE);
        }
    }

    private void fillCityLabels(RecruitmentDetailsVO model, int layoutWidth) {
        List<String> cityList = FindUtil.handIntendedCityAndVehicleModel(model.getIntendedCityValue());
        if (ListUtil.isNotNullList(cityList)) {
            // Same pattern as the vehicle labels: clear old labels, show the label row and hide
            // the fallback text.
            intentionCityLayout.removeAllViews();
            intentionCityLayout.setVisibility(View.VISIBLE);
            intentionCityText.setVisibility(View.GONE);
            List<String> displayCityList = FindUtil.generateDisplayResumeListLabelList(activity, cityList, layoutWidth);
            for (String city : displayCityList) {
                addLabelView(city, intentionCityLayout);
            }
        } else {
            intentionCityLayout.setVisibility(View.GONE);
            intentionCityText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当布局填充完成后填充城市和车型标签
     */
    private void fillLabelsAfterLayout(final RecruitmentDetailsVO model) {
        // Both label rows use the city row's width, so they are sized to the same available space.
        intentionCityLayout.post(new Runnable() {
            @Override
            public void run() {
                int layoutWidth = intentionCityLayout.getMeasuredWidth();
                // A width of 0 means the view was not measured, and then neither row is filled,
                // leaving the layout's initial visibility in place.
                if (layoutWidth > 0) {
                    fillCityLabels(model, layoutWidth);
                    fillCarModeLabels(model, layoutWidth);
                }
            }
        });
    }

    /**
     * Checks run in order and only the first failure is kept: an unticked payment method hides the
     * agreement message.
     */
    public boolean checkParams(boolean showMessage) {
        String errMsg = "";
        if (!paymentSelected) {
            errMsg = "请选中支付方式";
        }

        if (StringUtils.isEmpty(errMsg)) {
            if (!agreementCheckBox.isChecked()) {
                errMsg = "请阅读并勾选服务条款！";
            }
        }

        // With showMessage true a failure is shown and false returned; with false the result is
        // the same but silent.
        if (showMessage && StringUtils.isNotEmpty(errMsg)) {
            showMessage(errMsg);
            return false;
        } else {
            return StringUtils.isEmpty(errMsg);
        }
    }

    /**
     * 绘制性别
     */
    void setSexView(QMUIAlphaTextView sexTextView, int sex) {
        // Code 1 shows a male tag, code 2 a female tag, each with its own background color; any
        // other value, including 0, hides the tag.
        if (sex == 1) {
            sexTextView.setVisibility(View.VISIBLE);
            sexTextView.setText("男");
            sexTextView.setBackgroundColor(getResources().getColor(R.color.font_color_3B9DFF));
        } else if (sex == 2) {
            sexTextView.setVisibility(View.VISIBLE);
            sexTextView.setText("女");
            sexTextView.setBackgroundColor(getResources().getColor(R.color.font_color_FF3BBB));
        } else {
            sexTextView.setVisibility(View.GONE);
        }
    }
}
