/*
 * Lets the user pick a theme layout from three choices: four or five items per line, and
 * horizontal or vertical for a custom group and a system group. It then previews the combination
 * as an image and saves it to the server. onCreateView inflates the layout, caches the buttons,
 * requests the stored setting and wires the click handlers. The fields lineNum, customSetting and
 * systemSetting hold the current choice. The load callback, the button handlers, the preview
 * lookup and the save request all read or write them. A successful save posts the chosen values on
 * the default EventBus and finishes the host activity.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeLineNumType;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingDTO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingEvent;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 主题设置页面
 */
public class ApplyThemeSettingFragment extends CommonFragment {
    private View rootView;
    /**
     * Current selection shared by every handler. It is null until the load request succeeds or a
     * button is tapped. After load it holds TYPE_FOUR or the server value, and the two strings
     * hold "horizontal", "vertical" or whatever the server returned.
     */
    private Integer lineNum;
    private String customSetting;
    private String systemSetting;

    private ImageView imvTheme;

    private QMUIRoundButton btnFourNumApply;
    private QMUIRoundButton btnFiveNumApply;
    private QMUIRoundButton btnCustomGroupHorizontal;
    private QMUIRoundButton btnCustomGroupVertical;
    private QMUIRoundButton btnSystemGroupHorizontal;
    private QMUIRoundButton btnSystemGroupVertical;
    private QMUIRoundButton btnSave;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned first because findViewById reads it. findViews must run before
        // initViews, since the load callback styles the cached button fields.
        rootView = inflater.inflate(R.layout.fragment_apply_theme_setting, container, false);
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    private void findViews() {
        imvTheme = findViewById(R.id.imvThemeSetting);

        btnFourNumApply = findViewById(R.id.btnFourNumApply);
        btnFiveNumApply = findViewById(R.id.btnFiveNumApply);
        btnCustomGroupHorizontal = findViewById(R.id.btnCustomGroupHorizontal);
        btnCustomGroupVertical = findViewById(R.id.btnCustomGroupVertical);
        btnSystemGroupHorizontal = findViewById(R.id.btnSystemGroupHorizontal);
        btnSystemGroupVertical = findViewById(R.id.btnSystemGroupVertical);
        btnSave = findViewById(R.id.btnSave);
    }

    private void initViews() {
        loadSettings();
    }

