/*
 * Holds one relation entry of an event: ID, Logo, Name and NameRemark as strings and an int Type,
 * each set and read without checks. EventDetail keeps a list of these, so this class must stay
 * Serializable for that list to serialize.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

/**
 * 事件关联信息
 */
public class EventRelationInfo implements Serializable {

	private static final long serialVersionUID = -1647760826200895805L;
	private String ID;
    private String Logo;
    private String Name;
    private String NameRemark;
    private int Type;

    public String getID() {
        return ID;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName() {
        return Name;
    }

    public String getNameRemark() {
        return NameRemark;
    }

    public int getType() {
        return Type;
    }

    public void setID(String id) {
        ID = id;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNameRemark(String nameRemark) {
        NameRemark = nameRemark;
    }

    public void setType(int type) {
        Type = type;
    }

	@Override
	public String toString() {
		// This output appears inside EventDetail.toString once for each entry in the relation
		// list.
		return "EventRelationInfo [ID=" + ID + ", Logo=" + Logo + ", Name="
				+ Name + ", NameRemark=" + NameRemark + ", Type=" + Type + "]";
	}

}
