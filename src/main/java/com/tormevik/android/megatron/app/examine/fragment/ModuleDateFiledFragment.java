/*
 * Edits a date field's title, tips, date format and required flag while showing a live preview.
 * The ModuleDateVO comes from the arguments, or from a default instance. Every edit writes
 * straight into that object and redraws the preview, and OK returns the object to the host
 * activity as result extra "OBJECT" and finishes it. The interval row and date-type row hand off
 * to ModuleDateFiledActivity when that is the host. Data is bound only after the preview row is
 * laid out, because the wrap decision needs its width.
 */
package com.tormevik.android.megatron.app.examine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ModuleDateVO;
import com.tormevik.android.megatron.app.examine.ModuleDateFiledActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 模块日期组件的字段Fragment
 *
 */
public class ModuleDateFiledFragment extends CommonFragment {

    private TextView starText;              // 星号
    private LinearLayout previewTextLayout; // 预览文本容器
    private TextView previewTitleText;      // 预览，标题
    private TextView previewTipsText;       // 预览，提示
    private TextView previewTipsWapText;    // 预览，提示换行
    private TextView dateIntervalText;      // 日期显示间隔
    private LinearLayout dataTypeLayout;    // 日期显示类型容器
    private TextView dataTypeText;          // 日期显示类型
    private EditText titleEdit;             // 标题编辑框
    private EditText tipsEdit;              // 提示编辑框
    private SwitchButton requiredSwitch;    // 是否必填
    private Button okButton;                // 确认按钮

    /**
     * The object being edited; every listener changes it in place, and the OK button returns it.
     */
    private ModuleDateVO dateVo;

    private View rootView;

