/*
 * Holds one person record as a plain serializable bean: several text fields, a selection flag and
 * a list of AssociationPersonJoinListVO entries, each read and written only through its getter and
 * setter. No method checks or converts input, so each setter stores exactly what it is given,
 * including null.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

public class AssociationFilingPersonVO implements Serializable {
    private String carTypeName;
    private String icon;
    private String idCard;
    /**
     * Starts false because a primitive boolean defaults that way. getIsChecked and isChecked both
     * read it, and setChecked and setIsChecked both write it, so bean tools that use either naming
     * style see the same flag.
     */
    private boolean isChecked;
    private List<AssociationPersonJoinListVO> joinList;
    private String name;
    private String personId;
    private String phone;
    private String positionName;
    private String relationId;

    public String getCarTypeName() {
        return this.carTypeName;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public List<AssociationPersonJoinListVO> getJoinList() {
        return this.joinList;
    }

    public String getName() {
        return this.name;
    }

    public String getPersonId() {
        return this.personId;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public String getRelationId() {
        return this.relationId;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getJoinList.
     */
    public void setJoinList(List<AssociationPersonJoinListVO> joinList) {
        this.joinList = joinList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
