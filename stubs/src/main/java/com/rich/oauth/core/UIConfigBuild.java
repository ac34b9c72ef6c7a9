// Stand-in for the Rich one-tap number login SDK: the look of the carrier authorisation page, kept as named settings.
package com.rich.oauth.core;

import android.view.View;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UIConfigBuild {

    /** The settings by name (the setter's name without "set", e.g. "loginBtnText"); two-value settings hold an Object[2]. */
    private final Map<String, Object> settings;

    /**
     * The copied settings are only kept here: nothing in this stub reads them back, so none of
     * them changes any page, whereas the real SDK lays out its carrier authorisation page from
     * these settings.
     */
    private UIConfigBuild(Map<String, Object> settings) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(settings));
    }

    public static class Builder {

        private final Map<String, Object> settings = new LinkedHashMap<>();

        public Builder setAuthContentView(View value) {
            settings.put("authContentView", value);
            return this;
        }

        public Builder setStatusBar(int first, boolean second) {
            settings.put("statusBar", new Object[]{first, second});
            return this;
        }

        public Builder setFitsSystemWindows(boolean value) {
            settings.put("fitsSystemWindows", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            settings.put("numberColor", value);
            return this;
        }

        public Builder setNumberSize(int first, boolean second) {
            settings.put("numberSize", new Object[]{first, second});
            return this;
        }

        public Builder setNumberOffsetX(int value) {
            settings.put("numberOffsetX", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            settings.put("numFieldOffsetY", value);
            return this;
        }

        public Builder setLoginBtnBg(int value) {
            settings.put("loginBtnBg", value);
            return this;
        }

        public Builder setLoginBtnText(String value) {
            settings.put("loginBtnText", value);
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            settings.put("loginBtnTextSize", value);
            return this;
        }

        public Builder setLoginBtnTextBold(boolean value) {
            settings.put("loginBtnTextBold", value);
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            settings.put("loginBtnWidth", value);
            return this;
        }

        public Builder setLoginBtnHight(int value) {
            settings.put("loginBtnHight", value);
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            settings.put("loginBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            settings.put("logBtnOffsetY", value);
            return this;
        }

        public Builder setLogBtnMarginLeft(int value) {
            settings.put("logBtnMarginLeft", value);
            return this;
        }

        public Builder setLogBtnMarginRight(int value) {
            settings.put("logBtnMarginRight", value);
            return this;
        }

        public Builder setProtocolSelected(boolean value) {
            settings.put("protocolSelected", value);
            return this;
        }

        public Builder setCheckTipText(String value) {
            settings.put("checkTipText", value);
            return this;
        }

        public Builder setProtocol(String first, String second) {
            settings.put("protocol", new Object[]{first, second});
            return this;
        }

        public Builder setSecondProtocol(String first, String second) {
            settings.put("secondProtocol", new Object[]{first, second});
            return this;
        }

        public Builder setPrivacyContentText(String value) {
            settings.put("privacyContentText", value);
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean value) {
            settings.put("privacyBookSymbol", value);
            return this;
        }

        public Builder setPrivacyAnimationBoolean(boolean value) {
            settings.put("privacyAnimationBoolean", value);
            return this;
        }

        public Builder setPrivacyColor(int first, int second) {
            settings.put("privacyColor", new Object[]{first, second});
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            settings.put("privacyOffsetY", value);
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            settings.put("privacyMarginLeft", value);
            return this;
        }

        public Builder setPrivacyMarginRight(int value) {
            settings.put("privacyMarginRight", value);
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            settings.put("privacyTextSize", value);
            return this;
        }

        public Builder setClauseBaseColor(int value) {
            settings.put("clauseBaseColor", value);
            return this;
        }

        public Builder setClauseColor(int value) {
            settings.put("clauseColor", value);
            return this;
        }

        public Builder setIsGravityCenter(boolean value) {
            settings.put("isGravityCenter", value);
            return this;
        }

        public Builder setCheckBoxLocation(int value) {
            settings.put("checkBoxLocation", value);
            return this;
        }

        public Builder setCheckBoxImageWidth(int value) {
            settings.put("checkBoxImageWidth", value);
            return this;
        }

        public Builder setCheckBoxImageheight(int value) {
            settings.put("checkBoxImageheight", value);
            return this;
        }

        public Builder setPrivacyNavTextColor(int value) {
            settings.put("privacyNavTextColor", value);
            return this;
        }

        public Builder setPrivacyNavTextSize(int value) {
            settings.put("privacyNavTextSize", value);
            return this;
        }

        public Builder setPrivacyNavReturnBackClauseLayoutResID(int value) {
            settings.put("privacyNavReturnBackClauseLayoutResID", value);
            return this;
        }

        public Builder setAuthPageActIn(String first, String second) {
            settings.put("authPageActIn", new Object[]{first, second});
            return this;
        }

        public Builder setAuthPageActOut(String first, String second) {
            settings.put("authPageActOut", new Object[]{first, second});
            return this;
        }

        public Builder setAutoClosAuthPage(boolean value) {
            settings.put("autoClosAuthPage", value);
            return this;
        }

        public Builder setAppLanguageType(int value) {
            settings.put("appLanguageType", value);
            return this;
        }

        public UIConfigBuild build() {
            return new UIConfigBuild(settings);
        }
    }
}
