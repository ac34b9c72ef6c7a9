/*
 * Binds resume items to list cards showing a photo, a masked name, sex, safety index, driving
 * experience, education, age, driver type, intended cities and car models, strengths and a star
 * rating. Whether education is visible comes from ResumePrivacyUtil. A blur view sized to the
 * measured education text covers it when it is not allowed. City and car model labels depend on
 * labelWidth, which is measured once from the city layout after layout and shared by all rows. The
 * label text lists that FindUtil builds for that width are cached on each item, so later binds
 * reuse them. Clicks on the item frame go through ClickMethodProxy before reaching the item
 * listener with the bound position.
 */
package com.tormevik.android.megatron.app.find.adapter;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.EducationLevelFix;
import com.tormevik.android.megatron.app.bean.find.EducationLevelPrex;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.find.util.RattingUtil;
import com.tormevik.android.megatron.app.find.util.ResumePrivacyUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

import net.center.blurview.ShapeBlurView;

import per.wsj.library.AndRatingBar;

/**
 * 简历列表适配器
 *
 */
public class CollectResumeListAdapter extends EasyAdapter<ResumeListVO, CollectResumeListAdapter.ResumeViewHolder> {
    /**
     * Measured width of the intended-city label row. It stays 0 until a posted measurement returns
     * a positive value, and FindUtil uses it to decide which labels fit.
     */
    private int labelWidth;

    public CollectResumeListAdapter(Context context) {
        super(context, R.layout.adapter_find_driver_list);
    }

    private void addLabelView(String text, ViewGroup parentLayout) {
        // Inflating with a null parent drops the root's XML layout parameters, so addView gives
        // the label the parent's default ones. Concatenating with an empty string turns a null
        // text into "null".
        View childView = LayoutInflater.from(context).inflate(R.layout.resume_list_label_item, null);
        TextView tvItem = (TextView) childView.findViewById(R.id.tvItem);
        tvItem.setText(text + "");
        parentLayout.addView(childView);
    }

