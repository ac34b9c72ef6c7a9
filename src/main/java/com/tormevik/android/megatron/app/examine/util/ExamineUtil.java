/*
 * Helpers for the approval screens, in two groups. View binders write approver and copy-recipient
 * names and avatars into TextViews and ImageViews. Converters copy person, organisation and
 * template records between the bean types of the approval module. Name lists are joined with "、"
 * by putting the separator in front of every name and then removing its first occurrence. Apply
 * entries carry an applyType: the converters treat 1 as a person and 2 as an organisation, and
 * fillEntApplyIds replaces the id of type-3 entries with the enterprise id from PreferUtils.
 */
package com.tormevik.android.megatron.app.examine.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineApprovalSetupDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineApprovalSetupVO;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetApplyPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateProcessVO;
import com.tormevik.android.megatron.app.bean.examine.OAProcessVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * OA工具类
 */
public class ExamineUtil {

	public static final String DATE_Y_M_D_H_M = "yyyy-MM-dd HH:mm";
	/**
	 * judgeDateIsYearMonthDay returns true only for this exact string.
	 */
	public static final String DATE_Y_M_D = "yyyy-MM-dd";
	/**
	 * Bounds of the selectable date range, kept as text and parsed by DateUtil.strToDate each time
	 * getDateScopeStartTime or getDateScopeEndTime is called.
	 */
	private static final String DATE_SCOPE_START = "1980-01-01 00:00:00";
	private static final String DATE_SCOPE_END = "2041-01-01 00:00:00";

	/**
	 * 审批单分支流（NEW）人员信息绘制
	 * 
	 * @param tvPerson
	 * @param list
	 */
	public static void drawBranchingFlowPersonInfo(TextView tvPerson, List<ExamineSetPersonVO> list) {
		if (list != null && list.size() > 0) {
			// With more than two people, the first two names are shown followed by the total; for
			// example, five people A, B, C, D, E gives "A、B...5人".
			if (list.size() > 2) {
				tvPerson.setText(String.format("%s...%s人",
						StringUtils.isEmptyByString(ExamineUtil.joinPersonNames(list.subList(0, 2))), list.size()));
			} else {
				tvPerson.setText(StringUtils.isEmptyByString(ExamineUtil.joinPersonNames(list)));
			}
			// Any non-empty list uses the dark text colour; the placeholder branch below uses the
			// light colour instead.
			tvPerson.setTextColor(tvPerson.getResources().getColor(R.color.font_color_1E0B02));
		} else {
			// A null or empty list shows the placeholder "未设置".
			tvPerson.setText("未设置");
			tvPerson.setTextColor(tvPerson.getResources().getColor(R.color.font_color_CECAC9));
		}
	}

	/**
	 * 绘制审批人名称<br>
	 * 说明当前人员展示为自己，其它的展示为对应人员名称
	 * 
	 * @param tvPersonName
	 *            名称绘制的TextView
	 * @param personId
	 *            待绘制的人员ID
	 * @param personName
	 *            待绘制的名称
	 */
	public static void drawPersonNameByCurrentPerson(TextView tvPersonName, String personId, String personName) {
		// anonymousType 0 means the current person is shown as plain "我".
		drawPersonNameByCurrentPerson(tvPersonName, personId, personName, 0);
	}

	/**
	 * 绘制审批人名称<br>
	 * 说明当前人员展示为自己或者匿名，其它的展示为对应人员名称
	 * 
	 * @param tvPersonName
	 *            名称绘制的TextView
	 * @param personId
	 *            待绘制的人员ID
	 * @param personName
	 *            待绘制的名称
	 * @param anonymousType
	 *            绘制类型：1，当前人员匿名时展示为“我(匿名)”
	 */
	public static void drawPersonNameByCurrentPerson(TextView tvPersonName, String personId, String personName,
			int anonymousType) {
		if (StringUtils.isNotEmpty(personId)) {
			// The id is compared with the person id stored in PreferUtils, and only a match
			// replaces the given name. anonymousType 1 gives "我(匿名)"; any other value gives plain
			// "我".
			if (personId.equals(PreferUtils.getPersonId())) {
				if (anonymousType == 1) {
					tvPersonName.setText("我(匿名)");
				} else {
					tvPersonName.setText("我");
				}
			} else {
				tvPersonName.setText(personName);
			}
		} else {
			// An empty id clears the text even when a name was passed in.
			tvPersonName.setText(null);
		}
	}

