/*
 * Lets the user edit the list of score levels for performance reviews and save it to the server.
 * onCreate inflates the layout, then initViews builds the level list and adapter, sets the save
 * button's look and requests the existing levels, and only then does bindListener wire the clicks.
 * Each row edit (name, score range, percentage, color, delete, add) changes an entry in levelList,
 * then refreshes the adapter and reruns the silent validation that colors the save button. Save
 * reruns the same validation with messages and, if it passes, posts the whole list with the
 * enterprise id and closes the screen on success.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.bean.examine.SaveScoreLevelDTO;
import com.tormevik.android.megatron.app.bean.examine.ScoreLevelDTO;
import com.tormevik.android.megatron.app.examine.adapter.SetupScoreLevelListAdapter;
import com.tormevik.android.megatron.app.examine.dialog.SelectColorDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 绩效考核-设置等级
 *
 */
public class PerformanceExamineScoreLevelActivity extends CommonFragmentActivity {

    /**
     * Upper bound on rows; the add handler refuses a 21st level and shows a message instead.
     */
    private static final int MAX_LEVEL_COUNT = 20;

    private Button btnBack, btnSave;
    private TextView tvTitle, tvAddLevel;
    private RecyclerView rcyList;
    private SetupScoreLevelListAdapter adapter;

    /**
     * Working list of the levels shown in rcyList: handed to the adapter in initLevelList, filled
     * by loadLevels and posted unchanged by saveLevels.
     */
    private List<ScoreLevelDTO> levelList;

