/*
 * Lets the user narrow an order list by three criteria: entrusting party, origin and sender. Each
 * has a type chosen from a pick-list and a free-text keyword. A DictInfo field per criterion holds
 * the chosen type. Tapping a type label opens an ArraySelectDialog over a list built from that
 * criterion's enum, leaving out UNKNOWN. Clear restores the default types and empties the
 * keywords. Enter copies every type and keyword into the OrderFilterVO, hands it to the listener,
 * and closes the dialog. The two-argument constructor must run findViews, initView and
 * bindListener in that order, because each step uses the views found by the one before.
 */
package com.tormevik.android.megatron.app.bizorder.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.widget.ClearTextEditView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单条件过滤对话框
 *
 */
public class OrderFilterDialog extends Dialog {
    //委托方过滤字
    private TextView tvEntrustEnt;
    /**
     * Keyword input for the entrusting-party criterion; its text is copied into the filter on
     * Enter. The ClearTextEditView and LinearLayout pairs below follow the same pattern for the
     * other criteria.
     */
    private ClearTextEditView edtEntrustEnt;
    private LinearLayout lltEntrustEnt;
    //发货方过滤器
    private TextView tvEnt;
    private ClearTextEditView edtEnt;
    private LinearLayout lltEnt;
    //始发地过滤器
    private TextView tvCity;
    private ClearTextEditView edtCity;
    private LinearLayout lltCity;
    //清空按钮
    private TextView tvBtnClear;
    //确定按钮
    private TextView tvBtnEnter;

    //委托方过滤字
    private List<DictInfo> entrustFilterDictInfoList;
    //始发地过滤器
    private List<DictInfo> cityFilterDictInfoList;
    //发货方过滤器
    private List<DictInfo> entFilterDictInfoList;




    /**
     * Context used for resources and for building the pick-list dialogs.
     */
    private Context context;
    /**
     * Holds the most recently opened pick-list, so its selection callback can dismiss it through
     * this field.
     */
    private ArraySelectDialog dialog;
    /**
     * Filter passed in by the caller. Enter updates it in place, or creates one if it is null, and
     * hands it to the listener.
     */
    private OrderFilterVO orderFilter;
    //始发地过滤器
    private DictInfo cityFilterDictInfo = new DictInfo();
    /**
     * Selected entrusting-party type. Like the other two DictInfo fields, it is created once, and
     * only its name and GUID change afterwards.
     */
    private DictInfo entrustFilterDictInfo = new DictInfo();
    //发货方过滤器
    private DictInfo entFilterDictInfo = new DictInfo();
    //onSelectFilterListener监听
    private OnSelectFilterListener onSelectFilterListener;


    /**
     * Performs only the base Dialog setup: no layout is set and no views or listeners are bound.
     */
    public OrderFilterDialog(@NonNull Context context) {
        super(context);

    }

    public OrderFilterDialog(@NonNull Context context, OrderFilterVO orderFilter) {
        super(context, R.style.CustomDialogNoTitle);
        // The layout must be set before findViews, because findViewById looks up ids inside it.
        setContentView(R.layout.dialog_order_filter);
        DialogUtil.setDialogPath(this, 0.9, LayoutParams.WRAP_CONTENT, true, Gravity.CENTER);
        // Cancelling by tapping outside closes the dialog without notifying the listener, so
        // orderFilter is left unchanged.
        setCanceledOnTouchOutside(true);

        this.context = context;
        this.orderFilter = orderFilter;
        findViews();
        initView();
        bindListener();

    }

    /**
     * Binds the three rows (label, input, container) and the two buttons. The other init methods
     * depend on these fields being set.
     */
    private void findViews() {
        tvEntrustEnt = (TextView) findViewById(R.id.tvEntrustEnt);
        edtEntrustEnt = (ClearTextEditView) findViewById(R.id.edtEntrustEnt);
        lltEntrustEnt = (LinearLayout) findViewById(R.id.lltEntrustEnt);
        tvCity = (TextView) findViewById(R.id.tvCity);
        edtCity = (ClearTextEditView) findViewById(R.id.edtCity);
        lltCity = (LinearLayout) findViewById(R.id.lltCity);
        tvEnt = (TextView) findViewById(R.id.tvEnt);
        edtEnt = (ClearTextEditView) findViewById(R.id.edtEnt);
        lltEnt = (LinearLayout) findViewById(R.id.lltEnt);

        tvBtnClear = (TextView) findViewById(R.id.tvBtnClear);
        tvBtnEnter = (TextView) findViewById(R.id.tvBtnEnter);


    }

