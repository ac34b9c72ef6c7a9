/*
 * Shows a resume that a user may pay for and runs the checks that lead to a payment order.
 * onCreate inflates the layout, finds the views, reads the RecruitmentDetailsVO passed under the
 * "OBJECT" extra, fills the views from it, and then wires the listeners; the views must be found
 * before initViews binds data into them. The pay button needs a loaded resume, the payment option
 * toggled on and the agreement box ticked, and then calls checkBuyStatus. The server's answer
 * either goes straight to createPayOrder, asks for confirmation first, or reports that the resume
 * was already bought. The created order is kept in buyResumeOrder, and success is broadcast on the
 * default EventBus as BuyResumePaySucceedEvent.
 */
package com.tormevik.android.megatron.app.ui.find;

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

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.BuyCheckDTO;
import com.tormevik.android.megatron.app.bean.find.BuyResumeOrderVO;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.CreateBuyResumeOrderDTO;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.PayOrderVO;
import com.tormevik.android.megatron.app.bean.find.RecruitmentDetailsVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.find.util.FindUtil;
import com.tormevik.android.megatron.app.ui.find.util.RattingUtil;
import com.tormevik.android.megatron.app.ui.find.util.ResumePrivacyUtil;
import com.tormevik.android.megatron.app.ui.login.util.AgreeUserPrivacyHintDialogUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.WebRouterTool;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;
import java.util.Locale;

import net.center.blurview.ShapeBlurView;

import org.greenrobot.eventbus.EventBus;

import per.wsj.library.AndRatingBar;

/**
 * Relies on CommonActivity for activity, mContext, getLoadDialog and showMessage, which every
 * request, dialog and message here goes through.
 */
public class BuyResumeActivity extends CommonActivity {
    /**
     * 返回按钮
     */
    private Button titleBackButton;

    /**
     * 标题栏
     */
    private TextView titleView;

    /**
     * 价格
     */
    private TextView payFeeView;

    /**
     * 司机头像
     */
    private QMUIRadiusImageView2 personIconView;

    /**
     * 安全指数
     */
    private TextView driverSafetyIndexView;

    /**
     * 星级
     */
    private AndRatingBar starRatingBar;

    /**
     * 性别
     */
    private QMUIAlphaTextView sexView;

    /**
     * 名字
     */
    private TextView personNameView;

    /**
     * 驾龄
     */
    private TextView drivingExperienceView;

    /**
     * 底部分割线
     */
    private View bottomDividerView;

    private QMUILinearLayout chargeLayout;

    /**
     * 学历
     */
    private TextView educationalLevelView;

    /**
     * 学历磨砂效果
     */
    private ShapeBlurView educationBlurView;

    /**
     * 学历
     */
    private RelativeLayout educationLayout;

    /**
     * Filled in bindResumeInfo from resumeDetails; the city and car-model text views show only
     * when there are no labels to draw in their containers.
     */
    private TextView ageView;
    private TextView driverTypeView;
    private TextView intentionCityView;
    private TextView intentionCarModeView;

    /**
     * 优势
     */
    private TextView advantageView;

    private QMUILinearLayout itemViewLayout;

    /**
     * 选中地常标识
     */
    private ImageView checkedImage;

    /**
     * 申请支付的容器
     */
    private QMUILinearLayout applyPayLayout;

    /**
     * 协议复选框
     */
    private CheckBox agreementCheckBox;

    /**
     * 隐私协议
     */
    private TextView ymPrivacyView;

    /**
     * 用户隐私协议
     */
    private TextView ymUserPrivacyView;

    /**
     * 付款按钮
     */
    private QMUIRoundButton payButton;

    /**
     * 意向城市容器
     */
    private LinearLayout intentionCityLayout;

    /**
     * 意向车型容器
     */
    private LinearLayout intentionCarModeLayout;

    /**
     * 简历明细
     */
    private RecruitmentDetailsVO resumeDetails;

    /**
     * 买简历订单
     */
    private BuyResumeOrderVO buyResumeOrder;

    /**
     * Starts true, so checkParams passes until the user taps applyPayLayout to toggle the option
     * off.
     */
    private boolean paymentSelected = true;

