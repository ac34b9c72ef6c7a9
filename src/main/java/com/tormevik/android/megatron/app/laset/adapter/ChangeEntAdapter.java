/*
 * Binds the enterprises the user can switch to and highlights the one whose id matches the current
 * enterprise id stored in PreferUtils. Tapping another enterprise makes its first account the
 * current account on that item, then hands the item to OnChangedEntAccountListener. Tapping the
 * current enterprise does nothing. The stored id is read again on every bind and every click, so
 * the highlight follows it once rows are rebound.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.info.EntAccountVo;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 切换企业 adapter
 */
public class ChangeEntAdapter extends CustomAdapter<EntShortInfoVo,ChangeEntAdapter.ChangeEntViewHolder> {

    /**
     * 切换账户监听
     */
    public interface OnChangedEntAccountListener{
        void onChangeEntAccount(EntShortInfoVo entInfo);
    }

    /**
     * 单击事件监听
     */
    private OnChangedEntAccountListener accountListener;

    public void setOnChangedEntAccountListener(OnChangedEntAccountListener listener){
        this.accountListener = listener;
    }

    public ChangeEntAdapter(Context mContext) {
        super(mContext, R.layout.adapter_change_ent);
    }

    @Override
    public ChangeEntViewHolder createViewHolder(View view) {
        return new ChangeEntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeEntViewHolder holder, int position) {
        // Read from the holder; this entInfo is the item captured and changed by the click
        // listener below.
        int p = holder.getAdapterPosition();
        final EntShortInfoVo entInfo = getDataByPosition(p);

        // 当前登录的企业使用选中背景
       if(StringUtils.isEmptyByString(PreferUtils.getEntId()).equals(entInfo.getEntId())){
            holder.itemView.setBackgroundResource(R.drawable.bg_26f66e2c_solid_f66e2c_stroke_radius_4dp);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.bg_ccf9fafd_radius_4dp);
        }

        // Loads the logo through the shared image loader using the default enterprise display
        // options.
        ImageLoader.getInstance().displayImage(entInfo.getImgPath(), holder.logoImage, OptionsUtils.getDefaultEntOptions());
        holder.nameText.setText(entInfo.getName());
        holder.typeText.setText(entInfo.getEntTypeName());

        // The number line is shown, with its label prefix, only when the item has a non-empty
        // number.
        if(StringUtils.isNotEmpty(entInfo.getYmNumber())){
            holder.platformNumberText.setVisibility(View.VISIBLE);
            holder.platformNumberText.setText(String.format("链程号：%s",entInfo.getYmNumber()));
        }else{
            holder.platformNumberText.setVisibility(View.GONE);
        }

        // The status is mapped to an enum first; only AuditStatus.Pass shows the approval icon.
        if(AuditStatus.getEnumForId(entInfo.getAuditStatus()) == AuditStatus.Pass){
            holder.approveImage.setVisibility(View.VISIBLE);
        }else{
            holder.approveImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/adapter/ChangeEntAdapter$1", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(mhp)){
                    return;
                }

                // Re-selecting the current enterprise returns early, so no account id is set and
                // no listener is called.
                if(StringUtils.isEmptyByString(PreferUtils.getEntId()).equals(entInfo.getEntId())){
                    return;
                }

                //取所选企业的第一个账号id作为当前账号id
                 List<EntAccountVo> entAccountVoList = entInfo.getEntAccountVoList();// 选中的
                // Only a non-empty account list sets the id; otherwise the item keeps its existing
                // currentEntAccountId and is still passed on.
                if(entAccountVoList != null && entAccountVoList.size()>0){
                    EntAccountVo currentEnt = entAccountVoList.get(0);
                    // Changes the list item itself, so the chosen account id stays in the
                    // adapter's data after the click.
                    entInfo.setCurrentEntAccountId(currentEnt.getEntAccountId());
                }

                if (accountListener != null) {
                    accountListener.onChangeEntAccount(entInfo);
                }
            }
        });
    }

    static  class ChangeEntViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        ImageView logoImage;
        ImageView approveImage;
        TextView nameText;
        TextView typeText;
        TextView platformNumberText;

        public ChangeEntViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up directly on itemView; the other fields use the helper below, which does
            // the same lookup.
            contentLayout = itemView.findViewById(R.id.lltContentView);
            logoImage = findViewById(R.id.imvEntLogo);
            approveImage = findViewById(R.id.imvEntApprove);
            nameText = findViewById(R.id.tvEntName);
            typeText = findViewById(R.id.tvEntType);
            platformNumberText = findViewById(R.id.tvYunMaiCode);
        }
        public final <T extends View> T findViewById(int id) {
            return this.itemView.findViewById(id);
        }
    }
}
