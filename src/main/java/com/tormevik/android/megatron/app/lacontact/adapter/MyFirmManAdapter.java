/*
 * Binds company staff records (EntPersonnelVo) into recycled list rows showing avatar, name,
 * phone, an activation marker and a role badge, plus an optional pinyin letter header, checkbox,
 * delete icon and already-selected marker. Three boolean flags fixed by the constructors, and the
 * mode set through setMode, decide which optional parts appear. getView reuses rows through an
 * ItemViewHolder kept in each view's tag, and letterPositions caches, for each initial letter, the
 * row that carries its header. Clicks go out through OnItemViewClickListener and
 * OnImvDeleteClickListener; checkbox and row clicks flip the record's isChecked flag before
 * reporting it.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelMode;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.util.MyFirmManUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本企业员工Adapter
 *
 */
public class MyFirmManAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EntPersonnelVo> dataList;
    private LayoutInflater inflater;
    /**
     * Holder of the row being bound right now. getView assigns it before calling bindRoleInfo,
     * which reads it, so bindRoleInfo can only run inside getView after this is set.
     */
    ItemViewHolder viewHolder;
    private boolean showCheckbox = false;
    private boolean showGroup = false;
    private boolean showDelete = false;
    /**
     * Maps an upper-case initial letter to the position of the row that shows that letter's
     * header. Entries are added but never recomputed, so after dataList changes the caller must
     * call clearFirstPYMap before refreshing, or headers land on old positions.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    private String currentLetter;
    private OnItemViewClickListener onItemViewClickListener;
    private OnImvDeleteClickListener onImvDeleteClickListener;
    /**
     * Compared with EntPersonnelMode.SingleSelect's value in getView. It stays 0 until setMode is
     * called.
     */
    private int mode;

    public MyFirmManAdapter(Context context, ArrayList<EntPersonnelVo> listdata) {
        this.dataList = listdata;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MyFirmManAdapter(Context context, ArrayList<EntPersonnelVo> listdata, boolean isShowCheckbox, boolean isShowGroup) {
        this.dataList = listdata;
        this.context = context;
        this.showCheckbox = isShowCheckbox;
        this.showGroup = isShowGroup;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Runs the four-argument constructor first, then sets the delete-icon flag.
     */
    public MyFirmManAdapter(Context context, ArrayList<EntPersonnelVo> listdata, boolean isShowCheckbox, boolean isShowGroup, boolean isShowDelete) {
        this(context, listdata, isShowCheckbox, isShowGroup);
        this.showDelete = isShowDelete;
    }

    /**
     * 清除首字母的map记录
     */
    public void clearFirstPYMap() {
        letterPositions.clear();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public EntPersonnelVo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are looked up only once. Recycled rows reuse
        // the holder from their tag, so each visibility below is set in both branches; otherwise a
        // row would keep the previous record's state.
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.item_myfirm_linkman, null);
            viewHolder.avatarView = (RoundImageView) convertView.findViewById(R.id.imvPersonIcon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvPersonName);
            viewHolder.mobileView = (TextView) convertView.findViewById(R.id.tvPersonMobile);
            viewHolder.activateView = (TextView) convertView.findViewById(R.id.tvIsActivate);
            viewHolder.roleView = (TextView) convertView.findViewById(R.id.tvRole);
            viewHolder.manageTypeView = (ImageView) convertView.findViewById(R.id.imvManageType);
            viewHolder.groupLayout = (LinearLayout) convertView.findViewById(R.id.group_llt);
            viewHolder.groupLetterView = (TextView) convertView.findViewById(R.id.group_tev);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSelectMan);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.imvDelete);
            viewHolder.selectedView = (TextView) convertView.findViewById(R.id.tvIsSelected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        final EntPersonnelVo personnel = dataList.get(position);
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(personnel.getPersonLogo()), viewHolder.avatarView, OptionsUtils.getDefaultPersonOptions());
        viewHolder.nameView.setText(StringUtils.isEmptyByString(personnel.getPersonName()));
        viewHolder.nameView.requestLayout();
        viewHolder.mobileView.setText(StringUtils.isEmptyByString(personnel.getPersonPhone()));

        if (personnel.isActivate()) // 是否激活
        {
            // Inactive staff show the activation marker, and active staff hide it.
            viewHolder.activateView.setVisibility(View.GONE);
        } else {
            viewHolder.activateView.setVisibility(View.VISIBLE);
        }

        bindRoleInfo(personnel);

        if (showGroup) {
            // The header goes to the earliest position in dataList for a letter. Each letter gets
            // a single header, so grouping reads correctly only when dataList is sorted by pinyin.
            currentLetter = String.valueOf(StringUtils.filterFtirstChar(personnel.getPinYin())).toUpperCase();
            // A cached letter shows its header only on the stored row. If Z was stored as position
            // 7, position 7 shows the Z header and position 8, also a Z name, hides it.
            if (letterPositions.containsKey(currentLetter)) {
                if (letterPositions.get(currentLetter) == position) {
                    viewHolder.groupLayout.setVisibility(View.VISIBLE);
                    viewHolder.groupLetterView.setText(currentLetter);
                } else {
                    viewHolder.groupLayout.setVisibility(View.GONE);
                }
            } else {
                // The first time a letter is seen, firstIndexOfInitial gets the list, this
                // position, the letter and the pinyin getter. Its result is cached, and this row
                // shows the header only when that result equals its own position.
                int firstPosition = StringUtils.firstIndexOfInitial(dataList, position, currentLetter, EntPersonnelVo::getPinYin);
                letterPositions.put(currentLetter, firstPosition);
                viewHolder.groupLayout.setVisibility(firstPosition == position ? View.VISIBLE : View.GONE);
                viewHolder.groupLetterView.setText(currentLetter);
            }
        } else {
            viewHolder.groupLayout.setVisibility(View.GONE);
        }

        if (showCheckbox) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(personnel.getIsChecked());
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        if (showDelete) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
        }
        // In single-select mode, a person whose phone MyFirmManUtil already holds gets the
        // selected marker and a disabled row. Every other row is re-enabled, because a recycled
        // view may have been disabled for an earlier record.
        if (mode == EntPersonnelMode.SingleSelect.getValue() && MyFirmManUtil.containFirmMan(personnel.getPersonPhone())) {
            convertView.setEnabled(false);
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            convertView.setEnabled(true);
            viewHolder.selectedView.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so they capture this row's personnel and position,
        // not those of the record the view showed before. The flag is toggled only when a listener
        // is set, so with no listener isChecked never changes.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    personnel.setIsChecked(!personnel.getIsChecked());
                    onItemViewClickListener.onFirmManChecked(personnel);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    // When checkboxes are shown, tapping anywhere on the row toggles the same flag
                    // as the checkbox. When they are hidden, the row reports its position instead.
                    if (showCheckbox) {
                        personnel.setIsChecked(!personnel.getIsChecked());
                        onItemViewClickListener.onFirmManChecked(personnel);
                    } else {
                        onItemViewClickListener.onItemViewClick(position);
                    }
                }
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImvDeleteClickListener != null) {
                    onImvDeleteClickListener.onOnImvDeleteClick(personnel);
                }
            }
        });
        return convertView;
    }

    /**
     * onItemViewClick receives the row position when checkboxes are hidden. onFirmManChecked
     * receives the record after its isChecked flag has been flipped.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(int index);

        void onFirmManChecked(EntPersonnelVo firmMan);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public interface OnImvDeleteClickListener {
        void onOnImvDeleteClick(EntPersonnelVo firmMan);
    }

    public void setOnImvDeleteClickListener(OnImvDeleteClickListener onImvDeleteClickListener) {
        this.onImvDeleteClickListener = onImvDeleteClickListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Caches one row's child views so findViewById runs only when the row is first inflated.
     */
    private class ItemViewHolder {
        RoundImageView avatarView;
        TextView nameView;
        TextView mobileView;
        TextView activateView; // 是否激活
        ImageView manageTypeView;
        TextView roleView; // 显示角色
        LinearLayout groupLayout;
        TextView groupLetterView;
        CheckBox checkBox;
        ImageView deleteView;
        TextView selectedView;
    }

    /**
     * 绑定角色信息
     *
     * @param personnel
     */
    private void bindRoleInfo(EntPersonnelVo personnel) {
        String roleName = personnel.generateRoleNameDisplayText();
        viewHolder.roleView.setText(roleName);
        // Person type 0 gets the icon_manage_type_super_list badge and 1 gets
        // icon_manage_type_normal_list. Any other value hides the badge, so a recycled row does
        // not keep the old one.
        if (personnel.getPersonType() == 0) {
            viewHolder.manageTypeView.setVisibility(View.VISIBLE);
            viewHolder.manageTypeView.setImageResource(R.drawable.icon_manage_type_super_list);
        } else if (1 == personnel.getPersonType()) {
            viewHolder.manageTypeView.setVisibility(View.VISIBLE);
            viewHolder.manageTypeView.setImageResource(R.drawable.icon_manage_type_normal_list);
        } else {
            viewHolder.manageTypeView.setVisibility(View.GONE);
        }
    }
}
