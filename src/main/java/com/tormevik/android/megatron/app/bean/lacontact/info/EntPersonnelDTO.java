/*
 * Holds one enterprise member: id, name, phone, position, a manager flag, a do-not-disturb flag,
 * and two lists of organisations (the ones the member belongs to and the ones they manage). The
 * list setters keep the caller's list reference, and the getters return that same reference. Later
 * changes to a list by either side therefore show up in this object. No serialVersionUID is
 * declared, so Java derives one from the class shape.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class EntPersonnelDTO implements  Serializable{
    private String personId;//人员id
    private String personName;//人员名称
    private String personPhone;//人员手机号
    private String personPosition;//人员职位
    private boolean isManager;//是否是管理员
    private boolean isVisible;//免打扰
    private List<EntPersonOrgDTO> ownOrgList;//所属组织
    private List<EntPersonOrgDTO> rightOrgList;//管理机构

    /**
     * The boolean getters use the get prefix rather than is, matching setIsManager and
     * setIsVisible; both flags are false until set.
     */
    public boolean getIsManager()
    {
        return isManager;
    }

    public boolean getIsVisible()
    {
        return isVisible;
    }

    public List<EntPersonOrgDTO> getOwnOrgList()
    {
        return ownOrgList;
    }

    public String getPersonId()
    {
        return personId;
    }

    public String getPersonName()
    {
        return personName;
    }

    public String getPersonPhone()
    {
        return personPhone;
    }

    public String getPersonPosition()
    {
        return personPosition;
    }

    public List<EntPersonOrgDTO> getRightOrgList()
    {
        return rightOrgList;
    }


    public void setIsManager(boolean manager)
    {
        isManager = manager;
    }

    public void setIsVisible(boolean visible)
    {
        isVisible = visible;
    }

    public void setOwnOrgList(List<EntPersonOrgDTO> ownOrgList)
    {
        this.ownOrgList = ownOrgList;
    }

    public void setPersonId(String personId)
    {
        this.personId = personId;
    }

    public void setPersonName(String personName)
    {
        this.personName = personName;
    }

    public void setPersonPhone(String personPhone)
    {
        this.personPhone = personPhone;
    }

    public void setPersonPosition(String personPosition)
    {
        this.personPosition = personPosition;
    }

    public void setRightOrgList(List<EntPersonOrgDTO> rightOrgList)
    {
        this.rightOrgList = rightOrgList;
    }


    /**
     * Lists are printed through their own toString, so each element's toString decides how the
     * organisation entries look.
     */
    @Override public String toString()
    {
        return "EntPersonnelDTO{"
            + "personId='" + personId + '\''
            + ", personName='" + personName + '\''
            + ", personPhone='" + personPhone + '\''
            + ", personPosition='" + personPosition + '\''
            + ", isManager=" + isManager
            + ", isVisible=" + isVisible
            + ", ownOrgList=" + ownOrgList
            + ", rightOrgList=" + rightOrgList
            + '}';
    }
}
