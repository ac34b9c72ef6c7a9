/*
 * Serializable result holding a flag for whether the enterprise is a group and a list of
 * subsidiaries, each a nested GroupSubVO with an id, a name and a logo.
 */
package com.tormevik.android.megatron.app.bean.driver;

import java.io.Serializable;
import java.util.List;

public class EntGroupSubListVo implements Serializable {

    /**
     * 是否为集团
     */
    private boolean isGroup;

    private List<GroupSubVO> groupSubs;

    /**
     * The getter returns the stored list itself, which is null until set, and nothing here ties
     * the list's size to isGroup.
     */
    public List<GroupSubVO> getGroupSubs() {
        return groupSubs;
    }

    /**
     * Under JavaBeans naming, the property this getter and setter pair exposes is isGroup, not
     * group.
     */
    public boolean getIsGroup() {
        return isGroup;
    }

    public void setGroupSubs(List<GroupSubVO> groupSubs) {
        this.groupSubs = groupSubs;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * The class is static, so it needs no outer instance, and it is Serializable so that groupSubs
     * can be serialized along with the outer object.
     */
    public static class GroupSubVO implements Serializable{

        /**
         * 子公司ID
         */
        private String entId;

        /**
         * 子公司名称
         */
        private String entName;

        /**
         * 子公司logo
         */
        private String logo;

        public String getEntId() {
            return entId;
        }

        public String getEntName() {
            return entName;
        }

        public String getLogo() {
            return logo;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
