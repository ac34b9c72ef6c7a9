/*
 * Binds a list of BaseModuleVO rows. Each row shows either an editable title (titleEdit) or a
 * read-only title (titleText), depending on the item's type, plus a type label. Clicks, a long
 * press on the drag handle, touches on the title field and title edits are forwarded to listeners
 * registered through the setters. Each forwarded event carries the row's current adapter position,
 * read when the event happens. Each bind swaps the title field's TextWatcher, using the EditText
 * tag to find the previous one.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleSuiteVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleInstructionsVO;
import com.tormevik.android.megatron.app.bean.examine.ModuleReceiveSendAddressVO;
import com.tormevik.android.megatron.app.util.EditTextUtils;

/**
 * 自定义字段配置列表适配器类
 *
 */
public class ExamineCustomFieldAdapter extends CustomAdapter<BaseModuleVO, ExamineCustomFieldAdapter.MyViewHolder> {

    /**
     * Receives every user edit of a title through PositionTextWatcher; while it is null, edits are
     * not reported anywhere.
     */
    private OnTitleTextWatcher titleTextWatcher;
    private OnItemViewLongClickListener longClickListener;
    /**
     * Like the other listeners, this field is read when an event happens rather than when a row is
     * bound, so the setters can be called before or after rows are shown.
     */
    private OnItemViewTouchListener touchListener;

    public ExamineCustomFieldAdapter(Context context) {
        super(context, R.layout.adapter_examine_custom_field);
    }

