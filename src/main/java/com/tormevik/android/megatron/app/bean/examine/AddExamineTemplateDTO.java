/*
 * Gathers the data for creating an examine template: custom modules, enterprise ID, name, business
 * ID, process steps, type, examine setting, a cc list, two int cc flags, an examine person list
 * and an apply role. Because it implements Serializable, every value held in its fields must also
 * be serializable for serialization to succeed. The earlier fields have both getters and setters,
 * while the later ones have only setters.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.ArrayList;

import java.io.Serializable;
import java.util.List;

public class AddExamineTemplateDTO implements Serializable{

    /**
     * 自定义模块集合
     */
    private List<BaseModuleVO> custom;
    /**
     * 企业/执行者Id
     */
    private String entId;
    /**
     * 名称
     */
    private String name;
    /**
     * 流程id
     */
    private String businessId;
    /**
     * 流程集合
     */
    private List<ExamineTemplateProcessVO> process;
    /**
     * 模板类型
     */
    private String type;
    /**
     * 考核设置
     */
    private ExamineApprovalSetupDTO examineSetting;

    public List<BaseModuleVO> getCustom() {
        return custom;
    }

    public void setCustom(List<BaseModuleVO> custom) {
        this.custom = custom;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public ExamineApprovalSetupDTO getExamineSetting() {
        return examineSetting;
    }

    public void setExamineSetting(ExamineApprovalSetupDTO examineSetting) {
        this.examineSetting = examineSetting;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ExamineTemplateProcessVO> getProcess() {
        return process;
    }

    public void setProcess(List<ExamineTemplateProcessVO> process) {
        this.process = process;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

	/**
	 * Copy recipients, held as nested person entries; like the fields after it, it has a setter
	 * but no getter in this class.
	 */
	private List<ExamineTemplatePersonDTO> ccTo;

	/**
	 * This field and hasCcTo are ints with no range enforced, and both read 0 until set.
	 */
	private int optionalCc;

	private int hasCcTo;

	public void setCcTo(List<ExamineTemplatePersonDTO> ccTo) {
		this.ccTo = ccTo;
	}

	public void setOptionalCc(int optionalCc) {
		this.optionalCc = optionalCc;
	}

	public void setHasCcTo(int hasCcTo) {
		this.hasCcTo = hasCcTo;
	}

	/**
	 * Person entry that stores only a person ID. Its explicit serialVersionUID stops the runtime
	 * from deriving one from the class shape.
	 */
	public static class ExamineTemplatePersonDTO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String personId;

		public void setPersonId(String personId) {
			this.personId = personId;
		}
}

	/**
	 * Reuses the nested person type for the examine list, naming it through the outer class.
	 */
	private List<AddExamineTemplateDTO.ExamineTemplatePersonDTO> examine;

	private String applyRole;

	public void setExamine(List<AddExamineTemplateDTO.ExamineTemplatePersonDTO> examine) {
		this.examine = examine;
	}

	public void setApplyRole(String applyRole) {
		this.applyRole = applyRole;
	}
}
