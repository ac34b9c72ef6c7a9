/*
 * Builds the create-order suite module from BaseModuleSuiteVO.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 开单套件
 *
 */
public class ModuleSuiteCreateOrderVO extends BaseModuleSuiteVO {

    /**
     * Sets both type and suiteType; the three suite modules here all share TYPE_SUITE, so only
     * suiteType tells them apart.
     */
    public static ModuleSuiteCreateOrderVO generateDefaultInstance(){
        ModuleSuiteCreateOrderVO vo = new ModuleSuiteCreateOrderVO();
        vo.setType(ExamineModuleViewType.TYPE_SUITE);
        vo.setSuiteType(ExamineModuleSuiteViewType.TYPE_CREATE_ORDER);
        vo.setTitle("开单套件");

        return vo;
    }
}
