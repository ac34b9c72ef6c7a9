/*
 * Holds authorised and used counts for networks, enterprise codes and salesman codes under the
 * current product grant, as plain int fields with getters and setters. Nothing here computes what
 * remains or enforces a limit; values are stored exactly as set, negatives included, and unset
 * counts read 0.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class ProductVersionNumInfo implements Serializable {
    // 产品授权的网点数量(驳回不占用的)
    private int netWorkNum;
    // 产品授权的企业编号（驳回也会占用授权编号数）
    private int orgnCodeNum;
    // 产品授权的业务员编号数量(驳回也会占用授权编号数)
    private int salesmanCodeNum;
    // 产品使用的业务员编号数量(驳回也会占用授权编号数)
    private int useAalesmanCodeNum;
    // 产品使用的网点编号数量(驳回也会占用授权编号数)
    private int useNetWorkCodeNum;
    // 产品使用的网点数量
    private int useNetWorkNum;
    // 产品使用的企业数据
    private int useOrgNum;
    // 产品使用的企业编号(驳回也会占用授权编号数)
    private int useOrgnCodeNum;

    /**
     * The authorised and used counts are compared only by callers: for example, netWorkNum 10 with
     * useNetWorkNum 7 leaves 3 network slots free.
     */
    public int getNetWorkNum() {
        return netWorkNum;
    }

    public int getOrgnCodeNum() {
        return orgnCodeNum;
    }

    public int getSalesmanCodeNum() {
        return salesmanCodeNum;
    }

    /**
     * Returns the used salesman code count, which pairs with salesmanCodeNum as its authorised
     * limit.
     */
    public int getUseAalesmanCodeNum() {
        return useAalesmanCodeNum;
    }

    public int getUseNetWorkCodeNum() {
        return useNetWorkCodeNum;
    }

    public int getUseNetWorkNum() {
        return useNetWorkNum;
    }

    public int getUseOrgNum() {
        return useOrgNum;
    }

    /**
     * Returns the used enterprise code count, which pairs with orgnCodeNum; useOrgNum is a
     * separate count of enterprises.
     */
    public int getUseOrgnCodeNum() {
        return useOrgnCodeNum;
    }

    public void setNetWorkNum(int netWorkNum) {
        this.netWorkNum = netWorkNum;
    }

    public void setOrgnCodeNum(int orgnCodeNum) {
        this.orgnCodeNum = orgnCodeNum;
    }

    public void setSalesmanCodeNum(int salesmanCodeNum) {
        this.salesmanCodeNum = salesmanCodeNum;
    }

    public void setUseAalesmanCodeNum(int useAalesmanCodeNum) {
        this.useAalesmanCodeNum = useAalesmanCodeNum;
    }

    public void setUseNetWorkCodeNum(int useNetWorkCodeNum) {
        this.useNetWorkCodeNum = useNetWorkCodeNum;
    }

    public void setUseNetWorkNum(int useNetWorkNum) {
        this.useNetWorkNum = useNetWorkNum;
    }

    public void setUseOrgNum(int useOrgNum) {
        this.useOrgNum = useOrgNum;
    }

    public void setUseOrgnCodeNum(int useOrgnCodeNum) {
        this.useOrgnCodeNum = useOrgnCodeNum;
    }
}