    /**
     * Width of the preview text row, captured after layout; while it is 0, the tips are never
     * moved to the wrap line.
     */
    private int previewWidth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_module_date_filed, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * Each of the three click handlers first passes through its own lazily created
     * ClickMethodProxy, and returns early when onClickProxy reports true.
     */
    private void bindListener(){
        dateIntervalText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;
            @Override
            public void onClick(View v) {
                if(proxy==null){
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ModuleDateFiledFragment$2","onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                // Any other host activity ignores the tap.
                if(activity instanceof ModuleDateFiledActivity){
                    ((ModuleDateFiledActivity) activity).showModuleDateIntervalFiledFragment();
                }
            }
        });
        // 标题输入框变化事件
        titleEdit.addTextChangedListener(new FieldTextWatcher(titleEdit));
        // 提示输入框变化事件
        tipsEdit.addTextChangedListener(new FieldTextWatcher(tipsEdit));
        // 日期显示类型单击事件
        dataTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;
            @Override
            public void onClick(View v) {
                if(proxy==null){
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ModuleDateFiledFragment$3","onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if(activity instanceof ModuleDateFiledActivity){
                    ((ModuleDateFiledActivity) activity).showSelectDateTypeDialog(new ModuleDateFiledActivity.OnSelectDateTypeCallBack() {
                        @Override
                        public void onSelectDateType(String dateType) {
                            // Stores the chosen format and updates its label; the preview does not
                            // show the format, so it is not redrawn.
                            dateVo.setDateType(dateType);
                            updateDateTypeText(dateType);
                        }
                    });
                }
            }
        });
        // 是否必填状态变更事件
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 or 0, the values that bindData and refreshPreview compare against.
                dateVo.setRequired(isChecked ? 1 : 0);
                refreshPreview(dateVo);
            }
        });
        // 确定按钮单击事件
        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;
            @Override
            public void onClick(View v) {
                if(proxy==null){
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/fragment/ModuleDateFiledFragment$5","onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                // Returns the edited object under "OBJECT", the same key newInstance uses.
                Intent intent = new Intent();
                intent.putExtra("OBJECT", dateVo);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    private void findViews() {
        starText = findViewById(R.id.tvPreviewStar);
        previewTextLayout = (LinearLayout) findViewById(R.id.lltPreviewText);
        previewTitleText = (TextView) findViewById(R.id.tvPreviewTitle);
        previewTipsText = (TextView) findViewById(R.id.tvPreviewTips);
        previewTipsWapText = (TextView) findViewById(R.id.tvPreviewTipsWap);
        dateIntervalText = (TextView) findViewById(R.id.tvDateInterval);
        dataTypeLayout = (LinearLayout) findViewById(R.id.lltDataType);
        dataTypeText = (TextView) findViewById(R.id.tvDataType);
        titleEdit = findViewById(R.id.edtTitle);
        tipsEdit = findViewById(R.id.edtTips);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews() {
        // Emoji filtering is set on both inputs before any text is bound into them.
        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);
        Bundle args = getArguments();
        if(args != null) {
            dateVo = (ModuleDateVO) args.getSerializable("OBJECT");
        }
        // A missing argument or a null object falls back to a default instance, so the listeners
        // never work on null.
        if(dateVo == null) {
            dateVo = ModuleDateVO.generateDefaultInstance();
        }

        // post waits for layout so that getWidth returns the real width; bindData runs inside it,
        // so the preview is first drawn with a known width.
        previewTextLayout.post(new Runnable() {
            @Override
            public void run() {
                previewWidth = previewTextLayout.getWidth();
                bindData((dateVo));
            }
        });
    }

    /**
     * Stores the object under "OBJECT", the key initViews reads.
     */
    public static ModuleDateFiledFragment newInstance(ModuleDateVO dateVo) {
        ModuleDateFiledFragment fragment = new ModuleDateFiledFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT", dateVo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setting the texts fires FieldTextWatcher, which writes the same values back and redraws the
     * preview; setChecked may fire the switch listener too.
     */
    private void bindData(ModuleDateVO dateVo) {
        titleEdit.setText(dateVo.getTitle());
        tipsEdit.setText(dateVo.getTips());
        updateDateTypeText(dateVo.getDateType());
        requiredSwitch.setChecked(dateVo.getRequired()==1);
        refreshPreview(dateVo);
    }

    /**
     * The star shows only when the field is required. The tips sit beside the title unless
     * isPreviewOverflow reports too little room, in which case they move to the separate wrap
     * line.
     */
    private void refreshPreview(ModuleDateVO dateVo) {
        starText.setVisibility(dateVo.getRequired() == 1 ? View.VISIBLE : View.GONE);

        previewTitleText.setText(dateVo.getTitle());

        if(isPreviewOverflow(dateVo)) {
            previewTipsText.setVisibility(View.GONE);
            previewTipsWapText.setVisibility(View.VISIBLE);
            previewTipsWapText.setText(dateVo.getTips());
        } else {
            previewTipsText.setVisibility(View.VISIBLE);
            previewTipsWapText.setVisibility(View.GONE);
            previewTipsText.setText(dateVo.getTips());
        }
    }

    /**
     * Only the exact pattern "yyyy-MM-dd" shows the date-only label; any other value, null
     * included, shows the date-and-time label.
     */
    private void updateDateTypeText(String dateType) {
        String dateTypeTxt;
        if("yyyy-MM-dd".equals(dateType)) {
            dateTypeTxt = "年-月-日";
        } else {
            dateTypeTxt = "年-月-日 时:分";
        }
        dataTypeText.setText(dateTypeTxt);
    }

    /**
     * Adds the title and tips widths, measured with the tips paint, to 20dp; a required field
     * keeps another 10dp for the star. Example, taking 20dp as 40px and 10dp as 20px: a 300px row
     * with 260px of text gives 300, which wraps when required (300 > 280) but not otherwise (300 >
     * 300 is false).
     */
    private boolean isPreviewOverflow(ModuleDateVO dateVo) {
        if(previewWidth != 0) {
            int desWidth = DensityUtils.dip2px(activity, 20);
            if(StringUtils.isNotEmpty(dateVo.getTitle())) {
                desWidth = desWidth + (int) previewTipsText.getPaint().measureText(dateVo.getTitle());
            }
            if(StringUtils.isNotEmpty(dateVo.getTips())) {
                desWidth = desWidth + (int) previewTipsText.getPaint().measureText(dateVo.getTips());
            }

            if(dateVo.getRequired() == 1) {
                return desWidth > previewWidth - DensityUtils.dip2px(activity, 10);
            } else {
                return desWidth > previewWidth;
            }
        }
        return false;
    }

    /**
     * Looks views up in rootView, so it works only after onCreateView has inflated the layout; the
     * generic return type removes the need for casts.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * One watcher class serves both inputs by checking the view id; each text change writes into
     * dateVo and redraws the preview.
     */
    class FieldTextWatcher implements TextWatcher {

        private @NonNull
        EditText editText;

        FieldTextWatcher(@NonNull EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(editText.getId() == R.id.edtTitle) {
                dateVo.setTitle(s.toString());
            } else if (editText.getId() == R.id.edtTips) {
                dateVo.setTips(s.toString());
            }
            refreshPreview(dateVo);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
