/*
 * Describes one organization unit as a row of the ORMLite table named PersonOrganizationVo, keyed
 * by guid, with parent key, name, contact details, level, car count, a has-children flag and a
 * selection flag. Each field is a persisted column, so isSelected is stored along with the data.
 * The implicit no-argument constructor and the setters let ORMLite build instances from rows, and
 * toString prints every column for logging.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PersonOrganizationVo")
public class PersonOrganizationVo implements Serializable {
    /**
     * id = true makes guid the primary key, so two objects with the same guid map to the same row;
     * ORMLite names each column after its field by default.
     */
    @DatabaseField(id = true)
    private String guid;
    @DatabaseField
    private String parentId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String orgContactUser;
    @DatabaseField
    private String orgContactPhone;
    /**
     * The column name follows the field spelling, so renaming this field also changes the column
     * that existing stored rows use.
     */
    @DatabaseField
    private String orgContactAddresss;
    @DatabaseField
    private int orgLevel;
    /**
     * Stored as a long column; reads 0 until set.
     */
    @DatabaseField
    private long carNum;
    /**
     * 是否含有子组织
     */
    @DatabaseField
    private boolean isHasChildOrg;

    /**
     * @Description 是否选中
     */
    @DatabaseField
    private boolean isSelected;

    public String getGuid() {
        return guid;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getOrgContactUser() {
        return orgContactUser;
    }

    public String getOrgContactPhone() {
        return orgContactPhone;
    }

    public String getOrgContactAddresss() {
        return orgContactAddresss;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public long getCarNum() {
        return carNum;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgContactUser(String orgContactUser) {
        this.orgContactUser = orgContactUser;
    }

    public void setOrgContactPhone(String orgContactPhone) {
        this.orgContactPhone = orgContactPhone;
    }

    public void setOrgContactAddresss(String orgContactAddresss) {
        this.orgContactAddresss = orgContactAddresss;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setCarNum(long carNum) {
        this.carNum = carNum;
    }

    public boolean getIsHasChildOrg() {
        return isHasChildOrg;
    }

    public void setIsHasChildOrg(boolean isHasChildOrg) {
        this.isHasChildOrg = isHasChildOrg;
    }

    /**
     * @return 是否选中
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    /**
     * @param isSelected 设置选中状态
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Lists all ten fields in declaration order, which lets a logged object be compared with its
     * table row.
     */
    @Override
    public String toString() {
        return "PersonOrganizationVo{" +
                "guid='" + guid + '\'' +
                ", parentId='" + parentId + '\'' +
                ", name='" + name + '\'' +
                ", orgContactUser='" + orgContactUser + '\'' +
                ", orgContactPhone='" + orgContactPhone + '\'' +
                ", orgContactAddresss='" + orgContactAddresss + '\'' +
                ", orgLevel=" + orgLevel +
                ", carNum=" + carNum +
                ", isHasChildOrg=" + isHasChildOrg +
                ", isSelected=" + isSelected +
                '}';
    }
}
