package com.lc.ibps.components.cache;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;

import java.util.AbstractMap.SimpleEntry;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * <pre> 
 * 描述：stand-in：内存缓存（保留到过期）与键生成器（加命名空间）
 * </pre>
 */
@Component
public class MemoryCache implements ICache<Object>, ICacheKeyGenerator {
	private final Map<String, SimpleEntry<Object, Long>> entries = new ConcurrentHashMap<>();

	public void add(String key, Object value, int expire) {
		entries.put(key, new SimpleEntry<>(value, System.currentTimeMillis() + expire * 1000L));
	}

	public void delByKey(String key) {
		entries.remove(key);
	}

	public boolean containKey(String key) {
		return getByKey(key) != null;
	}

	public Object getByKey(String key) {
		SimpleEntry<Object, Long> entry = entries.computeIfPresent(key, (k, e) -> e.getValue() > System.currentTimeMillis() ? e : null);
		return entry == null ? null : entry.getKey();
	}

	public CacheKey generate(String key) {
		return () -> "security:" + key;
	}
}
