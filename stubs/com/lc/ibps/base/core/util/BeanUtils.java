package com.lc.ibps.base.core.util;

import org.apache.commons.lang3.ObjectUtils;

/**
 * <pre> 
 * 描述：stand-in：对象工具
 * </pre>
 */
public class BeanUtils extends ObjectUtils {
}
