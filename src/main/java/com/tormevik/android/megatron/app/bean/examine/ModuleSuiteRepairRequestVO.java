/*
 * Builds the repair-request suite module from BaseModuleSuiteVO.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 维修申请2
 *
 */
public class ModuleSuiteRepairRequestVO extends BaseModuleSuiteVO {

    /**
     * type is the shared TYPE_SUITE, so suiteType TYPE_REPAIR_REQUEST is what tells this suite
     * apart from the create-order and reimbursement ones.
     */
    public static ModuleSuiteRepairRequestVO generateDefaultInstance(){
        ModuleSuiteRepairRequestVO vo = new ModuleSuiteRepairRequestVO();
        vo.setType(ExamineModuleViewType.TYPE_SUITE);
        vo.setSuiteType(ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST);
        vo.setTitle("维修申请套件");

        return vo;
    }
}
