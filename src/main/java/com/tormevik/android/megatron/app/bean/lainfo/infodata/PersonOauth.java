/*
 * Holds isFounder and oauthType as ints and oauth as a list of strings, with plain accessors and
 * no Serializable marker.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.util.List;

public class PersonOauth {

    private int isFounder;
    /**
     * Only the field is marked deprecated; getOauth and setOauth are not, so code that calls them
     * gets no compiler warning.
     */
    @Deprecated
    private List<String> oauth;
    private int oauthType;

    public int getIsFounder() {
        return isFounder;
    }

    public List<String> getOauth() {
        return oauth;
    }

    public int getOauthType() {
        return oauthType;
    }

    public void setIsFounder(int isFounder) {
        this.isFounder = isFounder;
    }

    public void setOauth(List<String> oauth) {
        this.oauth = oauth;
    }

    public void setOauthType(int oauthType) {
        this.oauthType = oauthType;
    }

    @Override
    public String toString() {
        return "PersonOauth [isFounder=" + isFounder + ", oauthType="
          + oauthType + ", oauth=" + oauth + "]";
    }

}
