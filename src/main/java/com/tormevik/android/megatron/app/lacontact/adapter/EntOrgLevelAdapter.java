/*
 * Drives a RecyclerView directly, without the shared base adapters, over a list of organisation
 * levels given at construction. Each bind styles a row as either the final level (black text,
 * member count, no arrow) or an earlier level (yellow text, arrow, no count). It also sets padding
 * so the first and last rows sit in from the edges. Taps on a level's name are debounced and
 * passed to OnOrgLevelItemViewClickListener as the row position; with no listener set, taps are
 * ignored.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 组织机构层级列表适配器
 *
 */
public class EntOrgLevelAdapter extends RecyclerView.Adapter<EntOrgLevelAdapter.EntOrgLevelViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference and read at bind time, so the caller's edits to this list appear only
	 * after a notify call on this adapter.
	 */
	private List<EntOrganizeVo> items;
    private OnOrgLevelItemViewClickListener orgLevelListener;
    private long personNum;//  人数

    public EntOrgLevelAdapter(Context context, List<EntOrganizeVo> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }
    
    /**
     * While this listener is null, name taps are dropped after the debounce check.
     */
    public void setOnOrgLevelItemViewClickListener(OnOrgLevelItemViewClickListener listener) {
        this.orgLevelListener = listener;
    }

    /**
     * 设置人数
     *
     * @param personNum 人数
     */
    public void setPersonNum(long personNum) {
        this.personNum = personNum;
    }

    @Override
    public void onBindViewHolder(EntOrgLevelViewHolder holder, final int position) {
        // position indexes items directly; there is no header offset here.
        EntOrganizeVo dataInfo = items.get(position);
        holder.nameText.setText(dataInfo.getName());

        // The last row is the deepest level shown. For example, with three levels, position 2
        // shows its count as "(n)" and positions 0 and 1 show arrows.
        if (position == getItemCount() - 1) {
            holder.arrowImage.setVisibility(View.GONE);
            holder.numText.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_black));
            holder.numText.setText(String.format("(%s)", dataInfo.getPerNum()));
        } else {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }

        // 设置缩进
        if (position == 0) {
            holder.nameText.setPadding(DensityUtils.dip2px(context, 12f), 0, 0, 0);
            holder.numText.setPadding(0, 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            holder.nameText.setPadding(0, 0, 0, 0);
            holder.numText.setPadding(0, 0, DensityUtils.dip2px(context, 12f), 0);
        } else {
            holder.nameText.setPadding(0, 0, 0, 0);
            holder.numText.setPadding(0, 0, 0, 0);
        }

        // Only the name text is clickable; the listener reports the final position captured at
        // this bind.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖处理，重复点击时直接返回
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/EntOrgLevelAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (orgLevelListener != null) {
                    orgLevelListener.onOrgLevelNameClick(position);
                }
            }
        });
    }

    @Override
    public EntOrgLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView adds the view itself, while the parent
        // still supplies the layout params.
        return new EntOrgLevelViewHolder(inflater.inflate(R.layout.adapter_ent_org_level, parent, false));
    }

    /**
     * An inner, non-static holder that caches the name, count and arrow views.
     */
    class EntOrgLevelViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView numText;
        ImageView arrowImage;

        public EntOrgLevelViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            numText = (TextView) itemView.findViewById(R.id.tvNum);
            arrowImage = (ImageView) itemView.findViewById(R.id.imvRightArrow);
        }
    }

    /**
     * 每级组织机构的Item View的点击事件监听器
     *
     */
    public interface OnOrgLevelItemViewClickListener {
        /**
         * Org Level 文字被点击
         *
         * @param position 被点击的position
         */
        void onOrgLevelNameClick(int position);
    }

}
