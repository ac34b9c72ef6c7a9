/*
 * Binds friend-request rows. Each row shows a name, an enterprise logo or a person avatar, a
 * mobile number for people or an audit-status icon for enterprises, and an optional agree button.
 * When group display is on, fillViewContent records in firstPYMap the first position bound for
 * each uppercase initial taken from the pinyin, and shows the letter header only on that row. A
 * click on the agree button passes through ClickMethodProxy first, then reaches the registered
 * OnAgreeClickListener with the row's info and whether it is a person. showGroup and haveButton
 * default to false, so headers and buttons stay hidden until their setters are called.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

/**
 * 新的朋友适配器
 *
 */
public class NewFriendAdapter extends EasyAdapter<NewFriendInfo, NewFriendAdapter.NewFriendViewHolder>{

    /**
     * Maps an uppercase initial to the position of the row that shows its header. Entries persist
     * across binds until clearFirstPYMap is called, so the caller should clear the map before
     * reloading or reordering the list.
     */
    private HashMap<String, Integer> firstPYMap = new HashMap<String, Integer>();//用于存储每个首拼音字母的位置
    /**
     * A scratch value for the row being bound; it is overwritten on every fillViewContent call
     * while grouping is on.
     */
    private String firstLetter;//保存当前项的首字母
    private boolean haveButton;//设置是否显示右方添加按钮
    private boolean showGroup;
    private OnAgreeClickListener onAgreeClickListener;// 添加同意按钮的监听

    public NewFriendAdapter(Context context) {
        super(context, R.layout.item_new_friend);
    }

    /** Shows the caller's list, so rows added to it appear after notifyDataSetChanged. */
    public NewFriendAdapter(Context context, List<NewFriendInfo> dataList) {
        super(context, R.layout.item_new_friend, dataList);
    }

    /**
     * 清空首拼音字典缓存数据
     */
    public void clearFirstPYMap(){
        firstPYMap.clear();
    }

    @Override
    public NewFriendViewHolder newViewHolder(View view) {
        return new NewFriendViewHolder(view);
    }

