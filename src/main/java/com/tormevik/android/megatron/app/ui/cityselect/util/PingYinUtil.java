/*
 * Turns Chinese text into pinyin without tones using pinyin4j, in three forms: uppercase initials,
 * full lowercase syllables and lowercase initials. Each call builds its own
 * HanyuPinyinOutputFormat and takes the first reading returned for a character, so a character
 * with several readings always uses the first one. The two lowercase methods return "" unless the
 * first character is an ideograph in the range they test, an ASCII letter or an underscore; only
 * then do they trim the input.
 */
package com.tormevik.android.megatron.app.ui.cityselect.util;

import com.tormevik.android.common.resource.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {
	
	/**
     * 将字符串中的中文转化为大写拼音首字母,其他字符不变
     */
    public static String converterToFirstSpell(String inputString) {
        boolean emptyFlag = StringUtils.isEmpty(inputString);
        if (emptyFlag)
            return "";

        char[] input = inputString.toCharArray();
        String output = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Characters above 128 are sent to pinyin4j. A null result, which it gives for non-Chinese
        // characters, drops that character, and every other character is copied unchanged: "北京A1"
        // gives "BJA1".
        for (int i = 0; i < input.length; i++) {
            if (input[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    if (temp != null) {
                        output += temp[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                output += input[i];
            }
        }
        return output;
    }
    
    /**
     * 取得全拼
     * 
     */
    public static String getAllPingYin(String inputString) {
    	boolean emptyFlag = StringUtils.isEmpty(inputString);
        if (emptyFlag) {
        	return "";
        }
        
        String pinyin = "";
        
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Tested against the first character only, before trimming, so " 北京" or "1号" returns "".
        String regExpStr = "^[\u4e00-\u9fa5A-Za-z_]+$";
        String firstInput = inputString.substring(0, 1);
        Pattern pattern = Pattern.compile(regExpStr);
        Matcher matcher = pattern.matcher(firstInput);

        boolean isPinYinWord = matcher.find();
        
        if(isPinYinWord){
        	inputString = inputString.trim();
        	char[] arr = inputString.toCharArray();
			try {
				for (int i = 0; i < arr.length; i++) {
					String word = Character.toString(arr[i]);
					if(word.matches("[\\u4E00-\\u9FA5]+")){
						//如果为中文字符则叠加拼音
						pinyin += (PinyinHelper.toHanyuPinyinStringArray(arr[i], format))[0];
					}else{
						//非中文字符直接叠加
						pinyin += Character.toString(arr[i]);
					}
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
        }
        
        return pinyin;
    }
    
    /**
     * 取得拼音的第一个字母（头字母模式）
     * 
     */
    public static String getPingYin(String inputString) {
    	boolean emptyFlag = StringUtils.isEmpty(inputString);
        if (emptyFlag) {
        	return "";
        }
        
        String pinyin = "";
        
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Same first-character test as getAllPingYin, applied before trimming.
        String regExpStr = "^[\u4e00-\u9fa5A-Za-z_]+$";
        String firstInput = inputString.substring(0, 1);
        Pattern pattern = Pattern.compile(regExpStr);
        Matcher matcher = pattern.matcher(firstInput);

        boolean isPinYinWord = matcher.find();
        
        if(isPinYinWord){
        	inputString = inputString.trim();
        	char[] arr = inputString.toCharArray();
			try {
				for (int i = 0; i < arr.length; i++) {
					String word = Character.toString(arr[i]);
					// Keeps only the first letter of each syllable, so "北京A" gives "bjA". Unlike
					// converterToFirstSpell, the result is lowercase and every non-Chinese
					// character is kept.
					if(word.matches("[\\u4E00-\\u9FA5]+")){
						//如果为中文字符则叠加拼音
						pinyin += (PinyinHelper.toHanyuPinyinStringArray(arr[i], format))[0].substring(0, 1);
					}else{
						//非中文字符直接叠加
						pinyin += Character.toString(arr[i]);
					}
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
        }
        
        return pinyin;
    }
}