    /**
     * Adds the arrow icon to the three labels, builds the pick-lists, then restores the state from
     * orderFilter or falls back to the defaults.
     */
    private void initView() {
        Drawable arrow_right = context.getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 14×8 dp
        // first. One Drawable instance is shared by all three labels.
        arrow_right.setBounds(0, 0, ScreenUtils.dp2px(context, 14), ScreenUtils.dp2px(context, 8));
        tvEntrustEnt.setCompoundDrawables(null, null, arrow_right, null);
        tvCity.setCompoundDrawables(null, null, arrow_right, null);
        tvEnt.setCompoundDrawables(null, null, arrow_right, null);
        //初始化数据
        initData();
        // Each criterion is restored separately. If its enum is null, only the DictInfo gets the
        // default; the label and input text are not changed here.
        if (orderFilter != null) {
            if (orderFilter.getEntrustEntEnum() != null) {
                tvEntrustEnt.setText(orderFilter.getEntrustEntEnum().getStrValue());
                edtEntrustEnt.setText(orderFilter.getEntrustEntEnumValue());
                entrustFilterDictInfo.setGUID(orderFilter.getEntrustEntEnum().getValue());
                entrustFilterDictInfo.setName(orderFilter.getEntrustEntEnum().getStrValue());
            } else {
                entrustFilterDictInfo.setGUID(OrderFilterVO.EntrustEntEnum.ENTRUST_ENT_CONTACT.getValue());
                entrustFilterDictInfo.setName(OrderFilterVO.EntrustEntEnum.ENTRUST_ENT_CONTACT.getStrValue());
            }

            if (orderFilter.getOriginatingSiteEnum() != null) {
                tvCity.setText(orderFilter.getOriginatingSiteEnum().getStrValue());
                edtCity.setText(orderFilter.getOriginatingSiteEnumValue());
                cityFilterDictInfo.setGUID(orderFilter.getOriginatingSiteEnum().getValue());
                cityFilterDictInfo.setName(orderFilter.getOriginatingSiteEnum().getStrValue());

            }else{
                cityFilterDictInfo.setGUID(OrderFilterVO.OriginatingSiteEnum.ORIGINAL_SITE.getValue());
                cityFilterDictInfo.setName(OrderFilterVO.OriginatingSiteEnum.ORIGINAL_SITE.getStrValue());
            }

            if (orderFilter.getSendEntEnum() != null) {
                tvEnt.setText(orderFilter.getSendEntEnum().getStrValue());
                edtEnt.setText(orderFilter.getSendEntEnumValue());
                entFilterDictInfo.setGUID(orderFilter.getSendEntEnum().getValue());
                entFilterDictInfo.setName(orderFilter.getSendEntEnum().getStrValue());
            }else{
                entFilterDictInfo.setGUID(OrderFilterVO.SendEntEnum.SEND_ENT_NAME.getValue());
                entFilterDictInfo.setName(OrderFilterVO.SendEntEnum.SEND_ENT_NAME.getStrValue());
            }
        } else {
            // With no filter supplied, all three selections take their default types.
            initFilterDictInfo();
        }
    }

