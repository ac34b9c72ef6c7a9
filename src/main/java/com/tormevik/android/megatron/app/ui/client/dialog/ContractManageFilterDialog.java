/*
 * A bottom dialog that lets the user pick one dictionary entry from a two-column grid and passes
 * the pick to a callback on confirm. The constructor builds the dialog in three steps: it inflates
 * and styles the layout, then creates and fills the adapter and marks the current pick, then wires
 * the listeners. The current pick lives in selectedInfo. An item tap sets it to the tapped entry,
 * clear sets it to a fresh empty NewDictInfo, and confirm closes the dialog and hands it to the
 * registered callback.
 */
package com.tormevik.android.megatron.app.ui.client.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.ui.client.adapter.DialogFilterCommonDictAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class ContractManageFilterDialog extends CommonResourceDialog {

    private Context context;
    private ImageView closeImage;
    private RecyclerView typeRecyclerView;
    private QMUIRoundButton clearButton, confirmButton;

    private OnSelectFilterCallBack callBack;
    private DialogFilterCommonDictAdapter adapter;

    private NewDictInfo selectedInfo;
    private List<NewDictInfo> dictList;

    /**
     * The three setup calls must keep this order: findViews creates the views, and initViews
     * creates the adapter that bindListeners attaches to, so any other order would use null
     * fields.
     */
    public ContractManageFilterDialog(Context context, @NonNull NewDictInfo selectedInfo, List<NewDictInfo> dictList) {
        super(context);
        this.context = context;
        this.selectedInfo = selectedInfo;
        this.dictList = dictList;
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The tapped entry becomes the whole selection, and the grid is redrawn so the
                // adapter can mark it.
                selectedInfo = adapter.getDataByPosition(position);
                refreshSelection();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing uses a new, empty NewDictInfo instead of null, so refreshSelection
                // still redraws and onSelect still receives an object, as its @NonNull parameter
                // requires.
                selectedInfo = new NewDictInfo();
                refreshSelection();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets whatever selectedInfo holds at this moment: the entry given to
                // the constructor, the last tapped entry, or the empty entry set by clear.
                dismiss();
                if (callBack != null) {
                    callBack.onSelect(selectedInfo);
                }
            }
        });
    }

    private void refreshSelection() {
        // Without a selection object there is nothing to mark, so the grid is left as it is;
        // initViews and the clear button both put an empty NewDictInfo in place of null.
        if (selectedInfo != null) {
            adapter.setChecked(selectedInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取控件
     */
    private void findViews() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_contract_manage_filter, null);

        closeImage = dialogView.findViewById(R.id.imvClose);
        typeRecyclerView = dialogView.findViewById(R.id.rcyContractType);
        clearButton = dialogView.findViewById(R.id.btnClear);
        confirmButton = dialogView.findViewById(R.id.btnOk);

        // The inflated view becomes the dialog body. The base dialog's own button row is hidden
        // because this layout has its own clear and confirm buttons, and the dialog gets a white
        // background with rounded top corners and is shown as a bottom dialog.
        setDialogCustomView(dialogView, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(com.tormevik.android.common.resource.R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    private void fillAdapterData() {
        adapter.setDataList(dictList);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new DialogFilterCommonDictAdapter(context);
        typeRecyclerView.setAdapter(adapter);
        // Two columns, with a 10dp gap between items converted to pixels for the current screen.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        typeRecyclerView.setNestedScrollingEnabled(false);
        typeRecyclerView.addItemDecoration(new DialogFilterCommonDictAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));
    }

    private void initViews() {
        // A null passed despite the @NonNull mark is still replaced by an empty entry, so the
        // first refreshSelection has an object to mark.
        if (selectedInfo == null) {
            selectedInfo = new NewDictInfo();
        }

        initAdapter();
        fillAdapterData();
        refreshSelection();
    }

    /**
     * Register before confirm is pressed; with no callback set, confirm only closes the dialog.
     */
    public void setOnSelectFilterCallBack(OnSelectFilterCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnSelectFilterCallBack {
        /**
         * 用户选择某个内容
         * @param selected 选择项
         */
        void onSelect(@NonNull NewDictInfo selected);
    }
}
