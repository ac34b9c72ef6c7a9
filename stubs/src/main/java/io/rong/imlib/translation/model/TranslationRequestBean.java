// Stand-in for the RongCloud IM SDK: what a translation request carries (server, path, text, languages, app key and token).
package io.rong.imlib.translation.model;

public class TranslationRequestBean {

    private String serverAddress;
    private String translatePath;
    private String srcText;
    private String srcLanguage;
    private String targetLanguage;
    private String appKey;
    private String jwtToken;

    public TranslationRequestBean() {
    }

    public TranslationRequestBean(String serverAddress, String translatePath, String srcText, String srcLanguage,
                                  String targetLanguage, String appKey, String jwtToken) {
        this.serverAddress = serverAddress;
        this.translatePath = translatePath;
        this.srcText = srcText;
        this.srcLanguage = srcLanguage;
        this.targetLanguage = targetLanguage;
        this.appKey = appKey;
        this.jwtToken = jwtToken;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getTranslatePath() {
        return translatePath;
    }

    public void setTranslatePath(String translatePath) {
        this.translatePath = translatePath;
    }

    public String getSrcText() {
        return srcText;
    }

    public void setSrcText(String srcText) {
        this.srcText = srcText;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }
}