    /**
     * Holds the most recently built picker, either score range or percentage; the submit and
     * cancel handlers read this field when clicked rather than capturing a local.
     */
    private OptionsPickerView pickerView;

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rcyList = (RecyclerView) findViewById(R.id.rcyList);
        tvAddLevel = (TextView) findViewById(R.id.tvAddLevel);
        btnSave = (Button) findViewById(R.id.btnOk);
    }

    /**
     * Needs adapter, so it must run after initViews has called initLevelList; onCreate keeps that
     * order.
     */
    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineScoreLevelActivity$1",
                        "onClick",
                        new Object[]{v});

                // When the proxy reports the click as handled, the handler returns here without
                // acting; the same guard opens every click handler in this class.
                if (clickProxy.onClickProxy(hookParam)) {
                    return;
                }
                finish();
            }
        });

        // One listener serves all clickable parts of a row, told apart by the id of the clicked
        // view.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if(view.getId() == R.id.imvDelete){
                    // Uses the row position directly as the index into levelList.
                    levelList.remove(position);
                    adapter.notifyDataSetChanged();
                    refreshSaveButton();
                }else if(view.getId() == R.id.lltScoreRange){
                    hideSoftInputMethod();
                    showScoreRangePicker(adapter.getDataByPosition(position));
                }else if(view.getId() == R.id.lltColor){
                    hideSoftInputMethod();
                    showColorDialog(adapter.getDataByPosition(position));
                }else if(view.getId() == R.id.lltProportion){
                    hideSoftInputMethod();
                    showPercentagePicker(adapter.getDataByPosition(position));
                }
            }
        });

        // Called by the adapter as the name text changes; the name is stored on that row's entry
        // and the save button rechecked without rebinding the list.
        adapter.setOnNameChangedListener(new SetupScoreLevelListAdapter.OnNameChangedListener() {
            @Override
            public void onChanged(int position, String name) {
                ScoreLevelDTO levelDTO = adapter.getDataByPosition(position);
                levelDTO.setName(name);
                refreshSaveButton();
            }
        });

        tvAddLevel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineScoreLevelActivity$4",
                        "onClick",
                        new Object[]{v});

                if (clickProxy.onClickProxy(hookParam)) {
                    return;
                }

                // Below 20 rows a blank entry is appended for the user to fill through the row's
                // fields; at 20 the message is shown and nothing is added.
                if(levelList.size() < MAX_LEVEL_COUNT){
                    levelList.add(new ScoreLevelDTO());
                    adapter.notifyDataSetChanged();
                    refreshSaveButton();
                }else{
                    showMessage(String.format("最多增加%s个等级", MAX_LEVEL_COUNT));
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineScoreLevelActivity$5",
                        "onClick",
                        new Object[]{v});

                if (clickProxy.onClickProxy(hookParam)) {
                    return;
                }

                // Validation runs again, this time with messages, because the button is never
                // disabled; refreshSaveButton only changes its look.
                if(validateLevels(true)){
                    saveLevels();
                }
            }
        });
    }

    /**
     * initLevelList must run first, since refreshSaveButton and the load callback both read
     * levelList, which is null until then.
     */
    private void initViews(){
        AppMenuNameUtil.drawAppMenuName(activity, "y16c1", tvTitle);

        initLevelList();
        refreshSaveButton();
        loadLevels();
    }

    /**
     * Returns true when every check passes; the checks run in stages and the first error found
     * ends them, so at most one message is shown. isShowMessage is false for the silent check
     * behind the save button colors and true when saving.
     */
    private boolean validateLevels(boolean isShowMessage){
        String errorMessage = null;

        // An empty list fails at once; loadLevels adds a blank row when the server has none, so
        // this mainly happens after every row is deleted.
        if(levelList.size() == 0){
            errorMessage = "请添加等级！";
        }

        if(StringUtils.isEmpty(errorMessage)){
            // Per row the checks run in the order name, range present, begin below end,
            // percentage, color; for example a row with range 60 to 60 passes the first two and
            // fails the third.
            for(ScoreLevelDTO levelDTO : levelList){
                if(StringUtils.isEmpty(levelDTO.getName())){
                    errorMessage = "等级名称不能为空！";
                    break;
                }else if(levelDTO.getBegain() == null || levelDTO.getEnd() == null){
                    errorMessage = "请选择分值范围！";
                    break;
                }else if(toIntOrZero(levelDTO.getBegain()) >= toIntOrZero(levelDTO.getEnd())){
                    errorMessage = "分值范围不对！";
                    break;
                }else if(levelDTO.getPercentage() == null){
                    errorMessage = "请选择等级人数占比！";
                    break;
                }else if(ExamineColorType.getEnumForId(levelDTO.getGradeColor()) == ExamineColorType.UNKNOWN){
                    errorMessage = "请选择等级颜色！";
                    break;
                }
            }
        }

        if(StringUtils.isEmpty(errorMessage)){
            // Compares every ordered pair of distinct rows and fails when the second row's end
            // lies within the first row's inclusive range. Shared end points count: 0 to 60 with
            // 60 to 80 fails because 60 lies in 60..80, while 0 to 59 with 60 to 100 passes. A
            // nested row, such as 20 to 30 inside 0 to 100, also fails since 30 lies in 0..100.
            for(ScoreLevelDTO levelDTO : levelList){
                for(ScoreLevelDTO levelDTO2 : levelList){
                    // Reference comparison skips a row against itself only, so two separate rows
                    // holding equal values are still compared.
                    if(levelDTO != levelDTO2){
                        if(toIntOrZero(levelDTO2.getEnd()) >= toIntOrZero(levelDTO.getBegain()) &&
                                toIntOrZero(levelDTO2.getEnd()) <= toIntOrZero(levelDTO.getEnd())){
                            errorMessage = "分值范围有重复，请检查后重新提交！";
                            break;
                        }
                    }
                }
                // The inner break leaves only the inner loop; this check ends the outer one too.
                if(StringUtils.isNotEmpty(errorMessage)){
                    break;
                }
            }
        }

        if(StringUtils.isEmpty(errorMessage)){
            // Percentages must total exactly 100, e.g. 20 + 50 + 30 passes, while 20 + 50 + 20 =
            // 90 is reported as too small.
            int totalPercentage = 0;
            for(ScoreLevelDTO levelDTO : levelList){
                totalPercentage += toIntOrZero(levelDTO.getPercentage());
            }
            if(totalPercentage < 100){
                errorMessage = "等级人数占比总和小于100，请调整后重新提交！！";
            }else if(totalPercentage > 100){
                errorMessage = "等级人数占比总和大于100，请调整后重新提交！！";
            }
        }

        if(StringUtils.isNotEmpty(errorMessage)){
            if(isShowMessage){
                showMessage(errorMessage);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * Changes only the button's background and text color from a silent validation; it does not
     * enable or disable the button. It runs after every edit, after the load and in initViews.
     */
    private void refreshSaveButton(){
        if(validateLevels(false)){
            btnSave.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnSave.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnSave.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnSave.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Creates the empty list, hands it to a new adapter and attaches both with a vertical
     * LinearLayoutManager; nested scrolling is turned off for the list.
     */
    private void initLevelList(){
        levelList = new ArrayList<>();
        adapter = new SetupScoreLevelListAdapter(activity);
        adapter.setDataList(levelList);
        rcyList.setLayoutManager(new LinearLayoutManager(activity));
        rcyList.setAdapter(adapter);
        rcyList.setNestedScrollingEnabled(false);
    }

    /**
     * 加载等级配置
     */
    private void loadLevels(){
        // The dialog shown here is dismissed in the callback's onFinish rather than in each
        // branch.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
                .gradeList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<ScoreLevelDTO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ScoreLevelDTO>> responseBean) {
                        List<ScoreLevelDTO> dataList = responseBean.getData();
                        // When the server returns a null or empty list, one blank level is added
                        // so the screen starts with a row to fill.
                        if(dataList != null && dataList.size() > 0){
                            levelList.addAll(dataList);
                        }else{
                            levelList.add(new ScoreLevelDTO());
                        }
                        adapter.notifyDataSetChanged();
                        refreshSaveButton();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ScoreLevelDTO>> responseBean) {
                        showMessage(responseBean.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void saveLevels(){
        getLoadDialog().show();
        SaveScoreLevelDTO saveScoreLevelDTO = new SaveScoreLevelDTO();
        saveScoreLevelDTO.setEntId(PreferUtils.getEntId());
        // The whole levelList goes out as the grade requests, with row order and every field as
        // edited.
        saveScoreLevelDTO.setGradeRequests(levelList);

        RetrofitManager.createExamineService()
                .saveGrade(saveScoreLevelDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> responseBean) {
                        // On success the dialog is dismissed and the activity finishes; on failure
                        // it stays open with the server message so the user can try again.
                        showMessage("保存成功");
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> responseBean) {
                        showMessage(responseBean.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void showColorDialog(final ScoreLevelDTO levelDTO){
        // The dialog opens with the row's current color preselected; choosing one stores the
        // type's value as the row's gradeColor.
        SelectColorDialog dialog = new SelectColorDialog(activity,
                ExamineColorType.getEnumForId(levelDTO.getGradeColor()));
        dialog.setOnCheckedListener(new SelectColorDialog.OnCheckedListener() {
            @Override
            public void onChecked(ExamineColorType type) {
                levelDTO.setGradeColor(type.getValue());
                adapter.notifyDataSetChanged();
                refreshSaveButton();
            }
        });
        dialog.show();
    }

    private void showScoreRangePicker(final ScoreLevelDTO levelDTO){
        // Values 0 through 100; because the item at index i is i, a wheel index is also the score,
        // which lets setSelectOptions take the stored begin and end as indexes.
        final List<Integer> items = new ArrayList<>();
        for(int i=0;i<=100;i++){
            items.add(i);
        }

        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Begin comes from the first wheel and end from the second; wheels at 40 and 60
                // give the range 40 to 60.
                levelDTO.setBegain(StringUtils.toInt(items.get(options1)));
                levelDTO.setEnd(StringUtils.toInt(items.get(option2)));
                adapter.notifyDataSetChanged();
                refreshSaveButton();
            }
        })
                .setLayoutRes(R.layout.layout_pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tvSubmit);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickProxy == null) {
                                    clickProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineScoreLevelActivity$6$1",
                                        "onClick",
                                        new Object[]{v});

                                if (clickProxy.onClickProxy(hookParam)) {
                                    return;
                                }

                                try {
                                    // Reads the wheels' current indexes through reflection on the
                                    // picker's private wheelOptions field before returning data,
                                    // so an invalid range keeps the picker open with a message.
                                    // Since indexes equal scores, 60 with 60 or 70 with 40 are
                                    // refused.
                                    final Field f = pickerView.getClass().getDeclaredField("wheelOptions");
                                    f.setAccessible(true);
                                    final WheelOptions wheelOptions = (WheelOptions) f.get(pickerView);
                                    int[] indexArray = wheelOptions.getCurrentItems();
                                    if (indexArray[0] >= indexArray[1]) {
                                        showMessage("最小值不能大于等于最大值！");
                                    } else {
                                        pickerView.returnData();
                                        pickerView.dismiss();
                                    }
                                } catch (NoSuchFieldException e) {
                                    // If the field cannot be read the range is accepted without
                                    // this check; validateLevels still rejects a begin not below
                                    // the end.
                                    e.printStackTrace();
                                    pickerView.returnData();
                                    pickerView.dismiss();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                    pickerView.returnData();
                                    pickerView.dismiss();
                                }
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickProxy == null) {
                                    clickProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineScoreLevelActivity$6$2",
                                        "onClick",
                                        new Object[]{v});

                                if (clickProxy.onClickProxy(hookParam)) {
                                    return;
                                }
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)//设置滚轮的字体大小
                .setItemVisibleCount(7)//设置滚轮一屏显示多少个条目
                .setLineSpacingMultiplier(2.5f)//设置间距倍数
                .isAlphaGradient(true)//设置透明度渐变
                .setCyclic(true, true, false)
                .<Integer>build()
                .setNPicker(items, items, null);

        // setNPicker gave two wheels over the same 0..100 list, both cyclic; an unset begin or end
        // preselects index 0 through toIntOrZero.
        pickerView.setSelectOptions(toIntOrZero(levelDTO.getBegain()),
                toIntOrZero(levelDTO.getEnd()));
        pickerView.show();
    }

    private void showPercentagePicker(final ScoreLevelDTO levelDTO){
        // A single wheel of 0 through 100 percent; the chosen index is stored as the row's
        // percentage.
        final List<Integer> items = new ArrayList<>();
        for(int i=0;i<=100;i++){
            items.add(i);
        }

        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                levelDTO.setPercentage(StringUtils.toInt(items.get(options1)));
                adapter.notifyDataSetChanged();
                refreshSaveButton();
            }
        })
                .setLayoutRes(R.layout.layout_pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tvSubmit);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickProxy == null) {
                                    clickProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineScoreLevelActivity$8$1",
                                        "onClick",
                                        new Object[]{v});

                                if (clickProxy.onClickProxy(hookParam)) {
                                    return;
                                }
                                // Unlike the range picker, submit here accepts any value; the 100
                                // percent total is checked only in validateLevels.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            private ClickMethodProxy clickProxy;

                            @Override
                            public void onClick(View v) {
                                if (clickProxy == null) {
                                    clickProxy = new ClickMethodProxy();
                                }
                                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineScoreLevelActivity$8$2",
                                        "onClick",
                                        new Object[]{v});

                                if (clickProxy.onClickProxy(hookParam)) {
                                    return;
                                }
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)//设置滚轮的字体大小
                .setItemVisibleCount(7)//设置滚轮一屏显示多少个条目
                .setLineSpacingMultiplier(2.5f)//设置间距倍数
                .isAlphaGradient(true)//设置透明度渐变
                .setCyclic(true, false, false)
                .<Integer>build()
                .setNPicker(items, null, null);

        pickerView.setSelectOptions(toIntOrZero(levelDTO.getPercentage()));
        pickerView.show();
    }

    /**
     * Treats a missing value as 0; used in comparisons after the null checks and to preselect
     * pickers for unset fields.
     */
    private int toIntOrZero(Integer intValue) {
        return (intValue != null) ? intValue : 0;
    }

    /**
     * Order matters: views are looked up, then initViews creates the adapter and starts loading,
     * then bindListener attaches listeners to that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_examine_score_level);
        findViews();
        initViews();
        bindListener();
    }
}