    /**
     * 初始化对象
     */
    private void initFilterDictInfo() {
        // Sets the default type of each criterion: contact for the entrusting party, original site
        // for the origin, and name for the sender. resetData reuses these defaults.
        entrustFilterDictInfo.setGUID(OrderFilterVO.EntrustEntEnum.ENTRUST_ENT_CONTACT.getValue());
        entrustFilterDictInfo.setName(OrderFilterVO.EntrustEntEnum.ENTRUST_ENT_CONTACT.getStrValue());
        cityFilterDictInfo.setGUID(OrderFilterVO.OriginatingSiteEnum.ORIGINAL_SITE.getValue());
        cityFilterDictInfo.setName(OrderFilterVO.OriginatingSiteEnum.ORIGINAL_SITE.getStrValue());
        entFilterDictInfo.setGUID(OrderFilterVO.SendEntEnum.SEND_ENT_NAME.getValue());
        entFilterDictInfo.setName(OrderFilterVO.SendEntEnum.SEND_ENT_NAME.getStrValue());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Builds three new lists on each call. They are passed to ArraySelectDialog as its
        // options.
        entrustFilterDictInfoList = new ArrayList<>();
        cityFilterDictInfoList = new ArrayList<>();
        entFilterDictInfoList = new ArrayList<>();

        DictInfo dictInfo;

        //委托方类型
        OrderFilterVO.EntrustEntEnum[] entrustEnums = OrderFilterVO.EntrustEntEnum.values();
        for (OrderFilterVO.EntrustEntEnum entrustEnum : entrustEnums) {
            // UNKNOWN is compared by its value and left out, so it never appears as a choice. Each
            // remaining constant is offered with its display string as the name and its value as
            // the GUID.
            if (!OrderFilterVO.EntrustEntEnum.UNKNOWN.getValue().equals(entrustEnum.getValue())) {
                dictInfo = new DictInfo();
                dictInfo.setName(entrustEnum.getStrValue());
                dictInfo.setGUID(entrustEnum.getValue());
                entrustFilterDictInfoList.add(dictInfo);
            }
        }
        //始发地类型
        OrderFilterVO.OriginatingSiteEnum[] originatingSiteEnums = OrderFilterVO.OriginatingSiteEnum.values();
        for (OrderFilterVO.OriginatingSiteEnum originatingSiteEnum : originatingSiteEnums) {
            if (!OrderFilterVO.OriginatingSiteEnum.UNKNOWN.getValue().equals(originatingSiteEnum.getValue())) {
                dictInfo = new DictInfo();
                dictInfo.setName(originatingSiteEnum.getStrValue());
                dictInfo.setGUID(originatingSiteEnum.getValue());
                cityFilterDictInfoList.add(dictInfo);
            }
        }

        //发货方类型
        OrderFilterVO.SendEntEnum[] sendEntEnums = OrderFilterVO.SendEntEnum.values();
        for (OrderFilterVO.SendEntEnum sendEntEnum : sendEntEnums) {
            if (!OrderFilterVO.SendEntEnum.UNKNOWN.getValue().equals(sendEntEnum.getValue())) {
                dictInfo = new DictInfo();
                dictInfo.setName(sendEntEnum.getStrValue());
                dictInfo.setGUID(sendEntEnum.getValue());
                entFilterDictInfoList.add(dictInfo);
            }
        }

    }

