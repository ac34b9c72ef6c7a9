/*
 * Binds driver resume summaries (ResumeListVO) into the rows of a RecyclerView list.
 * onBindViewHolder maps each holder position, minus one, to a data index and fills the plain
 * fields itself. It hands name masking, the sex badge, the education blur, the label rows and the
 * remaining view time to private helpers. The purchasedList flag switches every row between browse
 * mode and purchased mode, which changes name masking, the free/charge badges and the
 * remaining-time row. Label rows depend on one width, measured from the first row that lays out
 * and kept in measuredWidth for all later rows, and the label lists built from it are cached on
 * each ResumeListVO.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.find.util.RattingUtil;
import com.tormevik.android.megatron.app.find.util.ResumePrivacyUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.center.blurview.ShapeBlurView;

import per.wsj.library.AndRatingBar;

public class FindDriverListAdapter extends CustomAdapter<ResumeListVO, FindDriverListAdapter.ResumeViewHolder> {

    // 意向城市标签区域的测量宽度，用于生成显示的标签列表
    private int measuredWidth;
    /**
     * When true, rows hide the free/charge badges and their divider, show the remaining view time,
     * and reveal the full name while that time is still valid; false, the default, masks every
     * name. It is read on each bind, so a change only affects rows bound afterwards.
     */
    private boolean purchasedList;

    public FindDriverListAdapter(Context context) {
        super(context, R.layout.adapter_find_driver_list);
    }

    public void setPurchasedList(boolean purchasedList) {
        this.purchasedList = purchasedList;
    }

    @Override
    public ResumeViewHolder createViewHolder(View convertView) {
        return new ResumeViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ResumeViewHolder holder, int position) {
        // Adapter positions are offset by one from the data list, so adapter position 1 reads data
        // index 0; the click listener reports this same shifted index.
        final int itemPosition = holder.getBindingAdapterPosition() - 1;
        ResumeListVO resumeVO = getDataByPosition(itemPosition);

        // The placeholder drawable fills the icon while the picture loads.
        Glide.with(context).load(resumeVO.getHdpic()).placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_person).into(holder.personIcon);
        bindPersonName(holder.personNameView, resumeVO);
        bindSex(holder.sexView, resumeVO.getSex());
        // The safety index is rounded to a whole number before formatting, so 87.5 shows as 88分.
        holder.safetyIndexView.setText(String.format("%d分", Math.round(resumeVO.getDriverSafetyIndex())));
        holder.drivingExperienceView.setText(resumeVO.getDrivingExperience());

        // Purchased mode hides both badges and their divider; browse mode shows the divider and
        // exactly one badge, chosen by freeFlag.
        if (purchasedList) {
            holder.chargeLayout.setVisibility(View.GONE);
            holder.freeLayout.setVisibility(View.GONE);
            holder.freeDivider.setVisibility(View.GONE);
        } else {
            holder.freeDivider.setVisibility(View.VISIBLE);

            // A freeFlag of 1 shows chargeLayout and hides freeLayout; any other value, 0
            // included, shows freeLayout instead.
            if (resumeVO.getFreeFlag() == 1) {
                holder.chargeLayout.setVisibility(View.VISIBLE);
                holder.freeLayout.setVisibility(View.GONE);
            } else {
                holder.chargeLayout.setVisibility(View.GONE);
                holder.freeLayout.setVisibility(View.VISIBLE);
            }
        }

        // An empty education level hides the whole education block, blur included; otherwise the
        // level text is built and the blur is sized over it.
        if (StringUtils.isNotEmpty(resumeVO.getEducationalLevel())) {
            holder.educationLayout.setVisibility(View.VISIBLE);
            String educationLevelStr = EducationLevelFix.getEnumForId(resumeVO.getEducationalLevel()).getStrValue();
            EducationLevelPrex educationLevelPrex = EducationLevelPrex.getEnumForId(resumeVO.getEduLevelPrex());
            // A known prefix is appended in parentheses, giving "level(prefix)"; UNKNOWN leaves
            // the level text alone.
            if (educationLevelPrex != EducationLevelPrex.UNKNOWN) {
                holder.educationLevelView.setText(String.format("%s(%s)", educationLevelStr, educationLevelPrex.getStrValue()));
            } else {
                holder.educationLevelView.setText(educationLevelStr);
            }
            // This call comes after setText because the posted sizing measures whatever text the
            // view holds.
            updateEducationBlur(resumeVO, holder.educationLevelView, holder.educationBlurView);
        } else {
            holder.educationLayout.setVisibility(View.GONE);
        }

        holder.ageView.setText(String.format(Locale.getDefault(), "%d岁", resumeVO.getAge()));

        if (StringUtils.isNotEmpty(resumeVO.getDriverType())) {
            // Commas are stripped rather than replaced by spaces, so "A1,B2" becomes "A1B2"; an
            // empty value clears any text left over from a recycled row.
            holder.driverTypeView.setText(resumeVO.getDriverType().replaceAll(",", ""));
        } else {
            holder.driverTypeView.setText(null);
        }

        // The label rows may fill after the rest of this bind has finished, when the shared width
        // is not measured yet.
        fillLabels(holder, resumeVO);

        if (StringUtils.isNotEmpty(resumeVO.getAdvantage())) {
            holder.advantageView.setVisibility(View.VISIBLE);
            holder.advantageView.setText(resumeVO.getAdvantage());
        } else {
            holder.advantageView.setVisibility(View.GONE);
        }
        RattingUtil.drawStarLevel(holder.starRatingBar, resumeVO.getStarRating());
        bindLeaveViewTime(holder, resumeVO.getValidEndTime());

        // The listener is built on every bind so that it captures this bind's shifted data index;
        // clicks do nothing while no listener is set.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, itemPosition);
                }
            }
        };

        holder.itemFrame.setOnClickListener(clickListener);
    }

    /**
     * Only purchased rows show the remaining time. When FindUtil reports the end time invalid, the
     * row shows "--"; otherwise both times are cut to whole seconds before subtracting.
     */
    private void bindLeaveViewTime(ResumeViewHolder holder, String validEndTime) {
        if (purchasedList) {
            holder.leaveViewTimeLayout.setVisibility(View.VISIBLE);
            if (FindUtil.isPurchasedResumeLeaveViewTimeInvalid(validEndTime)) {
                holder.leaveViewTimeView.setText("--");
            } else {
                long endTime = DateUtil.strToDate(validEndTime).getTime() / 1000;
                long nowTime = new Date().getTime() / 1000;
                long during = endTime - nowTime;
                // When a full day or more is left, the row shows whole days, truncated: 200000
                // seconds is 2 days plus 27200 seconds and shows 2天. Anything under 86400 seconds
                // is formatted by DateUtil.formatDuring.
                if (during >= 24 * 60 * 60) {
                    long day = during / (24 * 60 * 60);
                    holder.leaveViewTimeView.setText(day + "天");
                } else {
                    holder.leaveViewTimeView.setText(DateUtil.formatDuring(during));
                }
            }
        } else {
            holder.leaveViewTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The full name appears only in purchased mode while the view time is still valid; expired
     * purchases and every browse-mode row get the masked form from StringUtils.getHiddenFullName.
     */
    private void bindPersonName(TextView personNameView, ResumeListVO resumeVO) {
        if (purchasedList) {
            if (FindUtil.isPurchasedResumeLeaveViewTimeInvalid(resumeVO.getValidEndTime())) {
                personNameView.setText(StringUtils.getHiddenFullName(resumeVO.getPersonName()));
            } else {
                personNameView.setText(resumeVO.getPersonName());
            }
        } else {
            personNameView.setText(StringUtils.getHiddenFullName(resumeVO.getPersonName()));
        }
        // This asks for a new layout pass, because the name, and so its width, may differ from the
        // one this holder showed before.
        personNameView.requestLayout();
    }

    /**
     * Code 1 shows 男 on one color and code 2 shows 女 on another; any other code hides the badge,
     * so a recycled holder never keeps a stale one.
     */
    private void bindSex(QMUIAlphaTextView sexView, int sex) {
        if (sex == 1) {// 男
            sexView.setVisibility(View.VISIBLE);
            sexView.setText("男");
            sexView.setBackgroundColor(context.getResources().getColor(R.color.font_color_3B9DFF));
        } else if (sex == 2) {// 女
            sexView.setVisibility(View.VISIBLE);
            sexView.setText("女");
            sexView.setBackgroundColor(context.getResources().getColor(R.color.font_color_FF3BBB));
        } else {
            sexView.setVisibility(View.GONE);
        }
    }

    private void updateEducationBlur(ResumeListVO resumeVO, TextView educationLevelView, ShapeBlurView educationBlurView) {
        // The blur overlay covers the education text unless ResumePrivacyUtil, judging freeFlag,
        // purchaseFlag and opennessLevel, allows the education to show.
        educationBlurView.setVisibility(ResumePrivacyUtil.disposeShowPrivacy(resumeVO.getFreeFlag(), resumeVO.getPurchaseFlag(), resumeVO.getOpennessLevel()).isShowDriverEducation() ? View.GONE : View.VISIBLE);
        // Resizing is posted to the text view's queue so it runs after the current bind.
        // measure(0, 0) passes unspecified specs, so the text reports its natural size, which
        // becomes the blur's width and height. The cast needs the blur's parent to be a
        // RelativeLayout.
        educationLevelView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) educationBlurView.getLayoutParams();
                educationLevelView.measure(0, 0);
                layoutParams.width = educationLevelView.getMeasuredWidth();
                layoutParams.height = educationLevelView.getMeasuredHeight();
                educationBlurView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 添加标签
     */
    private void addLabel(String info, ViewGroup parentView) {
        // The label is inflated with no parent, so it takes the container's default layout params
        // when it is added.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.resume_list_label_item, null);
        TextView itemText = view.findViewById(R.id.tvItem);
        itemText.setText("" + info);
        parentView.addView(view);
    }

    /**
     * Shows car-mode labels, or, when the source list is empty, hides the container and shows the
     * placeholder text view instead.
     */
    private void fillIntentionCarModes(ResumeViewHolder holder, final ResumeListVO resumeDTO) {
        if (ListUtil.isNotNullList(resumeDTO.getIntentionCarModeList())) {
            holder.intentionCarModeLayout.setVisibility(View.VISIBLE);
            holder.intentionCarModeView.setVisibility(View.GONE);
            // Clears the labels from the row this holder showed earlier; without this, labels
            // would pile up with each rebind.
            holder.intentionCarModeLayout.removeAllViews();

            // The display list is built once per item from the source list and measuredWidth, then
            // cached on the VO, and later binds reuse it. Because measuredWidth is set once and
            // never reset, cached lists and newly built ones share one width.
            List<String> intentionCarModes = resumeDTO.getDisplayIntentionCarModeList();
            if (ListUtil.isNullList(intentionCarModes)) {
                intentionCarModes = FindUtil.generateDisplayResumeListLabelList(context, resumeDTO.getIntentionCarModeList(), measuredWidth);
                resumeDTO.setDisplayIntentionCarModeList(intentionCarModes);
            }

            for (String info : intentionCarModes) {
                addLabel(info, holder.intentionCarModeLayout);
            }
        } else {
            holder.intentionCarModeLayout.setVisibility(View.GONE);
            holder.intentionCarModeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the intended-city labels in the same steps as the car modes: clear the container,
     * reuse or build the cached display list, and inflate one label per entry; an empty source
     * list shows the placeholder text view.
     */
    private void fillIntendedCities(ResumeViewHolder holder, final ResumeListVO resumeDTO) {
        if (ListUtil.isNotNullList(resumeDTO.getIntendedCityList())) {
            holder.intendedCityLayout.removeAllViews();
            holder.intendedCityLayout.setVisibility(View.VISIBLE);
            holder.intendedCityView.setVisibility(View.GONE);

            List<String> intendedCities = resumeDTO.getDisplayIntendedCityList();

            if (ListUtil.isNullList(intendedCities)) {
                intendedCities = FindUtil.generateDisplayResumeListLabelList(context, resumeDTO.getIntendedCityList(), measuredWidth);
                resumeDTO.setDisplayIntendedCityList(intendedCities);
            }

            for (String info : intendedCities) {
                addLabel(info, holder.intendedCityLayout);
            }
        } else {
            holder.intendedCityLayout.setVisibility(View.GONE);
            holder.intendedCityView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充标签布局，宽度未测量时先测量再填充
     */
    private void fillLabels(final ResumeViewHolder holder, final ResumeListVO resumeDTO) {
        // Zero means no row has laid out yet. The fill is posted to the city container so it runs
        // after layout, and the width read there is kept for every later row.
        if (measuredWidth == 0) {
            holder.intendedCityLayout.post(new Runnable() {
                @Override
                public void run() {
                    measuredWidth = holder.intendedCityLayout.getMeasuredWidth();
                    // When the container still has no width, nothing is filled for this bind, and
                    // the next bind posts again.
                    if (measuredWidth > 0) {
                        fillIntendedCities(holder, resumeDTO);
                        fillIntentionCarModes(holder, resumeDTO);
                    }
                }
            });
        } else {
            fillIntendedCities(holder, resumeDTO);
            fillIntentionCarModes(holder, resumeDTO);
        }
    }

    /**
     * Every child view is looked up once per holder, so each bind reuses the same references.
     */
    static class ResumeViewHolder extends RecyclerView.ViewHolder {

        QMUIFrameLayout itemFrame;
        QMUIRadiusImageView2 personIcon;
        QMUIAlphaTextView sexView;
        TextView personNameView;
        TextView safetyIndexView;
        TextView drivingExperienceView;
        View freeDivider;
        QMUILinearLayout freeLayout;
        QMUILinearLayout chargeLayout;
        TextView educationLevelView;
        TextView ageView;
        TextView driverTypeView;
        TextView intendedCityView;
        TextView intentionCarModeView;
        TextView advantageView;
        ShapeBlurView educationBlurView;
        RelativeLayout educationLayout;
        AndRatingBar starRatingBar;
        LinearLayout leaveViewTimeLayout;
        TextView leaveViewTimeView;
        LinearLayout intendedCityLayout;
        LinearLayout intentionCarModeLayout;

        public ResumeViewHolder(View itemView) {
            super(itemView);

            itemFrame = itemView.findViewById(R.id.fltItemView);
            personIcon = itemView.findViewById(R.id.imvPersonIcon);
            sexView = itemView.findViewById(R.id.tvSex);
            personNameView = itemView.findViewById(R.id.tvPersonName);
            safetyIndexView = itemView.findViewById(R.id.tvDriverSafetyIndex);
            drivingExperienceView = itemView.findViewById(R.id.tvDrivingExperience);
            freeDivider = itemView.findViewById(R.id.viewFreeDivider);
            freeLayout = itemView.findViewById(R.id.lltFree);
            chargeLayout = itemView.findViewById(R.id.lltCharge);
            educationLevelView = itemView.findViewById(R.id.tvEducationalLevel);
            ageView = itemView.findViewById(R.id.tvAge);
            driverTypeView = itemView.findViewById(R.id.tvDriverType);
            intendedCityView = itemView.findViewById(R.id.tvIntentionCity);
            intentionCarModeView = itemView.findViewById(R.id.tvIntentionCarMode);
            advantageView = itemView.findViewById(R.id.tvAdvantage);
            educationBlurView = itemView.findViewById(R.id.blurEducation);
            educationLayout = itemView.findViewById(R.id.rltEducation);
            starRatingBar = itemView.findViewById(R.id.rbStarLevel);
            leaveViewTimeLayout = itemView.findViewById(R.id.lltLeaveViewTime);
            leaveViewTimeView = itemView.findViewById(R.id.tvLeaveViewTime);
            intendedCityLayout = itemView.findViewById(R.id.lltIntentionCity);
            intentionCarModeLayout = itemView.findViewById(R.id.lltIntentionCarMode);
        }
    }

    /**
     * Adds spacing above every item, the first included; set replaces whatever the base class put
     * in outRect.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, spacing, 0, 0);
        }
    }

}
