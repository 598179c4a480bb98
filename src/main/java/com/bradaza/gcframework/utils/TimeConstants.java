/*
 * Lengths of time units in milliseconds, each an int, so multiplying gives a millisecond count: 5
 * * MINUTE is 300000. Int products overflow past Integer.MAX_VALUE; for example, 25 * DAY is
 * 2160000000, which wraps unless one operand is widened to long first.
 */
package com.bradaza.gcframework.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间相关参数
 * 
 */
public final class TimeConstants {
	/**
	 * Source-retention annotation with no members; the compiler drops it.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SourceOnlyMarker {
	}

	/**
	 * 毫秒
	 */
	public static final int MILLISECOND = 1;
	/**
	 * 秒
	 */
	public static final int SECOND = 1000;

	/**
	 * 分
	 */
	public static final int MINUTE = 60000;

	/**
	 * 时
	 */
	public static final int HOUR = 3600000;
	/**
	 * 天
	 */
	public static final int DAY = 86400000;
}
