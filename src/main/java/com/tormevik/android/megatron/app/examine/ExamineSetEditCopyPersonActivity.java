/*
 * Edits the copy-recipient settings of an examine setup passed in under the "OBJECT" extra, and
 * hands the edited object back as the activity result under the same key. onCreate wires the
 * views, loads the incoming recipient list into a local list shown as a seven-column grid, and
 * then attaches listeners. Item clicks remove a recipient or open a multi-person selector whose
 * result replaces the whole list. The confirm button writes the list and switch state back only
 * when checkParams passes. The delete action instead clears the copy node entirely.
 */
package com.tormevik.android.megatron.app.examine;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.examine.adapter.ExamineSetEditPersonAdapter;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核设置编辑抄送人页面
 */
public class ExamineSetEditCopyPersonActivity extends CommonActivity {

    private TextView titleView;
    private RecyclerView personRecyclerView;
    private SwitchButton canOptionalCopySwitch;
    private TextView deleteView;
    private Button okButton;

    private ExamineSetEditPersonAdapter personAdapter;

    /**
     * Working copy of the recipients that the adapter displays. Changes stay here and reach
     * examineSet only in submit, so every mutation is followed by adapter notify calls.
     */
    private List<ExamineSetPersonVO> copyPersons = new ArrayList<>();

    /**
     * The object received from the caller; it may be null, which the delete and confirm handlers
     * check before using it.
     */
    private ExamineSetDTO examineSet;

