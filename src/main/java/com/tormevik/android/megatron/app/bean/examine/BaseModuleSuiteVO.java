/*
 * Adds a single int suite type to BaseModuleVO; it reads 0 until set and has no range check.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class BaseModuleSuiteVO extends BaseModuleVO {

    /**
     * 套件类型
     */
    private int suiteType;

    public int getSuiteType() {
        return suiteType;
    }

    public void setSuiteType(int suiteType) {
        this.suiteType = suiteType;
    }
}
