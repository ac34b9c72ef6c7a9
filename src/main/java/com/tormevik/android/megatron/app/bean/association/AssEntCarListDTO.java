/*
 * Carries an association-enterprise id, an enterprise id and a plate string for filtering
 * association vehicles. It is not Serializable, and all three fields start null.
 */
package com.tormevik.android.megatron.app.bean.association;

public class AssEntCarListDTO {

    //协会企业ID
    private String associationEntId;
    //企业ID
    private String entId;
    //车牌
    private String carBrand;

    public String getAssociationEntId() {
        return associationEntId;
    }

    /**
     * The plate is passed through unchanged, with no trimming or case normalization.
     */
    public String getCarBrand() {
        return carBrand;
    }

    public String getEntId() {
        return entId;
    }

    public void setAssociationEntId(String associationEntId) {
        this.associationEntId = associationEntId;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
