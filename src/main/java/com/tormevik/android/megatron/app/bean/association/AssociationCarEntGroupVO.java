/*
 * One owner's group of association vehicles, with a count, the owner's id and name, and the
 * vehicle list.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

public class AssociationCarEntGroupVO {

    //车辆数量
    private int carNum;
    //业主ID
    private String entId;
    //业主名称
    private String entName;
    //车辆列表
    private List<AssEntCarListVO> carVOList;

    /**
     * Stored independently of carVOList, so it is not recomputed from the list and may differ from
     * its size.
     */
    public int getCarNum() {
        return carNum;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    /**
     * Null until set. Callers that iterate the list need a null check.
     */
    public List<AssEntCarListVO> getCarVOList() {
        return carVOList;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setCarVOList(List<AssEntCarListVO> carVOList) {
        this.carVOList = carVOList;
    }
}
