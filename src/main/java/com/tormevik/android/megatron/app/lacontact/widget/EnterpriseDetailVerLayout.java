/*
 * Lays out one inflated title/content row per map entry in a vertical stack. setData rebuilds the
 * rows in the map's iteration order and bindEntry fills each one, showing the value as an image
 * loaded by ImageLoader when the key contains Logo and as plain text otherwise.
 */
package com.tormevik.android.megatron.app.lacontact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class EnterpriseDetailVerLayout extends LinearLayout {
    public EnterpriseDetailVerLayout(Context context) {
        this(context, null);
    }

    public EnterpriseDetailVerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterpriseDetailVerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    private void bindEntry(View v , Map.Entry<String, String> entry){
        String key = entry.getKey();
        String content = entry.getValue();
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        CircleImageView ivmAvator = (CircleImageView) v.findViewById(R.id.ivmAvator);
        tvTitle.setText(key);
        // The check is a case-sensitive substring test: a key such as Company Logo loads content
        // as an image URI, and tvContent keeps its layout default.
        if(key.contains("Logo")){
            ivmAvator.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(content, ivmAvator, OptionsUtils.getDefaultEntOptions());
        }else{
            ivmAvator.setVisibility(GONE);
            tvContent.setText(content);
        }
    }

    public void setData(Map<String,String> data){
        // An empty map returns before removeAllViews, so rows from an earlier call stay on screen;
        // a null map throws.
        if(data.isEmpty()){
            return;
        }
        removeAllViews();
        for(Map.Entry<String,String> entry : data.entrySet()) {
            // Inflating with attachToRoot false gives the row this layout's parameters; addView
            // then attaches it.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.enterprise_detail_ver_layout, this, false);
            addView(v);
            bindEntry(v, entry);
        }
    }
}
