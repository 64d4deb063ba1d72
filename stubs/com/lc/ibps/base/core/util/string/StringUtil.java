package com.lc.ibps.base.core.util.string;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre> 
 * 描述：stand-in：字符串工具
 * </pre>
 */
public class StringUtil extends StringUtils {
}