    /**
     * Each label opens its own pick-list, Clear resets the form, and Enter commits the filter.
     */
    private void bindListener() {
        tvEntrustEnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEntrustEnt();
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCity();
            }
        });

        tvEnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEnt();
            }
        });


        tvBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });

        tvBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the dialog was opened without a filter, a new one is created and kept in
                // the field, so later Enter presses reuse it.
                if (orderFilter == null) {
                    orderFilter = new OrderFilterVO();
                }
                // getEnumForId turns the stored GUID back into the enum constant. Because every
                // selection sets the GUID from an enum value, the lookup receives a value from
                // that enum.
                orderFilter.setEntrustEntEnum(OrderFilterVO.EntrustEntEnum.getEnumForId(entrustFilterDictInfo.getGUID()));
                orderFilter.setEntrustEntEnumValue(edtEntrustEnt.getText().toString());
                orderFilter.setOriginatingSiteEnum(OrderFilterVO.OriginatingSiteEnum.getEnumForId(cityFilterDictInfo.getGUID()));
                orderFilter.setOriginatingSiteEnumValue(edtCity.getText().toString());
                orderFilter.setSendEntEnum(OrderFilterVO.SendEntEnum.getEnumForId(entFilterDictInfo.getGUID()));
                orderFilter.setSendEntEnumValue(edtEnt.getText().toString());
                //如果存在onSelectFilterListener监听器
                if (onSelectFilterListener != null) {
                    // The listener is optional. Without one, Enter still updates orderFilter and
                    // closes the dialog.
                    onSelectFilterListener.onSelect(orderFilter);
                }
                dismiss();
            }
        });
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Resets the visible labels and inputs, then the stored selections, to the same defaults
        // used when no filter is supplied. orderFilter itself is only changed when Enter is
        // pressed.
        tvEntrustEnt.setText(OrderFilterVO.EntrustEntEnum.ENTRUST_ENT_CONTACT.getStrValue());
        tvCity.setText(OrderFilterVO.OriginatingSiteEnum.ORIGINAL_SITE.getStrValue());
        tvEnt.setText(OrderFilterVO.SendEntEnum.SEND_ENT_NAME.getStrValue());
        edtEntrustEnt.setText("");
        edtCity.setText("");
        edtEnt.setText("");
        initFilterDictInfo();
    }

    /**
     * 发货方
     */
    private void changeEnt() {
        // The current GUID is passed to the pick-list as its last argument.
        String id = entFilterDictInfo != null ? entFilterDictInfo.getGUID() : "";
        // The callback reads the dialog field, which is assigned here before show(), so the
        // dismiss call reaches this pick-list.
        dialog = new ArraySelectDialog(context, "", entFilterDictInfoList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object o) {
                dialog.dismiss();
                DictInfo mDictInfo = (DictInfo) o;
                // Choosing a different type (compared by name) clears the keyword, because the old
                // text was entered for the previous type. Choosing the same type keeps it.
                if (!entFilterDictInfo.getName().equals(mDictInfo.getName())) {
                    edtEnt.setText("");
                }
                // Copies into the existing DictInfo instead of storing the picked object, so the
                // instance from the pick-list is never shared or changed.
                entFilterDictInfo.setName(mDictInfo.getName());
                entFilterDictInfo.setGUID(mDictInfo.getGUID());
                tvEnt.setText(entFilterDictInfo.getName());
            }
        }, id);
        dialog.show();

    }

    /**
     * 始发地
     */
    private void changeCity() {
        // Works like changeEnt for the origin criterion, using cityFilterDictInfo, its list,
        // edtCity and tvCity.
        String id = cityFilterDictInfo != null ? cityFilterDictInfo.getGUID() : "";
        dialog = new ArraySelectDialog(context, "", cityFilterDictInfoList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object o) {
                dialog.dismiss();
                DictInfo mDictInfo = (DictInfo) o;
                // The origin keyword is cleared only when the chosen type's name differs from the
                // current one.
                if (!cityFilterDictInfo.getName().equals(mDictInfo.getName())) {
                    edtCity.setText("");
                }
                cityFilterDictInfo.setName(mDictInfo.getName());
                cityFilterDictInfo.setGUID(mDictInfo.getGUID());
                tvCity.setText(cityFilterDictInfo.getName());
            }
        }, id);
        dialog.show();

    }

    /**
     * 委托方
     */
    private void changeEntrustEnt() {
        // Works like changeEnt for the entrusting-party criterion, using its own DictInfo, list,
        // input and label.
        String id = entrustFilterDictInfo != null ? entrustFilterDictInfo.getGUID() : "";
        dialog = new ArraySelectDialog(context, "", entrustFilterDictInfoList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object o) {
                dialog.dismiss();
                DictInfo mDictInfo = (DictInfo) o;
                // A new entrusting-party type clears the keyword. Picking the same type keeps it.
                if (!entrustFilterDictInfo.getName().equals(mDictInfo.getName())) {
                    edtEntrustEnt.setText("");
                }
                entrustFilterDictInfo.setName(mDictInfo.getName());
                entrustFilterDictInfo.setGUID(mDictInfo.getGUID());
                tvEntrustEnt.setText(entrustFilterDictInfo.getName());
            }
        }, id);
        dialog.show();

    }

    /**
     * 获取onSelectFilterListener对象
     *
     * @return onSelectFilterListener
     */
    public OnSelectFilterListener getOnSelectFilterListener() {
        // Returns the listener that Enter notifies, or null if none has been set.
        return onSelectFilterListener;
    }

    /**
     * 设置onSelectFilterListener监听
     *
     * @param onSelectFilterListener 设置onSelectFilterListener监听
     */
    public void setOnSelectFilterListener(OnSelectFilterListener onSelectFilterListener) {
        // Can be set or replaced at any time before Enter is pressed. Enter reads the field when
        // it is clicked.
        this.onSelectFilterListener = onSelectFilterListener;
    }

    /**
     * 选择过滤条件监听
     *
     */
    public interface OnSelectFilterListener {
        //选择过滤件监听
        void onSelect(OrderFilterVO orderFilter);
    }

}
