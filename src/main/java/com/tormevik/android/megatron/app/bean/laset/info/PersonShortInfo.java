/*
 * Serializable summary of one person: identifiers, avatar, mobile number, three kinds of name and
 * an app role code, with getters, setters and a toString that prints every field.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * 人员信息
 */
public class PersonShortInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances compatible across builds as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -5819492272349050192L;

    private String PersonID;//个人ID
    private String HDpic;//个人头像
    private String ImGUID;//IM标识
    private String Mobile;//手机号
    /**
     * The custom name, nickname and real name are kept apart, and no method here chooses one of
     * them for display.
     */
    private String MyName;//自定义名称
    private String NiChen;//昵称
    private String Name;//姓名
    /**
     * An int that reads 0 when unset; its possible values are not defined in this class.
     */
    private int ChildAdminType;//应用角色

    public int getChildAdminType() {
        return ChildAdminType;
    }

    public String getHDpic() {
        return HDpic;
    }

    public String getImGUID() {
        return ImGUID;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getMyName() {
        return MyName;
    }

    public String getName() {
        return Name;
    }

    public String getNiChen() {
        return NiChen;
    }

    public String getPersonID() {
        return PersonID;
    }

    public void setChildAdminType(int childAdminType) {
        ChildAdminType = childAdminType;
    }

    /**
     * The parameter hDpic differs from the field HDpic only in case, which is enough to keep the
     * field from being shadowed.
     */
    public void setHDpic(String hDpic) {
        HDpic = hDpic;
    }

    public void setImGUID(String imGUID) {
        ImGUID = imGUID;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setMyName(String myName) {
        MyName = myName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNiChen(String niChen) {
        NiChen = niChen;
    }

    public void setPersonID(String personID) {
        PersonID = personID;
    }

    @Override
    public String toString() {
        // Includes every field in declaration order, so unset strings appear as null and
        // ChildAdminType as 0.
        return "PersonShortInfo [PersonID=" + PersonID + ", HDpic=" + HDpic
                + ", ImGUID=" + ImGUID + ", Mobile=" + Mobile + ", MyName=" + MyName
                + ", NiChen=" + NiChen + ", Name=" + Name + ", ChildAdminType="
                + ChildAdminType + "]";
    }

}
