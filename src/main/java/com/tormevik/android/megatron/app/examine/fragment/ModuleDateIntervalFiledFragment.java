/*
 * Provides a form for configuring a date-interval field, with a live preview of how the field will
 * look. The field is held in one ModuleDateIntervalVO, taken from the fragment arguments or
 * created as a default. Once the preview title row has been laid out, its width is measured and
 * the form and preview are filled from that object. From then on, each edit writes straight into
 * the object and refreshes the preview and the OK button style. Tapping OK validates the form,
 * returns the object to the host activity as its result and closes it. The date and date-type rows
 * ask ModuleDateFiledActivity to show its own fragment or dialog.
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
import com.tormevik.android.megatron.app.bean.examine.ModuleDateIntervalVO;
import com.tormevik.android.megatron.app.examine.ModuleDateFiledActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 日期段字段
 */
public class ModuleDateIntervalFiledFragment extends CommonFragment {

    /**
     * Inflated root; the local findViewById searches only inside it, so it must be assigned before
     * findViews runs.
     */
    private View rootView;

    private LinearLayout previewTitleLayout;
    private TextView previewTitleStar;
    private TextView previewTitle;
    private TextView previewTitleTips;
    private TextView previewTitleTipsWrap;
    private TextView previewTitle2Star;
    private TextView previewTitle2;
    private TextView previewTitle2Tips;
    private TextView previewTitle2TipsWrap;
    private LinearLayout previewDaysLayout;
    private TextView previewDaysStar;
    private TextView previewDays;
    private TextView dateText;
    private EditText titleEdit;
    private EditText title2Edit;
    private EditText tipsEdit;
    private LinearLayout dataTypeLayout;
    private TextView dataTypeText;
    private SwitchButton autoCountSwitch;
    private LinearLayout daysLayout;
    private EditText daysEdit;
    private SwitchButton requiredSwitch;
    private Button okButton;

    /**
     * The single object every listener edits in place; because OK returns it as is, changes land
     * here as the user types, not on confirmation.
     */
    private ModuleDateIntervalVO dateIntervalVO;

