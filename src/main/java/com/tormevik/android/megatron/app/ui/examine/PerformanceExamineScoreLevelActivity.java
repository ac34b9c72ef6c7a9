/*
 * Lets the user edit an enterprise's list of performance score levels, each with a name, a score
 * range, a share of people in percent and a color, then saves the whole list. onCreate binds the
 * views, builds the adapter over the scoreLevels list, fetches the existing levels and then wires
 * the listeners. Each delete, add, range, percentage or color edit changes scoreLevels or one of
 * its ScoreLevelDTOs, tells the adapter to refresh and calls updateSaveButton; name edits only
 * call updateSaveButton. validate holds every rule: it runs quietly after edits to restyle the
 * save button, and again with messages on save, which sends the list only when it passes. The
 * range and percentage pickers share the pickerView field, which is rebuilt each time one opens.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineColorType;
import com.tormevik.android.megatron.app.bean.examine.SaveScoreLevelDTO;
import com.tormevik.android.megatron.app.bean.examine.ScoreLevelDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.SetupScoreLevelListAdapter;
import com.tormevik.android.megatron.app.ui.examine.dialog.SelectColorDialog;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: PerformanceExamineScoreLevelActivity
 * @Package com.tormevik.android.megatron.app.ui.examine
 * @Description: 设置绩效考核等级页面
 */
public class PerformanceExamineScoreLevelActivity extends CommonFragmentActivity {

    private static final int MAX_LEVEL_COUNT = 20;              // 最大等级数量

    private TextView titleView;
    private RecyclerView levelListView;
    private TextView addLevelView;
    private Button saveButton;

    private Button backButton;

    /**
     * Levels being edited, in display order; the positions passed to the adapter callbacks index
     * into it. It is created empty in initAdapter, filled by loadGradeList and sent whole by
     * saveGrades.
     */
    private List<ScoreLevelDTO> scoreLevels;
    private SetupScoreLevelListAdapter levelAdapter;

