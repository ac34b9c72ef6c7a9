/*
 * Edits the copy-recipient node of one approval step, which is passed in and returned as an
 * ExamineSetDTO under "OBJECT". The recipients are kept in copyPersons, shown in a seven-column
 * grid, and written back to the DTO only on save, together with the optional-recipient switch.
 * Deleting the node instead clears the list, marks the node absent and returns at once. Tapping
 * the last grid position opens a multi-person picker that replaces the whole list. Each edit
 * restyles the OK button through a silent checkParams call.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineSetEditPersonAdapter;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.ArrayList;
import java.util.List;

public class ExamineSetEditCopyPersonActivity extends CommonActivity {
    private TextView titleView;
    private RecyclerView personRecycler;
    private SwitchButton optionalSwitch;
    private TextView deleteView;
    private Button okButton;

    /**
     * Built in initRecycler. loadData and bindListener both use it, so initViews must run before
     * bindListener.
     */
    private ExamineSetEditPersonAdapter personAdapter;

    private ExamineSetDTO setDto;
    /**
     * Working list: edits land here and reach setDto only in save, so backing out returns nothing
     * and leaves the DTO's own list untouched.
     */
    private List<ExamineSetPersonVO> copyPersons = new ArrayList<>();

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        personRecycler = findViewById(R.id.rcyPerson);
        optionalSwitch = findViewById(R.id.sbtnCanOptionalCopyPerson);
        deleteView = findViewById(R.id.tvDelete);
        okButton = findViewById(R.id.btnOk);
    }

    private void bindListener() {
        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (view.getId() == R.id.imvDeletePerson) {
                    removePerson(position);
                } else if (view.getId() == R.id.imvPersonLogo) {
                    // Only the last position opens the picker; a logo tap at any other position
                    // does nothing.
                    if (position == personAdapter.getItemCount() - 1) {
                        goToSelectPerson();
                    }
                }
            }
        });

        optionalSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOkButton();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDto is null when no "OBJECT" extra came in, and both delete and save write to
                // it.
                if (setDto == null) {
                    showMessage("抄送人信息异常");
                    return;
                }
                showDeleteDialog();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setDto == null) {
                    showMessage("抄送人信息异常");
                    return;
                }
                save();
            }
        });
    }

    private boolean checkParams(final boolean isShowErrorMsg) {
        String errorMsg = null;

        // Example: with the switch off and zero recipients the check fails. With the switch on and
        // zero recipients, or with any recipients, it passes.
        if (!optionalSwitch.isChecked() && copyPersons.size() == 0) {
            errorMsg = "抄送人不能为空，请知悉！";
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isShowErrorMsg) {
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    private void initViews() {
        setDto = (ExamineSetDTO)getIntent().getSerializableExtra("OBJECT");
        titleView.setText("编辑抄送人");
        initRecycler();

        loadData();
    }

    private void removePerson(int position) {
        copyPersons.remove(position);
        personAdapter.notifyItemRemoved(position);
        // Rebinds every remaining item after the removal so each is shown at its shifted position.
        personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());

        updateOkButton();
    }

    private void updateOkButton() {
        // Silent check, so only the button's look changes; save runs checkParams again with
        // messages shown.
        if (checkParams(false)) {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void loadData() {
        if (setDto != null) {
            // A missing list is replaced on the DTO itself with an empty one before copying, so
            // the size used below is never read from null.
            if (setDto.getCopyPersonList() == null) {
                setDto.setCopyPersonList(new ArrayList<ExamineSetPersonVO>());
            }

            copyPersons.addAll(setDto.getCopyPersonList());
            personAdapter.notifyItemRangeInserted(0, setDto.getCopyPersonList().size());
            personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());

            // A value of 1 turns the switch on; any other value leaves it off.
            optionalSwitch.setChecked(setDto.getCanOptionalCopyPerson() == 1);
        }

        updateOkButton();
    }

    private void goToSelectPerson() {
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The picker's full selection replaces the list rather than adding to it: old rows
                // are removed, then the new ones are inserted.
                List<ExamineSetPersonVO> list = ExamineUtil.changeEntPersonnelVoListToExamineSetPersonDTOList((ArrayList) data.getSerializableExtra("allPersonList"));
                int oldSize = copyPersons.size();
                copyPersons.clear();
                personAdapter.notifyItemRangeRemoved(0, oldSize);
                copyPersons.addAll(list);
                personAdapter.notifyItemRangeInserted(0, copyPersons.size());
                personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());

                updateOkButton();
            }
        };

        // The current recipients are converted to the picker's person type and passed along with
        // the callback.
        AppRouterTool.goToMoreSelectEntPersonActivity(activity, callback, null,
                null, ExamineUtil.changeExamineSetPersonDTOListToEntPersonnelVoList(copyPersons), null);
    }

    private void initRecycler() {
        personAdapter = new ExamineSetEditPersonAdapter(activity);
        personAdapter.setDataList(copyPersons);
        personRecycler.setAdapter(personAdapter);
        // Seven people per row. Item animations are off, so the remove and range-change
        // notifications redraw without animating.
        personRecycler.setLayoutManager(new GridLayoutManager(activity, 7));
        personRecycler.setItemAnimator(null);
    }

    private void save() {
        if (checkParams(true)) {
            // Only here does the working list reach the DTO, with the switch saved as 1 or 0.
            setDto.setCopyPersonList(copyPersons);
            setDto.setCanOptionalCopyPerson(optionalSwitch.isChecked() ? 1 : 0);

            Intent data = new Intent();
            data.putExtra("OBJECT", setDto);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showDeleteDialog() {
        CommonResourceDialog resourceDialog = new CommonResourceDialog(activity);
        resourceDialog.setTitle("确定删除抄送人吗？");
        resourceDialog.setDialogContentText("删除后将不可恢复");
        resourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Removes the node by setting the flag to 0, clearing the list and resetting the
                // optional flag to 1. The DTO goes back as a normal OK result, not as a cancel.
                setDto.setHasCopyPersonNode(0);
                setDto.setCopyPersonList(null);
                setDto.setCanOptionalCopyPerson(1);

                Intent data = new Intent();
                data.putExtra("OBJECT", setDto);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        resourceDialog.show();
    }

    /**
     * 处理标题栏返回按钮点击
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_set_edit_copy_person);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Applies the white status and navigation bar style for this page.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
