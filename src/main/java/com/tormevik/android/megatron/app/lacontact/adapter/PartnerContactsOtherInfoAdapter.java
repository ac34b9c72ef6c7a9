/*
 * Binds the editable "other info" rows of a contact form, one per CoopContactRemarkVO, each with a
 * type label, a value field and a visibility checkbox. The row's type decides the field's emoji
 * filter and input type. Typing writes straight back into the row's VO through an
 * OtherInfoTextWatcher and then calls OnOtherInfoChangedListener. Tapping the checkbox only
 * reports the row and its current visibility to OnImvVisibleClickListener, which must change the
 * data itself. Each bind first removes the watcher the view carried from its previous row, found
 * through the EditText's tag.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.ContactsAddOtherInfoType;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactRemarkVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 新增/编辑联系人时，更多信息布局中的“其他信息”的适配器
 *
 */
public class PartnerContactsOtherInfoAdapter extends CustomAdapter<CoopContactRemarkVO,PartnerContactsOtherInfoAdapter.PartnerContactsViewHolder> {

    private OnImvVisibleClickListener onImvVisibleClickListener;
    private OnOtherInfoChangedListener onOtherInfoChangedListener;

    public PartnerContactsOtherInfoAdapter(Context context) {
        super(context, R.layout.adapter_contacts_other_info);
    }

    @Override
    public PartnerContactsViewHolder createViewHolder(View view) {
        return new PartnerContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerContactsViewHolder holder, int position) {
        // This must run before setText below. Otherwise the old watcher would copy this row's
        // value into the previously bound VO, and watchers would pile up on a recycled EditText.
        if (holder.valueEdit.getTag() instanceof OtherInfoTextWatcher) {
            holder.valueEdit.removeTextChangedListener((OtherInfoTextWatcher) holder.valueEdit.getTag());
        }

        // The data index is one less than the adapter position, so adapter position 1 reads
        // dataList index 0. It comes from getAdapterPosition rather than the position argument.
        final int dataPosition = holder.getAdapterPosition() - 1;
        final CoopContactRemarkVO vo = dataList.get(dataPosition);

        // configureInputType runs on every bind because the EditText may come from a row of
        // another type.
        ContactsAddOtherInfoType infoType = ContactsAddOtherInfoType.getEnumForId(vo.getType());
        configureInputType(infoType, holder.valueEdit);
        holder.typeNameText.setText(infoType.getStrValue());
        // The text is set before the new watcher is attached, so binding itself never writes back
        // into the VO.
        holder.valueEdit.setText(vo.getValue());

        // Only a visible value of 1 counts as checked; any other value shows the unchecked box.
        if (vo.getVisible() == 1) {
            holder.visibleIcon.setImageResource(R.drawable.icon_checkbox_big_checked);
        } else {
            holder.visibleIcon.setImageResource(R.drawable.icon_checkbox_big_unchecked);
        }

        if (dataPosition == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The watcher is kept in the tag so the next bind of this view can find and remove it.
        OtherInfoTextWatcher textWatcher = new OtherInfoTextWatcher(dataPosition, holder.valueEdit);
        holder.valueEdit.addTextChangedListener(textWatcher);
        holder.valueEdit.setTag(textWatcher);

        holder.visibleIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/PartnerContactsOtherInfoAdapter$1", "onClick", new Object[]{view});
                if(clickProxy.onClickProxy(param)){
                    return;
                }

                if (onImvVisibleClickListener != null) {
                    // Passes the state from before the tap. The adapter leaves vo unchanged, so
                    // the checkbox only changes after the listener updates the data and the row is
                    // bound again.
                    onImvVisibleClickListener.onImvVisibleClick(dataPosition, vo.getVisible() == 1);
                }
            }
        });
    }

    private void configureInputType(ContactsAddOtherInfoType contactsOtherInfoEnums, EditText editText) {
        // Types without a case fall to default and leave the EditText untouched, so it keeps
        // whatever filter and input type a recycled view already had.
        switch (contactsOtherInfoEnums) {
            case NAME: // 姓名
            case POSITION: // 职务
                EditTextUtils.emojiFilter(editText,10);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case MOBILE: // 手机号
                EditTextUtils.emojiFilter(editText,13);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case WX: // 微信号
                EditTextUtils.emojiFilter(editText,20);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case FAX: // 传真
            case ADDRESS: // 地址
                EditTextUtils.emojiFilter(editText,50);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case QQ: // QQ号
                EditTextUtils.emojiFilter(editText,20);
                // QQ is the only type given the number input class.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case EMAIL: // 邮箱
                EditTextUtils.emojiFilter(editText,50);
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case OTHER: // 其他
            case REMARK: // 备注
                EditTextUtils.emojiFilter(editText,30);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break;
        }
    }

    public void setOnImvVisibleClickListener(OnImvVisibleClickListener onImvVisibleClickListener) {
        this.onImvVisibleClickListener = onImvVisibleClickListener;
    }

    public void setOnOtherInfoChangedListener(OnOtherInfoChangedListener onOtherInfoChangedListener) {
        this.onOtherInfoChangedListener = onOtherInfoChangedListener;
    }

    static class PartnerContactsViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameText;
        EditText valueEdit;
        ImageView visibleIcon;
        View divider;

        public PartnerContactsViewHolder(@NonNull View itemView) {
            super(itemView);
            typeNameText = itemView.findViewById(R.id.tvTypeName);
            valueEdit = itemView.findViewById(R.id.edtTypeValue);
            visibleIcon = itemView.findViewById(R.id.imvVisible);
            divider = itemView.findViewById(R.id.viewDivider);
        }
    }

    /**
     * isVisible is true when the row's VO has a visible value of 1 at the time of the tap.
     */
    public interface OnImvVisibleClickListener {
        void onImvVisibleClick(int position, boolean isVisible);
    }

    /**
     * Holds the data index fixed at bind time and the field it watches, so edits land in that one
     * VO.
     */
    class OtherInfoTextWatcher implements TextWatcher {

        int position;
        EditText editText;

        public OtherInfoTextWatcher(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // On every edit, writes the full text of the field into the VO at the stored index,
            // then notifies the change listener if one is set.
            CoopContactRemarkVO vo = getDataList().get(position);
            if (editText != null) {
                vo.setValue(editText.getText().toString());
                if (onOtherInfoChangedListener != null) {
                    onOtherInfoChangedListener.onChanged();
                }
            }
        }
    }

    public interface OnOtherInfoChangedListener{
        void onChanged();
    }
}
