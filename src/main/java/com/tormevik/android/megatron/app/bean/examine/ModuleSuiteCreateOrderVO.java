package com.tormevik.android.megatron.app.bean.examine;

/**
 * 开单套件
 *
 */
public class ModuleSuiteCreateOrderVO extends BaseModuleSuiteVO {

    /**
     * Type 99 marks a suite, and suiteType 1 selects this one.
     */
    public static ModuleSuiteCreateOrderVO generateDefaultInstance(){
        ModuleSuiteCreateOrderVO vo = new ModuleSuiteCreateOrderVO();
        vo.setType(99);
        vo.setSuiteType(1);
        vo.setTitle("开单套件");

        return vo;
    }
}