    /**
     * Buttons form three pairs plus save. Each pair handler writes one selection field, selects
     * its own button, deselects its partner and refreshes the preview, so exactly one button per
     * pair shows as selected after a tap.
     */
    private void bindListeners() {
        // 每个监听器都通过 ClickMethodProxy 过滤重复点击
        btnFourNumApply.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first tap and kept per listener, so each button's repeat
            // filtering is tracked separately from the others.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // A true result means this tap is filtered out and the handler does nothing. Each
                // listener passes its own distinct class-name string along with the view.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyThemeSettingFragment$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                lineNum = ApplyThemeLineNumType.TYPE_FOUR;
                updateButtonState(btnFourNumApply, true);
                updateButtonState(btnFiveNumApply, false);
                updateThemeImage();
            }
        });

        btnFiveNumApply.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyThemeSettingFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                lineNum = ApplyThemeLineNumType.TYPE_FIVE;
                updateButtonState(btnFourNumApply, false);
                updateButtonState(btnFiveNumApply, true);
                updateThemeImage();
            }
        });

        btnCustomGroupHorizontal.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyThemeSettingFragment$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                customSetting = "horizontal";
                updateButtonState(btnCustomGroupHorizontal, true);
                updateButtonState(btnCustomGroupVertical, false);
                updateThemeImage();
            }
        });

        btnCustomGroupVertical.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyThemeSettingFragment$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                customSetting = "vertical";
                updateButtonState(btnCustomGroupHorizontal, false);
                updateButtonState(btnCustomGroupVertical, true);
                updateThemeImage();
            }
        });

        btnSystemGroupHorizontal.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyThemeSettingFragment$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                systemSetting = "horizontal";
                updateButtonState(btnSystemGroupHorizontal, true);
                updateButtonState(btnSystemGroupVertical, false);
                updateThemeImage();
            }
        });

        btnSystemGroupVertical.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyThemeSettingFragment$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                systemSetting = "vertical";
                updateButtonState(btnSystemGroupHorizontal, false);
                updateButtonState(btnSystemGroupVertical, true);
                updateThemeImage();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyThemeSettingFragment$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Sends whatever the three fields currently hold, including values still null if
                // loading failed and nothing was tapped.
                saveSettings();
            }
        });
    }

    /**
     * The arguments bundle is empty, so the fragment takes no parameters and gets its state only
     * from the load request.
     */
    public static ApplyThemeSettingFragment newInstance() {
        ApplyThemeSettingFragment fragment = new ApplyThemeSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up views inside the inflated layout, not the activity. It only works after
     * onCreateView has set rootView, and the generic return is cast to whatever type the caller
     * assigns.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 更新主题展示图片
     */
    private void updateThemeImage() {
        imvTheme.setImageResource(getThemeImageResId());
    }

    /**
     * Called only from the load callback. A null response yields the defaults four per line,
     * custom vertical and system horizontal. A non-null response with no line count falls back to
     * TYPE_FOUR, but the two strings are copied as returned.
     */
    private void applySettings(ApplyThemeSettingVO setting) {
        if (setting != null) {
            if (setting.getLineNum() != null) {
                lineNum = setting.getLineNum();
            } else {
                lineNum = ApplyThemeLineNumType.TYPE_FOUR;
            }

            customSetting = setting.getCustomSetting();
            systemSetting = setting.getSystemSetting();
        } else {
            lineNum = ApplyThemeLineNumType.TYPE_FOUR;
            customSetting = "vertical";
            systemSetting = "horizontal";
        }

        // Only the chosen button of each pair is styled selected. Its partner is not explicitly
        // reset here, so it keeps its layout appearance.
        if (lineNum == ApplyThemeLineNumType.TYPE_FOUR) {
            updateButtonState(btnFourNumApply, true);
        } else {
            updateButtonState(btnFiveNumApply, true);
        }

        // Any value not equal to "horizontal" selects the vertical button, so an unexpected server
        // string is shown as vertical.
        if (StringUtils.equals(customSetting, "horizontal")) {
            updateButtonState(btnCustomGroupHorizontal, true);
        } else {
            updateButtonState(btnCustomGroupVertical, true);
        }

        if (StringUtils.equals(systemSetting, "horizontal")) {
            updateButtonState(btnSystemGroupHorizontal, true);
        } else {
            updateButtonState(btnSystemGroupVertical, true);
        }

        updateThemeImage();
    }

    /**
     * 更新按钮状态
     * @param button 按钮
     * @param isSelect 是否选中
     */
    private void updateButtonState(final QMUIRoundButton button, final boolean isSelect) {
        // Selected buttons get a background of color_FF6D3B at alpha 0.08, the same color at full
        // strength for text, and fake bold. Unselected buttons revert to the plain background,
        // black text and normal weight, so repeated calls are idempotent.
        if (isSelect) {
            button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.color_FF6D3B), 0.08f)));
            button.setTextColor(getResources().getColor(R.color.color_FF6D3B));

            button.getPaint().setFakeBoldText(true);
        } else {
            button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.ym_background_color)));
            button.setTextColor(getResources().getColor(R.color.text_black_color));

            button.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * 获取主题对应的图片
     */
    private int getThemeImageResId() {
        // Chooses among eight drawables by line count, then by the custom and system pair. Any
        // line count other than TYPE_FOUR uses the five-per-line images. For example, TYPE_FIVE
        // with custom "horizontal" and system "vertical" yields
        // icon_apply_theme_five_horizontal_vertical.
        if (lineNum == ApplyThemeLineNumType.TYPE_FOUR) {
            if (StringUtils.equals(customSetting, "horizontal") && StringUtils.equals(systemSetting, "horizontal")) {
                return R.drawable.icon_apply_theme_four_horizontal_horizontal;
            } else if (StringUtils.equals(customSetting, "horizontal") && StringUtils.equals(systemSetting, "vertical")) {
                return R.drawable.icon_apply_theme_four_horizontal_vertical;
            } else if (StringUtils.equals(customSetting, "vertical") && StringUtils.equals(systemSetting, "horizontal")) {
                return R.drawable.icon_apply_theme_four_vertical_horizontal;
            } else {
                // The final branch catches every remaining combination, including null or
                // unrecognised strings. For example, custom "vertical" with system null still
                // shows four_vertical_vertical.
                return R.drawable.icon_apply_theme_four_vertical_vertical;
            }
        } else {
            if (StringUtils.equals(customSetting, "horizontal") && StringUtils.equals(systemSetting, "horizontal")) {
                return R.drawable.icon_apply_theme_five_horizontal_horizontal;
            } else if (StringUtils.equals(customSetting, "horizontal") && StringUtils.equals(systemSetting, "vertical")) {
                return R.drawable.icon_apply_theme_five_horizontal_vertical;
            } else if (StringUtils.equals(customSetting, "vertical") && StringUtils.equals(systemSetting, "horizontal")) {
                return R.drawable.icon_apply_theme_five_vertical_horizontal;
            } else {
                return R.drawable.icon_apply_theme_five_vertical_vertical;
            }
        }
    }

    /**
     * 进入页面时加载设置
     */
    private void loadSettings() {
        // The dialog is dismissed in onFinish, so it closes on both success and failure of this
        // request.
        getLoadDialog().show();

        // Requests the setting stored for the "mobile" equipment, the same value saveSettings
        // sends, so a saved choice is what this load returns.
        RetrofitManager.createUnicronService().getSubjectSettingDetail("mobile").enqueue(new MegatronCallback<ApplyThemeSettingVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ApplyThemeSettingVO> responseBody) {
                // On failure the fields stay null and no button is styled, so the screen shows no
                // selection until the user taps.
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ApplyThemeSettingVO> responseBody) {
                // Response data may be null, which applySettings turns into the default selection.
                applySettings(responseBody.getData());
            }
        });
    }

    /**
     * 保存设置
     */
    private void saveSettings() {
        // Unlike loadSettings, the dialog is dismissed separately in onFailure and onSuccess
        // rather than in a shared finish callback.
        getLoadDialog().show();
        ApplyThemeSettingDTO setting = new ApplyThemeSettingDTO();
        // The enterprise and person ids come from stored preferences, so the setting is saved for
        // the currently signed-in person.
        setting.setEntId(PreferUtils.getEntId());
        setting.setPersonId(PreferUtils.getPersonId());
        setting.setEquipment("mobile");
        setting.setLineNum(lineNum);
        setting.setCustomSetting(customSetting);
        setting.setSystemSetting(systemSetting);

        RetrofitManager.createUnicronService().addSubjectSetting(setting).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseBody) {
                showMessage(responseBody.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseBody) {
                getLoadDialog().dismiss();

                // Listeners receive a VO built from the fields at response time, not from the
                // server reply. The reply body is ignored.
                ApplyThemeSettingVO vo = new ApplyThemeSettingVO();
                vo.setLineNum(lineNum);
                vo.setCustomSetting(customSetting);
                vo.setSystemSetting(systemSetting);
                EventBus.getDefault().post(new ApplyThemeSettingEvent(vo));
                // Finishing the activity closes this screen after the event is posted, so
                // subscribers are notified before it goes away.
                activity.finish();
            }
        });
    }
}