    /**
     * 返回按钮点击事件
     * @param view view
     */
    public void btnBarBack_Click(View view){
        // Finishing without calling setResult leaves the result as RESULT_CANCELED, so the caller
        // receives no edits.
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_set_edit_copy_person);
        // findViews must run first because initViews writes to the views. bindListener must run
        // last because personAdapter is only created inside initViews.
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (view.getId() == R.id.imvDeletePerson) {
                    removePerson(position);
                } else if (view.getId() == R.id.imvPersonLogo) {
                    // Only a tap on the logo at the adapter's last position opens the selector;
                    // logo taps on other positions do nothing.
                    if(position == personAdapter.getItemCount()-1){
                        openPersonSelector();
                    }
                }
            }
        });

        canOptionalCopySwitch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each listener lazily creates its own proxy and keeps it, so its click history
                // lasts as long as the listener.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditCopyPersonActivity$2",
                        "onClick", new Object[]{view});
                // When the proxy reports the click as repeated, the handler stops before any work.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Toggling the switch changes whether an empty list is allowed, so the button
                // style is recomputed.
                updateOkButton();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The string passed here identifies this listener and its onClick method to the
                // proxy; each listener uses its own string.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditCopyPersonActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Showing the dialog without an examineSet would fail in onClickOK, which writes
                // to it.
                if(examineSet == null){
                    showMessage("抄送人信息异常");
                    return;
                }
                showDeleteDialog();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineSetEditCopyPersonActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // submit dereferences examineSet once checkParams passes, so a null object is
                // rejected here.
                if(examineSet == null){
                    showMessage("抄送人信息异常");
                    return;
                }
                submit();
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        personRecyclerView = (RecyclerView) findViewById(R.id.rcyPerson);
        canOptionalCopySwitch = (SwitchButton) findViewById(R.id.sbtnCanOptionalCopyPerson);
        deleteView = (TextView) findViewById(R.id.tvDelete);
        okButton = (Button) findViewById(R.id.btnOk);
    }

    private void initViews() {
        examineSet = (ExamineSetDTO) getIntent().getSerializableExtra("OBJECT");

        titleView.setText("编辑抄送人");
        setupRecyclerView();
        loadCopyPersons();
    }

    private void setupRecyclerView() {
        personAdapter = new ExamineSetEditPersonAdapter(activity);
        personAdapter.setDataList(copyPersons);
        personRecyclerView.setAdapter(personAdapter);
        // Seven columns per row; item animations are turned off on the next lines.
        personRecyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
        personRecyclerView.setItemAnimator(null);
    }

    private void loadCopyPersons(){
        if(examineSet != null){
            // A null list is replaced with an empty one on the DTO itself, so the addAll and size
            // calls below cannot fail on null.
            if(examineSet.getCopyPersonList() == null){
                examineSet.setCopyPersonList(new ArrayList<ExamineSetPersonVO>());
            }
            copyPersons.addAll(examineSet.getCopyPersonList());
            personAdapter.notifyItemRangeInserted(0, examineSet.getCopyPersonList().size());
            // After the insert, the whole range is rebound so that every row is redrawn for its
            // current position.
            personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());
            // The stored flag maps 1 to checked; any other value leaves the switch off.
            canOptionalCopySwitch.setChecked(examineSet.getCanOptionalCopyPerson() == 1);
        }
        // Runs even when examineSet is null, so the button starts disabled whenever the switch is
        // off and the list is empty.
        updateOkButton();
    }

    private void removePerson(int position){
        copyPersons.remove(position);
        personAdapter.notifyItemRemoved(position);
        // Positions after the removed one shift down by one, so all rows are rebound rather than
        // only the removed one.
        personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());

        updateOkButton();
    }

    private void updateOkButton(){
        if(checkParams(false)){
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(this.getResources().getColor(R.color.white));
        }else{
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(this.getResources().getColor(R.color.font_color_grey));
        }
    }

    private void openPersonSelector(){
        // The current recipients are converted and passed to the selector so that it can start
        // with them already chosen.
        AppRouterTool.goToMoreSelectEntPersonActivity(
                activity,
                new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The selector returns its full selection under "allPersonList", which
                        // replaces the list rather than adding to it.
                        List<ExamineSetPersonVO> copyPersonList = ExamineUtil.changeEntPersonnelVoListToExamineSetPersonDTOList((ArrayList) data.getSerializableExtra("allPersonList"));
                        int oldSize = copyPersons.size();
                        copyPersons.clear();
                        // The removal is reported with the old size before the insert is reported
                        // with the new size, so the adapter's counts stay consistent. For example,
                        // 3 old people and 5 new give remove(0,3), then insert(0,5).
                        personAdapter.notifyItemRangeRemoved(0, oldSize);
                        copyPersons.addAll(copyPersonList);
                        personAdapter.notifyItemRangeInserted(0, copyPersons.size());
                        personAdapter.notifyItemRangeChanged(0, personAdapter.getItemCount());
                        updateOkButton();
                    }
                }, null, null, ExamineUtil.changeExamineSetPersonDTOListToEntPersonnelVoList(copyPersons), null);
    }

    private void submit(){
        if(checkParams(true)){
            examineSet.setCopyPersonList(copyPersons);
            // The switch is stored as 1 when checked and 0 when not, which matches the read in
            // loadCopyPersons.
            examineSet.setCanOptionalCopyPerson(canOptionalCopySwitch.isChecked() ? 1 : 0);
            Intent intent = new Intent();
            intent.putExtra("OBJECT", examineSet);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns false only when the switch is off and no recipient is listed. For example, switch
     * off with 0 people gives false, and switch on with 0 people gives true. The flag only
     * controls whether the error is shown as a message.
     */
    private boolean checkParams(boolean showErrorMsg){
        String errorMsg = null;

        if(!canOptionalCopySwitch.isChecked()) {
            if (copyPersons.size() == 0) {
                errorMsg = "抄送人不能为空，请知悉！";
            }
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(showErrorMsg){
                showMessage(errorMsg);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * 显示删除抄送人确认对话框
     */
    private void showDeleteDialog() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setTitle("确定删除抄送人吗？");
        dialog.setDialogContentText("删除后将不可恢复");
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                // Marks the examine setup as having no copy node, drops the list, and resets the
                // optional flag to 1. It then returns this object with RESULT_OK, bypassing
                // checkParams.
                examineSet.setHasCopyPersonNode(0);
                examineSet.setCopyPersonList(null);
                examineSet.setCanOptionalCopyPerson(1);
                Intent intent = new Intent();
                intent.putExtra("OBJECT", examineSet);
                setResult(RESULT_OK, intent);
                ExamineSetEditCopyPersonActivity.this.finish();
            }
        });
        dialog.show();
    }
}
