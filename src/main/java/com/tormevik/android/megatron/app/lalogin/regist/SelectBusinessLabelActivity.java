/*
 * Lets the user pick up to 6 team/enterprise tags and hands them back to the calling activity as
 * its result. onCreate binds the views, reads the entity type and any previously checked tags from
 * the intent, sets up two three-column grids and fetches suggested tags from the server. A single
 * checked-tag list is given to both adapters, and every click handler edits that list and then
 * refreshes both grids, so the two redraw from the same selection. The commit button returns the
 * list under "checkedTagList" with RESULT_OK, while the back handler finishes without setting a
 * result.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntBusinessTypeVO;
import com.tormevik.android.megatron.app.lalogin.adapter.CheckedEntTagAdapter;
import com.tormevik.android.megatron.app.lalogin.adapter.EntBusinessLabelAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 选择团队/企业标签
 */
public class SelectBusinessLabelActivity extends CommonActivity {

    private TextView titleView;
    private RecyclerView checkedTagRecycler;
    private RecyclerView defaultTagRecycler;
    private Button commitButton;
    private EntBusinessLabelAdapter defaultTagAdapter;
    private CheckedEntTagAdapter checkedTagAdapter;
    /**
     * Current selection. It is edited in place after initAdapters, and the click handlers, both
     * adapters and the commit result all read this one object.
     */
    private List<String> checkedTags;
    private String entType;
    /**
     * Suggested tag names. The list stays empty until loadDefaultTags succeeds and appends to it.
     */
    private List<String> defaultTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business_label);
        // The order matters: initViews needs the views found here, and bindListener needs the
        // adapters that initViews creates.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        checkedTagRecycler = findViewById(R.id.rcyCheckedTag);
        defaultTagRecycler = findViewById(R.id.rcyDefaultTag);
        commitButton = findViewById(R.id.btnCommit);
    }

    private void initViews() {
        titleView.setText(null);
        entType = this.getIntent().getStringExtra("entType");
        checkedTags = this.getIntent().getStringArrayListExtra("checkedTagList");
        // A missing extra becomes an empty list, so the 6-tag checks and the commit never see
        // null.
        if(checkedTags==null){
            checkedTags = new ArrayList<>();
        }
        initAdapters();
        // This runs after initAdapters because its success callback appends to defaultTags and
        // notifies defaultTagAdapter, and both are created there.
        loadDefaultTags();
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        checkedTagAdapter = new CheckedEntTagAdapter(activity);
        checkedTagAdapter.setDataList(checkedTags);
        checkedTagRecycler.setAdapter(checkedTagAdapter);
        GridLayoutManager gridLayoutManager =  new GridLayoutManager(activity,3);

        checkedTagRecycler.setLayoutManager(gridLayoutManager);
        checkedTagRecycler.setNestedScrollingEnabled(false);

        defaultTags = new ArrayList<>();
        defaultTagAdapter = new EntBusinessLabelAdapter(activity);
        // It gets the same checked list as the upper grid, and the click handlers refresh this
        // adapter after every change to that list.
        defaultTagAdapter.setCheckedTag(checkedTags);
        defaultTagAdapter.setDataList(defaultTags);
        defaultTagRecycler.setAdapter(defaultTagAdapter);
        GridLayoutManager defaultTagGridLayoutManager =  new GridLayoutManager(activity,3);
        defaultTagRecycler.setLayoutManager(defaultTagGridLayoutManager);
        defaultTagRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 加载默认的标签
     */
    private void loadDefaultTags() {
        getLoadDialog().show();
        // The dictionary value is sent as its decimal string, built by concatenating it with an
        // empty string.
        int type = DictType.NewEntTag.getValue();
        Call<TormevikBase<List<EntBusinessTypeVO>>> call = RetrofitManager.createUnicronService()
                .getEntAttrOrLabel(entType, type + "");
        // The load dialog shown above is dismissed in onFinish, and a failure only shows the
        // server's message.
        call.enqueue(new MegatronCallback<List<EntBusinessTypeVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<EntBusinessTypeVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<EntBusinessTypeVO>> response) {
                List<EntBusinessTypeVO> data = response.getData();
                // Names are appended without clearing first, and this method runs once per
                // onCreate. Null or empty data leaves the grid unchanged.
                if (data != null && data.size() > 0) {
                    for (EntBusinessTypeVO tag : data
                    ) {
                        defaultTags.add(tag.getName());
                    }
                    defaultTagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void bindListener() {
        checkedTagAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                //移除已选标签中的内容
                String item = checkedTagAdapter.getDataByPosition(position);
                // remove(Object) drops the first equal string, and both grids are then redrawn
                // from the updated list.
                checkedTags.remove(item);
                checkedTagAdapter.notifyDataSetChanged();
                defaultTagAdapter.notifyDataSetChanged();
            }
        });

        defaultTagAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                //判断是否点击的是添加
                if (position == defaultTagAdapter.getItemCount() - 1) {
                    //当已经选择的标签达到6个时，不可添加
                    if (checkedTags.size() >= 6) {
                        showMessage("最多选择6个团队/企业标签");
                        return;
                    }
                    showAddTagDialog();
                } else {
                    //已选过的项,再次点击则移除，未选过的项点击则添加
                    String item = defaultTagAdapter.getDataByPosition(position);
                    // Removing a tag is allowed at any count, but adding one is refused at 6. For
                    // example, with 6 checked, tapping a checked tag drops the count to 5, while
                    // tapping an unchecked tag only shows the message and returns before any
                    // refresh.
                    if (checkedTags.contains(item)) {
                        checkedTags.remove(item);
                    } else {
                        if (checkedTags.size() >= 6) {
                            showMessage("最多选择6个团队/企业标签");
                            return;
                        }
                        checkedTags.add(item);
                    }
                }
                checkedTagAdapter.notifyDataSetChanged();
                defaultTagAdapter.notifyDataSetChanged();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // When onClickProxy returns true, the click is dropped and no result is set.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/SelectBusinessLabelActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // The cast holds because the list is either the ArrayList from
                // getStringArrayListExtra or the ArrayList created in initViews.
                intent.putExtra("checkedTagList", (Serializable) checkedTags);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * 显示添加标签的对话框
     */
    private void showAddTagDialog() {
        // The caller has already checked the 6-tag cap before this dialog is built, so the OK
        // handler only checks length and duplicates.
        final CommonDialog dialog = new CommonDialog(activity);
        View addTagDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_ent_tag, null);
        final EditText edtTag = addTagDialogView.findViewById(R.id.edtTag);
        Button btnCancel = addTagDialogView.findViewById(R.id.btnCancel);
        Button btnOk = addTagDialogView.findViewById(R.id.btnOk);

        // Input is capped at 6 characters, and together with the OK handler's check this makes a
        // custom tag 2 to 6 characters long.
        EditTextUtils.setMaxLength(edtTag, 6);
        dialog.setDialogContentView(addTagDialogView);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/SelectBusinessLabelActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/regist/SelectBusinessLabelActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                String content = edtTag.getText().toString();
                // Two or more characters are accepted: "AB" is added, while "A" or empty text
                // shows the message and keeps the dialog open. A tag that is already checked is
                // not added twice, but the dialog still closes.
                if (!StringUtils.isEmpty(content) && content.length() >= 2) {
                    if (!checkedTags.contains(content))
                    {
                        checkedTags.add(content);
                        checkedTagAdapter.notifyDataSetChanged();
                        defaultTagAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                } else {
                    showMessage("标签内容必须大于1位");
                }
            }
        });

        // The inflated view supplies its own Cancel and OK buttons, and the dialog's button layout
        // is hidden.
        dialog.setBtnLayoutVisible(View.GONE);

        // Focus is requested and the soft input mode is set before show so the keyboard appears
        // with the dialog. The null check skips the mode when no window is returned.
        edtTag.setFocusable(true);
        edtTag.setFocusableInTouchMode(true);
        edtTag.requestFocus();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        dialog.show();
    }

    /**
     * This has the public (View) signature an android:onClick handler needs. It finishes without
     * setResult, so the caller receives RESULT_CANCELED.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

}
