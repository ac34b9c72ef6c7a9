/*
 * Builds the reimbursement suite module from BaseModuleSuiteVO.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 报销3
 *
 */
public class ModuleSuiteReimbursementVO extends BaseModuleSuiteVO {

    /**
     * type is the shared TYPE_SUITE, so suiteType TYPE_REIMBURSEMENT is what marks this suite
     * apart from the others.
     */
    public static ModuleSuiteReimbursementVO generateDefaultInstance(){
        ModuleSuiteReimbursementVO vo = new ModuleSuiteReimbursementVO();
        vo.setType(ExamineModuleViewType.TYPE_SUITE);
        vo.setSuiteType(ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT);
        vo.setTitle("报销套件");

        return vo;
    }
}
