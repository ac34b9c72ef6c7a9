/*
 * Lists product versions (ProductVersionVO) in a RecyclerView through CustomAdapter and adds one
 * extra row after them for a customised offer. Each normal row shows a logo, version name, price
 * and discount tag, plus either the current-version markers or an open button. The open button
 * appears only after setHaveOPenAuthority grants permission. The extra row shows a contact text
 * whose phone number is a link that opens the dialer. All rows share one layout and switch between
 * its normal and customisation sections.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 产品版本Adapter
 *
 */
public class ProductVersionUpgradeAdapter extends CustomAdapter<ProductVersionVO, ProductVersionUpgradeAdapter.ViewHolder> {

    /**
     * Defaults to false, so open buttons stay hidden until setHaveOPenAuthority(true) is called.
     */
    private boolean haveOpenAuthority;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public ProductVersionUpgradeAdapter(Context context) {
        super(context, R.layout.adapter_product_version_upgrade);
    }

    /**
     * The tag keeps the last requested raw URL, so rebinding the same logo skips displayImage. An
     * empty tag or a different URL starts a load of the resized URL.
     */
    private void loadLogo(String url, ImageView logoView) {
        String oldUrl = (String) logoView.getTag();
        if (StringUtils.isEmpty(oldUrl) || !oldUrl.equals(url)) {
            logoView.setTag(url);
            ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(url), logoView, OptionsUtils.getDefaultAppOptions());
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data count, for the customisation row at the end. With 3 versions the
        // count is 4, and position 3 is that row.
        return super.getItemCount()+1;
    }

    public void setHaveOPenAuthority(boolean haveOPenAuthority) {
        this.haveOpenAuthority = haveOPenAuthority;
    }

    /**
     * 创建ViewHolder
     *
     * @param convertView 复用的View
     */
    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder   ViewHolder
     * @param position 列表位置
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // A position equal to dataList.size() is the extra row. Every lower position maps to a
        // data item.
        if (dataList.size() == adapterPosition) {
            holder.normalLayout.setVisibility(View.GONE);
            holder.customizationLayout.setVisibility(View.VISIBLE);
            String textStr = "请联系我们，将有专业的项目经理与您洽谈。"+context.getResources().getString(R.string.customer_service_tel)+"（周一至周五 9：00-18：00）";
            SpannableString spannableString = new SpannableString(textStr);
            // The fixed prefix before the phone number is exactly 20 characters. The link
            // therefore starts at index 20 and ends where the office hours begin, so it covers
            // customer_service_tel whatever its length. Changing the prefix moves the link off the number.
            spannableString.setSpan(new VersionCustomerServiceSpan(),20,textStr.indexOf("（周一"),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.customizationDescView.setText(spannableString);

            // LinkMovementMethod passes taps on the text to the ClickableSpan. Without it the
            // number is styled but cannot be clicked.
            holder.customizationDescView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.customizationLayout.setVisibility(View.GONE);

            ProductVersionVO productVersionVO = dataList.get(adapterPosition);
            loadLogo(productVersionVO.getLogo(), holder.logoView);
            holder.versionNameView.setText(productVersionVO.getVersionName());
            // The price text is a yuan sign, then the amount formatted by
            // DoubleUtil.moneyToDisplayText, a slash, and the version's suffix.
            holder.priceView.setText("￥"+DoubleUtil.moneyToDisplayText(productVersionVO.getVersionPrice()) +"/"+productVersionVO.getVersionProceSuffix());

            // An isOpen value of 1 shows the opened label and the current icon and hides the
            // button. Any other value hides both markers and shows the button only when open
            // authority was granted.
            if (productVersionVO.getIsOpen() == 1) {//已开通
                holder.openView.setVisibility(View.VISIBLE);
                holder.currentIcon.setVisibility(View.VISIBLE);
                holder.openButton.setVisibility(View.GONE);
            } else {//未开通
                holder.openView.setVisibility(View.GONE);
                holder.currentIcon.setVisibility(View.GONE);
                if (haveOpenAuthority) {
                    holder.openButton.setVisibility(View.VISIBLE);
                } else {
                    holder.openButton.setVisibility(View.GONE);
                }
            }

            // Only a discount value of 1 shows the discount tag. Any other value hides it.
            if (productVersionVO.getDiscount() == 1) {//允许折扣
                holder.discountView.setVisibility(View.VISIBLE);
            } else {
                holder.discountView.setVisibility(View.GONE);
            }

            // The listener is set only on normal rows. It reports the button view and the position
            // from when the row was bound.
            holder.openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, adapterPosition);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView currentIcon;//当前标识
        private ImageView logoView;
        private TextView versionNameView;
        private TextView priceView;
        private TextView discountView;
        private TextView openView;
        private Button openButton;
        private RelativeLayout normalLayout;
        private TextView customizationDescView;
        private LinearLayout customizationLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            currentIcon = itemView.findViewById(R.id.imvCurrent);
            logoView = itemView.findViewById(R.id.imvVersionLogo);
            versionNameView = itemView.findViewById(R.id.tvVersionName);
            priceView = itemView.findViewById(R.id.tvVersionPrice);
            discountView = itemView.findViewById(R.id.tvDiscount);
            openView = itemView.findViewById(R.id.tvOpen);
            openButton = itemView.findViewById(R.id.btnOpen);
            normalLayout = itemView.findViewById(R.id.rltNormalVersion);
            customizationDescView = itemView.findViewById(R.id.tvCustomizationDescribe);
            customizationLayout = itemView.findViewById(R.id.lltCustomizationVersion);
        }
    }

    /**
     * Gives the phone number its look and its action. A tap calls SystemTool.goToDialingInterface
     * with customer_service_tel, and the text is drawn in colorPrimary, underlined and without
     * shadow.
     */
    private class VersionCustomerServiceSpan extends ClickableSpan{

        @Override
        public void onClick(@NonNull View widget) {
            SystemTool.goToDialingInterface(context,context.getResources().getString(R.string.customer_service_tel));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}
