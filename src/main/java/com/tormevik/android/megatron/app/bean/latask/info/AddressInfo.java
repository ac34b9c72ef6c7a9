/*
 * Wraps either an area or a network point in one type, tagged by classType, which each constructor
 * sets to match the payload it stores. compareLocationAFormB reads that tag to pick which
 * payload's latitude and longitude to compare, so the tag and the filled payload must stay in step
 * whenever the setters are used.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import com.tormevik.android.megatron.app.bean.laset.info.Network;

public class AddressInfo {
    public static final int TYPE_AREAINFO = 1;// 地区
    public static final int TYPE_NETWORK = 2;// 网点
    /**
     * Decides which of areaInfo or network is read; after construction the other field stays null.
     */
    private int classType;

    private AreaInfo areaInfo;
    private Network network;

    public AddressInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
        this.classType = TYPE_AREAINFO;
    }

    public AddressInfo(Network network) {
        this.network = network;
        this.classType = TYPE_NETWORK;
    }

    /**
     * 比较两个实体间的经纬度是否一致
     *
     * @param aliasInfoA 实体A
     * @param aliasInfoB 实体B
     * @return 一致时返回true
     */
    public static boolean compareLocationAFormB(AddressInfo aliasInfoA, AddressInfo aliasInfoB) {
        // Different tags give false without reading any coordinates, and a tag other than the two
        // known values gives true. For the matching tag, that payload must be non-null in both
        // objects, or the getter chain throws NullPointerException.
        boolean isMatching = false;// 是否匹配
        if (aliasInfoA.getClassType() == aliasInfoB.getClassType()) {// 实体的类型要相同
            switch (aliasInfoA.getClassType()) {
                case TYPE_NETWORK:// 网点
                    isMatching = comperLocation(aliasInfoA.getNetwork().getLat(),
                            aliasInfoA.getNetwork().getLng(), aliasInfoB.getNetwork().getLat(),
                            aliasInfoB.getNetwork().getLng());
                    break;
                case TYPE_AREAINFO:// 地区
                    isMatching = comperLocation(aliasInfoA.getAreaInfo().getLat(),
                            aliasInfoA.getAreaInfo().getLng(), aliasInfoB.getAreaInfo().getLat(),
                            aliasInfoB.getAreaInfo().getLng());
                    break;
                default:
                    isMatching = true;
                    break;
            }
        }
        return isMatching;
    }

    /**
     * Exact equality on doubles with no tolerance: 30.5 against 30.5000001 is a mismatch, and a
     * NaN coordinate never matches.
     */
    private static boolean comperLocation(double aLat,double aLng,double bLat,double bLng){
        return (aLat == bLat && aLng == bLng);
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public int getClassType() {
        return classType;
    }

    public Network getNetwork() {
        return network;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    @Override
    public String toString() {
        return "AddressInfo{" +
                "classType=" + classType +
                ", areaInfo=" + areaInfo +
                ", network=" + network +
                '}';
    }
}