    /**
     * Picker currently open. Each showRangePicker or showPercentagePicker call replaces it, and
     * the submit and cancel handlers read this field when clicked, after build() has assigned it,
     * so they act on the latest picker.
     */
    private OptionsPickerView pickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_examine_score_level);
        // Order matters: views must be bound before initView uses them, and initView creates
        // levelAdapter, which bindListeners then registers on.
        bindViews();
        initView();
        bindListeners();
    }

    private void bindViews() {
        backButton = this.findViewById(R.id.btnBarBack);
        titleView = this.findViewById(R.id.tvTitle);
        levelListView = findViewById(R.id.rcyList);
        addLevelView = findViewById(R.id.tvAddLevel);
        saveButton = findViewById(R.id.btnOk);
    }

    private void initView() {
        AppMenuNameUtil.drawAppMenuName(activity, "Y29C4C1", titleView);

        initAdapter();
        // The list is still empty here, so validate fails and the button starts with the greyed
        // style; loadGradeList restyles it once data arrives.
        updateSaveButton();
        loadGradeList();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        levelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Delete removes the row from scoreLevels at once with no confirmation; removing
                // the last row leaves an empty list, which validate rejects.
                if (view.getId() == R.id.imvDelete) {
                    scoreLevels.remove(position);
                    levelAdapter.notifyDataSetChanged();
                    updateSaveButton();
                } else if (view.getId() == R.id.lltScoreRange) {
                    // Each picker or dialog opens only after the soft keyboard is hidden.
                    hideSoftInputMethod();
                    showRangePicker(levelAdapter.getDataByPosition(position));
                } else if (view.getId() == R.id.lltColor) {
                    hideSoftInputMethod();
                    showColorDialog(levelAdapter.getDataByPosition(position));
                } else if (view.getId() == R.id.lltProportion) {
                    hideSoftInputMethod();
                    showPercentagePicker(levelAdapter.getDataByPosition(position));
                }
            }
        });
        levelAdapter.setOnNameChangedListener(new SetupScoreLevelListAdapter.OnNameChangedListener() {
            @Override
            public void onChanged(int position, String name) {
                // The typed name goes straight into the DTO without notifying the adapter, so only
                // the save button style is refreshed.
                ScoreLevelDTO scoreLevelDTO = levelAdapter.getDataByPosition(position);
                scoreLevelDTO.setName(name);
                updateSaveButton();
            }
        });
        addLevelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a blank level at the end until MAX_LEVEL_COUNT is reached; with 20 rows the
                // click only shows a message.
                if (scoreLevels.size() < MAX_LEVEL_COUNT) {
                    scoreLevels.add(new ScoreLevelDTO());
                    levelAdapter.notifyDataSetChanged();
                    updateSaveButton();
                } else {
                    showMessage(String.format("最多增加%s个等级", MAX_LEVEL_COUNT));
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates again with messages shown, because the button's style is only a hint
                // and its clicks are handled even when it looks disabled.
                boolean validate = validate(true);
                if (validate) {
                    saveGrades();
                }
            }
        });
    }

    /**
     * Returns true when the list can be saved. It stops at the first failure and shows that
     * message only when isToastError is true. Checks run in this order: a non-empty list; then per
     * level a name, both range ends, start below end, a percentage and a known color; then no
     * overlapping ranges; then percentages summing to exactly 100.
     */
    private boolean validate(boolean isToastError) {
        boolean validate = true;
        String errorMessage = null;

        if (scoreLevels.size() == 0) {
            errorMessage = "请添加等级！";
        }

        if (StringUtils.isEmpty(errorMessage)) {
            for (ScoreLevelDTO scoreLevelDTO : scoreLevels) {
                if (StringUtils.isEmpty(scoreLevelDTO.getName())) {
                    errorMessage = "等级名称不能为空！";
                    break;
                } else if (scoreLevelDTO.getBegain() == null || scoreLevelDTO.getEnd() == null) {
                    errorMessage = "请选择分值范围！";
                    break;
                } else if (toIntOrZero(scoreLevelDTO.getBegain()) >= toIntOrZero(scoreLevelDTO.getEnd())) {
                    errorMessage = "分值范围不对！";
                    break;
                } else if (scoreLevelDTO.getPercentage() == null) {
                    errorMessage = "请选择等级人数占比！";
                    break;
                } else if (ExamineColorType.getEnumForId(scoreLevelDTO.getGradeColor()) == ExamineColorType.UNKNOWN) {
                    errorMessage = "请选择等级颜色！";
                    break;
                }
            }
        }

        // 判断分值范围是否有交集
        if (StringUtils.isEmpty(errorMessage)) {
            // Every ordered pair is tested, so each pair is checked both ways: a level conflicts
            // when another level's end falls inside its closed range. Example: A 0-60 and B 60-100
            // fail, because A's end 60 lies in B's 60..100, so a shared endpoint counts as a
            // duplicate; A 0-59 and B 60-100 pass.
            for (ScoreLevelDTO scoreLevelDTO : scoreLevels) {
                for (ScoreLevelDTO scoreLevelDTO2 : scoreLevels) {
                    if (scoreLevelDTO == scoreLevelDTO2) {
                        continue;
                    }
                    if (toIntOrZero(scoreLevelDTO2.getEnd()) >= toIntOrZero(scoreLevelDTO.getBegain())
                            && toIntOrZero(scoreLevelDTO2.getEnd()) <= toIntOrZero(scoreLevelDTO.getEnd())) {
                        errorMessage = "分值范围有重复，请检查后重新提交！";
                        break;
                    }
                }
                if (StringUtils.isNotEmpty(errorMessage)) {
                    break;
                }
            }
        }

        // 判断所有等级人数占比之和是否等于100%
        if (StringUtils.isEmpty(errorMessage)) {
            // Percentages are summed as whole numbers and must total exactly 100: 20 + 50 + 30
            // passes, while 20 + 50 + 20 = 90 is reported as too small.
            int totalPercentage = 0;
            for (ScoreLevelDTO scoreLevelDTO : scoreLevels) {
                totalPercentage += toIntOrZero(scoreLevelDTO.getPercentage());
            }
            if (totalPercentage < 100) {
                errorMessage = "等级人数占比总和小于100，请调整后重新提交！！";
            } else if (totalPercentage > 100) {
                errorMessage = "等级人数占比总和大于100，请调整后重新提交！！";
            }
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if (isToastError) {
                showMessage(errorMessage);
            }
            validate = false;
        }
        return validate;
    }

    /**
     * Only switches the save button between the orange and the greyed look; it never disables
     * clicks.
     */
    private void updateSaveButton() {
        boolean validate = validate(false);
        if (validate) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Treats a missing value as 0, so comparisons and sums never unbox null.
     */
    private int toIntOrZero(Integer value) {
        if (value != null) {
            return value;
        }
        return 0;
    }

    private void initAdapter() {
        // Creates the list and adapter that loadGradeList and bindListeners rely on, which is why
        // initView calls this first. The adapter is given scoreLevels, and later code edits that
        // list and then calls notifyDataSetChanged.
        scoreLevels = new ArrayList<>();
        levelAdapter = new SetupScoreLevelListAdapter(activity);
        levelAdapter.setDataList(scoreLevels);
        levelListView.setLayoutManager(new LinearLayoutManager(activity));
        levelListView.setAdapter(levelAdapter);

        // 禁用嵌套滑动
        levelListView.setNestedScrollingEnabled(false);
    }

    private void loadGradeList() {
        // The loading dialog shown here is dismissed in onFinish below.
        getLoadDialog().show();

        RetrofitManager.createExamineService()
                .gradeList(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<List<ScoreLevelDTO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ScoreLevelDTO>> result) {
                        List<ScoreLevelDTO> gradeList = result.getData();
                        // An enterprise with no saved levels gets one blank row to start from;
                        // returned levels are appended to the list created in initAdapter.
                        if (gradeList != null && gradeList.size() > 0) {
                            scoreLevels.addAll(gradeList);
                        } else {
                            scoreLevels.add(new ScoreLevelDTO());
                        }
                        levelAdapter.notifyDataSetChanged();
                        updateSaveButton();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ScoreLevelDTO>> result) {
                        // On failure the list stays empty, and the button keeps the greyed style.
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void saveGrades() {
        getLoadDialog().show();

        // The request wraps the enterprise id and the same scoreLevels list the screen edits.
        SaveScoreLevelDTO saveScoreLevelDTO = new SaveScoreLevelDTO();
        saveScoreLevelDTO.setEntId(PreferUtils.getEntId());
        saveScoreLevelDTO.setGradeRequests(scoreLevels);

        RetrofitManager.createExamineService()
                .saveGrade(saveScoreLevelDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        // On success the screen closes. The dialog is dismissed both here and in
                        // onFailure, since this callback overrides no onFinish.
                        showMessage("保存成功");
                        getLoadDialog().dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void showColorDialog(ScoreLevelDTO scoreLevelDTO) {
        // The dialog opens with the level's current color preselected, as mapped by getEnumForId.
        SelectColorDialog colorDialog = new SelectColorDialog(activity, ExamineColorType.getEnumForId(scoreLevelDTO.getGradeColor()));
        colorDialog.setOnCheckedListener(new SelectColorDialog.OnCheckedListener() {
            @Override
            public void onChecked(ExamineColorType examineColorType) {
                // Stores the color's value, the same id that validate maps back through
                // getEnumForId.
                scoreLevelDTO.setGradeColor(examineColorType.getValue());
                levelAdapter.notifyDataSetChanged();
                updateSaveButton();
            }
        });
        colorDialog.show();
    }


    /**
     * 展示比例选择器
     *
     * @param scoreLevelDTO
     */
    private void showPercentagePicker(ScoreLevelDTO scoreLevelDTO) {
        // Options run from 0 through 100, so a wheel index equals the percentage: index 35 means
        // 35%.
        final List<Integer> percentages = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            percentages.add(i);
        }

        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                scoreLevelDTO.setPercentage(StringUtils.toInt(percentages.get(options1)));
                levelAdapter.notifyDataSetChanged();
                updateSaveButton();
            }
        }).setLayoutRes(com.tormevik.android.common.resource.R.layout.layout_pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(com.tormevik.android.common.resource.R.id.tvSubmit);
                TextView tvCancel = (TextView) v.findViewById(com.tormevik.android.common.resource.R.id.tvCancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData passes the current wheel positions to the select listener
                        // above, which writes the value; dismiss then closes the panel.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();
                    }
                });

                adjustBottomMargin(v);
            }
        })
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.5f)
                .isAlphaGradient(true)
                .setCyclic(true, false, false)
                .build();
        // Only the first wheel is filled, and it wraps around, so 100 is followed by 0.
        pickerView.setNPicker(percentages, null, null);
        // A level with no percentage opens at 0.
        pickerView.setSelectOptions(toIntOrZero(scoreLevelDTO.getPercentage()));
        pickerView.show();
    }

    private void showRangePicker(final ScoreLevelDTO scoreLevelDTO) {
        // Both wheels list 0 through 100, the first for the range start and the second for its
        // end, so each index equals the score.
        final List<Integer> allPercentages = new ArrayList<>();
        for (int i = 0; i <= 100; i++) {
            allPercentages.add(i);
        }

        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Writes both ends. The submit handler below calls returnData only when the start
                // is below the end: 60 and 80 are kept, while 80 and 60 keep the picker open with
                // a message.
                scoreLevelDTO.setBegain(StringUtils.toInt(allPercentages.get(options1)));
                scoreLevelDTO.setEnd(StringUtils.toInt(allPercentages.get(options2)));
                levelAdapter.notifyDataSetChanged();
                updateSaveButton();
            }
        }).setLayoutRes(com.tormevik.android.common.resource.R.layout.layout_pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(com.tormevik.android.common.resource.R.id.tvSubmit);
                TextView tvCancel = (TextView) v.findViewById(com.tormevik.android.common.resource.R.id.tvCancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker's private wheelOptions field is read by reflection to get the
                        // current wheel indexes before any data is returned, so an inverted range
                        // is refused while the picker is still open.
                        try {
                            // 获取WheelOptions对象
                            Field wheelOptionsField = pickerView.getClass().getDeclaredField("wheelOptions");
                            wheelOptionsField.setAccessible(true);
                            WheelOptions<Integer> wheelOptions = (WheelOptions<Integer>) wheelOptionsField.get(pickerView);

                            // 获取选中的值
                            int[] centerItem = wheelOptions.getCurrentItems();
                            int begain = centerItem[0];
                            int end = centerItem[1];

                            if (begain < end) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            } else {
                                showMessage("最小值不能大于等于最大值！");
                            }
                        } catch (NoSuchFieldException e) {
                            // If the field cannot be found or read, the data is returned
                            // unchecked; validate still rejects a range whose start is not below
                            // its end when saving.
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
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();
                    }
                });

                adjustBottomMargin(v);
            }
        })
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(20)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.5f)
                .isAlphaGradient(true)
                .setCyclic(true, true, false)
                .build();
        pickerView.setNPicker(allPercentages, allPercentages, null);
        // Preselects the stored range; a missing end opens at 0, so a new level starts at 0 and 0.
        pickerView.setSelectOptions(toIntOrZero(scoreLevelDTO.getBegain()), toIntOrZero(scoreLevelDTO.getEnd()));
        pickerView.show();
    }

    /**
     * 适配底部导航栏，避免被遮挡
     *
     * @param customView 自定义的选择器面板
     */
    void adjustBottomMargin(View customView) {
        // Raises the picker panel by the navigation bar height when there is one, and leaves the
        // layout as it is for a height of 0. The cast requires lltBaseView to sit inside a
        // FrameLayout.
        int height = ImmersionBarUtil.getNavigationBarHeight(activity);
        if (height > 0) {
            QMUILinearLayout llBaseLayout = customView.findViewById(R.id.lltBaseView);
            FrameLayout.LayoutParams baseParams = (FrameLayout.LayoutParams) llBaseLayout.getLayoutParams();
            baseParams.bottomMargin = height;
            llBaseLayout.setLayoutParams(baseParams);
        }
    }
}