    /**
     * Width in pixels of the first title preview row, measured once after layout. It stays 0 until
     * then, and both overflow checks return false while it is 0. It is also the limit used for the
     * second title row.
     */
    private int previewTitleWidth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listeners are bound here, before the posted bindValues runs, so the setText calls in
        // bindValues fire the text watchers and rewrite the object with the same values.
        rootView = inflater.inflate(R.layout.fragment_module_date_interval_filed, container,false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    private void findViews(){
        previewTitleStar = findViewById(R.id.tvPreviewTitleStar);
        previewTitleLayout = findViewById(R.id.lltPreviewTitleText);
        previewTitle = findViewById(R.id.tvPreviewTitle);
        previewTitleTips = findViewById(R.id.tvPreviewTitleTips);
        previewTitleTipsWrap = findViewById(R.id.tvPreviewTitleTipsWap);
        previewTitle2Star = findViewById(R.id.tvPreviewTitle2Star);
        previewTitle2 = findViewById(R.id.tvPreviewTitle2);
        previewTitle2Tips = findViewById(R.id.tvPreviewTitle2Tips);
        previewTitle2TipsWrap = findViewById(R.id.tvPreviewTitle2TipsWap);
        previewDaysLayout = findViewById(R.id.lltPreviewDays);
        previewDaysStar = findViewById(R.id.tvPreviewDaysStar);
        previewDays = findViewById(R.id.tvPreviewDays);
        dateText = findViewById(R.id.tvDate);
        titleEdit = findViewById(R.id.edtTitle);
        title2Edit = findViewById(R.id.edtTitle2);
        tipsEdit = findViewById(R.id.edtTips);
        dataTypeLayout = findViewById(R.id.lltDataType);
        dataTypeText = findViewById(R.id.tvDataType);
        autoCountSwitch = findViewById(R.id.sbtnAutoCount);
        daysLayout = findViewById(R.id.lltDays);
        daysEdit = findViewById(R.id.edtDays);
        requiredSwitch = findViewById(R.id.sbtnRequired);
        okButton = findViewById(R.id.btnOk);
    }

    private void initViews(){
        EditTextUtils.emojiFilter(titleEdit, 20);
        EditTextUtils.emojiFilter(title2Edit, 20);
        EditTextUtils.emojiFilter(tipsEdit, 20);
        EditTextUtils.emojiFilter(daysEdit, 20);

        Bundle bundle = getArguments();
        if(bundle!=null){
            // "OBJECT" is the same key used by newInstance and by the result intent on OK.
            dateIntervalVO = (ModuleDateIntervalVO) bundle.getSerializable("OBJECT");
        }

        // Missing arguments or a null value fall back to a default instance, so the rest of the
        // fragment can treat dateIntervalVO as non-null.
        if(dateIntervalVO==null){
            dateIntervalVO = ModuleDateIntervalVO.generateDefaultInstance();
        }

        // Posting defers the work until after the layout pass, when getWidth returns the real
        // width; binding here lets the first preview already use it for overflow decisions.
        previewTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                previewTitleWidth = previewTitleLayout.getWidth();
                bindValues(dateIntervalVO);
            }
        });
    }

    /**
     * Serializes the field object into the arguments under "OBJECT", which initViews reads back.
     */
    public static ModuleDateIntervalFiledFragment newInstance(ModuleDateIntervalVO dateIntervalVO) {
        ModuleDateIntervalFiledFragment fragment = new ModuleDateIntervalFiledFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT",dateIntervalVO);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListener(){
        dateText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if(clickMethodProxy==null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the click is dropped. Each listener creates its
                // own proxy on its first click, so throttling applies per view.
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/examine/fragment/ModuleDateIntervalFiledFragment$2",
                        "onClick", new Object[]{view}))){
                    return;
                }
                // Only a ModuleDateFiledActivity host reacts; under any other activity the tap
                // does nothing.
                if(activity instanceof ModuleDateFiledActivity){
                    ModuleDateFiledActivity dateFiledActivity = (ModuleDateFiledActivity) activity;
                    dateFiledActivity.showModuleDateFiledFragment();
                }
            }
        });

        titleEdit.addTextChangedListener(new EditTextWatcher(titleEdit));
        title2Edit.addTextChangedListener(new EditTextWatcher(title2Edit));
        tipsEdit.addTextChangedListener(new EditTextWatcher(tipsEdit));

        dataTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if(clickMethodProxy==null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/examine/fragment/ModuleDateIntervalFiledFragment$3",
                        "onClick", new Object[]{v}))){
                    return;
                }
                if(activity instanceof ModuleDateFiledActivity){
                    ModuleDateFiledActivity dateFiledActivity = (ModuleDateFiledActivity) activity;
                    // The callback updates only the object and the label, because neither the
                    // preview nor the OK button depends on the date type.
                    dateFiledActivity.showSelectDateTypeDialog(new ModuleDateFiledActivity.OnSelectDateTypeCallBack() {
                        @Override
                        public void onSelectDateType(String dateType) {
                            dateIntervalVO.setDateType(dateType);
                            updateDateTypeText(dateType);
                        }
                    });
                }
            }
        });

        autoCountSwitch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if(clickMethodProxy==null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/examine/fragment/ModuleDateIntervalFiledFragment$4",
                        "onClick", new Object[]{v}))){
                    return;
                }
                // This is a click listener, so setChecked in bindValues never reaches it; only
                // user taps change autoCount. Switching on seeds days with "时长", which
                // updateDaysLayout copies into daysEdit. Switching off sets days to null and hides
                // the row, but daysEdit keeps its text.
                int val = autoCountSwitch.isChecked()?1:0;
                dateIntervalVO.setAutoCount(val);
                dateIntervalVO.setDays(val==1?"时长":null);
                updateDaysLayout(dateIntervalVO);
                updatePreview(dateIntervalVO);
                updateOkButton();

            }
        });

        daysEdit.addTextChangedListener(new EditTextWatcher(daysEdit));

        // This listener also fires when bindValues calls setChecked and the state changes; it then
        // stores the same value again.
        requiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dateIntervalVO.setRequired(b?1:0);
                updatePreview(dateIntervalVO);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if(clickMethodProxy==null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/examine/fragment/ModuleDateIntervalFiledFragment$6",
                        "onClick", new Object[]{v}))){
                    return;
                }
                // Validation with showTips true shows the first failing rule's message. On success
                // the object goes back under "OBJECT" with RESULT_OK and the host activity closes.
                if(checkParams(true)){
                    Intent intent = new Intent();
                    intent.putExtra("OBJECT",dateIntervalVO);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * One watcher class serves all four edit fields. It picks the setter by the watched view's id,
     * and every change refreshes the preview and the OK button.
     */
    class EditTextWatcher implements TextWatcher {

        private EditText editText;

        EditTextWatcher(@NonNull EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke and also on programmatic setText, so the object always
            // mirrors the edit fields.
            if(editText.getId() == R.id.edtTitle){
                dateIntervalVO.setTitle(s.toString());
            }else if(editText.getId() == R.id.edtTitle2){
                dateIntervalVO.setTitle2(s.toString());
            }else if(editText.getId() == R.id.edtTips){
                dateIntervalVO.setTips(s.toString());
            }else if(editText.getId() == R.id.edtDays){
                dateIntervalVO.setDays(s.toString());
            }
            updatePreview(dateIntervalVO);
            updateOkButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Marks both title rows and the days row as required when required is 1. Each title row shows
     * the shared tips either inline or on a separate wrap line, depending on its own overflow
     * check.
     */
    private void updatePreview(ModuleDateIntervalVO dateIntervalVO) {
        previewTitleStar.setVisibility(dateIntervalVO.getRequired()==1?View.VISIBLE:View.GONE);
        previewTitle.setText(dateIntervalVO.getTitle());
        if(isTitleOverflow(dateIntervalVO)){
            previewTitleTips.setVisibility(View.GONE);
            previewTitleTipsWrap.setVisibility(View.VISIBLE);
            previewTitleTipsWrap.setText(dateIntervalVO.getTips());
        }else{
            previewTitleTips.setVisibility(View.VISIBLE);
            previewTitleTipsWrap.setVisibility(View.GONE);
            previewTitleTips.setText(dateIntervalVO.getTips());
        }

        previewTitle2Star.setVisibility(dateIntervalVO.getRequired()==1?View.VISIBLE:View.GONE);
        previewTitle2.setText(dateIntervalVO.getTitle2());
        if(isTitle2Overflow(dateIntervalVO)){
            previewTitle2Tips.setVisibility(View.GONE);
            previewTitle2TipsWrap.setVisibility(View.VISIBLE);
            previewTitle2TipsWrap.setText(dateIntervalVO.getTips());
        }else{
            previewTitle2Tips.setVisibility(View.VISIBLE);
            previewTitle2TipsWrap.setVisibility(View.GONE);
            previewTitle2Tips.setText(dateIntervalVO.getTips());
        }

        // The days preview row exists only while auto-count is on.
        if(dateIntervalVO.getAutoCount()==1){
            previewDaysLayout.setVisibility(View.VISIBLE);
            previewDaysStar.setVisibility(dateIntervalVO.getRequired()==1?View.VISIBLE:View.GONE);
            previewDays.setText(dateIntervalVO.getDays());
        }else{
            previewDaysLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from the object and then renders the preview. The OK button style is
     * refreshed by the text watchers that the setText calls here trigger.
     */
    private void bindValues(ModuleDateIntervalVO dateIntervalVO){
        titleEdit.setText(dateIntervalVO.getTitle());
        title2Edit.setText(dateIntervalVO.getTitle2());
        tipsEdit.setText(dateIntervalVO.getTips());
        updateDateTypeText(dateIntervalVO.getDateType());
        autoCountSwitch.setChecked(dateIntervalVO.getAutoCount()==1);
        updateDaysLayout(dateIntervalVO);
        requiredSwitch.setChecked(dateIntervalVO.getRequired()==1);

        updatePreview(dateIntervalVO);
    }

    private void updateDateTypeText(String dateType){
        // Only the exact string "yyyy-MM-dd" gets the date-only label; any other value, null
        // included, shows the date-and-time label.
        if("yyyy-MM-dd".equals(dateType)){
            dataTypeText.setText("年-月-日");
        }else{
            dataTypeText.setText("年-月-日 时:分");
        }
    }

    /**
     * Hiding the row leaves daysEdit's text untouched; checkParams ignores it while auto-count is
     * off.
     */
    private void updateDaysLayout(ModuleDateIntervalVO dateIntervalVO){
        if(dateIntervalVO.getAutoCount()==1){
            daysLayout.setVisibility(View.VISIBLE);
            daysEdit.setText(dateIntervalVO.getDays());
        }else{
            daysLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restyles the button but never disables it; a tap on an invalid form still reaches
     * checkParams(true), which reports the error.
     */
    private void updateOkButton(){
        if(checkParams(false)){
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            okButton.setBackgroundResource(R.drawable.btn_bg_disable);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Checks the rules in order, and the first failure wins. For example, with both titles empty
     * only the title-1 message is kept. The days rule applies only when autoCount is 1.
     */
    private boolean checkParams(boolean showTips){
        String msg = null;
        // Reads the edit fields rather than the object, although the watchers keep the two in
        // step.
        if(StringUtils.isEmpty(titleEdit.getText())){
            msg = "标题1不能为空，请知悉！";
        }
        if(StringUtils.isEmpty(msg)&&StringUtils.isEmpty(title2Edit.getText())){
            msg = "标题2不能为空，请知悉！";
        }

        if(dateIntervalVO.getAutoCount()==1
                &&StringUtils.isEmpty(msg)
                &&StringUtils.isEmpty(daysEdit.getText())){
            msg = "时长标题不能为空";
        }

        if(StringUtils.isNotEmpty(msg)){
            if(showTips){
                showMessage(msg);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * Treats tips as overflowing when 20dp plus the title width plus the tips width exceeds the
     * row width, less 10dp if required. For example, at density 3 with a 600px row: 60 + 300 + 250
     * = 610 > 600, so tips move to the wrap line.
     */
    private boolean isTitleOverflow(ModuleDateIntervalVO dateIntervalVO){
        if(previewTitleWidth ==0){
            return false;
        }

        int textWidth = DensityUtils.dip2px(activity,20);
        if(StringUtils.isNotEmpty(dateIntervalVO.getTitle())){
            // Both texts are measured with the tips view's paint, so the title is sized at the
            // tips text size.
            textWidth += (int)previewTitleTips.getPaint().measureText(dateIntervalVO.getTitle());
        }

        if(StringUtils.isNotEmpty(dateIntervalVO.getTips())){
            textWidth +=(int) previewTitleTips.getPaint().measureText(dateIntervalVO.getTips());
        }

        if(dateIntervalVO.getRequired()==1){
            // 减去 必填星号
            return textWidth > (previewTitleWidth - DensityUtils.dip2px(activity,10));
        }else{
            return textWidth > previewTitleWidth;
        }
    }

    /**
     * Same calculation as isTitleOverflow, applied to title 2 but measured against the first row's
     * width.
     */
    private boolean isTitle2Overflow(ModuleDateIntervalVO dateIntervalVO){
        if(previewTitleWidth ==0){
            return false;
        }

        int textWidth = DensityUtils.dip2px(activity,20);
        if(StringUtils.isNotEmpty(dateIntervalVO.getTitle2())){
            textWidth += (int)previewTitleTips.getPaint().measureText(dateIntervalVO.getTitle2());
        }

        if(StringUtils.isNotEmpty(dateIntervalVO.getTips())){
            textWidth +=(int) previewTitleTips.getPaint().measureText(dateIntervalVO.getTips());
        }

        if(dateIntervalVO.getRequired()==1){
            // 减去 必填星号
            return textWidth > (previewTitleWidth - DensityUtils.dip2px(activity,10));
        }else{
            return textWidth > previewTitleWidth;
        }
    }

    /**
     * Looks up views only within this fragment's own inflated layout, so it works only after
     * onCreateView has set rootView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
