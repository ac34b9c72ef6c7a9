/*
 * Shows a bottom-sheet colour picker in a three-column grid and reports the chosen
 * ExamineColorType when the commit button is pressed. The constructor fills the colour list,
 * inflates the views, wires the close and commit buttons, and styles the commit button, in that
 * order, because each step needs what the one before it set up. The shared selectedType field is
 * changed by grid taps, checked by validateSelection and restyles the commit button, so the button
 * looks enabled only while a real colour is chosen. Committing with no valid choice shows a toast
 * and keeps the dialog open.
 */
package com.tormevik.android.megatron.app.examine.dialog;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.examine.adapter.SelectColorAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectColorDialog extends CommonDialog {

    private RecyclerView colorList;
    private ImageView closeButton;
    private QMUIRoundButton commitButton;

    private OnCheckedListener checkedListener;
    private List<ExamineColorType> colors = new ArrayList<>();
    private Activity hostActivity;
    /**
     * The current choice, which may start as null or UNKNOWN; both count as no selection.
     */
    private ExamineColorType selectedType;

    public SelectColorDialog(Activity host, ExamineColorType selectedType) {
        super(host);
        this.hostActivity = host;
        this.selectedType = selectedType;
        this.colors.clear();
        // Every enum value except UNKNOWN is offered, in the enum's declaration order, so UNKNOWN
        // can never be picked from the grid.
        for (ExamineColorType colorType : Arrays.asList(ExamineColorType.values())) {
            if (colorType == ExamineColorType.UNKNOWN) {
                continue;
            }
            this.colors.add(colorType);
        }

        // The order is required: bindListeners and updateCommitButton use views that initViews
        // finds, and initColorList reads colors and selectedType, which are set above.
        initViews();
        bindListeners();
        updateCommitButton();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/dialog/SelectColorDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/dialog/SelectColorDialog$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true makes an invalid choice show a toast; the listener is called and
                // the dialog closed only for a valid colour.
                if (validateSelection(true)) {
                    if (checkedListener != null) {
                        checkedListener.onChecked(selectedType);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns false for a null or UNKNOWN selection and true otherwise; showToast chooses between
     * reporting the problem to the user and a silent check used for button styling.
     */
    private boolean validateSelection(boolean showToast) {
        String error = null;
        if (null == selectedType || selectedType == ExamineColorType.UNKNOWN) {
            error = "请选择颜色！";
        }

        if (StringUtils.isNotEmpty(error)) {
            if (showToast) {
                ToastUtil.tosatMessage(hostActivity, error);
            }
            return false;
        }
        return true;
    }

    /**
     * Gives white text on the primary colour when a colour is chosen, and grey text on a light
     * grey fill when not; the button still takes clicks either way, and validation happens on
     * commit.
     */
    private void updateCommitButton() {
        // This cast expects the layout to give the button a QMUI round drawable background; any
        // other background type would throw here.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) commitButton.getBackground();
        if (validateSelection(false)) {
            commitButton.setTextColor(getContext().getResources().getColor(R.color.white));
            drawable.setBgData(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
        } else {
            commitButton.setTextColor(getContext().getResources().getColor(R.color.font_color_grey));
            drawable.setBgData(ColorStateList.valueOf(getContext().getResources().getColor(R.color.font_color_E8E8E8)));
        }
    }

    private void initColorList() {
        final SelectColorAdapter adapter = new SelectColorAdapter(hostActivity);
        adapter.setSelectedType(selectedType);
        // Three columns, so for example seven colours would fill rows of three, three and one.
        colorList.setLayoutManager(new GridLayoutManager(hostActivity,3));
        adapter.setDataList(colors);
        colorList.setAdapter(adapter);

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The new choice is stored here first, so the adapter highlight, the button style
                // and a later commit all see the same value.
                selectedType = adapter.getDataByPosition(position);
                adapter.setSelectedType(selectedType);
                // The whole grid is refreshed so that the old highlight is cleared as well as the
                // new one drawn.
                adapter.notifyDataSetChanged();
                updateCommitButton();
            }
        });
    }

    private void initViews() {
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_select_examine_color, null);

        colorList = view.findViewById(R.id.rcyList);
        closeButton = view.findViewById(R.id.imvClose);
        commitButton = view.findViewById(R.id.btnCommit);

        initColorList();

        setDialogContentView(view);
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        DialogUtil.setDialogMaxHeight(view, this, ScreenUtils.getScreenH(hostActivity) * 2 / 3);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }

    public interface OnCheckedListener {
        void onChecked(ExamineColorType type);
    }
}
