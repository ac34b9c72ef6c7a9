/*
 * Carries the two parameters of a safe-code statistics query, an owner id and a query time, as
 * plain mutable strings.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 查询安全码统计接口参数
 *
 */
public class SafeCodeStatisticsDTO {
    private String associationId;
    /**
     * Not parsed or checked here, so any format the query needs must be produced by the caller.
     */
    private String queryTime;

    /**
     * @return 安全码归属id
     */
    public String getAssociationId() {
        return associationId;
    }

    /**
     * @return 查询时间
     */
    public String getQueryTime() {
        return queryTime;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
