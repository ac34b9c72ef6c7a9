/*
 * Groups association vehicles into per-enterprise groups and a flat list of personal vehicles. The
 * class is not Serializable, and both lists are null until set.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

public class AssEntCarGroupListVO {

    //企业车辆列表
    private List<AssociationCarEntGroupVO> entCarList;
    //个人车辆列表
    private List<AssEntCarListVO> personCarList;

    public List<AssociationCarEntGroupVO> getEntCarList() {
        return entCarList;
    }

    /**
     * Personal vehicles are not grouped by owner, unlike the entries returned by getEntCarList.
     */
    public List<AssEntCarListVO> getPersonCarList() {
        return personCarList;
    }

    public void setEntCarList(List<AssociationCarEntGroupVO> entCarList) {
        this.entCarList = entCarList;
    }

    public void setPersonCarList(List<AssEntCarListVO> personCarList) {
        this.personCarList = personCarList;
    }
}