    /**
     * 检查简历是否可以购买
     */
    private void checkBuyStatus(){
        // On status 0 the dialog stays up into createPayOrder, which shows it again and dismisses
        // it in its own onFinish.
        getLoadDialog().show();
        // The check is keyed by the stored enterprise id and the resume id, so resumeDetails must
        // be non-null here; the pay button guards this.
        BuyCheckDTO buyCheckDTO = new BuyCheckDTO();
        buyCheckDTO.setEntId(PreferUtils.getEntId());
        buyCheckDTO.setResumeId(resumeDetails.getResumeId());
        RetrofitManager.createUnicronService().buyCheck(buyCheckDTO).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> baseData) {
                // A null result is treated as 0, the buyable case.
                int checkStatus = 0;
                if(baseData.getData() != null){
                    checkStatus = baseData.getData();
                }
                // Codes 1 and 2 dismiss the loading dialog here. Code 0 leaves the dismissal to
                // createPayOrder.
                if(checkStatus == 0){ // 可以购买
                    createPayOrder();
                }else if(checkStatus == 1){ // 其他人正在购买
                    getLoadDialog().dismiss();
                    // Confirming this dialog calls createPayOrder directly without running the buy
                    // check again.
                    showOthersPurchasingDialog();
                }else if(checkStatus == 2){ // 已购买
                    getLoadDialog().dismiss();
                    // Dismissing this dialog posts the success event and closes the screen,
                    // because the server reports the resume as already bought.
                    showAlreadyPurchasedDialog();
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> baseData) {
                // Shows the server's message; no order is attempted.
                getLoadDialog().dismiss();
                showMessage(baseData.getMessage());
            }
        });
    }

    /**
     * 创建支付订单
     */
    private void createPayOrder(){
        // Shown again here because this method is also reached from the others-purchasing dialog,
        // after the check's loading dialog was already dismissed.
        getLoadDialog().show();
        CreateBuyResumeOrderDTO orderDTO = new CreateBuyResumeOrderDTO();
        orderDTO.setResumeId(resumeDetails.getResumeId());
        orderDTO.setEntId(PreferUtils.getEntId());
        RetrofitManager.createUnicronService().createPayOrder(orderDTO).enqueue(new MegatronCallback<BuyResumeOrderVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BuyResumeOrderVO> baseData) {
                // May be null if the server sends no data; queryPayStatus then returns without a
                // request.
                buyResumeOrder = baseData.getData();
            }

            @Override
            public void onFailure(TormevikBase<BuyResumeOrderVO> baseData) {
                // Cleared on failure so that an order id from an earlier attempt is never queried.
                buyResumeOrder = null;
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismisses the loading dialog that this method showed and hands control to
                // onOrderCreated.
                getLoadDialog().dismiss();
                onOrderCreated();
            }
        });
    }

    private void onOrderCreated(){
    }

    /**
     * 查询订单的支付状态
     */
    private void queryPayStatus(){
        // Needs an order from createPayOrder, since the query is keyed by its order id.
        if(buyResumeOrder == null)
            return;

        getLoadDialog().show();
        // The query is keyed by the order id that createPayOrder stored.
        RetrofitManager.createUnicronService().payOrderInfo(buyResumeOrder.getOrderId()).enqueue(new MegatronCallback<PayOrderVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<PayOrderVO> baseData) {
                PayOrderVO payOrderVO = baseData.getData();
                if(payOrderVO != null){
                    // Only status 2 posts the success event; any other status, or null data, posts
                    // nothing.
                    if(payOrderVO.getPayStatus() == 2){
                        EventBus.getDefault().post(new BuyResumePaySucceedEvent());
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<PayOrderVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                // finish() sits in onFinish rather than in the status check, so closing the screen
                // does not depend on the status being 2.
                finish();
            }
        });
    }

    private void showAlreadyPurchasedDialog(){
        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogTitle("提醒");
        commonDialog.setDialogContentText("该简历已经被购买，请返回直接查看");
        // onClickOK does nothing, so the dialog acts only when it is dismissed.
        commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {

            }

            @Override
            public void onDialogDismiss() {
                // Posting the success event lets subscribers update as if payment had gone
                // through, and then the purchase screen closes.
                EventBus.getDefault().post(new BuyResumePaySucceedEvent());
                finish();
            }
        });
        commonDialog.show();
    }

    private void showOthersPurchasingDialog(){
        CommonResourceDialog commonDialog = new CommonResourceDialog(activity);
        commonDialog.setDialogTitle("提醒");
        commonDialog.setDialogContentText("有其他员工正在购买该简历，是否仍要购买？");
        commonDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            // Only confirmation is handled here; it leads to createPayOrder.
            @Override
            public void onClickOK() {
                createPayOrder();
            }
        });
        commonDialog.show();
    }

    private void bindListener() {
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 平台信息隐私协议
        ymPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebRouterTool.goToYMPrivacy(activity);
            }
        });

        // 用户信息隐私协议
        ymUserPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });

        // 申请支付的容器
        applyPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag that checkParams reads and swaps the round icon to match it.
                paymentSelected = !paymentSelected;
                if(paymentSelected){
                    checkedImage.setImageResource(R.drawable.icon_circle_small_select);
                }else{
                    checkedImage.setImageResource(R.drawable.icon_circle_small_unselect);
                }
            }
        });

        // 支付按钮
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resumeDetails is null when the intent lacked the "OBJECT" extra.
                if(resumeDetails == null){
                    showMessage("数据异常");
                    return;
                }

                if(checkParams(true)){
                    // Without agreement, the hint dialog's onAgreed ticks the box and continues to
                    // the same check, so both routes reach checkBuyStatus with the box ticked.
                    if(!agreementCheckBox.isChecked()){
                        AgreeUserPrivacyHintDialogUtil.showAgreeUserPrivacyHintDialog(activity, new AgreeUserPrivacyHintDialogUtil.CallBack() {
                            @Override
                            public void onAgreed() {
                                agreementCheckBox.setChecked(true);
                                checkBuyStatus();
                            }
                        });
                    }else{
                        checkBuyStatus();
                    }
                }
            }
        });
    }

    private void findViews() {
        // findViewById returns null for an id missing from the layout, and the binding and
        // listener code uses these fields without null checks.
        titleBackButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        payFeeView = (TextView) findViewById(R.id.tvPayFee);
        personIconView = (QMUIRadiusImageView2) findViewById(R.id.imvPersonIcon);
        driverSafetyIndexView = (TextView) findViewById(R.id.tvDriverSafetyIndex);
        starRatingBar = (AndRatingBar) findViewById(R.id.rbStarLevel);
        sexView = (QMUIAlphaTextView) findViewById(R.id.tvSex);
        personNameView = (TextView) findViewById(R.id.tvPersonName);
        drivingExperienceView = (TextView) findViewById(R.id.tvDrivingExperience);
        bottomDividerView = findViewById(R.id.viewBottomDivider);
        chargeLayout = (QMUILinearLayout) findViewById(R.id.lltCharge);
        educationalLevelView = (TextView) findViewById(R.id.tvEducationalLevel);
        educationBlurView = (ShapeBlurView) findViewById(R.id.blurEducation);
        educationLayout = (RelativeLayout) findViewById(R.id.rltEducation);
        ageView = (TextView) findViewById(R.id.tvAge);
        driverTypeView = (TextView) findViewById(R.id.tvDriverType);
        intentionCityView = (TextView) findViewById(R.id.tvIntentionCity);
        intentionCarModeView = (TextView) findViewById(R.id.tvIntentionCarMode);
        advantageView = (TextView) findViewById(R.id.tvAdvantage);
        itemViewLayout = (QMUILinearLayout) findViewById(R.id.fltItemView);
        checkedImage = (ImageView) findViewById(R.id.imvChecked);
        applyPayLayout = (QMUILinearLayout) findViewById(R.id.lltApplyPay);
        agreementCheckBox = (CheckBox) findViewById(R.id.cbAgreement);
        ymPrivacyView = (TextView) findViewById(R.id.tvYMPrivacy);
        ymUserPrivacyView = (TextView) findViewById(R.id.tvYMUserPrivacy);
        payButton = (QMUIRoundButton) findViewById(R.id.btnPay);
        intentionCityLayout = (LinearLayout) findViewById(R.id.lltIntentionCity);
        intentionCarModeLayout = (LinearLayout) findViewById(R.id.lltIntentionCarMode);
    }

    private void initViews() {
        titleView.setText("付费购买");
        // getSerializableExtra returns null when the extra is absent, and bindResumeInfo then
        // leaves every view as it was inflated.
        resumeDetails = (RecruitmentDetailsVO) getIntent().getSerializableExtra("OBJECT");
        bindResumeInfo();
    }

    private void addLabelView(String label, ViewGroup viewGroup) {
        // With a null parent the layout root's XML layout attributes aren't applied, and addView
        // gives the label the group's default layout params.
        View labelView = LayoutInflater.from(activity).inflate(R.layout.resume_list_label_item, null);
        TextView tvItem = (TextView) labelView.findViewById(R.id.tvItem);
        // Concatenating with "" turns the label into a String before it is set.
        tvItem.setText("" + label);
        viewGroup.addView(labelView);
    }

    private void updateEducationBlur(RecruitmentDetailsVO detailsVO, final TextView contentView, final ShapeBlurView blurView) {

        // The blur is hidden when ResumePrivacyUtil, given the free flag, purchase flag and
        // openness level, says education may be shown, and it covers the text otherwise.
        blurView.setVisibility(ResumePrivacyUtil.disposeShowPrivacy(detailsVO.getFreeFlag(), detailsVO.getPurchaseFlag(),
                detailsVO.getOpennessLevel()).isShowDriverEducation() ? View.GONE : View.VISIBLE);
        // Posted so it runs after layout, when the parent's width and height have been measured;
        // the blur is then stretched over the whole parent.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();

                ViewGroup spParent = (ViewGroup) contentView.getParent();
                layoutParams.width = spParent.getWidth();
                layoutParams.height = spParent.getHeight();
                blurView.setLayoutParams(layoutParams);
            }
        });
    }

    private void bindResumeInfo() {
        if (resumeDetails == null) {
            return;
        }
        String display = DoubleUtil.moneyToFormatDisplayText(resumeDetails.getResumePrice());
        SpannableStringBuilder span = new SpannableStringBuilder(display);
        // The text before the last "." is drawn at 32dp, e.g. a display text "128.00" gives split
        // 3, so "128" is enlarged and ".00" keeps the view's size.
        int size = DensityUtils.dip2px(mContext, 32.0F);
        int split = display.lastIndexOf(".");
        span.setSpan(new AbsoluteSizeSpan(size), 0,
                split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payFeeView.setText(span);
        Glide.with(activity)
                .load(resumeDetails.getHDpic())
                .placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_person)
                .into(personIconView);
        personNameView.setText(StringUtils.getHiddenFullName(resumeDetails.getPersonName()));
        showSex(sexView, resumeDetails.getSex());
        // Math.round turns a score such as 87.6 into 88, shown as "88分".
        driverSafetyIndexView.setText(String.format("%d分", Math.round(resumeDetails.getDriverSafetyIndex())));
        drivingExperienceView.setText(resumeDetails.getDrivingExperience());

        if (StringUtils.isNotEmpty(resumeDetails.getEducationalLevel())) {
            educationLayout.setVisibility(View.VISIBLE);
            // The level code maps to an enum; the prefix is appended in parentheses unless it is
            // UNKNOWN, giving "level(prefix)".
            EducationLevelFix educationLevelFix = EducationLevelFix.getEnumForId(resumeDetails.getEducationalLevel());
            String educationLevelStr = educationLevelFix.getStrValue();
            EducationLevelPrex educationLevelPrex = EducationLevelPrex.getEnumForId(resumeDetails.getEduLevelPrex());
            if (educationLevelPrex != EducationLevelPrex.UNKNOWN)
                educationLevelStr = String.format("%s(%s)", educationLevelFix.getStrValue(), educationLevelPrex.getStrValue());
            educationalLevelView.setText(educationLevelStr);
            updateEducationBlur(resumeDetails, educationalLevelView, educationBlurView);
        } else {
            educationLayout.setVisibility(View.GONE);
        }


        RattingUtil.drawStarLevel(starRatingBar, resumeDetails.getStarRating());

        //年龄
        ageView.setText(String.format(Locale.getDefault(), "%d岁", resumeDetails.getAge()));

        //驾照类型
        if(StringUtils.isNotEmpty(resumeDetails.getDriverType())){
            // Commas are stripped and the licence classes run together, so "A1,B2" shows as
            // "A1B2".
            driverTypeView.setText(resumeDetails.getDriverType().replaceAll(",", ""));
        }else{
            // Clears any text the layout set when there is no licence type.
            driverTypeView.setText(null);
        }


        //意向城市及车型
        refreshLabelsOnLayout(resumeDetails);

        //简历优势
        if (StringUtils.isNotEmpty(resumeDetails.getAdvantage())) {
            advantageView.setVisibility(View.VISIBLE);
            advantageView.setText(resumeDetails.getAdvantage());
        } else {
            advantageView.setVisibility(View.GONE);
        }
    }


    private void showIntendedCarModes(RecruitmentDetailsVO detailsVO, int allWidth){
        // FindUtil splits the stored value into a list of car models.
        List<String> carModes = FindUtil.handIntendedCityAndVehicleModel(detailsVO.getIntendedVehicleModelValue());
        if (ListUtil.isNotNullList(carModes)) {
            intentionCarModeLayout.setVisibility(View.VISIBLE);
            intentionCarModeView.setVisibility(View.GONE);

            // Old labels are removed so that a repeated call does not stack duplicates.
            intentionCarModeLayout.removeAllViews();
            // FindUtil turns the values into label strings that fit the available width.
            List<String> modeLabels = FindUtil.generateDisplayResumeListLabelList(activity, carModes, allWidth);
            for (String modeLabel : modeLabels) {
                addLabelView(modeLabel, intentionCarModeLayout);
            }
        } else {
            intentionCarModeLayout.setVisibility(View.GONE);
            intentionCarModeView.setVisibility(View.VISIBLE);
        }
    }

    private void showIntendedCities(RecruitmentDetailsVO detailsVO, int allWidth){
        List<String> cities = FindUtil.handIntendedCityAndVehicleModel(detailsVO.getIntendedCityValue());
        if (ListUtil.isNotNullList(cities)) {
            // Cleared before the container is shown, for the same reason as the car-model labels.
            intentionCityLayout.removeAllViews();


            intentionCityLayout.setVisibility(View.VISIBLE);
            // The label container and the plain text view are never visible together.
            intentionCityView.setVisibility(View.GONE);

            List<String> cityLabels = FindUtil.generateDisplayResumeListLabelList(activity, cities, allWidth);
            for (String city : cityLabels) {
                addLabelView(city, intentionCityLayout);
            }
        } else {
            intentionCityLayout.setVisibility(View.GONE);
            intentionCityView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新意向城市和意向车型的显示，等待布局完成后刷新
     */
    private void refreshLabelsOnLayout(final RecruitmentDetailsVO detailsVO) {
        intentionCityLayout.post(new Runnable() {
            @Override
            public void run() {
                // Read inside the posted runnable, after a layout pass has given the container its
                // measured width.
                int allWidth = intentionCityLayout.getMeasuredWidth();

                // A width of 0, as when the container has not been measured, skips both label sets
                // and leaves their views as inflated.
                if (allWidth > 0) {
                    showIntendedCities(detailsVO, allWidth);
                    // Car-model labels reuse the city container's width.
                    showIntendedCarModes(detailsVO, allWidth);
                }
            }
        });
    }

    /**
     * 检查参数
     */
    public boolean checkParams(boolean isShowMsg) {
        String msg = "";
        // Only the payment toggle is checked; an empty message means the check passes.
        if (!paymentSelected) {
            msg = "请选中支付方式";
        }

        if(isShowMsg && StringUtils.isNotEmpty(msg)){
            showMessage(msg);
        }

        return StringUtils.isEmpty(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, which looks ids up in it.
        setContentView(R.layout.acivity_buy_resume);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 展示性别
     */
    void showSex(QMUIAlphaTextView sexView, int sex) {
        // 1 shows 男 and 2 shows 女, each with its own background colour; any other value, 0
        // included, hides the tag.
        if (sex == 1) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setText("男");
            sexView.setBackgroundColor(getResources().getColor(R.color.font_color_3B9DFF));

        } else if (sex == 2) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setText("女");
            sexView.setBackgroundColor(getResources().getColor(R.color.font_color_FF3BBB));
        } else {
            sexView.setVisibility(View.GONE);
        }
    }
}
