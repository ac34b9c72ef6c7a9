/*
 * Lets the user pick one examine colour from a three-column grid and confirm it with a commit
 * button, which reports the choice through OnCheckedListener. The constructor fills colors with
 * every ExamineColorType except UNKNOWN, inflates the views, attaches the click handlers, and then
 * paints the commit button. That order matters because the handlers and updateCommitButton use
 * views found in initView. selectedColor is shared state: the constructor sets it, grid taps
 * change it, and the validity check, the button styling and the commit handler all read it.
 */
package com.tormevik.android.megatron.app.ui.examine.dialog;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.dialog.CommonDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.ui.examine.adapter.SelectColorAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectColorDialog extends CommonDialog {

    private Activity activity;
    private RecyclerView colorList;
    private ImageView closeButton;
    private QMUIRoundButton commitButton;
    private List<ExamineColorType> colors = new ArrayList<>();
    /**
     * May start as null or UNKNOWN, in which case commit stays greyed and blocked until a grid
     * cell is tapped.
     */
    private ExamineColorType selectedColor;
    private OnCheckedListener listener;

    public interface OnCheckedListener {
        void onChecked(ExamineColorType examineColorType);
    }

    /**
     * The colour passed in only preselects a cell; nothing is reported until commit is pressed.
     */
    public SelectColorDialog(Activity activity, ExamineColorType selectedColor) {
        super(activity);
        this.activity = activity;
        this.selectedColor = selectedColor;

        // colors is already empty at this point; clear() guarantees that the fill starts from an
        // empty list.
        colors.clear();
        for (ExamineColorType colorType : Arrays.asList(ExamineColorType.values())) {
            // UNKNOWN is left out so it can never be picked, which matches the rejection in
            // isSelectionValid.
            if (colorType != ExamineColorType.UNKNOWN) {
                colors.add(colorType);
            }
        }

        initView();
        bindClickListeners();
        updateCommitButton();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Commit reports the colour and closes only when the selection passes isSelectionValid;
        // otherwise the dialog stays open and a toast is shown.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectionValid(true)) {
                    if (listener != null) {
                        listener.onChecked(selectedColor);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns false for a null or UNKNOWN selection. isClick decides whether the error appears as
     * a toast, which lets the silent styling check in updateCommitButton share the same rule.
     */
    private boolean isSelectionValid(boolean isClick) {
        String errorMsg = null;
        if (selectedColor == null || selectedColor == ExamineColorType.UNKNOWN) {
            errorMsg = "请选择颜色！";
        }
        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isClick) {
                ToastUtil.showCustomShortToast(activity, errorMsg);
            }
            return false;
        }
        return true;
    }

    private void updateCommitButton() {
        // The cast expects btnCommit's background to be a QMUIRoundButtonDrawable; setBgData then
        // recolours that drawable in place.
        QMUIRoundButtonDrawable btnDrawable = (QMUIRoundButtonDrawable) commitButton.getBackground();
        // A valid selection gets white text on the primary colour; otherwise the button shows grey
        // text on a light grey background to signal that commit is unavailable.
        if (isSelectionValid(false)) {
            commitButton.setTextColor(getContext().getResources().getColor(R.color.white));
            btnDrawable.setBgData(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary)));
        } else {
            commitButton.setTextColor(getContext().getResources().getColor(R.color.font_color_grey));
            btnDrawable.setBgData(ColorStateList.valueOf(getContext().getResources().getColor(R.color.font_color_E8E8E8)));
        }
    }

    private void setupColorList() {
        SelectColorAdapter adapter = new SelectColorAdapter(activity);
        adapter.setSelectedType(selectedColor);
        // Uses three columns, so seven colours, for example, would fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        colorList.setLayoutManager(gridLayoutManager);
        adapter.setDataList(colors);
        colorList.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // A tap updates the shared selection and tells the adapter which cell to
                // highlight. It then redraws every cell so the old highlight clears, and refreshes
                // the commit button's look.
                selectedColor = adapter.getDataByPosition(position);
                adapter.setSelectedType(selectedColor);
                adapter.notifyDataSetChanged();
                updateCommitButton();
            }
        });
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_examine_color, null);
        colorList = contentView.findViewById(R.id.rcyList);
        closeButton = contentView.findViewById(R.id.imvClose);
        commitButton = contentView.findViewById(R.id.btnCommit);

        setupColorList();

        setDialogContentView(contentView);
        setBtnLayoutVisible(View.GONE);
        // Gives the sheet a rounded white background in place of the base dialog's default.
        setDialogBackgroundResource(R.drawable.bg_white_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Height is capped at two thirds of the screen; for example, a 1920 px screen gives 1280
        // px.
        DialogUtil.setDialogMaxHeight(contentView, this, ScreenUtils.getScreenH(activity) * 2 / 3);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }
}
