/*
 * Backs a list of share recipients in which each entry is a plain row with a name, a phone and a
 * delete button. While the input flag is on, the last entry is drawn as an editable row instead.
 * getItemViewType picks one of two layouts per position, and getView inflates or reuses the
 * matching holder and then binds it. Edits in the input row are written straight into that entry
 * of the list given to the constructor, which is held by reference. The listener is told of each
 * edit and of each delete tap by position.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AddressListInfo;
import com.tormevik.android.megatron.app.util.EditTextUtils;

import java.util.List;

public class ShareToPersonAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType; they must stay between 0 and getViewTypeCount() - 1, as
     * BaseAdapter requires.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_INPUT = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<AddressListInfo> addressList;
    /**
     * Starts true, so by default the last entry is the input row.
     */
    private boolean showInputPerson = true;
    private OnItemViewClickListener listener;

    public ShareToPersonAdapter(Context context, List<AddressListInfo> addressList){
        this.inflater = LayoutInflater.from(context);
        this.addressList = addressList;
    }

    public interface OnItemViewClickListener {
        void onImvDeleteClick(int position);
        void onEditPerson(AddressListInfo addressListInfo);
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return addressList == null ? 0 : addressList.size();
    }

    public boolean getIsShowInputPerson() {
        return showInputPerson;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so a recycled view is only handed back to a position of the same type; this
        // keeps the tag casts in getView matching.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the input row, and only while the flag is set. Example:
        // with 3 entries and the flag on, positions 0 and 1 are plain rows and 2 is the input row.
        // With the flag off, all three are plain rows.
        if(position == getCount() - 1 && showInputPerson) {
            return TYPE_INPUT;
        }else {
            return TYPE_ITEM;
        }
    }

    @Override
    public AddressListInfo getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an entry's id changes when entries before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PersonViewHolder viewHolder;
        final PersonEditViewHolder inputViewHolder;
        int type = getItemViewType(position);

        // A new view is inflated for the position's type and its holder is stored as the tag. A
        // reused view already carries a holder of the same type, which is read back.
        if (convertView == null) {
            if (type == TYPE_ITEM) {
                convertView = inflater.inflate(R.layout.adapter_share_to_person, null);
                viewHolder = new PersonViewHolder();
                inputViewHolder = null;
                viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.imvDelete);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.phoneView = (TextView) convertView.findViewById(R.id.tvPhone);
                convertView.setTag(viewHolder);
            } else if(type == TYPE_INPUT) {
                convertView = inflater.inflate(R.layout.adapter_share_to_person_edit, null);
                viewHolder = null;
                inputViewHolder = new PersonEditViewHolder();
                inputViewHolder.deleteView = (ImageView) convertView.findViewById(R.id.imvDeleteInputPerson);
                inputViewHolder.nameEdit = (EditText) convertView.findViewById(R.id.edtName);
                inputViewHolder.phoneEdit = (EditText) convertView.findViewById(R.id.edtPhone);
                convertView.setTag(inputViewHolder);
            }else {
                viewHolder = null;
                inputViewHolder = null;
            }
        } else {
            if (type == TYPE_ITEM) {
                viewHolder = (PersonViewHolder) convertView.getTag();
                inputViewHolder = null;
            }  else if(type == TYPE_INPUT) {
                inputViewHolder = (PersonEditViewHolder) convertView.getTag();
                viewHolder = null;
            }else {
                viewHolder = null;
                inputViewHolder = null;
            }
        }

        // The listeners below capture this entry and position, so edits and deletes refer to what
        // was bound in this call.
        final AddressListInfo info = addressList.get(position);
        switch (type) {
            case TYPE_ITEM:

                viewHolder.nameView.setText(info.getName());
                viewHolder.nameView.requestLayout();
                viewHolder.phoneView.setText(info.getPhoneNumber());
                // Replaced on every bind, so the delete tap reports the current position.
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null) {
                            listener.onImvDeleteClick(position);
                        }
                    }
                });
                break;
            case TYPE_INPUT:
                // Watchers from an earlier bind are detached first. Otherwise setText would run
                // them, and they would write the new text into the entry they captured earlier and
                // report it as edited.
                if (inputViewHolder.nameWatcher != null) {
                    inputViewHolder.nameEdit.removeTextChangedListener(inputViewHolder.nameWatcher);
                }
                if (inputViewHolder.phoneWatcher != null) {
                    inputViewHolder.phoneEdit.removeTextChangedListener(inputViewHolder.phoneWatcher);
                }
                // The text is set while no watcher is attached, so binding alone causes no
                // onEditPerson call; the new watchers are added only afterwards.
                inputViewHolder.nameEdit.setText(info.getName());
                EditTextUtils.setFilterListeners(inputViewHolder.nameEdit, 20);
                inputViewHolder.phoneEdit.setText(info.getPhoneNumber());
                inputViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null) {
                            listener.onImvDeleteClick(position);
                        }
                    }
                });
                // On every text change, stores the field's text in the entry with surrounding
                // spaces trimmed, then reports the entry to the listener.
                inputViewHolder.nameWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        info.setName(charSequence.toString().trim());
                        if(listener != null) {
                            listener.onEditPerson(info);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                inputViewHolder.nameEdit.addTextChangedListener(inputViewHolder.nameWatcher);
                // Works like the name watcher, except the phone is stored untrimmed.
                inputViewHolder.phoneWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        info.setPhoneNumber(charSequence.toString());
                        if(listener != null) {
                            listener.onEditPerson(info);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                inputViewHolder.phoneEdit.addTextChangedListener(inputViewHolder.phoneWatcher);

                break;
        }

        return convertView;
    }

    /**
     * Takes effect on the next bind, because getItemViewType reads this flag every time it runs.
     */
    public void setIsShowInputPerson(boolean isShowInputPerson) {
        this.showInputPerson = isShowInputPerson;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    class PersonViewHolder {
        TextView nameView;
        TextView phoneView;
        ImageView deleteView;
    }

    /**
     * Also holds the watchers currently attached to its two fields, so the next bind can detach
     * them.
     */
    class PersonEditViewHolder {
        EditText nameEdit;
        EditText phoneEdit;
        ImageView deleteView;
        TextWatcher nameWatcher;
        TextWatcher phoneWatcher;
    }
}
