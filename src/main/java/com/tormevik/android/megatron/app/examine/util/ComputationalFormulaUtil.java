/*
 * Evaluates and validates comma-separated formulas in which even positions hold operand codes and
 * odd positions hold numeric operator ids for addition or subtraction. parseExpression splits the
 * text into tokens. getNumberList turns those tokens into an alternating value, operator, value
 * list, getComputationalValue folds that list left to right, and getComputationalContent formats
 * the result for display. isComputationalRight checks a token list's shape, isMapDataComplete
 * checks that the data covers its operands, and the transformExpression pair maps tokens to
 * operand titles or operator text.
 */
package com.tormevik.android.megatron.app.examine.util;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.examine.ComputationSymbolType;
import com.tormevik.android.megatron.app.bean.examine.ModuleNumberInputVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 计算公式工具类
 */
public class ComputationalFormulaUtil {
	/**
	 * 分割运算表达式字符
	 */
	private final static String FORMULA_SPLIT = ",";

	/**
	 * 获取表达式的内容
	 *
	 * @param maps key为数值编码，value为数值的值
	 * @param mathExpression 表达式
	 * @return 表达式计算结果的显示文字
	 */
	public static String getComputationalContent(Map<String, Double> maps, String mathExpression){

		List<String> expressionList = parseExpression(mathExpression);
		List<Double> numbers = getNumberList(maps, expressionList);

		String result;
		// An empty or blank formula produces no numbers, so it shows as an empty string rather
		// than as zero.
		if(numbers.isEmpty()){
			result = "";
		}else if(numbers.size() < 2){
			result = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(numbers.get(0)));
		}else {
			result = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(getComputationalValue(numbers)));
		}

		return  result;
	}

	/**
	 * 将表达式内的编码转换成对应的汉字
	 *
	 * @param code 编码
	 * @param computingObjects 所有的运算数值
	 * @return 汉字
	 */
	public static String transformComputingObjectByKey(String code, List<ModuleNumberInputVO> computingObjects){
		String computingObjectKey;
		// This default is returned when the list is null or empty or when no entry's key matches.
		// When several entries match, the first one wins.
		String result = "未知";

		if(computingObjects != null && computingObjects.size() > 0){
			for(ModuleNumberInputVO computingObject : computingObjects){
				computingObjectKey = computingObject.getNumInputKey();
				if(StringUtils.isEmptyByString(code).equals(computingObjectKey)){
					result = computingObject.getTitle();
					break;
				}
			}
		}
		return  result;
	}

	/**
	 * 将表达式内的编码转换成对应的汉字
	 *
	 * @param mathExpression 表达式
	 * @param allNumbers 所有的运算数值
	 * @return 汉字的集合
	 */
	public static List<String> transformExpression(String mathExpression, List<ModuleNumberInputVO> allNumbers){
		return transformExpression(parseExpression(mathExpression), allNumbers);
	}

	/**
	 * 将表达式的数值转换成具体的数据
	 *
	 * @param maps 内容map
	 * @param expressionList 数值编号的list
	 * @return 具体数据的list
	 */
	public static List<Double> getNumberList(Map<String, Double> maps, List<String> expressionList){

		List<Double> numbers = new ArrayList<>();

		// The loop steps over operand positions only, and an operand code missing from the map
		// counts as 0. The token after each operand is parsed as an operator id and kept in place,
		// so the output alternates value, operator, value.
		for(int i= 0;i < expressionList.size();i = i + 2) {

			if(maps.containsKey(expressionList.get(i))){
				numbers.add(maps.get(expressionList.get(i)));
			}else {
				numbers.add(0D);
			}

			if((i + 1) < expressionList.size()){
				numbers.add(StringUtils.toDouble(expressionList.get(i + 1)));
			}
		}

		return numbers;
	}

	/**
	 * 根据计算规则计算数值
	 *
	 * @param numberList 计算规则的数值list
	 * @return 计算后的结果
	 */
	public static double getComputationalValue(List<Double> numberList) {

		// The list must be non-empty, with operator ids at the odd indices.
		double initialValue = numberList.get(0);

		for(int i = 1;i < numberList.size(); i += 2){
			// 默认是加
			boolean symbol = true;
			double nextValue;

			// A trailing operator with no operand after it adds or subtracts 0, which leaves the
			// value unchanged.
			if((i+1) < numberList.size()){
				nextValue = numberList.get(i + 1);
			}else {
				nextValue = 0;
			}

			// Only the addition id adds; any other value, unknown ids included, subtracts. For
			// example, [5, subtraction id, 2, addition id, 4] gives 5 - 2 + 4 = 7.
			if(numberList.get(i) != ComputationSymbolType.ADDITION_SIGN.getValue()){
				symbol = false;
			}

			initialValue = DoubleUtil.doubleAdd(initialValue, symbol?nextValue:-nextValue);
		}

		return initialValue;
	}

	/**
	 * 判断表达式是否正确
	 *
	 * @param mathExpression 表达式
	 * @return 是否正确
	 */
	public static boolean isComputationalRight(String mathExpression){
		return isComputationalRight(parseExpression(mathExpression));
	}

	/**
	 * 判断表达式是否正确
	 *
	 * @param mathExpression 表达式list
	 * @return 是否正确
	 */
	public static boolean isComputationalRight(List<String> mathExpression){
		if(mathExpression.size() <= 0){
			return false;
		}else {
			// A formula must start and end with an operand, which also rejects any even-length
			// list.
			if(isSymbol(mathExpression.get(0)) || isSymbol(mathExpression.get(mathExpression.size() - 1))){
				return false;
			}
		}

		String content;
		// Even indices must be operands and odd indices must be operators, so tokens strictly
		// alternate.
		for(int i = 0;i < mathExpression.size();i++){
			content = mathExpression.get(i);
			if(i%2 == 0){
				if(isSymbol(content)){
					return false;
				}
			}else {
				if(!isSymbol(content)){
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 整个map是否完全有这些数据
	 *
	 * @param maps map数据
	 * @param mathExpression 表达式
	 * @return 是否完整
	 */
	public static boolean isMapDataComplete(Map<String,Integer> maps, List<String> mathExpression){
		boolean result = true;
		// Only operand positions are checked, so operator ids need not be keys. The loop stops at
		// the first missing code.
		for(int i = 0;i < mathExpression.size();i = i + 2){
			if(!maps.containsKey(mathExpression.get(i))){
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 是否是运算符号
	 *
	 * @param content 运算符号转换的Id
	 * @return 是否是运算符号
	 */
	public static boolean isSymbol(String content){
		// The token is parsed as an int and must match one of the two operator ids; every other
		// token counts as an operand.
		if(ComputationSymbolType.in(StringUtils.toInt(content), ComputationSymbolType.ADDITION_SIGN, ComputationSymbolType.SUBTRACTION_SIGN)){
			return true;
		}else {
			return false;
		}
	}

	/**
	 * 将运算表达式转换成List集合
	 * @param expression 运算表达式
	 * @return 运算表达式集合
	 */
	public static List<String> parseExpression(String expression) {
		if(StringUtils.isEmpty(expression)){
			return new ArrayList<>();
		}else {
			// The tokens are copied into an ArrayList so callers get a mutable list. String.split
			// drops trailing empty tokens, so "a,1," yields two tokens.
			return new ArrayList<>(Arrays.asList(expression.split(FORMULA_SPLIT)));
		}
	}

	/**
	 * 将表达式转换成汉字
	 *
	 * @param mathExpression 表达式
	 * @param computingObjects 所有的运算数值
	 * @return 汉字的集合
	 */
	public static List<String> transformExpression(List<String> mathExpression, List<ModuleNumberInputVO> computingObjects){

		List<String> result = new ArrayList<>();

		// Token order is kept, so the result lines up index for index with the parsed formula.
		for(String content : mathExpression){
			// 是否是运算符号
			if(isSymbol(content)){
				result.add(ComputationSymbolType.getEnumForId(StringUtils.toInt(content)).getStrValue());
			}else{
				result.add(transformComputingObjectByKey(content, computingObjects));
			}
		}

		return result;
	}
}