    /**
     * Makes exactly one of titleEdit and titleText visible in every branch, so a recycled holder
     * never shows both. Date-interval, receive/send-address and suite items get read-only text.
     * Instructions and all other types get an editable field.
     */
    private void bindViewByType(MyViewHolder holder, BaseModuleVO item) {
        switch (item.getType()) {
            case ExamineModuleViewType.TYPE_DATE_INTERVAL:
                holder.titleEdit.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.VISIBLE);
                if (item instanceof ModuleDateIntervalVO) {
                    ModuleDateIntervalVO dateIntervalVO = (ModuleDateIntervalVO) item;
                    // Joins the StringUtils.isEmptyByString results for both titles with a comma.
                    String date = (StringUtils.isEmptyByString(dateIntervalVO.getTitle())
                            + "," + StringUtils.isEmptyByString(dateIntervalVO.getTitle2()));
                    holder.titleText.setText(date);
                }else{
                    // Clears the text when the item is not the expected subclass, so a recycled
                    // holder does not keep the previous row's text.
                    holder.titleText.setText(null);
                }
                break;
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                holder.titleEdit.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.VISIBLE);
                if (item instanceof ModuleReceiveSendAddressVO) {
                    ModuleReceiveSendAddressVO receiveSendAddressVO = (ModuleReceiveSendAddressVO) item;
                    String address = (StringUtils.isEmptyByString(receiveSendAddressVO.getTitle())
                            + "," + StringUtils.isEmptyByString(receiveSendAddressVO.getTitle2()));
                    holder.titleText.setText(address);
                }else{
                    holder.titleText.setText(null);
                }
                break;
            case ExamineModuleViewType.TYPE_SUITE:
                holder.titleEdit.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getTitle());
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                holder.titleEdit.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.GONE);
                if (item instanceof ModuleInstructionsVO) {
                    ModuleInstructionsVO instructionsVO = (ModuleInstructionsVO) item;
                    holder.titleEdit.setText(instructionsVO.getText());
                } else {
                    holder.titleEdit.setText(null);
                }
                // The second argument is 50 for instruction text, versus 20 for ordinary titles in
                // the default branch.
                EditTextUtils.emojiFilter(holder.titleEdit, 50);
                break;
            default:
                // 其余类型标题均可直接编辑
                holder.titleEdit.setVisibility(View.VISIBLE);
                holder.titleText.setVisibility(View.GONE);
                holder.titleEdit.setText(item.getTitle());
                EditTextUtils.emojiFilter(holder.titleEdit, 20);
                break;
        }
    }

    /**
     * Starts from "未知", so any type without a case below, such as a type added later, keeps that
     * label.
     */
    private void setTypeLabel(TextView typeTextView, BaseModuleVO item) {
        String typeStr = "未知";

        switch (item.getType()) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
                typeStr = "文本输入";
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                typeStr = "数字输入";
                break;
            case ExamineModuleViewType.TYPE_RADIO:
                typeStr = "单选框";
                break;
            case ExamineModuleViewType.TYPE_DATE:
            // Both date types share one label, so single dates and date intervals look the same in
            // this column.
            case ExamineModuleViewType.TYPE_DATE_INTERVAL:
                typeStr = "日期";
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                typeStr = "说明文字";
                break;
            case ExamineModuleViewType.TYPE_PICTURE:
                typeStr = "图片";
                break;
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                typeStr = "团队成员";
                break;
            case ExamineModuleViewType.TYPE_ADDRESS:
                typeStr = "地点";
                break;
            case ExamineModuleViewType.TYPE_PARTNER:
                typeStr = "合作伙伴";
                break;
            case ExamineModuleViewType.TYPE_SUITE:
                // A suite's label depends on its suite type. An item that is not a
                // BaseModuleSuiteVO, or a suite type other than the three listed, falls through
                // with "未知".
                if (item instanceof BaseModuleSuiteVO) {
                    BaseModuleSuiteVO suiteVO = (BaseModuleSuiteVO) item;
                    switch (suiteVO.getSuiteType()) {
                        case ExamineModuleSuiteViewType.TYPE_CREATE_ORDER:
                            typeStr = "开单套件";
                            break;
                        case ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST:
                            typeStr = "维修申请套件";
                            break;
                        case ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT:
                            typeStr = "报销套件";
                            break;
                    }
                }
                break;
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                typeStr = "收发地";
                break;
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                typeStr = "计算公式";
                break;
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                typeStr = "关联审批单";
                break;
        }

        typeTextView.setText(typeStr);
    }

    public void setOnItemViewLongClickListener(OnItemViewLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnItemViewTouchListener(OnItemViewTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnTitleTextWatcher(OnTitleTextWatcher listener) {
        this.titleTextWatcher = listener;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Removes the watcher added when this holder was last bound. Otherwise a recycled holder
        // would collect watchers, and each edit would be reported several times.
        if (null != holder.titleEdit.getTag() && holder.titleEdit.getTag() instanceof PositionTextWatcher) {
            holder.titleEdit.removeTextChangedListener((PositionTextWatcher) holder.titleEdit.getTag());
        }

        // Reads the position from the holder rather than from the parameter, and uses it to fetch
        // the item and to seed the text watcher.
        final int pos = holder.getAdapterPosition();
        BaseModuleVO item = getDataByPosition(pos);

        // Runs after the old watcher is removed and before the new one is added, so the setText
        // calls inside it are not reported to titleTextWatcher as user edits.
        bindViewByType(holder, item);
        setTypeLabel(holder.typeText, item);

        // A single listener serves the row, delete button, type label and drag handle. It reads
        // the position at click time, so it stays correct after rows move. It ignores clicks while
        // the row has no adapter position, for example during removal.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (onItemViewClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemViewClickListener.onItemViewClick(v, current);
                }
            }
        };

        holder.itemLayout.setOnClickListener(clickListener);
        holder.deleteButton.setOnClickListener(clickListener);
        holder.typeText.setOnClickListener(clickListener);
        holder.dragHandle.setOnClickListener(clickListener);

        holder.dragHandle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemViewLongClick(holder);
                }
                // Returning true consumes the long press, so the drag handle's click listener does
                // not also fire.
                return true;
            }
        });

        holder.titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int current = holder.getAdapterPosition();
                if (touchListener != null && current != RecyclerView.NO_POSITION) {
                    touchListener.onItemViewTouch(view, current);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });

        // Starts with the bind-time position, then overwrites pos with the current adapter
        // position on each change. Changes made while the row has no position are dropped.
        PositionTextWatcher watcher = new PositionTextWatcher(pos) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    this.pos = current;
                    super.onTextChanged(s, start, before, count);
                }
            }
        };
        holder.titleEdit.addTextChangedListener(watcher);
        // Stored in the tag so the next bind of this holder can find and remove it.
        holder.titleEdit.setTag(watcher);
    }

    /**
     * Caches the row's views once per inflated layout. The fields are package-visible so the
     * adapter can reach them directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView deleteButton;
        EditText titleEdit;
        TextView titleText;
        TextView typeText;
        ImageView dragHandle;

        MyViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.lltItemView);
            deleteButton = view.findViewById(R.id.imvDelete);
            titleEdit = view.findViewById(R.id.edtTitle);
            titleText = view.findViewById(R.id.tvTitle);
            typeText = view.findViewById(R.id.tvType);
            dragHandle = view.findViewById(R.id.imvDrag);
        }
    }

    /**
     * Passes the holder itself rather than a position, so the caller gets the whole row view.
     */
    public interface OnItemViewLongClickListener {
        void onItemViewLongClick(MyViewHolder holder);
    }

    public interface OnItemViewTouchListener {
        void onItemViewTouch(View view, int pos);
    }

    public interface OnTitleTextWatcher {
        void onTextChanged(String content, int pos);
    }

    /**
     * An inner (non-static) class, so it can read the adapter's titleTextWatcher at the moment
     * each change happens. pos is left mutable for the overriding subclass in onBindViewHolder.
     */
    class PositionTextWatcher implements TextWatcher {

        int pos;

        /**
         * 设置此 TextWatcher 监听的条目在列表中的位置
         *
         * @param pos 条目在列表中的位置
         */
        public PositionTextWatcher(int pos) {
            super();
            this.pos = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (titleTextWatcher != null) {
                // Reports the full current text, not only the changed range, together with the
                // stored position.
                titleTextWatcher.onTextChanged(s.toString(), pos);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