    private void setupEducationBlur(ResumeListVO vo, final TextView educationView, final ShapeBlurView blurView) {
        // Asks ResumePrivacyUtil, using the free flag, purchase flag and openness level, whether
        // education may be shown. The blur is hidden when it may and shown when it may not.
        boolean driverEducation = ResumePrivacyUtil.disposeShowPrivacy(vo.getFreeFlag(), vo.getPurchaseFlag(), vo
                .getOpennessLevel()).isShowDriverEducation();
        blurView.setVisibility(driverEducation ? View.GONE : View.VISIBLE);

        educationView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout. The cast requires blurView to sit in a RelativeLayout, or it
                // throws ClassCastException.
                RelativeLayout.LayoutParams blurViewParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                // A measure spec of 0 is UNSPECIFIED, so the text reports its natural size and the
                // blur gets exactly that width and height.
                educationView.measure(0, 0);
                blurViewParams.width = educationView.getMeasuredWidth();
                blurViewParams.height = educationView.getMeasuredHeight();
                blurView.setLayoutParams(blurViewParams);
            }
        });
    }

    private void bindIntentionCarModes(final ResumeViewHolder holder, ResumeListVO vo) {
        if (ListUtil.isNotNullList(vo.getIntentionCarModeList())) {
            holder.intentionCarModeLayout.setVisibility(View.VISIBLE);
            holder.intentionCarModeView.setVisibility(View.GONE);
            // Clears labels left by a previous item in this recycled row before adding new ones.
            holder.intentionCarModeLayout.removeAllViews();

            List<String> labelList = vo.getDisplayIntentionCarModeList();

            // The display list is built only on the first bind of an item and then stored on it,
            // so later binds skip FindUtil. A cached list is kept even if labelWidth changes
            // afterwards.
            boolean isDisplayListNull = ListUtil.isNullList(labelList);
            if (isDisplayListNull) {
                labelList = FindUtil.generateDisplayResumeListLabelList(context, vo.getIntentionCarModeList(), labelWidth);
                vo.setDisplayIntentionCarModeList(labelList);
            }

            for (String s : labelList) {
                addLabelView(s, holder.intentionCarModeLayout);
            }
        } else {
            // With no car models, the plain text view takes the place of the label row.
            holder.intentionCarModeLayout.setVisibility(View.GONE);
            holder.intentionCarModeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works the same way as bindIntentionCarModes, using the intended cities and their cached
     * display list.
     */
    private void bindIntendedCities(final ResumeViewHolder holder, final ResumeListVO vo) {
        if (ListUtil.isNotNullList(vo.getIntendedCityList())) {
            holder.intentionCityLayout.removeAllViews();
            holder.intentionCityLayout.setVisibility(View.VISIBLE);
            holder.intentionCityView.setVisibility(View.GONE);

            List<String> labelList = vo.getDisplayIntendedCityList();

            boolean isDisplayListNull = ListUtil.isNullList(labelList);
            if (isDisplayListNull) {
                labelList = FindUtil.generateDisplayResumeListLabelList(context, vo.getIntendedCityList(), labelWidth);
                vo.setDisplayIntendedCityList(labelList);
            }

            for (String s : labelList) {
                addLabelView(s, holder.intentionCityLayout);
            }
        } else {
            holder.intentionCityLayout.setVisibility(View.GONE);
            holder.intentionCityView.setVisibility(View.VISIBLE);
        }
    }

    private void bindLabelsWhenMeasured(final ResumeViewHolder holder, final ResumeListVO vo) {
        // While the width is unknown, both label rows wait for a posted measurement. If that still
        // reads 0, this bind adds no labels, and because labelWidth stays 0 the next bind tries
        // again.
        if(labelWidth==0){
            holder.intentionCityLayout.post(new Runnable() {
                @Override
                public void run() {
                    labelWidth = holder.intentionCityLayout.getMeasuredWidth();

                    if(labelWidth>0){
                        bindIntendedCities(holder, vo);
                        bindIntentionCarModes(holder, vo);
                    }
                }
            });
        }else{
            bindIntendedCities(holder, vo);
            bindIntentionCarModes(holder, vo);
        }
    }

    private void hideLeaveViewTime(ResumeViewHolder holder, String validEndTime) {
        // Hides the leave-view-time row on every bind.
        holder.leaveViewTimeLayout.setVisibility(View.GONE);
    }

    private void bindHiddenPersonName(TextView nameView, ResumeListVO vo) {
        // Shows the name in the masked form produced by StringUtils.getHiddenFullName.
        nameView.setText(StringUtils.getHiddenFullName(vo.getPersonName()));
        nameView.requestLayout();
    }

    private void bindSex(QMUIAlphaTextView sexView, int sex) {
        // A sex value of 1 shows 男 on blue and 2 shows 女 on pink. Any other value hides the badge.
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
    public void fillViewContent(final ResumeListVO vo, final ResumeViewHolder holder, final int position) {
        Glide.with(context)
                .load(vo.getHdpic())
                .placeholder(R.drawable.icon_default_primary_person)
                .into(holder.iconView);

        bindHiddenPersonName(holder.nameView, vo);

        bindSex(holder.sexView, vo.getSex());

        // Rounds the safety index for display, so 87.5 shows as "88分".
        holder.safetyIndexView.setText(String.format("%d分", Math.round(vo.getDriverSafetyIndex())));

        holder.drivingExperienceView.setText(vo.getDrivingExperience());
        holder.freeDivider.setVisibility(View.VISIBLE);
        // A free flag of 1 shows chargeLayout, and any other value shows freeLayout. The divider
        // is shown in both cases.
        if (vo.getFreeFlag() == 1) {
            holder.chargeLayout.setVisibility(View.VISIBLE);

            holder.freeLayout.setVisibility(View.GONE);
        } else {
            holder.chargeLayout.setVisibility(View.GONE);

            holder.freeLayout.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotEmpty(vo.getEducationalLevel())) {
            holder.educationLayout.setVisibility(View.VISIBLE);
            // Both parts come from enum lookups by id. The prefix is appended in parentheses, as
            // "suffix(prefix)", unless the lookup gives UNKNOWN.
            String suffix = EducationLevelFix.getEnumForId(vo.getEducationalLevel()).getStrValue();
            EducationLevelPrex prefix = EducationLevelPrex.getEnumForId(vo.getEduLevelPrex());

            if (prefix != EducationLevelPrex.UNKNOWN) {
                holder.educationView.setText(String.format("%s(%s)", suffix, prefix.getStrValue()));
            } else {
                holder.educationView.setText(suffix);
            }
            setupEducationBlur(vo, holder.educationView, holder.educationBlurView);
        } else {
            holder.educationLayout.setVisibility(View.GONE);
        }

        holder.ageView.setText(String.format(Locale.getDefault(), "%d岁", vo.getAge()));

        if (StringUtils.isNotEmpty(vo.getDriverType())) {
            // Removes commas, so "A1,B2" is shown as "A1B2". With no driver type, setting null
            // clears the text left from a recycled row.
            holder.driverTypeView.setText(vo.getDriverType().replaceAll(",", ""));
        } else {
            holder.driverTypeView.setText(null);
        }

        // 获取控件宽度后计算标签显示的数量
        bindLabelsWhenMeasured(holder, vo);

        // The strengths line is hidden when it is empty, so a recycled row does not show stale
        // text.
        if (StringUtils.isNotEmpty(vo.getAdvantage())) {
            holder.advantageView.setVisibility(View.VISIBLE);
            holder.advantageView.setText(vo.getAdvantage());
        } else {
            holder.advantageView.setVisibility(View.GONE);
        }
        // 星级评定
        RattingUtil.drawStarLevel(holder.ratingBar, vo.getStarRating());

        hideLeaveViewTime(holder, vo.getValidEndTime());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result from the proxy stops the click. Otherwise the position given to
                // fillViewContent is reported.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/CollectResumeListAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };
        // The listener goes on the inner frame, not on itemView, so only touches inside the frame
        // count as clicks.
        holder.itemFrame.setOnClickListener(onClickListener);
    }

    @Override
    public ResumeViewHolder newViewHolder(View convertView) {
        return new ResumeViewHolder(convertView);
    }

    /**
     * Holds every view a resume card binds, all found once when the holder is created.
     */
    static class ResumeViewHolder extends RecyclerView.ViewHolder {
        QMUIFrameLayout itemFrame;
        QMUIRadiusImageView2 iconView;
        QMUIAlphaTextView sexView;
        TextView nameView;
        TextView safetyIndexView;
        TextView drivingExperienceView;
        View               freeDivider;
        QMUILinearLayout   freeLayout;
        QMUILinearLayout   chargeLayout;
        TextView educationView;
        TextView ageView;
        TextView driverTypeView;
        TextView intentionCityView;
        TextView intentionCarModeView;
        TextView advantageView;
        ShapeBlurView educationBlurView;
        RelativeLayout educationLayout;
        AndRatingBar ratingBar;
        LinearLayout leaveViewTimeLayout;
        TextView leaveViewTimeView;
        LinearLayout intentionCityLayout;
        LinearLayout intentionCarModeLayout;

        public ResumeViewHolder(View itemView) {
            super(itemView);
            itemFrame = itemView.findViewById(R.id.fltItemView);
            iconView = itemView.findViewById(R.id.imvPersonIcon);
            sexView = itemView.findViewById(R.id.tvSex);
            nameView = itemView.findViewById(R.id.tvPersonName);
            safetyIndexView = itemView.findViewById(R.id.tvDriverSafetyIndex);
            drivingExperienceView = itemView.findViewById(R.id.tvDrivingExperience);
            freeDivider = itemView.findViewById(R.id.viewFreeDivider);
            freeLayout = itemView.findViewById(R.id.lltFree);
            chargeLayout = itemView.findViewById(R.id.lltCharge);
            educationView = itemView.findViewById(R.id.tvEducationalLevel);
            ageView = itemView.findViewById(R.id.tvAge);
            driverTypeView = itemView.findViewById(R.id.tvDriverType);
            intentionCityView = itemView.findViewById(R.id.tvIntentionCity);
            intentionCarModeView = itemView.findViewById(R.id.tvIntentionCarMode);
            advantageView = itemView.findViewById(R.id.tvAdvantage);
            educationBlurView = itemView.findViewById(R.id.blurEducation);
            educationLayout = itemView.findViewById(R.id.rltEducation);
            ratingBar = itemView.findViewById(R.id.rbStarLevel);
            leaveViewTimeLayout = itemView.findViewById(R.id.lltLeaveViewTime);
            leaveViewTimeView = itemView.findViewById(R.id.tvLeaveViewTime);
            intentionCityLayout = itemView.findViewById(R.id.lltIntentionCity);
            intentionCarModeLayout = itemView.findViewById(R.id.lltIntentionCarMode);
        }
    }
}
