/*
 * Keeps theme settings for each pair of person and company as one JSON list in the MMKV store
 * named after this class, under "applyThemeSetting". Reading parses the list with Gson and returns
 * the entry matching the current person and company ids from PreferUtils. If none matches, it
 * builds a default setting, saves it and returns it. Saving stamps the current ids on the setting,
 * removes the old matching entry and writes back the whole list with the new entry appended.
 */
package com.tormevik.android.megatron.app.lamain.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.bean.lamain.ApplyThemeSettingVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApplyThemeUtil {

    private static final String prefName = ApplyThemeUtil.class.getSimpleName();
    private static final String settingKey = "applyThemeSetting";

    /**
     * 获取当前人员的应用主题设置
     */
    public static ApplyThemeSettingVO getUserApplyThemeSetting() {
        String personId  = PreferUtils.getPersonId();
        String entId = PreferUtils.getEntId();
        String settingJson = MMKVHelper.readString(prefName, settingKey);
        Type mineType = new TypeToken<List<ApplyThemeSettingVO>>(){}.getType();
        Gson gson = new Gson();
        // An absent or empty stored string parses to null with Gson, so the loop is skipped and a
        // default setting is built.
        List<ApplyThemeSettingVO> settingList = gson.fromJson(settingJson,mineType);
        if (settingList != null) {
            for (int i = 0; i < settingList.size(); i++) {
                ApplyThemeSettingVO setting = settingList.get(i);
                // A match needs both current ids non-empty. If either is empty, no stored entry
                // matches and a new default is saved on every call.
                if (StringUtils.isNotEmpty(personId) && personId.equals(setting.getPersonId())
                    && StringUtils.isNotEmpty(entId) && entId.equals(setting.getEntId())) {
                    return setting;
                }
            }
        }

        // The default uses 4 per line, "vertical" for the custom part and "horizontal" for the
        // system part. It is saved so the next read finds it.
        ApplyThemeSettingVO setting = new ApplyThemeSettingVO();
        setting.setLineNum(4);
        setting.setCustomSetting("vertical");
        setting.setSystemSetting("horizontal");
        saveUserApplyThemeSetting(setting);
        return setting;
    }

    /**
     * 储存当前人员的应用主题设置
     */
    public static void saveUserApplyThemeSetting (ApplyThemeSettingVO setting) {
        String personId  = PreferUtils.getPersonId();
        String entId = PreferUtils.getEntId();
        // Any ids already in the passed object are overwritten, so the stored entry always belongs
        // to the current person and company.
        setting.setPersonId(personId);
        setting.setEntId(entId);
        String settingJson = MMKVHelper.readString(prefName, settingKey);

        Type mineType = new TypeToken<List<ApplyThemeSettingVO>>(){}.getType();
        Gson gson = new Gson();
        List<ApplyThemeSettingVO> settingList = gson.fromJson(settingJson,mineType);
        if (settingList == null) {
            settingList = new ArrayList<>();
        }
        if (settingList.size() > 0) {
            for (int i = 0; i < settingList.size(); i++) {
                ApplyThemeSettingVO existSetting = settingList.get(i);
                if (StringUtils.isNotEmpty(personId) && personId.equals(existSetting.getPersonId())
                        && StringUtils.isNotEmpty(entId) && entId.equals(existSetting.getEntId())) {
                    // Only the first matching entry is removed. The break right after stops
                    // iterating over the list that was just changed.
                    settingList.remove(existSetting);
                    break;
                }
            }
        }
        // The entry is appended, so an updated setting moves to the end of the stored list.
        settingList.add(setting);
        MMKVHelper.write(prefName, settingKey, gson.toJson(settingList));
    }

}
