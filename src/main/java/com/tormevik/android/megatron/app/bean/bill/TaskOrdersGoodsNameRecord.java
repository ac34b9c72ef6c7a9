package com.tormevik.android.megatron.app.bean.bill;

import com.j256.ormlite.field.DatabaseField;

/**
 * 订单界面约车表单中货物名称历史纪录数据库entity
 *
 */
public class TaskOrdersGoodsNameRecord {
    /**
     * 自增主键id
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 用户id
     */
    @DatabaseField
    private String baseUserId;

    /**
     * 企业id
     */
    @DatabaseField
    private String entId;

    /**
     * 货物名称
     */
    @DatabaseField
    private String goodsName;

    public int getId() {
        return id;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows.
     */
    public TaskOrdersGoodsNameRecord() {

    }

    /**
     * Leaves id at 0, so the generated key is assigned when the record is created in the database.
     */
    public TaskOrdersGoodsNameRecord(String baseUserId, String entId, String goodsName) {
        this.baseUserId = baseUserId;
        this.entId = entId;
        this.goodsName = goodsName;
    }
}
