package com.lc.ibps.base.core.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre> 
 * 描述：stand-in：JSON 工具
 * </pre>
 */
public class JsonUtil {
	public static boolean isEmpty(String json) {
		return StringUtils.isBlank(json) || "{}".equals(JsonParser.parseString(json).toString());
	}

	public static <T> T getDTO2(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}
}
