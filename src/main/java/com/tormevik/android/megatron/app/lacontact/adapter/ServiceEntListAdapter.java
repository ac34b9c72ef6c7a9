/*
 * Lists service companies with optional letter headers, a company name, and a contact line that
 * shows only the linkman and phone that are present. Adapter position 0 holds no data here: every
 * lookup subtracts one, so adapter position n binds list index n-1. With showGroup on, each row's
 * header letter is the uppercased first char of its pinyin. firstLetterPositions caches, per
 * letter, the list index that shows the header, and the cache lasts until clearFirstPYMap empties
 * it.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceEntListVo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

/**
 * 服务企业list Adapter
 */
public class ServiceEntListAdapter extends CustomAdapter<ServiceEntListVo, ServiceEntListAdapter.ServiceEntListViewHolder> {
    /**
     * When false, every header is hidden and no letter positions are computed.
     */
    private boolean showGroup;
    /**
     * Maps a letter to the list index of the row that shows its header. It is filled lazily during
     * binding, so its entries match the data list only while that list keeps the same contents and
     * order.
     */
    private HashMap<String, Integer> firstLetterPositions = new HashMap<>();
    /**
     * Holds the letter of the row being bound and is overwritten on every bind.
     */
    private String firstLetter;

    public ServiceEntListAdapter(Context context) {
        super(context, R.layout.adapter_service_ent);
    }

    public void clearFirstPYMap() {
        firstLetterPositions.clear();
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    @Override
    public ServiceEntListViewHolder createViewHolder(View itemView) {
        return new ServiceEntListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceEntListViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // Example: the row at adapter position 3 binds list item 2.
        int posInList = adapterPosition - 1;
        ServiceEntListVo data = getDataByPosition(posInList);

        if (showGroup) {
            firstLetter = String.valueOf(StringUtils.filterFtirstChar(data.getPinYin())).toUpperCase();
            // The earliest row in the list with a letter claims the header. Later rows with the same
            // letter hide theirs.
            if (!firstLetterPositions.containsKey(firstLetter)) {
                // The index is looked up once per letter, using the whole data list, this row's
                // index and the pinyin getter, and is then cached. Later binds for that letter
                // only read the cache, whichever row triggers them.
                int firstPos = StringUtils.firstIndexOfInitial(getDataList(), posInList, firstLetter, ServiceEntListVo::getPinYin);
                firstLetterPositions.put(firstLetter, firstPos);
            }
            // Example: if A is cached as 0, list item 0 shows header A, while item 1, whose pinyin
            // also starts with A, hides it.
            if (firstLetterPositions.get(firstLetter) == posInList) {
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.groupView.setText(firstLetter);
            } else {
                holder.groupLayout.setVisibility(View.GONE);
            }
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }

        holder.entNameView.setText(data.getServiceName());
        if (StringUtils.isNotEmpty(data.getLinkman())) {
            holder.nameView.setText(data.getLinkman());
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(data.getPhone())) {
            holder.phoneView.setText(data.getPhone());
            holder.phoneView.setVisibility(View.VISIBLE);
        } else {
            holder.phoneView.setVisibility(View.GONE);
        }

        // This check reads the visibility set by the two blocks above, so it must stay after them.
        // The contact block is hidden only when both the linkman and the phone are gone.
        if (holder.nameView.getVisibility() != View.VISIBLE && holder.phoneView.getVisibility() != View.VISIBLE) {
            holder.personInfoLayout.setVisibility(View.GONE);
        } else {
            holder.personInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    static class ServiceEntListViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout groupLayout;
        private TextView groupView;

        private RoundedImageView entLogo;
        private TextView entNameView;

        private LinearLayout personInfoLayout;
        private TextView nameView;
        private TextView phoneView;

        public ServiceEntListViewHolder(@NonNull View itemView) {
            super(itemView);

            groupLayout = itemView.findViewById(R.id.lltGroup);
            groupView = itemView.findViewById(R.id.tvGroup);

            entLogo = itemView.findViewById(R.id.imvEntLogo);
            entNameView = itemView.findViewById(R.id.tvEntName);

            personInfoLayout = itemView.findViewById(R.id.lltPersonInfo);
            nameView = itemView.findViewById(R.id.tvName);
            phoneView = itemView.findViewById(R.id.tvMobile);
        }
    }
}
