/*
 * Serializable record of one goods item (type dictionary GUID, name, type name, volume and
 * weight), with plain getters and setters and a toString for logging.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class GoodsInfo implements Serializable{


    private String GoodsTypeDictGUID;
    private String Name;
    /**
     * Volume and Weight are primitives, so an item never given them reads as 0.0 rather than null;
     * nothing here fixes their units.
     */
    private double Volume;
    private double Weight;
    private String TypeName;

    public String getGoodsTypeDictGUID() {
        return GoodsTypeDictGUID;
    }
    public String getName() {
        return Name;
    }
    public String getTypeName() {
        return TypeName;
    }
    public double getVolume() {
        return Volume;
    }
    public double getWeight() {
        return Weight;
    }
    public void setGoodsTypeDictGUID(String goodsTypeDictGUID) {
        GoodsTypeDictGUID = goodsTypeDictGUID;
    }
    public void setName(String name) {
        Name = name;
    }
    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
    public void setVolume(double volume) {
        Volume = volume;
    }
    public void setWeight(double weight) {
        Weight = weight;
    }
    /**
     * Prints every field in one line, with nulls shown as the text null.
     */
    @Override
    public String toString() {
        return "GoodsInfo [GoodsTypeDictGUID=" + GoodsTypeDictGUID
                + ", Name=" + Name + ", Volume=" + Volume + ", Weight="
                + Weight + ", TypeName=" + TypeName + "]";
    }

}
