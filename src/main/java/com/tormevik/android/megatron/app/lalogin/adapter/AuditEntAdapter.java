/*
 * Binds enterprise audit records into list rows built from laaudit_ent_item via the EasyAdapter
 * base, which calls newViewHolder to collect a row's views and fillViewContent to fill them. Each
 * row shows the enterprise name and logo and a status line. The status line is chosen from the
 * record's entType and, for claims, from its audit status. A badge icon is drawn to the right of
 * the name, and it depends only on whether the audit status is Pass.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntAuditVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AuditEntAdapter extends EasyAdapter<EntAuditVO, AuditEntAdapter.AuditEntViewHolder> {

    /**
     * Codes compared against EntAuditVO.getEntType(); any other value renders as an unknown
     * status.
     */
    private final int TYPE_APPLY=1;//申请合作
    private final int TYPE_CLAIM=2;//申请认领
    private final int TYPE_OPEN_ACCOUNT=3;//开户审核

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private  Context  context;
    public AuditEntAdapter(Context context) {
        super(context,R.layout.laaudit_ent_item);
        this.context=context;
        options = OptionsUtils.getDefaultEntOptions();
        imageLoader = ImageLoader.getInstance();
    }



    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set from
     * its intrinsic size first; the 5dp gap is converted to pixels for the current screen density.
     */
    private void  setNameDrawable(AuditEntViewHolder  viewHolder,int resourceId){
        // 把图片设置在text的右边
        Drawable drawable = context.getResources().getDrawable(resourceId);
        // 按图片的宽高设置边界
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        viewHolder.nameView.setCompoundDrawables(null, null,
                drawable, null);
        viewHolder.nameView.setCompoundDrawablePadding(DensityUtils.dip2px(context,5f));
    }

    @Override
    public void fillViewContent(EntAuditVO data, AuditEntViewHolder viewHolder, int position) {

        viewHolder.nameView.setText(data.getEntName());//企业名字
        imageLoader.displayImage(data.getLogo(), viewHolder.logoView, options);//设置Logo

        // Looked up once and used twice: to split claim rows into refused and pending, and to pick
        // the name badge.
        AuditStatus auditStatus=AuditStatus.getEnumForId(data.getStatus());

        if (data.getEntType()==this.TYPE_APPLY){
            viewHolder.statusView.setText("申请合作中");
        }
        else if (data.getEntType()==this.TYPE_CLAIM){

            // Example: entType 2 with a Refuse status shows the red failure text; any other status
            // for type 2 shows the yellow pending text.
            if (auditStatus.getValue()==AuditStatus.Refuse.getValue()){
                viewHolder.statusView.setText("认领失败");
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red));
            }
            else
            {
                viewHolder.statusView.setText("申请认领中");
                viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
            }

        }
        else if (data.getEntType()==this.TYPE_OPEN_ACCOUNT){

            viewHolder.statusView.setText("开户审核中");
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else{
            viewHolder.statusView.setText("未知状态");
        }

        // Applies to every entType: only a Pass status gets the authenticated badge, all others
        // the unauthenticated one.
        if (auditStatus.getValue()==AuditStatus.Pass.getValue()){
            setNameDrawable(viewHolder,R.drawable.icon_team_ent_authentication);
        }
        else{
            setNameDrawable(viewHolder,R.drawable.icon_team_unauthentication);
        }
    }

    @Override
    public AuditEntViewHolder newViewHolder(View convertView) {


        // Looks up the row's three views by id and keeps them in a holder that fillViewContent
        // writes to.
        AuditEntViewHolder  viewHolder=new AuditEntViewHolder();
        viewHolder.nameView=(TextView)convertView.findViewById(R.id.tevEntName);//企业名字
        viewHolder.statusView=(TextView)convertView.findViewById(R.id.tevStatute);//企业审核状态
        viewHolder.logoView=(RoundImageView) convertView.findViewById(R.id.img);//企业Logo
        return viewHolder;
    }

    /**
     * ViewHolder实体
     *
     */
    class AuditEntViewHolder{
        TextView statusView;//企业审核状态
        RoundImageView logoView;//企业Logo
        TextView nameView;//企业名字
    }
}
