/*
 * Int IDs for learning and exam operation items, all distinct. TYPE_KSDT (3) is private, so other
 * classes cannot reference it; the rest are public constants of an instantiable class.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 
 * 操作项对应ID
 *
 */
public class LearnExamKjType
	{
	/**每日一学*/
	public static final int TYPE_MRYX = 1;
	public static final int TYPE_AIXX = 2;
	public static final int TYPE_XSXX = 5;
	/**考试任务*/
	public static final int TYPE_KSRW = 6;
	/**视频答题*/
	public static final int TYPE_SPDT = 7;
	/**图文答题*/
	public static final int TYPE_TWDT = 8;
	/**每日一学详情**/
	public static final int TYPE_MRYXXQ = 9;
	public static final int TYPE_XXXX = 10;

	/**考试答题*/
	private static final int TYPE_KSDT = 3;
	/**考试练习*/
	public static final int TYPE_KSLX = 11;
	public static final int TYPE_YGPJ = 12;
	public static final int TYPE_WLYYGPJ = 13;
	public static final int TYPE_WLYAQJY = 14;
	}
