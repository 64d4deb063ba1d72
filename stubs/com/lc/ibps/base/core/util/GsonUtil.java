package com.lc.ibps.base.core.util;

import com.google.gson.JsonParser;

/**
 * <pre> 
 * 描述：stand-in：Gson 工具
 * </pre>
 */
public class GsonUtil {
	public static boolean isJsonArray(String json) {
		try {
			return JsonParser.parseString(json).isJsonArray();
		} catch (RuntimeException e) {
			return false;
		}
	}
}
