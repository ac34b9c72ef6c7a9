/*
 * Computes MD5 hashes of strings as hex text. getCloudMD5 uses a fresh digest per call, the
 * platform default charset and lowercase hex, and returns null on failure. md5 and md5By32 share
 * one static MessageDigest and return uppercase hex. They are synchronized because that digest
 * holds state between update and digest calls.
 */
package com.tormevik.android.megatron.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密类
 */
public class MD5Util {
	/**
	 * Stays null if MD5 is unavailable, because the exception is swallowed in the static block.
	 */
	private static MessageDigest messageDigest = null;

	static {
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsae) {

		}
	}

	protected void Md5Util() {
	}

	/**
	 * 按网盘云上传规则加密
	 */
	public static String getCloudMD5(String sourceStr) {
		String result = null;
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			// An MD5 digest is always 16 bytes, which makes the fixed 32-character buffer below
			// exact.
			byte b[] = md.digest();
			char str[] = new char[16 * 2];
			int k = 0; // 表示转换结果中对应的字符位置
			for (int i = 0; i < 16; i++) { // 从第一个字节开始，对 MD5 的每一个字节转换成 16 进制字符
				byte byte0 = b[i]; // 取第 i 个字节
				// Example: byte 0x3A gives '3' from the high nibble and 'a' from the low one. The
				// mask after the shift drops sign bits that a negative byte brings in.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
				str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
			}
			result = new String(str); // 转换后的结果转换为字符串
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 生成MD5码
	 */
	public static synchronized String md5(String s) {
		try {
			// Any exception, including one from the charset lookup, is caught below and turns the
			// result into an empty string.
			byte[] bytes = messageDigest.digest(s.getBytes("UTF_8"));
			StringBuilder ret = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// OR-ing with 0x100 always yields three hex digits, so substring(1, 3) keeps a
				// two-digit byte. For example, 0x0F becomes "10f" and then "0f".
				ret.append(Integer.toHexString(0x100 | (bytes[i] & 0xff)).substring(1, 3));
			}
			return ret.toString().toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static synchronized String md5By32(String plainText) {
		char[] chars = plainText.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			// Each char is cut to its low 8 bits, so characters above 0xFF hash to a different
			// value than with a real text encoding.
			bytes[i] = (byte) chars[i];
		}
		StringBuilder md5StrBuff = new StringBuilder();
		byte[] digest = messageDigest.digest(bytes);
		for (int i = 0; i < digest.length; i++) {
			// Single-digit hex values get a leading "0" so every byte adds exactly two characters.
			if (Integer.toHexString(0xFF & digest[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & digest[i]));// 小写
			else
				md5StrBuff.append(Integer.toHexString(0xFF & digest[i]));// 小写
		}
		return md5StrBuff.toString().toUpperCase();
	}

}
