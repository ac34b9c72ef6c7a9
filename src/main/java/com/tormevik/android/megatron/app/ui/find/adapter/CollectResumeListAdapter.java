/*
 * Fills rows of a saved-resume list through EasyAdapter's fillViewContent. Each row shows a photo,
 * a masked name, a sex badge, a safety score, experience, a free or charged marker, education,
 * age, licence type, intended-city and car-model labels, strengths and a star rating. Label rows
 * depend on labelContainerWidth, which is measured from the first row's city container after
 * layout and then shared by every row. The label lists trimmed to that width are cached back on
 * each ResumeListVO, so each item is trimmed only once. Whether education is readable comes from
 * ResumePrivacyUtil, which is given the item's free, purchase and openness flags. When education
 * may not be shown, a blur view is placed over the text.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.ui.find.util.FindUtil;
import com.tormevik.android.megatron.app.ui.find.util.RattingUtil;
import com.tormevik.android.megatron.app.ui.find.util.ResumePrivacyUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;
import java.util.Locale;

import net.center.blurview.ShapeBlurView;

import per.wsj.library.AndRatingBar;

public class CollectResumeListAdapter extends EasyAdapter<ResumeListVO, CollectResumeListAdapter.ResumeViewHolder> {

    /**
     * 0 until the city container has been measured. While it is 0, bindLabels waits for layout
     * before adding any labels.
     */
    private int labelContainerWidth;


    public CollectResumeListAdapter(Context context) {
        super(context, R.layout.adapter_find_driver_list);
    }

    /**
     * Inflates one label chip and appends it to the container. Because the label is concatenated
     * with an empty string, a null label shows the text "null".
     */
    private void addLabel(String label, ViewGroup labelContainer) {
        View labelLayout = LayoutInflater.from(context).inflate(R.layout.resume_list_label_item, null);
        TextView labelView = labelLayout.findViewById(R.id.tvItem);
        labelView.setText(label + "");
        labelContainer.addView(labelLayout);
    }


    /**
     * Shows the blur view when the privacy rule hides education. After layout, it sizes the blur
     * view to the education text so that it covers exactly that text.
     */
    private void applyEducationBlur(ResumeListVO item, TextView educationView, ShapeBlurView blurView) {
        boolean displayEducation = ResumePrivacyUtil.disposeShowPrivacy(
                item.getFreeFlag(),
                item.getPurchaseFlag(),
                item.getOpennessLevel()).isShowDriverEducation();
        blurView.setVisibility(displayEducation ? View.GONE : View.VISIBLE);
        educationView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the text's
                // natural size and is not limited by the parent.
                educationView.measure(0, 0);
                layoutParams.width = educationView.getMeasuredWidth();
                layoutParams.height = educationView.getMeasuredHeight();
                blurView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Rows with no car models show the title view in place of the label container. Otherwise the
     * container is cleared first, so rebinding a recycled row does not stack labels from the row's
     * earlier item.
     */
    private void bindCarModeLabels(ResumeViewHolder holder, ResumeListVO item) {
        if (ListUtil.isNotNullList(item.getIntentionCarModeList())) {
            holder.carModeLabelContainer.setVisibility(View.VISIBLE);
            holder.carModeTitle.setVisibility(View.GONE);
            holder.carModeLabelContainer.removeAllViews();

            // A list already cached on the item is reused. Only an empty or null cache is built
            // again from the full list and the measured container width.
            List<String> carModeList = item.getDisplayIntentionCarModeList();
            if (ListUtil.isNullList(carModeList)) {
                carModeList = FindUtil.generateDisplayResumeListLabelList(context, item.getIntentionCarModeList(), labelContainerWidth);
                item.setDisplayIntentionCarModeList(carModeList);
            }

            for (String label : carModeList) {
                addLabel(label, holder.carModeLabelContainer);
            }
        } else {
            holder.carModeLabelContainer.setVisibility(View.GONE);
            holder.carModeTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same steps as bindCarModeLabels for the intended-city list, using its own title
     * view, container and cache field.
     */
    private void bindIntendedCityLabels(ResumeViewHolder holder, ResumeListVO item) {
        if (ListUtil.isNotNullList(item.getIntendedCityList())) {
            holder.cityLabelContainer.removeAllViews();
            holder.cityLabelContainer.setVisibility(View.VISIBLE);
            holder.intendedCityTitle.setVisibility(View.GONE);

            List<String> intendedCityList = item.getDisplayIntendedCityList();
            if (ListUtil.isNullList(intendedCityList)) {
                intendedCityList = FindUtil.generateDisplayResumeListLabelList(context, item.getIntendedCityList(), labelContainerWidth);
                item.setDisplayIntendedCityList(intendedCityList);
            }

            for (String label : intendedCityList) {
                addLabel(label, holder.cityLabelContainer);
            }
        } else {
            holder.cityLabelContainer.setVisibility(View.GONE);
            holder.intendedCityTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both label groups are sized from the city container's width. The first bind defers both of
     * them until that container has been measured.
     */
    private void bindLabels(ResumeViewHolder holder, ResumeListVO item) {
        if (labelContainerWidth == 0) {
            holder.cityLabelContainer.post(new Runnable() {
                @Override
                public void run() {
                    labelContainerWidth = holder.cityLabelContainer.getMeasuredWidth();
                    // A width that still measures 0 leaves both label groups unbound for this row,
                    // and the next bind tries the measurement again.
                    if (labelContainerWidth > 0) {
                        bindIntendedCityLabels(holder, item);
                        bindCarModeLabels(holder, item);
                    }
                }
            });
        } else {
            bindIntendedCityLabels(holder, item);
            bindCarModeLabels(holder, item);
        }
    }


    /**
     * Always hides the leave-time row. The end time passed in does not change the result.
     */
    private void hideLeaveTime(ResumeViewHolder holder, String validEndTime) {
        holder.leaveTimeLayout.setVisibility(View.GONE);
    }

    /**
     * The name goes through StringUtils.getHiddenFullName before it is shown. The layout is
     * requested again because the text length can change the row's width.
     */
    private void setHiddenName(TextView textView, ResumeListVO item) {
        String personName = item.getPersonName();
        personName = StringUtils.getHiddenFullName(personName);
        textView.setText(personName);
        textView.requestLayout();
    }


    /**
     * Sex 1 and 2 each get a fixed label and a background color. Any other value hides the badge.
     */
    private void bindSex(QMUIAlphaTextView sexView, int sex) {
        if (sex == 1) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setText("男");
            sexView.setBackgroundColor(context.getResources().getColor(R.color.font_color_3B9DFF));
        } else if (sex == 2) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setText("女");
            sexView.setBackgroundColor(context.getResources().getColor(R.color.font_color_FF3BBB));
        } else {
            sexView.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillViewContent(ResumeListVO item, ResumeViewHolder holder, int position) {
        // The placeholder shows while the photo loads, and it also replaces the previous item's
        // photo on a recycled row.
        Glide.with(context).load(item.getHdpic())
                .placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_person)
                .into(holder.personIcon);

        //姓名
        setHiddenName(holder.nameView, item);
        //性别
        bindSex(holder.sexView, item.getSex());

        // 驾驶安全指数
        holder.safetyView.setText(String.format("%d分", Math.round(item.getDriverSafetyIndex())));
        holder.experienceView.setText(item.getDrivingExperience());

        holder.freeDivider.setVisibility(View.VISIBLE);
        // freeFlag 1 shows the charged marker. Every other value shows the free marker.
        if (item.getFreeFlag() == 1) {
            holder.chargeLayout.setVisibility(View.VISIBLE);
            holder.freeLayout.setVisibility(View.GONE);
        } else {
            holder.chargeLayout.setVisibility(View.GONE);
            holder.freeLayout.setVisibility(View.VISIBLE);
        }

        // 学历
        if (StringUtils.isNotEmpty(item.getEducationalLevel())) {
            holder.educationLayout.setVisibility(View.VISIBLE);
            // The level id is mapped to display text. When the prefix enum resolves to something
            // other than UNKNOWN, it is added in parentheses, for example "level(prefix)".
            String educationStr = EducationLevelFix.getEnumForId(item.getEducationalLevel()).getStrValue();
            EducationLevelPrex educationLevelPrex = EducationLevelPrex.getEnumForId(item.getEduLevelPrex());
            if (educationLevelPrex != EducationLevelPrex.UNKNOWN) {
                educationStr = String.format("%s(%s)", educationStr, educationLevelPrex.getStrValue());
            }
            holder.educationView.setText(educationStr);
            applyEducationBlur(item, holder.educationView, holder.educationBlur);
        } else {
            holder.educationLayout.setVisibility(View.GONE);
        }

        // 年龄
        holder.ageView.setText(String.format(Locale.getDefault(), "%d岁", item.getAge()));

        // 准驾车型
        if (StringUtils.isNotEmpty(item.getDriverType())) {
            // Commas are removed, so for example "A1,B2" is shown as "A1B2". An empty or null type
            // clears the text.
            holder.driverTypeView.setText(item.getDriverType().replaceAll(",", ""));
        } else {
            holder.driverTypeView.setText(null);
        }

        bindLabels(holder, item);

        if (StringUtils.isNotEmpty(item.getAdvantage())) {
            holder.advantageView.setVisibility(View.VISIBLE);
            holder.advantageView.setText(item.getAdvantage());
        } else {
            holder.advantageView.setVisibility(View.GONE);
        }

        RattingUtil.drawStarLevel(holder.starBar, item.getStarRating());

        // The end time is passed in, but hideLeaveTime hides the row whatever the value.
        hideLeaveTime(holder, item.getValidEndTime());


        // Only the outer frame takes taps, and it reports the position given to fillViewContent.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.itemFrame.setOnClickListener(onClickListener);
    }

    @Override
    public ResumeViewHolder newViewHolder(View itemView) {
        return new ResumeViewHolder(itemView);
    }

    /**
     * Holds every view of a resume row, each looked up once when the row is inflated.
     */
    static class ResumeViewHolder extends RecyclerView.ViewHolder {
        QMUIFrameLayout itemFrame;
        QMUIRadiusImageView2 personIcon;
        QMUIAlphaTextView sexView;
        TextView nameView;
        TextView safetyView;
        TextView experienceView;
        View freeDivider;
        QMUILinearLayout freeLayout;
        QMUILinearLayout chargeLayout;
        TextView educationView;
        TextView ageView;
        TextView driverTypeView;
        TextView intendedCityTitle;
        TextView carModeTitle;
        TextView advantageView;
        ShapeBlurView educationBlur;
        RelativeLayout educationLayout;
        AndRatingBar starBar;
        LinearLayout leaveTimeLayout;
        TextView leaveTimeView;
        LinearLayout cityLabelContainer;
        LinearLayout carModeLabelContainer;

        public ResumeViewHolder(View itemView) {
            super(itemView);

            itemFrame = itemView.findViewById(R.id.fltItemView);
            personIcon = itemView.findViewById(R.id.imvPersonIcon);
            sexView = itemView.findViewById(R.id.tvSex);
            nameView = itemView.findViewById(R.id.tvPersonName);
            safetyView = itemView.findViewById(R.id.tvDriverSafetyIndex);
            experienceView = itemView.findViewById(R.id.tvDrivingExperience);
            freeDivider = itemView.findViewById(R.id.viewFreeDivider);
            freeLayout = itemView.findViewById(R.id.lltFree);
            chargeLayout = itemView.findViewById(R.id.lltCharge);
            educationView = itemView.findViewById(R.id.tvEducationalLevel);
            ageView = itemView.findViewById(R.id.tvAge);
            driverTypeView = itemView.findViewById(R.id.tvDriverType);
            intendedCityTitle = itemView.findViewById(R.id.tvIntentionCity);
            carModeTitle = itemView.findViewById(R.id.tvIntentionCarMode);
            advantageView = itemView.findViewById(R.id.tvAdvantage);
            educationBlur = itemView.findViewById(R.id.blurEducation);
            educationLayout = itemView.findViewById(R.id.rltEducation);
            starBar = itemView.findViewById(R.id.rbStarLevel);
            leaveTimeLayout = itemView.findViewById(R.id.lltLeaveViewTime);
            leaveTimeView = itemView.findViewById(R.id.tvLeaveViewTime);
            cityLabelContainer = itemView.findViewById(R.id.lltIntentionCity);
            carModeLabelContainer = itemView.findViewById(R.id.lltIntentionCarMode);
        }
    }
}
