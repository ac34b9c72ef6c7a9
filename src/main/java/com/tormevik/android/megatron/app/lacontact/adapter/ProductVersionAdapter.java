/*
 * Lists product versions (ProductVersionInfo) in a RecyclerView through CustomAdapter, with a
 * logo, name, description, version name and upgrade button on each row. The first row hides its
 * top divider. A tap on the upgrade button goes to the onItemViewClickListener inherited from
 * CustomAdapter, along with the button and the row position.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 产品版本Adapter
 *
 */
public class ProductVersionAdapter extends CustomAdapter<ProductVersionInfo, ProductVersionAdapter.ProductVersionViewHolder> {

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public ProductVersionAdapter(Context context) {
        super(context, R.layout.adapter_more_product_version);
        this.context = context;
    }

    /**
     * The view's tag holds the raw URL last requested for it. Rebinding the same product therefore
     * skips displayImage, while a recycled view that showed another URL reloads. An empty or
     * missing tag always starts a load, and that check also keeps equals from being called on
     * null. The resized URL from OSSImageUrlUtil is what gets loaded; the tag keeps the unresized
     * one.
     */
    private void loadLogo(String url,ImageView imageView){
        String oldUrl = (String) imageView.getTag();
        if (StringUtils.isEmpty(oldUrl) || !oldUrl.equals(url)) {
            imageView.setTag(url);
            ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(url),imageView, OptionsUtils.getDefaultAppOptions());
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param convertView 复用的View
     */
    @Override
    public ProductVersionViewHolder createViewHolder(View convertView) {
        return new ProductVersionViewHolder(convertView);
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder 可复用的ViewHolder
     * @param position 列表位置
     */
    @Override
    public void onBindViewHolder(ProductVersionViewHolder holder, int position) {
        // Read once and used for both the data lookup and the click callback.
        final int adapterPosition = holder.getAdapterPosition();
        ProductVersionInfo productInfo = getDataList().get(adapterPosition);

        // Only position 0 hides the divider. Every other row shows it, which also restores it on a
        // view recycled from the first row.
        if(adapterPosition == 0)
            holder.topDivider.setVisibility(View.GONE);
        else
            holder.topDivider.setVisibility(View.VISIBLE);

        holder.nameView.setText(productInfo.getProductName());
        loadLogo(productInfo.getProductLogo(),holder.logoView);
        holder.remarksView.setText(productInfo.getProductDescribe());
        holder.versionView.setText(productInfo.getVersionName());
        // The callback receives the position as it was when the row was bound.
        holder.upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,adapterPosition);
                }
            }
        });
    }

    class ProductVersionViewHolder extends RecyclerView.ViewHolder{

        private View topDivider;
        private ImageView logoView;
        private TextView nameView;
        private TextView remarksView;
        private TextView versionView;
        private Button upgradeButton;

        /**
         * 创建ViewHolder时需要的rootView
         *
         * @param rootView 视图
         */
        public ProductVersionViewHolder(View rootView) {
            super(rootView);

            topDivider = rootView.findViewById(R.id.viewTopDivider);
            logoView = rootView.findViewById(R.id.imvProductLogo);
            nameView = rootView.findViewById(R.id.tvProductName);
            remarksView = rootView.findViewById(R.id.tvProductRemarks);
            versionView = rootView.findViewById(R.id.tvProductVersion);
            upgradeButton = rootView.findViewById(R.id.btnUpgrade);
        }
    }
}