	/**
	 * 审批单简形流（NEW）人员信息绘制
	 * 
	 * @param tvPersonName
	 * @param ivPerson
	 * @param tvPersonCount
	 * @param list
	 */
	public static void drawSimpleFlowNodePersonInfo(TextView tvPersonName, ImageView ivPerson, TextView tvPersonCount,
			List<ExamineSetPersonVO> list) {
		// A null or empty list changes none of the three views, so they keep whatever they showed
		// before.
		if (list != null && list.size() > 0) {
			ExamineSetPersonVO dtoTmp = list.get(0);
			if (list.size() == 1) {
				// A single person shows their own avatar, loaded from a resized URL with the
				// default person options from OptionsUtils, and the count view is hidden.
				ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(dtoTmp.getIcon()), ivPerson,
						OptionsUtils.getDefaultPersonAngleOptions());
				tvPersonName.setText(dtoTmp.getName());
				tvPersonCount.setVisibility(View.GONE);
			} else {
				// Several people show a generic icon, the first name followed by "...", and the
				// count; for example, three people gives "A..." and "3人".
				ivPerson.setImageResource(R.drawable.icon_examine_flow_person);
				tvPersonName.setText(StringUtils.isEmptyByString(dtoTmp.getName()) + "...");
				tvPersonCount.setVisibility(View.VISIBLE);
				tvPersonCount.setText(String.format("%s人", list.size() + ""));
			}
		}
	}

	/**
	 * 审批单简形流（NEW）-抄送人绘制
	 * 
	 * @param tvPersonName
	 * @param list
	 */
	public static void drawTeamMemberInfo(TextView tvPersonName, List<EntPersonnelVo> list) {
		if (list != null) {
			// At most three names are listed, and beyond that the total is added; for example,
			// five people A to E gives "A、B、C等5人". An empty list produces an empty string, and
			// null clears the text.
			int dataCount = list.size() > 3 ? 3 : list.size();
			StringBuilder nameBuilder = new StringBuilder();
			for (int i = 0; i < dataCount; i++) {
				EntPersonnelVo vo = list.get(i);
				nameBuilder.append("、").append(vo.getPersonName());
			}
			if (list.size() > 3) {
				nameBuilder.append("等").append(list.size()).append("人");
			}
			// Every name was prefixed with the separator, so removing the first one leaves the
			// names joined; replaceFirst takes a regex, but "、" has no special meaning in one.
			tvPersonName.setText(nameBuilder.toString().replaceFirst("、", ""));
		} else {
			tvPersonName.setText(null);
		}
	}

	/**
	 * 把人名用顿号分隔拼接在一起
	 * 
	 * @param list
	 */
	private static String joinPersonNames(List<ExamineSetPersonVO> list) {
		// Stays null for a null or empty list; the callers in drawBranchingFlowPersonInfo pass the
		// result through StringUtils.isEmptyByString.
		String personNames = null;

		if (list != null && list.size() > 0) {
			StringBuilder personNameBuilder = new StringBuilder();

			for (ExamineSetPersonVO personVO : list) {
				personNameBuilder.append("、").append(personVO.getName());
			}

			personNames = personNameBuilder.toString().replaceFirst("、", "");
		}

		return personNames;
	}

	/**
	 * 生成OAPerson列表
	 * 
	 * @param persons
	 *            企业人员列表
	 * 
	 */
	public static List<OAProcessVO.Person> generatePersonList(List<EntPersonnelVo> persons) {
		List<OAProcessVO.Person> personList = new ArrayList<>();
		// The input list must not be null, since the for-each loop dereferences it. The real name
		// is preferred, and the person name is used only when the real name is empty.
		for (EntPersonnelVo person : persons) {
			OAProcessVO.Person OAPerson = new OAProcessVO.Person();
			OAPerson.setPersonId(person.getPersonId());
			OAPerson.setName(StringUtils.isNotEmpty(person.getRealName()) ? person.getRealName() : person.getPersonName());
			OAPerson.setIcon(person.getPersonLogo());
			personList.add(OAPerson);
		}
		return personList;
	}

	/**
	 * 上层模板setDTO转VO
	 *
	 * @param examineSetDTO
	 */
	private static ExamineTemplateProcessVO changeExamineSetDTOToExamineTemplateProcessVO(
			ExamineSetDTO examineSetDTO) {
		ExamineTemplateProcessVO examineTemplateProcessVO = null;

		if (examineSetDTO != null) {
			examineTemplateProcessVO = new ExamineTemplateProcessVO();
			examineTemplateProcessVO.setHasCcTo(examineSetDTO.getHasCopyPersonNode());
			examineTemplateProcessVO.setOptionalCc(examineSetDTO.getCanOptionalCopyPerson());
			examineTemplateProcessVO.setCcTos(examineSetDTO.getCopyPersonList());
			// fillEntApplyIds runs before the apply list is handed to the VO, so enterprise
			// entries (applyType 3) reach it carrying the enterprise id from PreferUtils. It
			// changes the entries of the list returned by getApplyPersonList in place.
			fillEntApplyIds(examineSetDTO.getApplyPersonList());
			examineTemplateProcessVO.setApplys(examineSetDTO.getApplyPersonList());
			examineTemplateProcessVO.setExamines(examineSetDTO.getApprovalPersonList());
		}
		return examineTemplateProcessVO;
	}

	/**
	 * 上层模板setVO转DTO
	 *
	 * @param examineTemplateProcessVO
	 */
	private static ExamineSetDTO changeExamineTemplateProcessVOToExamineSetDTO(
			ExamineTemplateProcessVO examineTemplateProcessVO) {
		ExamineSetDTO examineSetDTO = null;

		if (examineTemplateProcessVO != null) {
			examineSetDTO = new ExamineSetDTO();
			// The reverse mapping copies the same five fields back, but it does not touch apply
			// ids, so type-3 entries keep whatever id they already hold.
			examineSetDTO.setHasCopyPersonNode(examineTemplateProcessVO.getHasCcTo());
			examineSetDTO.setCanOptionalCopyPerson(examineTemplateProcessVO.getOptionalCc());
			examineSetDTO.setCopyPersonList(examineTemplateProcessVO.getCcTos());
			examineSetDTO.setApplyPersonList(examineTemplateProcessVO.getApplys());
			examineSetDTO.setApprovalPersonList(examineTemplateProcessVO.getExamines());
		}
		return examineSetDTO;
	}

	/**
	 * ExamineApprovalSetupVO转换成ExamineApprovalSetupDTO
	 *
	 * @param examineApprovalSetupVO 审批设置
	 */
	public static ExamineApprovalSetupDTO changeExamineApprovalSetupVOToExamineApprovalSetupDTO(ExamineApprovalSetupVO examineApprovalSetupVO) {
		// Returns null for null input; otherwise it copies each setting and converts
		// examineCustoms through CustomFieldUtil.getBaseModuleListByCustom.
		ExamineApprovalSetupDTO examineApprovalSetupDTO = null;

		if (examineApprovalSetupVO != null) {
			examineApprovalSetupDTO = new ExamineApprovalSetupDTO();
			examineApprovalSetupDTO.setTips(examineApprovalSetupVO.getTips());
			examineApprovalSetupDTO.setRequired(examineApprovalSetupVO.getRequired());
			examineApprovalSetupDTO.setHide(examineApprovalSetupVO.getHide());
			examineApprovalSetupDTO.setExamineCustoms(CustomFieldUtil.getBaseModuleListByCustom(examineApprovalSetupVO.getExamineCustoms()));
			examineApprovalSetupDTO.setAllowCustom(examineApprovalSetupVO.getAllowCustom());
			examineApprovalSetupDTO.setAllowAdd(examineApprovalSetupVO.getAllowAdd());
			examineApprovalSetupDTO.setAllowTurn(examineApprovalSetupVO.getAllowTurn());
			examineApprovalSetupDTO.setApproveExamine(examineApprovalSetupVO.getApproveExamine());
			examineApprovalSetupDTO.setApproveEAndA(examineApprovalSetupVO.getApproveEAndA());
			examineApprovalSetupDTO.setOptionMax(examineApprovalSetupVO.getOptionMax());
			examineApprovalSetupDTO.setViewHistory(examineApprovalSetupVO.getViewHistory());
		}
		return examineApprovalSetupDTO;
	}

	/**
	 * List<ExamineSetDTO>转换成List<ExamineTemplateProcessVO>
	 *
	 * @param examineSetDTOList
	 */
	public static List<ExamineTemplateProcessVO> changeExamineSetDTOListToExamineTemplateProcessVOList(
			List<ExamineSetDTO> examineSetDTOList) {
		// Unlike most list converters here, null or empty input returns null instead of an empty
		// list. Null elements are dropped, because the single-item converter returns null for
		// them.
		List<ExamineTemplateProcessVO> voList = null;

		if (examineSetDTOList != null && examineSetDTOList.size() > 0) {
			voList = new ArrayList<ExamineTemplateProcessVO>();

			for (ExamineSetDTO examineSetDTO : examineSetDTOList) {
				ExamineTemplateProcessVO vo = changeExamineSetDTOToExamineTemplateProcessVO(examineSetDTO);

				if (vo != null) {
					voList.add(vo);
				}
			}
		}

		return voList;
	}

	/**
	 * List<ExamineTemplateProcessVO>转换成List<ExamineSetDTO>
	 *
	 * @param examineTemplateProcessList
	 */
	public static ArrayList<ExamineSetDTO> changeExamineTemplateProcessListVOListToExamineSetDTOList(
			List<ExamineTemplateProcessVO> examineTemplateProcessList) {
		// Always returns a list, which is empty for null or empty input; null elements are
		// dropped.
		ArrayList<ExamineSetDTO> setDTOS = new ArrayList<ExamineSetDTO>();
		if (examineTemplateProcessList != null && examineTemplateProcessList.size() > 0) {
			for (ExamineTemplateProcessVO examineTemplateProcessVO : examineTemplateProcessList) {
				ExamineSetDTO setDTO = changeExamineTemplateProcessVOToExamineSetDTO(examineTemplateProcessVO);

				if (setDTO != null) {
					setDTOS.add(setDTO);
				}
			}
		}
		return setDTOS;
	}

	/**
	 * List<ExamineSetPersonVO>转换成List<EntPersonnelVo>
	 *
	 * @param examineSetPersonVOList
	 */
	public static ArrayList<EntPersonnelVo> changeExamineSetPersonDTOListToEntPersonnelVoList(
			List<ExamineSetPersonVO> examineSetPersonVOList) {
		// Name and icon map to personName and personLogo; null or empty input gives an empty list.
		ArrayList<EntPersonnelVo> personnelVos = new ArrayList<EntPersonnelVo>();
		if (examineSetPersonVOList != null && examineSetPersonVOList.size() > 0) {
			for (ExamineSetPersonVO examineSetPersonVO : examineSetPersonVOList) {
				EntPersonnelVo entPersonnelVo = new EntPersonnelVo();
				entPersonnelVo.setPersonId(examineSetPersonVO.getPersonId());
				entPersonnelVo.setPersonName(examineSetPersonVO.getName());
				entPersonnelVo.setPersonLogo(examineSetPersonVO.getIcon());
				personnelVos.add(entPersonnelVo);
			}
		}
		return personnelVos;
	}

	/**
	 * List<EntPersonnelVo>转换成List<ExamineSetApplyPersonVO>
	 *
	 * @param examineApplyPersonVOList
	 */
	public static List<ExamineSetApplyPersonVO> changeEntPersonnelVoListToExamineSetApplyPersonDTOList(
			List<EntPersonnelVo> examineApplyPersonVOList) {
		List<ExamineSetApplyPersonVO> examineSetApplyPersonDTOS = new ArrayList<ExamineSetApplyPersonVO>();
		if (examineApplyPersonVOList != null && examineApplyPersonVOList.size() > 0) {
			for (EntPersonnelVo entPersonnelVo : examineApplyPersonVOList) {
				ExamineSetApplyPersonVO examineSetApplyPersonVO = new ExamineSetApplyPersonVO();
				// applyType 1 marks a person entry;
				// changeExamineSetApplyPersonDTOListToEntPersonnelVoList selects entries by this
				// value.
				examineSetApplyPersonVO.setApplyType(1);
				examineSetApplyPersonVO.setApplyId(entPersonnelVo.getPersonId());
				examineSetApplyPersonVO.setName(entPersonnelVo.getPersonName());
				examineSetApplyPersonVO.setIcon(entPersonnelVo.getPersonLogo());
				examineSetApplyPersonDTOS.add(examineSetApplyPersonVO);
			}
		}
		return examineSetApplyPersonDTOS;
	}

	/**
	 * List<EntOrganizeVo>转换成List<ExamineSetApplyPersonVO>
	 *
	 * @param entOrganizeVos
	 */
	public static List<ExamineSetApplyPersonVO> changeEntOrganizeVoListToExamineSetApplyPersonDTOList(
			List<EntOrganizeVo> entOrganizeVos) {
		List<ExamineSetApplyPersonVO> examineSetApplyPersonVOS = new ArrayList<ExamineSetApplyPersonVO>();
		if (entOrganizeVos != null && entOrganizeVos.size() > 0) {
			for (EntOrganizeVo entOrganizeVo : entOrganizeVos) {
				ExamineSetApplyPersonVO examineSetApplyPersonVO = new ExamineSetApplyPersonVO();
				// applyType 2 marks an organisation entry, whose apply id is the organisation
				// guid; no icon is set.
				examineSetApplyPersonVO.setApplyType(2);
				examineSetApplyPersonVO.setApplyId(entOrganizeVo.getGuid());
				examineSetApplyPersonVO.setName(entOrganizeVo.getName());
				examineSetApplyPersonVOS.add(examineSetApplyPersonVO);
			}
		}
		return examineSetApplyPersonVOS;
	}

	/**
	 * 转换List<ExamineSetApplyPersonVO>转换成List<EntOrganizeVo>
	 *
	 * @param examineSetApplyPersonVOS
	 */
	public static List<EntOrganizeVo> changeExamineSetApplyPersonDTOListToEntOrganizeVoList(
			List<ExamineSetApplyPersonVO> examineSetApplyPersonVOS) {
		List<EntOrganizeVo> personnelVos = new ArrayList<EntOrganizeVo>();
		if (examineSetApplyPersonVOS != null && examineSetApplyPersonVOS.size() > 0) {
			for (ExamineSetApplyPersonVO examineSetApplyPersonVO : examineSetApplyPersonVOS) {
				// Only organisation entries (type 2) are kept. Together with the person variant
				// below, this splits a mixed apply list into its two kinds; type-3 enterprise
				// entries appear in neither result.
				if (examineSetApplyPersonVO.getApplyType() == 2) {
					EntOrganizeVo entOrganizeVo = new EntOrganizeVo();
					entOrganizeVo.setGuid(examineSetApplyPersonVO.getApplyId());
					entOrganizeVo.setName(examineSetApplyPersonVO.getName());
					personnelVos.add(entOrganizeVo);
				}
			}
		}
		return personnelVos;
	}

	/**
	 * 转换List<ExamineSetApplyPersonVO>转换成List<EntPersonnelVo>
	 *
	 * @param examineSetApplyPersonVOS
	 */
	public static List<EntPersonnelVo> changeExamineSetApplyPersonDTOListToEntPersonnelVoList(
			List<ExamineSetApplyPersonVO> examineSetApplyPersonVOS) {
		List<EntPersonnelVo> personnelVos = new ArrayList<EntPersonnelVo>();
		if (examineSetApplyPersonVOS != null && examineSetApplyPersonVOS.size() > 0) {
			for (ExamineSetApplyPersonVO examineSetApplyPersonVO : examineSetApplyPersonVOS) {
				// Only person entries (type 1) are kept, with name and icon mapped to personName
				// and personLogo.
				if (examineSetApplyPersonVO.getApplyType() == 1) {
					EntPersonnelVo entPersonnelVo = new EntPersonnelVo();
					entPersonnelVo.setPersonId(examineSetApplyPersonVO.getApplyId());
					entPersonnelVo.setPersonName(examineSetApplyPersonVO.getName());
					entPersonnelVo.setPersonLogo(examineSetApplyPersonVO.getIcon());
					personnelVos.add(entPersonnelVo);
				}
			}
		}
		return personnelVos;
	}

	/**
	 * List<ExaminePersonVO>转换成ArrayList<EntPersonnelVo>，列表为空时返回null
	 *
	 * @param entPersonnelVoList 待转换的值
	 */
	public static ArrayList<EntPersonnelVo> changeExamineListToEntPersonList(List<ExaminePersonVO> entPersonnelVoList) {
		// Null or empty input returns null, as the doc says; null elements are dropped, because
		// changeExamineVOToEntPersonVO returns null for them.
		if (entPersonnelVoList != null && entPersonnelVoList.size() > 0) {

			ArrayList<EntPersonnelVo> personnels = new ArrayList<EntPersonnelVo>();
			for (ExaminePersonVO personVO : entPersonnelVoList) {
				EntPersonnelVo personnelVo = changeExamineVOToEntPersonVO(personVO);

				if (personnelVo != null) {
					personnels.add(personnelVo);
				}
			}
			return personnels;
		}
		return null;
	}

	/**
	 * 填充申请人id：企业类型（applyType为3）的申请人填充为当前企业id
	 *
	 * @param applyPersons
	 */
	private static void fillEntApplyIds(List<ExamineSetApplyPersonVO> applyPersons) {

		if (applyPersons != null && applyPersons.size() > 0) {
			for (ExamineSetApplyPersonVO person : applyPersons) {
				if (person.getApplyType() == 3) {
					// Overwrites the id on each type-3 entry in place; entries of other types are
					// left as they are.
					person.setApplyId(PreferUtils.getEntId());
				}
			}
		}

	}

	/**
	 * ExaminePersonVO转换成EntPersonnelVo
	 *
	 * @param personVO 待转换的值
	 */
	public static EntPersonnelVo changeExamineVOToEntPersonVO(ExaminePersonVO personVO) {

		// Null input gives null; otherwise name and icon map to personName and personLogo.
		if (personVO != null) {
			EntPersonnelVo entPersonnelVo = new EntPersonnelVo();
			entPersonnelVo.setPersonId(personVO.getPersonId());
			entPersonnelVo.setPersonName(personVO.getName());
			entPersonnelVo.setPersonLogo(personVO.getIcon());
			return entPersonnelVo;
		}
		return null;
	}

	/**
	 * List<EntPersonnelVo>转换成List<ExaminePersonVO>
	 *
	 * @param entPersonnelVoList 待转换的值
	 */
	public static List<ExaminePersonVO> changeEntPersonListToExamineList(List<EntPersonnelVo> entPersonnelVoList) {
		// Always returns a list; null elements are skipped and the rest are built with
		// newExaminePersonVO.
		List<ExaminePersonVO> personVOS = new ArrayList<ExaminePersonVO>();
		if (entPersonnelVoList != null && entPersonnelVoList.size() > 0) {
			for (EntPersonnelVo entPersonnelVo : entPersonnelVoList) {
				if (entPersonnelVo != null) {
					personVOS.add(newExaminePersonVO(entPersonnelVo.getPersonId(), entPersonnelVo.getPersonName(),
							entPersonnelVo.getPersonLogo()));
				}
			}
		}
		return personVOS;
	}

	/**
	 * List<ExamineSetPersonVO>转换成List<ExaminePersonVO>
	 *
	 * @param examineSetPersonVOList 待转换的值
	 */
	public static List<ExaminePersonVO> changeExamineSetPersonDTOListListToExaminePersonVO(
			List<ExamineSetPersonVO> examineSetPersonVOList) {
		// Same shape as changeEntPersonListToExamineList, but it reads the name and icon fields of
		// ExamineSetPersonVO.
		List<ExaminePersonVO> personVOS = new ArrayList<ExaminePersonVO>();
		if (examineSetPersonVOList != null && examineSetPersonVOList.size() > 0) {
			for (ExamineSetPersonVO examineSetPersonVO : examineSetPersonVOList) {
				if (examineSetPersonVO != null) {
					personVOS.add(newExaminePersonVO(examineSetPersonVO.getPersonId(), examineSetPersonVO.getName(),
							examineSetPersonVO.getIcon()));
				}
			}
		}
		return personVOS;
	}

	/**
	 * List<ExaminePersonVO>转换成List<ExamineSetPersonVO>
	 *
	 * @param examinePersonVOList 待转换的值
	 */
	public static List<ExamineSetPersonVO> changeExaminePersonVOListToExamineSetPersonDTOList(
			List<ExaminePersonVO> examinePersonVOList) {
		// Returns an empty list for null or empty input and drops null elements, copying id, name
		// and icon unchanged.
		List<ExamineSetPersonVO> examineSetPersonVOS = new ArrayList<ExamineSetPersonVO>();
		if (examinePersonVOList != null && examinePersonVOList.size() > 0) {
			for (ExaminePersonVO personVO : examinePersonVOList) {
				if (personVO != null) {
					ExamineSetPersonVO examineSetPersonVO = new ExamineSetPersonVO();
					examineSetPersonVO.setPersonId(personVO.getPersonId());
					examineSetPersonVO.setName(personVO.getName());
					examineSetPersonVO.setIcon(personVO.getIcon());
					examineSetPersonVOS.add(examineSetPersonVO);
				}
			}
		}
		return examineSetPersonVOS;
	}

	/**
	 * Shared by the two converters above to build an ExaminePersonVO from an id, a name and an
	 * icon.
	 */
	private static ExaminePersonVO newExaminePersonVO(String personId, String name, String icon) {
		ExaminePersonVO personVO = new ExaminePersonVO();
		personVO.setPersonId(personId);
		personVO.setName(name);
		personVO.setIcon(icon);
		return personVO;
	}

	/**
	 * 一个对象转换
	 *
	 * @param entPersonnelVo
	 */
	public static ExamineSetPersonVO changeEntPersonnelVoToExamineSetPersonDTO(EntPersonnelVo entPersonnelVo) {
		// Null input gives null, which the list variant below uses to drop null elements.
		if (entPersonnelVo != null) {
			ExamineSetPersonVO examineSetPersonVO = new ExamineSetPersonVO();
			examineSetPersonVO.setPersonId(entPersonnelVo.getPersonId());
			examineSetPersonVO.setName(entPersonnelVo.getPersonName());
			examineSetPersonVO.setIcon(entPersonnelVo.getPersonLogo());
			return examineSetPersonVO;
		}
		return null;
	}

	/**
	 * list转换
	 *
	 * @param entPersonnelVoList
	 */
	public static List<ExamineSetPersonVO> changeEntPersonnelVoListToExamineSetPersonDTOList(
			List<EntPersonnelVo> entPersonnelVoList) {
		// Always returns a list; null elements are dropped.
		List<ExamineSetPersonVO> examineSetPersonVOS = new ArrayList<ExamineSetPersonVO>();
		if (entPersonnelVoList != null && entPersonnelVoList.size() > 0) {
			for (EntPersonnelVo entPersonnelVo : entPersonnelVoList) {
				ExamineSetPersonVO examineSetPersonVO = changeEntPersonnelVoToExamineSetPersonDTO(entPersonnelVo);
				if (examineSetPersonVO != null) {
					examineSetPersonVOS.add(examineSetPersonVO);
				}
			}
		}
		return examineSetPersonVOS;
	}

	/**
	 * 获取最大的可选时间
	 */
	public static long getDateScopeEndTime() {
		// Epoch milliseconds of DATE_SCOPE_END as returned by DateUtil.strToDate, used as the
		// upper bound of the selectable range.
		return DateUtil.strToDate(DATE_SCOPE_END).getTime();
	}

	/**
	 * 获取最小的可选时间
	 */
	public static long getDateScopeStartTime() {
		// Epoch milliseconds of DATE_SCOPE_START, the lower bound of the selectable range.
		return DateUtil.strToDate(DATE_SCOPE_START).getTime();
	}

	/**
	 * 判断日期是否只为年月日
	 * 
	 * @param dataType 为"yyyy-MM-dd"时返回true，其余返回false
	 */
	public static boolean judgeDateIsYearMonthDay(String dataType) {
		// The constant is the receiver of equals, so a null argument returns false instead of
		// throwing.
		if (DATE_Y_M_D.equals(dataType)) {
			return true;
		}
		return false;
	}
}
