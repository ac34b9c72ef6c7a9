/*
 * Shows a dialog with a vertical list of DictInfo entries and reports the entry the user taps. The
 * constructor adds the "请选择" prefix to the title unless coverTitle is set, stores typeKey and
 * connects a private adapter to the RecyclerView. The adapter marks each row whose GUID, name or
 * code equals typeKey with a tick and orange text, and hides the divider under the last row. A
 * tapped row that passes the click proxy goes to the constructor's click listener, which calls
 * backSelect with that item and then dismisses the dialog; show applies DialogUtil.setDialogPath
 * before displaying.
 */
package com.tormevik.android.megatron.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 选择列表弹出框
 * 该类用处：
 * 1.弹窗title自动追加”请选择“
 * 2.条目选中会显示打钩并改变文字颜色
 * 3.该弹窗可对标题覆盖操作
 */
public class ArraySelectDialog extends Dialog {

    Context context;
    TextView tvTitle;
    RecyclerView rcyArray;
    /**
     * Key of the selected entry, compared in onBindViewHolder; it starts as "" and is replaced in
     * the constructor before any row is bound.
     */
    String typeKey = "";
    public ArraySelectDialog(Context context, String title,
                             List<DictInfo> dictInfos, DialogSelectListener listener,
                             String typeKey,boolean coverTitle) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_array);
        this.context = context;
        // With coverTitle false the prefix is added at most once: a title "X" becomes "请选择X",
        // while a null title or one already starting with "请选择" is kept as is.
        if(!coverTitle){
            if (title != null && !title.startsWith("请选择")) {
                title = "请选择" + title;
            }
        }
        // A typeKey that StringUtils.isEmpty reports as empty is stored as "", otherwise the given
        // value is kept.
        if(StringUtils.isEmpty(typeKey)){
            this.typeKey = "";
        }else{
            this.typeKey = typeKey;
        }
        System.err.println(this.typeKey);

        tvTitle = (TextView) findViewById(R.id.dialog_tvtitle);
        rcyArray = findViewById(R.id.rcyArray);
        tvTitle.setText(title);

        DataAdapter dataAdapter = new DataAdapter(context);
        dataAdapter.setDataList(dictInfos);
        // Runs for a row click that got past the click proxy: the listener, if any, gets the
        // DictInfo at the bound position, and the dialog closes even when no listener was given.
        dataAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View convertView, int position) {
                if (listener != null) {
                    listener.backSelect(dataAdapter.getDataList().get(position));
                }
                dismiss();
            }
        });
        rcyArray.setAdapter(dataAdapter);
        rcyArray.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Same as the full constructor with coverTitle false, so the title always gets the prefix
     * rule.
     */
    public ArraySelectDialog(Context context, String title,
                             List<DictInfo> dictInfos, DialogSelectListener listener,String typeKey) {
        this(context, title,dictInfos, listener,typeKey,false);
    }

    @Override
    public void show() {
        DialogUtil.setDialogPath(this);
        super.show();
    }

    /**
     * The chosen DictInfo arrives typed as Object, so implementations must cast it.
     */
    public interface DialogSelectListener {
        /**
         * 选择后回调
         */
        void backSelect(Object object);
    }

    /**
     * Reads the dialog's context and typeKey fields while binding, so it shows the typeKey set in
     * the constructor.
     */
    private class DataAdapter extends CustomAdapter<DictInfo, DataAdapter.MyViewHolder> {

        public DataAdapter(Context context) {
            super(context, R.layout.item_select_list);
        }

        @Override
        public MyViewHolder createViewHolder(View itemView) {
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Resets to dark grey first, so a recycled holder does not keep the orange colour of a
            // row it showed before.
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
            // This position is captured once and reused both to read dataList and by the click
            // listener below.
            final int currPosition = holder.getAdapterPosition();
            final DictInfo dictInfo = dataList.get(currPosition);
            holder.tvContent.setText(dictInfo.getName());

            // Any of the three fields can match, so several rows are ticked if they share the
            // typeKey value.
            if (typeKey.equals(dictInfo.getGUID()) || typeKey.equals(dictInfo.getName()) || typeKey.equals(dictInfo.getCode())) {
                holder.imvTick.setVisibility(View.VISIBLE);
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_orange));
            } else {
                holder.imvTick.setVisibility(View.GONE);
            }
            // With 5 items only position 4 hides its divider; every other row sets it visible
            // again, which also covers recycled holders.
            if (currPosition == getItemCount() - 1) {
                holder.viewDivider.setVisibility(View.GONE);
            } else {
                holder.viewDivider.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind, each with its own clickProxy that is created on
            // its first click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    // 防重复点击
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/widget/ArraySelectDialog$DataAdapter$1",
                            "onClick", new Object[]{view});
                    // A true result from onClickProxy drops this click, so the item callback is
                    // not invoked.
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(view, currPosition);
                    }
                }
            });
        }

        /**
         * Keeps the tick icon, label and divider views of one inflated row, looked up once when
         * the holder is created.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imvTick;
            TextView tvContent;
            View viewDivider;

            MyViewHolder(View view) {
                super(view);
                imvTick = (ImageView) view.findViewById(R.id.imvTick);
                tvContent = (TextView) view.findViewById(R.id.tvContent);
                viewDivider = view.findViewById(R.id.viewDivider);
            }
        }
    }
}
