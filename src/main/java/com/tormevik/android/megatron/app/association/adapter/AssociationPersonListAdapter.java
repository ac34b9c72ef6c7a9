/*
 * Binds each person row of a list: an avatar loaded through Glide with a default person drawable
 * on error, the name, the phone number formatted by StringUtils, and a summary of the
 * organisations the person has joined. onBindViewHolder turns the holder's binding position into a
 * data index one lower and reads the record through getDataByPosition. It fills the views and
 * hands clicks on to the listener held by CustomAdapter, using that same index. The join summary
 * text depends on PreferUtils.isSupervisoryOrganization(), so it reads differently for the two
 * kinds of current user.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonListVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

public class AssociationPersonListAdapter extends CustomAdapter<AssociationPersonListVO, AssociationPersonListAdapter.PersonViewHolder> {

    /**
     * 构造一个基础的局部刷新Adpater
     *
     * @param context 与之关联到的Context
     */
    public AssociationPersonListAdapter(Context context) {
        super(context, R.layout.adapter_association_person_list);
    }

    @Override
    public PersonViewHolder createViewHolder(View itemView) {
        return new PersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {
        // Binding position 1 maps to data index 0, so adapter position 0 is not a data row. The
        // index is computed once here and captured by the click listener below, which reports the
        // bind-time value.
        int realPosition = holder.getBindingAdapterPosition()-1;
        AssociationPersonListVO item = getDataByPosition(realPosition);
        Glide.with(context).load(item.getIcon()).error(R.drawable.icon_default_primary_person).into(holder.icon);
        holder.name.setText(item.getName());
        holder.phone.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPhone()));
        bindJoinInfo(item.getJoinList(), holder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // A new listener is built on every bind, so each listener creates its own proxy
                // lazily on its first click.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationPersonListAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click stops here and the outer listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if(onItemViewClickListener != null){
                    //点击回调给外部判断（position为index序号，从0开始）
                    onItemViewClickListener.onItemViewClick(v, realPosition);
                }

            }
        });
    }

    /**
     * Every branch sets both entName and entNum visibility, because a recycled holder would
     * otherwise keep the previous row's text and visibility. With three joined entries and a
     * supervisory user, entNum reads "3家企业" and entName shows the first entry's name. With exactly
     * one entry, entNum is hidden. A null or empty list shows "暂无入职企业" for supervisory users and
     * blank text for everyone else.
     */
    private void bindJoinInfo(List<AssociationJoinEntVO> joinList, PersonViewHolder holder){
        if (ListUtil.isNotNullList(joinList)){
            int joinSize = joinList.size();
            if (joinSize>1){
                holder.entNum.setVisibility(View.VISIBLE);
                if(PreferUtils.isSupervisoryOrganization()){
                    holder.entNum.setText(String.format(Locale.getDefault(),"%d家企业", joinSize));
                } else {
                    holder.entNum.setText(String.format(Locale.getDefault(),"%d家监管机构", joinSize));
                }
            }else {
                holder.entNum.setVisibility(View.GONE);
            }
            holder.entName.setText(joinList.get(0).getName());
        }else {
            if (PreferUtils.isSupervisoryOrganization()){
                holder.entName.setText("暂无入职企业");
            }else {
                holder.entName.setText(null);
            }
            holder.entNum.setVisibility(View.GONE);
        }
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView name;
        TextView phone;
        TextView entName;
        TextView entNum;

        PersonViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imvIcon);
            name = itemView.findViewById(R.id.tvName);
            phone = itemView.findViewById(R.id.tvPhone);
            entName = itemView.findViewById(R.id.tvEntName);
            entNum = itemView.findViewById(R.id.tvEntNum);
        }
    }
}
