/*
 * Holds a staff list query: a job position id, a role id, and a page index and page size for
 * paging.
 */
package com.tormevik.android.megatron.app.bean.constant;

public class StaffListBody {
    private String jobPositionId;
    private String roleId;
    private int pageIndex;
    private int pageSize;

    /**
     * The explicit no-argument constructor sets nothing, so pageIndex and pageSize start at 0 and
     * both ids start at null until the setters run.
     */
    public StaffListBody() {

    }

    public String getJobPositionId() {
        return jobPositionId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setJobPositionId(String jobPositionId) {
        this.jobPositionId = jobPositionId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