    @Override
    public void fillViewContent(final NewFriendInfo info, NewFriendViewHolder viewHolder, final int position) {

        if(showGroup){
            // Uppercases the character that StringUtils.filterFtirstChar returns for the pinyin,
            // so lowercase and uppercase initials share one header key.
            firstLetter = String.valueOf(StringUtils.filterFtirstChar(info.getPinYin())).toUpperCase();

            // Only the first bind of a letter stores a position. For initials A, A, B at positions
            // 0, 1 and 2, the map ends as A->0 and B->2.
            if (!firstPYMap.containsKey(firstLetter)){
                firstPYMap.put(firstLetter, position);
            }
            // The Integer unboxes here, so the comparison is by value. Rows 0 and 2 from the
            // example above show headers, and row 1 hides its header, which also removes a header
            // left on a recycled view.
            if (firstPYMap.get(firstLetter) == position){
                viewHolder.groupLayout.setVisibility(View.VISIBLE);
                viewHolder.groupTitle.setText(firstLetter);
            }else{
                viewHolder.groupLayout.setVisibility(View.GONE);
            }
        }else{
            // Set explicitly because the view may be recycled from a row that showed a header.
            viewHolder.groupLayout.setVisibility(View.GONE);
        }

        //设置企业、个人名字
        viewHolder.nameText.setText(info.getName());

        //根据企业、个人显示使用不同的头像
        if (info.isIsEnt()) {
            // Exactly one of the two image views is visible per row. The logo URL loads into the
            // enterprise view with rectangular options, or into the person view with person
            // options.
            viewHolder.personIcon.setVisibility(View.GONE);
            viewHolder.entIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(info.getLogo(), viewHolder.entIcon, OptionsUtils.getDefaultEntRectOptions());
        } else {
            viewHolder.personIcon.setVisibility(View.VISIBLE);
            viewHolder.entIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(info.getLogo(), viewHolder.personIcon, OptionsUtils.getDefaultPersonOptions());
        }

        //设置企业是否认证
        if(info.getAuditStatus() == AuditStatus.Pass.getValue()){
            // The audit icon is chosen for every row, but the branch below shows it only for
            // enterprises.
            viewHolder.entAuthIcon.setBackgroundResource(R.drawable.icon_team_ent_authentication);
        }else{
            viewHolder.entAuthIcon.setBackgroundResource(R.drawable.icon_team_unauthentication);
        }

        //当朋友为企业时，隐藏手机号，显示认证图标
        if (info.isIsEnt()) {
            // Enterprises show no mobile number; people show theirs and hide the audit icon.
            viewHolder.mobileText.setVisibility(View.GONE);
            viewHolder.entAuthIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mobileText.setText(info.getMobile());
            viewHolder.mobileText.setVisibility(View.VISIBLE);
            viewHolder.entAuthIcon.setVisibility(View.GONE);
        }

        //是否显示“同意”按钮
        viewHolder.agreeButton.setVisibility(haveButton ? View.VISIBLE : View.GONE);
        //给“同意”按钮设置监听
        viewHolder.agreeButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then reused by this listener. A new listener, and so
            // a new proxy, is made each time the row is bound.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/NewFriendAdapter$1", "onClick", new Object[]{view});
                // When the proxy returns true, the click stops here and the agree listener is not
                // called.
                if(clickProxy.onClickProxy(param)){
                    return;
                }

                // The callback receives the info captured when this row was bound, and isPerson is
                // the inverse of isIsEnt.
                boolean isPerson = !info.isIsEnt();
                if (onAgreeClickListener != null) {
                    onAgreeClickListener.onClick(info, isPerson);// 调用callback方法
                }
            }
        });
    }

    //获取onAgreeClickListener添加的监听对象
    public OnAgreeClickListener getOnAgreeClickListener() {
        return onAgreeClickListener;
    }

    //设置添加是否有按钮的标志字段
    public void setHaveButtonTy(boolean haveButtonTy) {
        // Read on every bind, so a change takes effect for a row only after it is bound again.
        this.haveButton = haveButtonTy;
    }

    //监听“同意”按钮的接口
    public interface OnAgreeClickListener {
        void onClick(NewFriendInfo newFriendInfo, boolean isPerson);
    }

    //设置onAgreeClickListener添加的监听对象
    public void setOnAgreeClickListener(OnAgreeClickListener onAgreeClickListener) {
        this.onAgreeClickListener = onAgreeClickListener;
    }

    public void setShowGroup(boolean showGroup) {
        // Also read on every bind. Turning it off hides the header of each bound row but leaves
        // firstPYMap as it was.
        this.showGroup = showGroup;
    }

    //新朋友适配器的视图持有类
    class NewFriendViewHolder {

        public View itemView;
        public LinearLayout groupLayout;
        public TextView groupTitle;
        public RoundImageView personIcon;
        public RoundedImageView entIcon;
        public TextView nameText;
        public TextView mobileText;
        public ImageView entAuthIcon;
        public Button agreeButton;

        /**
         * Looks up each child view once per inflated row, so fillViewContent works with the stored
         * references instead of searching the view on each bind.
         */
        public NewFriendViewHolder(View itemView) {
            this.itemView = itemView;
            groupTitle = itemView.findViewById(R.id.group_tev);
            groupLayout = itemView.findViewById(R.id.group_llt);
            personIcon = itemView.findViewById(R.id.imvPersonIcon);
            entIcon = itemView.findViewById(R.id.imvEntIcon);
            nameText = itemView.findViewById(R.id.tvName);
            mobileText = itemView.findViewById(R.id.tvMobile);
            entAuthIcon = itemView.findViewById(R.id.imvEntAuthentication);
            agreeButton = itemView.findViewById(R.id.btnAgree);
        }
    }
}
