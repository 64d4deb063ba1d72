package com.lc.ibps.base.core.util.time;

import org.apache.commons.lang3.time.DateUtils;

/**
 * <pre> 
 * 描述：stand-in：日期工具
 * </pre>
 */
public class DateUtil extends DateUtils {
}
