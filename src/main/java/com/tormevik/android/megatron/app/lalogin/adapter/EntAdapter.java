/*
 * RecyclerView adapter for the enterprise choice list. It does not own its data: setDataList
 * stores the caller's list reference, so the caller changes that list and calls
 * notifyDataSetChanged. Each row shows a logo and name. Enterprises in the NORMAL account state
 * get a login button that reports the row position through OnItemViewClickListener, while any
 * other state shows a state text instead and has no click handler. The first row also shows a top
 * spacer.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AccountState;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择企业adapter
 *
 */
public class EntAdapter extends RecyclerView.Adapter<EntAdapter.EntViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<EntShortInfoVo> dataList;
    private OnItemViewClickListener itemClickListener;

    public EntAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Zero until setDataList is called with a non-null list, so an unattached adapter renders
        // no rows.
        return dataList != null ? dataList.size() : 0;
    }

    public void setDataList(List<EntShortInfoVo> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(EntViewHolder holder, final int position) {
        // Position captured at bind time; the button's listener reports this value, so the
        // receiver looks the item up in the same list.
        final int realPos = holder.getAdapterPosition();

        final EntShortInfoVo entShortInfoVo = dataList.get(realPos);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(entShortInfoVo.getImgPath(), holder.logoImage, OptionsUtils.getDefaultEntOptions());

        holder.nameText.setText(entShortInfoVo.getName());

        if (entShortInfoVo.getAccountState() == AccountState.NORMAL.getVal()){
            holder.logOffText.setVisibility(View.GONE);
            holder.loginButton.setVisibility(View.VISIBLE);
            // The listener is set again on every bind because holders are recycled between rows of
            // different states.
            holder.loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        // The null check lets rows render before a listener is registered; clicks
                        // then do nothing.
                        itemClickListener.onBtnChangeEnt(realPos);
                    }
                }
            });
        }else {
            // Only STOP and LOG_OFF set their own text; for any non-NORMAL state the label is
            // shown and the button hidden.
            if (entShortInfoVo.getAccountState() == AccountState.STOP.getVal()) {
                holder.logOffText.setText(AccountState.STOP.getStrVal());
            } else if (entShortInfoVo.getAccountState() == AccountState.LOG_OFF.getVal()) {
                holder.logOffText.setText(AccountState.LOG_OFF.getStrVal());
            }
            holder.logOffText.setVisibility(View.VISIBLE);
            holder.loginButton.setVisibility(View.GONE);
            // Cleared so a recycled holder cannot keep the click handler of a NORMAL row it showed
            // before.
            holder.loginButton.setOnClickListener(null);
        }


        // Uses the bind position: only row 0 shows the top spacer, and the spacer is hidden again
        // when the holder is reused further down.
        if(position == 0){
            holder.topEmptyView.setVisibility(View.VISIBLE);
        }else{
            holder.topEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public EntViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_choose_ent, parent, false);
        return new EntViewHolder(view);
    }

    class EntViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView logoImage;//企业logo
        private TextView nameText;//企业名称
        private TextView logOffText;//注销提示文本
        private Button loginButton;//企业登录按钮
        private View topEmptyView;//顶部空白View

        public EntViewHolder(View itemView) {
            super(itemView);
            logoImage = (CircleImageView) itemView.findViewById(R.id.imvImgPath);
            nameText = (TextView) itemView.findViewById(R.id.tvEntName);
            logOffText = (TextView) itemView.findViewById(R.id.tvLogOff);
            loginButton = (Button) itemView.findViewById(R.id.btnLoginEnt);
            topEmptyView = itemView.findViewById(R.id.viewTopEmpty);
        }
    }

    public interface OnItemViewClickListener{

        void onBtnChangeEnt(int position);

    }
}
