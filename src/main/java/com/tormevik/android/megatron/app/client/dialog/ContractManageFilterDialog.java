/*
 * Builds a bottom-sheet filter dialog that lists contract-type dictionary entries in a two-column
 * grid and lets the user pick one. The constructor runs three steps in order: inflate the views,
 * create and fill the adapter, then attach listeners. All three steps rely on the fields set by
 * the step before. The working choice lives in selectedDict. It is changed by tapping a cell or by
 * the clear button, and it is pushed to the adapter for highlighting. The OK button closes the
 * dialog and hands selectedDict to the registered callback. The close button dismisses the dialog
 * without calling the callback.
 */
package com.tormevik.android.megatron.app.client.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.DialogFilterCommonEnumAdapter;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.client.adapter.DialogFilterCommonDictAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 合同管理筛选弹窗
 */
public class ContractManageFilterDialog extends CommonResourceDialog {

    private Context context;

    private ImageView closeButton;
    private RecyclerView contractTypeList;
    private QMUIRoundButton clearButton;
    private QMUIRoundButton okButton;

    private List<NewDictInfo> dictList;
    /**
     * The working selection. Initialisation never leaves it null, so the adapter always has an
     * object to compare codes against.
     */
    private NewDictInfo selectedDict;


    private DialogFilterCommonDictAdapter adapter;
    private OnSelectFilterCallBack selectCallBack;

    public ContractManageFilterDialog(Context context, @NonNull NewDictInfo selectedDict, List<NewDictInfo> dictList) {
        super(context);
        this.context = context;
        this.selectedDict = selectedDict;
        this.dictList = dictList;

        // findViews must come first because initAdapter uses contractTypeList. bindListeners must
        // come last because it calls methods on the adapter that initViews creates.
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position comes from the adapter's own click listener, so the entry is read
                // back from the same adapter list.
                selectedDict = adapter.getDataByPosition(position);

                refreshChecked();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/dialog/ContractManageFilterDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Closing here never reaches selectCallBack, so the caller's filter stays as it
                // was.
                dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/dialog/ContractManageFilterDialog$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Clearing uses a fresh NewDictInfo rather than null. That keeps refreshChecked
                // updating the adapter and gives the OK callback a non-null value.
                selectedDict = new NewDictInfo();

                refreshChecked();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/dialog/ContractManageFilterDialog$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The callback fires on every OK tap, even if the selection did not change since
                // the dialog opened.
                dismiss();

                if (selectCallBack != null) {
                    selectCallBack.onSelect(selectedDict);
                }
            }
        });
    }

    private void refreshChecked() {
        // A null selection is skipped, which leaves the adapter's previous highlight in place.
        if (selectedDict != null) {
            adapter.setChecked(selectedDict);
            adapter.notifyDataSetChanged();
        }
    }

    private void findViews() {
        // Inflated without a parent, then installed as the dialog's custom view. The dialog's own
        // button row is hidden because this layout has its own clear and OK buttons.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_contract_manage_filter,null);
        closeButton = contentView.findViewById(R.id.imvClose);
        contractTypeList = contentView.findViewById(R.id.rcyContractType);
        clearButton = contentView.findViewById(R.id.btnClear);
        okButton = contentView.findViewById(R.id.btnOk);

        setDialogCustomView(contentView,true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    private void bindAdapterData() {
        // The caller's list is handed to the adapter as is; the dialog does not filter or sort it.
        adapter.setDataList(dictList);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new DialogFilterCommonDictAdapter(context);

        contractTypeList.setAdapter(adapter);
        contractTypeList.setLayoutManager(new GridLayoutManager(context, 2));
        contractTypeList.setNestedScrollingEnabled(false);

        // Adds a 10dp gap, converted to pixels, using the decoration class from
        // DialogFilterCommonEnumAdapter.
        contractTypeList.addItemDecoration(new DialogFilterCommonEnumAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));
    }

    private void initViews() {
        // Guards against a null argument despite the annotation, so the adapter never binds
        // against a null selection.
        if (selectedDict == null) {
            selectedDict = new NewDictInfo();
        }

        initAdapter();
        bindAdapterData();

        // Runs after the data is set, so the first redraw already shows the highlight.
        refreshChecked();
    }

    public interface OnSelectFilterCallBack {

        /**
         * 选中筛选项回调
         */
        void onSelect(@NonNull NewDictInfo selected);
    }

    /**
     * Can be set at any time before OK is tapped, because the field is read only inside the OK
     * handler.
     */
    public void setOnSelectFilterCallBack(OnSelectFilterCallBack callBack) {
        this.selectCallBack = callBack;
    }
}
