/*
 * Shows the image attachments of one car, read as a CarDetailsVO from the intent extra "OBJECT",
 * in five collapsible sections: driving license, car photo, vehicle registration, operating permit
 * and other pictures. onCreate inflates the layout, and findViews caches every view. initViews
 * then sets the title, reads the extra and calls bindData, and only after that does bindListeners
 * attach the click handlers. bindData hides each section whose source string is empty and loads
 * the rest through the shared ImageLoader; when no section header is visible it swaps the content
 * for a blank view. Tapping a header toggles its body through drawUnFold, which flips the body's
 * visibility and the arrow icon together.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarExtendVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 查看车辆附件
 */
public class CarAttachmentDetailsActivity extends CommonActivity {

    /**
     * When the car details are present, bindData leaves exactly one of these two views visible and
     * sets the other to GONE.
     */
    private LinearLayout contentView;
    private LinearLayout blankView;
    private Button backButton;
    private TextView titleText;

    /**
     * Each section has the same shape: a header layout that takes taps, an arrow icon showing the
     * fold state, a content layout that folds, and the image views inside that content.
     */
    private LinearLayout drivingLicenseLayout;
    private ImageView drivingLicenseArrow;
    private LinearLayout drivingLicenseContent;
    private QMUIRadiusImageView2 drivingLicenseFront;
    private QMUIRadiusImageView2 drivingLicenseBack;

    private LinearLayout carImageLayout;
    private ImageView carImageArrow;
    private LinearLayout carImageContent;
    private QMUIRadiusImageView2 carImage;

    private LinearLayout vehicleRegistrationLayout;
    private ImageView vehicleRegistrationArrow;
    private LinearLayout vehicleRegistrationContent;
    private QMUIRadiusImageView2 vehicleRegistrationImage;

    private LinearLayout operatingPermitLayout;
    private ImageView operatingPermitArrow;
    private LinearLayout operatingPermitContent;
    private QMUIRadiusImageView2 operatingPermitImage;

    private LinearLayout otherLayout;
    private ImageView otherArrow;
    private LinearLayout otherContent;
    private QMUIRadiusImageView2 otherImage1;
    private QMUIRadiusImageView2 otherImage2;
    private QMUIRadiusImageView2 otherImage3;

    /**
     * Null when the intent carries no "OBJECT" extra. bindData then returns at once and every view
     * keeps its inflated state.
     */
    private CarDetailsVO carDetails;

    /**
     * Must run after setContentView, because every lookup searches the inflated layout. Each cast
     * assumes its id maps to that widget type, or a ClassCastException is thrown here.
     */
    private void findViews() {

        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        drivingLicenseLayout = (LinearLayout) findViewById(R.id.lltDrivingLicense);
        drivingLicenseArrow = (ImageView) findViewById(R.id.imvDrivingLicenseUnFold);
        drivingLicenseContent = (LinearLayout) findViewById(R.id.lltDrivingLicenseContent);
        drivingLicenseFront = (QMUIRadiusImageView2) findViewById(R.id.imvDrivingLicenseFront);
        drivingLicenseBack = (QMUIRadiusImageView2) findViewById(R.id.imvDrivingLicenseBack);

        carImageLayout = (LinearLayout) findViewById(R.id.lltCarImage);
        carImageArrow = (ImageView) findViewById(R.id.imvCarImageUnFold);
        carImageContent = (LinearLayout) findViewById(R.id.lltCarImageContent);
        carImage = (QMUIRadiusImageView2) findViewById(R.id.imvCarImage);

        vehicleRegistrationLayout = (LinearLayout) findViewById(R.id.lltVehicleRegistration);
        vehicleRegistrationArrow = (ImageView) findViewById(R.id.imvVehicleRegistrationUnFold);
        vehicleRegistrationContent = (LinearLayout) findViewById(R.id.lltVehicleRegistrationContent);
        vehicleRegistrationImage = (QMUIRadiusImageView2) findViewById(R.id.imvVehicleRegistration);

        operatingPermitLayout = (LinearLayout) findViewById(R.id.lltOperatingPermit);
        operatingPermitArrow = (ImageView) findViewById(R.id.imvOperatingPermitUnFold);
        operatingPermitContent = (LinearLayout) findViewById(R.id.lltOperatingPermitContent);
        operatingPermitImage = (QMUIRadiusImageView2) findViewById(R.id.imvOperatingPermit);

        otherLayout = (LinearLayout) findViewById(R.id.lltOther);
        otherArrow = (ImageView) findViewById(R.id.imvOtherUnFold);
        otherContent = (LinearLayout) findViewById(R.id.lltOtherContent);
        otherImage1 = (QMUIRadiusImageView2) findViewById(R.id.imvOther1);
        otherImage2 = (QMUIRadiusImageView2) findViewById(R.id.imvOther2);
        otherImage3 = (QMUIRadiusImageView2) findViewById(R.id.imvOther3);

        contentView = (LinearLayout) findViewById(R.id.lltContentView);
        blankView = (LinearLayout) findViewById(R.id.lltBlank);
    }

