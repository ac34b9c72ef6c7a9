/*
 * Holds one approval-flow setup as a serializable bean: a list of approval nodes, copy-person,
 * applicant and examine-person lists, two int flags and an apply role string.
 * generateDefaultInstance builds a starting setup. It uses generateDefaultApprovalNodeInfo for the
 * single approval node, sets both flags to 1 and adds one applicant entry. The copy-person list,
 * examine-person list and role are never assigned there and stay null, so callers reading a
 * default instance must null-check them. The nested ExamineSetPersonDTO exposes only getters for a
 * person id, name and icon.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 审核流程信息
 */
public class ExamineSetDTO implements Serializable {
    private List<ExamineSetApprovalNodeVO> approvalPersonList;      //审核节点
    private int hasCopyPersonNode;                                  //是否显示抄送人
    private int canOptionalCopyPerson;                              //是否可自选抄送人
    private List<ExamineSetPersonVO> copyPersonList;                //抄送人
    private List<ExamineSetApplyPersonVO> applyPersonList;          //申请人


    /**
     * Each call returns a new node with examine type 1 and every other field at its default, so
     * nodes placed in different lists are never the same object.
     */
    public static ExamineSetApprovalNodeVO generateDefaultApprovalNodeInfo(){
        ExamineSetApprovalNodeVO nodeVO = new ExamineSetApprovalNodeVO();
        nodeVO.setExamineType(1);

        return nodeVO;
    }

    /**
     * Each call builds fresh lists: the approval list holds one default node and the applicant
     * list holds one entry. Only the fields set below differ from their defaults; the rest stay
     * null or 0.
     */
    public static ExamineSetDTO generateDefaultInstance() {
        ExamineSetDTO examineSetDTO = new ExamineSetDTO();

        List<ExamineSetApprovalNodeVO> approvalNodeList = new ArrayList<>();
        approvalNodeList.add(generateDefaultApprovalNodeInfo());

        examineSetDTO.setApprovalPersonList(approvalNodeList);

        examineSetDTO.setHasCopyPersonNode(1);
        examineSetDTO.setCanOptionalCopyPerson(1);

        List<ExamineSetApplyPersonVO> applyPersonVOList = new ArrayList<>();
        ExamineSetApplyPersonVO applyPersonVO = new ExamineSetApplyPersonVO();
        // The applicant id is an empty string, not null, so code that reads it can call string
        // methods without a null check; apply type is 3.
        applyPersonVO.setApplyId("");
        applyPersonVO.setApplyType(3);
        applyPersonVOList.add(applyPersonVO);

        examineSetDTO.setApplyPersonList(applyPersonVOList);

        return examineSetDTO;
    }

    public List<ExamineSetApplyPersonVO> getApplyPersonList() {
        return applyPersonList;
    }

    public List<ExamineSetApprovalNodeVO> getApprovalPersonList() {
        return approvalPersonList;
    }

    public int getCanOptionalCopyPerson() {
        return canOptionalCopyPerson;
    }

    public List<ExamineSetPersonVO> getCopyPersonList() {
        return copyPersonList;
    }

    public int getHasCopyPersonNode() {
        return hasCopyPersonNode;
    }

    public void setApplyPersonList(List<ExamineSetApplyPersonVO> applyPersonList) {
        this.applyPersonList = applyPersonList;
    }

    public void setApprovalPersonList(List<ExamineSetApprovalNodeVO> approvalPersonList) {
        this.approvalPersonList = approvalPersonList;
    }

    public void setCanOptionalCopyPerson(int canOptionalCopyPerson) {
        this.canOptionalCopyPerson = canOptionalCopyPerson;
    }

    public void setCopyPersonList(List<ExamineSetPersonVO> copyPersonList) {
        this.copyPersonList = copyPersonList;
    }

    public void setHasCopyPersonNode(int hasCopyPersonNode) {
        this.hasCopyPersonNode = hasCopyPersonNode;
    }

	/**
	 * Declared apart from the fields above and not set by generateDefaultInstance, so it is null
	 * on default instances until setExaminePersonList is called.
	 */
	private List<ExamineSetPersonVO> examinePersonList;

	private String applyRole;

	public List<ExamineSetPersonVO> getExaminePersonList() {
		return examinePersonList;
	}

	public String getApplyRole() {
		return applyRole;
	}

	/**
	 * A serializable nested holder with fixed serialVersionUID 1L; its three string fields have
	 * getters only.
	 */
	public static class ExamineSetPersonDTO implements Serializable {

		private static final long serialVersionUID = 1L;

	

		private String personId;

		private String name;

		private String icon;

		public String getPersonId() {
			return personId;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}
}


	public void setApplyRole(String applyRole) {
		this.applyRole = applyRole;
	}

	public void setExaminePersonList(List<ExamineSetPersonVO> examinePersonList) {
		this.examinePersonList = examinePersonList;
	}
}
