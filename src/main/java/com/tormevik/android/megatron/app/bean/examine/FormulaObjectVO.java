package com.tormevik.android.megatron.app.bean.examine;

/**
 * Represents one formula item as an int symbol, an optional number-input module and a string
 * value, with plain accessors.
 */
public class FormulaObjectVO {
	/**
	 * The capitalised field name lets setSymbol assign it without a this. prefix, because the
	 * parameter symbol differs in case.
	 */
	private int Symbol;                               //符号
	private ModuleNumberInputVO moduleNumberInputVO;  //数字输入模块
	private String value;
	
	public ModuleNumberInputVO getModuleNumberInputVO() {
		return moduleNumberInputVO;
	}
	public int getSymbol() {
		return Symbol;
	}
	public String getValue() {
		return value;
	}
	public void setModuleNumberInputVO(ModuleNumberInputVO moduleNumberInputVO) {
		this.moduleNumberInputVO = moduleNumberInputVO;
	}
	public void setSymbol(int symbol) {
		Symbol = symbol;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