    /**
     * Needs findViews to have run first, since it writes to blankView and titleText and, through
     * bindData, to every section view.
     */
    private void initViews() {
       setBlankGravity();
        titleText.setText("查看附件");
        // The cast throws if the extra is some other Serializable type. A missing extra gives
        // null, which bindData handles.
        carDetails = (CarDetailsVO) getIntent().getSerializableExtra("OBJECT");
        bindData();
    }

    /**
     * Runs after bindData, so hidden sections still get listeners, but a GONE header receives no
     * taps.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own proxy, created on its first click and reused afterwards,
            // so a given proxy only ever sees clicks on this one view.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The parameter names this listener class and its onClick method and carries the
                // clicked view; it is all the proxy is given about the call.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarAttachmentDetailsActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy answers true, the click is dropped and the activity stays open;
                // only a false answer reaches finish().
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        drivingLicenseLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarAttachmentDetailsActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same proxy check as the back button, then toggles the license body. bindData
                // opens this body, so the first tap after binding collapses it.
                drawUnFold(drivingLicenseContent, drivingLicenseArrow);
            }
        });

        carImageLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarAttachmentDetailsActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // bindData never sets this body's visibility, so whether the first tap opens or
                // closes it depends on the state it was inflated with.
                drawUnFold(carImageContent, carImageArrow);
            }
        });

        vehicleRegistrationLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarAttachmentDetailsActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same toggle for the registration body, which likewise keeps its inflated
                // visibility until the first tap.
                drawUnFold(vehicleRegistrationContent, vehicleRegistrationArrow);
            }
        });

        operatingPermitLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarAttachmentDetailsActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Operating permit toggle; its body is also untouched by bindData.
                drawUnFold(operatingPermitContent, operatingPermitArrow);
            }
        });

        otherLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarAttachmentDetailsActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Toggle for the other-pictures body, which holds all three image views at once.
                drawUnFold(otherContent, otherArrow);
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Without details nothing is bound and the content/blank switch at the end is skipped too,
        // so the screen shows the layout exactly as inflated.
        if (carDetails == null) {
            return;
        }

        // When the base info is null, the license and car photo sections are left untouched, and
        // the final visibility check reads their inflated state.
        CarBaseInfoVo baseInfoVo = carDetails.getCarBaseInfoVo();
        if (baseInfoVo != null) {

            // The license string holds one or two comma-separated image URLs, front first.
            if (StringUtils.isNotEmpty(baseInfoVo.getVehicleLicense())) {
                drivingLicenseLayout.setVisibility(View.VISIBLE);
                // Only this section is opened at bind time, with its body visible and the up
                // arrow, matching the expanded state that drawUnFold expects. The other sections
                // only get the down arrow.
                drivingLicenseContent.setVisibility(View.VISIBLE);
                drivingLicenseArrow.setImageResource(R.drawable.icon_examine_arrow_top);
                // Example: "front.jpg,back.jpg" splits into two entries, so front.jpg goes to the
                // front view and back.jpg to the back view. "front.jpg" alone gives one entry and
                // the back view is not loaded. String.split drops trailing empty entries, so
                // "front.jpg," also yields one entry.
                String[] drivingLicenseArr = baseInfoVo.getVehicleLicense().split(",");
                ImageLoader.getInstance().displayImage(drivingLicenseArr[0], drivingLicenseFront);
                if (drivingLicenseArr.length > 1) {
                    ImageLoader.getInstance().displayImage(drivingLicenseArr[1], drivingLicenseBack);
                }
            } else {
                drivingLicenseLayout.setVisibility(View.GONE);
                drivingLicenseContent.setVisibility(View.GONE);
            }

            // The car photo is a single URL and is used whole, without splitting.
            if (StringUtils.isNotEmpty(baseInfoVo.getVehiclePic())) {
                carImageLayout.setVisibility(View.VISIBLE);
                carImageArrow.setImageResource(R.drawable.icon_examine_arrow_bottom);
                ImageLoader.getInstance().displayImage(baseInfoVo.getVehiclePic(), carImage);
            } else {
                carImageLayout.setVisibility(View.GONE);
            }
        }

        // The same null rule applies to the extended info: when it is null, the remaining three
        // sections keep their inflated visibility.
        CarExtendVO extendVO = carDetails.getCarExtendVo();
        if (extendVO != null) {
            if (StringUtils.isNotEmpty(extendVO.getCarRegCert())) {
                vehicleRegistrationLayout.setVisibility(View.VISIBLE);
                vehicleRegistrationArrow.setImageResource(R.drawable.icon_examine_arrow_bottom);
                ImageLoader.getInstance().displayImage(extendVO.getCarRegCert(), vehicleRegistrationImage);
            } else {
                vehicleRegistrationLayout.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(extendVO.getOperationLicense())) {
                operatingPermitLayout.setVisibility(View.VISIBLE);
                operatingPermitArrow.setImageResource(R.drawable.icon_examine_arrow_bottom);
                ImageLoader.getInstance().displayImage(extendVO.getOperationLicense(), operatingPermitImage);
            } else {
                operatingPermitLayout.setVisibility(View.GONE);
            }

            // Up to three comma-separated URLs fill the three image views in order; any entries
            // past the third are ignored.
            if (StringUtils.isNotEmpty(extendVO.getOtherPic())) {
                otherLayout.setVisibility(View.VISIBLE);
                otherArrow.setImageResource(R.drawable.icon_examine_arrow_bottom);
                String[] otherArr = extendVO.getOtherPic().split(",");
                // Each index is guarded on its own, so "a,b" fills the first two views and leaves
                // the third unloaded. A string of only commas splits to an empty array, which
                // loads nothing while the section stays visible.
                if (otherArr.length > 0) {
                    ImageLoader.getInstance().displayImage(otherArr[0], otherImage1);
                }
                if (otherArr.length > 1) {
                    ImageLoader.getInstance().displayImage(otherArr[1], otherImage2);
                }
                if (otherArr.length > 2) {
                    ImageLoader.getInstance().displayImage(otherArr[2], otherImage3);
                }
            } else {
                otherLayout.setVisibility(View.GONE);
            }
        }

        // Only the header layouts are checked, not their bodies, so a folded section still counts
        // as shown. The blank view appears only when none of the five headers is VISIBLE, and
        // INVISIBLE counts as not visible just like GONE.
        if (drivingLicenseLayout.getVisibility() != View.VISIBLE
                && carImageLayout.getVisibility() != View.VISIBLE
                && vehicleRegistrationLayout.getVisibility() != View.VISIBLE
                && operatingPermitLayout.getVisibility() != View.VISIBLE
                && otherLayout.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置空白图的gravity
     */
   private void  setBlankGravity() {
       // Gravity.CENTER centres the blank placeholder's children on both axes.
       blankView.setGravity(Gravity.CENTER);
   }

    /**
     * 折叠/展开
     * @param content 展开的区域
     * @param arrow 箭头
     */
    public void drawUnFold(LinearLayout content, ImageView arrow) {
        // Only GONE counts as folded. A body that is VISIBLE or INVISIBLE is switched to GONE with
        // the down arrow, so the arrow always ends up matching the new state whatever it showed
        // before. Example: a body inflated as INVISIBLE collapses on the first tap and opens on
        // the second.
        if (content.getVisibility() == View.GONE) {
            content.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.icon_examine_arrow_top);
        } else {
            content.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.icon_examine_arrow_bottom);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_attachment_details);
        // The order is required: the layout must exist before findViews, views before initViews
        // binds data, and listeners are attached last, to fully bound views.
        findViews();
        initViews();
        bindListeners();
    }
}
