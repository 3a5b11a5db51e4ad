package com.zalritor.net.http;

import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters in the order they were put; a later put on the same key replaces the value in
 * place. toString() gives "&key=value" for every pair with a value, URL-encoded in the charset,
 * so it can follow a URL that ends in "?" as well as one that already has a query.
 */
public class URLParams implements Serializable {

	private static final String TAG = URLParams.class.getSimpleName();

	private String charset = "UTF-8";
	private Map params = new LinkedHashMap();

	public URLParams() {
	}

	/** The public instance fields of the bean, in declaration order. */
	public URLParams(Object bean) {
		this("UTF-8", bean);
	}

	public URLParams(String charset, Object bean) {
		this.charset = charset;
		if (bean != null) {
			for (Field field : bean.getClass().getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					try {
						put(field.getName(), field.get(bean));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public Object get(String key) {
		return params.get(key);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (entry.getValue() != null) {
				try {
					builder.append('&').append(URLEncoder.encode(entry.getKey().toString(), charset))
							.append('=').append(URLEncoder.encode(entry.getValue().toString(), charset));
				} catch (java.io.UnsupportedEncodingException e) {
					Log.e(TAG, e.toString());
				}
			}
		}
		return builder.toString();
	}
}
